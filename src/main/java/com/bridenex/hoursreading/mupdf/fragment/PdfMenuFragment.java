/*
 * Drives the reading menu overlay for a PDF: top and bottom bars, a brightness panel, a page
 * slider and previous/next buttons. newInstance stores the outline, bookmarks, book, current index
 * and page count in the arguments. onCreate reads them and registers on the default EventBus, and
 * onViewCreated wires the views. Every page move goes through onTocClicked, which keeps position
 * and the slider in step and posts code 10012 with the new index. Closing is event driven: hide
 * animates the bars out and posts 10010, and this fragment's own subscriber answers 10010 with
 * pop().
 */
package com.bridenex.hoursreading.mupdf.fragment;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.artifex.mupdf.viewer.OutlineActivity;
import com.bridenex.hoursreading.R;
import com.bridenex.hoursreading.base.BaseFragment;
import com.bridenex.hoursreading.entity.bean.library.BookListBean;
import com.bridenex.hoursreading.entity.eventbus.Events;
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

@ContentView(R.layout.fragment_menu)
public class PdfMenuFragment extends BaseFragment {

    @ViewInject(R.id.iv_mode)
    ImageView iv_mode;
    @ViewInject(R.id.tv_setting)
    TextView tv_setting;
    @ViewInject(R.id.iv_search)
    ImageView iv_search;
    @ViewInject(R.id.tv_search)
    TextView tv_search;

    @ViewInject(R.id.rv_read_top_bar)
    RelativeLayout topBar;

    @ViewInject(R.id.cv_bottom_bar)
    ConstraintLayout bottomBar;

    @ViewInject(R.id.cv_brightness_bar)
    ConstraintLayout brightBar;

    @ViewInject(R.id.cv_setting_bar)
    LinearLayout setBar;

    @ViewInject(R.id.sb_brightness_progress)
    SeekBar SbBright;

    @ViewInject(R.id.sb_read_novel_progress)
    SeekBar SbSpeed;

    @ViewInject(R.id.SB_line)
    SeekBar SB_line;

    @ViewInject(R.id.sw_read_system_brightness_switch)
    Switch SBright;

    // 跟随系统亮度
    private boolean mIsSystemBrightness = true;
    // 是否显示亮度对话框
    private boolean mIsShowBrightnessBar = false;

    @ViewInject(R.id.iv_read_menu)
    ImageView iv_read_menu;

    // pdf 跳转章节
    @ViewInject(R.id.tv_page1)
    TextView tv_page1;
    @ViewInject(R.id.tv_page2)
    TextView tv_page2;
    @ViewInject(R.id.tv_page3)
    TextView tv_page3;

    // 阅读工具 字体前后移动键
    @ViewInject(R.id.tv_font1)
    TextView tv_font1;
    @ViewInject(R.id.tv_font2)
    TextView tv_font2;

    private ArrayList<OutlineActivity.Item> list_outLine = new ArrayList<>();
    /**
     * Passed on unchanged to PdfTabFragment when the catalog is opened.
     */
    private ArrayList<String> marks = new ArrayList<>();
    private BookListBean book;
    /**
     * position is the zero-based current page index shared by the slider and the previous/next
     * buttons, and allPage is the page count; both default to 0 when missing from the arguments.
     */
    private int position, allPage;

    public static PdfMenuFragment newInstance(ArrayList<OutlineActivity.Item> list_outLine, ArrayList<String> marks,
                                              BookListBean book, int index, int allpage) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("PUBLICATION", list_outLine);
        bundle.putSerializable("marks", marks);
        bundle.putSerializable("book", book);
        bundle.putInt("index", index);
        bundle.putInt("allpage", allpage);
        PdfMenuFragment pdfMenuFragment = new PdfMenuFragment();
        pdfMenuFragment.setArguments(bundle);
        return pdfMenuFragment;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        list_outLine = (ArrayList<OutlineActivity.Item>) getArguments().getSerializable("PUBLICATION");
        marks = (ArrayList<String>) getArguments().getSerializable("marks");
        book = (BookListBean) getArguments().getSerializable("book");
        position = getArguments().getInt("index", 0);
        allPage = getArguments().getInt("allpage", 0);
        // Registering in onCreate means the subscription exists from creation on; the isRegistered
        // check in onStart keeps the first start from registering a second time, which EventBus
        // rejects with an exception.
        EventBus.getDefault().register(this);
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
        // While stopped, 10010 events are not received, so the menu cannot pop itself in that
        // state.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
    }

    private void initView() {
        // PDF 不需要设置背景、字体、字号、模式、排版等信息
        iv_mode.setVisibility(View.GONE);
        tv_setting.setVisibility(View.GONE);
        iv_search.setVisibility(View.GONE);
        tv_search.setVisibility(View.GONE);

        // 顶部状态栏
        topBar.setPadding(0, ScreenUtils.getStatusBarHeight(), 0, 0);
        // The slider spans the brightness range reported by ScreenUtil and starts at the current
        // system brightness.
        SbBright.setMax(ScreenUtil.getBrightnessMax());
        SbBright.setProgress(ScreenUtil.getSystemBrightness());
        SbBright.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Dragging changes the window brightness only when the system-brightness switch is
                // off; otherwise the progress moves with no effect.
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
        // Turning the switch on disables the slider, sets system mode and applies the system value
        // to both the window and the slider. Turning it off re-enables the slider and applies its
        // current value at once. The listener runs only on a change, so the slider's starting
        // enabled state comes from the layout.
        SBright.setOnCheckedChangeListener((v, b) -> {
            if (b) {
                SbBright.setEnabled(false);
                mIsSystemBrightness = true;
                ScreenUtil.setWindowBrightness(getActivity(), ScreenUtil.getSystemBrightness());
                SbBright.setProgress(ScreenUtil.getSystemBrightness());
            } else {
                SbBright.setEnabled(true);
                mIsSystemBrightness = false;
                ScreenUtil.setWindowBrightness(getActivity(), SbBright.getProgress());
            }
        });

        // The page slider covers indices 0 to allPage-1, so for 10 pages the max is 9 and the
        // progress equals the zero-based page index.
        SbSpeed.setMax(allPage - 1);
        SbSpeed.setProgress(position);
        SbSpeed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The page moves only when a drag is released, so scrubbing posts one 10012 event
                // rather than one per progress step.
                onTocClicked(seekBar.getProgress());
            }
        });

        // 缩放
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // setMin exists only from API 26, so older devices keep a minimum of 0, while the
            // maximum is 20 on every version.
            SB_line.setMin(6);
        }
        SB_line.setMax(20);
    }

    /**
     * Clicks on views whose id has no case below are ignored.
     */
    @Event({R.id.layout, R.id.iv_back, R.id.iv_read_menu, R.id.tv_previous_chapter, R.id.tv_next_chapter,
            R.id.iv_catalog, R.id.iv_brightness, R.id.iv_mode, R.id.iv_search, R.id.iv_font_low, R.id.iv_font_high,
            2131362194, 2131362193, R.id.v_read_theme_0, R.id.v_read_theme_1, R.id.v_read_theme_2, R.id.v_read_theme_3,
            2131363077, 2131363024, 2131363023, 2131363003, 2131363004, 2131363005, R.id.tv_font1, R.id.tv_font2})
    private void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout:
                // A tap on the root layout closes the menu through the animated hide path.
                hide();
                break;
            case R.id.iv_back:
                // Back finishes the hosting activity outright, not just this menu.
                getActivity().finish();
                break;
            case R.id.iv_catalog:
                LogUtil.e("跳转到目录");
                hideBar();
                // The outline, current index and bookmarks go to PdfTabFragment, which is started
                // on top of this menu while the bars animate out.
                start(PdfTabFragment.newInstance(list_outLine, position, marks));
                break;
            case R.id.tv_previous_chapter:
                // At index 0 the button only shows a toast; otherwise position is decremented
                // before onTocClicked stores it again.
                if (position == 0) {
                    ToastUtil.showToast("当前已经是第一章了");
                    return;
                }
                onTocClicked(--position);
                break;
            case R.id.tv_next_chapter:
                // The last valid index is allPage-1: with 10 pages, pressing next at index 9 shows
                // a toast instead of posting 10.
                if (position == allPage - 1) {
                    ToastUtil.showToast("当前已经是最后一章了");
                    return;
                }
                onTocClicked(++position);
                break;
            case R.id.iv_mode:
                // 显示设置栏
                hideBar();
                // The bars slide out while the settings panel slides in, the same pattern the
                // brightness button uses.
                showSettingBar();
                break;
            case R.id.iv_brightness:
                hideBar();
                showBrightnessBar();
                break;
        }
    }

    /**
     * Single path for every page move, called on slider release and by the previous/next buttons.
     * It updates the stored index and the slider, then posts code 10012 with the index as payload
     * for whoever turns the page.
     */
    public void onTocClicked(int position) {
        this.position = position;
        SbSpeed.setProgress(position);
        EventBus.getDefault().post(new Events<>(10012, position));
    }

    // 退出fragment
    private void hide() {
        // If the top bar is already gone there is nothing to animate, so 10010 is posted at once.
        // Otherwise it is posted only when the top exit animation ends, after the top bar has slid
        // out.
        if (topBar.getVisibility() != View.VISIBLE) {
            EventBus.getDefault().post(new Events<>(10010));
            return;
        }
        // 顶部动画
        Animation topAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.read_setting_top_exit);
        topAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                topBar.setVisibility(View.GONE);
                EventBus.getDefault().post(new Events<>(10010));
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // 底部动画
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
        // Both animations start together; the bottom bar's end handler only hides it and posts
        // nothing.
        topBar.startAnimation(topAnimation);
        bottomBar.startAnimation(bottomAnimation);
    }

    // 上下动画消失
    private void hideBar() {
        // 顶部动画
        Animation topAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.read_setting_top_exit);
        // Unlike hide, this posts no event, so the menu fragment stays in place with its bars
        // hidden while another panel or fragment is shown.
        topAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                topBar.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // 底部动画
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

    // 显示上下动画
    private void showBar() {
        // Visibility is set right after the animations start, not in a listener, so the bars are
        // visible for the whole enter animation.
        Animation topAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.read_setting_top_enter);
        topAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // 底部动画
        Animation bottomAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.read_setting_bottom_enter);
        topBar.startAnimation(topAnimation);
        bottomBar.startAnimation(bottomAnimation);
        topBar.setVisibility(View.VISIBLE);
        bottomBar.setVisibility(View.VISIBLE);
    }

    // 亮度动画消失
    private void hideBrightnessBar() {
        // 底部动画
        Animation bottomAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.read_setting_bottom_exit);
        bottomAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The flag is cleared only when the exit animation ends, so it stays true while
                // the panel slides out.
                brightBar.setVisibility(View.GONE);
                mIsShowBrightnessBar = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        brightBar.startAnimation(bottomAnimation);
    }

    // 显示设置动画
    private void showSettingBar() {
        // 底部动画
        Animation bottomAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.read_setting_bottom_enter);
        setBar.startAnimation(bottomAnimation);
        setBar.setVisibility(View.VISIBLE);
    }

    // 设置动画消失
    private void hideSettingBar() {
        // 底部动画
        Animation bottomAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.read_setting_bottom_exit);
        // The panel is hidden only at animation end, so it stays on screen while it slides out.
        bottomAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setBar.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        setBar.startAnimation(bottomAnimation);
    }

    // 显示亮度调节动画
    private void showBrightnessBar() {
        // Set before the animation starts; this mirrors the reset in the end handler of
        // hideBrightnessBar.
        mIsShowBrightnessBar = true;
        // 底部动画
        Animation bottomAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.read_setting_bottom_enter);
        brightBar.startAnimation(bottomAnimation);
        brightBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(Events events) {
        // Codes other than 10009 and 10010 are ignored, and 10009 is only logged.
        switch (events.getCode()) {
            case 10009:
                LogUtil.e("FolioMenuFragment:10009");
                break;
            case 10010:
                // pop() removes this menu; hide and the list fragments post 10010 to trigger it.
                pop();
                break;
        }
    }
}
