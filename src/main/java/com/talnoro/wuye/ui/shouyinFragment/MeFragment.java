/*
 * Builds the account tab. It shows the signed-in user's names and avatar, a shift-handover button
 * whose label reflects the server's handover state, and entries that open the about, handover,
 * account settings, device management and print settings screens. Two requests drive it: Load()
 * fetches login info once when the view is created, using a URL that initView assembles from the
 * session id BaseFragment read in onCreate. load() checks the handover flag each time the tab
 * becomes visible. The button label written by load() is later read by onClick to block a second
 * handover.
 */
package com.talnoro.wuye.ui.shouyinFragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hl.autolayout.AutoLinearLayout;
import com.hl.autolayout.AutoRelativeLayout;
import com.talnoro.wuye.cache.FinalImageLoader;
import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.ui.activity.GlZhxxAty;
import com.talnoro.wuye.ui.activity.ShouYinAboutAty;
import com.talnoro.wuye.ui.fragment.BaseFragment;
import com.talnoro.wuye.ui.shouyinactivity.DaYinSheZhiActivity;
import com.talnoro.wuye.ui.shouyinactivity.JiaoJieBanActivity;
import com.talnoro.wuye.ui.shouyinactivity.SheBeiGuanLiActivity;
import com.talnoro.wuye.ui.shouyinactivity.ZhangHaoSheZhiActivity;
import com.talnoro.wuye.ui.shouyinbean.ShiFouJiaoBan;
import com.talnoro.wuye.ui.widget.CircleImg;
import com.talnoro.wuye.util.SetSuccesClick;
import com.talnoro.wuye.util.Xpost;
import com.xiao.xiao.R;

public class MeFragment extends BaseFragment implements View.OnClickListener {
    protected View rootView;
    protected CircleImg ivTouxiang;
    protected TextView tvUser;
    protected TextView tvGongsi;
    protected TextView tvXiabanle;
    protected LinearLayout llZhsz;
    protected TextView tvTupian;
    protected TextView ivXsoryc;
    protected LinearLayout llOrderlistShezhi;
    protected LinearLayout llSbgl;
    protected LinearLayout llDayinSet;
    protected LinearLayout llChangeZhanghao;
    protected LinearLayout llOrderlistJianyi;
    protected LinearLayout rlGyxx;
    protected ImageView ivBack;
    protected AutoLinearLayout xsddBackLl;
    protected TextView tvTitle;
    protected ImageView xsddShaixuan;
    protected TextView tvRight;
    protected AutoRelativeLayout saixuanHeadRl;
    private View view;
    protected AutoLinearLayout all;
    /**
     * Reused for every navigation in onClick; only the latest target is kept.
     */
    Intent intent;
    String url;

    /**
     * Login info from the most recent Load() response; null until one arrives.
     */
    GlZhxxAty.ZhxxBean bean;
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The handover flag is refreshed on every switch to this tab.
        if (isVisibleToUser) {
            load();
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.mefragment_layout, null);
        initView(rootView);
        // Load() must follow initView, which sets url.
        Load();
        return rootView;

    }

    @Override
    public void onDestroyView() {
        // Only defers to BaseFragment, which dismisses the loading dialog.
        super.onDestroyView();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_gyxx:
                intent = new Intent(getActivity(), ShouYinAboutAty.class);
                startActivity(intent);
                break;
            case R.id.tv_xiabanle:
                // The label set by load() doubles as state. Once it reads as handed over, a toast
                // is shown and the handover screen is not opened.
                if (tvXiabanle.getText().toString().equals("已交班")) {
                    showToast("已交班，不能重复交班");
                    break;
                }
                intent = new Intent(getActivity(), JiaoJieBanActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_zhsz:
                intent = new Intent(getActivity(), ZhangHaoSheZhiActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_sbgl:
                intent = new Intent(getActivity(), SheBeiGuanLiActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_dayin_set:
                intent = new Intent(getActivity(), DaYinSheZhiActivity.class);
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    private void initView(View rootView) {
        ivTouxiang = (CircleImg) rootView.findViewById(R.id.iv_touxiang);
        tvUser = (TextView) rootView.findViewById(R.id.tv_user);
        tvGongsi = (TextView) rootView.findViewById(R.id.tv_gongsi);
        tvXiabanle = (TextView) rootView.findViewById(R.id.tv_xiabanle);
        llZhsz = (LinearLayout) rootView.findViewById(R.id.ll_zhsz);
        tvTupian = (TextView) rootView.findViewById(R.id.tv_tupian);
        ivXsoryc = (TextView) rootView.findViewById(R.id.iv_xsoryc);
        llOrderlistShezhi = (LinearLayout) rootView.findViewById(R.id.ll_orderlist_shezhi);
        llSbgl = (LinearLayout) rootView.findViewById(R.id.ll_sbgl);
        llDayinSet = (LinearLayout) rootView.findViewById(R.id.ll_dayin_set);
        llChangeZhanghao = (LinearLayout) rootView.findViewById(R.id.ll_change_zhanghao);
        llOrderlistJianyi = (LinearLayout) rootView.findViewById(R.id.ll_orderlist_jianyi);
        rlGyxx = (LinearLayout) rootView.findViewById(R.id.rl_gyxx);
        ivBack = (ImageView) rootView.findViewById(R.id.iv_back);
        xsddBackLl = (AutoLinearLayout) rootView.findViewById(R.id.xsdd_back_ll);
        tvTitle = (TextView) rootView.findViewById(R.id.tv_title);
        xsddShaixuan = (ImageView) rootView.findViewById(R.id.xsdd_shaixuan);
        tvRight = (TextView) rootView.findViewById(R.id.tv_right);
        saixuanHeadRl = (AutoRelativeLayout) rootView.findViewById(R.id.saixuan_head_rl);
        all = (AutoLinearLayout) rootView.findViewById(R.id.all);
        initset();
        // sion is already set here because BaseFragment.onCreate runs before onCreateView.
        url = Constant.INTERFACE + "/wap_mgr/user.SalesmanMgr/getLoginInfo?sessionid=" + sion;
    }

    private void initset() {
        // The back button and the filter area are hidden on this tab.
        xsddBackLl.setVisibility(View.GONE);
        all.setVisibility(View.GONE);
        tvTitle.setText(getResources().getString(R.string.我的));
        // Only these five views respond to taps; the other rows are looked up but get no listener
        // here.
        tvXiabanle.setOnClickListener(this);
        rlGyxx.setOnClickListener(this);
        llZhsz.setOnClickListener(this);
        llSbgl.setOnClickListener(this);
        llDayinSet.setOnClickListener(this);

    }

    private void load() {
        // Posts with no parameters; the session id travels in the query string.
        Xpost.post(getActivity(), Constant.INTERFACE + "/wap_mgr/cash.PassworkMgr/checkPassworked?sessionid=" + sion, new SetSuccesClick() {
            @Override
            public void Set(String result) {
                ShiFouJiaoBan shiFouJiaoBan = new Gson().fromJson(result, ShiFouJiaoBan.class);
                // Only an "ok" status updates the label. passworked 1 shows the handed-over text
                // and 0 the off-duty text, while any other value leaves the current label.
                if(shiFouJiaoBan.getRet_status().equals("ok")){
                    if (shiFouJiaoBan.getPassworked()==1) {
                    tvXiabanle.setText("已交班");
                } else if(shiFouJiaoBan.getPassworked()==0){
                    tvXiabanle.setText("下班了");
                }
                }

            }
        });
    }

    private void Load() {

        Xpost.post(getActivity(), url, new SetSuccesClick() {
            @Override
            public void Set(String result) {
                // The parsed bean is kept in the field; cust_name fills the user line and emp_name
                // the second line.
                bean = new Gson().fromJson(result, GlZhxxAty.ZhxxBean.class);
                tvUser.setText(bean.getCust_name());
                tvGongsi.setText(bean.getEmp_name());
                // The avatar is requested only when a logo path is present, with that path
                // appended to a fixed image host.
                if (!TextUtils.isEmpty(bean.getLogo_pic())) {
                    FinalImageLoader.getInstance().loadImage("http://img.example"+bean.getLogo_pic(), ivTouxiang);
                }
            }
        });
    }
}
