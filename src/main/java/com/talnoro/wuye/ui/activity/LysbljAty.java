package com.talnoro.wuye.ui.activity;

import com.talnoro.wuye.ui.shouyinactivity.SheBeiGuanLiActivity;

/**
 * 选择蓝牙打印机：就是设备管理界面，点已配对的设备即保存为打印对象。
 */
public class LysbljAty extends SheBeiGuanLiActivity {
}
