/*
 * Holds one line of page content as an ordered list of TxtChar entries, plus a path string and a
 * kind tag that starts as TEXT; getLineData joins the entries into the line's text, which toString
 * also reports.
 */
package com.bridenex.hoursreading.widgets.page;

import java.util.Iterator;
import java.util.List;

public class TxtLine {

    List<TxtChar> charsData;

    String path = "";

    /**
     * New lines count as plain text until setType changes the kind.
     */
    TYPE type=TYPE.TEXT;

    public List<TxtChar> getCharsData() {
        return charsData;
    }

    public void setCharsData(List<TxtChar> charsData) {
        this.charsData = charsData;
    }

    // 获取行内容 按照顺序
    public String getLineData() {
        // A line whose character list was never set reads as empty text.
        if (charsData == null) {
            return "";
        }

        // 采用迭代器迭代
        String Linedata = "";
        Iterator it = charsData.iterator();
        while (it.hasNext()) {
            // Appends each entry's char data in list order.
            Linedata = Linedata + ((TxtChar) it.next()).getChardata();
        }
        return Linedata;
    }
    @Override
    public String toString() {
        return "ShowLine{" +
                "Linedata=" + getLineData() +
                '}';
    }
    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public TYPE getType() {
        return type;
    }

    public void setType(TYPE type) {
        this.type = type;
    }
    public static enum TYPE {
        TEXT,IMG,TITLE,LINK
    }


}
