// Stand-in for lib-zxing's CodeUtils (com.uuzuche:lib-zxing): only what KaiDanActivity uses.
package com.uuzuche.lib_zxing.activity;

import android.graphics.Bitmap;
import android.os.Bundle;

/**
 * Passes a scan layout id to CaptureFragment by Bundle argument.
 */
public class CodeUtils {
	public static final String LAYOUT_ID = "layout_id";

	/** 把扫码界面的布局交给 CaptureFragment */
	public static void setFragmentArgs(CaptureFragment captureFragment, int layoutId) {
		Bundle bundle = new Bundle();
		bundle.putInt(LAYOUT_ID, layoutId);
		captureFragment.setArguments(bundle);
	}

	public interface AnalyzeCallback {
		void onAnalyzeSuccess(Bitmap mBitmap, String result);

		void onAnalyzeFailed();
	}
}
