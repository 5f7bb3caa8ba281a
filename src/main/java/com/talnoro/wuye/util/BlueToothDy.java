/*
 * Builds receipt lines as padded strings sized to the current paper width, held in the shared
 * static field lie.
 */
package com.talnoro.wuye.util;

/**
 * 小票排版：按纸宽（58mm 32 列，80mm 48 列）排好每一行。文字以 GBK 发出，汉字占两列。
 * setBeishu 设纸宽，init 结束一张小票的排版并回到默认 58mm。
 */
public class BlueToothDy {
	private static final int LIE_58 = 32;
	private static final int LIE_80 = 48;
	private static int lie = LIE_58;

	public static void setBeishu(String moban) {
		// Any value other than "80", null included, selects 32 columns.
		lie = "80".equals(moban) ? LIE_80 : LIE_58;
	}

	public static void init() {
		lie = LIE_58;
	}

	public static String printTitle(String title) {
		// Example at 32 columns: "TOTAL" is 5 wide, so (32 - 5) / 2 = 13 spaces come first. A
		// title wider than the line gets a negative count and no padding.
		return kong((lie - kuan(title)) / 2) + title;
	}

	public static String fengexian() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < lie; i++) {
			sb.append('-');
		}
		return sb.toString();
	}

	public static String fengexiankong() {
		return "";
	}

	/** 左边一个值，右边一个值；放不下时中间留一个空格 */
	public static String printTwoData(String left, String right) {
		// Example at 32 columns: "Total" and "12.50" take 5 columns each, leaving 22 spaces
		// between them.
		return left + kong(Math.max(1, lie - kuan(left) - kuan(right))) + right;
	}

	/** 四列，每列占四分之一行宽；超宽的列后面至少留一个空格 */
	public static String printFoueData(String one, String two, String three, String four) {
		// Each cell is 8 columns at 58mm and 12 at 80mm. The fourth value is appended without
		// padding.
		int w = lie / 4;
		return lan(one, w) + lan(two, w) + lan(three, w) + four;
	}

	private static String lan(String s, int w) {
		return s + kong(Math.max(1, w - kuan(s)));
	}

	/** 所占列数：ASCII 一列，其余（GBK 两字节）两列 */
	private static int kuan(String s) {
		int n = 0;
		for (int i = 0; i < s.length(); i++) {
			n += s.charAt(i) < 0x80 ? 1 : 2;
		}
		return n;
	}

	/**
	 * A zero or negative n returns an empty string.
	 */
	private static String kong(int n) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < n; i++) {
			sb.append(' ');
		}
		return sb.toString();
	}
}
