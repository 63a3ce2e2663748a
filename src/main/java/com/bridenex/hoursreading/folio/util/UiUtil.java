/*
 * Static helpers for TextViews and the clipboard. The attribute overload reads a font family name
 * from a styled-attribute set and hands it to the string overload, which applies it in normal
 * style.
 */
package com.bridenex.hoursreading.folio.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public class UiUtil {

    /**
     * 从 XML 属性读出字体名（attrs 中第 attributeIndex 项）并应用
     */
    public static void setCustomFont(TextView view, Context ctx, AttributeSet attrs,
                                     int[] styleable, int attributeIndex) {
        TypedArray a = ctx.obtainStyledAttributes(attrs, styleable);
        String customFont = a.getString(attributeIndex);
        // The TypedArray is recycled as soon as the string is read and must not be touched
        // afterwards.
        a.recycle();
        setCustomFont(view, ctx, customFont);
    }

    /**
     * 按字体族名（如 "serif"、"sans-serif"、"monospace"）设置字体，空则不变
     */
    public static void setCustomFont(TextView view, Context ctx, String font) {
        // A null or empty name leaves the current typeface as it is, so an attribute left unset in
        // XML changes nothing.
        if (!TextUtils.isEmpty(font)) {
            view.setTypeface(Typeface.create(font, Typeface.NORMAL));
        }
    }

    /**
     * 把文本放到系统剪贴板
     */
    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // This replaces whatever is on the primary clip; "text" is only the clip's label, not part
        // of the copied content.
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }
}
