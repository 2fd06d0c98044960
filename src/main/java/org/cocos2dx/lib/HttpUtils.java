/*
 * Static helpers that make blocking HTTP calls over HttpURLConnection. sendGet URL-encodes a
 * parameter map into the query string and reads the whole reply as UTF-8. The three short sentPost
 * overloads fill in UTF-8 or no headers and pass everything to the four-argument sentPost. That
 * method writes the body in the chosen charset, adds any headers and decodes the reply in the same
 * charset. Both paths share the five-second connect and read timeout and return null on network or
 * I/O failure. sentXsollaPost builds a JSON body and a Basic Authorization header, then posts them
 * through the four-argument sentPost.
 */
package org.cocos2dx.lib;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.platform.DouzhiUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtils {
	/**
	 * Timeout in seconds. sendGet and sentPost multiply it by 1000 because the connection setters
	 * take milliseconds.
	 */
	private static final int TIME_OUT = 5;

	// 对外提供的get方法
	public static String sendGet(String url, Map<String, String> params) {
		// A null url or params returns null before any connection is made. An empty map still
		// sends the request, with the URL ending in a bare '?' or '&'.
		if (params == null || url == null) {
			return null;
		}

		// 构造url string in format "?para1=xxx&para2=xxx"
		StringBuilder sbParams = new StringBuilder();
		// Keys are appended as given and only values are URL-encoded, in the map's iteration
		// order. For example, {q: "a b"} becomes "q=a+b".
		for (Map.Entry<String, String> entry : params.entrySet()) {
			if (sbParams.length() > 0) {
				sbParams.append('&');
			}
			String key = entry.getKey();
			String value = "";
			try {
				value = URLEncoder.encode(entry.getValue(), "UTF-8");
			} catch (UnsupportedEncodingException e) {

			}
			sbParams.append(key);
			sbParams.append('=');
			sbParams.append(value);
		}

		String connURL = url;
		if (url.lastIndexOf('?') != -1) {
			connURL = url+'&'+sbParams.toString();
		} else {
			connURL = url+'?'+sbParams.toString();
		}
		String response = null;
		HttpURLConnection conn = null;
		try {
			URL serverAddress = new URL(connURL);

			conn = (HttpURLConnection) serverAddress.openConnection();
			conn.setDoOutput(false);
			conn.setRequestMethod("GET");
			conn.setConnectTimeout(TIME_OUT * 1000);
			conn.setReadTimeout(TIME_OUT * 1000);

			DouzhiUtils.DebugLog("url " + serverAddress);

			// getInputStream sends the request and throws for a status of 400 or above. That
			// exception lands in the catch below, so the caller gets null.
			InputStream is = conn.getInputStream();

			byte[] bytes = new byte[1024];
			int length = is.read(bytes, 0, bytes.length);
			// 获取响应数据数据流
			ByteArrayOutputStream baos = new ByteArrayOutputStream();

			// Reads 1 KB chunks until read returns -1 at end of stream, collecting the whole
			// response in memory whatever its length.
			while (length != -1) {
				baos.write(bytes, 0, length);
				length = is.read(bytes, 0, bytes.length);
			}
			// 转换成String
			response = new String(baos.toByteArray(), "UTF-8");

			baos.close();

		} catch (Exception e) {
			e.printStackTrace();
			DouzhiUtils.DebugLog(" Exception " + e.toString());
		} finally {
			// Runs on success and failure alike, so the connection is released on every path that
			// reaches the try.
			if (conn != null) {
				conn.disconnect();
			}
		}

		return response;
	}


	// 对外提供的post方法   
	public static String sentPost(String httpUrl, String postBody) {
		// Uses UTF-8 for both the body and the reply, and adds no extra headers.
		return sentPost(httpUrl, postBody, "UTF-8", null);
	}

	public static String sentPost(String httpUrl, String postBody, String encoding) {
		return sentPost(httpUrl, postBody, encoding, null);
	}

	public static String sentPost(String httpUrl, String postBody, Map<String, String> headerMap) {
		return sentPost(httpUrl, postBody, "UTF-8", headerMap);
	}

	/**
	 * go http post
	 *
	 * @param httpUrl   http URL
	 * @param postBody  body info
	 * @param encoding  string encode
	 * @param headerMap header map object
	 * @return success --> response body failure --> null
	 */
	public static String sentPost(String httpUrl, String postBody, String encoding, Map<String, String> headerMap) {
		URL url = null; // HTTP URL类 用这个类来创建连接
		try {
			// 创建URL
			url = new URL(httpUrl);
		} catch (MalformedURLException e) {
			e.printStackTrace();
			return null;
		}

		HttpURLConnection connection = null;
		try {
			// openConnection does not contact the server yet. The connection is actually made by
			// getOutputStream below.
			connection = (HttpURLConnection) url.openConnection();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}

		if (connection == null) {
			return null;
		}

		// setDoOutput(true) is what permits getOutputStream to be called for the request body.
		connection.setDoOutput(true);
		connection.setConnectTimeout(TIME_OUT * 1000);
		connection.setReadTimeout(TIME_OUT * 1000);
		connection.setDoOutput(true);
		connection.setUseCaches(false);
		try {
			connection.setRequestMethod("POST"); // 设置请求方式为POST(默认为GET方式)
		} catch (ProtocolException e) {
			e.printStackTrace();
			return null;
		}

		//add headers
		if (null != headerMap)
		{
			// Headers are added before getOutputStream because request properties cannot change
			// once the connection is made. addRequestProperty appends, so a key that is already
			// set gains an extra value.
			for (Map.Entry<String, String> entry : headerMap.entrySet())
			{
				connection.addRequestProperty(entry.getKey(), entry.getValue());
			}
		}

		OutputStream outputStream = null;
		try {
			outputStream = connection.getOutputStream();
		} catch (IOException e) {
			DouzhiUtils.DebugLog("连接失败:" + httpUrl);
			connection.disconnect();
			return null;
		}

		try {
			// An unknown charset name fails here with UnsupportedEncodingException and returns
			// null before anything is read.
			outputStream.write(postBody.getBytes(encoding));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			connection.disconnect();
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			connection.disconnect();
			return null;
		}

		try {
			outputStream.flush();
			outputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
			connection.disconnect();
			return null;
		}

		InputStream inputStream = null;
		try {
			// As in sendGet, a status of 400 or above throws here, so the error body is never
			// returned.
			inputStream = connection.getInputStream();

		} catch (IOException e) {
			e.printStackTrace();
			connection.disconnect();
			return null;
		}

		int length = 0;
		try {
			// available() only estimates the bytes readable without blocking, and it sets the
			// buffer size for every read that follows. A value of 0 falls back to 1024; for
			// example, 300 gives 300-byte chunks.
			length = inputStream.available();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}

		if (length == 0) {
			length = 1024;
		}
		byte[] data = new byte[length];

		try {
			length = inputStream.read(data, 0, length);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}

		// 获取响应数据数据流
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			while (length != -1) {
				baos.write(data, 0, length);

				length = inputStream.read(data, 0, data.length);
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}

		try {
			// Decodes with the same charset used for the body. The finally block disconnects and
			// closes the buffer whether or not decoding succeeds.
			return new String(baos.toByteArray(), encoding);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} finally {
			if (connection != null)
				connection.disconnect();

			try {
				baos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// Reached only when decoding throws UnsupportedEncodingException.
		return null;
	}


	/**
	 * Posts JSON of the form user {id, country} plus settings {ui.version "mobile", project_id,
	 * language "en", currency "USD"}. "mode": "sandbox" is added only when bsandbox is true.
	 * Returns the raw reply text or null.
	 */
	public static String sentXsollaPost(final int orderID, boolean bsandbox) throws JSONException {
		JSONObject userObj = new JSONObject();
		JSONObject idObj = new JSONObject();
		// Concatenating with "" sends the id as a JSON string rather than a number; for example,
		// 42 becomes "42".
		idObj.put("value", orderID + "");
		idObj.put("hidden", true);
		JSONObject countryObj = new JSONObject();
		countryObj.put("value", "US");
		countryObj.put("allow_modify", true);
		userObj.put("id", idObj);
		userObj.put("country", countryObj);

		JSONObject settingsObj = new JSONObject();
		JSONObject uiObj = new JSONObject();
		uiObj.put("version", "mobile");
		settingsObj.put("ui", uiObj);
		settingsObj.put("project_id", 0); // placeholder project id
		settingsObj.put("language", "en");
		settingsObj.put("currency", "USD");
		if (bsandbox) {
			settingsObj.put("mode", "sandbox");
		}

		JSONObject postObj = new JSONObject();
		postObj.put("user", userObj);
		postObj.put("settings", settingsObj);

		String postBody = postObj.toString();
		Map<String, String> headerMap = new HashMap<String, String>();
		headerMap.put("Content-Type", "application/json");
		headerMap.put("Accept", "application/json");
		String mergeKey = "YOUR_MERCHANT_ID" + ":" + "YOUR_API_KEY";
		// NO_WRAP keeps Base64 from adding a line break, which would otherwise end up inside the
		// header value.
		headerMap.put("Authorization", "Basic " + Base64.encodeToString(mergeKey.getBytes(), Base64.NO_WRAP));
		final String httpUrl = "https://api.xsolla.com/" + "merchant/merchants" + "/" + "YOUR_MERCHANT_ID" + "/token";
		final String encoding = "utf-8";

		DouzhiUtils.DebugLog("xsolla httpUrl : " + httpUrl);
		DouzhiUtils.DebugLog("xsolla postBody : " + postBody);
		DouzhiUtils.DebugLog("xsolla encoding : " + encoding);
		// Only header names are logged, so the Authorization value does not appear in the log.
		DouzhiUtils.DebugLog("xsolla headerMap : " + headerMap.keySet());
		return sentPost(httpUrl, postBody, encoding, headerMap);
	}

}
