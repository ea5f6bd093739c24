/*
 * Shows bundled wallpapers as a horizontal gallery of thumbnails with a full-size preview of the
 * selected one, and lets the user set it as the wallpaper, save it to Downloads, or share it.
 * onCreate builds the resource-id lists from two string arrays and writes defaults from string
 * resources into SharedPreferences. It then may overwrite them with a configuration read once from
 * Firebase Realtime Database. Those preferences are the shared state that gates interstitial
 * loading (onCreate, the callback, onResume) and showing (showInterstitial, called from the
 * adapter's getView). Selecting an item starts a WallpaperLoader that decodes the full image off
 * the UI thread. Save and share wait for storage permission on API 23 and above, with
 * pendingAction carrying the choice into onRequestPermissionsResult.
 */
package com.EvveTo.Ballon.Bubble.Wallpaper;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Random;

/**
 * Acts as its own gallery selection listener and as the click listener for the three action
 * buttons.
 */
public class WallpaperActivity extends Activity implements AdapterView.OnItemSelectedListener, View.OnClickListener {

    /**
     * Thumbnail ids, in the order of the macedonia array; the adapter's item count comes from this
     * list.
     */
    private ArrayList<Integer> thumbIds;
    /**
     * Full-image ids, in the order of the cactus array; the loader, save and share all index it
     * with the gallery position. Unresolved names are skipped separately in each list, so
     * positions only line up when both arrays resolve fully.
     */
    private ArrayList<Integer> imageIds;
    private Gallery gallery;
    private ImageView preview;
    /**
     * Bitmap currently shown in the preview; the loader recycles it before putting a new one in
     * its place.
     */
    private Bitmap currentBitmap;
    /**
     * Decode task still in flight, or null; cleared by the task itself once its result is shown.
     */
    private WallpaperLoader loader;

    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    FirebaseDatabase database;
    /**
     * True from the moment an interstitial is launched until onResume; while set, showInterstitial
     * does nothing and new selections start no preview decode.
     */
    boolean pending;
    AppState config;

    boolean paused;
    /**
     * 1 for save, 2 for share, recorded before asking for permission so the grant callback knows
     * what to run. It starts at 0 and is not reset afterwards.
     */
    int pendingAction;
    /**
     * Set by saveWallpaper from the cactus entry at the saved position and read by
     * onWallpaperDownloaded to build its message.
     */
    String fileName;

    String label;
    long randomValue;
    /**
     * Counts adapter getView calls; reset to 0 each time it reaches the "timeout" preference.
     */
    int viewCount=0;

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        // Must run before the adapter is attached, because getCount reads thumbIds.
        initLists();

        setContentView(R.layout.arin);

        gallery = (Gallery) findViewById(R.id.cured);
        gallery.setAdapter(new ImageAdapter(this));
        gallery.setOnItemSelectedListener(this);
        // Selection is reported only when a fling stops, so passing items do not each start a
        // decode.
        gallery.setCallbackDuringFling(false);




        findViewById(R.id.doctor).setOnClickListener(this);
        findViewById(R.id.plague).setOnClickListener(this);
        findViewById(R.id.coup).setOnClickListener(this);

        preview = (ImageView) findViewById(R.id.enhancing);

        viewCount=0;
        // The same vibe string also names the Firebase path, as "VC" plus that string.
        prefs = getSharedPreferences(getString(R.string.vibe), Context.MODE_PRIVATE);

        // Local defaults come from string resources; numeric ones go through Long.parseLong, which
        // throws NumberFormatException on non-numeric text and ends onCreate there.
        config=new AppState();
        config.provider = getString(R.string.mission);
        config.adId = getString(R.string.rutva);
        config.derivative = Long.parseLong(getString(R.string.chipset));
        config.toryCount = Long.parseLong(getString(R.string.ilavenil));
        config.timeout = Long.parseLong(getString(R.string.coalition));
        config.placeboCount = Long.parseLong(getString(R.string.headlights));
        config.hatsCount = Long.parseLong(getString(R.string.trigun));
        config.adType = getString(R.string.freedom);
        config.publisherType = getString(R.string.feminism);
        config.developerId = getString(R.string.supporters);
        config.figures = getString(R.string.literature);



        // Resets the per-launch counters sunflower, lion, philips, targus and season to 0 and
        // copies the defaults in. "steadily" becomes one more than "corvanek", which only the
        // remote callback raises. Nothing is stored until apply below.
        editor = prefs.edit();
        editor.putLong("steadily", 1L+ prefs.getLong("corvanek", 0L));
        editor.putLong("sunflower",  0L);
        editor.putLong("lion", 0L);
        editor.putLong("philips", 0L);
        editor.putLong("targus", 0L);
        editor.putLong("season",0L);
        editor.putString("savior", config.provider);
        editor.putString("angola", config.adId);
        editor.putLong("derivative", config.derivative);
        editor.putLong("tory", config.toryCount);
        editor.putLong("timeout", config.timeout);
        editor.putLong("placebo", config.placeboCount);
        editor.putLong("hats", config.hatsCount);
        editor.putString("treaty", config.adType);
        editor.putString("francaise", config.publisherType);
        editor.putString("neil", config.developerId);
        editor.putString("reported", config.figures);

        AdManager.resetAdAttempts();

        // randomValue is drawn once per creation in the range 1 to 100 and reused in the remote
        // callback, so both gates agree. With derivative at 30, values 31 to 100 clear "tory", so it
        // survives in 30 of 100 launches.
        randomValue = new Random().nextInt(100) + 1;
        if (randomValue > config.derivative) {
            editor.putLong("tory", 0L);
        }
        editor.apply();



        // Loading needs fewer than 5 ad clicks today, a non-empty "angola" id, and "tory" or
        // "lion" non-zero. apply updates the in-memory preferences at once, so these reads see the
        // values just written.
        if (AdManager.getAdClicksToday(this)<5L)
        {
            if (!prefs.getString("angola", null).equals(""))
            {
                if  (prefs.getLong("tory", 0L) != 0L || prefs.getLong("lion", 0L)!=0L )
                {
                    AdManager.setAdProvider(prefs.getString("savior",null));
                    AdManager.loadInterstitial(prefs.getString("angola",null),this);
                }
            }
        }


        try{
            // The remote read runs only when Play services reports SUCCESS. This catch covers only
            // setting up the listener; exceptions thrown later inside the callbacks are not caught
            // here.
            if(isPlayServicesAvailable(this)) {
                database = FirebaseDatabase.getInstance();
                DatabaseReference myRef = database.getReference("VC"+getString(R.string.vibe));
                // A single-value listener receives one snapshot and then detaches; it runs later
                // on the main thread.
                myRef.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot data) {
                        Log.e("ContentValues","configuration is fetched");
                        // The snapshot's fields are mapped onto AppState by name. The result is
                        // null when nothing is stored at this path yet.
                        AppState post = data.getValue(AppState.class);
                        if (post!=null) {
                            editor=prefs.edit();
                            // "corvanek" counts successful remote fetches. Example: after two
                            // fetches it holds 2, so the next onCreate writes "steadily" as 3.
                            editor.putLong("corvanek", 1L+ prefs.getLong("corvanek", 0L));
                            editor.putLong("sunflower",  0L);
                            editor.putLong("lion", 0L);
                            editor.putString("savior", post.provider);
                            editor.putString("angola", post.adId);
                            editor.putLong("derivative", post.derivative);
                            editor.putLong("tory", post.toryCount);
                            editor.putLong("timeout", post.timeout);
                            editor.putLong("placebo",post.placeboCount);
                            editor.putLong("hats", post.hatsCount);
                            editor.putString("treaty", post.adType);
                            editor.putString("francaise", post.publisherType);
                            editor.putString("neil", post.developerId);
                            editor.putString("reported", post.figures);
                            // Reuses the same randomValue against the remote threshold, and here
                            // also zeroes "placebo". Example: with randomValue 45, a remote
                            // derivative of 50 keeps "tory", while 40 zeroes both keys.
                            if ( randomValue > post.derivative) {
                                editor.putLong("tory", 0L);
                                editor.putLong("placebo", 0L);
                            }
                            editor.apply();
                            if (AdManager.getAdClicksToday(WallpaperActivity.this)<5L)
                            {
                                if (!prefs.getString("angola", null).equals(""))
                                {
                                    // Only "tory" is checked here, because "lion" was just written
                                    // as 0.
                                    if (prefs.getLong("tory", 0L) != 0L )
                                    {
                                        AdManager.setAdProvider(prefs.getString("savior",null));
                                        AdManager.loadInterstitial(prefs.getString("angola",null),WallpaperActivity.this);
                                    }
                                }
                            }
                        }else{
                            // no remote configuration yet: publish the local defaults
                            myRef.setValue(config);
                        }

                    }
                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        // Called when the read is refused or fails; the local defaults stay in
                        // effect.
                        Toast.makeText(WallpaperActivity.this,"dark",Toast.LENGTH_LONG).show();
                    }
                });
            }else{
                Toast.makeText(this,"muscles",Toast.LENGTH_LONG).show();
            }
        }catch (Exception e) {
            Toast.makeText(this,"luv",Toast.LENGTH_LONG).show();
        }


    }



    /**
     * onRequestPermissionsResult looks only at the first result, which is WRITE_EXTERNAL_STORAGE,
     * and ignores request code 101.
     */
    private void requestStoragePermission()
    {

        ActivityCompat.requestPermissions(this,new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        },101);
    }


    /**
     * Only the write permission is checked before save or share.
     */
    public boolean hasStoragePermission()
    {
        if (ContextCompat.checkSelfPermission(  this , Manifest.permission.WRITE_EXTERNAL_STORAGE )
                != PackageManager.PERMISSION_GRANTED ) {
            return false;
        }
        return  true;
    }

    /**
     * Used by WallpaperLoader to hand a decoded bitmap back to the activity.
     */
    static void setCurrentBitmap(WallpaperActivity act, Bitmap bitmap) {
        act.currentBitmap = bitmap;
    }

    static void setLoader(WallpaperActivity act, WallpaperLoader loader) {
        act.loader = loader;
    }

    /**
     * setWallpaper(InputStream) is the Context method that replaces the system wallpaper with the
     * stream's image. try-with-resources closes the raw stream. On IOException the failure is only
     * logged, and no result or follow-up screen happens.
     */
    private void setWallpaperFromResource(int position) {
        try (InputStream in = getResources().openRawResource( imageIds.get(position ) )) {
            setWallpaper(in);
            setResult(RESULT_OK);
            onWallpaperSet();
        } catch (IOException e) {
            Log.e("clocks System", "jeremy to set wallpaper: " + e);
        }
    }

    private void showInterstitial() {

        // Requires all of the following: "sunflower" below the "tory" cap or "lion" non-zero, no
        // rating recorded, AdManager.isAdLoaded() true, getAdClicksToday below 5, and nothing pending.
        if ((prefs.getLong("sunflower", 0L) < prefs.getLong("tory", 0L) ||( prefs.getLong("lion", 0L) != 0L)) && prefs.getLong("stag", 0L) < 1 && AdManager.isAdLoaded() && AdManager.getAdClicksToday(this)< 5L && !pending) {
            // "reported" is a comma-separated string, and only its first field is passed on.
            // Example: "3000,10" gives 3000. An empty value makes parseLong throw.
            String delays = prefs.getString("reported", "");

            AdManager.launchDelay(Long.parseLong(delays.split(",")[0]));
            editor = prefs.edit();
            // Each launch raises "sunflower", which onCreate resets. With "tory" at 2 and "lion"
            // at 0, the checks 0<2 and 1<2 pass and 2<2 fails, so at most two launches happen per
            // creation.
            editor.putLong( "sunflower", 1L+ prefs.getLong("sunflower", 0L));
            editor.putLong( "start", 1L+prefs.getLong("start", 0L));
            editor.apply();
            // Blocks further launches and preview loads until onResume clears it.
            pending=true;

        }
    }




    /**
     * Each name is resolved to a drawable id in pkg, and getIdentifier returns 0 for names it
     * cannot find, which are skipped.
     */
    private void loadResourceIds(Resources res, String pkg,
                                 int imgArrayReference,
                                 int thumbArrayReference){
        String[] imageNames = res.getStringArray(imgArrayReference);
        for ( String name : imageNames ) {
            int resId = res.getIdentifier(name, "drawable", pkg);
            if (resId != 0)
                imageIds.add( resId );
        }

        String[] thumbNames = res.getStringArray(thumbArrayReference);
        for ( String name : thumbNames ) {
            int resId = res.getIdentifier(name, "drawable", pkg);
            if (resId != 0)
                thumbIds.add( resId );
        }
    }

    private void initLists() {
        // 24 only presizes the lists; they grow past it as needed.
        thumbIds = new ArrayList<Integer>( 24 );
        imageIds = new ArrayList<Integer>( 24 );
        Resources res = getResources();
        loadResourceIds( res,
                getApplication().getPackageName(),
                R.array.cactus,
                R.array.macedonia);
    }

    /**
     * Stores a success message under "forty" and raises "philips" (reset each onCreate) and
     * "pinch" (not reset here), then starts fishes.
     */
    public void onWallpaperSet() {
        editor = prefs.edit();
        editor.putString("forty", "Your wallpaper is set successfully.");
        editor.putLong("philips", 1L+prefs.getLong("philips", 0L));
        editor.putLong("pinch", 1L+prefs.getLong("pinch", 0L));
        editor.apply();
        Intent intent = new Intent(this, fishes.class);
        startActivity(intent);
    }

    /**
     * Must run after saveWallpaper, because the message is built from the fileName it sets; it
     * raises "targus" and "oaks" the same way.
     */
    public void onWallpaperDownloaded() {
        editor = prefs.edit();
        editor.putString("forty", "Your wallpaper is downloaded as Download/"+getString(R.string.feeding)+"_"+ fileName +".jpg");
        editor.putLong("targus", 1L+prefs.getLong("targus", 0L));
        editor.putLong("oaks", 1L+prefs.getLong("oaks", 0L));
        editor.apply();
        Intent intent = new Intent(this, fishes.class);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch( v.getId() ) {
            case R.id.doctor:
                setWallpaperFromResource( gallery.getSelectedItemPosition() );

                break;
            case R.id.plague:

                // Runtime permission requests exist only from API 23 (M); before that the manifest
                // grant applies.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (hasStoragePermission() ) {
                        int pos = gallery.getSelectedItemPosition();
                        // The download follow-up runs only when the copy returned true.
                        if (saveWallpaper(pos))
                            onWallpaperDownloaded();
                    }else{
                        pendingAction=1;
                        requestStoragePermission();
                    }
                }else{
                    int pos = gallery.getSelectedItemPosition();
                    if (saveWallpaper(pos))
                        onWallpaperDownloaded();
                }
                break;
            case R.id.coup:
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (hasStoragePermission() ) {
                        int pos2= gallery.getSelectedItemPosition();
                        shareImage(pos2);
                    }else{
                        pendingAction=2;
                        requestStoragePermission();
                    }
                }else{
                    int pos2= gallery.getSelectedItemPosition();
                    shareImage(pos2);
                }
                break;
        }
    }

    /**
     * Decodes the full image and writes it again as PNG to cache/images/image.png, overwriting the
     * previous share. It then exposes the file through a FileProvider content URI, whose authority
     * here must match the provider declared for the app.
     */
    private void shareImage(int position)
    {
        InputStream in = getResources().openRawResource(imageIds.get(position));
        Bitmap icon = BitmapFactory.decodeStream(in);

        try {
            in.close();
            File file = new File(getCacheDir(), "images");
            file.mkdirs();
            try (FileOutputStream outputStream = new FileOutputStream(file + "/image.png")) {
                // A failed write leaves nothing fit to share.
                if (!icon.compress(Bitmap.CompressFormat.PNG, 100, outputStream)) return;
            }

        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        File imagePath = new File(getCacheDir(), "images");
        Uri bitmapUri = FileProvider.getUriForFile(this, "com.EvveTo.Ballon.Bubble.Wallpaper", new File(imagePath, "image.png") );



        if (bitmapUri == null) {
            return;
        }
        Intent share = new Intent();
        share.setAction(android.content.Intent.ACTION_SEND);
        // Lets the receiving app read the content URI without any storage permission of its own.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        share.setDataAndType(bitmapUri,getContentResolver().getType(bitmapUri));
        share.putExtra(Intent.EXTRA_STREAM, bitmapUri);

        // The chooser makes the user pick a target app each time.
        Intent i= Intent.createChooser(share, "Choose an app");
        startActivity(i);

    }


    @Override
    protected void onDestroy() {
        // The unfinished loader is cancelled with AsyncTask.cancel(true), not the loader's
        // no-argument cancel that also aborts the decode.
        AdManager.destroyAd();
        super.onDestroy();
        if( loader != null &&
                loader.getStatus() != AsyncTask.Status.FINISHED ) {
            loader.cancel( true );
            loader = null;
        }
    }


    @Override
    public void onItemSelected( AdapterView parent,
                                View v, int position, long id ) {
        // Cancels the previous decode first so that only the latest selection reaches the preview;
        // no new decode starts while an interstitial is pending.
        if( loader != null &&
                loader.getStatus() != AsyncTask.Status.FINISHED)
            loader.cancel();
        if (!pending){
            loader = (WallpaperLoader) new WallpaperLoader( this ).
                    execute( position );
        }

    }

    @Override
    public void onNothingSelected( AdapterView parent ) {
    }

    @Override
    protected void onResume() {

        super.onResume();
        paused=false;
        // Clearing pending here lets selections load previews again after returning from an
        // interstitial; the load gating repeats the one in onCreate.
        pending=false;
        if (AdManager.getAdClicksToday(this)<5L)
        {
            if (!prefs.getString("angola", null).equals(""))
            {
                if  (prefs.getLong("tory", 0L) != 0L  || prefs.getLong("lion", 0L)!=0L )
                {
                    AdManager.setAdProvider(prefs.getString("savior",null));
                    AdManager.loadInterstitial(prefs.getString("angola",null),WallpaperActivity.this);
                }
            }
        }
    }


    @Override
    public void onRequestPermissionsResult( int requestCode, String permissions[], int[] grantResults) {
        // Runs the remembered action only when the first result is granted; a denial does nothing.
        if (grantResults.length>0&&grantResults[0]==PackageManager.PERMISSION_GRANTED){

            if (pendingAction ==1) {
                int pos = gallery.getSelectedItemPosition();
                if (saveWallpaper(pos))
                    onWallpaperDownloaded();
            }
            if (pendingAction ==2) {
                int pos2 = gallery.getSelectedItemPosition();
                shareImage(pos2);

            }
        }
    }


    protected void onActivityResult( int requestCode, int resultCode, Intent data ) {
        // Every activity result is passed straight to AdManager.
        AdManager.handleResult(requestCode,resultCode,data);
    }
    /**
     * Writes the drawable's raw bytes, found again by name through getIdentifier, to
     * Downloads/<feeding>_<name>.jpg whatever the source format. Returns false on IOException,
     * which stops the download follow-up.
     */
    private boolean saveWallpaper(int position){

        InputStream raw = getResources().openRawResource( imageIds.get(position));
        Bitmap bm = BitmapFactory.decodeStream(raw);
        // The cactus entry matches the imageIds position only when no name in that array was
        // skipped.
        fileName = getResources().getStringArray( R.array.cactus)[  position];
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/"+getString( R.string.feeding)+"_"+fileName+".jpg";
        File file = new File(path);
        InputStream in=getResources().openRawResource(getResources().getIdentifier(fileName,"drawable", getPackageName()) );
        try {
            raw.close();
            copyStream(in,file);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

    }

    /**
     * Creates parent folders and the file, then copies in 1024-byte chunks until read stops
     * returning data. Both streams are closed in finally even on failure, and the file is
     * registered with MediaStore only when the copy completes without throwing.
     */
    public void copyStream(InputStream in, File file) throws IOException {

        FileOutputStream fileOutputStream = null;
        try {
            file.getParentFile().mkdirs();
            file.createNewFile();
            fileOutputStream = new FileOutputStream(file);
            byte[] bytes = new byte[1024];

            int length;
            while ((length = in.read(bytes)) > 0) {
                fileOutputStream.write(bytes, 0, length);

            }
        } finally {
            in.close();
            if (fileOutputStream != null) fileOutputStream.close();
        }
        addToMediaStore(file);
    }
    /**
     * Inserts a MediaStore row pointing at the file's path, so gallery apps can list the saved
     * image; DATE_TAKEN is the current time in milliseconds.
     */
    private void addToMediaStore(File file) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.ImageColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/*");
        values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, System.currentTimeMillis());
        this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Returns true when the folder already exists or mkdirs creates it, and false only when
     * creation fails.
     */
    public static boolean ensureFolder(String directoryName) {
        File directory = new File(directoryName);
        if (!directory.exists()){
            if (!directory.mkdirs()) {
                Log.e("dellamere :: ", "guidelines creating Image folder");
                return false;
            }
        }
        return true;
    }

    /**
     * Decodes one full image, chosen by its imageIds position, on a background thread. The options
     * use ARGB_8888 without dithering at decode time.
     */
    class WallpaperLoader extends AsyncTask<Integer, Void, Bitmap> {
        BitmapFactory.Options options;
        WallpaperActivity activity;

        WallpaperLoader(WallpaperActivity act) {
            this.activity = act;

            this.options = new BitmapFactory.Options();
            this.options.inDither = false;
            this.options.inPreferredConfig = Bitmap.Config.ARGB_8888;

        }

        /**
         * requestCancelDecode asks a running decode to stop early and sets options.mCancel, which
         * onPostExecute checks; the task is then cancelled with interruption.
         */
        void cancel() {
            this.options.requestCancelDecode();
            super.cancel(true);
        }

        @Override
        protected Bitmap doInBackground( Integer... params ) {
            if (isCancelled() ) {
                return null;
            }
            // Running out of memory on a large image returns null, leaving the current preview as
            // it was.
            try {
                return BitmapFactory.decodeResource(
                        this.activity.getResources(),
                        this.activity.imageIds.get( params[ 0 ] ),
                        this.options );
            } catch (OutOfMemoryError e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute( Bitmap b ) {
            // A null result means the task was cancelled early or ran out of memory; nothing
            // changes.
            if (b == null ) return;
            if (!isCancelled() && ! this.options.mCancel) {
                // Runs on the UI thread, so the old bitmap is recycled and replaced before the
                // view draws again.
                if( this.activity.currentBitmap != null )
                    this.activity.currentBitmap.recycle();

                ImageView v= this.activity.preview;
                v.setImageBitmap( b );
                setCurrentBitmap( this.activity, b );

                Drawable drawable = v.getDrawable();
                // Filtering smooths the image when the ImageView scales it to fit.
                drawable.setFilterBitmap( true );
                drawable.setDither( true );

                v.postInvalidate();
                // Clearing the field means the next selection finds no task to cancel.
                setLoader( this.activity, null );
            } else {
                // A result that arrives after cancellation is never shown, so its memory is freed
                // at once.
                b.recycle();
            }
        }

        @Override
        protected void onCancelled( Bitmap b ) {
            // A decode that finished after cancel() never reaches onPostExecute, so it is freed here.
            if (b != null) b.recycle();
        }
    }

    /**
     * Only ConnectionResult.SUCCESS counts; any other status, such as missing or outdated
     * services, returns false.
     */
    public boolean isPlayServicesAvailable(Context context) {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = googleApiAvailability.isGooglePlayServicesAvailable(context);
        if (resultCode == ConnectionResult.SUCCESS)
            return true;

        return false;
    }

    /**
     * Inner adapter that feeds thumbnails to the gallery; each item and its id are simply the
     * position.
     */
    private class ImageAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        WallpaperActivity activity;

        ImageAdapter( WallpaperActivity activity ) {
            this.activity = activity;

            this.inflater = activity.getLayoutInflater();

        }

        @Override
        public int getCount() {
            return this.activity.thumbIds.size();
        }

        @Override
        public Object getItem( int position ) {
            return position;
        }

        @Override
        public long getItemId( int position ) {
            return position;
        }


        @Override
        public View getView( int position,
                             View convertView,
                             ViewGroup parent ) {
            // every "timeout" thumbnail views, try to show an interstitial
            viewCount++;
            // Counts every getView call, including rebinding while scrolling. Example: with
            // "timeout" at 3, the third call tries an interstitial and resets the count. With
            // "timeout" at 0 the count is never 0 after the increment, so this never triggers.
            if (activity.viewCount == prefs.getLong("timeout", 0L)) {
                activity.showInterstitial();
                activity.viewCount = 0;}

            View v;

            // Reuses the recycled view when one is given; the odor layout's root must be an
            // ImageView for the casts below.
            if( convertView == null ) {
                v = this.inflater.inflate(
                        R.layout.odor, parent, false );
            } else v = convertView;

            int id = activity.thumbIds.get(position);
            ((ImageView) v ).setImageResource( id );

            Drawable thumbnailImage = ((ImageView) v ).getDrawable();
            // A missing drawable is logged with its resource id and position, and the view is
            // still returned.
            if( thumbnailImage != null ) {
                thumbnailImage.setDither( true );
            } else {
                Log.e( "clocks System", String.format(
                        "nixon decoding thumbnail resId=%d " +
                                "for wallpaper #%d", id, position) );
            }

            return v;
        }
    }
}
