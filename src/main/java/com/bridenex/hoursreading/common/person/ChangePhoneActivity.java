/*
 * Lets the user replace the account's phone number. It shows the current number from the base
 * class, sends a verification code to the newly entered number, and then submits the number and
 * code together. A successful code request starts a 60-second countdown that disables the resend
 * control. A successful change closes this screen and opens login, and the timer is cancelled when
 * the activity is destroyed.
 */
package com.bridenex.hoursreading.common.person;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridenex.hoursreading.R;
import com.bridenex.hoursreading.base.BaseActivity;
import com.bridenex.hoursreading.constant.RequestUserUtils;
import com.bridenex.hoursreading.constant.RequestUtils;
import com.bridenex.hoursreading.utils.ToastUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_change_phone)
public class ChangePhoneActivity extends BaseActivity {

    @ViewInject(R.id.tv_title)
    TextView tvTitle;
    @ViewInject(R.id.ic_back)
    ImageView icBack;
    @ViewInject(R.id.tv_number)
    TextView tvNumber;
    @ViewInject(R.id.et_number)
    EditText etNumber;
    @ViewInject(R.id.tv_code)
    TextView tvCode;
    @ViewInject(R.id.et_code)
    EditText etCode;
    @ViewInject(R.id.btn_submit)
    Button btnSubmit;

    /**
     * Both fields are read from the inputs at click time; getCode overwrites phone too, so only
     * the values read on submit are sent.
     */
    private String phone;
    private String code;
    /**
     * Kept so onDestroy can cancel it; it stays null until a code request succeeds.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getPhone comes from BaseActivity and shows the number currently bound, not the one being
        // entered.
        tvNumber.setText(getPhone());
    }


    @Event(value = {R.id.ic_back, R.id.tv_code, R.id.btn_submit})
    private void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ic_back:
                finish();
                break;
            case R.id.tv_code:
                getCode();
                break;
            case R.id.btn_submit:
                phone=etNumber.getText().toString();
                code=etCode.getText().toString();
                // Both inputs must be non-empty before any request is made; other format checks
                // are left to the server.
                if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
                    ToastUtil.showToast("请补全信息");
                    return;
                }
                RequestUserUtils.change_Phone(phone, code, new RequestUtils.HoursCallBack() {
                    @Override
                    public void onSuccess(String result, String msg) {
                        // checkMSG decides from the raw response whether the server accepted the
                        // change; any other result leaves the screen open.
                        if (checkMSG(result)) {
                            ToastUtil.showToast("更新成功");
                            finish();
                            // The finish call only schedules closing, so the login screen can
                            // still be started from this activity right after it.
                            gotoLoginActivity();
                        }
                    }

                    @Override
                    public void onFail(Throwable ex, String msg) {
                        // Network or parse failures go to the shared handler in the base class.
                        checkFail(ex);
                    }
                });
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        phone = etNumber.getText().toString();
        // With an empty number no request is sent and no countdown starts.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast("请输入手机号");
            return;
        }
       // The "3" argument is passed through to the code request as given.
       RequestUserUtils.send_code(phone, "3", new RequestUtils.HoursCallBack() {
           @Override
           public void onSuccess(String result, String msg) {
               // The countdown starts only after the server accepts the send, so a failed request
               // leaves the control enabled for a retry.
               if(checkMSG(result)){
                   countDown();
               }
           }

           @Override
           public void onFail(Throwable ex, String msg) {
               checkFail(ex);
           }
       });

    }

    /**
     * 倒计时
     */
    private void countDown() {
        // Runs for 60000 ms with a tick every 1000 ms; the label shows the remaining whole
        // seconds, e.g. 45300 ms left gives 45300 / 1000 = 45.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long l) {
                // The control is disabled on every tick; the first tick comes right after start,
                // so it is disabled almost at once and re-enabled only in onFinish.
                tvCode.setEnabled(false);
                tvCode.setText("已发送(" + l / 1000 + ")");
            }

            @Override
            public void onFinish() {
                tvCode.setEnabled(true);
                tvCode.setText("重新获取验证码");
            }
        };
        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops ticks from reaching the views after the activity is gone; the null
        // check covers the case where no code was ever sent.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
