package com.bridenex.hoursreading.home;

import com.bridenex.hoursreading.common.WebViewActivity;
import com.bridenex.hoursreading.constant.RequestUserUtils;
import com.bridenex.hoursreading.entity.bean.user.UserBaseBean;
import com.bridenex.hoursreading.start.AppHost;
import com.google.gson.Gson;

import org.robolectric.Robolectric;

/** Logs a seeded reader in through the app's own password login, as LoginActivity does. */
public final class Login {
    public static final String LIN = "13800000001";   // id 2, ID verified
    public static final String WANG = "13800000002";  // id 3, not verified, finished book 1

    private Login() {
    }

    public static void as(String phone) throws InterruptedException {
        String answer = AppHost.call(cb -> RequestUserUtils.LoginPassword(phone, "123456", "", "", cb));
        // setUserBean is BaseActivity's; any of the app's screens can do it.
        Robolectric.buildActivity(WebViewActivity.class).create().get().setUserBean(new Gson().fromJson(answer, UserBaseBean.class).getData());
    }
}
