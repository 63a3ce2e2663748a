/*
 * Response model for a search that returns books from two sources, a library list and the user's
 * book list, each with its own total. The outer class adds one data payload to BaseRequestBean,
 * and SearchBean holds the two lists and the two counts as plain fields.
 */
package com.bridenex.hoursreading.entity.bean;

import com.bridenex.hoursreading.base.BaseRequestBean;
import com.bridenex.hoursreading.entity.bean.library.BookListBean;

import java.util.List;

public class SearchBaseBean extends BaseRequestBean {
    private SearchBean data;

    public SearchBean getData() {
        return data;
    }

    public void setData(SearchBean data) {
        this.data = data;
    }

    /**
     * Each total is a plain int set apart from its list, so it can differ from that list's size.
     * An unset total reads 0 and an unset list reads null.
     */
    public static class SearchBean {
        private int my_book_list_total;

        public int getMy_book_list_total() {
            return my_book_list_total;
        }

        public void setMy_book_list_total(int my_book_list_total) {
            this.my_book_list_total = my_book_list_total;
        }

        private int library_total;

        public int getLibrary_total() {
            return library_total;
        }

        public void setLibrary_total(int library_total) {
            this.library_total = library_total;
        }

        private List<BookListBean> from_library;

        public List<BookListBean> getFrom_library() {
            return from_library;
        }

        public void setFrom_library(List<BookListBean> from_library) {
            this.from_library = from_library;
        }

        private List<BookListBean> from_my_book_list;

        public List<BookListBean> getFrom_my_book_list() {
            return from_my_book_list;
        }

        public void setFrom_my_book_list(List<BookListBean> from_my_book_list) {
            this.from_my_book_list = from_my_book_list;
        }
    }
}
