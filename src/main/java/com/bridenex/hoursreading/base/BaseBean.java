/*
 * Generic deprecated wrapper for a JSON reply, holding err_msg, res and api_version as strings and
 * api_result typed by T, and marked Serializable.
 */
package com.bridenex.hoursreading.base;

import java.io.Serializable;

/**
 * 所有返回json的基础数据
 */
@Deprecated
public class BaseBean<T> implements Serializable {
    private String err_msg;
    /**
     * Holds the reply payload; T decides what the JSON result is parsed into.
     */
    private T api_result;
    private String res;
    private String api_version;
    public String getErr_msg() {
        return err_msg;
    }

    public void setErr_msg(String err_msg) {
        this.err_msg = err_msg;
    }

    public T getApi_result() {
        return api_result;
    }

    public void setApi_result(T api_result) {
        this.api_result = api_result;
    }

    public String getRes() {
        return res;
    }

    public void setRes(String res) {
        this.res = res;
    }

    public String getApi_version() {
        return api_version;
    }

    public void setApi_version(String api_version) {
        this.api_version = api_version;
    }
}
