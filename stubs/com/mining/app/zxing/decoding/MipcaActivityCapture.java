// Stand-in for the copied ZXing demo scanner activity. The camera is a device, so a typed code and
// a button take its place; submit posts the code by the "nali" extra, then finishes.
package com.mining.app.zxing.decoding;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.talnoro.wuye.ui.shouyinentity.SaoDanJieGuoEntity;
import com.talnoro.wuye.ui.shouyinentity.WxShouKuanEntity;
import com.talnoro.wuye.ui.shouyinentity.ZfbShouKuanEntity;
import com.xiao.xiao.R;

import org.greenrobot.eventbus.EventBus;

public class MipcaActivityCapture extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_camera);
		final EditText etCode = (EditText) findViewById(R.id.et_scan_code);
		findViewById(R.id.btn_scan_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String code = etCode.getText().toString().trim();
				if (code.length() == 0) {
					return;
				}
				String nali = getIntent().getStringExtra("nali");
				if ("tiaoma".equals(nali)) {
					EventBus.getDefault().post(new SaoDanJieGuoEntity(code));
				} else if ("wx".equals(nali)) {
					EventBus.getDefault().post(new WxShouKuanEntity(code));
				} else if ("zfb".equals(nali)) {
					EventBus.getDefault().post(new ZfbShouKuanEntity(code));
				}
				finish();
			}
		});
	}
}
