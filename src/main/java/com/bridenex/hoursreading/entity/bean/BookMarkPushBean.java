/*
 * Carries one bookmark: chapter index, location in the chapter, chapter length, title, content and
 * creation time. It has plain accessors and a toString for logging.
 */
package com.bridenex.hoursreading.entity.bean;

public class BookMarkPushBean {
        private int chapter_location;

        private String title;//标签title

        private String content;//书签内容

        private  long create_time;//书签创建时间

        private  int chapter;//章节索引

        private int chapter_length;//章节实际大小

    public int getChapter_location() {
        return chapter_location;
    }

    public void setChapter_location(int chapter_location) {
        this.chapter_location = chapter_location;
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

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public int getChapter() {
        return chapter;
    }

    public void setChapter(int chapter) {
        this.chapter = chapter;
    }

    public int getChapter_length() {
        return chapter_length;
    }

    public void setChapter_length(int chapter_length) {
        this.chapter_length = chapter_length;
    }

    @Override
    public String toString() {
        // Prints the length of content instead of its text. For example, content "abc" shows as
        // content='3', and null content shows as content='null'.
        return "BookmarkPushBean{" +
                "chapter_location=" + chapter_location +
                ", title='" + title + '\'' +
                ", content='" + (content == null ? null : content.length())+'\''+
                ", create_time=" + create_time +
                ", chapter=" + chapter +
                ", chapter_length=" + chapter_length +
                '}';
    }

}
