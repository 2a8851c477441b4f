// Stand-in for the licensing client's Obfuscator type, which can't be had here.
package com.google.android.vending.licensing;

/** Turns a stored value into a form that a reader can't change unnoticed, and back. */
public interface Obfuscator {

  String obfuscate(String original, String key);

  String unobfuscate(String obfuscated, String key) throws ValidationException;
}
