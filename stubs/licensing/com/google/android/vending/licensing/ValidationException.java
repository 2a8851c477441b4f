// Stand-in for the licensing client's ValidationException, which can't be had here.
package com.google.android.vending.licensing;

/** Thrown when an obfuscated value can't be read back as it was stored. */
public class ValidationException extends Exception {

  public ValidationException(String message) {
    super(message);
  }
}
