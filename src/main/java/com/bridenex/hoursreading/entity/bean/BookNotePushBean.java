/*
 * Carries one reading note: the selected text, the note text, chapter index, location in the
 * chapter, chapter length and creation time, with plain accessors.
 */
package com.bridenex.hoursreading.entity.bean;

public class BookNotePushBean {
        private  int chapter_location;

        private  String content;//选择的内容

        private int chapter;//章节索引

        private String note;//书签内容

        private  long create_time;//书签创建时间

        private  int chapter_length;//章节实际大小

    @Override
    public String toString() {
        // Unlike BookMarkPushBean, this prints content and note in full, so a long selection makes
        // a long log line.
        return "BookNotePushBean{" +
                "chapter_location=" + chapter_location +
                ", content='" + content + '\'' +
                ", chapter=" + chapter +
                ", note='" + note + '\'' +
                ", create_time=" + create_time +
                ", chapter_length=" + chapter_length +
                '}';
    }

    public int getChapter_location() {
        return chapter_location;
    }

    public void setChapter_location(int chapter_location) {
        this.chapter_location = chapter_location;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getChapter() {
        return chapter;
    }

    public void setChapter(int chapter) {
        this.chapter = chapter;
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
}
