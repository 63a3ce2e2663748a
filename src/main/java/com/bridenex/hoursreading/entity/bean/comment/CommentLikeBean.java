/*
 * Response model for a like action on a comment; the data payload holds an is_star flag and a
 * star_num count.
 */
package com.bridenex.hoursreading.entity.bean.comment;

import com.bridenex.hoursreading.base.BaseRequestBean;

public class CommentLikeBean extends BaseRequestBean {
    private LikeBean data;

    public LikeBean getData() {
        return data;
    }

    public void setData(LikeBean data) {
        this.data = data;
    }

    public static class LikeBean {

        /**
         * is_star and star_num are set independently, so nothing here keeps the count consistent
         * with the flag.
         */
        private boolean is_star;
        private int star_num;

        public boolean isIs_star() {
            return is_star;
        }

        public void setIs_star(boolean is_star) {
            this.is_star = is_star;
        }

        public int getStar_num() {
            return star_num;
        }

        public void setStar_num(int star_num) {
            this.star_num = star_num;
        }
    }
}
