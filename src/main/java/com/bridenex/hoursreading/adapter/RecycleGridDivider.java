/*
 * Spaces the cells of a grid-laid-out RecyclerView by giving each item its offsets. Horizontal
 * gaps are split in half between neighbouring columns, and every row after the first is pushed
 * down by the full space. The column is worked out from the adapter position modulo the span
 * count, so the layout manager must be a GridLayoutManager and each item must take a single span.
 * The paint built from the space and colour is configured, but onDraw adds nothing to the default
 * drawing.
 */
package com.bridenex.hoursreading.adapter;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RecycleGridDivider extends RecyclerView.ItemDecoration {

    private Paint mPaint;
    private int space;
    private int color;

    /**
     * The default gap is 1 pixel, which halves to 0 in integer division, so only the vertical gap
     * between rows remains.
     */
    public RecycleGridDivider() {
        this(1);
    }

    public RecycleGridDivider(int space) {
        this(space, 0);
    }

    /**
     * The shorter constructors pass a colour of 0.
     */
    public RecycleGridDivider(int space, int color) {
        this.space = space;
        this.color = color;

        initPaint();
    }

    private void initPaint() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(space);

    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        int spanCount = layoutManager.getSpanCount();

        // An odd space loses a pixel here: a space of 7 gives 3 on each side of a column boundary,
        // so columns sit 6 apart while rows sit 7 apart.
        int halfSpace = space / 2;
        int position = parent.getChildAdapterPosition(view);

        // 第一行
        if (position < spanCount) {
            int spanIndex = position % spanCount;
            if (spanIndex == 0) {
                //第一个
                outRect.set(0, 0,
                        halfSpace, 0);
            } else if (spanIndex == spanCount - 1) {
                //最后一个
                outRect.set(halfSpace, 0,
                        0, 0);
            } else {
                // 中间的
                outRect.set(halfSpace, 0,
                        halfSpace, 0);
            }
        } else {
            // Example with 3 spans and a space of 10: position 4 gives span index 1, a middle
            // cell, so it gets 5 left, 10 top and 5 right. Position 3 gives index 0 and gets 0
            // left, 10 top and 5 right.
            int spanIndex = position % spanCount;
            //其它行
            if (spanIndex == 0) {
                //第一个
                outRect.set(0, space,
                        halfSpace, 0);
            } else if (spanIndex == spanCount - 1) {
                //最后一个
                outRect.set(halfSpace, space,
                        0, 0);
            } else {
                // 中间的
                outRect.set(halfSpace, space,
                        halfSpace, 0);
            }
        }

    }


    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }
}
