/*
 * Full-screen launch activity that initialises the StartApp SDK, shows the splash layout and opens
 * comoon when the button is tapped. It finishes itself on pause, so once the user leaves it is not
 * kept on the back stack and pressing back cannot return to it.
 */
package com.brasanix.dubainght;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

public class Splash extends Activity {
	// JSON Node names
	static String TAG_ID = "id";
	static String TAG_CATE_NAME = "name";
	static String TAG_CATE_LOGO = "category_logo";
	static final String TAG_PAKEGE = "app_pakege";
	private static final String TAG_PRODUCTS = "category";
	private static final String TAG_SUCCESS = "success";
	ArrayList<HashMap<String, String>> categoryList;

	Button con;
	JSONParser jParser = new JSONParser();
	ConnectionDetector cd;
	final Point p = new Point();
	RelativeLayout ll;
	PopupWindow window;
	JSONArray products = null;
	JSONArray category = null;
	private GridView grid;
	private ProgressDialog pDialog;
	ArrayList<HashMap<String, Object>> productsList;
	private List<String> data;
	ArrayList<String> arrNameAll = new ArrayList<String>();

	Boolean isInternetPresent = false;

	ListView lv;
	String msg = "Mobile data is disabled. Connect to Wi-fi network instead, or "
			+ "enable mobile data and try again.";

	/** Called when the activity is first created. */

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        // The SDK is initialised before super.onCreate, so it is set up before the activity builds
        // its UI.
        StartAppSDK.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID", true);
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, otherwise the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.splash);

		con = findViewById(R.id.con);

		con.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Starting comoon pauses this activity, which triggers the finish call in onPause.
				startActivity(new Intent(Splash.this, comoon.class));

			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Any pause, including the home button, ends the splash; reopening the app creates it
		// afresh.
		finish();

	}



	private static final int DIALOG_LOGIN = 1;
}
