/*
 * Calls gpGameServices the way the engine does, against a game started through Game, and compares
 * the engine lines that follow. The local services answer each call at once. engine() idles the
 * main looper so that pending broadcasts arrive, then reads and clears the lines, so each
 * assertion sees only what the calls since the previous read produced. Static settings that a test
 * changes are restored in finally blocks, because later tests share them.
 */
package com.lorvibex.fuse.gameservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesActivityResultCodes;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.android.gms.games.multiplayer.Invitation;
import com.lorvibex.fuse.Game;
import com.lorvibex.rthunder2lite.rthunder2lite;

import java.time.Clock;
import java.time.Instant;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** Makes the game services calls as the engine makes them, against the started game. */
@RunWith(RobolectricTestRunner.class)
public class GameServicesTest {

  /**
   * The local player as the engine sees it among a room's participants; room updates list it ahead
   * of any invited player.
   */
  static final String ME = "name:Local Player&id:p-local-player&status:2&attribute:1";

  private rthunder2lite game;

  /** Starts the game (which signs in), then forgets what reached the engine so far. */
  private void start() {
    game = Game.start().get();
    Game.clear();
  }

  /** Lets the broadcasts arrive; returns what reached the engine since the last call. */
  private List<String> engine() {
    // Without the idle, results still queued on the looper would be read by a later call instead.
    shadowOf(Looper.getMainLooper()).idle();
    List<String> lines = Game.engine();
    Game.clear();
    return lines;
  }

  /** The latest screen started for a result not yet looked at. */
  private IntentForResult latestScreen() {
    // Screens come back newest first, so successive calls walk back through the order in which
    // they were started.
    return shadowOf(game).getNextStartedActivityForResult();
  }

  private static String roomId(List<String> lines) {
    // The lines are joined with newlines, and since . stops at a newline, the greedy group takes
    // the rest of the first matching line up to its last parenthesis.
    Matcher m = Pattern.compile("OnEventMessage\\(6,10,85,0,(.*)\\)").matcher(String.join("\n", lines));
    assertTrue(lines.toString(), m.find());
    return m.group(1);
  }

  @Test
  public void signInAndSignInAgainAfterLogoutReachTheEngine() {
    // The activity is only created, not started and resumed, so the sign-in comes from the Login
    // calls below.
    game = Robolectric.buildActivity(rthunder2lite.class).create().get();
    Game.clear();
    String signedIn = "OnEventMessage(6,0,2,0,id:local-player&name:Local Player"
        + "&email:local-player@localhost)";
    gpGameServices.Login(game);
    assertEquals(List.of(signedIn), engine());
    gpGameServices.Logout(game);
    gpGameServices.Login(game);
    assertEquals(List.of(signedIn), engine());
    gpGameServices.Logout(game);
    gpGameServices.SubmitScore(game, "board", 1);
    // A score submitted while signed out reaches the engine only as a new sign-in, with no score
    // line.
    assertEquals(List.of(signedIn), engine());
  }

  @Test
  public void signInWithoutServicesFailsWithTheErrorString() {
    // Availability is a static setting, so the finally block restores SUCCESS for later tests.
    GooglePlayServicesUtil.setAvailability(ConnectionResult.SERVICE_MISSING);
    try {
      start();
      gpGameServices.Login(game);
      // The failure carries -6 and the name that GooglePlayServicesUtil.getErrorString gives the
      // code, and an error dialog is shown.
      assertEquals(List.of("OnEventMessage(6,0,2,-6,SERVICE_MISSING)"), engine());
      assertTrue(ShadowDialog.getLatestDialog().isShowing());
      gpGameServices.SubmitScore(game, "board", 1);
      assertEquals(List.of(), engine());
    } finally {
      GooglePlayServicesUtil.setAvailability(ConnectionResult.SUCCESS);
    }
  }

  @Test
  public void scoresAreSubmittedAndLoaded() {
    start();
    gpGameServices.SubmitScore(game, "board-a", 500);
    gpGameServices.SubmitScore(game, "board-a", 300);
    String mine = "Scores,name:Local Player&rank:1&score:500";
    // The lower second score leaves the best one, 500 at rank 1, in both replies.
    assertEquals(List.of("OnEventMessage(6,1,17,0," + mine + ")",
        "OnEventMessage(6,1,17,0," + mine + ")"), engine());
    gpGameServices.SubmitScore(game, "", 10);
    // An empty board id fails with -6 and the text error.
    assertEquals(List.of("OnEventMessage(6,1,17,-6,error)"), engine());

    gpGameServices.LoadScores(game, "board-a", gpGameServices.Filter_Me, 1);
    gpGameServices.LoadScores(game, "board-a", gpGameServices.Filter_Week, 10);
    gpGameServices.LoadScores(game, "board-a", 0, 0);
    gpGameServices.LoadScores(game, "board-b", gpGameServices.Filter_Me, 1);
    // Filter_Me with count 1 and Filter_Week with count 10 both return the player's score, filter
    // 0 with count 0 returns the Scores header alone, and an unknown board fails.
    assertEquals(List.of("OnEventMessage(6,1,18,0," + mine + ")",
        "OnEventMessage(6,1,18,0," + mine + ")", "OnEventMessage(6,1,18,0,Scores)",
        "OnEventMessage(6,1,18,-6,error)"), engine());

    try {
      // The leaderboard clock is fixed so that the two scores are submitted seven days apart; the
      // finally block puts back the system clock.
      Leaderboards.setClock(Clock.fixed(Instant.parse("2026-12-09T12:00:00Z"), ZoneOffset.UTC));
      gpGameServices.SubmitScore(game, "board-c", 500);
      engine();
      Leaderboards.setClock(Clock.fixed(Instant.parse("2026-12-16T12:00:00Z"), ZoneOffset.UTC));
      gpGameServices.SubmitScore(game, "board-c", 300);
      engine();
      gpGameServices.LoadScores(game, "board-c", gpGameServices.Filter_Week, 10);
      gpGameServices.LoadScores(game, "board-c", gpGameServices.Filter_Me | gpGameServices.Filter_Day, 1);
      String thisWeek = "OnEventMessage(6,1,18,0,Scores,name:Local Player&rank:1&score:300)";
      // Only the later 300 counts for this week and for today, though the earlier 500 is higher.
      assertEquals(List.of(thisWeek, thisWeek), engine());
    } finally {
      Leaderboards.setClock(Clock.systemUTC());
    }
  }

  @Test
  public void achievementsAreUnlockedSteppedAndLoaded() {
    start();
    gpGameServices.SubmitAchievement(game, "ach-unlock", 0);
    gpGameServices.SubmitAchievement(game, "ach-steps", 40);
    gpGameServices.SubmitAchievement(game, "ach-steps", 30);
    gpGameServices.LoadAchievements(game);
    // Zero steps unlock an achievement. The stepped one keeps 40 after 30 is submitted, out of
    // 100, and stays locked. The list is not in submission order.
    assertEquals(List.of("OnEventMessage(6,5,54,0,Achievements"
        + ",name:ach-steps&url:null&hidden:false&unlocked:false&currentsteps:40&totalsteps:100"
        + ",name:ach-unlock&url:null&hidden:false&unlocked:true&currentsteps:0&totalsteps:0)"),
        engine());
  }

  @Test
  public void screensAreStartedForTheirResults() {
    start();
    gpGameServices.ShowLeaderboards(game, "board-a");
    gpGameServices.ShowAchievements(game);
    gpGameServices.InvitePlayers(game, 1, 3);
    gpGameServices.ListInvitations(game);
    engine();
    // Four screens were started, so the inbox, started last, comes first, and the leaderboard,
    // started first, comes last.
    assertEquals(gpGameServices.RC_INVITATION_INBOX, latestScreen().requestCode);
    assertEquals(gpGameServices.RC_SELECT_PLAYERS, latestScreen().requestCode);
    assertEquals(9002, latestScreen().requestCode);
    IntentForResult leaderboard = latestScreen();
    assertEquals(9003, leaderboard.requestCode);
    assertEquals("board-a", leaderboard.intent.getStringExtra("leaderboardId"));

    String failed = "OnEventMessage(6,0,2,-6,signed in failed)";
    game.onActivityResult(9003, GamesActivityResultCodes.RESULT_RECONNECT_REQUIRED, null);
    // A reconnect-required result from the leaderboard screen is reported as a failed sign-in.
    assertEquals(List.of(failed), engine());
    game.onActivityResult(9001, Activity.RESULT_CANCELED, null);
    assertEquals(List.of(failed), engine());
    game.onActivityResult(gpGameServices.RC_SELECT_PLAYERS, Activity.RESULT_CANCELED, null);
    assertEquals(List.of("OnEventMessage(6,10,80,-6,Invite players failed)"), engine());
    game.onActivityResult(gpGameServices.RC_WAITING_ROOM, Activity.RESULT_OK, null);
    game.onActivityResult(gpGameServices.RC_WAITING_ROOM, Activity.RESULT_CANCELED, null);
    // An OK from the waiting room says the room is ready, and a cancel gives 89 with -6 and empty
    // text.
    assertEquals(List.of("OnEventMessage(6,10,88,0,Room ready, start game)",
        "OnEventMessage(6,10,89,-6,)"), engine());
  }

  @Test
  public void quickGameMessagesAndLeavingTheRoom() {
    start();
    gpGameServices.startQuickGame(game, 1, 3);
    List<String> lines = engine();
    String room = roomId(lines);
    String update = "OnEventMessage(6,10,87,0,UpdateRoom&roomid:" + room
        + "&roomdesc:null&roomstatus:3&RoomParticipants," + ME + ")";
    assertEquals(List.of(update, "OnEventMessage(6,10,85,0," + room + ")", update,
        "OnEventMessage(6,10,88,0,Room ready, start game)"), lines);

    gpGameServices services = null;
    for (ShadowApplication.Wrapper w : shadowOf(game.getApplication()).getRegisteredReceivers())
      if (w.broadcastReceiver instanceof gpGameServices)
        services = (gpGameServices) w.broadcastReceiver;
    byte[] data = {1, 2, (byte) 0xAB};
    services.SendMessageDirect(game, "p-local-player", data, true);
    services.SendMessageDirect(game, "p-local-player", data, false);
    services.SendMessageDirect(game, null, data, false);
    // A reliable send arrives as 91 and an unreliable one as 90, each with the recipient, length 3
    // and the bytes in hex; a null recipient sends nothing.
    assertEquals(List.of("OnEventMessage4(6,10,91,0,p-local-player,len=3,hex=0102AB)",
        "OnEventMessage4(6,10,90,0,p-local-player,len=3,hex=0102AB)"), engine());

    gpGameServices.LeaveRoom(game, room);
    // Leaving gives 86 with the room id, then 89 with status 0, while leaving the same room again
    // gives only 89 with -6.
    assertEquals(List.of("OnEventMessage(6,10,86,0," + room + ")", "OnEventMessage(6,10,89,0,)"),
        engine());
    gpGameServices.LeaveRoom(game, room);
    assertEquals(List.of("OnEventMessage(6,10,89,-6,)"), engine());
  }

  @Test
  public void selectPlayersInvitationsAndTheInboxCreateAndJoinRooms() {
    start();
    ArrayList<String> players = new ArrayList<>(List.of("friend"));
    game.onActivityResult(gpGameServices.RC_SELECT_PLAYERS, Activity.RESULT_OK,
        new Intent().putStringArrayListExtra("players", players).putExtra("min_automatch_players", 1));
    List<String> lines = engine();
    // The room made from the selection lists the local player, then the chosen friend with id
    // p-friend.
    assertTrue(lines.toString(), lines.get(0).endsWith("&RoomParticipants," + ME
        + ",name:friend&id:p-friend&status:1&attribute:0)"));
    assertEquals("OnEventMessage(6,10,88,0,Room ready, start game)", lines.get(3));

    game.onActivityResult(gpGameServices.RC_INVITATION_INBOX, Activity.RESULT_OK,
        new Intent().putExtra("invitation", new Invitation("inv-7")));
    // Accepting an invitation from the inbox joins a room whose id is room- followed by the
    // invitation id.
    assertEquals("room-inv-7", roomId(engine()));
    Games.Invitations.receiveInvitation(new Invitation("inv-8"));
    assertEquals(List.of("OnEventMessage(6,10,81,0,inv-8)"), engine());
    gpGameServices.AcceptInviteToRoom(game, "inv-8");
    assertEquals("room-inv-8", roomId(engine()));
    Games.Invitations.removeInvitation("inv-8");
    assertEquals(List.of("OnEventMessage(6,10,82,0,inv-8)"), engine());

    shadowOf(game.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    gpGameServices.startQuickGame(game, 1, 3);
    gpGameServices.AcceptInviteToRoom(game, "inv-9");
    // With no active network, both creating and joining a room fail with -6.
    assertEquals(List.of("OnEventMessage(6,10,84,-6,Room creation failed)",
        "OnEventMessage(6,10,84,-6,Join room failed)"), engine());
  }
}
