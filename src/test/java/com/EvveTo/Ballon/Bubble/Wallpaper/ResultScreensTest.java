/*
 * Drives the fishes screen that WallpaperActivity opens after a wallpaper is set, under each
 * preference setup that changes its layout and buttons. afterSet launches the gallery through
 * WallpaperActivityTest and clicks doctor. It then lets the caller edit the gallery's preferences
 * and commits them before fishes is built from the intent the gallery started, so fishes sees the
 * edited values when it is set up. Tests click daewoo, payouts and chalet and check which activity
 * starts, which counters are stored and whether the screen finishes. The last test follows the
 * rate button into drink and checks its list, share menu and closing entry.
 */
package com.EvveTo.Ballon.Bubble.Wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ResultScreensTest {
    /**
     * Web store prefix for the entries that drink lists.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=";

    /** Sets a wallpaper in the gallery, changes the preferences, then opens the result screen it asked for. */
    private static ActivityController<fishes> afterSet(Consumer<SharedPreferences.Editor> change) {
        // Clears the configuration path, so the gallery starts from the resource defaults every
        // time.
        WallpaperActivityTest.remote().setValue(null);
        WallpaperActivity gallery = WallpaperActivityTest.launch();
        gallery.findViewById(R.id.doctor).performClick();
        SharedPreferences.Editor editor = gallery.prefs.edit();
        change.accept(editor);
        // commit writes synchronously, so the values are in place before fishes is built on the
        // next line.
        editor.commit();
        return Robolectric.buildActivity(fishes.class, shadowOf(gallery).getNextStartedActivity()).setup();
    }

    private static int starOf(fishes screen) {
        ImageView star = screen.findViewById(R.id.rate_5star_img);
        // Returns the drawable resource the star image was created from. In these tests it is
        // robust in rate mode and ching once "stag" is 1.
        return shadowOf(star.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void rateModeShowsTheMessageAndRatesInThePlayStore() {
        // With no change, the defaults put the screen in rate mode.
        fishes screen = afterSet(editor -> { }).get();
        assertEquals("Your wallpaper is set successfully.",
                ((TextView) screen.findViewById(R.id.chinnadurai)).getText().toString());
        assertEquals(R.drawable.robust, starOf(screen));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.payouts).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.chalet).getVisibility());

        // Registers an activity that handles market: VIEW intents, so the rate click resolves to
        // it and the test can check the component and URI.
        IntentFilter market = new IntentFilter(Intent.ACTION_VIEW);
        market.addDataScheme("market");
        ComponentName store = new ComponentName("com.android.vending", "com.android.vending.Details");
        shadowOf(screen.getPackageManager()).addActivityIfNotPresent(store);
        shadowOf(screen.getPackageManager()).addIntentFilterForActivity(store, market);
        screen.findViewById(R.id.daewoo).performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(store, opened.getComponent());
        assertEquals(Uri.parse("market://details?id=" + screen.getPackageName()), opened.getData());
        // Rating stores 1 under "stag" and closes the screen. With "stag" at 1, the next test
        // shows the screen outside rate mode.
        assertEquals(1, screen.prefs.getLong("stag", 0));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void rateOnlyModeCentresRateAndOffersClose() {
        // "treaty" set to RATE with "tory" 0 gives the rate-only layout: payouts hidden, chalet
        // shown, and daewoo centred instead of aligned right.
        fishes screen = afterSet(editor -> editor.putString("treaty", "RATE").putLong("tory", 0)).get();
        assertEquals(View.GONE, screen.findViewById(R.id.payouts).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.chalet).getVisibility());
        int[] rules = ((RelativeLayout.LayoutParams) screen.findViewById(R.id.daewoo).getLayoutParams()).getRules();
        // getRules holds 0 for an unset rule and RelativeLayout.TRUE for a set one.
        assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_RIGHT]);
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_IN_PARENT]);
        // Showing this layout counts once under "season".
        assertEquals(1, screen.prefs.getLong("season", 0));

        screen.findViewById(R.id.chalet).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void outsideRateModeRateOpensTheDeveloperPageOrMoreApps() {
        // With "stag" 1 and "francaise" set to "publisher", daewoo opens the developer page, with
        // the space in the id encoded as '+'.
        fishes screen = afterSet(editor -> editor.putLong("stag", 1).putString("francaise", "publisher")).get();
        assertEquals(R.drawable.ching, starOf(screen));
        screen.findViewById(R.id.daewoo).performClick();
        assertEquals("https://play.google.com/store/apps/developer?id=Example+Developer",
                shadowOf(screen).getNextStartedActivity().getDataString());
        assertTrue(screen.isFinishing());

        // Without "francaise", the same click opens drink instead.
        screen = afterSet(editor -> editor.putLong("stag", 1)).get();
        screen.findViewById(R.id.daewoo).performClick();
        assertEquals(drink.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void nextShowsTheAdThroughTheWaitingScreenThenCloses() {
        fishes screen = afterSet(editor -> { }).get();
        // The gallery has already loaded an interstitial, so payouts has an ad to show.
        assertTrue(AdManager.isAdLoaded());
        screen.findViewById(R.id.payouts).performClick();
        ShadowActivity.IntentForResult wait = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(prepared.class.getName(), wait.intent.getComponent().getClassName());
        // The first payouts click starts prepared with a 1000 ms delay and counts once under
        // "lion" and "motto", while the screen stays open. The second click finishes it.
        assertEquals(1000, wait.intent.getLongExtra("powerbook", 0));
        assertEquals(1, screen.prefs.getLong("lion", 0));
        assertEquals(1, screen.prefs.getLong("motto", 0));
        assertFalse(screen.isFinishing());

        screen.findViewById(R.id.payouts).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void resultScreenClosesWhenTheUserComesBack() {
        ActivityController<fishes> controller = afterSet(editor -> { });
        // Pausing and then resuming, as happens when the user comes back to it, is enough to
        // finish the screen.
        controller.pause().resume();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void moreAppsListsOpensAndSharesTheStoreEntries() {
        fishes screen = afterSet(editor -> editor.putLong("stag", 1)).get();
        screen.findViewById(R.id.daewoo).performClick();
        drink more = Robolectric.buildActivity(drink.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        // The list runs from "More app 1" in combustion to "More app 8" in violent.
        assertEquals("More app 1", ((TextView) more.findViewById(R.id.combustion)).getText().toString());
        assertEquals("More app 8", ((TextView) more.findViewById(R.id.violent)).getText().toString());

        // wrap opens the web store page of the eighth app by its package name.
        more.findViewById(R.id.wrap).performClick();
        assertEquals(STORE + "com.example.moreapp8", shadowOf(more).getNextStartedActivity().getDataString());

        // The share menu item sends plain text with an http store link to this app, not https.
        assertTrue(shadowOf(more).clickMenuItem(R.id.action_share));
        Intent share = shadowOf(more).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("http://play.google.com/store/apps/details?id=" + more.getPackageName(),
                share.getStringExtra(Intent.EXTRA_TEXT));

        ViewGroup list = more.findViewById(R.id.mainLL);
        // The last child of mainLL closes the list.
        list.getChildAt(list.getChildCount() - 1).performClick();
        assertTrue(more.isFinishing());
    }
}
