// Stand-in for Google Play services, which no registry here serves: a plain local replacement.
package com.google.android.gms.games;

/** Result codes of the games screens (the stand-in's own values). */
public final class GamesActivityResultCodes {

  public static final int RESULT_RECONNECT_REQUIRED = 10001;
  public static final int RESULT_LEFT_ROOM = 10005;
}
