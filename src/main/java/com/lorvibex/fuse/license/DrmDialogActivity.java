package com.lorvibex.fuse.license;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.lorvibex.fuse.R;

/**
 * Started by Drm when the licence check refuses: a dialog saying that the game is not licensed,
 * with one button that closes it.
 */
public class DrmDialogActivity extends Activity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    new AlertDialog.Builder(this)
        .setMessage(R.string.drm_not_licensed)
        .setCancelable(false)
        .setPositiveButton(R.string.drm_close, new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int which) {
            finish();
          }
        })
        .show();
  }
}
