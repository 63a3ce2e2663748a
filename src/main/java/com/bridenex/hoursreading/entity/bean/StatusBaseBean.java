package com.bridenex.hoursreading.entity.bean;

import com.bridenex.hoursreading.base.BaseRequestBean;

/**
 * Answer of user/get_statistics: the reading statistics sit in data.
 */
public class StatusBaseBean extends BaseRequestBean {
    private StatusBean data;

    public StatusBean getData() {
        return data;
    }
}
