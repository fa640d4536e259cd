/*
 * Hosts the settings screen and, when a game is running, saves that game to shared preferences as
 * the screen stops. onCreate reads music and sound volume, vibration, control mode and background
 * from one preference file, then wires listeners that write each change straight back. onStop
 * copies the native engine's snake, turns, food, enemies, score and atoms into that file, but only
 * while MainActivity.isplaying is set and continue_button is false. Continue and finish(View) read
 * STATUS to choose between closing this screen and restarting MainActivity after killing the
 * process. Each turn is stored as letters produced by toChar.
 */
package com.galmeria.MagneticSnake;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Options extends AppCompatActivity{


    /**
     * Both seek bars are given a range of 0 to 100 in onCreate, and their progress is stored
     * unchanged as the volume preference.
     */
    private SeekBar Music;
    private SeekBar Sounds;
    boolean PaidGame;
    String PlayByTouch;

    /**
     * Set to true just before this activity finishes on purpose, so that the onStop that follows
     * skips saving the game.
     */
    boolean continue_button;
    /**
     * Comes from the "pause" intent extra and stays false when the intent has no extras; when
     * true, the paused, resume and main-menu images are shown.
     */
    boolean from_pause;
    String backroundchoice;
    ConstraintLayout layout;

    Drawable drawable1;
    Drawable drawable2;
    Switch VibrateOnOff;


    int SoundVolume;
    int MusicVolume;

    ImageView imageView;





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_options);
        // Cleared on each creation so that a new instance saves the game in onStop until a button
        // sets it again.
        continue_button=false;





        Bundle extras = getIntent().getExtras();
        layout=findViewById(R.id.OPTIONS);
        VibrateOnOff=findViewById(R.id.VibrationOnOff);

        if(extras!=null){
            from_pause=extras.getBoolean("pause");
        }

        Music=findViewById(R.id.music);
        Music.setMax(100);
        Sounds=findViewById(R.id.sounds);
        Sounds.setMax(100);
        final ImageView MuteVolume=findViewById(R.id.MuteVolume);
        final ImageView MuteSounds=findViewById(R.id.MuteSounds);
        final ImageView pausedView=findViewById(R.id.paused);
        final ImageView resumeView=findViewById(R.id.resume);
        final ImageView mainMenuView=findViewById(R.id.mainmenufromoptions);

        // Every method here and in Play uses this same preference file name, so these keys are how
        // the settings reach the game screen.
        SharedPreferences prefs = getSharedPreferences(
                "com.GalmeRia.VirusSnake", Context.MODE_PRIVATE);



        // Until a slider is first moved, both volumes read as 50, which puts each slider at its
        // midpoint.
        MusicVolume=prefs.getInt("MusicVolume",50);
        SoundVolume=prefs.getInt("SoundVolume",50);
        PlayByTouch=prefs.getString("PlayByTouch","");        PaidGame=prefs.getBoolean("PaidGame",false);
        // Ads are requested only when the PaidGame flag is false, and that flag defaults to false.
        if (!PaidGame){
            AdView mAdView7 = findViewById(R.id.adView7);
            AdRequest adRequest7 = new AdRequest.Builder().build();
            mAdView7.loadAd(adRequest7);

        }


        // A missing VibrateOn value counts as "Yes", so vibration starts switched on.
        if(prefs.getString("VibrateOn","Yes").equals("Yes")){

            VibrateOnOff.setChecked(true);
        }

        else{
            VibrateOnOff.setChecked(false);

        }


        // Only "night" and "day" change the background; any other stored value leaves the
        // background from the layout.
        backroundchoice=prefs.getString("backgroundchoice","night");
        final ImageView switchView=findViewById(R.id.switch2);

        if (backroundchoice.equals("night")){

            layout.setBackgroundResource(R.drawable.space);

        }

        if (backroundchoice.equals("day")){

            layout.setBackgroundResource(R.drawable.sky);

        }
        //  recoloring top stuff
        if(PlayByTouch.equals("Yes")){

            // "Yes" stands for swipe control: the arrows icon is dimmed, the swipe icon is lit and
            // the switch image points left, which matches what toggleNo2 draws.
            imageView=findViewById(R.id.arrowsoption);
            imageView.setImageResource(R.drawable.arrowsoff);

            imageView=findViewById(R.id.swipeoptions);
            imageView.setImageResource(R.drawable.swipeon);



            switchView.setImageResource(R.drawable.switchleft);

        }
        // When PlayByTouch was never stored it reads as "", so neither branch runs and the icons
        // keep their layout images.
        if(PlayByTouch.equals("No")){

            imageView=findViewById(R.id.arrowsoption);
            imageView.setImageResource(R.drawable.arrowson);
            imageView=findViewById(R.id.swipeoptions);
            imageView.setImageResource(R.drawable.swipeoff);

            switchView.setImageResource(R.drawable.switchright);
        }




        // A volume of exactly 0 shows the mute icon for that slider; any other value leaves it as
        // the layout sets it.
        if(MusicVolume==0){
            MuteVolume.setVisibility(View.VISIBLE);
        }
        if(SoundVolume==0){
            MuteSounds.setVisibility(View.VISIBLE);
        }
        if (from_pause){

            pausedView.setVisibility(View.VISIBLE);
            resumeView.setVisibility(View.VISIBLE);
            mainMenuView.setVisibility(View.VISIBLE);


        }



        // The progress is set before the listeners are attached, so loading the stored volumes
        // does not write them back.
        Sounds.setProgress(SoundVolume);
        Music.setProgress(MusicVolume);

        // Each step of the slider is committed at once, so the preference always holds the latest
        // position even if the screen closes mid-drag.
        Music.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                SharedPreferences pref = getSharedPreferences(
                        "com.GalmeRia.VirusSnake", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.putInt("MusicVolume", progress);
                editor.commit();

                // The mute icon follows the slider: it shows at 0 and is hidden at any other
                // value.
                if (progress==0){

                    MuteVolume.setVisibility(View.VISIBLE);
                }
                else{
                    MuteVolume.setVisibility(View.INVISIBLE);
                }
                Log.d("","VOLUME ="+MusicVolume);
            }



            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // The same as the music slider, except that it writes SoundVolume; Play turns that value
        // into a 0 to 1 gain when its surface changes.
        Sounds.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                SharedPreferences pref = getSharedPreferences(
                        "com.GalmeRia.VirusSnake", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.putInt("SoundVolume", progress);
                editor.commit();

                if(progress==0){

                    MuteSounds.setVisibility(View.VISIBLE);
                }
                else{
                    MuteSounds.setVisibility(View.INVISIBLE);
                }

            }



            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * onStop runs after finish() as well as when the app goes to the background, which is why
     * continue_button is needed to stop the save after a deliberate exit.
     */
    @Override
    public void onStop(){
        super.onStop();

        Log.i("Ads","onStopFROMOPTIONS");

        // Play.loose clears isplaying, so a lost game is not saved here.
        if (MainActivity.isplaying) {
            if(!continue_button) {
                int i, j;
                String All_turns = "";
                String TurnPosition = "";

                SharedPreferences prefs = getSharedPreferences(
                        "com.GalmeRia.VirusSnake", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();

                int SnakeSize = NativeLibrary.getSnakeSize();
                int Snakex0 = NativeLibrary.getSnakex0();
                int Snakey0 = NativeLibrary.getSnakey0();
                int TurnsSize = NativeLibrary.getTurns();


                int fx = NativeLibrary.get_food_x();
                int fy = NativeLibrary.get_food_y();


                // The stored level decides how many enemies are read from the engine, and a
                // missing level counts as 1.
                int levelsave = prefs.getInt("LEVEL", 1);


                int x, y;

                // Keys exist only for indices 0 to 7, so at levels above 8 the extra enemies are
                // fetched but not stored.
                for (i = 0; i < levelsave; i++) {
                    x = NativeLibrary.get_enemy_x(i);
                    y = NativeLibrary.get_enemy_y(i);

                    if (i == 0) {
                        editor.putInt("enemy1_x", x);
                        editor.putInt("enemy1_y", y);
                    }
                    if (i == 1) {
                        editor.putInt("enemy2_x", x);
                        editor.putInt("enemy2_y", y);
                    }
                    if (i == 2) {
                        editor.putInt("enemy3_x", x);
                        editor.putInt("enemy3_y", y);
                    }
                    if (i == 3) {
                        editor.putInt("enemy4_x", x);
                        editor.putInt("enemy4_y", y);
                    }
                    if (i == 4) {
                        editor.putInt("enemy5_x", x);
                        editor.putInt("enemy5_y", y);
                    }
                    if (i == 5) {
                        editor.putInt("enemy6_x", x);
                        editor.putInt("enemy6_y", y);
                    }
                    if (i == 6) {
                        editor.putInt("enemy7_x", x);
                        editor.putInt("enemy7_y", y);
                    }
                    if (i == 7) {
                        editor.putInt("enemy8_x", x);
                        editor.putInt("enemy8_y", y);
                    }
                }


                int atoms = NativeLibrary.getAtoms();
                int score = NativeLibrary.getScore();


                int InitialDirection = NativeLibrary.get_dir_on_x0y0();


                // Each turn adds three letters to TurnPosition and one to All_turns, so Turns is
                // three times as long as Directions, which holds TurnsSize letters.
                for (j = 0; j < TurnsSize; j++) {
                    int item = NativeLibrary.get_turn_pos(j);
                    int dir = NativeLibrary.get_dir_on_pos(item);

                    int digit1, digit2, digit3;
                    // Splits the position into hundreds, tens and units; for item 257 that gives
                    // 2, 5 and 7, which toChar turns into "cfh".
                    digit1 = item / 100;
                    digit2 = (item % 100) / 10;
                    digit3 = (item % 10);

                    String d1 = toChar(digit1);
                    String d2 = toChar(digit2);
                    String d3 = toChar(digit3);
                    // The direction at the turn gets the same letter mapping; for example,
                    // direction 3 becomes "d".
                    String d4 = toChar(dir);


                    TurnPosition = TurnPosition.concat(d1).concat(d2).concat(d3);

                    All_turns = All_turns.concat(d4);
                }


                // STATUS "SAVED" tells Continue and finish(View) on a later visit that a saved
                // game exists.
                editor.putString("STATUS", "SAVED");

                editor.putString("Directions", All_turns);
                editor.putString("Turns", TurnPosition);
                editor.putInt("SnakeSize", SnakeSize);
                editor.putInt("TurnsSize", TurnsSize);
                editor.putInt("Snakex0", Snakex0);
                editor.putInt("AtomsSave", atoms);
                editor.putInt("ScoreSave", score);
                editor.putInt("Snakey0", Snakey0);
                editor.putInt("InitialDirection", InitialDirection);
                editor.putInt("food_x", fx);
                editor.putInt("food_y", fy);

                // All keys, STATUS included, are written in a single synchronous commit.
                editor.commit();

            }
        }

    }

    @Override
    public void onDestroy(){
        super.onDestroy();
    }

    @Override
    public void onPause(){
        super.onPause();
        Log.i("Ads","onPauseFROMOPTIONS");
    }

    /**
     * Marks PlayAgainButton and then acts on STATUS; any status other than the three handled only
     * leaves that flag written.
     */
    public void Continue(View view){

        SharedPreferences prefs = getSharedPreferences(
                "com.GalmeRia.VirusSnake", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        editor.putBoolean("PlayAgainButton",true);
        editor.commit();







        // When no status has been stored, it is treated as NEWGAME.
        String status=prefs.getString("STATUS","NEWGAME");

        if(status.equals("NEWGAME")){


            // Set before finish() so that the onStop which follows does not save.
            continue_button=true;


            finish();


        }
        else if (status.equals("SAVED")){

            Log.i("Ads","PassFromHere");


            // MainActivity is started, then the current process is killed, so the game is restored
            // from the saved preferences in a fresh process.
            Intent intent=new Intent(this, MainActivity.class);

            startActivity(intent);

            android.os.Process.killProcess(android.os.Process.myPid());
        }



        else if(status.equals("PLAYING")){


            // Clears the pause and back flags in MainActivity before this screen closes, so play
            // can carry on.
            continue_button=true;
            MainActivity.paused_pressed=false;
            MainActivity.backPressed=false;

            finish();

        }


    }


    /**
     * Stores the switch state as "Yes" or "No" with apply(), which writes in the background,
     * unlike the commit() calls elsewhere.
     */
    public void checkVibration(View view){

        SharedPreferences prefs = getSharedPreferences(
                "com.GalmeRia.VirusSnake", Context.MODE_PRIVATE);


        boolean on = VibrateOnOff.isChecked();

        if (on) {

            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("VibrateOn", "Yes");
            editor.apply();

        }

        if (!on) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("VibrateOn", "No");
            editor.apply();

        }



    }
    public void toggle1(View view){
        toggle(1);
    }
    public void toggle2(View view){
        toggle(2);
    }
    public void toggle3(View view){
        toggle(3);
    }
    public void toggle(int chsnake){

    }

    /**
     * Opens the StopGame activity on top of this one.
     */
    public void Stop(View view){

        Intent intent=new Intent(this, StopGame.class);
        startActivity(intent);

    }



    /**
     * Switches between swipe ("Yes") and arrow ("No") control. Code 1 always flips the mode, 2
     * only turns swipe on and 3 only turns arrows on; when the chosen mode is already active it
     * returns without writing anything.
     */
    public void toggleNo2(int arrowsOrSwipe){


        final ImageView switchView=findViewById(R.id.switch2);

        SharedPreferences prefs = getSharedPreferences(
                "com.GalmeRia.VirusSnake", Context.MODE_PRIVATE);

        // Here a missing value counts as "Yes", unlike onCreate, which reads it as "".
        PlayByTouch=prefs.getString("PlayByTouch","Yes");




        if (PlayByTouch.equals("Yes")){
            // Swipe mode is already active, so pressing the swipe control does nothing.
            if (arrowsOrSwipe==2){
                return;

            }
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("PlayByTouch", "No");

            imageView=findViewById(R.id.arrowsoption);
            imageView.setImageResource(R.drawable.arrowson);

            imageView=findViewById(R.id.swipeoptions);
            imageView.setImageResource(R.drawable.swipeoff);

            switchView.setImageResource(R.drawable.switchright);


            // The new mode is committed only after the images are updated; the editor holds the
            // change until then.
            editor.commit();

        }

        else if(PlayByTouch.equals("No")){
            // Arrow mode is already active, so pressing the arrows control does nothing.
            if (arrowsOrSwipe==3){
                return;
            }
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("PlayByTouch", "Yes");

            imageView=findViewById(R.id.arrowsoption);
            imageView.setImageResource(R.drawable.arrowsoff);

            imageView=findViewById(R.id.swipeoptions);
            imageView.setImageResource(R.drawable.swipeon);

            switchView.setImageResource(R.drawable.switchleft);


            editor.commit();



        }

    }
    public void toggleNo2_1(View view){
        toggleNo2(1);
    }
    public void toggleNo2_2(View view){
        toggleNo2(2);
    }
    public void toggleNo2_3(View view){
        toggleNo2(3);
    }






    /**
     * The same STATUS dispatch as Continue, but it does not set PlayAgainButton and does not reset
     * the MainActivity pause flags in the PLAYING case.
     */
    public void finish(View view){

        SharedPreferences prefs = getSharedPreferences(
                "com.GalmeRia.VirusSnake", Context.MODE_PRIVATE);



        String status=prefs.getString("STATUS","NEWGAME");

        if(status.equals("NEWGAME")){


            continue_button=true;

            finish();


        }
        else if (status.equals("SAVED")){



            Intent intent=new Intent(this, MainActivity.class);

            startActivity(intent);
            android.os.Process.killProcess(android.os.Process.myPid());
        }

        else if(status.equals("PLAYING")){


            continue_button=true;

            finish();

        }


    }




    /**
     * Turns a digit from 0 to 9 into a letter from "a" to "j"; any other value, such as the
     * hundreds digit of a position of 1000 or more, also gives "a".
     */
    String toChar(int i){
        String result="a";

        switch (i) {

            case 0:
                result="a";
                break;
            case 1:
                result="b";
                break;
            case 2:
                result="c";
                break;
            case 3:
                result="d";
                break;
            case 4:
                result="e";
                break;
            case 5:
                result="f";
                break;
            case 6:
                result="g";
                break;
            case 7:
                result="h";
                break;
            case 8:
                result="i";
                break;
            case 9:
                result="j";
                break;

        }

        return result;
    }
}
