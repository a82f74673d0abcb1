// Stand-in for com.yanzhenjie.recyclerview.swipe (1.0 API): one menu button (background, image,
// text colour, size and weight in the menu's LinearLayout).
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SwipeMenuItem {
    private final Context context;
    private int background;
    private int image;
    private int textColor;
    private int width;
    private int height;
    private int weight;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public SwipeMenuItem setBackgroundDrawable(int resId) {
        background = resId;
        return this;
    }

    public SwipeMenuItem setImage(int resId) {
        image = resId;
        return this;
    }

    public SwipeMenuItem setTextColor(int color) {
        textColor = color;
        return this;
    }

    public SwipeMenuItem setWidth(int width) {
        this.width = width;
        return this;
    }

    public SwipeMenuItem setHeight(int height) {
        this.height = height;
        return this;
    }

    public SwipeMenuItem setWeight(int weight) {
        this.weight = weight;
        return this;
    }

    TextView createView() {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(textColor);
        if (background != 0) {
            view.setBackgroundResource(background);
        }
        view.setCompoundDrawablesWithIntrinsicBounds(0, image, 0, 0);
        view.setLayoutParams(new LinearLayout.LayoutParams(width, height, weight));
        return view;
    }
}
