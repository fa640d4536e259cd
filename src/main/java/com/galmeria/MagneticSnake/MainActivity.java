/*
 * Shows the main menu or, when the stored STATUS asks for it, goes straight into a game without
 * showing the menu. StartGame loads the level and score into NativeLibrary and lays a new game.
 * For a saved game, RestoreGame then writes the stored snake, turns, food and enemies over it.
 * StartGame then marks STATUS as PLAYING, records the screen size in statics and installs a Play
 * view as the content. LevelUp and Loose write the result to the shared preferences, open the next
 * screen and finish this activity, so any later game starts from a fresh onCreate.
 */
package com.galmeria.MagneticSnake;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The start: the main menu, and the host of a game (Play) once one begins. Status "PLAYAGAIN" starts a
 * game at once, "SAVED" plays on the game that Options saved.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Static, so these outlive the activity instance; onBackPressed reads isplaying to choose
     * between pausing the game and opening Exit.
     */
    static boolean isplaying;
    static boolean paused_from_back_button;
    static boolean paused_pressed;
    static boolean backPressed;
    /**
     * Pixel size of the display, filled by StartGame; it stays 0 in a process where no game has
     * started yet.
     */
    static int Screen_width;
    static int Screen_height;

    boolean LevelChange;
    Play play;
    String backroundchoice;
    ConstraintLayout layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Every screen and the tests share this preferences file; with no STATUS stored the app
        // counts as NEWGAME and shows the menu.
        SharedPreferences prefs = getSharedPreferences("com.GalmeRia.VirusSnake", MODE_PRIVATE);
        String status = prefs.getString("STATUS", "NEWGAME");

        // Returning here leaves the menu layout unset, so layout stays null for the life of a game
        // activity.
        if (status.equals("PLAYAGAIN") || status.equals("SAVED")) {
            StartGame(status.equals("SAVED"));
            return;
        }

        setContentView(R.layout.activity_main);

        layout = findViewById(R.id.MAIN);
        backroundchoice = prefs.getString("backgroundchoice", "night");

        // Any other stored choice keeps the layout's own background.
        if (backroundchoice.equals("night")){ layout.setBackgroundResource(R.drawable.space);}
        else if (backroundchoice.equals("day")) {layout.setBackgroundResource(R.drawable.sky);}
    }

    /**
     * Starts a game at "LevelRoll" with "ScoreRoll", or, when saved, plays on the game that
     * Options.onStop wrote.
     */
    void StartGame(boolean saved) {
        SharedPreferences prefs = getSharedPreferences("com.GalmeRia.VirusSnake", MODE_PRIVATE);
        // A replay reads what LevelUp rolled over (LevelUp after level 2 stores LevelRoll 3). A
        // saved game reads LEVEL, which the StartGame of that game wrote.
        int level = prefs.getInt(saved ? "LEVEL" : "LevelRoll", 1);

        NativeLibrary.setLevelScore(level, prefs.getInt(saved ? "ScoreSave" : "ScoreRoll", 0));
        // The engine lays a fresh game for the level first; a saved game is then written over it
        // piece by piece.
        NativeLibrary.newGame(false);
        if (saved) {
            RestoreGame(prefs, level);
        }

        SharedPreferences.Editor editor = prefs.edit();
        // PLAYING is neither PLAYAGAIN nor SAVED, so a later onCreate shows the menu; LEVEL is
        // what LevelUp adds one to.
        editor.putString("STATUS", "PLAYING");
        editor.putInt("LEVEL", level);
        editor.commit();

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        Screen_width = metrics.widthPixels;
        Screen_height = metrics.heightPixels;

        play = new Play(this);
        play.init(this);
        setContentView(play);
    }

    /** Hands the saved game to the engine; positions and directions are stored as Options.toChar letters. */
    void RestoreGame(SharedPreferences prefs, int level) {
        // Turns holds three letters per turn, each a digit counted from 'a', so "bcd" gives 1*100
        // + 2*10 + 3 = 123. Directions holds one letter per turn, so 'c' gives 2. TurnsSize must
        // not exceed what the strings hold, or charAt throws.
        String Directions = prefs.getString("Directions", "");
        String Turns = prefs.getString("Turns", "");
        int TurnsSize = prefs.getInt("TurnsSize", 0);

        NativeLibrary.setSnakeSize(prefs.getInt("SnakeSize", 3));
        NativeLibrary.setSnakeBegin(prefs.getInt("Snakex0", 0), prefs.getInt("Snakey0", 0));
        NativeLibrary.set_dir_on_x0y0(prefs.getInt("InitialDirection", 1));
        NativeLibrary.setTurnsSize(TurnsSize);
        for (int i = 0; i < TurnsSize; i++) {
            int pos = (Turns.charAt(3 * i) - 'a') * 100 + (Turns.charAt(3 * i + 1) - 'a') * 10 + (Turns.charAt(3 * i + 2) - 'a');
            NativeLibrary.setSnakeStruct(pos, Directions.charAt(i) - 'a', i);
        }

        NativeLibrary.set_food_x(prefs.getInt("food_x", 0));
        NativeLibrary.set_food_y(prefs.getInt("food_y", 0));
        NativeLibrary.setAtoms(prefs.getInt("AtomsSave", 0));
        // One enemy per level, capped at eight: level 3 restores enemy1 to enemy3, and level 12
        // restores enemy1 to enemy8.
        for (int i = 0; i < Math.min(level, 8); i++) {
            NativeLibrary.set_enemy_xy(prefs.getInt("enemy" + (i + 1) + "_x", 0), prefs.getInt("enemy" + (i + 1) + "_y", 0), i);
        }
        NativeLibrary.setScore(prefs.getInt("ScoreSave", 0));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // play is null while the menu shows, so pause and resume reach the game view only during a
        // game.
        if (play != null) {
            play.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (play != null) {
            play.onResume();
        }
    }

    @Override
    public void onBackPressed() {
        // Exit gets null because its View argument is never used.
        if (isplaying) {
            backPressed = true;
            PausePressed();
        } else {
            Exit(null);
        }
    }

    /**
     * These click handlers have the (View) signature that android:onClick needs; none of them uses
     * its argument.
     */
    public void Play(View view) {
        StartGame(false);
    }

    public void Options(View view) {
        startActivity(new Intent(this, Options.class));
    }

    public void About(View view) {
        startActivity(new Intent(this, About.class));
    }

    public void Premium(View view) {
        startActivity(new Intent(this, Premium.class));
    }

    public void Exit(View view) {
        startActivity(new Intent(this, Exit.class));
    }

    /**
     * The pause extra is what makes Options show its resume control (PauseTest checks this).
     */
    public void PausePressed() {
        paused_pressed = true;
        Intent intent = new Intent(this, Options.class);
        intent.putExtra("pause", true);
        startActivity(intent);
    }

    public void VibrateALittle() {
        ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(50);
    }

    /** The level is done: the next one starts from LevelUp's Continue, with the score carried on. */
    public void LevelUp(int score) {
        SharedPreferences prefs = getSharedPreferences("com.GalmeRia.VirusSnake", MODE_PRIVATE);
        // LEVEL was written by StartGame, so finishing level 2 stores LevelRoll 3. Committing
        // PLAYAGAIN before finish() makes the next MainActivity skip the menu and start that level
        // with the score.
        int level = prefs.getInt("LEVEL", 1) + 1;

        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("LevelRoll", level);
        editor.putInt("ScoreRoll", score);
        editor.putString("STATUS", "PLAYAGAIN");
        editor.commit();

        Intent intent = new Intent(this, LevelUp.class);
        intent.putExtra("Level", level);
        intent.putExtra("Score", score);
        startActivity(intent);
        finish();
    }

    /**
     * The game is lost: the score takes the first place of the top ten whose stored score it beats,
     * the scores below move down one, and Loose shows the score. Play calls this every frame once the
     * game is lost, so only the first call counts.
     */
    public void Loose(int score) {
        // The first call finishes the activity, so repeated calls stop here and open no second
        // Loose.
        if (isFinishing()) {
            return;
        }
        SharedPreferences prefs = getSharedPreferences("com.GalmeRia.VirusSnake", MODE_PRIVATE);
        // no_score is a resource value used only to mean "no place".
        int no_score = getResources().getInteger(R.integer.no_score);
        int place = no_score;
        // The loop runs from 10 down, so the last hit is the best place beaten. A strict > means a
        // tie does not place. Missing entries count as 0, so a score of 0 never places. With
        // Score1..Score10 = 100..10, a score of 11 gets place 10 and 101 gets place 1.
        for (int i = 10; i >= 1; i--) {
            if (score > prefs.getInt("Score" + i, 0)) {
                place = i;
            }
        }

        if (place != no_score) {
            SharedPreferences.Editor editor = prefs.edit();
            // Values are read from prefs, which keep the old list until commit, so each slot takes
            // the old score above it and the old tenth drops; only scores move here, not names.
            for (int i = 10; i > place; i--) {
                editor.putInt("Score" + i, prefs.getInt("Score" + (i - 1), 0));
            }
            editor.putInt("Score" + place, score);
            editor.commit();
        }

        Intent intent = new Intent(this, Loose.class);
        // PlayerPlace carries no_score when the score did not place.
        intent.putExtra("PlayerPlace", place);
        intent.putExtra("score", score);
        startActivity(intent);
        finish();
    }
}
