// Stand-in for Google Play services, which no registry here serves: a plain local replacement.
package com.google.android.gms.games.multiplayer;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public class Invitations {

  public static final String ACTION_SHOW_INVITATIONS = "com.google.android.gms.games.SHOW_INVITATIONS";

  /** The invitation inbox screen; its result carries the chosen "invitation". */
  public Intent getInvitationInboxIntent(GoogleApiClient client) {
    return new Intent(ACTION_SHOW_INVITATIONS);
  }
}
