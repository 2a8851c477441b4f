// Stand-in for Google Play services, which no registry here serves: a plain local replacement.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * The connection to the game services. There is no server here: connecting signs the local
 * player in at once.
 */
public class GoogleApiClient {

  public interface ConnectionCallbacks {
    void onConnected(Bundle connectionHint);

    void onConnectionSuspended(int cause);
  }

  public interface OnConnectionFailedListener {
    void onConnectionFailed(com.google.android.gms.common.ConnectionResult result);
  }

  private final List<ConnectionCallbacks> mCallbacks = new ArrayList<>();
  private final Context mContext;
  private boolean mConnected = false;

  private GoogleApiClient(Context context) {
    mContext = context;
  }

  public Context getContext() {
    return mContext;
  }

  /** Signs the local player in and tells the callbacks; nothing when already connected. */
  public void connect() {
    if (mConnected)
      return;
    mConnected = true;
    for (ConnectionCallbacks callbacks : mCallbacks)
      callbacks.onConnected(null);
  }

  public void disconnect() {
    mConnected = false;
  }

  public boolean isConnected() {
    return mConnected;
  }

  /** Connecting ends within connect(), so it is never under way between calls. */
  public boolean isConnecting() {
    return false;
  }

  public static class Builder {

    private final GoogleApiClient mClient;

    public Builder(Context context) {
      mClient = new GoogleApiClient(context);
    }

    public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
      mClient.mCallbacks.add(callbacks);
      return this;
    }

    /** Connecting can't fail here, so the listener is never called. */
    public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
      return this;
    }

    public Builder addApi(Api api) {
      return this;
    }

    public Builder addScope(Scope scope) {
      return this;
    }

    public GoogleApiClient build() {
      return mClient;
    }
  }
}
