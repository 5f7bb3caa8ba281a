/*
 * Checks the login screen. The seeded cashier reaches home. A wrong password or a wrong area code
 * is refused with 登录失败 and starts nothing. An empty phone or password is stopped with its own
 * toast.
 */
package com.talnoro.wuye;

import android.app.Dialog;
import android.widget.ListView;

import com.talnoro.wuye.ui.activity.LoginActivity;
import com.talnoro.wuye.ui.shouyinactivity.HomeGroupFragmentActivity;
import com.xiao.xiao.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTestBase {
	@Test
	public void seededCashierReachesHome() {
		LoginActivity login = login(CASHIER, PASSWORD);
		next(login, HomeGroupFragmentActivity.class);
		// Login finishes itself once it has started home.
		assertTrue(login.isFinishing());
	}

	@Test
	public void wrongPasswordIsRefused() {
		LoginActivity login = login(CASHIER, "000000");
		waitFor(() -> "登录失败".equals(toast()));
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void areaPickerListsAreasAndSendsTheChosenCode() {
		LoginActivity login = start(LoginActivity.class);
		assertEquals("+86", text(login, R.id.tv_quyu));
		// the picker lists the areas once the area list has arrived
		waitFor(() -> {
			click(login, R.id.ll_quyu);
			return ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_shopcar)).getAdapter() != null;
		});
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView list = dialog.findViewById(R.id.lv_shopcar);
		assertEquals(4, list.getAdapter().getCount());
		assertEquals("中国香港", text(list.getAdapter().getView(1, null, list), R.id.tv1));
		// Position 1 is 中国香港, so choosing it sets +852 and closes the dialog.
		list.performItemClick(null, 1, 1);
		assertEquals("+852", text(login, R.id.tv_quyu));
		assertFalse(dialog.isShowing());
		// the seeded cashier is registered under 86, so a login sent with 852 is refused
		type(login, R.id.et_search_usergb, CASHIER);
		type(login, R.id.et_search_pwd, PASSWORD);
		click(login, R.id.login_btn);
		waitFor(() -> "登录失败".equals(toast()));
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void emptyPhoneOrPasswordShowsItsToast() {
		LoginActivity login = login("", PASSWORD);
		// Empty fields are checked on the spot, so these toasts need no waiting.
		assertEquals("手机号不能为空", toast());
		type(login, R.id.et_search_usergb, CASHIER);
		type(login, R.id.et_search_pwd, "");
		click(login, R.id.login_btn);
		assertEquals("密码不能为空", toast());
		// Settling first makes sure nothing queued afterwards starts another screen.
		settle();
		assertNull(shadowOf(login).getNextStartedActivity());
	}
}
