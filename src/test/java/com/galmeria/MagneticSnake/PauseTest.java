/*
 * Pauses a running game and checks what Options does with it. Options must be stopped while paused
 * to save the game. Continue then starts a MainActivity that restores the save through
 * StartGame(true). StopGame discards the save and returns to the menu. The pause helper builds
 * Options from the intent the game started, so it carries the pause extra as in the app.
 */
package com.galmeria.MagneticSnake;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Pause from a running game, the game that Options saves and MainActivity plays on, and StopGame. */
public class PauseTest extends SnakeTestCase {

    /** Touches the pause circle of the running game and brings up the Options it opens, paused. */
    private static ActivityController<Options> pause(MainActivity game) {
        // The pause circle sits at 95% of the screen's width and height.
        touch(game, MotionEvent.ACTION_DOWN, MainActivity.Screen_width * 0.95f, MainActivity.Screen_height * 0.95f);
        ActivityController<Options> options = Robolectric.buildActivity(Options.class, shadowOf(game).getNextStartedActivity()).setup();
        assertEquals(View.VISIBLE, options.get().findViewById(R.id.resume).getVisibility());
        return options;
    }

    @Test
    public void thePauseCircleAndBackOpenOptionsAndContinueResumesTheGame() {
        MainActivity game = play();
        game.onBackPressed();
        assertTrue(shadowOf(game).getNextStartedActivity().getBooleanExtra("pause", false));
        Options options = pause(game).get();
        click(options, "Continue");
        assertTrue(options.isFinishing());
        int tail = NativeLibrary.getSnakex0();
        moves(1);
        assertEquals(tail + 1, NativeLibrary.getSnakex0());
    }

    private static int[] game() {
        // The snapshot is thirteen fixed values, then the position and direction of each turn, so
        // arrays of two games compare field by field.
        int[] game = new int[13 + 2 * NativeLibrary.getTurns()];
        int i = 0;
        for (int value : new int[] {NativeLibrary.getSnakex0(), NativeLibrary.getSnakey0(), NativeLibrary.get_dir_on_x0y0(),
                NativeLibrary.getSnakeSize(), NativeLibrary.get_food_x(), NativeLibrary.get_food_y(), NativeLibrary.getAtoms(),
                NativeLibrary.getScore(), NativeLibrary.get_enemy_x(0), NativeLibrary.get_enemy_y(2), NativeLibrary.get_enemy_x(2),
                NativeLibrary.get_enemy_x(3), NativeLibrary.getTurns()}) {
            game[i++] = value;
        }
        for (int turn = 0; turn < NativeLibrary.getTurns(); turn++) {
            game[i++] = NativeLibrary.get_turn_pos(turn);
            game[i++] = NativeLibrary.get_dir_on_pos(NativeLibrary.get_turn_pos(turn));
        }
        return game;
    }

    @Test
    public void aGameSavedWhenOptionsStopsPlaysOnAfterContinue() {
        prefs().edit().putInt("LevelRoll", 3).putInt("ScoreRoll", 4).commit();
        MainActivity game = play();
        foodAhead(1);
        // The food is eaten, then turns down, right and up give three stored turns. The last one
        // is taken before any move.
        moves(2);
        NativeLibrary.Direction(2);
        moves(1);
        NativeLibrary.Direction(1);
        moves(1);
        NativeLibrary.Direction(0);
        int[] saved = game();
        assertEquals(3, NativeLibrary.getTurns());

        ActivityController<Options> options = pause(game);
        // Stopping the paused Options writes the save. The engine is then reset to level 1 so that
        // only a restore can bring the snapshot back.
        options.pause().stop();
        assertEquals("SAVED", prefs().getString("STATUS", ""));
        NativeLibrary.setLevelScore(1, 0);
        NativeLibrary.newGame(false);

        click(options.restart().resume().get(), "Continue");
        // The new MainActivity finds SAVED and restores, and the restored engine must match the
        // snapshot taken before the pause.
        surface(next(options.get(), MainActivity.class));
        assertArrayEquals(saved, game());
        assertEquals("PLAYING", prefs().getString("STATUS", ""));
    }

    @Test
    public void stopGameClearsTheSavedGameAndGoesToTheMainMenu() {
        ActivityController<Options> options = pause(play());
        click(options.get(), "Main menu");
        StopGame stop = next(options.get(), StopGame.class);
        // Options is stopped here as it would be behind StopGame, so a save exists for Stop game
        // to clear.
        options.pause().stop();
        click(stop, "Back");
        assertTrue(stop.isFinishing());
        click(stop, "Stop game");
        assertEquals("NEWGAME", prefs().getString("STATUS", ""));
        assertNotNull(next(stop, MainActivity.class).findViewById(R.id.MAIN));
    }
}
