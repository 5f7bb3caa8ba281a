/*
 * Builds a profile-style screen from mefragment_layout. It looks up the header, user labels and
 * setting rows, hides the header's back area and the view with id "all", and sets the title from a
 * string resource. Several rows and labels are wired to this fragment as the click listener, so
 * their taps arrive in onClick. No EventBus or other shared state is involved. Everything happens
 * once per view creation, in onCreateView through initView and initset.
 */
package com.talnoro.wuye.ui.shouyinFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hl.autolayout.AutoLinearLayout;
import com.hl.autolayout.AutoRelativeLayout;
import com.talnoro.wuye.ui.fragment.BaseFragment;
import com.talnoro.wuye.ui.widget.CircleImg;
import com.xiao.xiao.R;

public class SmxzFragment extends BaseFragment implements View.OnClickListener {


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
    protected AutoLinearLayout all;
    protected View rootView;

    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so the root element's layout_* attributes are
        // not applied. initView must run before the view is returned, because initset reads the
        // fields it fills in.
        rootView = inflater.inflate(R.layout.mefragment_layout, null);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    /**
     * Each cast must match the widget type declared in mefragment_layout, or a ClassCastException
     * is thrown here. An id missing from the layout leaves its field null, and initset then fails
     * on the first call to that field.
     */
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
    }

    private void initset() {
        // Only the back area is hidden. The filter icon and right-hand text keep whatever
        // visibility the layout gives them.
        xsddBackLl.setVisibility(View.GONE);

        all.setVisibility(View.GONE);
        // The title comes from a string resource, so it follows the device locale rather than any
        // stored value.
        tvTitle.setText(getResources().getString(R.string.我的));
        // Five views are routed to onClick: the tvXiabanle label and the rlGyxx, llZhsz, llSbgl
        // and llDayinSet rows. The other setting rows have no listener set here.
        tvXiabanle.setOnClickListener(this);
        rlGyxx.setOnClickListener(this);
        llZhsz.setOnClickListener(this);
        llSbgl.setOnClickListener(this);
        llDayinSet.setOnClickListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroy();

    }
}
