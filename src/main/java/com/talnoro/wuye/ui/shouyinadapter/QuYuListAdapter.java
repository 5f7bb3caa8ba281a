/*
 * Shows area entries as rows holding a name and a code, and reuses inflated rows through a view
 * holder. setItems swaps in or empties the backing list, then asks the list to redraw.
 */
package com.talnoro.wuye.ui.shouyinadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnoro.wuye.bean.QuYuListBean;
import com.xiao.xiao.R;

import java.util.ArrayList;
import java.util.List;

public class QuYuListAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater mInflater;
	/**
	 * Starts empty; setItems may later replace it with the caller's own list.
	 */
	private List<QuYuListBean.ListAreaBean> items = null;

	public QuYuListAdapter(Context context) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
		items = new ArrayList<QuYuListBean.ListAreaBean>();
	}

	@Override
	public int getCount() {
		if (items == null || items.size() == 0)
			return 0;
		return items.size();
	}

	@Override
	public Object getItem(int arg0) {
		return items.get(arg0);
	}
	/**
	 * Null or empty input clears the current list in place, which also empties a caller list kept
	 * from an earlier call. Otherwise the argument is kept by reference, not copied.
	 */
	public void setItems(List<QuYuListBean.ListAreaBean> list) {
		if (list == null || list.size() == 0 ) {
			this.items.clear();
			notifyDataSetChanged();
			return;
		}
		this.items = list;
		notifyDataSetChanged();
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
			convertView = mInflater.inflate(R.layout.item_quyu_layout, null);
			vh.tv1 = (TextView) convertView.findViewById(R.id.tv1);
			vh.tvcode = (TextView) convertView.findViewById(R.id.tvcode);
			convertView.setTag(vh);

		} else {

			vh = (ViewHolder) convertView.getTag();

		}
		// Both fields are set on every bind, so a recycled row shows only this position's values.
		QuYuListBean.ListAreaBean item = items.get(position);
		vh.tv1.setText(item.getArea_name());
		vh.tvcode.setText(item.getNcode());

		return convertView;
	}

	public final class ViewHolder {

		public TextView tv1;
		public TextView tvcode;
	}
}
