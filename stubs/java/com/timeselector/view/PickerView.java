// Stand-in for com.timeselector.view.PickerView: a column of strings with the chosen one in the
// middle; dragging up or down moves the choice and reports it when the finger lifts.
package com.timeselector.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class PickerView extends View {
    private static final int VISIBLE_ROWS = 5;

    public interface onSelectListener {
        void onSelect(String text);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float rowHeight;
    private List<String> data = new ArrayList<>();
    private int selected;
    private boolean canScroll = true;
    private onSelectListener listener;
    private float lastY;
    private float drag;
    private int selectedAtDown;

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        rowHeight = 40 * density;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(16 * density);
    }

    public void setData(List<String> data) {
        this.data = data == null ? new ArrayList<String>() : data;
        selected = 0;
        drag = 0;
        invalidate();
    }

    public void setSelected(int index) {
        selected = Math.max(0, Math.min(index, data.size() - 1));
        invalidate();
    }

    public String getDefaultValue() {
        return data.isEmpty() ? null : data.get(selected);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public void setOnSelectListener(onSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), resolveSize((int) (rowHeight * VISIBLE_ROWS), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f + drag;
        for (int i = Math.max(0, selected - VISIBLE_ROWS / 2 - 1); i < data.size() && i <= selected + VISIBLE_ROWS / 2 + 1; i++) {
            paint.setColor(i == selected ? 0xff333333 : 0xffaaaaaa);
            float y = centerY + (i - selected) * rowHeight - (paint.ascent() + paint.descent()) / 2;
            canvas.drawText(data.get(i), getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canScroll || data.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                selectedAtDown = selected;
                break;
            case MotionEvent.ACTION_MOVE:
                drag += event.getY() - lastY;
                lastY = event.getY();
                while (drag > rowHeight / 2 && selected > 0) {
                    selected--;
                    drag -= rowHeight;
                }
                while (drag < -rowHeight / 2 && selected < data.size() - 1) {
                    selected++;
                    drag += rowHeight;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The row snaps back to the centre at once here, and the choice stops at the first
                // and last items. The library's view animates back on a timer, can wrap round, and
                // reports the centred item even when the choice is unchanged.
                drag = 0;
                if (selected != selectedAtDown && listener != null) {
                    listener.onSelect(data.get(selected));
                }
                break;
        }
        invalidate();
        return true;
    }
}
