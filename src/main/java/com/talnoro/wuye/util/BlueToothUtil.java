/*
 * Prints sale, checkout and refund receipts on a bonded Bluetooth printer, and builds the barcode
 * and QR bitmaps those prints use. Each Dayin* entry point lists the bonded devices and finds the
 * one whose address is saved under the printer key. It then queues the progress dialog through the
 * static handler, opens an RFCOMM socket with connect(), and passes the text from its get*text
 * builder plus a barcode code to send(). connect() stores the socket stream in the static
 * outputStream, and send() writes to it and closes it, so every print needs a new connect() first.
 * The saved template configures BlueToothDy before the text is built, and init() is called on it
 * afterwards.
 */
package com.talnoro.wuye.util;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.talnoro.wuye.bean.OrderRecordDetailBean;
import com.talnoro.wuye.bean.TuiHuoXiangQingBean;
import com.talnoro.wuye.ui.activity.LysbljAty;
import com.xiao.xiao.R;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class BlueToothUtil {

	/**
	 * Set only by a successful connect() and closed at the end of every send(). All print calls
	 * share it, so two prints must not overlap.
	 */
	public static OutputStream outputStream;
	/**
	 * Context of the latest Dayin* call. The handler shows the progress dialog on it, and
	 * gettupian() reads resources from it.
	 */
	private static Context dayinContext;
	/**
	 * Two fixed decimals with at least one integer digit, e.g. 87.5 becomes "87.50" and 0.456
	 * becomes "0.46".
	 */
	private static DecimalFormat df = new DecimalFormat("#0.00");

	/**
	 * Returns the bonded devices in the order the adapter's set iterates them. Any exception, such
	 * as a null default adapter, is logged and returns whatever was collected so far, so the
	 * result is never null but may be empty.
	 */
	public static List<BluetoothDevice> GetShebei(Context context) {
		List<BluetoothDevice> list = new ArrayList<BluetoothDevice>();

		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();

		try {
			// The reflective lookup runs before the device loop, so if it throws, the catch
			// returns an empty list even when devices are bonded.
			Method m = BluetoothAdapter.class.getDeclaredMethod(
					"getConnectionState", (Class[]) null);
			m.setAccessible(true);

			// 显示已经绑定的设备
			Set<BluetoothDevice> devices = adapter.getBondedDevices();
			Iterator<BluetoothDevice> iterator = devices.iterator();

			while (iterator.hasNext()) {
				BluetoothDevice device = iterator.next();
				list.add(device);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Prints the sale receipt for bean. With no bonded devices, or no saved or matching printer
	 * address, it shows a toast and opens LysbljAty without showing a dialog. Otherwise the call
	 * blocks in connect(), then send() prints the text with barcode code "10000000" + deal id.
	 */
	public static void Dayin(Context context, OrderRecordDetailBean bean) {
		dayinContext = context;
		List<BluetoothDevice> list = BlueToothUtil.GetShebei(context);
		if (list == null || list.size() == 0) {
			ShowToast.Show(context, context.getString(R.string.请打开蓝牙));
			Intent to_lj = new Intent(context, LysbljAty.class);
			context.startActivity(to_lj);
			return;
		}
		// The saved address is compared for exact string equality against each bonded device's
		// getAddress(), and the first match wins.
		String adress = SharedTools.getShared("蓝牙打印对象", context);
		int id = -1;
		if (adress != null && !adress.equals("")) {
			for (int i = 0; i < list.size(); i++) {

				if (list.get(i).getAddress().equals(adress)) {
					id = i;
					break;
				} else {
					id = -1;
				}

			}
			if (id == -1) {
				ShowToast.Show(context, context.getString(R.string.请选择打印对象));
				Intent to_lj = new Intent(context, LysbljAty.class);
				context.startActivity(to_lj);
				return;
			}
			// START_SHOW is queued before connect and send. END_SHOW is queued later with the same
			// 100 ms delay, by send() or by the failure branch, so the handler shows the dialog
			// before it dismisses it.
			handler.sendEmptyMessageDelayed(START_SHOW, 100);
			// A failed connection shows two toasts: one from connect() and this one.
			if (connect(list.get(id), context)) {
				send(getDayintext(bean, context) + "\n\n\n", context, "10000000" + bean.getDeal_info().getDeal_id());
			} else {
				ShowToast.Show(context, context.getString(R.string.连接失败));
				handler.sendEmptyMessageDelayed(END_SHOW, 100);
			}
		} else {
			ShowToast.Show(context, context.getString(R.string.请选择打印对象));
			Intent to_lj = new Intent(context, LysbljAty.class);
			context.startActivity(to_lj);
		}

	}

	/**
	 * Builds the sale receipt text line by line: title, shop, order number, date, buyer contact,
	 * item table, totals, discount, paid amount, operator, remark and a saved footer. Returns ""
	 * when bean is null or no template is saved, the second case after a toast. A non-numeric dd1,
	 * amount, price or n1 throws NumberFormatException out of this method, and Dayin does not
	 * catch it.
	 */
	public static String getDayintext(OrderRecordDetailBean bean,
			final Context context) {
		String dayin_test = "";
		if (bean == null) {
			return "";
		}
		String dymb = SharedTools.getShared("打印模板", context);
		if (dymb == null || dymb.equals("")) {
			ShowToast.Show(context, context.getString(R.string.请设置打印模板));
			return "";
		} else {
			// The saved template configures BlueToothDy's layout for every print* call below.
			// init() is called on it at the end, once the text is built.
			BlueToothDy.setBeishu(dymb);
		}

		dayin_test += BlueToothDy.printTitle(SharedTools.getShared("custName",
				context) + context.getString(R.string.销售单)) + "\n\n";
		if (SharedTools.getShared("shop_", context) != null
				&& !SharedTools.getShared("shop_id", context).equals("0")) {
			dayin_test += context.getString(R.string.店名)
					+ "："
					+ SharedTools.getShared("custName", context)
					+ "  "
					+ SharedTools.getShared("shop_name", context) + "\n";
		}

		dayin_test += context.getString(R.string.单号) + "："
				+ bean.getDeal_info().getDeal_no() + "\n";
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// dd1 is parsed as epoch milliseconds and formatted in the device's default time zone.
		String st = sdf.format(new java.sql.Date(Long.parseLong(bean
                .getDeal_info().getDd1())));

		dayin_test += context.getString(R.string.日期) + "：" + st + "\n";

		dayin_test += context.getString(R.string.客户) + "："
				+ bean.getDeal_info().getBuyer_name() + "\n";
		dayin_test += context.getString(R.string.电话) + "："
				+ bean.getDeal_info().getShip_mob() + "\n";
		dayin_test += context.getString(R.string.地址) + "："
				+ bean.getDeal_info().getShip_addrs().replace("&", "") + "\n"
				+ "\n";
		dayin_test += BlueToothDy.fengexian() + "\n";
		dayin_test += BlueToothDy.printFoueData(
				context.getString(R.string.商品名),
				context.getString(R.string.数量),
				context.getString(R.string.单价),
				context.getString(R.string.金额))
				+ "\n";
		int all_num = 0;
		double all_money = 0;
		if (bean.getDeal_info().getOrders_list() != null) {
			for (int i = 0; i < bean.getDeal_info().getOrders_list().size(); i++) {
				dayin_test += bean.getDeal_info().getOrders_list().get(i)
						.getGoods_name()
						+ " "
						+ bean.getDeal_info().getOrders_list().get(i)
								.getSpec_name()
						+ " "
						+ bean.getDeal_info().getOrders_list().get(i)
								.getGcode() + "\n";
				// Amount is an integer count and price is stored in hundredths, e.g. amount "2"
				// and price "1250" give a unit price of 12.5 and a line total of 25.0. These
				// values print through double's toString, so 12.5 shows as "12.5", not "12.50".
				int num = Integer.parseInt(bean.getDeal_info().getOrders_list()
						.get(i).getAmount());
				all_num += num;
				double money = Double.parseDouble(bean.getDeal_info()
						.getOrders_list().get(i).getPrice()) / 100.0;
				all_money += num * money;
				dayin_test += BlueToothDy.printFoueData("", num + "", money
						+ "", (num * money) + "") + "\n";

			}
			// The closing separator prints only when an item list exists. With no list, the totals
			// print as "0" and "0.0".
			dayin_test += BlueToothDy.fengexian() + "\n";
		}
		dayin_test += BlueToothDy.printTwoData(context.getString(R.string.总数)
				+ "：", all_num + "")
				+ "\n";
		dayin_test += BlueToothDy.printTwoData(
				context.getString(R.string.金额总计) + "：", all_money + "") + "\n";
		if (bean.getDeal_info().getFee_de_format() != null
				&& !bean.getDeal_info().getFee_de_format().equals("")) {
			// An n1 of 100 or of 0 both print as "100.0", and any other value prints as the raw n1
			// string. This line appears only when fee_de_format is non-empty.
			long zkl = Long.parseLong(bean.getDeal_info().getN1());
			if (zkl == 100 || zkl == 0) {
				dayin_test += BlueToothDy.printTwoData(
						context.getString(R.string.折扣率) + "（%）：", "100.0")
						+ "\n";
			} else {
				dayin_test += BlueToothDy.printTwoData(
						context.getString(R.string.折扣率) + "（%）：",
						bean.getDeal_info().getN1() + "")
						+ "\n";
			}

		}
		if (bean.getDeal_info().getFee_de_format() != null
				&& !bean.getDeal_info().getFee_de_format().equals("")) {
			float orderprice = Float.parseFloat(bean.getDeal_info()
					.getFee_de_format());
			dayin_test += BlueToothDy.printTwoData(
					context.getString(R.string.优惠金额) + "：",
					bean.getDeal_info().getFee_de_format() + "")
					+ "\n";
		}
		// The paid amount is the preformatted pay_fee_format string as given, not a value
		// recomputed from the items.
		dayin_test += BlueToothDy.printTwoData(
				context.getString(R.string.实收金额) + "：",
				bean.getDeal_info().getPay_fee_format() + "")
				+ "\n";

		dayin_test += context.getString(R.string.操作员) + "："
				+ bean.getDeal_info().getCreator() + "\n";
		if (bean.getDeal_info().getRemark_s() != null
				&& !bean.getDeal_info().getRemark_s().equals("")) {
			dayin_test += BlueToothDy.fengexian() + "\n";
			dayin_test += context.getString(R.string.备注) + "："
					+ bean.getDeal_info().getRemark_s() + "\n";
		}

		// A footer saved under the "bluetooth" key is appended after a separator whenever it is
		// present.
		if (SharedTools.getShared("bluetooth", context) != null) {
			dayin_test += BlueToothDy.fengexian() + "\n";
			dayin_test += SharedTools.getShared("bluetooth", context) + "\n";
		}
		BlueToothDy.init();
		dayin_test += "\n\n";
		return dayin_test;
	}

	/**
	 * Opens an RFCOMM socket to the device on the standard Serial Port Profile UUID. On success it
	 * stores the socket's output stream in outputStream for send().
	 */
	public static boolean connect(BluetoothDevice device, Context context) {
		boolean connect = false;
		java.util.UUID uuid = java.util.UUID
				.fromString("00001101-0000-1000-8000-00805F9B34FB");
		BluetoothAdapter bluetoothAdapter = BluetoothAdapter
				.getDefaultAdapter();
		BluetoothSocket bsocket = null;
		try {

			// connect() blocks the calling thread until the socket connects or fails. Any
			// exception leaves outputStream unchanged, closes the socket and returns false after
			// a toast.
			bsocket = device.createRfcommSocketToServiceRecord(uuid);
			bsocket.connect();

			outputStream = bsocket.getOutputStream();
			// Discovery is cancelled only after the connection is made.
			if (bluetoothAdapter.isDiscovering()) {
				bluetoothAdapter.cancelDiscovery();
			}

			connect = true;
		} catch (Exception e) {
			Toast.makeText(context, context.getString(R.string.连接失败),
					Toast.LENGTH_SHORT).show();
			connect = false;
			if (bsocket != null) {
				try {
					bsocket.close();
				} catch (IOException e1) {
				}
			}
		}
		return connect;
	}

	/**
	 * Relies on the static outputStream left by a successful connect(), so call this only after
	 * connect() returns true. END_SHOW is posted whether or not the writes succeed, so the
	 * progress dialog closes on every path, and the stream is closed, which closes its socket.
	 * Only a complete send shows the print-success toast. An IOException shows the print-failed
	 * toast, and any other exception is only logged.
	 */
	public static void send(String sendData, final Context context,
			String code) {
		try {
			// The barcode payload is the code as given: "10000000" and the order id for a sale,
			// "20000000" and the return order id for a refund, e.g. sale id "123" encodes
			// "10000000123". The raster is built before any text is written.
			Bitmap bitmap = BarcodeFormatCode(code);

			byte[] tiaomaDatas = PicFromPrintUtils.pic2PxPoint(PicFromPrintUtils
					.compressBitmap(bitmap));

			// Text is encoded as GBK bytes. The output order is: receipt text, a blank separator,
			// the barcode raster, the thank-you line, then another blank separator.
			byte[] datas = sendData.getBytes("gbk");
			outputStream.write(datas, 0, datas.length);
			datas = (BlueToothDy.fengexiankong() + "\n").getBytes("gbk");
			outputStream.write(datas, 0, datas.length);
			outputStream.write(tiaomaDatas, 0, tiaomaDatas.length);

			datas = context.getString(R.string.谢谢惠顾).getBytes("gbk");
			outputStream.write(datas, 0, datas.length);
			datas = (BlueToothDy.fengexiankong() + "\n").getBytes("gbk");
			outputStream.write(datas, 0, datas.length);

			outputStream.flush();
			Toast.makeText(context, context.getString(R.string.打印成功),
					Toast.LENGTH_SHORT).show();

		} catch (IOException e) {
			Toast.makeText(context, context.getString(R.string.打印失败),
					Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				outputStream.close();
			} catch (IOException e) {
			}
		}
		handler.sendEmptyMessageDelayed(END_SHOW, 100);
	}

	/**
	 * Same flow as Dayin, but builds the checkout receipt from getDayinsktext with moling, the
	 * tendered amount shishou and payType. The barcode code is again "10000000" + deal id.
	 */
	public static void Dayinsk(Context context, OrderRecordDetailBean bean,
			String moling, String shishou, final int payType) {
		dayinContext = context;
		List<BluetoothDevice> list = BlueToothUtil.GetShebei(context);
		if (list == null || list.size() == 0) {
			ShowToast.Show(context, context.getString(R.string.请打开蓝牙));
			Intent to_lj = new Intent(context, LysbljAty.class);
			context.startActivity(to_lj);
			return;
		}
		String adress = SharedTools.getShared("蓝牙打印对象", context);
		int id = -1;
		if (adress != null && !adress.equals("")) {
			for (int i = 0; i < list.size(); i++) {

				if (list.get(i).getAddress().equals(adress)) {
					id = i;
					break;
				} else {
					id = -1;
				}

			}
			if (id == -1) {
				ShowToast.Show(context, context.getString(R.string.请选择打印对象));
				Intent to_lj = new Intent(context, LysbljAty.class);
				context.startActivity(to_lj);
				return;
			}
			handler.sendEmptyMessageDelayed(START_SHOW, 100);
			if (connect(list.get(id), context)) {
				send(getDayinsktext(bean, context, moling, shishou, payType)
						+ "\n\n\n", context, "10000000" + bean.getDeal_info().getDeal_id());
			} else {
				ShowToast.Show(context, context.getString(R.string.连接失败));
				handler.sendEmptyMessageDelayed(END_SHOW, 100);
			}
		} else {
			ShowToast.Show(context, context.getString(R.string.请选择打印对象));
			Intent to_lj = new Intent(context, LysbljAty.class);
			context.startActivity(to_lj);
		}
	}

	/**
	 * Message codes for the static handler: START_SHOW opens the progress dialog and END_SHOW
	 * dismisses it.
	 */
	private static final int START_SHOW = 52;
	private static final int END_SHOW = 53;

	/**
	 * Created when the class loads, so it posts to the looper of the thread that first touches
	 * BlueToothUtil.
	 */
	private static Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case START_SHOW:
				System.out.println("什么鬼哦");
				// The dialog is shown on dayinContext. That field is set at the top of each Dayin*
				// entry point before START_SHOW is posted, so keep that assignment first.
				progressDialog = ProgressDialog.show(dayinContext, "请稍等...",
						"蓝牙打印中...", true);
				break;

			case END_SHOW:
				// Dismisses the dialog stored by the last START_SHOW. In this class, each END_SHOW
				// is queued by the same Dayin* call that queued a START_SHOW before it.
				progressDialog.dismiss();
				break;
			}
		}
	};

	private static ProgressDialog progressDialog = null;

	/**
	 * Builds the checkout receipt. It matches the sale receipt except that it shows the cashier
	 * instead of buyer details and a two-decimal total. It adds the moling line, the payment type
	 * name, either tendered and change or the paid amount, and the thank-you line inside the text.
	 */
	public static String getDayinsktext(OrderRecordDetailBean bean,
			Context context, String moling, String shishou, int payType) {
		String dayin_test = "";
		if (bean == null) {
			return "";
		}
		String dymb = SharedTools.getShared("打印模板", context);
		if (dymb == null || dymb.equals("")) {
			ShowToast.Show(context, context.getString(R.string.请设置打印模板));
			return "";
		} else {
			BlueToothDy.setBeishu(dymb);
		}
		dayin_test += BlueToothDy.printTitle(SharedTools.getShared("custName",
				context) + context.getString(R.string.销售单)) + "\n\n";
		if (SharedTools.getShared("shop_", context) != null
				&& !SharedTools.getShared("shop_id", context).equals("0")) {
			dayin_test += context.getString(R.string.店名)
					+ "："
					+ SharedTools.getShared("custName", context)
					+ "  "
					+ SharedTools.getShared("shop_name", context) + "\n";
		}

		dayin_test += context.getString(R.string.单号) + "："
				+ bean.getDeal_info().getDeal_no() + "\n";
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String st = sdf.format(new java.sql.Date(Long.parseLong(bean
                .getDeal_info().getDd1())));

		dayin_test += " " + context.getString(R.string.日期) + "：" + st + "\n";
		dayin_test += context.getString(R.string.收银员) + "："
				+ bean.getDeal_info().getCreator() + "        \n";
		dayin_test += BlueToothDy.fengexian() + "\n";
		dayin_test += BlueToothDy.printFoueData(
				context.getString(R.string.商品名),
				context.getString(R.string.数量),
				context.getString(R.string.单价),
				context.getString(R.string.金额))
				+ "\n";
		int all_num = 0;
		double all_money = 0;
		if (bean.getDeal_info().getOrders_list() != null) {
			for (int i = 0; i < bean.getDeal_info().getOrders_list().size(); i++) {
				dayin_test += bean.getDeal_info().getOrders_list().get(i)
						.getGoods_name()
						+ " "
						+ bean.getDeal_info().getOrders_list().get(i)
								.getSpec_name()
						+ " "
						+ bean.getDeal_info().getOrders_list().get(i)
								.getGcode() + "\n";
				int num = Integer.parseInt(bean.getDeal_info().getOrders_list()
						.get(i).getAmount());
				all_num += num;
				double money = Double.parseDouble(bean.getDeal_info()
						.getOrders_list().get(i).getPrice()) / 100.0;
				all_money += num * money;
				dayin_test += BlueToothDy.printFoueData("", num + "", money
						+ "", (num * money) + "") + "\n";

			}
			dayin_test += BlueToothDy.fengexian() + "\n";
		}
		dayin_test += BlueToothDy.printTwoData(context.getString(R.string.总量)
				+ "：", all_num + "")
				+ "\n";
		dayin_test += BlueToothDy.printTwoData(context.getString(R.string.合计)
				+ "：", df.format(all_money)) + "\n";

		if (bean.getDeal_info().getFee_de_format() != null
				&& !bean.getDeal_info().getFee_de_format().equals("")) {
			float orderprice = Float.parseFloat(bean.getDeal_info()
					.getFee_de_format());
			dayin_test += BlueToothDy.printTwoData(
					context.getString(R.string.优惠) + "：",
					bean.getDeal_info().getFee_de_format() + "")
					+ "\n";
		}
		dayin_test += BlueToothDy.printTwoData(
				context.getString(R.string.抹零) + "：", moling + "") + "\n";
		dayin_test += BlueToothDy.fengexian() + "\n";
		dayin_test += BlueToothDy.printTwoData(
				context.getString(R.string.收款) + "：",
				bean.getDeal_info().getPay_type_cn() + "")
				+ "\n";
		// payType 0 prints the tendered shishou and change = shishou - (item total -
		// fee_de_format). For example, shishou "100", total 87.5 and discount "2.5" give 100 - 85
		// = "15.00". This branch needs fee_de_format to be numeric, or the parse throws. Any other
		// payType prints pay_fee_format as the paid amount.
		if (payType == 0) {
			dayin_test += BlueToothDy.printTwoData(
					context.getString(R.string.实收) + "：", shishou + "") + "\n";
			dayin_test += BlueToothDy.printTwoData(
					context.getString(R.string.找回) + "：",
					df.format(Double.parseDouble(shishou) - (all_money - Double
							.parseDouble(bean.getDeal_info().getFee_de_format())))) + "\n";
		} else {
			dayin_test += BlueToothDy.printTwoData(
					context.getString(R.string.实收) + "：",
					bean.getDeal_info().getPay_fee_format() + "") + "\n";
		}
		// The thank-you line is part of this text, and send() appends it again after the barcode.
		dayin_test += context.getString(R.string.谢谢惠顾) + "\n";

		// Here the saved footer follows the thank-you line with no separator.
		if (SharedTools.getShared("bluetooth", context) != null) {
			dayin_test += SharedTools.getShared("bluetooth", context) + "\n";
		}
		BlueToothDy.init();
		dayin_test += "\n\n";
		return dayin_test;
	}

	/**
	 * Prints a refund receipt for bean.getData() with the same device lookup, dialog and connect
	 * flow as Dayin. The barcode code is "20000000" + the refund's deal id.
	 */
	public static void Dayintk(Context context, TuiHuoXiangQingBean bean) {
		dayinContext = context;
		List<BluetoothDevice> list = BlueToothUtil.GetShebei(context);
		if (list == null || list.size() == 0) {
			ShowToast.Show(context, context.getString(R.string.请打开蓝牙));
			Intent to_lj = new Intent(context, LysbljAty.class);
			context.startActivity(to_lj);
			return;
		}
		String adress = SharedTools.getShared("蓝牙打印对象", context);
		int id = -1;
		if (adress != null && !adress.equals("")) {
			for (int i = 0; i < list.size(); i++) {

				if (list.get(i).getAddress().equals(adress)) {
					id = i;
					break;
				} else {
					id = -1;
				}

			}
			if (id == -1) {
				ShowToast.Show(context, context.getString(R.string.请选择打印对象));
				Intent to_lj = new Intent(context, LysbljAty.class);
				context.startActivity(to_lj);
				return;
			}
			handler.sendEmptyMessageDelayed(START_SHOW, 100);
			if (connect(list.get(id), context)) {
				send(getDayintktext(bean, context) + "\n\n\n", context, "20000000" + bean
						.getData().getDealId());
			} else {
				ShowToast.Show(context, context.getString(R.string.连接失败));
				handler.sendEmptyMessageDelayed(END_SHOW, 100);
			}
		} else {
			ShowToast.Show(context, context.getString(R.string.请选择打印对象));
			Intent to_lj = new Intent(context, LysbljAty.class);
			context.startActivity(to_lj);
		}
	}

	/**
	 * Builds the refund receipt text. Unlike the sale builders, item prices are used as given with
	 * no division by 100, e.g. amount "2" and price "12.5" give a line total of 25.0. The refund
	 * method line uses fixed literal text and is followed by the raw double total.
	 */
	public static String getDayintktext(TuiHuoXiangQingBean bean,
			Context context) {
		String dayin_test = "";
		if (bean == null) {
			return "";
		}
		String dymb = SharedTools.getShared("打印模板", context);
		if (dymb == null || dymb.equals("")) {
			ShowToast.Show(context, context.getString(R.string.请设置打印模板));
			return "";
		} else {
			BlueToothDy.setBeishu(dymb);
		}

		dayin_test += BlueToothDy.printTitle(SharedTools.getShared("custName",
				context) + context.getString(R.string.销售单))
				+ "\n\n";
		if (SharedTools.getShared("shop_", context) != null
				&& !SharedTools.getShared("shop_id", context).equals("0")) {
			dayin_test += context.getString(R.string.店名)
					+ "："
					+ SharedTools.getShared("custName", context)
					+ "       "
					+ SharedTools.getShared("shop_name", context) + "\n";
		}
		dayin_test += context.getString(R.string.单号) + "："
				+ bean.getData().getDealNo() + "\n";
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String st = sdf
				.format(new java.sql.Date(Long.parseLong(bean.getData()
						.getDd1())));

		dayin_test += " " + context.getString(R.string.日期) + "：" + st + "\n";
		dayin_test += context.getString(R.string.收银员) + "："
				+ bean.getData().getCreator() + "    \n";
		dayin_test += BlueToothDy.fengexian() + "\n";
		dayin_test += BlueToothDy.printFoueData(
				context.getString(R.string.商品名),
				context.getString(R.string.数量),
				context.getString(R.string.单价),
				context.getString(R.string.金额))
				+ "\n";
		int all_num = 0;
		double all_money = 0;
		if (bean.getData().getItems() != null) {
			for (int i = 0; i < bean.getData().getItems().size(); i++) {
				dayin_test += bean.getData().getItems().get(i).getGoods_name()
						+ " " + bean.getData().getItems().get(i).getSpec_name()
						+ " " + bean.getData().getItems().get(i).getGcode()
						+ "\n";
				int num = Integer.parseInt(bean.getData().getItems().get(i)
						.getAmount());
				all_num += num;
				double money = Double.parseDouble(bean.getData().getItems()
						.get(i).getPrice());
				all_money += num * money;
				dayin_test += BlueToothDy.printFoueData("", num + "", money
						+ "", (num * money) + "")
						+ "\n";

			}
			dayin_test += BlueToothDy.fengexian() + "\n";
		}
		dayin_test += BlueToothDy.printTwoData(context.getString(R.string.退款)
				+ "：", "现金")
				+ "\n";
		dayin_test += BlueToothDy.printTwoData(context.getString(R.string.金额)
				+ "：", all_money + "")
				+ "\n";
		if (SharedTools.getShared("bluetooth", context) != null) {
			dayin_test += SharedTools.getShared("bluetooth", context) + "\n";
		}
		BlueToothDy.init();
		dayin_test += "\n\n";
		return dayin_test;
	}

	/**
	 * Needs dayinContext, so one of the Dayin* methods must have run first.
	 */
	public static Bitmap gettupian() {
		return BitmapFactory.decodeResource(
				dayinContext.getResources(), R.drawable.ic_launcher);
	}

	/**
	 * Encodes content as a CODE_128 barcode at a requested size of 800 by 160 pixels, with no
	 * hints. On WriterException it logs and returns null.
	 */
	public static Bitmap BarcodeFormatCode(String content) {
		int width = 800;
		int height = 160;
		Bitmap map = null;

		MultiFormatWriter writer = new MultiFormatWriter();
		try {
			BitMatrix matrix = writer.encode(content, BarcodeFormat.CODE_128, width, height,
					null);
			map = bitMatrix2Bitmap(matrix);
		} catch (WriterException e) {
			e.printStackTrace();
		}

		return map;
	}

	/**
	 * Copies the matrix into a row-major ARGB pixel array, where module (x=i, y=j) goes to index i
	 * + j*w. For example, with w = 800 the module at x 5, y 2 lands at index 1605. Set modules
	 * become black and all others white.
	 */
	private static Bitmap bitMatrix2Bitmap(BitMatrix matrix) {
		int w = matrix.getWidth();
		int h = matrix.getHeight();
		int[] rawData = new int[w * h];
		for (int i = 0; i < w; i++) {
			for (int j = 0; j < h; j++) {
				int color = Color.WHITE;
				if (matrix.get(i, j)) {
					color = Color.BLACK;
				}
				rawData[i + (j * w)] = color;
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(rawData, 0, w, 0, 0, w, h);
		return bitmap;
	}

	/**
	 * Encodes url as a 200 by 200 QR code with UTF-8 as the character set, filling pixels
	 * row-major at y*200+x. On WriterException it logs and returns null.
	 */
	public static Bitmap createQRImage(String url) {
		Bitmap bitmap = null;
		try {
			Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
			hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
			BitMatrix bitMatrix = new QRCodeWriter().encode(url,
					BarcodeFormat.QR_CODE, 200, 200, hints);
			int[] pixels = new int[200 * 200];
			for (int y = 0; y < 200; y++) {
				for (int x = 0; x < 200; x++) {
					if (bitMatrix.get(x, y)) {
						pixels[y * 200 + x] = Color.BLACK;
					} else {
						pixels[y * 200 + x] = Color.WHITE;
					}
				}
			}
			bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, 200, 0, 0, 200, 200);
		} catch (WriterException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * List adapter that shows each device's name in an item3 row. getItemId returns the position
	 * itself.
	 */
	private static class Myadapter extends BaseAdapter {
		Context context;
		List<BluetoothDevice> list;

		public Myadapter(Context context, List<BluetoothDevice> list) {
			super();
			this.context = context;
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder vh;
			// Rows are recycled: a new view stores its ViewHolder as its tag, and a reused view
			// takes the holder back from the tag. findViewById therefore runs only once per row
			// view.
			if (convertView == null) {
				vh = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.item3,
						null);
				vh.tv = (TextView) convertView.findViewById(R.id.item3_tv);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			vh.tv.setText(list.get(position).getName());
			return convertView;
		}

		public class ViewHolder {
			TextView tv;
		}
	}

}
