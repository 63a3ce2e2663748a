/*
 * One chapter of a shelved book: noteUrl names the book and durChapterIndex the chapter's position
 * in it. The empty constructor leaves noteUrl null and the index 0, so set both before use.
 */
package com.bridenex.hoursreading.entity.epub;

/**
 * 书架图书的一个章节：所属图书 noteUrl 与章节序号
 */
public class BookChapterBean {
    private String noteUrl;
    private int durChapterIndex;

    public BookChapterBean(String noteUrl, int durChapterIndex) {
        this.noteUrl = noteUrl;
        this.durChapterIndex = durChapterIndex;
    }

    public BookChapterBean() {
    }

    public String getNoteUrl() {
        return noteUrl;
    }

    public void setNoteUrl(String noteUrl) {
        this.noteUrl = noteUrl;
    }

    public int getDurChapterIndex() {
        return durChapterIndex;
    }

    public void setDurChapterIndex(int durChapterIndex) {
        this.durChapterIndex = durChapterIndex;
    }
}
