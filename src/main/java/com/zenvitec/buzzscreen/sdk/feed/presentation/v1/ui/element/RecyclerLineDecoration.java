package com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.element;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A thin line under each item of a list, inset by the given margins.
 */
public class RecyclerLineDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final int heightPx;
    private int marginLeft;
    private int marginTop;
    private int marginRight;
    private int marginBottom;

    public RecyclerLineDecoration(Context context, int heightDp) {
        this.heightPx = Math.max(1, Math.round(heightDp * context.getResources().getDisplayMetrics().density));
        paint.setColor(Color.LTGRAY);
    }

    public void setMargin(int left, int top, int right, int bottom) {
        this.marginLeft = left;
        this.marginTop = top;
        this.marginRight = right;
        this.marginBottom = bottom;
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            View child = parent.getChildAt(i);
            int top = child.getBottom() + marginTop;
            canvas.drawRect(child.getLeft() + marginLeft, top, child.getRight() - marginRight, top + heightPx - marginBottom, paint);
        }
    }
}
