/*
 * Groups the strings uploaded for one book: its id, reading info, bookmark info and note info,
 * each held as a single String behind plain accessors.
 */
package com.bridenex.hoursreading.entity.bean;

import java.io.Serializable;

/**
 * @Desc 用来上传阅读记录的
 */

public class ReadBookpushBean implements Serializable {
    private String book_id;
    private String read_info ;
    private String pagemark_info;//书签信息
    private String booknote_info;//笔记信息

    public String getPagemark_info() {
        return pagemark_info;
    }

    public void setPagemark_info(String pagemark_info) {
        this.pagemark_info = pagemark_info;
    }

    public String getBooknote_info() {
        return booknote_info;
    }

    public void setBooknote_info(String booknote_info) {
        this.booknote_info = booknote_info;
    }

    public String getBook_id() {
        return book_id;
    }

    public void setBook_id(String book_id) {
        this.book_id = book_id;
    }

    public String getRead_info() {
        return read_info;
    }


    public void setRead_info(String read_info) {
        this.read_info = read_info;
    }
}
