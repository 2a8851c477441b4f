// Stand-in for Google Play services, which no registry here serves: a plain local replacement.
package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.Player;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Leaderboards kept in memory: for each leaderboard id, each player's best score. An empty id names
 * no leaderboard and answers STATUS_INVALID_ID.
 */
public class Leaderboards {

  public static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";

  private final Map<String, Map<Player, Long>> mBoards = new HashMap<>();

  public static class SubmitScoreResult extends Result {
    SubmitScoreResult(int statusCode) {
      super(statusCode);
    }
  }

  public static class LoadPlayerScoreResult extends Result {
    private final LeaderboardScore mScore;

    LoadPlayerScoreResult(int statusCode, LeaderboardScore score) {
      super(statusCode);
      mScore = score;
    }

    /** Null when the player has no score on the leaderboard. */
    public LeaderboardScore getScore() {
      return mScore;
    }
  }

  public static class LoadScoresResult extends Result {
    private final LeaderboardScoreBuffer mScores;

    LoadScoresResult(int statusCode, LeaderboardScoreBuffer scores) {
      super(statusCode);
      mScores = scores;
    }

    public LeaderboardScoreBuffer getScores() {
      return mScores;
    }
  }

  /** Keeps the score when it beats the player's best. */
  public PendingResult<SubmitScoreResult> submitScoreImmediate(GoogleApiClient client,
      String leaderboardId, long score) {
    if (leaderboardId.isEmpty())
      return new PendingResult<>(new SubmitScoreResult(GamesStatusCodes.STATUS_INVALID_ID));
    Map<Player, Long> board = mBoards.computeIfAbsent(leaderboardId, id -> new HashMap<>());
    board.merge(Games.Players.getCurrentPlayer(client), score, Math::max);
    return new PendingResult<>(new SubmitScoreResult(GamesStatusCodes.STATUS_OK));
  }

  public PendingResult<LoadPlayerScoreResult> loadCurrentPlayerLeaderboardScore(
      GoogleApiClient client, String leaderboardId, int span, int leaderboardCollection) {
    if (leaderboardId.isEmpty())
      return new PendingResult<>(new LoadPlayerScoreResult(GamesStatusCodes.STATUS_INVALID_ID, null));
    Player me = Games.Players.getCurrentPlayer(client);
    LeaderboardScore mine = null;
    for (LeaderboardScore score : ranked(leaderboardId))
      if (score.mHolder == me)
        mine = score;
    return new PendingResult<>(new LoadPlayerScoreResult(GamesStatusCodes.STATUS_OK, mine));
  }

  /** The kept scores, best first, at most maxResults of them. */
  public PendingResult<LoadScoresResult> loadTopScores(GoogleApiClient client,
      String leaderboardId, int span, int leaderboardCollection, int maxResults) {
    if (leaderboardId.isEmpty())
      return new PendingResult<>(new LoadScoresResult(GamesStatusCodes.STATUS_INVALID_ID, null));
    List<LeaderboardScore> scores = ranked(leaderboardId);
    scores = scores.subList(0, Math.min(Math.max(maxResults, 0), scores.size()));
    return new PendingResult<>(new LoadScoresResult(GamesStatusCodes.STATUS_OK,
        new LeaderboardScoreBuffer(scores)));
  }

  public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
    return new Intent(ACTION_SHOW_LEADERBOARD).putExtra("leaderboardId", leaderboardId);
  }

  /** The board's scores, best first; equal scores share a rank. */
  private List<LeaderboardScore> ranked(String leaderboardId) {
    List<Map.Entry<Player, Long>> entries =
        new ArrayList<>(mBoards.getOrDefault(leaderboardId, new HashMap<>()).entrySet());
    entries.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
    List<LeaderboardScore> scores = new ArrayList<>();
    for (Map.Entry<Player, Long> entry : entries) {
      long rank = 1;
      for (Map.Entry<Player, Long> other : entries)
        if (other.getValue() > entry.getValue())
          rank++;
      scores.add(new LeaderboardScore(entry.getKey(), rank, entry.getValue()));
    }
    return scores;
  }
}
