/*
 * Handles sign-up. The user asks for a verification code for the entered number, then submits
 * number, code and password. On success the returned user and token are stored and the user moves
 * on to CompleteInfoActivity. getCode and register each send one request through RequestUserUtils
 * with an inline callback. A successful code request starts a 60-second countdown that disables
 * the code button, and onDestroy cancels the timer so it stops updating views once the screen is
 * gone.
 */
package com.bridenex.hoursreading.common.person;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.bridenex.hoursreading.R;
import com.bridenex.hoursreading.base.BaseActivity;
import com.bridenex.hoursreading.common.AgreementActivity;
import com.bridenex.hoursreading.common.PrivacyActivity;
import com.bridenex.hoursreading.constant.RequestUserUtils;
import com.bridenex.hoursreading.constant.RequestUtils;
import com.bridenex.hoursreading.entity.bean.user.UserBean;
import com.bridenex.hoursreading.entity.bean.user.UserBaseBean;
import com.bridenex.hoursreading.utils.SpUtil;
import com.bridenex.hoursreading.utils.ToastUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_register)
public class RegisterActivity extends BaseActivity {

    @ViewInject(R.id.ic_back)
    ImageView icBack;
    @ViewInject(R.id.et_number)
    EditText etNumber;
    @ViewInject(R.id.et_code)
    EditText etCode;
    @ViewInject(R.id.tv_code)
    TextView tvCode;
    @ViewInject(R.id.et_password)
    EditText etPassword;
    @ViewInject(R.id.btn_submit)
    Button btnSubmit;
    @ViewInject(R.id.tv_login)
    TextView tvLogin;
    @ViewInject(R.id.forget_pass_tv_error_message)
    TextView forgetPassTvErrorMessage;
    @ViewInject(R.id.tv_forget)
    TextView tvForget;

    /**
     * Holds only the latest countdown, which onDestroy cancels.
     */
    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Event(value = {
            R.id.ic_back, R.id.btn_submit, R.id.tv_code, R.id.tv_login, R.id.tv_forget,
            R.id.tv_privacy_agreement, R.id.tv_user_agreement},
            type = View.OnClickListener.class)
    private void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ic_back:
                finish();
                break;
            case R.id.btn_submit:
                register();
                break;
            case R.id.tv_code:
                getCode();
                break;
            case R.id.tv_forget:
                startActivity(new Intent(this,ForgetActivity.class));
                break;
            // The login link only finishes this screen, going back to whatever screen opened
            // registration.
            case R.id.tv_login:
                finish();
                break;
            case R.id.tv_privacy_agreement:
                startActivity(new Intent(this,PrivacyActivity.class));
                break;
            case R.id.tv_user_agreement:
                startActivity(new Intent(this,AgreementActivity.class));
                break;
        }
    }

    private void register() {
        // All three fields must be non-empty. They are not trimmed, unlike the number in getCode,
        // so a field of only spaces passes this check.
        if(TextUtils.isEmpty(etNumber.getText().toString())||
                TextUtils.isEmpty(etCode.getText().toString())||
                TextUtils.isEmpty(etPassword.getText().toString())){
            ToastUtil.showToast("请补全信息");
            return;
        }
        // The device ID from BaseActivity and an empty string are sent along with the three form
        // values.
        RequestUserUtils.register(
                etNumber.getText().toString(),
                etCode.getText().toString(),
                etPassword.getText().toString(),getDeviceID(),"",
                new RequestUtils.HoursCallBack() {
                    @Override
                    public void onSuccess(String result, String tag) {
                        // A response that fails checkMSG leaves the user on this screen with the
                        // fields intact.
                        if (checkMSG(result)) {
                            UserBaseBean userBaseBean = new Gson().fromJson(result, UserBaseBean.class);
                            UserBean bean = userBaseBean.getData();
                            // User and token are saved before the next screen starts; finish
                            // removes registration from the back stack so Back does not return to
                            // it.
                            setUserBean(bean);
                            SpUtil.putString("user_token",bean.getToken());
                            Intent intent = new Intent(RegisterActivity.this, CompleteInfoActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }

                    @Override
                    public void onFail(Throwable throwable, String s) {
                        checkFail(throwable);
                    }
                });
    }

    private void getCode() {
        if (TextUtils.isEmpty(etNumber.getText().toString())) {
            ToastUtil.showToast(getString(R.string.login_please_enter_phone_number));
            return;
        }
        RequestUserUtils.send_code(
                etNumber.getText().toString().trim(),
                "2",
                new RequestUtils.HoursCallBack() {
            @Override
            public void onSuccess(String result, String tag) {
                if (checkMSG(result)) {
                    // The countdown starts only after the server accepts the request, so a failed
                    // send leaves the button usable.
                    countDown();
                }
            }

            @Override
            public void onFail(Throwable throwable, String s) {
                checkFail(throwable);
            }
        });
    }

    private void countDown() {
        // Runs 60000 ms with 1000 ms ticks, and the label shows whole seconds left by integer
        // division; for example, 59400 ms shows 59.
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The button is disabled on every tick, so it stays disabled for the whole count
                // and a second timer cannot start from it; onFinish enables it again.
                tvCode.setEnabled(false);
                tvCode.setText("已发送(" + millisUntilFinished / 1000 + ")");
            }

            @Override
            public void onFinish() {
                tvCode.setEnabled(true);
                tvCode.setText("重新获取验证码");
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
