/*
 * Runs one HTTP POST off the main thread and reports the outcome to a WebTaskListener on the UI
 * thread. A caller builds the task with a listener and task id, optionally hands it form fields
 * through addPart, then calls execute with the URL as the first argument. doInBackground checks
 * connectivity and then calls sendPost, which form-encodes the stored fields into the request body
 * and returns the response text only for status 200. The shared mErr field records a network-down
 * or timeout code along the way, and onPostExecute passes it to the listener with the task id and
 * the result.
 */
package com.melvetro.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import com.melvetro.unisdk.utils.UniSdkLog;
import com.melvetro.unisdk.utils.UniSdkStaticContent;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

public class WebTask extends AsyncTask<String, Void, String> {
	private final String TAG = "WebTaskN";
	public static final int HTTP_TIME_OUT = -3322;
	public static final int NET_STATUS_OFF = -3321;
	public static final int ENTITY_EMPTY = 102;
	private String mUrl;
	private WebTaskListener mListener;
	private int mTaskId;
	private Context mCntx;
	/**
	 * Zero means no error; checkNetWork sets the network-down code, sendPost sets the timeout
	 * code, and onPostExecute forwards whatever value is left.
	 */
	private int mErr;
	
	/**
	 * Set only by addPart; while it is null or empty, sendPost sends the POST without a body.
	 */
	private Map<String, String> urlHttpURLConnectionParams = null;
	
	public WebTask(Context cntx, WebTaskListener l, int taskId) {
		mCntx = cntx;
		mUrl = null;
		mTaskId = taskId;
		mErr = 0;
		mListener = l;
	}
	
	// 拼接参数
	private String getParam(Map<String, String> params) {
		// Joins the fields as key=value pairs separated by '&', URL-encoding only the values as
		// UTF-8 and skipping null values; for example {a="x y"} gives "a=x+y". Pair order follows
		// the map's iteration order.
		StringBuilder paramStr = new StringBuilder();
		Set<String> keySet = params.keySet();
		Iterator<String> iterKeys = keySet.iterator();
		String key;
		String val;
		boolean isStart = true;
		while (iterKeys.hasNext()) {
			key = iterKeys.next();
			val = params.get(key);
			if (val == null) continue;
			try {
				UniSdkLog.i(TAG, key+"== " + URLEncoder.encode(val, "utf-8"));
				// Only the first appended pair gets no leading '&', so a null value skipped at the
				// start leaves no stray separator.
				if (isStart) {
					paramStr.append(key).append("=").append(URLEncoder.encode(val, "utf-8"));
					isStart = false;
				} else {
					paramStr.append("&").append(key).append("=").append(URLEncoder.encode(val, "utf-8"));
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return paramStr.toString();
	}

	private String sendPost(String reqUrl) {
		String ret = null;
		// Reset so that an earlier timeout code does not survive; only the timeout catches below
		// set it again.
		mErr = 0;
		try {
			URL url = new URL(reqUrl);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			conn.setRequestMethod("POST");

			conn.setDoOutput(true);
			conn.setDoInput(true);
			
			// The body is written before connect and getResponseCode, which is when the request is
			// actually sent.
			if (urlHttpURLConnectionParams != null && urlHttpURLConnectionParams.size() > 0) {
				OutputStream out = conn.getOutputStream();
				out.write(getParam(urlHttpURLConnectionParams).getBytes());
				out.close();
			}

			conn.connect();
			int responseCode = conn.getResponseCode();
			// Any status other than 200 leaves ret null, and onPostExecute then turns it into the
			// fallback JSON.
			if (responseCode == HttpURLConnection.HTTP_OK) {
				InputStream in = conn.getInputStream();
				byte[] buf = new byte[1024];
				int nRead = 0;
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				// read returns -1 at end of stream, so the loop ends once the whole body has been
				// collected; it is decoded in one piece, so no character is split between reads.
				while ((nRead = in.read(buf)) >= 0) {
					body.write(buf, 0, nRead);
				}
				in.close();
				ret = body.toString();
			} else {
				UniSdkLog.e(TAG, "sendPost:"+responseCode);
			}
			conn.disconnect();
		} catch (MalformedURLException e) {
			UniSdkLog.e(TAG, "sendPost MalformedURLException", e);
		} catch (ConnectTimeoutException e) {
			mErr = UniSdkStaticContent.UNI_CODE_ERROR_NETWORK_TIMEOUT;
			UniSdkLog.e(TAG, "sendPost Timeout", e);
		} catch (SocketTimeoutException e) {
			mErr = UniSdkStaticContent.UNI_CODE_ERROR_NETWORK_TIMEOUT;
			UniSdkLog.e(TAG, "sendPost Timeout", e);
		} catch (Exception e) {
			// Other failures return null with mErr still 0, so the listener sees them the same way
			// as a non-200 status.
			UniSdkLog.e(TAG, "Exception", e);
		}
		return ret;
	}
	/** 添加参数 **/
	public boolean addPart(Map<String, String> urlHttpURLConnectionParams) {
		// Adds uniVer to the caller's own map and keeps a reference to it, so later changes to
		// that map reach the request; a null or empty map returns false and leaves any earlier
		// fields in place.
		if (urlHttpURLConnectionParams != null && urlHttpURLConnectionParams.size() > 0) {
			urlHttpURLConnectionParams.put("uniVer", UniSdkStaticContent.UNI_VERSION);
			this.urlHttpURLConnectionParams = urlHttpURLConnectionParams;
			return true;
		}
		return false;
	}

	protected boolean checkNetWork() {
		// True only when an active network exists and reports itself available; if the lookup
		// throws, false is returned and mErr is left unchanged.
		boolean bRet = false;
		try {
			ConnectivityManager connect = (ConnectivityManager) mCntx
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = connect.getActiveNetworkInfo();

			if (null != info) {
				bRet = info.isAvailable();
			}

			if (!bRet) {
				mErr = UniSdkStaticContent.UNI_CODE_ERROR_NETWORK_DOWN;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return bRet;
	}

	@Override
	protected void onPreExecute() {
	}

	@Override
	protected String doInBackground(String... params) {
		UniSdkLog.i(TAG, "doInBackGround.............");
		UniSdkLog.v(TAG, params[0]);
		// params[0] must be the target URL, so execute needs at least one argument.
		mUrl = params[0];
		mErr = 0;
		if (!checkNetWork()) {
			UniSdkLog.i(TAG, "network Unavailable");
			return null;
		}
			
		return sendPost(mUrl);
	}

	@Override
	protected void onPostExecute(String result) {
		UniSdkLog.i(TAG, "onPostExecute................");
		// A null result becomes a JSON object with ret -1 and a network-error message, so
		// listeners always get JSON with a ret field; err still tells network-down and timeout
		// apart from other failures.
		if (result==null) {
			UniSdkLog.i(TAG, "webtask.result == null");
			try {
				JSONObject http_result = new JSONObject();
				http_result.put("ret", -1);
				http_result.put("msg", "网络异常,请重试！");
				result = http_result.toString();
			} catch (JSONException e) {
				e.printStackTrace();
			}		
			
		}
		// Runs on the UI thread; mListener must be non-null here, as set by the constructor or
		// setListener.
		mListener.onWebTaskFinish(mTaskId, result, mErr);
	}

	public void setListener(WebTaskListener l) {
		mListener = l;
	}
}
