/*
 * Takes a cash payment for a cart handed over by the calling screen. The amount due, cart lines,
 * remark, discount amount and text, and a settings bean all arrive as intent extras in onCreate.
 * The cashier types the received amount on an on-screen keypad; onClick appends to tvSsje, and a
 * text watcher recomputes the change and caps the decimals. Submitting checks the amount and turns
 * the cart into map_list, then load() posts it to create a deal. Only when that reply is "ok" does
 * loadsk() post the payment for the returned order id, open the result screen, post a success
 * event and close.
 */
package com.talnoro.wuye.ui.shouyinactivity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hl.autolayout.AutoLinearLayout;
import com.hl.autolayout.AutoRelativeLayout;
import com.talnoro.wuye.bean.SuccessBean;
import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.ui.activity.BaseActivity;
import com.talnoro.wuye.ui.shouyinbean.DingDanBean;
import com.talnoro.wuye.ui.shouyinbean.GouWuCheBean;
import com.talnoro.wuye.ui.shouyinbean.YouHuiListBean;
import com.talnoro.wuye.ui.shouyinentity.SKCGEntity;
import com.talnoro.wuye.util.JsonUtil;
import com.talnoro.wuye.util.SetSuccesClick;
import com.talnoro.wuye.util.Xpost;
import com.xiao.xiao.R;

import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class XianJinShouKuanActvity extends BaseActivity implements View.OnClickListener {


    protected ImageView ivBack;
    protected AutoLinearLayout xsddBackLl;
    protected TextView tvTitle;
    protected ImageView xsddShaixuan;
    protected TextView tvRight;
    protected AutoLinearLayout all;
    protected AutoRelativeLayout saixuanHeadRl;
    protected TextView tvXianshi;
    protected TextView textView8;
    protected TextView tvZlje;
    protected TextView tvQi;
    protected TextView tvBa;
    protected TextView tvJiu;
    protected TextView tvC;
    protected TextView tvSi;
    protected TextView tvWu;
    protected TextView tvLiu;
    protected TextView tvYi;
    protected TextView tvEr;
    protected TextView tvSan;
    protected TextView tvLingling;
    protected TextView tvLing;
    protected TextView tvDian;
    protected TextView tvTj;
    protected LinearLayout llKongzhi;
    protected ImageView tvJian;
    String url;
    protected EditText tvSsje;
    protected EditText tvZong;
    /**
     * Cart lines from the "list" extra; the submit handler iterates it to build map_list, so it
     * must be present when the cashier submits.
     */
    List<GouWuCheBean> list;
    String yingshou;
    /**
     * Order lines for the create-deal request; the submit handler clears and rebuilds it on each
     * tap, so a repeated submit never sends duplicated lines.
     */
    List<Map<String, Object>> map_list = new ArrayList<>();
    String urlsk;
    YouHuiListBean spztbean;
    String youhuijine, youhui;
    String beizhu;
    /**
     * molingjine is set in loadsk() from the settings bean and the received amount, and is passed
     * to the result screen as "moling".
     */
    double molingjine,zhaolingjine;
    /**
     * Formats the computed change with exactly two decimals, for example 7.5 becomes "7.50" and
     * 0.5 becomes "0.50".
     */
    private DecimalFormat df = new DecimalFormat("#0.00");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read before initView(), because initView() prefills both amount fields from
        // yingshou.
        yingshou = getIntent().getStringExtra("yingshou");
        list = (List<GouWuCheBean>) getIntent().getSerializableExtra("list");
        beizhu = getIntent().getStringExtra("beizhu");
        youhuijine = getIntent().getStringExtra("youhuijine");
        youhui = getIntent().getStringExtra("youhui");
        spztbean = (YouHuiListBean) getIntent().getSerializableExtra("bean");

        setContentView(R.layout.activity_xian_jin_shou_kuan_actvity);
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
        tvXianshi = (TextView) findViewById(R.id.tv_xianshi);
        tvZong = (EditText) findViewById(R.id.tv_zong);
        tvSsje = (EditText) findViewById(R.id.tv_ssje);
        llKongzhi = (LinearLayout) findViewById(R.id.ll_kongzhi);
        textView8 = (TextView) findViewById(R.id.textView8);
        tvZlje = (TextView) findViewById(R.id.tv_zlje);
        tvQi = (TextView) findViewById(R.id.tv_qi);
        tvBa = (TextView) findViewById(R.id.tv_ba);
        tvJiu = (TextView) findViewById(R.id.tv_jiu);
        tvC = (TextView) findViewById(R.id.tv_c);
        tvSi = (TextView) findViewById(R.id.tv_si);
        tvWu = (TextView) findViewById(R.id.tv_wu);
        tvLiu = (TextView) findViewById(R.id.tv_liu);
        tvJian = (ImageView) findViewById(R.id.tv_jian);
        tvYi = (TextView) findViewById(R.id.tv_yi);
        tvEr = (TextView) findViewById(R.id.tv_er);
        tvSan = (TextView) findViewById(R.id.tv_san);
        tvLingling = (TextView) findViewById(R.id.tv_lingling);
        tvLing = (TextView) findViewById(R.id.tv_ling);
        tvDian = (TextView) findViewById(R.id.tv_dian);
        tvTj = (TextView) findViewById(R.id.tv_tj);
        // Both endpoints carry the inherited sion value as the sessionid query parameter; url
        // creates the deal and urlsk pays it.
        url = Constant.INTERFACE + "/wap_mgr/cash.CashDealMgr/createDeal?sessionid=" + sion;
        urlsk = Constant.INTERFACE + "/wap_mgr/cash.CashDealMgr/pay?sessionid=" + sion;
        tvTitle.setText(getResources().getString(R.string.现金收款));
        xsddShaixuan.setVisibility(View.GONE);
        tvRight.setVisibility(View.GONE);
        tvRight.setText(getResources().getString(R.string.作废));
        // Prefilling the received field with the amount due makes the starting change zero.
        tvSsje.setText(yingshou);
        tvZong.setText(yingshou);
        tvZlje.setText("0.00");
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
        tvC.setOnClickListener(this);
        tvLingling.setOnClickListener(this);
        tvLing.setOnClickListener(this);
        tvTj.setOnClickListener(this);
        tvDian.setOnClickListener(this);
        tvSsje.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Recomputes the change from the received and due fields on each edit. For example,
            // with a due amount of 12.50 and "20" received, 20 - 12.5 = 7.5 is shown as "7.50"; a
            // negative or zero result is shown as "0".
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Change = amount received - amount due, never below zero
                if (tvSsje.getText().toString() != null && tvSsje.getText().toString().length() > 0) {

                    // A trailing point would make parseDouble fail on partial input such as "10.",
                    // so the points are stripped first: "10." becomes 10, and 10 - 12.5 is
                    // negative, so "0" is shown. A lone "." strips to empty and also shows "0".
                    if (tvSsje.getText().toString().substring(tvSsje.getText().toString().length() - 1, tvSsje.getText().toString().length()).equals(".")) {
                        String ssje = tvSsje.getText().toString().replace(".", "");
                        if (ssje.length() > 0) {
                            tvZlje.setText(df.format(Double.parseDouble(ssje) - Double.parseDouble(tvZong.getText().toString()))+"");
                            if (Double.parseDouble(tvZlje.getText().toString()) <= 0) {
                                tvZlje.setText("0");
                            }
                        } else {
                            tvZlje.setText("0");
                        }
                    } else {
                        tvZlje.setText(df.format(Double.parseDouble(tvSsje.getText().toString()) - Double.parseDouble(tvZong.getText().toString()))+"");
                        if (Double.parseDouble(tvZlje.getText().toString()) <= 0) {
                            tvZlje.setText("0");
                        }
                    }
                }else{
                    tvZlje.setText("0");
                }
            }

            @Override
            public void afterTextChanged(Editable edt) {
                // Runs after onTextChanged, so the change may first be computed from the untrimmed
                // text; the delete below edits the Editable, which fires the watcher again and
                // recomputes the change from the trimmed value.
                String temp = edt.toString();

                // Keep at most two digits after the decimal point
                int posDot = temp.indexOf(".");
                // -1 means there is no point, and 0 means a leading point such as ".123"; neither
                // case is trimmed.
                if (posDot <= 0) return;
                // Removes one character at a time, the one just after the second decimal. For
                // example, "12.345" has posDot 2 and three decimals, so delete(5, 6) leaves
                // "12.34".
                if (temp.length() - posDot - 1 > 2) {
                    edt.delete(posDot + 3, posDot + 4);
                }
            }
        });

        // Runs after the views are bound, because it configures tvSsje so that only the on-screen
        // keypad edits it.
        jinzhi();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_yi:
                // A field holding exactly "0" ignores digit keys, which prevents leading zeros
                // such as "05"; the point key has no such check, so "0." can still be typed. Each
                // key appends its own label text and then moves the cursor to the end.
                if (!"0".equals(tvSsje.getText().toString().trim())) {
                    tvSsje.setText(tvSsje.getText().toString().trim() + tvYi.getText().toString());
                    tvSsje.setSelection(tvSsje.getText().length());
                }
                break;
            case R.id.tv_er:
                if (!"0".equals(tvSsje.getText().toString().trim())) {
                    tvSsje.setText(tvSsje.getText().toString().trim() + tvEr.getText().toString());
                    tvSsje.setSelection(tvSsje.getText().length());
                }
                break;
            case R.id.tv_san:
                if (!"0".equals(tvSsje.getText().toString().trim())) {
                    tvSsje.setText(tvSsje.getText().toString().trim() + tvSan.getText().toString());
                    tvSsje.setSelection(tvSsje.getText().length());
                }
                break;
            case R.id.tv_si:
                if (!"0".equals(tvSsje.getText().toString().trim())) {
                    tvSsje.setText(tvSsje.getText().toString().trim() + tvSi.getText().toString());
                    tvSsje.setSelection(tvSsje.getText().length());
                }
                break;
            case R.id.tv_wu:
                if (!"0".equals(tvSsje.getText().toString().trim())) {
                    tvSsje.setText(tvSsje.getText().toString().trim() + tvWu.getText().toString());
                    tvSsje.setSelection(tvSsje.getText().length());
                }
                break;
            case R.id.tv_liu:
                if (!"0".equals(tvSsje.getText().toString().trim())) {
                    tvSsje.setText(tvSsje.getText().toString().trim() + tvLiu.getText().toString());
                    tvSsje.setSelection(tvSsje.getText().length());
                }
                break;
            case R.id.tv_qi:
                if (!"0".equals(tvSsje.getText().toString().trim())) {
                    tvSsje.setText(tvSsje.getText().toString().trim() + tvQi.getText().toString());
                    tvSsje.setSelection(tvSsje.getText().length());
                }
                break;
            case R.id.tv_ba:
                if (!"0".equals(tvSsje.getText().toString().trim())) {
                    tvSsje.setText(tvSsje.getText().toString().trim() + tvBa.getText().toString());
                    tvSsje.setSelection(tvSsje.getText().length());
                }
                break;
            case R.id.tv_jiu:
                if (!"0".equals(tvSsje.getText().toString().trim())) {
                    tvSsje.setText(tvSsje.getText().toString().trim() + tvJiu.getText().toString());
                    tvSsje.setSelection(tvSsje.getText().length());
                }
                break;
            // The clear key restores the amount due rather than emptying the field, and resets the
            // change display.
            case R.id.tv_c:
                tvSsje.setText(yingshou);
                tvZlje.setText("0.00");
                break;
            case R.id.tv_lingling:
                if (!"0".equals(tvSsje.getText().toString().trim())) {
                    tvSsje.setText(tvSsje.getText().toString().trim() + tvLingling.getText().toString());
                    tvSsje.setSelection(tvSsje.getText().length());
                }
                break;
            case R.id.tv_ling:
                if (!"0".equals(tvSsje.getText().toString().trim())) {
                    tvSsje.setText(tvSsje.getText().toString().trim() + tvLing.getText().toString());
                    tvSsje.setSelection(tvSsje.getText().length());
                }
                break;
            // Backspace drops the last character of the trimmed text; on an empty field it does
            // nothing.
            case R.id.tv_jian:
                String num2 = tvSsje.getText().toString().trim();
                if (num2.length() > 0) {
                    num2 = num2.substring(0, num2.length() - 1);
                    tvSsje.setText(num2);
                    tvSsje.setSelection(tvSsje.getText().length());
                }
                break;
            // Appends the point key's label only if the text does not already contain it, so at
            // most one decimal point can be typed.
            case R.id.tv_dian:
                String num = tvSsje.getText().toString().trim();
                if (!num.contains(tvDian.getText().toString())) {
                    num = num + tvDian.getText().toString();
                    tvSsje.setText(num);
                    tvSsje.setSelection(tvSsje.getText().length());
                }
                break;
            case R.id.tv_tj:
                // Rejects an empty field, a lone point, "00" (which the double-zero key produces
                // on an empty field), and a missing amount due.
                if (tvSsje.getText().toString().isEmpty() || tvSsje.getText().toString().equals(".") || tvSsje.getText().toString().equals("00")
                        || yingshou == null || yingshou.length() == 0) {
                    showToast(getResources().getString(R.string.请输入金额));
                    return;
                }

                // The received amount must cover the amount due. For example, 12 received against
                // 12.50 due is refused with a toast, while 12.50 is accepted.
                if (Double.parseDouble(tvSsje.getText().toString()) < Double.parseDouble(yingshou)) {
                    showToast(getResources().getString(R.string.请输入正确金额));

                    return;
                }
                map_list.clear();
                for (int i = 0; i < list.size(); i++) {
                    Map<String, Object> map1 = new HashMap<String, Object>();
                    // A null or empty sku id is sent as the number 0 instead of being left out.
                    if(list.get(i).getSkuid()!=null&&list.get(i).getSkuid().length()!=0){
                        map1.put("skuId", list.get(i).getSkuid());
                    }else{
                        map1.put("skuId", 0);
                    }
                    // Prices are scaled by 100, the same factor load() divides the returned
                    // cur_pay by; for example, 12.5 is sent as 1250.0.
                    map1.put("price", list.get(i).getPrice() * 100.0);
                    map1.put("amount", list.get(i).getAmount());
                    map1.put("remark", list.get(i).getRemark());
                    map_list.add(map1);
                }

                load();

                break;
        }
    }

    /**
     * Stops the system keyboard from appearing for tvSsje. On API 10 and below, the field's input
     * type is set to none. Newer versions hide the soft input for the window and call
     * setShowSoftInputOnFocus(false) through reflection, so the field keeps its cursor but only
     * the keypad edits it. A failed reflective call is printed and otherwise ignored.
     */
    public void jinzhi() {
        if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.GINGERBREAD_MR1) {
            //0~3.0
            this.tvSsje.setInputType(InputType.TYPE_NULL);
        } else {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            try {
                Class<EditText> cls = EditText.class;
                Method setShowSoftInputOnFocus;
                setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus",
                        boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(tvSsje, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Posts the deal header (aapDealsBean, with remarkS only when a remark exists) together with
     * the cart lines. Only an "ok" reply chains into loadsk(); a null or non-ok reply stops
     * silently, with no payment posted.
     */
    public void load() {

        Map<String, Object> map = new HashMap<>();
        map.put("buyerId", shopid);
        map.put("flatId", 1);
        if(beizhu!=null&&beizhu.length()>0){
            map.put("remarkS", beizhu);
        }

        Map<String, Object> map2 = new HashMap<>();
        map2.put("aapDealsBean", map);
        map2.put("aapDealOrdersList", map_list);
        Xpost.post(this, url, map2, new SetSuccesClick() {
            @Override
            public void Set(String result) {
                if (result != null) {
                    DingDanBean bean = JsonUtil.fromJson(result, DingDanBean.class);
                    if (bean.getRet_status().equals("ok")) {

                        // The server's cur_pay is divided by 100 before being passed on; for
                        // example, 1250 becomes 12.5.
                        loadsk(bean.getDeal_info().getOrder_id(), (bean.getDeal_info().getCur_pay()/100.0));

                    }
                }
            }
        });
    }

    /**
     * id is final because the success callback uses it in the result intent.
     */
    public void loadsk(final int id, double cur_pay) {
        Map<String, Object> map = new HashMap<>();
        map.put("order_id", id);
        map.put("cur_pay", cur_pay);
        if (youhuijine != null && youhuijine.length() > 0) {
            // The discount amount is scaled by 100; for example, "3.5" is sent as 350.0. With no
            // discount, the string "0" is sent instead.
            map.put("dis_fee", (Double.parseDouble(youhuijine)*100));
        } else {
            map.put("dis_fee", "0");
        }
//        1：整单折扣优惠 ,2:满减优惠
        if (youhui != null && youhui.length() > 0 && youhui.contains("折")) {
            // Types come from the youhui text: "折" maps to 1 and "減"-style "减" maps to 2. If
            // youhui is empty or contains neither character, the request has no dis_type key.
            map.put("dis_type", 1);
        } else if (youhui != null && youhui.length() > 0 && youhui.contains("减")) {
            map.put("dis_type", 2);
        }
        // With no settings bean, or IsDecimals 0, nothing is taken off; Decimals 3 also yields 0.
        // Any other Decimals value leaves molingjine as it was.
        if (spztbean == null || spztbean.getSetting().getIsDecimals()==0){
            molingjine = 0;
        }else if (spztbean.getSetting().getDecimals()==1){
            // Takes the last cent digit of the received amount; for example, "12.37" rounds to
            // 1237, the last character "7" gives 0.07.
            String ssjeFen = ((int) Math.round(Double.parseDouble(tvSsje.getText().toString() ) * 100)) + "";
            molingjine = Double.parseDouble(ssjeFen.substring(ssjeFen.length() - 1, ssjeFen.length()))/100;
        }else if (spztbean.getSetting().getDecimals()==2){
            String ssjeFen = ((int) Math.round(Double.parseDouble(tvSsje.getText().toString() ) * 100)) + "";
            // Takes the last two cent digits; for example, "12.37" gives 1237, then "37", then
            // 0.37.
            molingjine = Double.parseDouble(ssjeFen.substring(ssjeFen.length() - 2, ssjeFen.length()))/100;
        }else if (spztbean.getSetting().getDecimals()==3){
            molingjine = 0;
        }

        Xpost.post(this, urlsk, map, new SetSuccesClick() {
            @Override
            public void Set(String result) {
                if (result != null) {
                    SuccessBean bean = JsonUtil.fromJson(result, SuccessBean.class);
                    if (bean.getRet_status().equals("ok")) {
                        // The result screen receives the received amount, the order id and the
                        // computed molingjine as strings, plus fixed flags for this cash flow.
                        Intent intent = new Intent(XianJinShouKuanActvity.this, ShouKuanJieGuoActivity.class);
                        intent.putExtra("tkje", tvSsje.getText().toString());
                        intent.putExtra("where", "shoukuan");
                        intent.putExtra("getOrder_id", ""+id);
                        intent.putExtra("moling",""+molingjine);
                        intent.putExtra("isxianjin","0");
                        startActivity(intent);
                        // The event is posted before finish() so that screens subscribed to
                        // SKCGEntity learn the payment went through.
                        EventBus.getDefault().post(new SKCGEntity("skcg"));
                        finish();


                    }
                }
            }
        });
    }
}
