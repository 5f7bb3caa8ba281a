/*
 * A cash-register screen: the cashier keys an amount, or several amounts joined by "+", on an
 * on-screen keypad, may pick a discount, and then takes payment by cash, WeChat or Alipay. Keypad
 * taps edit the display field, and a TextWatcher debounces edits by 2 s before delayRun sums the
 * amounts into the total and applies the selected discount label (youhui) to give the discount and
 * receivable labels; "+" and submit recompute at once. load() fetches the settings that fill the
 * discount grid and the rounding rules that loadsk later reads. Submit turns the total into one
 * line item and opens a payment dialog: cash goes to another screen, while the two scan options
 * resume when a WxShouKuanEntity or ZfbShouKuanEntity event arrives, which creates an order
 * through createDeal and then posts the payment with the scanned code. A 201 reply opens the
 * result screen and posts SKCGEntity, whose handler here resets the keypad.
 */
package com.talnoro.wuye.ui.shouyinactivity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.hl.autolayout.AutoLinearLayout;
import com.hl.autolayout.AutoRelativeLayout;
import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.httpclient.MyHttpClient;
import com.talnoro.wuye.ui.activity.BaseActivity;
import com.talnoro.wuye.ui.shouyinadapter.YouHuiListAdapter;
import com.talnoro.wuye.ui.shouyinbean.DingDanBean;
import com.talnoro.wuye.ui.shouyinbean.GouWuCheBean;
import com.talnoro.wuye.ui.shouyinbean.ShouKuanCGBean;
import com.talnoro.wuye.ui.shouyinbean.YouHuiListBean;
import com.talnoro.wuye.ui.shouyinbean.YouHuiListNewBean;
import com.talnoro.wuye.ui.shouyinentity.SKCGEntity;
import com.talnoro.wuye.ui.shouyinentity.WxShouKuanEntity;
import com.talnoro.wuye.ui.shouyinentity.XuanYouHuiEntity;
import com.talnoro.wuye.ui.shouyinentity.ZfbShouKuanEntity;
import com.talnoro.wuye.util.JsonUtil;
import com.talnoro.wuye.util.LoaddialogUtil;
import com.talnoro.wuye.util.NetCheckUtil;
import com.talnoro.wuye.util.SetSuccesClick;
import com.talnoro.wuye.util.ShowToast;
import com.talnoro.wuye.util.Xpost;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.mining.app.zxing.decoding.MipcaActivityCapture;
import com.xiao.xiao.R;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 收款主界面
 */
public class ShouKuanActivity extends BaseActivity implements View.OnClickListener {
    protected ImageView ivBack;
    protected AutoLinearLayout xsddBackLl;
    protected TextView tvTitle;
    protected ImageView xsddShaixuan;
    protected TextView tvRight;
    protected AutoLinearLayout all;
    protected AutoRelativeLayout saixuanHeadRl;
    protected EditText tvXianshi;
    protected TextView tvZong;
    protected TextView tvQuxiao;
    protected GridView gvYouhui;
    protected LinearLayout llKongzhi;
    protected TextView tvYhzk;
    protected TextView tvYsje;
    protected TextView tvQi;
    protected TextView tvBa;
    protected TextView tvJiu;
    protected ImageView tvJian;
    protected TextView tvSi;
    protected TextView tvWu;
    protected TextView tvLiu;
    protected TextView tvJia;
    protected TextView tvYi;
    protected TextView tvEr;
    protected TextView tvSan;
    protected TextView tvLingling;
    protected TextView tvLing;
    protected TextView tvDian;
    protected TextView tvTj;
    protected LinearLayout tvYhkongzhi;
    /**
     * Two fixed decimals for the receivable and rate-discount labels, so 85 shows "85.00" and 0.5
     * shows "0.50"; the total label is not formatted with it.
     */
    private DecimalFormat df = new DecimalFormat("#0.00");
    /**
     * Order-creation endpoint, set in initView and posted to by loaddingdanwx and loaddingdanzfb;
     * the two fields below are the payment endpoints that loadsk receives as its url argument.
     */
    String url;
    String urlwxsk;
    String urlzfbsk;
    YouHuiListAdapter youHuiListAdapter;
    /**
     * Discount labels built by load() and handed to the grid adapter; load() only appends to it,
     * and load() runs once from onCreate.
     */
    List<YouHuiListNewBean> listNewBeanList = new ArrayList<YouHuiListNewBean>();
    /**
     * Selected discount label, in one of the two forms load() builds, such as "8.5折" (rate out of
     * ten) or "减5元" (fixed amount off). Null until a XuanYouHuiEntity arrives and "" after cancel.
     * Every recalculation and loadsk read it, so a choice stays applied to later totals until
     * cancel or another XuanYouHuiEntity replaces it.
     */
    String youhui;//优惠
    /**
     * Settings reply from load(); null until that request succeeds. loadsk reads its rounding
     * settings, and the cash option passes it on as it is.
     */
    YouHuiListBean spztbean;
    double heji = 0.00;
    String editString;
    /**
     * Rounding amount worked out in loadsk and sent to the result screen as "moling"; only the
     * Decimals 1 and 2 branches assign it, otherwise it keeps its earlier value, 0.0 at first.
     */
    double molingjine;
    /**
     * Line items for the order; tv_tj replaces the contents with one item each time, and the scan
     * event handlers convert them into map_list.
     */
    List<GouWuCheBean> listgwc;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_shou_kuan);
        // Registering first lets the @Subscribe handlers below receive discount, scan and success
        // events for the whole life of the screen; onDestroy unregisters.
        EventBus.getDefault().register(this);
        initView();
        listgwc = new ArrayList<>();
        // load() is asynchronous, so until it returns spztbean is null and the discount grid is
        // empty.
        load();
    }
    private void initView() {
        ivBack = (ImageView) this.findViewById(R.id.iv_back);
        xsddBackLl = (AutoLinearLayout) this.findViewById(R.id.xsdd_back_ll);
        tvTitle = (TextView) this.findViewById(R.id.tv_title);
        xsddShaixuan = (ImageView) this.findViewById(R.id.xsdd_shaixuan);
        tvRight = (TextView) this.findViewById(R.id.tv_right);
        all = (AutoLinearLayout) this.findViewById(R.id.all);
        saixuanHeadRl = (AutoRelativeLayout) this.findViewById(R.id.saixuan_head_rl);
        tvXianshi = (EditText) this.findViewById(R.id.tv_xianshi);
        tvZong = (TextView) this.findViewById(R.id.tv_zong);
        tvQuxiao = (TextView) this.findViewById(R.id.tv_quxiao);
        gvYouhui = (GridView) this.findViewById(R.id.gv_youhui);
        llKongzhi = (LinearLayout) this.findViewById(R.id.ll_kongzhi);
        tvYhzk = (TextView) this.findViewById(R.id.tv_yhzk);
        tvYsje = (TextView) this.findViewById(R.id.tv_ysje);
        tvQi = (TextView) this.findViewById(R.id.tv_qi);
        tvBa = (TextView) this.findViewById(R.id.tv_ba);
        tvJiu = (TextView) this.findViewById(R.id.tv_jiu);
        tvJian = (ImageView) this.findViewById(R.id.tv_jian);
        tvSi = (TextView) this.findViewById(R.id.tv_si);
        tvWu = (TextView) this.findViewById(R.id.tv_wu);
        tvLiu = (TextView) this.findViewById(R.id.tv_liu);
        tvJia = (TextView) this.findViewById(R.id.tv_jia);
        tvYi = (TextView) this.findViewById(R.id.tv_yi);
        tvEr = (TextView) this.findViewById(R.id.tv_er);
        tvSan = (TextView) this.findViewById(R.id.tv_san);
        tvLingling = (TextView) this.findViewById(R.id.tv_lingling);
        tvLing = (TextView) this.findViewById(R.id.tv_ling);
        tvDian = (TextView) this.findViewById(R.id.tv_dian);
        tvTj = (TextView) this.findViewById(R.id.tv_tj);
        tvYhkongzhi = (LinearLayout) this.findViewById(R.id.tv_yhkongzhi);


        // The grid starts empty; load() fills it through setItems when the settings arrive.
        youHuiListAdapter = new YouHuiListAdapter(this);
        gvYouhui.setAdapter(youHuiListAdapter);



        // sion comes from BaseActivity and is read once here, so all three URLs carry the session
        // id as it is at this moment.
        url = Constant.INTERFACE + "/wap_mgr/cash.CashDealMgr/createDeal?sessionid=" + sion;

        urlwxsk = Constant.INTERFACE+"/xxpay/pay/wxpay/microPay?sessionid="+sion;

        urlzfbsk = Constant.INTERFACE+"/xxpay/pay/alipay?sessionid="+sion;

        tvTitle.setText(getResources().getString(R.string.收款));
        all.setVisibility(View.GONE);

        ivBack.setOnClickListener(this);
        tvYi.setOnClickListener(this);
        tvEr.setOnClickListener(this);
        tvSan.setOnClickListener(this);
        tvSi.setOnClickListener(this);
        tvWu.setOnClickListener(this);
        tvLiu.setOnClickListener(this);
        tvQi.setOnClickListener(this);
        tvBa.setOnClickListener(this);
        tvJiu.setOnClickListener(this);
        tvJian.setOnClickListener(this);
        tvJia.setOnClickListener(this);
        tvLingling.setOnClickListener(this);
        tvLing.setOnClickListener(this);
        tvTj.setOnClickListener(this);
        tvDian.setOnClickListener(this);
        tvQuxiao.setOnClickListener(this);

        //输入框输入完成监听
        tvXianshi.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Each edit cancels the pending recalculation and schedules it again, so delayRun
                // runs once, 2 s after the last change: typing 1, 2, 3 quickly gives a single run
                // on "123".
                if (delayRun != null) {
                    handler2.removeCallbacks(delayRun);
                }
                editString = s.toString();
                handler2.postDelayed(delayRun, 2000);//2s后执行delayRun
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
        // Called only after tvXianshi has been found, since it changes that field's keyboard
        // behaviour.
        jinzhi();
    }

    /**
     * Created while the activity is built on the main thread, so delayRun, posted here, runs on
     * the UI thread and may touch views.
     */
    private Handler handler2 = new Handler();

    /**
     * Recomputes total, discount and receivable from the display text. It runs 2 s after the last
     * edit through handler2 and is also called directly by tv_tj before the payment dialog, so the
     * labels are current even inside the 2 s window.
     */
    private Runnable delayRun = new Runnable() {

        @Override
        public void run() {
            //重新计算合计、优惠和应收金额
            List<String> list = null;
            double jine = 0.00;
            if (tvXianshi.getText().toString().trim() != null && tvXianshi.getText().toString().trim().length() > 0) {
                // s is the text without its last character and only tells a trailing "+" from one
                // inside. "12+3.5+" has "+" in s, so the whole text is split: "12,3.5," gives
                // ["12","3.5"], since split drops the trailing empty piece. "12+" has no "+" in s
                // and gives ["12"]; plain "12" gives ["12"].
                String s = tvXianshi.getText().toString().substring(0, tvXianshi.getText().toString().length() - 1);
                if (s.contains("+")) {
                    list = Arrays.asList(tvXianshi.getText().toString().replace("+", ",").split(","));
                } else {
                    if (tvXianshi.getText().toString().contains("+")) {
                        list = new ArrayList<>();
                        list.add(s);
                    } else {
                        list = new ArrayList<>();
                        list.add(tvXianshi.getText().toString());
                    }
                }
            }
            // Empty pieces are skipped, so "12+3.5+" sums to 15.5; an empty display leaves list
            // null and the total 0.
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i) != null && list.get(i).length() > 0) {
                        jine += Double.parseDouble(list.get(i));
                    }
                }
            }
            // Plain double-to-string, so 15.5 shows "15.5" and 12 shows "12.0"; the discount lines
            // below parse this label back rather than using jine.
            tvZong.setText("" + jine);
            if (youhui != null && youhui.contains("折")) {
                // Rate out of ten: with a total of 200 and "8.5折", the receivable is 200 × 8.5 /
                // 10 = "170.00" and the discount is 200 × 1.5 / 10 = "30.00".
                tvYsje.setText("" + df.format(Double.parseDouble(tvZong.getText().toString()) * Double.parseDouble(youhui.replace("折", "")) / 10));
                tvYhzk.setText("" + df.format(Double.parseDouble(tvZong.getText().toString()) * (10 - Double.parseDouble(youhui.replace("折", ""))) / 10));
            } else if (youhui != null && youhui.contains("减")) {
                // A "减…元" label subtracts a fixed amount. If the result is zero or less, the
                // receivable is clamped to "0". Like the 折 branch, it is formatted, so 10 minus 5
                // shows "5.00".
                tvYhzk.setText("" + youhui.replace("减", "").replace("元", ""));
                if ((Double.parseDouble(tvZong.getText().toString()) - Double.parseDouble(tvYhzk.getText().toString())) <= 0) {
                    tvYsje.setText("0");
                } else {
                    tvYsje.setText("" + df.format(Double.parseDouble(tvZong.getText().toString()) - Double.parseDouble(tvYhzk.getText().toString())));
                }
            } else {
                // With no discount or an unrecognised label, including "" after cancel, the
                // discount is 0 and the receivable copies the total text, e.g. "15.5".
                tvYhzk.setText("0");
                tvYsje.setText(tvZong.getText().toString());
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Keys that change tvXianshi do so through setText, which fires the TextWatcher and
        // schedules delayRun; tv_jia and tv_tj also recompute at once.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_quxiao:
                // Cancel clears the chosen discount but keeps the total: the receivable goes back
                // to the total label, the grid loses its highlight, and youhui becomes "", so
                // later recalculations and loadsk apply no discount.
                tvYhzk.setText("0");
                tvYsje.setText(tvZong.getText().toString());
                youHuiListAdapter.setXuanzhong(-1);
                youhui = "";
                youHuiListAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_qi:
                // Digits are ignored while the display is exactly "0", as the SKCGEntity handler
                // leaves it; backspace or the dot key must come first. "10" still works because
                // the check looks at the whole text, not its first character.
                if (!"0".equals(tvXianshi.getText().toString().trim())) {
                    tvXianshi.setText(tvXianshi.getText().toString().trim() + tvQi.getText().toString());
                    tvXianshi.setSelection(tvXianshi.getText().length());
                }
                break;
            case R.id.tv_ba:
                if (!"0".equals(tvXianshi.getText().toString().trim())) {
                    tvXianshi.setText(tvXianshi.getText().toString().trim() + tvBa.getText().toString());
                    tvXianshi.setSelection(tvXianshi.getText().length());
                }
                break;
            case R.id.tv_jiu:
                if (!"0".equals(tvXianshi.getText().toString().trim())) {
                    tvXianshi.setText(tvXianshi.getText().toString().trim() + tvJiu.getText().toString());
                    tvXianshi.setSelection(tvXianshi.getText().length());
                }
                break;
            case R.id.tv_jian:
                // Backspace drops the last character of the trimmed text and leaves empty text
                // alone; removing a trailing "+" turns "12+" back into "12".
                String num2 = tvXianshi.getText().toString().trim();
                if (num2.length() > 0) {
                    tvXianshi.setText(num2.substring(0, num2.length() - 1));
                    tvXianshi.setSelection(tvXianshi.getText().length());
                }
                break;
            case R.id.tv_si:
                if (!"0".equals(tvXianshi.getText().toString().trim())) {
                    tvXianshi.setText(tvXianshi.getText().toString().trim() + tvSi.getText().toString());
                    tvXianshi.setSelection(tvXianshi.getText().length());
                }
                break;
            case R.id.tv_wu:
                if (!"0".equals(tvXianshi.getText().toString().trim())) {
                    tvXianshi.setText(tvXianshi.getText().toString().trim() + tvWu.getText().toString());
                    tvXianshi.setSelection(tvXianshi.getText().length());
                }
                break;
            case R.id.tv_liu:
                if (!"0".equals(tvXianshi.getText().toString().trim())) {
                    tvXianshi.setText(tvXianshi.getText().toString().trim() + tvLiu.getText().toString());
                    tvXianshi.setSelection(tvXianshi.getText().length());
                }
                break;
            case R.id.tv_jia:
                // A "+" is refused on an empty display, so an expression never starts with one.
                if (tvXianshi.getText().toString().length() == 0) {
                    } else {
                    // A one-character display gets "+" appended at once. The next branch covers
                    // longer text and appends only if the last character is not already "+", so
                    // "12+" stays as it is and "++" never appears.
                    if (tvXianshi.getText().toString().length() <= 1) {
                        tvXianshi.setText(tvXianshi.getText().toString().trim() + tvJia.getText().toString());
                        tvXianshi.setSelection(tvXianshi.getText().length());
                        List<String> list = null;
                        double jine = 0.00;
                        if (tvXianshi.getText().toString().trim() != null && tvXianshi.getText().toString().trim().length() > 0) {
                            // Same parsing as delayRun, but the text now always ends in the "+"
                            // just added: "5+" gives ["5"], and "5+3+" gives ["5","3"] and a total
                            // of 8.0.
                            String s = tvXianshi.getText().toString().substring(0, tvXianshi.getText().toString().length() - 1);
                            if (s.contains("+")) {
                                list = Arrays.asList(tvXianshi.getText().toString().replace("+", ",").split(","));
                            } else {

                                list = new ArrayList<>();
                                list.add(s);

                            }
                        }

                        if (list != null && list.size() > 0) {
                            for (int i = 0; i < list.size(); i++) {
                                if (list.get(i) != null && list.get(i).length() > 0) {
                                    jine += Double.parseDouble(list.get(i));
                                }
                            }
                        }
                        tvZong.setText(jine + "");


                        // The text now ends in "+", so this check passes here and the discount is
                        // applied to the new total right away; the TextWatcher recomputes the same
                        // values again 2 s later.
                        if (!"0".equals(tvXianshi.getText().toString().trim())) {
                            if (youhui != null && youhui.contains("折")) {
                                tvYsje.setText("" + df.format(Double.parseDouble(tvZong.getText().toString()) * Double.parseDouble(youhui.replace("折", "")) / 10));
                                tvYhzk.setText("" + df.format(Double.parseDouble(tvZong.getText().toString()) * (10 - Double.parseDouble(youhui.replace("折", ""))) / 10));
                            } else if (youhui != null && youhui.contains("减")) {
                                // The discount label gets the raw figure from the label, so "减5元"
                                // gives "5", not "5.00".
                                tvYhzk.setText("" + youhui.replace("减", "").replace("元", ""));
                                if ((Double.parseDouble(tvZong.getText().toString()) - Double.parseDouble(tvYhzk.getText().toString())) <= 0) {
                                    tvYsje.setText("0");
                                } else {
                                    tvYsje.setText("" + df.format(Double.parseDouble(tvZong.getText().toString()) - Double.parseDouble(tvYhzk.getText().toString())));
                                }
                            } else {
                                tvYhzk.setText("0");
                                tvYsje.setText(tvZong.getText().toString());
                            }
                        }

                    } else if (!tvXianshi.getText().toString().substring(tvXianshi.getText().toString().length() - 1,
                            tvXianshi.getText().toString().length()).equals("+")) {
                        // Longer display not ending in "+": same append and recompute as the
                        // branch above.
                        tvXianshi.setText(tvXianshi.getText().toString().trim() + tvJia.getText().toString());
                        tvXianshi.setSelection(tvXianshi.getText().length());
                        List<String> list = null;
                        double jine = 0.00;
                        if (tvXianshi.getText().toString().trim() != null && tvXianshi.getText().toString().trim().length() > 0) {
                            String s = tvXianshi.getText().toString().substring(0, tvXianshi.getText().toString().length() - 1);
                            if (s.contains("+")) {
                                list = Arrays.asList(tvXianshi.getText().toString().replace("+", ",").split(","));
                            } else {

                                list = new ArrayList<>();
                                list.add(s);

                            }
                        }

                        if (list != null && list.size() > 0) {
                            for (int i = 0; i < list.size(); i++) {
                                if (list.get(i) != null && list.get(i).length() > 0) {
                                    jine += Double.parseDouble(list.get(i));
                                }
                            }
                        }
                        tvZong.setText(jine + "");
                        if (!"0".equals(tvXianshi.getText().toString().trim())) {
                            if (youhui != null && youhui.contains("折")) {
                                tvYsje.setText("" + df.format(Double.parseDouble(tvZong.getText().toString()) * Double.parseDouble(youhui.replace("折", "")) / 10));
                                tvYhzk.setText("" + df.format(Double.parseDouble(tvZong.getText().toString()) * (10 - Double.parseDouble(youhui.replace("折", ""))) / 10));
                            } else if (youhui != null && youhui.contains("减")) {
                                tvYhzk.setText("" + youhui.replace("减", "").replace("元", ""));
                                if ((Double.parseDouble(tvZong.getText().toString()) - Double.parseDouble(tvYhzk.getText().toString())) <= 0) {
                                    tvYsje.setText("0");
                                } else {
                                    tvYsje.setText("" + df.format(Double.parseDouble(tvZong.getText().toString()) - Double.parseDouble(tvYhzk.getText().toString())));
                                }

                            } else {
                                tvYhzk.setText("0");
                                tvYsje.setText(tvZong.getText().toString());
                            }
                        }
                    }
                }

                break;
            case R.id.tv_yi:
                if (!"0".equals(tvXianshi.getText().toString().trim())) {
                    tvXianshi.setText(tvXianshi.getText().toString().trim() + tvYi.getText().toString());
                    tvXianshi.setSelection(tvXianshi.getText().length());
                }
                break;
            case R.id.tv_er:
                if (!"0".equals(tvXianshi.getText().toString().trim())) {
                    tvXianshi.setText(tvXianshi.getText().toString().trim() + tvEr.getText().toString());
                    tvXianshi.setSelection(tvXianshi.getText().length());
                }
                break;
            case R.id.tv_san:
                if (!"0".equals(tvXianshi.getText().toString().trim())) {
                    tvXianshi.setText(tvXianshi.getText().toString().trim() + tvSan.getText().toString());
                    tvXianshi.setSelection(tvXianshi.getText().length());
                }
                break;
            case R.id.tv_lingling:
                if (!"0".equals(tvXianshi.getText().toString().trim())) {
                    tvXianshi.setText(tvXianshi.getText().toString().trim() + tvLingling.getText().toString());
                    tvXianshi.setSelection(tvXianshi.getText().length());
                }
                break;
            case R.id.tv_ling:
                if (!"0".equals(tvXianshi.getText().toString().trim())) {
                    tvXianshi.setText(tvXianshi.getText().toString().trim() + tvLing.getText().toString());
                    tvXianshi.setSelection(tvXianshi.getText().length());
                }
                break;
            case R.id.tv_dian:
                // Unlike digits, the dot is appended even when the display is "0", which is how
                // "0.5" is entered. An amount takes one dot, and a dot that starts an amount gets
                // a "0" before it, so every amount parses.
                String num = tvXianshi.getText().toString().trim();
                // duan is the amount after the last "+". For "12+" it is "", so the text becomes
                // "12+0."; for "3.5" it already holds a dot and nothing changes.
                String duan = num.substring(num.lastIndexOf("+") + 1);
                if (!duan.contains(tvDian.getText().toString())) {
                    num = num + (duan.length() == 0 ? "0" : "") + tvDian.getText().toString();
                    tvXianshi.setText(num);
                    tvXianshi.setSelection(tvXianshi.getText().length());
                }
                break;
            case R.id.tv_tj:
                // Line items are rebuilt from scratch, so a second submit does not add a second
                // item.
                listgwc.clear();
                List<String> list = null;
                double jine = 0.00;
                if (tvXianshi.getText().toString().trim() != null && tvXianshi.getText().toString().trim().length() > 0) {
                    // Same parsing as delayRun: "12+3.5" splits into ["12","3.5"], and "12+" is
                    // read as ["12"].
                    String s = tvXianshi.getText().toString().substring(0, tvXianshi.getText().toString().length() - 1);
                    if (s.contains("+")) {
                        list = Arrays.asList(tvXianshi.getText().toString().replace("+", ",").split(","));
                    } else {
                        if (tvXianshi.getText().toString().contains("+")) {
                            list = new ArrayList<>();
                            list.add(s);
                        } else {
                            list = new ArrayList<>();
                            list.add(tvXianshi.getText().toString());
                        }
                    }
                }

                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i) != null && list.get(i).length() > 0) {
                            jine += Double.parseDouble(list.get(i));
                        }
                    }
                }
                // The whole keyed amount becomes one line item of quantity 1 with an empty sku id,
                // which the scan handlers send as skuId 0.
                GouWuCheBean bean = new GouWuCheBean();
                bean.setSkuid("");
                bean.setGoodsname("无码商品");
                bean.setAmount(1);
                bean.setGuige("");
                // The price is the total before discount, e.g. 15.5 for "12+3.5"; the discount
                // travels separately as disFee in loadsk.
                bean.setPrice(jine);
                bean.setRemark("");
                listgwc.add(bean);
                // Runs the recalculation synchronously, so the receivable and discount labels that
                // the cash option and loadsk read match the current text; a posted run is not
                // removed and repeats it later.
                delayRun.run();
                showdialog();

                break;
        }
    }



    /**
     * Stops the system keyboard from opening on tvXianshi, so the on-screen keypad is the only
     * input. Up to API 10 the field gets no input type. Later versions keep the window's soft
     * input hidden and call setShowSoftInputOnFocus(false) by reflection; if that lookup or call
     * throws, the exception is printed and only the hidden-state mode remains.
     */
    public void jinzhi(){
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            tvXianshi.setInputType(InputType.TYPE_NULL);
        } else {
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            try {
                Class<EditText> cls = EditText.class;
                Method setShowSoftInputOnFocus;
                setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(tvXianshi, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 显示支付方式选择对话框
     */
    public void showdialog() {
        // Bottom sheet with three payment options; each option dismisses the dialog after starting
        // its screen.
        final View view = LayoutInflater.from(this).inflate(R.layout.zhifufangshidialog_layout, null);
        LinearLayout ll_wx = (LinearLayout) view.findViewById(R.id.ll_wx);
        LinearLayout ll_xianjin = (LinearLayout) view.findViewById(R.id.ll_xianjin);
        LinearLayout ll_zhifubao = (LinearLayout) view.findViewById(R.id.ll_zhifubao);
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        ll_xianjin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cash is settled on another screen, which gets the receivable and discount label
                // texts, youhui, the line items and spztbean, which is null if load() has not
                // returned.
                Intent it = new Intent(ShouKuanActivity.this, XianJinShouKuanActvity.class);
                it.putExtra("yingshou", tvYsje.getText().toString());
                it.putExtra("youhuijine", tvYhzk.getText().toString());
                it.putExtra("youhui", youhui);
                it.putExtra("list", (Serializable) listgwc);
                it.putExtra("beizhu", "");
                it.putExtra("bean", spztbean);
                startActivity(it);
                dialog.dismiss();
            }
        });

        ll_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // WeChat and Alipay both open the scanner, told apart only by the "nali" extra
                // ("wx" or "zfb"). No result is awaited here; payment continues when a
                // WxShouKuanEntity or ZfbShouKuanEntity reaches the handlers below.
                Intent it = new Intent(ShouKuanActivity.this, MipcaActivityCapture.class);
                it.putExtra("nali", "wx");
                startActivity(it);
                dialog.dismiss();
            }
        });

        ll_zhifubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(ShouKuanActivity.this, MipcaActivityCapture.class);
                it.putExtra("nali", "zfb");
                startActivity(it);
                dialog.dismiss();
            }
        });


        // The dialog is shown before its window is configured and given the custom view, because
        // an AlertDialog installs its own content when first shown, which would replace a view set
        // earlier.
        dialog.show();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0); //消除边距
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;  //宽度充满全屏
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        // Clearing these flags lets the dialog window take focus and input-method interaction.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        dialog.getWindow().setContentView(view);
        // Outside taps do not close the dialog, so it goes away through an option or the back key.
        dialog.setCanceledOnTouchOutside(false);
    }


    /**
     * 查询优惠
     */
    private void load() {
        // Fetches the cashier settings. If discounts are enabled (isDiscount 1), both discount
        // lists become grid labels and the discount rows are shown; otherwise the rows are hidden.
        // The labels are the text that delayRun, tv_jia, the XuanYouHuiEntity handler and loadsk
        // parse, so they must keep the "折" and "减…元" markers.
        Xpost.post(this, Constant.INTERFACE + "/wap_mgr/cash.CashSetting/getCashSetting?sessionid=" + sion, new SetSuccesClick() {
            @Override
            public void Set(String str) {
                spztbean = new Gson().fromJson(str, YouHuiListBean.class);
                if (spztbean.getSetting().getIsDiscount() == 1) {
                    llKongzhi.setVisibility(View.VISIBLE);
                    tvYhkongzhi.setVisibility(View.VISIBLE);
                    if (spztbean.getDiscountZkList() != null && spztbean.getDiscountZkList().size() > 0) {
                        for (int i = 0; i < spztbean.getDiscountZkList().size(); i++) {
                            YouHuiListNewBean bean = new YouHuiListNewBean();
                            bean.setSeqId(spztbean.getDiscountZkList().get(i).getSeqId());
                            // A rate stored times 100 becomes a rate out of ten: 850 gives "8.5折"
                            // and 800 gives "8.0折", which the recalculation reads as 8.5 and 8.0.
                            bean.setDisVal(spztbean.getDiscountZkList().get(i).getDisVal() / 100d + "折");
                            listNewBeanList.add(bean);
                        }
                    }
                    if (spztbean.getDiscountDisList() != null && spztbean.getDiscountDisList().size() > 0) {
                        for (int i = 0; i < spztbean.getDiscountDisList().size(); i++) {
                            YouHuiListNewBean bean = new YouHuiListNewBean();
                            bean.setSeqId(spztbean.getDiscountDisList().get(i).getSeqId());
                            // Divided by 100 and shown without trailing zeros: 500 becomes "减5元"
                            // and 550 becomes "减5.5元".
                            bean.setDisVal("减" + new DecimalFormat("#0.##").format(spztbean.getDiscountDisList().get(i).getDisVal() / 100) + "元");
                            listNewBeanList.add(bean);
                        }
                    }
                    // Hands the combined list, rate labels first and fixed-amount labels after, to
                    // the grid.
                    youHuiListAdapter.setItems(listNewBeanList);
                } else {
                    llKongzhi.setVisibility(View.GONE);
                    tvYhkongzhi.setVisibility(View.GONE);
                }
            }
        });
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the destroyed activity stops receiving
        // events.
        EventBus.getDefault().unregister(this);
    }
    /**
     * Applies a newly chosen discount label to the current total label on the main thread. It does
     * not reparse the display, so right after an edit it uses the older total until delayRun runs
     * and reapplies youhui. A label with neither marker updates youhui but leaves both labels as
     * they are.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(XuanYouHuiEntity event) {
        youhui = event.getYh();
        if (event.getYh() != null && event.getYh().contains("折")) {
            tvYsje.setText("" + df.format(Double.parseDouble(tvZong.getText().toString()) * Double.parseDouble(event.getYh().replace("折", "")) / 10));
            tvYhzk.setText("" + df.format(Double.parseDouble(tvZong.getText().toString()) * (10 - Double.parseDouble(event.getYh().replace("折", ""))) / 10));
        } else if (event.getYh() != null && event.getYh().contains("减")) {
            tvYhzk.setText("" + event.getYh().replace("减", "").replace("元", ""));
            if ((Double.parseDouble(tvZong.getText().toString()) - Double.parseDouble(tvYhzk.getText().toString())) <= 0) {
                tvYsje.setText("0");
            } else {
                tvYsje.setText("" + df.format(Double.parseDouble(tvZong.getText().toString()) - Double.parseDouble(tvYhzk.getText().toString())));
            }
        }
    }

    /**
     * 收款成功后重置界面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SKCGEntity event) {
        // loadsk posts this after a 201 reply. Setting the display to "0" blocks digit keys until
        // backspace or dot, and also schedules delayRun, which 2 s later recomputes from "0" with
        // whatever youhui is still set.
        tvXianshi.setHint("0");
        tvXianshi.setText("0");
        tvZong.setText("0");
        tvYsje.setText("0");
        tvYsje.setText("0");
        youHuiListAdapter.setXuanzhong(-1);
        youHuiListAdapter.notifyDataSetChanged();
    }

    /**
     * 微信扫码完成后下单
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WxShouKuanEntity event) {
        // Rebuilds the request lines from listgwc, clearing first so repeated events do not pile
        // up; event.getString() is passed on as the payment auth code.
        map_list.clear();
        for (int i = 0; i < listgwc.size(); i++) {
            Map<String, Object> map1 = new HashMap<>();
            if (listgwc.get(i).getSkuid() != null && listgwc.get(i).getSkuid().length() != 0) {
                map1.put("skuId", listgwc.get(i).getSkuid());
            } else {
                // An empty sku id is sent as the number 0, a real one as its string.
                map1.put("skuId", 0);
            }
            // The price is scaled by 100 as a double, so 15.5 goes out as 1550.0.
            map1.put("price", listgwc.get(i).getPrice() * 100);
            map1.put("amount", listgwc.get(i).getAmount());
            map1.put("remark", listgwc.get(i).getRemark());
            map_list.add(map1);
        }
        loaddingdanwx(event.getString());
    }


    /**
     * 支付宝扫码完成后下单
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ZfbShouKuanEntity event) {
        // Same conversion as the WeChat handler; only the order call differs.
        map_list.clear();
        for (int i = 0; i < listgwc.size(); i++) {
            Map<String, Object> map1 = new HashMap<>();
            if (listgwc.get(i).getSkuid() != null && listgwc.get(i).getSkuid().length() != 0) {
                map1.put("skuId", listgwc.get(i).getSkuid());
            } else {
                map1.put("skuId", 0);
            }
            map1.put("price", listgwc.get(i).getPrice() * 100);
            map1.put("amount", listgwc.get(i).getAmount());
            map1.put("remark", listgwc.get(i).getRemark());
            map_list.add(map1);
        }
        loaddingdanzfb(event.getString());
    }
    /**
     * Request lines shared by the two scan handlers and the two order calls; they are rebuilt
     * before each order.
     */
    List<Map<String, Object>> map_list = new ArrayList<Map<String, Object>>();
    /**
     * 支付宝
     */
    public void loaddingdanzfb(final String code) {
        // Order header with a fixed buyerId "0" and flatId 1; the request body wraps it together
        // with the lines from map_list.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("buyerId", "0");
        map.put("flatId", 1);
        Map<String, Object> map2 = new HashMap<String, Object>();
        map2.put("aapDealsBean", map);
        map2.put("aapDealOrdersList", map_list);
        // Posts to the createDeal URL held in the url field.
        Xpost.post(ShouKuanActivity.this, url, map2, new SetSuccesClick() {
            @Override
            public void Set(String str) {
                if (str != null) {
                    DingDanBean bean = JsonUtil.fromJson(str, DingDanBean.class);
                    // Only an "ok" reply moves on to payment; any other status, or a null body,
                    // ends the flow here with nothing shown by this method.
                    if (bean.getRet_status().equals("ok")) {

                        // Payment goes to the Alipay endpoint with the order's id, current amount,
                        // body, number and subject, plus the scanned code.
                        loadsk(bean.getDeal_info().getOrder_id(), bean.getDeal_info().getCur_pay(), code, bean.getDeal_info().getBody(), bean.getDeal_info().getOrder_no(), bean.getDeal_info().getSubject(),urlzfbsk);
                    }
                }
            }


        });
    }


    /**
     * 微信支付
     */
    public void loaddingdanwx(final String code) {
        // Identical to loaddingdanzfb, except that the payment step uses urlwxsk.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("buyerId", "0");
        map.put("flatId", 1);
        Map<String, Object> map2 = new HashMap<String, Object>();
        map2.put("aapDealsBean", map);
        map2.put("aapDealOrdersList", map_list);
        Xpost.post(ShouKuanActivity.this, url, map2, new SetSuccesClick() {
            @Override
            public void Set(String str) {
                if (str != null) {
                    DingDanBean bean = JsonUtil.fromJson(str, DingDanBean.class);
                    if (bean.getRet_status().equals("ok")) {

                        loadsk(bean.getDeal_info().getOrder_id(), bean.getDeal_info().getCur_pay(), code, bean.getDeal_info().getBody(), bean.getDeal_info().getOrder_no(), bean.getDeal_info().getSubject(),urlwxsk);
                    }
                }
            }


        });
    }
    /**
     * Sends the payment request for a created order. The url parameter shadows the field of the
     * same name, so this posts to the payment endpoint passed in, not to createDeal. Besides the
     * order data, it sends disFee, disType and des_fee, derived from this screen's labels and the
     * settings from load().
     */
    public void loadsk(final int id, final double cur_pay, String authCode, String body, String orderNo, String subject,String url) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("authCode", authCode);
        map.put("body", body);
        map.put("orderId", id);
        map.put("orderNo", orderNo);
        map.put("subject", subject);
        map.put("curPay", cur_pay);
        //优惠
        if (tvYhzk.getText().toString() != null && tvYhzk.getText().toString().length() > 0) {
            // The discount label times 100: "30.00" from a rate gives 3000.0, and "5" from "减5元"
            // gives 500.0; an empty label sends the string "0".
            map.put("disFee", Double.parseDouble(tvYhzk.getText().toString()) * 100);
        } else {
            map.put("disFee", "0");
        }
        // 1 for a rate label and 2 for a fixed amount; with youhui null or "", no disType is sent.
        if (youhui != null && youhui.length() > 0 && youhui.contains("折")) {
            map.put("disType", 1);
        } else if (youhui != null && youhui.length() > 0 && youhui.contains("减")) {
            map.put("disType", 2);
        }
        // If load() has not returned, isDecimals is 0 or Decimals is 3, des_fee is the string "0".
        // Any other Decimals value leaves des_fee out of the request.
        if (spztbean == null || spztbean.getSetting().getIsDecimals() == 0) {
            map.put("des_fee", "0");
        } else if (spztbean.getSetting().getDecimals() == 1) {
            // Takes the last digit of the integer part of cur_pay and divides it by 100: 1234.9
            // gives "1234", then "4", then 0.04.
            molingjine = Double.parseDouble((("" + (int) cur_pay).substring(("" + (int) cur_pay).length() - 1, ("" + (int) cur_pay).length()))) / 100;
            map.put("des_fee", molingjine);
        } else if (spztbean.getSetting().getDecimals() == 2) {
            // Same with the last two digits: 1234 gives "34", then 0.34.
            molingjine = Double.parseDouble((("" + (int) cur_pay).substring(("" + (int) cur_pay).length() - 2, ("" + (int) cur_pay).length()))) / 100;
            map.put("des_fee", molingjine);
        } else if (spztbean.getSetting().getDecimals() == 3) {
            map.put("des_fee", "0");
        }
        // Shown by onStart and dismissed by both the failure and the success callback.
        final LoaddialogUtil loaddialog = new LoaddialogUtil(ShouKuanActivity.this);

        // Without a connection only a toast is shown, and the order already created through
        // createDeal gets no payment request.
        if (!NetCheckUtil.checkConnection(ShouKuanActivity.this)) {
            ShowToast.Show(ShouKuanActivity.this, getString(R.string.网络错误请检查网络));
        } else {
            MyHttpClient.getInstance(ShouKuanActivity.this).post(url, map,
                    new RequestCallBack<String>() {
                        @Override
                        public void onStart() {
                            loaddialog.showLoadingDialog();
                        }

                        @Override
                        public void onFailure(HttpException arg0, String arg1) {
                            loaddialog.dismissLoadingDialog();
                            Toast.makeText(ShouKuanActivity.this, arg1, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> arg0) {
                            loaddialog.dismissLoadingDialog();
                            if (arg0.result != null) {
                                Log.w("post", arg0.result);
                                ShouKuanCGBean easybean = new Gson().fromJson(arg0.result, ShouKuanCGBean.class);
                                // Only code 201 opens the result screen; other codes end here
                                // without a message.
                                if (easybean.getCode() == 201) {
                                    Intent intent = new Intent(ShouKuanActivity.this, ShouKuanJieGuoActivity.class);
                                    // The receivable shown on this screen, after the discount.
                                    intent.putExtra("tkje", tvYsje.getText().toString());
                                    intent.putExtra("where", "shoukuan");
                                    intent.putExtra("getOrder_id", "" + id);
                                    // moling is molingjine as text, e.g. "0.04".
                                    intent.putExtra("moling", molingjine + "");
                                    // After the result screen starts, posting SKCGEntity makes
                                    // this activity's own handler reset the keypad for the next
                                    // sale.
                                    startActivity(intent);
                                    //通知刷新界面
                                    EventBus.getDefault().post(new SKCGEntity("skcg"));
                                }

                            } else {
                                // A null body gives a no-data toast.
                                ShowToast.Show(ShouKuanActivity.this, getString(R.string.没有数据));
                            }
                        }

                    });
        }
    }
}
