package com.bridenex.hoursreading.entity.bean.user;

import com.bridenex.hoursreading.base.BaseRequestBean;

/**
 * Answer of login, face login and register: the envelope with the UserBean in data.
 */
public class UserBaseBean extends BaseRequestBean {

    private UserBean data;

    public UserBean getData() {
        return data;
    }
}
