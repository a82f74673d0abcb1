// Stand-in for me.henrytao.smoothappbarlayout.SmoothAppBarLayout: an AppBarLayout (the pages that
// would drive it sync their lists through base.Utils.syncOffset).
package me.henrytao.smoothappbarlayout;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.util.AttributeSet;

public class SmoothAppBarLayout extends AppBarLayout {
    public SmoothAppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
