// Stand-in for Google Play services, which no registry here serves: a plain local replacement.
package com.google.android.gms.games.leaderboard;

/**
 * A leaderboard's time span and collection. With no other players here, the social collection
 * holds the same scores as the public one.
 */
public final class LeaderboardVariant {

  public static final int TIME_SPAN_DAILY = 0;
  public static final int TIME_SPAN_WEEKLY = 1;
  public static final int TIME_SPAN_ALL_TIME = 2;
  public static final int COLLECTION_PUBLIC = 0;
  public static final int COLLECTION_SOCIAL = 1;
}
