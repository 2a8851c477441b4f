// Stand-in for the licensing client's Base64DecoderException, which can't be had here.
package com.google.android.vending.licensing.util;

/** Thrown for malformed Base64 input. */
public class Base64DecoderException extends Exception {

  public Base64DecoderException(String message) {
    super(message);
  }
}
