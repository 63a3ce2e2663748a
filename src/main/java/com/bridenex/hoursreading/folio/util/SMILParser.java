/*
 * Flattens a parsed XML element tree into a list of OverlayItems. parseNodes walks child elements
 * depth-first and adds an item with the id and tag name for each element that has an id attribute.
 * It descends only into elements without an id, so ids nested inside an element that has one are
 * not collected. parseNodesTTS instead splits each element's direct text on full stops and makes
 * one item per non-empty piece, then visits that element's children.
 */
package com.bridenex.hoursreading.folio.util;

import com.bridenex.hoursreading.folio.model.media_overlay.OverlayItems;

import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class SMILParser {
    private static void parseNodes(List<OverlayItems> items, Element el) {
        Node node = el.getFirstChild();

        for(; node != null; node = node.getNextSibling()) {
            // Text and comment nodes are skipped.
            if (node.getNodeType() == Node.ELEMENT_NODE) {
                Element e = (Element)node;
                if (e.hasAttribute("id")) {
                    OverlayItems item = new OverlayItems(e.getAttribute("id"),e.getTagName());
                    items.add(item);
                } else {
                    parseNodes(items, e);
                }
            }
        }

    }
    private static void parseNodesTTS(List<OverlayItems> items, Element el) {
        Node node = el.getFirstChild();

        for(; node != null; node = node.getNextSibling()) {
            if (node.getNodeType() == Node.ELEMENT_NODE) {
                Element e = (Element) node;
                Node textNode = e.getFirstChild();

                for (; textNode != null; textNode = textNode.getNextSibling()) {
                    // Child elements are skipped here; the recursion below splits their text.
                    if (textNode.getNodeType() == Node.ELEMENT_NODE || textNode.getTextContent() == null)
                        continue;
                    // Example: "One. Two." gives "One" and " Two", because split drops the
                    // trailing empty piece; the check below drops empty middle pieces such as the
                    // one in "a..b".
                    String[] textArray = textNode.getTextContent().split("\\.");
                    for (String s : textArray) {
                        if (!s.isEmpty()) {
                            OverlayItems item = new OverlayItems();
                            item.setText(s);
                            items.add(item);
                        }
                    }
                }
                parseNodesTTS(items, e);
            }
        }
    }
}
