/*
 * Shows the customer screen: onCreate inflates the activity_ke_hu layout, and initView binds the
 * header views and a MyListView, then sets the title. onClick then handles taps on the back icon
 * and the right-hand header text, which the activity itself listens to.
 */
package com.talnoro.wuye.ui.shouyinactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hl.autolayout.AutoLinearLayout;
import com.hl.autolayout.AutoRelativeLayout;
import com.talnoro.wuye.ui.activity.BaseActivity;
import com.talnoro.wuye.ui.widget.MyListView;
import com.xiao.xiao.R;

public class KeHuActivity extends BaseActivity implements View.OnClickListener {

    protected ImageView ivBack;
    protected AutoLinearLayout xsddBackLl;
    protected TextView tvTitle;
    protected ImageView xsddShaixuan;
    protected TextView tvRight;
    protected AutoLinearLayout all;
    protected AutoRelativeLayout saixuanHeadRl;
    protected MyListView lvKehu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView runs, because every findViewById there looks
        // inside it and would return null otherwise.
        super.setContentView(R.layout.activity_ke_hu);
        initView();
    }

    private void initView() {
        ivBack = (ImageView)findViewById(R.id.iv_back);
        xsddBackLl = (AutoLinearLayout)findViewById(R.id.xsdd_back_ll);
        tvTitle = (TextView)findViewById(R.id.tv_title);
        xsddShaixuan = (ImageView)findViewById(R.id.xsdd_shaixuan);
        tvRight = (TextView)findViewById(R.id.tv_right);
        all = (AutoLinearLayout)findViewById(R.id.all);
        saixuanHeadRl = (AutoRelativeLayout)findViewById(R.id.saixuan_head_rl);
        lvKehu = (MyListView)findViewById(R.id.lv_kehu);
        // The header layout is shared with other screens, so the title and the filter icon's
        // visibility are set here rather than in the layout.
        tvTitle.setText(getResources().getString(R.string.客户));
        xsddShaixuan.setVisibility(View.VISIBLE);

        ivBack.setOnClickListener(this);
        tvRight.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back icon and the right-hand text were given this listener, so those are the
        // only ids handled; the back case closes the screen.
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                Intent intent = new Intent(KeHuActivity.this,KeHuActivity.class);
                startActivity(intent);
                break;
        }
    }
}
