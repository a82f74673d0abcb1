// Stand-in for com.yanzhenjie.recyclerview.swipe (1.0 API): fills the left and right menus of a row.
package com.yanzhenjie.recyclerview.swipe;

public interface SwipeMenuCreator {
    void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType);
}
