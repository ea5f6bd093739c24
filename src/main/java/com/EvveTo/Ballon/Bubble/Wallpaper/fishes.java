/*
 * Runs a prompt screen that uses counters saved in preferences to choose one of four actions: ask
 * for a store rating, open the developer page, open the link screen, or show an interstitial.
 * onCreate copies those values into AppState and the count fields and lays out the buttons. When
 * the ad conditions hold, it starts an AdManager load so the ad can be ready by the time Next is
 * tapped. Next shows the ad through AdManager.launchDelay, onActivityResult passes the waiting
 * screen's result to AdManager.handleResult, and onResume closes the screen once the user returns.
 * Counters that the buttons advance are written back so that later launches see them.
 */
package com.EvveTo.Ballon.Bubble.Wallpaper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

import java.util.Iterator;
import java.util.List;

public class fishes extends Activity
{
  /**
   * Counts read from preferences in onCreate; of these, only lion, motto, stag and season are
   * advanced and saved in this class.
   */
  long lalitCount;
  long lionCount;
  long mottoCount;
  long philipsCount;
  long oaksCount;
  long targusCount;
  SharedPreferences prefs;
  SharedPreferences.Editor editor;
  long sunflowerCount;
  long startCount;
  long pinchCount;
  long stagCount;
  long seasonCount;
   /**
    * Stays 0 until Next parses a delay; onResume uses it to decide how many resumes to allow
    * before closing.
    */
   long adDelay;
  String reject;
  /**
   * Counts onResume calls since onCreate; the first one is the screen's initial display.
   */
  long resumeCount;
  String critically;
  AppState state;

  class CloseClickListener
    implements View.OnClickListener
  {
    final fishes activity;
    
    CloseClickListener(fishes paramActivity)
    {
      activity = paramActivity;
    }
    
    public void onClick(View paramView)
    {
      activity.finish();
    }
  }
  
  class NextClickListener
    implements View.OnClickListener
  {
    final fishes activity;
    
    NextClickListener(fishes paramActivity)
    {
      activity = paramActivity;
    }
    
    public void onClick(View paramView)
    {
      // Because && binds tighter than ||, the screen closes if placebo <= lion, if (tory is
      // nonzero, philips <= hats or type is not AD) while the tory pref <= 0 and season <= 0, if
      // today's clicks are >= 5, or if stag >= 1. For example, placebo 3, lion 1, tory 0, philips
      // 5, hats 2, type AD, two clicks and stag 0 pass every test and go on to the ad.
      if ((activity.prefs.getLong("placebo", 0L) <= activity.prefs.getLong("lion", 0L)) || 
        ((activity.state.toryCount != 0L) || (activity.philipsCount <= activity.state.hatsCount) || 
        (!activity.state.adType.equals("AD"))) && (activity.prefs.getLong("tory", 0L) <= 0L) && 
        (activity.seasonCount <= 0L) || 
        (AdManager.getAdClicksToday(activity) >= 5L) || (activity.prefs.getLong("stag", 0L) >= 1L)) {
        activity.finish();
      } else  if ((AdManager.isAdLoaded()) && (AdManager.getAdClicksToday(activity) < 5L))
        {
            activity.editor = activity.prefs.edit();
   
            // lion grows each time this path is taken, and Next closes once placebo <= lion, so
            // placebo caps the number of ads across launches; placebo 2 allows two.
            activity.editor.putLong("lion", 1L + activity.prefs.getLong(
            "lion", 0L));
            activity.editor.putLong("motto", 1L + activity.prefs.getLong(
            "motto", 0L));
            activity.editor.apply();
            // Keeps the in-memory copies in step with the saved values.
            fishes.this.lionCount = (1L + fishes.this.lionCount);
            fishes.this.mottoCount = (1L + fishes.this.mottoCount);

          // The second comma-separated value is the delay before the ad is shown.
          // A delay of 0 shows the ad at once; any other value goes through the waiting screen
          // first. onResume also reads this value to decide when to close.
          adDelay = Long.parseLong(activity.prefs.getString("reported", "").split(",")[1]);

           // The "reported" preference must hold at least two comma-separated parts with a number
           // second, so "a,3000" gives 3000; with the empty default there is no index 1 and the
           // lookup throws.
           AdManager.launchDelay(adDelay);
        }
        else {
          activity.finish();
        }
      }
  }
  
  class RateClickListener
    implements View.OnClickListener
  {
    final fishes activity;
    
    RateClickListener(fishes paramActivity)
    {
      activity = paramActivity;
    }
    
    public void onClick(View paramView)
    {
      // First-time case: no sunflower or lion count, never rated (stag 0) and fewer than three
      // prompts (season). onCreate uses the same test to choose the rate image.
      if ((sunflowerCount + lionCount == 0L) && (stagCount < 1L) && (seasonCount < 3L))
      {
        try
        {
          openStore(activity, activity.getPackageName());
          activity.editor = activity.prefs.edit();
          activity.editor.putLong("stag", 1L + activity.prefs.getLong(
            "stag", 0L));
          activity.editor.apply();
          // Once stag reaches 1, Next also closes the screen at once, so rating turns off the ad
          // path.
          fishes.this.stagCount = (1L + fishes.this.stagCount);
        }
        catch (ActivityNotFoundException localActivityNotFoundException1)
        {
          activity.finish();
        }
      }
      else if (((philipsCount + targusCount) % 2L == 0L) && 
        (state.publisherType.toLowerCase().equals("both")) || 
          (state.publisherType.toLowerCase().equals("publisher")))
      {
        // The developer id comes from the "neil" preference; a null value is joined into the URL
        // as the text null.
        Intent localIntent = new Intent(
          "android.intent.action.VIEW", 
          Uri.parse("https://play.google.com/store/apps/developer?id=" + 
          activity.prefs.getString("neil", null)));
        // NO_HISTORY keeps the page out of the back stack once it is left; MULTIPLE_TASK with
        // NEW_DOCUMENT opens it in a new task of its own.
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
          Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try
        {
          activity.startActivity(localIntent);
        }
        catch (ActivityNotFoundException localActivityNotFoundException2)
        {
          activity.finish();
        }
      }
      else
      {
        // In every other case, the screen of store links opens instead.
        activity.startActivity(new Intent(activity, drink.class));
      }
      // Runs after any branch that does not throw, so the prompt closes whether or not the target
      // opened.
      activity.finish();
    }
  }
  
  Button nextButton;
  Button rateButton;
private InterstitialAd interstitialAd;
public Activity activity;


protected void onDestroy()
  {
    // Releases the Facebook ad, if there is one, when the screen goes away.
    AdManager.destroyAd();
    super.onDestroy();
  }
  
  // Closes the screen once the user comes back from the store or the ad.
  protected void onResume()
  {
    super.onResume();
    resumeCount = (1L + resumeCount);
    // With no delay, the ad covers this screen directly, so the second resume is the return from
    // it. With a delay, the waiting screen and then the ad each pause the screen, so it closes on
    // the third resume.
    if (adDelay == 0L) {
      if (resumeCount > 1L) {
        finish();
      }
    } else if (resumeCount > 2L) {
      finish();
    }
  }
  
  protected void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    // Only forwards the result; AdManager shows the ad when the waiting screen reports success.
    AdManager.handleResult(paramInt1, paramInt2, paramIntent);
  }
  
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
resumeCount = 0L;
    state = new AppState();
    // The preferences file name comes from a string resource; every saved value below is read
    // once, here.
    prefs = getSharedPreferences(getString(R.string.vibe), MODE_PRIVATE);
    state.provider = prefs.getString("savior", null);
    state.adId = prefs.getString("angola", null);
    state.derivative = prefs.getLong("derivative", 0L);
    state.toryCount = prefs.getLong("tory", 0L);
    state.timeout = prefs.getLong("timeout", 0L);
    state.placeboCount = prefs.getLong("placebo", 0L);
    state.hatsCount = prefs.getLong("hats", 0L);
    state.adType = prefs.getString("treaty", null);
    state.publisherType = prefs.getString("francaise", null);
    state.developerId = prefs.getString("neil", null);
    sunflowerCount = prefs.getLong("sunflower", 0L);
    lionCount = prefs.getLong("lion", 0L);
    startCount = prefs.getLong("start", 0L);
    mottoCount = prefs.getLong("motto", 0L);
    philipsCount = prefs.getLong("philips", 0L);
    targusCount = prefs.getLong("targus", 0L);
    pinchCount = prefs.getLong("pinch", 0L);
    oaksCount = prefs.getLong("oaks", 0L);
    lalitCount = prefs.getLong("lalitkumar", 0L);
    stagCount = prefs.getLong("stag", 0L);
    seasonCount = prefs.getLong("season", 0L);
    setContentView(R.layout.lodged);
    ImageView starImg = (ImageView)findViewById(R.id.rate_5star_img);
    rateButton = ((Button)findViewById(R.id.daewoo));
    nextButton = (Button)findViewById(R.id.payouts);
    Button closeButton = (Button)findViewById(R.id.chalet);
    // Hidden by default; only the centred-rate layout below makes it visible.
    closeButton.setVisibility(View.GONE);
    rateButton.setOnClickListener(new RateClickListener(this));
	nextButton.setOnClickListener(new NextClickListener(this));
	closeButton.setOnClickListener(new CloseClickListener(this));
    // Same first-time test as the rate button uses.
    if ((sunflowerCount + lionCount == 0L) && (stagCount < 1L) && 
      (seasonCount < 3L)) {
    starImg.setImageResource(R.drawable.robust);
      // Show only the centred rate button plus a close button.
      if (((state.toryCount == 0L) || (state.adId.equals(""))) && 
        (philipsCount > state.hatsCount) && 
        (state.adType.equals("RATE")) || 
        (pinchCount + oaksCount > 10L) && 
        (philipsCount + targusCount > 1L))
      {

      // Reached when (tory is 0 or the ad id is empty), philips is above hats and the type is
      // RATE, or when pinch+oaks is above 10 and philips+targus is above 1. For example, tory 0,
      // philips 4, hats 2 and type RATE qualify.
      findViewById(R.id.payouts).setVisibility(View.GONE);
      RelativeLayout.LayoutParams localLayoutParams2 = (RelativeLayout.LayoutParams)rateButton
      .getLayoutParams();
      // Moves the rate button from the right edge to the centre.
      localLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
      localLayoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
      rateButton.setLayoutParams(localLayoutParams2);
      closeButton.setVisibility(View.VISIBLE);
      editor = prefs.edit();
      // season counts how often this layout appeared. At 3, the first-time test stops choosing the
      // rate image. Any value above 0 lets an ad load below and lets Next reach it.
      editor.putLong("season", 1L + prefs.getLong(
        "season", 0L));
      editor.apply();
      seasonCount = (1L + seasonCount);
      }
    } else {
    	starImg.setImageResource(R.drawable.ching);
    }
   
    TextView msgTextView = (TextView)findViewById(R.id.chinnadurai);
    // The prompt text comes from the "forty" preference.
    msgTextView.setText(prefs.getString("forty", null));
    // An empty ad id or a zero placebo allowance skips loading; the ad id must not be null,
    // because equals is called on it.
    if ((!state.adId.equals("")) && (state.placeboCount != 0L))
    {

      // Loads when the AD gate holds (tory 0, philips above hats, type AD), when tory is positive,
      // or once a rate prompt has shown; these are the cases where Next can reach the ad.
      if (((state.toryCount == 0L) && 
        (philipsCount > state.hatsCount) && 
        (state.adType.equals("AD"))) || 
        (state.toryCount > 0L) || (seasonCount > 0L))
      {
        // The provider must be set before loading, because loadInterstitial switches on it.
        AdManager.setAdProvider(state.provider);
        AdManager.loadInterstitial(state.adId, this);
      }
    }
  }
  
  // Opens the store page in the Play Store app, or in the browser when it is not installed.
  public static void openStore(Context paramContext, String paramString)
  {
    // Same Play Store lookup as the link screen's; the rate button passes this app's own package
    // name.
    Intent localIntent = new Intent("android.intent.action.VIEW", 
      Uri.parse("market://details?id=" + paramString));
    PackageManager packageManager = paramContext.getPackageManager();
    List<ResolveInfo> localList = packageManager.queryIntentActivities(localIntent, 0);
    boolean bool1 = false;
    Iterator<ResolveInfo> localIterator = localList.iterator();
    while (localIterator.hasNext())
    {
      ResolveInfo localObject = localIterator.next();
      if (localObject.activityInfo.applicationInfo.packageName.equals("com.android.vending"))
      {
        ComponentName localComponentName = new ComponentName(
          localObject.activityInfo.applicationInfo.packageName, 
          localObject.activityInfo.name);
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        localIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        localIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        localIntent.setComponent(localComponentName);
        paramContext.startActivity(localIntent);
        bool1 = true;
        break;
      }
    }
    // Falls back to the web store page when no Play Store activity was found.
    if (!bool1) {
      paramContext.startActivity(new Intent("android.intent.action.VIEW", 
        Uri.parse("https://play.google.com/store/apps/details?id=" + paramString)));
    }
  }
}
