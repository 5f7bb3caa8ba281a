/*
 * Settles a cart at checkout. It totals the items passed in by the launching Intent, loads cash
 * settings that decide whether discount options are offered, applies a chosen discount to the
 * amount due, and starts cash payment or scan payment through the wxpay or alipay endpoints.
 * Discount choices, customer picks, scan results and payment success all arrive as EventBus
 * events, so the activity registers in onCreate and unregisters in onDestroy. On the scan paths,
 * an event rebuilds map_list from the cart, then a createDeal post returns the order, and loadsk
 * posts the payment with discount and rounding fees taken from the screen's current text and the
 * loaded settings.
 */
package com.talnoro.wuye.ui.shouyinactivity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.hl.autolayout.AutoLinearLayout;
import com.hl.autolayout.AutoRelativeLayout;
import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.httpclient.MyHttpClient;
import com.talnoro.wuye.ui.activity.BaseActivity;
import com.talnoro.wuye.ui.activity.GlKhlbAty;
import com.talnoro.wuye.ui.adapter.SpztAdapter;
import com.talnoro.wuye.ui.shouyinadapter.KaiDanJieSuanAdapter;
import com.talnoro.wuye.ui.shouyinadapter.YouHuiListAdapter;
import com.talnoro.wuye.ui.shouyinbean.DingDanBean;
import com.talnoro.wuye.ui.shouyinbean.GouWuCheBean;
import com.talnoro.wuye.ui.shouyinbean.ShouKuanCGBean;
import com.talnoro.wuye.ui.shouyinbean.YouHuiListBean;
import com.talnoro.wuye.ui.shouyinbean.YouHuiListNewBean;
import com.talnoro.wuye.ui.shouyinentity.SKCGEntity;
import com.talnoro.wuye.ui.shouyinentity.WxShouKuanEntity;
import com.talnoro.wuye.ui.shouyinentity.XuanYouHuiEntity;
import com.talnoro.wuye.ui.shouyinentity.XuanZheKeHuEntity;
import com.talnoro.wuye.ui.shouyinentity.ZfbShouKuanEntity;
import com.talnoro.wuye.ui.widget.MyGridView;
import com.talnoro.wuye.ui.widget.MyListView;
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
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class KaiDanJieSuanActivity extends BaseActivity implements View.OnClickListener {

    protected AutoLinearLayout xsddBackLl;
    protected TextView tvTitle;
    protected ImageView xsddShaixuan;
    protected TextView tvRight;
    protected AutoLinearLayout all;
    protected AutoRelativeLayout saixuanHeadRl;
    /**
     * Always formats with two decimals, so 28 becomes "28.00" and 12.5 becomes "12.50".
     */
    private DecimalFormat df = new DecimalFormat("#0.00");

    KaiDanJieSuanAdapter adapter;
    protected ImageView ivBack;
    /**
     * Cart lines from the Intent extra "list". The adapter, the heji sum, the cash-payment Intent
     * and every map_list rebuild all read this same list.
     */
    List<GouWuCheBean> list;
    protected LinearLayout llTuihuojine;
    protected TextView tvTuihuolook, tv_quxiao;
    protected MyListView mlvSp;
    protected RelativeLayout rlTuihuoxianshi;
    protected TextView tvHeji, tvKehu;
    protected TextView tvNum;
    protected EditText etBeizhu;
    protected MyGridView mgvZhekou;
    protected LinearLayout llYhzk;
    YouHuiListAdapter youHuiListAdapter;

    /**
     * tvTuihuoprice holds the amount due and tvYouhuije the discount. Both are parsed back as
     * numbers later, in the discount handlers and in loadsk, so their text must stay numeric with
     * no currency sign.
     */
    protected TextView tvYouhuije, tvTuihuoprice;
    /**
     * Stays null until load() gets its response. loadsk treats null as "no rounding", and the cash
     * path passes it on as it is.
     */
    YouHuiListBean spztbean;
    String url, urlwxsk, urlzfbsk;
    /**
     * youhui is the label of the last chosen discount, or "" after a cancel. Its 折 or 减 marker
     * decides disType in loadsk.
     */
    String kehuname, kehuid, youhui;
    /**
     * Sum of price times amount over list, computed once in initView. Every discount calculation
     * starts from this undiscounted base.
     */
    double heji;

    /**
     * Display items for the discount grid. load() only appends to this list, so it relies on
     * running once per activity.
     */
    List<YouHuiListNewBean> listNewBeanList = new ArrayList<YouHuiListNewBean>();
    protected RelativeLayout rlKehu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list is read before initView because initView immediately hands it to the adapter
        // and sums it.
        list = (List<GouWuCheBean>) getIntent().getSerializableExtra("list");
        setContentView(R.layout.activity_kai_dan_jie_suan);
        // Registration comes before load() and before the user can open other screens, so events
        // posted from the customer picker or the scanner reach this activity.
        EventBus.getDefault().register(this);
        initView();
        load();
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        xsddBackLl = (AutoLinearLayout) findViewById(R.id.xsdd_back_ll);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        xsddShaixuan = (ImageView) findViewById(R.id.xsdd_shaixuan);
        tvRight = (TextView) findViewById(R.id.tv_right);
        all = (AutoLinearLayout) findViewById(R.id.all);
        saixuanHeadRl = (AutoRelativeLayout) findViewById(R.id.saixuan_head_rl);
        tvNum = (TextView) findViewById(R.id.tv_num);
        tvHeji = (TextView) findViewById(R.id.tv_heji);
        mlvSp = (MyListView) findViewById(R.id.mlv_sp);
        etBeizhu = (EditText) findViewById(R.id.et_beizhu);
        mgvZhekou = (MyGridView) findViewById(R.id.mgv_zhekou);
        tvYouhuije = (TextView) findViewById(R.id.tv_youhuije);
        tvTuihuoprice = (TextView) findViewById(R.id.tv_tuihuoprice);
        llTuihuojine = (LinearLayout) findViewById(R.id.ll_tuihuojine);
        tvTuihuolook = (TextView) findViewById(R.id.tv_tuihuolook);
        rlTuihuoxianshi = (RelativeLayout) findViewById(R.id.rl_tuihuoxianshi);
        tv_quxiao = (TextView) findViewById(R.id.tv_quxiao);
        llYhzk = (LinearLayout) findViewById(R.id.ll_yhzk);
        tvKehu = (TextView) findViewById(R.id.tv_kehu);
        rlKehu = (RelativeLayout) findViewById(R.id.rl_kehu);
        // Each endpoint carries sion as the sessionid query parameter. url creates the deal, and
        // the other two take the scanned payment for that deal.
        url = Constant.INTERFACE + "/wap_mgr/cash.CashDealMgr/createDeal?sessionid=" + sion;

        urlwxsk = Constant.INTERFACE + "/xxpay/pay/wxpay/microPay?sessionid=" + sion;
        urlzfbsk = Constant.INTERFACE + "/xxpay/pay/alipay?sessionid=" + sion;

        tvTitle.setText(getResources().getString(R.string.结算));
        tvRight.setText(getResources().getString(R.string.客户));
        adapter = new KaiDanJieSuanAdapter(this);
        mlvSp.setAdapter(adapter);
        youHuiListAdapter = new YouHuiListAdapter(this);
        mgvZhekou.setAdapter(youHuiListAdapter);

        ivBack.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        tvTuihuolook.setOnClickListener(this);
        tv_quxiao.setOnClickListener(this);
        // heji is never reset here, so the sum is correct only because initView runs once.
        // Example: items at 12.5 x 2 and 3 x 1 give heji 28.0, shown as "¥ 28.00" and "28.00".
        adapter.setItems(list);
        tvNum.setText(list.size() + "");
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                heji = heji + list.get(i).getPrice() * list.get(i).getAmount();
            }
        }
        // Only tvHeji gets the "¥ " prefix. tvTuihuoprice must stay plain because later code
        // parses it with Double.parseDouble.
        tvHeji.setText("¥ " + df.format(heji));
        tvTuihuoprice.setText(df.format(heji));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_tuihuolook:
                showdialog();
                break;
            case R.id.tv_quxiao:
                // Cancelling a discount restores the amount due to heji and zeroes the discount
                // text. It clears the grid selection with -1 and empties youhui so loadsk sends no
                // disType. heji + "" uses Double.toString, so 28.0 shows as "28.0" rather than
                // "28.00".
                tvTuihuoprice.setText(heji + "");
                tvYouhuije.setText("0");
                youHuiListAdapter.setXuanzhong(-1);
                youhui = "";
                youHuiListAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_right:
                Intent intent = new Intent(KaiDanJieSuanActivity.this, GlKhlbAty.class);
                // The "what" extra opens the customer list in picking mode. The chosen customer
                // comes back here through the XuanZheKeHuEntity handler.
                intent.putExtra("what", "选择客户");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Shows a bottom, full-width dialog with three payment choices. Cash passes the current screen
     * state straight to the next activity. The two scan choices pass only a "nali" tag; the cart
     * and amounts are read later, when a payment event arrives.
     */
    public void showdialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.zhifufangshidialog_layout, null);
        LinearLayout ll_wx = (LinearLayout) view.findViewById(R.id.ll_wx);
        LinearLayout ll_xianjin = (LinearLayout) view.findViewById(R.id.ll_xianjin);
        LinearLayout ll_zhifubao = (LinearLayout) view.findViewById(R.id.ll_zhifubao);
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        ll_xianjin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(KaiDanJieSuanActivity.this, XianJinShouKuanActvity.class);
                // Passes the view texts as they are at tap time, so any discount chosen earlier is
                // already applied. The bean extra is null if the settings response has not arrived
                // yet.
                intent.putExtra("yingshou", tvTuihuoprice.getText().toString());
                intent.putExtra("youhuijine", tvYouhuije.getText().toString());
                intent.putExtra("youhui", youhui);
                intent.putExtra("list", (Serializable) list);
                intent.putExtra("beizhu", etBeizhu.getText().toString());
                intent.putExtra("bean", spztbean);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        ll_wx.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(KaiDanJieSuanActivity.this, MipcaActivityCapture.class);
                intent.putExtra("nali", "wx");
                startActivity(intent);
                dialog.dismiss();

            }
        });
        ll_zhifubao.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(KaiDanJieSuanActivity.this, MipcaActivityCapture.class);
                intent.putExtra("nali", "zfb");
                startActivity(intent);
                dialog.dismiss();

            }
        });
        // The window is configured after show(), because AlertDialog installs its own content when
        // first shown. Calling setContentView afterwards replaces that content with the custom
        // layout.
        dialog.show();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        // Clearing these flags lets views inside the dialog take focus and bring up the soft
        // keyboard.
        dialog.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setContentView(view);
        // Touches outside do not close the dialog; only a choice or the back key does.
        dialog.setCanceledOnTouchOutside(false);
    }

    private void loadqudao() {
        Xpost.post(this, Constant.INTERFACE + "/wap_mgr/cash.CashSetting/getCashSetting?sessionid=" + sion,
                new SetSuccesClick() {

                    @Override
                    public void Set(String result) {

                        SpztAdapter.Spzt spztbean = new Gson().fromJson(result, SpztAdapter.Spzt.class);
                        if (spztbean != null && spztbean.getResultlist() != null && spztbean.getResultlist().size() != 0) {

                        }
                    }
                });
    }

    /**
     * Fetches the cash settings and stores them in spztbean for loadsk and the cash path. When
     * isDiscount is 1, it fills the grid with rate entries first, then fixed-amount entries;
     * otherwise the discount area is hidden.
     */
    private void load() {
        Xpost.post(this, Constant.INTERFACE + "/wap_mgr/cash.CashSetting/getCashSetting?sessionid=" + sion,
                new SetSuccesClick() {

                    @Override
                    public void Set(String result) {
                        spztbean = new Gson().fromJson(result, YouHuiListBean.class);
                        if (spztbean.getSetting().getIsDiscount() == 1) {
                            llYhzk.setVisibility(View.VISIBLE);
                            if (spztbean.getDiscountZkList() != null && spztbean.getDiscountZkList().size() > 0) {
                                for (int i = 0; i < spztbean.getDiscountZkList().size(); i++) {
                                    YouHuiListNewBean bean = new YouHuiListNewBean();
                                    bean.setSeqId(spztbean.getDiscountZkList().get(i).getSeqId());
                                    // The rate value is divided by 100.0 before 折 is appended, so
                                    // a disVal of 850 shows as "8.5折". The discount handler later
                                    // divides that number by 10.
                                    bean.setDisVal((spztbean.getDiscountZkList().get(i).getDisVal() / 100.0) + "折");
                                    listNewBeanList.add(bean);
                                }
                            }
                            if (spztbean.getDiscountDisList() != null && spztbean.getDiscountDisList().size() > 0) {
                                for (int i = 0; i < spztbean.getDiscountDisList().size(); i++) {
                                    YouHuiListNewBean bean = new YouHuiListNewBean();
                                    bean.setSeqId(spztbean.getDiscountDisList().get(i).getSeqId());
                                    // Divided by 100 and shown without trailing zeros, so 500
                                    // gives "减5元" and 550 gives "减5.5元".
                                    bean.setDisVal("减" + new DecimalFormat("#0.##").format(spztbean.getDiscountDisList().get(i).getDisVal() / 100) + "元");
                                    listNewBeanList.add(bean);
                                }
                            }

                            // The adapter gets the list only after both loops, so rate and
                            // fixed-amount entries appear together in one grid.
                            youHuiListAdapter.setItems(listNewBeanList);
                        } else {
                            llYhzk.setVisibility(View.GONE);
                        }

                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops event delivery to a destroyed activity, whose views would no longer
        // be on screen.
        EventBus.getDefault().unregister(this);
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SKCGEntity event) {
        // Posted by loadsk after a successful payment, so the checkout closes once the result
        // screen opens.
        finish();
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(XuanYouHuiEntity event) {
        // youhui is stored before parsing, so loadsk can later choose disType even if neither
        // branch below matches.
        youhui = event.getYh();
        if (event.getYh() != null && event.getYh().contains("折")) {
            // Rate branch. With heji 200 and "8.5折", the amount due is 200 x 8.5 / 10 = "170.00"
            // and the discount is 200 x 1.5 / 10 = "30.00".
            tvTuihuoprice.setText(df.format(heji * Double.parseDouble(event.getYh().replace("折", "")) / 10) + "");

            tvYouhuije.setText(df.format(heji * (10 - Double.parseDouble(event.getYh().replace("折", ""))) / 10) + "");
            // Clamps the amount due to "0" when the computed amount is zero or negative.
            if (Double.parseDouble(tvTuihuoprice.getText().toString()) <= 0) {
                tvTuihuoprice.setText("0");
            }

        } else if (event.getYh() != null && event.getYh().contains("减")) {
            // For "减5元" the discount text becomes "5", and heji 200 shows an amount due of "195.00".
            tvYouhuije.setText(event.getYh().replace("减", "").replace("元", ""));
            tvTuihuoprice.setText(df.format(heji - Double.parseDouble(tvYouhuije.getText().toString())));
            // For example, heji 3 with "减5元" gives -2.00, which is replaced by "0" while the
            // discount text stays "5".
            if (Double.parseDouble(tvTuihuoprice.getText().toString()) <= 0) {
                tvTuihuoprice.setText("0");
            }
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WxShouKuanEntity event) {
        // map_list is cleared first so repeated scans never send duplicate lines. Each cart line
        // becomes one map with skuId, price x 100, amount and remark.
        map_list.clear();
        for (int i = 0; i < list.size(); i++) {
            Map<String, Object> map1 = new HashMap<String, Object>();
            if (list.get(i).getSkuid() != null && list.get(i).getSkuid().length() != 0) {
                map1.put("skuId", list.get(i).getSkuid());
            } else {
                // A missing or empty skuid is sent as the integer 0 rather than an empty string.
                map1.put("skuId", 0);
            }
            // Price is scaled by 100 as a double, so 12.5 is sent as 1250.0.
            map1.put("price", list.get(i).getPrice() * 100);
            map1.put("amount", list.get(i).getAmount());
            map1.put("remark", list.get(i).getRemark());
            map_list.add(map1);
        }
        loaddingdanwx(event.getString());
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ZfbShouKuanEntity event) {
        // Same rebuild as the other scan handler; only the follow-up call differs, using the
        // alipay endpoint.
        map_list.clear();
        for (int i = 0; i < list.size(); i++) {
            Map<String, Object> map1 = new HashMap<String, Object>();
            if (list.get(i).getSkuid() != null && list.get(i).getSkuid().length() != 0) {
                map1.put("skuId", list.get(i).getSkuid());
            } else {
                map1.put("skuId", 0);
            }
            map1.put("price", list.get(i).getPrice() * 100);
            map1.put("amount", list.get(i).getAmount());
            map1.put("remark", list.get(i).getRemark());
            map_list.add(map1);
        }
        loaddingdanzfb(event.getString());
    }

    /**
     * Shared request body for the deal. Both scan handlers fill it before calling a loaddingdan
     * method, which sends it as aapDealOrdersList.
     */
    List<Map<String, Object>> map_list = new ArrayList<Map<String, Object>>();

    /**
     * First step of the alipay path. It creates the deal from map_list, the chosen customer and
     * the remark. When the reply's ret_status is "ok", it hands the deal's id, cur_pay, body,
     * order number and subject, together with the scanned code, to loadsk with urlzfbsk.
     */
    public void loaddingdanzfb(final String code) {
        Map<String, Object> map = new HashMap<String, Object>();
        // With no customer picked, buyerId falls back to the string "0".
        if (kehuid != null && kehuid.length() > 0) {
            map.put("buyerId", kehuid); // 买家id
        } else {
            map.put("buyerId", "0"); // 买家id
        }
        map.put("flatId", 1);
        // remarkS is left out entirely when the remark box is empty.
        if (etBeizhu.getText().toString() != null && etBeizhu.getText().toString().length() > 0) {
            map.put("remarkS", etBeizhu.getText().toString()); // 备注
        }
        Map<String, Object> map2 = new HashMap<String, Object>();
        map2.put("aapDealsBean", map);
        map2.put("aapDealOrdersList", map_list);
        Xpost.post(this, url, map2, new SetSuccesClick() {

            @Override
            public void Set(String result) {
                if (result != null) {
                    DingDanBean bean = JsonUtil.fromJson(result, DingDanBean.class);
                    if (bean.getRet_status().equals("ok")) {
                        loadsk(bean.getDeal_info().getOrder_id(), bean.getDeal_info().getCur_pay(), code, bean
                                .getDeal_info().getBody(), bean.getDeal_info().getOrder_no(), bean.getDeal_info()
                                .getSubject(), urlzfbsk);
                    }
                }
            }
        });
    }

    /**
     * Identical to loaddingdanzfb except that the deal is paid through urlwxsk.
     */
    public void loaddingdanwx(final String code) {
        Map<String, Object> map = new HashMap<String, Object>();
        if (kehuid != null && kehuid.length() > 0) {
            map.put("buyerId", kehuid); // 买家id
        } else {
            map.put("buyerId", "0"); // 买家id
        }
        map.put("flatId", 1);
        if (etBeizhu.getText().toString() != null && etBeizhu.getText().toString().length() > 0) {
            map.put("remarkS", etBeizhu.getText().toString()); // 备注
        }
        Map<String, Object> map2 = new HashMap<String, Object>();
        map2.put("aapDealsBean", map);
        map2.put("aapDealOrdersList", map_list);
        Xpost.post(this, url, map2, new SetSuccesClick() {

            @Override
            public void Set(String result) {
                if (result != null) {
                    DingDanBean bean = JsonUtil.fromJson(result, DingDanBean.class);
                    if (bean.getRet_status().equals("ok")) {
                        loadsk(bean.getDeal_info().getOrder_id(), bean.getDeal_info().getCur_pay(), code, bean
                                .getDeal_info().getBody(), bean.getDeal_info().getOrder_no(), bean.getDeal_info()
                                .getSubject(), urlwxsk);
                    }
                }
            }
        });
    }

    /**
     * Rounding amount sent as des_fee and passed to the result screen as "moling". It is set only
     * on the decimals 1 and 2 branches and keeps its value between calls.
     */
    double molingjine;

    /**
     * Second step of a scan payment. It posts the scanned code and the deal fields to the given
     * endpoint, adding the discount fee, discount type and rounding fee from the current screen
     * and settings. On code 201 it opens the result screen and broadcasts success.
     */
    public void loadsk(final int id, final double cur_pay, final String authCode, final String body,
            final String orderNo, final String subject, final String url) {
        Map<String, Object> map2 = new HashMap<String, Object>();
        map2.put("authCode", authCode);
        map2.put("body", body);
        map2.put("orderId", id);
        map2.put("orderNo", orderNo);
        map2.put("subject", subject);
        map2.put("curPay", cur_pay);
        // disFee is the discount text times 100, so "30.00" gives 3000.0 and "0" gives 0.0. Empty
        // text sends the string "0" instead.
        if (tvYouhuije.getText().toString() != null && tvYouhuije.getText().toString().length() > 0) {
            map2.put("disFee", Double.parseDouble(tvYouhuije.getText().toString()) * 100);
        } else {
            map2.put("disFee", "0");
        }

        // disType is 1 for a rate discount and 2 for a fixed amount. It is omitted when no
        // discount is chosen or after a cancel.
        if (youhui != null && youhui.length() > 0) {
            if (youhui.contains("折")) {
                map2.put("disType", 1);
            } else if (youhui.contains("减")) {
                map2.put("disType", 2);
            }
        }

        // des_fee follows the cash settings: it is "0" when they have not loaded, when isDecimals
        // is 0 or decimals is 3. Other decimals values add no des_fee, and molingjine keeps its
        // previous value.
        if (spztbean == null || spztbean.getSetting().getIsDecimals() == 0) {
            map2.put("des_fee", "0");
        } else if (spztbean.getSetting().getDecimals() == 1) {
            // Decimals 1 takes the last digit of cur_pay's integer part divided by 100. For
            // example, 1234.0 gives "4", so des_fee is 0.04.
            molingjine = Double.parseDouble((((int) cur_pay + "").substring((((int) cur_pay + "").length() - 1),
                    ((int) cur_pay + "").length()))) / 100;
            map2.put("des_fee", molingjine);
        } else if (spztbean.getSetting().getDecimals() == 2) {
            // Decimals 2 takes the last two digits instead, so 1234.0 gives "34" and des_fee 0.34.
            molingjine = Double.parseDouble((((int) cur_pay + "").substring(
                    (((int) cur_pay + "").length() - 2), ((int) cur_pay + "").length()))) / 100;
            map2.put("des_fee", molingjine);
        } else if (spztbean.getSetting().getDecimals() == 3) {
            map2.put("des_fee", "0");
        }
        // With no connection, the code shows a toast and returns before posting, so the loading
        // dialog is never shown.
        final LoaddialogUtil loaddialog = new LoaddialogUtil(this);
        if (!NetCheckUtil.checkConnection(this)) {
            ShowToast.Show(this, getString(R.string.网络错误请检查网络));
            return;
        } else {
            // This call goes through MyHttpClient rather than Xpost, so these callbacks control
            // the loading dialog and show failures themselves.
            MyHttpClient.getInstance(this).post(url, map2, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    loaddialog.showLoadingDialog();
                }

                @Override
                public void onFailure(HttpException arg0, String arg1) {
                    loaddialog.dismissLoadingDialog();
                    // A failure shows the message text passed to onFailure as a toast.
                    Toast.makeText(KaiDanJieSuanActivity.this, arg1, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(ResponseInfo<String> arg0) {
                    loaddialog.dismissLoadingDialog();
                    if (arg0.result != null) {

                        Log.w("post", arg0.result);
                        ShouKuanCGBean easybean = new Gson().fromJson(arg0.result, ShouKuanCGBean.class);
                        // Only code 201 counts as success here. Any other code only dismisses the
                        // loading dialog.
                        if (easybean.getCode() == 201) {

                            Intent intent = new Intent(KaiDanJieSuanActivity.this, ShouKuanJieGuoActivity.class);
                            // The amount due shown on this screen, after the discount.
                            intent.putExtra("tkje", tvTuihuoprice.getText().toString());
                            intent.putExtra("where", "shoukuan");
                            // The order id from the deal step lets the result screen refer to this
                            // order.
                            intent.putExtra("getOrder_id", "" + id);
                            intent.putExtra("moling", molingjine + "");
                            startActivity(intent);
                            // The success event also reaches this activity's SKCGEntity handler,
                            // which finishes it, so back from the result screen skips this
                            // checkout.
                            EventBus.getDefault().post(new SKCGEntity("skcg"));
                        }
                    } else {
                        ShowToast.Show(KaiDanJieSuanActivity.this, getString(R.string.没有数据));
                    }
                }
            });
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(XuanZheKeHuEntity event) {
        // The customer row stays hidden until a pick arrives. The stored id becomes buyerId in
        // later deal requests.
        rlKehu.setVisibility(View.VISIBLE);
        kehuid = event.getId();
        kehuname = event.getName();
        tvKehu.setText(event.getName());
    }

}
