package com.bridenex.hoursreading.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bridenex.hoursreading.R;
import com.bridenex.hoursreading.ServerRule;
import com.bridenex.hoursreading.adapter.CertBookAdapter;
import com.bridenex.hoursreading.adapter.main.BannerAdapter;
import com.bridenex.hoursreading.adapter.main.RankAdapter;
import com.bridenex.hoursreading.common.MainActivity;
import com.bridenex.hoursreading.common.WebViewActivity;
import com.bridenex.hoursreading.common.main.CertificateActivity;
import com.bridenex.hoursreading.common.main.HomeFragment;
import com.bridenex.hoursreading.common.main.RankActivity;
import com.bridenex.hoursreading.entity.bean.home.RankBean;
import com.bridenex.hoursreading.start.AppHost;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Both are set by openHome and stay null until it runs.
     */
    private MainActivity main;
    private View home;

    private void openHome() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment fragment = main.findFragment(HomeFragment.class);
        home = fragment.getView();
        RecyclerView sections = home.findViewById(R.id.recycler_view_list);
        // Two sections must be shown within 10 s, otherwise the assert fails.
        assertTrue(AppHost.idleUntil(main, () -> count(sections) == 2, 10000));
    }

    private static int count(RecyclerView view) {
        // The adapter may not be set yet while the data loads; a missing one counts as zero so the
        // wait can poll without a null pointer.
        return view.getAdapter() == null ? 0 : view.getAdapter().getItemCount();
    }

    /**
     * Pops the next started intent and returns its short name relative to the app package, e.g.
     * ".common.LoginActivity"; null when nothing was started.
     */
    private String nextActivity() {
        Intent next = shadowOf(main).getNextStartedActivity();
        return next == null ? null : next.getComponent().getShortClassName();
    }

    private void clickItem(int listId, int position) throws Exception {
        RecyclerView list = home.findViewById(listId);
        // A row's holder exists only once the list has laid it out, so the click waits up to 2 s
        // for it.
        AppHost.idleUntil(main, () -> list.findViewHolderForAdapterPosition(position) != null, 2000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private void clickBanner(int page) throws Exception {
        // The banner view wraps a ViewPager2 as its first child, whose own first child is the
        // RecyclerView holding the pages.
        ViewPager2 pager = (ViewPager2) ((ViewGroup) home.findViewById(R.id.banner)).getChildAt(0);
        // Jumping without a smooth scroll brings the page in at once, so its holder can be bound
        // and clicked.
        pager.setCurrentItem(page, false);
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        AppHost.idleUntil(main, () -> pages.findViewHolderForAdapterPosition(page) != null, 2000);
        pages.findViewHolderForAdapterPosition(page).itemView.performClick();
    }

    /** The home tab shows the stand-in's banners, menu, weekly top books and sections. */
    @Test
    public void homeShowsBannersMenuTopAndSections() throws Exception {
        openHome();
        ViewPager2 pager = (ViewPager2) ((ViewGroup) home.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(3, pager.getAdapter().getItemCount());
        assertEquals(6, count(home.findViewById(R.id.recycleView_top)));
        List<String> texts = AppHost.texts(main);
        // AppHost.texts gathers the strings shown on the whole screen, so menu labels and section
        // titles are checked together.
        for (String shown : new String[]{"图书馆", "云出版", "阅读证书", "阅读排行", "本周热读Top", "新书推荐", "文学艺术"}) {
            assertTrue(shown, texts.contains(shown));
        }
    }

    /** "更多" of a section lists all its books; the header's "更多" lists the weekly top. */
    @Test
    public void moreListsSectionBooks() throws Exception {
        openHome();
        RecyclerView sections = home.findViewById(R.id.recycler_view_list);
        // The first section row's own "更多"; AppHost.follow returns the screen main started, which
        // lists the section's 5 books.
        sections.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_more).performClick();
        Activity more = AppHost.follow(main);
        assertTrue(AppHost.texts(more).contains("新书推荐"));
        assertEquals(5, count(more.findViewById(R.id.recycleView)));

        // Searching from the home view finds the header's tv_more, which lists the 6 weekly top
        // books.
        home.findViewById(R.id.tv_more).performClick();
        more = AppHost.follow(main);
        assertTrue(AppHost.texts(more).contains("热读书籍"));
        assertEquals(6, count(more.findViewById(R.id.recycleView)));
    }

    /** Menu types and banner entries lead to their screens; the menu needs a login. */
    @Test
    public void menuAndBannersOpenTheirScreens() throws Exception {
        openHome();
        clickItem(R.id.recycler_view_menu, 0);
        // No reader is signed in yet, so the first menu entry sends to login instead of the
        // library.
        assertEquals(".common.LoginActivity", nextActivity());

        // After login, entries 0, 2 and 3 open their screens at once; entry 1 is checked in the
        // web-page test because its screen starts later.
        Login.as(Login.LIN);
        clickItem(R.id.recycler_view_menu, 0);
        assertEquals(".common.library.LibraryActivity", nextActivity());
        clickItem(R.id.recycler_view_menu, 2);
        assertEquals(".common.main.CertificateActivity", nextActivity());
        clickItem(R.id.recycler_view_menu, 3);
        assertEquals(".common.main.RankActivity", nextActivity());

        clickBanner(0);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(".common.library.BookDetailActivity", detail.getComponent().getShortClassName());
        // Banner 0 opens the book detail of book 1, passed as the book_id extra.
        assertEquals(1, detail.getIntExtra("book_id", 0));
        clickBanner(2);
        assertEquals(".common.main.RankActivity", nextActivity());

        // A link without a scheme leads nowhere.
        ViewPager2 pager = (ViewPager2) ((ViewGroup) home.findViewById(R.id.banner)).getChildAt(0);
        // The link is set on the adapter's data by reflection just before the click, dropping its
        // scheme; a null from nextActivity shows nothing was started.
        ReflectionHelpers.setField(((BannerAdapter) pager.getAdapter()).getData().get(1), "link_url", "www.example.com/notice.html");
        clickBanner(1);
        assertEquals(null, nextActivity());
    }

    /** A home answer that comes after the page's view is gone is dropped. */
    @Test
    public void lateHomeAnswerAfterTheViewIsGone() throws Exception {
        openHome();
        HomeFragment fragment = main.findFragment(HomeFragment.class);
        // onRefresh sends a fresh home request, and commitNow removes the fragment at once, so its
        // view is gone before that answer comes in.
        fragment.onRefresh();
        main.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        // The answer arrives while the looper runs; it must not reach the unbound views.
        AppHost.idleUntil(main, () -> false, 2000);
    }

    /** A banner link and the ZX menu entry both open the web page with their address loaded. */
    @Test
    public void bannerLinkAndZxEntryOpenTheWebPage() throws Exception {
        openHome();
        clickBanner(1);
        WebViewActivity page = (WebViewActivity) AppHost.follow(main);
        assertTrue(loadedUrl(page).endsWith("/files/pages/notice.html"));

        Login.as(Login.LIN);
        clickItem(R.id.recycler_view_menu, 1);
        // Entry 1 starts its screen only after a reply, so the test waits up to 10 s; peek leaves
        // the intent in place for AppHost.follow to take.
        assertTrue(AppHost.idleUntil(main, () -> shadowOf(main).peekNextStartedActivity() != null, 10000));
        page = (WebViewActivity) AppHost.follow(main);
        assertNotNull(loadedUrl(page));
        assertTrue(loadedUrl(page).endsWith("/files/pages/zx.html"));
    }

    /** Rank lists the readers by reading time, most first. */
    @Test
    public void rankListsReadersByReadingTime() throws Exception {
        Login.as(Login.LIN);
        Activity rank = Robolectric.buildActivity(RankActivity.class).setup().get();
        RecyclerView list = rank.findViewById(R.id.recycleView);
        // Three seeded readers; the adapter data is read directly, and its order shows the most
        // reading time first.
        assertTrue(AppHost.idleUntil(rank, () -> count(list) == 3, 10000));
        List<RankBean.Rank> ranks = ((RankAdapter) list.getAdapter()).getData();
        assertEquals("王大山", ranks.get(0).getUser_name());
        assertEquals("林小晓", ranks.get(1).getUser_name());
        assertEquals("陈一一", ranks.get(2).getUser_name());
    }

    /** The certificate lists the reader's finished books; downloading it without a verified ID asks for the check. */
    @Test
    public void certificateShowsFinishedBooksAndAsksForIdCheck() throws Exception {
        // WANG has no verified ID and one finished book, which sets both the count and the dialog
        // below.
        Login.as(Login.WANG);
        Activity cert = Robolectric.buildActivity(CertificateActivity.class).setup().get();
        TextView name = cert.findViewById(R.id.tv14);
        assertTrue(AppHost.idleUntil(cert, () -> "王大山".equals(name.getText().toString()), 10000));
        // tv8 shows 1 for the single finished book; the adapter also holds a second entry whose
        // title is empty, and the test pins it as it is.
        assertEquals("1", ((TextView) cert.findViewById(R.id.tv8)).getText().toString());
        CertBookAdapter books = (CertBookAdapter) ((RecyclerView) cert.findViewById(R.id.recycleView)).getAdapter();
        assertEquals("认识星空", books.getData().get(0).getBook_title());
        assertEquals("", books.getData().get(1).getBook_title());

        cert.findViewById(R.id.tv_down).performClick();
        assertTrue(AppHost.idleUntil(cert, () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog, 10000));
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("证书下载需要身份认证", dialog.getContentView().getText().toString());
        // Confirming the ID-check dialog leads to CompleteInfoActivity for the verification.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(".common.person.CompleteInfoActivity",
                shadowOf(cert).getNextStartedActivity().getComponent().getShortClassName());
    }

    private static String loadedUrl(WebViewActivity page) {
        // The activity's webView field is a container whose first child is the real WebView; its
        // shadow records the last URL loaded.
        WebView inner = (WebView) page.webView.getChildAt(0);
        return shadowOf(inner).getLastLoadedUrl();
    }
}
