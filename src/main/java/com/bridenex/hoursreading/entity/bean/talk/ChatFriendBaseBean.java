/*
 * A friend list answer holds ChatFriendBean entries, each with the friend's id, name, image,
 * status, reading figures and last message. The per-category read counts reuse the
 * BookCatReadCntBean type nested in CommentListBean, so a change to that class also changes how
 * this list is read. Every field has only a getter.
 */
package com.bridenex.hoursreading.entity.bean.talk;

import com.bridenex.hoursreading.base.BaseRequestBean;
import com.bridenex.hoursreading.entity.bean.comment.CommentListBean;

import java.util.List;

/**
 * Answer of friends/get_friend_list.
 */
public class ChatFriendBaseBean extends BaseRequestBean {
    private List<ChatFriendBean> data;

    public List<ChatFriendBean> getData() {
        return data;
    }

    /**
     * One friend with the last message (URL-encoded) and the friend's reading figures. status 1 is
     * a normal friend; any other value is shielded.
     */
    public static class ChatFriendBean {
        private int fid;
        private String fid_name;
        private String fid_img;
        /**
         * status is an int, and only 1 means normal, so 0, 2 or -1 all count as shielded.
         */
        private int status;
        private String reading_time;
        private int read_finish_cnt;
        private List<CommentListBean.CommentBaseBean.CommentBean.BookCatReadCntBean> book_cat_read_cnt;
        private String add_time;
        /**
         * getMessage returns the text still encoded; nothing in this class decodes it.
         */
        private String message;

        public int getFid() {
            return fid;
        }

        public String getFid_name() {
            return fid_name;
        }

        public String getFid_img() {
            return fid_img;
        }

        public int getStatus() {
            return status;
        }

        public String getReading_time() {
            return reading_time;
        }

        public int getRead_finish_cnt() {
            return read_finish_cnt;
        }

        public List<CommentListBean.CommentBaseBean.CommentBean.BookCatReadCntBean> getBook_cat_read_cnt() {
            return book_cat_read_cnt;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getMessage() {
            return message;
        }
    }
}
