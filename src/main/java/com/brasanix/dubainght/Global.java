/*
 * Process-wide mutable statics: an int position and a title string.
 */
package com.brasanix.dubainght;

public class Global {
	public static int pos;
	public static String title = "Click Here";
}
