/*
 * Logs in the seeded cashier, then taps each bottom tab of the home screen in turn and checks the
 * tab's label, the pager index it selects and the title that page's fragment shows. The 收银 tab is
 * tapped last, which brings the pager back to index 0.
 */
package com.talnoro.wuye;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.talnoro.wuye.ui.shouyinactivity.HomeGroupFragmentActivity;
import com.xiao.xiao.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class HomeTest extends AppTestBase {
	@Test
	public void tabsSwitchThePage() {
		HomeGroupFragmentActivity home = next(login(CASHIER, PASSWORD), HomeGroupFragmentActivity.class);
		ViewPager pager = home.findViewById(R.id.pager);
		assertEquals(0, pager.getCurrentItem());
		assertEquals("示例便利店", page(pager));
		int[] tabs = {R.id.radio_woshijie, R.id.radio_businesscenter, R.id.radio_shouye};
		String[] labels = {"流水", "我的", "收银"};
		String[] titles = {"账单流水", "我的", "示例便利店"};
		int[] items = {1, 2, 0};
		for (int i = 0; i < tabs.length; i++) {
			assertEquals(labels[i], text(home, tabs[i]));
			click(home, tabs[i]);
			settle();
			assertEquals(items[i], pager.getCurrentItem());
			assertEquals(titles[i], page(pager));
		}
	}

	/** The title shown by the pager's current page. */
	private static String page(ViewPager pager) {
		android.support.v4.app.FragmentPagerAdapter adapter = (android.support.v4.app.FragmentPagerAdapter) pager.getAdapter();
		// Reads tv_title from the fragment the adapter returns for the current index, so that
		// fragment's view must already exist.
		return ((TextView) adapter.getItem(pager.getCurrentItem()).getView().findViewById(R.id.tv_title)).getText().toString();
	}
}
