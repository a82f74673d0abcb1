// Stand-in for me.zhanghai.android.materialprogressbar (not served; material-dialogs' DialogInit
// links to it): the indeterminate bar drawable, a full bar tinted by setTint.
package me.zhanghai.android.materialprogressbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

public class IndeterminateHorizontalProgressDrawable extends ColorDrawable {
    public IndeterminateHorizontalProgressDrawable(Context context) {
        super(Color.GRAY);
    }
}
