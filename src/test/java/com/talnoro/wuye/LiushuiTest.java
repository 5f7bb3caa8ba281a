/*
 * Drives the 流水 (log) tab end to end. Cash sales made through the 收款 keypad and payment sheet show
 * up as dated day groups of entries, and pulling up loads the next page. The filter screen narrows
 * the log by payment type, cashier and start date. The static helpers are shared with other tests:
 * home and collect open screens, cashSale and payCash run a sale and return its deal id, and rows,
 * entryRows and entries read the nested day and entry lists back through their adapters.
 */
package com.talnoro.wuye;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.mining.app.zxing.decoding.MipcaActivityCapture;
import com.talnoro.wuye.ui.shouyinFragment.LiushuiFragment;
import com.talnoro.wuye.ui.shouyinactivity.HomeGroupFragmentActivity;
import com.talnoro.wuye.ui.shouyinactivity.SaiXuanZhangDanActivity;
import com.talnoro.wuye.ui.shouyinactivity.ShouKuanActivity;
import com.talnoro.wuye.ui.shouyinactivity.XianJinShouKuanActvity;
import com.xiao.xiao.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import backend.StubBackend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class LiushuiTest extends AppTestBase {

	@Test
	public void dayGroupsShowEntriesAndPullUpLoadsNextPage() {
		HomeGroupFragmentActivity home = home(CASHIER, PASSWORD);
		ShouKuanActivity sk = collect(home);
		// Eleven sales of 1 to 11 yuan are made. A page holds ten entries, newest first, so the
		// first page runs from 11 down to 2 and the 1-yuan sale needs a pull-up.
		for (int i = 1; i <= 11; i++) {
			cashSale(sk, "" + i);
		}
		click(home, R.id.radio_woshijie);
		waitFor(() -> entries(home).size() == 10);
		View day = rows(fragment(home).getView().findViewById(R.id.gl_splb_lv)).get(0);
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), text(day, R.id.tv_time));
		// 65.0 is 2+3+…+11, the sum of the ten entries on the loaded page.
		assertEquals("收入65.0", text(day, R.id.tv_srorzc));
		assertEquals("收款 +11.0", entries(home).get(0));
		assertEquals("收款 +2.0", entries(home).get(9));

		View list = fragment(home).getView().findViewById(R.id.gl_splb_ptrv);
		pullUp(list);
		waitFor(() -> entries(home).size() == 11);
		assertEquals("收款 +1.0", entries(home).get(10));
		pullUp(list);
		// A second pull-up past the last entry only toasts; the count stays at 11.
		waitFor(() -> "没有更多了".equals(toast()));
		assertEquals(11, entries(home).size());

		// back to the log by its tab, or by the home screen resuming, reloads the first page
		cashSale(sk, "12");
		click(home, R.id.radio_shouye);
		click(home, R.id.radio_woshijie);
		waitFor(() -> entries(home).size() == 10 && "收款 +12.0".equals(entries(home).get(0)));
		pullUp(list);
		waitFor(() -> entries(home).size() == 12);
		// Pausing and resuming the home activity reloads the log, dropping the 12 loaded entries
		// back to a first page of 10.
		ShadowInstrumentation.getInstrumentation().callActivityOnPause(home);
		ShadowInstrumentation.getInstrumentation().callActivityOnResume(home);
		waitFor(() -> entries(home).size() == 10);
	}

	@Test
	public void filterNarrowsTheLog() {
		ShouKuanActivity sk = collect(home(CASHIER, PASSWORD));
		cashSale(sk, "1");
		// The stub backend is switched so the gateway accepts the scanned payment, which makes the
		// 2-yuan sale a 微信 one through the ll_wx option.
		StubBackend.setGatewayPays(true);
		type(sk, R.id.tv_xianshi, "2");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		click(sk, R.id.tv_tj);
		click(ShadowDialog.getLatestDialog().findViewById(R.id.ll_wx));
		MipcaActivityCapture scan = next(sk, MipcaActivityCapture.class);
		type(scan, R.id.et_scan_code, "134567890123456789");
		click(scan, R.id.btn_scan_ok);
		// The scan screen starts a next screen from sk when it succeeds; its appearance marks the
		// sale as done.
		waitFor(() -> shadowOf(sk).getNextStartedActivity() != null);
		// A second account logs in and makes the 3-yuan sale, so the log holds three entries from
		// two cashiers for the filters to split.
		HomeGroupFragmentActivity home = home("13800000002", "654321");
		cashSale(collect(home), "3");
		click(home, R.id.radio_woshijie);
		waitFor(() -> entries(home).size() == 3);

		SaiXuanZhangDanActivity filter = filter(home);
		click(filter, R.id.tv_wx);
		click(filter, R.id.tv_sx);
		waitFor(() -> entries(home).equals(Arrays.asList("收款 +2.0")));

		filter = filter(home);
		// Row 1 of the cashier grid picks the second cashier, whose only entry is the 3-yuan sale.
		click(rows(filter.findViewById(R.id.tv_gvsyy)).get(1));
		click(filter, R.id.tv_sx);
		waitFor(() -> entries(home).equals(Arrays.asList("收款 +3.0")));

		filter = filter(home);
		click(rows(filter.findViewById(R.id.tv_gvsyy)).get(1));
		click(filter, R.id.tv_cz); // 重置 drops the cashier picked before it
		// With tv_jqt, tv_xj and tv_sk chosen and no cashier, the two cash sales remain, newest
		// first.
		click(filter, R.id.tv_jqt);
		click(filter, R.id.tv_xj);
		click(filter, R.id.tv_sk);
		click(filter, R.id.tv_sx);
		waitFor(() -> entries(home).equals(Arrays.asList("收款 +3.0", "收款 +1.0")));

		filter = filter(home);
		click(filter, R.id.gl_start_rl);
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DATE, 1);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Calendar.MONTH is zero-based, as DatePickerDialog.updateDate expects, so the fields pass
		// straight through.
		picker.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
		click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
		click(filter, R.id.tv_sx);
		// A start date of tomorrow leaves no entries: the list empties and 没有流水 is toasted.
		waitFor(() -> "没有流水".equals(toast()) && entries(home).isEmpty());
	}

	// ---- shared with BillTest ----

	/** Logs in through the login screen and returns the home screen it opens. */
	static HomeGroupFragmentActivity home(String account, String password) {
		return next(login(account, password), HomeGroupFragmentActivity.class);
	}

	/** The 收款 tile of the 收银 tab. */
	static ShouKuanActivity collect(HomeGroupFragmentActivity home) {
		click(home, R.id.ll_shoukuan);
		return next(home, ShouKuanActivity.class);
	}

	/** A cash sale of the amount: collect keypad, payment sheet, cash screen; returns the deal id. */
	static String cashSale(ShouKuanActivity sk, String yuan) {
		type(sk, R.id.tv_xianshi, yuan);
		// Runs the main looper two seconds ahead, so delayed work posted while typing has run
		// before submitting.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		return payCash(sk);
	}

	/**
	 * Submits the amount already typed on sk, picks cash on the payment sheet, then confirms on
	 * the cash screen. Robolectric records started activities without launching them, so the cash
	 * screen is built here from the recorded intent. The returned id is the getOrder_id extra of
	 * whatever that screen starts next, or null if that intent has none.
	 */
	static String payCash(ShouKuanActivity sk) {
		click(sk, R.id.tv_tj);
		click(ShadowDialog.getLatestDialog().findViewById(R.id.ll_xianjin));
		Intent intent = shadowOf(sk).getNextStartedActivity();
		assertEquals(XianJinShouKuanActvity.class.getName(), intent.getComponent().getClassName());
		XianJinShouKuanActvity cash = Robolectric.buildActivity(XianJinShouKuanActvity.class, intent).setup().get();
		click(cash, R.id.tv_tj);
		// A one-element array lets the lambda hand the intent out, since a lambda may only capture
		// effectively final locals.
		Intent[] done = new Intent[1];
		waitFor(() -> (done[0] = shadowOf(cash).getNextStartedActivity()) != null);
		return done[0].getStringExtra("getOrder_id");
	}

	static LiushuiFragment fragment(HomeGroupFragmentActivity home) {
		// Returns the first LiushuiFragment the home screen's fragment manager holds. The log tab
		// must already have been created, otherwise the test fails here.
		for (Object f : home.getSupportFragmentManager().getFragments()) {
			if (f instanceof LiushuiFragment) {
				return (LiushuiFragment) f;
			}
		}
		throw new AssertionError("no LiushuiFragment");
	}

	static SaiXuanZhangDanActivity filter(HomeGroupFragmentActivity home) {
		// The all view on the log page opens the filter screen from home.
		click(fragment(home).getView().findViewById(R.id.all));
		return next(home, SaiXuanZhangDanActivity.class);
	}

	/** The rows a list or grid shows, as its adapter makes them. */
	static List<View> rows(View list) {
		// Each row is a fresh view from getView with no view to reuse. This reads every adapter
		// position, including rows scrolled out of sight.
		Adapter adapter = ((AdapterView<?>) list).getAdapter();
		List<View> out = new ArrayList<>();
		for (int i = 0; i < adapter.getCount(); i++) {
			out.add(adapter.getView(i, null, (AdapterView<?>) list));
		}
		return out;
	}

	/** The log's entry rows, day by day. */
	static List<View> entryRows(HomeGroupFragmentActivity home) {
		List<View> out = new ArrayList<>();
		for (View day : rows(fragment(home).getView().findViewById(R.id.gl_splb_lv))) {
			// Each day row holds its own lv_mingxi list, so entries come out day by day, then in
			// each day's own order.
			out.addAll(rows(day.findViewById(R.id.lv_mingxi)));
		}
		return out;
	}

	/** The log's entries as shown: "type price". */
	static List<String> entries(HomeGroupFragmentActivity home) {
		List<String> out = new ArrayList<>();
		for (View line : entryRows(home)) {
			// For example 收款 +11.0: tv_type, a space, then tv_price.
			out.add(text(line, R.id.tv_type) + " " + text(line, R.id.tv_price));
		}
		return out;
	}

	/** Two drags up: the first scrolls the list to its end, the second pulls past it. */
	static void pullUp(View v) {
		drag(v);
		drag(v);
		// One second of looper time lets the work posted by the pull run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	private static void drag(View v) {
		// Makes one gesture from 80% of the view's height at its horizontal middle: four moves of
		// 50 px at 10 ms steps, then an up 200 px above the start. On an 800 px tall view it runs
		// from y 640 to 440. Idling afterwards delivers what the gesture posted.
		long t = SystemClock.uptimeMillis();
		float x = v.getWidth() / 2f, y = v.getHeight() * 0.8f;
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 4; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - 50 * i, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y - 200, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}
}
