// Stand-in for Google Play services, which no registry here serves: a plain local replacement.
package com.google.android.gms.common.api;

/** Receives a PendingResult's result. */
public interface ResultCallback<R> {

  void onResult(R result);
}
