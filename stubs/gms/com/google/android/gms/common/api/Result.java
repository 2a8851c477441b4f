// Stand-in for Google Play services, which no registry here serves: a plain local replacement.
package com.google.android.gms.common.api;

/** A call's result: its status, and what the subclass adds. */
public class Result {

  private final Status mStatus;

  public Result(int statusCode) {
    mStatus = new Status(statusCode);
  }

  public Status getStatus() {
    return mStatus;
  }
}
