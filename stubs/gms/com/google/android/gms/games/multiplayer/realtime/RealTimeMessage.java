// Stand-in for Google Play services, which no registry here serves: a plain local replacement.
package com.google.android.gms.games.multiplayer.realtime;

/** A message received in a room. */
public class RealTimeMessage {

  private final String mSenderParticipantId;
  private final byte[] mMessageData;
  private final boolean mReliable;

  RealTimeMessage(String senderParticipantId, byte[] messageData, boolean reliable) {
    mSenderParticipantId = senderParticipantId;
    mMessageData = messageData;
    mReliable = reliable;
  }

  public String getSenderParticipantId() {
    return mSenderParticipantId;
  }

  public byte[] getMessageData() {
    return mMessageData;
  }

  public boolean isReliable() {
    return mReliable;
  }
}
