/*
 * One node of the table-of-contents tree. indentation is the nesting depth, which
 * TableOfContentFragment turns into left padding, and addChild builds the subtree. It is
 * Serializable so a list of nodes can travel in a Bundle.
 */
package com.bridenex.hoursreading.folio.model;

import org.readium.r2.shared.Link;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 目录中的一项：章节链接、缩进层级和子目录
 */
public class TOCLinkWrapper implements Serializable {
    private final Link tocLink;
    private final int indentation;
    private final ArrayList<TOCLinkWrapper> tocLinkWrappers = new ArrayList<>();

    public TOCLinkWrapper(Link tocLink, int indentation) {
        this.tocLink = tocLink;
        this.indentation = indentation;
    }

    public Link getTocLink() {
        return tocLink;
    }

    public int getIndentation() {
        return indentation;
    }

    public void addChild(TOCLinkWrapper tocLinkWrapper) {
        tocLinkWrappers.add(tocLinkWrapper);
    }
}
