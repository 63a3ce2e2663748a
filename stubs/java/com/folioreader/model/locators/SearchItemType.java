// Stand-in for the EPUB renderer's model (not served): the kind of a search list entry.
package com.folioreader.model.locators;

public enum SearchItemType {
    SEARCH_RESULT_ITEM
}
