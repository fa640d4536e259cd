/*
 * Builds MainActivity through create, start, resume and visible, with no saved status, so the main
 * menu shows. It prints the title and, depth first, the text of every TextView under the menu
 * layout. It asserts nothing and only shows what the menu holds.
 */
package com.galmeria.MagneticSnake;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the app as its host would (MainActivity: create, start, resume) and prints what the main menu shows. */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().start().resume().visible().get();
        System.out.println(activity.getTitle() + ", main menu:");
        print(activity.findViewById(R.id.MAIN));
    }

    private static void print(View view) {
        // Buttons are TextViews, so their labels are printed here; only groups that are not
        // TextViews are searched further.
        if (view instanceof TextView) {
            System.out.println("  [" + ((TextView) view).getText() + "]");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
