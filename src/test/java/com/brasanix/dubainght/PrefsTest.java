/*
 * Drives the Prefs settings screen and checks that what it stores reaches a wallpaper engine built
 * separately. setUp clears the shared frame and LiveWallpaper statics, then takes Prefs through
 * its full lifecycle. choose opens a list preference's dialog and clicks an entry as a user would.
 * The test then redraws the engine through onSurfaceChanged and reads the frame back.
 */
package com.brasanix.dubainght;

import static com.brasanix.dubainght.ShadowSurfaceHolder.color;
import static com.brasanix.dubainght.ShadowSurfaceHolder.frame;
import static com.brasanix.dubainght.ShadowSurfaceHolder.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.preference.ListPreference;
import android.service.wallpaper.WallpaperService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowSurfaceHolder.class)
public class PrefsTest {

	Prefs prefs;

	@Before
	public void setUp() {
		ShadowSurfaceHolder.reset();
		prefs = Robolectric.buildActivity(Prefs.class).setup().get();
	}

	/** Opens a list preference's dialog and picks the entry at the given position. */
	void choose(String key, int position) {
		ListPreference list = (ListPreference) prefs.findPreference(key);
		// The click needs the preference screen for the dialog to open.
		list.performClick(prefs.getPreferenceScreen());
		((AlertDialog) list.getDialog()).getListView().performItemClick(null, position, position);
		// the dialog's own dismiss waits for a window that Robolectric never attaches
		list.getDialog().dismiss();
		// Runs whatever the click and dismiss left on the main looper before the test reads the
		// result.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void choicesChangeTheEnginesNextFrame() {
		// The engine exists before the choices are made, so this checks that an engine already
		// running picks them up.
		WallpaperService.Engine engine = Robolectric.setupService(MyWallpaperService.class).onCreateEngine();
		// Position 3 is stored as "3", which the engine draws as c3.
		choose("bakground_images", 3);
		choose("object", 1);
		engine.onSurfaceChanged(engine.getSurfaceHolder(), 0, 480, 800);
		assertEquals(color(R.drawable.c3), frame.getPixel(2, 2));
		assertEquals(color(R.drawable.handi2), frame.getPixel(20, 100));
		// Reads the raw value from the file named myPrefs, to show the choice was stored as a
		// string.
		assertEquals("3", prefs.getSharedPreferences("myPrefs", 0).getString("bakground_images", null));

		// Clicking the handi preference flips it off, so the next draw leaves handi2 out.
		prefs.findPreference("handi").performClick(prefs.getPreferenceScreen());
		engine.onSurfaceChanged(engine.getSurfaceHolder(), 0, 480, 800);
		assertFalse(shows(R.drawable.handi2));
	}
}
