/*
 * Handles the five clickable controls of the login screen through one xUtils @Event method.
 * Password login checks both fields locally and then calls the server; face login first gathers
 * the face hashes saved on this device and sends only a hash found among them. Both paths share
 * loginCallBack, which stores the user and replaces this screen with MainActivity when the
 * response passes checkMSG.
 */
package com.bridenex.hoursreading.common;

import android.content.Intent;
import android.text.TextUtils;
import android.view.TextureView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.bridenex.hoursreading.R;
import com.bridenex.hoursreading.base.BaseActivity;
import com.bridenex.hoursreading.common.person.ForgetActivity;
import com.bridenex.hoursreading.common.person.RegisterActivity;
import com.bridenex.hoursreading.constant.RequestUserUtils;
import com.bridenex.hoursreading.constant.RequestUtils;
import com.bridenex.hoursreading.entity.bean.user.UserBaseBean;
import com.bridenex.hoursreading.entity.bean.user.UserFaceInfoBean;
import com.bridenex.hoursreading.facedetect.FaceImage;
import com.bridenex.hoursreading.utils.GreenDaoUtil;
import com.bridenex.hoursreading.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import facecamera.FaceCamera;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 登录: with the phone and password, or with a face registered on this device. A successful
 * login stores the user through setUserBean and opens MainActivity. It leads to RegisterActivity
 * and ForgetActivity.
 */
@ContentView(R.layout.activity_login)
public class LoginActivity extends BaseActivity {

    @ViewInject(R.id.et_number)
    EditText etNumber;
    @ViewInject(R.id.et_password)
    EditText etPassword;
    /**
     * Made visible while a face login waits for a face, and hidden once one is found or the screen
     * pauses.
     */
    @ViewInject(R.id.textureView)
    TextureView textureView;

    /**
     * Created on the first face login and reused by later ones.
     */
    private FaceCamera faceCamera;

    @Event(value = {R.id.ic_back, R.id.btn_submit, R.id.tv_register, R.id.tv_forget, R.id.tv_face_login},
            type = View.OnClickListener.class)
    private void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ic_back:
                finish();
                break;
            case R.id.btn_submit:
                loginPassword();
                break;
            case R.id.tv_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.tv_forget:
                startActivity(new Intent(this, ForgetActivity.class).putExtra("title", "忘记密码"));
                break;
            case R.id.tv_face_login:
                loginFace();
                break;
        }
    }

    private void loginPassword() {
        // Only the phone is trimmed; the password is sent exactly as typed.
        String phone = etNumber.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(getString(R.string.login_please_enter_phone_number));
            return;
        }
        if (TextUtils.isEmpty(etPassword.getText().toString())) {
            ToastUtil.showToast(getString(R.string.txt_password_hint));
            return;
        }
        // The third argument is passed empty, and the device id goes along with the login.
        RequestUserUtils.LoginPassword(phone, etPassword.getText().toString(), "", getDeviceID(), loginCallBack);
    }

    /**
     * The faces registered on this device are kept (GreenDaoUtil) across log-outs. The camera's
     * face is compared with them by its hash; a match logs that user in.
     */
    private void loginFace() {
        final List<String> hashes = new ArrayList<>();
        for (UserFaceInfoBean bean : GreenDaoUtil.getInstance().getUserFaceList()) {
            // Entries without a hash are skipped, so an empty list means this device has no usable
            // face.
            if (!TextUtils.isEmpty(bean.getUser_hashCode())) {
                hashes.add(bean.getUser_hashCode());
            }
        }
        if (hashes.isEmpty()) {
            ToastUtil.showToast("本机还没有录入人脸，请使用密码登录");
            return;
        }
        textureView.setVisibility(View.VISIBLE);
        if (faceCamera == null) {
            faceCamera = new FaceCamera(textureView);
        }
        faceCamera.start(faces -> {
            // Frames without a face are ignored, and the camera keeps running.
            if (faces.isEmpty()) {
                return;
            }
            // The camera stops on the first frame with a face, so each tap makes only one
            // comparison.
            faceCamera.stop();
            textureView.setVisibility(View.GONE);
            // Only faces.get(0) is compared, and a match needs a stored hash equal to this
            // FaceImage.hash value exactly.
            String hash = FaceImage.hash(FaceImage.jpeg(faceCamera, faces.get(0)));
            if (hashes.contains(hash)) {
                // The server receives the hash, not the image.
                RequestUserUtils.LoginFace(hash, "", getDeviceID(), loginCallBack);
            } else {
                ToastUtil.showToast("人脸不匹配，请使用密码登录");
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops a face login still running when the screen leaves the foreground; the user taps
        // again to retry.
        if (faceCamera != null) {
            faceCamera.stop();
            textureView.setVisibility(View.GONE);
        }
    }

    private final RequestUtils.HoursCallBack loginCallBack = new RequestUtils.HoursCallBack() {
        @Override
        public void onSuccess(String result, String tag) {
            // Only a response that checkMSG accepts logs the user in; otherwise the screen stays
            // as it is.
            if (checkMSG(result)) {
                setUserBean(new Gson().fromJson(result, UserBaseBean.class).getData());
                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                // finish removes the login screen, so Back from MainActivity does not return to
                // it.
                finish();
            }
        }

        @Override
        public void onFail(Throwable throwable, String tag) {
            // Request failures go to the shared BaseActivity handler.
            checkFail(throwable);
        }
    };
}
