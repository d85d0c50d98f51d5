/*
 * Robolectric tests for the launcher activity: its banner and start button, the start button's
 * path to MainActivity with and without an interstitial, and the exit prompt on back. launch()
 * builds the activity from the manifest's launcher intent, so the tests also check that manifest
 * entry. Ad state is read through MainActivityTest.field. Time is advanced on the main looper to
 * deliver the ad library's posted callbacks and to age a loaded ad past its one-hour expiry.
 */
package com.priravo.navgrahastotra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /** Starts the activity of the manifest's launcher entry, as the phone does. */
    private SplashActivity launch() {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // This fails if the launcher entry points at another activity, before any view is checked.
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    private String nextStarted(SplashActivity splash) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each call sees the
        // next start rather than the first one again.
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void launcherShowsBannerAndStartButton() {
        SplashActivity splash = launch();
        assertTrue(splash.findViewById(R.id.adView_start) instanceof AdView);
        assertTrue(splash.findViewById(R.id.start_btn).isShown());
    }

    @Test
    public void startShowsLoadedAdThenOpensMainAndDirectlyWhileNoneIsLoaded() throws Exception {
        SplashActivity splash = launch();
        // setup() idles the main looper, so the load posted during creation has already been
        // delivered.
        assertNotNull(MainActivityTest.field(splash, "mInterstitialAd"));
        splash.findViewById(R.id.start_btn).performClick();
        assertNull(MainActivityTest.field(splash, "mInterstitialAd"));
        // runOneTask runs only the queued dismissal and leaves later tasks undelivered, so the
        // next click finds no ad loaded.
        shadowOf(Looper.getMainLooper()).runOneTask(); // the ad is closed
        assertEquals(MainActivity.class.getName(), nextStarted(splash));

        // The next ad has not loaded yet: start opens MainActivity without one.
        splash.findViewById(R.id.start_btn).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(splash));

        // An expired ad fails to show: start opens MainActivity all the same.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(2));
        // idleFor first delivers the queued load and then moves the clock two hours on, past the
        // one-hour expiry, so show() reports a failure.
        splash.findViewById(R.id.start_btn).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(splash));
    }

    @Test
    public void backAsksBeforeExit() {
        SplashActivity splash = launch();
        splash.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The title view is looked up by appcompat's own id, because AlertDialog has no getter for
        // its title.
        TextView title = dialog.findViewById(androidx.appcompat.R.id.alertTitle);
        assertEquals(splash.getString(R.string.app_name), title.getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // The negative button only dismisses the dialog, and the activity keeps running.
        assertFalse(splash.isFinishing());

        splash.onBackPressed();
        // A new dialog is fetched, because the first one was dismissed.
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button finishes the activity.
        assertTrue(splash.isFinishing());
    }
}
