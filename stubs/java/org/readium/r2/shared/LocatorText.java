// Stand-in for the readium shared model (not served): the text around a locator.
package org.readium.r2.shared;

import java.io.Serializable;

public class LocatorText implements Serializable {
    private final String before;
    private final String highlight;
    private final String after;

    public LocatorText(String before, String highlight, String after) {
        this.before = before;
        this.highlight = highlight;
        this.after = after;
    }

    public String getBefore() {
        return before;
    }

    public String getHightlight() {
        return highlight;
    }

    public String getAfter() {
        return after;
    }
}
