/*
 * Customer picker built on KeHuActivity's screen and its lvKehu list. It sets a GlKhlbAdapter
 * built from the Intent's "what" extra and an empty list, then requests the customers and fills
 * the adapter when the response arrives.
 */
package com.talnoro.wuye.ui.activity;

import android.os.Bundle;

import com.google.gson.Gson;
import com.talnoro.wuye.bean.SupermarketListBean;
import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.common.GlHttp;
import com.talnoro.wuye.ui.adapter.GlKhlbAdapter;
import com.talnoro.wuye.ui.shouyinactivity.KeHuActivity;
import com.talnoro.wuye.util.SetSuccesClick;
import com.talnoro.wuye.util.Xpost;

import java.util.ArrayList;

/**
 * 选择客户：客户界面（KeHuActivity）的 lv_kehu 上挂 GlKhlbAdapter，点一行即发出所选客户并关闭。
 */
public class GlKhlbAty extends KeHuActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final GlKhlbAdapter adapter = new GlKhlbAdapter(this, getIntent().getStringExtra("what"),
				new ArrayList<SupermarketListBean.Resultlist>());
		lvKehu.setAdapter(adapter);
		// sion is appended straight after the GlHttp path with no separator. The response is
		// parsed with Gson and only its resultlist is kept.
		Xpost.post(this, Constant.INTERFACE + GlHttp.KHGL_CXKHFYSJ + sion, new SetSuccesClick() {
			@Override
			public void Set(String result) {
				adapter.setItems(new Gson().fromJson(result, SupermarketListBean.class).getResultlist());
			}
		});
	}
}
