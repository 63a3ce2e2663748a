/*
 * Shows the app's five main screens as sibling fragments in one container and switches between
 * them from a bottom navigation bar. onCreate builds or recovers the fragments, wires the tab
 * listener and badge dots, then starts queued uploads, user data requests and a version check. The
 * shared position field holds the visible tab: the tab listener writes it, it is saved with the
 * instance state, and it is read back to reselect that tab after the activity is recreated. A push
 * intent sent to a running instance lights a badge dot and, for some commands, posts a sticky
 * event, and any tab tap hides all dots. Back must be pressed twice within two seconds to exit.
 */
package com.bridenex.hoursreading.common;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.azhon.appupdate.listener.OnButtonClickListener;
import com.azhon.appupdate.listener.OnDownloadListener;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.bridenex.hoursreading.R;
import com.bridenex.hoursreading.base.BaseActivity;
import com.bridenex.hoursreading.common.bookself.BookSelfFragment;
import com.bridenex.hoursreading.common.library.LibraryFragment;
import com.bridenex.hoursreading.common.main.HomeFragment;
import com.bridenex.hoursreading.common.person.PersonFragment;
import com.bridenex.hoursreading.common.status.StatusFragment;
import com.bridenex.hoursreading.common.talk.ChatFragment;
import com.bridenex.hoursreading.down.DownloadManager;
import com.bridenex.hoursreading.entity.bean.UMessageBean;
import com.bridenex.hoursreading.entity.bean.user.UserFaceInfoBean;
import com.bridenex.hoursreading.entity.eventbus.Events;
import com.bridenex.hoursreading.folio.util.RequestReaderUtils;
import com.bridenex.hoursreading.utils.GreenDaoUtil;
import com.bridenex.hoursreading.utils.StatusBarUtil;
import com.bridenex.hoursreading.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_main)
public class MainActivity extends BaseActivity implements OnDownloadListener, OnButtonClickListener {

    @ViewInject(R.id.bottom_main_menu)
    BottomNavigationView bottomNavigationView;
    @ViewInject(R.id.bottom_line)
    View bottomLine;
    @ViewInject(R.id.fragment_containers)
    FrameLayout fragmentContainers;

    /**
     * Indexed by the FIRST..FIFTH constants, with one slot per tab. initData fills it, and it must
     * run before any showHideFragment call reads a slot.
     */
    private SupportFragment[] mFragments = new SupportFragment[5];
    public static final int FIRST = 0;
    public static final int SECOND = 1;
    public static final int THIRD = 2;
    public static final int FOURTH = 3;
    public static final int FIFTH = 4;

    /**
     * Holds one badge text view per bottom-menu item, in the order the menu view holds its
     * children. setBadge and hideBadges index into this list.
     */
    private List<TextView> list_badge = new ArrayList<>();

    /**
     * Index of the tab now shown, using the FIRST..FIFTH constants. It stays 0 on a fresh start,
     * so the home fragment is shown first.
     */
    int position = 0;
    private DownloadManager downloadManager;
    private UMessageBean uMessageBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run first, because it fills mFragments and the badge list that later
        // navigation and push handling rely on.
        initData();
        LogUtil.e("UpLoad_");
        RequestReaderUtils.UpLoadQueued();
        initNetData();
        initAppVersion(false);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        LogUtil.e("onSaveInstanceState:" + position);
        // Saved so that onRestoreInstanceState can reselect the same tab after the activity is
        // recreated.
        outState.putInt("position", position);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        LogUtil.e("onRestoreInstanceState");
        position = savedInstanceState.getInt("position");
        // Runs after onCreate has filled mFragments, so the fragment for the restored position can
        // be shown and its tab marked selected.
        initNavigation();
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * 有登录就请求用户信息
     */
    private void initNetData() {
        // Without a login, no face info is requested and no 10006 event is posted.
        if (isLogin()) {
            initFaceInfo();
            EventBus.getDefault().post(new Events<>(10006));
        }
    }

    /**
     * Reads the "push" extra and acts on its cmd. "task" lights the badge at index SECOND, while
     * "comment" and "friend" post a sticky event carrying the message and light FIFTH or FOURTH.
     * Other commands, or a missing extra, do nothing. This is called only from onNewIntent, so a
     * push that starts the activity fresh is not handled here.
     */
    private void initPushData(Intent intent) {
        uMessageBean = intent.getParcelableExtra("push");
        if (uMessageBean != null){
            switch (uMessageBean.getCmd()) {
                case "task":
                    LogUtil.e("task");
                    setBadge(SECOND);

                    break;
                case "comment":
                    LogUtil.e("comment");
                    // Sticky posting keeps the event for subscribers that register after it is
                    // sent.
                    EventBus.getDefault().postSticky(new Events<>(10026, uMessageBean));
                    setBadge(FIFTH);
                    break;
                case "friend":
                    LogUtil.e("friend");
                    EventBus.getDefault().postSticky(new Events<>(10032, uMessageBean));
                    setBadge(FOURTH);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.e("触发onNewIntent");
        // Each new intent refreshes user data before the push is handled, so a login made since
        // onCreate also triggers the face-info fetch.
        initNetData();
        initPushData(intent);
    }

    private void initData() {
        // If a HomeFragment is already in the manager, the fragments were restored with the
        // activity, so they are looked up instead of created again.
        SupportFragment firstFragment = findFragment(HomeFragment.class);
        if (firstFragment == null) {
            mFragments[FIRST] = HomeFragment.newInstance();
            mFragments[SECOND] = BookSelfFragment.newInstance();
            mFragments[THIRD] = StatusFragment.newInstance();
            mFragments[FOURTH] = PersonFragment.newInstance();
            mFragments[FIFTH] = ChatFragment.newInstance();
            // Loads all five fragments into the container at once and shows the one at index
            // position among the arguments. On a fresh start that is index 0, the home fragment.
            loadMultipleRootFragment(R.id.fragment_containers, position, mFragments[FIRST], mFragments[SECOND], mFragments[THIRD], mFragments[FIFTH], mFragments[FOURTH]);
        } else {
            // 这里库已经做了Fragment恢复,所有不需要额外的处理了, 不会出现重叠问题
            // 这里我们需要拿到mFragments的引用
            mFragments[FIRST] = firstFragment;
            mFragments[SECOND] = findFragment(BookSelfFragment.class);
            mFragments[THIRD] = findFragment(StatusFragment.class);
            mFragments[FOURTH] = findFragment(PersonFragment.class);
            mFragments[FIFTH] = findFragment(ChatFragment.class);
        }
        // Any tab tap first hides every badge dot, then shows the matching fragment and records
        // position. Returning true keeps the tapped item marked selected.
        bottomNavigationView.setOnNavigationItemSelectedListener(item -> {
            hideBadges();
            switch (item.getItemId()) {
                case R.id.tab_library:
                    StatusBarUtil.setDarkColorStatusBar(this);
                    showHideFragment(mFragments[FIRST]);
                    position = FIRST;
                    break;
                case R.id.tab_bookself:
                    position = SECOND;
                    // The shelf and status tabs need a login. Without one, position is set
                    // briefly, then the posted reselection of the library tab runs this listener
                    // again and resets position to FIRST, and the login screen is opened.
                    if (isLogin()) {
                        StatusBarUtil.setDarkColorStatusBar(this);
                        showHideFragment(mFragments[SECOND]);
                    } else {
                        // Posted rather than called directly, so the library tab is selected after
                        // the current selection has finished being applied.
                        bottomNavigationView.post(() -> bottomNavigationView.setSelectedItemId(R.id.tab_library));
                        gotoLoginActivityWithNotFinish();
                    }
                    break;
                case R.id.tab_status:
                    position = THIRD;
                    if (isLogin()) {
                        StatusBarUtil.setDarkColorStatusBar(this);
                        showHideFragment(mFragments[THIRD]);
                    } else {
                        bottomNavigationView.post(() -> bottomNavigationView.setSelectedItemId(R.id.tab_library));
                        gotoLoginActivityWithNotFinish();
                    }
                    break;
                case R.id.tab_chat:
                    position = FIFTH;
                    StatusBarUtil.setDarkColorStatusBar(this);
                    showHideFragment(mFragments[FIFTH]);
                    break;
                case R.id.tab_personal_info:
                    position = FOURTH;
                    StatusBarUtil.setDarkColorStatusBar(this);
                    showHideFragment(mFragments[FOURTH]);
                    break;
                default:
                    break;
            }
            return true;
        });

        bottomNavigationView.setOnNavigationItemReselectedListener(item -> {
            LogUtil.e("" + item.getTitle());
        });
        initBadge();
    }

    /**
     * Shows the fragment for the saved position and selects its tab. Nothing happens if the
     * navigation view is not yet bound.
     */
    private void initNavigation() {
        if (bottomNavigationView != null) {
            switch (position) {
                case FIRST:
                    showHideFragment(mFragments[FIRST]);
                    bottomNavigationView.setSelectedItemId(R.id.tab_library);
                    break;
                case SECOND:
                    showHideFragment(mFragments[SECOND]);
                    bottomNavigationView.setSelectedItemId(R.id.tab_bookself);
                    break;
                case THIRD:
                    showHideFragment(mFragments[THIRD]);
                    bottomNavigationView.setSelectedItemId(R.id.tab_status);
                    break;
                case FOURTH:
                    showHideFragment(mFragments[FOURTH]);
                    bottomNavigationView.setSelectedItemId(R.id.tab_personal_info);
                    break;
                case FIFTH:
                    showHideFragment(mFragments[FIFTH]);
                    bottomNavigationView.setSelectedItemId(R.id.tab_chat);
                    break;
            }
        }
    }

    private void initBadge() {
        // Child 0 of the navigation view is taken as its menu view, whose children are the item
        // views. The casts fail if that view tree differs.
        BottomNavigationMenuView bottomNavigationMenuView = (BottomNavigationMenuView) bottomNavigationView.getChildAt(0);
        // Loops mFragments.length times, so the menu must have at least five items. Badge i goes
        // into item view i.
        for (int i = 0; i < mFragments.length; i++) {
            BottomNavigationItemView itemView = (BottomNavigationItemView) bottomNavigationMenuView.getChildAt(i);
            View badge = LayoutInflater.from(this).inflate(R.layout.layout_badge, bottomNavigationMenuView, false);
            itemView.addView(badge);
            TextView tv_nums = badge.findViewById(R.id.tv_comment);
            list_badge.add(tv_nums);
        }
    }

    /**
     * Shows the dot at this index of list_badge. For example, setBadge(SECOND) shows the dot on
     * the second menu item. An index past the list size throws.
     */
    private void setBadge(int position) {
        if (list_badge != null) {
            list_badge.get(position).setVisibility(View.VISIBLE);
        }
    }

    private void hideBadges() {
        if (list_badge != null) {
            for (TextView textView : list_badge) {
                textView.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 获取用户头像人脸信息
     */
    private void initFaceInfo() {
        // Skips the request when there is no user info or its face_info URL is empty.
        if (getUserInfoBean() == null || TextUtils.isEmpty(getUserInfoBean().getFace_info())) {
            return;
        }
        // face_info is used as the request URL, and the response is saved as a file under
        // filesDir/register/features/<phone>, giving each phone number its own features file.
        RequestParams params = new RequestParams(getUserInfoBean().getFace_info());
        // Lets a cancel stop the transfer promptly.
        params.setCancelFast(true);
        params.setSaveFilePath(getFilesDir().getAbsolutePath() + File.separator + "register" + File.separator + "features" + File.separator + getPhone());
        Callback.CommonCallback<File> callBack = new Callback.CommonCallback<File>() {

            @Override
            public void onSuccess(File result) {
                LogUtil.e("文件名称：" + result.getAbsolutePath());
                //保存用户信息
                UserFaceInfoBean userFaceInfoBean = new UserFaceInfoBean(getPhone(), getUserInfoBean().getFace_hash(), result.getAbsolutePath(), "");
                //保存到本地数据库
                GreenDaoUtil.getInstance().setUserFaceInfoBean(userFaceInfoBean);
                // Also updates the in-memory user bean, so it matches the record just stored in
                // the database.
                getUserBean().setUser_face_info(userFaceInfoBean);
            }

            // Errors and cancellations are dropped, so no face info is stored and nothing is shown
            // to the user.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        };
        //xutils 请求头像人脸信息
        x.http().post(params, callBack);
    }

    /**
     * Time of the last back press that showed the exit hint. It starts at 0, so the first press
     * always shows the hint.
     */
    private long firstTime = 0;

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long secondTime = System.currentTimeMillis();
            // Example: a press at 10000 ms with firstTime 0 shows the hint and stores 10000. A
            // press at 11500 (gap 1500) then finishes, but a press at 12500 instead (gap 2500)
            // would show the hint again.
            if (secondTime - firstTime > 2000) {
                //如果两次按键时间间隔大于2秒，则不退出
                ToastUtil.showToast(this,"再按一次退出程序");
                firstTime = secondTime;//更新firstTime
                return true;
            } else {

                // After finish, the event still goes on to the superclass handler.
                finish();
            }

        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * This button callback and the download callbacks below are required by the implemented
     * interfaces and take no action.
     */
    @Override
    public void onButtonClick(int id) {

    }

    @Override
    public void start() {

    }

    @Override
    public void downloading(int max, int progress) {

    }

    @Override
    public void done(File apk) {

    }

    @Override
    public void cancel() {

    }

    @Override
    public void error(Exception e) {

    }
}
