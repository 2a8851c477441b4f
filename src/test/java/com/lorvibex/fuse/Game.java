package com.lorvibex.fuse;

import android.content.Intent;

import com.lorvibex.rthunder2lite.rthunder2lite;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Test helper: starts the game as the launcher does and reads what reached the engine stand-in. */
public class Game {

  /** Builds the launcher activity from its launcher intent, through create, start and resume. */
  public static ActivityController<rthunder2lite> start() {
    android.content.Context context = RuntimeEnvironment.getApplication();
    Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    return Robolectric.buildActivity(rthunder2lite.class, launch).setup();
  }

  /** The lines the engine stand-in logged, oldest first. */
  public static List<String> engine() {
    List<String> lines = new ArrayList<>();
    for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Engine"))
      lines.add(item.msg);
    return lines;
  }

  /** Forgets what the engine logged so far. */
  public static void clear() {
    ShadowLog.clear();
  }
}
