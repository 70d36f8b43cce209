package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdListener (not served here): only what Prefs calls.
 */
public abstract class AdListener {
	public void onAdLoaded() {
	}
}
