/*
 * Holds the state of one reading session as plain mutable fields: a start time, a reading time,
 * chapter and page totals and positions, the current chapter's text, a mark string, and two nested
 * maps keyed by Integer. Nothing is validated or derived. Every setter stores its argument as
 * given and every getter returns the stored value, so the maps are shared by reference with
 * whoever set them. Unset numbers read 0, and unset strings and maps read null.
 */
package com.bridenex.hoursreading.entity.bean;

import java.util.HashMap;

public class ReadInfoPushBean {
    /**
     * Held as a long, unlike the int counters below, so it can carry values beyond int range.
     */
    private long start_time;

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    /**
     * Each Integer key maps to its own String-to-String map, and the getter hands back this same
     * instance, so edits made through it change this bean.
     */
    private HashMap<Integer, HashMap<String, String>> read_page;

    public HashMap<Integer, HashMap<String, String>> getRead_page() {
        return read_page;
    }

    public void setRead_page(HashMap<Integer, HashMap<String, String>> read_page) {
        this.read_page = read_page;
    }

    private int read_time;

    public int getRead_time() {
        return read_time;
    }

    public void setRead_time(int read_time) {
        this.read_time = read_time;
    }

    private int chapter_all;

    public int getChapter_all() {
        return chapter_all;
    }

    public void setChapter_all(int chapter_all) {
        this.chapter_all = chapter_all;
    }

    /**
     * Same nested shape as read_page, but the two maps are independent and the bean never copies
     * or merges them.
     */
    private HashMap<Integer, HashMap<String, String>> read_chapter;

    public HashMap<Integer, HashMap<String, String>> getRead_chapter() {
        return read_chapter;
    }

    public void setRead_chapter(HashMap<Integer, HashMap<String, String>> read_chapter) {
        this.read_chapter = read_chapter;
    }

    @Deprecated
    private int current_chapter_location;

    public int getCurrent_chapter_location() {
        return current_chapter_location;
    }

    public void setCurrent_chapter_location(int current_chapter_location) {
        this.current_chapter_location = current_chapter_location;
    }

    private int current_chapter;

    public int getCurrent_chapter() {
        return current_chapter;
    }

    public void setCurrent_chapter(int current_chapter) {
        this.current_chapter = current_chapter;
    }

    private String current_chapter_content;

    public String getCurrent_chapter_content() {
        return current_chapter_content;
    }

    public void setCurrent_chapter_content(String current_chapter_content) {
        this.current_chapter_content = current_chapter_content;
    }

    private String mark;

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    /**
     * page_all and current_page are stored independently; nothing here keeps current_page inside
     * 0..page_all, and the same holds for current_chapter and chapter_all.
     */
    private int page_all;

    public int getPage_all() {
        return page_all;
    }

    public void setPage_all(int page_all) {
        this.page_all = page_all;
    }

    private int current_page;

    public int getCurrent_page() {
        return current_page;
    }

    public void setCurrent_page(int current_page) {
        this.current_page = current_page;
    }
}
