/*
 * Builds a bill filter form and hands the chosen filter back through EventBus instead of an
 * activity result. onCreate registers with EventBus, seeds both picker dates with today, binds the
 * views, then posts a request whose reply fills the staff grid. Each tap updates a field (payment
 * method, collect or refund, date labels) and swaps drawables to show the selection, while ygid
 * comes from XuanYanGongEntity events. The filter button posts a ShaiXuanEntity built from the two
 * date labels, skfs, ygid and sktk, then finishes, and the reset button clears them all. onDestroy
 * unregisters, matching the register in onCreate.
 */
package com.talnoro.wuye.ui.shouyinactivity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hl.autolayout.AutoLinearLayout;
import com.hl.autolayout.AutoRelativeLayout;
import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.ui.activity.BaseActivity;
import com.talnoro.wuye.ui.adapter.SpztAdapter;
import com.talnoro.wuye.ui.shouyinadapter.YuanGongListAdapter;
import com.talnoro.wuye.ui.shouyinentity.ShaiXuanEntity;
import com.talnoro.wuye.ui.shouyinentity.XuanYanGongEntity;
import com.talnoro.wuye.ui.widget.MyGridView;
import com.talnoro.wuye.util.DatePicker3Util;
import com.talnoro.wuye.util.SetSuccesClick;
import com.talnoro.wuye.util.Xpost;
import com.xiao.xiao.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SaiXuanZhangDanActivity extends BaseActivity implements View.OnClickListener {

    protected ImageView ivBack;
    protected AutoLinearLayout xsddBackLl;
    protected TextView tvTitle;
    protected ImageView xsddShaixuan;
    protected TextView tvRight;
    protected AutoLinearLayout all;
    protected AutoRelativeLayout saixuanHeadRl;
    protected TextView tvJqt;
    protected TextView tvJsst;
    protected TextView tvJjst;
    protected TextView glStartTv;
    protected RelativeLayout glStartRl;
    protected TextView glEndTv;
    protected RelativeLayout glEndRl;
    protected TextView tvXj;
    protected TextView tvZfb;
    protected TextView tvWx;
    protected MyGridView tvGvsyy;
    protected TextView tvSk;
    protected TextView tvTk;
    protected TextView tvCz;
    protected TextView tvSx;


    /**
     * Hold the formatted start and end of the last quick range that getTime built.
     */
    String times;
    String timee;
    /**
     * The years, monthOfYears and dayOfMonths fields and their yeare counterparts keep a 1-based
     * month, so March is stored as 3. They only change in initTime and in the picker callback, and
     * they set where each picker opens.
     */
    private int years;//选中年
    private int monthOfYears;//选中月
    private int dayOfMonths;//选中天
    private int yeare;//选中年
    private int monthOfYeare;//选中月
    private int dayOfMonthe;//选中天
    /**
     * dd_id, time_s, time_e and dd_name are only assigned defaults or cleared in the reset branch.
     * The posted filter reads the label text instead of these fields.
     */
    private String dd_id="";
    private String time_s="";//开始时间
    private String time_e="";//结束时间
    private String dd_name="";
    /**
     * -1 means no method chosen; the cash, Alipay-labelled and WeChat-labelled buttons set 0, 10
     * and 20. It is posted as text, so an unset value goes out as "-1".
     */
    int skfs=-1;//收款方式
    /**
     * -1 when unset, 10 for the collect button and 20 for the refund button, and it is also posted
     * as text.
     */
    int sktk=-1;//收款或退款

    /**
     * The session id, taken from sion in load, is appended directly after "sessionid=".
     */
    String yglb_url = Constant.INTERFACE +"/wap_mgr/user.SalesmanMgr/listCustSales?sessionid=";
    YuanGongListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_sai_xuan_zhang_dan);
        // Registering here, before any XuanYanGongEntity is posted, is what lets onEventMainThread
        // fill ygid.
        EventBus.getDefault().register(this);
        initTime();
        // initView must run before load, because the reply handler writes into the adapter that
        // initView creates.
        initView();
        load();
    }
    /**
     * Set by XuanYanGongEntity events, and "" until one arrives or after tv_cz.
     */
    String ygid="";

    private void load() {
        // 员工列表
        Xpost.post(this, yglb_url + sion, new SetSuccesClick() {
            @Override
            public void Set(String result) {
                // The reply is parsed as SpztAdapter.Spzt. A null parse, a null list or an empty
                // list all leave the grid's current items untouched.
                SpztAdapter.Spzt spztbean = new Gson().fromJson(result,SpztAdapter.Spzt.class);
                if (spztbean != null){
                    if (spztbean.getResultlist() != null && spztbean.getResultlist().size() != 0){
                        adapter.setItems(spztbean.getResultlist());
                    }
                }
            }
        });

    }

    private void initView() {
        ivBack = (ImageView)findViewById(R.id.iv_back);
        xsddBackLl = (AutoLinearLayout)findViewById(R.id.xsdd_back_ll);
        tvTitle = (TextView)findViewById(R.id.tv_title);
        xsddShaixuan = (ImageView)findViewById(R.id.xsdd_shaixuan);
        tvRight = (TextView)findViewById(R.id.tv_right);
        all = (AutoLinearLayout)findViewById(R.id.all);
        saixuanHeadRl = (AutoRelativeLayout)findViewById(R.id.saixuan_head_rl);
        tvJqt = (TextView)findViewById(R.id.tv_jqt);
        tvJsst = (TextView)findViewById(R.id.tv_jsst);
        tvJjst = (TextView)findViewById(R.id.tv_jjst);
        glStartTv = (TextView)findViewById(R.id.gl_start_tv);
        glStartRl = (RelativeLayout)findViewById(R.id.gl_start_rl);
        glEndTv = (TextView)findViewById(R.id.gl_end_tv);
        glEndRl = (RelativeLayout)findViewById(R.id.gl_end_rl);
        tvXj = (TextView)findViewById(R.id.tv_xj);
        tvZfb = (TextView)findViewById(R.id.tv_zfb);
        tvWx = (TextView)findViewById(R.id.tv_wx);
        tvGvsyy = (MyGridView)findViewById(R.id.tv_gvsyy);
        tvSk = (TextView)findViewById(R.id.tv_sk);
        tvTk = (TextView)findViewById(R.id.tv_tk);
        tvCz = (TextView)findViewById(R.id.tv_cz);
        tvSx = (TextView)findViewById(R.id.tv_sx);
        // The staff grid's adapter is also driven by the reset branch, which clears its
        // highlighted item with setXuanzhong(-1).
        adapter = new YuanGongListAdapter(this);
        tvGvsyy.setAdapter(adapter);
        tvTitle.setText(getResources().getString(R.string.筛选账单));

        ivBack.setOnClickListener(this);
        glStartRl.setOnClickListener(this);
        glEndRl.setOnClickListener(this);
        tvZfb.setOnClickListener(this);
        tvWx.setOnClickListener(this);
        tvXj.setOnClickListener(this);
        tvSk.setOnClickListener(this);
        tvTk.setOnClickListener(this);
        tvCz.setOnClickListener(this);
        tvSx.setOnClickListener(this);
        tvJqt.setOnClickListener(this);
        tvJsst.setOnClickListener(this);
        tvJjst.setOnClickListener(this);
        // The whole block bound as "all" is hidden as soon as the view is built.
        all.setVisibility(View.GONE);

    }

    private void initTime() {
        // Both start and end fields come from one Calendar read, so they start out as the same
        // day.
        Calendar ca = Calendar.getInstance();
        years = ca.get(Calendar.YEAR);
        monthOfYears = ca.get(Calendar.MONTH)+1;
        dayOfMonths  = ca.get(Calendar.DAY_OF_MONTH);
        yeare = ca.get(Calendar.YEAR);
        monthOfYeare = ca.get(Calendar.MONTH)+1;
        dayOfMonthe  = ca.get(Calendar.DAY_OF_MONTH);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            // The three payment buttons are mutually exclusive: each one highlights itself, greys
            // the other two and sets skfs.
            case R.id.tv_xj:
                skfs = 0;
                tvXj.setBackgroundResource(R.drawable.bg_lanbianbaili);
                tvZfb.setBackgroundResource(R.drawable.bg_huibianbailizhijiao);
                tvWx.setBackgroundResource(R.drawable.bg_huibianbailizhijiao);
                break;
            case R.id.tv_zfb:
                skfs = 10;
                tvXj.setBackgroundResource(R.drawable.bg_huibianbailizhijiao);
                tvZfb.setBackgroundResource(R.drawable.bg_lanbianbaili);
                tvWx.setBackgroundResource(R.drawable.bg_huibianbailizhijiao);
                break;
            case R.id.tv_wx:
                skfs = 20;
                tvXj.setBackgroundResource(R.drawable.bg_huibianbailizhijiao);
                tvZfb.setBackgroundResource(R.drawable.bg_huibianbailizhijiao);
                tvWx.setBackgroundResource(R.drawable.bg_lanbianbaili);
                break;
            // The quick ranges cover the last 7, 30 or 90 days ending at the current moment and
            // write directly into the date labels.
            case R.id.tv_jqt:
                tvJqt.setBackgroundResource(R.drawable.bg_lanbianbaili);
                tvJsst.setBackgroundResource(R.drawable.bg_huibianbailizhijiao);
                tvJjst.setBackgroundResource(R.drawable.bg_huibianbailizhijiao);
                getTime(7);
                break;
            case R.id.tv_jsst:
                tvJsst.setBackgroundResource(R.drawable.bg_lanbianbaili);
                tvJqt.setBackgroundResource(R.drawable.bg_huibianbailizhijiao);
                tvJjst.setBackgroundResource(R.drawable.bg_huibianbailizhijiao);
                getTime(30);
                break;
            case R.id.tv_jjst:
                tvJjst.setBackgroundResource(R.drawable.bg_lanbianbaili);
                tvJqt.setBackgroundResource(R.drawable.bg_huibianbailizhijiao);
                tvJsst.setBackgroundResource(R.drawable.bg_huibianbailizhijiao);
                getTime(90);
                break;
            case R.id.gl_start_rl:
                // DatePickerDialog takes a 0-based month, so a stored 3 is passed as 2. The first
                // argument tells the callback to update the start fields.
                TimeSelect(1,years,monthOfYears-1,dayOfMonths);
                break;
            case R.id.gl_end_rl:
                TimeSelect(2,yeare,monthOfYeare-1,dayOfMonthe);
                break;
            case R.id.tv_sk:
                sktk = 10;
                tvTk.setBackgroundResource(R.drawable.bg_huibianbailizhijiao);
                tvSk.setBackgroundResource(R.drawable.bg_lanbianbaili);
                break;
            case R.id.tv_tk:
                sktk = 20;
                tvSk.setBackgroundResource(R.drawable.bg_huibianbailizhijiao);
                tvTk.setBackgroundResource(R.drawable.bg_lanbianbaili);
                break;
            // After a reset the date labels hold their placeholder text again, and the filter
            // button posts whatever text the labels show.
            case R.id.tv_cz:
                tvCz.setTextColor(getResources().getColor(R.color.white));
                tvCz.setBackgroundColor(getResources().getColor(R.color.bg_blue));
                tvSx.setBackgroundResource(R.drawable.bg_lanbianbaili);
                tvSx.setTextColor(getResources().getColor(R.color.bg_blue));
                glStartTv.setText("开始时间");
                glEndTv.setText("结束时间");
                time_s ="";
                time_e ="";
                dd_id = "";
                skfs =-1;
                sktk=-1;
                tvXj.setBackgroundResource(R.drawable.bg_huibianbailizhijiao);
                tvZfb.setBackgroundResource(R.drawable.bg_huibianbailizhijiao);
                tvWx.setBackgroundResource(R.drawable.bg_huibianbailizhijiao);
                tvSk.setBackgroundResource(R.drawable.bg_huibianbailizhijiao);
                tvTk.setBackgroundResource(R.drawable.bg_huibianbailizhijiao);
                tvJjst.setBackgroundResource(R.drawable.bg_huibianbailizhijiao);
                tvJqt.setBackgroundResource(R.drawable.bg_huibianbailizhijiao);
                tvJsst.setBackgroundResource(R.drawable.bg_huibianbailizhijiao);
                // Resets the adapter with -1, redraws the grid and clears ygid.
                ygid = "";
                adapter.setXuanzhong(-1);
                adapter.notifyDataSetChanged();
                break;
            case R.id.tv_sx:
                tvSx.setTextColor(getResources().getColor(R.color.white));
                tvSx.setBackgroundColor(getResources().getColor(R.color.bg_blue));
                tvCz.setBackgroundResource(R.drawable.bg_lanbianbaili);
                tvCz.setTextColor(getResources().getColor(R.color.bg_blue));
                // The label text, skfs, ygid and sktk are posted in that order, with the two ints
                // turned into strings. The screen then closes, so a subscriber elsewhere is what
                // acts on the filter.
                EventBus.getDefault().post(new ShaiXuanEntity(glStartTv.getText().toString(),
                        glEndTv.getText().toString(),skfs+"",ygid,sktk+""));
                finish();
                break;
        }
    }

    /**
     * state_i selects the target: 1 writes the start fields and label, 2 writes the end ones, and
     * any other value ignores the chosen date.
     */
    private void TimeSelect(final int state_i, int year,int month,int day){
        DatePicker3Util.ShowDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                switch (state_i){
                    case 1:
                        years = year;
                        monthOfYears = monthOfYear+1;
                        dayOfMonths = dayOfMonth;
                        // The month and day are zero-padded into year-MM-dd by hand. For example,
                        // monthOfYear 2 and dayOfMonth 5 give "-03-05".
                        if ((monthOfYear+1) < 10){
                            if (dayOfMonth < 10){
                                glStartTv.setText(year+"-"+"0"+(monthOfYear+1)+"-"+"0"+dayOfMonth);
                            }else {
                                glStartTv.setText(year+"-"+"0"+(monthOfYear+1)+"-"+dayOfMonth);
                            }
                        }else {
                            if (dayOfMonth < 10){
                                glStartTv.setText(year+"-"+(monthOfYear+1)+"-"+"0"+dayOfMonth);
                            }else {
                                glStartTv.setText(year+"-"+(monthOfYear+1)+"-"+dayOfMonth);
                            }
                        }

                        break;
                    case 2:
                        yeare = year;
                        monthOfYeare = monthOfYear + 1;
                        dayOfMonthe = dayOfMonth;
                        // This mirrors the start branch but writes the end fields and glEndTv.
                        if ((monthOfYear+1) < 10){
                            if (dayOfMonth < 10){
                                glEndTv.setText(year+"-"+"0"+(monthOfYear+1)+"-"+"0"+dayOfMonth);
                            }else {
                                glEndTv.setText(year+"-"+"0"+(monthOfYear+1)+"-"+dayOfMonth);
                            }
                        }else {
                            if (dayOfMonth < 10){
                                glEndTv.setText(year+"-"+(monthOfYear+1)+"-"+"0"+dayOfMonth);
                            }else {
                                glEndTv.setText(year+"-"+(monthOfYear+1)+"-"+dayOfMonth);
                            }
                        }


                        break;
                }
            }
        },year,month,day);
    }

    /**
     * Both ends are formatted with a time of day. For example, getTime(7) makes the start the same
     * clock time seven days ago. The picker fields are not updated, so the date dialogs still open
     * on their earlier dates.
     */
    public  void getTime(int i){

        Date now =new Date();

        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        times=simpleDateFormat.format(getOldDatejt(now,i));

        timee=simpleDateFormat.format(now);

        //这里去显示即可
        glStartTv.setText(times);
        glEndTv.setText(timee);


    }

    /**
     * 获取时间的后一天
     */
    private static Date getNextDate(Date now) {

        Calendar cal=Calendar.getInstance();

        cal.setTime(now);

        // Adding one to DATE lets Calendar roll the result over into the next month or year.
        cal.add(Calendar.DATE, 1);

        return cal.getTime();

    }
    /**
     * 获取时间的前十二小时
     */

    private static Date getOldDate(Date now) {

        Calendar cal=Calendar.getInstance();

        cal.setTime(now);

        // Going back twelve hours moves into the previous day whenever the current time is before
        // noon.
        cal.add(Calendar.HOUR_OF_DAY, -12);

        return cal.getTime();

    }

    /**
     * 获取时间的前i天
     */

    private static Date getOldDatejt(Date now,int i) {

        Calendar cal=Calendar.getInstance();

        cal.setTime(now);

        // Calendar days are subtracted here, so 90 steps back across month and year boundaries,
        // keeping the time of day.
        cal.add(Calendar.DATE, -i);

        return cal.getTime();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This matches the register call in onCreate, so a closed screen no longer receives staff
        // events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN delivery runs this on the UI thread. Only ygid changes here; the grid's highlight is
     * not touched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(XuanYanGongEntity event) {
        ygid = event.getId();
    }
}
