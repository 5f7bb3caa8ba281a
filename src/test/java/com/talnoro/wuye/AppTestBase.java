package com.talnoro.wuye;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talnoro.wuye.ui.activity.LoginActivity;
import com.talnoro.wuye.util.SharedTools;
import com.xiao.xiao.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PipedOutputStream;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.Callable;

import backend.StubBackend;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app's real activities in Robolectric against the backend stand-in, reset before each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	public static final String CASHIER = "13800000001";
	public static final String PASSWORD = "123456";

	@Before
	public void resetWorld() throws Exception {
		StubBackend.start();
		StubBackend.reset();
		// Activities of earlier tests stay registered on the default bus; start each test with a new one.
		Field field = EventBus.class.getDeclaredField("defaultInstance");
		field.setAccessible(true);
		field.set(null, null);
	}

	/** Runs the main looper until the condition holds; the stand-in answers on other threads. */
	public static void waitFor(Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 15000;
		try {
			while (true) {
				shadowOf(Looper.getMainLooper()).idle();
				if (condition.call()) {
					return;
				}
				if (System.currentTimeMillis() > end) {
					fail("condition not met in time");
				}
				Thread.sleep(20);
			}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** Lets requests in flight finish and their answers reach the screen. */
	public static void settle() {
		for (int i = 0; i < 25; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static <T extends Activity> T start(Class<T> cls) {
		return start(cls, new Intent());
	}

	public static <T extends Activity> T start(Class<T> cls, Intent intent) {
		intent.setClassName("com.xiao.xiao", cls.getName());
		T activity = Robolectric.buildActivity(cls, intent).setup().get();
		settle();
		return activity;
	}

	/** Waits for the activity to start another one, and starts it with that intent. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T next(Activity from, Class<T> expected) {
		final Intent[] started = new Intent[1];
		waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
		if (!expected.getName().equals(started[0].getComponent().getClassName())) {
			fail("started " + started[0].getComponent().getClassName() + ", expected " + expected.getName());
		}
		return start(expected, started[0]);
	}

	/** Types the account and password into the login screen and taps 登录; returns the login screen, which starts home if they were accepted. */
	public static LoginActivity login(String account, String password) {
		LoginActivity login = start(LoginActivity.class);
		type(login, R.id.et_search_usergb, account);
		type(login, R.id.et_search_pwd, password);
		click(login, R.id.login_btn);
		settle();
		return login;
	}

	public static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	public static void click(Activity a, int id) {
		click(a.findViewById(id));
	}

	public static void click(View view) {
		assertNotNull(view);
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	public static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	public static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** A bonded printer saved as the print target, as device management saves it; returns what its socket receives. */
	public static ByteArrayOutputStream bondedPrinter() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
				Manifest.permission.BLUETOOTH_SCAN);
		BluetoothDevice printer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(printer));
		SharedTools.saveShared("蓝牙打印对象", RuntimeEnvironment.getApplication(), printer.getAddress());
		final ByteArrayOutputStream got = new ByteArrayOutputStream();
		shadowOf(printer.createRfcommSocketToServiceRecord(UUID.randomUUID())).setOutputStream(new PipedOutputStream() {
			@Override
			public void write(int b) {
				got.write(b);
			}

			@Override
			public void write(byte[] b, int off, int len) {
				got.write(b, off, len);
			}
		});
		return got;
	}
}
