// Stand-in for Google Play services, which no registry here serves: a plain local replacement.
package com.google.android.gms.games.multiplayer.realtime;

import com.google.android.gms.games.multiplayer.Participant;

import java.util.ArrayList;

/** A real-time room: its id, status and participants. */
public class Room {

  public static final int ROOM_STATUS_ACTIVE = 3;

  private final String mRoomId;
  final RoomConfig mConfig;
  final String mLocalParticipantId;
  private final ArrayList<Participant> mParticipants = new ArrayList<>();

  Room(String roomId, RoomConfig config, Participant local) {
    mRoomId = roomId;
    mConfig = config;
    mLocalParticipantId = local.getParticipantId();
    mParticipants.add(local);
  }

  void add(Participant participant) {
    mParticipants.add(participant);
  }

  public String getRoomId() {
    return mRoomId;
  }

  /** Rooms here carry no description. */
  public String getDescription() {
    return null;
  }

  public int getStatus() {
    return ROOM_STATUS_ACTIVE;
  }

  public ArrayList<Participant> getParticipants() {
    return new ArrayList<>(mParticipants);
  }

  /** The participant id of the player, or null when the player is not in the room. */
  public String getParticipantId(String playerId) {
    for (Participant p : mParticipants)
      if (p.getPlayerId().equals(playerId))
        return p.getParticipantId();
    return null;
  }

  public Participant getParticipant(String participantId) {
    for (Participant p : mParticipants)
      if (p.getParticipantId().equals(participantId))
        return p;
    return null;
  }
}
