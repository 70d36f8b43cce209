package com.brasanix.dubainght;

import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Blocking HTTP helpers; calling them on the main thread throws NetworkOnMainThreadException on
 * newer Android.
 */
public class Webservice {

	/**
	 * Returns an empty string on encoding, protocol or IO failure, and also for non-2xx status,
	 * which BasicResponseHandler raises as an exception.
	 */
	public static String HTTPPost(String urlAddress,
			List<NameValuePair> nameValuePairs) {
		HttpParams myParams = new BasicHttpParams();
		
		//maximum time in milliseconds you want to wait for the socket to be established
		HttpConnectionParams.setConnectionTimeout(myParams, 60000);
		
		//maximum time in milliseconds you want to wait for data on the socket
		HttpConnectionParams.setSoTimeout(myParams, 60000);

		DefaultHttpClient hc = new DefaultHttpClient(myParams);
		ResponseHandler<String> res = new BasicResponseHandler();
		HttpPost postMethod = new HttpPost(urlAddress);		

		String response = "";
		try {
			postMethod.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			response = hc.execute(postMethod, res);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			hc.getConnectionManager().shutdown();
		}

		return response;
	}

	/**
	 * Reterives raw json data from url
	 * 
	 * @param webServiceUrl
	 * @return json object
	 */
	public static JSONObject getObjectFromPost(String webServiceUrl,
			List<NameValuePair> nameValuePairs) {
		String response = HTTPPost(webServiceUrl, nameValuePairs);
		// Logs the full response body, which may be empty after a failed request.
		Log.e("getObjectFromPost", response);
		JSONObject ret = null;
		try {
			// Returns null when the body is empty or not a JSON object, so callers must check for
			// null.
			ret = new JSONObject(response);
		} catch (Exception e1) {
			/* ERROR READING JSON FEED */
			Log.e("JSON", e1.toString());
		}

		return ret;
	}

	/**
	 * Reterives raw json data from url
	 * 
	 * @param webServiceUrl
	 * @return json array
	 */
	public static JSONArray getArrayFromPost(String webServiceUrl,
			List<NameValuePair> nameValuePairs) {
		String response = HTTPPost(webServiceUrl, nameValuePairs);

		JSONArray ret = null;
		try {
			// Returns null when the body is not a JSON array, including after a failed request.
			ret = new JSONArray(response);
		} catch (Exception e) {
			/* ERROR READING JSON FEED */
			Log.e("JSON", e.toString());
		}

		return ret;
	}
}
