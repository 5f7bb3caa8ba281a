package com.talnoro.wuye;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.talnoro.wuye.ui.activity.LysbljAty;
import com.talnoro.wuye.ui.shouyinactivity.HomeGroupFragmentActivity;
import com.talnoro.wuye.ui.shouyinactivity.ShouKuanActivity;
import com.talnoro.wuye.ui.shouyinactivity.ShouKuanJieGuoActivity;
import com.talnoro.wuye.ui.shouyinactivity.XianJinShouKuanActvity;
import com.xiao.xiao.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Printing before a printer is chosen. */
public class PrintTest extends AppTestBase {
	@Test
	public void printWithNoChosenPrinterOpensThePrinterPicker() {
		HomeGroupFragmentActivity home = next(login(CASHIER, PASSWORD), HomeGroupFragmentActivity.class);
		click(home, R.id.ll_shoukuan);
		ShouKuanActivity collect = next(home, ShouKuanActivity.class);
		waitFor(() -> ((ViewGroup) collect.findViewById(R.id.gv_youhui)).getChildCount() > 0);
		click(collect, R.id.tv_ba);
		click(collect, R.id.tv_tj);
		click(ShadowDialog.getLatestDialog().findViewById(R.id.ll_xianjin));
		XianJinShouKuanActvity cash = next(collect, XianJinShouKuanActvity.class);
		click(cash, R.id.tv_tj);
		ShouKuanJieGuoActivity result = next(cash, ShouKuanJieGuoActivity.class);

		// Bluetooth on with a bonded printer, but none saved as 蓝牙打印对象
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
				Manifest.permission.BLUETOOTH_SCAN);
		BluetoothAdapter bt = BluetoothAdapter.getDefaultAdapter();
		shadowOf(bt).setEnabled(true);
		shadowOf(bt).setBondedDevices(Collections.singleton(ShadowBluetoothDevice.newInstance("00:11:22:33:44:55")));
		click(result, R.id.tv_dytkxp);
		assertEquals("请选择打印对象", toast());
		LysbljAty picker = next(result, LysbljAty.class);
		assertEquals("设备管理", text(picker, R.id.tv_title));
		assertEquals(View.VISIBLE, picker.findViewById(R.id.slv).getVisibility());
		assertEquals(View.GONE, picker.findViewById(R.id.lysblj1_ll).getVisibility());
	}
}
