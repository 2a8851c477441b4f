package com.lorvibex.fuse;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.lorvibex.rthunder2lite.rthunder2lite;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The start: plays the host's part. Builds the game from its launcher intent under Robolectric,
 * takes it through create, start and resume, prints what reached the engine, writes a screenshot
 * to target/launch.png, then pauses, stops and destroys it. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

  @Test
  public void launch() throws Exception {
    ActivityController<rthunder2lite> controller = Game.start();
    View decor = controller.get().getWindow().getDecorView();
    Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
    decor.draw(new Canvas(shot));
    try (FileOutputStream out = new FileOutputStream("target/launch.png")) {
      shot.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    controller.pause().stop().destroy();
    for (String line : Game.engine())
      System.out.println("engine: " + line);
    System.out.println("screenshot: target/launch.png");
  }
}
