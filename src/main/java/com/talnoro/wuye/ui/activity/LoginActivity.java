/*
 * Runs the cashier login screen. On creation it fills the account field from saved preferences and
 * requests the area-code list, which lands in quYuListBean. The login button saves the typed
 * account name, checks that the phone and password are non-empty, and posts them with the chosen
 * areaCode. A successful reply has its user and shop fields stored in SharedPreferences and
 * SharedTools, then opens HomeGroupFragmentActivity and finishes this screen. The area row opens a
 * dialog built from quYuListBean that sets areaCode, and the trial button shows a popup whose tab
 * choice is kept in selectedTab.
 */
package com.talnoro.wuye.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talnoro.wuye.bean.CompanyFloorDoorBean;
import com.talnoro.wuye.bean.LoginSuccessBean;
import com.talnoro.wuye.bean.QuYuListBean;
import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.ui.shouyinactivity.HomeGroupFragmentActivity;
import com.talnoro.wuye.ui.shouyinadapter.QuYuListAdapter;
import com.talnoro.wuye.ui.widget.MyListView;
import com.talnoro.wuye.util.AppActivityManager;
import com.talnoro.wuye.util.KeyBoardControl;
import com.talnoro.wuye.util.Logger;
import com.talnoro.wuye.util.SetSuccesClick;
import com.talnoro.wuye.util.SharedTools;
import com.talnoro.wuye.util.Xpost;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.xiao.xiao.R;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 登录界面
 *
 */
public class LoginActivity extends BaseActivity {

    private EditText et_search_pwd;
    private EditText et_search_user;
    private EditText et_search_usergb;
    private CompanyFloorDoorBean.CompanyFloorDoorResultBean mClickedCompany;
    Button login_btn;
    Button yanshi_btn;
    PopupWindow popupWindow;
    Button zhuce_btn;
    PopupWindow mPopupWindow;
    LinearLayout ll_quyu;
    TextView tv_quyu;
    /**
     * Stays null until the request made by goQuYu returns and parses; dia checks it before it
     * fills the list.
     */
    QuYuListBean quYuListBean;
    Gson gson = new Gson();
    /**
     * cashierLoginUrl is concatenated once, when the activity is constructed. A later
     * Constant.setINTERFACE call does not change it.
     */
    String cashierLoginUrl = Constant.INTERFACE + "/wap_mgr/user.Login/cashierLogin";
    String salesLoginUrl = "https://m.vendor.example/demo/wap/user.Login/salesLogin";
    /**
     * 默认区域号
     */
    String areaCode = "86";
    /**
     * 区域列表接口
     */
    String areaListUrl = Constant.INTERFACE + "/wap/user.Login/list_login_area/cn?";
    boolean isClick = false;

    /**
     * Created once in initView and reused by each area dialog, and each dia call passes it the
     * current list.
     */
    QuYuListAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this screen with the app-wide AppActivityManager.
        AppActivityManager.getInstance().addActivity(this);
        Logger.i("------LoginActivity------>>");
        setContentView(R.layout.activity_login);
        // initView must run first, because it creates tv_quyu and adapter, which dia and its item
        // listener use later.
        initView();
        // Until this request's reply is parsed, opening the area dialog shows an empty list.
        goQuYu();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void initView() {
        et_search_user = (EditText) findViewById(R.id.et_search_user);
        et_search_usergb = (EditText) findViewById(R.id.et_search_usergb);
        et_search_pwd = (EditText) findViewById(R.id.et_search_pwd);
        login_btn = (Button) findViewById(R.id.login_btn);
        zhuce_btn = (Button) findViewById(R.id.zhuce_btn);
        yanshi_btn = (Button) findViewById(R.id.yanshi_btn);
        ll_quyu = (LinearLayout) findViewById(R.id.ll_quyu);
        tv_quyu = (TextView) findViewById(R.id.tv_quyu);
        // The label starts as "+86" from the default areaCode, and picking an item in the area
        // dialog replaces it.
        tv_quyu.setText("+" + areaCode);
        zhuce_btn.setOnClickListener(listener);
        yanshi_btn.setOnClickListener(listener);
        login_btn.setOnClickListener(listener);
        ll_quyu.setOnClickListener(listener);
        // The "USERNAME" file holds only the last account typed, under "name", and an empty string
        // fills the field when nothing was saved.
        SharedPreferences sp = getSharedPreferences("USERNAME", LoginActivity.MODE_PRIVATE);
        et_search_user.setText(sp.getString("name", ""));

        adapter = new QuYuListAdapter(this);
    }

    /**
     * One listener serves all four clickable views and branches on the view id.
     */
    View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.login_btn:// 登录
                    // Sets Constant.INTERFACE to a fixed base for any code that reads it after
                    // this click.
                    Constant.setINTERFACE("https://m.vendor.example/v2");
                    SharedPreferences myInfo = getSharedPreferences("USERNAME", LoginActivity.MODE_PRIVATE);
                    SharedPreferences.Editor editor = myInfo.edit();
                    // Stores the text of et_search_user, while goLogin below sends the text of
                    // et_search_usergb as the account. The name is committed even when goLogin
                    // then rejects empty input.
                    editor.putString("name", et_search_user.getText().toString());
                    editor.commit();

                    goLogin(et_search_usergb.getText().toString(), et_search_pwd.getText().toString());//登录

                    break;
                case R.id.zhuce_btn://注册

                    // Hands a fixed web address to whichever app handles ACTION_VIEW, usually a
                    // browser.
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse("http://www.vendor.example");
                    intent.setData(content_url);
                    startActivity(intent);

                    break;
                case R.id.yanshi_btn://体验

                    ShowPopWindow();
                    break;
                case R.id.ll_quyu://选择区域
                    dia();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Builds a popup that fills the screen width, dims the layout behind it while it is showing,
     * and opens it below the password field.
     */
    @SuppressWarnings("deprecation")
    private void ShowPopWindow() {
        View popupView = getLayoutInflater().inflate(R.layout.item_showpopwindow, null);

        final ImageView pop_x = (ImageView) popupView.findViewById(R.id.pop_x);
        final TextView tv1 = (TextView) popupView.findViewById(R.id.tv1);
        final TextView tv2 = (TextView) popupView.findViewById(R.id.tv2);
        final Button btn = (Button) popupView.findViewById(R.id.btn);

        // The last argument makes the popup focusable, so it receives key events and touches
        // outside it.
        mPopupWindow = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);

        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // A background drawable, even one wrapping a null bitmap, is what lets outside touches
        // dismiss the popup on older Android versions.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        // 弹窗显示时背景变暗，关闭后恢复
        final LinearLayout bg_ll = (LinearLayout) findViewById(R.id.bg_ll);
        bg_ll.setAlpha((float) 0.5);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the 0.5 alpha whatever closed the popup: the close icon, the button, the
                // Menu key or an outside touch.
                bg_ll.setAlpha((float) 1);
            }
        });
        pop_x.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        // 高亮当前选中的选项
        if (selectedTab == 1) {
            tv1.setTextColor(0xff14beff);
            tv2.setTextColor(0xff4a4a4a);
        } else {
            tv2.setTextColor(0xff14beff);
            tv1.setTextColor(0xff4a4a4a);
        }
        // Each tab listener recolours both labels, so exactly one of them shows the highlight
        // colour at a time.
        tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedTab = 1;
                tv1.setTextColor(0xff14beff);
                tv2.setTextColor(0xff4a4a4a);
            }
        });
        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedTab = 2;
                tv2.setTextColor(0xff14beff);
                tv1.setTextColor(0xff4a4a4a);
            }
        });


        // This button only closes the popup, and the tab last chosen stays in selectedTab.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });

        // 设置好参数之后再show
        mPopupWindow.getContentView().setFocusableInTouchMode(true);
        // The content view needs focus before its key listener can receive key events.
        mPopupWindow.getContentView().setFocusable(true);
        mPopupWindow.getContentView().setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the first ACTION_DOWN of a Menu press closes the popup and is consumed,
                // while every other key returns false and passes on.
                if (keyCode == KeyEvent.KEYCODE_MENU && event.getRepeatCount() == 0
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (mPopupWindow != null && mPopupWindow.isShowing()) {
                        mPopupWindow.dismiss();
                    }
                    return true;
                }
                return false;
            }
        });
        // Animation and listeners are set before the show call below.
        mPopupWindow.setAnimationStyle(R.style.anim_menu_bottombar);
        mPopupWindow.showAsDropDown(et_search_pwd);
    }

    /**
     * Starts at 1, and the popup's tab listeners set it only to 1 or 2. It lives on the activity,
     * so the next popup highlights the tab chosen last time.
     */
    int selectedTab = 1;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each ACTION_DOWN the keyboard is hidden when KeyBoardControl.isShouldHideInput
        // reports it for the focused view, and the event then goes through the normal dispatch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (KeyBoardControl.isShouldHideInput(v, ev)) {

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Kept as a field so the list's item listener can dismiss the dialog, and each dia call
     * replaces it with a new one.
     */
    AlertDialog dialog;

    /**
     * 显示名称：dia
     * 功能描述：选中区域弹窗
     */
    public void dia() {
        // 一个自定义的布局，作为显示的内容
        View contentView = LayoutInflater.from(this).inflate(R.layout.select_quyu_layout, null);

        // The list gets the adapter only when the area list has arrived and is non-empty, so
        // otherwise the dialog opens with no rows.
        MyListView lv_shopcar = (MyListView) contentView.findViewById(R.id.lv_shopcar);
        if (quYuListBean != null && quYuListBean.getList_area() != null && quYuListBean.getList_area().size() > 0) {
            lv_shopcar.setAdapter(adapter);
            adapter.setItems(quYuListBean.getList_area());
        }

        lv_shopcar.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes list_area directly because the adapter was given that same
                // list. Picking a row with code "852", for example, shows "+852" and sends ncode
                // "852" on the next login.
                tv_quyu.setText("+" + quYuListBean.getList_area().get(position).getNcode());
                areaCode = quYuListBean.getList_area().get(position).getNcode();
                dialog.dismiss();
            }
        });
        // The dialog is shown before its window content is replaced, so the custom list takes the
        // place of the builder's default view.
        dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        dialog.getWindow();
        // Clearing these two flags lets the dialog window take focus and bring up the soft
        // keyboard.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setContentView(contentView);
        dialog.setCanceledOnTouchOutside(true);
    }

    /**
     * Builds a popup from the area layout with no adapter and places it centred horizontally just
     * above the view v.
     */
    public void poputwo(View v) {
        // 一个自定义的布局，作为显示的内容
        View contentView = LayoutInflater.from(this).inflate(R.layout.select_quyu_layout, null);

        MyListView lv_shopcar = (MyListView) contentView.findViewById(R.id.lv_shopcar);

        lv_shopcar.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }

        });
        popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // measure(0, 0) uses unspecified specs, so the width and height read next are the
        // content's natural size.
        contentView.measure(0, 0);
        int width = contentView.getMeasuredWidth();
        int height = contentView.getMeasuredHeight();

        int[] location = new int[2];
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(false);
        v.getLocationOnScreen(location);

        v.getLocationOnScreen(location);
        // 如果菜单成显示状态，则隐藏；反之亦然
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            v.getLocationOnScreen(location);
            // If v is at x=100 with width 200 and the popup is 150 wide, the popup's left edge is
            // 100 + 100 - 75 = 125, and its top is set to location[1] minus the popup's height.
            popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, location[0] + v.getWidth() / 2 - width / 2,
                    location[1] - height);
        }
    }

    /**
     * 显示名称：goQuYu
     * 功能描述：获取区域列表
     */
    private void goQuYu() {
        // The reply body is parsed straight into quYuListBean with no status check, and malformed
        // JSON makes Gson throw inside this callback.
        Xpost.post(LoginActivity.this, areaListUrl, new SetSuccesClick() {

            @Override
            public void Set(String result) {
                dismissLoadingDialog();
                Log.i("", result);
                Log.w("post", result);
                quYuListBean = gson.fromJson(result, QuYuListBean.class);

            }
        });
    }

    /**
     * 登陆
     */
    private void goLogin(String phone, String psd) {
        // Phone is checked before password, so at most one toast appears. isEmpty treats a field
        // holding only spaces as filled.
        if (phone.isEmpty()) {
            Toast.makeText(LoginActivity.this, "手机号不能为空", Toast.LENGTH_SHORT).show();
        } else if (psd.isEmpty()) {
            Toast.makeText(LoginActivity.this, "密码不能为空", Toast.LENGTH_SHORT).show();
        } else {
            // The keys are the server's request parameters, and areaCode is whatever value is
            // current when login is pressed.
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("empAcct", phone);
            map.put("empPswd", psd);
            map.put("curver", "100"); // 版本号
            map.put("ncode", areaCode);
            // onStart shows the loading dialog, and either onFailure or onSuccess dismisses it.
            RequestCallBack<String> requestCallBack = new RequestCallBack<String>() {

                @Override
                public void onStart() {
                    showLoadingDialog();
                }

                @Override
                public void onFailure(HttpException arg0, String arg1) {
                    dismissLoadingDialog();
                    Toast.makeText(LoginActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    dismissLoadingDialog();
                    Type type = new TypeToken<LoginSuccessBean>() {
                    }.getType();
                    LoginSuccessBean tp = gson.fromJson(responseInfo.result, type);
                    // Only a ret_status of exactly "error" counts as failure, and any other status
                    // takes the success path.
                    if (tp.getRet_status().equals("error")) {
                        Toast.makeText(LoginActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
                    } else {
                        // sessionId, name and custName go to the "USERDATE" file through this
                        // editor. The other fields go through SharedTools, and the editor is
                        // committed once after them.
                        SharedPreferences myInfo = getSharedPreferences("USERDATE", LoginActivity.MODE_PRIVATE);
                        SharedPreferences.Editor editor = myInfo.edit();
                        editor.putString("sessionId", tp.getUser().getSessionId());// 登录
                        editor.putString("name", tp.getUser().getEmpName());
                        SharedTools.saveShared("custName", getApplicationContext(), tp.getUser().getCustName());
                        SharedTools.saveShared("empAcct", getApplicationContext(), tp.getUser().getEmpAcct());
                        SharedTools.saveShared("acctType", getApplicationContext(), tp.getUser().getAcctType());
                        // custNo and empNo are saved with "" appended, so a missing one is stored
                        // as "null".
                        SharedTools.saveShared("custNo", getApplicationContext(), tp.getUser().getCustNo() + "");
                        SharedTools.saveShared("shop_id", getApplicationContext(), tp.getShop_id());
                        SharedTools.saveShared("shop_name", getApplicationContext(), tp.getShop_name());
                        SharedTools.saveShared("empNo", getApplicationContext(), tp.getUser().getEmpNo() + "");
                        SharedTools.saveShared("empName", getApplicationContext(), tp.getUser().getEmpName());
                        // The "sionhava" flag is saved with the activity context, while the other
                        // SharedTools calls use the application context.
                        SharedTools.saveShared("sionhava", LoginActivity.this, "true");
                        SharedTools.saveShared("menu", getApplicationContext(), tp.getUser().getMenu());
                        SharedTools.saveShared("shopid", getApplicationContext(), tp.getShop_id());
                        editor.putString("custName", tp.getUser().getCustName());
                        editor.commit();
                        // The home screen opens only after everything is saved, and finish removes
                        // this screen so Back does not return to it.
                        Intent in = new Intent(LoginActivity.this, HomeGroupFragmentActivity.class);
                        startActivity(in);
                        LoginActivity.this.finish();
                    }
                }
            };
            // post comes from BaseActivity and sends the map to cashierLoginUrl with the callback
            // above.
            post(cashierLoginUrl, map, requestCallBack);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first Menu press is always consumed here and does nothing visible, while every other
        // key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_MENU && event.getRepeatCount() == 0) {
            if (mPopupWindow != null && !mPopupWindow.isShowing()) {
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
