/*
 * Lists the phone's Bluetooth devices so the user can pair new ones and pick which paired device
 * is stored as the print target. When the adapter is on, discovery starts and the bonded devices
 * fill the upper list. Each ACTION_FOUND broadcast for a device that is not bonded is appended to
 * the lower list. When the adapter is off, a prompt layout replaces the scroll view. One broadcast
 * receiver, registered in onCreate and unregistered in onDestroy, refreshes both lists on
 * adapter-state, found, bond and discovery events. Tapping a found device offers to pair it;
 * tapping a paired device saves its address under 蓝牙打印对象 and moves the check icon to it.
 */
package com.talnoro.wuye.ui.shouyinactivity;

import android.Manifest;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.hl.autolayout.AutoLinearLayout;
import com.hl.autolayout.AutoRelativeLayout;
import com.talnoro.wuye.ui.activity.BaseActivity;
import com.talnoro.wuye.ui.widget.InScrollListview;
import com.talnoro.wuye.util.MyDialog;
import com.talnoro.wuye.util.SharedTools;
import com.talnoro.wuye.util.ShowToast;
import com.xiao.xiao.R;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class SheBeiGuanLiActivity extends BaseActivity implements View.OnClickListener{
    protected ImageView ivBack;
    protected AutoLinearLayout xsddBackLl;
    protected TextView tvTitle;
    protected ImageView xsddShaixuan;
    protected TextView tvRight;
    protected AutoLinearLayout all;
    protected AutoRelativeLayout saixuanHeadRl;
    protected LinearLayout lysblj1Ll;
    protected InScrollListview yljLv;
    protected InScrollListview wljLv;
    protected ScrollView slv;
    /**
     * The default adapter, fetched once when the activity is constructed; every discovery start,
     * bond query and enabled check goes through it.
     */
    private BluetoothAdapter btadapter= BluetoothAdapter.getDefaultAdapter();
    /**
     * yljlist holds the bonded devices and is rebuilt on each GetShebei call; wljlist holds
     * devices that were not bonded when discovery found them. Both adapters read these fields when
     * drawing, so assigning a new list and then notifying is enough to replace what is shown.
     */
    private List<BluetoothDevice> yljlist,wljlist;
    /**
     * Address of the device chosen for printing, read from shared storage and compared with each
     * bonded device's address to decide which row shows the check icon.
     */
    private String ylj_s;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_she_bei_guan_li);
        initView();
        // initInfo must run before initViewer and before the receiver exists, because it creates
        // wljadapter, which both of them later notify.
        initInfo();
        initViewer();
        initIntentFilter();
        // Starting discovery after the receiver is registered lets it see the discovery-started
        // broadcast, which opens the progress dialog, and every device found afterwards.
        btadapter.startDiscovery();
    }
    private void initView() {
        this.ivBack = (ImageView) this.findViewById(R.id.iv_back);
        this.xsddBackLl = (AutoLinearLayout) this.findViewById(R.id.xsdd_back_ll);
        this.tvTitle = (TextView) this.findViewById(R.id.tv_title);
        this.xsddShaixuan = (ImageView) this.findViewById(R.id.xsdd_shaixuan);
        this.tvRight = (TextView) this.findViewById(R.id.tv_right);
        this.all = (AutoLinearLayout) this.findViewById(R.id.all);
        this.saixuanHeadRl = (AutoRelativeLayout) this.findViewById(R.id.saixuan_head_rl);
        this.lysblj1Ll = (LinearLayout) this.findViewById(R.id.lysblj1_ll);
        this.yljLv = (InScrollListview) this.findViewById(R.id.ylj_lv);
        this.wljLv = (InScrollListview) this.findViewById(R.id.wlj_lv);
        this.slv= (ScrollView) this.findViewById(R.id.slv);

        this.tvTitle.setText(getResources().getString(R.string.设备管理));
        // The header's filter image slot is reused as the refresh button.
        this.xsddShaixuan.setImageResource(R.drawable.shouyin_shuaxin);
        xsddShaixuan.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(this);
        xsddShaixuan.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            // Refresh restarts discovery, lists the bonded devices again and empties the shown
            // found list.
            case R.id.xsdd_shaixuan://刷新
                btadapter.startDiscovery();
                  GetShebei();
                  // A new empty list takes effect because WljAdapter reads the wljlist field each
                  // time it counts or draws rows.
                  wljlist=new ArrayList<>();
                  wljadapter.notifyDataSetChanged();
                break;
        }

    }
    /**
     * Chooses between the device lists and the prompt layout by whether Bluetooth is enabled at
     * start-up; the receiver repeats the same choice when the adapter state changes later.
     */
    private void initViewer(){
        if(btadapter.isEnabled()){
            lysblj1Ll.setVisibility(View.GONE);
            slv.setVisibility(View.VISIBLE);
            btadapter.startDiscovery();
            GetShebei();
            wljlist=new ArrayList<>();
        }else{
            lysblj1Ll.setVisibility(View.VISIBLE);
            slv.setVisibility(View.GONE);
        }
    }
    /**
     * Requests fine location at runtime, which Android requires from version 6.0 onward for
     * Bluetooth discovery to return results. It then loads the saved print address and attaches
     * the found-list adapter, which starts out empty.
     */
    private void initInfo() {
        //6.0权限
        if (Build.VERSION.SDK_INT>=6.0) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, MY_PERMISSION_REQUEST_CONSTANT);
        }
        wljlist=new ArrayList<>();
        ylj_s=SharedTools.getShared("蓝牙打印对象",this);
        wljadapter=new WljAdapter();
        wljLv.setAdapter(wljadapter);
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    /**
     * Rebuilds yljlist from the adapter's bonded set and attaches a new YljAdapter on every call,
     * so the paired list redraws with the current bonds and the current ylj_s. Any exception in
     * the block is printed and leaves yljlist empty while the previous adapter stays attached.
     */
    private  void GetShebei() {
        yljlist=new ArrayList<>();
        try {
            //得到BluetoothAdapter类对象
            Class<BluetoothAdapter> blueAdapterClass = BluetoothAdapter.class;
            final Method getConnectionState = blueAdapterClass.getDeclaredMethod("getConnectionState", (Class[]) null);
            getConnectionState.setAccessible(true);
            Set<BluetoothDevice> devices = btadapter.getBondedDevices();
            for (BluetoothDevice dl : devices) {
                yljlist.add(dl);
            }
            yljLv.setAdapter(new YljAdapter());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is an inner instance that touches this activity's views, so it is
        // unregistered here to match the registration made in onCreate.
        unregisterReceiver(receiver);
    }
    private void initIntentFilter() {
        //注册广播
        final IntentFilter filter = new IntentFilter();
        //注册广播action
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        filter.addAction(BluetoothAdapter.ACTION_SCAN_MODE_CHANGED);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(receiver, filter);
    }
    /**
     * Request code passed with the location permission request and matched in
     * onRequestPermissionsResult.
     */
    private static final int MY_PERMISSION_REQUEST_CONSTANT = 222;
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode){
            case MY_PERMISSION_REQUEST_CONSTANT:
                if(grantResults.length>0&&grantResults[0]==PackageManager.PERMISSION_GRANTED){

                }
                break;
        }
    }
    /**
     * Handles the actions registered in initIntentFilter; ACTION_SCAN_MODE_CHANGED is registered
     * but matches none of the branches, so it is only printed.
     */
    private BroadcastReceiver receiver=new BroadcastReceiver() {
        // Kept in the receiver so the DISCOVERY_FINISHED branch can dismiss the dialog that the
        // DISCOVERY_STARTED branch opened.
        ProgressDialog progressDialog=null;
        @Override
        public void onReceive(Context context, Intent intent) {
            String action=intent.getAction();
            System.out.println(action);
            if(BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)){
                // Turning Bluetooth on while this screen is open repeats initViewer's steps and
                // also notifies wljadapter, because the found list may already be on screen.
                if(btadapter.isEnabled()){
                    lysblj1Ll.setVisibility(View.GONE);
                    slv.setVisibility(View.VISIBLE);
                    btadapter.startDiscovery();
                    GetShebei();
                    wljlist=new ArrayList<>();
                    wljadapter.notifyDataSetChanged();
                }else{
                    lysblj1Ll.setVisibility(View.VISIBLE);
                    slv.setVisibility(View.GONE);
                }
            }else if(BluetoothDevice.ACTION_FOUND.equals(action)){
                // Each found broadcast also rebuilds the paired list, so bonds made since the last
                // refresh appear there.
                GetShebei();
                BluetoothDevice device=intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Bonded devices are skipped because the paired list already shows them. There is
                // no duplicate check, so a device reported twice is appended twice.
                if(device.getBondState()!= BluetoothDevice.BOND_BONDED){
                    System.out.println(device.getName()+device.getAddress());
                    wljlist.add(device);
                    wljadapter.notifyDataSetChanged();
                }

            }else if(BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                switch (device.getBondState()) {
                    case BluetoothDevice.BOND_BONDING:
                        System.out.println("正在配对");
                        break;
                    case BluetoothDevice.BOND_BONDED:
                        System.out.println("完成配对");
                        // Restarting discovery with an empty found list and the bonded devices
                        // listed again moves a newly paired device into the paired list.
                        btadapter.startDiscovery();
                        wljlist=new ArrayList<>();
                        wljadapter.notifyDataSetChanged();
                        GetShebei();
                        break;
                    // Any change to BOND_NONE, including a pairing attempt that does not complete,
                    // shows the 配对失败 toast.
                    case BluetoothDevice.BOND_NONE:
                        System.out.println("取消配对");
                        ShowToast.Show(SheBeiGuanLiActivity.this,getResources().getString(R.string.配对失败));
                    default:
                        break;
                }
            }else if(BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)){
                // The dialog is indeterminate and is shown on the context the receiver was given.
                progressDialog=ProgressDialog.show(context,"请稍等...",context.getString(R.string.搜索蓝牙设备中省略号),true);
            }else if(BluetoothAdapter.ACTION_DISCOVERY_FINISHED .equals(action)){
                if(progressDialog!=null){
                    progressDialog.dismiss();
                }
            }
        }
    };
    /**
     * Created in initInfo; the refresh button and the receiver call notifyDataSetChanged on it, so
     * it must exist before the first broadcast arrives.
     */
    private WljAdapter wljadapter;
    /**
     * Shows found devices with the check icon always hidden. A tap asks whether to pair, and a yes
     * calls BluetoothDevice.createBond. Pairing progress then comes back to the receiver as
     * ACTION_BOND_STATE_CHANGED.
     */
    class WljAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return wljlist==null?0:wljlist.size();
        }

        @Override
        public Object getItem(int i) {
            return wljlist.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            YLJvh yh;
            // Rows are recycled: the holder stored in the tag saves the findViewById calls when an
            // existing view is reused.
            if(view==null){
                view= LayoutInflater.from(SheBeiGuanLiActivity.this).inflate(R.layout.item5,null);
                yh=new YLJvh();
                yh.tv= (TextView) view.findViewById(R.id.tv);
                yh.iv= (ImageView) view.findViewById(R.id.iv);
                view.setTag(yh);
            }else{
                yh= (YLJvh) view.getTag();
            }
            yh.iv.setVisibility(View.GONE);
            // The device name is shown when it is non-null and non-empty; a device reporting a
            // name of "" shows its address instead.
            if(wljlist.get(i).getName()!=null&&!wljlist.get(i).getName().equals("")){
                yh.tv.setText(wljlist.get(i).getName());
            }else {
                yh.tv.setText(wljlist.get(i).getAddress());
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyDialog.ShowDialog(SheBeiGuanLiActivity.this, getResources().getString(R.string.是否配对该设备), getString(R.string.确定), getString(R.string.取消), new MyDialog.NormalDClick() {
                        @Override
                        public void yes() {
                            try
                            {
                                // createBond is looked up and invoked by reflection, and its
                                // boolean result is discarded, so only an exception thrown by the
                                // lookup or the call produces the toast.
                                Method creMthod = BluetoothDevice.class.getMethod("createBond");
                                // wljlist.get(i) is read when yes runs, against whatever list is
                                // current then; if the list has since shrunk below i, the
                                // resulting exception is caught and shows the failure toast.
                                creMthod.invoke(wljlist.get(i));
                            }
                            catch (Exception e)
                            {
                                Toast.makeText(SheBeiGuanLiActivity.this, getResources().getString(R.string.配对失败), Toast.LENGTH_SHORT).show();
                            }
                        }
                        @Override
                        public void no() {
                        }
                    });
                }
            });
            return view;
        }
        class YLJvh{
            TextView tv;
            ImageView iv;
        }
    }
    /**
     * Shows the bonded devices, marking the row whose address equals ylj_s. Tapping a row makes it
     * the print target.
     */
    class YljAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return yljlist==null?0:yljlist.size();
        }

        @Override
        public Object getItem(int i) {
            return yljlist.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            YLJvh yh;
            if(view==null){
                view=LayoutInflater.from(SheBeiGuanLiActivity.this).inflate(R.layout.item5,null);
                yh=new YLJvh();
                yh.tv= (TextView) view.findViewById(R.id.tv);
                yh.iv= (ImageView) view.findViewById(R.id.iv);
                view.setTag(yh);
            }else{
                yh= (YLJvh) view.getTag();
            }
            // Matching is by address, so the mark follows the saved device even when the list is
            // rebuilt in a different order.
            if(ylj_s.equals(yljlist.get(i).getAddress())){
                yh.iv.setVisibility(View.VISIBLE);
            }else{
                yh.iv.setVisibility(View.GONE);
            }
            if(yljlist.get(i).getName()!=null&&!yljlist.get(i).getName().equals("")){
                yh.tv.setText(yljlist.get(i).getName());
            }else {
                yh.tv.setText(yljlist.get(i).getAddress());
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The address is stored under the same key that initInfo reads, so the choice
                    // persists across visits to this screen; updating ylj_s and notifying then
                    // moves the icon to the tapped row.
                    SharedTools.saveShared("蓝牙打印对象",getApplicationContext(),yljlist.get(i).getAddress());
                    ylj_s=yljlist.get(i).getAddress();
                    YljAdapter.this.notifyDataSetChanged();
                }
            });
            return view;
        }
        class YLJvh{
            TextView tv;
            ImageView iv;
        }
    }
}
