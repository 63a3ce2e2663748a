// Stand-in for com.ctetin:expandabletextviewlibrary (not served): whether a long text shows whole or folded.
package com.ctetin.expandabletextviewlibrary.app;

public enum StatusType {
    STATUS_EXPAND,
    STATUS_CONTRACT
}
