/*
 * One in-book search hit: the locator to jump to, the chapter index, title and TOC entry, and the
 * text around the match. Search2Adapter shows the title and content and colours the key starting
 * at the length of last_content. So content is expected to be last_content, then key, then
 * next_content.
 */
package com.bridenex.hoursreading.folio.model.search;

import com.bridenex.hoursreading.folio.model.TOCLinkWrapper;
import com.folioreader.model.locators.SearchLocator;

/**
 * 书内搜索的一条结果：章节、关键字及其前后文
 */
public class SearchReadBean {
    private SearchLocator locator;
    private String content;
    private String title;
    private int chapter;
    private TOCLinkWrapper wrapper;
    /**
     * For example, last_content "the ", key "cat" and content "the cat sat" colour characters 4 up
     * to 7.
     */
    private String key;
    private String next_content;
    private String last_content;

    public SearchLocator getLocator() {
        return locator;
    }

    public void setLocator(SearchLocator locator) {
        this.locator = locator;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getChapter() {
        return chapter;
    }

    public void setChapter(int chapter) {
        this.chapter = chapter;
    }

    public TOCLinkWrapper getWrapper() {
        return wrapper;
    }

    public void setWrapper(TOCLinkWrapper wrapper) {
        this.wrapper = wrapper;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getNext_content() {
        return next_content;
    }

    public void setNext_content(String next_content) {
        this.next_content = next_content;
    }

    public String getLast_content() {
        return last_content;
    }

    public void setLast_content(String last_content) {
        this.last_content = last_content;
    }

    /**
     * Prints the whole content but not last_content, next_content, the locator or the wrapper.
     */
    @Override
    public String toString() {
        return "SearchReadBean{" +
                "title='" + title + '\'' +
                ", chapter=" + chapter +
                ", key='" + key + '\'' +
                ", content='" + content + '\'' +
                '}';
    }
}
