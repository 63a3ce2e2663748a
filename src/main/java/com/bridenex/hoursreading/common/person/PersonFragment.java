/*
 * Drives the personal-info tab. Each time the tab becomes visible it fills in phone, name, avatar
 * and favourites count for a signed-in user, or a signed-out placeholder, and it routes row taps
 * to their screens. Signed-out users who tap an account-only row are sent to login instead. The
 * fragment is its own HoursCallBack, so the favourites fetch and the sign-out request both return
 * to onSuccess, which tells them apart by tag. A sticky EventBus event turns the comment badge on
 * or off and stores that state under "comment_push", which onSupportVisible reads back later. The
 * event may also carry a message bean that is passed on to MyCommentsActivity.
 */
package com.bridenex.hoursreading.common.person;

import android.content.Intent;
import android.graphics.Outline;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.bridenex.hoursreading.R;
import com.bridenex.hoursreading.base.BaseActivity;
import com.bridenex.hoursreading.base.BaseFragment;
import com.bridenex.hoursreading.common.AgreementActivity;
import com.bridenex.hoursreading.common.PrivacyActivity;
import com.bridenex.hoursreading.constant.API;
import com.bridenex.hoursreading.constant.RequestBookUtils;
import com.bridenex.hoursreading.constant.RequestUserUtils;
import com.bridenex.hoursreading.constant.RequestUtils;
import com.bridenex.hoursreading.entity.bean.FavoriteBookBean;
import com.bridenex.hoursreading.entity.bean.UMessageBean;
import com.bridenex.hoursreading.entity.bean.library.BookListBean;
import com.bridenex.hoursreading.entity.eventbus.Events;
import com.bridenex.hoursreading.folio.util.RequestReaderUtils;
import com.bridenex.hoursreading.utils.SpUtil;
import com.bridenex.hoursreading.utils.StatusBarUtil;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.common.util.LogUtil;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.fragment_personal_info)
public class PersonFragment extends BaseFragment implements RequestUtils.HoursCallBack {
    /**
     * A badge whose visibility follows the stored comment_push flag and the latest sticky event.
     */
    @ViewInject(R.id.tv_comment)
    TextView tv_comment;
    //基本信息
    @ViewInject(R.id.ic_head)
    ImageView ic_head;
    @ViewInject(R.id.tv_name)
    TextView tv_name;
    @ViewInject(R.id.personal_tv_phone_number)
    TextView tvNumber;
    @ViewInject(R.id.personal_tv_favorite_count)
    TextView tvFavorite;
    @ViewInject(R.id.personal_line_phone_number)
    LinearLayout personalLinePhoneNumber;
    @ViewInject(R.id.personal_line_change_password)
    LinearLayout personalLineChangePassword;
    @ViewInject(R.id.personal_line_favorite)
    LinearLayout personalLineFavorite;
    @ViewInject(R.id.tv_version)
    TextView tv_version;

    @ViewInject(R.id.personal_tv_version_update)
    TextView personalTvVersionUpdate;
    @ViewInject(R.id.personal_version_update)
    LinearLayout personalVersionUpdate;
    @ViewInject(R.id.personal_privacy_argement)
    LinearLayout personalPrivacyArgement;
    @ViewInject(R.id.personal_user_argement)
    LinearLayout personalUserArgement;
    @ViewInject(R.id.personal_line_software_statement)
    LinearLayout personalLineSoftwareStatement;

    @ViewInject(R.id.personal_line_common_problem)
    LinearLayout personalLineCommonProblem;
    @ViewInject(R.id.personal_line_about_us)
    LinearLayout personalLineAboutUs;

    @ViewInject(R.id.personal_line_switch_account)
    LinearLayout personalLineSwitchAccount;

    @ViewInject(R.id.personal_line_feedback)
    LinearLayout personalLineFeedback;

    @ViewInject(R.id.personal_line_logout)
    LinearLayout personalLineLogout;

    @ViewInject(R.id.personal_line_info)
    LinearLayout personalLineInfo;

    @ViewInject(R.id.personal_blank_view)
    LinearLayout personalBlankView;

    /**
     * Null until the first favourites response; while it is null, tapping the favourites row does
     * nothing.
     */
    private List<BookListBean> favorite_list;

    /**
     * The arguments bundle is empty; nothing is passed in.
     */
    public static PersonFragment newInstance() {
        Bundle args = new Bundle();
        PersonFragment fragment = new PersonFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the fragment returns to the foreground, but unregistering happens
        // only in onDestroyView. The check stops a second register call, which EventBus would
        // reject with an exception.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        StatusBarUtil.setDarkColorStatusBar(getActivity());
        tv_version.setText("版本号：V1.5.0");
        // The rounded clip is applied again on every visit, before the login branch decides what
        // the avatar shows.
        initAvatar();
        if(isLogin()){
            // Keeps the first seven characters and appends four asterisks; for an 11-digit number
            // the last four digits are hidden.
            tvNumber.setText(String.format("%s****",getPhone().substring(0,7)));
            // A signed-in user without a user name is sent straight to the profile form, and this
            // happens on every visit while the name is still empty.
            if(TextUtils.isEmpty(getUserInfoBean().getUser_name())){
                gotoModifyPersonalInfoActivity();
            }
            tv_name.setText(TextUtils.isEmpty(getUserInfoBean().getUser_name())?
                    "未登录" : getUserInfoBean().getUser_name());
            // The response arrives in this fragment's onSuccess, which fills favorite_list and the
            // count text.
            RequestBookUtils.getFavoriteBooks(this);
            personalLineLogout.setVisibility(View.VISIBLE);
            if(TextUtils.isEmpty(getUserInfoBean().getUser_image())){
                ic_head.setImageResource(R.mipmap.ic_head);
            } else {
                x.image().bind(
                        ic_head,
                        getUserInfoBean().getUser_image(),
                        new ImageOptions.Builder().setFadeIn(true).setCircular(true).build());
            }
            // The badge is read from preferences because the sticky event that set it is removed
            // after delivery.
            if (SpUtil.getBoolean("comment_push", false)) {
                tv_comment.setVisibility(View.VISIBLE);
            } else {
                tv_comment.setVisibility(View.GONE);
            }
        } else {
            ic_head.setImageResource(R.mipmap.ic_head);
            personalLineLogout.setVisibility(View.GONE);
        }
    }

    /**
     * Clips the avatar to a rounded rectangle with a radius of 16 pixels, not dp. Width and height
     * are read each time the outline is computed, so the clip follows the view's size.
     */
    private void initAvatar() {
        ViewOutlineProvider viewOutlineProvider = new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 16);
            }
        };
        ic_head.setOutlineProvider(viewOutlineProvider);
        ic_head.setClipToOutline(true);
    }

    @Event(value = {
            R.id.personal_privacy_argement, R.id.personal_user_argement,
            R.id.personal_line_info,R.id.personal_line_phone_number,
            R.id.personal_line_change_password,R.id.personal_line_favorite,
            R.id.personal_line_about_us,
            R.id.personal_line_feedback,R.id.personal_privacy_update,
            R.id.personal_line_logout, R.id.ic_head, R.id.tv_name,
            R.id.layout_comment, R.id.personal_blank_view,
            R.id.personal_line_common_problem, R.id.personal_line_software_statement,
            R.id.personal_line_switch_account, R.id.personal_tv_version_update,
            R.id.personal_version_update},
            type = View.OnClickListener.class)
    private void onViewClicked(View view) {
        // Account rows check isLogin and send signed-out users to login; about, agreements and the
        // update check open without a login.
        switch (view.getId()) {
            case R.id.ic_head:
            case R.id.personal_line_info:
                if(isLogin()){
                    gotoModifyPersonalInfoActivity();
                } else {
                    gotoLoginActivityWithNotFinish();
                }
                break;
            case R.id.tv_name:
                // Tapping the name matters only when signed out; a signed-in tap does nothing.
                if (!isLogin()) {
                    gotoLoginActivityWithNotFinish();
                }
                break;
            case R.id.layout_comment:
                LogUtil.e("我的评论");
                if (isLogin()) {
                    gotoMyComments();
                } else {
                    gotoLoginActivityWithNotFinish();
                }
                break;
            case R.id.personal_line_feedback:
                if(isLogin()){
                    gotoFeedBackActivity();
                } else {
                    gotoLoginActivityWithNotFinish();
                }
                break;
            case R.id.personal_line_phone_number:
                if(isLogin()){
                    gotoModifyPhoneActivity();
                } else {
                    gotoLoginActivityWithNotFinish();
                }
                break;
            case R.id.personal_line_change_password:
                if(isLogin()){
                    gotoChangePasswordActivity();
                } else {
                    gotoLoginActivityWithNotFinish();
                }
                break;
            case R.id.personal_line_favorite:
                if(isLogin()){
                    gotoMyFavoriteActivity();
                }else {
                    gotoLoginActivityWithNotFinish();
                }
                break;
            case R.id.personal_line_about_us:
                gotoAboutUsActivity();
                break;

            case R.id.personal_line_logout:
                if (isLogin()){
                    // Sign-out waits for the dialog's positive button; the request's result
                    // returns to onSuccess with the LOGOUT tag.
                    new MaterialDialog.Builder(getContext())
                            .content("是否退出")
                            .positiveText("确定")
                            .negativeText("取消")
                            .onPositive((dialog, which) -> RequestUserUtils.signOut(this))
                            .show();
                } else {
                    gotoLoginActivityWithNotFinish();
                }
                break;
            case R.id.personal_user_argement:
                startActivity(new Intent(getActivity(), AgreementActivity.class));
                break;
            case R.id.personal_privacy_argement:
                startActivity(new Intent(getActivity(), PrivacyActivity.class));
                break;
            case R.id.personal_privacy_update:
                ((BaseActivity)getActivity()).initAppVersion(true);
                break;
        }
    }

    /**
     * Passes the bean from the last sticky event, which may be null, and then clears it so a later
     * visit does not send the same bean again.
     */
    private void gotoMyComments() {
        Intent intent = new Intent(getActivity(), MyCommentsActivity.class);
        intent.putExtra("UMessageBean", uMessageBean);
        startActivity(intent);
        uMessageBean = null;
    }

    private void gotoMyFavoriteActivity() {
        // An empty but non-null list still opens the screen, which then shows its blank view.
        if(favorite_list!=null){
            Intent intent = new Intent(getActivity(), MyFavoriteActivity.class);
            intent.putExtra("list", (Serializable) favorite_list);
            startActivity(intent);
        }
    }

    private void gotoModifyPersonalInfoActivity() {
        // Opens the same form that registration goes to, here with isUpdate and a title added.
        Intent intent = new Intent(getActivity(), CompleteInfoActivity.class);
        intent.putExtra("isUpdate",true);
        intent.putExtra("title","个人信息");
        startActivity(intent);
    }

    private void gotoModifyPhoneActivity(){
        startActivity(new Intent(getActivity(), ChangePhoneActivity.class));
    }

    private void gotoChangePasswordActivity() {
        // Password change reuses ForgetActivity and only sets a title extra.
        Intent intent = new Intent(getActivity(), ForgetActivity.class);
        intent.putExtra("title","修改密码");
        startActivity(intent);
    }

    private void gotoAboutUsActivity() {
        startActivity(new Intent(getActivity(), AboutUsActivity.class));
    }

    private void gotoFeedBackActivity() {
        startActivity(new Intent(getActivity(), FeedBackActivity.class));
    }

    @Override
    public void onSuccess(String result, String tag) {
        // The LOGOUT tag is checked before checkMSG, so any logout response leads to login.
        // RequestReaderUtils.UpLoadQueued is called first.
        if (tag.equals(API.LOGOUT)) {
            RequestReaderUtils.UpLoadQueued();
            gotoLoginActivity();
        } else {
            if(checkMSG(result)){
                if(tag.equals(API.FAVORITE_BOOK_LIST)){
                    FavoriteBookBean bean = new Gson().fromJson(result, FavoriteBookBean.class);
                    favorite_list = bean.getData();
                    // The count text is the list size, or "0" when the data is null or empty.
                    if(favorite_list!=null&&favorite_list.size()>0){
                        tvFavorite.setText(""+favorite_list.size());
                    } else {
                        tvFavorite.setText("0");
                    }
                }
            }
        }
    }

    @Override
    public void onFail(Throwable throwable, String s) {
        // Failures from both the favourites and sign-out requests come through here.
        checkFail(throwable);
    }

    /**
     * Set by the sticky event with code 10026 and cleared by gotoMyComments after it has been
     * handed on.
     */
    private UMessageBean uMessageBean;

    /**
     * Because the subscription is sticky, an event posted before this fragment registered is still
     * delivered when it registers. Removing the event below stops it from being delivered again on
     * the next registration.
     */
    @Subscribe(sticky = true)
    public void onEventBusCome(Events events) {
        LogUtil.e(events.toString());
        if (events.getCode() == 10026) {
            // The data is either a UMessageBean, where the badge shows if signed in and the bean
            // is non-null, or a boolean, where it shows if signed in and the value is true.
            if (events.getData() instanceof UMessageBean) {
                uMessageBean = (UMessageBean) events.getData();
                if (!isLogin() || uMessageBean == null) {
                    SpUtil.put("comment_push", false);
                    tv_comment.setVisibility(View.GONE);
                } else {
                    SpUtil.put("comment_push", true);
                    tv_comment.setVisibility(View.VISIBLE);
                }
            } else {
                if (!isLogin() || !(boolean) events.getData()) {
                    SpUtil.put("comment_push", false);
                    tv_comment.setVisibility(View.GONE);
                } else {
                    SpUtil.put("comment_push", true);
                    tv_comment.setVisibility(View.VISIBLE);
                }
            }
            EventBus.getDefault().removeStickyEvent(events);
        }
    }

    @Override
    public void onDestroyView() {
        // Undoes the registration from onStart; an exception here is printed so that view teardown
        // still goes on.
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroyView();
    }
}
