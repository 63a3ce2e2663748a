/*
 * Builds the shared request parameters and the result check used by the Request*Utils classes, and
 * declares the callback they report through. checkJson can be applied to the raw string a listener
 * receives.
 */
package com.bridenex.hoursreading.constant;

import android.os.Build;

import com.google.gson.Gson;
import com.bridenex.hoursreading.base.BaseRequestBean;
import com.bridenex.hoursreading.utils.SpUtil;
import com.bridenex.hoursreading.utils.ToastUtil;

import org.xutils.http.RequestParams;

public class RequestUtils {
    public static RequestParams parseParams(String url) {
        RequestParams params = new RequestParams(url);
        // The stored user_token is read on every call, so a token saved after login is used by the
        // next request; with none stored, the header is an empty string.
        params.addHeader("Authorization", SpUtil.getString("user_token", ""));
        try {
            params.addHeader("Client-Type", "android " + Build.BRAND + " " + android.os.Build.MODEL + " " + android.os.Build.VERSION.RELEASE);

        } catch (Exception e) {
            e.printStackTrace();
            params.addHeader("Client-Type", "android " + "未知型号");
        }
        params.addHeader("App-Version", "1.5.0");
        return params;
    }

    /**
     * Parses the response into BaseRequestBean. An is_success of 1 returns true; any other value,
     * such as 0 or 2, shows msg as a toast and returns false.
     */
    public static boolean checkJson(String result) {
        Gson gson = new Gson();
        BaseRequestBean baseRequestBean = gson.fromJson(result, BaseRequestBean.class);
        if (baseRequestBean.getIs_success() == 1) {
            return true;
        } else {
            if (baseRequestBean.getCode() == 0) {
                ToastUtil.showToast(baseRequestBean.getMsg());
            } else {
                ToastUtil.showToast(baseRequestBean.getMsg());
            }
            return false;
        }
    }

    public interface HoursCallBack {
        void onSuccess(String result, String url);

        void onFail(Throwable throwable, String url);
    }
}
