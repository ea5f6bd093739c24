/*
 * Shows a screen of eight app links over a bitmap background, each a caption plus an image that
 * opens a store page when tapped. Each page's package name comes from a string resource. openStore
 * resolves the market URI and sends it to the com.android.vending activity, and falls back to the
 * web store URL when no such activity is found. The options menu has a share action that sends
 * this app's own store link as plain text.
 */
package com.EvveTo.Ballon.Bubble.Wallpaper;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Iterator;
import java.util.List;

public class drink
  extends Activity
{
  SharedPreferences.Editor editor;
  SharedPreferences prefs;
  
  // Opens the store page in the Play Store app, or in the browser when it is not installed.
  public static void openStore(Context paramContext, String paramString)
  {
    // Any installed store may handle a market URI; the loop below narrows the handlers to the Play
    // Store.
    Intent localIntent = new Intent("android.intent.action.VIEW", 
      Uri.parse("market://details?id=" + paramString));
    PackageManager packageManager = paramContext.getPackageManager();
    // Lists every activity that can handle the market URI; an empty list goes straight to the web
    // fallback.
    List<ResolveInfo> localList = packageManager.queryIntentActivities(localIntent, 0);
    boolean bool1 = false;
    Iterator<ResolveInfo> localIterator = localList.iterator();
    while (localIterator.hasNext())
    {
      ResolveInfo localObject = localIterator.next();
      // Only the first activity owned by com.android.vending is used; other stores are passed
      // over.
      if (localObject.activityInfo.applicationInfo.packageName.equals("com.android.vending"))
      {
        ComponentName localComponentName = new ComponentName(
          localObject.activityInfo.applicationInfo.packageName, 
          localObject.activityInfo.name);
        // FLAG_ACTIVITY_NEW_TASK is needed because the caller passes only a
        // Context, not necessarily an activity.
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // An existing store task is brought back to this details page rather than stacked on.
        localIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        // If the details activity is already in the store task, CLEAR_TOP closes the activities
        // above it.
        localIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Naming the component sends the intent straight to that activity, with no app chooser.
        localIntent.setComponent(localComponentName);
        paramContext.startActivity(localIntent);
        bool1 = true;
        break;
      }
    }
    // When no Play Store activity is found, the https URL goes to whatever handles web links; if
    // nothing does, startActivity throws ActivityNotFoundException to the caller.
    if (!bool1) {
      paramContext.startActivity(new Intent("android.intent.action.VIEW", 
        Uri.parse("https://play.google.com/store/apps/details?id=" + paramString)));
    }
  }
  
  /**
   * Finishes the screen; its single View parameter fits the signature Android uses for click
   * handlers named in a layout.
   */
  public void exits(View paramView)
  {
    finish();
  }
  
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.meade);
    prefs = getSharedPreferences("bargains", MODE_PRIVATE);

    ((TextView)findViewById(R.id.combustion)).setText(R.string.mardav);


    ((ImageView)findViewById(R.id.phenomenon)).setOnClickListener(new View.OnClickListener()
    {

      public void onClick(View paramAnonymousView)
      {
        // Every caption and image pair below follows this pattern, with a different string
        // resource supplying the package name.
        openStore(drink.this, getString(R.string.mcbride));
      }
    });

    ((TextView)findViewById(R.id.namit)).setText(R.string.shravankumar);


    ((ImageView)findViewById(R.id.husband)).setOnClickListener(new View.OnClickListener()
    {

      public void onClick(View paramAnonymousView)
      {
        openStore(drink.this, getString(R.string.erik));
      }
    });

    ((TextView)findViewById(R.id.listening)).setText(R.string.vyasa);


    ((ImageView)findViewById(R.id.indices)).setOnClickListener(new View.OnClickListener()
    {

      public void onClick(View paramAnonymousView)
      {
        openStore(drink.this, getString(R.string.jung));
      }
    });

    ((TextView)findViewById(R.id.crossover)).setText(R.string.nasal);


    ((ImageView)findViewById(R.id.maritime)).setOnClickListener(new View.OnClickListener()
    {

      public void onClick(View paramAnonymousView)
      {
        openStore(drink.this, getString(R.string.castro));
      }
    });

    ((TextView)findViewById(R.id.assure)).setText(R.string.already);


    ((ImageView)findViewById(R.id.stacks)).setOnClickListener(new View.OnClickListener()
    {

      public void onClick(View paramAnonymousView)
      {
        openStore(drink.this, getString(R.string.watering));
      }
    });

    ((TextView)findViewById(R.id.inches)).setText(R.string.vajra);


    ((ImageView)findViewById(R.id.denmark)).setOnClickListener(new View.OnClickListener()
    {

      public void onClick(View paramAnonymousView)
      {
        openStore(drink.this, getString(R.string.anjum));
      }
    });

    ((TextView)findViewById(R.id.unusually)).setText(R.string.hunger);


    ((ImageView)findViewById(R.id.monarch)).setOnClickListener(new View.OnClickListener()
    {

      public void onClick(View paramAnonymousView)
      {
        openStore(drink.this, getString(R.string.mailto));
      }
    });

    ((TextView)findViewById(R.id.violent)).setText(R.string.fuckers);


    ((ImageView)findViewById(R.id.wrap)).setOnClickListener(new View.OnClickListener()
    {

      public void onClick(View paramAnonymousView)
      {
        openStore(drink.this, getString(R.string.disclaimer));
      }
    });

    RelativeLayout localRelativeLayout = 
        (RelativeLayout)findViewById(R.id.mainLL);
    // The bitmap background set on the next line replaces this colour.
    localRelativeLayout.setBackgroundColor(Color.rgb(0, 0, 0));
      localRelativeLayout.setBackgroundDrawable(new BitmapDrawable(
        BitmapFactory.decodeResource(getResources(), 
        R.drawable.treatment)));
  }
  
  public boolean onCreateOptionsMenu(Menu paramMenu)
  {
    getMenuInflater().inflate(R.menu.menu, paramMenu);
    // The default implementation returns true, so the inflated menu is shown.
    return super.onCreateOptionsMenu(paramMenu);
  }
  
  public boolean onOptionsItemSelected(MenuItem paramMenuItem)
  {
    int i = paramMenuItem.getItemId();
    if (i == R.id.action_share)
    {
      Intent localIntent = new Intent();
      // ACTION_SEND with type text/plain lets any sharing app take the text, which is this app's
      // store URL built from its own package name.
      localIntent.setAction("android.intent.action.SEND");
      localIntent.putExtra("android.intent.extra.TEXT", 
        "http://play.google.com/store/apps/details?id=" + 
        getPackageName());
      localIntent.setType("text/plain");
      // Throws ActivityNotFoundException if no app accepts the share intent.
      startActivity(localIntent);
      return true;
    }
    // Any other item gets the default handling.
    return super.onOptionsItemSelected(paramMenuItem);
  }
  
  protected void onPause()
  {
    super.onPause();
  }
  
  protected void onResume()
  {
    super.onResume();
  }
}
