/*
 * Answer of book/get_chapters, read through data: one download token shared by all chapters and
 * the ordered list of chapters, each with its id, name and xhtml path.
 */
package com.bridenex.hoursreading.entity.epub;

import com.bridenex.hoursreading.base.BaseRequestBean;

import java.util.List;

/**
 * book/get_chapters：按章节下载的图书的章节列表及下载 token
 */
public class ChapterBean extends BaseRequestBean {

    /**
     * Has no setter, so only deserialization fills it; it stays null otherwise, so check it before
     * calling getList.
     */
    private ChapterData data;

    public ChapterData getData() {
        return data;
    }

    public static class ChapterData {
        /** 下载章节文件时拼在地址后的 token */
        private String token;
        private List<ListBean> list;

        public String getToken() {
            return token;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One chapter entry; like its enclosing classes it offers getters only.
         */
        public static class ListBean {
            /** 章节 id，本地文件名为 <chapter_id>.xhtml */
            private int chapter_id;
            private String name;
            /** 章节 xhtml 的下载地址（路径中含 Text） */
            private String epub_path;

            public int getChapter_id() {
                return chapter_id;
            }

            public String getName() {
                return name;
            }

            public String getEpub_path() {
                return epub_path;
            }
        }
    }
}
