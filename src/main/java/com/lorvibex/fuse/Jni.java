/*
 * Binds the Java side to the native library through static native entry points for lifecycle,
 * input, event messages, logging, audio mixing and encryption. The integer constants give event
 * categories, subtypes within each category, and log flags. Callers pass a category and subtype as
 * the first two arguments of OnEvent or OnEventMessage*. IsLogging checks a flag against the
 * compile-time kLogMask.
 */
package com.lorvibex.fuse;

import java.nio.ByteBuffer;

public class Jni {

  static final boolean mDebug = false;
  static final String LOG_TAG = "FuseJni";

  public static boolean IsLogging(int flag) {

    // Returns true only when every bit of flag is also set in kLogMask. With kLogMask at 0,
    // IsLogging(kLogLicense) computes (0 & 8192) == 8192, which is false; only a flag of 0 returns
    // true.
    return ((kLogMask & flag) == flag);
  }

  /**
   * Receives the app's package path and data directory.
   */
  public static native int OnCreate( String apkName, String dataDir);
  
  public static native int OnDestroy();

  /**
   * The first two arguments are an event category (Event_*) and a subtype from that category's
   * group, for example Event_Input with InputType_Touch.
   */
  public static native int OnEvent(int eventType, int eventType2, int mouseX,
      int mouseY, int param);

  public static native int OnEventMessage(int eventType, int eventType2,
      int param, int param2, String param3);

  public static native int OnEventMessage2(int eventType, int eventType2,
      int param, String param2, String param3);

  /**
   * Takes a ByteBuffer plus an explicit length, so the native side reads len bytes rather than the
   * buffer's whole capacity.
   */
  public static native int OnEventMessage3(int eventType, int eventType2,
      int param, int param2, ByteBuffer b, int len);

  public static native int OnEventMessage4(int eventType, int eventType2,
      int param, int param2, String param3, byte[] data);

  public static native void Log(String id);

  public static native void AudioMix(ByteBuffer msg, int len);

  public static native byte[] FuseEncrypt(String msg);

  public static native String FuseDecrypt(byte[] bytes);
  
  /**
   * Supplies the public-key string that Drm passes to the LicenseChecker.
   */
  public static String getBase64Key() {
    
    return "YOUR_BASE64_LICENSE_PUBLIC_KEY";
  }

  /**
   * Event categories, passed as the first argument of OnEvent and the OnEventMessage* methods.
   */
  public static final int Event_Application = 0x00;
  public static final int Event_Input = 0x01;
  public static final int Event_System = 0x02;
  public static final int Event_Display = 0x03;
  public static final int Event_Sensor = 0x04;
  public static final int Event_Joystick = 0x05;
  public static final int Event_Connect = 0x06;
  public static final int Event_Media = 0x07;
  public static final int Event_Drm = 0x06;

  // App events
  public static final int ApplicationType_Exit = 0x00;
  /**
   * Subtypes are numbered separately in each category, so the same value, such as 0x01, means
   * different things under different categories.
   */
  public static final int ApplicationType_Update = 0x01;
  public static final int ApplicationType_Focus = 0x02;

  // Input events
  public static final int InputType_Key = 0x00;
  public static final int InputType_Touch = 0x01;
  public static final int InputType_TrackBall = 0x02;
  public static final int InputType_TouchPad = 0x03;
  public static final int InputType_DeviceKeyboard = 0x04;
  public static final int InputType_Joystick = 0x05;

  // System events
  public static final int SystemType_Dialog = 0x02;
  public static final int SystemType_Billing = 0x03;

  public static final int SensorType_Accelerometer = 0x00;

  // Display events
  public static final int DisplayType_ReSize = 0x00;
  public static final int DisplayType_Format = 0x01;

  // Drm Events
  public static final int DrmType_Platform = 0x00;

  public static final int Connect_User = 0x00;
  public static final int Connect_Score = 0x01;
  public static final int Connect_Drm = 0x02;
  public static final int Connect_Asset = 0x03;
  public static final int Connect_Facebook = 0x04;
  public static final int Connect_Achievements = 0x05;
  public static final int Connect_Network = 0x08;

  /**
   * Media states start at 0x01 and leave 0x00 unassigned.
   */
  public static final int Media_Stopped = 0x01;
  public static final int Media_Play = 0x02;
  public static final int Media_Pause = 0x03;
  public static final int Media_Resume = 0x04;

  // Log Enable flags
  public static final int kLogMask = 0;
  /**
   * Each log flag is its own power of two, so flags can be combined with OR. For example, kLogFuse
   * | kLogAudio is 3, and IsLogging(3) needs both bits set in kLogMask.
   */
  public static final int kLogFuse = 1;
  public static final int kLogAudio = 2;
  public static final int kLogEGL = 4;
  public static final int kLogSensor = 8;
  public static final int kLogSystem = 16;
  public static final int kLogTouch = 32;
  public static final int kLogWebView = 64;
  public static final int kLogMainTask = 128;
  public static final int kLogJNI = 256;
  public static final int kLogAds = 512;
  public static final int kLogBilling = 1024;
  public static final int kLogFacebook = 2048;
  public static final int kLogInputDialog = 4096;
  public static final int kLogLicense = 8192;
  public static final int kLogGameServices = 16384;
  public static final int kLogShare = 32768;

}
