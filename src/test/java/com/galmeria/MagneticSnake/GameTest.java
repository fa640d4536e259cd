/*
 * Plays games through Play's renderer and touch handling, and checks the engine's rules directly
 * through NativeLibrary. The first tests go through the menu and the surface helper, so frames,
 * touches and sounds run as in the app. The later tests drive NativeLibrary.step alone, with
 * enemies and food placed by hand so that only the rule under test can end the game.
 */
package com.galmeria.MagneticSnake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.SoundPool;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/** A game played from the main menu through Play's renderer, to the next level; then the engine's rules. */
public class GameTest extends SnakeTestCase {

    @Test
    public void playFromTheMainMenuMovesTheSnake() {
        play();
        assertEquals("PLAYING", prefs().getString("STATUS", ""));
        // The snake starts heading right, so each move shifts its tail one cell in x.
        int tail = NativeLibrary.getSnakex0();
        moves(1);
        assertEquals(tail + 1, NativeLibrary.getSnakex0());
    }

    @Test
    public void aSwipeTurnsTheSnake() {
        prefs().edit().putString("PlayByTouch", "Yes").commit();
        MainActivity game = play();
        // Dragging from y 100 to 200 is a downward swipe, which the engine records as direction 2
        // at a turn.
        touch(game, MotionEvent.ACTION_DOWN, 100, 100);
        touch(game, MotionEvent.ACTION_MOVE, 100, 200);
        moves(1);
        assertEquals(1, NativeLibrary.getTurns());
        assertEquals(2, NativeLibrary.get_dir_on_pos(NativeLibrary.get_turn_pos(0)));
    }

    @Test
    public void theArrowPadTurnsTheSnakeAndVibrates() {
        prefs().edit().putString("PlayByTouch", "No").putString("VibrateOn", "Yes").commit();
        MainActivity game = play();
        // A touch at the top of the screen misses the arrow pad; the same x at the bottom row is
        // the pad's down arrow.
        touch(game, MotionEvent.ACTION_DOWN, MainActivity.Screen_width / 6f, 0);
        assertEquals(0, NativeLibrary.getTurns());
        touch(game, MotionEvent.ACTION_DOWN, MainActivity.Screen_width / 6f, MainActivity.Screen_height - 1);
        assertEquals(2, NativeLibrary.get_dir_on_pos(NativeLibrary.get_turn_pos(0)));
        assertTrue(shadowOf((Vibrator) game.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
    }

    @Test
    public void eatingFoodRaisesTheScoreAndPlaysSpark() {
        MainActivity game = play();
        foodAhead(1);
        moves(1);
        assertEquals(1, NativeLibrary.getScore());
        // Eating grows the snake from its starting length of 3 to 4 and adds one point.
        assertEquals(4, NativeLibrary.getSnakeSize());
        SoundPool sounds = ReflectionHelpers.getField(game.play, "soundPool");
        assertTrue(shadowOf(sounds).wasResourcePlayed(R.raw.spark));
    }

    @Test
    public void finishingALevelOpensLevelUpAndContinueStartsTheNextWithTheScore() {
        // Five foods finish level 2, so 7 rolled over plus 5 eaten makes 12 at level 3. LevelUp
        // shows 2, the level just finished, though its intent carries 3.
        prefs().edit().putInt("LevelRoll", 2).putInt("ScoreRoll", 7).commit();
        MainActivity game = play();
        for (int food = 0; food < 5; food++) {
            foodAhead(1);
            moves(1);
        }
        LevelUp levelUp = next(game, LevelUp.class);
        assertEquals("2", ((TextView) levelUp.findViewById(R.id.LevelText)).getText().toString());
        click(levelUp, "Continue");
        surface(next(levelUp, MainActivity.class));
        assertEquals(3, prefs().getInt("LEVEL", 0));
        assertEquals(12, NativeLibrary.getScore());
        assertEquals(0, NativeLibrary.getAtoms());
    }

    private static void newGame(int level) {
        NativeLibrary.setLevelScore(level, 0);
        NativeLibrary.newGame(false);
    }

    /** Runs the engine as the renderer does; false once a step answered that the game is lost. */
    private static boolean steps(int moves) {
        boolean playing = true;
        // Each move is CALLS_PER_MOVE engine steps, and &= keeps false once any step has lost.
        for (int i = 0; i < moves * CALLS_PER_MOVE; i++) {
            playing &= NativeLibrary.step(0);
        }
        return playing;
    }

    @Test
    public void aTurnStraightBackOrNowhereIsIgnored() {
        // Direction 3 points straight back against the rightward start, and -1 is no direction, so
        // both are dropped and the snake simply moves one cell.
        newGame(1);
        NativeLibrary.Direction(3);
        NativeLibrary.Direction(-1);
        steps(1);
        assertEquals(0, NativeLibrary.getTurns());
        assertEquals(3, NativeLibrary.getSnakex0());
    }

    @Test
    public void aWallTheSnakeItselfAndAnEnemyEachLoseTheGame() {
        newGame(1);
        // The enemy is parked in the corner and the food put at x 0, so only the wall lies ahead.
        // Fifteen moves pass, and the sixteenth loses with sound 2. After that, steps neither move
        // the snake nor repeat the sound.
        NativeLibrary.set_enemy_xy(0, 0, 0);
        NativeLibrary.set_food_x(0);
        assertTrue(steps(15));
        assertFalse(steps(1));
        assertEquals(2, NativeLibrary.soundcheck());
        int tail = NativeLibrary.getSnakex0();
        assertFalse(steps(1));
        assertEquals(tail, NativeLibrary.getSnakex0());
        assertEquals(0, NativeLibrary.soundcheck());

        newGame(1);
        NativeLibrary.set_enemy_xy(0, 0, 0);
        // Two foods make the snake five long, long enough that turning down, left and then up runs
        // the head into its own body on the third turn.
        for (int food = 0; food < 2; food++) {
            foodAhead(1);
            steps(1);
        }
        int[] around = {2, 3, 0};
        for (int turn = 0; turn < 3; turn++) {
            NativeLibrary.Direction(around[turn]);
            assertEquals(turn < 2, steps(1));
        }

        newGame(1);
        // The head sits two cells past the tail, so an enemy at tail+3 is directly ahead and the
        // first move loses.
        NativeLibrary.set_enemy_xy(NativeLibrary.getSnakex0() + 3, NativeLibrary.getSnakey0(), 0);
        assertFalse(steps(1));
    }

    @Test
    public void theEnemyCountFollowsTheLevelUpToEightOffTheSnakesRow() {
        // One enemy per level is capped at eight, so level 12 has eight. The list ends at an x of
        // -1, and no enemy shares the snake's row.
        int[][] levelAndEnemies = {{1, 1}, {3, 3}, {12, 8}};
        for (int[] expected : levelAndEnemies) {
            newGame(expected[0]);
            int enemies = 0;
            while (NativeLibrary.get_enemy_x(enemies) != -1) {
                assertNotEquals(NativeLibrary.getSnakey0(), NativeLibrary.get_enemy_y(enemies));
                enemies++;
            }
            assertEquals(expected[1], enemies);
        }
    }
}
