/*
 * Robolectric tests that drive MainActivity through its views: switching pages by tab click or by
 * the pager, playing and pausing the mantra, and leaving with back. Each test gets a freshly
 * set-up activity from open(), with the media player shadow told that every source lasts 3000 ms.
 * The tests read the private fields mp and mInterstitialAd by reflection through field(), which
 * SplashActivityTest also uses. After clicks the main looper is idled, so posted work such as the
 * ad library's load and dismissal runs before the assertions.
 */
package com.priravo.navgrahastotra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.Character.UnicodeScript;
import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private ViewPager pager;

    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(owner);
    }

    @Before
    public void open() {
        // Robolectric's MediaPlayer needs the media's length.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        // setup() runs create, start, resume and visible, so the activity is fully shown before
        // each test.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        pager = main.findViewById(R.id.fragment_container);
    }

    private void click(int id) {
        main.findViewById(id).performClick();
        // Idling runs everything posted to the main thread, so the click's delayed effects are
        // visible to the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean shown(int id) {
        return main.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Only the selected tab is large and dark; tab5 is one size smaller. */
    private void assertPage(int selected, String title) {
        int[] tabs = {R.id.tab1_id, R.id.tab2_id, R.id.tab3_id, R.id.tab4_id, R.id.tab5_id};
        for (int i = 0; i < 5; i++) {
            TextView tab = main.findViewById(tabs[i]);
            // For example, tab index 4 expects 22 - 1 = 21 when selected and 19 - 1 = 18
            // otherwise, while the other tabs expect 22 or 19.
            assertEquals((i == selected ? 22 : 19) - (i == 4 ? 1 : 0), tab.getTextSize(), 0.01);
            assertEquals(main.getColor(i == selected ? R.color.colorDark : R.color.colorLight), tab.getCurrentTextColor());
        }
        assertEquals(title, ((TextView) main.findViewById(R.id.toolbar_title)).getText().toString());
    }

    @Test
    public void eachPageShowsNineVersesInItsScript() {
        UnicodeScript[] scripts = {UnicodeScript.DEVANAGARI, UnicodeScript.GUJARATI, UnicodeScript.BENGALI,
                UnicodeScript.TELUGU, UnicodeScript.MALAYALAM};
        assertEquals(5, pager.getAdapter().getCount());
        for (int page = 0; page < 5; page++) {
            pager.setCurrentItem(page);
            shadowOf(Looper.getMainLooper()).idle();
            String text = null;
            for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
                // FragmentPagerAdapter marks only the current page's fragment as menu-visible, so
                // this picks the page just selected among the neighbouring fragments kept alive.
                if (fragment.isMenuVisible()) {
                    text = ((TextView) ((ViewGroup) fragment.getView()).getChildAt(0)).getText().toString();
                }
            }
            // Verses are separated by blank lines, so nine verses give nine parts. A trailing
            // blank line still gives nine, because split drops trailing empty strings.
            assertEquals(9, text.split("\n\n").length);
            for (int c : text.codePoints().toArray()) {
                UnicodeScript script = UnicodeScript.of(c);
                // COMMON covers characters shared across scripts, such as spaces and newlines, so
                // only the other characters must match the page's script.
                assertTrue("page " + page, script == scripts[page] || script == UnicodeScript.COMMON);
            }
        }
    }

    @Test
    public void pageChangesRestyleTabsTitleAndPlayer() {
        assertPage(0, main.getString(R.string.app_name));
        // Playing first lets the test check that leaving page 0 hides both buttons and that
        // returning shows pause, not play.
        click(R.id.play_btn);
        click(R.id.tab3_id);
        assertEquals(2, pager.getCurrentItem());
        assertPage(2, "\u09a8\u09ac\u0997\u09cd\u09b0\u09b9 \u09b8\u09cd\u09a4\u09cb\u09a4\u09cd\u09b0");
        assertFalse(shown(R.id.play_btn) || shown(R.id.pause_btn));

        pager.setCurrentItem(4); // as a swipe does
        assertPage(4, "\u0d28\u0d35\u0d17\u0d4d\u0d30\u0d39 \u0d38\u0d4d\u0d31\u0d4a\u0d1f\u0d4d\u0d30");

        click(R.id.tab1_id);
        assertPage(0, "\u0928\u0935\u0917\u094d\u0930\u0939 \u0938\u094d\u0924\u094b\u0924\u094d\u0930");
        assertTrue(shown(R.id.pause_btn) && !shown(R.id.play_btn));
    }

    @Test
    public void playPausesAndComesBackAtTheEnd() throws Exception {
        // The player is read once, so the assertions below rely on the activity keeping this same
        // instance through play, pause and completion.
        MediaPlayer mp = field(main, "mp");
        click(R.id.pause_btn);
        assertTrue(shown(R.id.play_btn) && !shown(R.id.pause_btn));

        click(R.id.play_btn);
        assertTrue(mp.isPlaying());
        assertTrue(shown(R.id.pause_btn) && !shown(R.id.play_btn));

        click(R.id.pause_btn);
        assertFalse(mp.isPlaying());
        assertTrue(shown(R.id.play_btn) && !shown(R.id.pause_btn));

        click(R.id.play_btn);
        // Four seconds outlasts the 3000 ms length set in open(), so playback completes and the
        // buttons go back to play.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(mp.isPlaying());
        assertTrue(shown(R.id.play_btn) && !shown(R.id.pause_btn));

        controller.pause().stop().destroy();
        // END is the player's state after release(), so destroying the activity must release it.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(mp).getState());
    }

    @Test
    public void backShowsLoadedAdStopsMantraAndCloses() throws Exception {
        // click() idles the looper, which also delivers the ad load. Playing first makes the
        // STOPPED check below meaningful.
        click(R.id.play_btn);
        assertNotNull(field(main, "mInterstitialAd"));
        main.onBackPressed();
        // The activity drops its reference to the ad as soon as the ad is shown.
        assertNull(field(main, "mInterstitialAd"));
        assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf((MediaPlayer) field(main, "mp")).getState());
        assertFalse(main.isFinishing()); // until the ad is closed
        // Idling delivers the dismissal posted by show(), after which the activity shows play and
        // finishes.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(R.id.play_btn) && main.isFinishing());
    }
}
