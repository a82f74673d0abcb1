package com.selvotra.saijar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * ViewGroup that places its children left to right and wraps to a new line when a row is full.
 */
public class FlowLayout extends ViewGroup {

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int[] size = measureFlow(this, widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(size[0], size[1]);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutFlow(this, r - l);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    /**
     * Measures the children of a wrapping group and returns its {width, height}.
     */
    static int[] measureFlow(ViewGroup group, int widthMeasureSpec, int heightMeasureSpec) {
        int padH = group.getPaddingLeft() + group.getPaddingRight();
        int padV = group.getPaddingTop() + group.getPaddingBottom();
        boolean wrap = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - padH;
        int free = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int x = 0, y = 0, lineHeight = 0, width = 0;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int marginH = lp.leftMargin + lp.rightMargin;
            int marginV = lp.topMargin + lp.bottomMargin;
            child.measure(getChildMeasureSpec(widthMeasureSpec, padH + marginH, lp.width),
                    getChildMeasureSpec(free, marginV, lp.height));
            int w = child.getMeasuredWidth() + marginH;
            int h = child.getMeasuredHeight() + marginV;
            if (wrap && x > 0 && x + w > maxWidth) {
                y += lineHeight;
                x = 0;
                lineHeight = 0;
            }
            x += w;
            lineHeight = Math.max(lineHeight, h);
            width = Math.max(width, x);
        }
        return new int[]{resolveSize(width + padH, widthMeasureSpec), resolveSize(y + lineHeight + padV, heightMeasureSpec)};
    }

    /**
     * Lays out the children of a wrapping group whose width is given.
     */
    static void layoutFlow(ViewGroup group, int groupWidth) {
        int maxRight = groupWidth - group.getPaddingRight();
        int left = group.getPaddingLeft();
        int x = left, y = group.getPaddingTop(), lineHeight = 0;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (x > left && x + w > maxRight) {
                y += lineHeight;
                x = left;
                lineHeight = 0;
            }
            int cl = x + lp.leftMargin;
            int ct = y + lp.topMargin;
            child.layout(cl, ct, cl + child.getMeasuredWidth(), ct + child.getMeasuredHeight());
            x += w;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
