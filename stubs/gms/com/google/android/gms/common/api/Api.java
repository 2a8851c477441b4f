// Stand-in for Google Play services, which no registry here serves: a plain local replacement.
package com.google.android.gms.common.api;

/** Passed to GoogleApiClient.Builder; the stand-in serves every API and scope alike. */
public final class Api {
}
