/*
 * Hosts the main screen: three fragments in a pager that cannot be swiped, switched by a bottom
 * RadioGroup whose chosen tab gets a highlighted icon and blue text. onCreate registers with
 * EventBus and a broadcast receiver, then runs initInfo, initDrawable, initFragments and initView
 * in that order. That order matters because initView reads titles and the fragment list, and its
 * group.check call reaches SwitchFragment, which needs the drawables. onDestroy unregisters both
 * subscriptions. Back must be pressed twice within 2000 ms to leave, a "更改语言" event restarts the
 * screen, and broadcasts close it.
 */
package com.talnoro.wuye.ui.shouyinactivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.talnoro.wuye.WUYEApplication;
import com.talnoro.wuye.bean.PackageHeader;
import com.talnoro.wuye.bean.parser.Parser;
import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.evenbus.StrEvent;
import com.talnoro.wuye.net.ErrorCode;
import com.talnoro.wuye.net.RequestCallback;
import com.talnoro.wuye.ui.activity.BaseActivity;
import com.talnoro.wuye.ui.activity.LoginActivity;
import com.talnoro.wuye.ui.adapter.MyViewPagerAdapter;
import com.talnoro.wuye.ui.shouyinFragment.LiushuiFragment;
import com.talnoro.wuye.ui.shouyinFragment.MeFragment;
import com.talnoro.wuye.ui.shouyinFragment.ShouyinFragment;
import com.talnoro.wuye.ui.widget.XViewPager;
import com.talnoro.wuye.util.AppActivityManager;
import com.talnoro.wuye.util.Logger;
import com.talnoro.wuye.util.NetCheckUtil;
import com.talnoro.wuye.util.SetSuccesClick;
import com.talnoro.wuye.util.SharedTools;
import com.talnoro.wuye.util.UITools;
import com.talnoro.wuye.util.Xpost;
import com.xiao.xiao.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 主页面activity
 */

public class HomeGroupFragmentActivity extends BaseActivity {
    private static final String TAG = HomeGroupFragmentActivity.class.getSimpleName();

    private XViewPager mViewPager;
    private RadioGroup group;

    private RadioButton shouYe;
    private RadioButton woShiJie;
    private RadioButton businessCenter;
    private RadioButton myCenter;

    public LinearLayout container;

    /**
     * List order is the page index: SwitchFragment's setCurrentItem 0, 1 and 2 show
     * ShouyinFragment, LiushuiFragment and MeFragment.
     */
    private List<Fragment> mFragmentList = new ArrayList<Fragment>();

    /**
     * Each tab has a selected and a normal icon; SwitchFragment picks one of each pair and the
     * changeDrawableState methods size it before use.
     */
    private Drawable sy_sel, sy_nor;
    private Drawable woshijie_sel, woshijie_nor;
    private Drawable business_sel, business_nor;
    private Drawable personal_sel, personal_nor;
    private String[] titles;

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            SwitchFragment(v.getId());
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered with AppActivityManager, whose exit(this) runs on the confirmed back press in
        // onBackPressed.
        AppActivityManager.getInstance().addActivity(this);
        Logger.i("------HomeGroupFragmentActivity------>>");

        EventBus.getDefault().register(this);

        // This must come before setContentView, because Android rejects window feature requests
        // once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_home_group_fragment);

        receiver = new MyBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("GUANBI");//退出应用
        intentFilter.addAction("GUANBIYYD");

        // Paired with unregisterReceiver in onDestroy, so the receiver stays active for the
        // screen's whole life, including while it is in the background.
        registerReceiver(receiver, intentFilter);

        initInfo();
        initDrawable();
        initFragments();
        initView();
    }

    @Subscribe
    public void OnEvent(StrEvent event) {
        if (event.getMsg().equals("更改语言")) {
            // The restart below rebuilds every view and fragment with the language setYuyan
            // applies. The new instance registers with EventBus in its own onCreate, while this
            // one unregisters in onDestroy.
            WUYEApplication app = (WUYEApplication) getApplication();
            app.setYuyan();
            //重新开启主页面以应用新语言
            Intent i_chongkai = new Intent(this, HomeGroupFragmentActivity.class);
            startActivity(i_chongkai);
            finish();
        }
    }

    //退出登录
    private void exit() {
        // Reads the session id from the "USERDATE" preferences, getting an empty string when none
        // is stored, and appends it to the logout URL as is.
        String sion = getSharedPreferences("USERDATE", Context.MODE_PRIVATE).getString("sessionId", "");

        String logoutUrl = Constant.INTERFACE + "/wap_mgr/user.Login/login_out?sessionid=" + sion;

        Xpost.post(HomeGroupFragmentActivity.this, logoutUrl, new SetSuccesClick() {
            @Override
            public void Set(String result) {
                finish();
                Intent in = new Intent(HomeGroupFragmentActivity.this, LoginActivity.class);
                startActivity(in);
            }
        });
    }

    private void initInfo() {

        String zddy=SharedTools.getShared("自动打印",HomeGroupFragmentActivity.this);
        // Seeds defaults only when a value is missing or empty: auto-print off and template "58",
        // so the print settings screen finds a stored value afterwards.
        if (zddy==null||zddy.equals("")){
            SharedTools.saveShared("自动打印",HomeGroupFragmentActivity.this,"false");
        }

        String dymb=SharedTools.getShared("打印模板",HomeGroupFragmentActivity.this);
        if (dymb==null||dymb.equals("")){
            SharedTools.saveShared("打印模板",HomeGroupFragmentActivity.this,"58");
        }

        // The four titles fill the four radio buttons by index in initView, so initInfo has to run
        // before it.
        titles = new String[]{getResources().getString(R.string.收银), getResources().getString(R.string.流水), getResources().getString(R.string.我的), getResources().getString(R.string.我的)};
        if (SharedTools.getShared("管理图片", this).equals("")) {//默认显示图片
            SharedTools.saveShared("管理图片", this, "true");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void initDrawable() {
        sy_sel = getResources().getDrawable(R.drawable.zhuye_lan);
        sy_nor = getResources().getDrawable(R.drawable.zhuye_hui);

        woshijie_sel = getResources().getDrawable(R.drawable.liushui_lan);
        woshijie_nor = getResources().getDrawable(R.drawable.liushui_hui);

        business_sel = getResources().getDrawable(R.drawable.wode_lan);
        business_nor = getResources().getDrawable(R.drawable.wode_hui);

        personal_sel = getResources().getDrawable(R.drawable.me_select);
        personal_nor = getResources().getDrawable(R.drawable.me);
    }

    public void initFragments() {
        ShouyinFragment shouyinFragment = new ShouyinFragment();
        LiushuiFragment liushuiFragment = new LiushuiFragment();
        MeFragment meFragment = new MeFragment();

        mFragmentList.add(shouyinFragment);
        mFragmentList.add(liushuiFragment);
        mFragmentList.add(meFragment);

    }

    /**
     * Forwards every checked-id change of the bottom group to SwitchFragment, including the one
     * made by group.check in initView.
     */
    class CheckedChangeEvent implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            SwitchFragment(checkedId);
        }
    }

    private MyBroadcastReceiver receiver;

    /**
     * "GUANBI" closes this screen; the screen that sent it opens login. "GUANBIYYD" also ends the
     * process with killProcess.
     */
    class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("GUANBI")) {//退出应用
                finish();
            }
            if (action.equals("GUANBIYYD")) {//退出应用
                finish();
                android.os.Process.killProcess(android.os.Process.myPid());

                Intent in = new Intent(HomeGroupFragmentActivity.this, LoginActivity.class);
                startActivity(in);
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
        EventBus.getDefault().unregister(this);
    }

    private void initView() {

        mViewPager = (XViewPager) findViewById(R.id.pager);
        // Keeps one page on each side of the current one attached; paging is then disabled, so
        // only the bottom group changes pages.
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setPagingEnabled(false);
        MyViewPagerAdapter viewPagerAdapter = new MyViewPagerAdapter(getSupportFragmentManager(), mFragmentList);
        mViewPager.setAdapter(viewPagerAdapter);
        group = (RadioGroup) findViewById(R.id.radioGroups);
        shouYe = (RadioButton) findViewById(R.id.radio_shouye);
        woShiJie = (RadioButton) findViewById(R.id.radio_woshijie);
        businessCenter = (RadioButton) findViewById(R.id.radio_businesscenter);
        myCenter = (RadioButton) findViewById(R.id.radio_mycenter);

        shouYe.setText(titles[0]);
        woShiJie.setText(titles[1]);
        businessCenter.setText(titles[2]);
        myCenter.setText(titles[3]);

        // The listener must be set before group.check below, or the first tab would be checked
        // without its icons and text colours being applied.
        group.setOnCheckedChangeListener(new CheckedChangeEvent());


        group.check(R.id.radio_shouye);
    }


    /**
     * Each handled id sets the selected icon on its own button and normal icons on the others,
     * gives it blue text through changeBottomBarState, and moves the pager. Any other id,
     * radio_mycenter among them, changes nothing.
     */
    void SwitchFragment(int id) {

        switch (id) {
            case R.id.radio_shouye:
                changeDrawableState1(shouYe, sy_sel);
                changeDrawableState2(woShiJie, woshijie_nor);
                changeDrawableState3(businessCenter, business_nor);
                changeDrawableState4(myCenter, personal_nor);
                changeBottomBarState(shouYe, woShiJie, businessCenter, myCenter);
                mViewPager.setCurrentItem(0);
                break;
            case R.id.radio_woshijie:
                changeDrawableState1(shouYe, sy_nor);
                changeDrawableState2(woShiJie, woshijie_sel);
                changeDrawableState3(businessCenter, business_nor);
                changeDrawableState4(myCenter, personal_nor);
                changeBottomBarState(woShiJie, businessCenter, myCenter, shouYe);
                mViewPager.setCurrentItem(1);
                break;

            case R.id.radio_businesscenter:
                changeDrawableState1(shouYe, sy_nor);
                changeDrawableState2(woShiJie, woshijie_nor);
                changeDrawableState3(businessCenter, business_sel);
                changeDrawableState4(myCenter, personal_nor);
                changeBottomBarState(businessCenter, myCenter, shouYe, woShiJie);
                mViewPager.setCurrentItem(2);
                break;
            default:
                break;
        }
    }

    /**
     * Only the first argument differs: it gets blue text, the other three get black, and all four
     * get a white background. Callers rotate the order to put the chosen tab first.
     */
    private void changeBottomBarState(RadioButton chooseOne, RadioButton two, RadioButton three, RadioButton four) {
        chooseOne.setBackgroundResource(R.color.white);
        chooseOne.setTextColor(getResources().getColor(R.color.bg_blue));
        two.setBackgroundResource(R.color.white);
        two.setTextColor(getResources().getColor(R.color.bg_black_b));
        three.setBackgroundResource(R.color.white);
        three.setTextColor(getResources().getColor(R.color.bg_black_b));
        four.setBackgroundResource(R.color.white);
        four.setTextColor(getResources().getColor(R.color.bg_black_b));
    }

    /**
     * Same rule as the four-button form, with one more button set to black text.
     */
    private void changeBottomBarState(RadioButton chooseOne, RadioButton two, RadioButton three, RadioButton four, RadioButton five) {

        chooseOne.setBackgroundResource(R.color.white);
        chooseOne.setTextColor(getResources().getColor(R.color.bg_blue));
        two.setBackgroundResource(R.color.white);
        two.setTextColor(getResources().getColor(R.color.bg_black_b));
        three.setBackgroundResource(R.color.white);
        three.setTextColor(getResources().getColor(R.color.bg_black_b));
        four.setBackgroundResource(R.color.white);
        four.setTextColor(getResources().getColor(R.color.bg_black_b));
        five.setBackgroundResource(R.color.white);
        five.setTextColor(getResources().getColor(R.color.bg_black_b));

    }

    private void changeDrawableState3(RadioButton radioButton, Drawable drawable) {
        // setCompoundDrawables draws with the drawable's own bounds, so the size must be set
        // first. Here it is 8/9 of the minimum size with integer division, so 72 by 72 becomes 64
        // by 64. Padding -2 pulls the label 2 pixels toward the icon.
        drawable.setBounds(0, 0, drawable.getMinimumWidth() * 8 / 9, drawable.getMinimumHeight() * 8 / 9);
        radioButton.setCompoundDrawables(null, drawable, null, null);
        radioButton.setCompoundDrawablePadding(-2);

    }

    private void changeDrawableState4(RadioButton radioButton, Drawable drawable) {
        // Scales to three quarters of the minimum size, so 48 becomes 36; integer division rounds
        // down, so 50 becomes 37.
        drawable.setBounds(0, 0, drawable.getMinimumWidth() * 3 / 4, drawable.getMinimumHeight() * 3 / 4);
        radioButton.setCompoundDrawables(null, drawable, null, null);
        radioButton.setCompoundDrawablePadding(-2);

    }

    private void changeDrawableState1(RadioButton radioButton, Drawable drawable) {
        // Uses the full minimum size, unscaled.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        radioButton.setCompoundDrawables(null, drawable, null, null);
        radioButton.setCompoundDrawablePadding(-2);

    }

    private void changeDrawableState5(RadioButton radioButton, Drawable drawable) {
        // Scales to three sevenths, so 70 becomes 30 and 50 becomes 21.
        drawable.setBounds(0, 0, drawable.getMinimumWidth() * 3 / 7, drawable.getMinimumHeight() * 3 / 7);
        radioButton.setCompoundDrawables(null, drawable, null, null);
        radioButton.setCompoundDrawablePadding(-2);

    }

    private void changeDrawableState2(RadioButton radioButton, Drawable drawable) {
        // Same 3/4 scaling as changeDrawableState4.
        drawable.setBounds(0, 0, drawable.getMinimumWidth() * 3 / 4, drawable.getMinimumHeight() * 3 / 4);
        radioButton.setCompoundDrawables(null, drawable, null, null);
        radioButton.setCompoundDrawablePadding(-2);

    }

    /**
     * Starts at 0, so the first back press always shows the toast, since the current time is far
     * more than 2000 ms past it.
     */
    private long mFirstExitTime = 0;
    private static final long EXIT_DELAY_TIME = 2000;

    @Override
    public void onBackPressed() {
        // A press more than 2000 ms after the last recorded one only shows the toast, 100 dp above
        // the bottom, and restarts the window. A press within that window calls
        // AppActivityManager.exit and then the default back handling.
        if ((System.currentTimeMillis() - mFirstExitTime) > EXIT_DELAY_TIME) {
            Toast toast = Toast.makeText(this, getResources().getString(R.string.exit_app), Toast.LENGTH_LONG);
            toast.setGravity(Gravity.BOTTOM, 0, UITools.dip2px(HomeGroupFragmentActivity.this, 100));
            toast.show();
            mFirstExitTime = System.currentTimeMillis();
        } else {
            AppActivityManager.getInstance().exit(this);
            super.onBackPressed();
        }
    }

    /**
     * When there is no connection, the callback gets onFailure with ErrorCode -100 and the
     * localized network-error text. With a connection, this method returns without calling the
     * callback.
     */
    public <T> void executeRequest(String funcId, PackageHeader ph, Map<String, Object> params, Parser<T> parser, RequestCallback<T> callback) {
        //无网络时直接回调失败
        if (!NetCheckUtil.checkConnection(getApplicationContext())) {
            ErrorCode error = new ErrorCode(-100, null, getString(R.string.网络错误请检查网络));
            callback.onFailure(error);
        }
    }

}
