package com.lorvibex.fuse.license;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.google.android.vending.licensing.ServerManagedPolicy;
import com.google.android.vending.licensing.ValidationException;
import com.lorvibex.fuse.Game;
import com.lorvibex.fuse.R;
import com.lorvibex.fuse.util.BlowfishObfuscator;
import com.lorvibex.rthunder2lite.rthunder2lite;

import java.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class DrmTest {

  @Test
  public void startingTheGameRefusesTheLicenceShowsTheDialogAndTellsTheEngine() {
    rthunder2lite game = Game.start().get();
    // The first activity the game started is the licence dialog.
    Intent next = shadowOf(game).getNextStartedActivity();
    assertEquals(DrmDialogActivity.class.getName(), next.getComponent().getClassName());
    // The engine is told through this event line.
    assertTrue(Game.engine().contains("OnEvent(6,44,1,0,0)"));
  }

  @Test
  public void theStoredAnswerGoesThroughBlowfishObfuscatorAndStillRefuses() throws Exception {
    rthunder2lite game = Game.start().get();
    String stored = game.getSharedPreferences(ServerManagedPolicy.PREFS_FILE, Context.MODE_PRIVATE)
        .getString(ServerManagedPolicy.LAST_RESPONSE, "");
    // The stored value is a hex checksum, a semicolon and Base64 data.
    assertTrue(stored, stored.matches("[0-9a-f]+;[A-Za-z0-9+/]+=*"));
    // It reads back as "1", the same value that is logged as FuseEncrypt(1).
    assertEquals("1", new BlowfishObfuscator().unobfuscate(stored, null));
    assertTrue(Game.engine().contains("FuseEncrypt(1)"));
    assertFalse(new ServerManagedPolicy(game, new BlowfishObfuscator()).allowAccess());
  }

  @Test
  public void tamperedOrMalformedValuesDoNotReadBack() {
    Game.start();
    BlowfishObfuscator obfuscator = new BlowfishObfuscator();
    String checksum = obfuscator.obfuscate("1", null).split(";")[0];
    String otherData = Base64.getEncoder().encodeToString("0".getBytes());
    // A valid checksum paired with other data must fail, as must a missing delimiter, empty data,
    // data that is not Base64, and three parts.
    for (String bad : new String[] {checksum + ";" + otherData, "no delimiter", checksum + ";",
        checksum + ";%%%", "a;b;c"})
      assertThrows(bad, ValidationException.class, () -> obfuscator.unobfuscate(bad, null));
  }

  @Test
  public void theDialogSaysNotLicensedAndItsButtonClosesIt() {
    ActivityController<DrmDialogActivity> controller =
        Robolectric.buildActivity(DrmDialogActivity.class).setup();
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals(controller.get().getString(R.string.drm_not_licensed),
        shadowOf(dialog).getMessage().toString());
    // Clicking the button finishes the activity, and idling the main looper lets posted work run
    // before the check.
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(controller.get().isFinishing());
  }
}
