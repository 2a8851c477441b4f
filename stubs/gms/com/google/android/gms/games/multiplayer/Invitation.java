// Stand-in for Google Play services, which no registry here serves: a plain local replacement.
package com.google.android.gms.games.multiplayer;

import android.os.Parcel;
import android.os.Parcelable;

/** An invitation to a room; it travels in the invitation inbox's result Intent. */
public class Invitation implements Parcelable {

  private final String mInvitationId;

  public Invitation(String invitationId) {
    mInvitationId = invitationId;
  }

  public String getInvitationId() {
    return mInvitationId;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeString(mInvitationId);
  }

  public static final Parcelable.Creator<Invitation> CREATOR = new Parcelable.Creator<Invitation>() {
    public Invitation createFromParcel(Parcel in) {
      return new Invitation(in.readString());
    }

    public Invitation[] newArray(int size) {
      return new Invitation[size];
    }
  };
}
