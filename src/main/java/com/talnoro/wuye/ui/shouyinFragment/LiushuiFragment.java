/*
 * Shows a paged list of transaction-log records, fetched ten at a time from the queryTradefundLog
 * endpoint with the session id and any active filters. Paging lives in start and state. A
 * pull-down, a resume, becoming visible or a new filter event each reset to the first page in
 * refresh mode, while a pull-up advances start by ten in more mode. load() sends those values, and
 * its response either replaces or extends the adapter's rows. Filters arrive as a ShaiXuanEntity
 * on the main-thread EventBus, and tapping the filter area opens SaiXuanZhangDanActivity.
 */
package com.talnoro.wuye.ui.shouyinFragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hl.autolayout.AutoLinearLayout;
import com.hl.autolayout.AutoRelativeLayout;
import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.ui.fragment.BaseFragment;
import com.talnoro.wuye.ui.shouyinactivity.SaiXuanZhangDanActivity;
import com.talnoro.wuye.ui.shouyinadapter.LiuShuiYiJiAdapter;
import com.talnoro.wuye.ui.shouyinbean.LiuShuiBean;
import com.talnoro.wuye.ui.shouyinentity.ShaiXuanEntity;
import com.talnoro.wuye.util.PullToRefreshView;
import com.talnoro.wuye.util.SetSuccesClick;
import com.talnoro.wuye.util.ShowToast;
import com.talnoro.wuye.util.Xpost;
import com.xiao.xiao.R;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiushuiFragment extends BaseFragment implements View.OnClickListener, PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {
    protected ImageView ivBack;
    protected AutoLinearLayout xsddBackLl;
    protected TextView tvTitle;
    protected ImageView xsddShaixuan;
    protected TextView tvRight;
    protected AutoRelativeLayout saixuanHeadRl;
    protected ListView glSplbLv;
    protected PullToRefreshView glSplbPtrv;
    protected View rootView;
    private View view;
    /**
     * Page modes, compared against state and against the mode captured in load().
     */
    protected int STATE_REFRESH = 1;
    protected int STATE_MORE = 2;
    /**
     * Offset of the first record to request; it moves in steps of ten to match limit.
     */
    private int start = 0;
    private int limit = 10;
    /**
     * state, as load() finds it, decides whether that request's response replaces the list or is
     * appended to it.
     */
    private int state = STATE_REFRESH;
    LiuShuiYiJiAdapter adapter;
    protected AutoLinearLayout all;
    /**
     * Filter values, sent as order_day_s, order_day_e, pay_type, emp_no and biz_type respectively;
     * a null or empty value leaves that key out.
     */
    String times,timee,zffs,ygid,skortk;
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Becoming visible clears every filter and reloads from the first page.
            times="";timee="";zffs="";ygid="";skortk="";
            start = 0;
            state = STATE_REFRESH;
            load();

        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragmentliushui, null);
        // Registered here and unregistered in onDestroyView, so filter events are received only
        // while the view exists.
        EventBus.getDefault().register(this);
        initView(rootView);
        return rootView;

    }
    private void load() {
        Map<String, Object> map = new HashMap<>();
        map.put("start",start);
        map.put("limit", limit);

        // Each filter is added only when it is non-null, non-empty and not its placeholder: the
        // start- or end-time label for the dates, "-1" for the others.
        if(times!=null&&times.length()>0&& !times.equals("开始时间"))
        map.put("order_day_s",times);
        if(timee!=null&&timee.length()>0&&!timee.equals("结束时间"))
        map.put("order_day_e",timee+" 23:59:59");
        if(zffs!=null&&zffs.length()>0&&!zffs.equals("-1"))
        map.put("pay_type", zffs);
        if(ygid!=null&&ygid.length()>0&&!ygid.equals("-1"))
        map.put("emp_no",ygid);
        if(skortk!=null&&skortk.length()>0&&!skortk.equals("-1"))
        map.put("biz_type",skortk);

        // Copying state into a final local lets the callback act on the mode this request was made
        // in, even if state changes before the response is handled.
        final int mode = state;
        Xpost.post(getActivity(), Constant.INTERFACE + "/wap_mgr/fund.Tradefund/queryTradefundLog?sessionid=" + sion, map, new SetSuccesClick() {
            @Override
            public void Set(String result) {

                LiuShuiBean liuShuiBean = new Gson().fromJson(result, LiuShuiBean.class);
                // A null resultlist leaves the list untouched and shows no message.
                if (liuShuiBean.getResultlist() != null) {
                    if (liuShuiBean.getResultlist().size() != 0) {

                        if (mode == STATE_REFRESH) {
                            adapter.setItems(liuShuiBean.getResultlist());
                        }
                        if (mode == STATE_MORE) {
                            adapter.addItems(liuShuiBean.getResultlist());
                        }

                    } else {
                        // An empty page is still handed to the adapter. A toast then reports no
                        // records for a refresh, or nothing more for a pull-up.
                        if (mode == STATE_REFRESH) {
                            adapter.setItems(liuShuiBean.getResultlist());
                            ShowToast.Show(getActivity(), getResources().getString(R.string.没有流水));
                        }
                        if (mode == STATE_MORE) {
                            adapter.addItems(liuShuiBean.getResultlist());
                            ShowToast.Show(getActivity(), getResources().getString(R.string.没有更多了));
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.all:
                // Opens the filter screen; this fragment only learns of a filter through
                // onEventMainThread.
                Intent intent = new Intent(getActivity(), SaiXuanZhangDanActivity.class);
                startActivity(intent);
                break;
            default:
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
        glSplbLv = (ListView) rootView.findViewById(R.id.gl_splb_lv);
        glSplbPtrv = (PullToRefreshView) rootView.findViewById(R.id.gl_splb_ptrv);
        all = (AutoLinearLayout) rootView.findViewById(R.id.all);
        initset();
    }

    private void initset() {
        xsddBackLl.setVisibility(View.GONE);
        xsddShaixuan.setVisibility(View.VISIBLE);
        tvRight.setVisibility(View.VISIBLE);
        xsddShaixuan.setImageResource(R.drawable.shouyin_saixuan);
        tvRight.setText(getResources().getString(R.string.筛选));
        tvTitle.setText(getResources().getString(R.string.账单流水));
        // This fragment listens for both pull directions and for taps on the filter area.
        glSplbPtrv.setOnFooterRefreshListener(this);
        glSplbPtrv.setOnHeaderRefreshListener(this);
        all.setOnClickListener(this);
        start = 0;
        state = STATE_REFRESH;
        // A fresh adapter is attached with paging at the first page in refresh mode, ready for the
        // first load().
        adapter = new LiuShuiYiJiAdapter(getActivity());
        glSplbLv.setAdapter(adapter);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {

        // The work runs one second later through the list's message queue.
        glSplbLv.postDelayed(new Runnable() {
            @Override
            public void run() {
                System.out.println("上拉加载");
                // For example, after two pull-ups start goes 0, 10, 20, asking for the third block
                // of ten.
                start = start + 10;
                state = STATE_MORE;
                load();
                adapter.notifyDataSetChanged();

                // The footer indicator is closed as soon as the request is issued.
                glSplbPtrv.onFooterRefreshComplete();
            }

        }, 1000);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        glSplbLv.postDelayed(new Runnable() {

            @Override
            public void run() {
                System.out.println("下拉更新");
                // A pull-down resets to the first page, so the response replaces the list.
                start = 0;
                state = STATE_REFRESH;
                load();
                glSplbPtrv.onHeaderRefreshComplete();

            }
        }, 1000);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads from the first page with the current filters.
        start = 0;
        state = STATE_REFRESH;
        load();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final ShaiXuanEntity event) {
        // A filter event resets paging and stores every filter field, empty ones included, before
        // reloading.
        start = 0;
        state = STATE_REFRESH;
        times = event.getTimes();
        timee=event.getTimee();
        skortk=event.getSkortk();
        zffs=event.getZffs();
        ygid=event.getYgid();
        load();
    }

}
