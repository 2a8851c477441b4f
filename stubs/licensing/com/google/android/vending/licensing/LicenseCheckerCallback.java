// Stand-in for the licensing client's callback type, which can't be had here: only what Drm uses.
package com.google.android.vending.licensing;

/** Receives the answer of a licence check. */
public interface LicenseCheckerCallback {

  void allow(int reason);

  void dontAllow(int reason);

  void applicationError(int errorCode);
}
