/*
 * Follows the button on Splash to the system's live-wallpaper picker. The click starts comoon,
 * which sends ACTION_CHANGE_LIVE_WALLPAPER naming MyWallpaperService and then finishes. Splash
 * finishes once it is paused.
 */
package com.brasanix.dubainght;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

	@Test
	public void theButtonLeadsToTheLiveWallpaperPickerForThisWallpaper() {
		ActivityController<Splash> splash = Robolectric.buildActivity(Splash.class).setup();
		splash.get().findViewById(R.id.con).performClick();
		Intent next = shadowOf(splash.get()).getNextStartedActivity();
		assertEquals(new ComponentName(splash.get(), comoon.class), next.getComponent());

		// comoon is built from the intent Splash sent, just as the click would start it.
		comoon screen = Robolectric.buildActivity(comoon.class, next).setup().get();
		Intent picker = shadowOf(screen).getNextStartedActivity();
		assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, picker.getAction());
		assertEquals(new ComponentName(screen, MyWallpaperService.class),
				picker.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
		assertTrue(screen.isFinishing());

		// Pausing alone is enough to make Splash finish.
		splash.pause();
		assertTrue(splash.get().isFinishing());
	}
}
