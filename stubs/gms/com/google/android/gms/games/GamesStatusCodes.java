// Stand-in for Google Play services, which no registry here serves: a plain local replacement.
package com.google.android.gms.games;

/** Status codes of the games calls' results (the stand-in's own values). */
public final class GamesStatusCodes {

  public static final int STATUS_OK = 0;
  public static final int STATUS_INVALID_ID = 1;
  public static final int STATUS_NETWORK_ERROR_OPERATION_FAILED = 6;
  public static final int STATUS_REAL_TIME_CONNECTION_FAILED = 7000;
}
