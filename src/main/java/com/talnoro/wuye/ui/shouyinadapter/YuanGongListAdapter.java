/*
 * Lists cashiers by name as selectable cells for the ledger filter. The index in xuanzhong decides
 * which single cell is drawn highlighted. A tap updates that index, redraws, and posts the
 * employee's number, not the shown name, on the default EventBus. Because selection is held by
 * position, replacing the list with setItems does not reset it.
 */
package com.talnoro.wuye.ui.shouyinadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnoro.wuye.ui.adapter.SpztAdapter;
import com.talnoro.wuye.ui.shouyinentity.XuanYanGongEntity;
import com.xiao.xiao.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 收银员格子（账单筛选）。点击标记该项并发送XuanYanGongEntity(员工编号)。
 */
public class YuanGongListAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater mInflater;
	private List<SpztAdapter.Spzt.ResultlistBean> items;
	/** 选中项，-1为未选 */
	private int xuanzhong = -1;

	public YuanGongListAdapter(Context context) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
		items = new ArrayList<SpztAdapter.Spzt.ResultlistBean>();
	}

	/**
	 * Null or empty input clears whatever list is held, in place. A non-empty list is stored by
	 * reference and not copied.
	 */
	public void setItems(List<SpztAdapter.Spzt.ResultlistBean> list) {
		if (list == null || list.size() == 0) {
			this.items.clear();
			notifyDataSetChanged();
			return;
		}
		this.items = list;
		notifyDataSetChanged();
	}

	/**
	 * Does not redraw by itself, so follow with notifyDataSetChanged to see the change. A value of
	 * -1 leaves every cell plain.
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
		final SpztAdapter.Spzt.ResultlistBean item = items.get(position);
		vh.tv_text.setText(item.getEmp_name());
		// Each bind sets both looks explicitly, because rows are recycled and would otherwise
		// carry over an old highlight.
		if (position == xuanzhong) {
			vh.tv_text.setTextColor(context.getResources().getColor(R.color.bg_blue));
			vh.tv_text.setBackgroundResource(R.drawable.bg_lanbianbaili);
		} else {
			vh.tv_text.setTextColor(context.getResources().getColor(R.color.shangpin_grey));
			vh.tv_text.setBackgroundResource(R.drawable.bg_huibianbailizhijiao);
		}
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				xuanzhong = position;
				notifyDataSetChanged();
				// The name is displayed but the number is what subscribers receive, so two
				// cashiers sharing a name stay distinct.
				EventBus.getDefault().post(new XuanYanGongEntity(item.getEmp_no()));
			}
		});
		return convertView;
	}

	public final class ViewHolder {
		public TextView tv_text;
	}
}
