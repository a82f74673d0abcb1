// Stand-in for me.henrytao.smoothappbarlayout.base.ObservableFragment: a page whose scrolling view
// follows the SmoothAppBarLayout.
package me.henrytao.smoothappbarlayout.base;

import android.view.View;

import me.henrytao.smoothappbarlayout.SmoothAppBarLayout;

public interface ObservableFragment {
    View getScrollTarget();

    boolean onOffsetChanged(SmoothAppBarLayout smoothAppBarLayout, View target, int verticalOffset);
}
