/*
 * Runs the screen for buying the one-time premium unlock and records the result in the shared
 * preference flag "PaidGame", which this screen and StopGame read. Control flows from the buy
 * button to a billing connection, then a product query, then the purchase flow; the result comes
 * back through purchasesUpdatedListener into handlePurchase. handlePurchase acknowledges the
 * purchase, writes the flag and restarts this activity, so onCreate reads the new flag and shows
 * the already-premium image. A cancelled flow goes back to MainActivity instead.
 */
package com.galmeria.MagneticSnake;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

public class Premium extends AppCompatActivity {

    Button btn_remove_add;
    ImageView alreadyPremium;
    boolean PaidGame;
    Context mContext;
    Activity activity;
    ConstraintLayout layout;
    String backroundchoice;
    Purchase purchase;
    AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener;


    /**
     * Receives the outcome of the flow launched in the button handler. An OK code with a non-null
     * list sends each purchase to handlePurchase; a cancel returns to the main screen; any other
     * code is ignored.
     */
    private PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                    && purchases != null) {
                for (Purchase purchase : purchases) {
                    handlePurchase(purchase);
                }
            } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                // Handle an error caused by a user canceling the purchase flow.
                refresh();
            }
        }
    };
    /**
     * Built in onCreate but connected only when the buy button is pressed, and released in
     * onDestroy.
     */
    private BillingClient billingClient;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premium);

        layout = (ConstraintLayout) findViewById(R.id.PREMIUM);

        // The same preference file is used by StopGame. A missing background choice defaults to
        // "night"; a value other than "night" or "day" keeps the layout's own background.
        SharedPreferences mPrefs = getSharedPreferences("com.GalmeRia.VirusSnake", MODE_PRIVATE);
        backroundchoice = mPrefs.getString("backgroundchoice", "night");
        if (backroundchoice.equals("night")) {
            layout.setBackgroundResource(R.drawable.space);
        } else if (backroundchoice.equals("day")) {
            layout.setBackgroundResource(R.drawable.sky);
        }
        // Read only once here, so a later purchase shows on screen only after the activity is
        // started again.
        PaidGame = mPrefs.getBoolean("PaidGame", false);

        mContext = getApplicationContext();
        activity = (Activity) this;
        billingClient = BillingClient.newBuilder(activity)
                .setListener(purchasesUpdatedListener)
                .enablePendingPurchases()
                .build();

        btn_remove_add = (Button) findViewById(R.id.btn_remove_add);
        alreadyPremium = (ImageView) findViewById(R.id.already);
        // A paid user gets the premium image in place of the buy button.
        if (PaidGame){
            btn_remove_add.setVisibility(View.INVISIBLE);
            alreadyPremium.setVisibility(View.VISIBLE);
        }

        btn_remove_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every click starts a new connection; the product query runs only after setup
                // reports OK.
                billingClient.startConnection(new BillingClientStateListener() {
                    @Override
                    public void onBillingSetupFinished(BillingResult billingResult) {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {


                            List<String> skuList = new ArrayList<>();
                            // The single in-app product ID, queried as a one-time INAPP item.
                            skuList.add("paidmagneticsnakegame");
                            SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                            params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
                            billingClient.querySkuDetailsAsync(params.build(),
                                    new SkuDetailsResponseListener() {
                                        @Override
                                        public void onSkuDetailsResponse(
                                                BillingResult billingResult,
                                                List<SkuDetails> skuDetailsList) {
                                            // If the product is missing or the query failed,
                                            // nothing is shown and the click has no visible
                                            // effect.
                                            if (skuDetailsList == null || skuDetailsList.isEmpty()) {
                                                return;
                                            }

                                            // Only one ID was requested, so the first entry is
                                            // that product.
                                            BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                                    .setSkuDetails(skuDetailsList.get(0))
                                                    .build();
                                            BillingResult responseCode = billingClient.launchBillingFlow(activity, flowParams);
                                            responseCode.getResponseCode();

                                        }
                                    });
                        }
                    }

                    @Override
                    public void onBillingServiceDisconnected() {
                        // Reconnects with this same listener, so a successful reconnect queries
                        // the product and launches the flow again.
                        billingClient.startConnection(this);
                    }
                });


            }
        });
    }

    /**
     * Grants premium only for the PURCHASED state; a pending purchase writes nothing but still
     * restarts the screen.
     */
    void handlePurchase(Purchase purchase) {

        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            // Grant entitlement to the user.
            if (!purchase.isAcknowledged()) {
                // Acknowledgement is sent only once, keyed by the purchase token; its response is
                // not examined.
                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();
                billingClient.acknowledgePurchase(acknowledgePurchaseParams,
                        new AcknowledgePurchaseResponseListener() {
                            @Override
                            public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                            }
                        });
            }

            SharedPreferences mPrefs = getSharedPreferences("com.GalmeRia.VirusSnake", MODE_PRIVATE);
            SharedPreferences.Editor editor = mPrefs.edit();
            editor.putBoolean("PaidGame", true);

            // commit writes synchronously, so the flag is stored before the restarted activity
            // reads it in onCreate.
            editor.commit();


        }

        // Starting this activity again makes onCreate re-read PaidGame and update the button and
        // image.
        Intent intent = new Intent(this, Premium.class);
        startActivity(intent);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the billing connection together with the activity.
        billingClient.endConnection();
    }

    /**
     * Opens MainActivity without calling super, so this activity is not finished by the back key.
     */
    public void onBackPressed() {


        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);

    }

    /**
     * Used when the user cancels the purchase flow; it leaves this screen for the main one.
     */
    void refresh() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }
}
