// Stand-in for the licensing client's Base64 helper: it hands on to the JDK's java.util.Base64.
package com.google.android.vending.licensing.util;

/** Standard Base64 with padding. */
public class Base64 {

  public static String encode(byte[] source) {
    return java.util.Base64.getEncoder().encodeToString(source);
  }

  public static byte[] decode(String s) throws Base64DecoderException {
    try {
      return java.util.Base64.getDecoder().decode(s);
    } catch (IllegalArgumentException e) {
      throw new Base64DecoderException(e.getMessage());
    }
  }
}
