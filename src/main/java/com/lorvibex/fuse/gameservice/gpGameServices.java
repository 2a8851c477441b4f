/*
 * Bridges native game code and Google Play Games services by way of broadcast intents. The static
 * helpers pack each request (login, scores, achievements, invitations, rooms, messages) into an
 * intent on a private action. The one registered instance handles it in onReceive: it connects the
 * client when needed, then calls a private method that drives the Games API. Sign-in, leaderboard,
 * achievement, room and message results all go back through Jni.OnEventMessage with a state code
 * and a text payload of comma- and ampersand-separated fields. Room fields set by the room
 * callbacks are later read by sendMessageGPGS and updateRoom.
 */
package com.lorvibex.fuse.gameservice;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesActivityResultCodes;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessageReceivedListener;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMultiplayer;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RoomStatusUpdateListener;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener;
import com.google.android.gms.plus.Plus;
import com.lorvibex.fuse.FuseMessage;
import com.lorvibex.fuse.Jni;

import java.util.ArrayList;
import java.util.List;

public class gpGameServices extends BroadcastReceiver
	implements GoogleApiClient.ConnectionCallbacks, 
			GoogleApiClient.OnConnectionFailedListener,
			RealTimeMessageReceivedListener,
			RealTimeMultiplayer.ReliableMessageSentCallback, 
			RoomStatusUpdateListener, RoomUpdateListener,
			OnInvitationReceivedListener
			{
	/**
	 * Request codes for startActivityForResult; the results come back as "activityResult"
	 * broadcasts and are matched on these values in onReceive.
	 */
	static final int RC_SELECT_PLAYERS = 10000; 
	static final int RC_INVITATION_INBOX = 10001; 
	static final int RC_WAITING_ROOM = 10002;
	/**
	 * Bit flags that callers OR together into the filter argument of LoadScores. For example
	 * Filter_Friends | Filter_Week = 520 selects the weekly social leaderboard.
	 */
	static final int Filter_Me = 256;
    static final int Filter_Friends = 512;
    static final int Filter_Day = 16;
    static final int Filter_Week = 8;
	/**
	 * State codes sent to native code as the third OnEventMessage argument. State_Failed or 0 goes
	 * in the fourth argument to mark failure or success.
	 */
	static final int State_Failed = -6;
	static final int State_Succeeded = 0; 
	static final int State_Cancelled = 1; 
	static final int State_Login = 2; 
	static final int State_SubmitScore = 17; 
	static final int State_GetScore = 18; 
	static final int State_SubmitAchievement = 53; 
	static final int State_LoadAchievement = 54;
	static final int State_InvitePlayers = 80; 
	static final int State_InvitationReceived = 81;
	static final int State_InvitationRemoved = 82;
	static final int State_RoomCreated = 84;
	static final int State_RoomConnect = 85;
	static final int State_RoomDisconnect = 86;
	static final int State_RoomUpdate = 87;
	static final int State_RoomReady = 88;
	static final int State_LeaveRoom = 89;
	static final int State_ReceiveMessageU = 90;
	static final int State_ReceiveMessageS = 91;
	static final int State_SendMessageS = 92;
	static final int State_SendMessageU = 93;

	/**
	 * Digit table indexed by a nibble value (0 to 15) in getHex.
	 */
	static final String HEXES = "0123456789ABCDEF";
	private static final int RC_SHOW_ACH = 9002;
	private static final int RC_SHOW_LEA = 9003;
	private static final int RC_SIGN_IN = 9001;
	/**
	 * Private action shared by every static helper and the receiver filter, so requests reach only
	 * this receiver.
	 */
	private static final String GPGS_INTENT = "com.lorvibex.fuse.gameservice.intent.action.message";
	private Activity mContext;
	/**
	 * Set once onConnected has reported the player to native code. It stops repeat login events on
	 * reconnect until logout, a failed connection or destroy clears it.
	 */
	private boolean mLogin = false;
	private boolean mSupported = false;
	/**
	 * True only between a Login request and the next connection failure or sign-in result. Only
	 * then does onConnectionFailed try to resolve the failure instead of just reporting it.
	 */
	private boolean mSignInClicked = false;
	private boolean mResolvingConnectionFailure = false;
	/**
	 * Availability code from the constructor, kept so a later Login can report its error string
	 * and show the matching error dialog.
	 */
	private int mGPGSResult = 0;
	private GoogleApiClient mClient = null;
	private String mEmail = null;
	private String mName = null;
	private String mUID = null;
	private static final String LOG_TAG = "gpGameServices";
	/**
	 * Read once when the class loads, so changing the logging setting later has no effect on this
	 * class.
	 */
	private static boolean mDebug = Jni.IsLogging(Jni.kLogGameServices);
	private boolean mMultiplayer = false;
	/**
	 * Room state. mRoomId and mParticipants are needed before any message can go to other players.
	 * mMyMpId marks the local participant in payloads and routes messages sent to self.
	 */
	private String mRoomId = null;
	private ArrayList<Participant> mParticipants = null;
	private String mMyMpId = null;
	/**
	 * Holds only the most recent invitation id received; an earlier one is overwritten.
	 */
	private String mIncomingInvitationId = null;
	/**
	 * Written by startQuickGameGPGS only.
	 */
	private int mMin = 1;
	private int mMax = 4;

	/**
	 * Registers this instance for both its own request action and the shared lifecycle action. It
	 * then checks Play services once, and builds the client only when they are available.
	 */
	public gpGameServices(Activity context)
	{
		mContext = context;
		if(mDebug)
			Log.d(LOG_TAG, "gpGameServices create");

		// Both registrations require the same package-scoped permission of broadcast senders.
		String permission = mContext.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION";
		mContext.registerReceiver(this, new IntentFilter(GPGS_INTENT), permission, null);
		mContext.registerReceiver(this, new IntentFilter(FuseMessage.CUSTOM_MESSAGE), permission, null);
		
		mGPGSResult = GooglePlayServicesUtil.isGooglePlayServicesAvailable(mContext);
		// When unsupported, mClient stays null and onReceive answers only Login, with an error
		// event and dialog.
		mSupported = (mGPGSResult == ConnectionResult.SUCCESS);

		if(mDebug)
			Log.d(LOG_TAG, "isGooglePlayServicesAvailable"+ mSupported);
		if (mSupported) {
			// The client asks for Plus sign-in and Games scopes. Connection results arrive in
			// onConnected, onConnectionSuspended and onConnectionFailed on this instance.
			mClient = new GoogleApiClient.Builder(context)
											.addConnectionCallbacks(this)
											.addOnConnectionFailedListener(this)
											.addApi(Plus.API)
											.addScope(Plus.SCOPE_PLUS_LOGIN)
											.addApi(Games.API)
											.addScope(Games.SCOPE_GAMES)
											.build();
		}
	}
	
	/**
	 * Each static helper sends a broadcast and returns at once; the work happens later in
	 * onReceive, and any result arrives only as a native event.
	 */
	public static void Login(Context context)
	{
		Intent i = new Intent();
		i.setAction(GPGS_INTENT);
		i.putExtra("type", "Login");
		context.sendBroadcast(i);		
	}

	public static void Logout(Context context)
	{
		Intent i = new Intent();
		i.setAction(GPGS_INTENT);
		i.putExtra("type", "Logout");
		context.sendBroadcast(i);		
	}

	public static void SubmitScore(Context context, String id, int score)
	{
		Intent i = new Intent();
		i.setAction(GPGS_INTENT);
		i.putExtra("type", "SubmitScore");
		i.putExtra("id", id);
		i.putExtra("score", score);
		context.sendBroadcast(i);		
	}
	
	/**
	 * The achievement step count travels in the "score" extra, which onReceive reads back for
	 * SubmitAchievement.
	 */
	public static void SubmitAchievement(Context context, String id, int count)
	{
		Intent i = new Intent();
		i.setAction(GPGS_INTENT);
		i.putExtra("type", "SubmitAchievement");
		i.putExtra("id", id);
		i.putExtra("score", count);
		context.sendBroadcast(i);		
	}
	
	public static void LoadAchievements(Context context)
	{
		Intent i = new Intent();
		i.setAction(GPGS_INTENT);
		i.putExtra("type", "LoadAchievements");
		context.sendBroadcast(i);		
	}

	public static void ShowLeaderboards(Context context, String id)
	{
		Intent i = new Intent();
		i.setAction(GPGS_INTENT);
		i.putExtra("type", "ShowLeaderboard");
		i.putExtra("id", id);
		context.sendBroadcast(i);		
	}
	
	public static void ShowAchievements(Context context)
	{
		Intent i = new Intent();
		i.setAction(GPGS_INTENT);
		i.putExtra("type", "ShowAchievements");
		context.sendBroadcast(i);		
	}


	/**
	 * The filter uses the Filter_ bit flags. The count is used only when Filter_Me is not set.
	 */
	public static void LoadScores(Context context, String id, int filter, int count)
	{
		// Intent for getting scores asynchronously and returning them through native callbacks
		Intent i = new Intent();
		i.setAction(GPGS_INTENT);
		i.putExtra("type", "LoadScores");
		i.putExtra("id", id);
		i.putExtra("filter", filter);
		i.putExtra("count", count);
		context.sendBroadcast(i);		
	}
	
	public static void InvitePlayers(Context context, int min, int max)
	{
		Intent i = new Intent();
		i.setAction(GPGS_INTENT);
		i.putExtra("type", "InvitePlayers");
		i.putExtra("min", min);
		i.putExtra("max", max);
		context.sendBroadcast(i);		
	}

	public static void startQuickGame(Context context, int min, int max)
	{
		Intent i = new Intent();
		i.setAction(GPGS_INTENT);
		i.putExtra("type", "startQuickGame");
		i.putExtra("min", min);
		i.putExtra("max", max);
		context.sendBroadcast(i);		
	}

	public static void ListInvitations(Context context)
	{
		Intent i = new Intent();
		i.setAction(GPGS_INTENT);
		i.putExtra("type", "ListInvitations");
		context.sendBroadcast(i);		
	}
	
	/**
	 * The invitation id travels in the "id" extra.
	 */
	public static void AcceptInviteToRoom(Context context, String InvId)
	{
		Intent i = new Intent();
		i.setAction(GPGS_INTENT);
		i.putExtra("type", "AcceptInviteToRoom");
		i.putExtra("id", InvId);
		context.sendBroadcast(i);		
	}

	/**
	 * The id extra is sent but not read; onReceive leaves whatever room mRoomId holds.
	 */
	public static void LeaveRoom(Context context, String InvId)
	{
		Intent i = new Intent();
		i.setAction(GPGS_INTENT);
		i.putExtra("type", "LeaveRoom");
		i.putExtra("id", InvId);
		context.sendBroadcast(i);		
	}

	/**
	 * Routes a message either back through the broadcast queue or straight to the Games messaging
	 * call. A null or empty id means every other participant.
	 */
	public void SendMessageDirect(Context context, String id, byte[] buf, boolean reliable)
	{
		boolean local = false;
		// If local id send by intent direct to onReceive lower latency
		if(id != null && !id.isEmpty())
		{
			if(id.equals(mMyMpId))
				local = true;
		}
		// The local path delivers the message later, on the receiver's thread. In onReceive it is
		// handled only while the client is connected, and it then ends in sendMessageGPGS with the
		// same id.
		if(local)
		{
			Intent i = new Intent();
			i.setAction(GPGS_INTENT);
			i.putExtra("type", "SendMessage");
			i.putExtra("reliable", reliable);
			i.putExtra("id", id);
			i.putExtra("data", buf);
			context.sendBroadcast(i);
		}
		else
		{
			// Send message through gameservices
			sendMessageGPGS(reliable, id, buf);
		}
	}
	
	/**
	 * Dispatches on the intent action and then on its "type" extra. Game requests use GPGS_INTENT;
	 * FuseMessage.CUSTOM_MESSAGE carries start, stop, destroy and forwarded activity results.
	 */
	@Override
    public void onReceive(final Context context, Intent intent)
	{
		if(mDebug)
			Log.i(LOG_TAG, "onReceive intent = "+intent);
		if(intent == null)
			return;
		// Without Play services, only Login gets an answer; every other request is ignored with no
		// event.
		if(!mSupported)
		{
			if(intent.getAction().equals(GPGS_INTENT))
			{
	            String type = intent.getStringExtra("type");
	            if(type.equals("Login"))
	            {
	    			if(mDebug)
	    				Log.i(LOG_TAG,"GooglePlayServices not working error: " + GooglePlayServicesUtil.getErrorString(mGPGSResult));
	            	Jni.OnEventMessage(Jni.Event_Connect, Jni.Connect_User, State_Login, State_Failed, GooglePlayServicesUtil.getErrorString(mGPGSResult));
	    			Dialog d = GooglePlayServicesUtil.getErrorDialog(mGPGSResult, mContext, 666);
	    			if(d != null)
	    				d.show();
	            }
			}
		}
		else
		{
		
			if(intent.getAction().equals(GPGS_INTENT))
			{
				// Rebuilds the client here because the constructor does not build one when
				// services were unavailable at that time.
				if(mClient == null)
				{
					mClient = new GoogleApiClient.Builder(context)
						.addConnectionCallbacks(this)
						.addOnConnectionFailedListener(this)
						.addApi(Plus.API)
						.addScope(Plus.SCOPE_PLUS_LOGIN)
						.addApi(Games.API)
						.addScope(Games.SCOPE_GAMES)
						.build();
				}
	            String type = intent.getStringExtra("type");
	            if(type.equals("Login"))
	            {
	    			if(mDebug)
	                	Log.i(LOG_TAG, "Login");
	    			// Marks the connection as user-requested, so a failure leads to a resolution
	    			// attempt in onConnectionFailed rather than a plain failure event.
	    			mSignInClicked = true;
	    			mClient.connect();
	            }
	            else if(type.equals("Logout"))
	            {
	    			if(mDebug)
	                	Log.i(LOG_TAG, "Logout");
					Games.signOut(mClient);
	            	mClient.disconnect();
	            	// Cleared so the next successful connection reports login to native code
	            	// again.
	            	mLogin = false;
	            }
	            else if(!mClient.isConnected())
	            {
	    			if(mDebug)
	                	Log.i(LOG_TAG, "Force Login:"+type);
	            	// Skips connect while a connection is already in progress, so repeated
	            	// requests do not restart it.
	            	if(!mClient.isConnecting())
	            	{
	            		mClient.connect();
	            	}
	            }
	            else
	            {
	            	if(type.equals("SubmitScore"))
		            {
		    			if(mDebug)
		                	Log.i(LOG_TAG, "SubmitScore");
		    			String id = intent.getStringExtra("id");
		    			// Read as an int and widened to the long that submitScoreImmediate takes;
		    			// missing extras become 0.
		    			long score = intent.getIntExtra("score", 0);
		    			// submit my score first
		    			submitScoreGPGS(id, score);
		            }
		            else if(type.equals("LoadScores"))
		            {
		    			if(mDebug)
		                	Log.i(LOG_TAG, "LoadScores");
		    			String id = intent.getStringExtra("id");
		    			int filter = intent.getIntExtra("filter", 0);
		    			int count = intent.getIntExtra("count", 0);
		    			// The last argument 0 makes the result report as State_GetScore, not
		    			// State_SubmitScore.
		    			loadLeaderboardsGPGS(id, filter, count, 0);
		            }
		            else if(type.equals("SubmitAchievement"))
		            {
		    			if(mDebug)
		                	Log.i(LOG_TAG, "SubmitAchievement");
		    			String id = intent.getStringExtra("id");
		    			int count = intent.getIntExtra("score", 0);
		    			submitAchievementGPGS(id, count);
		            }
		            else if(type.equals("LoadAchievements"))
		            {
		    			if(mDebug)
		                	Log.i(LOG_TAG, "LoadAchievements");
		    			loadAchievementsGPGS();
		            }
		            else if(type.equals("ShowLeaderboard"))
		            {
		    			if(mDebug)
		                	Log.i(LOG_TAG, "ShowLeaderboard");
		    			String id = intent.getStringExtra("id");
		    			showLeaderboardGPGS(id);
		            }
		            else if(type.equals("ShowAchievements"))
		            {
		    			if(mDebug)
		                	Log.i(LOG_TAG, "ShowAchievements");
		    			showAchievementsGPGS();
		            }
		            else if(type.equals("InvitePlayers"))
		            {
		    			if(mDebug)
		                	Log.i(LOG_TAG, "InvitePlayers");
		    			int min = intent.getIntExtra("min", 0);
		    			int max = intent.getIntExtra("max", 0);
		    			invitePlayersGPGS(min, max);
		            }
		            else if(type.equals("startQuickGame"))
		            {
		    			if(mDebug)
		                	Log.i(LOG_TAG, "startQuickGame");
		    			int min = intent.getIntExtra("min", 0);
		    			int max = intent.getIntExtra("max", 0);
		    			startQuickGameGPGS(min, max);
		            }
		            else if(type.equals("ListInvitations"))
		            {
		    			if(mDebug)
		                	Log.i(LOG_TAG, "ListInvitations");
		    			listInvitationsGPGS();
		            }
		            else if(type.equals("AcceptInviteToRoom"))
		            {
		    			if(mDebug)
		                	Log.i(LOG_TAG, "AcceptInviteToRoom");
		    			String id = intent.getStringExtra("id");
		    			acceptInviteToRoomGPGS(id);
		            }
		            else if(type.equals("LeaveRoom"))
		            {
		    			if(mDebug)
		                	Log.i(LOG_TAG, "LeaveRoom");
		    			leaveRoom();
		            }
		            else if(type.equals("SendMessage"))
		            {
		    			if(mDebug)
		                	Log.i(LOG_TAG, "SendMessage");
		    			boolean reliable = intent.getBooleanExtra("reliable", false);
		    			String id = intent.getStringExtra("id");
		    			byte[] data = intent.getByteArrayExtra("data");
		    			sendMessageGPGS(reliable, id, data);
		            }
	            }
	        }
			else if(intent.getAction().equals(FuseMessage.CUSTOM_MESSAGE))
			{
	    		// Lifecycle messages are ignored until a client exists.
	    		String type = intent.getStringExtra("type");
	    		if(mDebug)
	    			Log.d(LOG_TAG, "onReceive type: " + type);
	    		
	    		if(mClient == null)
	    			return;
	    		
	        	if(type.equals("start"))
	        	{
	            	mClient.connect();
	        	}
	        	else if(type.equals("stop"))
	        	{
	        		mClient.disconnect();
	        	}
	    		else if(type.equals("destroy"))
	    		{
	    			// After this the instance receives nothing more from either registered action.
	    			mContext.unregisterReceiver(this);
	    			mLogin = false;
	    		}
	        	
	    		else if(type.equals("activityResult"))
	        	{
					// The forwarded intent carries the request and result codes, plus the extras
					// of the activity result. The players, automatch counts and invitation are
					// read from this same intent below.
					int requestCode = intent.getIntExtra("requestCode", 0);
					int resultCode = intent.getIntExtra("resultCode", 0);
					
	        		// Sign-in resolution finished: both flags clear whatever the outcome; an OK
	        		// result reconnects, any other result reports a failed login.
	        		if (requestCode == RC_SIGN_IN)
	        		{
	        			// launched sign in
	        			mSignInClicked = false;
	        			mResolvingConnectionFailure = false;
	        			if (resultCode == Activity.RESULT_OK) {
	        				// sign in succeeded, connect again
	        				mClient.connect();
	        			}
	        			else
	        			{
	        				String RetString = "signed in failed";
	        				Jni.OnEventMessage(Jni.Event_Connect, Jni.Connect_User, State_Login, State_Failed, RetString);
	        			}
	        		}
	        		else if(requestCode == RC_SHOW_ACH ||
	        				requestCode == RC_SHOW_LEA)
	        		{
	        			// signed out from within the games UI
	        			if (resultCode == GamesActivityResultCodes.RESULT_RECONNECT_REQUIRED)
	        			{
	        				String RetString = "signed in failed";
	        				Jni.OnEventMessage(Jni.Event_Connect, Jni.Connect_User, State_Login, State_Failed, RetString);
	        				if(mDebug)
	        					Log.d(LOG_TAG, ">mClient.disconnect:");
	        				mClient.disconnect();
	        			}
	        		}
	        		else if (requestCode == RC_SELECT_PLAYERS) 
	        		{
		        		  // we got the result from the "select players" UI -- ready to create the room
						  if(mDebug)
							  Log.i(LOG_TAG, "*** select players UI cancelled, " + resultCode);
						  
						  // Any result other than OK, including cancel, reports the invite as
						  // failed and creates no room.
						  if (resultCode != Activity.RESULT_OK) 
						  {
							  String RetString = "Invite players failed";
							  Jni.OnEventMessage(Jni.Event_Connect, 10, State_InvitePlayers, State_Failed, RetString);
							  return;
						  }
						  ArrayList<String> players = intent.getStringArrayListExtra("players");
						  Bundle autoMatchCriteria = null;
						  int min = intent.getIntExtra("min_automatch_players", 0);
						  int max = intent.getIntExtra("max_automatch_players", 0);
						  // Automatch criteria are added only when the picker asked for at least
						  // one automatched player. For example min 1, max 2 lets one or two
						  // strangers fill the remaining seats alongside the invited players.
						  if (min > 0 || max > 0) {
							  autoMatchCriteria = RoomConfig.createAutoMatchCriteria(min, max, 0);
							  if(mDebug)
								  Log.d(LOG_TAG, "Automatch criteria: " + autoMatchCriteria);
						  }
						  // create the room
						  RoomConfig.Builder rtmConfigBuilder = RoomConfig.builder(this);
						  rtmConfigBuilder.addPlayersToInvite(players);
						  rtmConfigBuilder.setMessageReceivedListener(this);
						  rtmConfigBuilder.setRoomStatusUpdateListener(this);
						  if (autoMatchCriteria != null) {
							  rtmConfigBuilder.setAutoMatchCriteria(autoMatchCriteria);
						  }
						  // Room creation finishes asynchronously in onRoomCreated, then in
						  // onConnectedToRoom and onRoomConnected.
						  Games.RealTimeMultiplayer.create(mClient, rtmConfigBuilder.build());
	        		} 
	        		else if (requestCode == RC_INVITATION_INBOX)
	        		{
		        		  // we got the result from the "invitation inbox" UI -- accept the invitation
						  if (resultCode != Activity.RESULT_OK) {
							  if(mDebug)
								  Log.d(LOG_TAG, "*** invitation inbox UI cancelled, " + resultCode);
							  
							  return;
						  }
						  // The accepted invitation comes as a parcelable extra of the inbox
						  // result. Joining it then goes through the same path as
						  // AcceptInviteToRoom.
						  Invitation invitation = intent.getExtras().getParcelable("invitation");
						  acceptInviteToRoomGPGS(invitation.getInvitationId());
		        	} 
	        		else if (requestCode == RC_WAITING_ROOM)
	        		{
		        		  // OK from the waiting room reports the room ready. Leaving or cancelling
		        		  // leaves the room; any other result code is ignored.
		        		  if (resultCode == Activity.RESULT_OK) 
		        		  {
							  if(mDebug)
								  Log.i(LOG_TAG, "Starting game (waiting room returned OK).");
							  String RetString = "Room ready, start game";
							  Jni.OnEventMessage(Jni.Event_Connect, 10, State_RoomReady, 0, RetString);
		        		  } 
		        		  else if (resultCode == GamesActivityResultCodes.RESULT_LEFT_ROOM) 
		        		  {
		        			  leaveRoom();
		        		  } 
		        		  else if (resultCode == Activity.RESULT_CANCELED) 
		        		  {
		        			  leaveRoom();
		        		  }
	        		}		        		
	        	}
	        }
        }
    }
	
	private boolean loginGPGS()
	{
		return true;
	}
		
	/**
	 * Reports success only when a room id is held. mRoomId is cleared at once, so the later
	 * onLeftRoom callback uses the id the service passes in.
	 */
	private void leaveRoom()
	{
		if(mDebug)
			Log.d(LOG_TAG, "Leaving room.");
		if(mRoomId != null)
		{
			Games.RealTimeMultiplayer.leave(mClient, this, mRoomId);
			mRoomId = null;
			String RetString = "";
			Jni.OnEventMessage(Jni.Event_Connect, 10, State_LeaveRoom, 0, RetString);
		}
		else
		{
			String RetString = "";
			Jni.OnEventMessage(Jni.Event_Connect, 10, State_LeaveRoom, State_Failed, RetString);
		}
	}

	private void invitePlayersGPGS(int min, int max)
	{
		if(mDebug)
			Log.i(LOG_TAG, "invitePlayersGPGS min: "+min+ " max: "+max);
		// The picker's result returns as an activityResult with RC_SELECT_PLAYERS, where the room
		// is created from the chosen players.
		Intent intent = Games.RealTimeMultiplayer.getSelectOpponentsIntent(mClient, min, max);
		mContext.startActivityForResult(intent, RC_SELECT_PLAYERS);		
	}

	private void listInvitationsGPGS()
	{
		if(mDebug)
			Log.i(LOG_TAG, "listInvitationsGPGS:");
		// The chosen invitation returns as an activityResult with RC_INVITATION_INBOX.
		Intent intent = Games.Invitations.getInvitationInboxIntent(mClient);
		mContext.startActivityForResult(intent, RC_INVITATION_INBOX);
	}

	private void acceptInviteToRoomGPGS(String invId)
	{
		if(mDebug)
			Log.i(LOG_TAG, "acceptInviteToRoomGPGS: " + invId);
		// This instance serves as room update listener, message listener and status listener, so
		// every room and message callback below applies to joined rooms too.
		RoomConfig.Builder roomConfigBuilder = RoomConfig.builder(this);
		roomConfigBuilder.setInvitationIdToAccept(invId)
		  .setMessageReceivedListener(this)
		  .setRoomStatusUpdateListener(this);
		// The outcome arrives in onJoinedRoom; success is reported only through the later room
		// callbacks.
		Games.RealTimeMultiplayer.join(mClient, roomConfigBuilder.build());
	}
	
	private void showWaitingRoomGPGS(Room room)
	{
		if(mDebug)
			Log.i(LOG_TAG, "showWaitingRoomGPGS:");
		// minimum number of players required for our game
		final int MIN_PLAYERS = 4;
		// The waiting room's outcome returns as an activityResult with RC_WAITING_ROOM.
		Intent i = Games.RealTimeMultiplayer.getWaitingRoomIntent(mClient, room, MIN_PLAYERS);
		mContext.startActivityForResult(i, RC_WAITING_ROOM);
	}
	
	private void startQuickGameGPGS(int min, int max)
	{
		// quick-start a game with randomly selected opponents
		mMin = min;
		mMax = max;
		// The third argument is the exclusive role bitmask; 0 adds no role restriction, so any
		// matched player may fill a seat.
		Bundle autoMatchCriteria = RoomConfig.createAutoMatchCriteria(min, max, 0);
		RoomConfig.Builder roomConfigBuilder = RoomConfig.builder(this);
		roomConfigBuilder.setMessageReceivedListener(this)
					.setRoomStatusUpdateListener(this)
					.setAutoMatchCriteria(autoMatchCriteria);
		// Like invitations, completion comes through onRoomCreated and the room connection
		// callbacks rather than a direct event from here.
		Games.RealTimeMultiplayer.create(mClient, roomConfigBuilder.build());
	}

	private void submitScoreGPGS(String id, long score)
	{
		if(mDebug)
			Log.i(LOG_TAG, "submitScoreGPGS id:"+id+" score:"+score);
		// On success the native side gets the player's own updated entry, not a bare status.
		// Filter_Me alone maps to the all-time public board, and submit = 1 reports that entry as
		// State_SubmitScore.
		Games.Leaderboards.submitScoreImmediate(mClient, id, score).setResultCallback(
        		new ResultCallback<Leaderboards.SubmitScoreResult>() {
        			@Override
        			public void onResult(Leaderboards.SubmitScoreResult result) {
        				if(mDebug)
        					Log.i(LOG_TAG, "onScoreSubmitted result:" + result + " status: "+result.getStatus().getStatusCode());

        				if (result.getStatus().getStatusCode() != GamesStatusCodes.STATUS_OK) {
        					String RetString = "error";
        					Jni.OnEventMessage(Jni.Event_Connect, Jni.Connect_Score, State_SubmitScore, State_Failed, RetString);
        				} else {
        					loadLeaderboardsGPGS(id, Filter_Me, 1, 1);
        				}
        			}
        		});
	}

    /**
     * A positive count sets the incremental achievement's progress to count steps instead of
     * adding them. A count of 0 or less unlocks a standard achievement. Neither call's result is
     * read, so no native event follows.
     */
    private void submitAchievementGPGS(String id, int count) {	
		if(mDebug)
			Log.i(LOG_TAG, "submitAchievementGPGS id:"+id+" count:"+count);
        if (count > 0) {
            Games.Achievements.setStepsImmediate(mClient, id, count);
        } else {
            Games.Achievements.unlockImmediate(mClient, id);
        }
    }

	/**
	 * Maps the filter bits to a time span and a collection. Day is tested before Week, so both
	 * bits set give the daily board, and neither gives all-time. For example type 512 gives
	 * all-time social top scores, up to count entries.
	 */
	private void loadLeaderboardsGPGS(String id, int type, int count, final int submit)
	{
		int span = (type & Filter_Day) != 0 ? LeaderboardVariant.TIME_SPAN_DAILY
				: (type & Filter_Week) != 0 ? LeaderboardVariant.TIME_SPAN_WEEKLY : LeaderboardVariant.TIME_SPAN_ALL_TIME;
		int collection = (type & Filter_Friends) != 0 ? LeaderboardVariant.COLLECTION_SOCIAL : LeaderboardVariant.COLLECTION_PUBLIC;
		if(mDebug)
			Log.i(LOG_TAG, "loadLeaderboardsGPGS count:"+count);
		// With Filter_Me the player's single entry is loaded and count is ignored; otherwise the
		// top scores are loaded.
		if((type & Filter_Me) != 0)
		{
			com.google.android.gms.common.api.PendingResult<Leaderboards.LoadPlayerScoreResult> res =
					Games.Leaderboards.loadCurrentPlayerLeaderboardScore(mClient,  
							id, 
									span, 
									collection); 

			res.setResultCallback(new ResultCallback<Leaderboards.LoadPlayerScoreResult>() {
                @Override
                public void onResult(Leaderboards.LoadPlayerScoreResult result)
                {
					if(mDebug)
						Log.i(LOG_TAG, "loadLeaderboardsGPGS mine result:"+result);
					if (result.getStatus().getStatusCode() != GamesStatusCodes.STATUS_OK) {
						String RetString = "error";
						Jni.OnEventMessage(Jni.Event_Connect, Jni.Connect_Score, State_GetScore, State_Failed, RetString);
						} else {
							
						final LeaderboardScore score = result.getScore();
							
						// A successful load can still have no entry, for example when the player
						// has no score on that board; this is reported as a GetScore failure even
						// when called after a submit.
						if(score == null)
            			{
							String RetString = "error";
							Jni.OnEventMessage(Jni.Event_Connect, Jni.Connect_Score, State_GetScore, State_Failed, RetString);
            			}
            			else
            			{
							// Payload example: Scores,name:Ann&rank:3&score:1200. Each entry adds
							// another comma-led group of the same fields.
							String RetString = "Scores";
							RetString +=",name:";
							RetString +=score.getScoreHolderDisplayName();
							RetString +="&rank:";
							RetString +=score.getRank();
							RetString +="&score:";
							RetString +=score.getRawScore();
							if(mDebug)
								Log.i(LOG_TAG, "onLeaderboardLoaded retstring:" + RetString);

							// submit chooses whether the entry answers a score submission or a
							// plain load.
							if(submit == 1)
								Jni.OnEventMessage(Jni.Event_Connect, Jni.Connect_Score, State_SubmitScore, 0, RetString);
							else
								Jni.OnEventMessage(Jni.Event_Connect, Jni.Connect_Score, State_GetScore, 0, RetString);
            			}
						}
					}
			});
		}
		else
		{
			com.google.android.gms.common.api.PendingResult<Leaderboards.LoadScoresResult> res =
					Games.Leaderboards.loadTopScores(mClient,
                            id,
							span,
							collection,
							count);
			res.setResultCallback(new ResultCallback<Leaderboards.LoadScoresResult>() {
                @Override
                public void onResult(Leaderboards.LoadScoresResult result) {
					if(mDebug)
						Log.i(LOG_TAG, "loadLeaderboardsGPGS top result:"+result);
					if (result.getStatus().getStatusCode() != GamesStatusCodes.STATUS_OK) {
						String RetString = "error";
						Jni.OnEventMessage(Jni.Event_Connect, Jni.Connect_Score, State_GetScore, State_Failed, RetString);
						} else {
						LeaderboardScoreBuffer buffer = result.getScores();
							
						// With zero entries the payload is just "Scores". The buffer is closed
						// only after every entry has been read into the string.
						String RetString = "Scores";
						final int scount = buffer.getCount();
						for (int i = 0; i < scount; i++)
						{
							LeaderboardScore score = buffer.get(i);
	        				
							RetString +=",name:";
							RetString +=score.getScoreHolderDisplayName();
							RetString +="&rank:";
							RetString +=score.getRank();
							RetString +="&score:";
							RetString +=score.getRawScore();
						}

						if(mDebug)
							Log.i(LOG_TAG, "onLeaderboardLoaded retstring:" + RetString);

						Jni.OnEventMessage(Jni.Event_Connect, Jni.Connect_Score, State_GetScore, 0, RetString);
						buffer.close();
					}									
                }
			});
		}
	}

	private void loadAchievementsGPGS()
	{
		// false lets the service answer from cached achievement data instead of forcing a fresh
		// fetch from the server.
		com.google.android.gms.common.api.PendingResult<Achievements.LoadAchievementsResult> res =
				Games.Achievements.load(mClient, false);
		res.setResultCallback(new ResultCallback<Achievements.LoadAchievementsResult>() {
			@Override
			public void onResult(Achievements.LoadAchievementsResult result) {
				if(mDebug)
					Log.i(LOG_TAG, "loadAchievementsGPGS result:" + result);
				if (result.getStatus().getStatusCode() != GamesStatusCodes.STATUS_OK) {
					String RetString = "inte bra";
					Jni.OnEventMessage(Jni.Event_Connect, Jni.Connect_Achievements, State_LoadAchievement, State_Failed, RetString);
				} else {
					AchievementBuffer buffer = result.getAchievements();
					
					String RetString = "Achievements";
					final int scount = buffer.getCount();
					for (int i = 0; i < scount; i++)
					{
						Achievement ach = buffer.get(i);
						
						// Each achievement adds
						// ",name:<id>&url:<image>&hidden:..&unlocked:..&currentsteps:..&totalsteps:..".
						// Unlocked ones use the unlocked image, all others the revealed image.
						RetString +=",name:";
						RetString +=ach.getAchievementId();
						RetString +="&url:";
	        				
						RetString +=ach.getState() == Achievement.STATE_UNLOCKED ? ach.getUnlockedImageUri() : ach.getRevealedImageUri();
						RetString +="&hidden:";
						RetString +=ach.getState() == Achievement.STATE_HIDDEN ? "true" : "false";
						RetString +="&unlocked:";
						RetString +=ach.getState() == Achievement.STATE_UNLOCKED ? "true" : "false";
						
						// Only incremental achievements have step counts; standard ones report 0
						// and 0 so every entry keeps the same fields.
						if(ach.getType() == Achievement.TYPE_INCREMENTAL)
						{
							RetString +="&currentsteps:";
							RetString +=ach.getCurrentSteps();
							RetString +="&totalsteps:";
							RetString +=ach.getTotalSteps();
						}
						else
						{
							RetString +="&currentsteps:";
							RetString +=0;
	        					
							RetString +="&totalsteps:";
							RetString +=0;
						}
					}

					if(mDebug)
						Log.i(LOG_TAG, "onAchievementsLoaded retstring:" + RetString);

					Jni.OnEventMessage(Jni.Event_Connect, Jni.Connect_Achievements, State_LoadAchievement, 0, RetString);
					buffer.close();
				}
            }
		});

	}

    private void showAchievementsGPGS() {
        mContext.startActivityForResult(Games.Achievements.getAchievementsIntent(mClient), RC_SHOW_ACH);
    }

    private void showLeaderboardGPGS(String id) {
		if(mDebug)
			Log.i(LOG_TAG, "showLeaderboardGPGS id:"+id);
        mContext.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mClient, id), RC_SHOW_LEA);
    }

    /**
     * Returns true only when a resolution activity was started. Its result returns through
     * onReceive as an activityResult with the given request code. An unresolvable error shows the
     * platform dialog, if any, and returns false.
     */
    public static boolean resolveConnectionFailure(Activity activity, GoogleApiClient client, ConnectionResult result, int requestCode, String fallbackErrorMessage) 
    {
    	boolean toReturn = false;
        if (result.hasResolution()) {
            try {
                result.startResolutionForResult(activity, requestCode);
                toReturn = true;
            } catch (IntentSender.SendIntentException e) {
                // The intent was canceled before it was sent. Return to the default
                // state and attempt to connect to get an updated ConnectionResult.
                client.connect();
            }
        } else {
            // not resolvable... so show an error message
            int errorCode = result.getErrorCode();
	    Dialog dialog = GooglePlayServicesUtil.getErrorDialog(errorCode, activity, requestCode);
	    if (dialog != null) {
		dialog.show();
	    }
        
        }
        return toReturn;
    }
    
    /**
     * Sends native code a full snapshot of the room. This method also replaces mParticipants,
     * which reliable broadcasts in sendMessageGPGS iterate. A null room is reported as a failed
     * update.
     */
    void updateRoom(Room room)
    {
    	if(mDebug)
    		Log.i(LOG_TAG, "updateRoom room:" + room);
    	if(room != null)
    	{
    		this.mParticipants = room.getParticipants();
        					
			String RetString = "UpdateRoom";
			RetString +="&roomid:";
			RetString +=room.getRoomId();
			RetString +="&roomdesc:";
			RetString +=room.getDescription();
			RetString +="&roomstatus:";
			RetString +=room.getStatus();

			// Example participant group: ,name:Bo&id:p_2&status:2&attribute:0. attribute is 1 only
			// for the entry whose id equals mMyMpId, so while mMyMpId is still null every entry
			// reads 0.
			RetString +="&RoomParticipants";
	        
	        for(Participant p:mParticipants)
			{
	        	if(mDebug)
	        		Log.i(LOG_TAG, "updateRoom pid:" + p.getParticipantId()+" myid:"+mMyMpId);
				RetString +=",name:";
				RetString +=p.getDisplayName();
				RetString +="&id:";
				RetString +=p.getParticipantId();
				RetString += "&status:";
				RetString +=p.getStatus();
				RetString +="&attribute:";
				RetString +=p.getParticipantId().equals(mMyMpId) ? "1" : "0";
			}
	        
			if(mDebug)
				Log.i(LOG_TAG, "updateRoom retstring:" + RetString);
			
			Jni.OnEventMessage(Jni.Event_Connect, 10, State_RoomUpdate, 0, RetString);
    	}
    	else
    	{
    		String RetString = "No room id";
			Jni.OnEventMessage(Jni.Event_Connect, 10, State_RoomUpdate, State_Failed, RetString);
    	}
    }

	/**
	 * Runs after every successful connect, including reconnects after stop and start. The
	 * invitation listener is registered each time, but the login event is sent only while mLogin
	 * is false.
	 */
	@Override
	public void onConnected(Bundle connectionHint)
	{
		if(mDebug)
			Log.d(LOG_TAG, "onConnected: " + connectionHint);
		Games.Invitations.registerInvitationListener(mClient, this);
		if(mLogin == false)
		{
			Player p = Games.Players.getCurrentPlayer(mClient);
			if(p == null)
			{
				// "???" stands in for the name when no current player object is available.
				mName = "???";
			}
			else
			{
				mName = p.getDisplayName();
			}
			mEmail = Games.getCurrentAccountName(mClient);
			
			mUID = Games.Players.getCurrentPlayerId(mClient);
			
			mLogin = true;

			// Login payload example: id:<player id>&name:<display name>&email:<account name>.
			String RetString = "id:";
			RetString +=mUID;
			RetString +="&name:";
			RetString +=mName;
			RetString +="&email:";
			RetString +=mEmail;

			Jni.OnEventMessage(Jni.Event_Connect, Jni.Connect_User, State_Login, 0, RetString);
			if(mDebug)
				Log.d(LOG_TAG, "onSignInSucceeded "+"name:"+mName+" client:"+mClient);
		}
	}

	@Override
	public void onConnectionSuspended(int cause)
	{
		if(mDebug)
			Log.d(LOG_TAG, "onConnectionSuspended() called. Trying to reconnect: " + cause);
		// Reconnects immediately after any suspension, whatever the cause.
		mClient.connect();
	}

	@Override
	public void onConnectionFailed(ConnectionResult connectionResult)
	{
		if (mDebug)
			Log.d(LOG_TAG, "onConnectionFailed: "+connectionResult);
		// Only try to resolve the failure if the user asked to sign in;
		// otherwise just report the failure.
		mLogin = false;
		if (mSignInClicked)
		{
			mSignInClicked = false;
			// The sign-in flag is consumed here, so only the first failure after a Login request
			// tries a resolution.
			mResolvingConnectionFailure = resolveConnectionFailure(mContext,
					mClient, connectionResult, RC_SIGN_IN,
					"Unknown sign in error!");
		} else {
			Jni.OnEventMessage(Jni.Event_Connect, Jni.Connect_User, State_Login, State_Failed,	"signed in failed");
		}
	}

	@Override
	public void onInvitationReceived(Invitation invitation) {
		if(mDebug)
			Log.d(LOG_TAG, "onInvitationReceived.");
		mIncomingInvitationId = invitation.getInvitationId();

		// Native code gets the invitation id, which it can pass back to AcceptInviteToRoom.
		Jni.OnEventMessage(Jni.Event_Connect, 10, State_InvitationReceived, 0, mIncomingInvitationId);
	}

	/**
	 * {@inheritDoc}
	 *
	 * If this invitation is deleted, wipe out our notion of it.
	 */
	@Override
	public void onInvitationRemoved(String invitationId) {
		if(mDebug)
			Log.d(LOG_TAG, "onInvitationRemoved.");
		if (mIncomingInvitationId.equals(invitationId)) {
			mIncomingInvitationId = null;
		}
		// The removal is reported for every invitation id, not only the stored one.
		Jni.OnEventMessage(Jni.Event_Connect, 10, State_InvitationRemoved, 0, invitationId);
	}
	
	@Override
	public void onConnectedToRoom(Room room)
	{
		if(mDebug)
			Log.d(LOG_TAG, "onConnectedToRoom.");

		// get room ID, participants and my ID:
		mRoomId = room.getRoomId();
		mParticipants = room.getParticipants();
		mMyMpId = room.getParticipantId(Games.Players.getCurrentPlayerId(mClient));

		if(mDebug)
		{
			Log.d(LOG_TAG, "Room ID: " + mRoomId);
			Log.d(LOG_TAG, "My ID " + mMyMpId);
			Log.d(LOG_TAG, "<< CONNECTED TO ROOM>>");
		}
		
		Jni.OnEventMessage(Jni.Event_Connect, 10, State_RoomConnect, 0, mRoomId);
	}

	@Override
	public void onLeftRoom(int statusCode, String roomId)
	{
		if (mDebug)
			Log.d(LOG_TAG, "onLeftRoom, code " + statusCode);

		// we have left the room
		Jni.OnEventMessage(Jni.Event_Connect, 10, State_RoomDisconnect, 0, roomId);
	}
	
	/**
	 * Called when we get disconnected from the room.
	 */
	@Override
	public void onDisconnectedFromRoom(Room room)
	{
		if(mDebug)
			Log.d(LOG_TAG, "onDisconnectedFromRoom: " + room);

		// Only a disconnect in which the local participant is no longer joined is reported, and
		// mRoomId is cleared after the event carries it.
		Participant me = room.getParticipant(mMyMpId);
		if(me.getStatus() != Participant.STATUS_JOINED)
		{
			if(mDebug)
				Log.d(LOG_TAG, "onDisconnectedFromRoom: status= " + Participant.STATUS_JOINED);
			Jni.OnEventMessage(Jni.Event_Connect, 10, State_RoomDisconnect, 0, mRoomId);
			mRoomId = null;
		}
	}
	
	@Override
	public void onRoomCreated(int statusCode, Room room)
	{
		if(mDebug)
			Log.d(LOG_TAG, "onRoomCreated("+statusCode+", "+room+")");
		
		if (statusCode != GamesStatusCodes.STATUS_OK) {
			Log.e(LOG_TAG, "*** Error: onRoomCreated, status " + statusCode);
			Jni.OnEventMessage(Jni.Event_Connect, 10, State_RoomCreated, State_Failed, "Room creation failed");
			return;
		} 
		else {
			// mMyMpId is set before updateRoom, so the creator's own entry is marked with
			// attribute 1 in the first snapshot.
			mMyMpId = room.getParticipantId(Games.Players.getCurrentPlayerId(mClient));
			updateRoom(room);
		}
	}

	@Override
	public void onRoomConnected(int statusCode, Room room)
	{
		if(mDebug)
			Log.d(LOG_TAG, "onRoomConnected("+statusCode+", "+room+")");

		if (statusCode != GamesStatusCodes.STATUS_OK) {
			Log.e(LOG_TAG, "*** Error: onRoomConnected, status " + statusCode);
			Jni.OnEventMessage(Jni.Event_Connect, 10, State_RoomReady, State_Failed, "Room connect failed");
			return;
		} else {
			// The snapshot goes first, so native code has the final participant list before the
			// ready event.
			updateRoom(room);
			String RetString = "Room ready, start game";
			Jni.OnEventMessage(Jni.Event_Connect, 10, State_RoomReady, 0, RetString);
		}
	}

	@Override
	public void onJoinedRoom(int statusCode, Room room)
	{
		if(mDebug)
			Log.d(LOG_TAG, "onJoinedRoom("+statusCode+", "+room+")");

		// Failure here is reported with State_RoomCreated; success reports nothing, since the
		// later room callbacks carry it.
		if (statusCode != GamesStatusCodes.STATUS_OK) {
			Log.e(LOG_TAG, "*** Error: onRoomConnected, status " + statusCode);
			Jni.OnEventMessage(Jni.Event_Connect, 10, State_RoomCreated, State_Failed, "Join room failed");
			return;
		}
	}

	@Override
	public void onPeerDeclined(Room room, List<String> arg1)
	{
		if(mDebug)
			Log.d(LOG_TAG, "onPeerDeclined");
		// Each peer and automatch change resends a full room snapshot instead of just the peers
		// that changed.
		updateRoom(room);
	}
	
	@Override
	public void onPeerInvitedToRoom(Room room, List<String> arg1)
	{
		if(mDebug)
			Log.d(LOG_TAG, "onPeerInvitedToRoom");
		updateRoom(room);
	}
	
	@Override
	public void onP2PDisconnected(String participant)
	{
		if(mDebug)
			Log.d(LOG_TAG, "onP2PDisconnected");
	}
	
	@Override
	public void onP2PConnected(String participant)
	{
		if(mDebug)
			Log.d(LOG_TAG, "onP2PConnected");
	}

	@Override
	public void onPeerJoined(Room room, List<String> arg1)
	{
		if(mDebug)
			Log.d(LOG_TAG, "onPeerJoined");
		updateRoom(room);
	}
	
	@Override
	public void onPeerLeft(Room room, List<String> peersWhoLeft)
	{
		if(mDebug)
			Log.d(LOG_TAG, "onPeerLeft");
		updateRoom(room);
	}

	@Override
	public void onRoomAutoMatching(Room room)
	{
		if(mDebug)
			Log.d(LOG_TAG, "onRoomAutoMatching");
		updateRoom(room);
	}
	
	@Override
	public void onRoomConnecting(Room room)
	{
		if(mDebug)
			Log.d(LOG_TAG, "onRoomConnecting");
	}
	
	@Override
	public void onPeersConnected(Room room, List<String> peers)
	{
		if(mDebug)
			Log.d(LOG_TAG, "onPeersConnected");
		updateRoom(room);
	}
	
	@Override
	public void onPeersDisconnected(Room room, List<String> peers)
	{
		if(mDebug)
			Log.d(LOG_TAG, "onPeersDisconnected");
		updateRoom(room);
	}

	@Override
	public void onRealTimeMessageSent(int statusCode, int tokenId,
			String recipientParticipantId)
	{
		if(mDebug)
			Log.d(LOG_TAG, "onRealTimeMessageSent: id:" + recipientParticipantId + " statuscode:"+statusCode);

		// The send status is only logged; no case forwards it to native code.
		switch (statusCode) {
			case GamesStatusCodes.STATUS_OK:
				break;
			case GamesStatusCodes.STATUS_REAL_TIME_CONNECTION_FAILED:
				break;
			default:
				break;
		}
	}

    /**
     * Encodes bytes as uppercase hex, two characters per byte, and returns null for null input.
     * The masks work on the sign-extended int, so byte 0xA5 (-91) gives (0xA0 >> 4) = 10 for 'A'
     * and 5 for '5', making "A5".
     */
    public static String getHex(byte[] raw)
    {
    	if(raw == null)
    		return null;
        final StringBuilder hex = new StringBuilder(2 * raw.length);
        for (byte b : raw) 
        {
            hex.append(HEXES.charAt((b & 0xF0) >> 4)).append(HEXES.charAt((b & 0x0F)));
        }
        return hex.toString();
    }
        
	@Override
	public void onRealTimeMessageReceived(RealTimeMessage realTimeMessage)
	{
		byte[] buf = realTimeMessage.getMessageData();
		String sender = realTimeMessage.getSenderParticipantId();

		// Unreliable messages report State_ReceiveMessageU and reliable ones
		// State_ReceiveMessageS. Native code gets the sender's participant id and the raw bytes.
		int state = State_ReceiveMessageU;
		if(realTimeMessage.isReliable())
			state = State_ReceiveMessageS;
		
		if(mDebug)
		{
			String bufString = getHex(buf);
			Log.d(LOG_TAG, "onRealTimeMessageReceived: " + sender + " buf:"+bufString);
		}

		Jni.OnEventMessage4(Jni.Event_Connect, 10, state, 0, sender, buf);
	}
    /**
     * Needs mRoomId from a connected room. A null or empty id means everyone else; a reliable
     * message to the local id never leaves the device.
     */
    private void sendMessageGPGS(boolean reliable, String id, byte[] buf)
    {
		if(mDebug)
		{
			String bufString = getHex(buf);
			Jni.Log(LOG_TAG + "    sendMessageGPGS id:"+id+" reliable:" + reliable +" buf:"+ bufString);
		}
		if(reliable)
		{
			if(id != null && !id.isEmpty())
			{
				// message to myself is delivered locally, otherwise send to the participant
				if(id.equals(this.mMyMpId))
				{
					// Delivered at once on the calling thread with the reliable receive state, as
					// if it had come from the network.
					Jni.OnEventMessage4(Jni.Event_Connect, 10, State_ReceiveMessageS, 0, id, buf);
				}
				else
					Games.RealTimeMultiplayer.sendReliableMessage(mClient,
						this,
						buf,
						this.mRoomId,
						id);
			}
			else
			{
				// A reliable broadcast sends one message per participant, skipping self and anyone
				// not in the joined state. Each send later calls onRealTimeMessageSent.
				for (Participant p : this.mParticipants)
				{
					if (!p.getParticipantId().equals(mMyMpId)) {
						if (p.getStatus() == Participant.STATUS_JOINED)
						{
							Games.RealTimeMultiplayer.sendReliableMessage(mClient,
									this,
									buf,
									this.mRoomId,
									p.getParticipantId());
						}
					}
				}
			}
		}
		else
		{
			if(id != null && !id.isEmpty())
			{
				// send to one participant unreliably
				Games.RealTimeMultiplayer.sendUnreliableMessage(mClient,
						buf,
						this.mRoomId,
						id);
			}
			else
				Games.RealTimeMultiplayer.sendUnreliableMessageToOthers(mClient,
					buf,
					this.mRoomId);
		}
	}
}
