/*
 * Loads, checks and shows one interstitial ad at a time from AdMob or Facebook, chosen by a
 * lowercased provider string kept in static fields. A caller sets the provider and then calls
 * loadInterstitial with an ad unit id and an activity. It then calls launchDelay, which shows the
 * ad at once or first opens the waiting screen, whose result comes back through handleResult.
 * destroyAd is called on teardown. Both providers' click events add to one per-day counter in the
 * "kane" preferences, which getAdClicksToday reads. Because every field is static, the last loaded
 * ad and activity are shared by all callers.
 */
package com.EvveTo.Ballon.Bubble.Wallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;

import java.sql.Date;

public class AdManager
{
  private static com.google.android.gms.ads.InterstitialAd mInterstitialAd;
  private static String adProvider;
  private static Context appContext;
  private static String tag;
  /**
   * Counts loadInterstitial calls since the last resetAdAttempts; while it is 0, isAdLoaded
   * answers false without touching the ad objects.
   */
  private static int adAttempts;
  /**
   * Activity from the last loadInterstitial call; launchDelay starts the waiting screen from it,
   * so the result arrives in that activity's onActivityResult.
   */
  private static Activity activity;
  private static com.google.android.gms.ads.AdRequest adRequest;
  private static InterstitialAd facebookAd;

  public static void setAdProvider(String paramString)
  {
    // Lowercased so that any capitalisation of "admob" or "facebook" matches the comparisons
    // below; a null argument throws here.
    adProvider = paramString.toLowerCase();
  }
  
  public static void resetAdAttempts()
  {
    adAttempts = 0;
  }
  
  // Number of ad clicks recorded for today.
  public static long getAdClicksToday(Activity paramActivity)
  {
    // The key is "specials" followed by the current date in year-month-day form with the dashes
    // removed, so each day has its own counter starting at 0.
    String str1 = "specials" + new Date(System.currentTimeMillis()).toString()
      .replace("-", "");
    SharedPreferences localSharedPreferences = paramActivity
      .getSharedPreferences("kane", Context.MODE_PRIVATE);
    return localSharedPreferences.getLong(str1, 0L);
  }
  
  public static void loadInterstitial(String paramString,Activity adActivity)
  {
    try
    {
      activity = adActivity;
      appContext = adActivity;
      // Counted before the provider is checked, so a load with an unknown provider still makes
      // isAdLoaded go on to query the provider.
      adAttempts += 1;
      // 2 is the fallback: an unknown provider, or a hash match whose equals check fails, leaves
      // it at 2 and reaches the default branch.
      byte i = 2;
      switch (adProvider.hashCode())
      {
      case 92668925: 
        if (adProvider.equals("admob")) {
          i = 0;
        }
        break;
      case 497130182: 
        if (adProvider.equals("facebook")) {
          i = 1;
        }
        break;
      }
      switch (i)
      {
      case 0: 
        // Each call builds a new ad object and replaces the previous one, so only the latest load
        // can be shown.
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(adActivity);
        mInterstitialAd.setAdUnitId( paramString);
        adRequest = new AdRequest.Builder().build();
        mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener()
        {
          public void onAdClosed() {}
          
          // Shows the error code in a long toast; the ad stays unloaded, so isAdLoaded keeps
          // answering false.
          public void onAdFailedToLoad(int paramAnonymousInt)
          {
            Toast.makeText(appContext, "nixon: " + paramAnonymousInt, Toast.LENGTH_LONG)
              .show();
          }
          
          // Counted as a click: reads today's counter and stores it plus one.
          public void onAdLeftApplication()
          {
            String str = "specials" + 
            new Date(System.currentTimeMillis()).toString().replace("-", 
              "");
            SharedPreferences localSharedPreferences = appContext
              .getSharedPreferences("kane", Context.MODE_PRIVATE);
            SharedPreferences.Editor localEditor = localSharedPreferences.edit();
            localEditor.putLong(str, 1L + localSharedPreferences.getLong(
              str, 0L));
            // apply updates the in-memory preferences at once and writes to disk later, so the
            // next getAdClicksToday already sees the new count.
            localEditor.apply();
          }
          
          public void onAdLoaded() {}
          
          public void onAdOpened() {}
        });
        mInterstitialAd.loadAd(adRequest);
        break;
      case 1: 
        facebookAd = new InterstitialAd(adActivity, paramString);
        facebookAd.setAdListener(new InterstitialAdListener()
        {
          public void onError(Ad paramAnonymousAd, AdError paramAnonymousAdError)
          {
            Toast.makeText(appContext, "nixon: " + 
              paramAnonymousAdError.getErrorMessage(), Toast.LENGTH_LONG).show();
          }
          
          public void onAdLoaded(Ad paramAnonymousAd) {}
          
          // Same key and increment as the AdMob path, so both providers add to one daily count.
          public void onAdClicked(Ad paramAnonymousAd)
          {
            String str = "specials" + 
              new Date(System.currentTimeMillis()).toString().replace("-", 
              "");
            SharedPreferences localSharedPreferences = appContext
              .getSharedPreferences("kane", Context.MODE_PRIVATE);
            SharedPreferences.Editor localEditor = localSharedPreferences.edit();
            localEditor.putLong(str, 1L + localSharedPreferences.getLong(
              str, 0L));
            localEditor.apply();
          }
          
          public void onLoggingImpression(Ad paramAnonymousAd) {}
          
          public void onInterstitialDisplayed(Ad paramAnonymousAd) {}
          
          public void onInterstitialDismissed(Ad paramAnonymousAd) {}
        });
        facebookAd.loadAd();
        break;
      default: 
        System.out.println("bearing");
      }
      return;
    }
    catch (Exception localException)
    {
      // Any exception, such as one from a null provider, is printed and swallowed, so the caller
      // is never told that the load failed.
      System.out.println("framework");
    }
  }
  
  public static boolean isAdLoaded()
  {
    try
    {
      // No load was started, so the ad objects may still be null.
      if (adAttempts == 0) {
        return false;
      }
      byte i = 3;
      switch (adProvider.hashCode())
      {
      case 92668925: 
        if (adProvider.equals("admob")) {
          i = 0;
        }
        break;
      case 497130182: 
        if (adProvider.equals("facebook")) {
          i = 1;
        }
        break;
      }
      switch (i)
      {
      case 0: 
        return mInterstitialAd.isLoaded();
      case 1: 
        return facebookAd.isAdLoaded();
      }
      // Reached only for an unrecognised provider, which ends in false.
      System.out.println("bearing");
    }
    catch (Exception localException)
    {
      System.out.println("framework");
    }
    return false;
  }
  
  public static void launchDelay(long paramLong)
  {
    try
    {
      // A nonzero delay opens the waiting screen with request code 789, and handleResult later
      // shows the ad; zero shows it immediately.
      if (paramLong != 0L)
      {
    	  Intent localIntent = new Intent(appContext, prepared.class);
    	          localIntent.putExtra("powerbook", paramLong);
        activity.startActivityForResult(localIntent, 789);
      }
      else
      {
        showAd();
      }
    }
    catch (Exception localException)
    {
      System.out.println("framework occurred");
    }
  }
  
  public static void destroyAd()
  {
    if (adProvider != null)
    {
      byte i = 3;
      switch (adProvider.hashCode())
      {
      case 92668925: 
        if (adProvider.equals("admob")) {
          i = 0;
        }
        break;
      case 497130182: 
        if (adProvider.equals("facebook")) {
          i = 1;
        }
        break;
      }
      switch (i)
      {
      // The AdMob branch does nothing on destroy.
      case 0: 
        break;
      case 1: 
        if (facebookAd != null) {
          facebookAd.destroy();
        }
        break;
      default: 
        System.out.println("balaravi");
      }
    }
  }
  
  static void handleResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    // 789 matches the request code launchDelay uses. RESULT_OK is set by the waiting screen when
    // its timer ends, while leaving that screen with back gives a cancelled result and no ad.
    if ((paramInt1 == 789) && (paramInt2 == Activity.RESULT_OK)) {
      showAd();
    }
  }
  
  static void showAd()
  {
    byte i = 3;
    // Requires setAdProvider to have been called first, because this switch has no try block or
    // null check around adProvider.
    switch (adProvider.hashCode())
    {
    case 92668925: 
      if (adProvider.equals("admob")) {
        i = 0;
      }
      break;
    case 497130182: 
      if (adProvider.equals("facebook")) {
        i = 1;
      }
      break;
    }
    switch (i)
    {
    case 0: 
      // The null checks cover a show for a provider whose ad was never loaded.
      if (mInterstitialAd != null) {
        mInterstitialAd.show();
      }
      break;
    case 1: 
      if (facebookAd != null) {
        facebookAd.show();
      }
      break;
    default: 
      System.out.println("bearing");
    }
  }
}
