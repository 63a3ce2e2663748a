package com.bridenex.hoursreading.entity.bean.user;

import com.bridenex.hoursreading.base.BaseRequestBean;

/**
 * Answer of user/upload_user_image: data is the URL of the new avatar.
 */
public class AvatarBean extends BaseRequestBean {

    private String data;

    public String getData() {
        return data;
    }
}
