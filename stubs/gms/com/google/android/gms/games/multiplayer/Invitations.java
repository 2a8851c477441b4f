// Stand-in for Google Play services, which no registry here serves: a plain local replacement.
// The game server would push invitations from other players; there are none here, so only a
// test's own call to receiveInvitation or removeInvitation hands one to the registered listener.
package com.google.android.gms.games.multiplayer;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public class Invitations {

  public static final String ACTION_SHOW_INVITATIONS = "com.google.android.gms.games.SHOW_INVITATIONS";

  private OnInvitationReceivedListener mListener;

  /** The invitation inbox screen; its result carries the chosen "invitation". */
  public Intent getInvitationInboxIntent(GoogleApiClient client) {
    return new Intent(ACTION_SHOW_INVITATIONS);
  }

  /** Keeps the listener that incoming invitations reach, in place of any earlier one. */
  public void registerInvitationListener(GoogleApiClient client, OnInvitationReceivedListener listener) {
    mListener = listener;
  }

  /** Hands in an invitation from another player, as the game server would push it. */
  public void receiveInvitation(Invitation invitation) {
    if (mListener != null)
      mListener.onInvitationReceived(invitation);
  }

  /** Takes back an invitation, as the game server would when its sender withdraws it. */
  public void removeInvitation(String invitationId) {
    if (mListener != null)
      mListener.onInvitationRemoved(invitationId);
  }
}
