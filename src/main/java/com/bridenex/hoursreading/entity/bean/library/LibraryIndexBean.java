/*
 * Marked deprecated. Holds a total reading time and an unread-message value as strings, plus one
 * list of BookListBean entries and one of BookCountListBean entries, through plain getters and
 * setters.
 */
package com.bridenex.hoursreading.entity.bean.library;

import java.io.Serializable;
import java.util.List;

@Deprecated
public class LibraryIndexBean implements Serializable{

    private String read_total_time;
    private String has_unread_message;
    /**
     * Java serialization of this bean writes every element of book_list. That works for
     * BookListBean, which is Serializable, provided the List object itself is also serializable.
     */
    private List<BookListBean> book_list;
    private List<BookCountListBean> book_count_list;

    public String getRead_total_time() {
        return read_total_time;
    }

    public void setRead_total_time(String read_total_time) {
        this.read_total_time = read_total_time;
    }

    public String getHas_unread_message() {
        return has_unread_message;
    }

    public void setHas_unread_message(String has_unread_message) {
        this.has_unread_message = has_unread_message;
    }

    public List<BookListBean> getBook_list() {
        return book_list;
    }

    public void setBook_list(List<BookListBean> book_list) {
        this.book_list = book_list;
    }

    public List<BookCountListBean> getBook_count_list() {
        return book_count_list;
    }

    public void setBook_count_list(List<BookCountListBean> book_count_list) {
        this.book_count_list = book_count_list;
    }

}
