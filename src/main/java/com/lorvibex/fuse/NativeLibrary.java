package com.lorvibex.fuse;

public class NativeLibrary {

  /**
   * The library that Fuse loads in its static initializer.
   */
  public static final String Name = "rthunder2lite";
  public static final String base64EncodedPublicKey = "YOUR_BASE64_LICENSE_PUBLIC_KEY";

}
