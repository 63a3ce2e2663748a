/*
 * Parcelable highlight record sent in broadcasts, holding the book id, chapter index, selected
 * text, style type and rangy position string; every field is final.
 */
package com.bridenex.hoursreading.folio.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 通过广播传递的高亮：所属图书、章节、文本、样式和 rangy 位置
 */
public class HighlightImpl implements HighLight, Parcelable {
    /**
     * The fully qualified class name, a key no other type shares.
     */
    public static final String INTENT = HighlightImpl.class.getName();

    private final String bookId;
    private final int chapter;
    private final String content;
    private final String type;
    private final String rangy;

    public HighlightImpl(String bookId, int chapter, String content, String type, String rangy) {
        this.bookId = bookId;
        this.chapter = chapter;
        this.content = content;
        this.type = type;
        this.rangy = rangy;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in createFromParcel, or values land in
        // the wrong fields.
        dest.writeString(bookId);
        dest.writeInt(chapter);
        dest.writeString(content);
        dest.writeString(type);
        dest.writeString(rangy);
    }

    public static final Creator<HighlightImpl> CREATOR = new Creator<HighlightImpl>() {
        @Override
        public HighlightImpl createFromParcel(Parcel in) {
            // Reads bookId, chapter, content, type and rangy in the order they were written; Java
            // evaluates the arguments from left to right, which keeps that order.
            return new HighlightImpl(in.readString(), in.readInt(), in.readString(), in.readString(), in.readString());
        }

        @Override
        public HighlightImpl[] newArray(int size) {
            return new HighlightImpl[size];
        }
    };
}
