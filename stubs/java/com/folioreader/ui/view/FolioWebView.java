// Stand-in for the EPUB renderer's page view (not served): selectable text with a highlight / note / bookmark menu.
package com.folioreader.ui.view;

import android.content.Context;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

/**
 * A TextView, not a WebView as in FolioReader, so the selection offsets passed to the listener
 * count characters of the shown plain text, not positions in HTML.
 */
public class FolioWebView extends TextView {
    public static final int ACTION_HIGHLIGHT = 1;
    public static final int ACTION_NOTE = 2;
    public static final int ACTION_BOOKMARK = 3;

    /** Receives the chosen action with the selected range of the shown text. */
    public interface OnSelectionAction {
        void onSelectionAction(int action, int start, int end);
    }

    private ActionMode actionMode;

    public FolioWebView(Context context, OnSelectionAction listener) {
        super(context);
        setGravity(Gravity.TOP);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setTextIsSelectable(true);
        setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                actionMode = mode;
                menu.clear();
                menu.add(0, ACTION_HIGHLIGHT, 0, "高亮");
                menu.add(0, ACTION_NOTE, 1, "笔记");
                menu.add(0, ACTION_BOOKMARK, 2, "书签");
                return true;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                int start = Math.min(getSelectionStart(), getSelectionEnd());
                int end = Math.max(getSelectionStart(), getSelectionEnd());
                dismissPopupWindow();
                if (start >= 0 && end > start) {
                    listener.onSelectionAction(item.getItemId(), start, end);
                }
                return true;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
                actionMode = null;
            }
        });
    }

    /** Closes the selection menu, if one is open. */
    public void dismissPopupWindow() {
        if (actionMode != null) {
            actionMode.finish();
        }
    }
}
