/*
 * Lets the user pick goods to return from either a past transaction (type 10) or a return record
 * (type 20), keeps a refund total on screen, and submits a return order. onCreate reads the type,
 * the transaction amount and a serialized bean from the Intent, registers with EventBus, then
 * calls initView. initView turns each source line into a GouWuCheBean row for the adapter.
 * XuanZheSPEntity and DanJiaEntity events, handled on the main thread, recompute or adjust the
 * total in tvTkje. Confirming checks that something is selected, posts a header map plus one map
 * per selected row, and on success opens the result screen and posts a StrEvent.
 */
package com.talnoro.wuye.ui.shouyinactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hl.autolayout.AutoLinearLayout;
import com.hl.autolayout.AutoRelativeLayout;
import com.talnoro.wuye.bean.OrderRecordDetailBean;
import com.talnoro.wuye.bean.TuiHuoXiangQingBean;
import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.evenbus.StrEvent;
import com.talnoro.wuye.list.Goodslist;
import com.talnoro.wuye.ui.activity.BaseActivity;
import com.talnoro.wuye.ui.shouyinadapter.TuiKuanShangPinAdapter;
import com.talnoro.wuye.ui.shouyinbean.GouWuCheBean;
import com.talnoro.wuye.ui.shouyinentity.DanJiaEntity;
import com.talnoro.wuye.ui.shouyinentity.XuanZheSPEntity;
import com.talnoro.wuye.ui.widget.MyListView;
import com.talnoro.wuye.util.SetSuccesClick;
import com.talnoro.wuye.util.SharedTools;
import com.talnoro.wuye.util.ShowToast;
import com.talnoro.wuye.util.Xpost;
import com.xiao.xiao.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own click listener, attached only to the back icon and the confirm text in initView.
 */
public class XuanZheTHSPActivity extends BaseActivity implements View.OnClickListener {

    protected ImageView ivBack;
    protected AutoLinearLayout xsddBackLl;
    protected TextView tvTitle;
    protected ImageView xsddShaixuan;
    protected TextView tvRight;
    protected AutoLinearLayout all;
    protected AutoRelativeLayout saixuanHeadRl;
    protected TextView tvGjj;
    protected MyListView mlvSp;
    protected TextView tvTkje;
    protected TextView tvQueding;
    protected TextView tvJyje;
    TuiKuanShangPinAdapter adapter;
    int type;// 10：交易记录 20：退货记录
    private OrderRecordDetailBean beandd;
    private TuiHuoXiangQingBean beanth;
    String jyje;
    /**
     * Built at the end of initView from Constant.INTERFACE and the session field sion, so it is
     * set before any confirm tap.
     */
    private String post_url;

    /**
     * Rows shown for selection, filled once in initView, in the same order as the source goods or
     * items.
     */
    List<GouWuCheBean> list = new ArrayList<GouWuCheBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no "type" extra this is 0, so neither bean is read, no rows are built and adapter
        // stays null.
        type = getIntent().getIntExtra("type", 0);
        jyje = getIntent().getStringExtra("jyje");
        if (type == 10) {
            beandd = (OrderRecordDetailBean) getIntent().getSerializableExtra("bean");
        } else if (type == 20) {
            beanth = (TuiHuoXiangQingBean) getIntent().getSerializableExtra("bean");
        }
        // The layout must be set before initView, because findViewById looks up views in it.
        setContentView(R.layout.activity_xuan_zhe_thsp);
        // Registration is paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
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
        tvGjj = (TextView) findViewById(R.id.tv_gjj);
        mlvSp = (MyListView) findViewById(R.id.mlv_sp);
        tvTkje = (TextView) findViewById(R.id.tv_tkje);
        tvQueding = (TextView) findViewById(R.id.tv_queding);
        tvJyje = (TextView) findViewById(R.id.tv_jyje);
        ivBack.setOnClickListener(this);
        tvQueding.setOnClickListener(this);

        tvTitle.setText(getResources().getString(R.string.选择退货商品));
        xsddShaixuan.setVisibility(View.GONE);

        if (type == 10) {
            // An empty goods list creates no adapter, so CouldPost later refuses to submit.
            if (beandd.getDeal_info().getGoods_list().size() != 0) {
                tvGjj.setText(getResources().getString(R.string.共计) + beandd.getDeal_info().getGoods_list().size() + "件");
                for (int i = 0; i < beandd.getDeal_info().getGoods_list().size(); i++) {
                    GouWuCheBean bean = new GouWuCheBean();
                    bean.setGoodsname(beandd.getDeal_info().getGoods_list().get(i).getGoods_name());
                    bean.setGuige(beandd.getDeal_info().getGoods_list().get(i).getSpec_name());
                    // Integer.parseInt throws NumberFormatException if the amount text is not a
                    // whole number. Because the next line copies it into shuliang, each row starts
                    // with its full quantity chosen.
                    bean.setAmount(Integer.parseInt(beandd.getDeal_info().getGoods_list().get(i).getAmount()));
                    bean.shuliang = bean.getAmount();
                    bean.setRemark(beandd.getDeal_info().getGoods_list().get(i).getRemark());
                    bean.setSkuid(beandd.getDeal_info().getGoods_list().get(i).getSku_id());
                    // Prices from a transaction are divided by 100, so a price of "1250" becomes
                    // 12.5 in yuan.
                    bean.setPrice(Double.parseDouble(beandd.getDeal_info().getGoods_list().get(i).getPrice()) / 100);

                    list.add(bean);
                }
                // This overwrites the count set just above with the same value, since one row is
                // added per source line.
                tvGjj.setText(getResources().getString(R.string.共计) + list.size() + "件");
                adapter = new TuiKuanShangPinAdapter(this);
                mlvSp.setAdapter(adapter);
                adapter.setItems(list);
            }
        } else if (type == 20) {
            if (beanth.getData().getItems().size() != 0) {
                tvGjj.setText(getResources().getString(R.string.共计) + beanth.getData().getItems().size() + "件");
                for (int i = 0; i < beanth.getData().getItems().size(); i++) {
                    GouWuCheBean bean = new GouWuCheBean();
                    bean.setGoodsname(beanth.getData().getItems().get(i).getGoods_name());
                    bean.setGuige(beanth.getData().getItems().get(i).getSpec_name());
                    bean.setAmount(Integer.parseInt(beanth.getData().getItems().get(i).getAmount()));
                    bean.shuliang = bean.getAmount();
                    bean.setRemark(beanth.getData().getItems().get(i).getReason());
                    bean.setSkuid(beanth.getData().getItems().get(i).getSku_id());
                    // Unlike the type 10 branch, a return record's price is not divided by 100.
                    bean.setPrice(Double.parseDouble(beanth.getData().getItems().get(i).getPrice()));

                    list.add(bean);
                }
                tvGjj.setText(getResources().getString(R.string.共计) + list.size() + "件");
                adapter = new TuiKuanShangPinAdapter(this);
                mlvSp.setAdapter(adapter);
                adapter.setItems(list);
            }
        }
        tvJyje.setText(getResources().getString(R.string.交易金额) + "¥" + jyje);
        // The session id is appended as a query parameter, so the server call carries it in the
        // URL.
        post_url = Constant.INTERFACE + "/wap_mgr/cash.CashDealMgr/retGoods?sessionid=" + sion;
    }

    @Override
    public void onClick(View v) {
        // Only the two views given this listener in initView reach this switch.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_queding:
                TjPost();
                break;
        }
    }

    private void TjPost() {
        // Nothing is sent unless CouldPost finds at least one selected row.
        if (CouldPost()) {
            Map<String, Object> map = new HashMap<String, Object>();
            Map<String, Object> map1 = new HashMap<String, Object>();
            List<Map<String, Object>> map_list = new ArrayList<Map<String, Object>>();
            // map1 becomes the "aapRetorder" header of the request, and map3 below becomes one
            // entry of "retorderItems".
            map1.put("buyerId", shopid);
            map1.put("payTypeId", 3);
            map1.put("markstar", 0);
            map1.put("n1", 0);
            map1.put("n2", 0);
            map1.put("n3", 0);
            map1.put("n4", 0);
            map1.put("n5", 0);
            // shipTime is today's date in the device's default time zone as eight digits, year
            // then month then day.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
            map1.put("shipTime", formatter.format(new Date(System.currentTimeMillis())));
            map1.put("flatId", 1);
            map1.put("salesman", SharedTools.getShared("empNo", getApplicationContext()));
            map1.put("creator", SharedTools.getShared("empName", XuanZheTHSPActivity.this));
            map1.put("s1", "");
            // Items are added in the adapter's selection order, so retorderItems follows that
            // order.
            for (int i = 0; i < adapter.getSelectCommodity().size(); i++) {
                Map<String, Object> map3 = new HashMap<String, Object>();
                map3.put("dealId", 0);
                map3.put("dealNo", "");
                map3.put("skuId", adapter.getSelectCommodity().get(i).getSkuid());
                map3.put("pkgId", 0);
                map3.put("pkgName", "");
                // Yuan are converted back to whole fen with rounding rather than a cast, because
                // 0.29 * 100 gives 28.999999999999996, which a cast would cut to 28. Math.round
                // gives 29. Here price and oPrice get the same value.
                int price = (int) Math.round(adapter.getSelectCommodity().get(i).getPrice() * 100);
                int oprice = (int) Math.round(adapter.getSelectCommodity().get(i).getPrice() * 100);
                map3.put("price", price);
                map3.put("oPrice", oprice);
                // The quantity sent is the chosen count shuliang, not the row's original amount.
                map3.put("amount", adapter.getSelectCommodity().get(i).shuliang);
                map3.put("oAmount", 0);
                map3.put("s1", adapter.getSelectCommodity().get(i).getRemark());
                map3.put("reasonId", 0);
                map3.put("reason", "");
                map3.put("dimType", 2);
                map1.put("amountUnit", adapter.getSelectCommodity().get(i).shuliang);
                map3.put("retStorage", 1);

                map_list.add(map3);
            }

            map.put("aapRetorder", map1);
            map.put("retorderItems", map_list);

            // On success, the result screen gets the refund amount as a bare number, without "¥".
            // Listeners are told a return order was created, and this screen closes.
            Xpost.post(this, post_url, map, new SetSuccesClick() {
                @Override
                public void Set(String result) {

                    Intent intent = new Intent(XuanZheTHSPActivity.this, ShouKuanJieGuoActivity.class);
                    intent.putExtra("tkje", tvTkje.getText().toString().replace("¥", ""));
                    startActivity(intent);
                    EventBus.getDefault().post(new StrEvent("新增退货单成功"));
                    finish();
                }
            });
        }
    }

    /**
     * Returns false and shows a toast when there is no adapter (no rows loaded), no selection
     * list, or an empty selection.
     */
    private boolean CouldPost() {
        boolean flag = true;
        if (adapter == null || adapter.getSelectCommodity() == null || adapter.getSelectCommodity().size() == 0) {
            ShowToast.Show(this, getResources().getString(R.string.请选择商品));
            flag = false;
        }
        return flag;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops event delivery to this activity once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 总退货金额
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(XuanZheSPEntity event) {
        // Unlike the DanJiaEntity handler, this rebuilds the total from every selected row, so any
        // earlier drift in the shown text is replaced.
        double tkje = 0;
        if (adapter.getSelectCommodity() != null && adapter.getSelectCommodity().size() > 0) {
            for (int i = 0; i < adapter.getSelectCommodity().size(); i++) {
                // Each line adds the chosen count times yuan price. Example: 3 × 2.5 adds 7.5, which
                // shows as "¥7.5".
                tkje = tkje + (adapter.getSelectCommodity().get(i).shuliang * adapter.getSelectCommodity().get(i).getPrice());
            }
            tvTkje.setText(yuan(tkje));
        } else {
            // An empty selection shows "¥0.0", the same text yuan(0) would give.
            tvTkje.setText("¥0.0");
        }
    }

    /**
     * 单个退货金额
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DanJiaEntity event) {
        // A jiajian of 1 adds one unit price to the shown total, and any other value subtracts it.
        if (event.getJiajian() == 1) {
            // This adjusts the shown total in place instead of recomputing it. The "¥" prefix is
            // stripped before parsing, and the result, rounded to the fen, is written back with it.
            // So the view must already hold a number, with or without "¥", or parseDouble throws.
            tvTkje.setText(yuan(Double.parseDouble(tvTkje.getText().toString().replace("¥", "")) + event.getDanjia()));
        } else {
            // Example: with "¥7.5" shown and a unit price of 2.5, 7.5 - 2.5 = 5.0, which is
            // written back as "¥5.0".
            tvTkje.setText(yuan(Double.parseDouble(tvTkje.getText().toString().replace("¥", "")) - event.getDanjia()));
        }
    }

    /**
     * A refund total as shown: "¥" and the amount rounded to the fen, so 0.1 + 0.2 shows "¥0.3".
     */
    private static String yuan(double tkje) {
        // Math.round returns a long, and dividing by 100.0 turns it back into a double. So 7.456
        // becomes 745.6, then 746, then 7.46, shown as "¥7.46". The decimals are not padded: 7.5
        // shows as "¥7.5", and a whole amount such as 5 shows as "¥5.0".
        return "¥" + Math.round(tkje * 100) / 100.0;
    }
}
