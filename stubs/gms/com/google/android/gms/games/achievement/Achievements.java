// Stand-in for Google Play services, which no registry here serves: a plain local replacement.
package com.google.android.gms.games.achievement;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.games.GamesStatusCodes;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

/**
 * Achievements kept in memory by id, as they are unlocked or stepped. An empty id names no
 * achievement and answers STATUS_INVALID_ID.
 */
public class Achievements {

  public static final String ACTION_SHOW_ACHIEVEMENTS = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";
  static final int TOTAL_STEPS = 100;

  private final Map<String, Achievement> mAchievements = new TreeMap<>();

  public static class LoadAchievementsResult extends Result {
    private final AchievementBuffer mAchievements;

    LoadAchievementsResult(int statusCode, AchievementBuffer achievements) {
      super(statusCode);
      mAchievements = achievements;
    }

    public AchievementBuffer getAchievements() {
      return mAchievements;
    }
  }

  public PendingResult<Result> unlockImmediate(GoogleApiClient client, String id) {
    return keep(new Achievement(id, Achievement.TYPE_STANDARD, 0));
  }

  /** Raises the achievement's steps to numSteps; steps never go down. */
  public PendingResult<Result> setStepsImmediate(GoogleApiClient client, String id, int numSteps) {
    Achievement kept = mAchievements.get(id);
    int steps = kept == null ? numSteps : Math.max(kept.mCurrentSteps, numSteps);
    return keep(new Achievement(id, Achievement.TYPE_INCREMENTAL, steps));
  }

  /** The kept achievements, by id. */
  public PendingResult<LoadAchievementsResult> load(GoogleApiClient client, boolean forceReload) {
    return new PendingResult<>(new LoadAchievementsResult(GamesStatusCodes.STATUS_OK,
        new AchievementBuffer(new ArrayList<>(mAchievements.values()))));
  }

  public Intent getAchievementsIntent(GoogleApiClient client) {
    return new Intent(ACTION_SHOW_ACHIEVEMENTS);
  }

  private PendingResult<Result> keep(Achievement achievement) {
    if (achievement.getAchievementId().isEmpty())
      return new PendingResult<>(new Result(GamesStatusCodes.STATUS_INVALID_ID));
    mAchievements.put(achievement.getAchievementId(), achievement);
    return new PendingResult<>(new Result(GamesStatusCodes.STATUS_OK));
  }
}
