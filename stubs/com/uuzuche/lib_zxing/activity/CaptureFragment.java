// Stand-in for lib-zxing's CaptureFragment (com.uuzuche:lib-zxing). The camera is a device, so a
// typed code and a button take its place; submit reports the code as a decode would.
package com.uuzuche.lib_zxing.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.xiao.xiao.R;

public class CaptureFragment extends Fragment {
	private CodeUtils.AnalyzeCallback analyzeCallback;

	public void setAnalyzeCallback(CodeUtils.AnalyzeCallback analyzeCallback) {
		this.analyzeCallback = analyzeCallback;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(getArguments().getInt(CodeUtils.LAYOUT_ID), container, false);
		final EditText etCode = (EditText) view.findViewById(R.id.et_scan_code);
		view.findViewById(R.id.btn_scan_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String code = etCode.getText().toString().trim();
				if (analyzeCallback == null) {
					return;
				}
				if (code.length() == 0) {
					analyzeCallback.onAnalyzeFailed();
				} else {
					etCode.setText("");
					analyzeCallback.onAnalyzeSuccess(null, code);
				}
			}
		});
		return view;
	}
}
