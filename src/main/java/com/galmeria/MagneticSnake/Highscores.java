/*
 * Displays a top-ten table of player names and scores passed in through the launching intent's
 * extras. Ten score ints and ten name strings are read from keys "One" to "Ten" and "Player1" to
 * "Player10", and the scores are turned into text. After the layout is inflated and themed, each
 * pair is written into matching Name and Score text views. Leaving this screen, by the back button
 * or by Finish, starts MainActivity and then kills the current process instead of returning
 * through the back stack.
 */
package com.galmeria.MagneticSnake;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Highscores extends AppCompatActivity {
    String backroundchoice;
    ConstraintLayout layout;
    boolean PaidGame;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        // These defaults apply only when no extras arrive at all: every score shows 0 and every
        // name shows "(Player Name)".
        int One=0,Two=0,Three=0,Four=0,Five=0,Six=0,Seven=0,Eight=0,Nine=0,Ten=0;
        String Player1="(Player Name)",Player2="(Player Name)",Player3="(Player Name)",Player4="(Player Name)",Player5="(Player Name)",Player6="(Player Name)",
                Player7="(Player Name)",Player8="(Player Name)",Player9="(Player Name)",Player10="(Player Name)";
        // When extras are present, a missing int key reads as 0 and a missing string key as null,
        // so the placeholder names are replaced even for absent players.
        if (extras != null) {
            One = extras.getInt("One");
            Two = extras.getInt("Two");
            Three = extras.getInt("Three");
            Four = extras.getInt("Four");
            Five = extras.getInt("Five");
            Six = extras.getInt("Six");
            Seven = extras.getInt("Seven");
            Eight = extras.getInt("Eight");
            Nine = extras.getInt("Nine");
            Ten = extras.getInt("Ten");
            Player1 = extras.getString("Player1");
            Player2 = extras.getString("Player2");
            Player3 = extras.getString("Player3");
            Player4 = extras.getString("Player4");
            Player5 = extras.getString("Player5");
            Player6 = extras.getString("Player6");
            Player7 = extras.getString("Player7");
            Player8 = extras.getString("Player8");
            Player9 = extras.getString("Player9");
            Player10 = extras.getString("Player10");
        }

        // Conversion is needed because setText with an int is treated as a string resource id. For
        // example, a score of 150 becomes "150".
        String S1 = Integer.toString(One);
        String S2 = Integer.toString(Two);
        String S3 = Integer.toString(Three);
        String S4 = Integer.toString(Four);
        String S5 = Integer.toString(Five);
        String S6 = Integer.toString(Six);
        String S7 = Integer.toString(Seven);
        String S8 = Integer.toString(Eight);
        String S9 = Integer.toString(Nine);
        String S10 = Integer.toString(Ten);

        // The layout is inflated after the extras are read but before any findViewById call, which
        // would return null without it.
        setContentView(R.layout.activity_highscores);

        layout=findViewById(R.id.HIGHSCORES);

        SharedPreferences prefs = getSharedPreferences("com.GalmeRia.VirusSnake",MODE_PRIVATE);

        // The banner loads into adView6 unless the PaidGame flag is true; a missing flag counts as
        // false.
        PaidGame = prefs.getBoolean("PaidGame", false);
        if (!PaidGame) {
            AdView mAdView = findViewById(R.id.adView6);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }

        backroundchoice = prefs.getString("backgroundchoice", "night");

        // The "night" default gives the space background; values other than "night" or "day" keep
        // the layout's own background.
        if (backroundchoice.equals("night")){ layout.setBackgroundResource(R.drawable.space);}
        else if (backroundchoice.equals("day")) {layout.setBackgroundResource(R.drawable.sky);}

        // Row n takes name Playern and score Sn. Each id must exist in activity_highscores, or
        // findViewById returns null and the setText call throws.
        TextView Name1=findViewById(R.id.Name1);Name1.setText(Player1);
        TextView Name2=findViewById(R.id.Name2);Name2.setText(Player2);
        TextView Name3=findViewById(R.id.Name3);Name3.setText(Player3);
        TextView Name4=findViewById(R.id.Name4);Name4.setText(Player4);
        TextView Name5=findViewById(R.id.Name5);Name5.setText(Player5);
        TextView Name6=findViewById(R.id.Name6);Name6.setText(Player6);
        TextView Name7=findViewById(R.id.Name7);Name7.setText(Player7);
        TextView Name8=findViewById(R.id.Name8);Name8.setText(Player8);
        TextView Name9=findViewById(R.id.Name9);Name9.setText(Player9);
        TextView Name10=findViewById(R.id.Name10);Name10.setText(Player10);
        TextView Score1=findViewById(R.id.Score1);Score1.setText(S1);
        TextView Score2=findViewById(R.id.Score2);Score2.setText(S2);
        TextView Score3=findViewById(R.id.Score3);Score3.setText(S3);
        TextView Score4=findViewById(R.id.Score4);Score4.setText(S4);
        TextView Score5=findViewById(R.id.Score5);Score5.setText(S5);
        TextView Score6=findViewById(R.id.Score6);Score6.setText(S6);
        TextView Score7=findViewById(R.id.Score7);Score7.setText(S7);
        TextView Score8=findViewById(R.id.Score8);Score8.setText(S8);
        TextView Score9=findViewById(R.id.Score9);Score9.setText(S9);
        TextView Score10=findViewById(R.id.Score10);Score10.setText(S10);
    }


    /**
     * Adds nothing beyond the superclass behavior.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // MainActivity is started before the process is killed, so the intent is sent first.
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Takes the same path as the back button, so both ways out of this screen behave alike.
     */
    public void Finish(View x) {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
