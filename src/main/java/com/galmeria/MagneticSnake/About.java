/*
 * Shows the about menu screen, themed from the stored background choice, and opens the AboutUs or
 * AboutGame screens or closes itself when tapped. It reads the shared preferences file, sets the
 * background, starts the Mobile Ads SDK and loads a banner only when the stored PaidGame flag is
 * false.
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
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class About extends AppCompatActivity {
    /**
     * Background key read from preferences; it defaults to "night" when nothing has been stored.
     */
    String backroundchoice;
    ConstraintLayout layout;
    boolean PaidGame;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        layout=findViewById(R.id.ABOUT);

        SharedPreferences prefs = getSharedPreferences("com.GalmeRia.VirusSnake",MODE_PRIVATE);
        backroundchoice = prefs.getString("backgroundchoice", "night");

        // Any value other than "night" or "day" leaves the layout's own background in place.
        if (backroundchoice.equals("night")){ layout.setBackgroundResource(R.drawable.space);}
        else if (backroundchoice.equals("day")) {layout.setBackgroundResource(R.drawable.sky);}

        // ============================= Google Ads ===============================================
        //Initialise the SDK=============================================================
        MobileAds.initialize(this,
                new OnInitializationCompleteListener() {
                    // Nothing happens on completion; the banner request below is made without
                    // waiting for it.
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {
                    }
                });

        //Add banner Ad unless the game is paid for==================================================
        PaidGame = prefs.getBoolean("PaidGame", false);
        // PaidGame defaults to false, so a device that has never stored the flag sees the ad.
        if (!PaidGame) {
            AdView mAdView = findViewById(R.id.adView2);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }

    }

    /**
     * Click handler bound from the layout. It pushes AboutUs on top of this screen, so going back
     * returns here.
     */
    public void AboutUs(View x) {
        Intent intent = new Intent(this, AboutUs.class);
        startActivity(intent);
    }
    public void AboutGame(View x) {
        Intent intent = new Intent(this, AboutGame.class);
        startActivity(intent);
    }

    /**
     * Closes this screen and returns to the activity that opened it.
     */
    public void GoBack(View x){
        finish();
    }
}
