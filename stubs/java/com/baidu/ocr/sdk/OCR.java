// Stand-in for com.baidu.ocr.sdk (Baidu OCR cloud, not served): "recognises" the fields typed in CameraActivity.
package com.baidu.ocr.sdk;

import android.content.Context;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.sdk.model.Word;
import com.baidu.ocr.ui.camera.CameraActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;
import java.util.UUID;

/**
 * The cloud recognition is not rebuilt: the card's fields are the ones the user typed next to the
 * photo in CameraActivity, read back from the file saved beside the image.
 */
public class OCR {
    private static OCR instance;
    private AccessToken accessToken;

    public static synchronized OCR getInstance(Context context) {
        if (instance == null) {
            instance = new OCR();
        }
        return instance;
    }

    /** A local session token; there is no cloud account to ask. */
    public void initAccessToken(OnResultListener<AccessToken> listener, Context context) {
        accessToken = new AccessToken(UUID.randomUUID().toString());
        listener.onResult(accessToken);
    }

    public String getLicense() {
        return accessToken == null ? null : accessToken.getAccessToken();
    }

    public void recognizeIDCard(IDCardParams params, OnResultListener<IDCardResult> listener) {
        File image = params.getImageFile();
        File fields = CameraActivity.fieldsFile(image);
        if (image == null || !image.isFile() || !fields.isFile()) {
            listener.onError(new OCRError("未识别到身份证信息"));
            return;
        }
        Properties values = new Properties();
        try (InputStream in = new FileInputStream(fields)) {
            values.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            listener.onError(new OCRError(e.getMessage()));
            return;
        }
        IDCardResult result = new IDCardResult();
        result.setIdCardSide(params.getIdCardSide());
        result.setName(word(values, "name"));
        result.setGender(word(values, "gender"));
        result.setEthnic(word(values, "ethnic"));
        result.setBirthday(word(values, "birthday"));
        result.setAddress(word(values, "address"));
        result.setIdNumber(word(values, "idNumber"));
        result.setIssueAuthority(word(values, "issueAuthority"));
        result.setSignDate(word(values, "signDate"));
        result.setExpiryDate(word(values, "expiryDate"));
        listener.onResult(result);
    }

    private static Word word(Properties values, String key) {
        return values.containsKey(key) ? new Word(values.getProperty(key)) : null;
    }
}
