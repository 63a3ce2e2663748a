/*
 * Shows a book as a pager with one page fragment per chapter, and tracks how long and how far each
 * chapter is read. onCreate fetches the chapter list, turns each entry into a Link to a local
 * xhtml file, starts a local streamer on port 8080 and then calls configFolio. configFolio builds
 * the adapter and picks the opening chapter from a search hit, note, bookmark or saved progress.
 * Event bus codes from the page fragments drive chapter moves, highlight jumps and
 * reading-progress records, all through the shared currentChapterIndex. Face-detection callbacks
 * update the reading-time label, and at the end of the last chapter a time-and-progress check
 * decides whether the question fragment opens.
 */
package com.bridenex.hoursreading.folio.ui.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.TextureView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.folioreader.model.DisplayUnit;
import com.folioreader.model.locators.ReadLocator;
import com.folioreader.model.locators.SearchLocator;
import com.folioreader.ui.activity.FolioActivity;
import com.folioreader.ui.fragment.FolioPageFragment;
import com.google.gson.Gson;
import com.bridenex.hoursreading.R;
import com.bridenex.hoursreading.base.BaseFaceActivity;
import com.bridenex.hoursreading.constant.RequestBookUtils;
import com.bridenex.hoursreading.constant.RequestUtils;
import com.bridenex.hoursreading.entity.bean.PercentMapBean;
import com.bridenex.hoursreading.entity.bean.library.BookMakeInfoBean;
import com.bridenex.hoursreading.entity.bean.library.BookNoteInfoBean;
import com.bridenex.hoursreading.entity.epub.ChapterBean;
import com.bridenex.hoursreading.entity.eventbus.Events;
import com.bridenex.hoursreading.facedetect.widget.FaceRectView;
import com.bridenex.hoursreading.folio.Config;
import com.bridenex.hoursreading.folio.FolioReader;
import com.bridenex.hoursreading.folio.model.TOCLinkWrapper;
import com.bridenex.hoursreading.folio.model.event.ReadInfoEvent;
import com.bridenex.hoursreading.folio.model.search.SearchReadBean;
import com.bridenex.hoursreading.folio.ui.adapter.FolioPageFragmentAdapter;
import com.bridenex.hoursreading.folio.ui.fragment.FolioMenuFragment;
import com.bridenex.hoursreading.folio.ui.fragment.QuestionFragment;
import com.bridenex.hoursreading.folio.ui.view.DirectionalViewpager;
import com.bridenex.hoursreading.utils.Arith;
import com.bridenex.hoursreading.utils.CommonUtil;
import com.bridenex.hoursreading.utils.GsonUtils;
import com.bridenex.hoursreading.utils.SpUtil;
import com.bridenex.hoursreading.utils.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import notchtools.geek.com.notchtools.core.NotchProperty;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.readium.r2.shared.Link;
import org.readium.r2.streamer.server.Server;
import org.xutils.common.util.LogUtil;

/**
 * Description:重构后的图书阅读界面
 */
public class ZXFolioActivity extends BaseFaceActivity implements
        FolioActivityCallback, FolioActivity {
    /**
     * Reads fragment-sized chapter pages; paging is locked with setNoScroll(true) in configFolio
     * and can be toggled by event 10030.
     */
    @BindView(R.id.folioPageViewPager)
    DirectionalViewpager mFolioPageViewPager;
    @BindView(R.id.tv_page)
    TextView tv_page;
    @BindView(R.id.tv_state)
    TextView tv_state;
    @BindView(R.id.textureView)
    TextureView textureView;
    @BindView(R.id.iv_read_state)
    AppCompatImageView iv_read_state;
    @BindView(R.id.main)
    ConstraintLayout main;
    @BindView(R.id.face_rect_view)
    FaceRectView faceRectView;
    @BindView(R.id.progressBar2)
    ProgressBar progressBar2;
    /**
     * Kept so configFolio can tell a fresh start (null) from a recreation when choosing the entry
     * or last read locator.
     */
    private Bundle savedInstanceState = null;
    /**
     * Locator taken from the launch intent; getEntryReadLocator hands it out once.
     */
    private ReadLocator entryReadLocator = null;
    /**
     * Set by page fragments through storeLastReadLocator and restored from the saved bundle in
     * configFolio's fallback branch.
     */
    private ReadLocator lastReadLocator = null;
    private Bundle outState = null;
    private SearchLocator searchLocator = null;
    /**
     * Key for the distraction-free flag read back in onCreate.
     */
    private static String BUNDLE_DISTRACTION_FREE_MODE = "BUNDLE_DISTRACTION_FREE_MODE";
    /**
     * Key for the last read locator, read back when the activity is recreated.
     */
    private static String BUNDLE_READ_LOCATOR_CONFIG_CHANGE = "BUNDLE_READ_LOCATOR_CONFIG_CHANGE";
    //epub读取出来的列表
    private List<TOCLinkWrapper> tocList = new ArrayList<>();
    /**
     * Ordered Link list built in onCreate, one entry per chapter, in the same order as
     * chapterList.
     */
    private List<Link> spine = new ArrayList<>();
    /**
     * Pager position that almost every handler reads and writes. It is set next to each
     * setCurrentItem call and again in onPageSelected, so it follows both code-driven jumps and
     * swipes.
     */
    private int currentChapterIndex = 0;
    private FolioPageFragmentAdapter mFolioPageFragmentAdapter;
    /**
     * Same wrapper objects as tocList; the adapter, chapter lookups and the menu fragment all
     * index into this list.
     */
    private ArrayList<TOCLinkWrapper> chapterList = new ArrayList<>();
    /**
     * Most recent ReadInfoEvent (code 10008). next_chapter needs it to run the question check, so
     * the check is skipped until one page event has arrived.
     */
    private ReadInfoEvent event;
    private Server r2StreamerServer;

    /**
     * Keys are chapter indexes (boxed Integer), values are maps with a "time" string, a "percent"
     * string and, for some chapters, an "isPrv" marker. It is pushed into readInfoPushBean on
     * every update.
     */
    private HashMap readHashMap = new HashMap();
    private Config.Direction direction = Config.Direction.HORIZONTAL;//滚上滚下
    private Boolean isNightMode = false;
    /**
     * Starts false, the same as isNightMode, and is overwritten from the saved bundle in onCreate.
     */
    private Boolean distractionFreeMode = isNightMode;
    private DisplayMetrics displayMetrics;
    private Handler handler = null;
    /**
     * Pixels per dp, captured in onCreate and used by getViewportRect to convert units.
     */
    private float density = 0f;
    /**
     * True between onResume and onStop.
     */
    private Boolean topActivity = false;
    /**
     * Set to the result of initFace, so face detection is retried on each touch event until it
     * starts once.
     */
    private Boolean isStartFace = false;
    private int lastChapterIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_folio_reader);
            ButterKnife.bind(this);
            EventBus.getDefault().register(this);
            this.savedInstanceState = savedInstanceState;
            handler = new Handler();
            // getRealMetrics writes the full display size, system bars included, into the
            // resources' metrics object, and that same object is kept in displayMetrics.
            getWindowManager().getDefaultDisplay()
                    .getRealMetrics(displayMetrics = getResources().getDisplayMetrics());
            density = displayMetrics.density;
            if (savedInstanceState != null) {
                distractionFreeMode = savedInstanceState.getBoolean(BUNDLE_DISTRACTION_FREE_MODE);
            }
            try {
                // The request is asynchronous, so the pager stays empty until onSuccess runs. If
                // checkMSG rejects the reply, nothing further happens and the progress bar stays
                // visible.
                RequestBookUtils.getEBooks(getBook().getId(), new RequestUtils.HoursCallBack() {
                    @Override
                    public void onSuccess(String json, String code) {
                        if (checkMSG(json)) {
                            progressBar2.setVisibility(View.GONE);
                            ChapterBean chapterBean = new Gson().fromJson(json, ChapterBean.class);
                            List<ChapterBean.ChapterData.ListBean> list = chapterBean.getData()
                                    .getList();
                            for (ChapterBean.ChapterData.ListBean bean : list) {
                                // Each chapter's href is a local file path built from the book id
                                // and chapter id, so pages load from storage and not from the
                                // response.
                                Link mLink = new Link();
                                mLink.setTitle(bean.getName());
                                mLink.setHref(CommonUtil.getSDCardFileXhtmlPath(getBook()
                                        .getId(), bean.getChapter_id()));
                                mLink.setTypeLink(getString(R.string.xhtml_mime_type));
                                spine.add(mLink);
                                // The same wrapper instance goes into both lists, so indexOf on
                                // chapterList finds it by identity as well as equality.
                                TOCLinkWrapper tocLinkWrapper = new TOCLinkWrapper(mLink, 0);
                                tocList.add(tocLinkWrapper);
                                chapterList.add(tocLinkWrapper);
                            }
                            // Total chapter count and starting index are recorded before
                            // initReadInfoBean runs.
                            readInfoPushBean.setChapter_all(chapterList.size()); //要求章节
                            readInfoPushBean.setCurrent_chapter(currentChapterIndex);
                            initReadInfoBean();
                            try {
                                // A failure to start the server or set up Retrofit is only logged;
                                // configFolio still runs.
                                r2StreamerServer = new Server(8080);
                                r2StreamerServer.start();
                                FolioReader.initRetrofit(getStreamerUrl());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The adapter is built from chapterList, so configFolio must run after
                            // the chapter list is filled.
                            configFolio();
                        }
                    }

                    @Override
                    public void onFail(Throwable ex, String code) {
                        progressBar2.setVisibility(View.GONE);
                        checkFail(ex);
                    }
                });
            } catch (Exception e) {
                LogUtil.e("e:" + e.getMessage());
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(e.getMessage());
            // Reached when layout inflation, view binding or event-bus registration throws; the
            // screen closes after the toast.
            ToastUtil.showToast("初始化图书失败，请从新进入");
            finish();
        }
    }

    /**
     * 配置阅读面板
     */
    private void configFolio() {
        mFolioPageViewPager.setNoScroll(true);
        mFolioPageViewPager.addOnPageChangeListener(new DirectionalViewpager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                //切换章节
                // EventBus delivers to MAIN-mode subscribers before post returns when posting from
                // the main thread, so those subscribers still see the previous chapter index.
                EventBus.getDefault().post(new Events(10011));
                currentChapterIndex = position;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Runs once a swipe settles. The previous chapter is scrolled to its end and the
                // next to its start, so moving back lands on the last page and moving forward on
                // the first. Popups on both neighbours are closed.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    //滑动停止时，上一章滚到末尾、下一章滚到开头，并关闭弹窗
                    int currentItem = mFolioPageViewPager.getCurrentItem();
                    LogUtil.e("DirectionalViewpager" + currentItem);
                    FolioPageFragment item_pre = (FolioPageFragment) mFolioPageFragmentAdapter.getItem(currentItem - 1);
                    if (item_pre != null) {
                        item_pre.scrollToLast();
                        if (item_pre.getMWebview() != null) {
                            item_pre.getMWebview().dismissPopupWindow();
                        }
                    }
                    FolioPageFragment item_next = (FolioPageFragment) mFolioPageFragmentAdapter.getItem(currentItem + 1);
                    if (item_next != null) {
                        item_next.scrollToFirst();
                        if (item_next.getMWebview() != null) {
                            item_next.getMWebview().dismissPopupWindow();
                        }
                    }
                }
            }
        });

        this.mFolioPageFragmentAdapter = new FolioPageFragmentAdapter(getSupportFragmentManager(), chapterList, getBook().getBook_title(), getBook().getId());
        mFolioPageViewPager.setAdapter(mFolioPageFragmentAdapter);
        // Order of precedence for the opening chapter: pending search hit, then note, then
        // bookmark, then the book's saved progress, then intent or saved-state locator.
        if (searchLocator != null) {
            currentChapterIndex = getChapterIndex("href", searchLocator.getHref());//搜索的章节
            mFolioPageViewPager.setCurrentItem(currentChapterIndex);
            getCurrentFragment().highlightSearchLocator(searchLocator);
            searchLocator = null;
        } else if (getNote() != null) {
            currentChapterIndex = getNote().getChapter();
            mFolioPageViewPager.setCurrentItem(currentChapterIndex);
            FolioPageFragment currentFragment = getCurrentFragment();
            // A note with an empty rangy value is located by noteScrollToHighlight; one with a
            // rangy is not scrolled here.
            if (TextUtils.isEmpty(getNote().getRangy())) {
                currentFragment.noteScrollToHighlight(getNote());
            }
        } else if (getBookMark() != null) {
            // Bookmark chapters are strings, so a non-numeric value throws NumberFormatException
            // here.
            currentChapterIndex = Integer.parseInt(getBookMark().getChapter());
            mFolioPageViewPager.setCurrentItem(currentChapterIndex);
            FolioPageFragment currentFragment = getCurrentFragment();
            currentFragment.markScrolltoHighLight(getBookMark());
        } else if (getBook() != null) {
            // Missing read info or an empty chapter starts at 0; a negative saved chapter, for
            // example "-1", is clamped to 0.
            if (getBook().getRead_info() == null || TextUtils.isEmpty(getBook().getRead_info().getCurrent_chapter())) {
                currentChapterIndex = 0;
            } else {
                int i = Integer.parseInt(getBook().getRead_info().getCurrent_chapter());
                currentChapterIndex = (i < 0) ? 0 : i;
            }
            mFolioPageViewPager.setCurrentItem(currentChapterIndex);
            if (savedInstanceState == null) {
                entryReadLocator = getIntent().getParcelableExtra(FolioReader.EXTRA_READ_LOCATOR);
                // The intent locator is kept only when it points at the chapter just opened.
                // getChapterIndex(null) returns 0, which is why a null locator can reach the inner
                // null check when the saved chapter is 0.
                if (currentChapterIndex == getChapterIndex(entryReadLocator)) {
                    if (entryReadLocator != null) {
                        // The CFI is passed through getNoChinese before the page fragment reads
                        // it.
                        String noChinese = CommonUtil.getNoChinese(entryReadLocator.getLocations().getCfi());
                        entryReadLocator.getLocations().setCfi(noChinese);
                    }
                } else {
                    entryReadLocator = null;
                }
            }
        } else {
            if (savedInstanceState == null) {
                entryReadLocator = getIntent().getParcelableExtra(FolioReader.EXTRA_READ_LOCATOR);
                currentChapterIndex = getChapterIndex(entryReadLocator);
                mFolioPageViewPager.setCurrentItem(currentChapterIndex);
            } else {
                // After recreation the position comes from the locator saved under the
                // config-change key; a missing one maps to chapter 0.
                lastReadLocator = savedInstanceState.getParcelable(BUNDLE_READ_LOCATOR_CONFIG_CHANGE);
                currentChapterIndex = getChapterIndex(lastReadLocator);
                mFolioPageViewPager.setCurrentItem(currentChapterIndex);
            }
        }
        initTheme();
    }


    /**
     * 初始化主题
     */
    private void initTheme() {
        if (isNightMode) {
            setNightMode();
        } else {
            setDayMode();
        }
    }

    /**
     * 获取当前的界面
     *
     * @return
     */
    private FolioPageFragment getCurrentFragment() {
        // Returns null until configFolio has created the adapter, which callers check before
        // acting.
        if (mFolioPageFragmentAdapter != null && mFolioPageViewPager != null) {
            return (FolioPageFragment) mFolioPageFragmentAdapter.getItem(mFolioPageViewPager.getCurrentItem());
        }
        return null;
    }

    /***
     * 摄像头出错
     */
    @Override
    public void cameraError() {
        LogUtil.e("$LOG_TAG-> cameraError");
        iv_read_state.setVisibility(View.VISIBLE);
    }

    /**
     * 获取eventbus处理方法
     *
     * @param events
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(Events events) {
        // Codes handled: 10008 records progress, 10013 opens a note, 10010 restores the UI and
        // pops the top fragment, 10012 opens a TOC entry, 10014 starts face detection, 10015 opens
        // a bookmark, 10018 and 10019 step chapters, 10024 opens a search hit and 10030 locks or
        // unlocks paging. Other codes are ignored.
        switch (events.getCode()) {
            case 10008:
                LogUtil.e("增加阅读信息");
                event = (ReadInfoEvent) events.getData();
                addReadInfo(event);
                break;
            case 10013:
                FolioNote(events);
                break;
            case 10010:
                showSystemUI(true);
                pop();
                break;
            case 10012:
                TOCLinkWrapper data = (TOCLinkWrapper) events.getData();
                goToChapter(data.getTocLink().getHref());
                break;
            case 10014:
                //屏幕触摸的时候重置，开启人脸识别
                if (!isStartFace) {
                    isStartFace = initFace();
                }
                break;
            case 10015:
                FolioMaker(events);
                break;
            case 10018:
                previous_chapter();//上一章节
                break;
            case 10019:
                next_chapter(); //下一章节
                break;
            case 10024:
                FolioSearch(events);
                break;
            case 10030://上下滚动
                boolean isNoScroll = (boolean) events.getData();
                mFolioPageViewPager.setNoScroll(isNoScroll);
                break;
        }
    }

    /**
     * 搜索搜索到的体位
     *
     * @param events
     */
    private void FolioSearch(Events events) {
        SearchReadBean data = (SearchReadBean) events.getData();
        FolioPageFragment currentFragment = getCurrentFragment();
        if (currentFragment == null)
            return;
        // The search result's chapter is re-derived from its href; an href that matches no chapter
        // gives 0.
        data.setChapter(getChapterIndex("href", data.getWrapper().getTocLink().getHref()));
        LogUtil.e("event:" + data.toString());
        if (data.getLocator() != null) {
            currentChapterIndex = data.getChapter();
            mFolioPageViewPager.setCurrentItem(currentChapterIndex);
            currentFragment = getCurrentFragment();
            currentFragment.highlightSearchLocator(data.getLocator());
        }
        // After a locator jump above, the index already equals the search chapter, so the first
        // branch runs on the found chapter's page.
        if (currentChapterIndex == data.getChapter()) { //当前章节定位
            currentFragment.searchScrollToHighlight(data);
        } else { //跳转章节在动性定位
            currentChapterIndex = data.getChapter();
            mFolioPageViewPager.setCurrentItem(currentChapterIndex);
            getCurrentFragment().searchScrollToHighlight(data);
        }
    }

    /**
     * 上一章节
     */
    private void previous_chapter() {
        // At chapter 0 a toast is shown and the pager stays put.
        if (currentChapterIndex == 0) {
            ToastUtil.showToast("当前已经是开头了");
            return;
        }
        mFolioPageViewPager.setCurrentItem(currentChapterIndex - 1);
    }

    /**
     * 下一章节
     */
    private void next_chapter() {
        // On the last chapter there is no next page; instead the question check runs, but only
        // after at least one ReadInfoEvent has arrived.
        if (currentChapterIndex == chapterList.size() - 1) {
            if (event != null) {
                Check_Go_QuestionFragment(event);
            }
            return;
        }
        mFolioPageViewPager.setCurrentItem(currentChapterIndex + 1);
    }


    /**
     * 需要定位到高亮位置
     *
     * @param events
     */
    private void FolioNote(Events events) {
        BookNoteInfoBean data = (BookNoteInfoBean) events.getData();
        FolioPageFragment currentFragment = getCurrentFragment();
        if (currentFragment == null)
            return;
        // Within the same chapter the highlight is found by its rangy id; in another chapter the
        // pager moves first and the fragment locates the note itself.
        if (currentChapterIndex == data.getChapter()) { //当前章节定位
            currentFragment.scrollToHighlightId(data.getRangy());
        } else { //跳转章节在动性定位
            currentChapterIndex = data.getChapter();
            mFolioPageViewPager.setCurrentItem(currentChapterIndex);
            getCurrentFragment().noteScrollToHighlight(data);
        }
    }

    /**
     * 书签
     */
    private void FolioMaker(Events events) {
        Bundle bundle = (Bundle) events.getData();
        BookMakeInfoBean makeInfoBean = (BookMakeInfoBean) bundle.getSerializable("BookMaker");
        SearchLocator locator = bundle.getParcelable("locator");
        FolioPageFragment currentFragment = getCurrentFragment();
        if (currentFragment == null)
            return;
        LogUtil.e("章节：" + makeInfoBean.getChapter());
        // Bookmark chapters are stored as strings and parsed here, so a non-numeric chapter throws
        // NumberFormatException.
        if (currentChapterIndex == Integer.parseInt(makeInfoBean.getChapter())) { //当前章节定位
            currentFragment.markScrolltoHighLight(makeInfoBean);
        } else { //跳转章节在动性定位
            currentChapterIndex = Integer.parseInt(makeInfoBean.getChapter());
            mFolioPageViewPager.setCurrentItem(currentChapterIndex);
            getCurrentFragment().markScrolltoHighLight(makeInfoBean);
        }
    }


    /***
     * 设置
     */
    @Override
    public void setDayMode() {
        mFolioPageViewPager.setBackgroundColor(getResources().getColor(R.color.white));
    }

    @Override
    public void setNightMode() {
        mFolioPageViewPager.setBackgroundColor(getResources().getColor(R.color.black));
    }

    @Override
    public Rect getViewportRect(DisplayUnit unit) {

        Rect rect = new Rect();

        // A new Rect starts at all zeros, so left is 0 on both branches and right works out to the
        // full width either way. For example, at 1080 px wide the result is 0 to 1080 in px.
        if (distractionFreeMode) {
            rect.left = 0;
        }
        rect.top = getTopDistraction(DisplayUnit.PX);
        if (distractionFreeMode) {
            rect.right = displayMetrics.widthPixels;
        } else {
            rect.right = displayMetrics.widthPixels - rect.right;
        }
        rect.bottom = displayMetrics.heightPixels -
                getBottomDistraction(DisplayUnit.PX);
        switch (unit) {
            case DP:
                // DP truncates and CSS_PX rounds up. With density 3 and a 1000 px edge, DP gives
                // 333 and CSS_PX gives 334.
                rect.left = (int) (rect.left / density);
                rect.top = (int) (rect.top / density);
                rect.right = (int) (rect.right / density);
                rect.bottom = (int) (rect.bottom / density);
                break;
            case CSS_PX:
                rect.left = (int) Math.ceil(rect.left / density);
                rect.top = (int) Math.ceil(rect.top / density);
                rect.right = (int) Math.ceil(rect.right / density);
                rect.bottom = (int) Math.ceil(rect.bottom / density);
                break;
            default:
                break;
        }

        return rect;
    }

    @Override
    public int getBottomDistraction(DisplayUnit unit) {
        return 0;
    }

    @Override
    public int getTopDistraction(DisplayUnit unit) {
        return 0;
    }

    @Override
    public WeakReference<FolioActivity> getActivity() {
        // A new weak reference is made on each call, so callers don't keep the activity alive.
        return new WeakReference<FolioActivity>(ZXFolioActivity.this);
    }

    @Override
    public String getStreamerUrl() {
        return "file:///" + CommonUtil.getSDCardFilePath(getBook().getId());
    }

    @Override
    public int getCurrentChapterIndex() {
        return currentChapterIndex;
    }

    @Override
    public ReadLocator getEntryReadLocator() {
        // The locator is handed out once; the field is cleared, so later calls return null.
        if (entryReadLocator != null) {
            ReadLocator locator = entryReadLocator;
            entryReadLocator = null;
            return locator;
        } else {
            return null;
        }
    }

    @Override
    public boolean goToChapter(String href) {
        boolean isExist = false;
        TOCLinkWrapper webLink = null;
        // Uses contains, so an href that carries an anchor after the chapter path, such as a
        // fragment suffix, still matches. The first chapter in list order whose href it contains
        // wins.
        for (TOCLinkWrapper tocLinkWrapper : chapterList) {
            String chapterHref = tocLinkWrapper.getTocLink().getHref();
            if (href.contains(chapterHref)) {
                isExist = true;
                webLink = tocLinkWrapper;
                break;
            }
        }

        if (isExist) {
            currentChapterIndex = chapterList.indexOf(webLink);
            mFolioPageViewPager.setCurrentItem(currentChapterIndex);
            FolioPageFragment currentFragment = getCurrentFragment();
            // Resets to the top before jumping to the anchor, so a missing anchor leaves the
            // reader at the chapter start.
            currentFragment.scrollToFirst();
            currentFragment.scrollToAnchorId(href);
            return true;
        }
        return false;
    }

    @Override
    public Config.Direction getDirection() {
        return direction;
    }

    @Override
    public void onDirectionChange(Config.Direction newDirection) {
        LogUtil.e("-> onDirectionChange");
    }

    @Override
    public void storeLastReadLocator(ReadLocator readLocator) {
        this.lastReadLocator = readLocator;
    }

    @Override
    public void toggleSystemUI() {
        if (getCurrentFragment() == null) {
            return;
        }
        // Opens the menu over the reader with the chapter list, the current chapter's href, index,
        // page count and current page. onResume keeps the UI in this state while the menu is on
        // top.
        showSystemUI(false);
        loadRootFragment(R.id.main, FolioMenuFragment
                .newInstance(chapterList, chapterList.get(currentChapterIndex).getTocLink().getHref(),
                        getBook(), currentChapterIndex, getCurrentFragment().getPageCount(),
                        getCurrentFragment().getMPage()));
    }

    /**
     * A null locator, or one without an href, maps to chapter 0.
     */
    private int getChapterIndex(ReadLocator readLocator) {
        if (readLocator == null) return 0;
        if (!TextUtils.isEmpty(readLocator.getHref())) {
            return getChapterIndex("href", readLocator.getHref());
        } else {
            return 0;//没有保存的位置
        }
    }


    /**
     * 有该章节返回位置有保存的章节则返回保存阅读的位置，没有则返回0
     *
     * @param key
     * @param href
     * @return
     */
    private int getChapterIndex(String key, String href) {
        // Only the key "href" is matched; any other key, or an href found in no chapter, returns
        // 0, which cannot be told apart from the first chapter.
        for (TOCLinkWrapper tocLinkWrapper : chapterList) {
            if (key.equals("href")) {
                if (tocLinkWrapper.getTocLink().getHref().equals(href)) {
                    return chapterList.indexOf(tocLinkWrapper);
                }
            }
        }
        return 0;
    }

    private void addReadInfo(ReadInfoEvent event) {
        // Builds the chapter's time and percent entry. Time is the session read time minus the
        // time of all other chapters; for example, 300 s read and 120 s elsewhere stores "180".
        HashMap map = (HashMap) readHashMap.get(currentChapterIndex);
        if (map == null) {
            // First entry for a chapter the server has already recorded takes percent from
            // max(page, 1) / pageCount; at page 0 of 4 that is 1 / 4.
            if (isReadNet()) {//服务器说已经读过了
                map = new HashMap();
                map.put("time", readInfoPushBean.getRead_time() - getOtherTimes() + "");
                map.put("percent", Arith.div2Double(Math.max(event.getPage(), 1), event.getPageCount()) + "");
            } else {//下一章
                // A chapter first entered past page 0 is recorded at 1 / pageCount and marked with
                // isPrv "0". While that mark is set, later pages raise the percent only if the
                // event is a local read.
                if (event.getPage() != 0) {
                    map = new HashMap();
                    map.put("time", readInfoPushBean.getRead_time() - getOtherTimes() + "");
                    map.put("percent", Arith.div2Double(1d, event.getPageCount()) + "");
                    map.put("isPrv", "0");
                } else {//本地章节
                    map = new HashMap();
                    map.put("time", readInfoPushBean.getRead_time() - getOtherTimes() + "");
                    map.put("percent", Arith.div2Double(Math.max(event.getPage(), 1), event.getPageCount()) + "");
                }
            }
        } else {
            // Later events only raise the percent. At page 2 of 4, f_new is 3 / 4, which replaces
            // an older 1 / 4. Time is refreshed either way.
            double f_old = Double.parseDouble((String) map.get("percent"));
            double f_new = Arith.div2Double(event.getPage() + 1, event.getPageCount());
            if (f_old < f_new) {
                if (TextUtils.isEmpty((CharSequence) map.get("isPrv"))) {
                    map.put("percent", Arith.div2Double(event.getPage() + 1, event.getPageCount()) + "");
                }
                if (event.isReadLocal()) {
                    map.put("percent", Arith.div2Double(event.getPage() + 1, event.getPageCount()) + "");
                }
                // A page-0 event that raises the percent clears the isPrv mark, so later page
                // turns count again.
                if (event.getPage() == 0) map.put("isPrv", "");
            }
            map.put("time", readInfoPushBean.getRead_time() - getOtherTimes() + "");
        }
        LogUtil.e("percent:" + map.get("percent"));
        readHashMap.put(currentChapterIndex, map);
        readInfoPushBean.setRead_chapter(readHashMap);
        readInfoPushBean.setCurrent_chapter_content(event.getCurrent_chapter_content());
        readInfoPushBean.setCurrent_chapter(currentChapterIndex);
        // A location of -1 is stored as 0.
        if (event.getCurrent_chapter_location() == -1) {
            readInfoPushBean.setCurrent_chapter_location(0);
        } else {
            readInfoPushBean.setCurrent_chapter_location(event.getCurrent_chapter_location());
        }
        // The whole bean, nulls included, is saved after every update.
        SpUtil.put("mReadBean", GsonUtils.toJsonWithSerializeNulls(readInfoPushBean));
    }

    private boolean isReadNet() {
        // Requires non-null read info on the book. The server's read_chapter JSON is a map keyed
        // by chapter index as text, so chapter 3 matches key "3".
        if (TextUtils.isEmpty(getBook().getRead_info().getRead_chapter())) {
            return false;
        }
        PercentMapBean readChapters = new Gson().fromJson(getBook().getRead_info().getRead_chapter(), PercentMapBean.class);
        Set<String> strings = readChapters.keySet();
        boolean isRead = false;
        for (String string : strings) {
            if (string.equals(currentChapterIndex + "")) {
                isRead = true;
                break;
            }
        }
        return isRead;
    }

    private int getOtherTimes() {
        // Sums the "time" of every chapter but the current one. With entries 0:"120", 1:"60" and
        // current chapter 2, it returns 180.
        Set<Integer> integers = readHashMap.keySet();
        int time = 0;
        for (Integer integer : integers) {
            if (integer != currentChapterIndex) {
                time += Integer.parseInt((String) ((HashMap) readHashMap.get(integer)).get("time"));
            }
        }
        return time;
    }

    @Override
    public void faceIsEmpty() {
        LogUtil.e("$LOG_TAG-> faceIsEmpty");
        // Marks reading as paused, shows the paused indicator and posts the label text under code
        // 10007.
        tv_state.setTextColor(getColor(R.color.dark_red));
        tv_state.setText("阅读暂停");
        EventBus.getDefault().post(new Events(10007, tv_state.getText().toString()));
        iv_read_state.setVisibility(View.VISIBLE);
    }

    @Override
    public void faceIsYou(int second) {
        tv_state.setTextColor(getColor(R.color.black_color));
        iv_read_state.setVisibility(View.GONE);
        if (getBook() != null && !TextUtils.isEmpty(getBook().getRead_info().getRead_time())) {
            // The label adds the server's saved read time (converted to seconds), this session's
            // seconds and lost_time_read. readInfoPushBean, however, stores only the session
            // seconds.
            long read_time = CommonUtil.formatTurnSecond(getBook().getRead_info().getRead_time()) + second + lost_time_read;
            tv_state.setText("正在阅读:" + CommonUtil.secondToTime(read_time));
        } else {
            tv_state.setText("正在阅读:" + CommonUtil.secondToTime(second + lost_time_read));
        }
        LogUtil.e("$LOG_TAG-> " + second + "lost_time_read:" + lost_time_read);
        readInfoPushBean.setRead_time(second);
        // For a one-page chapter the time entry is refreshed on every tick here, not only when a
        // 10008 page event arrives.
        if (event != null && event.getPageCount() == 1) {
            HashMap map = (HashMap) readHashMap.get(currentChapterIndex);
            if (map != null) {
                map.put("time", (readInfoPushBean.getRead_time() - getOtherTimes() + ""));
            }
        }
        EventBus.getDefault().post(new Events(10007, tv_state.getText().toString()));
        SpUtil.put("mReadBean", GsonUtils.toJsonWithSerializeNulls(readInfoPushBean));
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onNotchPropertyCallback(NotchProperty notchProperty) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.e("$LOG_TAG-> onResume");
        topActivity = true;
        if (getTopFragment() instanceof FolioMenuFragment) {
            showSystemUI(false);
        } else {
            showSystemUI(true);
        }
        String action = getIntent().getAction();
        // An intent carrying the close action finishes the screen as soon as it resumes.
        if (action != null && action.equals("com.folioreader.action.CLOSE_FOLIOREADER")) {
            finish();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.e("$LOG_TAG-> onStop");
        topActivity = false;
    }

    @Override
    protected void onDestroy() {
        // Unregistered first, so no events reach the views while the activity is being torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        if (outState != null) {
            outState.putParcelable(BUNDLE_READ_LOCATOR_CONFIG_CHANGE, lastReadLocator);
        }
        // Announces the close to local listeners, stops the streamer and clears FolioReader's
        // Retrofit and API, so the next reader screen sets them up again.
        LocalBroadcastManager.getInstance(this)
                .sendBroadcast(new Intent("com.folioreader.action.FOLIOREADER_CLOSED"));
        if (r2StreamerServer != null) {
            r2StreamerServer.stop();
        }
        FolioReader.get().retrofit = null;
        FolioReader.get().r2StreamerApi = null;
    }

    @Override
    public void onBackPressedSupport() {
        super.onBackPressedSupport();
    }


    /**
     * 检测是否在进入答题界面
     *
     * @param event
     */
    private void Check_Go_QuestionFragment(ReadInfoEvent event) {
        LogUtil.e(event.toString());
        // Books already finished (r_finished not 0) go straight to the comment dialog. Otherwise
        // the check needs the last page of the last chapter.
        if (getBook().getR_finished() == 0) {
            if ((event.getSpineIndex() + 1 == chapterList.size()) && (event.getPage() + 1 == event.getPageCount())) { //最后一章
                // Required time is given in hours; "2" means more than 7200 seconds of saved read
                // time.
                if (CommonUtil.formatTurnSecond(getBook().getRead_info().getRead_time()) > Double.parseDouble(getBook().getReq_time()) * 3600) {
                    double total_progress = 0; //总进度
                    double chapter_all = Double.parseDouble(getBook().getRead_info().getChapter_all());
                    PercentMapBean read = new Gson().fromJson(getBook().getRead_info().getRead_chapter(), PercentMapBean.class);
                    if (read == null) return;
                    for (String key : read.keySet()) {
                        total_progress += read.get(key).getPercent();
                    }
                    // The sum of all chapter percents divided by the chapter count. Ten chapters
                    // each at 1.0 give 10 / 10 = 1, which uploads progress and offers the
                    // questions.
                    double baifenbi = Double.parseDouble(Arith.div(total_progress, chapter_all));
                    LogUtil.e("百分比：" + baifenbi);
                    if (baifenbi >= 1) { //读完答题
                        upLoad();
                        showAnswerDialog(() -> loadRootFragment(R.id.main, QuestionFragment.newInstance(getBook()
                                .getId())));
                    } else {
                        ToastUtil.showToast("未读完本书  请继续阅读");
                    }
                } else {
                    ToastUtil.showToast("未达到要求时长  请继续阅读");
                }
            }
        } else {
            showCommentDialog(() -> gotoComment());
        }
    }

}
