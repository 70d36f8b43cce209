/*
 * Checks the wallpaper engine under Robolectric with native graphics, where each draw lands in
 * ShadowSurfaceHolder's 480x800 frame instead of a real surface. setUp clears that frame and
 * LiveWallpaper's statics before building a fresh engine, so every test starts as a new process
 * would. Tests write the engine's SharedPreferences, then redraw through onSurfaceChanged or by
 * advancing the main looper. They then compare pixels with the colours of the placeholder
 * drawables through color and shows.
 */
package com.brasanix.dubainght;

import static com.brasanix.dubainght.ShadowSurfaceHolder.color;
import static com.brasanix.dubainght.ShadowSurfaceHolder.frame;
import static com.brasanix.dubainght.ShadowSurfaceHolder.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowSurfaceHolder.class)
public class MyWallpaperServiceTest {

	WallpaperService.Engine engine;

	@Before
	public void setUp() {
		// Statics outlive a single test, so the reset has to come before the engine is created, or
		// a bitmap loaded by an earlier test could be drawn instead.
		ShadowSurfaceHolder.reset();
		engine = Robolectric.setupService(MyWallpaperService.class).onCreateEngine();
	}

	/**
	 * commit writes synchronously, so the very next draw already sees the new switch value.
	 */
	void set(String key, boolean value) {
		RuntimeEnvironment.getApplication().getSharedPreferences(MyWallpaperService.SHARED_PREFS_NAME, Context.MODE_PRIVATE)
				.edit().putBoolean(key, value).commit();
	}

	/**
	 * The redraw right after the touch puts the result in the frame without running the looper.
	 */
	void touch(float x, float y) {
		engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		engine.onSurfaceChanged(engine.getSurfaceHolder(), 0, 480, 800);
	}

	@Test
	public void drawsTheSceneWhileVisibleAndLeavesOutWhatIsSwitchedOff() {
		engine.onSurfaceChanged(engine.getSurfaceHolder(), 0, 480, 800);
		// Nothing is stored yet, so both corners show the default background c0.
		assertEquals(color(R.drawable.c0), frame.getPixel(2, 2));
		assertEquals(color(R.drawable.c0), frame.getPixel(477, 797));
		// the object starts at (0, 80); the first star turns about (width / 2 - 100dp, height / 2)
		assertEquals(color(R.drawable.handi1), frame.getPixel(20, 100));
		assertEquals(color(R.drawable.star), frame.getPixel(140, 400));

		// Becoming visible starts the repeating draws that the looper runs as simulated time
		// passes.
		engine.onVisibilityChanged(true);
		// 172 frames in all: clouds2 shows only if it wrapped after leaving the right edge, and the
		// object only if it was kept inside the screen
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3400));
		assertEquals(172, ShadowSurfaceHolder.frames);
		assertTrue(shows(R.drawable.clouds2));
		assertTrue(shows(R.drawable.handi1));
		assertTrue(shows(R.drawable.star));

		set("cloud", false);
		set("handi", false);
		set("star", false);
		// A single further tick is enough, because the next frame repaints everything the previous
		// one drew.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		assertFalse(shows(R.drawable.clouds2));
		assertFalse(shows(R.drawable.handi1));
		assertFalse(shows(R.drawable.star));

		// Once hidden, no more frames are posted, so the count stays fixed across 500 ms.
		engine.onVisibilityChanged(false);
		int frames = ShadowSurfaceHolder.frames;
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(frames, ShadowSurfaceHolder.frames);
	}

	@Test
	public void aNewProcessDrawsTheStoredBackgroundAndObject() {
		// The values are strings, as a list preference stores them: background "3" gives c3 and
		// object "1" gives handi2.
		RuntimeEnvironment.getApplication().getSharedPreferences(MyWallpaperService.SHARED_PREFS_NAME, Context.MODE_PRIVATE)
				.edit().putString("bakground_images", "3").putString("object", "1").commit();
		// The reset left both statics null, so this draw has to load both images from the stored
		// choices.
		engine.onSurfaceChanged(engine.getSurfaceHolder(), 0, 480, 800);
		assertEquals(color(R.drawable.c3), frame.getPixel(2, 2));
		assertEquals(color(R.drawable.handi2), frame.getPixel(20, 100));
	}

	@Test
	public void aTouchCentresTheObjectOnlyWhileTouchIsOn() {
		touch(200, 300);
		// Touching at (200, 300) centres the object there; (181, 281) and (218, 318) lie 19 and 18
		// px from that point on both axes, inside its edges.
		assertEquals(color(R.drawable.handi1), frame.getPixel(181, 281));
		assertEquals(color(R.drawable.handi1), frame.getPixel(218, 318));

		set("touch", false);
		// With touch switched off, the object stays where it was instead of moving to the touch
		// point.
		touch(300, 500);
		assertNotEquals(color(R.drawable.handi1), frame.getPixel(300, 500));
	}
}
