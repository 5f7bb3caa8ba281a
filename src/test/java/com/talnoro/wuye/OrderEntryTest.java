/*
 * Drives the 开单 screen reached from the 收银 tab's ll_shouyin tile, checking what the goods list,
 * cart bar and popup show after each tap. The helpers read rows in two ways. count asks the
 * adapter for all loaded goods, while goods, texts and row walk the laid-out children, and the
 * tall 2000dp screen gives the lists room to lay out their rows. The cart bar is checked as its
 * line count in tv_num3 and its total in tv_tuihuoprice.
 */
package com.talnoro.wuye;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talnoro.wuye.ui.activity.PinPaiShaiXuanActivity;
import com.talnoro.wuye.ui.shouyinactivity.HomeGroupFragmentActivity;
import com.talnoro.wuye.ui.shouyinactivity.KaiDanActivity;
import com.talnoro.wuye.ui.shouyinactivity.KaiDanJieSuanActivity;
import com.xiao.xiao.R;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.talnoro.wuye.LiushuiTest.pullUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 开单: goods pages, keypad, search, scanner, cart popup and checkout, and the cart's rules. */
@Config(qualifiers = "h2000dp")
public class OrderEntryTest extends AppTestBase {
	@Test
	public void goodsLoadByCategoryAndSubCategory() {
		KaiDanActivity k = openOrderEntry();
		// The first-level categories, in list order.
		assertEquals(Arrays.asList("饮料", "零食", "日用品"), texts((ViewGroup) k.findViewById(R.id.lv_erjifenlei), R.id.tv_text));
		click(row((ViewGroup) k.findViewById(R.id.lv_erjifenlei), "饮料"));
		waitFor(() -> goods(k).equals(Arrays.asList("可乐", "柠檬汽水", "绿茶", "乌龙茶")));
		// The sub-category grid for the chosen category is the first child of gv_dalei.
		ViewGroup subs = (ViewGroup) ((ViewGroup) k.findViewById(R.id.gv_dalei)).getChildAt(0);
		waitFor(() -> texts(subs, R.id.tv_text).equals(Arrays.asList("汽水", "茶饮")));
		click(row(subs, "茶饮"));
		waitFor(() -> goods(k).equals(Arrays.asList("绿茶", "乌龙茶")));
	}

	@Test
	public void plusPutsGoodsInCart() {
		KaiDanActivity k = openOrderEntry();
		plus(k, "可乐");
		// One line totalling 3.00, the price of one 可乐.
		assertBar(k, "1", "3.00");
	}

	@Test
	public void keypadAddsNoCodeAmount() {
		KaiDanActivity k = openOrderEntry();
		click(k, R.id.rb_dinggoujilu);
		// rb_dinggoujilu switches to the keypad. Keys 1 2 . 5 followed by submit add a 12.50 line
		// with no goods code and clear the display.
		keys(k, R.id.tv_yi, R.id.tv_er, R.id.tv_dian, R.id.tv_wu, R.id.tv_tj);
		assertEquals("添加成功", toast());
		assertEquals("", text(k, R.id.tv_zong));
		assertBar(k, "1", "12.50");
	}

	@Test
	public void searchDialogShowsAndPagesOnlyItsGoods() {
		KaiDanActivity k = openOrderEntry();
		// Loading 日用品 to 11 goods first shows that a search replaces the list rather than adding
		// to it.
		pullUpDailyGoods(k);
		search(k, "茶");
		waitFor(() -> goods(k).equals(Arrays.asList("绿茶", "乌龙茶")));
		// all nine 纸 goods, and pulling up adds none of them twice and no other goods
		List<String> paper = Arrays.asList("抽纸", "卷纸", "面巾纸", "厨房纸", "餐巾纸", "手帕纸", "湿厕纸", "纸杯", "纸盘");
		search(k, "纸");
		waitFor(() -> goods(k).equals(paper));
		// The pull-up after a search loads nothing more, so the nine goods stay as they were.
		pullUp(k.findViewById(R.id.main_pull_refresh_view));
		settle();
		assertEquals(paper, goods(k));
	}

	@Test
	public void goodsFilterAfterPullUpNarrowsByKeyAndStock() {
		KaiDanActivity k = openOrderEntry();
		pullUpDailyGoods(k);
		click(k, R.id.gv_pinpaishaixuan);
		PinPaiShaiXuanActivity filter = next(k, PinPaiShaiXuanActivity.class);
		type(filter, R.id.et_s_ppsx_key, "茶");
		click(filter, R.id.cb_s_youhuo);
		click(filter, R.id.tv_right);
		// Confirming closes the filter, and the goods list then reloads with both conditions.
		assertTrue(filter.isFinishing());
		// 茶 leaves 绿茶 and 乌龙茶; 有货 drops the out-of-stock 乌龙茶
		waitFor(() -> goods(k).equals(Arrays.asList("绿茶")));
	}

	@Test
	public void scannedCodesAddUpAndShowTheBadgeAfterClearing() {
		KaiDanActivity k = openOrderEntry();
		// rb_pinpai switches to scanning. Scanning the same code twice makes one line with a count
		// of two, totalling 6.00.
		click(k, R.id.rb_pinpai);
		scan(k, "6900000000014", "3.00");
		scan(k, "6900000000014", "6.00");
		assertEquals("1", text(k, R.id.tv_num3));
		click(k, R.id.fr);
		click(shadowOf(k.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_qingkong));
		// Clearing hid the badge; the two new codes that follow bring it back as two lines.
		scan(k, "6900000000069", "12.80");
		// 12.8 + 15.9 is 28.700000000000003 as a double
		scan(k, "6900000000076", "28.70");
		assertEquals(View.VISIBLE, k.findViewById(R.id.tv_num3).getVisibility());
		assertEquals("2", text(k, R.id.tv_num3));
	}

	@Test
	public void cartPopupChangesCountsAndClears() {
		KaiDanActivity k = openOrderEntry();
		plus(k, "可乐");
		plus(k, "绿茶");
		pullUpDailyGoods(k);
		click(k, R.id.fr);
		PopupWindow popup = shadowOf(k.getApplication()).getLatestPopupWindow();
		// Lets the popup's cart list lay out its rows before they are read.
		settle();
		ViewGroup lines = (ViewGroup) popup.getContentView().findViewById(R.id.lv_shopcar);
		View line = row(lines, "可乐");
		// Two 可乐 at 3.00 plus one 绿茶 at 3.00 is 9.00; the bar's line count stays 2.
		click(line.findViewById(R.id.iv_jia));
		assertEquals("2", text(line, R.id.tv_num));
		assertBar(k, "2", "9.00");
		click(line.findViewById(R.id.iv_jian));
		assertEquals("1", text(line, R.id.tv_num));
		assertEquals("3.00", text(line, R.id.tv_jine));
		assertBar(k, "2", "6.00");
		// Minus at a count of 1 removes the line, leaving 绿茶 alone at 3.00.
		click(line.findViewById(R.id.iv_jian));
		settle();
		assertEquals(Arrays.asList("绿茶"), texts(lines, R.id.tv_name));
		assertBar(k, "1", "3.00");
		// Clearing closes the popup, hides the badge and sets the total to 0.
		click(popup.getContentView().findViewById(R.id.ll_qingkong));
		assertFalse(popup.isShowing());
		assertEquals(View.GONE, k.findViewById(R.id.tv_num3).getVisibility());
		assertEquals("0", text(k, R.id.tv_tuihuoprice));
		// the goods list is back at its first page with no counts, and the cart opens again
		waitFor(() -> count(k) == 10 && "0".equals(text(row((ViewGroup) k.findViewById(R.id.lv_ding), "可乐"), R.id.tv_shuliang)));
		plus(k, "可乐");
		assertBar(k, "1", "3.00");
		click(k, R.id.fr);
		assertTrue(shadowOf(k.getApplication()).getLatestPopupWindow().isShowing());
	}

	@Test
	public void settleOpensCheckoutWithCart() {
		KaiDanActivity k = openOrderEntry();
		plus(k, "可乐");
		plus(k, "柠檬汽水");
		click(k, R.id.tv_tuihuolook);
		KaiDanJieSuanActivity checkout = next(k, KaiDanJieSuanActivity.class);
		// Two lines, 3.00 for 可乐 plus 3.50 for 柠檬汽水, make 6.50.
		assertEquals("2", text(checkout, R.id.tv_num));
		assertEquals("¥ 6.50", text(checkout, R.id.tv_heji));
		assertEquals(Arrays.asList("可乐", "柠檬汽水"), texts((ViewGroup) checkout.findViewById(R.id.mlv_sp), R.id.tv_name));
	}

	@Test
	public void cartMergesBySkuAndZeroRemovesLine() {
		KaiDanActivity k = openOrderEntry();
		plus(k, "可乐");
		// A second plus on the same goods raises its count instead of adding a line: 2 × 3.00 =
		// 6.00. 柠檬汽水 then adds a second line at 3.50.
		plus(k, "可乐");
		assertBar(k, "1", "6.00");
		plus(k, "柠檬汽水");
		assertBar(k, "2", "9.50");
		View cola = row((ViewGroup) k.findViewById(R.id.lv_ding), "可乐");
		// Minus twice takes 可乐 from 2 to 0, which removes its line.
		click(cola.findViewById(R.id.iv_jian));
		click(cola.findViewById(R.id.iv_jian));
		assertBar(k, "1", "3.50");
	}

	@Test
	public void keypadRules() {
		KaiDanActivity k = openOrderEntry();
		keys(k, R.id.rb_dinggoujilu, R.id.tv_ling, R.id.tv_wu);
		// After a lone 0, another digit is refused, so 0 then 5 shows 0.
		assertEquals("0", text(k, R.id.tv_zong));
		// A second point and a third decimal place are refused, so . 5 . 6 7 gives 0.56.
		keys(k, R.id.tv_dian, R.id.tv_wu, R.id.tv_dian, R.id.tv_liu, R.id.tv_qi);
		assertEquals("0.56", text(k, R.id.tv_zong));
		for (int refused : new int[] {R.id.tv_dian, R.id.tv_lingling}) {
			// After C, a lone point or 00 is not an amount, so submitting toasts 请输入金额 and adds
			// nothing; the display is left at 00.
			keys(k, R.id.tv_c, refused, R.id.tv_tj);
			assertEquals("请输入金额", toast());
		}
		assertEquals("00", text(k, R.id.tv_zong));
		assertBar(k, "0", "0");
	}

	private static KaiDanActivity openOrderEntry() {
		HomeGroupFragmentActivity home = next(login(CASHIER, PASSWORD), HomeGroupFragmentActivity.class);
		click(home, R.id.ll_shouyin);
		KaiDanActivity k = next(home, KaiDanActivity.class);
		// The first page of 10 goods marks the screen as loaded.
		waitFor(() -> count(k) == 10);
		return k;
	}

	/** 日用品, pulled up past its first page of 10 goods to its 11th. */
	private static void pullUpDailyGoods(KaiDanActivity k) {
		click(row((ViewGroup) k.findViewById(R.id.lv_erjifenlei), "日用品"));
		// 抽纸 at the top of the list marks 日用品 as loaded.
		waitFor(() -> goods(k).get(0).equals("抽纸"));
		pullUp(k.findViewById(R.id.main_pull_refresh_view));
		waitFor(() -> count(k) == 11);
	}

	private static void search(KaiDanActivity k, String key) {
		// xsdd_shaixuan opens the search dialog, and confirming it searches for the key typed into
		// et_dialog.
		click(k, R.id.xsdd_shaixuan);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.et_dialog)).setText(key);
		click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
	}

	private static void scan(KaiDanActivity k, String code, String total) {
		type(k, R.id.et_scan_code, code);
		click(k, R.id.btn_scan_ok);
		// Waits on the bar total, which changes with each scan even when the line count does not.
		waitFor(() -> total.equals(text(k, R.id.tv_tuihuoprice)));
	}

	private static int count(KaiDanActivity k) {
		// Counts every loaded item through the adapter, including rows that are not laid out.
		return ((AdapterView<?>) k.findViewById(R.id.lv_ding)).getCount();
	}

	private static void plus(KaiDanActivity k, String name) {
		click(row((ViewGroup) k.findViewById(R.id.lv_ding), name).findViewById(R.id.iv_jia));
	}

	private static void keys(KaiDanActivity k, int... ids) {
		for (int id : ids) {
			click(k, id);
		}
	}

	private static void assertBar(KaiDanActivity k, String lines, String total) {
		assertEquals(lines + " " + total, text(k, R.id.tv_num3) + " " + text(k, R.id.tv_tuihuoprice));
	}

	private static List<String> goods(KaiDanActivity k) {
		List<String> names = new ArrayList<>();
		for (String s : texts((ViewGroup) k.findViewById(R.id.lv_ding), R.id.tv_name)) {
			// Keeps only the text before the first space, so anything that follows the name is
			// ignored.
			names.add(s.split(" ")[0]);
		}
		return names;
	}

	/** The given text view's text in each row. */
	private static List<String> texts(ViewGroup rows, int id) {
		List<String> out = new ArrayList<>();
		for (int i = 0; i < rows.getChildCount(); i++) {
			out.add(((TextView) rows.getChildAt(i).findViewById(id)).getText().toString());
		}
		return out;
	}

	/** The row whose text starts with the given text. */
	private static View row(ViewGroup rows, String start) {
		for (int i = 0; i < rows.getChildCount(); i++) {
			if (startsWith(rows.getChildAt(i), start)) {
				return rows.getChildAt(i);
			}
		}
		throw new AssertionError("no row " + start);
	}

	/**
	 * True for a text view whose text starts with start, or for a group holding such a view at any
	 * depth.
	 */
	private static boolean startsWith(View v, String start) {
		if (v instanceof TextView) {
			return ((TextView) v).getText().toString().startsWith(start);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				if (startsWith(((ViewGroup) v).getChildAt(i), start)) {
					return true;
				}
			}
		}
		return false;
	}
}
