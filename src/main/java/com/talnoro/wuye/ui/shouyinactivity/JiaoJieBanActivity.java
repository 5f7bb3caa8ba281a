/*
 * Runs the cash-register shift handover screen. On creation it fetches the day's report and shows
 * its counts and amounts. The confirm button then posts the handover request. Only when that reply
 * has an ok status does exit() post the logout URL built in initView. A successful logout sends a
 * "GUANBI" broadcast, opens LoginActivity and finishes this screen. Each request carries the sion
 * value as the sessionid query parameter.
 */
package com.talnoro.wuye.ui.shouyinactivity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hl.autolayout.AutoLinearLayout;
import com.hl.autolayout.AutoRelativeLayout;
import com.talnoro.wuye.bean.SuccessBean;
import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.ui.activity.BaseActivity;
import com.talnoro.wuye.ui.activity.LoginActivity;
import com.talnoro.wuye.ui.shouyinbean.JiaoBanInfoBean;
import com.talnoro.wuye.util.SetSuccesClick;
import com.talnoro.wuye.util.Xpost;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.xiao.xiao.R;

public class JiaoJieBanActivity extends BaseActivity  implements View.OnClickListener {


    protected ImageView ivBack;
    protected TextView tvTitle;
    protected ImageView xsddShaixuan;
    protected TextView tvRight;
    protected AutoLinearLayout xsddBackLl;
    protected AutoLinearLayout all;
    protected TextView textView9;
    protected AutoRelativeLayout saixuanHeadRl;
    /**
     * Confirm-handover button; its click is routed through onClick to loadjiaoban().
     */
    protected TextView tvQrjb;
    protected TextView tvXs;
    protected TextView tvTh;
    protected TextView tvZxse;
    protected TextView tvXj;
    protected TextView tvZfb;
    protected TextView tvWx;
    protected TextView tvTke;
    /**
     * URL
     */
    String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_jiao_jie_ban);
        // initView must come before load(), because load's callback writes into the text views
        // that initView looks up.
        initView();
        load();

    }
    //初始化控件
    private void initView() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        xsddBackLl = (AutoLinearLayout) findViewById(R.id.xsdd_back_ll);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        xsddShaixuan = (ImageView) findViewById(R.id.xsdd_shaixuan);
        tvRight = (TextView) findViewById(R.id.tv_right);
        all = (AutoLinearLayout) findViewById(R.id.all);
        saixuanHeadRl = (AutoRelativeLayout) findViewById(R.id.saixuan_head_rl);
        tvXs = (TextView) findViewById(R.id.tv_xs);
        tvTh = (TextView) findViewById(R.id.tv_th);
        tvZxse = (TextView) findViewById(R.id.tv_zxse);
        tvXj = (TextView) findViewById(R.id.tv_xj);
        tvZfb = (TextView) findViewById(R.id.tv_zfb);
        tvWx = (TextView) findViewById(R.id.tv_wx);
        textView9 = (TextView)findViewById(R.id.textView9);
        tvTke = (TextView) findViewById(R.id.tv_tke);
        tvQrjb = (TextView) findViewById(R.id.tv_qrjb);



        tvTitle.setText(getResources().getString(R.string.交接班));
        // Hides the all layout, which is found in the shared layout but not used on this screen.
        all.setVisibility(View.GONE);
        ivBack.setOnClickListener(this);
        tvQrjb.setOnClickListener(this);
        // The logout URL is built once here, so exit() depends on initView having run first.
        url=Constant.INTERFACE + "/wap/user.Login/login_out?sessionid=" + sion;

    }
    @Override
    public void onClick(View v) {
        // Only the back image and the confirm button register this listener, so these two cases
        // cover every click it gets.
        switch (v.getId()) {
            case R.id.iv_back:
               finish();
                break;
            case R.id.tv_qrjb://确认交班
                loadjiaoban();
                break;
        }
    }

    /**
     * 获取当日报表信息
     */
    private void load() {
        Xpost.post(JiaoJieBanActivity.this, Constant.INTERFACE + "/wap_mgr/cash.PassworkMgr/getDayreportInfo?sessionid=" + sion, new SetSuccesClick() {
            @Override
            public void Set(String result) {
                // The reply is parsed with Gson into JiaoBanInfoBean; its ret_status decides
                // whether the screen is updated.
                JiaoBanInfoBean info = new Gson().fromJson(result, JiaoBanInfoBean.class);
                // When the status is not "ok", the views keep whatever text the layout gave them
                // and no message is shown.
                if (info.getRet_status().equals("ok")) {
                    // Appending "" turns each value into a String, so the String overload of
                    // setText is used. A plain int would instead be looked up as a resource id.
                    tvXs.setText(info.getDeal_count() + "");
                    tvTh.setText(info.getRet_count() + "");
                    tvZxse.setText(info.getDeal_price() + "");
                    tvXj.setText(info.getDeal_price_xj() + "");
                    tvZfb.setText(info.getDeal_price_zfb() + "");
                    tvWx.setText(info.getDeal_price_wx() + "");
                    tvTke.setText(info.getRet_price() + "");


                }
            }
        });
    }
    /**
     * 交班
     */
    private void loadjiaoban() {
        Xpost.post(JiaoJieBanActivity.this, Constant.INTERFACE + "/wap_mgr/cash.PassworkMgr/passwork?sessionid=" + sion, new SetSuccesClick() {
            @Override
            public void Set(String result) {
                SuccessBean tp = new Gson().fromJson(result, SuccessBean.class);
                // Logout is chained only after the server confirms the handover; any other status
                // leaves the user on this screen.
                if (tp.getRet_status().equals("ok")) {
                    showToast("交班成功");
                    exit();
                }
            }
        });
    }
    /**
     * 退出
     */
    private void exit() {
        // The post helper comes from BaseActivity. The loading dialog shown in onStart is
        // dismissed in both onFailure and onSuccess, so it never stays open once the request ends.
        post(url, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                showLoadingDialog();
            }

            @Override
            public void onFailure(HttpException error, String message) {
                dismissLoadingDialog();
                Log.i("resultonFailure", error.getMessage()+message);
            }

            @Override
            public void onSuccess(ResponseInfo<String> response) {
                dismissLoadingDialog();
                // A null response body skips parsing entirely, leaving the user on this screen.
                if (response.result != null) {
                    SuccessBean bean = new Gson().fromJson(response.result, SuccessBean.class);
                    if (bean.getRet_status().equals("ok")) {
                    Log.i("------result---->",bean.getRet_status());
                        // The broadcast is sent before LoginActivity starts, and finish() then
                        // removes this screen from the back stack.
                        sendBroadcast(new Intent("GUANBI"));
                        startActivity(new Intent(JiaoJieBanActivity.this, LoginActivity.class));
                       finish();
                    }
                }
            }
        });
    }
}
