/*
 * Shows a banner ad and a start button that opens MainActivity, putting a preloaded interstitial
 * in front of that transition when one is ready. onCreate initializes the ads SDK, loads the
 * banner, builds the shared request and starts the interstitial load before wiring the button. The
 * intent field is read by the button and by the ad callbacks, which open MainActivity once the ad
 * closes or fails to show. Back asks for confirmation before finishing.
 */
package com.priravo.navgrahastotra;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class SplashActivity extends AppCompatActivity {
    private AdView mAdView;

    Button mStart_btn;
    /**
     * Built in onCreate and reused each time MainActivity is opened, whether from the button or
     * from an ad callback.
     */
    Intent intent;

    // Ads
    AdRequest mAdRequest;
    private InterstitialAd mInterstitialAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);



       // Ads Integration
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });


        mAdView = findViewById(R.id.adView_start);
        mAdView.loadAd(new AdRequest.Builder().build());

        mAdRequest = new AdRequest.Builder().build();
        // Needs mAdRequest built first. mAdView must also be found before this call, because a
        // failed load reloads the banner.
        createInterstitialAd();




        mStart_btn = findViewById(R.id.start_btn);
        intent = new Intent(this, MainActivity.class);

        mStart_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // With no loaded ad the button opens MainActivity directly. Otherwise the ad's
                // callbacks open it.
                if (mInterstitialAd != null) {
                    // MainActivity is then opened from onAdDismissedFullScreenContent or
                    // onAdFailedToShowFullScreenContent, not here.
                    mInterstitialAd.show(SplashActivity.this);
                } else {
                    startActivity(intent);
                }

            }
        });


        }


    @Override
    public void onBackPressed() {
        // Back never leaves this screen directly; only YES in the dialog finishes it.
        showExitDialog();
    }

    private void showExitDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.app_name)
                .setMessage("Do you really want to exit?")
                .setIcon(R.mipmap.icon)
                .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancelling only closes the dialog and leaves the activity as it was.
                        dialog.cancel();
                    }
                }).setIcon(R.mipmap.icon).show();
    }

    private void createInterstitialAd() {
        InterstitialAd.load(this, getString(R.string.ad_unit_id), mAdRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;

                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        mInterstitialAd = null;
                        // This activity is not finished here, so it stays below MainActivity and
                        // is shown again when MainActivity finishes; the new load prepares an ad
                        // for the next tap.
                        startActivity(intent);
                        createInterstitialAd();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Cleared as soon as the ad appears, so a second tap on start cannot show
                        // the same ad object again.
                        mInterstitialAd = null;

                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        mInterstitialAd = null;
                        // Still opens MainActivity, so a failed show does not block the start
                        // button; no new load is started on this path.
                        startActivity(intent);
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                mInterstitialAd = null;
                // A failed interstitial load retries at once and also requests a new banner.
                createInterstitialAd();
                mAdView.loadAd(new AdRequest.Builder().build());
            }
        });
    }

}
