/*
 * Loads the saved rangy strings for one chapter from the book note table through GreenDaoUtil.
 */
package com.bridenex.hoursreading.folio.model.sqlite;

import android.text.TextUtils;

import com.bridenex.hoursreading.entity.bean.library.BookNoteInfoBean;
import com.bridenex.hoursreading.utils.GreenDaoUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 读取已保存的高亮（批注表）
 */
public class HighLightTable {

    /**
     * @param pageId "图书id#章节序号"，例如 "42#3"
     * @return 该章节每条高亮的 rangy
     */
    public static List<String> getHighlightsForPageId(String pageId) {
        List<String> rangyList = new ArrayList<>();
        // Splitting at the last '#' lets a book id contain '#'. A pageId with no '#' makes
        // substring throw, and a non-numeric chapter part throws NumberFormatException.
        int split = pageId.lastIndexOf('#');
        for (BookNoteInfoBean bean : GreenDaoUtil.getInstance().getAllBookNotes(pageId.substring(0, split),
                Integer.parseInt(pageId.substring(split + 1)))) {
            // Notes without a rangy are left out of the result.
            if (!TextUtils.isEmpty(bean.getRangy())) {
                rangyList.add(bean.getRangy());
            }
        }
        return rangyList;
    }
}
