/*
 * Holds the three common response fields, read-only through getters, and writes them to a Parcel
 * in the order code, msg, is_success, which any reading side must follow.
 */
package com.bridenex.hoursreading.base;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 所有接口返回的基础数据：{"code":200,"msg":"ok","is_success":1,"data":...}
 * is_success 为 1 表示成功；失败时 code 为 0 表示未登录。
 * 子类加上各自的 data 字段。
 */
public class BaseRequestBean implements Parcelable {
    private int code;
    private String msg;
    private int is_success;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public int getIs_success() {
        return is_success;
    }

    @Override
    public int describeContents() {
        // 0: the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.code);
        dest.writeString(this.msg);
        dest.writeInt(this.is_success);
    }
}
