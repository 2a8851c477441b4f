// Stand-in for Google Play services, which no registry here serves: a plain local replacement
// with only what gpGameServices uses.
package com.google.android.gms.common;

import android.app.Activity;
import android.content.IntentSender;

/** The outcome of a connection to Google Play services. */
public class ConnectionResult {

  public static final int SUCCESS = 0;
  public static final int SERVICE_MISSING = 1;
  public static final int SERVICE_DISABLED = 3;

  private final int mErrorCode;

  public ConnectionResult(int errorCode) {
    mErrorCode = errorCode;
  }

  public int getErrorCode() {
    return mErrorCode;
  }

  /** The stand-in has no screens that could resolve a failure. */
  public boolean hasResolution() {
    return false;
  }

  public void startResolutionForResult(Activity activity, int requestCode)
      throws IntentSender.SendIntentException {
    throw new IntentSender.SendIntentException("no resolution for " + mErrorCode);
  }
}
