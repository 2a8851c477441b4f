// Stand-in for Google Play services, which no registry here serves: a plain local replacement.
package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.Player;

import java.time.Clock;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Leaderboards kept in memory: for each leaderboard id, the scores submitted and when. A time span
 * ranks each player's best score since the span began: the daily one at midnight UTC, the weekly one
 * at midnight UTC on Sunday. An empty id names no leaderboard and answers STATUS_INVALID_ID.
 */
public class Leaderboards {

  public static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";

  private static Clock sClock = Clock.systemUTC();
  private final Map<String, List<Submission>> mBoards = new HashMap<>();

  private static class Submission {
    final Player mPlayer;
    final long mScore;
    final Instant mTime;

    Submission(Player player, long score, Instant time) {
      mPlayer = player;
      mScore = score;
      mTime = time;
    }
  }

  /** The clock that dates submissions; only a test sets another. */
  public static void setClock(Clock clock) {
    sClock = clock;
  }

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

  /** Keeps the score, dated now. */
  public PendingResult<SubmitScoreResult> submitScoreImmediate(GoogleApiClient client,
      String leaderboardId, long score) {
    if (leaderboardId.isEmpty())
      return new PendingResult<>(new SubmitScoreResult(GamesStatusCodes.STATUS_INVALID_ID));
    mBoards.computeIfAbsent(leaderboardId, id -> new ArrayList<>())
        .add(new Submission(Games.Players.getCurrentPlayer(client), score, sClock.instant()));
    return new PendingResult<>(new SubmitScoreResult(GamesStatusCodes.STATUS_OK));
  }

  public PendingResult<LoadPlayerScoreResult> loadCurrentPlayerLeaderboardScore(
      GoogleApiClient client, String leaderboardId, int span, int leaderboardCollection) {
    if (leaderboardId.isEmpty())
      return new PendingResult<>(new LoadPlayerScoreResult(GamesStatusCodes.STATUS_INVALID_ID, null));
    Player me = Games.Players.getCurrentPlayer(client);
    LeaderboardScore mine = null;
    for (LeaderboardScore score : ranked(leaderboardId, span))
      if (score.mHolder == me)
        mine = score;
    return new PendingResult<>(new LoadPlayerScoreResult(GamesStatusCodes.STATUS_OK, mine));
  }

  /** The kept scores, best first, at most maxResults of them. */
  public PendingResult<LoadScoresResult> loadTopScores(GoogleApiClient client,
      String leaderboardId, int span, int leaderboardCollection, int maxResults) {
    if (leaderboardId.isEmpty())
      return new PendingResult<>(new LoadScoresResult(GamesStatusCodes.STATUS_INVALID_ID, null));
    List<LeaderboardScore> scores = ranked(leaderboardId, span);
    scores = scores.subList(0, Math.min(Math.max(maxResults, 0), scores.size()));
    return new PendingResult<>(new LoadScoresResult(GamesStatusCodes.STATUS_OK,
        new LeaderboardScoreBuffer(scores)));
  }

  public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
    return new Intent(ACTION_SHOW_LEADERBOARD).putExtra("leaderboardId", leaderboardId);
  }

  /** Each player's best score in the span, best first; equal scores share a rank. */
  private List<LeaderboardScore> ranked(String leaderboardId, int span) {
    LocalDate firstDay = LocalDate.ofInstant(sClock.instant(), ZoneOffset.UTC);
    if (span == LeaderboardVariant.TIME_SPAN_WEEKLY)
      firstDay = firstDay.with(TemporalAdjusters.previousOrSame(DayOfWeek.SUNDAY));
    Instant since = span == LeaderboardVariant.TIME_SPAN_ALL_TIME ? Instant.MIN
        : firstDay.atStartOfDay(ZoneOffset.UTC).toInstant();
    Map<Player, Long> best = new HashMap<>();
    for (Submission submission : mBoards.getOrDefault(leaderboardId, new ArrayList<>()))
      if (!submission.mTime.isBefore(since))
        best.merge(submission.mPlayer, submission.mScore, Math::max);
    List<Map.Entry<Player, Long>> entries = new ArrayList<>(best.entrySet());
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
