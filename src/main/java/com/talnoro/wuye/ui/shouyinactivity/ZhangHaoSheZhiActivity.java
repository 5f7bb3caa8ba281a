/*
 * Account settings screen: shows the stored employee account and name, opens the password-change
 * screen and logs out. Logging out posts to the login_out endpoint with the session id. Only a
 * ret_status of "ok" broadcasts the GUANBI action, opens LoginActivity and finishes this screen; a
 * failure only logs and leaves the screen open.
 */
package com.talnoro.wuye.ui.shouyinactivity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hl.autolayout.AutoLinearLayout;
import com.hl.autolayout.AutoRelativeLayout;
import com.talnoro.wuye.bean.SuccessBean;
import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.ui.activity.BaseActivity;
import com.talnoro.wuye.ui.activity.LoginActivity;
import com.talnoro.wuye.util.SharedTools;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.xiao.xiao.R;

public class ZhangHaoSheZhiActivity extends BaseActivity implements View.OnClickListener {
    protected ImageView ivBack;
    protected AutoLinearLayout xsddBackLl;
    protected TextView tvTitle;
    protected ImageView xsddShaixuan;
    protected TextView tvRight;
    protected AutoLinearLayout all;
    protected AutoRelativeLayout saixuanHeadRl;
    protected TextView tvZh;
    protected TextView tvZhmc;
    protected LinearLayout llXgmm;
    protected TextView tvTczh;
    String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_zhang_hao_she_zhi);
        initView();
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        xsddBackLl = (AutoLinearLayout) findViewById(R.id.xsdd_back_ll);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        xsddShaixuan = (ImageView) findViewById(R.id.xsdd_shaixuan);
        tvRight = (TextView) findViewById(R.id.tv_right);
        all = (AutoLinearLayout) findViewById(R.id.all);
        saixuanHeadRl = (AutoRelativeLayout) findViewById(R.id.saixuan_head_rl);
        tvZh = (TextView) findViewById(R.id.tv_zh);
        tvZhmc = (TextView) findViewById(R.id.tv_zhmc);
        llXgmm = (LinearLayout) findViewById(R.id.ll_xgmm);
        tvTczh = (TextView) findViewById(R.id.tv_tczh);
        tvTitle.setText(getResources().getString(R.string.账号设置));
        all.setVisibility(View.GONE);
        // Account and name come from SharedTools under empAcct and empName, not from a network
        // request.
        tvZh.setText(SharedTools.getShared("empAcct", getApplicationContext()));
        tvZhmc.setText(SharedTools.getShared("empName", getApplicationContext()));
        ivBack.setOnClickListener(this);
        tvTczh.setOnClickListener(this);
        llXgmm.setOnClickListener(this);
        // Built once here with the session id from sion; exit() posts to this URL.
        url = Constant.INTERFACE + "/wap/user.Login/login_out?sessionid=" + sion;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_xgmm:
                Intent intent = new Intent(this, XiuGaiMiMaActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_tczh:
                exit();
                break;
        }
    }

    private void exit() {
        // The loading dialog is shown in onStart and dismissed in both onFailure and onSuccess, so
        // it does not stay up after the request ends.
        post(url, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                showLoadingDialog();//访问前面显示圆形进度条
            }

            @Override
            public void onFailure(HttpException exception, String message) {
                dismissLoadingDialog();//访问失败取消圆形进度条
                Log.i("resultonFailure", exception.getMessage() + message);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dismissLoadingDialog();//访问后取消圆形进度条
                // A null result, or any ret_status other than "ok", does nothing, so the user
                // stays logged in on this screen.
                if (responseInfo.result != null) {
                    SuccessBean bean = new Gson().fromJson(responseInfo.result, SuccessBean.class);
                    if (bean.getRet_status().equals("ok")) {
                        Log.i("------result---->", bean.getRet_status());
                        // The GUANBI broadcast goes out before LoginActivity starts, so any
                        // receiver registered for that action hears of the logout.
                        sendBroadcast(new Intent("GUANBI"));
                        startActivity(new Intent(ZhangHaoSheZhiActivity.this, LoginActivity.class));
                        // Finishing after starting LoginActivity removes this settings screen from
                        // the back stack.
                        finish();
                    }
                }
            }
        });
    }
}
