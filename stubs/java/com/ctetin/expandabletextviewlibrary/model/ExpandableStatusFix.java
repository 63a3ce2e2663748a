// Stand-in for com.ctetin:expandabletextviewlibrary (not served): a list item that remembers its text's fold state.
package com.ctetin.expandabletextviewlibrary.model;

import com.ctetin.expandabletextviewlibrary.app.StatusType;

public interface ExpandableStatusFix {
    void setStatus(StatusType status);

    StatusType getStatus();
}
