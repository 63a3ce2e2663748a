/*
 * The result's msg key maps to the field msgX through Gson's SerializedName, so the Java name
 * differs from the JSON key. status and msg are read only.
 */
package com.bridenex.hoursreading.entity.bean.library;

import com.bridenex.hoursreading.base.BaseRequestBean;
import com.google.gson.annotations.SerializedName;

/**
 * book/send_answer：测试结果，status 为 1 表示通过
 */
public class QuestionBean extends BaseRequestBean {
    private Question data;

    public Question getData() {
        return data;
    }

    public static class Question {
        private int status;
        @SerializedName("msg")
        private String msgX;

        public int getStatus() {
            return status;
        }

        public String getMsgX() {
            return msgX;
        }
    }
}
