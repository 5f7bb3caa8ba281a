/*
 * Application subclass with two app-wide helpers. setYuyan re-applies the default locale to the
 * shared resources configuration, and send turns a Bundle into a broadcast.
 */
package com.talnoro.wuye;

import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.Locale;

/**
 * 应用入口
 */
public class WUYEApplication extends Application {
	/** 把当前语言应用到应用的配置上（没有保存的语言设置，用系统默认语言） */
	public void setYuyan() {
		Configuration config = getResources().getConfiguration();
		config.setLocale(Locale.getDefault());
		getResources().updateConfiguration(config, getResources().getDisplayMetrics());
	}

	/** 以 bundle 中的 name 为 action 发广播，bundle 作为 extras */
	public void send(Bundle bundle) {
		// The Bundle's "name" entry becomes the action, and it is also carried among the extras
		// because the whole bundle is copied in.
		Intent intent = new Intent(bundle.getString("name"));
		intent.putExtras(bundle);
		sendBroadcast(intent);
	}
}
