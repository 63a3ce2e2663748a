/*
 * Holds one string taken from a chapter xhtml, either a run of text or a resource path relative to
 * the book directory; toString wraps it in quotes for logging.
 */
package com.bridenex.hoursreading.entity.epub;

import java.io.Serializable;

/**
 * 从章节 xhtml 中取出的一项：一段正文，或一个引用的资源（css、图片）相对图书目录的路径
 */
public class EpubData implements Serializable {
    private String data;

    public EpubData(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }

    @Override
    public String toString() {
        return "EpubData{" +
                "data='" + data + '\'' +
                '}';
    }
}
