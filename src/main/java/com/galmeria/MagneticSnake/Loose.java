/*
 * Runs the game-over screen. It takes the final score and the highscore place from the launching
 * Intent, shows the score over a background chosen in stored preferences, and resets the stored
 * run progress. When a place is given, a dialog asks for a name, and SaveHighscoreName inserts
 * that name into ten stored name slots. When the PaidGame flag is not set, an interstitial ad is
 * loaded in onCreate. Its listener, attached in onStart, shows the ad at once for scores of 20 or
 * more, or defers it through Wait_for_name until the name dialog's Ok is pressed. Every method
 * reads or writes the same preferences file, opened under one fixed name.
 */
package com.galmeria.MagneticSnake;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Loose extends AppCompatActivity {

     protected Play play;
     /**
      * Highscore rank from the Intent extra "PlayerPlace"; -1 means the score made no list, and
      * SaveHighscoreName acts only for values 1 to 10.
      */
     int place;
     String backroundchoice;
     ConstraintLayout layout;
     MainActivity mainActivity;
     boolean PlayAgainButton;
     /**
      * Set by the ad listener when an ad has loaded while a name is still pending, so the dialog's
      * Ok handler knows to show the ad.
      */
     boolean Wait_for_name;
     int Myscore;
     /**
      * When true, mInterstitialAd is never created and stays null, so every use of it is guarded
      * by !PaidGame.
      */
     boolean PaidGame;
     private InterstitialAd mInterstitialAd;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Both values default when the activity is started without extras: place stays -1 (no name
        // dialog) and Myscore stays 0 (never reaches the ad threshold of 20).
        final Bundle extr = getIntent().getExtras();
        Wait_for_name=false;
        Myscore=0;
        place = -1;
        if (extr != null) {
            place = extr.getInt("PlayerPlace", -1);
            Myscore=extr.getInt("score",0);
        }


     SharedPreferences preference;
            setContentView(R.layout.activity_loose);

            preference = getSharedPreferences("com.GalmeRia.VirusSnake", MODE_PRIVATE);
            PaidGame=preference.getBoolean("PaidGame",false);
        // Only unpaid games build and start loading the ad here; the listener that decides when to
        // show it is attached later in onStart.
        if(!PaidGame) {
            mInterstitialAd = new InterstitialAd(this);

            // set the ad unit ID
            mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");


            AdRequest adRequest = new AdRequest.Builder()
                    .build();

            // Load ads into Interstitial Ads
            mInterstitialAd.loadAd(adRequest);
        }

            backroundchoice = preference.getString("backgroundchoice","night");




        // The name dialog appears only for a ranked result, for example place 3 from the extras.
        if (place != -1) {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);

            alert.setTitle("New Highscore!");
            alert.setMessage("Please write your name:");

            final EditText input = new EditText(this);
            InputFilter[] FilterArray = new InputFilter[1];
            // Caps the typed name at 20 characters, and setSingleLine keeps it on one line, before
            // it is stored as a highscore name.
            FilterArray[0] = new InputFilter.LengthFilter(20);
            input.setFilters(FilterArray);
            input.setSingleLine();

            alert.setView(input);

            alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Wait_for_name is true only if the ad finished loading for a score of 20 or
                    // more, so the ad is shown here once the name is confirmed.
                    if(Wait_for_name) {
                        if(!PaidGame) {
                            mInterstitialAd.show();
                        }
                    }
                    SaveHighscoreName(input.getText().toString(), place);
                }
            });

            alert.show();

        }


            layout=findViewById(R.id.LOOSE);

            // "night" is also the default when no choice is stored; any value other than "night"
            // or "day" keeps the layout's own background.
            if(backroundchoice.equals("night")) {
                layout.setBackgroundResource(R.drawable.space);
            }
            else if (backroundchoice.equals("day")) {
                layout.setBackgroundResource(R.drawable.sky);
            }








            SharedPreferences.Editor editor=preference.edit();

            // Resets the stored running score to 0 and level to 1. commit() writes synchronously,
            // so the reset is saved before the screen is drawn.
            editor.putInt("ScoreRoll", 0);
            editor.putInt("LevelRoll", 1);



            editor.commit();







            // The score shown is the one received from the Intent, not one read from preferences.
            String myscore_str = Integer.toString(Myscore);



           TextView myscore=findViewById(R.id.Myscore);
            myscore.setText(myscore_str);

    }



    public void MainMenu(View view)
    {


        Intent mainmenu =new Intent(Loose.this, MainActivity.class);
        startActivity(mainmenu);


    }

    /**
     * Replaces the default Back behaviour, so Back opens the main menu instead of closing this
     * screen.
     */
    @Override
    public void onBackPressed() {

       Intent mainmenu = new Intent(Loose.this, MainActivity.class);
        startActivity(mainmenu);

    }

    @Override
    protected void onStop() {

        super.onStop();
    }

    /**
     * Copies all ten stored scores (default 0) and names (default "") into extras for Highscores.
     * Score keys map to word keys, for example Score3 goes to "Three", and PLAYER3 goes to
     * "Player3".
     */
    public void GoToHighscores(View view) {

        SharedPreferences preference;
        preference = getSharedPreferences("com.GalmeRia.VirusSnake", MODE_PRIVATE);

        int HighScore1= preference.getInt("Score1",0);
        int HighScore2=preference.getInt("Score2",0);
        int HighScore3=preference.getInt("Score3",0);
        int HighScore4=preference.getInt("Score4",0);
        int HighScore5=preference.getInt("Score5",0);
        int HighScore6=preference.getInt("Score6",0);
        int HighScore7=preference.getInt("Score7",0);
        int HighScore8=preference.getInt("Score8",0);
        int HighScore9=preference.getInt("Score9",0);
        int HighScore10=preference.getInt("Score10",0);

        String PLAYER1 = preference.getString("PLAYER1","");
        String PLAYER2 = preference.getString("PLAYER2","");
        String PLAYER3 = preference.getString("PLAYER3","");
        String PLAYER4 = preference.getString("PLAYER4","");
        String PLAYER5 = preference.getString("PLAYER5","");
        String PLAYER6 = preference.getString("PLAYER6","");
        String PLAYER7 = preference.getString("PLAYER7","");
        String PLAYER8 = preference.getString("PLAYER8","");
        String PLAYER9 = preference.getString("PLAYER9","");
        String PLAYER10 = preference.getString("PLAYER10","");


        Intent highscores = new Intent(Loose.this, Highscores.class);



        highscores.putExtra("One", HighScore1);
        highscores.putExtra("Two", HighScore2);
        highscores.putExtra("Three", HighScore3);
        highscores.putExtra("Four", HighScore4);
        highscores.putExtra("Five", HighScore5);
        highscores.putExtra("Six", HighScore6);
        highscores.putExtra("Seven", HighScore7);
        highscores.putExtra("Eight", HighScore8);
        highscores.putExtra("Nine", HighScore9);
        highscores.putExtra("Ten", HighScore10);

        highscores.putExtra("Player1", PLAYER1);
        highscores.putExtra("Player2", PLAYER2);
        highscores.putExtra("Player3", PLAYER3);
        highscores.putExtra("Player4", PLAYER4);
        highscores.putExtra("Player5", PLAYER5);
        highscores.putExtra("Player6", PLAYER6);
        highscores.putExtra("Player7", PLAYER7);
        highscores.putExtra("Player8", PLAYER8);
        highscores.putExtra("Player9", PLAYER9);
        highscores.putExtra("Player10", PLAYER10);



        startActivity(highscores);

    }

    @Override
    protected void onStart() {
        super.onStart();
        if(!PaidGame) {

            // onStart runs after onCreate, so this listener is attached after loadAd has already
            // been called.
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // Code to be executed when an ad finishes loading.
                    Log.d("FromResume", "Loaded ad.");
                    // With no highscore to enter, a score of 20 or more shows the ad as soon as it
                    // loads; a score of 19 or less never shows it.
                    if (Myscore >= 20) {
                        if (place == -1) {
                            if (!PaidGame) {
                                mInterstitialAd.show();
                            }
                        }
                    }
                    // With a name still to enter, showing is postponed to the dialog's Ok handler,
                    // so the ad does not cover the dialog.
                    if ((Myscore >= 20)) {
                        if (place != -1) {
                            // Show the ad once the highscore name has been entered
                            Wait_for_name = true;
                        }
                    }
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // Code to be executed when an ad request fails.
                    Log.d("FromResume", "Loaded faiulurre.");
                }

                @Override
                public void onAdClicked() {

                }

                @Override
                public void onAdOpened() {
                    // Code to be executed when the ad is displayed.

                }

                @Override
                public void onAdLeftApplication() {
                    // Code to be executed when the user has left the app.

                }

                @Override
                public void onAdClosed() {
                    // Code to be executed when when the interstitial ad is closed.

                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * finishAffinity closes this task's activities first, then the process is killed outright.
     */
    public void Exit(View view) {

        finishAffinity();
        android.os.Process.killProcess(android.os.Process.myPid());

    }

    /**
     * Maps a rank to its preference key. For example, 7 gives "PLAYER7", and any value outside 1
     * to 10, such as 0 or 11, gives "".
     */
    String getPlayerPreference(int playerplace)
    {
        switch (playerplace) {
            case 1:
                return "PLAYER1";
            case 2:
                return "PLAYER2";
            case 3:
                return "PLAYER3";
            case 4:
                return "PLAYER4";
            case 5:
                return "PLAYER5";
            case 6:
                return "PLAYER6";
            case 7:
                return "PLAYER7";
            case 8:
                return "PLAYER8";
            case 9:
                return "PLAYER9";
            case 10:
                return "PLAYER10";

                default:
                    return "";
        }


    }

    /**
     * Inserts a name at rank place in the stored list and pushes every lower name down one slot.
     * All old names are read before any write, so each shift copies the previous value, not one
     * already overwritten. For example, place 8 sets PLAYER10 to the old PLAYER9, PLAYER9 to the
     * old PLAYER8, and PLAYER8 to the new name, so the old tenth name is dropped. Only names move
     * here. Only one branch matches a given place, and a place outside 1 to 10 writes nothing.
     * apply() saves in the background.
     */
    void SaveHighscoreName(String name, int place)
    {
        SharedPreferences preference;

        SharedPreferences.Editor editor;
        preference = getSharedPreferences("com.GalmeRia.VirusSnake", MODE_PRIVATE);
        String PLAYER1 = preference.getString("PLAYER1","");
        String PLAYER2 = preference.getString("PLAYER2","");
        String PLAYER3 = preference.getString("PLAYER3","");
        String PLAYER4 = preference.getString("PLAYER4","");
        String PLAYER5 = preference.getString("PLAYER5","");
        String PLAYER6 = preference.getString("PLAYER6","");
        String PLAYER7 = preference.getString("PLAYER7","");
        String PLAYER8 = preference.getString("PLAYER8","");
        String PLAYER9 = preference.getString("PLAYER9","");
        preference.getString("PLAYER10","");

        // Insert the name at the given place and shift lower entries down by one
        if(place==10) {

            editor = preference.edit();
            editor.putString("PLAYER10", name);
            editor.apply();
        }
        if(place==9)
        {
            editor = preference.edit();
            editor.putString("PLAYER10",PLAYER9);
            editor.putString("PLAYER9", name);
            editor.apply();
        }
        if(place==8)
        {
            editor = preference.edit();
            editor.putString("PLAYER10",PLAYER9);
            editor.putString("PLAYER9",PLAYER8);
            editor.putString("PLAYER8", name);
            editor.apply();

        }
        if(place==7)
        {
            editor = preference.edit();
            editor.putString("PLAYER10",PLAYER9);
            editor.putString("PLAYER9",PLAYER8);
            editor.putString("PLAYER8", PLAYER7);
            editor.putString("PLAYER7", name);
            editor.apply();
        }
        if(place==6)
        {
            editor = preference.edit();
            editor.putString("PLAYER10",PLAYER9);
            editor.putString("PLAYER9",PLAYER8);
            editor.putString("PLAYER8", PLAYER7);
            editor.putString("PLAYER7", PLAYER6);
            editor.putString("PLAYER6", name);
            editor.apply();
        }
        if(place==5)
        {
            editor = preference.edit();
            editor.putString("PLAYER10",PLAYER9);
            editor.putString("PLAYER9",PLAYER8);
            editor.putString("PLAYER8", PLAYER7);
            editor.putString("PLAYER7", PLAYER6);
            editor.putString("PLAYER6", PLAYER5);
            editor.putString("PLAYER5", name);
            editor.apply();
        }
        if(place==4)
        {
            editor = preference.edit();
            editor.putString("PLAYER10",PLAYER9);
            editor.putString("PLAYER9",PLAYER8);
            editor.putString("PLAYER8", PLAYER7);
            editor.putString("PLAYER7", PLAYER6);
            editor.putString("PLAYER6", PLAYER5);
            editor.putString("PLAYER5", PLAYER4);
            editor.putString("PLAYER4",name);
            editor.apply();
        }
        if(place==3)
        {
            editor = preference.edit();
            editor.putString("PLAYER10",PLAYER9);
            editor.putString("PLAYER9",PLAYER8);
            editor.putString("PLAYER8", PLAYER7);
            editor.putString("PLAYER7", PLAYER6);
            editor.putString("PLAYER6", PLAYER5);
            editor.putString("PLAYER5", PLAYER4);
            editor.putString("PLAYER4",PLAYER3);
            editor.putString("PLAYER3",name);
            editor.apply();
        }
        if(place==2)
        {
            editor = preference.edit();
            editor.putString("PLAYER10",PLAYER9);
            editor.putString("PLAYER9",PLAYER8);
            editor.putString("PLAYER8", PLAYER7);
            editor.putString("PLAYER7", PLAYER6);
            editor.putString("PLAYER6", PLAYER5);
            editor.putString("PLAYER5", PLAYER4);
            editor.putString("PLAYER4",PLAYER3);
            editor.putString("PLAYER3",PLAYER2);
            editor.putString("PLAYER2",name);
            editor.apply();
        }
        if(place==1)
        {
            editor = preference.edit();
            editor.putString("PLAYER10",PLAYER9);
            editor.putString("PLAYER9",PLAYER8);
            editor.putString("PLAYER8", PLAYER7);
            editor.putString("PLAYER7", PLAYER6);
            editor.putString("PLAYER6", PLAYER5);
            editor.putString("PLAYER5", PLAYER4);
            editor.putString("PLAYER4",PLAYER3);
            editor.putString("PLAYER3",PLAYER2);
            editor.putString("PLAYER2",PLAYER1);
            editor.putString("PLAYER1",name);
            editor.apply();
        }





    }

    /**
     * The status is written with commit(), not apply(), so it is on disk before the process is
     * killed on the following lines. MainActivity is started first so that it runs in the
     * restarted process.
     */
    public void PlayAgain(View view) {
        SharedPreferences.Editor editor;
        editor=getSharedPreferences("com.GalmeRia.VirusSnake", MODE_PRIVATE).edit();
        editor.putString("STATUS", "PLAYAGAIN");
        editor.commit();
        startActivity(new Intent(Loose.this, MainActivity.class));
        // Kills the process
        android.os.Process.killProcess(android.os.Process.myPid());


    }


}
