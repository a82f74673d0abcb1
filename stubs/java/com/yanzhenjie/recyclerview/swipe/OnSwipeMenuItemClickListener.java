// Stand-in for com.yanzhenjie.recyclerview.swipe (1.0 API): told which menu item of which row was
// clicked; direction is 1 for the left menu, -1 for the right one.
package com.yanzhenjie.recyclerview.swipe;

public interface OnSwipeMenuItemClickListener {
    void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction);
}
