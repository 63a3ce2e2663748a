/*
 * Message data nests as answer, then data object, then message list. Each message keeps id, title,
 * content and add_time as strings with getters only. Only the message class is Serializable, so a
 * single message can be passed alone, while DataBean and the answer itself cannot.
 */
package com.bridenex.hoursreading.entity.bean.message;

import com.bridenex.hoursreading.base.BaseRequestBean;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of message/index: the user's system messages.
 */
public class MessageBean extends BaseRequestBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<MessageListBean> message_list;

        public List<MessageListBean> getMessage_list() {
            return message_list;
        }

        /**
         * Serializable, because MessageActivity hands one message to MessageDetailActivity.
         */
        public static class MessageListBean implements Serializable {
            private String id;
            private String msg_title;
            private String msg_content;
            /**
             * add_time is kept as the raw string of the answer; nothing here parses it into a
             * date.
             */
            private String add_time;

            public String getId() {
                return id;
            }

            public String getMsg_title() {
                return msg_title;
            }

            public String getMsg_content() {
                return msg_content;
            }

            public String getAdd_time() {
                return add_time;
            }
        }
    }
}
