/*
 * Shows the cashier home screen: a header whose title is the value SharedTools returns for the key
 * "shop_name", and four tiles that each start an activity when tapped. Every tap goes through
 * onClick, which picks the target by view id. Two tiles open KaiDanActivity, and one of them adds
 * a "smsy" extra. The fragment also listens on EventBus while its view exists, registering in
 * onCreateView and unregistering in onDestroyView. Each SaoDanJieGuoEntity event opens
 * ZhangDanSXTwoActivity with the event's string under "ddid".
 */
package com.talnoro.wuye.ui.shouyinFragment;

import android.content.Intent;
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
import com.talnoro.wuye.ui.shouyinactivity.KaiDanActivity;
import com.talnoro.wuye.ui.shouyinactivity.ShouKuanActivity;
import com.talnoro.wuye.ui.shouyinactivity.ZhangDanSXTwoActivity;
import com.talnoro.wuye.ui.shouyinentity.SaoDanJieGuoEntity;
import com.talnoro.wuye.util.SharedTools;
import com.mining.app.zxing.decoding.MipcaActivityCapture;
import com.xiao.xiao.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShouyinFragment extends BaseFragment implements View.OnClickListener {


    protected ImageView ivBack;
    protected AutoLinearLayout xsddBackLl;
    protected TextView tvTitle;
    protected ImageView xsddShaixuan;
    protected TextView tvRight;
    protected AutoRelativeLayout saixuanHeadRl;
    protected LinearLayout llShouyin;
    protected LinearLayout llShoukuan;
    protected LinearLayout llSmsy;
    protected LinearLayout llSys;
    /**
     * Shared by three onClick branches. Each branch replaces it before starting an activity, so it
     * only ever holds the most recent intent.
     */
    Intent in;
    protected View rootView;


    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the layout_* attributes on the layout's root element
        // are ignored.
        rootView = inflater.inflate(R.layout.fragmentshouyin, null);
        initView(rootView);
        // Registration is tied to view creation, so onEventMainThread only receives events between
        // this call and the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_shouyin:
                in = new Intent(getActivity(), KaiDanActivity.class);
                startActivity(in);
                break;
            case R.id.ll_shoukuan:
                in = new Intent(getActivity(), ShouKuanActivity.class);
                startActivity(in);
                break;
            // Opens the same activity as the ll_shouyin tile. The only difference is the "smsy"
            // extra, which the target screen can check to tell the two entry points apart.
            case R.id.ll_smsy:
                in = new Intent(getActivity(), KaiDanActivity.class);
                in.putExtra("smsy", "smsy");
                startActivity(in);
                break;
            case R.id.ll_sys:
                // Uses a local intent, so the shared field keeps whatever an earlier tap left in
                // it.
                Intent intent = new Intent(getActivity(), MipcaActivityCapture.class);
                intent.putExtra("nali", "tiaoma");
                startActivity(intent);
                break;
        }
    }

    private void initView(View rootView) {
        ivBack = (ImageView) rootView.findViewById(R.id.iv_back);
        xsddBackLl = (AutoLinearLayout) rootView.findViewById(R.id.xsdd_back_ll);
        tvTitle = (TextView) rootView.findViewById(R.id.tv_title);
        xsddShaixuan = (ImageView) rootView.findViewById(R.id.xsdd_shaixuan);
        tvRight = (TextView) rootView.findViewById(R.id.tv_right);
        saixuanHeadRl = (AutoRelativeLayout) rootView.findViewById(R.id.saixuan_head_rl);
        llShouyin = (LinearLayout) rootView.findViewById(R.id.ll_shouyin);
        llShoukuan = (LinearLayout) rootView.findViewById(R.id.ll_shoukuan);
        llSmsy = (LinearLayout) rootView.findViewById(R.id.ll_smsy);
        llSys = (LinearLayout) rootView.findViewById(R.id.ll_sys);

        initset();
    }

    private void initset() {


        // The shared header is trimmed to its title alone: the back area, filter icon and
        // right-hand text are all hidden.
        xsddBackLl.setVisibility(View.GONE);

        xsddShaixuan.setVisibility(View.GONE);
        tvRight.setVisibility(View.GONE);
        tvTitle.setText(SharedTools.getShared("shop_name", getActivity()));
        llShouyin.setOnClickListener(this);
        llShoukuan.setOnClickListener(this);
        llSmsy.setOnClickListener(this);
        llSys.setOnClickListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * MAIN mode delivers the event on the UI thread, which is where startActivity below runs. The
     * event's getString() value is forwarded unchanged as the "ddid" extra.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SaoDanJieGuoEntity event) {
        Intent in = new Intent(getActivity(), ZhangDanSXTwoActivity.class);
        in.putExtra("ddid", event.getString());
        startActivity(in);

    }
}
