package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's listener: the stand-in banner never loads, so nothing calls it.
 */
public abstract class AdListener {
}
