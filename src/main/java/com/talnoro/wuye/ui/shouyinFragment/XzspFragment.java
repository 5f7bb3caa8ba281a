/*
 * Drives a product-picking screen with three views: a top-level category list, a horizontal strip
 * of sub-categories and a paged goods list. Goods are fetched 10 rows at a time from a category
 * query or a keyword search, and the shared fields indexPage, state and isSousuo decide which
 * query runs and whether results replace or extend the list. Pull-to-refresh resets paging, and
 * pull-up advances it. Filters, category picks and return marks arrive as broadcasts, while
 * search, success and cart changes arrive as EventBus events. listgwc collects the chosen goods,
 * and the "look" button either hands them on to the order-list screen or sends a bundle and closes
 * the activity.
 */
package com.talnoro.wuye.ui.shouyinFragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talnoro.wuye.WUYEApplication;
import com.talnoro.wuye.bean.BrandlistBean;
import com.talnoro.wuye.bean.FenLeiListBean;
import com.talnoro.wuye.bean.ShangPinListBean;
import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.list.Goodslist;
import com.talnoro.wuye.ui.activity.DingGouQingDanAcitivity;
import com.talnoro.wuye.ui.activity.PinPaiShaiXuanActivity;
import com.talnoro.wuye.ui.adapter.ErJiFenLeiAdapter;
import com.talnoro.wuye.ui.adapter.FenLeiTwoAdapter;
import com.talnoro.wuye.ui.fragment.BaseFragment;
import com.talnoro.wuye.ui.shouyinadapter.ShouYinShangPinAdapter;
import com.talnoro.wuye.ui.shouyinbean.GouWuCheBean;
import com.talnoro.wuye.ui.shouyinentity.GengXinGouWuCheEntity;
import com.talnoro.wuye.ui.shouyinentity.SKCGEntity;
import com.talnoro.wuye.ui.shouyinentity.SaiXuanSPEntity;
import com.talnoro.wuye.ui.shouyinentity.SelectShangPinEntity;
import com.talnoro.wuye.ui.widget.HorizontalListView;
import com.talnoro.wuye.util.PullToRefreshView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.xiao.xiao.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registers its broadcast receiver in onAttach and its EventBus subscription in onCreateView, and
 * removes both in onDestroyView, so all network callbacks and event handlers act on views created
 * in initView.
 */
public class XzspFragment extends BaseFragment implements PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener, View.OnClickListener {
    Gson gson = new Gson();
    private WUYEApplication app;
    /**
     * Row offset sent as "start"; it starts at 0 and each pull-up adds 10, so pages begin at 0,
     * 10, 20 and so on.
     */
    private int indexPage;
    /**
     * Holds STATE_REFRESH or STATE_MORE; load callbacks read it when the response arrives to
     * choose between setItems (replace) and addItems (append).
     */
    protected int state;
    protected int STATE_REFRESH = 1;
    protected int STATE_MORE = 2;
    private int num;
    private int sum;
    private BulletinBroadcastReceiver receiver;
    FenLeiTwoAdapter fenLeiTwoAdapter;
    ShouYinShangPinAdapter shangPinAdapter;
    ErJiFenLeiAdapter erJiFenLeiAdapter;
    TextView tv_look;
    TextView tv_price;
    TextView tv_sum;
    private List<Goodslist> goodslist;
    List<BrandlistBean> list;
    View v_1;
    ListView lv_erjifenlei;
    PullToRefreshView mPullToRefreshView;
    HorizontalListView gv_dalei;
    ListView lv_ding;
    TextView gv_pinpaishaixuan;
    RelativeLayout rl_tuihuoxianshi;
    RelativeLayout rl_dinghuoxianshi;
    String id;
    String dingtui;
    String str4;
    String strf2;
    String erjiFenleiId;
    String strfl;
    String str;
    String goodsUrl, brandUrl, categoryUrl;
    int xstp;
    private String searchKey;
    ArrayList<String> al = new ArrayList<String>();
    /**
     * Ids marked for return, in the order they were received; duplicates are kept, and each
     * removal drops one occurrence.
     */
    ArrayList<String> returnedIds = new ArrayList<String>();
    private boolean isSelect = false;
    private boolean isXinping;
    private boolean isYouhuo;
    private boolean isXiaoliang = false;
    /**
     * Pull-up paging uses the search query only while this equals "搜索"; every category load and
     * every header refresh reset it to "".
     */
    private String isSousuo = "";
    String sousuostr;
    String baojiaid;
    private boolean shifoupandian = false;
    private boolean isguanli = false;//是否是仓库管理进入
    /**
     * Chosen goods; the same list object is handed to the adapter through setlist, so edits here
     * show up after the adapter redraws.
     */
    List<GouWuCheBean> listgwc = new ArrayList<GouWuCheBean>();
    private String banben = "";

    /**
     * Leaves id and dingtui null, so goods requests send a null buyer_id and the "look" button
     * takes the order-list path.
     */
    public XzspFragment() {

    }

    /**
     * id is later sent as buyer_id, and dingtui selects what the "look" button does.
     */
    @SuppressLint("ValidFragment")
    public XzspFragment(Context context, String id, String dingtui) {
        this.id = id;
        this.dingtui = dingtui;
    }

    /**
     * The three flags preset the first goods query: isXinping and isYouhuo set sorting and stock
     * filtering, and isSelect only counts when isXinping is also true.
     */
    @SuppressLint("ValidFragment")
    public XzspFragment(Context context, String id, String dingtui, boolean isXinping, boolean isYouhuo,
                        boolean isSelect) {
        this.id = id;
        this.dingtui = dingtui;
        this.isXinping = isXinping;
        this.isYouhuo = isYouhuo;
        this.isSelect = isSelect;
    }

    public boolean isguanli() {
        return isguanli;
    }

    /**
     * Must be called before onCreateView, because that is where the management or regular goods
     * URL is chosen.
     */
    public void setIsguanli(boolean isguanli) {
        this.isguanli = isguanli;
    }

    public boolean isShifoupandian() {
        return shifoupandian;
    }

    /**
     * Read only in initView, where it is passed to the goods adapter, so it must be set before the
     * view is created.
     */
    public void setShifoupandian(boolean shifoupandian) {
        this.shifoupandian = shifoupandian;
    }

    public String getBanben() {
        return banben;
    }

    public void setBanben(String banben) {
        this.banben = banben;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fenleifragment_layout, null);
        // Paired with the unregister in onDestroyView; every @Subscribe handler below depends on
        // it.
        EventBus.getDefault().register(this);
        brandUrl = Constant.INTERFACE+"/wap/goods.SearchGoods/listBrand?sessionid=" + sion;
        categoryUrl = Constant.INTERFACE
                + "/wap/goods.SearchGoods/listGcat?" + "sessionid=" + sion;
        // The management endpoint is used only when isguanli is true; brand and category URLs stay
        // the same either way.
        if (isguanli) {
            goodsUrl = Constant.INTERFACE+"/wap_mgr/goods.GoodsMgr/queryGoods?sessionid=" + sion;
        } else {
            goodsUrl = Constant.INTERFACE+ "/wap/goods.SearchGoods/queryGoods?sessionid=" + sion;
        }
        // initView must run first, because the two loads that follow fill adapters that it
        // creates.
        this.initView(view);
        onLoadErJiFenLei();
        onLoadShangPin(null);
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        // Runs before onCreateView, so broadcasts may arrive before the adapters exist.
        app = (WUYEApplication) activity.getApplication();
        receiver = new BulletinBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("SPSS");
        filter.addAction("xpsx");
        filter.addAction("ITYPESUBACTIONTWO");
        filter.addAction("EJFENLEI");
        filter.addAction("HAODONGXIDTH");
        filter.addAction("DINGNUM");
        filter.addAction("SHANCHU");
        filter.addAction("XIADANCHENGGONG");
        filter.addAction("TUIZONGJIA");
        filter.addAction("XIATUIDANCHENGGONG");
        filter.addAction("TUIUOSHANCHU");
        // Registered on the activity and unregistered in onDestroyView, so the receiver stays
        // attached for the life of the view.
        activity.registerReceiver(receiver, filter);
        super.onAttach(activity);
    }


    private void initView(View view) {
        goodslist = new ArrayList<Goodslist>();
        list = new ArrayList<BrandlistBean>();
        lv_erjifenlei = (ListView) view.findViewById(R.id.lv_erjifenlei);
        gv_dalei = (HorizontalListView) view.findViewById(R.id.gv_dalei);
        lv_ding = (ListView) view.findViewById(R.id.lv_ding);
        tv_look = (TextView) view.findViewById(R.id.tv_look);
        tv_sum = (TextView) view.findViewById(R.id.tv_sum);
        tv_price = (TextView) view.findViewById(R.id.tv_price);
        mPullToRefreshView = (PullToRefreshView) view.findViewById(R.id.main_pull_refresh_view);
        gv_pinpaishaixuan = (TextView) view.findViewById(R.id.gv_pinpaishaixuan);
        rl_tuihuoxianshi = (RelativeLayout) view.findViewById(R.id.rl_tuihuoxianshi);
        rl_dinghuoxianshi = (RelativeLayout) view.findViewById(R.id.rl_dinghuoxianshi);
        v_1 = (View) view.findViewById(R.id.v_1);
        fenLeiTwoAdapter = new FenLeiTwoAdapter(getActivity());
        shangPinAdapter = new ShouYinShangPinAdapter(getActivity());
        shangPinAdapter.setShifoupandian(shifoupandian);
        erJiFenLeiAdapter = new ErJiFenLeiAdapter(getActivity());
        lv_erjifenlei.setAdapter(erJiFenLeiAdapter);
        gv_dalei.setAdapter(fenLeiTwoAdapter);
        lv_ding.setAdapter(shangPinAdapter);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
        // Starting at offset 0 with STATE_REFRESH makes the first goods response replace the list
        // instead of appending to it.
        indexPage = 0;
        state = STATE_REFRESH;

        tv_look.setOnClickListener(this);
        gv_pinpaishaixuan.setOnClickListener(this);
    }

    /**
     * 获取分类详细信息
     *
     * @param id
     */
    private void onLoadFenLei(String id) {
        // The id sent as "pid" is the parent category, and the reply lists its sub-categories.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("pid", id);
        post(categoryUrl, map, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                showLoadingDialog();
            }

            @Override
            public void onFailure(HttpException exception, String message) {
                dismissLoadingDialog();
                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dismissLoadingDialog();
                Log.i("", responseInfo.result);
                if (responseInfo.result != null) {
                    FenLeiListBean tp = gson.fromJson(responseInfo.result, FenLeiListBean.class);
                    // A null or empty sub-category list hides the strip instead of leaving stale
                    // entries visible.
                    if (tp.getGcatlist() == null || tp.getGcatlist().size() == 0) {
                        gv_dalei.setVisibility(View.GONE);
                    } else {
                        gv_dalei.setVisibility(View.VISIBLE);
                        fenLeiTwoAdapter.setItems(tp.getGcatlist());
                    }
                }
            }
        });
    }


    /**
     * 获取分类列表的二级分类
     */
    private void onLoadErJiFenLei() {
        Map<String, Object> map = new HashMap<String, Object>();
        // pid 0 asks for the top-level categories shown in lv_erjifenlei.
        map.put("pid", 0);
        post(categoryUrl, map, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                showLoadingDialog();
            }

            @Override
            public void onFailure(HttpException exception, String message) {
                dismissLoadingDialog();
                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dismissLoadingDialog();
                Log.i("", responseInfo.result);
                if (responseInfo.result != null) {
                    Type listType = new TypeToken<FenLeiListBean>() {
                    }.getType();
                    FenLeiListBean tp = gson.fromJson(responseInfo.result, listType);
                    if (tp.getGcatlist() != null) {
                        erJiFenLeiAdapter.setItems(tp.getGcatlist());
                    }
                }
            }
        });
    }

    /**
     * 获取分类列表下的商品列表
     *
     * @param catid
     */
    private void onLoadShangPin(String catid) {
        // Clearing this makes the next pull-up page through this category query instead of the
        // keyword search.
        isSousuo = "";//分类、筛选的商品列表，上拉加载不再按搜索翻页
        Map<String, Object> map = new HashMap<String, Object>();
        // isSelect is forced off unless a new-goods or sales sort is active, so a stale flag
        // cannot add an ordersort.
        if (isXinping == true || isXiaoliang == true) {
        } else {
            isSelect = false;
        }
        if (isSelect) {
            String orderSort;
            // isXinping wins when both sorts are set: "sku_id desc" for new goods, otherwise
            // "qt_left desc".
            if (isXinping) {
                orderSort = "sku_id desc";
            } else {
                orderSort = "qt_left desc";
            }
            map.put("ordersort", orderSort);
        }
        // 搜索
        if (isYouhuo) {
            // Always sends left_qtt_s, as 1 to ask for in-stock goods only and as 0 otherwise.
            map.put("left_qtt_s", 1);
        } else {
            map.put("left_qtt_s", 0);
        }
        // search_key is sent only when it is non-empty; catid may be null, meaning no category.
        if (searchKey != null && !searchKey.equals("")) {
            map.put("search_key", searchKey);
        }
        map.put("buyer_id", id);
        map.put("catid", catid);
        map.put("start", indexPage);
        map.put("limit", 10);
        post(goodsUrl, map, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                showLoadingDialog();
            }

            @Override
            public void onFailure(HttpException exception, String message) {
                dismissLoadingDialog();
                Toast.makeText(getActivity(), getActivity().getString(R.string.请求失败), Toast.LENGTH_SHORT)
                        .show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dismissLoadingDialog();
                Log.i("", responseInfo.result);
                Log.w("post", responseInfo.result);
                if (responseInfo.result != null) {
                    ShangPinListBean tp = gson.fromJson(responseInfo.result,
                            ShangPinListBean.class);
                    if (tp.getResultlist() != null) {
                        // Category results are tagged with shopid and "订货", while the search path
                        // below tags them with id and dingtui.
                        shangPinAdapter.setid(shopid, "订货");
                        // Both branches re-apply xstp and the selection list, so selected
                        // quantities stay marked on newly loaded rows.
                        if (state == STATE_REFRESH) {
                            shangPinAdapter.setItems(tp.getResultlist());
                            shangPinAdapter.setXstp(xstp);
                            shangPinAdapter.setlist(listgwc);
                        }
                        if (state == STATE_MORE) {
                            shangPinAdapter.addItems(tp.getResultlist());
                            shangPinAdapter.setXstp(xstp);
                            shangPinAdapter.setlist(listgwc);
                        }

                    }
                }

            }
        });
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // The load starts after one second, and the footer spinner is closed right after the
        // request is issued, not when the response arrives.
        mPullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                System.out.println("上拉加载");
                // Search mode pages by adding 10 to indexPage and repeating the last keyword in
                // sousuostr.
                if (isSousuo.equals("搜索")) {
                    indexPage = indexPage + 10;
                    state = STATE_MORE;
                    onLoadShangPinSousuo(sousuostr);
                } else {
                    indexPage = indexPage + 10;
                    state = STATE_MORE;
                    // Category choice: with no category picked, goods load unfiltered; a non-empty
                    // strfl (sub-category) wins, and otherwise erjiFenleiId is used, since
                    // EJFENLEI sets strfl to "".
                    if (strfl == null && erjiFenleiId == null) {
                        onLoadShangPin(null);
                    } else {
                        if (strfl.length() > 0) {
                            onLoadShangPin(strfl);
                        } else {
                            onLoadShangPin(erjiFenleiId);
                        }

                    }
                }
                mPullToRefreshView.onFooterRefreshComplete();
            }
        }, 1000);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        mPullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                System.out.println("下拉更新");
                // Leaves search mode and goes back to offset 0, so the list is replaced by the
                // first page of the current category.
                isSousuo = "";
                indexPage = 0;
                state = STATE_REFRESH;
                if (strfl == null && erjiFenleiId == null) {
                    onLoadShangPin(null);
                } else {
                    if (strfl.length() > 0) {
                        onLoadShangPin(strfl);
                    } else {
                        onLoadShangPin(erjiFenleiId);
                    }
                }
                mPullToRefreshView.onHeaderRefreshComplete();
            }
        }, 1000);
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.tv_look:
                // In this mode each goodslist item is put under its index as the key ("0", "1", …)
                // with the count under "num", then the bundle is passed to the application's send
                // before the activity closes.
                if ("选货21".equals(dingtui)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("name", "一键下单2");
                    bundle.putInt("num", goodslist.size());
                    for (int j = 0; j < goodslist.size(); j++) {
                        bundle.putSerializable(j + "", goodslist.get(j));
                    }
                    app.send(bundle);
                    getActivity().finish();
                } else {
                    // num is the count of chosen lines and sum is their total amount; for example,
                    // amounts 2 and 3 give num 2 and sum 5.
                    num = listgwc.size();
                    sum = 0;
                    for (int i = 0; i < listgwc.size(); i++) {
                        sum += listgwc.get(i).getAmount();
                    }
                    Intent intent = new Intent(getActivity(), DingGouQingDanAcitivity.class);
                    intent.putExtra("num", num);
                    intent.putExtra("sum", sum);
                    intent.putExtra("id", id);
                    getActivity().startActivity(intent);
                }
                break;
            case R.id.gv_pinpaishaixuan:
                Intent intent = new Intent(getActivity(), PinPaiShaiXuanActivity.class);
                getActivity().startActivity(intent);
                break;
        }
    }

    /**
     * Sends only buyer, keyword and paging, so category, stock and sort filters do not apply to
     * search results.
     */
    private void onLoadShangPinSousuo(String sousuoKey) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("buyer_id", id);
        map.put("search_key", sousuoKey);
        map.put("start", indexPage);
        map.put("limit", 10);
        post(goodsUrl, map, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                showLoadingDialog();
            }

            @Override
            public void onFailure(HttpException exception, String message) {
                dismissLoadingDialog();
                Toast.makeText(getActivity(), getActivity().getString(R.string.请求失败), Toast.LENGTH_SHORT)
                        .show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dismissLoadingDialog();
                Log.i("", responseInfo.result);
                Log.w("post", responseInfo.result);
                if (responseInfo.result != null) {
                    ShangPinListBean tp = gson.fromJson(responseInfo.result,
                            ShangPinListBean.class);
                    if (tp.getResultlist() != null) {
                        // Neither branch calls setlist, so search results rely on the selection
                        // list the adapter already holds.
                        if (state == STATE_REFRESH) {
                            shangPinAdapter.setid(id, dingtui);
                            shangPinAdapter.setXstp(xstp);
                            shangPinAdapter.setItems(tp.getResultlist());
                        } else if (state == STATE_MORE) {
                            shangPinAdapter.setid(id, dingtui);
                            shangPinAdapter.setXstp(xstp);
                            shangPinAdapter.addItems(tp.getResultlist());
                        }
                    }
                }
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the registrations made in onAttach and onCreateView; without this, broadcasts and
        // events would reach views that no longer exist.
        getActivity().unregisterReceiver(receiver);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SaiXuanSPEntity event) {
        // Enters search mode, so later pull-ups page through this keyword, and reloads the
        // top-level categories with the first page of results.
        isSousuo = "搜索";
        sousuostr = event.getS();
        state = STATE_REFRESH;
        indexPage = 0;
        onLoadErJiFenLei();
        onLoadShangPinSousuo(event.getS());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SKCGEntity event) {
        // Empties the chosen goods, then reloads categories and the first unfiltered page;
        // searchKey and the stock and sort flags are left as they were.
        listgwc.clear();
        state = STATE_REFRESH;
        indexPage = 0;
        onLoadErJiFenLei();
        onLoadShangPin(null);
    }

    class BulletinBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Takes new filter values from the extras, clears the highlighted top-level category
            // (-1 means none) and reloads from offset 0 with no category.
            if (action.equals("xpsx")) {
                Bundle bundle = intent.getExtras();
                searchKey = bundle.getString("str");
                isXinping = bundle.getBoolean("isXinping");
                isYouhuo = bundle.getBoolean("isYouhuo");
                isSelect = bundle.getBoolean("isSelect");
                isXiaoliang = bundle.getBoolean("isXiaoliang");
                erJiFenLeiAdapter.setXuanzhong(-1);
                erJiFenLeiAdapter.notifyDataSetChanged();
                state = STATE_REFRESH;
                indexPage = 0;
                onLoadShangPin(null);
            }
            if (action.equals("SPSS")) {
                // Pull-up stays in search mode only if the "sousuo" extra equals "搜索".
                isSousuo = intent.getStringExtra("sousuo");
                sousuostr = intent.getStringExtra("shangpinname");
                state = STATE_REFRESH;
                indexPage = 0;
                onLoadShangPinSousuo(sousuostr);
            }
            if (action.equals("HAODONGXIDTH")) {
                // state and indexPage are left unchanged, so the label search replaces or appends
                // according to the last load, starting at the current offset.
                String labelNo = intent.getStringExtra("assetLabelNo");
                onLoadShangPinSousuo(labelNo);
            }
            if (action.equals("ITYPESUBACTIONTWO")) {
                state = STATE_REFRESH;
                // Stores the picked sub-category in strfl, which pull-up and header refresh then
                // prefer over erjiFenleiId.
                strfl = intent.getStringExtra("iTypeSub");
                indexPage = 0;
                onLoadShangPin(strfl);
            }
            if (action.equals("EJFENLEI")) {
                state = STATE_REFRESH;
                erjiFenleiId = intent.getStringExtra("iTypeSub");
                indexPage = 0;
                onLoadShangPin(erjiFenleiId);
                // The goods query gets the id unchanged, but commas are removed before the
                // sub-category request; for example "3," becomes "3".
                onLoadFenLei(erjiFenleiId.replace(",", ""));
                // Clearing strfl makes later paging fall back to erjiFenleiId instead of an older
                // sub-category.
                strfl = "";
            }
            //获取需要退货的商品
            if (action.equals("TUIZONGJIA")) {
                baojiaid = intent.getStringExtra("baojiaid");
                // Each broadcast adds one id, even if it is already present; the adapter is then
                // given the list and redrawn.
                returnedIds.add(baojiaid);
                shangPinAdapter.setTui(returnedIds);
                shangPinAdapter.notifyDataSetChanged();
            }
            if (action.equals("TUIUOSHANCHU")) {
                String skuid = intent.getStringExtra("baojiaidtui");
                // ArrayList.remove(Object) drops only the first matching id, so an id added twice
                // needs two removals.
                returnedIds.remove(skuid);
                shangPinAdapter.setTui(returnedIds);
                shangPinAdapter.notifyDataSetChanged();
            }
            //退货下单成功
            if (action.equals("XIATUIDANCHENGGONG")) {
                // After a return order succeeds, all return marks are cleared and the list is
                // redrawn without them.
                returnedIds.clear();
                shangPinAdapter.setTui(returnedIds);
                shangPinAdapter.notifyDataSetChanged();
            }

        }
    }

    //整理商品
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GengXinGouWuCheEntity event) {
        // Event position indexes listgwc directly; an empty list ignores the event, and a
        // non-numeric quantity throws NumberFormatException from parseInt.
        if (listgwc != null && listgwc.size() > 0) {
            // A quantity of 0 removes that line; any other value overwrites its amount, then the
            // adapter is given the list and redrawn.
            if (Integer.parseInt(event.getShuliang()) == 0) {//如果数量为0，则把这个商品在已选商品列表中去除删除;
                listgwc.remove(event.getPosition());
            } else {
                listgwc.get(event.getPosition()).setAmount(Integer.parseInt(event.getShuliang()));
            }
            shangPinAdapter.setlist(listgwc);
            shangPinAdapter.notifyDataSetChanged();
        }
    }

    //选择商品
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SelectShangPinEntity event) {
        // biaoshi counts matches; it can only reach 1 because the loop breaks on the first
        // matching sku.
        int biaoshi = 0;//标识。如果在已选商品列表里面没有当前商品。则添加到已选列表
        if (event.getSkuid() != null && event.getSkuid().length() > 0) {//判断商品sku是否为空。如果为空，为非现货。
            if (listgwc != null && listgwc.size() > 0) {//判断已选商品列表是否为空。如果为空直接添加，如果不为空则判断里面有没有此sku
                for (int i = 0; i < listgwc.size(); i++) {
                    // A known sku only gets its amount replaced, so picking sku A with 3 and then
                    // with 5 leaves one line with amount 5.
                    if (event.getSkuid().equals(listgwc.get(i).getSkuid())) {//判断已选商品列表是否有此商品。如果有更新数量
                        biaoshi++;
                        listgwc.get(i).setAmount(event.getAmount());//商品数量
                        break;
                    }
                }
                if (biaoshi == 0) {
                    GouWuCheBean bean = new GouWuCheBean();
                    bean.setGoodsname(event.getGoodsname());
                    bean.setSkuid(event.getSkuid());
                    bean.setPrice(event.getPrice());
                    bean.setAmount(event.getAmount());
                    bean.setRemark(event.getRemark());
                    listgwc.add(bean);
                }

            } else {
                GouWuCheBean bean = new GouWuCheBean();
                bean.setGoodsname(event.getGoodsname());
                bean.setSkuid(event.getSkuid());
                bean.setPrice(event.getPrice());
                bean.setAmount(event.getAmount());
                bean.setRemark(event.getRemark());
                listgwc.add(bean);
            }
        } else {//非现货
            GouWuCheBean bean = new GouWuCheBean();
            bean.setGoodsname(event.getGoodsname());
            bean.setSkuid(event.getSkuid());
            bean.setPrice(event.getPrice());
            bean.setAmount(event.getAmount());
            bean.setRemark(event.getRemark());
            listgwc.add(bean);
        }
        // After the add or update above, an amount of 0 removes the first line whose sku matches
        // (null matches null), so A picked with 5 and then 0 ends with no A line; the adapter is
        // not redrawn here.
        if (listgwc != null && listgwc.size() > 0 && event.getAmount() == 0) {//已选商品，如果数量为0，删除此商品
            for (int i = 0; i < listgwc.size(); i++) {
                if (TextUtils.equals(listgwc.get(i).getSkuid(), event.getSkuid())) {
                    listgwc.remove(i);
                    return;
                }
            }
        }
    }
}
