/*
 * Tests WallpaperActivity, the gallery screen, against Robolectric shadows and the in-process
 * FirebaseDatabase. It covers the preview and setting, downloading and sharing a wallpaper, as
 * well as loading the configuration and showing the interstitial. setUp runs AsyncTask work at
 * once and clears the configuration path. launch idles the main looper after setup, so posted
 * callbacks such as the single-value read have run before a test looks at the preferences. remote
 * and launch are package-visible, and ResultScreensTest uses them. Results are checked through the
 * preferences, the started intents, the WallpaperManager and ContentResolver shadows, and files on
 * the shadow external storage.
 */
package com.EvveTo.Ballon.Bubble.Wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.Gallery;
import android.widget.ImageView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.io.File;
import java.io.InputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class WallpaperActivityTest {
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    @Before
    public void setUp() {
        // Saving and copying then finish inside the click that starts them.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // FirebaseDatabase keeps one static map, so a value stored by one test would otherwise
        // reach the next.
        remote().setValue(null);
    }

    static WallpaperActivity launch() {
        WallpaperActivity activity = Robolectric.buildActivity(WallpaperActivity.class).setup().get();
        // Delivers callbacks posted during setup, including the database read.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static DatabaseReference remote() {
        // The path is "VC" followed by the app's vibe string resource.
        return FirebaseDatabase.getInstance()
                .getReference("VC" + RuntimeEnvironment.getApplication().getString(R.string.vibe));
    }

    /**
     * Reads the configuration path once. The listener is posted to the main looper, so value[0] is
     * filled only after the idle below, and it stays null when the path holds nothing.
     */
    private static AppState stored() {
        AppState[] value = new AppState[1];
        remote().addListenerForSingleValueEvent(new ValueEventListener() {
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue(AppState.class);
            }

            public void onCancelled(DatabaseError error) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return value[0];
    }

    private static void assertOpensResultWith(WallpaperActivity activity, String message) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(fishes.class.getName(), next.getComponent().getClassName());
        // The result message is checked through the "forty" preference, not the intent.
        assertEquals(message, activity.prefs.getString("forty", null));
    }

    @Test
    public void selectingAWallpaperShowsItInThePreview() {
        WallpaperActivity activity = launch();
        Gallery gallery = activity.findViewById(R.id.cured);
        // Index 1 is wallpaper2, while the first item is wallpaper1 as the download file name
        // shows.
        gallery.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        ImageView preview = activity.findViewById(R.id.enhancing);
        assertTrue(((BitmapDrawable) preview.getDrawable()).getBitmap()
                .sameAs(BitmapFactory.decodeResource(activity.getResources(), R.drawable.wallpaper2)));
    }

    @Test
    public void setMakesItTheSystemWallpaperAndOpensTheResult() {
        WallpaperActivity activity = launch();
        activity.findViewById(R.id.doctor).performClick();
        // Setting the wallpaper stores a bitmap for the system (home) screen.
        assertTrue(shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
        assertOpensResultWith(activity, "Your wallpaper is set successfully.");
    }

    @Test
    public void downloadAsksForStorageThenSavesTheWallpaperOnce() throws Exception {
        WallpaperActivity activity = launch();
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "wallpaper_wallpaper1.jpg");
        activity.findViewById(R.id.plague).performClick();
        // Without the permission, the first click only asks for WRITE and writes nothing.
        assertEquals(WRITE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(file.exists());
        // Takes the intent left by the first click, so the next check sees the one from the
        // granted download.
        shadowOf(activity).getNextStartedActivity();

        shadowOf(activity.getApplication()).grantPermissions(WRITE);
        // The grant is delivered under request code 101, after the shadow also grants WRITE, as
        // the system would do both.
        activity.onRequestPermissionsResult(101, new String[] {WRITE}, new int[] {PackageManager.PERMISSION_GRANTED});
        String message = "Your wallpaper is downloaded as Download/wallpaper_wallpaper1.jpg";
        assertOpensResultWith(activity, message);
        // A second click reports the same path instead of creating another file. The length check
        // shows the raw resource was copied byte for byte.
        activity.findViewById(R.id.plague).performClick();
        assertOpensResultWith(activity, message);
        try (InputStream in = activity.getResources().openRawResource(R.drawable.wallpaper1)) {
            assertEquals(in.readAllBytes().length, file.length());
        }
        // The second insert recorded by the resolver carries the file's absolute path under _data.
        assertEquals(file.getAbsolutePath(), shadowOf(activity.getContentResolver())
                .getInsertStatements().get(1).getContentValues().getAsString("_data"));
    }

    @Test
    public void downloadThatCannotBeWrittenIsNotReportedOrCounted() {
        WallpaperActivity activity = launch();
        shadowOf(activity.getApplication()).grantPermissions(WRITE);
        // A folder standing at the file's path makes the copy fail, as a full or read-only disk does.
        assertTrue(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "wallpaper_wallpaper1.jpg").mkdirs());
        activity.findViewById(R.id.plague).performClick();
        // A failed copy starts no result screen and leaves "targus" at 0.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(0L, activity.prefs.getLong("targus", 0L));
    }

    @Test
    public void shareSendsThePictureThroughTheFileProvider() {
        WallpaperActivity activity = launch();
        shadowOf(activity.getApplication()).grantPermissions(WRITE);
        // Share writes images/image.png into the cache and sends it through a content URI whose
        // authority is the package name.
        activity.findViewById(R.id.coup).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        assertEquals(Uri.parse("content://com.EvveTo.Ballon.Bubble.Wallpaper/images/image.png"),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(new File(activity.getCacheDir(), "images/image.png").length() > 0);
    }

    @Test
    public void firstLaunchPublishesTheResourceDefaults() {
        SharedPreferences prefs = launch().prefs;
        // With no stored configuration, the resource defaults fill the preferences and are also
        // written back to the database, with derivative 100.
        assertEquals("admob", prefs.getString("savior", null));
        assertEquals(3, prefs.getLong("tory", 0));
        assertEquals("1000,1000", prefs.getString("reported", null));
        AppState published = stored();
        assertEquals("admob", published.provider);
        assertEquals(100, published.derivative);
        assertEquals("1000,1000", published.figures);
    }

    @Test
    public void storedConfigurationReplacesTheDefaults() {
        AppState config = new AppState();
        config.provider = "facebook";
        config.adId = "remote-unit";
        config.derivative = 100;
        config.toryCount = 7;
        config.timeout = 9;
        config.placeboCount = 4;
        config.hatsCount = 2;
        config.adType = "RATE";
        config.publisherType = "publisher";
        config.developerId = "remote-developer";
        config.figures = "5,6";
        // Each stored field is read back through Gson by name and copied into its own preference
        // key.
        remote().setValue(config);
        SharedPreferences prefs = launch().prefs;
        assertEquals("facebook", prefs.getString("savior", null));
        assertEquals("remote-unit", prefs.getString("angola", null));
        assertEquals(7, prefs.getLong("tory", 0));
        assertEquals(9, prefs.getLong("timeout", 0));
        assertEquals(4, prefs.getLong("placebo", 0));
        assertEquals(2, prefs.getLong("hats", 0));
        assertEquals("RATE", prefs.getString("treaty", null));
        assertEquals("publisher", prefs.getString("francaise", null));
        assertEquals("remote-developer", prefs.getString("neil", null));
        assertEquals("5,6", prefs.getString("reported", null));

        // Every draw (1 to 100) is above 0, so this launch clears "tory" and "placebo".
        config.derivative = 0;
        remote().setValue(config);
        launch();
        // The prefs object from the first launch still sees the second launch's writes, because
        // both use the same preferences.
        assertEquals(0, prefs.getLong("derivative", -1));
        assertEquals(0, prefs.getLong("tory", -1));
        assertEquals(0, prefs.getLong("placebo", -1));
        // "corvanek" stands at 2 after the two launches against the stored configuration.
        assertEquals(2, prefs.getLong("corvanek", 0));
    }

    @Test
    public void galleryShowsTheAdThroughTheWaitingScreenOncePerResume() {
        WallpaperActivity activity = launch();
        assertTrue(AdManager.isAdLoaded());
        Gallery gallery = activity.findViewById(R.id.cured);
        // Ten getView calls are enough for the gallery to request the ad. It starts prepared once,
        // with request code 789 and 1000 ms, counts 1 under "start", and starts nothing more.
        for (int i = 0; i < 10; i++) {
            gallery.getAdapter().getView(0, null, gallery);
        }
        ShadowActivity.IntentForResult wait = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(prepared.class.getName(), wait.intent.getComponent().getClassName());
        assertEquals(789, wait.requestCode);
        assertEquals(1000, wait.intent.getLongExtra("powerbook", 0));
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(1, activity.prefs.getLong("start", 0));

        // A RESULT_OK result through onActivityResult makes the ad be used, clearing the loaded
        // flag.
        shadowOf(activity).receiveResult(wait.intent, Activity.RESULT_OK, new Intent());
        assertFalse(AdManager.isAdLoaded());
    }

    @Test
    public void aRecordedRatingKeepsTheGalleryAdAway() {
        WallpaperActivity activity = launch();
        // With "stag" set to 1 after launch, the same ten getView calls start no ad.
        activity.prefs.edit().putLong("stag", 1).commit();
        Gallery gallery = activity.findViewById(R.id.cured);
        for (int i = 0; i < 10; i++) {
            gallery.getAdapter().getView(0, null, gallery);
        }
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }
}
