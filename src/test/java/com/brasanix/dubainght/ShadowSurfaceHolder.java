package com.brasanix.dubainght;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test-only shadow: the engine's surface is never attached to a window here, so lockCanvas hands
 * out a canvas over {@link #frame}, and each posted canvas counts as one drawn frame.
 */
@Implements(className = "com.android.internal.view.BaseSurfaceHolder", isInAndroidSdk = false)
public class ShadowSurfaceHolder {
	/**
	 * Static because Robolectric makes the shadow instances itself; tests reach the frame through
	 * the class.
	 */
	static Bitmap frame;
	static int frames;

	/** A fresh 480x800 frame, and the app's statics as a new process has them. */
	static void reset() {
		frame = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		frames = 0;
		LiveWallpaper.backgroundImage = null;
		LiveWallpaper.object = null;
		LiveWallpaper.srcRect = new Rect();
		LiveWallpaper.destRect = new Rect();
	}

	/** The colour of a placeholder drawable. */
	static int color(int drawable) {
		// Reads only the top-left pixel, so the drawable has to be one colour.
		return BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), drawable).getPixel(0, 0);
	}

	/** Whether any pixel of the last frame has the colour of the given drawable. */
	static boolean shows(int drawable) {
		int color = color(drawable);
		// 480 x 800 gives 384,000 pixels to scan.
		int[] pixels = new int[frame.getWidth() * frame.getHeight()];
		frame.getPixels(pixels, 0, frame.getWidth(), 0, 0, frame.getWidth(), frame.getHeight());
		for (int pixel : pixels)
			if (pixel == color)
				return true;
		return false;
	}

	@Implementation
	protected Canvas lockCanvas() {
		// Every lock draws on the same bitmap, so pixels a frame leaves untouched keep the
		// previous frame's colour.
		return new Canvas(frame);
	}

	@Implementation
	protected void unlockCanvasAndPost(Canvas canvas) {
		// Nothing is copied here: the canvas has already drawn on the frame.
		frames++;
	}
}
