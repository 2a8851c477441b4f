// Stand-in for Google Play services, which no registry here serves: a plain local replacement.
package com.google.android.gms.games.leaderboard;

import com.google.android.gms.common.data.DataBuffer;

import java.util.List;

public class LeaderboardScoreBuffer extends DataBuffer<LeaderboardScore> {

  LeaderboardScoreBuffer(List<LeaderboardScore> scores) {
    super(scores);
  }
}
