/*
 * Builds a shopping cart from three pager pages and sends it to KaiDanJieSuanActivity for
 * settlement. The pages are a goods fragment, a camera scanner and a third fragment, switched by
 * three radio buttons, with a cart bar at the bottom. The cart is the shared list of GouWuCheBean
 * lines. EventBus handlers for goods selection, quantity updates, barcode text and a clearing
 * event change that list, and so do scan results looked up through a server search; each then
 * recomputes the line-count badge and the price total. Tapping the cart area toggles a popup
 * listing the cart, and the checkout text passes the list on. The activity registers with EventBus
 * in onCreate and unregisters in onDestroy.
 */
package com.talnoro.wuye.ui.shouyinactivity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hl.autolayout.AutoLinearLayout;
import com.hl.autolayout.AutoRelativeLayout;
import com.talnoro.wuye.bean.ShangPinListBean;
import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.ui.activity.BaseActivity;
import com.talnoro.wuye.ui.adapter.ViewPagerAdapter;
import com.talnoro.wuye.ui.myinterface.OnEtDialog;
import com.talnoro.wuye.ui.shouyinFragment.WmsyFragment;
import com.talnoro.wuye.ui.shouyinFragment.XzspFragment;
import com.talnoro.wuye.ui.shouyinadapter.ShopCarListAdapter;
import com.talnoro.wuye.ui.shouyinbean.GouWuCheBean;
import com.talnoro.wuye.ui.shouyinentity.GengXinGouWuCheEntity;
import com.talnoro.wuye.ui.shouyinentity.SKCGEntity;
import com.talnoro.wuye.ui.shouyinentity.SaiXuanSPEntity;
import com.talnoro.wuye.ui.shouyinentity.SelectShangPinEntity;
import com.talnoro.wuye.ui.shouyinentity.TiaoMaEntity;
import com.talnoro.wuye.ui.widget.MyListView;
import com.talnoro.wuye.ui.widget.XViewPager;
import com.talnoro.wuye.util.JsonUtil;
import com.talnoro.wuye.util.MyDialog;
import com.talnoro.wuye.util.ShowToast;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.xiao.xiao.R;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the click listener for the tab buttons, back arrow, search icon, cart area and checkout
 * text; onClick dispatches on the view id.
 */
public class KaiDanActivity extends BaseActivity implements View.OnClickListener {

    protected ImageView ivBack;
    protected AutoLinearLayout xsddBackLl;
    protected TextView tvTitle;
    protected ImageView xsddShaixuan;
    protected TextView tvRight;
    protected AutoLinearLayout all;
    protected AutoRelativeLayout saixuanHeadRl;
    protected RadioButton rbFenlei;
    protected RadioButton rbPinpai;
    protected RadioButton rbDinggoujilu;
    protected RadioGroup radioGroupsXq;
    protected LinearLayout llZhong;
    protected XViewPager pagerXq;
    protected TextView tvTuihuoprice;
    protected LinearLayout llTuihuojine;
    protected TextView tvTuihuolook;
    protected RelativeLayout rlTuihuoxianshi;
    protected ImageView ivShopcar;
    protected TextView tvNum3;
    protected FrameLayout fr;
    protected RelativeLayout rlDibu;
    protected View fugai;
    ShopCarListAdapter shopCarListAdapter;
    /**
     * Pager pages in index order; the radio buttons, onPageSelected and every setCurrentItem call
     * depend on this order, with the scanner at index 1.
     */
    private List<Fragment> mFragmentList = new ArrayList<Fragment>();
    CaptureFragment captureFragment;
    ViewPagerAdapter viewPagerAdapter;
    PopupWindow popupWindow;
    /**
     * 1 while the cart popup counts as hidden, 2 while it counts as shown; the cart area click
     * toggles it, and clearing or checking out resets it to 1.
     */
    int popupToggleState = 1;
    MyListView lv_shopcar;
    /**
     * Cart lines shared by every event handler, the popup adapter and the checkout screen; the add
     * paths merge lines by skuid and always append lines whose skuid is null or empty.
     */
    List<GouWuCheBean> list = new ArrayList<>();
    /**
     * Two decimals for totals, e.g. 3.5 × 2 = 7.0 is shown as 7.00.
     */
    private DecimalFormat df = new DecimalFormat("#0.00");
    /**
     * Read from the "smsy" intent extra in onCreate; a non-empty value opens the scanner page
     * first.
     */
    String smsy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        smsy = getIntent().getStringExtra("smsy");
        // The layout must be in place before initView looks up its views.
        super.setContentView(R.layout.activity_kai_dan);
        // Pairs with unregister in onDestroy; from here on the @Subscribe handlers below receive
        // their events on the main thread.
        EventBus.getDefault().register(this);
        // Fragments are built first because initView hands mFragmentList to the pager adapter.
        initFragments();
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
        rbFenlei = (RadioButton) findViewById(R.id.rb_fenlei);
        rbPinpai = (RadioButton) findViewById(R.id.rb_pinpai);
        rbDinggoujilu = (RadioButton) findViewById(R.id.rb_dinggoujilu);
        radioGroupsXq = (RadioGroup) findViewById(R.id.radioGroups_xq);
        llZhong = (LinearLayout) findViewById(R.id.ll_zhong);
        pagerXq = (XViewPager) findViewById(R.id.pager_xq);
        tvTuihuoprice = (TextView) findViewById(R.id.tv_tuihuoprice);
        llTuihuojine = (LinearLayout) findViewById(R.id.ll_tuihuojine);
        tvTuihuolook = (TextView) findViewById(R.id.tv_tuihuolook);
        rlTuihuoxianshi = (RelativeLayout) findViewById(R.id.rl_tuihuoxianshi);
        fugai = findViewById(R.id.fugai);
        ivShopcar = (ImageView) findViewById(R.id.iv_shopcar);
        tvNum3 = (TextView) findViewById(R.id.tv_num3);
        fr = (FrameLayout) findViewById(R.id.fr);
        rlDibu = (RelativeLayout) findViewById(R.id.rl_dibu);

        // Created once and reused by every cart popup that poputwo builds.
        shopCarListAdapter = new ShopCarListAdapter(KaiDanActivity.this);
        tvTitle.setText(getResources().getString(R.string.开单));
        xsddShaixuan.setVisibility(View.VISIBLE);
        tvRight.setVisibility(View.GONE);
        rbDinggoujilu.setOnClickListener(this);
        rbFenlei.setOnClickListener(this);
        rbPinpai.setOnClickListener(this);
        tvTuihuolook.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        fr.setOnClickListener(this);
        xsddShaixuan.setOnClickListener(this);
        // With three pages, a limit of 2 keeps every page alive from any position, so the scanner
        // and the other fragments are not torn down on swipe.
        pagerXq.setOffscreenPageLimit(2);

        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), mFragmentList);

        pagerXq.setAdapter(viewPagerAdapter);
        radioGroupsXq.setOnClickListener(this);

        // Keeps the button colors in step with swipes; each branch of onPageSelected applies the
        // same blue/white scheme as the matching onClick case.
        pagerXq.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 2) {
                    rbDinggoujilu.setTextColor(getResources().getColor(R.color.white));
                    rbDinggoujilu.setBackgroundColor(getResources().getColor(R.color.bg_blue));
                    rbPinpai.setTextColor(getResources().getColor(R.color.shangpin_grey));
                    rbPinpai.setBackgroundColor(getResources().getColor(R.color.white));
                    rbFenlei.setTextColor(getResources().getColor(R.color.shangpin_grey));
                    rbFenlei.setBackgroundColor(getResources().getColor(R.color.white));
                    pagerXq.setCurrentItem(2);
                }
                if (position == 1) {
                    rbDinggoujilu.setTextColor(getResources().getColor(R.color.shangpin_grey));
                    rbDinggoujilu.setBackgroundColor(getResources().getColor(R.color.white));
                    rbPinpai.setTextColor(getResources().getColor(R.color.white));
                    rbPinpai.setBackgroundColor(getResources().getColor(R.color.bg_blue));
                    rbFenlei.setTextColor(getResources().getColor(R.color.shangpin_grey));
                    rbFenlei.setBackgroundColor(getResources().getColor(R.color.white));
                    pagerXq.setCurrentItem(1);
                }
                if (position == 0) {
                    rbDinggoujilu.setTextColor(getResources().getColor(R.color.shangpin_grey));
                    rbDinggoujilu.setBackgroundColor(getResources().getColor(R.color.white));
                    rbPinpai.setTextColor(getResources().getColor(R.color.shangpin_grey));
                    rbPinpai.setBackgroundColor(getResources().getColor(R.color.white));
                    rbFenlei.setTextColor(getResources().getColor(R.color.white));
                    rbFenlei.setBackgroundColor(getResources().getColor(R.color.bg_blue));
                    pagerXq.setCurrentItem(0);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {


            }
        });
        // A non-empty smsy opens page 1, the scanner, with its button highlighted; otherwise the
        // pager starts on page 0 with the first button colored.
        if (smsy != null && smsy.length() > 0) {
            radioGroupsXq.check(R.id.rb_pinpai);
            rbDinggoujilu.setTextColor(getResources().getColor(R.color.shangpin_grey));
            rbDinggoujilu.setBackgroundColor(getResources().getColor(R.color.white));
            rbPinpai.setTextColor(getResources().getColor(R.color.white));
            rbPinpai.setBackgroundColor(getResources().getColor(R.color.bg_blue));
            rbFenlei.setTextColor(getResources().getColor(R.color.shangpin_grey));
            rbFenlei.setBackgroundColor(getResources().getColor(R.color.white));
            pagerXq.setCurrentItem(1);

        } else {
            radioGroupsXq.check(R.id.rb_dinggoujilu);
            rbDinggoujilu.setTextColor(getResources().getColor(R.color.shangpin_grey));
            rbDinggoujilu.setBackgroundColor(getResources().getColor(R.color.white));
            rbPinpai.setTextColor(getResources().getColor(R.color.shangpin_grey));
            rbPinpai.setBackgroundColor(getResources().getColor(R.color.white));
            rbFenlei.setTextColor(getResources().getColor(R.color.white));
            rbFenlei.setBackgroundColor(getResources().getColor(R.color.bg_blue));
            pagerXq.setCurrentItem(0);
        }
    }

    /**
     * The order of the adds fixes the page indexes: 0 XzspFragment, 1 scanner, 2 WmsyFragment.
     */
    private void initFragments() {
        XzspFragment xzsp = new XzspFragment();

        WmsyFragment wmsy = new WmsyFragment();

        captureFragment = new CaptureFragment();
        // 为二维码扫描界面设置定制化界面
        CodeUtils.setFragmentArgs(captureFragment, R.layout.my_camera);
        // analyzeCallback is a field initializer, so it is already set when onCreate reaches this
        // point.
        captureFragment.setAnalyzeCallback(analyzeCallback);

        mFragmentList.add(xzsp);
        mFragmentList.add(captureFragment);
        mFragmentList.add(wmsy);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                KaiDanActivity.this.finish();
                break;
            case R.id.rb_fenlei:
                rbDinggoujilu.setTextColor(getResources().getColor(R.color.shangpin_grey));
                rbDinggoujilu.setBackgroundColor(getResources().getColor(R.color.white));
                rbPinpai.setTextColor(getResources().getColor(R.color.shangpin_grey));
                rbPinpai.setBackgroundColor(getResources().getColor(R.color.white));
                rbFenlei.setTextColor(getResources().getColor(R.color.white));
                rbFenlei.setBackgroundColor(getResources().getColor(R.color.bg_blue));
                pagerXq.setCurrentItem(0);

                break;
            case R.id.rb_pinpai:
                rbDinggoujilu.setTextColor(getResources().getColor(R.color.shangpin_grey));
                rbDinggoujilu.setBackgroundColor(getResources().getColor(R.color.white));
                rbPinpai.setTextColor(getResources().getColor(R.color.white));
                rbPinpai.setBackgroundColor(getResources().getColor(R.color.bg_blue));
                rbFenlei.setTextColor(getResources().getColor(R.color.shangpin_grey));
                rbFenlei.setBackgroundColor(getResources().getColor(R.color.white));
                pagerXq.setCurrentItem(1);
                break;
            case R.id.rb_dinggoujilu:

                rbDinggoujilu.setTextColor(getResources().getColor(R.color.white));
                rbDinggoujilu.setBackgroundColor(getResources().getColor(R.color.bg_blue));
                rbPinpai.setTextColor(getResources().getColor(R.color.shangpin_grey));
                rbPinpai.setBackgroundColor(getResources().getColor(R.color.white));
                rbFenlei.setTextColor(getResources().getColor(R.color.shangpin_grey));
                rbFenlei.setBackgroundColor(getResources().getColor(R.color.white));
                pagerXq.setCurrentItem(2);
                break;
            // The popup only opens when there is something to list; popupToggleState decides
            // whether this tap builds a new popup or dismisses the current one.
            case R.id.fr:
                if (list != null && list.size() > 0) {
                    if (popupToggleState == 1) {
                        poputwo(rlDibu);
                        popupToggleState = 2;
                    } else if (popupToggleState == 2) {
                        popupWindow.dismiss();
                        popupToggleState = 1;

                    }
                } else {
                    showToast("亲你还没选择任何商品哟");
                }
                break;
            // Any open popup is closed first so it does not stay over the next screen, then the
            // cart list travels as a Serializable extra.
            case R.id.tv_tuihuolook:
                if (list != null && list.size() > 0) {
                    if (popupToggleState == 2) {
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }
                        popupToggleState = 1;
                    }
                    Intent in = new Intent(KaiDanActivity.this, KaiDanJieSuanActivity.class);
                    in.putExtra("list", (Serializable) list);
                    startActivity(in);
                } else {
                    showToast("亲你还没选择任何商品哟");
                }

                break;
            case R.id.xsdd_shaixuan:
                // The entered text arrives in Set; switching to page 0 first puts the goods page
                // in view before SaiXuanSPEntity carries the text to its subscribers.
                MyDialog.ShowDialog2(this, getResources().getString(R.string.搜索), getResources().getString(R.string.请输入商品名称), new OnEtDialog() {
                    @Override
                    public void Set(String res) {
                        rbDinggoujilu.setTextColor(getResources().getColor(R.color.shangpin_grey));
                        rbDinggoujilu.setBackgroundColor(getResources().getColor(R.color.white));
                        rbPinpai.setTextColor(getResources().getColor(R.color.shangpin_grey));
                        rbPinpai.setBackgroundColor(getResources().getColor(R.color.white));
                        rbFenlei.setTextColor(getResources().getColor(R.color.white));
                        rbFenlei.setBackgroundColor(getResources().getColor(R.color.bg_blue));
                        pagerXq.setCurrentItem(0);
                        EventBus.getDefault().post(new SaiXuanSPEntity(res));
                    }
                });
                break;
        }
    }

    /**
     * Builds a text-input dialog whose callback runs only when the text is non-blank after
     * removing spaces; for "  " the empty-content toast shows instead. Only plain spaces are
     * stripped, so a lone tab counts as content. The dialog is dismissed in both cases.
     */
    public static void ShowDialog2(final Context context, String title, String hint, final OnEtDialog click) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_xzfl, null);
        final EditText et = (EditText) v.findViewById(R.id.et_dialog);
        et.setHint(hint);
        builder.setView(v);
        builder.setTitle(title);
        builder.setPositiveButton(context.getString(R.string.确定), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                if (et.getText().toString().replace(" ", "").equals("")) {
                    ShowToast.Show(context, context.getString(R.string.内容不能为空));
                } else {
                    click.Set(et.getText().toString());
                }
                arg0.dismiss();
            }
        });
        builder.setNegativeButton(context.getString(R.string.取消), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                arg0.dismiss();

            }
        });
        builder.create().show();

    }

    /**
     * 显示popupWindow
     */
    public void poputwo(View v) {

        // A fresh view and PopupWindow are built on every call, so the popupWindow field always
        // holds the latest one; the dismiss calls in onClick and the clear button rely on that.
        View view = LayoutInflater.from(this).inflate(R.layout.shoping_car_dialog, null);
        lv_shopcar = (MyListView) view.findViewById(R.id.lv_shopcar);
        LinearLayout ll_qingkong = (LinearLayout) view.findViewById(R.id.ll_qingkong);

        // The adapter is only attached when the list has items; both callers check this before
        // opening the popup.
        if (list != null && list.size() > 0) {
            lv_shopcar.setAdapter(shopCarListAdapter);
            shopCarListAdapter.setItems(list);
        }


        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Passing 0 for both specs measures with UNSPECIFIED mode, giving the content's natural
        // size, which the placement below uses.
        view.measure(0, 0);
        int popupWidth = view.getMeasuredWidth();
        int popupHeight = view.getMeasuredHeight();
        int[] location = new int[2];
        // 让popupWindow在判断触发区域外点击时取消
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        // Not focusable, so taps on the activity behind it, such as the cart area, still reach
        // their own listeners.
        popupWindow.setFocusable(false);
        // 获得点击view的坐标
        v.getLocationOnScreen(location);
        v.getLocationOnScreen(location);
        ll_qingkong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing empties the cart and resets the goods list as a finished payment does,
                // and the bar to "0" directly, not through df; the popup counts as hidden again.
                EventBus.getDefault().post(new SKCGEntity("qingkong"));
                popupWindow.dismiss();
                popupToggleState = 1;
                tvNum3.setText("0");
                tvNum3.setVisibility(View.GONE);
                tvTuihuoprice.setText("0");
            }
        });
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
            fugai.setVisibility(View.GONE);
        } else {
            // x centers the popup over v and y puts its bottom edge at v's top: for v at (0,
            // 1700), 1080 wide, and a popup measured 1080 by 600, x = 0 + 540 − 540 = 0 and y =
            // 1700 − 600 = 1100.
            v.getLocationOnScreen(location);
            popupWindow.setAnimationStyle(R.style.share_animation);
            // 在控件上方显示
            popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, (location[0] + v.getWidth() / 2) - popupWidth / 2,
                    (location[1] - popupHeight));
            // fugai is shown as an overlay while the popup is open; the dismiss listener hides it
            // again.
            fugai.setVisibility(View.VISIBLE);
        }

        // Set on each new window, so every dismissal, including one from a touch outside, hides
        // the overlay.
        popupWindow.setOnDismissListener(new poponDismissListener());
    }

    class poponDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            fugai.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this, EventBus would keep a reference to the destroyed activity and keep
        // delivering events to its handlers.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SKCGEntity event) {
        list.clear();
        tvNum3.setVisibility(View.GONE);
        tvTuihuoprice.setText("0");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TiaoMaEntity event) {
        onLoadShangPinSousuo(event.getString());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GengXinGouWuCheEntity event) {
        double heji = 0;
        if (list != null && list.size() > 0) {
            if (Integer.parseInt(event.getShuliang()) == 0) {
                list.remove(event.getPosition());
            } else {
                list.get(event.getPosition()).setAmount(Integer.parseInt(event.getShuliang()));
            }
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    // Total over all remaining lines, e.g. 2.50 × 2 and 1.00 × 3 give 5.0 + 3.0 =
                    // 8.00; the badge then shows the line count, not the item count.
                    heji += list.get(i).getPrice() * list.get(i).getAmount();
                }
            }
            tvTuihuoprice.setText(df.format(heji) + "");
            tvNum3.setVisibility(View.VISIBLE);
            tvNum3.setText(list.size() + "");
        } else {
            tvNum3.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SelectShangPinEntity event) {
        if (event.getSkuid() != null && event.getSkuid().length() > 0) {
            if (list != null && list.size() > 0) {
                int biaoshi = 0;
                for (int i = 0; i < list.size(); i++) {
                    if (event.getSkuid().equals(list.get(i).getSkuid())) {
                        biaoshi++;
                        list.get(i).setAmount(event.getAmount());
                        break;
                    }
                }
                // No line matched, so the selection becomes a new line.
                if (biaoshi == 0) {
                    GouWuCheBean bean = new GouWuCheBean();
                    bean.setGoodsname(event.getGoodsname());
                    bean.setSkuid(event.getSkuid());
                    bean.setPrice(event.getPrice());
                    bean.setAmount(event.getAmount());
                    bean.setRemark(event.getRemark());
                    bean.setGuige(event.getGuige());
                    list.add(bean);
                }
            } else {
                GouWuCheBean bean = new GouWuCheBean();
                bean.setGoodsname(event.getGoodsname());
                bean.setSkuid(event.getSkuid());
                bean.setPrice(event.getPrice());
                bean.setAmount(event.getAmount());
                bean.setRemark(event.getRemark());
                bean.setGuige(event.getGuige());
                list.add(bean);
            }

        } else {
            GouWuCheBean bean = new GouWuCheBean();
            bean.setGoodsname(event.getGoodsname());
            bean.setSkuid(event.getSkuid());
            bean.setPrice(event.getPrice());
            bean.setAmount(event.getAmount());
            bean.setRemark(event.getRemark());
            bean.setGuige(event.getGuige());
            list.add(bean);
        }
        tvNum3.setText(list.size() + "");
        // E.g. A at 2.00 × 3 and B at 1.50 × 0 sum to 6.00; a zero-amount line adds nothing, so
        // removing it after the sum leaves the total right.
        double heji = 0;
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                heji += list.get(i).getPrice() * list.get(i).getAmount();
            }
            tvTuihuoprice.setText(df.format(heji) + "");
            // An amount of 0 drops the first line with that skuid; TextUtils.equals treats two
            // nulls as equal, so a null skuid removes the first line that has none.
            if (event.getAmount() == 0) {
                for (int k = 0; k < list.size(); k++) {
                    if (TextUtils.equals(list.get(k).getSkuid(), event.getSkuid())) {
                        list.remove(k);
                        break;
                    }
                }
            }
            // Recounted after any removal, so the badge matches the list size.
            tvNum3.setVisibility(View.VISIBLE);
            tvNum3.setText(list.size() + "");

        } else {
            tvNum3.setVisibility(View.GONE);
        }
    }

    /**
     * 扫码结果回调
     */
    CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
            // result_type 1 with the decoded text marks success; setResult only records what a
            // caller that started this activity for a result receives when it finishes. The
            // decoded text is then searched and added to the cart.
            Intent resultIntent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("result_type", 1);
            bundle.putString("result_string", result);
            resultIntent.putExtras(bundle);
            KaiDanActivity.this.setResult(RESULT_OK, resultIntent);
            onLoadShangPinSousuo(result);
        }

        @Override
        public void onAnalyzeFailed() {
            // Failure records result_type 2 with an empty string and starts no search.
            Intent resultIntent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("result_type", 2);
            bundle.putString("result_string", "");
            resultIntent.putExtras(bundle);
            KaiDanActivity.this.setResult(RESULT_OK, resultIntent);
        }
    };

    /**
     * 商品搜索接口
     */
    private void onLoadShangPinSousuo(String sousuoKey) {
        // Searches by the scanned or typed key, asking for at most 5 results from offset 0; only
        // the first result is used.
        Map<String, Object> map = new HashMap<>();
        map.put("buyer_id", shopid);
        map.put("search_key", sousuoKey);
        map.put("start", 0);
        map.put("limit", 5);
        // post, shopid and sion are inherited from BaseActivity; the loading dialog from onStart
        // is dismissed in both onFailure and onSuccess.
        post(Constant.INTERFACE + "/wap/goods.SearchGoods/queryGoods?sessionid=" + sion, map, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                showLoadingDialog();
            }

            @Override
            public void onFailure(HttpException error, String message) {
                dismissLoadingDialog();
                Toast.makeText(KaiDanActivity.this, getResources().getString(R.string.请求失败), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dismissLoadingDialog();
                Log.i("", responseInfo.result);
                Log.w("post", responseInfo.result);
                if (responseInfo.result != null) {
                    ShangPinListBean tp = JsonUtil.fromJson(responseInfo.result, ShangPinListBean.class);
                    // An absent or empty result list leaves the cart untouched.
                    if (tp.getResultlist() != null && !tp.getResultlist().isEmpty()) {

                        if (list != null && list.size() > 0) {
                            int biaoshi=0;
                            for (int k = 0; k < list.size(); k++) {
                                // A matching sku raises that line by one, so scanning the same
                                // item three times gives one line with amount 3.
                                if (TextUtils.equals(list.get(k).getSkuid(), tp.getResultlist().get(0).getSku_id())) {
                                    biaoshi++;
                                    list.get(k).setAmount(list.get(k).getAmount() + 1);
                                    break;
                                }
                            }
                            if (biaoshi == 0) {
                                GouWuCheBean bean = new GouWuCheBean();
                                bean.setGoodsname(tp.getResultlist().get(0).getGoods_name());
                                bean.setSkuid(tp.getResultlist().get(0).getSku_id());
                                // The result price is divided by 100.0, so 1250 is stored as 12.5
                                // and shown as 12.50; unlike a selection event, no guige is set.
                                bean.setPrice(tp.getResultlist().get(0).getPrice() / 100.0);
                                bean.setAmount(1);
                                bean.setRemark("");
                                list.add(bean);
                            }
                        }else {
                            GouWuCheBean bean = new GouWuCheBean();
                            bean.setGoodsname(tp.getResultlist().get(0).getGoods_name());
                            bean.setSkuid(tp.getResultlist().get(0).getSku_id());
                            bean.setPrice(tp.getResultlist().get(0).getPrice() / 100.0);
                            bean.setAmount(1);
                            bean.setRemark("");
                            list.add(bean);
                        }
                        // The badge and total are refreshed only when a result was found.
                        tvNum3.setVisibility(View.VISIBLE);
                        tvNum3.setText(list.size() + "");
                        double heji = 0;
                        if (list != null && list.size() > 0) {
                            for (int i = 0; i < list.size(); i++) {
                                heji += list.get(i).getAmount() * list.get(i).getPrice();
                            }
                            tvTuihuoprice.setText(df.format(heji) + "");
                        }



                    }

                }

            }
        });
    }
}
