/*
 * About screen that shows the application label and the package's versionName, with a back button
 * that finishes.
 */
package com.talnoro.wuye.ui.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.xiao.xiao.R;

/**
 * 关于：应用名称和版本。
 */
public class ShouYinAboutAty extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_s_shou_yin_about);
		((TextView) findViewById(R.id.tv_title)).setText(R.string.关于);
		findViewById(R.id.all).setVisibility(View.GONE);
		findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((TextView) findViewById(R.id.tv_s_about_name)).setText(getApplicationInfo().loadLabel(getPackageManager()));
		// If the lookup throws NameNotFoundException, the version view keeps whatever the layout
		// set and only a stack trace is printed.
		try {
			((TextView) findViewById(R.id.tv_s_about_version)).setText(getString(R.string.版本) + "："
					+ getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
}
