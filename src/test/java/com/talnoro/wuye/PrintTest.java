/*
 * Robolectric tests that take a cash sale to its result screen, or open a saved sale from a
 * scanned code, and then print its receipt over a shadowed Bluetooth adapter. The sales are driven
 * through the CollectTest and LiushuiTest helpers, and screens are followed with next(). Each
 * receipt is read back from the byte stream that bondedPrinter() returns, decoded as GBK. The last
 * test puts its own output stream on the printer's socket, which lets it watch close() and make a
 * write fail.
 */
package com.talnoro.wuye;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.view.View;

import com.mining.app.zxing.decoding.MipcaActivityCapture;
import com.talnoro.wuye.ui.activity.LysbljAty;
import com.talnoro.wuye.ui.shouyinactivity.DaYinSheZhiActivity;
import com.talnoro.wuye.ui.shouyinactivity.HomeGroupFragmentActivity;
import com.talnoro.wuye.ui.shouyinactivity.ShouKuanActivity;
import com.talnoro.wuye.ui.shouyinactivity.ShouKuanJieGuoActivity;
import com.talnoro.wuye.ui.shouyinactivity.XianJinShouKuanActvity;
import com.talnoro.wuye.ui.shouyinactivity.ZhangDanSXTwoActivity;
import com.xiao.xiao.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PipedOutputStream;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Printing before a printer is chosen, and printing by itself. */
public class PrintTest extends AppTestBase {
	@Test
	public void printWithNoChosenPrinterOpensThePrinterPicker() {
		ShouKuanActivity collect = CollectTest.collect();
		// The amount keyed here is the one the receipt in the auto-print test shows as 合计 8.00.
		CollectTest.keys(collect, R.id.tv_ba);
		XianJinShouKuanActvity cash = CollectTest.pay(collect, R.id.ll_xianjin, XianJinShouKuanActvity.class);
		click(cash, R.id.tv_tj);
		ShouKuanJieGuoActivity result = next(cash, ShouKuanJieGuoActivity.class);

		// Bluetooth on with a bonded printer, but none saved as 蓝牙打印对象
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
				Manifest.permission.BLUETOOTH_SCAN);
		BluetoothAdapter bt = BluetoothAdapter.getDefaultAdapter();
		shadowOf(bt).setEnabled(true);
		shadowOf(bt).setBondedDevices(Collections.singleton(ShadowBluetoothDevice.newInstance("00:11:22:33:44:55")));
		click(result, R.id.tv_dytkxp);
		// The toast is checked before next(), while it is still the latest one shown.
		assertEquals("请选择打印对象", toast());
		LysbljAty picker = next(result, LysbljAty.class);
		assertEquals("设备管理", text(picker, R.id.tv_title));
		// The picker must show its device list (slv) and keep lysblj1_ll hidden.
		assertEquals(View.VISIBLE, picker.findViewById(R.id.slv).getVisibility());
		assertEquals(View.GONE, picker.findViewById(R.id.lysblj1_ll).getVisibility());
	}

	@Test
	public void autoPrintPrintsTheCashReceiptWithTwoDecimalsOnceTheDealLoads() throws Exception {
		// On Android 14 an app that targets 34 may not register a receiver without an export flag, as home does
		System.setProperty("robolectric.validateReceiverExportFlags", "true");
		ShouKuanActivity collect = CollectTest.collect();
		// Auto-print is switched on before the sale, so the result screen prints without a tap.
		click(start(DaYinSheZhiActivity.class), R.id.zddy_s);
		// The printer is bonded before payment, so its output stream already exists when printing
		// starts.
		ByteArrayOutputStream got = bondedPrinter();
		CollectTest.keys(collect, R.id.tv_ba);
		XianJinShouKuanActvity cash = CollectTest.pay(collect, R.id.ll_xianjin, XianJinShouKuanActvity.class);
		// These keys must leave a tendered amount of 10.00: against 合计 8.00 that gives the 找回 2.00
		// asserted below.
		CollectTest.keys(cash, R.id.tv_jian, R.id.tv_jian, R.id.tv_jian, R.id.tv_yi, R.id.tv_ling, R.id.tv_tj);
		next(cash, ShouKuanJieGuoActivity.class);
		// The test polls until some bytes arrive rather than reading the stream at once.
		waitFor(() -> got.size() > 0);
		String receipt = new String(got.toByteArray(), Charset.forName("GBK"));
		// (?s) lets . cross line breaks, and \s+ allows for the padding between a label and its
		// amount.
		assertTrue(receipt, receipt.matches("(?s).*合计：\\s+8\\.00\n.*找回：\\s+2\\.00\n.*"));
	}

	@Test
	public void aScannedSaleBillPrintsItsReceipt() throws Exception {
		ByteArrayOutputStream got = bondedPrinter();
		HomeGroupFragmentActivity home = LiushuiTest.home(CASHIER, PASSWORD);
		// The sale is for "10", which the bill below shows as +10.00.
		String dealId = LiushuiTest.cashSale(LiushuiTest.collect(home), "10");
		click(home, R.id.ll_sys);
		MipcaActivityCapture scan = next(home, MipcaActivityCapture.class);
		// The deal id is typed behind the 10000000 prefix, the form of code this test expects to
		// open the sale's bill.
		type(scan, R.id.et_scan_code, "10000000" + dealId);
		click(scan, R.id.btn_scan_ok);
		ZhangDanSXTwoActivity bill = next(home, ZhangDanSXTwoActivity.class);
		// The test prints only after the bill has loaded its amount.
		waitFor(() -> "+10.00".equals(text(bill, R.id.tv_jyje)));
		click(bill, R.id.tv_dyxp);
		waitFor(() -> got.size() > 0);
		String receipt = new String(got.toByteArray(), Charset.forName("GBK"));
		assertTrue(receipt, receipt.contains(text(bill, R.id.tv_jydh)) && receipt.contains("无码商品"));
	}

	/** Each print closes its connection to the printer, and a write that fails is reported as failed. */
	@Test
	public void printingClosesThePrinterAndReportsAFailedWrite() throws Exception {
		ShouKuanActivity collect = CollectTest.collect();
		CollectTest.keys(collect, R.id.tv_ba);
		XianJinShouKuanActvity cash = CollectTest.pay(collect, R.id.ll_xianjin, XianJinShouKuanActvity.class);
		click(cash, R.id.tv_tj);
		ShouKuanJieGuoActivity result = next(cash, ShouKuanJieGuoActivity.class);

		bondedPrinter();
		// One-element arrays let the anonymous stream and the test share flags that the test
		// changes later.
		final boolean[] failing = {false}, closed = {false};
		BluetoothDevice printer = BluetoothAdapter.getDefaultAdapter().getBondedDevices().iterator().next();
		shadowOf(printer.createRfcommSocketToServiceRecord(UUID.randomUUID())).setOutputStream(new PipedOutputStream() {
			@Override
			public void write(byte[] b, int off, int len) throws IOException {
				if (failing[0]) {
					throw new IOException("printer gone");
				}
			}

			@Override
			public void close() {
				closed[0] = true;
			}
		});
		// The first print goes through, so it must report success and close the stream.
		click(result, R.id.tv_dytkxp);
		assertEquals("打印成功", toast());
		assertTrue(closed[0]);

		// Writes now throw, so the next print on the same screen must report failure.
		failing[0] = true;
		click(result, R.id.tv_dytkxp);
		assertEquals("打印失败", toast());
	}
}
