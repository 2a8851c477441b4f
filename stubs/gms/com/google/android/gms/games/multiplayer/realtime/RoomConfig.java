// Stand-in for Google Play services, which no registry here serves: a plain local replacement.
package com.google.android.gms.games.multiplayer.realtime;

import android.os.Bundle;

import java.util.ArrayList;

/** How to create or join a room, and who hears of it. */
public class RoomConfig {

  final RoomUpdateListener mRoomUpdateListener;
  RealTimeMessageReceivedListener mMessageReceivedListener;
  RoomStatusUpdateListener mRoomStatusUpdateListener;
  final ArrayList<String> mInvitedPlayerIds = new ArrayList<>();
  String mInvitationId;

  private RoomConfig(RoomUpdateListener listener) {
    mRoomUpdateListener = listener;
  }

  public static Builder builder(RoomUpdateListener listener) {
    return new Builder(new RoomConfig(listener));
  }

  public static Bundle createAutoMatchCriteria(int minAutoMatchPlayers, int maxAutoMatchPlayers,
      long exclusiveBitMask) {
    Bundle criteria = new Bundle();
    criteria.putInt("min_automatch_players", minAutoMatchPlayers);
    criteria.putInt("max_automatch_players", maxAutoMatchPlayers);
    criteria.putLong("exclusive_bit_mask", exclusiveBitMask);
    return criteria;
  }

  public static class Builder {

    private final RoomConfig mConfig;

    private Builder(RoomConfig config) {
      mConfig = config;
    }

    public Builder addPlayersToInvite(ArrayList<String> playerIds) {
      if (playerIds != null)
        mConfig.mInvitedPlayerIds.addAll(playerIds);
      return this;
    }

    public Builder setMessageReceivedListener(RealTimeMessageReceivedListener listener) {
      mConfig.mMessageReceivedListener = listener;
      return this;
    }

    public Builder setRoomStatusUpdateListener(RoomStatusUpdateListener listener) {
      mConfig.mRoomStatusUpdateListener = listener;
      return this;
    }

    /** No game server matches players here, so the criteria find nobody. */
    public Builder setAutoMatchCriteria(Bundle criteria) {
      return this;
    }

    public Builder setInvitationIdToAccept(String invitationId) {
      mConfig.mInvitationId = invitationId;
      return this;
    }

    /**
     * This stub's build returns the same config object the builder fills, so builder calls made
     * after build still change it; Play services builds a separate config.
     */
    public RoomConfig build() {
      return mConfig;
    }
  }
}
