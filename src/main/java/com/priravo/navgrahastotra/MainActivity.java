/*
 * Hosts a five-page ViewPager whose pages are chosen by five tab TextViews or by swiping. It plays
 * one bundled audio clip through play and pause buttons, and preloads an interstitial ad that is
 * shown when the user presses back. onCreate builds the ad request, starts the ad load, binds the
 * views and wires the listeners. Each page selection goes through onChangeTab, which restyles the
 * tabs, sets the toolbar title and shows the play controls only on page 0. The MediaPlayer mp is
 * shared by the buttons, the back handler and onChangeTab until onDestroy releases it.
 */
package com.priravo.navgrahastotra;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.priravo.navgrahastotra.Adapter.ViewPagerAdapter;

public class MainActivity extends AppCompatActivity {

    /**
     * The click listeners map tab1 to tab5 onto pager positions 0 to 4, and onChangeTab enlarges
     * and darkens the tab matching the current page.
     */
    TextView tab1, tab2, tab3, tab4, tab5;
    TextView mToolbarTitle;
    ViewPager pager;
    ViewPagerAdapter viewPagerAdapter;

    /**
     * On page 0 exactly one of these is visible, matching whether mp is playing; on pages 1 to 4
     * both are hidden.
     */
    Button mPlay,mPause;
    private MediaPlayer mp;

    Context context;
    // Ads
    AdRequest mAdRequest;
    /**
     * Null whenever no ad is ready: set by the load callback, and cleared again when the ad is
     * shown, fails to show or is dismissed.
     */
    private InterstitialAd mInterstitialAd;



    @Override
    public void onBackPressed() {
        // With an ad ready, back shows it instead of leaving. Leaving happens later when the ad
        // callbacks call onBackPressed again, which by then finds this field null. Trace: press
        // back, ad shows, onAdShowed clears the field, user closes it, onBackPressed runs the else
        // branch, and the activity finishes.
        if (mInterstitialAd != null) {
            mInterstitialAd.show(MainActivity.this);
        } else {
            super.onBackPressed();
            finish();
        }
        // Runs after either branch, so playback stops and the play button returns even when the ad
        // is shown instead of leaving.
        if (mp.isPlaying()) {
            mp.stop();
            mPlay.setVisibility(View.VISIBLE);
            mPause.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the player made in onCreate; mp is never recreated, so this ends its use.
        mp.release();
    }






    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

       // Ads Integration
        mAdRequest = new AdRequest.Builder().build();
        // Must come after mAdRequest is assigned, because the load reads that field.
        createInterstitialAd();


        // Initialize views
        tab1 = findViewById(R.id.tab1_id);
        tab2 = findViewById(R.id.tab2_id);
        tab3 = findViewById(R.id.tab3_id);
        tab4 = findViewById(R.id.tab4_id);
        tab5 = findViewById(R.id.tab5_id);
        mToolbarTitle = findViewById(R.id.toolbar_title);
        pager = findViewById(R.id.fragment_container);
        // The tab listeners address positions 0 to 4, so the adapter is expected to supply at
        // least five pages.
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(viewPagerAdapter);


        mPlay=findViewById(R.id.play_btn);
        mPause=findViewById(R.id.pause_btn);
        // MediaPlayer.create returns an already prepared player, which is why the play button can
        // call start without a prepare step.
        mp= MediaPlayer.create(MainActivity.this, R.raw.mantra);

        mPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // After a pause this resumes from the paused position; after the clip has
                // completed it starts again from the beginning.
                mp.start();
                mPlay.setVisibility(View.GONE);
                mPause.setVisibility(View.VISIBLE);
                // Set again on every play tap, replacing the previous listener, so one listener
                // restores the play button when the clip ends.
                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    public void onCompletion(MediaPlayer mp) {
                        mPlay.setVisibility(View.VISIBLE);
                        mPause.setVisibility(View.GONE);
                    }
                });


            }
        });

        mPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Guarded so a tap after the clip has already ended or stopped only leaves the
                // buttons as they are.
                if(mp.isPlaying()){
                    mp.pause();
                    mPlay.setVisibility(View.VISIBLE);
                    mPause.setVisibility(View.GONE);}

            }
        });


        // Set on tab click listener
        tab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only moves the pager; the restyling for the new page happens in onPageSelected
                // below, which handles tab taps and swipes alike.
                pager.setCurrentItem(0);
            }
        });
        tab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pager.setCurrentItem(1);
            }
        });
        tab3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pager.setCurrentItem(2);
            }
        });
        tab4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pager.setCurrentItem(3);
            }
        });
        tab5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pager.setCurrentItem(4);
            }
        });

        // Set on page change listener
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                // Swipes and tab taps both arrive here, so all page-dependent UI is kept in
                // onChangeTab.
                onChangeTab(position);
            }
        });
    }

    /**
     * The five ifs are independent; a position outside 0 to 4 changes nothing. The selected tab
     * gets size 22 (tab5 uses 21) and colorDark, and the others get 19 (tab5 uses 18) and
     * colorLight. For example, selecting position 2 makes tab3 size 22 and dark while tab5 becomes
     * 18 and light.
     */
    private void onChangeTab(int pos) {
        if (pos == 0) {


            // Reads the live player state, so swiping back to page 0 while the clip plays shows
            // the pause button rather than play.
            if (mp.isPlaying()) {
                mPlay.setVisibility(View.GONE);
                mPause.setVisibility(View.VISIBLE);

            } else {
                mPlay.setVisibility(View.VISIBLE);
                mPause.setVisibility(View.GONE);
            }
            // Page 0 sets no gravity, so once any other page has set CENTER_HORIZONTAL, the title
            // keeps that gravity here too.
            mToolbarTitle.setText("\u0928\u0935\u0917\u094d\u0930\u0939 \u0938\u094d\u0924\u094b\u0924\u094d\u0930");
            tab1.setTextSize(22);
            tab1.setTextColor(getResources().getColor(R.color.colorDark));
            tab2.setTextSize(19);
            tab2.setTextColor(getResources().getColor(R.color.colorLight));
            tab3.setTextSize(19);
            tab3.setTextColor(getResources().getColor(R.color.colorLight));
            tab4.setTextSize(19);
            tab4.setTextColor(getResources().getColor(R.color.colorLight));
            tab5.setTextSize(18);
            tab5.setTextColor(getResources().getColor(R.color.colorLight));


        }
        if (pos == 1) {
            // Only the controls are hidden; mp keeps playing on this page, and returning to page 0
            // shows pause again.
            mPlay.setVisibility(View.GONE);
            mPause.setVisibility(View.GONE);


            mToolbarTitle.setText("\u0aa8\u0ab5\u0a97\u0acd\u0ab0\u0ab9 \u0ab8\u0acd\u0aa4\u0acb\u0aa4\u0acd\u0ab0\u0aae");
            mToolbarTitle.setGravity(Gravity.CENTER_HORIZONTAL);
            tab1.setTextSize(19);
            tab1.setTextColor(getResources().getColor(R.color.colorLight));
            tab2.setTextSize(22);
            tab2.setTextColor(getResources().getColor(R.color.colorDark));
            tab3.setTextSize(19);
            tab3.setTextColor(getResources().getColor(R.color.colorLight));
            tab4.setTextSize(19);
            tab4.setTextColor(getResources().getColor(R.color.colorLight));
            tab5.setTextSize(18);
            tab5.setTextColor(getResources().getColor(R.color.colorLight));

        }

        if (pos == 2) {
            mPlay.setVisibility(View.GONE);
            mPause.setVisibility(View.GONE);


            mToolbarTitle.setText("\u09a8\u09ac\u0997\u09cd\u09b0\u09b9 \u09b8\u09cd\u09a4\u09cb\u09a4\u09cd\u09b0");
            mToolbarTitle.setGravity(Gravity.CENTER_HORIZONTAL);
            tab1.setTextSize(19);
            tab1.setTextColor(getResources().getColor(R.color.colorLight));
            tab2.setTextSize(19);
            tab2.setTextColor(getResources().getColor(R.color.colorLight));
            tab3.setTextSize(22);
            tab3.setTextColor(getResources().getColor(R.color.colorDark));
            tab4.setTextSize(19);
            tab4.setTextColor(getResources().getColor(R.color.colorLight));
            tab5.setTextSize(18);
            tab5.setTextColor(getResources().getColor(R.color.colorLight));
        }
        if (pos == 3) {
            mPlay.setVisibility(View.GONE);
            mPause.setVisibility(View.GONE);
            mToolbarTitle.setText("\u0c28\u0c35\u0c17\u0c4d\u0c30\u0c39 \u0c15\u0c40\u0c30\u0c4d\u0c24\u0c28");
            mToolbarTitle.setGravity(Gravity.CENTER_HORIZONTAL);
            tab1.setTextSize(19);
            tab1.setTextColor(getResources().getColor(R.color.colorLight));
            tab2.setTextSize(19);
            tab2.setTextColor(getResources().getColor(R.color.colorLight));
            tab3.setTextSize(19);
            tab3.setTextColor(getResources().getColor(R.color.colorLight));
            tab4.setTextSize(22);
            tab4.setTextColor(getResources().getColor(R.color.colorDark));
            tab5.setTextSize(18);
            tab5.setTextColor(getResources().getColor(R.color.colorLight));
        }
        if (pos == 4) {
            mPlay.setVisibility(View.GONE);
            mPause.setVisibility(View.GONE);
            mToolbarTitle.setText("\u0d28\u0d35\u0d17\u0d4d\u0d30\u0d39 \u0d38\u0d4d\u0d31\u0d4a\u0d1f\u0d4d\u0d30");
            mToolbarTitle.setGravity(Gravity.CENTER_HORIZONTAL);
            tab1.setTextSize(19);
            tab1.setTextColor(getResources().getColor(R.color.colorLight));
            tab2.setTextSize(19);
            tab2.setTextColor(getResources().getColor(R.color.colorLight));
            tab3.setTextSize(19);
            tab3.setTextColor(getResources().getColor(R.color.colorLight));
            tab4.setTextSize(19);
            tab4.setTextColor(getResources().getColor(R.color.colorLight));
            // The fifth tab uses a scale one step smaller than the others: 21 when selected and 18
            // otherwise.
            tab5.setTextSize(21);
            tab5.setTextColor(getResources().getColor(R.color.colorDark));
        }

    }


    /**
     * The load is asynchronous, using the ad unit id from resources and the shared mAdRequest.
     * Until onAdLoaded runs, mInterstitialAd stays null and back press takes the normal exit path.
     */
    private void createInterstitialAd() {
        InterstitialAd.load(this, getString(R.string.ad_unit_id), mAdRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;

                // Attached before the ad can be shown, so closing or failing to show the ad can
                // still carry out the pending back press.
                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // The field is already null from onAdShowed, so the following
                        // onBackPressed takes the non-ad branch and finishes the activity; a new
                        // load then starts.
                        mInterstitialAd = null;
                        onBackPressed();
                        createInterstitialAd();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Cleared once shown, so the same ad object is not shown again.
                        mInterstitialAd = null;

                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        // A failed show also falls through to normal back handling, so the back
                        // press is not lost.
                        mInterstitialAd = null;
                        onBackPressed();
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // Starts a new load right away so a later back press can still find an ad.
                mInterstitialAd = null;
                createInterstitialAd();
            }
        });
    }




}
