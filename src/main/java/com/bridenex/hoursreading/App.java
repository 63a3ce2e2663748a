package com.bridenex.hoursreading;

import android.app.Application;

import com.bridenex.hoursreading.utils.GreenDaoUtil;

import org.xutils.x;

/**
 * 应用入口：初始化 xUtils 与本地数据库
 */
public class App extends Application {

    private static App instance;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // xUtils first: SpUtil, ToastUtil and the http/image/view modules all rest on x.app().
        x.Ext.init(this);
        GreenDaoUtil.getInstance().setDatabase(this);
    }
}
