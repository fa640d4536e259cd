/*
 * Shows the confirmation screen for quitting the current game, with a banner ad unless the
 * "PaidGame" preference is set. Stop resets the saved game state to new-game values, opens
 * MainActivity and ends the app process. goback closes this screen and leaves the saved state
 * untouched.
 */
package com.galmeria.MagneticSnake;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class StopGame extends AppCompatActivity {
    boolean PaidGame;
    ConstraintLayout layout;
    String backroundchoice;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stop_game);

        layout = findViewById(R.id.STOPGAME);

        SharedPreferences mPrefs =getSharedPreferences("com.GalmeRia.VirusSnake",MODE_PRIVATE);
        PaidGame = mPrefs.getBoolean("PaidGame", false);
        // Ads load only for users who have not bought the premium unlock.
        if (!PaidGame) {
            AdView adView = findViewById(R.id.adView8);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }

        // Defaults to "night"; a value that is neither "night" nor "day" keeps the layout's own
        // background.
        backroundchoice = mPrefs.getString("backgroundchoice", "night");

        if (backroundchoice.equals("night")) {

            layout.setBackgroundResource(R.drawable.space);
        } else if (backroundchoice.equals("day")) {

            layout.setBackgroundResource(R.drawable.sky);
        }



    }

    /**
     * Clears the static playing flag, then overwrites the saved level, score, snake body, turns
     * and status with their starting values, for example level 1, score 0 and status "NEWGAME".
     */
    public void Stop(View view) {
        //refrescar todo

        MainActivity.isplaying=false;

        SharedPreferences mPrefs =getSharedPreferences("com.GalmeRia.VirusSnake",MODE_PRIVATE);
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putInt("LevelRoll", 1);
        editor.putInt("ScoreRoll", 0);
        editor.putBoolean("PlayAgainButton",false);


        editor.putString("Directions","");
        editor.putString("Turns","");
        editor.putInt("SnakeSize",0);
        editor.putInt("TurnsSize",0);
        //origen
        editor.putInt("Snakex0",0);
        editor.putInt("Snakey0",0);
        editor.putInt("InitialDirection",0);
        editor.putString("STATUS", "NEWGAME");
        editor.putInt("LEVEL", 1);
        editor.putInt("SCORE", 0);
        // commit is synchronous, so every reset value is on disk before the process is killed
        // below.
        editor.commit();

        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        // Ends the app process right after asking for MainActivity.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public void goback(View view) {
       // Returns to the previous screen without changing any saved state.
       this.finish();
    }
}
