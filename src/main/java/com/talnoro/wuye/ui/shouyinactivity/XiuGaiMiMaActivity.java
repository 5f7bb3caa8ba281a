/*
 * Lets a logged-in user change their password. initView binds the three password fields and builds
 * the endpoint with the inherited sion value. Tapping the confirm button runs loadData, which only
 * posts when both new-password entries match. The reply decides whether a success toast is shown
 * and the screen closes, or a failure toast is shown.
 */
package com.talnoro.wuye.ui.shouyinactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.hl.autolayout.AutoLinearLayout;
import com.hl.autolayout.AutoRelativeLayout;
import com.talnoro.wuye.bean.SuccessBean;
import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.ui.activity.BaseActivity;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.xiao.xiao.R;

import java.util.HashMap;
import java.util.Map;

public class XiuGaiMiMaActivity extends BaseActivity implements View.OnClickListener {


    protected ImageView ivBack;
    protected AutoLinearLayout xsddBackLl;
    protected TextView tvTitle;
    protected ImageView xsddShaixuan;
    protected TextView tvRight;
    protected AutoLinearLayout all;
    protected AutoRelativeLayout saixuanHeadRl;
    protected EditText tvMimaold;
    protected EditText tvMimaone;
    protected EditText tvMimatwo;
    protected TextView tvQrxg;
    /**
     * Built in initView from Constant.INTERFACE, with sion appended as the sessionid query
     * parameter.
     */
    String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_xiu_gai_mi_ma);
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
        tvMimaold = (EditText) findViewById(R.id.tv_mimaold);
        tvMimaone = (EditText) findViewById(R.id.tv_mimaone);
        tvMimatwo = (EditText) findViewById(R.id.tv_mimatwo);
        tvQrxg = (TextView) findViewById(R.id.tv_qrxg);
        tvTitle.setText(getResources().getString(R.string.修改密码));
        // Hides the title bar's right-hand group, leaving only the back button and the title.
        all.setVisibility(View.GONE);
        ivBack.setOnClickListener(this);
        tvQrxg.setOnClickListener(this);
        url = Constant.INTERFACE + "/wap_mgr/user.SalesmanMgr/editSalesManPwd?sessionid=" + sion;
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_qrxg:
                loadData();
                break;
            case R.id.ll_xgmm:
                Intent intent = new Intent(this,XiuGaiMiMaActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Sends old_pwd, plus new_pwd only after the two new entries match exactly; a mismatch shows a
     * toast and returns without any request. Empty fields are not checked, so two empty new
     * entries count as matching.
     */
    private void loadData() {
        Map<String, Object> map = new HashMap<>();
        map.put("old_pwd", tvMimaold.getText().toString());
        if (tvMimaone.getText().toString().equals(tvMimatwo.getText().toString())) {
            map.put("new_pwd", tvMimaone.getText().toString());
        } else {
            Toast.makeText(this, getResources().getString(R.string.两次输入的密码不同), Toast.LENGTH_SHORT).show();
            return;
        }

        post(url, map, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
                // Shows the failure text supplied by the HTTP callback.
                Toast.makeText(XiuGaiMiMaActivity.this, s, Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo.result != null) {
                    SuccessBean bean = new Gson().fromJson(responseInfo.result, SuccessBean.class);
                    // An "ok" status closes the screen after the success toast. Any other status
                    // keeps the screen open so the user can retry, and a null body shows nothing.
                    if (bean.getRet_status().equals("ok")) {
                        Toast.makeText(XiuGaiMiMaActivity.this, getResources().getString(R.string.修改密码成功), Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(XiuGaiMiMaActivity.this, getResources().getString(R.string.修改密码失败), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }
}
