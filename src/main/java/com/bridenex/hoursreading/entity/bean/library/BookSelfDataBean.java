/*
 * One DataBean shape serves both the library and the bookshelf answers and offers getters only.
 * read_total_time stays a string, while has_unread_message and total_book_cnt are ints.
 * book_count_list carries one BookCountListBean per category entry.
 */
package com.bridenex.hoursreading.entity.bean.library;

import com.bridenex.hoursreading.base.BaseRequestBean;

import java.util.List;

/**
 * book/index (library) and book/my_book_list (bookshelf): one page of books, the category counts,
 * the user's total reading time and the unread-message count.
 */
public class BookSelfDataBean extends BaseRequestBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String read_total_time;
        private List<BookCountListBean> book_count_list;
        /**
         * has_unread_message is an int rather than a boolean, so callers compare it with a number.
         */
        private int has_unread_message;
        private List<BookListBean> book_list;
        private int total_book_cnt;

        public String getRead_total_time() {
            return read_total_time;
        }

        public List<BookCountListBean> getBook_count_list() {
            return book_count_list;
        }

        public int getHas_unread_message() {
            return has_unread_message;
        }

        public List<BookListBean> getBook_list() {
            return book_list;
        }

        public int getTotal_book_cnt() {
            return total_book_cnt;
        }
    }
}
