/*
 * Runs one screen in two modes chosen by the title extra. It resets a password using a phone
 * number and SMS code, or it changes the password using the old and new ones when the title is
 * exactly "修改密码". xUtils inflates the layout and injects the views, so onCreate only sets the
 * title. In change mode, initTitle rewrites the hints, hides the code button and masks the first
 * two fields. Submit calls change_password or reset_password, and a successful code request starts
 * a 60-second countdown that onDestroy cancels.
 */
package com.bridenex.hoursreading.common.person;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridenex.hoursreading.R;
import com.bridenex.hoursreading.base.BaseActivity;
import com.bridenex.hoursreading.constant.RequestUserUtils;
import com.bridenex.hoursreading.constant.RequestUtils;
import com.bridenex.hoursreading.utils.ToastUtil;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * FileName: ForgetActivity
 * Profile: 忘记密码
 */
@ContentView(R.layout.activity_forget)
public class ForgetActivity extends BaseActivity {
    @ViewInject(R.id.ic_back)
    ImageView icBack;
    @ViewInject(R.id.tv_title)
    TextView tvTitle;
    @ViewInject(R.id.iv_image)
    ImageView ivImage;
    @ViewInject(R.id.et_number)
    EditText etNumber;
    @ViewInject(R.id.et_code)
    EditText etCode;
    @ViewInject(R.id.tv_code)
    TextView tvCode;
    @ViewInject(R.id.forget_pass_tv_error_message)
    TextView forgetPassTvErrorMessage;
    @ViewInject(R.id.et_password)
    EditText etPassword;
    @ViewInject(R.id.btn_submit)
    Button btnSubmit;
    @ViewInject(R.id.layout)
    RelativeLayout layout;

    /**
     * Holds the title extra; a missing or empty one shows the complete-profile string and keeps
     * reset mode.
     */
    private String title;
    /**
     * Set only after a code request succeeds, so it is still null if no code was sent and
     * onDestroy checks for that.
     */
    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle(getIntent().getStringExtra("title"));
    }

    private void initTitle(String str) {
        title = str;
        tvTitle.setText(TextUtils.isEmpty(title) ? getString(R.string.txt_complete_profile) : title);
        if (!TextUtils.isEmpty(title) && title.equals("修改密码")) {
            tvCode.setVisibility(View.GONE);
            etNumber.setHint("请输入旧密码");
            // The text class with the password variation masks the old and new password entries;
            // etPassword keeps its layout input type, and only its hint changes.
            etNumber.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            etCode.setHint("请输入新密码");
            etCode.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            etPassword.setHint("请确认新密码");
        }
    }

    @Event({R.id.ic_back, R.id.tv_code, R.id.btn_submit})
    private void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ic_back:
                finish();
                break;
            case R.id.tv_code:
                getCode();
                break;
            case R.id.btn_submit:
                // The new password in etCode must equal the confirmation in etPassword before any
                // request; this check runs only in change mode.
                if ("修改密码".equals(getIntent().getStringExtra("title"))) {
                    if (!etCode.getText().toString().equals(etPassword.getText().toString())) {
                        ToastUtil.showToast("2次密码输入不一致");
                        return;
                    }
                    changePassword();
                } else {
                    resetPassword();
                }
                break;
        }
    }

    private void changePassword() {
        // In change mode etNumber holds the old password and etCode the new one, matching the
        // hints set in initTitle.
        RequestUserUtils.change_password(etNumber.getText().toString(), etCode.getText().toString(), new RequestUtils.HoursCallBack() {
            @Override
            public void onSuccess(String result, String msg) {
                LogUtil.e(result);
                // The screen closes only when checkMSG accepts the reply. onFail shows the error
                // and keeps the screen open, so the user can retry.
                if (checkMSG(result)) {
                    ToastUtil.showToast("更新成功");
                    finish();
                }
            }

            @Override
            public void onFail(Throwable ex, String reString) {
                checkFail(ex);
            }
        });
    }

    private void resetPassword() {
        // All three fields must be non-empty. The text is not trimmed here, so a field holding
        // only spaces counts as filled.
        if (TextUtils.isEmpty(etNumber.getText().toString()) || TextUtils.isEmpty(etCode.getText().toString()) || TextUtils.isEmpty(etPassword.getText().toString())) {
            ToastUtil.showToast("请补全信息");
            return;
        }
        RequestUserUtils.reset_password(etNumber.getText().toString(), etCode.getText().toString(), etPassword.getText().toString(), new RequestUtils.HoursCallBack() {
            @Override
            public void onSuccess(String result, String msg) {
                LogUtil.e(result);
                if (checkMSG(result)) {
                    ToastUtil.showToast("更新成功");
                    finish();
                }
            }

            @Override
            public void onFail(Throwable ex, String reString) {
                checkFail(ex);
            }
        });
    }

    //获取验证码
    private void getCode() {
        if (TextUtils.isEmpty(etNumber.getText().toString())) {
            ToastUtil.showToast(getString(R.string.login_please_enter_phone_number));
            return;
        }
        RequestUserUtils.send_code(etNumber.getText().toString(), "1", new RequestUtils.HoursCallBack() {
            @Override
            public void onSuccess(String result, String msg) {
                // The countdown starts only when checkMSG accepts the reply, so a rejected request
                // leaves tvCode clickable at once.
                if (checkMSG(result)) {
                    countDown();
                }
            }

            @Override
            public void onFail(Throwable ex, String reString) {
                checkFail(ex);
            }
        });
    }
    private void countDown() {
        // Runs 60000 ms in 1000 ms ticks, and the label shows whole seconds left; for example,
        // 42700 ms left gives 已发送(42). tvCode stays disabled from the first tick until onFinish
        // re-enables it.
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvCode.setEnabled(false);
                tvCode.setText("已发送(" + millisUntilFinished / 1000 + ")");
            }

            @Override
            public void onFinish() {
                tvCode.setEnabled(true);
                tvCode.setText("重新获取验证码");
            }
        };
        timer.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick and onFinish from updating tvCode after the activity is
        // destroyed.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
