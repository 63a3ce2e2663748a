/*
 * Holds the reader settings; the defaults are font 3, size 2 and mode 1, a day theme. Direction
 * names the two page-scrolling axes used through FolioActivityCallback. The setters do not check
 * ranges.
 */
package com.bridenex.hoursreading.folio;

/**
 * 阅读设置：字体、字号（1~3）和主题（0~2 日间，3 夜间），由 AppUtil 保存。
 */
public class Config {

    public enum Direction {
        HORIZONTAL, VERTICAL
    }

    private int font = 3;
    private int fontSize = 2;
    private int mode = 1;

    public int getFont() {
        return font;
    }

    public void setFont(int font) {
        this.font = font;
    }

    public int getFontSize() {
        return fontSize;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
