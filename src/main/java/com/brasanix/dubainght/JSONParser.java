package com.brasanix.dubainght;

/**
 * JSON helper that Splash holds; Splash calls nothing on it (Webservice does the parsing).
 */
public class JSONParser {
}
