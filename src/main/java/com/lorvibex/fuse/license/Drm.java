/*
 * Runs a Google Play license check and reports the result to native code. The constructor builds a
 * LicenseChecker with a ServerManagedPolicy and the key from Jni.getBase64Key. doLicenseCheck
 * starts the check, and the private callback later sends one of the result codes through
 * Jni.OnEvent. A denied result also opens DrmDialogActivity.
 */
package com.lorvibex.fuse.license;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.LicenseCheckerCallback;
import com.google.android.vending.licensing.ServerManagedPolicy;
import com.lorvibex.fuse.Jni;
import com.lorvibex.fuse.util.BlowfishObfuscator;

public class Drm {

  private static final String LOG_TAG = "Fuse";
  /**
   * Computed once, when the class loads, from the license log flag.
   */
  private static boolean mDebug = Jni.IsLogging(Jni.kLogLicense);

  /**
   * Result codes sent as the third argument of Jni.OnEvent for a license check.
   */
  private static final int LICENSED = 0x0;
  private static final int NOT_LICENSED = 0x1;
  private static final int SERVER_ERROR = 0x2;
  private static final int CONNECTION_ERROR = 0x3;
  private static final int APPLICATION_ERROR = 0x4;

  /**
   * The subtype passed with Event_Drm, so native code can recognise a license check result.
   */
  private static final int PEVENT_DRMCHECK = 0x2c;

  protected Context m_context;
  private LicenseChecker mChecker;
  private LicenseCheckerCallback mLicenseCheckerCallback;
  private Dialog unlicensedDialog;

  public Drm(Activity activity) {

    m_context = activity;

    // Construct the LicenseCheckerCallback. The library calls this when done.
    mLicenseCheckerCallback = new MyLicenseCheckerCallback();

    // The activity is the Context for both the checker and the policy.
    mChecker = new LicenseChecker(activity, new ServerManagedPolicy(activity,
        new BlowfishObfuscator()),  Jni.getBase64Key() );
  }

  public void GatherUserInfo() {
  }

  /**
   * Start a license check.
   */
  public int doLicenseCheck() {
    // checkAccess does not return the license result; it arrives later through
    // mLicenseCheckerCallback.
    mChecker.checkAccess(mLicenseCheckerCallback);
    // Returns 1 no matter what the check later finds, so callers must wait for the callback.
    return 0x1;
  }

  /**
   * Our implementation of Google's LicenseCheckerCallback. It forwards the
   * result of a license check to the native side; an unlicensed result also
   * shows the DRM dialog.
   */
  private class MyLicenseCheckerCallback implements LicenseCheckerCallback {
    public static final int ERROR_INVALID_PACKAGE_NAME = 1;
    public static final int ERROR_NON_MATCHING_UID = 2;
    public static final int ERROR_NOT_MARKET_MANAGED = 3;
    public static final int ERROR_CHECK_IN_PROGRESS = 4;
    public static final int ERROR_INVALID_PUBLIC_KEY = 5;
    public static final int ERROR_MISSING_PERMISSION = 6;

    @Override
    public void allow(int reason) {
      if (mDebug)
        Log.i(LOG_TAG, "LICENSE CALLBACK: Allow reason:" + reason);
      // Sends LICENSED no matter which reason value the library gave.
      Jni.OnEvent(Jni.Event_Drm, PEVENT_DRMCHECK, LICENSED, 0, 0);
    }

    @Override
    public void dontAllow(int reason) {
      if (mDebug)
        Log.i(LOG_TAG, "LICENSE CALLBACK: dontAllow reason:" + reason);
      // m_context is an Activity, so it can start the dialog activity without a new-task flag. The
      // dialog opens before native code hears NOT_LICENSED.
      Intent dialogIntent = new Intent(m_context, DrmDialogActivity.class);
      m_context.startActivity(dialogIntent);

      Jni.OnEvent(Jni.Event_Drm, PEVENT_DRMCHECK, NOT_LICENSED, 0, 0);

    }

    @Override
    public void applicationError(int errorCode) {
      if (mDebug)
        Log.i(LOG_TAG, "LICENSE CALLBACK: Error:" + errorCode);
      // The specific errorCode is only logged; native code receives only the generic
      // APPLICATION_ERROR.
      Jni.OnEvent(Jni.Event_Drm, PEVENT_DRMCHECK, APPLICATION_ERROR, 0, 0);
    }
  }
}
