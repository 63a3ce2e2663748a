/*
 * Robolectric tests of a book's comment tab and of the comment writer, run against the stub
 * server. openComments reuses BookDetailTest.open, moves the pager to its second page and waits
 * for the comment list. The list helpers (row, rowView, longPressAndPick, openWriter) all read the
 * detail field that openComments sets, so it must run first in each test. Tests then check both
 * the rows held by CommentAdapter and the stub store, where stored looks comments up by id.
 * Content reaches the store URL-encoded, so comparisons go through decode.
 */
package com.bridenex.hoursreading.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bridenex.hoursreading.R;
import com.bridenex.hoursreading.ServerRule;
import com.bridenex.hoursreading.adapter.comment.CommentAdapter;
import com.bridenex.hoursreading.common.library.AddCommentActivity;
import com.bridenex.hoursreading.common.library.BookDetailActivity;
import com.bridenex.hoursreading.common.library.CommentBottomDialogFragment;
import com.bridenex.hoursreading.entity.bean.comment.CommentListBean;
import com.bridenex.hoursreading.entity.bean.library.BookNoteInfoBean;
import com.bridenex.hoursreading.entity.eventbus.Events;
import com.bridenex.hoursreading.home.Login;
import com.bridenex.hoursreading.start.AppHost;
import com.bridenex.hoursreading.widgets.comment.InputTextMsgDialog;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;

import per.wsj.library.AndRatingBar;
import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class CommentTest {

    @Rule
    public ServerRule server = new ServerRule();

    private BookDetailActivity detail;

    /** Opens the book's comment tab and waits for its list. */
    private void openComments(int bookId) throws Exception {
        detail = BookDetailTest.open(bookId);
        ((ViewPager) detail.findViewById(R.id.viewpager)).setCurrentItem(1);
        // list() is null until the comment page's view exists, so the condition checks it before
        // asking for the adapter.
        assertTrue(AppHost.idleUntil(detail, () -> list() != null && list().getAdapter() != null, 10000));
        // A condition that never holds just lets the first page of comments arrive during 300 ms.
        AppHost.idleUntil(detail, () -> false, 300);
    }

    private RecyclerView list() {
        return detail.findViewById(R.id.recycleView);
    }

    private Object row(int position) {
        // Rows are the adapter's data items, which may be comments, replies or other row types;
        // callers cast them as needed.
        return ((CommentAdapter) list().getAdapter()).getData().get(position);
    }

    private View rowView(int position) throws Exception {
        // A RecyclerView has view holders only for laid-out rows, so the row is scrolled to and
        // waited for before its holder is read; if it still has none, the last line throws.
        list().scrollToPosition(position);
        AppHost.idleUntil(detail, () -> list().findViewHolderForAdapterPosition(position) != null, 2000);
        return list().findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Linear search of the stub store; null means no comment with that id is stored, as after a
     * delete.
     */
    private Store.Comment stored(int id) {
        for (Store.Comment c : server.store().comments) {
            if (c.id == id) return c;
        }
        return null;
    }

    /** Long-presses a row and picks an entry of the menu that opens; returns the menu's entries. */
    private String longPressAndPick(int position, String entry) throws Exception {
        rowView(position).performLongClick();
        // The long press is expected to open an AlertDialog with a list, taken as the latest
        // dialog shown.
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = menu.getListView();
        StringBuilder all = new StringBuilder();
        int chosen = -1;
        // Every entry is collected, space-separated, so a test can assert the whole menu; if
        // several entries equal entry, the last one's index is kept.
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            String item = items.getAdapter().getItem(i).toString();
            all.append(item).append(' ');
            if (item.equals(entry)) chosen = i;
        }
        // With no matching entry nothing is clicked, so a test can read the menu without acting on
        // it.
        if (chosen >= 0) items.performItemClick(null, chosen, chosen);
        return all.toString().trim();
    }

    private AddCommentActivity openWriter() throws Exception {
        View write = detail.findViewById(R.id.layout_comment);
        assertEquals(View.VISIBLE, write.getVisibility());
        write.performClick();
        // Clicking the write row starts the writer; the cast fails the test if the activity
        // followed is anything else.
        return (AddCommentActivity) AppHost.follow(detail);
    }

    /** A 10-character comment is refused; one of 25 with 4 stars is posted and tops the list. */
    @Test
    public void writeCommentNeedsTwentyCharacters() throws Exception {
        Login.as(Login.WANG);
        openComments(1);
        AddCommentActivity writer = openWriter();
        ((AndRatingBar) writer.findViewById(R.id.ratingBar)).setRating(4);
        EditText content = writer.findViewById(R.id.et_content);
        // Ten characters, under the 20-character minimum, so submission is refused with a toast
        // and the writer stays open.
        content.setText("太短了，不够二十个字");
        writer.findViewById(R.id.tv_submit).performClick();
        assertEquals("评论字数不应少于20字", ShadowToast.getTextOfLatestToast());
        assertFalse(writer.isFinishing());
        AppHost.idleUntil(writer, () -> false, 100);

        // Backspace removes the character before the cursor.
        content.setText("北极星");
        // With the cursor after the first character, backspace deletes that character and leaves
        // the cursor at 0.
        content.setSelection(1);
        content.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        assertEquals("极星", content.getText().toString());
        assertEquals(0, content.getSelectionStart());

        String text = "北极星那一章写得真好，我按书里的方法找到了它们俩。";
        // The text is 25 characters long, which clears the 20-character minimum.
        assertEquals(25, text.length());
        content.setText(text);
        writer.findViewById(R.id.tv_submit).performClick();
        assertTrue(AppHost.idleUntil(writer, writer::isFinishing, 10000));
        // The posted comment must become row 0; its content comes back URL-encoded, so it is
        // decoded before comparing.
        assertTrue(AppHost.idleUntil(detail, () -> row(0) instanceof CommentListBean.CommentBaseBean.CommentBean
                && decode(((CommentListBean.CommentBaseBean.CommentBean) row(0)).getContent()).equals(text), 10000));
        // The score is compared as a floating-point value with a 0.01 tolerance.
        assertEquals(4, ((CommentListBean.CommentBaseBean.CommentBean) row(0)).getScore(), 0.01);
    }

    /** On one's own comment: reply to it, like it, unlike it, then delete it with its replies. */
    @Test
    public void replyLikeUnlikeAndDeleteOwnComment() throws Exception {
        Login.as(Login.WANG);
        openComments(1);
        // Every row the list gains is announced to the adapter's observers before a change is.
        CommentAdapter adapter = (CommentAdapter) list().getAdapter();
        // A one-element array, so the observer's callbacks can set a flag the test reads
        // afterwards.
        boolean[] unannounced = {false};
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            // The observer's own count of the rows it has heard about, starting from the adapter's
            // size at registration.
            int known = adapter.getItemCount();

            @Override
            public void onChanged() {
                // A full data-set change resets the count to the adapter's real size.
                known = adapter.getItemCount();
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                known += count;
            }

            @Override
            public void onItemRangeChanged(int start, int count) {
                // The flag is set when a range change arrives while the adapter holds a row count
                // that was never announced. For example, with known at 2, a row added to the data
                // without an insert notice makes getItemCount 3, and the next change sets the
                // flag.
                unannounced[0] |= known != adapter.getItemCount();
            }
        });
        // A tap on the "more" row (the third) folds the reply away before replying.
        assertEquals(3, adapter.getItemCount());
        // The third row is tapped through the adapter's listener directly, and the row count must
        // then drop from 3 to 2.
        adapter.getOnItemClickListener().onItemClick(adapter, null, 2);
        assertTrue(AppHost.idleUntil(detail, () -> adapter.getItemCount() == 2, 10000));
        rowView(0).performClick();
        // Clicking the comment row opens the reply input, an InputTextMsgDialog taken as the
        // latest dialog.
        InputTextMsgDialog input = (InputTextMsgDialog) ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_input_message)).setText("谢谢，一起看流星雨");
        input.findViewById(R.id.tv_send).performClick();
        // The store must end with two comments whose parent is 501: the existing reply and the new
        // one.
        assertTrue(AppHost.idleUntil(detail, () -> server.store().comments.stream().filter(c -> c.parent == 501).count() == 2, 10000));
        // The list then has four rows, and the flag must still be clear, meaning each added row
        // was announced by an insert before any change notice.
        assertTrue(AppHost.idleUntil(detail, () -> adapter.getItemCount() == 4, 10000));
        assertFalse(unannounced[0]);

        rowView(0).findViewById(R.id.iv_xin).performClick();
        assertTrue(AppHost.idleUntil(detail, () -> ((CommentListBean.CommentBaseBean.CommentBean) row(0)).isIs_star(), 10000));
        // stars holds the ids of the users who liked the comment; 3 is the signed-in user's id.
        assertTrue(stored(501).stars.contains(3));
        rowView(0).findViewById(R.id.iv_xin).performClick();
        assertTrue(AppHost.idleUntil(detail, () -> !((CommentListBean.CommentBaseBean.CommentBean) row(0)).isIs_star(), 10000));
        assertFalse(stored(501).stars.contains(3));

        // Only 复制 and 删除 are offered on one's own comment; deleting 501 also removes its reply 502
        // from the store.
        assertEquals("复制 删除", longPressAndPick(0, "删除"));
        assertTrue(AppHost.idleUntil(detail, () -> stored(501) == null, 10000));
        assertNull(stored(502));
        // Once the comment and its replies are gone, the first row must be a row of item type 4.
        assertTrue(AppHost.idleUntil(detail, () -> ((CommentAdapter) list().getAdapter()).getData().get(0).getItemType() == 4, 10000));
    }

    /** Someone else's rows offer no delete; a report of a comment after one of a reply carries no reply id. */
    @Test
    public void othersRowsAreReportedWithTheirOwnIds() throws Exception {
        // Signed in as a user who wrote neither 501 nor 502, so the menus offer 举报 instead of 删除.
        Login.as("13800000003");
        openComments(1);
        // A reload (as after a new comment) empties the rows with the list until page 1 comes back.
        int shown = list().getAdapter().getItemCount();
        // Event 10025 makes the list reload from page 1.
        EventBus.getDefault().post(new Events<>(10025));
        // Checked at once, before any idling, because the rows are emptied when the event is
        // handled and refilled only when the page returns.
        assertEquals(1, list().getAdapter().getItemCount());
        assertTrue(AppHost.idleUntil(detail, () -> list().getAdapter().getItemCount() == shown, 10000));
        assertEquals("复制 私信 举报", longPressAndPick(1, "举报"));
        // The report opens FeedBackActivity with the comment's id in report_id and the reply's id
        // in report_son_id.
        Intent report = shadowOf(detail).getNextStartedActivity();
        assertEquals(".common.person.FeedBackActivity", report.getComponent().getShortClassName());
        assertEquals(501, report.getIntExtra("report_id", 0));
        assertEquals(502, report.getIntExtra("report_son_id", 0));

        // The comment itself is reported after its reply; report_son_id must then be -1, not the
        // 502 from the report before.
        longPressAndPick(0, "举报");
        report = shadowOf(detail).getNextStartedActivity();
        assertEquals(501, report.getIntExtra("report_id", 0));
        assertEquals(-1, report.getIntExtra("report_son_id", 0));
    }

    /** A note picked in the bottom dialog is quoted in the new comment. */
    @Test
    public void pickedNoteIsQuotedInNewComment() throws Exception {
        // The notes are added to the stub's reading record that read(3, 1) returns, before the
        // writer opens.
        Store.Read read = server.store().read(3, 1);
        read.booknotes.add(note("北极星几乎不动", "找到它就找到了北方"));
        // The second note's note text is empty; of the two stored notes, the dialog lists one row.
        read.booknotes.add(note("流星雨在夏夜最多", ""));
        Login.as(Login.WANG);
        openComments(1);
        AddCommentActivity writer = openWriter();
        writer.findViewById(R.id.tv_note).performClick();
        AppHost.idleUntil(writer, () -> false, 300);
        // The bottom dialog is found by its tag "fragment"; after a pick it is dismissed, so the
        // same lookup below returns null.
        CommentBottomDialogFragment notes = (CommentBottomDialogFragment) writer.getSupportFragmentManager().findFragmentByTag("fragment");
        RecyclerView rows = notes.getView().findViewById(R.id.recycleView);
        assertEquals(1, rows.getAdapter().getItemCount());
        // Measuring and laying out the list by hand creates the view holder that the click needs.
        rows.measure(0, 0);
        rows.layout(0, 0, 600, 1000);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        AppHost.idleUntil(writer, () -> false, 300);
        assertNull(writer.getSupportFragmentManager().findFragmentByTag("fragment"));

        // The quote puts the note's content after 原文, its note after 笔记 and the chapter title
        // after 引自章节, each line ending in a newline.
        String quote = "原文：北极星几乎不动\n笔记：找到它就找到了北方\n引自章节：第一章 北极星\n";
        EditText content = writer.findViewById(R.id.et_content);
        assertEquals(quote, content.getText().toString());
        content.append("我也在院子里找到了它。");
        ((AndRatingBar) writer.findViewById(R.id.ratingBar)).setRating(5);
        writer.findViewById(R.id.tv_submit).performClick();
        assertTrue(AppHost.idleUntil(writer, writer::isFinishing, 10000));
        Store.Comment posted = server.store().comments.get(server.store().comments.size() - 1);
        // The quote is also sent on its own, URL-encoded; trimming ignores the trailing newline on
        // either side.
        assertEquals(quote.trim(), decode(posted.quote).trim());
        assertTrue(decode(posted.content).startsWith("原文：北极星几乎不动"));
    }

    /** A quote removed with backspace is not sent with the comment. */
    @Test
    public void removedQuoteIsNotSent() throws Exception {
        Login.as(Login.WANG);
        openComments(1);
        AddCommentActivity writer = openWriter();
        BookNoteInfoBean picked = new BookNoteInfoBean();
        picked.setTitle("第一章 北极星");
        picked.setContent("北极星几乎不动");
        // Posting event 10027 with a note delivers it to the writer as a picked note, without
        // going through the bottom dialog.
        EventBus.getDefault().post(new Events<>(10027, picked));
        EditText content = writer.findViewById(R.id.et_content);
        // A single backspace removes the whole quote and leaves the field empty.
        content.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        assertEquals("", content.getText().toString());

        content.setText("北极星那一章写得真好，我按书里的方法找到了它们俩。");
        ((AndRatingBar) writer.findViewById(R.id.ratingBar)).setRating(5);
        writer.findViewById(R.id.tv_submit).performClick();
        assertTrue(AppHost.idleUntil(writer, writer::isFinishing, 10000));
        Store.Comment posted = server.store().comments.get(server.store().comments.size() - 1);
        // A removed quote may reach the store as null or as an empty string; both count as not
        // sent.
        assertTrue(posted.quote == null || posted.quote.isEmpty());
    }

    /**
     * Builds a note in the JSON shape the stub's reading record holds, always in the chapter
     * titled 第一章 北极星 with chapter 0.
     */
    private static JsonObject note(String content, String note) {
        JsonObject o = new JsonObject();
        o.addProperty("title", "第一章 北极星");
        o.addProperty("content", content);
        o.addProperty("note", note);
        o.addProperty("chapter", 0);
        return o;
    }

    /**
     * UTF-8 is always supported by the JVM, so the checked exception is only rethrown unchecked.
     */
    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "utf-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
