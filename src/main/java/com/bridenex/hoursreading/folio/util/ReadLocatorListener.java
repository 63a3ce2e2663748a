package com.bridenex.hoursreading.folio.util;

import com.folioreader.model.locators.ReadLocator;

/**
 * Receives the current read locator so that it can be saved.
 */
public interface ReadLocatorListener {

    /**
     * Receives the current locator; where it is stored is up to the implementer.
     */
    void saveReadLocator(ReadLocator readLocator);
}
