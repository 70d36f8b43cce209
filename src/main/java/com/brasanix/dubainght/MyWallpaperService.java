/*
 * Runs a live wallpaper whose engine redraws one frame at a time: a black fill, a stretched
 * background, two rows of scrolling clouds, a bouncing object and five rotating stars. Each frame
 * then reposts itself on a Handler after mSpeed milliseconds, and it stops once the wallpaper is
 * hidden or destroyed. Layers are switched and the speed is set through the "myPrefs" shared
 * preferences. The background and object bitmaps live in LiveWallpaper statics: draw loads them
 * lazily when null, and Prefs replaces them directly, so a new choice shows on the next frame.
 * Touch moves the object to the finger.
 */
package com.brasanix.dubainght;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

public class MyWallpaperService extends WallpaperService {

	/**
	 * Indexed by the parsed "bakground_images" preference in drawBG; the eleventh entry repeats
	 * c0.
	 */
	int[] myImageList = new int[] { R.drawable.c0, R.drawable.c1, R.drawable.c2, R.drawable.c3, R.drawable.c4, R.drawable.c5, R.drawable.c6,
			R.drawable.c7, R.drawable.c8, R.drawable.c9, R.drawable.c0 };

	/**
	 * Indexed by the parsed "object" preference in drawObject, so only "0" and "1" select an
	 * entry.
	 */
	int[] myObjectList = new int[] { R.drawable.handi1, R.drawable.handi2 };

	public boolean runUp = true;

	public boolean touchEnabled = true;
	/**
	 * Frame delay in milliseconds for postDelayed; the engine constructor immediately replaces it
	 * with the "speed" preference (default "20").
	 */
	public int mSpeed = 15;
	public int bgNumber = 0;
	public int obNumber = 0;
	public int bgFrame = 0;
	public int bgFrameMax = 20;

	@Override
	public Engine onCreateEngine() {
		return new WallpaperEngine();
	}

	public static final String SHARED_PREFS_NAME = "myPrefs";

	public void onPause() {
		super.onDestroy();
	}

	/**
	 * Owns the frame loop: draw renders, advances positions and reschedules itself while mVisible
	 * is true; the visibility and surface callbacks start or cancel that loop.
	 */
	private class WallpaperEngine extends Engine implements SharedPreferences.OnSharedPreferenceChangeListener {

		private boolean mVisible = false;
		/**
		 * Created with the engine, so mUpdateDisplay runs on that thread's looper, the same one
		 * that delivers the engine callbacks.
		 */
		private final Handler mHandler = new Handler();

		private final Runnable mUpdateDisplay = new Runnable() {
			@Override
			public void run() {
				draw();
			}
		};

		/**
		 * Per-frame step in pixels for the object; xDir and yDir are +1 or -1 and flip at the
		 * canvas edges.
		 */
		int xTrans = 3;
		int xDir = 1;
		int yTrans = 2;
		int yDir = 1;

		/**
		 * x and y are the object's top-left corner; x1 to x3 are the cloud columns, which start
		 * off the left edge and are reset to these values after passing the right edge.
		 */
		double x = 0;
		double x1 = -1000;
		double x2 = -2000;
		double x3 = -1000;
		double y = 80;
		/**
		 * Rotation in degrees, shared by all stars and never reset, so it keeps growing.
		 */
		double angle = 0;

		/**
		 * Decoded once per engine; handi1Image is used only for its size when centring the object
		 * on a touch.
		 */
		public Bitmap handi1Image = BitmapFactory.decodeResource(getResources(), R.drawable.handi1);
		public Bitmap cloudsImage = BitmapFactory.decodeResource(getResources(), R.drawable.clouds);
		public Bitmap clouds1Image = BitmapFactory.decodeResource(getResources(), R.drawable.clouds1);
		public Bitmap clouds2Image = BitmapFactory.decodeResource(getResources(), R.drawable.clouds2);
		public Bitmap clouds4Image = BitmapFactory.decodeResource(getResources(), R.drawable.clouds4);
		public Bitmap clouds5Image = BitmapFactory.decodeResource(getResources(), R.drawable.clouds5);
		public Bitmap clouds3Image = BitmapFactory.decodeResource(getResources(), R.drawable.clouds3);
		public Bitmap starImage = BitmapFactory.decodeResource(getResources(), R.drawable.star);

		/**
		 * Same file that Prefs edits, since both use SHARED_PREFS_NAME.
		 */
		private SharedPreferences mPrefs = MyWallpaperService.this.getSharedPreferences(SHARED_PREFS_NAME, MODE_PRIVATE);

		WallpaperEngine() {
			// register our interest in hearing about changes to our
			// preferences
			mPrefs.registerOnSharedPreferenceChangeListener(this);

			// A null key just forces the initial read of speed and touch, because the listener
			// rereads both regardless of the key.
			onSharedPreferenceChanged(mPrefs, null);

		}

		@Override
		public Bundle onCommand(String action, int x, int y, int z, Bundle extras, boolean resultRequested) {

			return super.onCommand(action, x, y, z, extras, resultRequested);
		}

		/**
		 * Only an ACTION_UP with "handi1" enabled moves the object; every call wakes threads
		 * waiting on the engine.
		 */
		public void handleTouchEvent(MotionEvent event) {

			// Store the location where the touch was released
			if (mPrefs.getBoolean("handi1", true) && event.getAction() == MotionEvent.ACTION_UP) {

				x = (int) event.getX();
				y = (int) event.getY();
			}
			// Wake up!
			synchronized (this) {
				// notify must be called while holding the engine's monitor, otherwise it throws
				// IllegalMonitorStateException.
				this.notify();
			}
		}

		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);

			// By default we don't get touch events, so enable them.
			if (mPrefs.getBoolean("handi1", true)) {
				// Touch delivery is enabled only when "handi1" is true (default true);
				// onTouchEvent checks it again, because it can change later.
				setTouchEventsEnabled(true);
			}

		}

		private void draw() {
			SurfaceHolder holder = getSurfaceHolder();
			Canvas c = null;
			try {
				// lockCanvas returns null while the surface isn't ready; the frame is then
				// skipped, but the loop is still rescheduled below.
				c = holder.lockCanvas();
				if (c != null) {
					// Initialize canvas
					LiveWallpaper.destRect = new Rect(0, 0, c.getWidth(), c.getHeight());
					Paint p = new Paint();
					p.setColor(Color.BLACK);
					c.drawRect(0, 0, c.getWidth(), c.getHeight(), p);

					// define some parameters
					int d = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, getResources().getDisplayMetrics());
					int y1 = c.getHeight() / 2 + d;
					int y2 = c.getHeight() - d;

					// Draw background
					drawBG(c);

					// Draw all the game pieces.
					if (mPrefs.getBoolean("cloud", true)) {
						// Both rows reuse x1 to x3, so each column of clouds moves as one at two
						// heights.
						c.drawBitmap(cloudsImage, (int) x1, y1, null);
						c.drawBitmap(clouds1Image, (int) x2, y1, null);
						c.drawBitmap(clouds2Image, (int) x3, y1, null);
						c.drawBitmap(clouds4Image, (int) x1, y2, null);
						c.drawBitmap(clouds5Image, (int) x2, y2, null);
						c.drawBitmap(clouds3Image, (int) x3, y2, null);
					}

					if (mPrefs.getBoolean("handi", true)) {
						drawObject(c);
					}

					if (mPrefs.getBoolean("star", true)) {

						// Each star gets its own save/restore, so its translate and rotate don't
						// carry over to the next; together they add 3.7 degrees per frame.
						c.save();

						// ROTATE AROUND THE CENTER OF THE IMAGE
						angle += 1;
						// The stars are moved into place only once LiveWallpaper.object is set (by
						// drawObject or Prefs); otherwise they spin at the canvas origin.
						if (LiveWallpaper.object != null)
							c.translate((c.getWidth() / 2 - starImage.getWidth() / 2) - d, (c.getHeight() / 2 - starImage.getHeight() / 2));
						// Pivot is the star's centre in its own coordinates, after the translate.
						c.rotate((float) angle, starImage.getWidth() / 2, starImage.getHeight() / 2);
						c.drawBitmap(starImage, 0, 0, null);
						c.restore();

						c.save();
						angle += 0.5;
						if (LiveWallpaper.object != null)
							c.translate(c.getWidth() / 2 - starImage.getWidth() / 2 + d, (c.getHeight() / 4) - starImage.getHeight() / 2);
						c.rotate((float) angle, starImage.getWidth() / 2, starImage.getHeight() / 2);
						c.drawBitmap(starImage, 0, 0, null);
						c.restore();

						c.save();
						angle += 0.5;
						if (LiveWallpaper.object != null)
							c.translate((c.getWidth() / 2) + d, (c.getHeight() / 2));
						c.rotate((float) angle, starImage.getWidth() / 2, starImage.getHeight() / 2);
						c.drawBitmap(starImage, 0, 0, null);
						c.restore();

						c.save();
						angle += 0.7;
						if (LiveWallpaper.object != null)
							c.translate((c.getWidth() / 2) - starImage.getWidth() / 2, (c.getHeight() / 8) - starImage.getHeight() / 2);
						c.rotate((float) angle, starImage.getWidth() / 2, starImage.getHeight() / 2);
						c.drawBitmap(starImage, 0, 0, null);
						c.restore();

						c.save();
						angle += 1;
						if (LiveWallpaper.object != null)
							c.translate((c.getWidth() / 2) - starImage.getWidth() / 2, c.getHeight() - (starImage.getHeight() / 2) - d);
						c.rotate((float) angle, starImage.getWidth() / 2, starImage.getHeight() / 2);
						c.drawBitmap(starImage, 0, 0, null);
						c.restore();
					}
					final int width = c.getWidth();
					final int height = c.getHeight();

					// convert dip to pixel
					int a = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 110, getResources().getDisplayMetrics());
					int b = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 85, getResources().getDisplayMetrics());
					// Wraparound: a column is sent back off-screen to the left once its left edge
					// passes the right edge; x3 moves 15 px per frame, the others 5.
					if (x1 > width)
						x1 = -1000;
					if (x2 > width)
						x2 = -2000;
					if (x3 > width)
						x3 = -1000;

					// do the change of direction
					if (x > width - a || x < 0) {
						xDir = -xDir;
					}
					if (y > height - b || y < 0) {
						yDir = -yDir;
					}
					// prevent situation where the x or y surface show
					// some part of app outside the canvas
					if (x > width - a)
						x = width - a;
					if (y > height - b)
						y = height - b;
					if (x < 0)
						x = 0;
					if (y < 0)
						y = 0;
					// increment all of our moving parts to i animation
					x1 += 5;
					x2 += 5;
					x3 += 15;
					x += xTrans * xDir;
					y += yTrans * yDir;

				}
			} finally {
				// Posting in finally ensures a locked canvas is released even if drawing throws.
				if (c != null)
					holder.unlockCanvasAndPost(c);
			}
			// Reschedule the next redraw if updates are required
			mHandler.removeCallbacks(mUpdateDisplay);
			if (mVisible) {
				mHandler.postDelayed(mUpdateDisplay, mSpeed);
			}
		}

		@Override
		public void onTouchEvent(MotionEvent event) {
			// Handle the event if touch enabled
			if (mPrefs.getBoolean("handi1", true) && touchEnabled) {

				// Whatever type of event occurs store location

				bgNumber = 0;
				obNumber = 0;
				// Centres the object on the raw touch point using handi1Image size, which may differ
				// from the selected object.
				x = event.getRawX() - handi1Image.getWidth() / 2;
				y = event.getRawY() - handi1Image.getHeight() / 2;

			}
		}

		public void drawBG(Canvas c) {

			// Lazily loads the stored background; Prefs may replace it, and srcRect must always
			// match its size.
			if (LiveWallpaper.backgroundImage == null) {
				// A non-numeric preference string makes parseInt throw here; when the key is
				// unset, the default "0" selects c0.
				LiveWallpaper.backgroundImage = BitmapFactory.decodeResource(getResources(), myImageList[Integer.parseInt(mPrefs.getString("bakground_images", "0"))]);
				LiveWallpaper.srcRect = new Rect(0, 0, LiveWallpaper.backgroundImage.getWidth(), LiveWallpaper.backgroundImage.getHeight());
			}

			// Scales the whole bitmap, given by srcRect, onto the full canvas, given by destRect.
			c.drawBitmap(LiveWallpaper.backgroundImage, LiveWallpaper.srcRect, LiveWallpaper.destRect, null);
		}

		/**
		 * The object is loaded from the "object" preference only while it is null; later choices
		 * arrive through Prefs replacing LiveWallpaper.object, and it is drawn unscaled at the
		 * truncated x and y.
		 */
		public void drawObject(Canvas c) {

			if (LiveWallpaper.object == null) {
				LiveWallpaper.object = BitmapFactory.decodeResource(getResources(), myObjectList[Integer.parseInt(mPrefs.getString("object", "0"))]);
			}

			c.drawBitmap(LiveWallpaper.object, (int) x, (int) y, null);
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			// Showing the wallpaper draws at once, which restarts the loop; hiding it cancels the
			// pending frame, and mVisible stays false, so nothing reposts.
			mVisible = visible;
			if (visible) {
				draw();
			} else {
				mHandler.removeCallbacks(mUpdateDisplay);
			}
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			// Redraws at the new size; draw's removeCallbacks keeps this from starting a second
			// loop.
			draw();
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			super.onSurfaceDestroyed(holder);
			// Clearing mVisible keeps a draw already running from posting another frame onto a
			// dead surface.
			mVisible = false;
			mHandler.removeCallbacks(mUpdateDisplay);
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			// Unregistering stops the preferences from calling back into a destroyed engine.
			mPrefs.unregisterOnSharedPreferenceChangeListener(this);
			mVisible = false;
			mHandler.removeCallbacks(mUpdateDisplay);
		}

		@Override
		public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

			// Speed is stored as a string, so a non-numeric value makes Integer.valueOf throw.
			mSpeed = Integer.valueOf(sharedPreferences.getString("speed", "20"));

			touchEnabled = sharedPreferences.getBoolean("touch", true);
		}

	}
}
