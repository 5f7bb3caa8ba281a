/*
 * Tests the order-entry checkout: goods are scanned into KaiDanActivity by barcode,
 * KaiDanJieSuanActivity totals them and takes a discount and a customer, and a payment sheet leads
 * to cash entry or to the scan capture before ShouKuanJieGuoActivity shows the amount paid. Some
 * tests then query the backend with ask, in the cashier's session, to check the deals it recorded.
 * StubBackend.setGatewayPays decides whether scanned payments complete. cell is package-visible
 * and finds a list row or grid cell by its text, with shows searching nested views.
 */
package com.talnoro.wuye;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.mining.app.zxing.decoding.MipcaActivityCapture;
import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.httpclient.MyHttpClient;
import com.talnoro.wuye.ui.activity.GlKhlbAty;
import com.talnoro.wuye.ui.dialog.LoadingDialog;
import com.talnoro.wuye.ui.shouyinactivity.HomeGroupFragmentActivity;
import com.talnoro.wuye.ui.shouyinactivity.KaiDanActivity;
import com.talnoro.wuye.ui.shouyinactivity.KaiDanJieSuanActivity;
import com.talnoro.wuye.ui.shouyinactivity.ShouKuanJieGuoActivity;
import com.talnoro.wuye.ui.shouyinactivity.XianJinShouKuanActvity;
import com.xiao.xiao.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.Collections;

import backend.StubBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CheckoutTest extends AppTestBase {

	/** Home 收银 → order entry with the goods of these codes scanned. */
	static KaiDanActivity orderOf(String... codes) {
		// login returns the login screen; home is the activity it starts once the credentials are
		// accepted.
		HomeGroupFragmentActivity home = next(login(CASHIER, PASSWORD), HomeGroupFragmentActivity.class);
		click(home, R.id.ll_shouyin);
		KaiDanActivity order = next(home, KaiDanActivity.class);
		for (int i = 0; i < codes.length; i++) {
			type(order, R.id.et_scan_code, codes[i]);
			click(order, R.id.btn_scan_ok);
			final String n = (i + 1) + "";
			// tv_num3 shows the running piece count, so waiting for i + 1 ensures each scan was
			// added before the next code is typed.
			waitFor(() -> n.equals(text(order, R.id.tv_num3)));
		}
		return order;
	}

	@Test
	public void checkoutShowsTotalTakesDiscountCustomerAndCash() {
		KaiDanActivity order = orderOf("6900000000014", "6900000000038");
		click(order, R.id.tv_tuihuolook);
		KaiDanJieSuanActivity pay = next(order, KaiDanJieSuanActivity.class);
		// Two pieces at 3.00 each make the ¥ 6.00 total.
		assertEquals("¥ 6.00", text(pay, R.id.tv_heji));
		assertEquals("2", text(pay, R.id.tv_num));

		// discount labels come from the cash settings: 850 → 8.5折, 500 → 减5元, 550 → 减5.5元
		click(cell(pay.findViewById(R.id.mgv_zhekou), "8.5折"));
		// 8.5折 on 6.00: 6.00 × 0.85 = 5.10 due and 0.90 off.
		assertEquals("5.10", text(pay, R.id.tv_tuihuoprice));
		assertEquals("0.90", text(pay, R.id.tv_youhuije));
		// 取消 drops the discount; the due then shows without formatting as 6.0 and the discount as
		// 0.
		click(pay, R.id.tv_quxiao);
		assertEquals("6.0", text(pay, R.id.tv_tuihuoprice));
		assertEquals("0", text(pay, R.id.tv_youhuije));
		// A reduction comes off the total: 6.00 − 5.50 = 0.50.
		click(cell(pay.findViewById(R.id.mgv_zhekou), "减5.5元"));
		assertEquals("0.50", text(pay, R.id.tv_tuihuoprice));
		// A new discount replaces the old one instead of stacking: 6.00 − 5.00 = 1.00.
		click(cell(pay.findViewById(R.id.mgv_zhekou), "减5元"));
		assertEquals("1.00", text(pay, R.id.tv_tuihuoprice));

		click(pay, R.id.tv_right);
		GlKhlbAty picker = next(pay, GlKhlbAty.class);
		// The customer list comes from the backend, so the row appears only after it answers.
		waitFor(() -> cell(picker.findViewById(R.id.lv_kehu), "王芳") != null);
		click(cell(picker.findViewById(R.id.lv_kehu), "王芳"));
		// Tapping a customer finishes the picker and hands the choice back to checkout, which then
		// shows the customer row.
		assertTrue(picker.isFinishing());
		assertEquals(View.VISIBLE, pay.findViewById(R.id.rl_kehu).getVisibility());
		assertEquals("王芳", text(pay, R.id.tv_kehu));

		click(pay, R.id.tv_tuihuolook);
		Dialog sheet = ShadowDialog.getLatestDialog();
		click(sheet.findViewById(R.id.ll_xianjin));
		// Choosing a way of payment dismisses the sheet.
		assertFalse(sheet.isShowing());
		XianJinShouKuanActvity cash = next(pay, XianJinShouKuanActvity.class);
		click(cash, R.id.tv_tj);
		ShouKuanJieGuoActivity result = next(cash, ShouKuanJieGuoActivity.class);
		// The result shows what was paid after the 5-yuan reduction.
		assertEquals("¥1.00", text(result, R.id.tv_tkje));
		// Paying finishes checkout and empties the order: total 0 and the count badge hidden.
		assertTrue(pay.isFinishing());
		assertEquals("0", text(order, R.id.tv_tuihuoprice));
		assertEquals(View.GONE, order.findViewById(R.id.tv_num3).getVisibility());

		// The backend is reset before each test, so this first deal has id 1.
		String deal = ask(order, "/wap_mgr/deal.DealMgr/getDealInfo", "deal_id", "1");
		// The backend keeps the full 6.00, the 5.00 reduction and the 1.00 paid.
		for (String s : new String[] {"\"pay_type_cn\":\"现金\"", "\"total_fee_format\":\"6.00\"",
				"\"fee_de_format\":\"5.00\"", "\"pay_fee_format\":\"1.00\"", "可乐", "绿茶"}) {
			assertTrue(deal, deal.contains(s));
		}
	}

	@Test
	public void scanWithoutConnectionFailsAndLeavesNoLoadingDialog() {
		KaiDanActivity order = orderOf();
		// With no active network the barcode lookup fails.
		shadowOf((ConnectivityManager) order.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		type(order, R.id.et_scan_code, "6900000000014");
		click(order, R.id.btn_scan_ok);
		settle();
		assertEquals("请求失败", toast());
		// The loading dialog shown for the scan must also close when it fails.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("0", text(order, R.id.tv_num3));
	}

	@Test
	public void weChatPaymentFromCheckoutOpensResultThatPrintsItsOrder() throws Exception {
		KaiDanActivity order = orderOf("6900000000021");
		click(order, R.id.tv_tuihuolook);
		KaiDanJieSuanActivity pay = next(order, KaiDanJieSuanActivity.class);
		// Until this is set, scanned payments do not complete and no result screen opens.
		StubBackend.setGatewayPays(true);
		scan(pay, R.id.ll_wx, "134567890123456789");
		ShouKuanJieGuoActivity result = next(pay, ShouKuanJieGuoActivity.class);
		// One 柠檬汽水 at 3.50, with no discount.
		assertEquals("¥3.50", text(result, R.id.tv_tkje));

		// The printer is saved after the result screen opens; the print button reads the saved
		// printer when tapped.
		ByteArrayOutputStream got = bondedPrinter();
		click(result, R.id.tv_dytkxp);
		// The bytes are read straight after the click, with no waitFor.
		String receipt = new String(got.toByteArray(), Charset.forName("GBK"));
		assertTrue(receipt, receipt.contains("柠檬汽水") && receipt.contains("微信"));
	}

	@Test
	public void scanRetriesSendTheGoodsOnceAndTheResultShowsTheDueAfterDiscount() {
		// 3.50 + 3.00 + 3.00 = 9.50 for the three goods.
		KaiDanActivity order = orderOf("6900000000021", "6900000000014", "6900000000038");
		click(order, R.id.tv_tuihuolook);
		KaiDanJieSuanActivity pay = next(order, KaiDanJieSuanActivity.class);
		click(cell(pay.findViewById(R.id.mgv_zhekou), "减5元"));
		// 9.50 − 5.00 = 4.50.
		assertEquals("4.50", text(pay, R.id.tv_tuihuoprice));
		for (int way : new int[] {R.id.ll_wx, R.id.ll_zhifubao}) {
			scan(pay, way, "134567890123456789");
			// Each attempt fails while the gateway does not pay; the closed loading dialog marks
			// its end.
			waitFor(() -> ShadowDialog.getLatestDialog() instanceof LoadingDialog && !ShadowDialog.getLatestDialog().isShowing());
		}
		StubBackend.setGatewayPays(true);
		scan(pay, R.id.ll_wx, "134567890123456789");
		ShouKuanJieGuoActivity result = next(pay, ShouKuanJieGuoActivity.class);
		assertEquals("¥4.50", text(result, R.id.tv_tkje));
		// Deals 2 and 3 must both hold the full 9.50, and deal 3 the 4.50 paid.
		for (String id : new String[] {"2", "3"}) {
			String deal = ask(order, "/wap_mgr/deal.DealMgr/getDealInfo", "deal_id", id);
			assertTrue(deal, deal.contains("\"total_fee_format\":\"9.50\""));
		}
		assertTrue(ask(order, "/wap_mgr/deal.DealMgr/getDealInfo", "deal_id", "3").contains("\"pay_fee_format\":\"4.50\""));
	}

	@Test
	public void cashChosenBeforeTheCashSettingsArrivePays() {
		KaiDanActivity order = orderOf("6900000000021");
		click(order, R.id.tv_tuihuolook);
		// Takes the intent without starting checkout, so checkout can be built inside the lock
		// below.
		Intent started = shadowOf(order).getNextStartedActivity();
		KaiDanJieSuanActivity pay;
		// the stand-in answers nothing while its lock is held: 结算 and 现金 come before the cash settings
		synchronized (StubBackend.class) {
			// setup() and both clicks run while StubBackend's class lock is held, so the cash
			// settings cannot be answered before 现金 is chosen.
			pay = Robolectric.buildActivity(KaiDanJieSuanActivity.class, started).setup().get();
			click(pay, R.id.tv_tuihuolook);
			click(ShadowDialog.getLatestDialog().findViewById(R.id.ll_xianjin));
		}
		XianJinShouKuanActvity cash = next(pay, XianJinShouKuanActvity.class);
		click(cash, R.id.tv_tj);
		ShouKuanJieGuoActivity result = next(cash, ShouKuanJieGuoActivity.class);
		// With no discount taken the result shows the full 3.50.
		assertEquals("¥3.50", text(result, R.id.tv_tkje));
	}

	/** 结算, a scan way of payment in the sheet, and the scanned code. */
	private static void scan(KaiDanJieSuanActivity pay, int way, String code) {
		click(pay, R.id.tv_tuihuolook);
		click(ShadowDialog.getLatestDialog().findViewById(way));
		// The capture screen, and after it the result screen, are both started by checkout, so
		// callers pass pay to next.
		MipcaActivityCapture scan = next(pay, MipcaActivityCapture.class);
		type(scan, R.id.et_scan_code, code);
		click(scan, R.id.btn_scan_ok);
	}

	/** The first laid-out row or cell of a list or grid showing the text. */
	static View cell(View list, String label) {
		ViewGroup g = (ViewGroup) list;
		// Only direct children are checked, so in an adapter view only the rows laid out at the
		// moment count; text nested inside a row is found through shows.
		for (int i = 0; i < g.getChildCount(); i++) {
			if (shows(g.getChildAt(i), label)) {
				return g.getChildAt(i);
			}
		}
		// Returns null instead of failing, so callers can poll with waitFor until the cell
		// appears.
		return null;
	}

	private static boolean shows(View v, String label) {
		// The whole text must match: 减5元 does not match 减5.5元.
		if (v instanceof TextView && label.equals(((TextView) v).getText().toString())) {
			return true;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				if (shows(((ViewGroup) v).getChildAt(i), label)) {
					return true;
				}
			}
		}
		return false;
	}

	/** Asks the backend itself, in the session of the logged-in cashier. */
	static String ask(Activity a, String path, String key, String value) {
		final String[] out = new String[1];
		// The session id comes from the app's USERDATE preferences and is sent as a query
		// parameter.
		String sid = a.getSharedPreferences("USERDATE", Context.MODE_PRIVATE).getString("sessionId", "");
		MyHttpClient.getInstance(a).post(Constant.INTERFACE + path + "?sessionid=" + sid,
				Collections.<String, Object>singletonMap(key, value), new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> r) {
						out[0] = r.result;
					}

					@Override
					public void onFailure(HttpException e, String msg) {
						// A failure stores its message, so waitFor ends either way and the
						// caller's assertion shows what came back.
						out[0] = msg;
					}
				});
		waitFor(() -> out[0] != null);
		return out[0];
	}
}
