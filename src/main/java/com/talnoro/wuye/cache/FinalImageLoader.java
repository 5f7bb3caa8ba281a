/*
 * Loads network images into ImageViews. Each request starts a new thread that downloads and
 * decodes the bitmap, then posts it back to the main looper. The view's tag records the URL
 * requested last, so a late result for an older URL is dropped. Failures are logged and leave the
 * view unchanged.
 */
package com.talnoro.wuye.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.talnoro.wuye.util.Logger;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 网络图片加载：后台线程下载解码，主线程设置到 ImageView
 */
public class FinalImageLoader {
	/**
	 * Lazily created singleton. The getter is synchronized so that two threads cannot each create
	 * an instance.
	 */
	private static FinalImageLoader instance;

	public static synchronized FinalImageLoader getInstance() {
		if (instance == null) {
			instance = new FinalImageLoader();
		}
		return instance;
	}

	public void loadImage(final String url, final ImageView iv) {
		// 列表复用的 ImageView 只显示最后一次请求的图片
		iv.setTag(url);
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Bitmap bm = download(url);
				if (bm == null) {
					return;
				}
				main.post(new Runnable() {
					@Override
					public void run() {
						if (url.equals(iv.getTag())) {
							iv.setImageBitmap(bm);
						}
					}
				});
			}
		}).start();
	}

	private static Bitmap download(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			// Allows 15 s to connect and 30 s to read. A timeout throws, and the catch below turns
			// it into a null result.
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			try {
				InputStream in = conn.getInputStream();
				Bitmap bm = BitmapFactory.decodeStream(in);
				in.close();
				return bm;
			} finally {
				conn.disconnect();
			}
		} catch (Exception e) {
			Logger.i("loadImage failed " + url + ": " + e);
			return null;
		}
	}
}
