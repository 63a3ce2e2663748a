/*
 * One item parsed from SMIL: either an element with an id and tag, built by the two-argument
 * constructor, or a text run set through setText.
 */
package com.bridenex.hoursreading.folio.model.media_overlay;

/**
 * SMIL 解析出的一项：带 id 的元素，或一段朗读文本
 */
public class OverlayItems {
    private String id;
    private String tag;
    private String text;

    public OverlayItems() {
    }

    public OverlayItems(String id, String tag) {
        this.id = id;
        this.tag = tag;
    }

    public void setText(String text) {
        this.text = text;
    }
}
