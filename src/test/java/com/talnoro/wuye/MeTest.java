/*
 * Exercises the 我的 tab of the home screen and the screens it opens: handover with its day report,
 * account settings with password change and logout, Bluetooth printer management, print settings
 * and about. me logs in and waits for the page's profile to load. open taps one of the page's rows
 * and takes the screen started from home. Both rely on the home field, which each me call
 * replaces. Bluetooth is driven through Robolectric's shadow adapter and devices, with broadcasts
 * sent by hand in place of real discovery and bonding.
 */
package com.talnoro.wuye;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.talnoro.wuye.ui.activity.LoginActivity;
import com.talnoro.wuye.ui.activity.ShouYinAboutAty;
import com.talnoro.wuye.ui.shouyinactivity.DaYinSheZhiActivity;
import com.talnoro.wuye.ui.shouyinactivity.HomeGroupFragmentActivity;
import com.talnoro.wuye.ui.shouyinactivity.JiaoJieBanActivity;
import com.talnoro.wuye.ui.shouyinactivity.SheBeiGuanLiActivity;
import com.talnoro.wuye.ui.shouyinactivity.XiuGaiMiMaActivity;
import com.talnoro.wuye.ui.shouyinactivity.ZhangHaoSheZhiActivity;
import com.talnoro.wuye.util.SharedTools;
import com.xiao.xiao.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MeTest extends AppTestBase {
	/**
	 * Home screen from the latest me call; open and the finishing checks read it.
	 */
	private HomeGroupFragmentActivity home;

	/** Logs in with the password and opens the 我的 tab; returns its page. */
	private View me(String password) {
		home = next(login(CASHIER, password), HomeGroupFragmentActivity.class);
		click(home, R.id.radio_businesscenter);
		ViewPager pager = home.findViewById(R.id.pager);
		// Page index 2 is the 我的 page; its name field showing 张敏 marks the profile as loaded.
		View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(2).getView();
		waitFor(() -> "张敏".equals(text(page, R.id.tv_gongsi)));
		return page;
	}

	private <T extends Activity> T open(View me, int row, Class<T> cls) {
		click(me.findViewById(row));
		return next(home, cls);
	}

	@Test
	public void namesAndHandoverWithDayReportThenHandedOver() {
		View me = me(PASSWORD);
		assertEquals("示例商贸有限公司", text(me, R.id.tv_user));
		assertEquals("下班了", text(me, R.id.tv_xiabanle));
		JiaoJieBanActivity handover = open(me, R.id.tv_xiabanle, JiaoJieBanActivity.class);
		// With no sales, the day report shows 0.0 once it has loaded.
		waitFor(() -> "0.0".equals(text(handover, R.id.tv_zxse)));
		assertEquals("0", text(handover, R.id.tv_xs));
		assertEquals("0.0", text(handover, R.id.tv_xj));
		// Confirming the handover returns to login and finishes home, starting one login screen
		// and no other.
		click(handover, R.id.tv_qrjb);
		next(handover, LoginActivity.class);
		assertTrue(home.isFinishing());
		assertNull("one login screen", shadowOf(home).getNextStartedActivity());
		// home now points at the second home screen, so the last null check is made on it.
		View again = me(PASSWORD);
		// After handover the row reads 已交班, and tapping it only toasts.
		waitFor(() -> "已交班".equals(text(again, R.id.tv_xiabanle)));
		click(again.findViewById(R.id.tv_xiabanle));
		assertEquals("已交班，不能重复交班", toast());
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void accountSettingsChangeThePassword() {
		ZhangHaoSheZhiActivity account = open(me(PASSWORD), R.id.ll_zhsz, ZhangHaoSheZhiActivity.class);
		assertEquals(CASHIER, text(account, R.id.tv_zh));
		assertEquals("张敏", text(account, R.id.tv_zhmc));
		click(account, R.id.ll_xgmm);
		XiuGaiMiMaActivity change = next(account, XiuGaiMiMaActivity.class);
		type(change, R.id.tv_mimaold, PASSWORD);
		type(change, R.id.tv_mimaone, "abc123");
		// A mismatch between the two new passwords is caught before any request is made, so its
		// toast is there at once.
		type(change, R.id.tv_mimatwo, "abc124");
		click(change, R.id.tv_qrxg);
		assertEquals("两次输入的密码不同", toast());
		type(change, R.id.tv_mimatwo, "abc123");
		// A wrong old password fails at the backend and leaves the screen open.
		type(change, R.id.tv_mimaold, "000000");
		click(change, R.id.tv_qrxg);
		waitFor(() -> "修改密码失败".equals(toast()));
		assertFalse(change.isFinishing());
		type(change, R.id.tv_mimaold, PASSWORD);
		click(change, R.id.tv_qrxg);
		waitFor(() -> "修改密码成功".equals(toast()));
		assertTrue(change.isFinishing());
		// Logging in with abc123 and reaching the loaded profile shows the change took effect.
		me("abc123");
	}

	@Test
	public void logoutReturnsToLoginAndEndsTheSession() {
		ZhangHaoSheZhiActivity account = open(me(PASSWORD), R.id.ll_zhsz, ZhangHaoSheZhiActivity.class);
		click(account, R.id.tv_tczh);
		next(account, LoginActivity.class);
		assertTrue(home.isFinishing());
		assertNull("one login screen", shadowOf(home).getNextStartedActivity());
		// the old session id is still stored, but the backend refuses it: the day report stays blank
		JiaoJieBanActivity handover = start(JiaoJieBanActivity.class);
		settle();
		assertEquals("0", text(handover, R.id.tv_zxse));
	}

	@Test
	public void deviceManagementChoosesAndPairsPrinters() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
				Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.ACCESS_FINE_LOCATION);
		BluetoothAdapter bt = BluetoothAdapter.getDefaultAdapter();
		shadowOf(bt).setEnabled(true);
		BluetoothDevice printer = device("00:11:22:33:44:55", "小票打印机", BluetoothDevice.BOND_BONDED);
		shadowOf(bt).setBondedDevices(Collections.singleton(printer));
		SheBeiGuanLiActivity devices = open(me(PASSWORD), R.id.ll_sbgl, SheBeiGuanLiActivity.class);
		// With Bluetooth on, slv is shown; the second test sees lysblj1_ll while Bluetooth is off.
		assertEquals(View.VISIBLE, devices.findViewById(R.id.slv).getVisibility());
		// the paired printer is listed on opening, before discovery reports anything
		ListView paired = devices.findViewById(R.id.ylj_lv);
		ListView found = devices.findViewById(R.id.wlj_lv);
		assertEquals(Collections.singletonList("小票打印机"), names(paired));
		View row = paired.getAdapter().getView(0, null, paired);
		// iv, the row's mark, is hidden until the device is chosen. Choosing it stores the device
		// address under 蓝牙打印对象 and shows the mark on a freshly made row.
		assertEquals(View.GONE, row.findViewById(R.id.iv).getVisibility());
		click(row);
		assertEquals("00:11:22:33:44:55", SharedTools.getShared("蓝牙打印对象", devices));
		assertEquals(View.VISIBLE, paired.getAdapter().getView(0, null, paired).findViewById(R.id.iv).getVisibility());
		// discovery reports an unpaired device; the screen lists it
		devices.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND)
				.putExtra(BluetoothDevice.EXTRA_DEVICE, device("66:77:88:99:AA:BB", "新设备", BluetoothDevice.BOND_NONE)));
		settle();
		assertEquals("新设备", text(found.getAdapter().getView(0, null, found), R.id.tv));
		// tapping the unpaired device asks, and yes starts bonding; the bond's completion moves it to the paired list
		BluetoothDevice fresh = (BluetoothDevice) found.getAdapter().getItem(0);
		// The shadow is told that createBond succeeds, and the check after tapping yes confirms
		// the device reports BOND_BONDED.
		shadowOf(fresh).setCreatedBond(true);
		click(found.getAdapter().getView(0, null, found));
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否配对该设备", shadowOf(ask).getMessage().toString());
		click(ask.getButton(AlertDialog.BUTTON_POSITIVE));
		assertEquals(BluetoothDevice.BOND_BONDED, fresh.getBondState());
		// The adapter's bonded set is updated by hand before the bond broadcast. The paired list
		// then holds both devices, and the found list drops the new one.
		shadowOf(bt).setBondedDevices(new HashSet<>(Arrays.asList(printer, fresh)));
		devices.sendBroadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED).putExtra(BluetoothDevice.EXTRA_DEVICE, fresh));
		settle();
		assertEquals(0, found.getAdapter().getCount());
		assertEquals(Arrays.asList("小票打印机", "新设备"), names(paired));
		// the restarted discovery reports it again, now bonded
		devices.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, fresh));
		settle();
		// A bonded device reported by discovery is not added to the found list.
		assertEquals(0, found.getAdapter().getCount());
		// 刷新 lists both paired devices again and clears the found ones shown
		devices.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND)
				.putExtra(BluetoothDevice.EXTRA_DEVICE, device("CC:DD:EE:FF:00:11", "耳机", BluetoothDevice.BOND_NONE)));
		settle();
		// Counts laid-out children, the rows actually shown, rather than the adapter's items.
		assertEquals(1, found.getChildCount());
		click(devices, R.id.xsdd_shaixuan);
		settle();
		assertEquals(Arrays.asList("小票打印机", "新设备"), names(paired));
		assertEquals(0, found.getChildCount());
	}

	@Test
	public void deviceManagementListsThePairedPrinterOnceBluetoothIsOn() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
				Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.ACCESS_FINE_LOCATION);
		BluetoothAdapter bt = BluetoothAdapter.getDefaultAdapter();
		shadowOf(bt).setEnabled(false);
		shadowOf(bt).setBondedDevices(Collections.singleton(device("00:11:22:33:44:55", "小票打印机", BluetoothDevice.BOND_BONDED)));
		SheBeiGuanLiActivity devices = open(me(PASSWORD), R.id.ll_sbgl, SheBeiGuanLiActivity.class);
		assertEquals(View.VISIBLE, devices.findViewById(R.id.lysblj1_ll).getVisibility());
		// Bluetooth is switched on and the scan finds nothing new
		shadowOf(bt).setEnabled(true);
		// Switching the shadow on is not enough by itself; the state-change broadcast is what the
		// screen reacts to.
		devices.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED));
		settle();
		assertEquals(View.VISIBLE, devices.findViewById(R.id.slv).getVisibility());
		assertEquals(Collections.singletonList("小票打印机"), names(devices.findViewById(R.id.ylj_lv)));
	}

	/** The names a device list shows, sorted. */
	private static List<String> names(ListView list) {
		List<String> names = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			names.add(text(list.getAdapter().getView(i, null, list), R.id.tv));
		}
		// Sorted because the bonded set can be a HashSet, which has no fixed order.
		Collections.sort(names);
		return names;
	}

	private static BluetoothDevice device(String address, String name, int bond) {
		// A shadow-made device with the given name and bond state, handed to setBondedDevices or
		// sent in discovery broadcasts.
		BluetoothDevice d = ShadowBluetoothDevice.newInstance(address);
		shadowOf(d).setName(name);
		shadowOf(d).setBondState(bond);
		return d;
	}

	@Test
	public void printSettingsSaveTheSizeAndAutoPrint() {
		DaYinSheZhiActivity print = open(me(PASSWORD), R.id.ll_dayin_set, DaYinSheZhiActivity.class);
		CheckBox auto = print.findViewById(R.id.zddy_s);
		// Auto print starts off, and saving with no size chosen only toasts and keeps the screen
		// open.
		assertFalse(auto.isChecked());
		click(print, R.id.tv_right);
		assertEquals("请选择打印尺寸", toast());
		assertFalse(print.isFinishing());
		click(auto);
		// The checkbox saves its setting at once under 自动打印, before 保存 is tapped.
		assertEquals("true", SharedTools.getShared("自动打印", print));
		click(print, R.id.tv_80);
		click(print, R.id.tv_right);
		assertEquals("保存成功", toast());
		assertTrue(print.isFinishing());
		assertEquals("80", SharedTools.getShared("打印模板", print));
		// A fresh print settings screen restores the saved auto print state.
		assertTrue(((CheckBox) start(DaYinSheZhiActivity.class).findViewById(R.id.zddy_s)).isChecked());
	}

	@Test
	public void aboutShowsTheVersion() {
		ShouYinAboutAty about = open(me(PASSWORD), R.id.rl_gyxx, ShouYinAboutAty.class);
		assertEquals("收银台", text(about, R.id.tv_s_about_name));
		assertEquals("版本：1.0", text(about, R.id.tv_s_about_version));
	}
}
