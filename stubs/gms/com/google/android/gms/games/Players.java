// Stand-in for Google Play services, which no registry here serves: a plain local replacement.
package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * The signed-in player. With no accounts here, that is always the one local player; as with the
 * real client, asking a client that is not connected throws IllegalStateException.
 */
public class Players {

  static final Player LOCAL = new Player("local-player", "Local Player");
  static final String LOCAL_ACCOUNT = "local-player@localhost";

  public Player getCurrentPlayer(GoogleApiClient client) {
    if (!client.isConnected())
      throw new IllegalStateException("GoogleApiClient is not connected yet.");
    return LOCAL;
  }

  public String getCurrentPlayerId(GoogleApiClient client) {
    return getCurrentPlayer(client).getPlayerId();
  }
}
