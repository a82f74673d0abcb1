// Stand-in for com.lcodecore.tkrefreshlayout.footer.BallPulseView: three dots in the animating colour.
package com.lcodecore.tkrefreshlayout.footer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

public class BallPulseView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BallPulseView(Context context) {
        super(context);
        setMinimumHeight((int) (40 * context.getResources().getDisplayMetrics().density));
        paint.setColor(0xffeeeeee);
    }

    public void setAnimatingColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    /**
     * Draws three still dots; the library's view scales them in a repeating pulse while it
     * animates.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float r = getHeight() / 8f;
        for (int i = -1; i <= 1; i++) {
            canvas.drawCircle(getWidth() / 2f + i * 3 * r, getHeight() / 2f, r, paint);
        }
    }
}
