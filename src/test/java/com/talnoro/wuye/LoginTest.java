package com.talnoro.wuye;

import com.talnoro.wuye.ui.activity.LoginActivity;
import com.talnoro.wuye.ui.shouyinactivity.HomeGroupFragmentActivity;
import com.xiao.xiao.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTestBase {
	@Test
	public void seededCashierReachesHome() {
		LoginActivity login = login(CASHIER, PASSWORD);
		HomeGroupFragmentActivity home = next(login, HomeGroupFragmentActivity.class);
		assertEquals(true, login.isFinishing());
	}

	@Test
	public void wrongPasswordIsRefused() {
		LoginActivity login = login(CASHIER, "000000");
		waitFor(() -> "登录失败".equals(toast()));
		assertNull(shadowOf(login).getNextStartedActivity());
	}
}
