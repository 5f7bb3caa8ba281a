/*
 * Backs an adapter view with GouWuCheBean rows whose bean objects are shared with the caller, so
 * select and shuliang changes made here show in the caller's list. getView binds the text cells
 * and reattaches three click listeners on every bind. The select icon flips item.select, redraws
 * and posts XuanZheSPEntity("xzsp"). Plus and minus act only on selected rows and post a
 * DanJiaEntity with the unit price and 1 or 2. getSelectCommodity later reads back the selected
 * rows.
 */
package com.talnoro.wuye.ui.shouyinadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talnoro.wuye.ui.shouyinbean.GouWuCheBean;
import com.talnoro.wuye.ui.shouyinentity.DanJiaEntity;
import com.talnoro.wuye.ui.shouyinentity.XuanZheSPEntity;
import com.talnoro.wuye.util.Logger;
import com.talnoro.wuye.util.SharedTools;
import com.xiao.xiao.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Lists GouWuCheBean rows, each with a select icon and a count that minus and plus buttons step
 * between 0 and item.getAmount(). Those steps are kept in the bean's shuliang and reported through
 * EventBus.
 */
public class TuiKuanShangPinAdapter extends BaseAdapter {
    private List<GouWuCheBean> items = null;
    int num2 = 1;
    int num = 0;
    Map<String, Object> map = new HashMap<>();
    Map<Integer, String> savemap = new HashMap<>();
    StringBuilder mapdianji = new StringBuilder();
    private Integer index = -1;
    String dingtui = "订货";
    int keyid = 0;
    /**
     * Cached on the row view through setTag so a recycled row skips findViewById; getView fills
     * only tv_name, tv_num, tv_price, tv_shuliang, iv_img, iv_jian and iv_jia, and the other
     * fields stay null.
     */
    static class ViewHolder {
        private EditText tv_beizu;
        private TextView tv_ding, tv_pinpai, tv_tiaoma, tv_danwei, tv_renminbi, tv_guige, tv_num, tv_price, tv_shuliang, tv_name;
        private ImageView iv_img, iv_jian, iv_jia;
    }

    private LayoutInflater inflater;
    private Context context;
    private String xdgz;
    private DecimalFormat df = new DecimalFormat("#0.00");
    boolean bsfkd = true;
    /**
     * Only stored and read back through its accessors; getView does not consult it.
     */
    private boolean shifoupandian = false;

    public boolean isShifoupandian() {
        return shifoupandian;
    }

    public void setShifoupandian(boolean shifoupandian) {
        this.shifoupandian = shifoupandian;
    }

    String id, name;

    public TuiKuanShangPinAdapter(Context context) {
        this.context = context;
        // xdgz takes the stored sub_stock value, or "0" when that value is missing or empty.
        String subStock = SharedTools.getShared("sub_stock", context);
        if (subStock != null && !subStock.equals("")) {
            xdgz = subStock;
        } else {
            xdgz = "0";
        }
        this.inflater = LayoutInflater.from(context);
        // All three lists start empty and non-null, so getCount, addItem and getSelectCommodity
        // work before any setter is called.
        items = new ArrayList<>();
        listxuan = new ArrayList<>();
        listtui = new ArrayList<>();
        // The labels are read once here, so a later configuration change does not refresh them in
        // this adapter.
        ad_kc = context.getResources().getString(R.string.库存);
        ad_bh = context.getResources().getString(R.string.编号);
        ad_pp = context.getResources().getString(R.string.品牌);
        ad_tm = context.getResources().getString(R.string.条码);
        ad_gg = context.getResources().getString(R.string.规格);
    }

    public void addItem(GouWuCheBean item) {
        items.add(item);
        this.notifyDataSetChanged();
    }

    public void addItems(List<GouWuCheBean> items) {
        Logger.i("---->>comment goods items:" + items);
        // Appends to whichever list is currently held; after setItems has stored a caller's list,
        // this also grows that caller's list.
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }

    public void setItems(List<GouWuCheBean> items) {
        // A non-empty list is held by reference, not copied. Null or empty clears the current list
        // in place instead, so a list passed to an earlier setItems is emptied too: setItems(a)
        // then setItems(null) leaves a with size 0.
        if (null != items && 0 != items.size()) {
            this.items = items;
            this.notifyDataSetChanged();
        } else {
            this.items.clear();
            this.notifyDataSetChanged();
        }
    }

    public void clear() {
        items.clear();
        this.notifyDataSetChanged();
    }

    /**
     * Stores id and puts the second argument into dingtui, replacing its default, while the name
     * field is left to setPinpainame.
     */
    public void setid(String id, String name) {
        this.id = id;
        this.dingtui = name;
    }

    List<GouWuCheBean> listgwc;

    public void setlist(List<GouWuCheBean> listgwc) {
        this.listgwc = listgwc;
    }

    int showPicture;

    public void setXstp(int i) {
        showPicture = i;
    }

    public void setPinpainame(String nameweizhi) {
        this.name = nameweizhi;
    }

    List<String> listxuan;

    public void setXuan(List<String> listxuan) {
        this.listxuan = listxuan;
    }

    List<String> listtui;

    public void setTui(List<String> listtui) {
        this.listtui = listtui;
    }

    public List<GouWuCheBean> getAllGoods() {
        // Returns the live list, so changes the caller makes to it alter getCount and getView
        // without any notifyDataSetChanged here.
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
        // The row position doubles as the id, so ids shift when rows are added or removed ahead of
        // a row.
        return position;
    }

    private String ad_kc, ad_bh, ad_pp, ad_tm, ad_gg;

    /**
     * Builds a new list in items order holding the same bean objects; it is empty, never null,
     * when nothing is selected.
     */
    public List<GouWuCheBean> getSelectCommodity() {
        List<GouWuCheBean> list = new ArrayList<>();
        for (GouWuCheBean commodityItem : items) {
            if (commodityItem.select) {
                list.add(commodityItem);
            }
        }
        return list;
    }

    @Override
    public View getView(final int position, View view, ViewGroup arg2) {
        final GouWuCheBean item;
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();

            // Inflated without a parent, so the root layout parameters of the row layout are not
            // applied against a ViewGroup.
            view = inflater.inflate(R.layout.tuikuanshangpinadapter_layout, null);

            holder.iv_img = (ImageView) view.findViewById(R.id.iv_img);
            holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
            holder.tv_num = (TextView) view.findViewById(R.id.tv_num);
            holder.tv_price = (TextView) view.findViewById(R.id.tv_price);
            holder.tv_shuliang = (TextView) view.findViewById(R.id.tv_shuliang);
            holder.iv_jian = (ImageView) view.findViewById(R.id.iv_jian);
            holder.iv_jia = (ImageView) view.findViewById(R.id.iv_jia);


            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        item = items.get(position);

        holder.tv_name.setText(item.getGoodsname());
        holder.tv_num.setText(item.getGuige());
        // The price cell shows getAmount() times getPrice() by plain string concatenation, with no
        // fixed decimal pattern, and it does not change when shuliang is stepped.
        holder.tv_price.setText(item.getAmount() * item.getPrice() + "");
        // The adjustable count is kept in item.shuliang, so a rebind shows the chosen count.
        holder.tv_shuliang.setText(item.shuliang + "");

        // Listeners are set on every bind, not only on inflation, because a recycled view would
        // otherwise still act on the bean of the row it last showed.
        doSelectListen(holder.iv_img, item);
        setSelectState(holder.iv_img, item);

        final ViewHolder finalHolder1 = holder;
        holder.iv_jia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (item.select) {
                    // The bound is read from the displayed text, which getView and these handlers
                    // keep equal to item.shuliang. For example, with getAmount() 3 and shuliang 2,
                    // one tap gives 3 and one post, and a further tap at 3 does nothing.
                    if (Integer.parseInt(finalHolder1.tv_shuliang.getText().toString()) < item.getAmount()) {
                        finalHolder1.tv_shuliang.setText(
                                (++item.shuliang) + ""
                        );
                        // Carries 1 for a plus step, paired with the unit price.
                        EventBus.getDefault().post(
                                new DanJiaEntity(
                                        item.getPrice(),
                                        1
                                )
                        );
                    }
                }
            }
        });

        holder.iv_jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps on unselected rows are ignored. Deselecting a row also leaves its shuliang
                // as it was.
                if (item.select) {
                    // For example, shuliang 1 becomes 0 with a post carrying 2, and at 0 nothing
                    // changes and nothing is posted.
                    if (Integer.parseInt(finalHolder1.tv_shuliang.getText().toString()) > 0) {
                        finalHolder1.tv_shuliang.setText(
                                (--item.shuliang) + ""
                        );
                        EventBus.getDefault().post(
                                new DanJiaEntity(
                                        item.getPrice(),
                                        2
                                )
                        );
                    }
                }
            }
        });

        return view;
    }


    /**
     * 设置图片点击事件
     *
     * @param choose 选择图标
     * @param item   对应商品
     */
    private void doSelectListen(final ImageView choose, final GouWuCheBean item) {
        choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped before the post, so anything reading getSelectCommodity on
                // receipt sees the new state. notifyDataSetChanged redraws the icon.
                item.select = !item.select;
                TuiKuanShangPinAdapter.this.notifyDataSetChanged();

                EventBus.getDefault().post(new XuanZheSPEntity("xzsp"));
            }
        });
    }

    /**
     * 改变ui显示的状态
     */
    private void setSelectState(ImageView choose, GouWuCheBean item) {
        // Only the icon image changes; the count and the buttons look the same in both states.
        if (item.select) {
            choose.setImageResource(R.drawable.tj_gou_sel);
        } else {
            choose.setImageResource(R.drawable.tj_gou_no);
        }
    }


    /**
     * toast
     *
     * @param text 显示的文字
     */
    public void showToast(CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }
}
