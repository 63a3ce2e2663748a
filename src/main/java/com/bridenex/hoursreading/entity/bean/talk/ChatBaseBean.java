package com.bridenex.hoursreading.entity.bean.talk;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.bridenex.hoursreading.base.BaseRequestBean;

import java.util.List;

/**
 * Answer of friends/get_messages_list: one conversation, oldest first.
 */
public class ChatBaseBean extends BaseRequestBean {
    private List<ChatBean> data;

    public List<ChatBean> getData() {
        return data;
    }

    /**
     * type 0 is a message from the friend (left bubble), 1 one of the user's own (right bubble).
     */
    public static class ChatBean implements MultiItemEntity {
        private int type;
        private String from_u_image;
        private String content;

        @Override
        public int getItemType() {
            return type;
        }

        public String getFrom_u_image() {
            return from_u_image;
        }

        public String getContent() {
            return content;
        }
    }
}
