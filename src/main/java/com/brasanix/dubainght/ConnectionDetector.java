package com.brasanix.dubainght;

/**
 * Network check that Splash declares a field of; Splash calls nothing on it.
 */
public class ConnectionDetector {
}
