/*
 * Callback that receives a highlight together with the action performed on it.
 */
package com.bridenex.hoursreading.folio.util;

import com.bridenex.hoursreading.folio.model.HighLight;

public interface OnHighlightListener {
    void onHighlight (HighLight highlight, HighLight.HighLightAction type);
}
