// Stand-in for Google Play services, which no registry here serves: a plain local replacement.
package com.google.android.gms.games.multiplayer.realtime;

public interface RealTimeMessageReceivedListener {

  void onRealTimeMessageReceived(RealTimeMessage message);
}
