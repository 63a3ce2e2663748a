package com.bridenex.hoursreading.entity.bean.user;

import com.bridenex.hoursreading.base.BaseRequestBean;

/**
 * Answer of user/get_user_info: the envelope with the user's info in data.
 */
public class UserInfoBaseBean extends BaseRequestBean {

    private UserInfoBean data;

    public UserInfoBean getData() {
        return data;
    }
}
