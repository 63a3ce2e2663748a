/*
 * A text view that applies a custom font as it is built: the code constructor takes a font name
 * directly, while the two XML constructors read it through UiUtil from the folio_font attribute of
 * the StyleableTextView styleable.
 */
package com.bridenex.hoursreading.folio.util;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.bridenex.hoursreading.R;

public class StyleableTextView extends AppCompatTextView {

    public StyleableTextView(Context context, String fontName) {
        super(context);
        setCustomFont(context, fontName);
    }

    public StyleableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        UiUtil.setCustomFont(this, context, attrs, R.styleable.StyleableTextView,
                R.styleable.StyleableTextView_folio_font);
    }

    public StyleableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        UiUtil.setCustomFont(this, context, attrs, R.styleable.StyleableTextView,
                R.styleable.StyleableTextView_folio_font);
    }


    private void setCustomFont(Context context, String font) {
        UiUtil.setCustomFont(this, context, font);
    }
}
