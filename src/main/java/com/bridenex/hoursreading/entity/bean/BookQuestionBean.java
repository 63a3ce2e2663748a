/*
 * Holds one reading test: an exam id and a list of passages. Each passage is flagged by is_self as
 * coming from this book or not, and carries two local flags that the screen flips as the user
 * picks passages and hands in the test. Only select and submit have setters; every other field is
 * read only.
 */
package com.bridenex.hoursreading.entity.bean;

import com.bridenex.hoursreading.base.BaseRequestBean;

import java.util.List;

/**
 * book/get_questions：一次阅读测试，若干段落，请选出书中的段落
 */
public class BookQuestionBean extends BaseRequestBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String exam_id;
        private List<QuestionListBean> question_list;

        public String getExam_id() {
            return exam_id;
        }

        public List<QuestionListBean> getQuestion_list() {
            return question_list;
        }

        public static class QuestionListBean {
            /** 1：该段落出自本书 */
            private int is_self;
            private String content;
            /** 本地：是否选中、是否已交卷 */
            private boolean select;
            /**
             * select and submit both start false, so a freshly built passage is neither picked nor
             * handed in until its setter runs.
             */
            private boolean submit;

            public int getIs_self() {
                return is_self;
            }

            public String getContent() {
                return content;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }

            public boolean isSubmit() {
                return submit;
            }

            public void setSubmit(boolean submit) {
                this.submit = submit;
            }
        }
    }
}
