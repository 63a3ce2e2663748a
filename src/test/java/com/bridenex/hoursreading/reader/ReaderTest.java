/*
 * Drives the book reader end to end under Robolectric. Each test logs a reader in, copies a book's
 * chapter files into place with download, and opens the reader with open or start from the base
 * class. It then acts through page taps, the menu a middle tap brings up, the menu's tabs and its
 * dialogs. Results are checked on screen (chapter index, page text, toasts, list rows) and in the
 * server rule's store, which records reading sessions, notes, bookmarks, quiz loads and finishing.
 * Waits poll through waitUntil with a timeout, and the base class closes the open reader after
 * each test.
 */
package com.bridenex.hoursreading.reader;

import static com.bridenex.hoursreading.start.AppHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.Selection;
import android.text.Spannable;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bridenex.hoursreading.R;
import com.bridenex.hoursreading.common.library.AddCommentActivity;
import com.bridenex.hoursreading.common.library.BookDetailActivity;
import com.bridenex.hoursreading.entity.bean.BookQuestionBean;
import com.bridenex.hoursreading.entity.bean.library.BookMakeInfoBean;
import com.bridenex.hoursreading.entity.bean.library.BookNoteInfoBean;
import com.bridenex.hoursreading.folio.FolioReader;
import com.bridenex.hoursreading.folio.ui.activity.ZXFolioActivity;
import com.bridenex.hoursreading.folio.ui.fragment.FolioMarkFragment;
import com.bridenex.hoursreading.folio.ui.fragment.FolioMenuFragment;
import com.bridenex.hoursreading.folio.ui.fragment.FolioNoteFragment;
import com.bridenex.hoursreading.folio.ui.fragment.FolioTOCFragment;
import com.bridenex.hoursreading.folio.ui.fragment.QuestionFragment;
import com.bridenex.hoursreading.folio.ui.fragment.SearchFragment;
import com.bridenex.hoursreading.folio.ui.fragment.TableOfContentFragment;
import com.bridenex.hoursreading.home.Login;
import com.bridenex.hoursreading.utils.CommonUtil;
import com.bridenex.hoursreading.utils.GreenDaoUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.folioreader.ui.view.FolioWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.Store;

/**
 * Every test except keylessNotesAndBookmarksAreAllKept logs in as READER before touching the
 * reader, because books, reading records and the quiz are looked up for the logged-in user.
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderTest extends ReaderTestBase {
    /**
     * Login phone; server.store().userByPhone maps it back to the user id whose reading records
     * the tests check.
     */
    private static final String READER = "13800000001";

    /** From the book's detail page: the chapters are fetched, the reader opens on the first one. */
    @Test
    public void opensFromDetailOnFirstChapter() throws Exception {
        Login.as(READER);
        // The detail page takes the book as its serializable "bean" extra, built here from the
        // same detail request that book(4) wraps.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookDetailActivity.class).putExtra("bean", (java.io.Serializable) book(4));
        ActivityController<BookDetailActivity> detail = Robolectric.buildActivity(BookDetailActivity.class, intent).setup();
        // The read button fetches chapters before the reader is started. The started intent is
        // only recorded by the application shadow, so the test polls for it for up to 10 s and
        // launches it itself below.
        detail.get().findViewById(R.id.btn_read).performClick();
        Intent[] started = new Intent[1];
        // A one-element array carries the intent out of the lambda, which can only capture
        // effectively final locals.
        assertTrue(waitUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 10000));
        assertEquals(ZXFolioActivity.class.getName(), started[0].getComponent().getClassName());
        detail.pause().stop().destroy();

        start(started[0]);
        assertTrue(showsChapter(0, "春眠不觉晓，处处闻啼鸟。"));
        // A non-null r2StreamerApi shows the reader finished its setup when entered from the
        // detail page.
        assertNotNull(FolioReader.get().r2StreamerApi);
    }

    /** Past the last page the next chapter comes, before the first page the previous one; the menu does the same. */
    @Test
    public void pagesToNextAndPreviousChapter() throws Exception {
        Login.as(READER);
        download(4);
        open(4);
        assertTrue(showsChapter(0, "春眠不觉晓"));
        // 0.9 of the width lies in the right third, so the tap pages on; from the last page of
        // chapter 0 it moves to chapter 1.
        tap(0.9f);
        assertTrue(showsChapter(1, "小荷才露尖尖角"));
        // 0.1 lies in the left third, so the tap pages back from the first page of chapter 1 into
        // chapter 0.
        tap(0.1f);
        assertTrue(showsChapter(0, "春眠不觉晓"));

        FolioMenuFragment menu = menu();
        // On chapter 0 the previous-chapter button does not move and only shows this toast.
        click(menu, R.id.tv_previous_chapter);
        assertEquals("当前已经是第一章了", ShadowToast.getTextOfLatestToast());
        click(menu, R.id.tv_next_chapter);
        assertTrue(showsChapter(1, "小荷才露尖尖角"));
    }

    /** The contents list of the menu jumps to a chapter and closes the menu, also after the app was in the background. */
    @Test
    public void contentsJumpToChapter() throws Exception {
        Login.as(READER);
        download(4);
        ZXFolioActivity activity = open(4);
        // The catalog button opens a FolioTOCFragment whose child fragments hold the contents,
        // bookmark and note lists that tab() looks up.
        click(menu(), R.id.iv_catalog);
        TableOfContentFragment toc = tab(activity, TableOfContentFragment.class);
        // The reader goes through background and back before the row is used, so the jump is
        // checked on the restored fragments.
        reader.pause().stop().restart().resume();
        RecyclerView list = toc.getView().findViewById(R.id.recycleView);
        // row() lays the list out first; row 2 is the third chapter's title.
        assertEquals("秋与冬", ((TextView) row(list, 2).findViewById(R.id.section_title)).getText().toString());
        row(list, 2).performClick();
        assertTrue(showsChapter(2, "停车坐爱枫林晚"));
        // The jump also closes the contents, leaving no top fragment over the page.
        assertTrue(waitUntil(() -> activity.getTopFragment() == null, 5000));
    }

    /** A bookmark and a note made on selected text are listed, jump back to their place, and are there after reopening. */
    @Test
    public void bookmarkAndNoteAreListedAfterReopening() throws Exception {
        Login.as(READER);
        download(4);
        open(4);
        // Moves to chapter 1 first, so both marks belong to chapter 1 and the later jump back has
        // somewhere to go.
        tap(0.9f);
        assertTrue(showsChapter(1, "小荷才露尖尖角"));
        select("接天莲叶无穷碧", FolioWebView.ACTION_BOOKMARK);
        // The note action opens an AlertDialog whose edit field takes the note text.
        select("映日荷花别样红", FolioWebView.ACTION_NOTE);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(android.R.id.edit)).setText("颜色对比");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Leaves chapter 1 so the final bookmark jump must really change chapter.
        tap(0.1f);
        assertTrue(showsChapter(0, "春眠不觉晓"));

        // Closing uploads the session. The upload is asynchronous, so the store is polled until
        // the note arrives.
        close();
        int user = server.store().userByPhone(READER).id;
        assertTrue(waitUntil(() -> server.store().read(user, 4) != null && server.store().read(user, 4).booknotes.size() == 1, 5000));
        Store.Read read = server.store().read(user, 4);
        assertEquals(1, read.pagemarks.size());
        // Notes are stored as JSON objects, and the dialog's text is their "note" field.
        assertEquals("颜色对比", read.booknotes.get(0).getAsJsonObject().get("note").getAsString());

        ZXFolioActivity activity = open(4);
        click(menu(), R.id.iv_catalog);
        FolioMarkFragment marks = tab(activity, FolioMarkFragment.class);
        RecyclerView markList = marks.getView().findViewById(R.id.recycleView);
        List<?> markRows = ((BaseQuickAdapter<?, ?>) markList.getAdapter()).getData();
        assertEquals(1, markRows.size());
        assertTrue(((BookMakeInfoBean) markRows.get(0)).getContent().startsWith("接天莲叶无穷碧"));
        // Several note fragments can be attached to the contents screen, so the loop keeps the
        // last one whose list has rows.
        FolioNoteFragment notes = null;
        for (Fragment f : tocOf(activity).getChildFragmentManager().getFragments()) {
            if (f instanceof FolioNoteFragment && ((RecyclerView) f.getView().findViewById(R.id.recycleView)).getAdapter().getItemCount() > 0) {
                notes = (FolioNoteFragment) f;
            }
        }
        assertNotNull(notes);
        RecyclerView noteList = notes.getView().findViewById(R.id.recycleView);
        BookNoteInfoBean note = (BookNoteInfoBean) ((BaseQuickAdapter<?, ?>) noteList.getAdapter()).getData().get(0);
        assertEquals("映日荷花别样红", note.getContent());
        // The row shows the note text after the "笔记：" prefix, while the bean's content is the
        // selected text.
        assertEquals("笔记：颜色对比", ((TextView) row(noteList, 0).findViewById(R.id.tv_note)).getText().toString());

        // Tapping the bookmark row's layout_note takes the reader back to the marked text in
        // chapter 1.
        row(markList, 0).findViewById(R.id.layout_note).performClick();
        assertTrue(showsChapter(1, "接天莲叶无穷碧"));
    }

    /** Notes and bookmarks that come without a key, saved one after another, each keep their own row. */
    @Test
    public void keylessNotesAndBookmarksAreAllKept() {
        // These beans carry only a book id and no key. Five insertOrReplace calls must still leave
        // five separate rows, for notes and bookmarks alike.
        for (int i = 0; i < 5; i++) {
            BookNoteInfoBean note = new BookNoteInfoBean();
            note.setBook_id("9");
            GreenDaoUtil.getInstance().insertOrReplaceBookNote(note);
        }
        for (int i = 0; i < 5; i++) {
            BookMakeInfoBean mark = new BookMakeInfoBean();
            mark.setBook_id("9");
            GreenDaoUtil.getInstance().insertOrReplaceBookMark(mark);
        }
        assertEquals(5, GreenDaoUtil.getInstance().getBookNoteList("9").size());
        assertEquals(5, GreenDaoUtil.getInstance().getBookMakeList("9").size());
    }

    /**
     * A word searched in the book lists every hit with its chapter; a hit opens its chapter. Leaving the
     * search, or searching again, while hits are still coming in drops the earlier run's hits.
     */
    @Test
    public void searchJumpsToHit() throws Exception {
        Login.as(READER);
        download(1);
        ZXFolioActivity activity = open(1);
        // The first search is abandoned right away by its back button, while its hits may still be
        // arriving.
        SearchFragment[] search = {search(activity, "望远镜")};
        search[0].getView().findViewById(R.id.ic_back).performClick();
        // The pause lets a late hit of the abandoned run arrive; the search screen must still be
        // gone.
        Thread.sleep(500);
        assertTrue(waitUntil(() -> activity.getTopFragment() == null, 5000));

        search[0] = search(activity, "望远镜");
        ((EditText) search[0].getView().findViewById(R.id.et_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TextView result = search[0].getView().findViewById(R.id.tv_result);
        assertTrue(waitUntil(() -> result.getText().toString().equals("2条结果"), 5000));
        // Sleeping and draining the main looper again gives late hits of earlier runs the chance
        // to show. The count must stay at 2; duplicates would raise it.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2条结果", result.getText().toString());

        RecyclerView hits = search[0].getView().findViewById(R.id.recycleView);
        // The order of the two hits is not assumed: the loop finds the row titled with the fourth
        // chapter, whose zero-based index is 3.
        int last = -1;
        for (int i = 0; i < 2; i++) {
            if (((TextView) row(hits, i).findViewById(R.id.tv_title)).getText().toString().equals("第四章 流星雨")) last = i;
        }
        row(hits, last).performClick();
        assertTrue(showsChapter(3, "望远镜"));
    }

    /** The face seen each second counts as reading; leaving the reader uploads the time and the chapter read. */
    @Test
    public void uploadsReadingTimeOnLeaving() throws Exception {
        Login.as(READER);
        download(4);
        ZXFolioActivity activity = open(4);
        tap(0.9f);
        assertTrue(showsChapter(1, "小荷"));
        // Advances the main looper clock five seconds, so the reading timer ticks five times and
        // the state label reads 00:05.
        idleFor(5);
        assertEquals("正在阅读:00:05", ((TextView) activity.findViewById(R.id.tv_state)).getText().toString());

        close();
        int user = server.store().userByPhone(READER).id;
        assertTrue(waitUntil(() -> server.store().read(user, 4) != null, 5000));
        Store.Read read = server.store().read(user, 4);
        // The upload carries the five timed seconds.
        assertEquals(5, read.seconds());
        // Entries 0 and 1, the two chapters shown, are both recorded as read (1.0), out of a
        // chapter_all of 3.
        assertEquals(1.0, read.chapters.get(0), 0);
        assertEquals(1.0, read.chapters.get(1), 0);
        assertEquals(3, read.chapter_all);
        // The detail request now reports the uploaded time in H:MM:SS form.
        assertEquals("0:00:05", book(4).getRead_info().getRead_time());
    }

    /** Past the last chapter of a book read in full, the quiz opens; a poor set of answers fails, a good one finishes the book. */
    @Test
    public void quizAfterLastChapterFinishesBookOnGoodAnswers() throws Exception {
        Login.as(READER);
        int user = server.store().userByPhone(READER).id;
        // Lowers the book's required time to 0.001, so the five seconds read below meet it.
        server.store().books.get(4).req_time = "0.001";
        download(4);
        open(4);
        tap(0.9f);
        assertTrue(showsChapter(1, "小荷"));
        tap(0.9f);
        assertTrue(showsChapter(2, "停车坐爱"));
        idleFor(5);
        close();
        // Waits until the store holds exactly those five seconds, before reopening and taking the
        // quiz.
        assertTrue(waitUntil(() -> server.store().read(user, 4) != null && server.store().read(user, 4).seconds() == 5, 5000));

        ZXFolioActivity activity = open(4);
        // The reader reopens on the last chapter it was left on.
        assertTrue(showsChapter(2, "停车坐爱"));
        // A poor answer set fails: the submit button turns to "关闭" and the book stays unfinished.
        quiz(activity, false);
        assertEquals("关闭", ((TextView) activity.findViewById(R.id.tv_submit)).getText().toString());
        assertFalse(server.store().read(user, 4).finished);
        // Closing a failed quiz only removes the quiz, so it can be opened again from the same
        // page.
        click(activity.findViewById(R.id.tv_submit));
        assertTrue(waitUntil(() -> activity.getTopFragment() == null, 5000));

        quiz(activity, true);
        assertTrue(server.store().read(user, 4).finished);
        // After a pass, submitting starts the comment screen and finishes the reader.
        click(activity.findViewById(R.id.tv_submit));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AddCommentActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /**
     * The quiz loads its questions again once when its five minutes are up, also after the reader was
     * paused; a load that fails leaves the questions open to answer.
     */
    @Test
    public void quizReloadsOnceARoundAndStaysOpenWhenALoadFails() throws Exception {
        Login.as(READER);
        download(4);
        ZXFolioActivity activity = open(4);
        // Loads the quiz directly for book "4", bypassing the last-page tap and the reading-time
        // check.
        activity.loadRootFragment(R.id.main, QuestionFragment.newInstance("4"));
        // The quiz counts as open while its submit button exists and is visible.
        BooleanSupplier open = () -> activity.findViewById(R.id.tv_submit) != null
                && activity.findViewById(R.id.tv_submit).getVisibility() == View.VISIBLE;
        // Each question load is one entry in the store's exams: one after opening, one more after
        // the pause and resume.
        assertTrue(waitUntil(() -> server.store().exams.size() == 1 && open.getAsBoolean(), 5000));
        reader.pause().resume();
        assertTrue(waitUntil(() -> server.store().exams.size() == 2 && open.getAsBoolean(), 5000));
        // Five minutes of looper time trigger one timed reload, the third request.
        idleFor(300);
        assertTrue(waitUntil(() -> server.store().exams.size() >= 3 && open.getAsBoolean(), 5000));
        // The sleep and extra drain make sure no further reload follows, so the count stays at
        // exactly 3.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, server.store().exams.size());

        // With the store's questions cleared the next timed reload fails, yet the list and submit
        // button must stay visible.
        server.store().questions = null;
        idleFor(300);
        assertTrue(waitUntil(() -> open.getAsBoolean() && activity.findViewById(R.id.recycleView).getVisibility() == View.VISIBLE, 5000));
    }

    /** The font size stops at 1 and 3 with the menu's message. */
    @Test
    public void fontSizeStaysWithinOneToThree() throws Exception {
        Login.as(READER);
        download(4);
        open(4);
        FolioMenuFragment menu = menu();
        // After iv_mode, two steps up reach the largest size and its toast.
        for (int id : new int[]{R.id.iv_mode, R.id.iv_font_high, R.id.iv_font_high}) click(menu, id);
        assertEquals("已达到最大字体了", ShadowToast.getTextOfLatestToast());
        // Three steps down: the first two reach size 1, and the third only shows the minimum
        // toast.
        for (int i = 0; i < 3; i++) click(menu, R.id.iv_font_low);
        assertEquals("已达到最小字体了", ShadowToast.getTextOfLatestToast());
        assertEquals(1, com.folioreader.util.AppUtil.getSavedConfig(menu.getContext()).getFontSize());
        // Size 1 maps to a 16 sp page font. Dividing the pixel text size by scaledDensity converts
        // it back to sp.
        assertEquals(16f, page().getMWebview().getTextSize() / page().getResources().getDisplayMetrics().scaledDensity, 0.01);
    }

    /** The menu's page bar turns to the page it is dropped on, and back to the page it opened on. */
    @Test
    public void pageBarTurnsThereAndBack() throws Exception {
        Login.as(READER);
        download(4);
        // Chapter 0 is overwritten with sixty copies of a paragraph, so it spans enough pages for
        // the bar to reach page 2.
        File first = new File(CommonUtil.getSDCardFileXhtmlPath("4", server.store().books.get(4).chapters.get(0).chapter_id));
        Files.write(first.toPath(), ("<html><body>" + "<p>春眠不觉晓，处处闻啼鸟。夜来风雨声，花落知多少。</p>".repeat(60)
                + "</body></html>").getBytes(StandardCharsets.UTF_8));
        open(4);
        SeekBar bar = menu().getView().findViewById(R.id.sb_read_novel_progress);
        // Each drag wraps setProgress in the listener's start and stop calls, as a finger on the
        // bar would. It goes to page 2, then back to page 0; getMPage is zero-based.
        for (int to : new int[]{2, 0}) {
            SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
            drag.onStartTrackingTouch(bar);
            bar.setProgress(to);
            drag.onStopTrackingTouch(bar);
            assertEquals(to, page().getMPage());
        }
    }

    /** Past a middle chapter the next one comes; past the last, the quiz waits for the required reading time. */
    @Test
    public void quizOpensOnlyFromLastChapterAfterRequiredTime() throws Exception {
        Login.as(READER);
        download(4);
        ZXFolioActivity activity = open(4);
        tap(0.9f);
        assertTrue(showsChapter(1, "小荷"));
        tap(0.9f);
        assertTrue(showsChapter(2, "停车坐爱"));
        // At the default required time, a tap past the last chapter only shows the "not enough
        // time" toast: no dialog and no quiz fragment.
        tap(0.9f);
        assertEquals("未达到要求时长  请继续阅读", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(activity.getTopFragment());
    }

    /** Opens the search from the menu and searches the word. */
    private SearchFragment search(ZXFolioActivity activity, String word) throws InterruptedException {
        // The menu's search button pushes a SearchFragment as the top fragment; the wait also
        // needs its view before fields are looked up.
        click(menu(), R.id.iv_search);
        SearchFragment[] search = new SearchFragment[1];
        assertTrue(waitUntil(() -> (search[0] = (SearchFragment) activity.getTopFragment()) != null && search[0].getView() != null, 5000));
        EditText input = search[0].getView().findViewById(R.id.et_search);
        input.setText(word);
        // The editor action stands in for the keyboard's search key, which starts the run.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return search[0];
    }

    /** Selects words on the page and picks an item of the selection menu. */
    private void select(String words, int action) {
        FolioWebView web = page().getMWebview();
        // The offset is found in the page's text, so the words must be on the current page.
        int at = text().indexOf(words);
        Selection.setSelection((Spannable) web.getText(), at, at + words.length());
        // The action id reaches the web view's selection callback as a RoboMenuItem; that callback
        // saves the bookmark or opens the note dialog.
        web.getCustomSelectionActionModeCallback().onActionItemClicked(null, new RoboMenuItem(action));
    }

    /**
     * Only valid while the contents screen is the top fragment; another fragment type there fails
     * the cast.
     */
    private FolioTOCFragment tocOf(ZXFolioActivity activity) {
        return (FolioTOCFragment) activity.getTopFragment();
    }

    /**
     * Polls until the contents screen is on top and a child of the given type has a view. When
     * several match, the last one found is returned.
     */
    private <T extends Fragment> T tab(ZXFolioActivity activity, Class<T> type) throws InterruptedException {
        Object[] found = new Object[1];
        assertTrue(waitUntil(() -> {
            if (!(activity.getTopFragment() instanceof FolioTOCFragment)) return false;
            for (Fragment f : tocOf(activity).getChildFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) found[0] = f;
            }
            return found[0] != null;
        }, 5000));
        return type.cast(found[0]);
    }

    /** Taps past the last page, accepts the quiz and answers it well or poorly. */
    private void quiz(ZXFolioActivity activity, boolean good) throws Exception {
        // One more second of reading runs before the tap past the last page, which asks to confirm
        // the quiz in a dialog.
        idleFor(1);
        tap(0.9f);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits until the quiz is the top fragment and its list has an adapter holding the
        // questions.
        assertTrue(waitUntil(() -> activity.getTopFragment() instanceof QuestionFragment
                && ((RecyclerView) activity.findViewById(R.id.recycleView)).getAdapter() != null, 5000));
        idleFor(1);
        RecyclerView rows = activity.findViewById(R.id.recycleView);
        List<?> questions = ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData();
        for (int i = 0; i < questions.size(); i++) {
            BookQuestionBean.DataBean.QuestionListBean q = (BookQuestionBean.DataBean.QuestionListBean) questions.get(i);
            // A good run clicks each row whose is_self is 1, and a poor run clicks every other
            // row.
            if ((q.getIs_self() == 1) == good) row(rows, i).findViewById(R.id.tv_content).performClick();
        }
        click(activity.findViewById(R.id.tv_submit));
        // Submitting is done once a toast containing "阅读验证" appears.
        assertTrue(waitUntil(() -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().contains("阅读验证"), 5000));
        // Clears recorded dialogs, so the next getLatestDialog returns only a dialog opened after
        // this.
        ShadowDialog.reset();
    }
}
