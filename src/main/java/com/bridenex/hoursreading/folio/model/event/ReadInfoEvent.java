/*
 * Immutable page-turn report: the chapter's spine index, the zero-based page and the page count
 * within that chapter, the turn-direction flag, and where the current page starts as text and as a
 * location.
 */
package com.bridenex.hoursreading.folio.model.event;

/**
 * 阅读页面翻页时发出（Events 10008）：章节、页码（从0开始）、总页数和当前页的开头
 */
public class ReadInfoEvent {
    private final int spineIndex;
    private final int page;
    private final int pageCount;
    private final boolean readLocal;
    private final String current_chapter_content;
    private final int current_chapter_location;

    /**
     * For example, the third page of a five-page chapter has page 2 and pageCount 5.
     */
    public ReadInfoEvent(int spineIndex, int page, int pageCount, boolean readLocal,
                         String current_chapter_content, int current_chapter_location) {
        this.spineIndex = spineIndex;
        this.page = page;
        this.pageCount = pageCount;
        this.readLocal = readLocal;
        this.current_chapter_content = current_chapter_content;
        this.current_chapter_location = current_chapter_location;
    }

    public int getSpineIndex() {
        return spineIndex;
    }

    public int getPage() {
        return page;
    }

    public int getPageCount() {
        return pageCount;
    }

    /** 是否是向后翻页读到的这一页 */
    public boolean isReadLocal() {
        return readLocal;
    }

    public String getCurrent_chapter_content() {
        return current_chapter_content;
    }

    public int getCurrent_chapter_location() {
        return current_chapter_location;
    }

    /**
     * Leaves out current_chapter_content, so long page text never appears in log lines.
     */
    @Override
    public String toString() {
        return "ReadInfoEvent{" +
                "spineIndex=" + spineIndex +
                ", page=" + page +
                ", pageCount=" + pageCount +
                ", readLocal=" + readLocal +
                ", current_chapter_location=" + current_chapter_location +
                '}';
    }
}
