/*
 * Holds one book note record as a plain serializable bean: the book id, the selected content and
 * the content after it, the chapter, the position within the chapter and that chapter's length,
 * the note text, a creation time and a date, and two free strings, type and rangy. No method
 * checks or derives a value, so every getter returns exactly what its setter or the full
 * constructor stored.
 */
package com.bridenex.hoursreading.folio.model.sqlite.bean;

import java.io.Serializable;
import java.util.Date;

public class BookNote implements Serializable {
    private long id;
    private String bookId;
    private String content;
    private String content_after;
    private int chapter;
    private int chapter_location;//这里是指当前章的第几个字
    private String note;
    private long create_time;
    private int chapter_length;//当前章的总字数
    private Date date;
    private String type;
    private String rangy;

    /**
     * Fixed so that notes serialized earlier can still be read after the class changes, as long as
     * the field changes stay compatible.
     */
    private static final long serialVersionUID = -3708103595306840580L;

    /**
     * Copies every argument as given with no checks; create_time and date are separate values, so
     * callers must keep them consistent themselves.
     */
    public BookNote(long id, String bookId, String content, String content_after, int chapter, int chapter_location, String note, long create_time, int chapter_length, Date date, String type, String rangy) {
        this.id = id;
        this.bookId = bookId;
        this.content = content;
        this.content_after = content_after;
        this.chapter = chapter;
        this.chapter_location = chapter_location;
        this.note = note;
        this.create_time = create_time;
        this.chapter_length = chapter_length;
        this.date = date;
        this.type = type;
        this.rangy = rangy;
    }

    /**
     * Leaves the id and counts at 0 and the strings and date null until setters fill them.
     */
    public BookNote() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent_after() {
        return content_after;
    }

    public void setContent_after(String content_after) {
        this.content_after = content_after;
    }

    public int getChapter() {
        return chapter;
    }

    public void setChapter(int chapter) {
        this.chapter = chapter;
    }

    public int getChapter_location() {
        return chapter_location;
    }

    public void setChapter_location(int chapter_location) {
        this.chapter_location = chapter_location;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String notes) {
        this.note = notes;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public int getChapter_length() {
        return chapter_length;
    }

    public void setChapter_length(int chapter_length) {
        this.chapter_length = chapter_length;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRangy() {
        return rangy;
    }

    public void setRangy(String rangy) {
        this.rangy = rangy;
    }


}
