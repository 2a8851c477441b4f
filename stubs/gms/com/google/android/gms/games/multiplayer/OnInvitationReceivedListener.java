// Stand-in for Google Play services, which no registry here serves: a plain local replacement.
package com.google.android.gms.games.multiplayer;

public interface OnInvitationReceivedListener {

  void onInvitationReceived(Invitation invitation);

  void onInvitationRemoved(String invitationId);
}
