/*
 * Static state shared by Prefs and the wallpaper engine: the selected background and object
 * bitmaps, their indexes and names, and the rectangles used to scale the background onto the
 * canvas.
 */
package com.brasanix.dubainght;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Rect;

public class LiveWallpaper extends Application {
	public static String wallpapername = "";
	public static Bitmap backgroundImage;
	public static String objectname = "";
	public static Bitmap object;
	public static int currentWallpaper = 0;
	public static int currentobject = 0;
	public static Rect destRect = new Rect();
	public static Rect srcRect = new Rect();
}
