package com.bridenex.hoursreading.entity.bean;

import com.bridenex.hoursreading.base.BaseRequestBean;
import com.bridenex.hoursreading.entity.bean.library.BookListBean;

import java.util.List;

/**
 * Answer of book/favorite_book_list: the books the user follows.
 */
public class FavoriteBookBean extends BaseRequestBean {

    private List<BookListBean> data;

    public List<BookListBean> getData() {
        return data;
    }
}
