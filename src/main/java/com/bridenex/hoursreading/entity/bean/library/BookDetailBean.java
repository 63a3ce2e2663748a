package com.bridenex.hoursreading.entity.bean.library;

import com.bridenex.hoursreading.base.BaseRequestBean;

/**
 * book/get_book_detail: the whole book, with the user's read info.
 */
public class BookDetailBean extends BaseRequestBean {

    private BookListBean data;

    public BookListBean getData() {
        return data;
    }
}
