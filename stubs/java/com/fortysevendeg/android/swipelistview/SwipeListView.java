// Stand-in for com.fortysevendeg.android.swipelistview.SwipeListView: a ListView whose rows stay
// in place (no swipe); a tap on a row reports onClickFrontView, dismiss(position) reports onDismiss.
package com.fortysevendeg.android.swipelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class SwipeListView extends ListView {
    private BaseSwipeListViewListener listener = new BaseSwipeListViewListener();

    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeListViewListener(BaseSwipeListViewListener listener) {
        this.listener = listener;
    }

    public void setOffsetLeft(float offsetLeft) {
        // rows do not slide here, so there is no open offset to keep
    }

    public void recycle(View convertView, final int position) {
        convertView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClickFrontView(position);
            }
        });
    }

    public void closeAnimate(int position) {
        // rows are never slid open here, so there is nothing to close
    }

    public void dismiss(int position) {
        listener.onDismiss(new int[]{position});
    }

    public void dismissSelected() {
        // rows cannot be selected here, so there is nothing to dismiss
    }
}
