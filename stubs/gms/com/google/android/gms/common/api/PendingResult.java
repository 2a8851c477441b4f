// Stand-in for Google Play services, which no registry here serves: a plain local replacement.
package com.google.android.gms.common.api;

/** A call's result. Here every call is answered locally, so the result is there at once. */
public class PendingResult<R> {

  private final R mResult;

  public PendingResult(R result) {
    mResult = result;
  }

  /** Hands the result to the callback at once. */
  public void setResultCallback(ResultCallback<R> callback) {
    callback.onResult(mResult);
  }
}
