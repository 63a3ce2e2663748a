/*
 * Exercises the library search screen against the server rule. Each test builds SearchActivity,
 * enters a keyword and presses the search button through searchFor, then reads the library and
 * shelf lists from their LibraryAdapter data. searchFor clears the library count label first and
 * waits until it is filled again, so each wait is for the answer to that search rather than an
 * earlier one. The tests seed extra books into the store, make the list endpoint fail once, or
 * read the saved history string.
 */
package com.bridenex.hoursreading.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridenex.hoursreading.R;
import com.bridenex.hoursreading.ServerRule;
import com.bridenex.hoursreading.adapter.LibraryAdapter;
import com.bridenex.hoursreading.common.search.SearchActivity;
import com.bridenex.hoursreading.common.search.SearchMoreActivity;
import com.bridenex.hoursreading.entity.bean.library.BookListBean;
import com.bridenex.hoursreading.home.Login;
import com.bridenex.hoursreading.start.AppHost;
import com.bridenex.hoursreading.utils.SpUtil;

import com.chad.library.adapter.base.loadmore.LoadMoreStatus;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Rule
    public ServerRule server = new ServerRule();

    /**
     * The screen searchFor acts on; each test assigns it before searching.
     */
    private SearchActivity search;

    /**
     * Titles come from the adapter's data, not from laid-out rows, so rows off screen count too.
     */
    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (BookListBean book : ((LibraryAdapter) list.getAdapter()).getData()) {
            titles.add(book.getBook_title());
        }
        return titles;
    }

    /** Types the keyword and presses the search button, as the user does; waits for the answer. */
    private void searchFor(String keyword) throws Exception {
        TextView size = search.findViewById(R.id.tv_hours_size);
        size.setText("");
        ((EditText) search.findViewById(R.id.search_activity_et_search)).setText(keyword);
        TextView button = search.findViewById(R.id.search_activity_search_btn);
        // The button must read "搜索" before the click, so the click runs a search.
        assertEquals("搜索", button.getText().toString());
        button.performClick();
        // idleUntil runs the activity's looper until the count label fills, for up to 10 s.
        assertTrue(AppHost.idleUntil(search, () -> size.getText().length() > 0, 10000));
    }

    /** A keyword finds its books in the library and on the reader's shelf. */
    @Test
    public void searchListsLibraryAndShelfHits() throws Exception {
        // The logged-in user is needed for the shelf section: two library hits, one of which is on
        // this reader's shelf.
        Login.as(Login.LIN);
        search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        searchFor("星空");
        assertEquals("图书馆(2)", ((TextView) search.findViewById(R.id.tv_hours_size)).getText().toString());
        assertEquals(List.of("认识星空", "认识星空（典藏版）"), titles(search.findViewById(R.id.recycleView_lib)));
        assertEquals("书架(1)", ((TextView) search.findViewById(R.id.tv_self_size)).getText().toString());
        assertEquals(List.of("认识星空"), titles(search.findViewById(R.id.recycleView_self)));
    }

    /** With more than six hits, "更多" pages through the whole list. */
    @Test
    public void moreResultsPageThroughAllHits() throws Exception {
        // Adds twenty matching books, ids 100 to 119, to the store, so the keyword finds more than
        // the six the search screen shows.
        for (int i = 0; i < 20; i++) {
            Store.Book book = new Store.Book();
            book.id = 100 + i;
            book.category_id = 1;
            book.book_type = "1";
            book.book_title = "星空笔记" + i;
            book.book_author = "测试";
            server.store().books.put(book.id, book);
        }
        search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        searchFor("星空");
        assertEquals(6, titles(search.findViewById(R.id.recycleView_lib)).size());
        search.findViewById(R.id.tv_hours_more).performClick();
        // follow opens the activity the "更多" tap started.
        SearchMoreActivity more = (SearchMoreActivity) AppHost.follow(search);
        RecyclerView list = more.findViewById(R.id.recycleView);
        // The first page of the full list brings 12 titles.
        assertTrue(AppHost.idleUntil(more, () -> list.getAdapter() != null && titles(list).size() == 12, 10000));
        // The next page fails once; a tap on the footer asks for it again.
        server.fail(500, "/v1/book/search_list");
        // Scrolling to the last row asks for the next page, which fails while the endpoint returns
        // 500.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        LibraryAdapter adapter = (LibraryAdapter) list.getAdapter();
        assertTrue(AppHost.idleUntil(more, () -> adapter.getLoadMoreModule().getLoadMoreStatus() == LoadMoreStatus.Fail, 10000));
        server.restore("/v1/book/search_list");
        // The last item is the load-more footer; tapping it after the endpoint is restored loads
        // the rest. 22 is the twenty seeded books plus the two the store already matched.
        list.findViewHolderForAdapterPosition(adapter.getItemCount() - 1).itemView.performClick();
        assertTrue(AppHost.idleUntil(more, () -> titles(list).size() == 22, 10000));
    }

    /** A keyword without a match shows the empty state only. */
    @Test
    public void noMatchShowsEmptyState() throws Exception {
        search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        searchFor("没有这本书");
        // With no hits the library section is gone and the shelf title is invisible.
        assertEquals(View.GONE, search.findViewById(R.id.layout_hours).getVisibility());
        assertEquals(View.INVISIBLE, search.findViewById(R.id.layout_self_title).getVisibility());
        // The condition is never true, so this only runs the looper for 200 ms, letting the empty
        // view appear.
        AppHost.idleUntil(search, () -> false, 200);
        assertTrue(AppHost.texts(search).contains("暂无数据"));
    }

    /** Keywords of one visit all stay in the history, once each; a tapped one is searched again. */
    @Test
    public void historyKeepsEveryKeywordOnce() throws Exception {
        search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        searchFor("星空");
        searchFor("古诗");
        searchFor("星空");
        // History is one comma-joined string with a leading comma. The repeated keyword is not
        // added again, so two searches of it give one entry.
        assertEquals(",星空,古诗", SpUtil.getString("SEARCH_HISTORY", ""));

        // A new screen reads the history back from the saved string.
        search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView history = search.findViewById(R.id.search_activity_history_recycler_view);
        assertEquals(2, history.getAdapter().getItemCount());
        // Runs the looper until row 1 is laid out; row 1 is the "古诗" keyword, which gives a single
        // library title.
        AppHost.idleUntil(search, () -> history.findViewHolderForAdapterPosition(1) != null, 2000);
        history.findViewHolderForAdapterPosition(1).itemView.performClick();
        TextView size = search.findViewById(R.id.tv_hours_size);
        assertTrue(AppHost.idleUntil(search, () -> size.getText().length() > 0, 10000));
        assertEquals(List.of("古诗里的四季"), titles(search.findViewById(R.id.recycleView_lib)));
    }
}
