/*
 * Hosts the app as a single Android activity that loads the native library, builds a MainTask and
 * shows its view full-screen inside an AbsoluteLayout. Lifecycle callbacks pass pause, resume,
 * configuration and leave events to the MainTask. Start, stop, destroy and activity results go out
 * through FuseMessage. mMainTask is created in onCreate and cleared in onDestroy, so the later
 * callbacks check it for null first.
 */
package com.lorvibex.fuse;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

public class Fuse extends Activity {

  static final boolean mDebug = true;
  static final String LOG_TAG = "Fuse";
  /**
   * Holds a value only from onCreate until onDestroy; every other callback that uses it checks for
   * null.
   */
  private MainTask mMainTask = null;
  private ViewGroup mLayout;

  static {
    // Loads the native library before any Jni native method can be called.
    System.loadLibrary(NativeLibrary.Name);
  }

  /** Called when the activity is first created. */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Log.i(LOG_TAG, "Build.VERSION.SDK:" + Build.VERSION.SDK);
    Log.i(LOG_TAG, "android.os.Build.MODEL:" + Build.MODEL);

    // Inject the task class
    mMainTask = new MainTask(this, getPackageCodePath(), getResources()
        .getConfiguration());

    // Initialize the layout
    mLayout = new AbsoluteLayout(this);
    AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(
        AbsoluteLayout.LayoutParams.FILL_PARENT, AbsoluteLayout.LayoutParams.FILL_PARENT, 0, 0);

    // The MainTask's view fills the parent at position 0,0, so it covers the whole activity.
    mLayout.addView(mMainTask.GetView(), params);

    setContentView(mLayout);

  }

  @Override
  protected void onStart() {
    Log.i(LOG_TAG, "onStart");
    super.onStart();
    // Sent only after super.onStart() has returned, so the activity is already started when the
    // message goes out.
    FuseMessage.Send(this, "start");
  }

  @Override
  protected void onStop() {
    Log.i(LOG_TAG, "onStop");
    super.onStop();
    FuseMessage.Send(this, "stop");
  }

  @Override
  protected void onPause() {
    super.onPause();
    Log.i(LOG_TAG, "onPause");

    if (mMainTask != null) {
      mMainTask.onPause(true);
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    Log.i(LOG_TAG, "onResume");
    if (mMainTask != null) {
      mMainTask.onResume();
    }
    System.gc();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    Log.i(LOG_TAG, "onDestroy");

    if (mMainTask != null) {
      // onLeave runs before the reference is cleared; after the null assignment, any later
      // callback skips the MainTask.
      mMainTask.onLeave();
    }

    mMainTask = null;
    FuseMessage.Send(this, "destroy");

    Log.i(LOG_TAG, "<onDestroy");

  }

  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);

    Log.i(LOG_TAG, "onConfigurationChanged(" + newConfig.hardKeyboardHidden
        + "," + newConfig.keyboardHidden + ")");

    if (mMainTask != null) {
      mMainTask.onConfigurationChanged(newConfig);
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    Log.i(LOG_TAG, "onActivityResult Code = " + requestCode + "Result = "
        + resultCode + " data = " + data);
    Intent cpyIntent;

    // A result with no data still gets an empty Intent, so FuseMessage.ActivityResult never
    // receives null. A non-null result is copied with the Intent copy constructor.
    if (data != null)
      cpyIntent = new Intent(data);
    else
      cpyIntent = new Intent();

    
    FuseMessage.ActivityResult(this, requestCode, resultCode, cpyIntent);
  }

  public ViewGroup getLayout() {
    return mLayout;
  }

  /**
   * Only logs the given id; nothing is sent anywhere.
   */
  public void TelemetrySubmit(String string) {
    Log.i(LOG_TAG, "TelemetrySubmit id = " + string);
  }

}
