/*
 * Lists goods on a checkout screen. Each row has a name, spec, price, code, an optional image, and
 * an editable quantity with plus and minus icons. The quantity shown comes from the cart list
 * given to setlist when an entry matches, otherwise from the bean's buynum, otherwise 0. Typed
 * text is written back into the bean's buynum by a text watcher. Plus and minus change the text
 * and post a SelectShangPinEntity on the default EventBus with the name, SKU id, price divided by
 * 100, the new count, the row position and the spec.
 */
package com.talnoro.wuye.ui.shouyinadapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talnoro.wuye.bean.ResultListBean;
import com.talnoro.wuye.cache.FinalImageLoader;
import com.talnoro.wuye.ui.shouyinbean.GouWuCheBean;
import com.talnoro.wuye.ui.shouyinentity.SelectShangPinEntity;
import com.talnoro.wuye.util.Logger;
import com.talnoro.wuye.util.SharedTools;
import com.xiao.xiao.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ShouYinShangPinAdapter extends BaseAdapter {
	String id;

	private Context context;
	private LayoutInflater inflater;
	private List<ResultListBean> items = null;
	List<GouWuCheBean> listgwc;
	String name;
	int showImage;
	List<String> listxuan;
	List<String> listtui;
	int num2 = 1;
	int num = 0;
	Map<String, Object> map = new HashMap<String, Object>();
	Map<Integer, String> savemap = new HashMap<Integer, String>();
	StringBuilder mapdianji = new StringBuilder();
	private Integer index = -1;
	String dingtui = "订货";
	int keyid = 0;
	private DecimalFormat df = new DecimalFormat("#0.00");
	boolean bsfkd = true;
	private boolean shifoupandian = false;

	private String ad_kc;
	private String ad_bh;
	private String ad_pp;
	private String ad_tm;
	private String ad_gg;

	private String xdgz;

	/**
	 * Reads the sub_stock shared setting once; null or empty falls back to "0". The label strings
	 * are looked up once here, so binding reuses them.
	 */
	public ShouYinShangPinAdapter(Context context) {
		this.context = context;
		String subStock = SharedTools.getShared("sub_stock", context);
		if (subStock != null && !subStock.equals("")) {
			xdgz = subStock;
		} else {
			xdgz = "0";
		}

		inflater = LayoutInflater.from(context);
		items = new ArrayList<ResultListBean>();
		listxuan = new ArrayList<String>();
		listtui = new ArrayList<String>();

		ad_kc = context.getResources().getString(R.string.库存);
		ad_bh = context.getResources().getString(R.string.编号);
		ad_pp = context.getResources().getString(R.string.品牌);
		ad_tm = context.getResources().getString(R.string.条码);
		ad_gg = context.getResources().getString(R.string.规格);
	}

	public boolean isShifoupandian() {
		return shifoupandian;
	}

	public void setShifoupandian(boolean shifoupandian) {
		this.shifoupandian = shifoupandian;
	}

	public void addItem(ResultListBean item) {
		items.add(item);
		notifyDataSetChanged();
	}

	public void addItems(List<ResultListBean> items) {
		Logger.i("---->>comment goods items:" + items);

		this.items.addAll(items);

		notifyDataSetChanged();
	}

	/**
	 * 设置商品
	 * 
	 * @param items
	 *            商品
	 */
	public void setItems(List<ResultListBean> items) {
		// A non-empty list is kept by reference. Null or empty input clears the current list in
		// place, so a list kept from an earlier call is emptied too.
		if (items == null || items.size() == 0) {
			this.items.clear();
			notifyDataSetChanged();
			return;
		}
		this.items = items;
		notifyDataSetChanged();

	}

	/**
	 * 清空商品
	 */
	public void clear() {
		this.items.clear();
		notifyDataSetChanged();
	}

	/**
	 * 传id
	 * 
	 * @param id
	 * @param dingtui
	 */
	public void setid(String id, String dingtui) {
		this.id = id;
		this.dingtui = dingtui;
	}

	/**
	 * 传购物车数组
	 * 
	 * @param listgwc
	 */
	public void setlist(List<GouWuCheBean> listgwc) {
		// Kept by reference and read on every bind, so changes to the cart list show after the
		// next notifyDataSetChanged.
		this.listgwc = listgwc;
	}

	/**
	 * 图片显示
	 * 
	 * @param showImage
	 */
	public void setXstp(int showImage) {

		this.showImage = showImage;
	}

	/**
	 * 品牌名字
	 * 
	 * @param name
	 */
	public void setPinpainame(String name) {

		this.name = name;
	}

	/**
	 * 传选中列表
	 * 
	 * @param listxuan
	 */
	public void setXuan(List<String> listxuan) {
		this.listxuan = listxuan;
	}

	/**
	 * 传退货的
	 * 
	 * @param listtui
	 */
	public void setTui(List<String> listtui) {
		this.listtui = listtui;
	}

	public List<ResultListBean> getAllGoods() {
		// Returns the live backing list, not a copy, so changes a caller makes alter what the
		// adapter shows.
		return items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 获取已选中的产品
	 * 
	 * @return list
	 */
	public List<ResultListBean> getSelectCommodity() {
		// Builds a new list of the beans whose select flag is set, in display order. The beans
		// themselves stay shared with the adapter.
		List<ResultListBean> list = new ArrayList<ResultListBean>();
		for (ResultListBean commodityItem : items) {
			if (commodityItem.select) {
				list.add(commodityItem);
			}
		}

		return list;
	}

	class ViewHolder {

		private TextView tv_ding;
		private TextView tv_danwei;
		private TextView tv_pinpai;
		private TextView tv_tiaoma;
		private EditText tv_beizu;
		private ImageView iv_img;
		private ImageView iv_jia;
		private ImageView iv_jian;
		private TextView tv_name;
		private TextView tv_guige;
		private TextView tv_price;
		private TextView tv_num;
		private TextView tv_renminbi;
		private EditText tv_shuliang;

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.shouyinshangpinadapter_layout, null);

			vh.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
			vh.iv_jia = (ImageView) convertView.findViewById(R.id.iv_jia);
			vh.iv_jian = (ImageView) convertView.findViewById(R.id.iv_jian);

			// Image visibility is set only when a row is first inflated, so a recycled row keeps
			// the showImage value from that time.
			if (showImage == 0) {
				vh.iv_img.setVisibility(View.VISIBLE);
			} else {
				vh.iv_img.setVisibility(View.GONE);
			}

			vh.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			vh.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			vh.tv_guige = (TextView) convertView.findViewById(R.id.tv_guige);
			vh.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
			vh.tv_ding = (TextView) convertView.findViewById(R.id.tv_ding);
			vh.tv_danwei = (TextView) convertView.findViewById(R.id.tv_danwei);
			vh.tv_renminbi = (TextView) convertView
					.findViewById(R.id.tv_renminbi);
			vh.tv_shuliang = (EditText) convertView
					.findViewById(R.id.tv_shuliang);

			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		final ResultListBean item = items.get(position);

		// The tag must hold the new position before any setText below. Those calls fire the text
		// watchers, which find their bean through this tag; set any later, the text would be
		// written into the bean the recycled row showed before.
		vh.tv_shuliang.setTag(position);
		final ViewHolder holder = vh;

		if (showImage == 0) {
			if (!TextUtils.isEmpty(item.getImage_path())) {
				FinalImageLoader.getInstance().loadImage(
						"http://img.example" + item.getImage_path(), vh.iv_img);
			} else {
				vh.iv_img.setImageResource(R.drawable.morentupian);
			}
		}
		vh.tv_name.setText(item.getGoods_name() + "  "
				+ item.getSku_vname());
		// The field is in hundredths: 1250 shows as 12.5.
		vh.tv_price.setText("" + item.getA_p() / 100.0);
		vh.tv_num.setText(ad_bh + ":" + item.getBarcode());

		vh.tv_guige.setText(context.getResources()
				.getString(R.string.规格点)
				+ item.getSku_vname());

		vh.tv_shuliang.clearFocus();

		// A watcher is added on each bind, and every watcher on the field copies the current text
		// into the bean at the tag's position. An empty field therefore stores an empty buynum.
		vh.tv_shuliang.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				int pos = (Integer) holder.tv_shuliang.getTag();

				items.get(pos).setBuynum("" + s);

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// Each pass over the cart overwrites the text, so what remains is the value set for the
		// last cart entry: its amount if that entry's SKU matches this row, otherwise buynum or 0.
		if (listgwc != null && listgwc.size() > 0) {

			for (int i = 0; i < listgwc.size(); i++) {
				if (TextUtils.equals(listgwc.get(i).getSkuid(), item.getSku_id())) {

					vh.tv_shuliang.setText("" + listgwc.get(i).getAmount());

				} else {
					if (!TextUtils.isEmpty(item.getBuynum())) {
						vh.tv_shuliang.setText(item.getBuynum());
					} else {
						vh.tv_shuliang.setText("0");
					}
				}
			}

		} else {
			if (!TextUtils.isEmpty(item.getBuynum())) {
				vh.tv_shuliang.setText(item.getBuynum());
			} else {
				vh.tv_shuliang.setText("0");
			}

		}

		vh.iv_jia.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (holder.tv_shuliang.getText().toString().length() > 0) {// 首先要判断是否有数量
					if (Integer.parseInt(holder.tv_shuliang.getText()
							.toString()) >= 0) {// 数量是否大于等于0
						// For a count of zero or more, the field and the minus icon are made
						// visible before one is added; 2 becomes 3, and the event carries 3.
						holder.tv_shuliang.setVisibility(View.VISIBLE);
						holder.iv_jian.setVisibility(View.VISIBLE);
						holder.tv_shuliang.setText(""
								+ (Integer.parseInt(holder.tv_shuliang
										.getText().toString()) + 1));
						EventBus.getDefault().post(
								new SelectShangPinEntity(item.getGoods_name(),
										item.getSku_id(), item.getPrice() / 100.0, Integer
												.parseInt(holder.tv_shuliang
														.getText().toString()),
										"", position, item.getSku_vname()));

					} else {
						// A negative count is also raised by one and posted, but visibility is
						// left as it is.
						holder.tv_shuliang.setText(""
								+ (Integer.parseInt(holder.tv_shuliang
										.getText().toString()) + 1));
						EventBus.getDefault().post(
								new SelectShangPinEntity(item.getGoods_name(),
										item.getSku_id(), item.getPrice() / 100.0, Integer
												.parseInt(holder.tv_shuliang
														.getText().toString()),
										"", position, item.getSku_vname()));
					}

				}

			}
		});

		vh.iv_jian.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (holder.tv_shuliang.getText().toString().length() > 0) {
					// 首先要判断是否有数量
					if (Integer.parseInt(holder.tv_shuliang.getText()
							.toString()) > 0) {// 数量是否大于0

						if (Integer.parseInt(holder.tv_shuliang.getText()
								.toString()) - 1 == 0) {

						}

						// Minus lowers only counts above zero, so it stops at 0. Going from 1 to 0
						// still posts an event with count 0.
						holder.tv_shuliang.setText(""
								+ (Integer.parseInt(holder.tv_shuliang
										.getText().toString()) - 1));
						EventBus.getDefault().post(
								new SelectShangPinEntity(item.getGoods_name(),
										item.getSku_id(), item.getPrice() / 100.0, Integer
												.parseInt(holder.tv_shuliang
														.getText().toString()),
										"", position, item.getSku_vname()));
					}
				}

			}
		});

		return convertView;
	}

	public void showToast(CharSequence text) {
		// Shows the text for Toast.LENGTH_LONG on the adapter's context.
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}
}
