/*
 * Application subclass exposing three mutable static fields: a count, a string and a position.
 */
package com.brasanix.dubainght;

import android.app.Application;

public class CounterWall extends Application {
	public static int count = 0;
	public static String wallwrite ="";
	public static int positionum =0;
}
