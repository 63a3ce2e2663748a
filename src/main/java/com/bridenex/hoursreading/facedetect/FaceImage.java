package com.bridenex.hoursreading.facedetect;

import android.graphics.Bitmap;
import android.graphics.Rect;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import facecamera.FaceCamera;

/**
 * The face picture the camera sees, as registered (user/upload_face_info) and as compared at face
 * login: its hash is the face_hash main/login_face looks the user up by.
 */
public class FaceImage {

    /** The face cut out of the camera's current frame, scaled to 200 by 200, as JPEG. */
    public static byte[] jpeg(FaceCamera camera, Rect face) {
        Bitmap frame = camera.frame();
        Rect rect = new Rect(face);
        if (!rect.intersect(0, 0, frame.getWidth(), frame.getHeight())) {
            rect.set(0, 0, frame.getWidth(), frame.getHeight());
        }
        Bitmap cut = Bitmap.createBitmap(frame, rect.left, rect.top, rect.width(), rect.height());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createScaledBitmap(cut, 200, 200, true).compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /** MD5 of the face picture, as 32 hex digits. */
    public static String hash(byte[] jpeg) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(jpeg);
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
