package com.selvotra.saijar.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表分割线：VERTICAL 列表画在每项下方，HORIZONTAL 列表画在每项右侧
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {

    private Drawable mDivider;
    private int mOrientation;
    private int mSize;

    public RecycleViewDivider(Context context, int orientation, int drawableId) {
        mOrientation = orientation;
        mDivider = ContextCompat.getDrawable(context, drawableId);
        mSize = Math.max(1, orientation == LinearLayoutManager.VERTICAL
                ? mDivider.getIntrinsicHeight() : mDivider.getIntrinsicWidth());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, mSize);
        } else {
            outRect.set(0, 0, mSize, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                int top = child.getBottom() + lp.bottomMargin;
                mDivider.setBounds(parent.getPaddingLeft(), top,
                        parent.getWidth() - parent.getPaddingRight(), top + mSize);
            } else {
                int left = child.getRight() + lp.rightMargin;
                mDivider.setBounds(left, parent.getPaddingTop(),
                        left + mSize, parent.getHeight() - parent.getPaddingBottom());
            }
            mDivider.draw(c);
        }
    }
}
