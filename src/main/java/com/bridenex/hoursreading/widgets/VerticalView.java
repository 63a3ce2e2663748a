package com.bridenex.hoursreading.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.bridenex.hoursreading.entity.bean.comment.CommentListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical bar split into one segment per book category, each as tall as its share of the books
 * read and painted in the category's colour (hex without '#'). With nothing read the bar is grey.
 */
public class VerticalView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<CommentListBean.CommentBaseBean.CommentBean.BookCatReadCntBean> list = new ArrayList<>();

    public VerticalView(Context context) {
        super(context);
    }

    public VerticalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setList(List<CommentListBean.CommentBaseBean.CommentBean.BookCatReadCntBean> list) {
        this.list = list == null ? new ArrayList<>() : list;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int total = 0;
        for (CommentListBean.CommentBaseBean.CommentBean.BookCatReadCntBean bean : list) {
            total += bean.getRead_cntX();
        }
        int width = getWidth();
        int height = getHeight();
        if (total == 0) {
            paint.setColor(Color.parseColor("#DDDDDD"));
            canvas.drawRect(0, 0, width, height, paint);
            return;
        }
        // Segments are stacked from the bottom up in list order.
        float bottom = height;
        for (CommentListBean.CommentBaseBean.CommentBean.BookCatReadCntBean bean : list) {
            float segment = height * bean.getRead_cntX() / (float) total;
            paint.setColor(Color.parseColor("#" + bean.getCategory_color()));
            canvas.drawRect(0, bottom - segment, width, bottom, paint);
            bottom -= segment;
        }
    }
}
