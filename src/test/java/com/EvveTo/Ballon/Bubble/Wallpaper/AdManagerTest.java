/*
 * Checks AdManager's interstitial flow for the AdMob and Facebook providers: loading, showing at
 * once or after a wait screen, counting clicks per day and releasing the ad. Each test starts from
 * a new Activity and a call to AdManager.resetAdAttempts(). Both InterstitialAd classes mark
 * themselves loaded and call their listener inside the load call, so isAdLoaded can be asserted
 * right after loadInterstitial without idling the looper. Click counts are read both through
 * AdManager and straight from the "kane" preferences, and the two must agree.
 */
package com.EvveTo.Ballon.Bubble.Wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // AdManager holds its ads in static fields (listenerOf reads them), so its state outlives
        // a test unless it is reset here.
        AdManager.resetAdAttempts();
    }

    private long todaysClicks() {
        // The key is "specials" plus today's date as eight digits, year first, in the default time
        // zone. getAdClicksToday must match the stored long, which defaults to 0 when no click was
        // recorded today.
        String key = "specials" + new SimpleDateFormat("yyyyMMdd").format(new Date());
        assertEquals(activity.getSharedPreferences("kane", 0).getLong(key, 0), AdManager.getAdClicksToday(activity));
        return AdManager.getAdClicksToday(activity);
    }

    private static <T> T listenerOf(String adField) {
        // Reads the static ad object named adField from AdManager, then that object's private
        // listener, so a test can fire SDK events by hand. The generic return lets the caller take
        // it as AdListener or InterstitialAdListener.
        return ReflectionHelpers.getField(ReflectionHelpers.getStaticField(AdManager.class, adField), "listener");
    }

    @Test
    public void admobLoadsShowsAtOnceAndCountsLeavingTheApp() {
        AdManager.setAdProvider("AdMob");
        assertFalse(AdManager.isAdLoaded());
        AdManager.loadInterstitial("unit", activity);
        assertTrue(AdManager.isAdLoaded());
        // A delay of 0 shows the ad at once, and show() clears the loaded flag, so isAdLoaded
        // turns false.
        AdManager.launchDelay(0);
        assertFalse(AdManager.isAdLoaded());

        assertEquals(0, todaysClicks());
        AdListener listener = listenerOf("mInterstitialAd");
        // Each onAdLeftApplication adds one click, so two calls give a count of 2.
        listener.onAdLeftApplication();
        listener.onAdLeftApplication();
        assertEquals(2, todaysClicks());
    }

    @Test
    public void facebookLoadsCountsClicksAndIsReleased() {
        AdManager.setAdProvider("Facebook");
        assertFalse(AdManager.isAdLoaded());
        AdManager.loadInterstitial("placement", activity);
        assertTrue(AdManager.isAdLoaded());

        InterstitialAdListener listener = listenerOf("facebookAd");
        // Passing null is enough here because the test has no Ad object. One click gives a count
        // of 1.
        listener.onAdClicked(null);
        assertEquals(1, todaysClicks());
        // destroy() clears the loaded flag without the ad being shown.
        AdManager.destroyAd();
        assertFalse(AdManager.isAdLoaded());
    }

    @Test
    public void delayedAdWaitsOnThePreparedScreenThenShows() {
        AdManager.setAdProvider("admob");
        AdManager.loadInterstitial("unit", activity);
        // A delay of 1500 does not show the ad directly. It starts prepared for a result with
        // request code 789 and the delay in the "powerbook" extra.
        AdManager.launchDelay(1500);
        ShadowActivity.IntentForResult wait = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(789, wait.requestCode);
        assertEquals(1500, wait.intent.getLongExtra("powerbook", 0));

        // The screen is built from the exact intent AdManager started, so it reads the same extra.
        ActivityController<prepared> controller = Robolectric.buildActivity(prepared.class, wait.intent).setup();
        prepared screen = controller.get();
        ViewGroup root = screen.findViewById(android.R.id.content);
        assertEquals("Please wait, ad is loading...",
                ((TextView) ((ViewGroup) root.getChildAt(0)).getChildAt(0)).getText().toString());
        // After 1400 ms the screen is still open. 100 ms more reaches the 1500 ms delay, and it
        // finishes with RESULT_OK.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertFalse(screen.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        // A canceled result leaves the ad loaded. Only the RESULT_OK result that the screen
        // produced makes AdManager use up the ad.
        AdManager.handleResult(789, Activity.RESULT_CANCELED, null);
        assertTrue(AdManager.isAdLoaded());
        AdManager.handleResult(789, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertFalse(AdManager.isAdLoaded());
    }
}
