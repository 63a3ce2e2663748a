/*
 * A text view that applies a font chosen in layout XML through the folio_font attribute of the
 * StyleableTextView styleable, passing the work to UiUtil.setCustomFont from each constructor that
 * receives attributes.
 */
package com.bridenex.hoursreading.folio.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.bridenex.hoursreading.R;
import com.bridenex.hoursreading.folio.util.UiUtil;

public class StyleableTextView extends AppCompatTextView {

  /**
   * Built from code with no attribute set, so no custom font is applied and the default typeface
   * stays.
   */
  public StyleableTextView(Context context) {
    super(context);
  }

  public StyleableTextView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    UiUtil.setCustomFont(this, context, attrs, R.styleable.StyleableTextView,
            R.styleable.StyleableTextView_folio_font);
  }

  public StyleableTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    UiUtil.setCustomFont(this, context, attrs, R.styleable.StyleableTextView,
            R.styleable.StyleableTextView_folio_font);
  }
}
