/*
 * Filter screen. The confirm button in the title bar packs the trimmed keyword and the three
 * checkbox states into an "xpsx" broadcast. Both the confirm and back buttons then close the
 * screen.
 */
package com.talnoro.wuye.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.xiao.xiao.R;

/**
 * 商品筛选：确定后发广播 "xpsx"（XzspFragment 收），然后关闭。
 */
public class PinPaiShaiXuanActivity extends BaseActivity implements View.OnClickListener {
	private EditText etKey;
	private CheckBox cbXinping, cbXiaoliang, cbYouhuo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_s_pin_pai_shai_xuan);
		((TextView) findViewById(R.id.tv_title)).setText(R.string.筛选);
		findViewById(R.id.xsdd_shaixuan).setVisibility(View.GONE);
		TextView tvRight = (TextView) findViewById(R.id.tv_right);
		tvRight.setText(R.string.确定);
		tvRight.setOnClickListener(this);
		findViewById(R.id.iv_back).setOnClickListener(this);
		etKey = (EditText) findViewById(R.id.et_s_ppsx_key);
		cbXinping = (CheckBox) findViewById(R.id.cb_s_xinping);
		cbXiaoliang = (CheckBox) findViewById(R.id.cb_s_xiaoliang);
		cbYouhuo = (CheckBox) findViewById(R.id.cb_s_youhuo);
	}

	@Override
	public void onClick(View v) {
		// Any other click, that is the back button, only finishes without broadcasting.
		if (v.getId() == R.id.tv_right) {
			Intent intent = new Intent("xpsx");
			intent.putExtra("str", etKey.getText().toString().trim());
			intent.putExtra("isXinping", cbXinping.isChecked());
			intent.putExtra("isYouhuo", cbYouhuo.isChecked());
			// 选了新品或销量才排序；两个都选时按新品
			intent.putExtra("isSelect", cbXinping.isChecked() || cbXiaoliang.isChecked());
			intent.putExtra("isXiaoliang", cbXiaoliang.isChecked());
			sendBroadcast(intent);
		}
		finish();
	}
}
