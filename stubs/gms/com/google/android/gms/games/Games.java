// Stand-in for Google Play services, which no registry here serves: a plain local replacement.
package com.google.android.gms.games;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.android.gms.games.multiplayer.Invitations;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMultiplayer;

/** The games APIs. Their data stays in this process's memory, as a local game server's would. */
public final class Games {

  public static final Api API = new Api();
  public static final Scope SCOPE_GAMES = new Scope();

  public static final Players Players = new Players();
  public static final Leaderboards Leaderboards = new Leaderboards();
  public static final Achievements Achievements = new Achievements();
  public static final RealTimeMultiplayer RealTimeMultiplayer = new RealTimeMultiplayer();
  public static final Invitations Invitations = new Invitations();

  public static String getCurrentAccountName(GoogleApiClient client) {
    return com.google.android.gms.games.Players.LOCAL_ACCOUNT;
  }

  public static void signOut(GoogleApiClient client) {
    client.disconnect();
  }
}
