package com.selvotra.saijar.widget;

import android.content.Context;
import android.widget.RadioGroup;

/**
 * RadioGroup that wraps its buttons onto new lines like {@link FlowLayout}; checking stays single-choice.
 */
public class FlowRadioGroup extends RadioGroup {

    public FlowRadioGroup(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int[] size = FlowLayout.measureFlow(this, widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(size[0], size[1]);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        FlowLayout.layoutFlow(this, r - l);
    }
}
