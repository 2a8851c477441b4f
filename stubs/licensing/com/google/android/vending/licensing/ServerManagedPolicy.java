// Stand-in for the licensing client's ServerManagedPolicy, which can't be had here.
package com.google.android.vending.licensing;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the last licence answer in the app's SharedPreferences through its Obfuscator, and allows
 * access only when that answer, read back, was LICENSED.
 */
public class ServerManagedPolicy {

  public static final int LICENSED = 0;
  public static final int NOT_LICENSED = 1;

  public static final String PREFS_FILE = "com.google.android.vending.licensing.ServerManagedPolicy";
  public static final String LAST_RESPONSE = "lastResponse";

  private final SharedPreferences mPreferences;
  private final Obfuscator mObfuscator;

  public ServerManagedPolicy(Context context, Obfuscator obfuscator) {
    mPreferences = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
    mObfuscator = obfuscator;
  }

  /** Stores the server's answer, obfuscated. */
  public void processServerResponse(int response) {
    mPreferences.edit()
        .putString(LAST_RESPONSE, mObfuscator.obfuscate(Integer.toString(response), LAST_RESPONSE))
        .commit();
  }

  /** True only when the stored answer reads back as LICENSED; a changed value refuses. */
  public boolean allowAccess() {
    String stored = mPreferences.getString(LAST_RESPONSE, null);
    if (stored == null)
      return false;
    try {
      return Integer.toString(LICENSED).equals(mObfuscator.unobfuscate(stored, LAST_RESPONSE));
    } catch (ValidationException e) {
      return false;
    }
  }
}
