/*
 * Robolectric tests of the status tab in MainActivity. Each test logs in with Login.as, may first
 * record reading sessions through the app's upload call (read) or pass a quiz (passQuiz), and only
 * then calls openStatusTab. That call sets the shared fields host, main and status, which text,
 * titles, reload, downLabel and noteMarker all read, so it must come before any of them. The
 * statistics are reloaded by posting event 10006 on the default EventBus, and the tests wait with
 * AppHost.idleUntil until the lists show the expected rows. Started activities are read from
 * Robolectric shadows.
 */
package com.bridenex.hoursreading.status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bridenex.hoursreading.R;
import com.bridenex.hoursreading.ServerRule;
import com.bridenex.hoursreading.adapter.StatusAdapter;
import com.bridenex.hoursreading.common.MainActivity;
import com.bridenex.hoursreading.common.status.StatusFragment;
import com.bridenex.hoursreading.common.status.StatusTabActivity;
import com.bridenex.hoursreading.constant.RequestBookUtils;
import com.bridenex.hoursreading.down.DownEBookBean;
import com.bridenex.hoursreading.entity.bean.library.BookNoteInfoBean;
import com.bridenex.hoursreading.entity.bean.library.ReadInfoBean;
import com.bridenex.hoursreading.entity.eventbus.Events;
import com.bridenex.hoursreading.folio.util.RequestReaderUtils;
import com.bridenex.hoursreading.home.Login;
import com.bridenex.hoursreading.start.AppHost;
import com.bridenex.hoursreading.utils.BookEHelp;
import com.bridenex.hoursreading.utils.CommonUtil;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import lecho.lib.hellocharts.view.PieChartView;
import stubserver.Server;

/** The status tab (issue 11): statistics, the reading and finished lists, "more", opening a book at a note. */
@RunWith(RobolectricTestRunner.class)
public class StatusTest {
    private static final String CHEN = "13800000003";  // id 4: read 900 s of the PDF book 3

    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Set by openStatusTab; they stay null until it is called.
     */
    private ActivityController<MainActivity> host;
    private MainActivity main;
    private View status;

    /**
     * Opens MainActivity, switches to the status tab and waits up to 10 s until the ranking leaves
     * "0/0", which these tests take as the sign that the statistics have arrived.
     */
    private void openStatusTab() throws Exception {
        host = Robolectric.buildActivity(MainActivity.class).setup();
        main = host.get();
        main.<BottomNavigationView>findViewById(R.id.bottom_main_menu).setSelectedItemId(R.id.tab_status);
        // The fragment's view is read right after the tab switch, so it has to exist by then for
        // the later lookups to work.
        status = main.findFragment(StatusFragment.class).getView();
        TextView ranking = status.findViewById(R.id.tv_ranking);
        assertTrue(AppHost.idleUntil(main, () -> !"0/0".equals(ranking.getText().toString()), 10000));
    }

    private String text(int id) {
        return ((TextView) status.findViewById(id)).getText().toString();
    }

    /** The titles of the rows a list shows. */
    private List<String> titles(int listId) throws Exception {
        RecyclerView list = status.findViewById(listId);
        // A list with no adapter yet counts as empty and gives an empty title list.
        int n = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
        // The wait ends once the last row has a view holder. If it times out, a row without a
        // holder makes the loop below throw, and reload treats that as not ready yet.
        AppHost.idleUntil(main, () -> n == 0 || list.findViewHolderForAdapterPosition(n - 1) != null, 2000);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            titles.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_name)).getText().toString());
        }
        return titles;
    }

    /**
     * Asks StatusFragment to fetch its data again and waits until the reading list shows exactly
     * these titles, in this order.
     */
    private void reload(List<String> expectedReading) throws Exception {
        EventBus.getDefault().post(new Events<>(10006));
        assertTrue(AppHost.idleUntil(main, () -> {
            try {
                return titles(R.id.recycleView_read).equals(expectedReading);
            } catch (Exception e) {
                return false;
            }
        }, 10000));
    }

    /** Uploads a reading session the way the reader does on leaving a book. */
    private static void read(String bookId, long start, int seconds, List<BookNoteInfoBean> notes) throws Exception {
        JsonObject chapter = new JsonObject();
        // Each session holds one chapter, "0", read for the whole time and half done, out of four
        // chapters.
        chapter.addProperty("time", String.valueOf(seconds));
        chapter.addProperty("percent", "0.5");
        JsonObject chapters = new JsonObject();
        chapters.add("0", chapter);
        JsonObject info = new JsonObject();
        // start_time identifies the session: uploading the same start_time again replaces the
        // earlier upload rather than adding to it, as
        // sessionsCountOnceEachAndAFinishedBookMovesLists relies on.
        info.addProperty("start_time", start);
        info.addProperty("read_time", seconds);
        info.addProperty("chapter_all", 4);
        info.add("read_chapter", chapters);
        // A one-element array, because the anonymous callback can set an element but cannot
        // reassign a local variable.
        boolean[] done = new boolean[1];
        RequestReaderUtils.UpLoad(bookId, info.toString(), null, notes, new RequestReaderUtils.ReaderCallBack() {
            @Override
            public void onSuccess(String result) {
                done[0] = true;
            }

            @Override
            public void onError() {
                // An error also ends the wait; a failed upload then shows up only in the later
                // assertions on the statistics.
                done[0] = true;
            }
        });
        assertTrue(AppHost.idleUntil(null, () -> done[0], 10000));
    }

    /** Passes the book's quiz with the right answers, as QuestionFragment sends them. */
    private static void passQuiz(String bookId) throws Exception {
        // AppHost.call turns the callback request into the reply text; "data" holds exam_id and
        // question_list.
        JsonObject exam = JsonParser.parseString(AppHost.call(cb -> RequestBookUtils.GET_QUESTIONS(bookId, cb))).getAsJsonObject().getAsJsonObject("data");
        JsonArray answers = new JsonArray();
        for (JsonElement q : exam.getAsJsonArray("question_list")) {
            JsonObject a = new JsonObject();
            a.add("id", q.getAsJsonObject().get("id"));
            // Each answer just copies the question's id and its is_self value back.
            a.add("is_self", q.getAsJsonObject().get("is_self"));
            answers.add(a);
        }
        String result = AppHost.call(cb -> RequestBookUtils.sendAnswers(exam.get("exam_id").getAsString(), answers.toString(), cb));
        // The reply is passed as the assertion message, so a failure shows what the server
        // answered.
        assertTrue(result, result.contains("恭喜"));
    }

    @Test
    public void statisticsShowTheReadersTimeRankCategoriesAndLists() throws Exception {
        Login.as(Login.WANG);  // seeded: 6300 s in books 1 (finished, natural science) and 4
        openStatusTab();
        // 6300 s / 3600 = 1.75 hours.
        assertEquals("1.75", text(R.id.tv_read_time));
        // Readers: 2400, 6300 and 900 s.
        assertEquals("0.89", text(R.id.tv_per_person));
        // 6300 s is the most of the three readers, so this reader ranks first of three.
        assertEquals("1/3", text(R.id.tv_ranking));
        assertEquals("1", text(R.id.tv_read_completed_count));
        // The one finished book is natural science, so only that category counts 1.
        assertEquals(Arrays.asList("1", "0", "0"), Arrays.asList(text(R.id.tv_natural_count), text(R.id.tv_human_count), text(R.id.tv_literature_count)));
        PieChartView pie = status.findViewById(R.id.pie_chart);
        // The pie has one value for each of the three categories, even when a category's count is
        // 0.
        assertEquals(3, pie.getPieChartData().getValues().size());
        assertEquals(Collections.singletonList("古诗里的四季"), titles(R.id.recycleView_read));
        assertEquals(Collections.singletonList("认识星空"), titles(R.id.recycleView_complete));

        // Leaving the screen while a reload of the statistics is on its way
        main.findFragment(StatusFragment.class).onEventBusCome(new Events<>(10006));
        host.pause().stop().destroy();
        AppHost.idleUntil(null, () -> false, 1000);
    }

    @Test
    public void sessionsCountOnceEachAndAFinishedBookMovesLists() throws Exception {
        Login.as(CHEN);
        // The second upload reuses start_time 1000, so its 3600 s replaces these 1800 s.
        read("1", 1000, 1800, null);
        // The same session sent again with a longer time replaces its first upload.
        read("1", 1000, 3600, null);
        read("1", 2000, 2400, null);
        openStatusTab();
        // 900 + 3600 + 2400 s.
        assertEquals("1.92", text(R.id.tv_read_time));
        // 6900 s now beats the other readers' 6300 and 2400 s, so this reader moves from last to
        // first.
        assertEquals("1/3", text(R.id.tv_ranking));
        assertEquals("0", text(R.id.tv_read_completed_count));
        assertEquals(Arrays.asList("认识星空", "阅读的方法"), titles(R.id.recycleView_read));

        // Passing the quiz for book 1 marks it finished, so after the reload it has to move from
        // the reading list to the finished list.
        passQuiz("1");
        reload(Collections.singletonList("阅读的方法"));
        assertEquals(Collections.singletonList("认识星空"), titles(R.id.recycleView_complete));
        assertEquals("1", text(R.id.tv_read_completed_count));
        assertEquals("1", text(R.id.tv_natural_count));
    }

    @Test
    public void moreOpensTheTabbedLists() throws Exception {
        Login.as(Login.WANG);
        // Together with the seeded book 4, these two uploads give this reader three books being
        // read.
        read("2", 3000, 600, null);
        read("3", 4000, 600, null);
        openStatusTab();
        // Two of the three books being read show, the second with "more".
        assertEquals(2, titles(R.id.recycleView_read).size());
        RecyclerView reading = status.findViewById(R.id.recycleView_read);
        View more = reading.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_more);
        assertTrue(more.isShown());
        more.performClick();

        // The intent the "more" tap started is fed to a new controller, so the tab screen gets
        // exactly the extras MainActivity gave it.
        ActivityController<StatusTabActivity> screen = Robolectric.buildActivity(StatusTabActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        Activity tabs = screen.get();
        assertTrue(tabs instanceof StatusTabActivity);
        TabLayout tabLayout = tabs.findViewById(R.id.tabLayout);
        assertEquals("最近阅读", tabLayout.getTabAt(0).getText().toString());
        assertEquals("已读书目", tabLayout.getTabAt(1).getText().toString());
        ViewPager pager = tabs.findViewById(R.id.viewPager);
        // The first page lists all three books being read; rows returns -1 until the page's view
        // and adapter exist.
        assertTrue(AppHost.idleUntil(tabs, () -> rows(pager, 0) == 3, 5000));
        pager.setCurrentItem(1);
        // The second page holds the one finished book.
        assertTrue(AppHost.idleUntil(tabs, () -> rows(pager, 1) == 1, 5000));
        View finished = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView();
        assertEquals("已读书目", ((TextView) finished.findViewById(R.id.tv_type)).getText().toString());

        // Recreated (e.g. turned), the screen keeps its tabs
        TabLayout turned = screen.recreate().get().findViewById(R.id.tabLayout);
        assertEquals(2, turned.getTabCount());
        assertEquals("已读书目", turned.getTabAt(1).getText().toString());
    }

    /**
     * Gives -1 while the page has no view, list or adapter yet, so "not built" is kept apart from
     * an empty list (0).
     */
    private static int rows(ViewPager pager, int page) {
        View view = ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView();
        RecyclerView list = view == null ? null : view.findViewById(R.id.recycleView_read);
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    @Test
    public void aNoteOpensItsBookThereOnlyWhenTheBookIsOnTheDevice() throws Exception {
        Login.as(Login.WANG);
        // The note sits 10 units into chapter 0, which is 100 units long, and is uploaded along
        // with a session on book 2.
        BookNoteInfoBean note = new BookNoteInfoBean();
        note.setBook_id("2");
        note.setTitle("第一章");
        note.setContent("北极星");
        note.setNote("记住它的位置");
        note.setChapter(0);
        note.setChapter_location(10);
        note.setChapter_length(100);
        read("2", 3000, 600, Collections.singletonList(note));
        // The epub file is in storage, but the download left no record.
        File file = new File(CommonUtil.getFilePath(), "2.epub");
        file.getParentFile().mkdirs();
        Files.copy(new File(Server.defaultDataDir(), "files/books/stars.epub").toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        openStatusTab();
        // With no download record, the downloaded label stays invisible although the file exists.
        assertEquals(View.INVISIBLE, downLabel().getVisibility());

        clickAndWait(noteMarker());
        Intent next = waitForActivity();
        // The package is stripped, leaving only the simple class name: without the record, the
        // note opens the book's detail screen.
        assertEquals("BookDetailActivity", next.getComponent().getShortClassName().replaceAll(".*\\.", ""));

        DownEBookBean record = new DownEBookBean();
        record.setId(2);
        record.setUserPhone(Login.WANG);
        record.setSaveFilePath(file.getPath());
        // Once a download record for book 2 and this reader points at the file, the reload below
        // must show the book as downloaded.
        BookEHelp.importEBookInfo(record);
        EventBus.getDefault().post(new Events<>(10006));
        assertTrue(AppHost.idleUntil(main, () -> downLabel().isShown(), 10000));
        assertEquals("已下载", downLabel().getText().toString());

        clickAndWait(noteMarker());
        next = waitForActivity();
        // Now the note opens the reader itself, with the note passed along as a serializable
        // extra.
        assertEquals("ZXFolioActivity", next.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        BookNoteInfoBean opened = (BookNoteInfoBean) next.getSerializableExtra("BookNoteInfoBean");
        assertNotNull(opened);
        assertEquals("记住它的位置", opened.getNote());
        // 10 is the chapter_location set on the note above, so the reader is opened at the note's
        // place.
        assertEquals(10, opened.getChapter_location());
    }

    /** A row's bar: a note sits within its chapter, by chapter_ratio or in equal chapters, in any locale; a row rebound to a book not read yet shows no bar. */
    @Test
    public void theBarPlacesNotesWithinTheirChapterAndForgetsTheLastBook() throws Exception {
        Login.as(Login.WANG);
        BookNoteInfoBean note = new BookNoteInfoBean();
        note.setBook_id("2");
        note.setChapter(2);
        note.setChapter_location(50);
        note.setChapter_length(100);
        read("2", 3000, 600, Collections.singletonList(note));
        openStatusTab();
        RecyclerView reading = status.findViewById(R.id.recycleView_read);
        // With no item animator, notifyItemChanged rebinds the row without a change animation, so
        // the view holder looked up at position 0 is the one holding the rebound views.
        reading.setItemAnimator(null);
        StatusAdapter adapter = (StatusAdapter) reading.getAdapter();
        ReadInfoBean info = adapter.getData().get(0).getRead_info();
        int width = reading.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_state_bar).getWidth();
        // Four chapters of equal length (chapter_ratio empty): halfway through the third
        assertEquals(width * 5 / 8 - 18, leftOf(noteMarker()), 2);
        // Chapters of 10, 20, 30 and 40 %, in a locale that writes "5,0"
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        info.setChapter_ratio(Arrays.asList(0.1, 0.2, 0.3, 0.4));
        // Chapter index 2 starts after 0.1 + 0.2 = 0.3 of the bar and spans 0.3, so its middle is
        // at 0.3 + 0.15 = 0.45 of the width, less 18 px.
        assertEquals(width * 45 / 100 - 18, leftOf(redrawnMarker(adapter)), 2);
        // The default locale is put back, so the later checks run in the original locale again.
        Locale.setDefault(locale);
        // No chapter_ratio at all: equal chapters
        info.setChapter_ratio(null);
        assertEquals(width * 5 / 8 - 18, leftOf(redrawnMarker(adapter)), 2);
        // Nothing read: no bar, no markers, 0 %
        info.setRead_chapter("");
        adapter.notifyItemChanged(0);
        View row = reading.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(AppHost.idleUntil(main, () -> ((TextView) row.findViewById(R.id.tv_read_percent)).getText().toString().equals("0"), 5000));
        assertEquals(0, ((ViewGroup) row.findViewById(R.id.layout_content)).getChildCount());
    }

    /**
     * The marker's position is its left margin, so its layout params have to be
     * MarginLayoutParams.
     */
    private static int leftOf(View view) {
        return ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).leftMargin;
    }

    /** Binds the first reading row again and gives its new note marker. */
    private ImageView redrawnMarker(StatusAdapter adapter) throws Exception {
        RecyclerView reading = status.findViewById(R.id.recycleView_read);
        ((ViewGroup) reading.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout_content)).removeAllViews();
        adapter.notifyItemChanged(0);
        return noteMarker();
    }

    private TextView downLabel() {
        RecyclerView reading = status.findViewById(R.id.recycleView_read);
        return reading.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_down_state);
    }

    /** The note's marker on the progress bar of the first book being read. */
    private ImageView noteMarker() throws Exception {
        // Waits up to 5 s and returns the first ImageView child of the first row's bar.
        RecyclerView reading = status.findViewById(R.id.recycleView_read);
        ViewGroup bar = reading.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout_content);
        ImageView[] marker = new ImageView[1];
        assertTrue(AppHost.idleUntil(main, () -> {
            for (int i = 0; i < bar.getChildCount(); i++) {
                if (bar.getChildAt(i) instanceof ImageView) {
                    marker[0] = (ImageView) bar.getChildAt(i);
                    return true;
                }
            }
            return false;
        }, 5000));
        return marker[0];
    }

    private static void clickAndWait(View view) {
        // Drains the started intents still queued on the application, so the next one read comes
        // from the tap. The method itself does not wait; waitForActivity does.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // Drops what was started before the tap.
        }
        view.performClick();
    }

    /** The next activity started, from any context. */
    private Intent waitForActivity() throws Exception {
        Intent[] next = new Intent[1];
        // The intent is stored inside the condition, because getNextStartedActivity removes the
        // intent it returns and calling it again would give a different one.
        assertTrue(AppHost.idleUntil(main, () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 10000));
        return next[0];
    }
}
