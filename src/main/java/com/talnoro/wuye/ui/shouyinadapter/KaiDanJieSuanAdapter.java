/*
 * Read-only adapter for settlement and bill lines. It holds a list of cart beans and binds each
 * one to a recycled row with five text fields; rows have no click handling.
 */
package com.talnoro.wuye.ui.shouyinadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnoro.wuye.ui.shouyinbean.GouWuCheBean;
import com.xiao.xiao.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 结算和账单的商品行（只读）：名称、规格、数量、单价、备注。
 */
public class KaiDanJieSuanAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater mInflater;
	private List<GouWuCheBean> items;

	public KaiDanJieSuanAdapter(Context context) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
		items = new ArrayList<GouWuCheBean>();
	}

	public void setItems(List<GouWuCheBean> list) {
		// Null or empty input clears the held list in place. A non-empty list replaces it by
		// reference, so the caller's later edits appear on the next notify.
		if (list == null || list.size() == 0) {
			this.items.clear();
			notifyDataSetChanged();
			return;
		}
		this.items = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int arg0) {
		return items.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		// Storing the ViewHolder as the view's tag lets recycled rows skip the five findViewById
		// lookups.
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_w_jiesuan, null);
			vh.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			vh.tv_guige = (TextView) convertView.findViewById(R.id.tv_guige);
			vh.tv_amount = (TextView) convertView.findViewById(R.id.tv_amount);
			vh.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			vh.tv_remark = (TextView) convertView.findViewById(R.id.tv_remark);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		GouWuCheBean item = items.get(position);
		vh.tv_name.setText(item.getGoodsname());
		vh.tv_guige.setText(item.getGuige());
		// Amount and price get display prefixes, e.g. amount 2 and price 3.5 become "x2" and
		// "¥3.5". The price is printed exactly as getPrice returns it, with no formatting.
		vh.tv_amount.setText("x" + item.getAmount());
		vh.tv_price.setText("¥" + item.getPrice());
		vh.tv_remark.setText(item.getRemark());
		return convertView;
	}

	public final class ViewHolder {
		public TextView tv_name;
		public TextView tv_guige;
		public TextView tv_amount;
		public TextView tv_price;
		public TextView tv_remark;
	}
}
