/*
 * Hosts a FunnyAdManager ad in a full-screen activity. onCreate keeps phones in portrait, hides
 * the status bar and attaches the manager to the layout's container. onResume reapplies full
 * screen, and both Back and destruction dismiss the ad.
 */
package com.jalralin.collagemaker.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.jalralin.baseutils.utils.ScreenUtils;
import com.jalralin.collagemaker.advertisement.FunnyAdManager;
import com.jalralin.collagemaker.common.ActivityUtils;
import com.photocollage.collagemaker.photoeditor.R;

public class FunnyAdActivity extends AppCompatActivity {
  private FunnyAdManager funnyAdHelper;

  @Override
  protected void attachBaseContext(Context newBase) {
    // The base context is wrapped before it reaches the superclass, so everything that reads it
    // sees the wrapped version.
    super.attachBaseContext(ActivityUtils.wrapContext(newBase));
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Tablets follow the sensor, while phones are locked to portrait.
    setRequestedOrientation(ScreenUtils.isTablet(this) ?
        ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    setFullScreen();
    setContentView(R.layout.funny_ad_activity);
    funnyAdHelper = new FunnyAdManager(this);
    funnyAdHelper.attach((FrameLayout) findViewById(R.id.funny_ad_container));
  }

  private void setFullScreen() {
    // API levels below 16 lack SYSTEM_UI_FLAG_FULLSCREEN, so the older window flag is used there.
    if (Build.VERSION.SDK_INT < 16) {
      getWindow().setFlags(
          WindowManager.LayoutParams.FLAG_FULLSCREEN,
          WindowManager.LayoutParams.FLAG_FULLSCREEN);
    } else {
      View decorView = getWindow().getDecorView();
      int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
      decorView.setSystemUiVisibility(uiOptions);
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // System UI flags can be cleared while the activity is away, so full screen is reapplied on
    // every resume.
    setFullScreen();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    funnyAdHelper.dismiss();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      // Back finishes the activity only when dismiss returns true. Otherwise the key falls through
      // to the default handling.
      if (funnyAdHelper.dismiss()) {
        finish();
        return true;
      }
    }
    return super.onKeyDown(keyCode, event);
  }
}
