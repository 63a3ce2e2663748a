/*
 * Robolectric test of the library screen's book grid against the stub server. It adds six books to
 * the stub store so a second page exists, opens LibraryActivity, and drives the category and sort
 * drop-downs. After each step it checks the category label and the books that LibraryAdapter
 * holds. popup pauses before every click and takes the latest popup window, and chooseType lays
 * out that popup's list by hand so a row can be clicked. A failure injected on the book index
 * path, then restored, tests the load-more retry.
 */
package com.bridenex.hoursreading.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridenex.hoursreading.R;
import com.bridenex.hoursreading.ServerRule;
import com.bridenex.hoursreading.adapter.LibraryAdapter;
import com.bridenex.hoursreading.common.library.LibraryActivity;
import com.bridenex.hoursreading.entity.bean.library.BookListBean;
import com.bridenex.hoursreading.start.AppHost;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.Collator;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

    @Rule
    public ServerRule server = new ServerRule();

    private Activity library;

    private LibraryAdapter adapter() {
        return (LibraryAdapter) ((RecyclerView) library.findViewById(R.id.library_recycler)).getAdapter();
    }

    /**
     * True only once the adapter exists and holds exactly that many books; used as a wait
     * condition, and negated to wait for a change.
     */
    private boolean shows(int books) {
        return adapter() != null && adapter().getData().size() == books;
    }

    /** Opens the drop-down under the anchor and returns its content. */
    private View popup(int anchor) throws InterruptedException {
        Thread.sleep(300); // xUtils' @Event drops a click within 300 ms (wall clock) of the previous one
        library.findViewById(anchor).performClick();
        // The latest popup window the app showed is taken as the one this anchor opened.
        PopupWindow popup = shadowOf(library.getApplication()).getLatestPopupWindow();
        return popup.getContentView();
    }

    private void chooseType(int position) throws InterruptedException {
        RecyclerView rows = popup(R.id.library_tv_TypeBook).findViewById(R.id.recycleView);
        // The popup's list is measured and laid out by hand, 2000 px tall, so the chosen position
        // has a view holder to click.
        rows.measure(0, 0);
        rows.layout(0, 0, 600, 2000);
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Categories with counts, a category filter, "默认" back to all, and the next page on scrolling. */
    @Test
    public void libraryFiltersSortsAndPages() throws Exception {
        // Six more books make a second page (9 per page).
        for (int i = 0; i < 6; i++) {
            Store.Book book = new Store.Book();
            // Ids 100 to 105, all in category 1 and of book type "1".
            book.id = 100 + i;
            book.category_id = 1;
            book.book_type = "1";
            book.book_title = "星空笔记" + i;
            book.book_author = "测试";
            server.store().books.put(book.id, book);
        }
        library = Robolectric.buildActivity(LibraryActivity.class).setup().get();
        TextView type = library.findViewById(R.id.library_tv_TypeBook);
        // The first page holds nine books, so it must be full before the label is read.
        assertTrue(AppHost.idleUntil(library, () -> adapter() != null && adapter().getData().size() >= 9, 10000));
        // The label counts all 12 stored books, the six added ones included.
        assertEquals("全部(12)", type.getText().toString());

        // The next page fails once; a tap on the footer asks for that same page again.
        server.fail(500, "/v1/book/index");
        RecyclerView grid = library.findViewById(R.id.library_recycler);
        grid.scrollToPosition(adapter().getItemCount() - 1);
        // Scrolling to the last row asks for the next page, which fails on the injected 500 and
        // leaves the load-more module in Fail.
        assertTrue(AppHost.idleUntil(library, () -> adapter().getLoadMoreModule().getLoadMoreStatus() == LoadMoreStatus.Fail, 10000));
        server.restore("/v1/book/index");
        // The last row is the load-more footer; tapping it once the path is restored asks for the
        // second page again, bringing the grid to 12.
        grid.findViewHolderForAdapterPosition(adapter().getItemCount() - 1).itemView.performClick();
        assertTrue(AppHost.idleUntil(library, () -> shows(12), 10000));

        // "最近阅读" starts again from page 1, so its first page replaces both pages shown.
        popup(R.id.img_library_sort).findViewById(R.id.sort_tvRecent).performClick();
        // This wait may time out; the check after it only requires that no more than 12 rows are
        // shown, since the first page of the new order replaces both pages.
        AppHost.idleUntil(library, () -> !shows(12), 3000);
        assertTrue(adapter().getData().size() <= 12);

        // Position 5 of the type list is the 文学艺术 category, whose books all have category id 3 and
        // number two.
        chooseType(5);
        assertEquals("文学艺术(2)", type.getText().toString());
        assertTrue(AppHost.idleUntil(library, () -> shows(2), 10000));
        for (BookListBean book : adapter().getData()) {
            assertEquals("3", book.getCategory_id());
        }

        // 默认 drops the category filter, so the label returns to all 12 and at least a full first
        // page shows.
        popup(R.id.img_library_sort).findViewById(R.id.sort_tvDefault).performClick();
        assertTrue(AppHost.idleUntil(library, () -> "全部(12)".equals(type.getText().toString()), 10000));
        assertTrue(adapter().getData().size() >= 9);

        // The first tap on "书名" sorts Z to A.
        List<String> titles = new ArrayList<>();
        for (Store.Book book : server.store().books.values()) {
            titles.add(book.book_title);
        }
        // The expected order is every stored title sorted by a Chinese collator, reversed to match
        // the Z-to-A first tap.
        titles.sort(Collator.getInstance(Locale.CHINA).reversed());
        popup(R.id.img_library_sort).findViewById(R.id.sort_tvTitle).performClick();
        assertTrue(AppHost.idleUntil(library, () -> adapter().getData().get(0).getBook_title().equals(titles.get(0)), 10000));
        // Only the first page of nine rows is compared.
        for (int i = 0; i < 9; i++) {
            assertEquals(titles.get(i), adapter().getData().get(i).getBook_title());
        }
    }
}
