package com.EvveTo.Ballon.Bubble.Wallpaper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Waiting screen shown before the interstitial. Its length in milliseconds comes from the
 * "powerbook" extra.
 */
public class prepared
  extends Activity
{
  Bundle extras;
  long delayMillis;
  
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    extras = getIntent().getExtras();
    if (extras == null) {
      delayMillis = 0L;
    } else {
      // getLong returns 0 when the extra is absent, which ends the wait almost at once.
      delayMillis = extras.getLong("powerbook");
    }
    // 1 is FEATURE_NO_TITLE and must be requested before setContentView. 1024 is FLAG_FULLSCREEN.
    requestWindowFeature(1);
    getWindow().setFlags(1024, 1024);
    RelativeLayout localRelativeLayout = new RelativeLayout(this);
    TextView localTextView = new TextView(this);
    // -1 is MATCH_PARENT, so the layout fills the screen.
    localRelativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(-1, 
      -1));
    localTextView.setText("Please wait, ad is loading...");
    // 2 is COMPLEX_UNIT_SP, so the text is 20sp. -1 is white.
    localTextView.setTextSize(2, 20.0F);
    localTextView.setTextColor(-1);
    RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(
      -2, -2);
    // -2 is WRAP_CONTENT, and rule 13 with -1 centres the text in the parent.
    localLayoutParams.addRule(13, -1);
    localRelativeLayout.addView(localTextView, localLayoutParams);
    setContentView(localRelativeLayout);
    // Returns RESULT_OK after the delay so the caller shows the ad.
    new CountDownTimer(delayMillis, delayMillis)
    {
      public void onFinish()
      {
        Intent localIntent = new Intent();
        localIntent.putExtra("result", "");
        // -1 is RESULT_OK, the only result code handleResult accepts for request 789. Because the
        // tick interval equals the delay, onTick does nothing useful.
        prepared.this.setResult(-1, localIntent);
        prepared.this.finish();
      }
      
      public void onTick(long paramAnonymousLong) {}
    }.start();
  }
  
  protected void onDestroy()
  {
    super.onDestroy();
  }
  
  protected void onResume()
  {
    super.onResume();
  }
}
