/*
 * Walks one user's shelf through the type filter popup, the title sort, adding a book to a new
 * folder from the long-press menu and removing a book, checking the titles in the shelf's adapter
 * and the server store after each step. Filters and sorts reload from the server, so each result
 * is awaited with waitUntil.
 */
package com.bridenex.hoursreading.shelf;

import static com.bridenex.hoursreading.start.AppHost.waitUntil;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.bridenex.hoursreading.R;
import com.bridenex.hoursreading.common.bookself.BookSelfFragment;
import com.bridenex.hoursreading.home.Login;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class ShelfTest extends ShelfTestBase {

    /** The shelf of a reader with one finished and two unfinished books: filters, title sort, a folder, removal. */
    @Test
    public void shelfFiltersSortsAddsToFolderAndRemoves() throws Exception {
        Login.as("13800000002");
        BookSelfFragment shelf = openShelf();
        // The initial order, which the title sort below changes.
        assertEquals(asList("认识星空", "古诗里的四季", "城市的历史"), titles(books(shelf)));
        TextView type = shelf.getView().findViewById(R.id.library_tv_TypeBook);

        chooseType(shelf, "已读完");
        // The list reloads after a filter, so the titles are polled.
        assertTrue(waitUntil(() -> titles(books(shelf)).equals(asList("认识星空")), 5000));
        assertEquals("已读完(1)", type.getText().toString());
        chooseType(shelf, "正在读");
        assertTrue(waitUntil(() -> titles(books(shelf)).equals(asList("古诗里的四季", "城市的历史")), 5000));
        chooseType(shelf, "全部");
        assertTrue(waitUntil(() -> books(shelf).size() == 3, 5000));

        // By title (pinyin: cheng, gu, ren), not by recent reading
        sortBy(shelf, R.id.sort_tvTitle);
        // Sorting by title puts "城市的历史" (book 5) first.
        assertTrue(waitUntil(() -> titles(books(shelf)).equals(asList("城市的历史", "古诗里的四季", "认识星空")), 5000));

        // No folder yet: "加入收藏夹" asks for a name and creates one holding the book
        Store.User user = server.store().userByPhone("13800000002");
        row(grid(shelf), 0).performLongClick();
        // Item 0 is "加入收藏夹"; with no folder yet it asks for a name.
        pick(0);
        assertTrue(waitUntil(() -> dialog().getInputEditText() != null, 5000));
        input("城市");
        assertTrue(waitUntil(() -> !server.store().folders.isEmpty() && server.store().folders.get(server.store().folders.size() - 1).user == user.id, 5000));
        // The new folder holds book 5, the first row after the title sort.
        assertEquals(asList(5), server.store().folders.get(server.store().folders.size() - 1).books);

        row(grid(shelf), 0).performLongClick();
        // Item 1 removes the book from the shelf, both in the list and in the user's shelf map.
        pick(1);
        assertTrue(waitUntil(() -> titles(books(shelf)).equals(asList("古诗里的四季", "认识星空")), 5000));
        assertFalse(user.shelf.containsKey(5));
        assertEquals("已移出书架", ShadowToast.getTextOfLatestToast());
    }
}
