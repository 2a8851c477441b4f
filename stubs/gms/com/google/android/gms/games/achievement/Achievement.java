// Stand-in for Google Play services, which no registry here serves: a plain local replacement.
package com.google.android.gms.games.achievement;

import android.net.Uri;

/** An achievement's state, type and steps. */
public class Achievement {

  public static final int STATE_UNLOCKED = 0;
  public static final int STATE_REVEALED = 1;
  public static final int STATE_HIDDEN = 2;
  public static final int TYPE_STANDARD = 0;
  public static final int TYPE_INCREMENTAL = 1;

  private final String mId;
  private final int mType;
  final int mCurrentSteps;

  Achievement(String id, int type, int currentSteps) {
    mId = id;
    mType = type;
    mCurrentSteps = currentSteps;
  }

  public String getAchievementId() {
    return mId;
  }

  public int getType() {
    return mType;
  }

  /** A standard achievement is kept once unlocked; an incremental one unlocks at its total. */
  public int getState() {
    return mType == TYPE_STANDARD || mCurrentSteps >= getTotalSteps() ? STATE_UNLOCKED
        : STATE_REVEALED;
  }

  public int getCurrentSteps() {
    return mCurrentSteps;
  }

  /** The stand-in has no achievement definitions: every incremental one takes this many steps. */
  public int getTotalSteps() {
    return mType == TYPE_INCREMENTAL ? Achievements.TOTAL_STEPS : 0;
  }

  /** The stand-in has no achievement images. */
  public Uri getUnlockedImageUri() {
    return null;
  }

  public Uri getRevealedImageUri() {
    return null;
  }
}
