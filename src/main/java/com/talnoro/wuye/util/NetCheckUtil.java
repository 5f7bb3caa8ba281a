/*
 * Reports whether the device currently has a connected default network.
 */
package com.talnoro.wuye.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络检查
 */
public class NetCheckUtil {
	/** 有已连接的活动网络时返回 true */
	public static boolean checkConnection(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		// getActiveNetworkInfo is null when there is no default network, and isConnected is false
		// while a link is still connecting.
		return info != null && info.isConnected();
	}
}
