/*
 * Holds the app-version response. It has BaseRequestBean's common fields plus a DataBean with the
 * Android version string, a download link, strings for terms, about-us and how-to-use, and an
 * is_force flag, all behind plain accessors.
 */
package com.bridenex.hoursreading.entity.bean;

import com.bridenex.hoursreading.base.BaseRequestBean;

public class AppVersionBean extends BaseRequestBean {

    public static class DataBean {
        private String android_app_version;
        private String android_app_link;
        private String terms_condition;
        private String about_us;
        private String how_to_use;
        /**
         * Starts at 0, the value it keeps when nothing sets it.
         */
        private int is_force=0;

        public String getTerms_condition() {
            return  terms_condition;
        }

        public int getIs_force() {
            return is_force;
        }

        public void setIs_force(int is_force) {
            this.is_force = is_force;
        }

        public void setTerms_condition(String terms_condition) {
            this.terms_condition = terms_condition;
        }

        public String getAbout_us() {
            return about_us;
        }

        public void setAbout_us(String about_us) {
            this.about_us = about_us;
        }

        public String getHow_to_use() {
            return how_to_use;
        }

        public void setHow_to_use(String how_to_use) {
            this.how_to_use = how_to_use;
        }

        public String getAndroid_app_version() {
            return android_app_version;
        }

        public void setAndroid_app_version(String android_app_version) {
            this.android_app_version = android_app_version;
        }

        public String getAndroid_app_link() {
            return android_app_link;
        }

        public void setAndroid_app_link(String android_app_link) {
            this.android_app_link = android_app_link;
        }
    }

    /**
     * Stays null until set, so callers must check it before reading the version fields.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

}
