// Stand-in for Google Play services, which no registry here serves: a plain local replacement.
package com.google.android.gms.games;

/** A signed-in player. */
public class Player {

  private final String mPlayerId;
  private final String mDisplayName;

  public Player(String playerId, String displayName) {
    mPlayerId = playerId;
    mDisplayName = displayName;
  }

  public String getPlayerId() {
    return mPlayerId;
  }

  public String getDisplayName() {
    return mDisplayName;
  }
}
