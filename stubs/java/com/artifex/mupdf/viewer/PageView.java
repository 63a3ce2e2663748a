// Stand-in for the MuPDF page renderer (not served): shows the open page's number and its text instead of drawing it.
package com.artifex.mupdf.viewer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class PageView extends TextView {
    public PageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows page (zero-based) of core. */
    public void setPage(MuPDFCore core, int page) {
        setText("— " + (page + 1) + " / " + core.countPages() + " —\n\n" + core.getPageText(page));
    }
}
