/*
 * Renders cart lines with a name, optional spec text, a count and a line total, and lets the plus
 * and minus icons change a row's count on screen. Each count change is posted on the default
 * EventBus as a GengXinGouWuCheEntity with the new count text and the row position. Within this
 * adapter the beans are only read, never written. items holds whatever list setItems last
 * received, by reference.
 */
package com.talnoro.wuye.ui.shouyinadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnoro.wuye.ui.shouyinbean.GouWuCheBean;
import com.talnoro.wuye.ui.shouyinentity.GengXinGouWuCheEntity;
import com.xiao.xiao.R;

import java.text.DecimalFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ShopCarListAdapter extends BaseAdapter {
	/**
	 * Null until setItems gets a non-empty list; getCount treats null as zero rows.
	 */
	List<GouWuCheBean> items;
	private Context context;
	private LayoutInflater mInflater;
	int i = 0;
	/**
	 * One counter for every row, used only when a row's count text is empty. Any click on a row
	 * whose count has text resets it to 0.
	 */
	int num = 0;
	/**
	 * Always two decimals: 7.5 formats as 7.50.
	 */
	private DecimalFormat df = new DecimalFormat("#0.00");

	public ShopCarListAdapter(Context context) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
	}

	public void addItems(List<GouWuCheBean> items) {
		this.items.addAll(items);
		notifyDataSetChanged();
	}

	/**
	 * Null or empty input clears the stored list in place, so a list kept from an earlier call is
	 * emptied too. A non-empty list is kept by reference.
	 */
	public void setItems(List<GouWuCheBean> list) {
		if (list == null || list.size() == 0) {
			if (this.items != null) {
				this.items.clear();
			}
			notifyDataSetChanged();
			return;

		}
		this.items = list;
		notifyDataSetChanged();
	}


	@Override
	public int getCount() {
		if (items == null || items.size() <= 0)
			return 0;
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
			convertView = mInflater.inflate(R.layout.item_shopcar_layout, null);
			vh.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			vh.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
			vh.tv_sm = (TextView) convertView.findViewById(R.id.tv_sm);
			vh.tv_jine = (TextView) convertView.findViewById(R.id.tv_jine);
			vh.iv_jian = (ImageView) convertView.findViewById(R.id.iv_jian);
			vh.iv_jia = (ImageView) convertView.findViewById(R.id.iv_jia);


			convertView.setTag(vh);
			
		} else {

			vh = (ViewHolder) convertView.getTag();

		}
		final GouWuCheBean item = items.get(position);
		vh.tv_name.setText(item.getGoodsname());
		// Line total is amount times price; 2 at 3.5 shows 7.00.
		vh.tv_jine.setText(df.format(item.getAmount()*item.getPrice()));
		vh.tv_num.setText(""+item.getAmount());
		// Reset to visible on each bind, because the minus handler can hide these views on a row
		// that is later recycled.
		vh.tv_num.setVisibility(View.VISIBLE);
		vh.iv_jian.setVisibility(View.VISIBLE);
		if (item.getGuige()==null||item.getGuige().length()==0){
			// INVISIBLE rather than GONE, so the spec view keeps its layout space.
			vh.tv_sm.setVisibility(View.INVISIBLE);
		}else {
			vh.tv_sm.setVisibility(View.VISIBLE);
			vh.tv_sm.setText(item.getGuige());
		}

		final ViewHolder holder = vh;

		// Listeners are replaced on each bind, so each one captures this bind's position, item and
		// holder.
		vh.iv_jian.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 设置监听

				if (holder.tv_num.getText().toString().length() > 0) {

					num = 0;
					if (Integer.parseInt(holder.tv_num.getText().toString()) > 0) {

						holder.tv_num.setText(""
								+ (Integer.parseInt(holder.tv_num.getText()
										.toString()) - 1));
						// Reaching zero posts the update, whose handler removes the row from the cart list
						// this adapter shares; then the rows are redrawn.
						if (holder.tv_num.getText().equals("0")) {
							EventBus.getDefault().post(new GengXinGouWuCheEntity(holder.tv_num.getText().toString(),position));
							notifyDataSetChanged();
						} else {
							// New total is count times price; a count of 3 at a price of 2.5 shows 7.50.
							holder.tv_jine.setText(df.format(Integer.parseInt(holder.tv_num.getText().toString())*(item.getPrice())));
							EventBus.getDefault().post(new GengXinGouWuCheEntity(holder.tv_num.getText().toString(),position));
						}
						
					} else {

						// A count at zero or below hides the minus icon and the count entirely.
						holder.iv_jian.setVisibility(View.GONE);
						holder.tv_num.setVisibility(View.GONE);
					}
				} else {
					// With no count text, the shared num counter changes instead and nothing is
					// posted.
					if (num > 0) {
						num--;
						holder.tv_num.setText("" + num);
					} else {

						holder.iv_jian.setVisibility(View.INVISIBLE);
						holder.tv_num.setVisibility(View.INVISIBLE);

					}
				}

			}
		});

		vh.iv_jia.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 设置监听
				if (holder.tv_num.getText().toString().length() > 0) {

					num = 0;
					// Plus acts only on a count above zero; at zero the click does nothing.
					if (Integer.parseInt(holder.tv_num.getText().toString()) > 0) {

						holder.tv_num.setText(""
								+ (Integer.parseInt(holder.tv_num.getText()
										.toString()) + 1));

						EventBus.getDefault().post(new GengXinGouWuCheEntity(holder.tv_num.getText().toString(),position));
					}
				} else {
					num++;
					holder.tv_num.setText("" + num);
				}

			}
		});

		return convertView;
	}

	public final class ViewHolder {

		public TextView tv_name;
		public TextView tv_num;
		public TextView tv_sm;
		public TextView tv_jine;
		public ImageView iv_jian;
		public ImageView iv_jia;

	}

}
