/*
 * Robolectric tests of the book detail screen, run against the stub server that the rule holds.
 * Each test changes the stub store or signs a user in, then starts BookDetailActivity for a book
 * id through the shared open helper. That helper waits until the view pager has an adapter before
 * returning. The tests then check what the screen shows or what it leaves in the store. Path
 * failures injected on the server are undone in a finally block.
 */
package com.bridenex.hoursreading.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.bridenex.hoursreading.R;
import com.bridenex.hoursreading.ServerRule;
import com.bridenex.hoursreading.adapter.BookDetailTagAdapter;
import com.bridenex.hoursreading.common.library.BookDetailActivity;
import com.bridenex.hoursreading.folio.ui.activity.ZXFolioActivity;
import com.bridenex.hoursreading.home.Login;
import com.bridenex.hoursreading.start.AppHost;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BookDetailTest {

    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Package-private and static so CommentTest can reuse it. Waiting for the pager's adapter,
     * rather than returning right after setup, gives callers a screen whose tabs exist, and the
     * assertion fails the test if that takes more than 10 s.
     */
    static BookDetailActivity open(int bookId) throws InterruptedException {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), BookDetailActivity.class);
        intent.putExtra("book_id", bookId);
        BookDetailActivity detail = Robolectric.buildActivity(BookDetailActivity.class, intent).setup().get();
        ViewPager pager = detail.findViewById(R.id.viewpager);
        assertTrue(AppHost.idleUntil(detail, () -> pager.getAdapter() != null, 10000));
        return detail;
    }

    /** A book opens with its title, tags, description, contents and the comment count on its tab; no expiry date, no deadline. */
    @Test
    public void detailShowsTagsAndDescription() throws Exception {
        // The stored expiry is cleared before opening, which is what the invisible deadline view
        // below depends on.
        server.store().books.get(3).expire_date = null;
        BookDetailActivity detail = open(3);
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.tv_task_time).getVisibility());
        assertEquals("阅读的方法", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView tags = detail.findViewById(R.id.recycleView_Tag);
        assertEquals(Arrays.asList("人文社科", "方法"), ((BookDetailTagAdapter) tags.getAdapter()).getData());
        ViewPager pager = detail.findViewById(R.id.viewpager);
        assertEquals("详情", pager.getAdapter().getPageTitle(0));
        // The second tab's title carries the comment count, one for this book in the stub store.
        assertEquals("评论(1)", pager.getAdapter().getPageTitle(1));
        // The condition never holds, so this call only lets queued work run for 300 ms, giving the
        // tab pages time to fill before their texts are collected.
        AppHost.idleUntil(detail, () -> false, 300);
        List<String> texts = AppHost.texts(detail);
        assertTrue(texts.contains("为什么读书、怎样选书、怎样读和怎样分享：一本写给学生的小书。"));
        // The text right after the 目录 heading must be the contents, one chapter per line; passing
        // the whole list as the message shows what was on screen when this fails.
        assertTrue(texts.toString(), texts.get(texts.indexOf("目录") + 1).startsWith("第一章 为什么读书\n第二章 选一本好书"));
    }

    /** Follow, then unfollow: the box follows the server's state. */
    @Test
    public void followThenUnfollow() throws Exception {
        // Following needs a signed-in user; the store's user 2 is the one whose favorites are
        // checked below.
        Login.as(Login.LIN);
        BookDetailActivity detail = open(3);
        CheckBox box = detail.findViewById(R.id.book_detail_book_check_favorite);
        assertFalse(box.isChecked());
        detail.findViewById(R.id.lv_favorite).performClick();
        // The box is waited on rather than checked at once, since it flips only after the server
        // answers.
        assertTrue(AppHost.idleUntil(detail, box::isChecked, 10000));
        assertTrue(server.store().users.get(2).favorites.contains(3));
        detail.findViewById(R.id.lv_favorite).performClick();
        assertTrue(AppHost.idleUntil(detail, () -> !box.isChecked(), 10000));
        assertFalse(server.store().users.get(2).favorites.contains(3));
    }

    /** A chapter book whose styles and images fail to download still opens, without them. */
    @Test
    public void chapterBookOpensWhenItsImagesFail() throws Exception {
        // Both folders under the book's OEBPS path answer 404, so none of its styles or images can
        // be fetched.
        String[] folders = {"/files/books/stars/OEBPS/Styles/", "/files/books/stars/OEBPS/Images/"};
        server.fail(404, folders);
        try {
            Login.as(Login.LIN);
            BookDetailActivity detail = open(1);
            detail.findViewById(R.id.btn_read).performClick();
            Intent[] started = new Intent[1];
            // getNextStartedActivity consumes each intent it returns, so the one-element array
            // keeps the first non-null one the lambda polls for the assertion after.
            assertTrue(AppHost.waitUntil(() -> (started[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 10000));
            assertEquals(ZXFolioActivity.class.getName(), started[0].getComponent().getClassName());
        } finally {
            // Restoring in finally clears the failed paths even when an assertion above throws.
            server.restore(folders);
        }
    }
}
