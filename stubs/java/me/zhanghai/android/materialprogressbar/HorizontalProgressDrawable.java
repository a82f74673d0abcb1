// Stand-in for me.zhanghai.android.materialprogressbar (not served; material-dialogs' DialogInit
// links to it): the progress bar drawable, a bar filled up to the progress level, tinted by setTint.
package me.zhanghai.android.materialprogressbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;

public class HorizontalProgressDrawable extends ClipDrawable {
    public HorizontalProgressDrawable(Context context) {
        super(new ColorDrawable(Color.GRAY), Gravity.START, ClipDrawable.HORIZONTAL);
    }
}
