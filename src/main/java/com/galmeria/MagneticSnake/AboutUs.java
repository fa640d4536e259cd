/*
 * Shows the about-us screen with the stored night/day background. Unless the PaidGame flag is set,
 * it loads a banner into adView5, and the Finish tap closes the screen.
 */
package com.galmeria.MagneticSnake;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class AboutUs extends AppCompatActivity {
    String backroundchoice;
    ConstraintLayout layout;
    boolean PaidGame;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);

        layout=findViewById(R.id.ABOUTUS);

        SharedPreferences prefs = getSharedPreferences("com.GalmeRia.VirusSnake",MODE_PRIVATE);
        backroundchoice = prefs.getString("backgroundchoice", "night");

        // The background comes from the shared "backgroundchoice" key, default "night"; any other
        // value keeps the layout's own background.
        if (backroundchoice.equals("night")){ layout.setBackgroundResource(R.drawable.space);}
        else if (backroundchoice.equals("day")) {layout.setBackgroundResource(R.drawable.sky);}

        // ================= Ads ===================================================
        PaidGame = prefs.getBoolean("PaidGame", false);
        // A missing PaidGame flag reads as false, so ads are shown by default.
        if (!PaidGame) {
            AdView mAdView = findViewById(R.id.adView5);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }
    }

    /**
     * Closes this screen and returns to the activity below it in the back stack.
     */
    public void Finish(View x){
        finish();
    }
}
