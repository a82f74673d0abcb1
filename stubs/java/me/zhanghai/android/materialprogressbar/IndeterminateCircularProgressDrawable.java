// Stand-in for me.zhanghai.android.materialprogressbar (not served; material-dialogs' DialogInit
// links to it): the indeterminate circle drawable, a ring tinted by setTint.
package me.zhanghai.android.materialprogressbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;

public class IndeterminateCircularProgressDrawable extends ShapeDrawable {
    public IndeterminateCircularProgressDrawable(Context context) {
        super(new OvalShape());
        getPaint().setColor(Color.GRAY);
        getPaint().setStyle(Paint.Style.STROKE);
        getPaint().setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
    }
}
