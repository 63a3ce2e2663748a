/*
 * Only the Android entry of the launch images is kept, read as getData().getAndroid(); no other
 * platform has a field here.
 */
package com.bridenex.hoursreading.entity.bean;

import com.bridenex.hoursreading.base.BaseRequestBean;

/**
 * main/get_startup_images: the launch image of each platform.
 */
public class SplashBean extends BaseRequestBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String android;

        public String getAndroid() {
            return android;
        }
    }
}
