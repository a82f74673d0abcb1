// Stand-in for com.baiiu.filter (DropDownMenu): the checkable text row of a filter list.
package com.baiiu.filter.view;

import android.content.Context;
import android.widget.CheckedTextView;

public class FilterCheckedTextView extends CheckedTextView {
    public FilterCheckedTextView(Context context) {
        super(context);
    }
}
