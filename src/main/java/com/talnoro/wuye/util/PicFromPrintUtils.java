/*
 * Scales a bitmap to printer width and packs it into a raster image command, one bit per dot, with
 * rows from top to bottom.
 */
package com.talnoro.wuye.util;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * 把条码图转成 ESC/POS 光栅位图（GS v 0），黑点为 1。
 */
public class PicFromPrintUtils {
	/** 打印头宽度（点）：58mm 纸 384 点，80mm 纸也能完整打出 */
	private static final int KUAN = 384;

	/** 等比缩放到打印头宽度 */
	public static Bitmap compressBitmap(Bitmap bitmap) {
		// Integer arithmetic keeps the aspect ratio: a 600×200 image becomes 384×128. Passing
		// false turns off filtering, so bars keep hard edges.
		int h = bitmap.getHeight() * KUAN / bitmap.getWidth();
		return Bitmap.createScaledBitmap(bitmap, KUAN, h, false);
	}

	public static byte[] pic2PxPoint(Bitmap bitmap) {
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		// Rounded up to whole bytes: a width of 384 gives 48 and a width of 385 gives 49.
		int bw = (w + 7) / 8;
		int[] px = new int[w * h];
		bitmap.getPixels(px, 0, w, 0, 0, w, h);
		byte[] data = new byte[8 + bw * h];
		data[0] = 0x1D;
		data[1] = 0x76;
		data[2] = 0x30;
		data[3] = 0;
		// Width in bytes, then height in rows, each split into a low byte and a high byte.
		data[4] = (byte) (bw % 256);
		data[5] = (byte) (bw / 256);
		data[6] = (byte) (h % 256);
		data[7] = (byte) (h / 256);
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				int c = px[y * w + x];
				// 不透明且灰度低于一半即为黑点
				if (Color.alpha(c) > 127 && Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114 < 128000) {
					// Bits run most significant first, so x = 0 sets 0x80 and x = 9 sets 0x40 in
					// the row's second byte. Bits left unset print white.
					data[8 + y * bw + x / 8] |= (byte) (0x80 >> (x % 8));
				}
			}
		}
		return data;
	}
}
