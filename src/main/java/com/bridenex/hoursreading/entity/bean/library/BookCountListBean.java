package com.bridenex.hoursreading.entity.bean.library;

import java.io.Serializable;

/**
 * One entry of the category list: its label (e.g. "全部", "推荐", "关注" or a category name) and
 * the number of books under it.
 */
public class BookCountListBean implements Serializable {

    private String text;
    private int count;

    public String getText() {
        return text;
    }

    public int getCount() {
        return count;
    }
}
