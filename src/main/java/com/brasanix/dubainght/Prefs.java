/*
 * Settings screen backed by the "myPrefs" file, built from R.xml.prefs. When the background or
 * object list changes, its listener decodes the matching drawable straight into the LiveWallpaper
 * statics, so a running engine draws the new image on its next frame. It also requests an
 * interstitial ad and shows it once it loads. The activity registers itself as a shared-preference
 * listener that does nothing and unregisters in onDestroy.
 */
package com.brasanix.dubainght;

import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.adsCommon.StartAppAd;

public class Prefs extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

	public ListPreference backgroundPreference;
	public ListPreference objectPreference;
	private StartAppAd startAppAd = new StartAppAd(this);

    private InterstitialAd mInterstitialAd = null;


	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Must precede addPreferencesFromResource so values are saved in the file the wallpaper
		// engine reads.
		getPreferenceManager().setSharedPreferencesName(MyWallpaperService.SHARED_PREFS_NAME);

		addPreferencesFromResource(R.xml.prefs);


        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.adUnitId_intersitial));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                displayInterstitial();
            }

        });

		findViewById(android.R.id.list).setBackgroundDrawable(getResources().getDrawable(R.drawable.bg));

		getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);

		// The keys must match what the engine reads, including the "bakground_images" spelling;
		// the casts require ListPreference entries in the XML.
		backgroundPreference = (ListPreference) findPreference("bakground_images");
		objectPreference = (ListPreference) findPreference("object");

		backgroundPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				// newValue is the chosen entry's value string; a non-numeric value makes parseInt
				// throw.
				Log.e("APp", "new value is:" + newValue.toString());
				LiveWallpaper.wallpapername = newValue.toString();
				LiveWallpaper.currentWallpaper = Integer.parseInt(newValue.toString());
				// Mirrors the engine's myImageList for 0 to 9: for example, "3" decodes c3, and
				// any other number falls back to c0.
				switch (LiveWallpaper.currentWallpaper) {
				case 0:
					LiveWallpaper.backgroundImage = BitmapFactory.decodeResource(getResources(), R.drawable.c0);
					break;
				case 1:
					LiveWallpaper.backgroundImage = BitmapFactory.decodeResource(getResources(), R.drawable.c1);
					break;
				case 2:
					LiveWallpaper.backgroundImage = BitmapFactory.decodeResource(getResources(), R.drawable.c2);
					break;
				case 3:
					LiveWallpaper.backgroundImage = BitmapFactory.decodeResource(getResources(), R.drawable.c3);
					break;
				case 4:
					LiveWallpaper.backgroundImage = BitmapFactory.decodeResource(getResources(), R.drawable.c4);
					break;
				case 5:
					LiveWallpaper.backgroundImage = BitmapFactory.decodeResource(getResources(), R.drawable.c5);
					break;
				case 6:
					LiveWallpaper.backgroundImage = BitmapFactory.decodeResource(getResources(), R.drawable.c6);
					break;
				case 7:
					LiveWallpaper.backgroundImage = BitmapFactory.decodeResource(getResources(), R.drawable.c7);
					break;
				case 8:
					LiveWallpaper.backgroundImage = BitmapFactory.decodeResource(getResources(), R.drawable.c8);
					break;
				case 9:
					LiveWallpaper.backgroundImage = BitmapFactory.decodeResource(getResources(), R.drawable.c9);
					break;
				default:
					LiveWallpaper.backgroundImage = BitmapFactory.decodeResource(getResources(), R.drawable.c0);
					break;
				}

				// srcRect must follow the new bitmap's size, or drawBG would crop or misplace it.
				LiveWallpaper.srcRect = new Rect(0, 0, LiveWallpaper.backgroundImage.getWidth(), LiveWallpaper.backgroundImage.getHeight());

				// Returning true lets the preference save the new value.
				return true;
			}
		});

		objectPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				Log.e("APp", "new value is:" + newValue.toString());
				LiveWallpaper.objectname = newValue.toString();
				LiveWallpaper.currentobject = Integer.parseInt(newValue.toString());
				// 0 selects handi1 and 1 selects handi2; anything else falls back to handi1. No
				// rectangle is needed, because the object is drawn unscaled.
				switch (LiveWallpaper.currentobject) {
				case 0:
					LiveWallpaper.object = BitmapFactory.decodeResource(getResources(), R.drawable.handi1);
					break;
				case 1:
					LiveWallpaper.object = BitmapFactory.decodeResource(getResources(), R.drawable.handi2);
					break;
				default:
					LiveWallpaper.object = BitmapFactory.decodeResource(getResources(), R.drawable.handi1);
					break;
				}

				return true;
			}
		});

	}

	public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
	}

	public void onPause() {
		super.onPause();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
		getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();

    }

    public void displayInterstitial() {
        // Shows only an ad that has finished loading; otherwise it does nothing.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }


}
