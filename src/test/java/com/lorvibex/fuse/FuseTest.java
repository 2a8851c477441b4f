/*
 * Starts the launcher activity under Robolectric through Game and compares the engine lines that
 * Game.engine reads back with what MainTask and FuseMessage send for creation, lifecycle,
 * configuration, size, touch and activity results. The last two tests call Jni.IsLogging and the
 * activity's TelemetrySubmit directly.
 */
package com.lorvibex.fuse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lorvibex.rthunder2lite.rthunder2lite;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FuseTest {

  @Test
  public void startCreatesTheEngineAndFillsTheLayoutWithTheGameView() {
    rthunder2lite game = Game.start().get();
    assertEquals(rthunder2lite.class.getName(), game.getPackageManager()
        .getLaunchIntentForPackage(game.getPackageName()).getComponent().getClassName());
    // MainTask hands the APK name and the files directory to Jni.OnCreate, and the APK name here
    // is the package code path.
    assertTrue(Game.engine().contains("OnCreate(" + game.getPackageCodePath() + ","
        + game.getFilesDir().getAbsolutePath() + ")"));
    ViewGroup layout = game.getLayout();
    View view = layout.getChildAt(0);
    assertEquals(1, layout.getChildCount());
    assertTrue(layout.getWidth() > 0);
    // The single child is the game view, and it fills the non-zero layout.
    assertEquals(layout.getWidth(), view.getWidth());
    assertEquals(layout.getHeight(), view.getHeight());
  }

  @Test
  public void lifecycleReachesTheEngineUntilDestroy() {
    ActivityController<rthunder2lite> controller = Game.start();
    // Clears the start-up lines so that the pause line is the only one read.
    Game.clear();
    controller.pause();
    assertEquals(List.of("OnEvent(0,2,0,0,0)"), Game.engine());
    controller.resume();
    // Resume sends the same focus event as pause, but with value 1.
    assertEquals("OnEvent(0,2,1,0,0)", Game.engine().get(1));

    Configuration config = new Configuration(controller.get().getResources().getConfiguration());
    config.hardKeyboardHidden = Configuration.HARDKEYBOARDHIDDEN_YES;
    config.keyboardHidden = Configuration.KEYBOARDHIDDEN_NO;
    controller.configurationChange(config);
    // Carries config.hardKeyboardHidden and config.keyboardHidden, here HARDKEYBOARDHIDDEN_YES (2)
    // and KEYBOARDHIDDEN_NO (1).
    assertEquals("OnEvent(1,4,2,1,0)", Game.engine().get(2));

    controller.pause().stop().destroy();
    assertTrue(Game.engine().contains("OnDestroy()"));
    shadowOf(Looper.getMainLooper()).idle();
    // After destroy and an idle main looper, no receiver is still registered, gpGameServices
    // included.
    assertEquals(List.of(), shadowOf(controller.get().getApplication()).getRegisteredReceivers());
    Game.clear();
    controller.get().onConfigurationChanged(config);
    // A configuration change that comes after destroy must not reach the engine.
    assertEquals(List.of(), Game.engine());
  }

  @Test
  public void sizeAndTouchReachTheEngine() {
    rthunder2lite game = Game.start().get();
    View view = game.getLayout().getChildAt(0);
    assertTrue(Game.engine().contains(
        "OnEvent(3,0," + view.getWidth() + "," + view.getHeight() + ",0)"));
    long now = SystemClock.uptimeMillis();
    view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 20, 0));
    // A down at (10, 20) arrives as x, y and the masked action, and ACTION_DOWN is 0.
    assertTrue(Game.engine().contains("OnEvent(1,1,10,20,0)"));
  }

  @Test
  public void activityResultIsBroadcastWithItsExtras() {
    rthunder2lite game = Game.start().get();
    Application app = game.getApplication();
    game.onActivityResult(10000, Activity.RESULT_OK, new Intent().putExtra("min_automatch_players", 1));
    game.onActivityResult(9001, Activity.RESULT_CANCELED, null);
    List<Intent> sent = shadowOf(app).getBroadcastIntents();
    Intent select = sent.get(sent.size() - 2);
    assertEquals(FuseMessage.CUSTOM_MESSAGE, select.getAction());
    assertEquals("activityResult", select.getStringExtra("type"));
    assertEquals(10000, select.getIntExtra("requestCode", 0));
    assertEquals(Activity.RESULT_OK, select.getIntExtra("resultCode", -1));
    // The result's own extras survive because FuseMessage.ActivityResult broadcasts the result
    // Intent itself.
    assertEquals(1, select.getIntExtra("min_automatch_players", 0));
    Intent noData = sent.get(sent.size() - 1);
    // A null result Intent still yields a broadcast that carries both codes.
    assertEquals(9001, noData.getIntExtra("requestCode", 0));
    assertEquals(Activity.RESULT_CANCELED, noData.getIntExtra("resultCode", -1));
  }

  @Test
  public void isLoggingNeedsEveryBitOfTheFlagInTheMask() {
    assertTrue(Jni.IsLogging(0));
    assertFalse(Jni.IsLogging(Jni.kLogLicense));
    // Zero passes, while kLogLicense alone or together with kLogFuse is refused.
    assertFalse(Jni.IsLogging(Jni.kLogLicense | Jni.kLogFuse));
  }

  @Test
  public void telemetrySubmitIsLogged() {
    new rthunder2lite().TelemetrySubmit("level1");
    assertEquals("TelemetrySubmit id = level1", ShadowLog.getLogsForTag("Fuse").get(0).msg);
  }
}
