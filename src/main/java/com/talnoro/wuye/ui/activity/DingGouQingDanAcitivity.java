/*
 * Order-list screen that only displays three values from the Intent that launched it: a customer
 * id string and two ints, num and sum.
 */
package com.talnoro.wuye.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.xiao.xiao.R;

/**
 * 订购清单：显示商品页传来的 id、num、sum。
 */
public class DingGouQingDanAcitivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_s_ding_gou_qing_dan);
		((TextView) findViewById(R.id.tv_title)).setText(R.string.订购清单);
		findViewById(R.id.all).setVisibility(View.GONE);
		findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// A missing int extra shows as 0 through the defaults. A missing id string shows as
		// "null", because string concatenation prints null that way.
		Intent intent = getIntent();
		((TextView) findViewById(R.id.tv_s_dgqd_id)).setText(getString(R.string.客户) + "：" + intent.getStringExtra("id"));
		((TextView) findViewById(R.id.tv_s_dgqd_num)).setText(getString(R.string.数量) + "：" + intent.getIntExtra("num", 0));
		((TextView) findViewById(R.id.tv_s_dgqd_sum)).setText(getString(R.string.总量) + "：" + intent.getIntExtra("sum", 0));
	}
}
