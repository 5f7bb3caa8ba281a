// Stand-in for xUtils 2.x com.lidroid.xutils.HttpUtils (library not served): only the POST the app needs.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * POSTs a UTF-8 body on a new thread per call and hands the response text or failure message to
 * the callback on the main looper.
 */
public class HttpUtils {
	/**
	 * POSTs body to url on a background thread. onStart runs at once on the calling thread;
	 * onSuccess (result = the response text) or onFailure run on the main thread.
	 */
	public static <T> void post(final String url, final String contentType, final String body,
			final RequestCallBack<T> callBack) {
		final Handler main = new Handler(Looper.getMainLooper());
		callBack.onStart();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					@SuppressWarnings("unchecked")
					final T text = (T) request(url, contentType, body);
					main.post(new Runnable() {
						@Override
						public void run() {
							callBack.onSuccess(new ResponseInfo<T>(text));
						}
					});
				} catch (final Exception e) {
					final String msg = e.getMessage() != null ? e.getMessage() : e.toString();
					main.post(new Runnable() {
						@Override
						public void run() {
							callBack.onFailure(new HttpException(msg), msg);
						}
					});
				}
			}
		}).start();
	}

	private static String request(String url, String contentType, String body) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", contentType);
			OutputStream out = conn.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.close();
			int code = conn.getResponseCode();
			// Statuses outside 200–299 fail as "HTTP 404" and the like, body unread.
			if (code < 200 || code >= 300) {
				throw new IOException("HTTP " + code);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			int n;
			while ((n = in.read(b)) != -1) {
				buf.write(b, 0, n);
			}
			in.close();
			return buf.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}
}
