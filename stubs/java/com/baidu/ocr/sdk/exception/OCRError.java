// Stand-in for com.baidu.ocr.sdk (Baidu OCR cloud, not served): a failed OCR call.
package com.baidu.ocr.sdk.exception;

public class OCRError extends Exception {
    public OCRError(String message) {
        super(message);
    }
}
