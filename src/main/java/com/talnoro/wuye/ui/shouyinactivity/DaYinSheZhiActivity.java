/*
 * Lets the user pick a receipt width of 58 or 80 and switch automatic printing on or off, keeping
 * both as strings through SharedTools under "打印模板" and "自动打印". initView restores the stored switch
 * state and highlights one width button, then attaches the listeners. The auto-print switch writes
 * "true" or "false" on every change. A width is written only when the right header button is
 * tapped after a width button has set chicun, which onClick also uses to swap the two buttons'
 * backgrounds.
 */
package com.talnoro.wuye.ui.shouyinactivity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.hl.autolayout.AutoLinearLayout;
import com.hl.autolayout.AutoRelativeLayout;
import com.talnoro.wuye.ui.activity.BaseActivity;
import com.talnoro.wuye.util.MyDialog;
import com.talnoro.wuye.util.SharedTools;
import com.xiao.xiao.R;

//打印设置
public class DaYinSheZhiActivity extends BaseActivity implements View.OnClickListener {
    protected ImageView ivBack ;
    protected AutoLinearLayout xsddBackLl ;
    protected TextView tvTitle ;
    protected ImageView xsddShaixuan ;
    protected TextView tvRight ;
    protected AutoLinearLayout all ;
    protected AutoRelativeLayout saixuanHeadRl ;
    protected ImageView gthIv ;
    /**
     * Auto-print switch whose checked state mirrors the "自动打印" preference; its background drawable
     * is only changed by the listener set in initView.
     */
    protected CheckBox zddyS ;
    protected TextView tv58 ;
    protected TextView tv80 ;

    /**
     * Set only by the width buttons in onClick. The stored template that initView highlights is
     * never copied here, so after reopening the screen, Save shows the toast until 58 or 80 is
     * tapped again.
     */
    int chicun=0;//0 表示未选择尺寸
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_da_yin_she_zhi);
        initView();

    }




    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.gth_iv:
                MyDialog.ShowDialogDyTs(this);
                break;
            case R.id.tv_58:
                chicun=58;
                // bg_lanbianbaili goes on the chosen width and bg_huibianbailizhijiao on the
                // other, the same pairing initView uses when restoring the saved width.
                tv58.setBackgroundResource(R.drawable.bg_lanbianbaili);
                tv80.setBackgroundResource(R.drawable.bg_huibianbailizhijiao);
                break;
            case R.id.tv_80:
                chicun=80;
                tv58.setBackgroundResource(R.drawable.bg_huibianbailizhijiao);
                tv80.setBackgroundResource(R.drawable.bg_lanbianbaili);
                break;
            // Only 58 or 80 is written under "打印模板", and then the screen closes. With chicun 0 a toast
            // is shown and the screen stays open.
            case R.id.tv_right:
                if (chicun==0){
                    showToast("请选择打印尺寸");
                } else if (chicun==58){
                    SharedTools.saveShared("打印模板",DaYinSheZhiActivity.this,"58");
                    showToast(getResources().getString(R.string.保存成功));
                    finish();
                } else if (chicun==80){
                    SharedTools.saveShared("打印模板",DaYinSheZhiActivity.this,"80");
                    showToast(getResources().getString(R.string.保存成功));
                    finish();
                }
                break;
            default:
                break;
        }
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        xsddBackLl = (AutoLinearLayout) findViewById(R.id.xsdd_back_ll);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        xsddShaixuan = (ImageView) findViewById(R.id.xsdd_shaixuan);
        tvRight = (TextView) findViewById(R.id.tv_right);
        all = (AutoLinearLayout) findViewById(R.id.all);
        saixuanHeadRl = (AutoRelativeLayout) findViewById(R.id.saixuan_head_rl);
        gthIv = (ImageView) findViewById(R.id.gth_iv);
        zddyS = (CheckBox) findViewById(R.id.zddy_s);
        tv58 = (TextView) findViewById(R.id.tv_58);
        tv80 = (TextView) findViewById(R.id.tv_80);

        ivBack.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        gthIv.setOnClickListener(this);
        tv58.setOnClickListener(this);
        tv80.setOnClickListener(this);

        // The shared header has a xsdd_shaixuan icon that this screen hides.
        xsddShaixuan.setVisibility(View.GONE);

        tvRight.setText(getResources().getString(R.string.保存));


        String zddy= SharedTools.getShared("自动打印",DaYinSheZhiActivity.this);
        // A null value leaves the switch at its layout default, and any stored text other than
        // "true" unchecks it. This runs before the listener is attached, so restoring neither
        // writes the value back nor changes the background.
        if (zddy!=null){
            if (zddy.equals("true")){
                zddyS.setChecked(true);
            }else {
                zddyS.setChecked(false);
            }
        }

        zddyS.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    zddyS.setBackgroundResource(R.drawable.bg_kaiguanlv);

                    SharedTools.saveShared("自动打印",DaYinSheZhiActivity.this,"true");
                }else {
                    zddyS.setBackgroundResource(R.drawable.bg_kaiguanhui);

                    SharedTools.saveShared("自动打印",DaYinSheZhiActivity.this,"false");
                }
            }
        });

        String dymb=SharedTools.getShared("打印模板",DaYinSheZhiActivity.this);
        // Restoring is visual only: "58" highlights the 58 button, while null, empty or any other
        // stored value highlights 80.
        if (dymb!=null&&dymb.length()>0){
            if (dymb.equals("58")){
                tv58.setBackgroundResource(R.drawable.bg_lanbianbaili);
                tv80.setBackgroundResource(R.drawable.bg_huibianbailizhijiao);
            } else {
                tv58.setBackgroundResource(R.drawable.bg_huibianbailizhijiao);
                tv80.setBackgroundResource(R.drawable.bg_lanbianbaili);
            }
        } else {
            tv58.setBackgroundResource(R.drawable.bg_huibianbailizhijiao);
            tv80.setBackgroundResource(R.drawable.bg_lanbianbaili);
        }
    }
}
