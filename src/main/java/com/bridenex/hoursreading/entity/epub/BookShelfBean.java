/*
 * One book on the shelf, keyed by noteUrl, with its last read time, current chapter and chapter
 * count. Its book info lives in a BookInfoBean that shares the key and is attached only through
 * setBookInfoBean.
 */
package com.bridenex.hoursreading.entity.epub;

/**
 * 书架上的一本书（以 noteUrl 为主键），书籍信息另存于 BookInfoBean
 */
public class BookShelfBean {
    private String noteUrl;
    /** 最后阅读时间，书架按它倒序 */
    private long finalDate;
    /** 当前章节 */
    private int durChapter;
    /** 章节总数 */
    private int chapterListSize;
    /** 不入库，由 GreenDaoUtil 读取时填入 */
    private BookInfoBean bookInfoBean;

    /**
     * Builds a row ready to store; bookInfoBean stays null until setBookInfoBean is called, and no
     * getter for it is offered here.
     */
    public BookShelfBean(String noteUrl, long finalDate, int durChapter, int chapterListSize) {
        this.noteUrl = noteUrl;
        this.finalDate = finalDate;
        this.durChapter = durChapter;
        this.chapterListSize = chapterListSize;
    }

    public BookShelfBean() {
    }

    public String getNoteUrl() {
        return noteUrl;
    }

    public void setNoteUrl(String noteUrl) {
        this.noteUrl = noteUrl;
    }

    public long getFinalDate() {
        return finalDate;
    }

    public void setFinalDate(long finalDate) {
        this.finalDate = finalDate;
    }

    public int getDurChapter() {
        return durChapter;
    }

    public void setDurChapter(int durChapter) {
        this.durChapter = durChapter;
    }

    public int getChapterListSize() {
        return chapterListSize;
    }

    public void setChapterListSize(int chapterListSize) {
        this.chapterListSize = chapterListSize;
    }

    public void setBookInfoBean(BookInfoBean bookInfoBean) {
        this.bookInfoBean = bookInfoBean;
    }
}
