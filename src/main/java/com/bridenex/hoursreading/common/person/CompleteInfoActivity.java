/*
 * Collects and submits a user's profile: real name, ID-card and face verification status, a school
 * → department → class chain, grade, student number and avatar. onCreate registers for EventBus,
 * builds the avatar picker and dialogs, and optionally refreshes the stored user from the server.
 * It then fetches the school tree, whose callback builds the pick lists (pre-selecting the stored
 * school, department and class) and fills the views through initUserData. Child screens send
 * choices back as EventBus events; onEventBusCome records the picked bean and clears every level
 * below it. updateUserInfo checks the fields in a fixed order, posts them, copies the server's
 * answer into the locally stored user, then either closes or restarts MainActivity.
 */
package com.bridenex.hoursreading.common.person;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Outline;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.bridenex.hoursreading.R;
import com.bridenex.hoursreading.base.BaseActivity;
import com.bridenex.hoursreading.common.MainActivity;
import com.bridenex.hoursreading.constant.API;
import com.bridenex.hoursreading.constant.RequestUserUtils;
import com.bridenex.hoursreading.constant.RequestUtils;
import com.bridenex.hoursreading.entity.bean.BaseRegisterSchoolBean;
import com.bridenex.hoursreading.entity.bean.CompleteInfoBean;
import com.bridenex.hoursreading.entity.bean.RegisterCompleteInfoBean;
import com.bridenex.hoursreading.entity.bean.RegisterSchoolBean;
import com.bridenex.hoursreading.entity.bean.user.AvatarBean;
import com.bridenex.hoursreading.entity.bean.user.UserInfoBaseBean;
import com.bridenex.hoursreading.entity.bean.user.UserInfoBean;
import com.bridenex.hoursreading.entity.eventbus.Events;
import com.bridenex.hoursreading.utils.GreenDaoUtil;
import com.bridenex.hoursreading.utils.ToastUtil;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.common.ImageLoader;
import com.yuyh.library.imgsel.config.ISCameraConfig;
import com.yuyh.library.imgsel.config.ISListConfig;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_complete_info)
public class CompleteInfoActivity extends BaseActivity implements ImageLoader {

    @ViewInject(R.id.tv_title)
    TextView tvTitle;
    @ViewInject(R.id.btn_submit)
    Button btnSubmit;
    @ViewInject(R.id.ic_back)
    ImageView icBack;
    /**
     * etName and etNumber are plain TextViews: clicking them opens CompleteInfoEventActivity, and
     * their text is set from EventBus results (codes 10002 and 10003), not typed here.
     */
    @ViewInject(R.id.et_name)
    TextView etName;
    @ViewInject(R.id.tv_auth)
    TextView tvAuth;
    @ViewInject(R.id.tv_face)
    TextView tvFace;
    @ViewInject(R.id.tv_school)
    TextView tvSchool;
    @ViewInject(R.id.tv_depart)
    TextView tvDepart;
    @ViewInject(R.id.tv_class)
    TextView tvClass;
    @ViewInject(R.id.tv_year)
    TextView tvYear;
    @ViewInject(R.id.et_number)
    TextView etNumber;
    /**
     * Holds the rows below the school. It is made visible once a school other than "其他" is set,
     * and made invisible when "其他" is chosen.
     */
    @ViewInject(R.id.layout_other_view)
    LinearLayout layoutOtherView;
    @ViewInject(R.id.tv_avatar)
    ImageView tv_avatar;
    @ViewInject(R.id.layout_depart)
    LinearLayout layout_depart;
    @ViewInject(R.id.layout_class)
    LinearLayout layout_class;
    @ViewInject(R.id.layout_year)
    LinearLayout layout_year;
    @ViewInject(R.id.layout_num)
    LinearLayout layout_num;

    /**
     * builder offers camera or album for a new avatar; builder_auth asks whether to verify the ID
     * card now or later. Both are created in initAlertDialog, so they are non-null after onCreate.
     */
    private AlertDialog.Builder builder;
    private AlertDialog.Builder builder_auth;
    /**
     * These request codes tell the two image-selector results apart in onActivityResult.
     */
    private static final int REQUEST_LIST_CODE = 0;
    private static final int REQUEST_CAMERA_CODE = 1;
    private ISListConfig listConfig;
    private ISCameraConfig cameraConfig;

    /**
     * Set when the caller passed a non-empty "title" extra. It lets updateUserInfo fall back to
     * the stored user's school, department and class when nothing was picked in this session.
     */
    private boolean isFrom = false;
    /**
     * Becomes true when a grade other than "其他" is known. updateUserInfo then rejects an empty
     * student number.
     */
    private boolean numberRequired = false;


    /**
     * Raw school tree from the server. A school bean's pos indexes this list, and a department
     * bean's pos indexes the department_list of the school at schoolBean's pos.
     */
    private List<RegisterSchoolBean> list;

    /**
     * The currently selected entry at each level. null means nothing was picked in this session
     * and no stored id matched during loading.
     */
    private RegisterCompleteInfoBean schoolBean, departBean, classBean;

    /**
     * Pick lists passed to CompleteInfoEventActivity. depart_list and class_list hold only the
     * children of the currently selected school and department.
     */
    private List<RegisterCompleteInfoBean> school_list, depart_list, class_list;

    /**
     * "0" means no choice yet, so submitting shows builder_auth. "1" is set when verification
     * succeeded, and "2" when the user deferred it or verification returned false. Any value other
     * than "0" is sent as is.
     */
    private String id_card_verified = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers first so the results of the child screens opened from here reach
        // onEventBusCome; onDestroy undoes it.
        EventBus.getDefault().register(this);
        // Must run before any click reaches layout_avatar or submit, because it also creates both
        // dialogs through initAlertDialog.
        initAvatar();
        initTitle(getIntent().getStringExtra("title"));

        // With "isUpdate" the stored user is first refreshed from the server and initData runs in
        // that callback. Otherwise initData runs at once on the locally stored user.
        if (getIntent().getBooleanExtra("isUpdate", false)) {
            initUser();
        } else {
            initData();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebinds the avatar each time the screen returns to the front, so a picture changed on
        // HeadActivity shows up. Failed loads fall back to ic_head.
        x.image().bind(tv_avatar, getUserInfoBean().getUser_image(),
                new ImageOptions.Builder().setFadeIn(true)
                        .setFailureDrawableId(R.mipmap.ic_head)
                        .setCircular(true).build());
    }

    private void initUser() {
        RequestUserUtils.getUserInfo(new RequestUtils.HoursCallBack() {
            @Override
            public void onSuccess(String res, String msg) {
                // Only a response accepted by checkMSG is saved and followed by initData, so the
                // school lookup matches against the refreshed ids. Otherwise initData never runs,
                // the lists stay null, and the pickers show their empty-list toasts.
                if (checkMSG(res)) {
                    LogUtil.e(res);
                    UserInfoBaseBean bean = new Gson().fromJson(res, UserInfoBaseBean.class);
                    GreenDaoUtil.getInstance().setUserInfoBean(bean.getData());
                    initData();
                }
            }

            @Override
            public void onFail(Throwable throwable, String msg) {
                checkFail(throwable);
            }
        });
    }

    private void initAvatar() {
        // Clips the avatar view to a rectangle with 16px corners. This is separate from the
        // circular crop that xUtils applies to the loaded bitmap.
        ViewOutlineProvider viewOutlineProvider = new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 16);
            }
        };
        tv_avatar.setOutlineProvider(viewOutlineProvider);
        tv_avatar.setClipToOutline(true);

        // An empty image URL shows the bundled placeholder directly instead of starting a load.
        if (TextUtils.isEmpty(getUserInfoBean().getUser_image())) {
            tv_avatar.setImageResource(R.mipmap.ic_head);
        } else {
            x.image().bind(tv_avatar, getUserInfoBean().getUser_image(),
                    new ImageOptions.Builder().setFadeIn(true)
                            .setFailureDrawableId(R.mipmap.ic_head)
                            .setCircular(true)
                            .build());
        }

        // Registers this activity as the selector's ImageLoader, so album thumbnails go through
        // displayImage.
        ISNav.getInstance().init(this);
        // The camera path crops to a 1:1 aspect and outputs 200x200 pixels.
        cameraConfig = new ISCameraConfig.Builder()
                .needCrop(true)
                .cropSize(1, 1, 200, 200)
                .build();
        // The album allows exactly one picture (maxNum 1, no multi-select), has no camera tile and
        // uses the same 1:1, 200x200 crop. The result therefore holds at most one path.
        listConfig = new ISListConfig.Builder()
                .multiSelect(false)
                .rememberSelected(false)
                .btnBgColor(Color.GRAY)
                .btnTextColor(Color.BLUE)
                .statusBarColor(getColor(R.color.colorPrimary))
                .backResId(R.mipmap.ic_back_white)
                .title("相册")
                .titleColor(Color.WHITE)
                .titleBgColor(getColor(R.color.colorPrimary))
                .cropSize(1, 1, 200, 200)
                .needCrop(true)
                .needCamera(false)
                .maxNum(1)
                .build();

        initAlertDialog();
    }


    private void initAlertDialog() {
        builder = new AlertDialog.Builder(this);
        // which is the index of the tapped item: 0 is the first entry (拍照) and opens the camera, 1
        // opens the album. Each passes its own request code.
        builder.setItems(new String[]{"拍照", "相册"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        ISNav.getInstance().toCameraActivity(CompleteInfoActivity.this, cameraConfig, REQUEST_CAMERA_CODE);
                        break;
                    case 1:
                        ISNav.getInstance().toListActivity(CompleteInfoActivity.this, listConfig, REQUEST_LIST_CODE);
                        break;
                }
            }
        });

        builder_auth = new AlertDialog.Builder(this);
        // "现在认证" opens the ID-card screen. "以后认证" sets id_card_verified to "2" and calls
        // updateUserInfo again, which now gets past the "0" check and goes on to the face check.
        builder_auth.setMessage("您的身份需要验证")
                .setPositiveButton("现在认证", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        goAuthEvent();
                    }
                }).setNegativeButton("以后认证", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                id_card_verified = "2";
                updateUserInfo();
            }
        });
    }

    private void initTitle(String s) {
        // An empty or missing title falls back to the default string resource. The title text is
        // compared again after a successful save to decide between finishing and restarting
        // MainActivity.
        tvTitle.setText(TextUtils.isEmpty(s) ? getString(R.string.txt_complete_profile) : s);
        if (!TextUtils.isEmpty(s)) {
            isFrom = true;
        }
    }

    /**
     * Fresh empty lists exist before the request goes out, so the pickers see an empty list rather
     * than null while loading.
     */
    private void initData() {
        list = new ArrayList<>();
        school_list = new ArrayList<>();
        depart_list = new ArrayList<>();
        class_list = new ArrayList<>();
        get_School_info();
    }

    /**
     * Fills the form from the stored user and sets row visibility. It runs after the school
     * request, on success or failure, so the lists may or may not be populated.
     */
    private void initUserData() {
        if (getUserInfoBean() == null) {
            return;
        }
        etName.setText(TextUtils.isEmpty(getUserInfoBean().getUser_name()) ? "" : getUserInfoBean().getUser_name());

        String auth = getUserInfoBean().getId_card_verified();
        // Only the exact value "1" (case ignored) marks the ID card as verified and disables the
        // label. Any other stored value leaves id_card_verified at "0".
        if (auth != null && auth.equalsIgnoreCase("1")) {
            id_card_verified = "1";
            tvAuth.setText(R.string.txt_verified);
            tvAuth.setEnabled(false);
            tvAuth.setTextColor(getResources().getColor(R.color.colorAccent));
        }
        String face = getUserInfoBean().getFace_verified();
        if (face != null && face.equalsIgnoreCase("1")) {
            tvFace.setText(R.string.txt_verified);
            tvFace.setEnabled(false);
            tvFace.setTextColor(getResources().getColor(R.color.colorAccent));
        }
        // Names come from the pick list, matched by id, when it has entries; otherwise the stored
        // name is shown. Example: stored school id "12" found in school_list shows that entry's
        // name. If the list is non-empty but has no match, the label keeps its current text.
        if (school_list != null && school_list.size() > 0) {
            for (RegisterCompleteInfoBean bean : school_list) {
                if (bean.getId().equals(getUserInfoBean().getUser_school_id())) {
                    tvSchool.setText(bean.getName());
                    break;
                }
            }
        } else {
            tvSchool.setText((TextUtils.isEmpty(getUserInfoBean().getUser_school_name())) ? "" : getUserInfoBean().getUser_school_name());
        }

        // depart_list has entries here only if the stored school matched during loading, so a user
        // without a matching school falls back to the stored department name.
        if (depart_list != null && depart_list.size() > 0) {
            for (RegisterCompleteInfoBean bean : depart_list) {
                if (bean.getId().equals(getUserInfoBean().getUser_department_id())) {
                    tvDepart.setText(bean.getName());
                    break;
                }
            }
        } else {
            tvDepart.setText((TextUtils.isEmpty(getUserInfoBean().getUser_department_name())) ? "" : getUserInfoBean().getUser_department_name());
        }

        if (class_list != null && class_list.size() > 0) {
            for (RegisterCompleteInfoBean bean : class_list) {
                if (bean.getId().equals(getUserInfoBean().getUser_class_id())) {
                    tvClass.setText(bean.getName());
                    break;
                }
            }
        } else {
            tvClass.setText((TextUtils.isEmpty(getUserInfoBean().getUser_class_name())) ? "" : getUserInfoBean().getUser_class_name());
        }

        tvYear.setText(TextUtils.isEmpty(getUserInfoBean().getUser_grade()) ? "" : getUserInfoBean().getUser_grade());
        etNumber.setText(TextUtils.isEmpty(getUserInfoBean().getStudent_number()) ? "" : getUserInfoBean().getStudent_number());
        // A known grade other than "其他" makes the student number mandatory on submit.
        if (!TextUtils.isEmpty(getUserInfoBean().getUser_grade()) && !getUserInfoBean().getUser_grade().equals("其他")) {
            numberRequired = true;
        }

        // These three checks run in order and later ones win. A stored school id other than "" or
        // "0" shows the lower rows, but a stored or displayed school name of "其他" hides them
        // again.
        if (!TextUtils.isEmpty(getUserInfoBean().getUser_school_id()) && !getUserInfoBean().getUser_school_id().equalsIgnoreCase("0")) {
            layoutOtherView.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(getUserInfoBean().getUser_school_name()) && getUserInfoBean().getUser_school_name().equals("其他")) {
            layoutOtherView.setVisibility(View.INVISIBLE);
        }

        if (tvSchool.getText().toString().equals("其他")) {
            layoutOtherView.setVisibility(View.INVISIBLE);
        }

        // Each "其他" hides every row below its level: a department of "其他" hides class, grade and
        // number, a class hides grade and number, and a grade hides only the number.
        if (tvDepart.getText().toString().equals("其他")) {
            layout_class.setVisibility(View.INVISIBLE);
            layout_year.setVisibility(View.INVISIBLE);
            layout_num.setVisibility(View.INVISIBLE);
        }

        if (tvClass.getText().toString().equals("其他")) {
            layout_year.setVisibility(View.INVISIBLE);
            layout_num.setVisibility(View.INVISIBLE);
        }

        if (tvYear.getText().toString().equals("其他")) {
            layout_num.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so no event is delivered to a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The album returns a list under "result" and the camera a single path. Each path is
        // uploaded in turn; with maxNum 1 that is at most one upload.
        if (requestCode == REQUEST_LIST_CODE && resultCode == RESULT_OK && data != null) {
            ArrayList<String> pathList = data.getStringArrayListExtra("result");
            for (String path : pathList) {
                LogUtil.e("path:" + path);
                upImage(path);
            }
        } else if (requestCode == REQUEST_CAMERA_CODE && resultCode == RESULT_OK && data != null) {
            String path = data.getStringExtra("result");
            LogUtil.e("path:" + path);
            upImage(path);
        }
    }

    private void upImage(String path) {
        // On an accepted response the returned URL is bound with the memory cache off, so a new
        // picture stored under the same URL is not served from a stale cache. The URL is also
        // written into the locally stored user found by getPhone.
        RequestUserUtils.upUserAvatar(path, new RequestUtils.HoursCallBack() {
            @Override
            public void onSuccess(String res, String msg) {
                LogUtil.e(res);
                if (checkMSG(res)) {
                    AvatarBean bean = new Gson().fromJson(res, AvatarBean.class);
                    x.image().bind(tv_avatar, bean.getData(),
                            new ImageOptions.Builder().setUseMemCache(false).setFadeIn(true).setCircular(true).build());
                    ToastUtil.showToast(bean.getMsg());
                    UserInfoBean userInfoBean = GreenDaoUtil.getInstance().getUserInfoBean(getPhone());
                    userInfoBean.setUser_image(bean.getData());
                    GreenDaoUtil.getInstance().setUserInfoBean(userInfoBean);
                }
            }

            @Override
            public void onFail(Throwable throwable, String msg) {
                checkFail(throwable);
            }
        });
    }

    /**
     * xUtils routes clicks on every listed view id to this method.
     */
    @Event({R.id.btn_submit, R.id.tv_auth, R.id.tv_face, R.id.tv_school, R.id.tv_depart, R.id.tv_class,
            R.id.layout_avatar, R.id.et_number, R.id.et_name, R.id.layout_year, R.id.tv_avatar, R.id.ic_back})
    private void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ic_back:
                finish();
                break;
            case R.id.btn_submit:
                updateUserInfo();
                break;
            case R.id.tv_auth:
                goAuthEvent();
                break;
            case R.id.tv_face:
                goFaceEvent();
                break;
            case R.id.tv_school:
                goSchoolEvent();
                break;
            case R.id.tv_depart:
                goDepartEvent();
                break;
            case R.id.tv_class:
                goClassEvent();
                break;
            case R.id.layout_year:
                goYearEvent();
                break;
            case R.id.et_number:
                goNumEvent();
                break;
            case R.id.et_name:
                goNameEvent();
                break;
            case R.id.layout_avatar:
                if (builder != null) {
                    builder.show();
                }
                break;
            case R.id.tv_avatar:
                // HeadActivity opens only on Android 8.0 (API 26) or later; older devices get a
                // toast.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Intent intent = new Intent(this, HeadActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtil.showToast(getString(R.string.text_version_low));
                }
                break;
        }
    }

    /**
     * Checks run in a fixed order: name, ID choice, face, school/department/class, grade, student
     * number. The first failure shows a toast and returns before any request is sent.
     */
    private void updateUserInfo() {
        RequestParams requestParams = RequestUtils.parseParams(API.UPDATE_USER_INFO);
        if (TextUtils.isEmpty(etName.getText().toString())) {
            ToastUtil.showToast("请填写真实姓名");
            return;
        }
        requestParams.addBodyParameter("user_name", etName.getText().toString());

        // Returning here leaves the submit to the dialog buttons. "以后认证" re-enters this method
        // with "2"; "现在认证" leads to an event that sets "1" or "2".
        if (id_card_verified.equals("0")) {     //没有选认证与继续
            if (builder_auth != null) {
                builder_auth.show();
            }
            return;
        } else {
            requestParams.addBodyParameter("id_card_verified", id_card_verified);
        }

        // Face verification is judged by the label text equalling the txt_verified string, which
        // initUserData or event 10004 sets.
        if (!tvFace.getText().toString().equals(getResources().getString(R.string.txt_verified))) {
            ToastUtil.showToast("请认证面部");
            return;
        }

        // If all three levels were picked or matched, all six fields are sent at once. Otherwise
        // each level is handled separately and may fall back to the stored user's values.
        if (schoolBean == null || departBean == null || classBean == null) {
            if (schoolBean != null) {
                requestParams.addBodyParameter("user_school_id", schoolBean.getId());
                requestParams.addBodyParameter("user_school_name", schoolBean.getName());
            } else {
                // The stored school is used only when isFrom is set and both its id and its name
                // are non-empty.
                if (isFrom && !TextUtils.isEmpty(getUserInfoBean().getUser_school_id()) && !TextUtils.isEmpty(getUserInfoBean().getUser_school_name())) {
                    requestParams.addBodyParameter("user_school_id", getUserInfoBean().getUser_school_id());
                    requestParams.addBodyParameter("user_school_name", getUserInfoBean().getUser_school_name());
                } else {
                    ToastUtil.showToast("请选择学校");
                    return;
                }
            }

            // A school of "其他" skips the department and class entirely. Example: school "其他" sends
            // only user_school_id and user_school_name, then goes on to the name and ID checks
            // already passed.
            if (!tvSchool.getText().toString().equals("其他")) {
                if (departBean != null) {
                    requestParams.addBodyParameter("user_department_id", departBean.getId());
                    requestParams.addBodyParameter("user_department_name", departBean.getName());
                } else {
                    // The fallback checks that the department label is non-empty but sends the
                    // stored department id and name, not the label text.
                    if (isFrom && !TextUtils.isEmpty(tvDepart.getText().toString())) {
                        requestParams.addBodyParameter("user_department_id", getUserInfoBean().getUser_department_id());
                        requestParams.addBodyParameter("user_department_name", getUserInfoBean().getUser_department_name());
                    } else {
                        ToastUtil.showToast("请选择学院");
                        return;
                    }
                }
            }

            // A class is required only when neither the school nor the department shows "其他".
            if (!tvSchool.getText().toString().equals("其他") && !tvDepart.getText().toString().equals("其他")) {
                if (classBean != null) {
                    requestParams.addBodyParameter("user_class_id", classBean.getId());
                    requestParams.addBodyParameter("user_class_name", classBean.getName());
                } else {
                    if (isFrom && !TextUtils.isEmpty(tvClass.getText().toString())) {
                        requestParams.addBodyParameter("user_class_id", getUserInfoBean().getUser_class_id());
                        requestParams.addBodyParameter("user_class_name", getUserInfoBean().getUser_class_name());
                    } else {
                        ToastUtil.showToast("请选择专业");
                        return;
                    }
                }
            }
        } else {
            requestParams.addBodyParameter("user_school_id", schoolBean.getId());
            requestParams.addBodyParameter("user_school_name", schoolBean.getName());
            requestParams.addBodyParameter("user_department_id", departBean.getId());
            requestParams.addBodyParameter("user_department_name", departBean.getName());
            requestParams.addBodyParameter("user_class_id", classBean.getId());
            requestParams.addBodyParameter("user_class_name", classBean.getName());
        }

        // A grade is required and sent only when school, department and class are all not "其他".
        if (!tvSchool.getText().toString().equals("其他") && !tvDepart.getText().toString().equals("其他") && !tvClass.getText().toString().equals("其他")) {
            if (TextUtils.isEmpty(tvYear.getText().toString())) {
                ToastUtil.showToast("请选择年级");
                return;
            } else {
                requestParams.addBodyParameter("user_grade", tvYear.getText().toString());
            }
        }

        // The student number is sent only when none of the four levels shows "其他". It must be
        // non-empty only while numberRequired is set.
        if (!tvSchool.getText().toString().equals("其他") && !tvDepart.getText().toString().equals("其他") && !tvClass.getText().toString().equals("其他") && !tvYear.getText().toString().equals("其他")) {
            // When the number is not required, the label text is sent anyway, which may be an
            // empty string.
            if (numberRequired) {
                if (TextUtils.isEmpty(etNumber.getText().toString())) {
                    ToastUtil.showToast("请填写学号");
                    return;
                } else {
                    requestParams.addBodyParameter("student_number", etNumber.getText().toString());
                }
            } else {
                requestParams.addBodyParameter("student_number", etNumber.getText().toString());
            }
        }

        // The request is posted directly with xUtils. Only onSuccess and onError act; cancellation
        // and completion do nothing.
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String res) {
                LogUtil.e(res.toString());
                // The verification flags, names, school, department, class and student number from
                // api_result are copied onto the locally stored user. That user is attached to the
                // user bean with the current token and saved through setUserBean.
                if (checkMSG(res)) {
                    CompleteInfoBean bean = new Gson().fromJson(res, CompleteInfoBean.class);
                    UserInfoBean infoBean = bean.getApi_result();
                    UserInfoBean userInfoBean = GreenDaoUtil.getInstance().getUserInfoBean(getPhone());
                    userInfoBean.setId_card_verified(infoBean.getId_card_verified());
                    userInfoBean.setFace_verified(infoBean.getFace_verified());
                    userInfoBean.setUser_name(infoBean.getUser_name());
                    userInfoBean.setUser_nickname(infoBean.getUser_nickname());
                    userInfoBean.setUser_school_id(infoBean.getUser_school_id());
                    userInfoBean.setUser_school_name(infoBean.getUser_school_name());
                    userInfoBean.setUser_department_id(infoBean.getUser_department_id());
                    userInfoBean.setUser_department_name(infoBean.getUser_department_name());
                    userInfoBean.setUser_class_id(infoBean.getUser_class_id());
                    userInfoBean.setUser_class_name(infoBean.getUser_class_name());
                    userInfoBean.setStudent_number(infoBean.getStudent_number());

                    getUserBean().setUser_info(userInfoBean);
                    getUserBean().setToken(getToken());
                    setUserBean(getUserBean());
                    // A title of "个人信息" means the profile was edited, so the screen just closes.
                    // Otherwise event 10017 is posted and MainActivity starts as the root of a new
                    // task. FLAG_ACTIVITY_CLEAR_TASK removes the existing screens, so back does
                    // not return to this form.
                    if (tvTitle.getText().toString().equals("个人信息")) {
                        ToastUtil.showToast("更新成功");
                        finish();
                    } else {
                        EventBus.getDefault().post(new Events<>(10017));
                        Intent intent = new Intent(CompleteInfoActivity.this, MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        finish();
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                checkFail(throwable);
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Passes the current grade so the picker can show it. tvYear is updated only in the 10028
     * branch of onEventBusCome.
     */
    private void goYearEvent() {
        Intent intent = new Intent(this, CompleteInfoYearEventActivity.class);
        intent.putExtra("title", getString(R.string.txt_class));
        intent.putExtra("text", tvYear.getText().toString());
        startActivity(intent);
    }

    private void goFaceEvent() {
        Intent intent = new Intent(this, CompleteInfoFaceRegisterEventActivity.class);
        startActivity(intent);
    }

    /**
     * The ID-card screen needs the real name, so an empty name stops here with a toast.
     */
    private void goAuthEvent() {
        if (TextUtils.isEmpty(etName.getText().toString())) {
            ToastUtil.showToast("请填写真实姓名");
        } else {
            Intent intent = new Intent(this, CompleteInfoAuthRegisterAuthEventActivity.class);
            intent.putExtra("name", etName.getText().toString());
            startActivity(intent);
        }
    }

    /**
     * The "code" extra tells CompleteInfoEventActivity which field is being edited: 1 name, 2
     * school, 3 department, 4 class, 5 student number, as passed by the go*Event methods here.
     */
    private void goNumEvent() {
        Intent intent = new Intent(this, CompleteInfoEventActivity.class);
        intent.putExtra("title", getString(R.string.txt_student_id));
        intent.putExtra("code", 5);
        intent.putExtra("class_num", etNumber.getText().toString());
        startActivity(intent);
    }

    /**
     * class_list has entries only after a department was picked or the stored department matched
     * during loading. Until then the user sees "暂无专业".
     */
    private void goClassEvent() {
        if (class_list == null || class_list.size() == 0) {
            ToastUtil.showToast("暂无专业");
        } else {
            Intent intent = new Intent(this, CompleteInfoEventActivity.class);
            intent.putExtra("title", getString(R.string.txt_class));
            intent.putExtra("code", 4);
            // The cast works because class_list is the ArrayList created in initData; the same
            // holds for the other two lists.
            intent.putExtra("list", (Serializable) class_list);
            startActivity(intent);
        }
    }

    private void goDepartEvent() {
        if (depart_list == null || depart_list.size() == 0) {
            ToastUtil.showToast("暂无院系");
        } else {
            Intent intent = new Intent(this, CompleteInfoEventActivity.class);
            intent.putExtra("title", getString(R.string.txt_faculty));
            intent.putExtra("code", 3);
            intent.putExtra("list", (Serializable) depart_list);
            startActivity(intent);
        }
    }

    private void goSchoolEvent() {
        if (school_list == null || school_list.size() == 0) {
            ToastUtil.showToast("暂无学校");
        } else {
            Intent intent = new Intent(this, CompleteInfoEventActivity.class);
            intent.putExtra("title", getString(R.string.txt_school));
            intent.putExtra("code", 2);
            intent.putExtra("list", (Serializable) school_list);
            startActivity(intent);
        }
    }


    private void goNameEvent() {
        Intent intent = new Intent(this, CompleteInfoEventActivity.class);
        intent.putExtra("title", getString(R.string.txt_name));
        intent.putExtra("code", 1);
        intent.putExtra("name", etName.getText().toString());
        startActivity(intent);
    }

    /**
     * Builds school_list from the server tree with from "school", id, name and its index as pos.
     * It marks the entry whose id equals the stored school id and expands that school's
     * departments, and in turn the matching department's classes. initUserData is called at the
     * end of both the success and the failure path.
     */
    private void get_School_info() {

        RequestUserUtils.schoolInfo(new RequestUtils.HoursCallBack() {
            @Override
            public void onSuccess(String res, String msg) {
                // The response is parsed without a checkMSG check.
                BaseRegisterSchoolBean bean = new Gson().fromJson(res, BaseRegisterSchoolBean.class);
                list = bean.getApi_resultX();
                school_list.clear();
                for (int j = 0; j < list.size(); j++) {
                    RegisterCompleteInfoBean infoBean = new RegisterCompleteInfoBean();
                    // The id match ignores case. A match also fills depart_list for this school
                    // before the school's own bean is added.
                    if (getUserInfoBean().getUser_school_id().equalsIgnoreCase(list.get(j).getId())) {
                        infoBean.setCheck(true);
                        departListInit(j);
                    } else {
                        infoBean.setCheck(false);
                    }
                    infoBean.setFrom("school");
                    infoBean.setId(list.get(j).getId());
                    infoBean.setName(list.get(j).getSc_name());
                    infoBean.setPos(j);
                    school_list.add(infoBean);
                    // Only a checked entry becomes schoolBean. With no match, schoolBean keeps its
                    // previous value, which is null on the first load.
                    if (infoBean.isCheck()) {
                        schoolBean = infoBean;
                    }
                }
                initUserData();
            }

            // j is the school's index in list. Departments get from "depart" and their own index
            // as pos, which onEventBusCome later uses to reach that department's classes.
            private void departListInit(int j) {
                List<RegisterSchoolBean.DepartmentListBean> departmentListBeans = list.get(j).getDepartment_list();
                for (int k = 0; k < departmentListBeans.size(); k++) {
                    RegisterCompleteInfoBean infoBean = new RegisterCompleteInfoBean();
                    if (getUserInfoBean().getUser_department_id().equalsIgnoreCase(departmentListBeans.get(k).getId())) {
                        infoBean.setCheck(true);
                        classListInit(j, k);
                    } else {
                        infoBean.setCheck(false);
                    }
                    infoBean.setFrom("depart");
                    infoBean.setName(departmentListBeans.get(k).getDp_name());
                    infoBean.setId(departmentListBeans.get(k).getId());
                    infoBean.setPos(k);
                    depart_list.add(infoBean);
                    if (infoBean.isCheck()) {
                        departBean = infoBean;
                    }
                }
            }

            // j and k index the school and the department in list, so only the classes of the
            // matched department are loaded.
            private void classListInit(int j, int k) {
                List<RegisterSchoolBean.DepartmentListBean.ClassListBean> classListBeans = list.get(j).getDepartment_list().get(k).getClass_list();
                for (int l = 0; l < classListBeans.size(); l++) {
                    RegisterCompleteInfoBean infoBean = new RegisterCompleteInfoBean();
                    if (getUserInfoBean().getUser_class_id().equalsIgnoreCase(classListBeans.get(l).getId())) {
                        infoBean.setCheck(true);
                    } else {
                        infoBean.setCheck(false);
                    }
                    infoBean.setFrom("class");
                    infoBean.setId(classListBeans.get(l).getId());
                    infoBean.setName(classListBeans.get(l).getCl_name());
                    infoBean.setPos(l);
                    class_list.add(infoBean);
                    if (infoBean.isCheck()) {
                        classBean = infoBean;
                    }
                }
            }

            @Override
            public void onFail(Throwable throwable, String msg) {
                // Without the tree the lists stay empty, so initUserData shows the stored names
                // through its fallback branches.
                initUserData();
            }
        });
    }

    /**
     * Delivered on the main thread, so views are updated directly. The code decides which result
     * arrives; events with other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(Events events) {
        switch (events.getCode()) {
            // 10002 carries the edited name as a String; any other payload type is ignored.
            case 10002:
                if (events.getData() instanceof String) {
                    etName.setText(events.getData().toString());
                }
                break;
            // 10005 carries the ID verification outcome. true marks the label verified and sets
            // "1"; false sets "2". Both let updateUserInfo pass the "0" check without showing the
            // dialog.
            case 10005:
                if (events.getData() instanceof Boolean) {
                    if ((Boolean) events.getData()) {
                        tvAuth.setText(getString(R.string.txt_verified));
                        tvAuth.setClickable(false);
                        tvAuth.setTextColor(getResources().getColor(R.color.colorAccent));
                        id_card_verified = "1";
                    } else {
                        id_card_verified = "2";
                    }
                }
                break;
            // 10004 sets the face label to the verified text, which is the condition
            // updateUserInfo checks.
            case 10004:
                tvFace.setText(getString(R.string.txt_verified));
                tvFace.setClickable(false);
                tvFace.setTextColor(getResources().getColor(R.color.colorAccent));
                break;
            // 10001 carries a pick from one of the three lists, and its from field selects the
            // level. The other rows are shown first and hidden again only for a school of "其他".
            case 10001:
                if (events.getData() instanceof RegisterCompleteInfoBean) {
                    layoutOtherView.setVisibility(View.VISIBLE);
                    RegisterCompleteInfoBean bean = (RegisterCompleteInfoBean) events.getData();
                    if (bean.getFrom().equalsIgnoreCase("school")) {
                        if (bean.getName().equals("其他")) {
                            layoutOtherView.setVisibility(View.INVISIBLE);
                        }
                        // Only the entry at the picked pos stays checked, so the next time the
                        // list opens it highlights the current choice.
                        for (int i = 0; i < school_list.size(); i++) {
                            RegisterCompleteInfoBean infoBean = school_list.get(i);
                            if (i == bean.getPos()) {
                                infoBean.setCheck(true);
                            } else {
                                infoBean.setCheck(false);
                            }
                        }
                        tvSchool.setText(bean.getName());
                        // Picking a school clears the department, class, grade and number and
                        // rebuilds depart_list from that school. Example: pos 3 loads
                        // list.get(3).getDepartment_list(). An entry matching the stored
                        // department id is pre-checked, but departBean stays null until the user
                        // picks one.
                        schoolBean = bean;
                        departBean = null;
                        classBean = null;
                        depart_list.clear();
                        class_list.clear();
                        List<RegisterSchoolBean.DepartmentListBean> departmentListBeans = list.get(bean.getPos()).getDepartment_list();
                        tvDepart.setText("");
                        tvYear.setText("");
                        tvClass.setText("");
                        etNumber.setText("");
                        for (int j = 0; j < departmentListBeans.size(); j++) {
                            RegisterCompleteInfoBean infoBean = new RegisterCompleteInfoBean();
                            if (getUserInfoBean().getUser_department_id().equalsIgnoreCase(departmentListBeans.get(j).getId())) {
                                infoBean.setCheck(true);
                            } else {
                                infoBean.setCheck(false);
                            }
                            infoBean.setFrom("depart");
                            infoBean.setId(departmentListBeans.get(j).getId());
                            infoBean.setName(departmentListBeans.get(j).getDp_name());
                            infoBean.setPos(j);
                            depart_list.add(infoBean);
                        }
                    } else if (bean.getFrom().equalsIgnoreCase("depart")) {
                        if (bean.getName().equals("其他")) {
                            layout_class.setVisibility(View.INVISIBLE);
                            layout_year.setVisibility(View.INVISIBLE);
                            layout_num.setVisibility(View.INVISIBLE);
                        } else {
                            layout_class.setVisibility(View.VISIBLE);
                            layout_year.setVisibility(View.VISIBLE);
                            layout_num.setVisibility(View.VISIBLE);
                        }
                        for (int i = 0; i < depart_list.size(); i++) {
                            RegisterCompleteInfoBean infoBean = depart_list.get(i);
                            if (i == bean.getPos()) {
                                infoBean.setCheck(true);
                            } else {
                                infoBean.setCheck(false);
                            }
                        }
                        tvDepart.setText(bean.getName());
                        // classBean and class_list are reset, and the new class list is read from
                        // the raw tree through schoolBean's and departBean's pos. schoolBean must
                        // therefore already be set, either by loading or by a school pick.
                        departBean = bean;
                        classBean = null;
                        class_list.clear();
                        List<RegisterSchoolBean.DepartmentListBean.ClassListBean> classListBeans = list.get(schoolBean.getPos()).getDepartment_list().get(departBean.getPos()).getClass_list();
                        tvClass.setText("");
                        tvYear.setText("");
                        etNumber.setText("");
                        for (int j = 0; j < classListBeans.size(); j++) {
                            RegisterCompleteInfoBean infoBean = new RegisterCompleteInfoBean();
                            if (getUserInfoBean().getUser_class_id().equalsIgnoreCase(classListBeans.get(j).getId())) {
                                infoBean.setCheck(true);
                            } else {
                                infoBean.setCheck(false);
                            }
                            infoBean.setFrom("class");
                            infoBean.setId(classListBeans.get(j).getId());
                            infoBean.setName(classListBeans.get(j).getCl_name());
                            infoBean.setPos(j);
                            class_list.add(infoBean);
                        }
                    } else if (bean.getFrom().equalsIgnoreCase("class")) {
                        // Picking a class clears the grade and number, and shows or hides their
                        // rows depending on whether it is "其他".
                        if (bean.getName().equals("其他")) {
                            layout_year.setVisibility(View.INVISIBLE);
                            layout_num.setVisibility(View.INVISIBLE);
                        } else {
                            layout_year.setVisibility(View.VISIBLE);
                            layout_num.setVisibility(View.VISIBLE);
                        }
                        for (int i = 0; i < class_list.size(); i++) {
                            RegisterCompleteInfoBean infoBean = class_list.get(i);
                            if (i == bean.getPos()) {
                                infoBean.setCheck(true);
                            } else {
                                infoBean.setCheck(false);
                            }
                        }
                        tvClass.setText(bean.getName());
                        tvYear.setText("");
                        etNumber.setText("");
                        classBean = bean;
                    }
                }
                break;
            // 10003 carries the edited student number as a String.
            case 10003:
                if (events.getData() instanceof String) {
                    etNumber.setText(events.getData().toString());
                }
                break;
            // Picking "其他" as the grade hides the number row and clears numberRequired, so
            // updateUserInfo no longer requires a student number.
            case 10028:
                if (events.getData() instanceof RegisterCompleteInfoBean) {
                    RegisterCompleteInfoBean bean = (RegisterCompleteInfoBean) events.getData();
                    // The grade label takes the picked name directly; no grade bean is kept.
                    tvYear.setText(bean.getName());
                    if (bean.getName().equals("其他")) {
                        numberRequired = false;
                        layout_num.setVisibility(View.INVISIBLE);
                    } else {
                        numberRequired = true;
                        layout_num.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }
    }

    /**
     * Called by the image selector for each thumbnail. Glide always loads with the application
     * context, and the Activity check only writes a log line.
     */
    @Override
    public void displayImage(Context context, String path, ImageView imageView) {
        if (context instanceof Activity) {
            LogUtil.e("displayImage:ac");
        }
        Glide.with(getApplicationContext()).load(path).into(imageView);
    }
}
