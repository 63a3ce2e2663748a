// Stand-in for the EPUB renderer's host activity (not served): in this fork the app's reader activity is the host.
package com.folioreader.ui.activity;

import com.bridenex.hoursreading.folio.ui.activity.FolioActivityCallback;

/**
 * What the renderer's pages see of the activity that hosts them.
 */
public interface FolioActivity extends FolioActivityCallback {
}
