/*
 * Backs a list of customer rows built from SupermarketListBean.Resultlist entries. Each row shows
 * the customer name, the shipping city joined with the address, the contact phone and the pre-pay
 * amount. Tapping a row posts that customer's id and name as a XuanZheKeHuEntity on the default
 * EventBus, then finishes the hosting screen, so the context given to the constructor must be an
 * Activity.
 */
package com.talnoro.wuye.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnoro.wuye.bean.SupermarketListBean;
import com.talnoro.wuye.ui.shouyinentity.XuanZheKeHuEntity;
import com.talnoro.wuye.util.Logger;
import com.xiao.xiao.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GlKhlbAdapter extends BaseAdapter {
	private Context context;
	private List<SupermarketListBean.Resultlist> items = null;
	private String what;
	
	public GlKhlbAdapter(Context context, String what, List<SupermarketListBean.Resultlist> items) {
		this.context = context;
		this.what = what;
		this.items = items;
	}
	
	public void setItems(final List<SupermarketListBean.Resultlist> items) {
		// A null or empty argument does not replace the field. Instead the current list is cleared
		// in place, so a list handed to the constructor is emptied too.
		if (items == null || items.size() == 0) {
			this.items.clear();
			notifyDataSetChanged();
			return;
		}		
		this.items = items;
		notifyDataSetChanged();
	}
	
	public void addItems(List<SupermarketListBean.Resultlist> items) {
		Logger.i("---->>comment goods items:" + items);
		// Appends to whichever list the adapter currently holds, so the constructor or setItems
		// must have supplied a non-null one.
		this.items.addAll(items);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(final int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(final int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Rows are recycled: a view is inflated only when none is offered, and its four TextViews
		// are kept in the tag so later binds skip findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_gl_khlb, null);
			holder.name = (TextView) convertView.findViewById(R.id.item_gl_kulb_name);
			holder.address = (TextView) convertView.findViewById(R.id.item_gl_kulb_address);
			holder.phone = (TextView) convertView.findViewById(R.id.item_gl_kulb_phone);
			holder.price = (TextView) convertView.findViewById(R.id.item_gl_kulb_price);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		final SupermarketListBean.Resultlist item = items.get(position);
		holder.name.setText(item.getCust_name());
		// Every '&' is dropped from the city before the address is appended; for example, city
		// "X&Y" with addr "Z" shows as "XYZ".
		holder.address.setText(item.getShip_city().replace("&","")+ item.getAddr());
		holder.phone.setText(item.getLink_phone());
		holder.price.setText(context.getString(R.string.待收款)+"：  ¥" + item.getPre_pay());
		
		// 条目点击事件
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener captures this row's item, so a recycled view always reports the
				// customer it was last bound to.
				EventBus.getDefault().post(new XuanZheKeHuEntity(item.getCust_id(),item.getCust_name()));
				((Activity) context).finish();
			}
		});
		return convertView;
	}
	
	// 复用
	class ViewHolder {
		TextView name;// 客户名
		TextView address;// 客户地址
		TextView phone;// 联系方式
		TextView price;// 待收款
	}
	
}
