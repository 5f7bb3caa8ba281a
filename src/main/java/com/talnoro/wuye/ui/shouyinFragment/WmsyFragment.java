/*
 * Provides a numeric keypad for typing a price into one field, then adding that amount as an item.
 * Every key runs through onClick. Digit keys append their own label, the decimal key adds its
 * label at most once, one key deletes the last character, and another clears the field. A
 * TextWatcher trims input to two decimal places, and jinzhi keeps the system keyboard from opening
 * over the keypad. Submitting posts a SelectShangPinEntity on EventBus, so other subscribers
 * receive the amount. Registration runs from onCreateView to onDestroyView.
 */
package com.talnoro.wuye.ui.shouyinFragment;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnoro.wuye.evenbus.ShangPinBeanEntity;
import com.talnoro.wuye.ui.fragment.BaseFragment;
import com.talnoro.wuye.ui.shouyinentity.SelectShangPinEntity;
import com.xiao.xiao.R;

import java.lang.reflect.Method;
import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WmsyFragment extends BaseFragment implements View.OnClickListener {


    /**
     * Holds the amount being typed. Every keypad button reads and rewrites this one field.
     */
    protected EditText tvZong;
    protected TextView tvQi;
    protected TextView tvBa;
    protected TextView tvJiu;
    protected TextView tvC;
    protected TextView tvSi;
    protected TextView tvWu;
    protected TextView tvLiu;
    protected ImageView tvJian;
    protected TextView tvYi;
    protected TextView tvEr;
    protected TextView tvSan;
    protected TextView tvLingling;
    protected TextView tvLing;
    protected TextView tvDian;
    protected TextView tvTj;
    protected View rootView;
    private View view;

    private DecimalFormat df = new DecimalFormat("#0.00");

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragmentwmsy, null);
        // Registration happens before initView and is paired with unregister in onDestroyView. The
        // class therefore needs at least one @Subscribe method, or EventBus rejects the register
        // call.
        EventBus.getDefault().register(this);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_qi:
                // A digit is appended only when the trimmed text is not exactly "0", which keeps
                // leading zeros out. For example, "0" stays "0", while "" or "1" gets the label
                // appended. Moving the selection to the end keeps the caret after the new
                // character.
                if (!"0".equals(tvZong.getText().toString().trim()))
                {
                    tvZong.setText(tvZong.getText().toString().trim() + tvQi.getText().toString());
                    tvZong.setSelection(tvZong.getText().length());
                }
                break;
            case R.id.tv_ba:
                if (!"0".equals(tvZong.getText().toString().trim()))
                {
                    tvZong.setText(tvZong.getText().toString().trim() + tvBa.getText().toString());
                    tvZong.setSelection(tvZong.getText().length());
                }
                break;
            case R.id.tv_jiu:
                if (!"0".equals(tvZong.getText().toString().trim()))
                {
                    tvZong.setText(tvZong.getText().toString().trim() + tvJiu.getText().toString());
                    tvZong.setSelection(tvZong.getText().length());
                }
                break;
            case R.id.tv_jian:
                // Removes the last character of the trimmed text, so "12.5" becomes "12.". On an
                // empty field nothing happens, which avoids substring(0, -1).
                String num2 = tvZong.getText().toString().trim();
                if (num2.length() > 0) {
                    tvZong.setText(num2.substring(0, num2.length() - 1));
                    tvZong.setSelection(tvZong.getText().length());
                }
                break;
            case R.id.tv_si:
                if (!"0".equals(tvZong.getText().toString().trim()))
                {
                    tvZong.setText(tvZong.getText().toString().trim() + tvSi.getText().toString());
                    tvZong.setSelection(tvZong.getText().length());
                }
                break;
            case R.id.tv_wu:
                if (!"0".equals(tvZong.getText().toString().trim()))
                {
                    tvZong.setText(tvZong.getText().toString().trim() + tvWu.getText().toString());
                    tvZong.setSelection(tvZong.getText().length());
                }
                break;
            case R.id.tv_liu:
                if (!"0".equals(tvZong.getText().toString().trim())){
                    tvZong.setText(tvZong.getText().toString().trim() + tvLiu.getText().toString());
                    tvZong.setSelection(tvZong.getText().length());
                }
                break;
            case R.id.tv_yi:
                if (!"0".equals(tvZong.getText().toString().trim()))
                {
                    tvZong.setText(tvZong.getText().toString().trim() + tvYi.getText().toString());
                    tvZong.setSelection(tvZong.getText().length());
                }
                break;
            case R.id.tv_er:
                if (!"0".equals(tvZong.getText().toString().trim()))
                {
                    tvZong.setText(tvZong.getText().toString().trim() + tvEr.getText().toString());
                    tvZong.setSelection(tvZong.getText().length());
                }
                break;
            case R.id.tv_san:
                if (!"0".equals(tvZong.getText().toString().trim()))
                {
                    tvZong.setText(tvZong.getText().toString().trim() + tvSan.getText().toString());
                    tvZong.setSelection(tvZong.getText().length());
                }
                break;
            // Follows the same leading-zero guard as the single-digit keys, but appends this
            // button's label instead.
            case R.id.tv_lingling:
                if (!"0".equals(tvZong.getText().toString().trim()))
                {
                    tvZong.setText(tvZong.getText().toString().trim() + tvLingling.getText().toString());
                    tvZong.setSelection(tvZong.getText().length());
                }
                break;
            case R.id.tv_ling:
                if (!"0".equals(tvZong.getText().toString().trim())){
                    tvZong.setText(tvZong.getText().toString().trim() + tvLing.getText().toString());
                    tvZong.setSelection(tvZong.getText().length());
                }
                break;
            case R.id.tv_dian:
                // The decimal label is added only if the text does not already contain it, so the
                // field holds at most one. On an empty field the result is the label alone. That
                // case is later rejected by the submit check for ".".
                String num = tvZong.getText().toString().trim();
                if (!num.contains(tvDian.getText().toString())) {
                    num += tvDian.getText().toString();
                    tvZong.setText(num);
                    tvZong.setSelection(tvZong.getText().length());
                }
                break;
            case R.id.tv_tj:
                // Submission is refused for an empty field, a lone "." and "00". Any other text is
                // parsed with Double.parseDouble, so "12.5" is posted as 12.5. After posting, the
                // field is cleared and a success toast is shown.
                if (!tvZong.getText().toString().isEmpty() && !tvZong.getText().toString().equals(".") && !tvZong.getText().toString().equals("00")) {
                    EventBus.getDefault().post(new SelectShangPinEntity("无码商品","",Double.parseDouble(tvZong.getText().toString()),1,"",0,""));
                    // Restoring the hint lets the emptied field show the "0.00" placeholder.
                    tvZong.setHint("0.00");
                    tvZong.setText("");
                    showToast(getResources().getString(R.string.添加成功));
                } else {
                    showToast(getResources().getString(R.string.请输入金额));
                }
                break;
            case R.id.tv_c:
                // Clears the field without posting anything, so the next keypress starts a fresh
                // amount.
                tvZong.setHint("0.00");
                tvZong.setText("");
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ShangPinBeanEntity event) {
    }


    private void initView(View rootView) {
        tvZong = (EditText) rootView.findViewById(R.id.tv_zong);
        tvQi = (TextView) rootView.findViewById(R.id.tv_qi);
        tvBa = (TextView) rootView.findViewById(R.id.tv_ba);
        tvJiu = (TextView) rootView.findViewById(R.id.tv_jiu);
        tvC = (TextView) rootView.findViewById(R.id.tv_c);
        tvSi = (TextView) rootView.findViewById(R.id.tv_si);
        tvWu = (TextView) rootView.findViewById(R.id.tv_wu);
        tvLiu = (TextView) rootView.findViewById(R.id.tv_liu);
        tvJian = (ImageView) rootView.findViewById(R.id.tv_jian);
        tvYi = (TextView) rootView.findViewById(R.id.tv_yi);
        tvEr = (TextView) rootView.findViewById(R.id.tv_er);
        tvSan = (TextView) rootView.findViewById(R.id.tv_san);
        tvLingling = (TextView) rootView.findViewById(R.id.tv_lingling);
        tvLing = (TextView) rootView.findViewById(R.id.tv_ling);
        tvDian = (TextView) rootView.findViewById(R.id.tv_dian);
        tvTj = (TextView) rootView.findViewById(R.id.tv_tj);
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
        // Runs after every edit, whether it comes from the keypad's setText calls or from direct
        // input. This caps the amount at two decimal places.
        tvZong.addTextChangedListener(new TextWatcher() {

            // Keeps at most two digits after the decimal point
            public void afterTextChanged(Editable s) {

                String temp = s.toString();

                int posDot = temp.indexOf(".");
                if (posDot >= 0) {
                    // Counts the characters after the dot. For example, in "3.456" posDot is 1 and
                    // 5 - 1 - 1 = 3, which is more than 2. The delete(4, 5) call then removes the
                    // "6", giving "3.45".
                    if (temp.length() - posDot - 1 > 2) {
                        // Editing the Editable fires afterTextChanged again. The second pass finds
                        // exactly two decimals and stops, so one extra character is removed per
                        // edit.
                        s.delete(posDot + 3, posDot + 4);

                    }
                }

            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }
        });
        // Runs after the listeners are attached, so the keypad is fully wired before the soft
        // keyboard is suppressed.
        jinzhi();
    }


    // Prevents the system soft keyboard from showing for the amount field
    public void jinzhi() {
        // On API 10 and lower, setting TYPE_NULL stops the field from taking keyboard input at
        // all. Keypad buttons still change it through setText.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            tvZong.setInputType(InputType.TYPE_NULL);
        } else {
            // On newer versions, the window's soft input is kept hidden.
            // setShowSoftInputOnFocus(false) is then called on the field by reflection. If the
            // lookup or call throws, the stack trace is printed and the window-level hiding is the
            // only measure left.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            try {
                Class<EditText> cls = EditText.class;
                Method setShowSoftInputOnFocus;
                setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(tvZong, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
