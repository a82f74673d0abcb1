// Stand-in for me.henrytao.smoothappbarlayout.base.Utils: keeps another page's list scrolled at
// least as far as the app bar is collapsed, so the bar does not jump when that page is shown.
package me.henrytao.smoothappbarlayout.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import me.henrytao.smoothappbarlayout.SmoothAppBarLayout;

public class Utils {
    public static boolean syncOffset(SmoothAppBarLayout smoothAppBarLayout, View target, int verticalOffset, View scrollTarget) {
        if (scrollTarget == null || scrollTarget == target) {
            return false;
        }
        int scrolled = scrollTarget instanceof RecyclerView
                ? ((RecyclerView) scrollTarget).computeVerticalScrollOffset() : scrollTarget.getScrollY();
        int collapsed = -verticalOffset;
        if (scrolled >= collapsed) {
            return false;
        }
        scrollTarget.scrollBy(0, collapsed - scrolled);
        return true;
    }
}
