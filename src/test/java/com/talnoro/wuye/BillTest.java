/*
 * End-to-end tests of the bill screens, reached from the 流水 list or from a scanned receipt code.
 * Each test logs in, makes a sale with the helpers imported from LiushuiTest or through order
 * entry, then opens the bill and checks its figures, goods rows, the refund flow and the printed
 * output. Printing goes to the bondedPrinter sink: print clears it and waits for the closing
 * thanks line, barcode reads the raster image back with ZXing, and assertWidth checks the column
 * layout by GBK byte counts.
 */
package com.talnoro.wuye;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.mining.app.zxing.decoding.MipcaActivityCapture;
import com.talnoro.wuye.ui.shouyinactivity.HomeGroupFragmentActivity;
import com.talnoro.wuye.ui.shouyinactivity.KaiDanActivity;
import com.talnoro.wuye.ui.shouyinactivity.KaiDanJieSuanActivity;
import com.talnoro.wuye.ui.shouyinactivity.SaiXuanZhangDanActivity;
import com.talnoro.wuye.ui.shouyinactivity.ShouKuanActivity;
import com.talnoro.wuye.ui.shouyinactivity.ShouKuanJieGuoActivity;
import com.talnoro.wuye.ui.shouyinactivity.XianJinShouKuanActvity;
import com.talnoro.wuye.ui.shouyinactivity.XuanZheTHSPActivity;
import com.talnoro.wuye.ui.shouyinactivity.ZhangDanSXActivity;
import com.talnoro.wuye.ui.shouyinactivity.ZhangDanSXTwoActivity;
import com.talnoro.wuye.util.SharedTools;
import com.xiao.xiao.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.talnoro.wuye.LiushuiTest.cashSale;
import static com.talnoro.wuye.LiushuiTest.collect;
import static com.talnoro.wuye.LiushuiTest.entries;
import static com.talnoro.wuye.LiushuiTest.entryRows;
import static com.talnoro.wuye.LiushuiTest.filter;
import static com.talnoro.wuye.LiushuiTest.home;
import static com.talnoro.wuye.LiushuiTest.payCash;
import static com.talnoro.wuye.LiushuiTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BillTest extends AppTestBase {
	/**
	 * Receipts are GBK, so one byte is one printer column: ASCII takes one, a CJK character two.
	 */
	private static final Charset GBK = Charset.forName("GBK");

	@Test
	public void tappedEntryOpensBillWithFiguresAndGoods() {
		HomeGroupFragmentActivity home = home(CASHIER, PASSWORD);
		ShouKuanActivity sk = collect(home);
		type(sk, R.id.tv_xianshi, "10");
		// Moves the main looper's clock on two seconds, so tasks posted with a delay after typing
		// run before the discount is tapped.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// The figures below show the first grid cell is the 8.5折 discount: 10 × 0.85 = 8.50 due
		// and 1.50 off.
		click(rows(sk.findViewById(R.id.gv_youhui)).get(0));
		payCash(sk);
		ZhangDanSXActivity bill = openBill(home);
		// Order of the expected list: signed amount, payment way, cashier's name, total, due,
		// received, discount rate 85, discount amount, piece count.
		assertEquals(Arrays.asList("+8.5", "现金", "张敏", "10.00", "8.50", "8.50", "85", "1.50", "共计1件"),
				texts(bill, R.id.tv_jyje, R.id.tv_zffs, R.id.tv_syy, R.id.tv_hjje, R.id.tv_ys, R.id.tv_ss, R.id.tv_yhfs, R.id.tv_yhje, R.id.tv_gjj));
		assertTrue(text(bill, R.id.tv_jydh).startsWith("XS"));
		View goods = rows(bill.findViewById(R.id.mlv_sp)).get(0);
		// A goods row reads name, x-count and unit price, the price with one decimal.
		assertEquals("无码商品 x1 ¥10.0", text(goods, R.id.tv_name) + " " + text(goods, R.id.tv_amount) + " " + text(goods, R.id.tv_price));
	}

	@Test
	public void refundOfChosenCountsShowsInLogAndItsSlipScansToItsBill() throws Exception {
		ByteArrayOutputStream sink = bondedPrinter();
		HomeGroupFragmentActivity home = home(CASHIER, PASSWORD);
		click(home, R.id.ll_shouyin);
		KaiDanActivity order = next(home, KaiDanActivity.class);
		// The goods list arrives from the backend, so the rows exist only once it has answered.
		waitFor(() -> !rows(order.findViewById(R.id.lv_ding)).isEmpty());
		View cola = goods(order, "可乐");
		// Two 可乐 and one 绿茶 at 3.0 each, which makes the refund figures below.
		click(cola.findViewById(R.id.iv_jia));
		click(cola.findViewById(R.id.iv_jia));
		click(goods(order, "绿茶").findViewById(R.id.iv_jia));
		click(order, R.id.tv_tuihuolook);
		KaiDanJieSuanActivity pay = next(order, KaiDanJieSuanActivity.class);
		click(pay, R.id.tv_tuihuolook);
		click(ShadowDialog.getLatestDialog().findViewById(R.id.ll_xianjin));
		XianJinShouKuanActvity cash = next(pay, XianJinShouKuanActvity.class);
		click(cash, R.id.tv_tj);
		next(cash, ShouKuanJieGuoActivity.class);
		ZhangDanSXActivity bill = openBill(home);
		click(bill, R.id.tv_thtk);
		XuanZheTHSPActivity ret = next(bill, XuanZheTHSPActivity.class);
		// Confirming before any goods are ticked must be refused.
		click(ret, R.id.tv_queding);
		assertEquals("请选择商品", toast());
		// 可乐 x2 lowered to 1 keeps its count when selecting 绿茶 redraws the rows
		List<View> lines = rows(ret.findViewById(R.id.mlv_sp));
		// Ticking 可乐 at its full count of 2 refunds 2 × 3.0 = 6.0.
		click(lines.get(0).findViewById(R.id.iv_img));
		assertEquals("¥6.0", text(ret, R.id.tv_tkje));
		// Lowering 可乐 to 1 and ticking 绿茶 gives 3.0 + 3.0, so the refund stays 6.0.
		click(lines.get(0).findViewById(R.id.iv_jian));
		click(lines.get(1).findViewById(R.id.iv_img));
		assertEquals("¥6.0", text(ret, R.id.tv_tkje));
		// Rows are read again because ticking redraws the list, and the earlier row views may no
		// longer be shown.
		View redrawn = rows(ret.findViewById(R.id.mlv_sp)).get(0);
		assertEquals("可乐 1", text(redrawn, R.id.tv_name) + " " + text(redrawn, R.id.tv_shuliang));
		click(ret, R.id.tv_queding);
		ShouKuanJieGuoActivity result = next(ret, ShouKuanJieGuoActivity.class);
		assertEquals("¥6.0", text(result, R.id.tv_tkje));
		// Completing the refund finishes the bill screen it started from.
		assertTrue(bill.isFinishing());
		String slip = print(result, R.id.tv_dytkxp, sink);
		assertTrue(slip, slip.contains("可乐") && slip.contains("退款"));
		// Decoded now, before the next print clears the sink.
		String code = barcode(sink);

		SaiXuanZhangDanActivity filter = filter(home);
		// Filters the 流水 list to refunds, so it holds only this one entry for -6.0.
		click(filter, R.id.tv_tk);
		click(filter, R.id.tv_sx);
		waitFor(() -> entries(home).equals(Collections.singletonList("退款 -6.0")));
		click(entryRows(home).get(0));
		ZhangDanSXActivity refund = next(home, ZhangDanSXActivity.class);
		waitFor(() -> "6.0".equals(text(refund, R.id.tv_tkje)));
		// The refund bill counts 2 pieces: one 可乐 and one 绿茶.
		assertEquals(Arrays.asList("0.0", "共计2件"), texts(refund, R.id.tv_wtje, R.id.tv_gjj));

		// the slip's code, scanned, opens the refund bill, which prints the slip again
		ZhangDanSXTwoActivity scanned = scan(home, code);
		waitFor(() -> "6.0".equals(text(scanned, R.id.tv_tkje)));
		assertEquals("现金", text(scanned, R.id.tv_zffs));
		assertTrue(print(scanned, R.id.tv_dytkxp, sink).contains("可乐"));
		// Reprinting from the scanned bill writes the same barcode, so the code leads back to this
		// refund.
		assertEquals(code, barcode(sink));
	}

	@Test
	public void scannedReceiptCodeOpensItsBill() {
		HomeGroupFragmentActivity home = home(CASHIER, PASSWORD);
		String dealId = cashSale(collect(home), "10");
		// A scanned code opens ZhangDanSXTwoActivity, not the ZhangDanSXActivity that the 流水 list
		// opens.
		ZhangDanSXTwoActivity bill = scan(home, "10000000" + dealId);
		// The signed amount fills in only once the bill's data arrives, so the other fields are
		// read after it.
		waitFor(() -> "+10.00".equals(text(bill, R.id.tv_jyje)));
		assertEquals(Arrays.asList("10.00", "10.00", "张敏", "共计1件", "现金"),
				texts(bill, R.id.tv_hjje, R.id.tv_ss, R.id.tv_syy, R.id.tv_gjj, R.id.tv_zffs));
		assertTrue(text(bill, R.id.tv_jydh).startsWith("XS"));
		click(bill, R.id.tv_thtk);
		XuanZheTHSPActivity ret = next(bill, XuanZheTHSPActivity.class);
		// The return-goods picker lists the same single item with count 1 and unit price 10.0.
		assertEquals("共计1件", text(ret, R.id.tv_gjj));
		View goods = rows(ret.findViewById(R.id.mlv_sp)).get(0);
		assertEquals("无码商品 1 10.0", text(goods, R.id.tv_name) + " " + text(goods, R.id.tv_shuliang) + " " + text(goods, R.id.tv_price));
	}

	/** The receipt goes to the saved bonded printer; its lines fill 32 columns at 58 mm and 48 at 80 mm, a CJK character taking two. */
	@Test
	public void printingBillWritesReceiptAtPaperWidth() throws Exception {
		ByteArrayOutputStream sink = bondedPrinter();
		HomeGroupFragmentActivity home = home(CASHIER, PASSWORD);
		cashSale(collect(home), "10");
		ZhangDanSXActivity bill = openBill(home);
		String receipt = print(bill, R.id.tv_dyxp, sink);
		assertTrue(receipt, receipt.contains(text(bill, R.id.tv_jydh)) && receipt.contains("无码商品") && receipt.contains("收银员：张敏"));
		// With no 打印模板 saved, the receipt is laid out 32 columns wide.
		assertWidth(receipt, 32);

		// Saving 80 under 打印模板 switches the next print to 48 columns without reopening the bill.
		SharedTools.saveShared("打印模板", bill, "80");
		assertWidth(print(bill, R.id.tv_dyxp, sink), 48);
	}

	// ---- helpers ----

	/** Opens the 流水 tab and taps its newest entry; returns the bill with its figures loaded. */
	private static ZhangDanSXActivity openBill(HomeGroupFragmentActivity home) {
		click(home, R.id.radio_woshijie);
		// The entries fill in asynchronously after the tab is shown.
		waitFor(() -> !entryRows(home).isEmpty());
		click(entryRows(home).get(0));
		ZhangDanSXActivity bill = next(home, ZhangDanSXActivity.class);
		// tv_hjje stays empty until the bill's figures arrive, so it marks the load as done.
		waitFor(() -> !text(bill, R.id.tv_hjje).isEmpty());
		return bill;
	}

	/** The 扫一扫 tile of the 收银 tab, with the code typed in place of the camera. */
	private static ZhangDanSXTwoActivity scan(HomeGroupFragmentActivity home, String code) {
		click(home, R.id.ll_sys);
		MipcaActivityCapture scan = next(home, MipcaActivityCapture.class);
		type(scan, R.id.et_scan_code, code);
		click(scan, R.id.btn_scan_ok);
		// The bill is started from home, not from the capture screen, so next watches home.
		return next(home, ZhangDanSXTwoActivity.class);
	}

	/** The order entry's goods row of that name. */
	private static View goods(KaiDanActivity order, String name) {
		for (View row : rows(order.findViewById(R.id.lv_ding))) {
			// Matching the name plus a space keeps 可乐 from matching a longer name that starts with
			// it.
			if (text(row, R.id.tv_name).startsWith(name + " ")) {
				return row;
			}
		}
		throw new AssertionError("no goods " + name);
	}

	/** Reads back the printed barcode (ESC/POS raster, GS v 0) as a scanner would. */
	private static String barcode(ByteArrayOutputStream sink) throws Exception {
		byte[] b;
		synchronized (sink) {
			// Copied under the sink's lock because the printer side may still be writing.
			b = sink.toByteArray();
		}
		int at = 0;
		// Searches for the ESC/POS raster header GS v 0 (1D 76 30); with no header the search runs
		// past the end and throws.
		while (b[at] != 0x1D || b[at + 1] != 0x76 || b[at + 2] != 0x30) {
			at++;
		}
		// Header bytes 4–5 give the row width in bytes and bytes 6–7 the height in dots, both
		// little-endian, e.g. 48, 0 makes w = 8 × 48 = 384 pixels.
		int w = 8 * ((b[at + 4] & 0xFF) + 256 * (b[at + 5] & 0xFF)), h = (b[at + 6] & 0xFF) + 256 * (b[at + 7] & 0xFF);
		int[] px = new int[w * h];
		for (int i = 0; i < px.length; i++) {
			// Pixel i is bit i % 8 of byte i / 8, most significant bit first, a set bit a black
			// dot; w is a multiple of 8, so each row starts on a byte boundary.
			px[i] = (b[at + 8 + i / 8] & (0x80 >> (i % 8))) != 0 ? 0xFF000000 : 0xFFFFFFFF;
		}
		// With no hints, MultiFormatReader tries each format it supports and throws if no code is
		// found.
		return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, px)))).getText();
	}

	private static List<String> texts(Activity a, int... ids) {
		String[] out = new String[ids.length];
		for (int i = 0; i < ids.length; i++) {
			out[i] = text(a, ids[i]);
		}
		return Arrays.asList(out);
	}

	private static String print(Activity screen, int button, ByteArrayOutputStream sink) {
		synchronized (sink) {
			// Clearing first leaves only this print's bytes in the sink.
			sink.reset();
		}
		click(screen, button);
		String[] got = new String[1];
		waitFor(() -> {
			synchronized (sink) {
				got[0] = new String(sink.toByteArray(), GBK);
			}
			// A print counts as done once it ends with the thanks line; a receipt without that
			// line fails waitFor after 15 s.
			return got[0].endsWith("谢谢惠顾\n");
		});
		return got[0];
	}

	private static void assertWidth(String receipt, int cols) {
		List<String> lines = Arrays.asList(receipt.split("\n"));
		// The divider line is exactly cols dashes wide.
		assertTrue(lines.contains(new String(new char[cols]).replace('\0', '-')));
		String title = lines.get(0);
		// The title is centred: a title 10 columns wide on 32 has (32 − 10) / 2 = 11 leading
		// spaces.
		assertEquals((cols - width(title.trim())) / 2, title.indexOf(title.trim()));
		for (String label : new String[] {"总量：", "合计：", "收款：", "实收："}) {
			String line = line(lines, label);
			// Each summary line is padded out to exactly the full width.
			assertEquals(line, cols, width(line));
		}
		assertTrue(line(lines, "收款：").endsWith(" 现金"));
		String head = line(lines, "商品名");
		// The goods header's columns start at a quarter, a half and three quarters of the width:
		// at 32 columns 数量 at 8, 单价 at 16 and 金额 at 24.
		assertEquals(Arrays.asList(cols / 4, cols / 2, cols * 3 / 4), Arrays.asList(width(head.substring(0, head.indexOf("数量"))),
				width(head.substring(0, head.indexOf("单价"))), width(head.substring(0, head.indexOf("金额")))));
	}

	private static String line(List<String> lines, String start) {
		for (String l : lines) {
			if (l.startsWith(start)) {
				return l;
			}
		}
		// Listing all lines in the failure shows what was printed instead.
		throw new AssertionError("no line " + start + " in " + lines);
	}

	/** Printer columns: one a GBK byte. */
	private static int width(String s) {
		return s.getBytes(GBK).length;
	}
}
