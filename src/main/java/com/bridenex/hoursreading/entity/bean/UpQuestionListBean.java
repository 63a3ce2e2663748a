/*
 * is_self has no getter, and toString shows it, for example UpQuestionListBean{is_self=1}.
 */
package com.bridenex.hoursreading.entity.bean;

/**
 * 提交答案的一项：1 表示选了该段落
 */
public class UpQuestionListBean {
    private int is_self;

    public void setIs_self(int is_self) {
        this.is_self = is_self;
    }

    @Override
    public String toString() {
        return "UpQuestionListBean{" +
                "is_self=" + is_self +
                '}';
    }
}
