package com.lorvibex.fuse;

public class NativeLibrary {

  /**
   * Same name that Fuse loads in its static initializer. The two must stay equal.
   */
  public static final String Name = "rthunder2lite";
  public static final String base64EncodedPublicKey = "YOUR_BASE64_LICENSE_PUBLIC_KEY";

}
