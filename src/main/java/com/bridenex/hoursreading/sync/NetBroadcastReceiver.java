/*
 * Receives connectivity broadcasts, reduces the active network to one of three codes, and passes
 * that code to the listener of the BaseActivity it is registered with. Other actions are ignored.
 * Nothing is delivered when the context is not a BaseActivity or has no listener.
 */
package com.bridenex.hoursreading.sync;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bridenex.hoursreading.base.BaseActivity;

import org.xutils.common.util.LogUtil;

/**
 * 网络变化广播：把当前网络类型交给注册它的页面的 NetChangeListener
 */
public class NetBroadcastReceiver extends BroadcastReceiver {

    /**
     * Only the no-connection code is private, so listeners can compare against the mobile and
     * Wi-Fi constants but must treat -1 as a literal.
     */
    private static final int NETWORK_NONE = -1;
    public static final int NETWORK_MOBILE = 0;
    public static final int NETWORK_WIFI = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        int netWorkState = getNetWorkState(context);
        LogUtil.e("网络变化:" + netWorkState);
        // Registered by BaseActivity, so the context is that activity.
        if (context instanceof BaseActivity && ((BaseActivity) context).getListener() != null) {
            ((BaseActivity) context).getListener().onChangeListener(netWorkState);
        }
    }

    /**
     * 1 wifi, 0 mobile, -1 no connection
     */
    private int getNetWorkState(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service, no active network, or a network that exists but is not connected all
        // count as no connection.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        // Any connected type other than Wi-Fi, such as Ethernet, is reported as mobile.
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NETWORK_WIFI;
        }
        return NETWORK_MOBILE;
    }

    public interface NetChangeListener {
        void onChangeListener(int netWorkState);
    }
}
