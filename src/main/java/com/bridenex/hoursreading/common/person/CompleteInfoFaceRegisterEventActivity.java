/*
 * Runs a face camera on the TextureView while the screen is resumed and counts callbacks in a row
 * that see a face. The third stops the camera and passes the JPEG of the first face to upload.
 * upload writes those bytes to a file named by the phone, then posts the file and its hash as a
 * multipart request. Success stores the returned user and a face record pointing at the local
 * file. Pausing stops the camera, and resuming resets the count.
 */
package com.bridenex.hoursreading.common.person;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.TextureView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.bridenex.hoursreading.R;
import com.bridenex.hoursreading.base.BaseActivity;
import com.bridenex.hoursreading.constant.API;
import com.bridenex.hoursreading.constant.RequestUtils;
import com.bridenex.hoursreading.entity.bean.user.UserFaceInfoBean;
import com.bridenex.hoursreading.entity.bean.user.UserInfoBaseBean;
import com.bridenex.hoursreading.entity.eventbus.Events;
import com.bridenex.hoursreading.facedetect.FaceImage;
import com.bridenex.hoursreading.facedetect.widget.FaceRectView;
import com.bridenex.hoursreading.utils.GreenDaoUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import facecamera.FaceCamera;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 人脸认证: once the camera has seen the face for three rounds in a row, its picture is kept as
 * the face feature file (files/register/features/phone, where MainActivity also puts it) and
 * uploaded with its hash. On success the stored user and face info are updated and event 10004
 * tells CompleteInfoActivity the face is verified.
 */
@ContentView(R.layout.activity_face_register)
public class CompleteInfoFaceRegisterEventActivity extends BaseActivity {

    @ViewInject(R.id.textureView)
    TextureView textureView;
    @ViewInject(R.id.face_rect_view)
    FaceRectView faceRectView;
    @ViewInject(R.id.tv_state)
    TextView tvState;

    private FaceCamera faceCamera;
    /**
     * Callbacks in a row that saw at least one face; reset by an empty frame or by onResume.
     */
    private int seen = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once; the start and stop calls in onResume and onPause reuse it.
        faceCamera = new FaceCamera(textureView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reset so a return to the screen needs three fresh face rounds.
        seen = 0;
        faceCamera.start(this::onFaces);
    }

    @Override
    protected void onPause() {
        super.onPause();
        faceCamera.stop();
    }

    private void onFaces(List<Rect> faces) {
        faceRectView.setFaceRects(faces);
        if (faces.isEmpty()) {
            seen = 0;
            tvState.setText("请将面部对准取景框");
        } else if (++seen < 3) {
            tvState.setText("请保持不动");
        } else {
            // Stopped before the upload; only onResume starts it again.
            faceCamera.stop();
            tvState.setText("正在上传");
            upload(FaceImage.jpeg(faceCamera, faces.get(0)));
        }
    }

    private void upload(byte[] jpeg) {
        // Hash taken from the same bytes that are written and sent, so the stored hash matches the
        // file.
        final String hash = FaceImage.hash(jpeg);
        final File file = new File(getFilesDir().getAbsolutePath() + File.separator + "register"
                + File.separator + "features" + File.separator + getPhone());
        // Creates register/features when absent; an existing folder is left as is.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(jpeg);
        } catch (IOException e) {
            LogUtil.e("人脸文件保存失败" + e.getMessage());
            tvState.setText("人脸保存失败");
            // On a write failure nothing is sent and the camera stays stopped until the screen is
            // resumed again.
            return;
        }
        RequestParams params = RequestUtils.parseParams(API.UPLOAD_FACE_INFO);
        params.setMultipart(true);
        // The file is sent as face_image with type image/jpeg, and the hash as the text field
        // face_hash.
        params.addBodyParameter("face_image", file, "image/jpeg");
        params.addBodyParameter("face_hash", hash);
        showLoadingDialog();
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                dismissLoadingDialog();
                if (checkMSG(result)) {
                    UserInfoBaseBean bean = new Gson().fromJson(result, UserInfoBaseBean.class);
                    GreenDaoUtil.getInstance().setUserInfoBean(bean.getData());
                    // The face record ties the phone to the hash, the local file path and the
                    // face_image value returned by the server.
                    GreenDaoUtil.getInstance().setUserFaceInfoBean(new UserFaceInfoBean(getPhone(), hash,
                            file.getAbsolutePath(), bean.getData().getFace_image()));
                    EventBus.getDefault().post(new Events<>(10004));
                    finish();
                } else {
                    // The screen stays open with the camera stopped; a retry needs a pause and
                    // resume.
                    tvState.setText("认证失败");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                dismissLoadingDialog();
                tvState.setText("认证失败");
                checkFail(ex);
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    @Event(R.id.ic_back)
    private void onViewClicked(View view) {
        finish();
    }
}
