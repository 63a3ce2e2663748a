// Stand-in for the EPUB renderer's chapter page (not served): shows one chapter's downloaded XHTML as paged text.
package com.folioreader.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bridenex.hoursreading.entity.bean.library.BookMakeInfoBean;
import com.bridenex.hoursreading.entity.bean.library.BookNoteInfoBean;
import com.bridenex.hoursreading.entity.eventbus.Events;
import com.bridenex.hoursreading.folio.Config;
import com.bridenex.hoursreading.folio.model.event.ReadInfoEvent;
import com.bridenex.hoursreading.folio.model.event.ReloadDataEvent;
import com.bridenex.hoursreading.folio.model.search.SearchReadBean;
import com.bridenex.hoursreading.folio.ui.activity.FolioActivityCallback;
import com.bridenex.hoursreading.folio.util.HighlightUtil;
import com.bridenex.hoursreading.utils.GreenDaoUtil;
import com.folioreader.model.locators.ReadLocator;
import com.folioreader.model.locators.SearchLocator;
import com.folioreader.ui.view.FolioWebView;
import com.folioreader.util.AppUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.readium.r2.shared.Link;
import org.readium.r2.shared.Locations;
import org.readium.r2.streamer.server.Server;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * A page shows a fixed number of characters, fewer for larger fonts. Tapping the left or right third turns the
 * page; past the first or last page it asks the reader for the previous (10018) or next (10019) chapter. Tapping
 * the middle opens the menu. Each page shown in the current chapter is reported as a ReadInfoEvent (10008).
 * Selected text can be highlighted, noted or bookmarked; notes of the chapter are drawn from the app's store.
 */
public class FolioPageFragment extends Fragment implements FolioWebView.OnSelectionAction {
    /**
     * Pages are fixed runs of characters, fewer per page for larger fonts, unlike FolioReader,
     * whose page fragment lays the chapter HTML out in a WebView and pages it with JavaScript; at
     * font size 2 a 1500-character chapter gives (1500 + 599) / 600 = 3 pages.
     */
    private static final int[] PAGE_CHARS = {900, 900, 600, 400};
    private static final float[] TEXT_SP = {16, 16, 20, 24};

    private int spineIndex;
    private String href;
    private String chapterTitle;
    private String bookId;
    private String text;
    private String rangy = "";
    private String searchKey;
    private int mPage;
    private Config config;
    private FolioWebView mWebview;

    public static FolioPageFragment newInstance(int spineIndex, String bookTitle, Link link, String bookId) {
        Bundle args = new Bundle();
        args.putInt("spineIndex", spineIndex);
        args.putString("bookTitle", bookTitle);
        args.putString("href", link.getHref());
        args.putString("title", link.getTitle());
        args.putString("bookId", bookId);
        FolioPageFragment fragment = new FolioPageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mWebview = new FolioWebView(getContext(), this);
        GestureDetector detector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                int third = mWebview.getWidth() / 3;
                if (e.getX() < third) {
                    previousPage();
                } else if (e.getX() > mWebview.getWidth() - third) {
                    nextPage();
                } else if (getActivity() instanceof FolioActivityCallback) {
                    ((FolioActivityCallback) getActivity()).toggleSystemUI();
                }
                return false;
            }
        });
        mWebview.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                EventBus.getDefault().post(new Events<>(10014));
            }
            detector.onTouchEvent(event);
            return false;
        });
        loadText();
        if (getActivity() instanceof FolioActivityCallback) {
            ReadLocator entry = ((FolioActivityCallback) getActivity()).getEntryReadLocator();
            if (entry != null && href.equals(entry.getHref())) {
                // The CFI field holds a plain character offset here, not an EPUB CFI as in
                // FolioReader; text that is not a number parses to 0, which opens the first page.
                goToOffset(parseInt(entry.getLocations().getCfi()));
            }
        }
        return mWebview;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The pager resumes its new page before it reports the page as selected; report after that.
        mWebview.post(() -> {
            if (isResumed()) {
                // Chapter swiping stays off while the chapter has pages to turn.
                EventBus.getDefault().post(new Events<>(10030, getPageCount() > 1));
                render(false);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mWebview = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void loadText() {
        if (text != null) return;
        Bundle args = getArguments();
        spineIndex = args.getInt("spineIndex");
        href = args.getString("href");
        chapterTitle = args.getString("title");
        bookId = args.getString("bookId");
        config = AppUtil.getSavedConfig(getContext() != null ? getContext() : com.bridenex.hoursreading.folio.AppContext.get());
        try {
            text = Server.chapterText(new File(href));
        } catch (IOException e) {
            text = "";
        }
        rangy = GreenDaoUtil.getInstance().generateRangyString(bookId, spineIndex, text);
    }

    private int pageChars() {
        return PAGE_CHARS[Math.max(0, Math.min(3, config.getFontSize()))];
    }

    public int getPageCount() {
        loadText();
        return Math.max(1, (text.length() + pageChars() - 1) / pageChars());
    }

    public int getMPage() {
        return mPage;
    }

    public FolioWebView getMWebview() {
        return mWebview;
    }

    public void scrollToFirst() {
        searchKey = null;
        showPage(0, false);
    }

    public void scrollToLast() {
        showPage(getPageCount() - 1, false);
    }

    /**
     * FolioReader scrolls to an anchor with JavaScript inside its WebView; here the id is found in
     * the raw chapter file and the text before it is counted as a character offset, so an id that
     * is missing or comes before the body tag leaves the page where it is.
     */
    public void scrollToAnchorId(String href) {
        int hash = href.indexOf('#');
        if (hash < 0) return;
        try {
            String html = new String(Files.readAllBytes(new File(this.href).toPath()), StandardCharsets.UTF_8);
            int at = html.indexOf("id=\"" + href.substring(hash + 1) + "\"");
            int body = html.indexOf("<body");
            if (at > body && body >= 0) {
                String before = html.substring(html.indexOf('>', body) + 1, at);
                goToOffset(android.text.Html.fromHtml(before.substring(0, Math.max(0, before.lastIndexOf('<'))),
                        android.text.Html.FROM_HTML_MODE_LEGACY).toString().trim().length());
            }
        } catch (IOException ignored) {
        }
    }

    public void highlightSearchLocator(SearchLocator locator) {
        searchKey = locator.getText().getHightlight();
        goToOffset(parseInt(locator.getLocations().getCfi()));
    }

    public void searchScrollToHighlight(SearchReadBean bean) {
        loadText();
        searchKey = bean.getKey();
        String before = bean.getLast_content() == null ? "" : bean.getLast_content();
        int at = text.indexOf(before + searchKey);
        goToOffset(at < 0 ? text.indexOf(searchKey) : at + before.length());
    }

    public void noteScrollToHighlight(BookNoteInfoBean note) {
        goToOffset(note.getChapter_location());
    }

    public void markScrolltoHighLight(BookMakeInfoBean mark) {
        goToOffset(parseInt(mark.getChapter_location()));
    }

    public void scrollToHighlightId(String rangy) {
        goToOffset(parseInt(rangy.split("\\$")[0]));
    }

    private void goToOffset(int offset) {
        loadText();
        showPage(Math.max(0, offset) / pageChars(), false);
    }

    private void nextPage() {
        if (mPage < getPageCount() - 1) {
            showPage(mPage + 1, true);
        } else {
            EventBus.getDefault().post(new Events<>(10019));
        }
    }

    private void previousPage() {
        if (mPage > 0) {
            showPage(mPage - 1, false);
        } else {
            EventBus.getDefault().post(new Events<>(10018));
        }
    }

    private void showPage(int page, boolean readLocal) {
        mPage = Math.max(0, Math.min(page, getPageCount() - 1));
        render(readLocal);
    }

    /** Draws the current page; in the current chapter, also reports it to the reader. */
    private void render(boolean readLocal) {
        if (mWebview == null) return;
        int start = mPage * pageChars();
        int end = Math.min(text.length(), start + pageChars());
        SpannableString page = new SpannableString(text.substring(Math.min(start, end), end));
        for (String entry : rangy.split("\\|")) {
            String[] p = entry.split("\\$");
            if (p.length < 4) continue;
            int s = Math.max(parseInt(p[0]), start) - start;
            int e = Math.min(parseInt(p[1]), end) - start;
            if (s >= e) continue;
            page.setSpan(p[3].equals("highlight_underline") ? new UnderlineSpan()
                    : new BackgroundColorSpan(Color.YELLOW), s, e, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (!TextUtils.isEmpty(searchKey)) {
            for (int i = page.toString().indexOf(searchKey); i >= 0; i = page.toString().indexOf(searchKey, i + 1)) {
                page.setSpan(new BackgroundColorSpan(Color.CYAN), i, i + searchKey.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        boolean night = config.getMode() == 3;
        int[] backgrounds = {Color.rgb(245, 239, 220), Color.WHITE, Color.rgb(204, 232, 207), Color.rgb(30, 30, 30)};
        mWebview.setBackgroundColor(backgrounds[Math.max(0, Math.min(3, config.getMode()))]);
        mWebview.setTextColor(night ? Color.rgb(176, 176, 176) : Color.rgb(34, 34, 34));
        mWebview.setTypeface(config.getFont() == 3 ? Typeface.SERIF : config.getFont() == 4 ? Typeface.SANS_SERIF : Typeface.DEFAULT);
        mWebview.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SP[Math.max(0, Math.min(3, config.getFontSize()))]);
        mWebview.setText(page);
        if (!isResumed()) return;
        EventBus.getDefault().post(new Events<>(10008, new ReadInfoEvent(spineIndex, mPage, getPageCount(), readLocal,
                page.toString().substring(0, Math.min(50, page.length())), start)));
        // The locator's CFI is the character offset where the page starts, not an EPUB CFI; page 2
        // at font size 3 stores "800".
        ReadLocator locator = new ReadLocator(bookId, href, new Locations(String.valueOf(start)));
        if (getActivity() instanceof FolioActivityCallback) {
            ((FolioActivityCallback) getActivity()).storeLastReadLocator(locator);
        }
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("com.folioreader.action.SAVE_READ_LOCATOR")
                .putExtra("com.folioreader.extra.READ_LOCATOR", locator));
    }

    @Override
    public void onSelectionAction(int action, int start, int end) {
        int from = mPage * pageChars() + start;
        int to = mPage * pageChars() + end;
        if (action == FolioWebView.ACTION_BOOKMARK) {
            HighlightUtil.createHighlightMaker(bookId, spineIndex, text, text.substring(from, to), chapterTitle);
            Toast.makeText(getContext(), "已添加书签", Toast.LENGTH_SHORT).show();
        } else if (action == FolioWebView.ACTION_HIGHLIGHT) {
            addNote(from, to, "");
        } else {
            EditText input = new EditText(getContext());
            input.setId(android.R.id.edit);
            input.setHint("写下你的笔记");
            new AlertDialog.Builder(getContext()).setTitle("笔记").setView(input)
                    .setPositiveButton("确定", (dialog, which) -> addNote(from, to, input.getText().toString().trim()))
                    .setNegativeButton("取消", null).show();
        }
    }

    /** Saves a highlight (empty note) or a note on text[from, to) through the app's HighlightUtil. */
    private void addNote(int from, int to, String note) {
        String type = TextUtils.isEmpty(note) ? "highlight_yellow" : "highlight_underline";
        String entry = from + "$" + to + "$" + spineIndex + from + "$" + type + "$";
        try {
            JSONObject json = new JSONObject();
            json.put("rangy", (TextUtils.isEmpty(rangy) ? "type:textContent" : rangy) + "|" + entry);
            json.put("content", text.substring(from, to));
            json.put("color", type);
            String saved = HighlightUtil.createHighlightRangy(getContext(), json.toString(), text, bookId, spineIndex,
                    chapterTitle, rangy, note);
            if (!TextUtils.isEmpty(saved)) {
                rangy = saved;
                render(false);
            }
        } catch (JSONException e) {
            Toast.makeText(getContext(), "添加失败", Toast.LENGTH_SHORT).show();
        }
    }

    /** Font, size or theme changed in the menu. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReloadData(ReloadDataEvent event) {
        loadText();
        int offset = mPage * pageChars();
        config = AppUtil.getSavedConfig(getContext());
        showPage(offset / pageChars(), false);
    }

    /** 10022: the menu's page bar asks the current chapter for a page. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(Events events) {
        if (events.getCode() == 10022 && isResumed()) {
            showPage((Integer) events.getData(), false);
        }
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
