// Stand-in for the MuPDF viewer (not served): the outline entry type the PDF screens pass around.
package com.artifex.mupdf.viewer;

import java.io.Serializable;

public class OutlineActivity {

    /** One outline entry: its title and the zero-based page it points to. */
    public static class Item implements Serializable {
        public String title;
        public int page;

        public Item(String title, int page) {
            this.title = title;
            this.page = page;
        }
    }
}
