/*
 * Reads and writes downloaded e-book records through the GreenDao helper, keyed by the book id
 * parsed as a long.
 */
package com.bridenex.hoursreading.utils;

import com.bridenex.hoursreading.down.DownEBookBean;

/**
 * 电子书下载记录（以图书 id 为主键）及阅读位置的存取
 */
public class BookEHelp {

    public static DownEBookBean getEBookInfo(String bookId) {
        // bookId must be a decimal long; "abc" throws NumberFormatException.
        return GreenDaoUtil.getInstance().getDownBookInfo(Long.parseLong(bookId));
    }

    public static void importEBookInfo(DownEBookBean bean) {
        GreenDaoUtil.getInstance().insertOrReplaceEBook(bean);
    }

    /**
     * 保存阅读器回传的阅读位置（ReadLocator 的 json）
     */
    public static void updateReadInfo(String locatorJson, String bookId) {
        DownEBookBean bean = getEBookInfo(bookId);
        // With no stored record for the book, the position is dropped rather than a new record
        // being created.
        if (bean != null) {
            bean.setReadUpInfo(locatorJson);
            importEBookInfo(bean);
        }
    }
}
