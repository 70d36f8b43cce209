package com.startapp.android.publish.adsCommon;

import android.content.Context;

/**
 * Stand-in for StartApp's StartAppAd (not served here): does nothing.
 */
public class StartAppAd {

	public StartAppAd(Context context) {
	}
}
