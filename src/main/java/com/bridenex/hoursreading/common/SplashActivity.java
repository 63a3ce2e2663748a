/*
 * Shows the launch screen: it requests the app's permissions and continues only from the granted
 * callback. It then loads a remote splash image, fades the picture layout in after one second, and
 * runs a three-second countdown before opening MainActivity. A tap on the countdown text skips
 * straight ahead. If permissions are denied, a dialog lists the missing ones, offers the system
 * settings screen, and closes the activity when dismissed. The timer field is shared by countDown,
 * goNext and onDestroy, so the countdown is cancelled whenever the splash leaves.
 */
package com.bridenex.hoursreading.common;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.bridenex.hoursreading.App;
import com.bridenex.hoursreading.R;
import com.bridenex.hoursreading.base.BaseActivity;
import com.bridenex.hoursreading.constant.RequestBookUtils;
import com.bridenex.hoursreading.constant.RequestUtils;
import com.bridenex.hoursreading.entity.bean.SplashBean;
import com.ysbing.ypermission.MobileSettingUtil;
import com.ysbing.ypermission.PermissionManager;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_splash)
public class SplashActivity extends BaseActivity {

    @ViewInject(R.id.tv_time)
    TextView tv_time;
    @ViewInject(R.id.layout_pic)
    FrameLayout layout_pic;//动画view
    @ViewInject(R.id.iv_splash)
    ImageView iv_splash;

    /**
     * Set only when the countdown starts, so it stays null if the user skips or leaves during the
     * first second.
     */
    CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        permissionCheck();
    }

    /**
     * 权限申请
     */
    private void permissionCheck() {
        // permissions comes from the superclass, and initData runs only from the granted callback.
        PermissionManager.requestPermission(this, permissions, new PermissionManager.PermissionsListener() {
            @Override
            public void onPermissionGranted() {
                LogUtil.e("onPermissionGranted");
                initData();
            }

            @Override
            public void onPermissionDenied(List<PermissionManager.NoPermission> deniedPermissions) {
                super.onPermissionDenied(deniedPermissions);
                LogUtil.e("onPermissionDenied");
                StringBuilder appendPermission = new StringBuilder();
                // Each denied storage, camera or phone-state permission adds a readable line, and
                // any other denied permission is only logged. For example, storage and camera
                // denied give two lines appended to the dialog message.
                for (PermissionManager.NoPermission noPermission : deniedPermissions) {
                    if (noPermission.permission.contains("WRITE_EXTERNAL_STORAGE")) {
                        appendPermission.append("\n");
                        appendPermission.append("读写设备上的照片及文件");
                    }
                    if (noPermission.permission.contains("CAMERA")) {
                        appendPermission.append("\n");
                        appendPermission.append("拍摄照片和录制视频");
                    }
                    if (noPermission.permission.contains("READ_PHONE_STATE")) {
                        appendPermission.append("\n");
                        appendPermission.append("获取手机号及通话状态");
                    }
                    LogUtil.e("asd:" + noPermission.permission);
                }

                AlertDialog.Builder alertDialog = new AlertDialog.Builder(SplashActivity.this);
                alertDialog.setTitle("警告");
                alertDialog.setMessage("Hours阅读需要跳转到设置去获取以下权限" + appendPermission);
                // The dialog is not cancelable, so it ends only through a button. Either button
                // dismisses it, and the dismiss listener then finishes the splash, even after the
                // settings screen has been opened with request code 123.
                alertDialog.setCancelable(false);
                alertDialog.setPositiveButton("确定", (dialog, which) -> {
                    MobileSettingUtil.gotoPermissionSettings(SplashActivity.this, 123);
                });
                alertDialog.setNegativeButton("取消", null);
                alertDialog.setOnDismissListener(dialog -> {
                    SplashActivity.this.finish();
                });
                alertDialog.create().show();
            }
        });
    }

    private void initData() {
        //获取闪屏页网络图片
        RequestBookUtils.get_startup_images(new RequestUtils.HoursCallBack() {
            @Override
            public void onSuccess(String result, String reason) {
                LogUtil.e(result);
                // The result is parsed as a SplashBean, and its Android image URL is loaded into
                // the image view using the application context. A failed request leaves the image
                // view unchanged.
                SplashBean splashBean = new Gson().fromJson(result, SplashBean.class);
                Glide.with(App.getInstance()).load(splashBean.getData().getAndroid()).into(iv_splash);
            }

            @Override
            public void onFail(Throwable e, String reason) {

            }
        });

        //延时1秒
        Timer delayTimer = new Timer();
        // A java.util.Timer runs its task off the main thread, so after the 1000 ms delay the
        // animation and countdown are moved back onto the UI thread.
        delayTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {// UI thread
                    @Override
                    public void run() {
                        // A splash already closed by back starts no countdown.
                        if (isFinishing()) {
                            return;
                        }
                        Animation fadeIn = AnimationUtils.loadAnimation(SplashActivity.this, R.anim.fade_in_center);
                        fadeIn.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // The layout is made visible only once the fade has ended.
                                layout_pic.setVisibility(View.VISIBLE);//设置父布局可见
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        layout_pic.startAnimation(fadeIn);//执行该动画
                        // The countdown starts together with the fade, so MainActivity opens about
                        // 4 seconds after permissions are granted unless the user skips.
                        countDown();
                    }
                });
            }
        }, 1000);
    }

    private void countDown() {
        // Runs 3000 ms in 1000 ms ticks. The first tick comes at start with about 3000 ms left and
        // shows "跳过3s". Integer division truncates later values, so 1999 ms shows 1s.
        timer = new CountDownTimer(3000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                tv_time.setText("跳过" + millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                goNext();
            }
        }.start();
    }

    private void goNext() {
        // Cancelling first stops onFinish from calling goNext a second time after a skip tap.
        if (timer != null) {
            timer.cancel();
        }
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A splash closed by back opens nothing when its countdown would have ended.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Event({R.id.tv_time})
    private void onViewClicked(View view) {
        goNext();
    }
}
