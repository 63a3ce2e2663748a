/*
 * A note or highlight is one flat record of thirteen fields mixing strings, ints and a long, with
 * a full constructor, an empty constructor, and a getter and setter per field. Unlike the
 * bookmark, chapter, chapter_location, chapter_length and create_time are typed numbers here. The
 * full constructor's parameters, writeToParcel and the Parcel constructor share one field order,
 * and all three must change together. It is Serializable and Parcelable, so it can travel either
 * way.
 */
package com.bridenex.hoursreading.entity.bean.library;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 笔记与高亮（本地 greenDAO 保存，随 book/update_book 的 booknote_info 上传）
 */
public class BookNoteInfoBean implements Serializable, Parcelable {
    /** 主键，新建时取当前毫秒数 */
    private String idx;
    private String book_id;
    /** 章节标题 */
    private String title;
    /** 选中的文字 */
    private String content;
    /** 选中文字之后的至多50个字，用于重新定位 */
    private String content_after;
    /** 章节序号 */
    private int chapter;
    /** 选中文字在章节中的起始位置 */
    private int chapter_location;
    /** 笔记内容，为空时是高亮 */
    private String note;
    /** 创建时间（毫秒） */
    private long create_time;
    /** 章节字数 */
    private int chapter_length;
    /** highlight_yellow / highlight_underline 或颜色 */
    private String type;
    /** rangy 序列化串 start$end$...$type$ */
    private String rangy;
    /**
     * rangy_sign is carried alongside rangy in every constructor, parcel step and setter, but
     * nothing here derives or checks it.
     */
    private String rangy_sign;

    /**
     * Copies all thirteen values without checks, so a location past chapter_length or a negative
     * chapter is stored exactly as given.
     */
    public BookNoteInfoBean(String idx, String book_id, String title, String content, String content_after, int chapter, int chapter_location, String note, long create_time, int chapter_length, String type, String rangy, String rangy_sign) {
        this.idx = idx;
        this.book_id = book_id;
        this.title = title;
        this.content = content;
        this.content_after = content_after;
        this.chapter = chapter;
        this.chapter_location = chapter_location;
        this.note = note;
        this.create_time = create_time;
        this.chapter_length = chapter_length;
        this.type = type;
        this.rangy = rangy;
        this.rangy_sign = rangy_sign;
    }

    /**
     * Leaves the strings null and the numbers 0 until their setters run.
     */
    public BookNoteInfoBean() {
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

    public void setNote(String note) {
        this.note = note;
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

    public String getRangy_sign() {
        return rangy_sign;
    }

    public void setRangy_sign(String rangy_sign) {
        this.rangy_sign = rangy_sign;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes five strings, two ints, a string, a long, an int and three strings. The reading
     * constructor must call readString, readInt and readLong in exactly this sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.idx);
        dest.writeString(this.book_id);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.content_after);
        dest.writeInt(this.chapter);
        dest.writeInt(this.chapter_location);
        // note may be null; writeString keeps null as null after parcelling.
        dest.writeString(this.note);
        // create_time is the only long, written with writeLong and read with readLong.
        dest.writeLong(this.create_time);
        dest.writeInt(this.chapter_length);
        dest.writeString(this.type);
        dest.writeString(this.rangy);
        dest.writeString(this.rangy_sign);
    }

    /**
     * Mixed types make the order stricter than in the bookmark. Reading an int where a string was
     * written shifts every later read, so all following fields come back misaligned.
     */
    protected BookNoteInfoBean(Parcel in) {
        this.idx = in.readString();
        this.book_id = in.readString();
        this.title = in.readString();
        this.content = in.readString();
        this.content_after = in.readString();
        this.chapter = in.readInt();
        this.chapter_location = in.readInt();
        this.note = in.readString();
        this.create_time = in.readLong();
        this.chapter_length = in.readInt();
        this.type = in.readString();
        this.rangy = in.readString();
        this.rangy_sign = in.readString();
    }

    /**
     * CREATOR builds each note through the Parcel constructor, and newArray returns an array of
     * nulls of the requested size.
     */
    public static final Creator<BookNoteInfoBean> CREATOR = new Creator<BookNoteInfoBean>() {
        @Override
        public BookNoteInfoBean createFromParcel(Parcel source) {
            return new BookNoteInfoBean(source);
        }

        @Override
        public BookNoteInfoBean[] newArray(int size) {
            return new BookNoteInfoBean[size];
        }
    };

}
