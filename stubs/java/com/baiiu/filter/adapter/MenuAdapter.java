// Stand-in for com.baiiu.filter (DropDownMenu): supplies the menus of a DropDownMenu.
package com.baiiu.filter.adapter;

import android.view.View;
import android.widget.FrameLayout;

public interface MenuAdapter {
    int getMenuCount();

    String getMenuTitle(int position);

    int getBottomMargin(int position);

    View getView(int position, FrameLayout parentContainer);
}
