// Stand-in for the readium shared model (not served): where a locator points inside its resource.
package org.readium.r2.shared;

import java.io.Serializable;

public class Locations implements Serializable {
    /** Here the character offset in the chapter text, as a string. */
    private String cfi;

    public Locations(String cfi) {
        this.cfi = cfi;
    }

    public String getCfi() {
        return cfi;
    }

    public void setCfi(String cfi) {
        this.cfi = cfi;
    }
}
