/*
 * Feeds a list view with one day's ledger entries. setItems swaps in the data and triggers a
 * redraw, and getView binds each entry's type name, formatted time and signed amount to a recycled
 * row holder. Tapping a row starts the detail activity with the entry attached as an extra, so the
 * Context given must be able to start activities.
 */
package com.talnoro.wuye.ui.shouyinadapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnoro.wuye.ui.shouyinactivity.ZhangDanSXActivity;
import com.talnoro.wuye.ui.shouyinbean.LiuShuiBean;
import com.talnoro.wuye.util.DateTimeUtil;
import com.xiao.xiao.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 一天内的流水明细。点击一行打开ZhangDanSXActivity（extra "bean"=该条流水）。
 */
public class LiuShuiErJiAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater mInflater;
	private List<LiuShuiBean.ResultlistBean.LoglistBean> items;

	public LiuShuiErJiAdapter(Context context) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
		items = new ArrayList<LiuShuiBean.ResultlistBean.LoglistBean>();
	}

	/**
	 * A null or empty argument empties the list already held, in place, and that may be a list a
	 * caller passed earlier. Otherwise the given list itself is kept, not a copy, so later changes
	 * by the caller show on the next redraw.
	 */
	public void setItems(List<LiuShuiBean.ResultlistBean.LoglistBean> list) {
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
		// The position doubles as the id, so ids are not stable across data changes.
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_w_liushui, null);
			vh.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
			vh.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			vh.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		final LiuShuiBean.ResultlistBean.LoglistBean item = items.get(position);
		vh.tv_type.setText(item.getBiz_type_cn());
		// order_day is passed as a millisecond timestamp and shown as "yyyy-MM-dd HH:mm:ss" text.
		vh.tv_time.setText(DateTimeUtil.longtostring(item.getOrder_day()));
		// 20为退款
		vh.tv_price.setText((item.getBiz_type() == 20 ? "-" : "+") + item.getPrice_fm());
		// The listener is set on every bind, not only at inflation, because a recycled row must
		// open the entry it now shows rather than the one it first held.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ZhangDanSXActivity.class);
				intent.putExtra("bean", item);
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	public final class ViewHolder {
		public TextView tv_type;
		public TextView tv_time;
		public TextView tv_price;
	}
}
