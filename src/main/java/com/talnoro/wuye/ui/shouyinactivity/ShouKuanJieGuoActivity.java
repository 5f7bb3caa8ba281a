/*
 * Shows the result of a finished payment or refund and prints its receipt over Bluetooth. The
 * intent supplies the amount, a mode ("shoukuan" means payment, any other value refund), the order
 * id, moling and isxianjin. initView picks the texts and the detail endpoint by mode and starts
 * the detail request. The response is parsed into beandd or beanth, which the print button passes
 * to BlueToothUtil. load separately fetches print settings, sending set_type 3 for a payment and 4
 * for a refund.
 */
package com.talnoro.wuye.ui.shouyinactivity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hl.autolayout.AutoLinearLayout;
import com.hl.autolayout.AutoRelativeLayout;
import com.talnoro.wuye.bean.OrderRecordDetailBean;
import com.talnoro.wuye.bean.TuiHuoXiangQingBean;
import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.ui.activity.BaseActivity;
import com.talnoro.wuye.ui.shouyinbean.DaYingSetBean;
import com.talnoro.wuye.util.BlueToothUtil;
import com.talnoro.wuye.util.JsonUtil;
import com.talnoro.wuye.util.SetSuccesClick;
import com.talnoro.wuye.util.SharedTools;
import com.talnoro.wuye.util.Xpost;
import com.xiao.xiao.R;

import java.util.HashMap;
import java.util.Map;

public class ShouKuanJieGuoActivity extends BaseActivity implements View.OnClickListener{
    protected ImageView ivBack;
    protected AutoLinearLayout xsddBackLl;
    protected TextView tvTitle;
    protected ImageView xsddShaixuan;
    protected TextView tvRight;
    protected AutoLinearLayout all;
    protected AutoRelativeLayout saixuanHeadRl;
    protected TextView tvTkje;
    protected TextView tvDytkxp;
    protected TextView tvFh;
    protected TextView tvSkortk;
    protected TextView tvSkortkje;
    /**
     * Read from the intent before the layout is set; tkje is both the displayed amount and, for
     * isxianjin "0", the amount passed to the receipt.
     */
    String tkje,where,getOrder_id;
    String moling,isxianjin;
    /**
     * url is the print-settings endpoint and urlxq the detail endpoint; both append the session
     * value sion.
     */
    String url,urlxq;
    DaYingSetBean bean;
    private OrderRecordDetailBean beandd;
    private TuiHuoXiangQingBean beanth;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tkje=getIntent().getStringExtra("tkje");
        where=getIntent().getStringExtra("where");
        getOrder_id=getIntent().getStringExtra("getOrder_id");
        moling=getIntent().getStringExtra("moling");
        isxianjin=getIntent().getStringExtra("isxianjin");
        super.setContentView(R.layout.activity_shou_kuan_jie_guo);
        initView();
        // load must follow initView, because url is assigned there; run earlier, it would post to
        // a null URL.
        load();
    }

    private void initView() {
        this.ivBack = (ImageView) this.findViewById(R.id.iv_back);
        this.xsddBackLl = (AutoLinearLayout) this.findViewById(R.id.xsdd_back_ll);
        this.tvTitle = (TextView) this.findViewById(R.id.tv_title);
        this.xsddShaixuan = (ImageView) this.findViewById(R.id.xsdd_shaixuan);
        this.tvRight = (TextView) this.findViewById(R.id.tv_right);
        this.all = (AutoLinearLayout) this.findViewById(R.id.all);
        this.saixuanHeadRl = (AutoRelativeLayout) this.findViewById(R.id.saixuan_head_rl);
        this.tvTkje = (TextView) this.findViewById(R.id.tv_tkje);
        this.tvDytkxp = (TextView) this.findViewById(R.id.tv_dytkxp);
        this.tvFh = (TextView) this.findViewById(R.id.tv_fh);
        this.tvSkortk = (TextView) this.findViewById(R.id.tv_skortk);
        this.tvSkortkje = (TextView) this.findViewById(R.id.tv_skortkje);

        ivBack.setOnClickListener(this);
        tvDytkxp.setOnClickListener(this);
        tvFh.setOnClickListener(this);
        xsddShaixuan.setVisibility(View.GONE);
        if(where!=null&&where.length()>0&&where.equals("shoukuan")){//收款
            tvTitle.setText(getResources().getString(R.string.收款结果));
            tvSkortk.setText(getResources().getString(R.string.收款成功));
            tvSkortkje.setText(getResources().getString(R.string.收款金额));
            tvDytkxp.setText(getResources().getString(R.string.打印收款小票));
            tvFh.setText(getResources().getString(R.string.继续收银));
            urlxq= Constant.INTERFACE+"/wap_mgr/deal.DealMgr/getDealInfo?sessionid="+sion;
            Load(getOrder_id);
        }else{//退货
            tvTitle.setText(getResources().getString(R.string.退款结果));
            tvSkortk.setText(getResources().getString(R.string.退款成功));
            tvSkortkje.setText(getResources().getString(R.string.退款金额));
            tvDytkxp.setText(getResources().getString(R.string.打印退款小票));
            tvFh.setText(getResources().getString(R.string.返回));
            urlxq= Constant.INTERFACE+"/wap_mgr/deal.RetorderMgr/getRetGoods?sessionid="+sion;
            Loadth(getOrder_id);
        }
        // A missing tkje extra shows as "¥null".
        tvTkje.setText("¥"+tkje);

        url = Constant.INTERFACE + "/wap_mgr/cash.CashSetting/getPrintSetting?sessionid="+sion;

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_dytkxp:
                if(where!=null&&where.length()>0&&where.equals("shoukuan")){//打印收款小票
                    // Example: isxianjin "0" prints with tkje and mode 0; "1", null or any other
                    // value prints with amount "0" and mode 2.
                    if(isxianjin!=null&&isxianjin.length()>0&&isxianjin.equals("0")){
                        BlueToothUtil.Dayinsk(this,beandd,moling,tkje,Integer.parseInt(isxianjin));
                    }else{
                        BlueToothUtil.Dayinsk(this,beandd,moling,"0",2);
                    }
                }else{//打印退款小票
                    // beanth stays null until the refund detail response arrives, so an early tap
                    // passes null.
                    BlueToothUtil.Dayintk(this,beanth);
                }
                break;
            case R.id.tv_fh:
                finish();
                break;
        }
    }
    public void load(){
        Map<String, Object> map = new HashMap<String, Object>();
        if(where!=null&&where.length()>0&&where.equals("shoukuan")){
            map.put("set_type", 3);
        }else{
            map.put("set_type", 4);
        }
        Xpost.post(this, url, map, new SetSuccesClick() {
            @Override
            public void Set(String str) {
                if(str!=null){
                    bean= JsonUtil.fromJson(str, DaYingSetBean.class);

                }
            }
        });
    }
    /**
     * Posts deal_id to the payment detail endpoint and keeps the parsed result in beandd for
     * printing.
     */
    private void Load(String dealId){
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("deal_id",dealId);
        Xpost.post(this,urlxq,map,new SetSuccesClick() {
            @Override
            public void Set(String str) {
                beandd = new Gson().fromJson(str, OrderRecordDetailBean.class);
                // With 自动打印 on, the receipt prints as soon as the deal has loaded.
                if ("true".equals(SharedTools.getShared("自动打印", ShouKuanJieGuoActivity.this))) {
                    onClick(tvDytkxp);
                }
            }
        });
    }
    /**
     * Posts order_id with ordersort "dd1 desc" and keeps the parsed refund detail in beanth.
     * Unlike Load, it never prints on its own.
     */
    private void Loadth(String orderId){
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("order_id",orderId);
        map.put("ordersort","dd1 desc");
        Xpost.post(this,urlxq,map,new SetSuccesClick() {
            @Override
            public void Set(String str) {
                    beanth=new Gson().fromJson(str,TuiHuoXiangQingBean.class);
            }
        });
    }
}
