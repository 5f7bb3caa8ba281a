/*
 * List adapter for categories that tracks one highlighted row. setItems replaces the backing list,
 * and getView binds the name and colours the selected row. A row click records its position,
 * redraws, and broadcasts the category id so a receiver can load that category.
 */
package com.talnoro.wuye.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnoro.wuye.bean.FenLeiListBean;
import com.xiao.xiao.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品页的分类列表。点击一行时标记该行并发送广播"EJFENLEI"（iTypeSub=分类id）。
 */
public class ErJiFenLeiAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater mInflater;
	private List<FenLeiListBean.GcatlistBean> items;
	/** 选中行，-1为未选 */
	private int xuanzhong = -1;

	public ErJiFenLeiAdapter(Context context) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
		items = new ArrayList<FenLeiListBean.GcatlistBean>();
	}

	public void setItems(List<FenLeiListBean.GcatlistBean> list) {
		// Null or empty input clears the list currently held instead of adopting the new one. A
		// non-empty list is kept by reference, so that list is the one a later clear() empties.
		if (list == null || list.size() == 0) {
			this.items.clear();
			notifyDataSetChanged();
			return;
		}
		this.items = list;
		notifyDataSetChanged();
	}

	/**
	 * Sets the highlight without calling notifyDataSetChanged, so the caller must refresh the list
	 * for the change to show.
	 */
	public void setXuanzhong(int xuanzhong) {
		this.xuanzhong = xuanzhong;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_w_text, null);
			vh.tv_text = (TextView) convertView.findViewById(R.id.tv_text);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		final FenLeiListBean.GcatlistBean item = items.get(position);
		vh.tv_text.setText(item.getName());
		// Selection is by position, not by id: after setItems, the same index stays highlighted
		// even if it now holds a different category.
		if (position == xuanzhong) {
			vh.tv_text.setTextColor(context.getResources().getColor(R.color.white));
			vh.tv_text.setBackgroundColor(context.getResources().getColor(R.color.bg_blue));
		} else {
			vh.tv_text.setTextColor(context.getResources().getColor(R.color.shangpin_grey));
			vh.tv_text.setBackgroundColor(context.getResources().getColor(R.color.white));
		}
		// A new listener on each bind captures this row's position and item, so a recycled view
		// always acts for the row it currently shows.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				xuanzhong = position;
				notifyDataSetChanged();
				Intent intent = new Intent("EJFENLEI");
				intent.putExtra("iTypeSub", item.getId());
				context.sendBroadcast(intent);
			}
		});
		return convertView;
	}

	public final class ViewHolder {
		public TextView tv_text;
	}
}
