// Stand-in for Google Play services, which no registry here serves: a plain local replacement.
package com.google.android.gms.common.api;

/** The status code of a call's result. */
public final class Status {

  private final int mStatusCode;

  public Status(int statusCode) {
    mStatusCode = statusCode;
  }

  public int getStatusCode() {
    return mStatusCode;
  }
}
