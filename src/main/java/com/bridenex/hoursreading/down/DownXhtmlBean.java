package com.bridenex.hoursreading.down;

import com.bridenex.hoursreading.entity.epub.EpubData;

import java.util.List;

/**
 * One downloaded chapter file and the css/image paths it references, waiting to be fetched.
 */
public class DownXhtmlBean {
    // Local path of the chapter file
    private String downPath;
    // Remote folder the chapter's relative references resolve against (epub_path up to "Text")
    private String fileName;
    private int image_css_num;
    private List<EpubData> list;

    public void setDownPath(String downPath) {
        this.downPath = downPath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setImage_css_num(int image_css_num) {
        this.image_css_num = image_css_num;
    }

    public List<EpubData> getList() {
        return list;
    }

    public void setList(List<EpubData> list) {
        this.list = list;
    }
}
