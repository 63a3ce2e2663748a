/*
 * Each animation frame stores a fraction and redraws. onDraw places the two balls mirrored on a
 * shared track from that fraction, so they cross at its middle. The animator runs from 0 to 1 and
 * back every half second without end, and it is cancelled when the view leaves the window.
 */
package com.bridenex.hoursreading.widgets.comment;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Loading indicator of two balls that keep swapping places, shown while more replies load.
 * start() runs the animation and stop() ends it.
 */
public class DYLoadingView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    /**
     * At 0 the red ball is on the left and the cyan ball on the right; at 1 they have swapped.
     */
    private float fraction;

    public DYLoadingView(Context context) {
        super(context);
    }

    public DYLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        // A second start while running keeps the existing animator instead of stacking a new one.
        if (animator != null && animator.isRunning()) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(500);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        // REVERSE with infinite repeats sends the value back from 1 to 0 instead of jumping, so
        // the balls glide back.
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            fraction = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void stop() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        // Resetting to 0 redraws the balls at their starting sides.
        fraction = 0f;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping here means the animator no longer invalidates a detached view.
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The radius fits the height and a width of six radii; e.g. 60 by 20 px gives radius 10
        // and a track from 15 to 45.
        float radius = Math.min(getHeight() / 2f, getWidth() / 6f);
        float cy = getHeight() / 2f;
        float left = getWidth() / 2f - radius * 1.5f;
        float right = getWidth() / 2f + radius * 1.5f;
        // At fraction 0.5 both centres sit at the middle, so the balls overlap, with the cyan one
        // drawn on top.
        float x1 = left + (right - left) * fraction;
        float x2 = right - (right - left) * fraction;
        paint.setColor(Color.parseColor("#FF355E"));
        canvas.drawCircle(x1, cy, radius, paint);
        paint.setColor(Color.parseColor("#00CCDD"));
        canvas.drawCircle(x2, cy, radius, paint);
    }
}
