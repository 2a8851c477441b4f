/*
 * Declares a class that adds nothing to Fuse and inherits its behaviour.
 */
package com.lorvibex.rthunder2lite;

import com.lorvibex.fuse.Fuse;

public class rthunder2lite extends Fuse
{
}
