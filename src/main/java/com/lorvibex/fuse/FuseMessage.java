package com.lorvibex.fuse;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Sends the activity's messages to its receivers (gpGameServices) as the broadcast
 * {@link #CUSTOM_MESSAGE}, whose extra "type" names the message.
 */
public class FuseMessage {

  public static final String CUSTOM_MESSAGE = "com.lorvibex.fuse.custom.message";

  /** Sends a message of the given type: "start", "stop" or "destroy". */
  public static void Send(Context context, String type) {
    context.sendBroadcast(new Intent(CUSTOM_MESSAGE).putExtra("type", type));
  }

  /** Sends "activityResult" with requestCode, resultCode and the result's own extras. */
  public static void ActivityResult(Activity activity, int requestCode, int resultCode,
      Intent data) {
    data.setAction(CUSTOM_MESSAGE);
    data.putExtra("type", "activityResult");
    data.putExtra("requestCode", requestCode);
    data.putExtra("resultCode", resultCode);
    activity.sendBroadcast(data);
  }
}
