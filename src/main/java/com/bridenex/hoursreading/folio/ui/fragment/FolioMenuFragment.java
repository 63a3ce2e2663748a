/*
 * Puts a menu over a reading screen: top and bottom bars, a brightness panel and a settings panel.
 * It turns taps and slider drags into changes to the saved reader Config or into EventBus posts
 * that the reading side acts on. The arguments from newInstance carry the table of contents, the
 * book, the current chapter index, and the page count and current page within that chapter. Config
 * changes are saved through AppUtil and then announced with a ReloadDataEvent, while navigation
 * posts Events with code 10012 for a chapter or 10022 for a page. Closing goes through hide(),
 * which animates the bars out and posts code 10010; this fragment's own subscriber receives that
 * code and pops itself.
 */
package com.bridenex.hoursreading.folio.ui.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.folioreader.ui.activity.FolioActivity;
import com.folioreader.util.AppUtil;
import com.bridenex.hoursreading.R;
import com.bridenex.hoursreading.base.BaseFragment;
import com.bridenex.hoursreading.entity.bean.library.BookListBean;
import com.bridenex.hoursreading.entity.bean.library.BookMakeInfoBean;
import com.bridenex.hoursreading.entity.eventbus.Events;
import com.bridenex.hoursreading.folio.Config;
import com.bridenex.hoursreading.folio.model.TOCLinkWrapper;
import com.bridenex.hoursreading.folio.model.event.ReloadDataEvent;
import com.bridenex.hoursreading.folio.ui.activity.FolioActivityCallback;
import com.bridenex.hoursreading.folio.ui.activity.ZXFolioActivity;
import com.bridenex.hoursreading.utils.GreenDaoUtil;
import com.bridenex.hoursreading.utils.ScreenUtil;
import com.bridenex.hoursreading.utils.ScreenUtils;
import com.bridenex.hoursreading.utils.ToastUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * The layout and every field below come from the xUtils annotations, so the view fields are null
 * until the view exists; initView and the click handler depend on onViewCreated having run.
 */
@ContentView(R.layout.fragment_menu)
public class FolioMenuFragment extends BaseFragment {
    @ViewInject(R.id.rv_read_top_bar)
    RelativeLayout topBar;
    @ViewInject(R.id.cv_bottom_bar)
    ConstraintLayout bottomBar;
    @ViewInject(R.id.cv_brightness_bar)
    ConstraintLayout brightBar;
    @ViewInject(R.id.cv_setting_bar)
    LinearLayout setBar;
    /**
     * When checked, the window follows system brightness and the brightness slider is disabled.
     */
    @ViewInject(R.id.sw_read_system_brightness_switch)
    Switch SBright;
    /**
     * Its range runs from 0 to ScreenUtil.getBrightnessMax(), and it changes the window only while
     * mIsSystemBrightness is false.
     */
    @ViewInject(R.id.sb_brightness_progress)
    SeekBar SbBright;
    /**
     * Page slider within the current chapter, with a range of 0 to pageCount - 1. A finished drag
     * posts a page jump, and onTocClicked moves it back to 0 when the chapter changes.
     */
    @ViewInject(R.id.sb_read_novel_progress)
    SeekBar SbSpeed;
    /**
     * Its range is set to 6..20 on API 26 and later and to 0..20 on older devices; no listener is
     * attached in this class.
     */
    @ViewInject(R.id.SB_line)
    SeekBar SB_line;
    @ViewInject(R.id.iv_read_menu)
    ImageView iv_read_menu;
    @ViewInject(R.id.iv_search)
    ImageView iv_search;
    @ViewInject(R.id.tv_font1)
    TextView tv_font1;
    @ViewInject(R.id.tv_font2)
    TextView tv_font2;
    @ViewInject(R.id.tv_page1)
    TextView tv_page1;
    @ViewInject(R.id.tv_page2)
    TextView tv_page2;
    @ViewInject(R.id.tv_page3)
    TextView tv_page3;
    @ViewInject(R.id.tv_search)
    TextView tv_search;
    /**
     * Read from the arguments in onCreate; the table-of-contents launch reads the same argument
     * key again instead of this field.
     */
    private String selectedHref;
    private boolean mIsShowingOrHidingBar = false;
    private boolean mIsShowBrightnessBar = false;
    /**
     * Starts true, so slider moves do not touch the window brightness until the switch is turned
     * off.
     */
    private boolean mIsSystemBrightness = true;
    private boolean mIsShowSettingBar = false;
    /**
     * Replaced in onCreate by the list passed to newInstance; position indexes into it.
     */
    private ArrayList<TOCLinkWrapper> list_toc = new ArrayList<TOCLinkWrapper>();
    private boolean isMark = true;

    private BookMakeInfoBean makeInfoBean = null;


    private BookListBean book;
    /**
     * Index into list_toc of the chapter being read. Starts from the "index" argument and is
     * changed only by onTocClicked.
     */
    private int position;
    private Config mConfig;
    /**
     * Page count and shown page of the current chapter, both taken from the arguments. currentPage
     * is updated after each posted jump and reset to 0 on a chapter change.
     */
    private int pageCount = 0;
    private int currentPage = 0;
    /**
     * Set true when a drag on the page slider starts and false when onTocClicked changes chapter;
     * a page jump is posted only while it is true.
     */
    private boolean isCurrentChapter = false;

    /**
     * Stays null when the host is neither activity type; the theme cases call through it.
     */
    private FolioActivityCallback activityCallback;

    /**
     * Packs everything into a Bundle under the keys that onCreate reads back, so both places must
     * keep the same key strings; the list and the book travel as Serializable.
     */
    public static FolioMenuFragment newInstance(ArrayList<TOCLinkWrapper> list_toc,
                                                String selectedHref,
                                                BookListBean bookInfoBean,
                                                int position, int pageCount, int currentPage) {
        final Bundle bundle = new Bundle();
        bundle.putSerializable("PUBLICATION", list_toc);
        bundle.putSerializable("book", bookInfoBean);
        bundle.putString("selected_chapter_position", selectedHref);
        bundle.putInt("index", position);
        bundle.putInt("pageCount", pageCount);
        bundle.putInt("currentPage", currentPage);

        FolioMenuFragment fragment = new FolioMenuFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unchecked cast of the Serializable stored by newInstance under "PUBLICATION".
        list_toc = (ArrayList<TOCLinkWrapper>) getArguments().getSerializable("PUBLICATION");
        selectedHref = getArguments().getString("selected_chapter_position");
        book = (BookListBean) getArguments().getSerializable("book");
        this.position = getArguments().getInt("index", 0);
        this.pageCount = getArguments().getInt("pageCount", 0);
        this.currentPage = getArguments().getInt("currentPage", 0);
        // Loaded once per creation; every setting change below mutates this one instance and then
        // saves it whole.
        mConfig = AppUtil.getSavedConfig(getActivity());
        // EventBus throws if a subscriber registers twice, which is why onStart checks
        // isRegistered before registering again after onCreate.
        EventBus.getDefault().register(this);
        if (getActivity() instanceof FolioActivity) {
            activityCallback = (FolioActivity) getActivity();
        }
        // If the host passes both instanceof checks, this second assignment is the one kept.
        if (getActivity() instanceof ZXFolioActivity) {
            activityCallback = (ZXFolioActivity) getActivity();
        }


    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered again when the screen comes back, as onStop unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // While stopped, this fragment receives no events, including code 10010.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views are set up before the bookmark lookup; both need the fields filled in
        // onCreate.
        initView();
        initMark();

    }

    private void initMark() {
        // The chapter index goes to the lookup as a String built by concatenation.
        GreenDaoUtil.getInstance().getAllBookMakes(book.getId(), "" + position);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
    }


    private void initView() {
        // Pads the top bar by the status bar height so its buttons sit below the status bar.
        topBar.setPadding(0, ScreenUtils.getStatusBarHeight(), 0, 0);
        configFonts();
        // The slider starts at the current system brightness on the same scale as
        // getBrightnessMax.
        SbBright.setMax(ScreenUtil.getBrightnessMax());
        SbBright.setProgress(ScreenUtil.getSystemBrightness());
        SbBright.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!mIsSystemBrightness) {
                    ScreenUtil.setWindowBrightness(getActivity(), progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        SBright.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Turning the switch on restores system brightness on the window and moves the thumb
            // to match, so the slider and the screen agree.
            if (isChecked) {
                SbBright.setEnabled(false);
                mIsSystemBrightness = true;
                ScreenUtil.setWindowBrightness(getActivity(), ScreenUtil.getSystemBrightness());
                SbBright.setProgress(ScreenUtil.getSystemBrightness());
            } else {
                SbBright.setEnabled(true);
                mIsSystemBrightness = false;
                // Turning the switch off applies the slider's current value at once rather than
                // waiting for the next drag.
                ScreenUtil.setWindowBrightness(getActivity(), SbBright.getProgress());
            }
        });
        // With pageCount 12 the slider spans 0..11, and a currentPage of 3 places the thumb on the
        // fourth page.
        SbSpeed.setMax(pageCount - 1);
        SbSpeed.setProgress(currentPage);
        SbSpeed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // The drag callbacks fire only for user touches, so this flag marks a real drag as
                // opposed to a setProgress call from code.
                isCurrentChapter = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                LogUtil.e("调用" + seekBar.getProgress());

                // The jump is posted only when the drop position differs from the page shown,
                // currentPage, which follows each jump.
                if (seekBar.getProgress() != currentPage && isCurrentChapter) {

                    // jump to the selected page
                    EventBus.getDefault().post(new Events<>(10022, seekBar.getProgress()));
                    // Recording the page means that after a jump to page 5, dropping the thumb on
                    // 5 again posts nothing.
                    currentPage = seekBar.getProgress();
                }
            }
        });

        // SeekBar.setMin exists only from API 26, so older devices keep a minimum of 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            SB_line.setMin(6);
        }
        SB_line.setMax(20);
    }

    /**
     * Resets both font labels to white and then highlights the one whose value matches the saved
     * font, 3 or 4; any other value leaves both white.
     */
    private void configFonts() {
        initFonts();
        switch (mConfig.getFont()) {
            case 3:
                tv_font1.setTextColor(getResources().getColor(R.color.colorPrimary));
                break;
            case 4:
                tv_font2.setTextColor(getResources().getColor(R.color.colorPrimary));

                break;
        }

    }

    private void initFonts() {
        tv_font1.setTextColor(getResources().getColor(R.color.white));
        tv_font2.setTextColor(getResources().getColor(R.color.white));
    }


    /**
     * xUtils routes clicks on every listed id to this method. Ids that have no case in the switch,
     * including the numeric ones, do nothing here, and iv_search is listed twice.
     */
    @Event(value = {R.id.layout, R.id.iv_back, R.id.iv_read_menu, R.id.tv_previous_chapter, R.id.tv_next_chapter,
            R.id.iv_catalog, R.id.iv_brightness, R.id.iv_mode, R.id.iv_search, R.id.iv_font_low, R.id.iv_font_high,
            2131362194, 2131362193, R.id.v_read_theme_0, R.id.v_read_theme_1, R.id.v_read_theme_2, R.id.v_read_theme_3,
            2131363077, 2131363024, 2131363023, 2131363003, 2131363004, 2131363005, R.id.tv_font1, R.id.tv_font2,
            R.id.iv_search, 2131363035})
    private void onViewClicked(View view) {
        switch (view.getId()) {
            // A tap on the root layout closes the whole menu through hide(), which leads to the
            // fragment being popped.
            case R.id.layout:
                hide();
                break;
             // Only logs; no bookmark is written here.
             case R.id.iv_read_menu:
               LogUtil.e("添加书签");
                break;
            case R.id.iv_back:
                getActivity().finish();
                break;
            // The bars are hidden first so the table-of-contents fragment starts over a cleared
            // menu. It gets the href originally passed in the arguments, not one updated by later
            // chapter changes.
            case R.id.iv_catalog:
               LogUtil.e("跳转到目录");
                hideBar();
                start(FolioTOCFragment.newInstance(list_toc, getArguments().getString("selected_chapter_position"), book));
                break;
            case R.id.iv_search:
                hideBar();
                start(SearchFragment.newInstance(book, list_toc));
                break;
            case R.id.iv_mode:
                hideBar();
                showSettingBar();
                break;
            case R.id.iv_brightness:
                hideBar();
                showBrightnessBar();
                break;

            case R.id.tv_font1:
                selectFont(3);
                configFonts();
                break;
            case R.id.tv_font2:
                selectFont(4);
                configFonts();
                break;
            case R.id.iv_font_low:

                // Font size stays within 1..3. For example, at 2 a tap sets it to 1, saves it and
                // posts a reload, while at 1 only a toast is shown and nothing changes.
                if (mConfig.getFontSize() == 1) {
                    ToastUtil.showToast("已达到最小字体了");
                } else {
                    mConfig.setFontSize(mConfig.getFontSize() - 1);
                    AppUtil.saveConfig(getContext(), mConfig);
                    EventBus.getDefault().post(new ReloadDataEvent());
                }
                break;
            case R.id.iv_font_high:

                if (mConfig.getFontSize() == 3) {
                    ToastUtil.showToast("已达到最大字体了");
                } else {
                    mConfig.setFontSize(mConfig.getFontSize() + 1);
                    AppUtil.saveConfig(getContext(), mConfig);
                    EventBus.getDefault().post(new ReloadDataEvent());
                }
                break;
            // The four swatches map to modes 1, 0, 2 and 3 in that order. The first three call
            // setDayMode and the last calls setNightMode, each after the config is saved and the
            // reload is posted.
            case R.id.v_read_theme_0:
                mConfig.setMode(1);
                AppUtil.saveConfig(getActivity(), mConfig);
                EventBus.getDefault().post(new ReloadDataEvent());
                activityCallback.setDayMode();
                break;
            case R.id.v_read_theme_1:
                mConfig.setMode(0);
                AppUtil.saveConfig(getActivity(), mConfig);
                EventBus.getDefault().post(new ReloadDataEvent());
                activityCallback.setDayMode();
                break;
            case R.id.v_read_theme_2:
                mConfig.setMode(2);
                AppUtil.saveConfig(getActivity(), mConfig);
                EventBus.getDefault().post(new ReloadDataEvent());
                activityCallback.setDayMode();
                break;

            case R.id.v_read_theme_3:
                mConfig.setMode(3);
                AppUtil.saveConfig(getActivity(), mConfig);
                EventBus.getDefault().post(new ReloadDataEvent());
                activityCallback.setNightMode();
                break;

            // At index 0 only a toast is shown; otherwise the previous chapter is opened.
            case R.id.tv_previous_chapter:
                if (position == 0) {
                    ToastUtil.showToast("当前已经是第一章了");
                } else onTocClicked(position - 1);
                break;

            case R.id.tv_next_chapter:
                // The last index is list_toc.size() - 1. For example, with 10 chapters, position 9
                // shows a toast instead of calling onTocClicked(10), which would be out of range
                // for list_toc.get.
                if (position == list_toc.size() - 1) {
                    ToastUtil.showToast("当前已经是最后一章了");
                }else onTocClicked(position + 1);

                break;
        }
    }

    /**
     * Saves the chosen font and posts a reload; the caller then refreshes the label colours
     * through configFonts.
     */
    private void selectFont(int font) {
        mConfig.setFont(font);
        AppUtil.saveConfig(getActivity(), mConfig);
        EventBus.getDefault().post(new ReloadDataEvent());
    }

    /**
     * Switches to the chapter at the given index and posts code 10012 with its TOC entry. Index
     * bounds are not checked here, so callers must pass a valid index, as both chapter buttons do.
     */
    public void onTocClicked(final int position) {
        this.position = position;
        final TOCLinkWrapper tocLinkWrapper = list_toc.get(position);
        isCurrentChapter = false;
        // A setProgress from code does not fire the tracking callbacks, so resetting the thumb
        // posts no page jump. Clearing isCurrentChapter together with currentPage keeps the new
        // chapter starting at page 0.
        SbSpeed.setProgress(0);
        currentPage = 0;
        EventBus.getDefault().post(new Events<>(10012, tocLinkWrapper));
    }

    /**
     * When the top bar is already not visible, code 10010 is posted at once. Otherwise it is
     * posted only after the top exit animation ends, so the pop waits for the bars to finish
     * sliding out.
     */
    private void hide() {
        if (topBar.getVisibility() != View.VISIBLE) {
            EventBus.getDefault().post(new Events<>(10010));
            return;
        }
        final Animation topAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.read_setting_top_exit);
        topAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The bar is made GONE before posting so the fragment closes with its bars already
                // hidden.
                topBar.setVisibility(View.GONE);
                EventBus.getDefault().post(new Events<>(10010));
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        Animation bottomAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.read_setting_bottom_exit);
        bottomAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                bottomBar.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        topBar.startAnimation(topAnimation);
        bottomBar.startAnimation(bottomAnimation);

    }

    /**
     * Runs the same exit animations as hide() but posts no 10010, so the fragment stays to show a
     * panel or to host the fragment started next.
     */
    private void hideBar() {
        final Animation topAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.read_setting_top_exit);
        topAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                topBar.setVisibility(View.GONE);
                mIsShowingOrHidingBar = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        Animation bottomAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.read_setting_bottom_exit);
        bottomAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                bottomBar.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        topBar.startAnimation(topAnimation);
        bottomBar.startAnimation(bottomAnimation);

    }

    /**
     * Starts the enter animations and then makes both bars visible so they animate in from their
     * hidden state.
     */
    private void showBar() {
        final Animation topAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.read_setting_top_enter);
        topAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mIsShowingOrHidingBar = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        Animation bottomAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.read_setting_bottom_enter);
        topBar.startAnimation(topAnimation);
        bottomBar.startAnimation(bottomAnimation);
        topBar.setVisibility(View.VISIBLE);
        bottomBar.setVisibility(View.VISIBLE);

    }

    /**
     * Slides the brightness panel out and clears mIsShowBrightnessBar only when the animation
     * ends.
     */
    private void hideBrightnessBar() {
        final Animation bottomAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.read_setting_bottom_exit);
        bottomAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                brightBar.setVisibility(View.GONE);
                mIsShowBrightnessBar = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        brightBar.startAnimation(bottomAnimation);
    }


    /**
     * Slides the settings panel in from the bottom and makes it visible.
     */
    private void showSettingBar() {
        final Animation bottomAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.read_setting_bottom_enter);
        setBar.startAnimation(bottomAnimation);
        setBar.setVisibility(View.VISIBLE);
    }

    /**
     * The panel becomes GONE, and its flag is cleared, only after the exit animation ends.
     */
    private void hideSettingBar() {
        final Animation bottomAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.read_setting_bottom_exit);
        bottomAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setBar.setVisibility(View.GONE);
                mIsShowSettingBar = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        setBar.startAnimation(bottomAnimation);
    }

    /**
     * Sets the flag before animating, so mIsShowBrightnessBar is already true while the panel is
     * sliding in.
     */
    private void showBrightnessBar() {
        mIsShowBrightnessBar = true;
        final Animation bottomAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.read_setting_bottom_enter);
        brightBar.startAnimation(bottomAnimation);
        brightBar.setVisibility(View.VISIBLE);
    }

    /**
     * The framework recreates fragments through this no-argument constructor, which is why all
     * inputs travel in the arguments from newInstance.
     */
    public FolioMenuFragment() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Runs on the main thread because it calls pop(). Code 10009 is only logged, and code 10010 is
     * the close signal that hide() posts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(Events events) {

        switch (events.getCode()) {
            case 10009:
                LogUtil.e("FolioMenuFragment:10009");
                break;
            case 10010:
                // the menu has been hidden, close this fragment
                pop();
                break;
        }
    }

    private void groupTOCLink(TOCLinkWrapper linkWrapper) {
    }

    private void setColorBg() {
    }
}
