// Stand-in for com.baiiu.filter (DropDownMenu): told which item of a filter list was clicked.
package com.baiiu.filter.interfaces;

public interface OnFilterItemClickListener<T> {
    void onItemClick(T item);
}
