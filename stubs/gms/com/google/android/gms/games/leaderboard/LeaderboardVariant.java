// Stand-in for Google Play services, which no registry here serves: a plain local replacement.
package com.google.android.gms.games.leaderboard;

/** A leaderboard's time span and collection. The stand-in keeps one all-time, public board each. */
public final class LeaderboardVariant {

  public static final int TIME_SPAN_ALL_TIME = 2;
  public static final int COLLECTION_PUBLIC = 0;
}
