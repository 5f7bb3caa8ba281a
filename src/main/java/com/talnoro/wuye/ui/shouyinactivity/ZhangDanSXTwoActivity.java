/*
 * Shows the detail of one cashier bill, either a sale or a return, chosen by the first character
 * of the ddid extra. onCreate reads ddid, then initView binds the views and calls setdata, which
 * switches the layout sections and puts the matching detail endpoint into url. Load (sale) or
 * Loadth (return) then posts the id taken from index 8 onward. Each response is parsed into beandd
 * or beanth, written to the text views and copied into GouWuCheBean rows for the goods list, while
 * load() separately fetches print settings into beandy. The kept beans feed the return-goods
 * screen and receipt printing, and any StrEvent on the EventBus closes the screen.
 */
package com.talnoro.wuye.ui.shouyinactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hl.autolayout.AutoLinearLayout;
import com.hl.autolayout.AutoRelativeLayout;
import com.talnoro.wuye.bean.OrderRecordDetailBean;
import com.talnoro.wuye.bean.TuiHuoXiangQingBean;
import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.evenbus.StrEvent;
import com.talnoro.wuye.list.Goodslist;
import com.talnoro.wuye.ui.activity.BaseActivity;
import com.talnoro.wuye.ui.shouyinadapter.KaiDanJieSuanAdapter;
import com.talnoro.wuye.ui.shouyinbean.DaYingSetBean;
import com.talnoro.wuye.ui.shouyinbean.GouWuCheBean;
import com.talnoro.wuye.ui.widget.MyListView;
import com.talnoro.wuye.util.BlueToothUtil;
import com.talnoro.wuye.util.DateTimeUtil;
import com.talnoro.wuye.util.JsonUtil;
import com.talnoro.wuye.util.SetSuccesClick;
import com.talnoro.wuye.util.SharedTools;
import com.talnoro.wuye.util.Xpost;
import com.xiao.xiao.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ZhangDanSXTwoActivity extends BaseActivity implements View.OnClickListener {
    protected ImageView ivBack;
    protected AutoLinearLayout xsddBackLl;
    protected TextView tvTitle;
    protected ImageView xsddShaixuan;
    protected TextView tvRight;
    protected AutoLinearLayout all;
    protected AutoRelativeLayout saixuanHeadRl;
    protected TextView tvJyje;
    protected TextView tvZffs;
    protected TextView tvThtk;
    protected TextView tvHjje;
    protected TextView tvYs;
    protected TextView tvSs;
    protected TextView tvYhfs;
    protected TextView tvYhje;
    protected TextView tvJydh;
    protected TextView tvTime;
    protected TextView tvSyy;
    protected ImageView ivJiantou;
    protected TextView tvDyxp;
    protected TextView tvGjj;
    protected MyListView mlvSp;
    protected TextView tvTkje;
    protected TextView tvWtje;
    protected LinearLayout llTk;
    protected TextView tvFs;
    protected TextView tvGlorjy;
    protected LinearLayout llZcorytk;
    protected TextView tvDytkxp;
    protected LinearLayout llDyxp;
    protected LinearLayout llDytkxp;
    /**
     * Return detail parsed in Loadth; it is assigned only when that response arrives and is then
     * read by the return-goods and refund-print actions.
     */
    private TuiHuoXiangQingBean beanth;
    /**
     * Sale detail parsed in Load; it is assigned only when that response arrives and is then read
     * by the return-goods and receipt-print actions.
     */
    private OrderRecordDetailBean beandd;
    /**
     * Print settings for this bill type, assigned by the load() response when it is not null.
     */
    DaYingSetBean beandy;
    /**
     * url is chosen in setdata by bill type, and urldy is always the print-setting endpoint; ddid
     * carries the type in its first character and the server id from index 8 onward.
     */
    String url, ddid, urldy;
    /**
     * Rows behind mlvSp, appended to by whichever of Load or Loadth runs and never cleared in this
     * class.
     */
    List<GouWuCheBean> list = new ArrayList<>();//商品数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before initView, so that setdata, the detail request and load() can all branch on
        // its first character.
        ddid = getIntent().getStringExtra("ddid");
        setContentView(R.layout.activity_zhang_dan_sx);
        // Paired with the unregister in onDestroy, so this activity receives StrEvent only while
        // it exists.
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
        tvJyje = (TextView) findViewById(R.id.tv_jyje);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvZffs = (TextView) findViewById(R.id.tv_zffs);
        tvJydh = (TextView) findViewById(R.id.tv_jydh);
        tvSyy = (TextView) findViewById(R.id.tv_syy);
        tvHjje = (TextView) findViewById(R.id.tv_hjje);
        tvYs = (TextView) findViewById(R.id.tv_ys);
        tvSs = (TextView) findViewById(R.id.tv_ss);
        tvYhfs = (TextView) findViewById(R.id.tv_yhfs);
        tvYhje = (TextView) findViewById(R.id.tv_yhje);
        ivJiantou = (ImageView) findViewById(R.id.iv_jiantou);
        tvGjj = (TextView) findViewById(R.id.tv_gjj);
        mlvSp = (MyListView) findViewById(R.id.mlv_sp);
        tvThtk = (TextView) findViewById(R.id.tv_thtk);
        tvDyxp = (TextView) findViewById(R.id.tv_dyxp);
        llZcorytk = (LinearLayout) findViewById(R.id.ll_zcorytk);
        tvTkje = (TextView) findViewById(R.id.tv_tkje);
        tvWtje = (TextView) findViewById(R.id.tv_wtje);
        llTk = (LinearLayout) findViewById(R.id.ll_tk);
        tvFs = (TextView) findViewById(R.id.tv_fs);
        tvGlorjy = (TextView) findViewById(R.id.tv_glorjy);
        llDyxp = (LinearLayout) findViewById(R.id.ll_dyxp);
        tvDytkxp = (TextView) findViewById(R.id.tv_dytkxp);
        llDytkxp = (LinearLayout) findViewById(R.id.ll_dytkxp);
        ivBack.setOnClickListener(this);
        tvThtk.setOnClickListener(this);
        tvDyxp.setOnClickListener(this);
        tvDytkxp.setOnClickListener(this);
        tvTitle.setText(getResources().getString(R.string.账单明细));
        xsddShaixuan.setVisibility(View.GONE);
        // setdata must run before Load or Loadth because it assigns url; when ddid starts with any
        // other character, url stays null and neither detail request is made.
        setdata();
        if (ddid != null && ddid.substring(0, 1).equals("1")) {
            // Characters from index 8 onward are the server id, e.g. a 13-character ddid starting
            // with 1 sends its last five characters as deal_id.
            Load(ddid.substring(8, ddid.length()));
        } else if (ddid != null && ddid.substring(0, 1).equals("2")) {
            Loadth(ddid.substring(8, ddid.length()));
        }
    }

    /**
     * @Title: setdata
     * @Description: 根据单号第一位判断
     */
    public void setdata() {
        // Sale bill: shows the sale section and the receipt print row, hides the refund rows, and
        // labels the rows as payment method and transaction number.
        if (ddid != null && ddid.substring(0, 1).equals("1")) {
            llZcorytk.setVisibility(View.VISIBLE);
            llTk.setVisibility(View.GONE);
            llDyxp.setVisibility(View.VISIBLE);
            llDytkxp.setVisibility(View.GONE);
            tvFs.setText(getResources().getString(R.string.支付方式));
            tvGlorjy.setText(getResources().getString(R.string.交易单号));
            url = Constant.INTERFACE + "/wap_mgr/deal.DealMgr/getDealInfo?sessionid=" + sion;
        } else if (ddid != null && ddid.substring(0, 1).equals("2")) {
            llZcorytk.setVisibility(View.GONE);
            llTk.setVisibility(View.VISIBLE);
            llDytkxp.setVisibility(View.VISIBLE);
            llDyxp.setVisibility(View.GONE);
            tvFs.setText(getResources().getString(R.string.退款方式));
            tvGlorjy.setText(getResources().getString(R.string.关联单号));
            url = Constant.INTERFACE + "/wap_mgr/deal.RetorderMgr/getRetGoods?sessionid=" + sion;
        }
        // Set outside both branches, so load() always has an endpoint even when ddid matches
        // neither type.
        urldy = Constant.INTERFACE + "/wap_mgr/cash.CashSetting/getPrintSetting?sessionid=" + sion;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_thtk:
                // Opens return-goods selection, passing the detail bean that matches the bill
                // type.
                Intent intent = new Intent(this, XuanZheTHSPActivity.class);
                if (ddid != null && ddid.substring(0, 1).equals("1")) {
                    intent.putExtra("bean", beandd);
                } else if (ddid != null && ddid.substring(0, 1).equals("2")) {
                    intent.putExtra("bean", beanth);
                }
                // The first two characters of ddid as a number: 10 for a sale, 20 for a return.
                intent.putExtra("type", Integer.parseInt(ddid.substring(0, 2)));
                // The loaders write tvJyje with a leading "+", so it is stripped here, e.g.
                // "+12.50" is passed as "12.50".
                intent.putExtra("jyje", tvJyje.getText().toString().replace("+", ""));
                startActivity(intent);
                break;
            case R.id.tv_dyxp:
                // Prints the sale receipt from beandd through the Bluetooth utility.
                BlueToothUtil.Dayin(this, beandd);
                break;
            case R.id.tv_dytkxp:
                // Prints the refund receipt from beanth.
                BlueToothUtil.Dayintk(this, beanth);
                break;
        }
    }

    private void Load(String deal_id) {

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("deal_id", deal_id);
        Xpost.post(this, url, map, new SetSuccesClick() {
            @Override
            public void Set(String result) {
                // Runs once the response arrives; every view below is filled from this one parsed
                // bean.
                beandd = new Gson().fromJson(result, OrderRecordDetailBean.class);
                tvHjje.setText(beandd.getDeal_info().getTotal_fee_format());//价格
                tvYs.setText(beandd.getDeal_info().getPay_fee_format());
                tvSs.setText(beandd.getDeal_info().getFee_payed_format());
                tvYhje.setText(beandd.getDeal_info().getFee_de_format());
                tvYhfs.setText(beandd.getDeal_info().getN1());
                tvZffs.setText(beandd.getDeal_info().getPay_type_cn());
                tvJyje.setText("+" + beandd.getDeal_info().getFinal_fee_format());
                // dd1 arrives as a string of a long timestamp, which DateTimeUtil turns into
                // display text.
                tvTime.setText(DateTimeUtil.longtostring(Long.parseLong(beandd.getDeal_info().getDd1())));
                tvJydh.setText(beandd.getDeal_info().getDeal_no());
                // The cashier name comes from the stored empName value, not from the response.
                tvSyy.setText(SharedTools.getShared("empName", ZhangDanSXTwoActivity.this));
                // An empty goods list leaves the count label and the list view untouched.
                if (beandd.getDeal_info().getGoods_list().size() != 0) {
                    tvGjj.setText(getResources().getString(R.string.共计) + beandd.getDeal_info().getGoods_list().size() + "件");
                    for (int i = 0; i < beandd.getDeal_info().getGoods_list().size(); i++) {
                        GouWuCheBean bean = new GouWuCheBean();
                        bean.setGoodsname(beandd.getDeal_info().getGoods_list().get(i).getGoods_name());
                        bean.setGuige(beandd.getDeal_info().getGoods_list().get(i).getSpec_name());
                        bean.setAmount(Integer.parseInt(beandd.getDeal_info().getGoods_list().get(i).getAmount()));
                        bean.setRemark(beandd.getDeal_info().getGoods_list().get(i).getRemark());
                        bean.setSkuid(beandd.getDeal_info().getGoods_list().get(i).getSku_id());
                        // Sale prices are divided by 100.0, e.g. "1250" becomes 12.5; Loadth uses
                        // return prices exactly as sent.
                        bean.setPrice(Double.parseDouble(beandd.getDeal_info().getGoods_list().get(i).getPrice()) / 100.0);
                        list.add(bean);
                    }
                    // A new adapter is built for each response and given the whole accumulated
                    // list.
                    KaiDanJieSuanAdapter adapter = new KaiDanJieSuanAdapter(ZhangDanSXTwoActivity.this);
                    mlvSp.setAdapter(adapter);
                    adapter.setItems(list);
                }
            }
        });
    }

    private void Loadth(String order_id) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("order_id", order_id);
        // Asks the server to sort the returned items by dd1 in descending order.
        map.put("ordersort", "dd1 desc");
        Xpost.post(this, url, map, new SetSuccesClick() {
            @Override
            public void Set(String result) {
                beanth = new Gson().fromJson(result, TuiHuoXiangQingBean.class);
                tvTkje.setText("" + beanth.getData().getFinal_fee());
                tvWtje.setText("" + (beanth.getData().getFinal_fee() - beanth.getData().getFinal_fee()));
                // The refund method is fixed text here rather than a value read from the response.
                tvZffs.setText("现金");
                tvJyje.setText("+" + beanth.getData().getFinal_fee());
                tvTime.setText(DateTimeUtil.longtostring(Long.parseLong(beanth.getData().getDd1())));
                tvJydh.setText(beanth.getData().getDealNo());
                tvSyy.setText(SharedTools.getShared("empName", ZhangDanSXTwoActivity.this));
                if (beanth.getData().getItems().size() != 0) {
                    tvGjj.setText(getResources().getString(R.string.共计) + beanth.getData().getItems().size() + "件");
                    for (int i = 0; i < beanth.getData().getItems().size(); i++) {
                        GouWuCheBean bean = new GouWuCheBean();
                        bean.setGoodsname(beanth.getData().getItems().get(i).getGoods_name());
                        bean.setGuige(beanth.getData().getItems().get(i).getSpec_name());
                        bean.setAmount(Integer.parseInt(beanth.getData().getItems().get(i).getAmount()));
                        bean.setRemark(beanth.getData().getItems().get(i).getReason());
                        bean.setSkuid(beanth.getData().getItems().get(i).getSku_id());
                        bean.setPrice(Double.parseDouble(beanth.getData().getItems().get(i).getPrice()));
                        list.add(bean);
                    }
                    KaiDanJieSuanAdapter adapter = new KaiDanJieSuanAdapter(ZhangDanSXTwoActivity.this);
                    mlvSp.setAdapter(adapter);
                    adapter.setItems(list);
                }
            }
        });
    }

    public void load() {
        Map<String, Object> map = new HashMap<String, Object>();

        // set_type 3 requests sale print settings and 4 requests return settings; for any other
        // ddid the map is posted empty.
        if (ddid != null && ddid.substring(0, 1).equals("1")) {
            map.put("set_type", 3);
        } else if (ddid != null && ddid.substring(0, 1).equals("2")) {
            map.put("set_type", 4);
        }
        Xpost.post(this, urldy, map, new SetSuccesClick() {
            @Override
            public void Set(String result) {
                // A null result leaves beandy unchanged.
                if (result != null) {
                    beandy = JsonUtil.fromJson(result, DaYingSetBean.class);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any StrEvent, delivered on the main thread, finishes this screen whatever the event holds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(StrEvent event) {
        finish();
    }
}
