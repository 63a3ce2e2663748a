package com.bridenex.hoursreading.entity.bean;

import com.bridenex.hoursreading.base.BaseRequestBean;

/**
 * main/get_zx_url: data is the address of the page to open.
 */
public class WebViewBean extends BaseRequestBean {

    private String data;

    public String getData() {
        return data;
    }
}
