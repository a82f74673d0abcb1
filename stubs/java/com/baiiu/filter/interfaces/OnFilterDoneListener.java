// Stand-in for com.baiiu.filter (DropDownMenu): told when a menu's choice is made.
package com.baiiu.filter.interfaces;

public interface OnFilterDoneListener {
    void onFilterDone(int position, String positionTitle, String urlValue);
}
