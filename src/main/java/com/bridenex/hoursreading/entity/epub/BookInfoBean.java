/*
 * Book details for a shelf entry, holding only the noteUrl key it shares with BookShelfBean; the
 * no-argument constructor leaves that key null.
 */
package com.bridenex.hoursreading.entity.epub;

/**
 * 书架图书的书籍信息，与 BookShelfBean 共用主键 noteUrl
 */
public class BookInfoBean {
    private String noteUrl;

    public BookInfoBean(String noteUrl) {
        this.noteUrl = noteUrl;
    }

    public BookInfoBean() {
    }

    public String getNoteUrl() {
        return noteUrl;
    }

    public void setNoteUrl(String noteUrl) {
        this.noteUrl = noteUrl;
    }
}
