package com.lorvibex.fuse;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.lorvibex.rthunder2lite.rthunder2lite;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: plays the host's part. Builds the game from its launcher intent under Robolectric,
 * takes it through create, start and resume, starts the activity the game asks for (the licence
 * dialog), prints what reached the engine, writes screenshots to target/, then pauses, stops and
 * destroys the game. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

  @Test
  public void launch() throws Exception {
    ActivityController<rthunder2lite> controller = Game.start();
    screenshot(controller.get().getWindow().getDecorView(), "target/launch.png");
    Intent next = shadowOf(controller.get()).getNextStartedActivity();
    if (next != null) {
      System.out.println("started: " + next.getComponent().getClassName());
      Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
          .asSubclass(Activity.class), next).setup();
      screenshot(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "target/dialog.png");
    }
    controller.pause().stop().destroy();
    for (String line : Game.engine())
      System.out.println("engine: " + line);
  }

  private static void screenshot(View view, String file) throws Exception {
    Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
    view.draw(new Canvas(shot));
    try (FileOutputStream out = new FileOutputStream(file)) {
      shot.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("screenshot: " + file);
  }
}
