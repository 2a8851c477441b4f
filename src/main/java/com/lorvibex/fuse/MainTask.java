package com.lorvibex.fuse;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;
import android.view.View;

import com.lorvibex.fuse.gameservice.gpGameServices;
import com.lorvibex.fuse.license.Drm;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Starts the native engine and drives it: the game view's frames, size and touches, and the
 * activity's lifecycle and configuration reach the engine through {@link Jni}. Once the engine has
 * been created, it starts the game services' receiver and runs the licence check.
 */
public class MainTask {

  private final GameView mView;

  public MainTask(Activity activity, String apkName, Configuration config) {
    Jni.OnCreate(apkName, activity.getFilesDir().getAbsolutePath());
    mView = new GameView(activity);
    onConfigurationChanged(config);
    new gpGameServices(activity);
    new Drm(activity).doLicenseCheck();
  }

  public View GetView() {
    return mView;
  }

  public void onPause(boolean pauseView) {
    Jni.OnEvent(Jni.Event_Application, Jni.ApplicationType_Focus, 0, 0, 0);
    if (pauseView)
      mView.onPause();
  }

  public void onResume() {
    Jni.OnEvent(Jni.Event_Application, Jni.ApplicationType_Focus, 1, 0, 0);
    mView.onResume();
  }

  public void onLeave() {
    Jni.OnDestroy();
  }

  public void onConfigurationChanged(Configuration config) {
    Jni.OnEvent(Jni.Event_Input, Jni.InputType_DeviceKeyboard, config.hardKeyboardHidden,
        config.keyboardHidden, 0);
  }

  /** The engine's view: each frame runs the engine's update. */
  private static class GameView extends GLSurfaceView implements GLSurfaceView.Renderer {

    GameView(Context context) {
      super(context);
      setRenderer(this);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
      super.onSizeChanged(w, h, oldw, oldh);
      Jni.OnEvent(Jni.Event_Display, Jni.DisplayType_ReSize, w, h, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
      Jni.OnEvent(Jni.Event_Input, Jni.InputType_Touch, (int) event.getX(), (int) event.getY(),
          event.getActionMasked());
      return true;
    }

    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    }

    public void onSurfaceChanged(GL10 gl, int width, int height) {
    }

    public void onDrawFrame(GL10 gl) {
      Jni.OnEvent(Jni.Event_Application, Jni.ApplicationType_Update, 0, 0, 0);
    }
  }
}
