// Stand-in for Google Play services, which no registry here serves: a plain local replacement.
package com.google.android.gms.games.achievement;

import com.google.android.gms.common.data.DataBuffer;

import java.util.List;

public class AchievementBuffer extends DataBuffer<Achievement> {

  AchievementBuffer(List<Achievement> achievements) {
    super(achievements);
  }
}
