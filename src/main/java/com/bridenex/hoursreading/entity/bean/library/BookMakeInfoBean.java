/*
 * A bookmark is a flat record of eight strings, numbers included, with a full constructor, an
 * empty constructor, and a getter and setter for each field. The full constructor, writeToParcel
 * and the Parcel constructor all use one order: idx, book_id, chapter, chapter_location,
 * chapter_length, title, content, create_time. These three must stay aligned. It is both
 * Serializable and Parcelable, so it can travel either way.
 */
package com.bridenex.hoursreading.entity.bean.library;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 书签（本地 greenDAO 保存，随 book/update_book 的 pagemark_info 上传）
 */
public class BookMakeInfoBean implements Serializable, Parcelable {
    /** 主键，新建时取当前毫秒数 */
    private String idx;
    /**
     * book_id ties the bookmark to its book and is a string like every other numeric field here.
     */
    private String book_id;
    /** 章节序号 */
    private String chapter;
    /** 书签在章节中的字符位置 */
    private String chapter_location;
    /** 章节字数 */
    private String chapter_length;
    /** 章节标题 */
    private String title;
    /** 书签处的文字 */
    private String content;
    /** 创建时间（毫秒） */
    private String create_time;

    /**
     * Takes every field in storage order and stores each one unchanged. Nothing is parsed or
     * checked, so chapter or create_time may hold any text, including non-numbers.
     */
    public BookMakeInfoBean(String idx, String book_id, String chapter, String chapter_location, String chapter_length, String title, String content, String create_time) {
        this.idx = idx;
        this.book_id = book_id;
        this.chapter = chapter;
        this.chapter_location = chapter_location;
        this.chapter_length = chapter_length;
        this.title = title;
        this.content = content;
        this.create_time = create_time;
    }

    /**
     * Leaves every field null until its setter runs.
     */
    public BookMakeInfoBean() {
    }

    public String getIdx() {
        return idx;
    }

    public void setIdx(String idx) {
        this.idx = idx;
    }

    public String getBook_id() {
        return book_id;
    }

    public void setBook_id(String book_id) {
        this.book_id = book_id;
    }

    public String getChapter() {
        return chapter;
    }

    public void setChapter(String chapter) {
        this.chapter = chapter;
    }

    public String getChapter_location() {
        return chapter_location;
    }

    public void setChapter_location(String chapter_location) {
        this.chapter_location = chapter_location;
    }

    public String getChapter_length() {
        return chapter_length;
    }

    public void setChapter_length(String chapter_length) {
        this.chapter_length = chapter_length;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Every field goes out through writeString, so a null field is written and read back as
        // null.
        dest.writeString(this.idx);
        dest.writeString(this.book_id);
        dest.writeString(this.chapter);
        dest.writeString(this.chapter_location);
        dest.writeString(this.chapter_length);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.create_time);
    }

    /**
     * Reads eight strings in the order writeToParcel wrote them. Since all are strings, a mismatch
     * would not fail; it would silently put values into the wrong fields.
     */
    protected BookMakeInfoBean(Parcel in) {
        this.idx = in.readString();
        this.book_id = in.readString();
        this.chapter = in.readString();
        this.chapter_location = in.readString();
        this.chapter_length = in.readString();
        this.title = in.readString();
        this.content = in.readString();
        this.create_time = in.readString();
    }

    public static final Creator<BookMakeInfoBean> CREATOR = new Creator<BookMakeInfoBean>() {
        @Override
        public BookMakeInfoBean createFromParcel(Parcel source) {
            return new BookMakeInfoBean(source);
        }

        @Override
        public BookMakeInfoBean[] newArray(int size) {
            return new BookMakeInfoBean[size];
        }
    };

}
