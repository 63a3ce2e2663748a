/*
 * Drives the PDF reader activity under Robolectric on a book file copied from the stub server's
 * data directory. open() puts the file where the reader looks for it and starts the activity with
 * an intent that carries a BookListBean. Each test reads the page counter, or opens the menu
 * fragment or the outline and marks tab fragment and taps through it, and close() tears down any
 * live activity afterwards. Every tap goes through tap(), so menu() and tab() share its pacing.
 * The last test stores a login in SpUtil and checks the reading record the server store holds once
 * the activity is destroyed.
 */
package com.bridenex.hoursreading.mupdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bridenex.hoursreading.R;
import com.bridenex.hoursreading.ServerRule;
import com.bridenex.hoursreading.entity.bean.library.BookListBean;
import com.bridenex.hoursreading.mupdf.fragment.PdfMenuFragment;
import com.bridenex.hoursreading.mupdf.fragment.PdfTabFragment;
import com.bridenex.hoursreading.mupdf.ui.PdfReaderActivity;
import com.bridenex.hoursreading.start.AppHost;
import com.bridenex.hoursreading.utils.CommonUtil;
import com.bridenex.hoursreading.utils.SpUtil;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.Server;
import stubserver.Store;

/** The PDF reader on the stand-in's reading.pdf (book 3: five pages, five outline entries). */
@RunWith(RobolectricTestRunner.class)
public class PdfReaderTest {
    /**
     * Supplies server.store(), which the last test uses for a token, the user id and the stored
     * reading record.
     */
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Kept so that close() and the tests can drive the lifecycle; reader stays null until open()
     * runs, and close() relies on that.
     */
    private ActivityController<PdfReaderActivity> controller;
    private PdfReaderActivity reader;

    /** As BookSelfFragment.goPdfView opens the downloaded file. */
    private void open() throws Exception {
        // The file is named by the book id that is set on the bean below, so the two have to stay
        // in step.
        File pdf = new File(CommonUtil.getFilePath() + "3.pdf");
        // Files.copy throws NoSuchFileException when the target directory is missing, so the
        // directory is created first.
        pdf.getParentFile().mkdirs();
        // REPLACE_EXISTING stops a file left by an earlier test from making the copy throw
        // FileAlreadyExistsException.
        Files.copy(new File(Server.defaultDataDir(), "files/books/reading.pdf").toPath(), pdf.toPath(), StandardCopyOption.REPLACE_EXISTING);
        BookListBean book = new BookListBean();
        book.setId("3");
        book.setBook_type("1");
        // The data URI points at the copied file, and the bean travels inside a Bundle stored
        // under "bundle" with the key "bookListBean".
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.fromFile(pdf), RuntimeEnvironment.getApplication(), PdfReaderActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("bookListBean", book);
        intent.putExtra("bundle", bundle);
        // setup() runs create, start, resume and makes the activity visible, so the views are laid
        // out when open() returns.
        controller = Robolectric.buildActivity(PdfReaderActivity.class, intent).setup();
        reader = controller.get();
    }

    /** Each reader stays subscribed to the bus until it is destroyed. */
    @After
    public void close() {
        // Tests that never call open() leave reader null, and readingProgressReachesTheServer
        // destroys its activity itself, so both cases are skipped here.
        if (reader != null && !reader.isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    /** xUtils drops a click that follows the last one within 300 ms. */
    private static void tap(View view) throws InterruptedException {
        // A 310 ms wait sits just past the 300 ms window, so each tap registers even right after
        // the one before it, and every tap costs about a third of a second.
        Thread.sleep(310);
        view.performClick();
    }

    private String page() {
        // The counter reads "current/total", for example "1/5".
        return ((TextView) reader.findViewById(R.id.tv_page)).getText().toString();
    }

    private PdfMenuFragment menu() throws Exception {
        // The result of idleUntil is not checked, so if the menu never shows within 2000 ms the
        // cast below throws a ClassCastException.
        tap(reader.findViewById(R.id.pdf_page));
        AppHost.idleUntil(reader, () -> reader.getTopFragment() instanceof PdfMenuFragment, 2000);
        return (PdfMenuFragment) reader.getTopFragment();
    }

    private void click(Fragment fragment, int id) throws InterruptedException {
        tap(fragment.getView().findViewById(id));
    }

    /** Opens outline and marks from the menu and returns the list on the given tab. */
    private RecyclerView tab(int index) throws Exception {
        // Index 0 is the outline list and index 1 is the marks list, as the tests use them.
        click(menu(), R.id.iv_catalog);
        assertTrue(AppHost.idleUntil(reader, () -> reader.getTopFragment() instanceof PdfTabFragment, 2000));
        PdfTabFragment tab = (PdfTabFragment) reader.getTopFragment();
        ((ViewPager) tab.getView().findViewById(R.id.viewPager)).setCurrentItem(index);
        // A one-element array lets the lambda pass the found list out, because captured locals
        // must be effectively final.
        RecyclerView[] list = new RecyclerView[1];
        assertTrue(AppHost.idleUntil(reader, () -> {
            // The child fragments are looked up by the same index as the pager page.
            Fragment page = tab.getChildFragmentManager().getFragments().get(index);
            list[0] = page.getView() == null ? null : page.getView().findViewById(R.id.recycleView);
            // The wait ends only once rows are laid out, not as soon as the view exists, so
            // callers can read children right away.
            return list[0] != null && list[0].getChildCount() > 0;
        }, 3000));
        return list[0];
    }

    private boolean menuClosed() {
        // Becomes true once neither the menu nor the tab fragment is on top, which is how a jump
        // shows that it closed them.
        return !(reader.getTopFragment() instanceof PdfMenuFragment) && !(reader.getTopFragment() instanceof PdfTabFragment);
    }

    @Test
    public void opensAtPageOneAndPagesWithinTheBounds() throws Exception {
        open();
        assertEquals("1/5", page());
        assertTrue(((TextView) reader.findViewById(R.id.pdf_page)).getText().toString().contains("1. Why we read"));

        PdfMenuFragment menu = menu();
        // Going back from page 1 does not move the page; it shows a toast.
        click(menu, R.id.tv_previous_chapter);
        assertEquals("当前已经是第一章了", ShadowToast.getTextOfLatestToast());
        assertEquals("1/5", page());
        // Each next step adds one page, from 2/5 up to 5/5, and one more step past the end gives a
        // toast and stays on 5/5.
        for (int i = 2; i <= 5; i++) {
            click(menu, R.id.tv_next_chapter);
            assertEquals(i + "/5", page());
        }
        click(menu, R.id.tv_next_chapter);
        assertEquals("当前已经是最后一章了", ShadowToast.getTextOfLatestToast());
        assertEquals("5/5", page());
        click(menu, R.id.tv_previous_chapter);
        assertEquals("4/5", page());
    }

    @Test
    public void outlineListsTheFileEntriesAndJumps() throws Exception {
        open();
        RecyclerView outline = tab(0);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < outline.getChildCount(); i++) {
            titles.add(((TextView) outline.getChildAt(i).findViewById(R.id.section_title)).getText().toString());
        }
        // The titles must come back in the file's outline order, one row for each of the five
        // entries.
        assertEquals(Arrays.asList("第一章 为什么读书", "第二章 选一本好书", "第三章 慢读与快读", "第四章 做笔记", "第五章 与人分享"), titles);

        // the app goes to the background and comes back with the outline open
        controller.pause().stop().restart().resume();
        // Adapter position 3 is the fourth entry, so the page becomes 4/5.
        tap(outline.findViewHolderForAdapterPosition(3).itemView);
        assertTrue(AppHost.idleUntil(reader, this::menuClosed, 2000));
        assertEquals("4/5", page());
    }

    @Test
    public void aPageMarkIsListedAndJumpsBack() throws Exception {
        open();
        PdfMenuFragment menu = menu();
        // Two steps reach 3/5, the mark is set there, and the step back to 2/5 makes the later
        // jump to 3/5 a visible change.
        click(menu, R.id.tv_next_chapter);
        click(menu, R.id.tv_next_chapter);
        tap(reader.findViewById(R.id.iv_mark));
        click(menu, R.id.tv_previous_chapter);
        assertEquals("2/5", page());

        RecyclerView marks = tab(1);
        assertEquals(1, marks.getChildCount());
        tap(marks.getChildAt(0).findViewById(R.id.layout_note));
        assertTrue(AppHost.idleUntil(reader, this::menuClosed, 2000));
        assertEquals("3/5", page());
    }

    @Test
    public void readingProgressReachesTheServer() throws Exception {
        // The token and phone are stored before open(), so the reader runs as a logged-in user.
        SpUtil.putString("user_token", server.store().tokenFor("13800000001"));
        SpUtil.putString("user_phone", "13800000001");
        open();
        PdfMenuFragment menu = menu();
        click(menu, R.id.tv_next_chapter);
        tap(reader.findViewById(R.id.iv_mark));
        // the face stand-in reports the reader once a second
        assertTrue(AppHost.idleUntil(reader, () -> ((TextView) reader.findViewById(R.id.tv_state)).getText().toString()
                .startsWith("正在阅读:"), 5000));
        // The record is awaited only after the activity is destroyed.
        controller.pause().stop().destroy();

        int user = server.store().userByPhone("13800000001").id;
        // r_timestamp is the last thing update_book stores
        assertTrue(AppHost.idleUntil(null, () -> server.store().read(user, 3) != null && server.store().read(user, 3).r_timestamp > 0, 5000));
        Store.Read read = server.store().read(user, 3);
        // Pages are stored zero-based: the page shown as 2/5 is stored as 1, so pages is [0, 1]
        // and mark is "1".
        assertEquals(Arrays.asList(0, 1), new ArrayList<>(read.pages));
        assertEquals(1, read.current_page);
        assertEquals(5, read.page_all);
        assertEquals("1", read.mark);
        assertTrue(read.seconds() > 0);
    }
}
