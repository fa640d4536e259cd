/*
 * Between levels, shows the number of the level just completed on the stored night/day background.
 * Continue starts MainActivity and then kills the current process.
 */
package com.galmeria.MagneticSnake;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

public class LevelUp extends AppCompatActivity {
    /**
     * Received from the intent. The screen displays this value minus one.
     */
    int Level;
    /**
     * Read from the extras but not displayed on this screen.
     */
    int Score;
    String backroundchoice;
    ConstraintLayout layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        if (extras != null)
        {
            // The defaults of 1 and 0 apply when extras exist but lack a key. With no extras at
            // all, both fields keep their default of 0.
            Level = extras.getInt("Level",1);
            Score = extras.getInt("Score",0);
        }

        setContentView(R.layout.activity_level_up);

        layout=findViewById(R.id.LEVELUP);

        SharedPreferences prefs = getSharedPreferences("com.GalmeRia.VirusSnake",MODE_PRIVATE);
        backroundchoice = prefs.getString("backgroundchoice", "night");

        if (backroundchoice.equals("night")){ layout.setBackgroundResource(R.drawable.space);}
        else if (backroundchoice.equals("day")) {layout.setBackgroundResource(R.drawable.sky);}

        // Level 3 displays "2", the extras default of 1 displays "0", and no extras at all gives
        // "-1".
        String LEVEL = Integer.toString(Level-1);
        TextView LevelNumber=findViewById(R.id.LevelText);
        LevelNumber.setText(LEVEL);
    }

    /**
     * The intent to start MainActivity is sent before this process is ended.
     */
    public void Continue(View x){
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
