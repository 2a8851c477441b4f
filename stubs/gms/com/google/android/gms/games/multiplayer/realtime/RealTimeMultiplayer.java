// Stand-in for Google Play services, which no registry here serves: a plain local replacement.
package com.google.android.gms.games.multiplayer.realtime;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.multiplayer.Participant;

import java.util.HashMap;
import java.util.Map;

/**
 * Real-time rooms, kept in memory. With no game server, a room holds the local player (and the
 * players it invited, who never join), and only the local player's device receives messages: a
 * message reaches it when it is sent to the local player's participant id. Without a connected
 * network a room can be neither created nor joined.
 */
public class RealTimeMultiplayer {

  public static final String ACTION_SELECT_OPPONENTS = "com.google.android.gms.games.SELECT_OPPONENTS";
  public static final String ACTION_WAITING_ROOM = "com.google.android.gms.games.SHOW_WAITING_ROOM";

  public interface ReliableMessageSentCallback {
    void onRealTimeMessageSent(int statusCode, int tokenId, String recipientParticipantId);
  }

  private final Map<String, Room> mRooms = new HashMap<>();
  private int mNextRoom = 1;
  private int mNextToken = 1;

  /** Creates a room and tells the listeners as the server would: created, connected, ready. */
  public void create(GoogleApiClient client, RoomConfig config) {
    if (!online(client)) {
      config.mRoomUpdateListener.onRoomCreated(GamesStatusCodes.STATUS_NETWORK_ERROR_OPERATION_FAILED, null);
      return;
    }
    Room room = open(client, config, "room-" + mNextRoom++);
    for (String playerId : config.mInvitedPlayerIds)
      room.add(new Participant("p-" + playerId, playerId, playerId, Participant.STATUS_INVITED));
    config.mRoomUpdateListener.onRoomCreated(GamesStatusCodes.STATUS_OK, room);
    connect(room);
  }

  /** Joins the room of the invitation and tells the listeners: joined, connected, ready. */
  public void join(GoogleApiClient client, RoomConfig config) {
    if (!online(client)) {
      config.mRoomUpdateListener.onJoinedRoom(GamesStatusCodes.STATUS_NETWORK_ERROR_OPERATION_FAILED, null);
      return;
    }
    Room room = open(client, config, "room-" + config.mInvitationId);
    config.mRoomUpdateListener.onJoinedRoom(GamesStatusCodes.STATUS_OK, room);
    connect(room);
  }

  public void leave(GoogleApiClient client, RoomUpdateListener listener, String roomId) {
    mRooms.remove(roomId);
    listener.onLeftRoom(GamesStatusCodes.STATUS_OK, roomId);
  }

  /** Returns the message's token; the callback hears whether it was delivered. */
  public int sendReliableMessage(GoogleApiClient client, ReliableMessageSentCallback callback,
      byte[] messageData, String roomId, String recipientParticipantId) {
    int token = mNextToken++;
    boolean delivered = deliver(roomId, recipientParticipantId, messageData, true);
    callback.onRealTimeMessageSent(delivered ? GamesStatusCodes.STATUS_OK
        : GamesStatusCodes.STATUS_REAL_TIME_CONNECTION_FAILED, token, recipientParticipantId);
    return token;
  }

  public void sendUnreliableMessage(GoogleApiClient client, byte[] messageData, String roomId,
      String recipientParticipantId) {
    deliver(roomId, recipientParticipantId, messageData, false);
  }

  /** The other participants never join here, so the message reaches nobody. */
  public void sendUnreliableMessageToOthers(GoogleApiClient client, byte[] messageData,
      String roomId) {
  }

  public Intent getSelectOpponentsIntent(GoogleApiClient client, int minPlayers, int maxPlayers) {
    return new Intent(ACTION_SELECT_OPPONENTS).putExtra("min", minPlayers)
        .putExtra("max", maxPlayers);
  }

  public Intent getWaitingRoomIntent(GoogleApiClient client, Room room, int minParticipants) {
    return new Intent(ACTION_WAITING_ROOM).putExtra("roomId", room.getRoomId())
        .putExtra("min", minParticipants);
  }

  private static boolean online(GoogleApiClient client) {
    NetworkInfo network = ((ConnectivityManager) client.getContext()
        .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
    return network != null && network.isConnected();
  }

  private Room open(GoogleApiClient client, RoomConfig config, String roomId) {
    Player me = Games.Players.getCurrentPlayer(client);
    Room room = new Room(roomId, config, new Participant("p-" + me.getPlayerId(),
        me.getPlayerId(), me.getDisplayName(), Participant.STATUS_JOINED));
    mRooms.put(roomId, room);
    return room;
  }

  private void connect(Room room) {
    room.mConfig.mRoomStatusUpdateListener.onConnectedToRoom(room);
    room.mConfig.mRoomUpdateListener.onRoomConnected(GamesStatusCodes.STATUS_OK, room);
  }

  private boolean deliver(String roomId, String recipientParticipantId, byte[] data,
      boolean reliable) {
    Room room = mRooms.get(roomId);
    if (room == null || !room.mLocalParticipantId.equals(recipientParticipantId))
      return false;
    room.mConfig.mMessageReceivedListener.onRealTimeMessageReceived(
        new RealTimeMessage(recipientParticipantId, data, reliable));
    return true;
  }
}
