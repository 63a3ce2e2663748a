// Stand-in for com.baidu.ocr.sdk (Baidu OCR cloud, not served): the token of an OCR session.
package com.baidu.ocr.sdk.model;

public class AccessToken {
    private final String accessToken;

    public AccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
