// Stand-in for the readium shared model (not served): a position in a publication with its text.
package org.readium.r2.shared;

import java.io.Serializable;

public class Locator implements Serializable {
    private final String href;
    private final Locations locations;
    private final LocatorText text;

    public Locator(String href, Locations locations, LocatorText text) {
        this.href = href;
        this.locations = locations;
        this.text = text;
    }

    public String getHref() {
        return href;
    }

    public Locations getLocations() {
        return locations;
    }

    public LocatorText getText() {
        return text;
    }
}
