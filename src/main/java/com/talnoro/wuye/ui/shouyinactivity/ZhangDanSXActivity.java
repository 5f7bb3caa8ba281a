/*
 * Shows the detail of one cashier ledger entry passed in the intent extra "bean", handling it
 * either as a sale (biz_type 10) or as a return (biz_type 20). onCreate reads the entry and calls
 * initView. initView binds the views and calls setdata, which picks the visible panels and the
 * detail endpoint; Load or Loadth then posts to that endpoint and fills the totals and goods list
 * from the parsed response. load afterwards fetches print settings from urldy, which setdata must
 * also have set first. The parsed sale or return record is kept in a field for the return screen
 * and the Bluetooth receipt printers, and any StrEvent on the EventBus closes the screen.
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
import com.talnoro.wuye.ui.shouyinbean.LiuShuiBean;
import com.talnoro.wuye.ui.widget.MyListView;
import com.talnoro.wuye.util.BlueToothUtil;
import com.talnoro.wuye.util.DateTimeUtil;
import com.talnoro.wuye.util.JsonUtil;
import com.talnoro.wuye.util.SetSuccesClick;
import com.talnoro.wuye.util.Xpost;
import com.xiao.xiao.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered with EventBus from onCreate until onDestroy, and acts as its own click listener for
 * back, return/refund and the two print actions.
 */
public class ZhangDanSXActivity extends BaseActivity implements View.OnClickListener {

    protected ImageView ivBack;
    protected AutoLinearLayout xsddBackLl;
    protected TextView tvTitle;
    protected ImageView xsddShaixuan;
    protected TextView tvRight;
    protected AutoLinearLayout all;
    protected AutoRelativeLayout saixuanHeadRl;
    protected TextView tvJyje;
    protected TextView tvTime;
    protected TextView tvZffs;
    protected TextView tvJydh;
    protected TextView tvSyy;
    protected TextView tvHjje;
    protected TextView tvYs;
    protected TextView tvSs;
    protected TextView tvYhfs;
    protected TextView tvYhje;
    protected ImageView ivJiantou;
    protected TextView tvGjj;
    protected MyListView mlvSp;
    protected TextView tvThtk;
    protected LinearLayout llZcorytk;
    protected TextView tvTkje;
    protected TextView tvWtje;
    protected LinearLayout llTk;
    protected TextView tvFs;
    protected TextView tvGlorjy;
    protected TextView tvDyxp;
    protected LinearLayout llDyxp;
    protected TextView tvDytkxp;
    protected LinearLayout llDytkxp;

    /**
     * Goods rows shown in mlvSp; Load and Loadth only append to it and never clear it, so each
     * successful load adds its items once.
     */
    List<GouWuCheBean> list = new ArrayList<>();
    /**
     * Ledger entry from the intent; its biz_type decides sale (10) or return (20) handling
     * throughout, and it must be non-null because initView reads it immediately.
     */
    LiuShuiBean.ResultlistBean.LoglistBean bean;
    /**
     * Detail endpoint chosen by setdata; it stays null when biz_type is neither 10 nor 20, and
     * then no detail request is sent.
     */
    String url;
    private TuiHuoXiangQingBean beanth;
    /**
     * Parsed return and sale records; each stays null until its own request succeeds, and only the
     * one matching biz_type is ever requested.
     */
    private OrderRecordDetailBean beandd;
    DaYingSetBean beandy;
    /**
     * Print-settings endpoint, set in setdata and used by load.
     */
    String urldy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before any view work because setdata, the loaders and load all branch on it.
        bean = (LiuShuiBean.ResultlistBean.LoglistBean) getIntent().getSerializableExtra("bean");
        setContentView(R.layout.activity_zhang_dan_sx);
        // Paired with the unregister in onDestroy so a closed screen receives no more events.
        EventBus.getDefault().register(this);
        initView();
        // Must follow initView, since urldy is only assigned inside setdata.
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
        // Runs before Load or Loadth because it assigns url, the address they post to.
        setdata();
        // Sale entries load the deal by biz_id, return entries load the return order by the same
        // id; other types load no detail.
        if (bean.getBiz_type()==10){
            Load(bean.getBiz_id() + "");
        }else if (bean.getBiz_type()==20){
            Loadth(bean.getBiz_id() + "");
        }

    }

    /**
     * Toggles the sale panels against the refund panels, relabels the method and number rows, and
     * sets url and urldy with the inherited sion value as session id.
     */
    public void setdata() {
        if (bean.getBiz_type() == 10) {
            llZcorytk.setVisibility(View.VISIBLE);
            llTk.setVisibility(View.GONE);
            llDyxp.setVisibility(View.VISIBLE);
            llDytkxp.setVisibility(View.GONE);
            tvFs.setText(getResources().getString(R.string.支付方式));
            tvGlorjy.setText(getResources().getString(R.string.交易单号));
            url = Constant.INTERFACE + "/wap_mgr/deal.DealMgr/getDealInfo?sessionid=" + sion;
        } else if (bean.getBiz_type() == 20) {
            llZcorytk.setVisibility(View.GONE);
            llTk.setVisibility(View.VISIBLE);
            llDytkxp.setVisibility(View.VISIBLE);
            llDyxp.setVisibility(View.GONE);
            tvFs.setText(getResources().getString(R.string.退款方式));
            tvGlorjy.setText(getResources().getString(R.string.关联单号));
            url = Constant.INTERFACE + "/wap_mgr/deal.RetorderMgr/getRetGoods?sessionid=" + sion;
        }
        // The amount is always shown with a leading plus; onClick strips it again when passing
        // jyje to the return screen.
        tvJyje.setText("+" + bean.getPrice_fm());
        tvTime.setText(DateTimeUtil.longtostring(bean.getOrder_day()));
        tvJydh.setText(bean.getBiz_no());
        tvSyy.setText(bean.getEmp_name());
        urldy = Constant.INTERFACE + "/wap_mgr/cash.CashSetting/getPrintSetting?sessionid=" + sion;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // beandd is passed for sales and beanth for returns; if the matching request has not
            // returned yet, the extra is null.
            case R.id.tv_thtk:
                Intent intent = new Intent(this, XuanZheTHSPActivity.class);
                if (bean.getBiz_type() == 10) {
                    intent.putExtra("bean", beandd);
                } else if (bean.getBiz_type() == 20) {
                    intent.putExtra("bean", beanth);
                }
                intent.putExtra("type", bean.getBiz_type());
                intent.putExtra("jyje",tvJyje.getText().toString().replace("+",""));
                startActivity(intent);
                break;
            case R.id.tv_dyxp:
                // Prints the sale receipt from the loaded sale record, so it depends on Load
                // having succeeded.
                BlueToothUtil.Dayinsk(this,beandd,"0","",2);
                break;
            case R.id.tv_dytkxp:
                // Prints the refund receipt from the loaded return record, which is filled by
                // Loadth.
                BlueToothUtil.Dayintk(this,beanth);
                break;
        }
    }
    /**
     * Parses the deal response into beandd, writes the total, payable, paid and discount figures
     * plus payment type, then turns each goods entry into a GouWuCheBean row for the list.
     */
    private void Load(String deal_id) {
        Map<String, Object> map = new HashMap<>();
        map.put("deal_id", deal_id);
        Xpost.post(this, url, map, new SetSuccesClick() {
            @Override
            public void Set(String result) {
                beandd = new Gson().fromJson(result, OrderRecordDetailBean.class);
                tvHjje.setText(beandd.getDeal_info().getTotal_fee_format());
                tvYs.setText(beandd.getDeal_info().getPay_fee_format());
                tvSs.setText(beandd.getDeal_info().getFee_payed_format());
                tvYhje.setText(beandd.getDeal_info().getFee_de_format());
                tvYhfs.setText(beandd.getDeal_info().getN1());
                tvZffs.setText(beandd.getDeal_info().getPay_type_cn());
                // With an empty goods list the item count and the list adapter are left untouched.
                if (beandd.getDeal_info().getGoods_list().size() != 0) {
                    tvGjj.setText(getResources().getString(R.string.共计) + beandd.getDeal_info().getGoods_list().size() + "件");
                    for (int i = 0; i < beandd.getDeal_info().getGoods_list().size(); i++) {
                        GouWuCheBean bean = new GouWuCheBean();
                        bean.setGoodsname(beandd.getDeal_info().getGoods_list().get(i).getGoods_name());
                        bean.setGuige(beandd.getDeal_info().getGoods_list().get(i).getSpec_name());
                        // Integer.parseInt throws if the amount string is not a whole number,
                        // which stops the rest of this callback.
                        bean.setAmount(Integer.parseInt(beandd.getDeal_info().getGoods_list().get(i).getAmount()));
                        bean.setRemark(beandd.getDeal_info().getGoods_list().get(i).getRemark());
                        bean.setSkuid(beandd.getDeal_info().getGoods_list().get(i).getSku_id());
                        // Sale item prices arrive as strings and are divided by 100 here, so
                        // "1250" becomes 12.5; Loadth uses return prices unscaled.
                        bean.setPrice(Double.parseDouble(beandd.getDeal_info().getGoods_list().get(i).getPrice())/100);
                        list.add(bean);
                    }
                    // A fresh adapter is attached after all rows are added, so the list shows the
                    // complete set at once.
                    KaiDanJieSuanAdapter adapter = new KaiDanJieSuanAdapter(ZhangDanSXActivity.this);
                    mlvSp.setAdapter(adapter);
                    adapter.setItems(list);
                }
            }
        });
    }

    /**
     * Parses the return order into beanth, shows the refunded amount and the remainder, then
     * builds list rows from the returned items much as Load does.
     */
    private void Loadth(String order_id) {
        Map<String, Object> map = new HashMap<>();
        map.put("order_id", order_id);
        map.put("ordersort", "dd1 desc");
        Xpost.post(this, url, map, new SetSuccesClick() {
            @Override
            public void Set(String result) {
                beanth = new Gson().fromJson(result, TuiHuoXiangQingBean.class);
                tvTkje.setText(beanth.getData().getFinal_fee()+"");
                // Remainder is the entry amount minus the refunded fee, computed from the field
                // bean before the loop declares its own local bean; for an amount of 50 and a
                // final fee of 30 it shows 20.
                tvWtje.setText((bean.getPrice_fm()-beanth.getData().getFinal_fee())+"");
                // The refund method is a fixed cash label, not a value read from the response.
                tvZffs.setText("现金");
                if (beanth.getData().getItems().size() != 0) {
                    tvGjj.setText(getResources().getString(R.string.共计) + beanth.getData().getItems().size() + "件");
                    for (int i = 0; i < beanth.getData().getItems().size(); i++) {
                        GouWuCheBean bean = new GouWuCheBean();
                        bean.setGoodsname(beanth.getData().getItems().get(i).getGoods_name());
                        bean.setGuige(beanth.getData().getItems().get(i).getSpec_name());
                        bean.setAmount(Integer.parseInt(beanth.getData().getItems().get(i).getAmount()));
                        // Return rows carry the return reason in the remark slot that sale rows
                        // use for the item remark.
                        bean.setRemark(beanth.getData().getItems().get(i).getReason());
                        bean.setSkuid(beanth.getData().getItems().get(i).getSku_id());
                        bean.setPrice(Double.parseDouble(beanth.getData().getItems().get(i).getPrice()));
                        list.add(bean);
                    }
                    KaiDanJieSuanAdapter adapter = new KaiDanJieSuanAdapter(ZhangDanSXActivity.this);
                    mlvSp.setAdapter(adapter);
                    adapter.setItems(list);
                }
            }
        });
    }
    /**
     * Requests the print settings for this entry type, set_type 3 for a sale and 4 for a return;
     * for other types the map stays empty.
     */
    public void load() {
        Map<String, Object> map = new HashMap<>();
        if (bean.getBiz_type()==10){
            map.put("set_type",3);
        }else if (bean.getBiz_type()==20){
            map.put("set_type",4);
        }
        Xpost.post(this, urldy, map, new SetSuccesClick() {
            @Override
            public void Set(String result) {
                // A null result leaves beandy as it was.
                if (result != null) {
                    beandy = JsonUtil.fromJson(result, DaYingSetBean.class);
                }
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any StrEvent closes this screen whatever its content, delivered on the main thread so finish
     * runs there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(StrEvent event) {
        finish();
    }
}
