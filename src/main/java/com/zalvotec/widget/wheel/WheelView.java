/*
 * Draws a vertical picker wheel from an adapter's row views and turns touches into changes of the
 * current item. buildItems refills an off-screen LinearLayout with the rows around mCurrentItem,
 * reusing its old children, and measures it to get the row height. onMeasure and onDraw both call
 * buildItems, and onDraw shifts the container so the current row sits between two lines.
 * onTouchEvent adds drag distance to mOffset, turns each half-row crossing into a setCurrentItem
 * call, and treats a short press and release as a tap on a row. setCurrentItem wraps or clamps the
 * index and notifies listeners.
 */
package com.zalvotec.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.zalvotec.widget.wheel.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel: shows visibleItems rows of the adapter around the current item, which sits in
 * the middle between two lines. Dragging turns the wheel row by row; tapping a row selects it.
 */
public class WheelView extends View {

    private WheelViewAdapter mAdapter;
    /**
     * Index of the row drawn between the lines; once the adapter has rows, setCurrentItem keeps it
     * in 0..count-1, and a new adapter resets it to 0.
     */
    private int mCurrentItem;
    private int mVisibleItems = 5;
    private boolean mCyclic;
    /**
     * Pixel shift of the rows during a drag. onTouchEvent keeps it within half a row of zero and
     * sets it back to 0 on release.
     */
    private int mOffset;
    /**
     * Height of one row, taken from the first built child. It stays 0 until buildItems has built
     * rows, and onTouchEvent ignores touches while it is 0.
     */
    private int mItemHeight;
    private float mLastY;
    private float mDownY;
    /**
     * A release closer than this many pixels to the press point counts as a tap rather than a
     * drag.
     */
    private final int mTouchSlop;
    /**
     * Off-screen container for the row views. It is never added as a child, so the wheel measures,
     * lays out and draws it itself.
     */
    private final LinearLayout mItems;
    private final Paint mLinePaint = new Paint();
    private final List<OnWheelChangedListener> mChangedListeners = new ArrayList<>();

    public WheelView(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mItems = new LinearLayout(context);
        mItems.setOrientation(LinearLayout.VERTICAL);
        mLinePaint.setColor(0xFFDDDDDD);
        mLinePaint.setStrokeWidth(2);
    }

    /**
     * A new adapter starts at the first row with no drag offset. mCurrentItem is set directly
     * here, so listeners are not told of this jump.
     */
    public void setViewAdapter(WheelViewAdapter adapter) {
        mAdapter = adapter;
        mCurrentItem = 0;
        mOffset = 0;
        requestLayout();
        invalidate();
    }

    public WheelViewAdapter getViewAdapter() {
        return mAdapter;
    }

    /**
     * Only the measured height depends on this value directly (mVisibleItems times the row
     * height); buildItems also uses it to decide how many rows to build.
     */
    public void setVisibleItems(int count) {
        mVisibleItems = count;
        requestLayout();
    }

    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
        invalidate();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    /**
     * A cyclic wheel wraps the index: with 10 rows, -1 becomes ((-1 % 10) + 10) % 10 = 9.
     * Otherwise the index is clamped, so 12 becomes 9. Listeners hear only real changes, with the
     * old and the new index.
     */
    public void setCurrentItem(int index) {
        int count = mAdapter == null ? 0 : mAdapter.getItemsCount();
        // Without an adapter or with no rows there is nothing to select, so the call does nothing.
        if (count == 0) {
            return;
        }
        index = mCyclic ? ((index % count) + count) % count : Math.max(0, Math.min(index, count - 1));
        if (index != mCurrentItem) {
            int old = mCurrentItem;
            mCurrentItem = index;
            invalidate();
            for (OnWheelChangedListener listener : mChangedListeners) {
                listener.onChanged(this, old, index);
            }
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        mChangedListeners.add(listener);
    }

    /**
     * Fills the row container with the rows from current - half - 1 to current + half + 1.
     */
    private void buildItems(int width) {
        int count = mAdapter == null ? 0 : mAdapter.getItemsCount();
        // half is one more than the rows shown on each side of the centre. With 5 visible rows,
        // half is 2 + 1 = 3, so 7 rows are built, one spare on each side to fill the gap during a
        // drag.
        int half = mVisibleItems / 2 + 1;
        // Old children are set aside and handed back in order as convert views, so the adapter can
        // reuse them instead of creating new rows.
        List<View> old = new ArrayList<>();
        for (int i = 0; i < mItems.getChildCount(); i++) {
            old.add(mItems.getChildAt(i));
        }
        mItems.removeAllViews();
        for (int i = mCurrentItem - half; i <= mCurrentItem + half; i++) {
            View convert = old.isEmpty() ? null : old.remove(0);
            // Cyclic positions wrap as in setCurrentItem. In a plain wheel, positions before 0 or
            // past the end get the adapter's empty item, so the current row still ends up as the
            // middle child.
            int index = mCyclic && count > 0 ? ((i % count) + count) % count : i;
            View item = index >= 0 && index < count ? mAdapter.getItem(index, convert, mItems)
                    : mAdapter.getEmptyItem(convert, mItems);
            mItems.addView(item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        // The width is forced and the height left free, so each row takes its natural height. The
        // container is then laid out by hand because it has no parent to do it.
        mItems.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        mItems.layout(0, 0, width, mItems.getMeasuredHeight());
        // Every row is assumed to be as tall as the first one; measuring, drawing and touch
        // handling all use this single value.
        mItemHeight = mItems.getChildCount() > 0 ? mItems.getChildAt(0).getMeasuredHeight() : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        if (mAdapter != null) {
            buildItems(width);
        }
        // Asks for room for exactly mVisibleItems rows, subject to the parent's spec. For example,
        // 5 rows of 100 px request 500 px.
        setMeasuredDimension(width, resolveSize(mItemHeight * mVisibleItems, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mAdapter == null) {
            return;
        }
        // The rows are rebuilt on every draw so they match the current item after a drag has
        // changed it.
        buildItems(getWidth());
        int center = getHeight() / 2;
        canvas.save();
        canvas.clipRect(0, 0, getWidth(), getHeight());
        // The current row is the middle child of the container.
        canvas.translate(0, center - mItemHeight * (mItems.getChildCount() / 2) - mItemHeight / 2 + mOffset);
        mItems.draw(canvas);
        canvas.restore();
        // The lines are drawn after restore, so the drag shift does not move them and they appear
        // over the rows.
        canvas.drawLine(0, center - mItemHeight / 2, getWidth(), center - mItemHeight / 2, mLinePaint);
        canvas.drawLine(0, center + mItemHeight / 2, getWidth(), center + mItemHeight / 2, mLinePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mAdapter == null || mItemHeight == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = mDownY = event.getY();
                // Stops an enclosing scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Each move adds its vertical delta. Dragging down makes mOffset positive, which
                // moves toward earlier items.
                mOffset += (int) (event.getY() - mLastY);
                mLastY = event.getY();
                int count = mAdapter.getItemsCount();
                // Each time the offset passes half a row, one row moves into the centre and one
                // row height is taken off the offset. With 100 px rows, an offset of 60 becomes
                // -40 and the item drops by one. The loops cover fast moves that cross several
                // rows at once.
                while (mOffset > mItemHeight / 2 && (mCyclic || mCurrentItem > 0)) {
                    mOffset -= mItemHeight;
                    setCurrentItem(mCurrentItem - 1);
                }
                while (mOffset < -mItemHeight / 2 && (mCyclic || mCurrentItem < count - 1)) {
                    mOffset += mItemHeight;
                    setCurrentItem(mCurrentItem + 1);
                }
                // At the ends of a non-cyclic wheel, the rows cannot be pulled past the first or
                // the last item.
                if (!mCyclic) {
                    if (mCurrentItem == 0) {
                        mOffset = Math.min(mOffset, 0);
                    }
                    if (mCurrentItem == count - 1) {
                        mOffset = Math.max(mOffset, 0);
                    }
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A tap picks the row at the release point by its distance from the middle. In a
                // 500 px view with 100 px rows, a tap at 380 gives (380 - 250) / 100 = 1.3, which
                // rounds to 1 and selects the next item.
                if (Math.abs(event.getY() - mDownY) < mTouchSlop) {
                    float rows = (event.getY() - getHeight() / 2f) / mItemHeight;
                    setCurrentItem(mCurrentItem + Math.round(rows));
                }
                // The partial drag is dropped on release, so the wheel snaps back to the current
                // row.
                mOffset = 0;
                invalidate();
                break;
        }
        return true;
    }
}
