// Stand-in for com.contrarywind.view.WheelView (not served): a vertical wheel dragged row by row.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

/**
 * Shows the current row in the middle between two divider lines, with up to three rows above and
 * below. Dragging moves one row per row height; on release the wheel settles on the middle row
 * and reports it when it changed.
 */
public class WheelView extends View {

    public enum DividerType {FILL, WRAP}

    private static final int HALF_VISIBLE = 3;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private WheelAdapter<?> adapter;
    private OnItemSelectedListener listener;
    private float lineSpacingMultiplier = 1.6f;
    private DividerType dividerType = DividerType.FILL;
    private int currentItem;
    private int selectedAtDown;
    private float lastY;
    private float offset;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        dividerPaint.setColor(Color.LTGRAY);
        setTextSize(18);
    }

    /** Text size in sp. */
    public void setTextSize(float size) {
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
                getResources().getDisplayMetrics()));
        requestLayout();
    }

    /** Row height as a multiple of the text size. */
    public void setLineSpacingMultiplier(float multiplier) {
        lineSpacingMultiplier = multiplier;
        requestLayout();
    }

    /** FILL draws the dividers across the whole width, WRAP only under the middle row's text. */
    public void setDividerType(DividerType type) {
        dividerType = type;
        invalidate();
    }

    public void setAdapter(WheelAdapter<?> adapter) {
        this.adapter = adapter;
        currentItem = 0;
        invalidate();
    }

    public void setCurrentItem(int index) {
        currentItem = Math.max(0, Math.min(index, count() - 1));
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private float rowHeight() {
        return textPaint.getTextSize() * lineSpacingMultiplier;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize((int) (rowHeight() * (HALF_VISIBLE * 2 + 1)), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float row = rowHeight();
        float center = getHeight() / 2f;
        float baseline = -(textPaint.ascent() + textPaint.descent()) / 2f;
        for (int i = -HALF_VISIBLE; i <= HALF_VISIBLE; i++) {
            int index = currentItem + i;
            if (index < 0 || index >= count()) {
                continue;
            }
            // Rows are drawn flat, outer ones in grey, whereas the library's wheel draws them on a
            // curved drum that shrinks them toward the edges.
            textPaint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
            canvas.drawText(String.valueOf(adapter.getItem(index)), getWidth() / 2f,
                    center + i * row + offset + baseline, textPaint);
        }
        float left = 0;
        float right = getWidth();
        if (dividerType == DividerType.WRAP && count() > 0) {
            float half = textPaint.measureText(String.valueOf(adapter.getItem(currentItem))) / 2f + row / 2f;
            left = getWidth() / 2f - half;
            right = getWidth() / 2f + half;
        }
        canvas.drawLine(left, center - row / 2f, right, center - row / 2f, dividerPaint);
        canvas.drawLine(left, center + row / 2f, right, center + row / 2f, dividerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (count() == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                selectedAtDown = currentItem;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                float row = rowHeight();
                // Dragging down brings earlier rows to the middle; the ends stop the wheel.
                while (offset > row / 2f && currentItem > 0) {
                    currentItem--;
                    offset -= row;
                }
                while (offset < -row / 2f && currentItem < count() - 1) {
                    currentItem++;
                    offset += row;
                }
                offset = Math.max(-row / 2f, Math.min(row / 2f, offset));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release snaps straight to the middle row with no fling or smooth scroll, and a
                // tap on an outer row does not select it, unlike the library's wheel, which flings
                // on and then eases onto a row.
                offset = 0;
                invalidate();
                if (currentItem != selectedAtDown && listener != null) {
                    listener.onItemSelected(currentItem);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
