package com.bridenex.hoursreading.reader;

import static com.bridenex.hoursreading.start.AppHost.waitUntil;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bridenex.hoursreading.R;
import com.bridenex.hoursreading.ServerRule;
import com.bridenex.hoursreading.constant.RequestBookUtils;
import com.bridenex.hoursreading.entity.bean.library.BookDetailBean;
import com.bridenex.hoursreading.entity.bean.library.BookListBean;
import com.bridenex.hoursreading.folio.FolioReader;
import com.bridenex.hoursreading.folio.ui.activity.ZXFolioActivity;
import com.bridenex.hoursreading.folio.ui.fragment.FolioMenuFragment;
import com.bridenex.hoursreading.folio.ui.view.DirectionalViewpager;
import com.bridenex.hoursreading.start.AppHost;
import com.bridenex.hoursreading.utils.CommonUtil;
import com.folioreader.ui.fragment.FolioPageFragment;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Rule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;

import stubserver.Server;
import stubserver.Store;

/** A logged-in reader, the stand-in server, a chapter book on disk and the reader opened on it. */
abstract class ReaderTestBase {
    @Rule
    public ServerRule server = new ServerRule();

    ActivityController<ZXFolioActivity> reader;

    @After
    public void closeReader() {
        close();
    }

    /** Leaves the reader as the back button does: the session is uploaded on the way out. */
    void close() {
        if (reader != null) {
            reader.pause().stop().destroy();
            reader = null;
        }
    }

    static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The chapter files where the shelf's download puts them. */
    void download(int bookId) throws Exception {
        Store.Book book = server.store().books.get(bookId);
        for (Store.Chapter c : book.chapters) {
            File to = new File(CommonUtil.getSDCardFileXhtmlPath(String.valueOf(bookId), c.chapter_id));
            to.getParentFile().mkdirs();
            Files.copy(new File(Server.defaultDataDir(), "files/" + book.dir + "/" + c.file).toPath(), to.toPath(),
                    StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /** The book as book/get_book_detail gives it to the logged-in user. */
    static BookListBean book(int bookId) throws InterruptedException {
        return new Gson().fromJson(AppHost.call(cb -> RequestBookUtils.getBookDetail(bookId, cb)), BookDetailBean.class).getData();
    }

    /** Opens the book as the shelf and the detail page do, and waits for the chapter on screen. */
    ZXFolioActivity open(int bookId) throws Exception {
        Bundle bundle = new Bundle();
        bundle.putSerializable("bookListBean", book(bookId));
        FolioReader.get().setReadLocator(String.valueOf(bookId)).setReadLocatorListener(l -> {
        }).openBook("", bundle);
        return start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    ZXFolioActivity start(Intent intent) throws Exception {
        reader = Robolectric.buildActivity(ZXFolioActivity.class, intent).setup();
        assertTrue(waitUntil(() -> page() != null && page().getMWebview() != null
                && page().getMWebview().getWidth() > 0, 5000));
        return reader.get();
    }

    /** The chapter on screen. */
    FolioPageFragment page() {
        for (Fragment f : reader.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof FolioPageFragment && f.isResumed()) return (FolioPageFragment) f;
        }
        return null;
    }

    int chapter() {
        return ((DirectionalViewpager) reader.get().findViewById(R.id.folioPageViewPager)).getCurrentItem();
    }

    String text() {
        return page().getMWebview().getText().toString();
    }

    /** A tap on the page at this fraction of its width (left third: back, right third: on, middle: menu). */
    void tap(float x) {
        View web = page().getMWebview();
        long t = SystemClock.uptimeMillis();
        float px = web.getWidth() * x, py = web.getHeight() / 2f;
        web.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, px, py, 0));
        web.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, px, py, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Turns to the chapter whose page shows this text. */
    boolean showsChapter(int index, String words) throws InterruptedException {
        return waitUntil(() -> chapter() == index && page() != null && page().getMWebview() != null
                && text().contains(words), 5000);
    }

    FolioMenuFragment menu() throws InterruptedException {
        tap(0.5f);
        FolioMenuFragment[] menu = new FolioMenuFragment[1];
        assertTrue(waitUntil(() -> (menu[0] = (FolioMenuFragment) reader.get().getTopFragment()) != null
                && menu[0].getView() != null, 5000));
        return menu[0];
    }

    /** A tap on a button of the menu or the quiz; their click handling ignores a second tap within 300 ms. */
    static void click(Fragment fragment, int id) throws InterruptedException {
        click(fragment.getView().findViewById(id));
    }

    static void click(View view) throws InterruptedException {
        Thread.sleep(350);
        view.performClick();
    }

    /** Lays a list out and gives its row at position. */
    static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 6000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }
}
