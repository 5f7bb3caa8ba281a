/*
 * Sub-category adapter with no selection state: each row shows a name and, when clicked,
 * broadcasts its id as iTypeSub.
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
 * 商品页横向的子分类行。点击发送广播"ITYPESUBACTIONTWO"（iTypeSub=子分类id）。
 */
public class FenLeiTwoAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater mInflater;
	private List<FenLeiListBean.GcatlistBean> items;

	public FenLeiTwoAdapter(Context context) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
		items = new ArrayList<FenLeiListBean.GcatlistBean>();
	}

	public void setItems(List<FenLeiListBean.GcatlistBean> list) {
		// Null or empty input clears the held list. A non-empty list is stored by reference, so
		// later changes to it show after the next notify.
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
		if (convertView == null) {
			vh = new ViewHolder();
			// Rows are inflated with a null parent, so the layout params of the row's root element
			// are not applied.
			convertView = mInflater.inflate(R.layout.item_w_text, null);
			vh.tv_text = (TextView) convertView.findViewById(R.id.tv_text);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		final FenLeiListBean.GcatlistBean item = items.get(position);
		vh.tv_text.setText(item.getName());
		// The listener is rebound on each getView, so a recycled row sends the id of the item it
		// now shows.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent("ITYPESUBACTIONTWO");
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
