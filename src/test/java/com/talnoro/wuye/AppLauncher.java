/*
 * Starts StubBackend, builds the login activity through create, start and resume, then renders its
 * window off screen. The decor view is measured and laid out by hand at a fixed 480×800 because
 * nothing attaches it to a real display; drawing fills an ARGB bitmap that is then written as a
 * PNG.
 */
package com.talnoro.wuye;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.talnoro.wuye.ui.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import backend.StubBackend;

/** The start: Robolectric hosts the app; this opens the launcher screen and saves it as target/login.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
	@Test
	public void start() throws Exception {
		// Started before setup() so that any request the screen sends while it is created has a
		// backend to reach.
		StubBackend.start();
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		View root = activity.getWindow().getDecorView();
		// EXACTLY specs force the root to 480×800 whatever its layout params ask for.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// try-with-resources closes the file even if compress throws; the quality 100 has no
		// effect for lossless PNG.
		try (FileOutputStream out = new FileOutputStream("target/login.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
