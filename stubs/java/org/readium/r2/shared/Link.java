// Stand-in for the readium shared model (not served): one entry of a publication's spine or contents.
package org.readium.r2.shared;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Link implements Serializable {
    private String href;
    private String typeLink;
    private String title;
    private final List<Link> children = new ArrayList<>();

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public void setTypeLink(String typeLink) {
        this.typeLink = typeLink;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<Link> getChildren() {
        return children;
    }
}
