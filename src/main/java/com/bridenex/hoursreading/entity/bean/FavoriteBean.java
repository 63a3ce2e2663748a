package com.bridenex.hoursreading.entity.bean;

import com.bridenex.hoursreading.base.BaseRequestBean;

/**
 * book/favorite: the follow state after the toggle (fav_status 1 = followed, 0 = not).
 */
public class FavoriteBean extends BaseRequestBean {

    private FavoriteData data;

    public FavoriteData getData() {
        return data;
    }

    public static class FavoriteData {
        private int fav_status;

        public int getFav_status() {
            return fav_status;
        }
    }
}
