/*
 * Base for fragments that send network requests through the hosting BaseActivity and share one
 * loading dialog. onCreate builds the dialog and reads the session id and shop id that subclasses
 * put into request URLs, so those fields are filled only once onCreate has run. Each request
 * method first checks that the fragment is still attached to a BaseActivity; if it is not, the
 * request is dropped without calling back. The two post variants also fail fast through the
 * callback when there is no connection.
 */
package com.talnoro.wuye.ui.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.talnoro.wuye.bean.BaseBean;
import com.talnoro.wuye.bean.PackageHeader;
import com.talnoro.wuye.bean.parser.Parser;
import com.talnoro.wuye.net.RequestCallback;
import com.talnoro.wuye.ui.activity.BaseActivity;
import com.talnoro.wuye.ui.dialog.LoadingDialog;
import com.talnoro.wuye.util.NetCheckUtil;
import com.talnoro.wuye.util.SharedTools;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.Map;

public class BaseFragment extends Fragment {
	/**
	 * Created in onCreate and dismissed in onDestroyView; the show and dismiss helpers tolerate
	 * null, but setLoadingDialogMessage does not.
	 */
	protected LoadingDialog mProgressDailog;
	public String sion;
	public String shopid;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		createLoadingDialog(getActivity());
		// sion falls back to an empty string when no sessionId is stored under USERDATE.
		SharedPreferences sp=getActivity().getSharedPreferences("USERDATE",Context.MODE_PRIVATE);
		sion=sp.getString("sessionId", "");
		shopid=SharedTools.getShared("shopid", getActivity());
	}
	  public <T> void post(String url, Map<String, Object> params, RequestCallBack<T> callback){
			// With no connection the callback gets onFailure at once, carrying a network-error
			// HttpException and an empty message, and nothing is forwarded.
			if(!NetCheckUtil.checkConnection(getActivity())){
				HttpException error = new HttpException("网络错误请检查网络");
				callback.onFailure(error, "");
			} else {
				boolean detached;
				// getActivity() is null once the fragment has left its activity. Any exception
				// while checking is printed and the request abandoned, so on these paths the
				// callback is never invoked.
				try {
					if (getActivity() == null)
						return;
					detached = isDetached();
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}
				// A host that is not a BaseActivity is skipped as well, again with no callback.
				if (!detached && getActivity() instanceof BaseActivity) {
					((BaseActivity) getActivity()).post(url, params,callback);
				}
			}
			
	    }
	  

	    public <T> void post(String url, RequestCallBack<T> callback){
	    
			if(!NetCheckUtil.checkConnection(getActivity())){
				HttpException error = new HttpException("网络错误请检查网络");
				callback.onFailure(error, "");
			} else {
				boolean detached;
				try {
					if (getActivity() == null)
						return;
					detached = isDetached();
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}
				if (!detached && getActivity() instanceof BaseActivity) {
					((BaseActivity) getActivity()).post(url, callback);
				}
			}	
	    }
	    
	    /**
	     * Unlike post, there is no connectivity check here; only attachment is verified before
	     * funcId, params, parser and callback are handed to the activity.
	     */
	    protected <T extends BaseBean> void executeRequest(String funcId, PackageHeader packageHeader, Map<String, Object> params, Parser<T> parser,
				RequestCallback<T> callback) {
			boolean detached;
		    try {
				if (getActivity() == null)
					return;
				detached = isDetached();
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
			if (!detached && getActivity() instanceof BaseActivity) {
				((BaseActivity) getActivity()).executeRequest(funcId, params, parser, callback);
			}
		}
	    /**
	     * Same attachment check and forwarding as the overload above.
	     */
	    protected <T extends BaseBean> void executeRequest(String funcId, Map<String, Object> params, Parser<T> parser,
				RequestCallback<T> callback) {
			boolean detached;
			try {
				if (getActivity() == null)
					return;
				detached = isDetached();
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
			if (!detached && getActivity() instanceof BaseActivity) {
				((BaseActivity) getActivity()).executeRequest(funcId, params, parser, callback);
			}
		}

		@Override
		public void onDestroyView() {
			super.onDestroyView();
			// Closing the dialog with the view keeps it from staying on screen after the
			// fragment's UI is gone. Subclasses that override this must call super.
			dismissLoadingDialog();
		}
		
		protected LoadingDialog createLoadingDialog(final Context context) {
			mProgressDailog = LoadingDialog.createDialog(context);
			return mProgressDailog;
		}		
		
		protected void showLoadingDialog() {
			if (mProgressDailog != null && !mProgressDailog.isShowing()) {
				mProgressDailog.show();
			}
		}

		protected void dismissLoadingDialog() {
			if (mProgressDailog != null && mProgressDailog.isShowing()) {
				mProgressDailog.dismiss();
			}
		}

		protected void setLoadingDialogMessage(final String strMessage) {
			// Relies on onCreate having created the dialog; if it is called earlier,
			// mProgressDailog is still null.
			mProgressDailog.setMessage(strMessage);
		}
		
		protected void showToast(final String message) {
			// Uses getActivity(), so it must be called while the fragment is attached.
			Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
		}
}
