/*
 * Shows a full-screen "ad is loading" message for the number of milliseconds in the "powerbook"
 * extra, then finishes with RESULT_OK so that the activity that started it can show the ad. The
 * layout is built in code: a RelativeLayout that fills the screen and holds one centred white 20sp
 * TextView.
 */
package com.EvveTo.Ballon.Bubble.Wallpaper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class prepared
  extends Activity
{
  Bundle extras;
  long delayMillis;
  
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    extras = getIntent().getExtras();
    // Without extras the delay is 0, and the timer finishes right away.
    if (extras == null) {
      delayMillis = 0L;
    } else {
      // getLong returns 0 when the extra is absent from a non-null bundle.
      delayMillis = extras.getLong("powerbook");
    }
    // FEATURE_NO_TITLE must be requested before setContentView.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    // Hides the status bar while the message is shown.
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    RelativeLayout localRelativeLayout = new RelativeLayout(this);
    TextView localTextView = new TextView(this);
    localRelativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 
      RelativeLayout.LayoutParams.MATCH_PARENT));
    localTextView.setText("Please wait, ad is loading...");
    localTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0F);
    localTextView.setTextColor(Color.WHITE);
    RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(
      RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    localLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
    localRelativeLayout.addView(localTextView, localLayoutParams);
    setContentView(localRelativeLayout);
    // Returns RESULT_OK after the delay so the caller shows the ad.
    new CountDownTimer(delayMillis, delayMillis)
    {
      public void onFinish()
      {
        Intent localIntent = new Intent();
        localIntent.putExtra("result", "");
        // RESULT_OK is the only result code handleResult accepts for request 789. Because the
        // tick interval equals the delay, onTick does nothing useful.
        prepared.this.setResult(RESULT_OK, localIntent);
        // setResult comes before finish so that the result reaches the launching activity's
        // onActivityResult.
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
