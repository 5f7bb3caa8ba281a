/*
 * Binds daily records to rows, each showing the day, its incoming and outgoing amounts, and a
 * nested list that a second adapter fills with that day's log entries. updateListView, setItems,
 * addItems and clear all replace or change the one backing list, then call notifyDataSetChanged so
 * the list redraws.
 */
package com.talnoro.wuye.ui.shouyinadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnoro.wuye.ui.shouyinbean.LiuShuiBean;
import com.talnoro.wuye.ui.widget.MyListView;
import com.talnoro.wuye.util.Logger;
import com.xiao.xiao.R;

import java.util.ArrayList;
import java.util.List;

public class LiuShuiYiJiAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Never null once built: the constructor, updateListView and setItems only store non-null
	 * lists, and setItems empties the list in place rather than storing an empty one.
	 */
	private List<LiuShuiBean.ResultlistBean> list = null;

	public LiuShuiYiJiAdapter(Context context) {
		this.mContext = context;
		this.list = new ArrayList<LiuShuiBean.ResultlistBean>();
		

	}

	/**
	 * Takes the caller's list by reference with no copy. A null list becomes an empty one, so
	 * setItems, addItems and clear can still work on it.
	 */
	public void updateListView(List<LiuShuiBean.ResultlistBean> list) {
		this.list = list == null ? new ArrayList<LiuShuiBean.ResultlistBean>() : list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}
	/**
	 * A non-empty list is kept by reference. Null or empty input clears the current list in place,
	 * so a caller list stored by an earlier call is emptied too.
	 */
	public void setItems(List<LiuShuiBean.ResultlistBean> list){
		if(list == null || list.size() == 0 ){
			this.list.clear();
			notifyDataSetChanged();
			return;
		}

		this.list=list;
		notifyDataSetChanged();

	}

	/**
	 * Appends to the stored list, which may be a list a caller passed in earlier, so that caller
	 * sees the added entries.
	 */
	public void addItems(List<LiuShuiBean.ResultlistBean> items) {
		Logger.i("---->>comment goods items:" + items);

		list.addAll(items);

		notifyDataSetChanged();
	}
	public void clear(){
		this.list.clear();
		notifyDataSetChanged();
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
	public View getView(final int position, View convertView, ViewGroup arg2) {
		final ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.liushuiyijiadapter_layout, null);

			viewHolder.tv_time = (TextView) convertView
					.findViewById(R.id.tv_time);
			viewHolder.tv_srorzc=(TextView)convertView.findViewById(R.id.tv_srorzc);
			viewHolder.lv_mingxi=(MyListView)convertView.findViewById(R.id.lv_mingxi);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final LiuShuiBean.ResultlistBean mContent = list.get(position);
		// Splits the day string into its first four characters, the next two, and the rest, joined
		// by hyphens, so abcdefgh shows as abcd-ef-gh. The string needs at least six characters or
		// substring throws.
		viewHolder.tv_time.setText(mContent.getDays().substring(0,4)+"-"+mContent.getDays().substring(4,6)+"-"+mContent.getDays().substring(6,mContent.getDays().length()));
		// When both amounts are zero the text is cleared, so a recycled row shows no earlier day's
		// figures.
		if (mContent.getFund_in()!=0&&mContent.getFund_out()!=0){
			// With both amounts non-zero, the text is the income label and amount, two spaces,
			// then the expense label and amount; 150 in and 40 out reads label 150, two spaces,
			// label 40.
			viewHolder.tv_srorzc.setText(mContext.getResources().getString(R.string.收入)+mContent.getFund_in()+"  "+mContext.getResources().getString(R.string.支出)+mContent.getFund_out());
		}else if (mContent.getFund_in()!=0){
			viewHolder.tv_srorzc.setText(mContext.getResources().getString(R.string.收入)+mContent.getFund_in());
		}else if (mContent.getFund_out()!=0){
			viewHolder.tv_srorzc.setText(mContext.getResources().getString(R.string.支出)+mContent.getFund_out());
		}else {
			viewHolder.tv_srorzc.setText("");
		}

		// A new inner adapter is made on every bind, so a recycled row never keeps the entries of
		// the day it showed before.
		LiuShuiErJiAdapter liuShuiErJiAdapter=new LiuShuiErJiAdapter(mContext);
		viewHolder.lv_mingxi.setAdapter(liuShuiErJiAdapter);


       liuShuiErJiAdapter.setItems(mContent.getLoglist());


		return convertView;
	}

	/**
	 * Holds the three child views of each inflated row, so recycled rows skip findViewById.
	 */
	static final class ViewHolder {

		TextView tv_time;
		TextView tv_srorzc;
		MyListView lv_mingxi;
	}

}
