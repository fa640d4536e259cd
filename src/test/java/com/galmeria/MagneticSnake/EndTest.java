/*
 * Drives the end of a game through MainActivity.Loose and the screens that follow it. The tests
 * check the top-ten shifting, the name dialog, the Highscores table and Play again. Each helper
 * call starts a new MainActivity from the menu.
 */
package com.galmeria.MagneticSnake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.SoundPool;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/** A lost game, its place in the top ten, the Loose screen and the high scores. */
public class EndTest extends SnakeTestCase {

    @Test
    public void aGameLostThroughTheRendererOpensLooseOnceWithItsScore() {
        MainActivity game = play();
        // The first move eats the food placed ahead; the next twenty carry the rightward snake
        // into the wall.
        foodAhead(1);
        moves(1);
        moves(20);
        Loose loose = next(game, Loose.class);
        assertEquals("1", ((TextView) loose.findViewById(R.id.Myscore)).getText().toString());
        // No second started activity shows that the later per-frame Loose calls were ignored.
        assertNull(shadowOf(game).getNextStartedActivity());
        // The sound pool is private to Play, so it is read by reflection to check that the loss
        // sound was played.
        SoundPool sounds = ReflectionHelpers.getField(game.play, "soundPool");
        assertTrue(shadowOf(sounds).wasResourcePlayed(R.raw.boomm));
    }

    private static Loose lose(int score) {
        MainActivity game = start();
        game.Loose(score);
        return next(game, Loose.class);
    }

    @Test
    public void aPlacedScoreAsksForANameThatHighscoresShowsAtItsPlace() {
        // Score 20 lands between 30 and 10, so it takes place 2. Bob's row moves to place 3, and
        // the empty fourth row shows an empty name and 0.
        prefs().edit().putInt("Score1", 30).putString("PLAYER1", "Ann").putInt("Score2", 10).putString("PLAYER2", "Bob").commit();
        Loose loose = lose(20);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("Cy");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work that the dialog's OK click posted to the main thread before the high
        // scores are read.
        shadowOf(Looper.getMainLooper()).idle();
        click(loose, "High scores");
        Highscores highscores = next(loose, Highscores.class);
        String[] names = {"Ann", "Cy", "Bob", ""};
        String[] scores = {"30", "20", "10", "0"};
        int[] nameViews = {R.id.Name1, R.id.Name2, R.id.Name3, R.id.Name4};
        int[] scoreViews = {R.id.Score1, R.id.Score2, R.id.Score3, R.id.Score4};
        for (int i = 0; i < 4; i++) {
            assertEquals(names[i], ((TextView) highscores.findViewById(nameViews[i])).getText().toString());
            assertEquals(scores[i], ((TextView) highscores.findViewById(scoreViews[i])).getText().toString());
        }
        click(highscores, "Main menu");
        next(highscores, MainActivity.class);
    }

    @Test
    public void anUnplacedScoreOpensNoDialog() {
        // With every entry at 50, a score of 50 beats none, so it is not placed and no name is
        // asked for.
        for (int i = 1; i <= 10; i++) {
            prefs().edit().putInt("Score" + i, 50).commit();
        }
        lose(50);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void playAgainStartsAFreshGameAtLevelOne() {
        // Rolled-over values are seeded to show that Play again ignores them and starts at level 1
        // with score 0.
        prefs().edit().putInt("LevelRoll", 3).putInt("ScoreRoll", 9).commit();
        Loose loose = lose(0);
        click(loose, "Play again");
        assertEquals("PLAYAGAIN", prefs().getString("STATUS", ""));
        surface(next(loose, MainActivity.class));
        assertEquals(1, prefs().getInt("LEVEL", 0));
        assertEquals(0, NativeLibrary.getScore());
        // An x of -1 ends the enemy list, so level 1 has only enemy 0.
        assertEquals(-1, NativeLibrary.get_enemy_x(1));
    }

    private static int place(int score) {
        return lose(score).getIntent().getIntExtra("PlayerPlace", 0);
    }

    @Test
    public void aScorePlacesAboveTheFirstScoreItBeatsAndTheTenthDrops() {
        // The table holds 100, 90, … 10. A score of 10 only ties and is not placed. 11 takes place
        // 10. Then 101 takes place 1, pushing 20 (the old ninth) down to tenth.
        for (int i = 1; i <= 10; i++) {
            prefs().edit().putInt("Score" + i, 110 - 10 * i).commit();
        }
        assertEquals(-1, place(10));
        assertEquals(10, prefs().getInt("Score10", 0));
        assertEquals(10, place(11));
        assertEquals(11, prefs().getInt("Score10", 0));
        assertEquals(1, place(101));
        assertEquals(101, prefs().getInt("Score1", 0));
        assertEquals(100, prefs().getInt("Score2", 0));
        assertEquals(20, prefs().getInt("Score10", 0));
    }
}
