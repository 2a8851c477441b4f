// Stand-in for the licensing client's LicenseChecker: the licence server can't be had here, so
// every check is refused.
package com.google.android.vending.licensing;

import android.content.Context;

/** Checks the licence: the answer is recorded by the policy and handed to the callback. */
public class LicenseChecker {

  private final ServerManagedPolicy mPolicy;

  /**
   * The public key would verify the server's signed answer; with no server there is no answer to
   * verify, so it is not read.
   */
  public LicenseChecker(Context context, ServerManagedPolicy policy, String encodedPublicKey) {
    mPolicy = policy;
  }

  /**
   * No licence server answers here: its answer is always a refusal, which the policy records and
   * then decides on.
   */
  public synchronized void checkAccess(LicenseCheckerCallback callback) {
    mPolicy.processServerResponse(ServerManagedPolicy.NOT_LICENSED);
    if (mPolicy.allowAccess())
      callback.allow(ServerManagedPolicy.LICENSED);
    else
      callback.dontAllow(ServerManagedPolicy.NOT_LICENSED);
  }
}
