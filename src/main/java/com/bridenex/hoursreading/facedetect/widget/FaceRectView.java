/*
 * Overlay view that strokes each face rectangle in green over the camera preview; callers hand it
 * a new list whenever the faces change and it redraws.
 */
package com.bridenex.hoursreading.facedetect.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 在摄像头预览上画出识别到的人脸框
 */
public class FaceRectView extends View {
    private final List<Rect> faceRects = new ArrayList<>();
    private final Paint paint = new Paint();

    public FaceRectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // 3 dp converted to pixels, so the line looks equally thick at any screen density.
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.GREEN);
    }

    public void setFaceRects(List<Rect> rects) {
        // Copies the rects so later changes to the caller's list do not change what is drawn; an
        // empty list clears the overlay.
        faceRects.clear();
        faceRects.addAll(rects);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Rect rect : faceRects) {
            // Rects are drawn in this view's own coordinates exactly as given, with no scaling or
            // mirroring.
            canvas.drawRect(rect, paint);
        }
    }
}
