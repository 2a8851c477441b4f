// Stand-in for Google Play services, which no registry here serves: a plain local replacement
// with only what gpGameServices uses.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

/** Tells whether the services are available, and names and shows their error codes. */
public class GooglePlayServicesUtil {

  private static int sAvailability = ConnectionResult.SUCCESS;

  /** Available unless a test sets another code here. */
  public static void setAvailability(int code) {
    sAvailability = code;
  }

  public static int isGooglePlayServicesAvailable(Context context) {
    return sAvailability;
  }

  public static String getErrorString(int code) {
    switch (code) {
      case ConnectionResult.SUCCESS:
        return "SUCCESS";
      case ConnectionResult.SERVICE_MISSING:
        return "SERVICE_MISSING";
      case ConnectionResult.SERVICE_DISABLED:
        return "SERVICE_DISABLED";
      default:
        return "UNKNOWN_ERROR_CODE(" + code + ")";
    }
  }

  /** A plain dialog that shows the error's name. */
  public static Dialog getErrorDialog(int code, Activity activity, int requestCode) {
    return new AlertDialog.Builder(activity).setMessage(getErrorString(code)).create();
  }
}
