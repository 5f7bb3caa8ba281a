/*
 * Base class for screens. On creation it builds the loading dialog and reads the session id and
 * shop id; subclasses such as GlKhlbAty append the session id to request URLs. Requests go through
 * post, which fails at once without a network and otherwise delegates to MyHttpClient.
 * executeRequest builds on post: it prefixes Constant.INTERFACE to a function id, parses the
 * response text with the given Parser and reports through RequestCallback. onDestroy dismisses the
 * dialog so a showing dialog does not outlive the window.
 */
package com.talnoro.wuye.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.talnoro.wuye.bean.BaseBean;
import com.talnoro.wuye.bean.parser.Parser;
import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.httpclient.MyHttpClient;
import com.talnoro.wuye.net.ErrorCode;
import com.talnoro.wuye.net.RequestCallback;
import com.talnoro.wuye.ui.dialog.LoadingDialog;
import com.talnoro.wuye.util.NetCheckUtil;
import com.talnoro.wuye.util.SharedTools;
import com.xiao.xiao.R;

import java.util.Map;

/**
 * Activity 基类：读取 sion/shopid，持有加载弹窗，发送表单请求
 */
public class BaseActivity extends FragmentActivity {
	protected LoadingDialog mProgressDailog;
	public String sion;
	public String shopid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mProgressDailog = LoadingDialog.createDialog(this);
		// 未登录时 sion 为 ""
		SharedPreferences sp = getSharedPreferences("USERDATE", Context.MODE_PRIVATE);
		sion = sp.getString("sessionId", "");
		shopid = SharedTools.getShared("shopid", this);
	}

	@Override
	protected void onDestroy() {
		dismissLoadingDialog();
		super.onDestroy();
	}

	/** 无网络时直接回调 onFailure，否则以表单 POST 发送 params */
	public <T> void post(String url, Map<String, Object> params, RequestCallBack<T> callback) {
		if (!NetCheckUtil.checkConnection(this)) {
			// The no-network failure is delivered on the calling thread before any request starts,
			// with an empty msg string.
			callback.onFailure(new HttpException(getString(R.string.网络错误请检查网络)), "");
			return;
		}
		MyHttpClient.getInstance(this).post(url, params, callback);
	}

	public <T> void post(String url, RequestCallBack<T> callback) {
		post(url, null, callback);
	}

	/** 无网络时以 -100 回调 onFailure，否则把 params 提交到 Constant.INTERFACE + funcId */
	public <T extends BaseBean> void executeRequest(String funcId, Map<String, Object> params, final Parser<T> parser,
			final RequestCallback<T> callback) {
		if (!NetCheckUtil.checkConnection(this)) {
			callback.onFailure(new ErrorCode(-100, null, getString(R.string.网络错误请检查网络)));
			return;
		}
		post(Constant.INTERFACE + funcId, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// Parsing runs inside the HTTP success callback. An exception thrown by the parser
				// is not caught here, so it leaves this callback instead of reaching onFailure.
				callback.onSuccess(parser.parse(responseInfo.result));
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// Every HTTP failure maps to code -1, and the library exception is kept as the
				// cause.
				callback.onFailure(new ErrorCode(-1, error, msg));
			}
		});
	}

	public void showLoadingDialog() {
		if (mProgressDailog != null && !mProgressDailog.isShowing()) {
			mProgressDailog.show();
		}
	}

	public void dismissLoadingDialog() {
		if (mProgressDailog != null && mProgressDailog.isShowing()) {
			mProgressDailog.dismiss();
		}
	}

	public void showToast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();
	}
}
