// Stand-in for Google Play services, which no registry here serves: a plain local replacement.
package com.google.android.gms.games.leaderboard;

import com.google.android.gms.games.Player;

/** A player's score on a leaderboard, with its rank. */
public class LeaderboardScore {

  final Player mHolder;
  private final long mRank;
  private final long mRawScore;

  LeaderboardScore(Player holder, long rank, long rawScore) {
    mHolder = holder;
    mRank = rank;
    mRawScore = rawScore;
  }

  public String getScoreHolderDisplayName() {
    return mHolder.getDisplayName();
  }

  public long getRank() {
    return mRank;
  }

  public long getRawScore() {
    return mRawScore;
  }
}
