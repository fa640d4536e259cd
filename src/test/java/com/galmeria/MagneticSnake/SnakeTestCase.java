package com.galmeria.MagneticSnake;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

/** What the tests share: the preferences, clicks as a user makes them, and the GL thread's part in a game. */
@RunWith(RobolectricTestRunner.class)
public abstract class SnakeTestCase {

    /** Steps that the engine takes for one move of the snake. */
    static final int CALLS_PER_MOVE = 8;

    GLSurfaceView.Renderer renderer;

    @Before
    public void freshProcess() {
        MainActivity.isplaying = false;
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("com.GalmeRia.VirusSnake", Context.MODE_PRIVATE);
    }

    static void click(Activity activity, String text) {
        ArrayList<View> views = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(views, text,
                View.FIND_VIEWS_WITH_TEXT | View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        views.get(0).performClick();
    }

    /** Checks that the activity started the screen, and brings that screen up. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Plays the GL thread's part for the game that the activity hosts, up to its first frame. */
    MainActivity surface(MainActivity activity) {
        renderer = ReflectionHelpers.getField(activity.play, "mRenderer");
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, MainActivity.Screen_width, MainActivity.Screen_height);
        return activity;
    }

    /** Starts a game with the main menu's Play. */
    MainActivity play() {
        MainActivity menu = start();
        click(menu, "Play");
        return surface(menu);
    }

    void moves(int moves) {
        for (int i = 0; i < moves * CALLS_PER_MOVE; i++) {
            renderer.onDrawFrame(null);
        }
    }

    static void touch(MainActivity activity, int action, float x, float y) {
        activity.play.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /** Puts the food in front of the snake's head, which heads right from where newGame lays it. */
    static void foodAhead(int cells) {
        NativeLibrary.set_food_x(NativeLibrary.getSnakex0() + NativeLibrary.getSnakeSize() - 1 + cells);
        NativeLibrary.set_food_y(NativeLibrary.getSnakey0());
    }
}
