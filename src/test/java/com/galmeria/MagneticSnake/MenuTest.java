/*
 * Opens the main menu and the screens reached from it, clicking buttons by their visible text or
 * content description. These screens are Options, About, Exit and Premium. The tests check which
 * activity each click starts and what Options and Premium write to the shared preferences. Premium
 * runs against the billing stub, so a purchase is only simulated by calling its listener directly.
 */
package com.galmeria.MagneticSnake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Process;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

/** The main menu and the screens it opens. */
public class MenuTest extends SnakeTestCase {

    @Test
    public void mainMenuOpensEachScreenAndBackOpensExit() {
        MainActivity menu = start();
        click(menu, "Options");
        next(menu, Options.class);
        click(menu, "About");
        next(menu, About.class);
        click(menu, "Premium");
        next(menu, Premium.class);
        click(menu, "Exit");
        next(menu, Exit.class);
        // isplaying is reset before each test, so Back on the menu opens Exit instead of pausing.
        menu.onBackPressed();
        next(menu, Exit.class);
    }

    @Test
    public void aboutOpensAboutUsAndAboutGameAndGoesBack() {
        About about = Robolectric.buildActivity(About.class).setup().get();
        click(about, "About us");
        AboutUs us = next(about, AboutUs.class);
        click(us, "Back");
        assertTrue(us.isFinishing());
        click(about, "About the game");
        AboutGame game = next(about, AboutGame.class);
        click(game, "Back");
        assertTrue(game.isFinishing());
        click(about, "Back");
        assertTrue(about.isFinishing());
    }

    @Test
    public void anAdLoadsUnlessTheGameIsPaid() {
        // The loaded ad shows as the view's background; with PaidGame set, no ad is loaded.
        View ad = Robolectric.buildActivity(About.class).setup().get().findViewById(R.id.adView2);
        assertNotNull(ad.getBackground());
        prefs().edit().putBoolean("PaidGame", true).commit();
        ad = Robolectric.buildActivity(About.class).setup().get().findViewById(R.id.adView2);
        assertNull(ad.getBackground());
    }

    @Test
    public void exitEndsTheAppAndContinueReturns() {
        Exit exit = Robolectric.buildActivity(Exit.class).setup().get();
        click(exit, "Continue");
        assertTrue(exit.isFinishing());
        // ShadowProcess records kills, so only Exit ends the process while Continue just finishes.
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        exit = Robolectric.buildActivity(Exit.class).setup().get();
        click(exit, "Exit");
        assertTrue(exit.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void optionsStoreTheVolumesAndShowTheMuteIcons() {
        Options options = Robolectric.buildActivity(Options.class).setup().get();
        SeekBar music = options.findViewById(R.id.music);
        // Each change is stored at once; a volume of 0 shows the mute icon, and 70 hides it.
        music.setProgress(0);
        assertEquals(0, prefs().getInt("MusicVolume", -1));
        assertEquals(View.VISIBLE, options.findViewById(R.id.MuteVolume).getVisibility());
        music.setProgress(70);
        assertEquals(70, prefs().getInt("MusicVolume", -1));
        assertEquals(View.INVISIBLE, options.findViewById(R.id.MuteVolume).getVisibility());
        ((SeekBar) options.findViewById(R.id.sounds)).setProgress(0);
        assertEquals(0, prefs().getInt("SoundVolume", -1));
        assertEquals(View.VISIBLE, options.findViewById(R.id.MuteSounds).getVisibility());
    }

    @Test
    public void optionsStoreVibrationAndTheControlAndFollowTheBackground() {
        prefs().edit().putString("backgroundchoice", "day").commit();
        Options options = Robolectric.buildActivity(Options.class).setup().get();
        assertEquals(R.drawable.sky, shadowOf(options.findViewById(R.id.OPTIONS).getBackground()).getCreatedFromResId());
        // The first click stores No, so vibration counts as on when nothing is stored.
        click(options, "Vibration");
        assertEquals("No", prefs().getString("VibrateOn", ""));
        click(options, "Vibration");
        assertEquals("Yes", prefs().getString("VibrateOn", ""));

        click(options, "Arrows");
        assertEquals("No", prefs().getString("PlayByTouch", ""));
        assertImage(R.drawable.arrowson, options, R.id.arrowsoption);
        assertImage(R.drawable.swipeoff, options, R.id.swipeoptions);
        assertImage(R.drawable.switchright, options, R.id.switch2);
        // Arrows only selects and does not toggle, so a second click keeps No; only the control
        // switch flips to swipe.
        click(options, "Arrows");
        assertEquals("No", prefs().getString("PlayByTouch", ""));
        click(options, "Control switch");
        assertEquals("Yes", prefs().getString("PlayByTouch", ""));
        assertImage(R.drawable.swipeon, options, R.id.swipeoptions);
        assertImage(R.drawable.switchleft, options, R.id.switch2);
    }

    private static void assertImage(int drawable, Options options, int view) {
        assertEquals(drawable, shadowOf(((ImageView) options.findViewById(view)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void premiumUnpaidLeadsBackToTheMainMenu() {
        Premium premium = Robolectric.buildActivity(Premium.class).setup().get();
        // The stub billing flow always reports USER_CANCELED, so the purchase path returns to the
        // main menu unpaid.
        premium.findViewById(R.id.btn_remove_add).performClick();
        next(premium, MainActivity.class);
        assertFalse(prefs().getBoolean("PaidGame", false));
    }

    @Test
    public void aPurchaseStoresPaidGameAndShowsAlreadyPremium() {
        Premium premium = Robolectric.buildActivity(Premium.class).setup().get();
        // The listener is private, so it is fetched by reflection and handed a successful purchase
        // as the store would deliver one.
        PurchasesUpdatedListener listener = ReflectionHelpers.getField(premium, "purchasesUpdatedListener");
        listener.onPurchasesUpdated(new BillingResult(BillingClient.BillingResponseCode.OK),
                Collections.singletonList(new Purchase(Purchase.PurchaseState.PURCHASED, "token")));
        assertTrue(prefs().getBoolean("PaidGame", false));
        Premium paid = next(premium, Premium.class);
        // Premium restarts itself after the purchase and then shows the already-premium note
        // instead of the buy button.
        assertEquals(View.VISIBLE, paid.findViewById(R.id.already).getVisibility());
        assertEquals(View.INVISIBLE, paid.findViewById(R.id.btn_remove_add).getVisibility());
    }
}
