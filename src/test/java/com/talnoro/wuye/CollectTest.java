/*
 * Tests the 收款 keypad screen: amounts are keyed in with + between them, a discount from the grid
 * applies to the total, and 确定 opens a payment sheet leading to cash entry or the scanner. The
 * checks cover the figures on each screen, the deals the backend records and the ESC/POS bytes
 * printed from the result screen. collect, pay and keys are package-visible helpers that wait for
 * each screen to be ready before returning it.
 */
package com.talnoro.wuye;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.mining.app.zxing.decoding.MipcaActivityCapture;
import com.talnoro.wuye.ui.dialog.LoadingDialog;
import com.talnoro.wuye.ui.shouyinactivity.HomeGroupFragmentActivity;
import com.talnoro.wuye.ui.shouyinactivity.ShouKuanActivity;
import com.talnoro.wuye.ui.shouyinactivity.ShouKuanJieGuoActivity;
import com.talnoro.wuye.ui.shouyinactivity.XianJinShouKuanActvity;
import com.xiao.xiao.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.time.Duration;
import java.util.Arrays;

import backend.StubBackend;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CollectTest extends AppTestBase {
	private static final Charset GBK = Charset.forName("GBK");

	@Test
	public void keypadAmountWithDiscountPaidInCashGivesChangeResultAndReceipt() throws Exception {
		ShouKuanActivity collect = collect();
		// 1, 0, + enter 10 and total it.
		keys(collect, R.id.tv_yi, R.id.tv_ling, R.id.tv_jia);
		assertEquals("10.0", text(collect, R.id.tv_zong));
		keys(collect, R.id.tv_wu);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// A digit after + starts a new term, and once the clock has moved on 2 s the total is 10 +
		// 5 = 15.0.
		assertEquals("15.0", text(collect, R.id.tv_zong));
		click(CheckoutTest.cell(collect.findViewById(R.id.gv_youhui), "8.5折"));
		// 8.5折 on 15.0: 15 × 0.85 = 12.75 due and 2.25 off.
		assertEquals("12.75", text(collect, R.id.tv_ysje));
		assertEquals("2.25", text(collect, R.id.tv_yhzk));

		XianJinShouKuanActvity cash = pay(collect, R.id.ll_xianjin, XianJinShouKuanActvity.class);
		assertEquals("12.75", text(cash, R.id.tv_zong));
		// After five tv_jian presses, 2 and 0 make 20 received; change is 20 − 12.75 = 7.25.
		keys(cash, R.id.tv_jian, R.id.tv_jian, R.id.tv_jian, R.id.tv_jian, R.id.tv_jian, R.id.tv_er, R.id.tv_ling);
		assertEquals("20", text(cash, R.id.tv_ssje));
		assertEquals("7.25", text(cash, R.id.tv_zlje));
		click(cash, R.id.tv_tj);
		ShouKuanJieGuoActivity result = next(cash, ShouKuanJieGuoActivity.class);
		// The result shows the cash received, not the 12.75 due.
		assertEquals("¥20", text(result, R.id.tv_tkje));
		// Paying resets the collect screen's display to 0.
		assertEquals("0", text(collect, R.id.tv_xianshi));

		final ByteArrayOutputStream got = bondedPrinter();
		click(result, R.id.tv_dytkxp);
		final byte[] thanks = "谢谢惠顾\n".getBytes(GBK);
		// GS v 0 raster, 384 dots (48 bytes) wide, between the text and the closing thanks line
		final byte[] raster = {0x1D, 0x76, 0x30, 0, 48, 0};
		// Waits for both the raster and the closing line, since the bytes arrive over time.
		waitFor(() -> indexOf(bytes(got), raster) > 0 && endsWith(bytes(got), thanks));

		byte[] out = bytes(got);
		String receipt = new String(out, GBK);
		for (String s : new String[] {"收银员：张敏", "无码商品", "2.25", "现金", "20", "7.25"}) {
			assertTrue(receipt, receipt.contains(s));
		}
		int at = indexOf(out, raster);
		// Image height in dots, little-endian.
		int h = (out[at + 6] & 0xff) + (out[at + 7] & 0xff) * 256;
		assertTrue(h > 0);
		// 48 bytes per row × h rows of image, then nothing but the thanks line.
		assertArrayEquals(thanks, Arrays.copyOfRange(out, at + 8 + 48 * h, out.length));
	}

	@Test
	public void discountTotalsToTwoDecimalsAndConfirmRightAfterAKeyTakesTheCurrentDue() {
		ShouKuanActivity collect = collect();
		click(CheckoutTest.cell(collect.findViewById(R.id.gv_youhui), "减5元"));
		keys(collect, R.id.tv_ba, R.id.tv_jia);
		// A discount chosen before any amount applies once one is entered: 8 − 5 = 3.00.
		assertEquals("3.00", text(collect, R.id.tv_ysje));
		keys(collect, R.id.tv_er, R.id.tv_wu, R.id.tv_jia);
		// 25 + 8 = 33, less 5 gives 28.00.
		assertEquals("28.00", text(collect, R.id.tv_ysje));
		click(CheckoutTest.cell(collect.findViewById(R.id.gv_youhui), "减5元"));
		// Tapping 减5元 again keeps it rather than taking a second 5 off.
		assertEquals("28.00", text(collect, R.id.tv_ysje));
		keys(collect, R.id.tv_si);
		XianJinShouKuanActvity cash = pay(collect, R.id.ll_xianjin, XianJinShouKuanActvity.class);
		// The 4 keyed without + still counts when 确定 is pressed: 33 + 4 = 37, less 5 = 32.00.
		assertEquals("32.00", text(cash, R.id.tv_zong));

		// a double tap on 确定 makes two deals, each with the one line of 37.00
		keys(cash, R.id.tv_tj, R.id.tv_tj);
		// Deal 2 showing 现金 means both submissions have reached the backend.
		waitFor(() -> CheckoutTest.ask(collect, "/wap_mgr/deal.DealMgr/getDealInfo", "deal_id", "2").contains("现金"));
		for (String id : new String[] {"1", "2"}) {
			String deal = CheckoutTest.ask(collect, "/wap_mgr/deal.DealMgr/getDealInfo", "deal_id", id);
			assertTrue(deal, deal.contains("\"total_fee_format\":\"37.00\"") && deal.contains("\"pay_fee_format\":\"32.00\""));
		}
	}

	@Test
	public void scannedCodeOpensResultOnlyWhenGatewayPaysAndItShowsTheDueAfterDiscount() throws Exception {
		ShouKuanActivity collect = collect();
		keys(collect, R.id.tv_si, R.id.tv_er, R.id.tv_dian, R.id.tv_wu, R.id.tv_jia);
		// 42.5 × 0.85 = 36.125, which the result later shows as 36.12.
		click(CheckoutTest.cell(collect.findViewById(R.id.gv_youhui), "8.5折"));
		MipcaActivityCapture scan = pay(collect, R.id.ll_wx, MipcaActivityCapture.class);
		type(scan, R.id.et_scan_code, "134567890123456789");
		click(scan, R.id.btn_scan_ok);
		// The capture screen closes on confirm even when the payment then fails.
		assertTrue(scan.isFinishing());
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof LoadingDialog && !ShadowDialog.getLatestDialog().isShowing());
		settle();
		assertNull(shadowOf(collect).getNextStartedActivity());
		// With the gateway not paying, no result opens and the display keeps what was keyed.
		assertEquals("42.5+", text(collect, R.id.tv_xianshi));

		StubBackend.setGatewayPays(true);
		scan = pay(collect, R.id.ll_zhifubao, MipcaActivityCapture.class);
		type(scan, R.id.et_scan_code, "284567890123456789");
		click(scan, R.id.btn_scan_ok);
		ShouKuanJieGuoActivity result = next(collect, ShouKuanJieGuoActivity.class);
		assertEquals("¥36.12", text(result, R.id.tv_tkje));
		// The failed attempt left deal 1 unpaid; the paying scan made deal 2.
		assertTrue(CheckoutTest.ask(collect, "/wap_mgr/deal.DealMgr/getDealInfo", "deal_id", "1").contains("未支付"));
		String deal = CheckoutTest.ask(collect, "/wap_mgr/deal.DealMgr/getDealInfo", "deal_id", "2");
		assertTrue(deal, deal.contains("支付宝") && deal.contains("\"pay_fee_format\":\"36.12\""));

		ByteArrayOutputStream got = bondedPrinter();
		click(result, R.id.tv_dytkxp);
		String receipt = new String(bytes(got), GBK);
		// The 抹零 line shows 0.0 after its padding spaces.
		assertTrue(receipt, receipt.matches("(?s).*抹零：\\s+0\\.0\n.*"));
	}

	@Test
	public void anAmountTakesOneDotAndADotAloneCountsAsZero() {
		ShouKuanActivity collect = collect();
		keys(collect, R.id.tv_yi, R.id.tv_dian, R.id.tv_dian, R.id.tv_wu, R.id.tv_jia, R.id.tv_dian, R.id.tv_jia);
		// The second dot is ignored, giving 1.5; a lone dot stays as 0.
		assertEquals("1.5+0.+", text(collect, R.id.tv_xianshi));
		// 1.5 + 0 = 1.5.
		assertEquals("1.5", text(collect, R.id.tv_zong));
	}

	/** Home 收银 tab → 收款, with the discount grid loaded. */
	static ShouKuanActivity collect() {
		HomeGroupFragmentActivity home = next(login(CASHIER, PASSWORD), HomeGroupFragmentActivity.class);
		click(home, R.id.ll_shoukuan);
		ShouKuanActivity collect = next(home, ShouKuanActivity.class);
		// The 减5元 cell appearing shows the discount grid has loaded.
		waitFor(() -> CheckoutTest.cell(collect.findViewById(R.id.gv_youhui), "减5元") != null);
		return collect;
	}

	/** 确定, then a way of payment in the sheet. */
	static <T extends Activity> T pay(ShouKuanActivity collect, int way, Class<T> screen) {
		click(collect, R.id.tv_tj);
		// The payment sheet is the latest dialog, the one opened by 确定.
		Dialog sheet = ShadowDialog.getLatestDialog();
		click(sheet.findViewById(way));
		return next(collect, screen);
	}

	static void keys(Activity a, int... ids) {
		for (int id : ids) {
			click(a, id);
		}
	}

	private static byte[] bytes(ByteArrayOutputStream got) {
		// Copied under the sink's lock, as printing may still be writing.
		synchronized (got) {
			return got.toByteArray();
		}
	}

	private static boolean endsWith(byte[] a, byte[] end) {
		return a.length >= end.length && Arrays.equals(Arrays.copyOfRange(a, a.length - end.length, a.length), end);
	}

	private static int indexOf(byte[] a, byte[] part) {
		// Returns the first index where part starts, or -1 if it is absent.
		for (int i = 0; i + part.length <= a.length; i++) {
			if (Arrays.equals(Arrays.copyOfRange(a, i, i + part.length), part)) {
				return i;
			}
		}
		return -1;
	}
}
