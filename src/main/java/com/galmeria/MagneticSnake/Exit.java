/*
 * Asks the player whether to quit, on a background that matches the stored night/day choice.
 * Continue closes only the prompt, while Exit ends the app.
 */
package com.galmeria.MagneticSnake;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

public class Exit extends AppCompatActivity {
    String backroundchoice;
    ConstraintLayout layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);

        layout=findViewById(R.id.EXIT);

        SharedPreferences prefs = getSharedPreferences("com.GalmeRia.VirusSnake",MODE_PRIVATE);
        backroundchoice = prefs.getString("backgroundchoice", "night");

        if (backroundchoice.equals("night")){ layout.setBackgroundResource(R.drawable.space);}
        else if (backroundchoice.equals("day")) {layout.setBackgroundResource(R.drawable.sky);}
    }

    /**
     * finishAffinity first finishes every activity in this task, then killProcess ends the app's
     * process itself.
     */
    public void Exit(View x) {
        finishAffinity();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Dismisses only this prompt and returns to the screen underneath.
     */
    public void Continue(View x){
        finish();
    }
}
