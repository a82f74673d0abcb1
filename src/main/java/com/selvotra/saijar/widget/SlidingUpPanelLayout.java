package com.selvotra.saijar.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Holds a main view (first child) and a panel (second child) that slides up over it. Collapsed,
 * only the panel's first child (its drag view) shows at the bottom; dragging that view or calling
 * expandAnchor/collapsePane moves the panel. Slide offset 0 = collapsed, 1 = fully expanded.
 */
public class SlidingUpPanelLayout extends ViewGroup {

    public interface PanelSlideListener {
        void onPanelSlide(View panel, float slideOffset);

        void onPanelCollapsed(View panel);

        void onPanelExpanded(View panel);

        void onPanelAnchored(View panel);
    }

    private PanelSlideListener mListener;
    private float mSlideOffset;
    private float mAnchorPoint = 1f;
    private boolean mSlidingEnabled = true;
    private boolean mDragViewTouchEvents = true;
    private int mCollapsedHeight;
    private int mRange;
    private final Paint mFadePaint = new Paint();
    private final int mTouchSlop;
    private float mDownY;
    private float mDownOffset;
    private boolean mCanDrag;
    private boolean mDragging;
    private ValueAnimator mAnimator;

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mFadePaint.setColor(0x99000000);
    }

    public void setPanelSlideListener(PanelSlideListener listener) {
        mListener = listener;
    }

    public void setEnableDragViewTouchEvents(boolean enabled) {
        mDragViewTouchEvents = enabled;
    }

    public void setCoveredFadeColor(int color) {
        mFadePaint.setColor(color);
        invalidate();
    }

    public void setSlidingEnabled(boolean enabled) {
        mSlidingEnabled = enabled;
    }

    public void setAnchorPoint(float anchorPoint) {
        mAnchorPoint = anchorPoint;
    }

    public boolean isExpanded() {
        return mSlideOffset > 0;
    }

    public void expandAnchor() {
        smoothSlideTo(mAnchorPoint);
    }

    public void collapsePane() {
        smoothSlideTo(0f);
    }

    private View panel() {
        return getChildAt(1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        View panel = panel();
        int panelHeight = 0;
        if (panel != null) {
            int lh = panel.getLayoutParams().height;
            panel.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), lh >= 0
                    ? MeasureSpec.makeMeasureSpec(lh, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(height, lh == LayoutParams.MATCH_PARENT ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST));
            panelHeight = panel.getMeasuredHeight();
            View drag = dragView();
            mCollapsedHeight = drag != null ? drag.getMeasuredHeight() : panelHeight;
        }
        mRange = panelHeight - mCollapsedHeight;
        View main = getChildAt(0);
        if (main != null) {
            main.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, height - mCollapsedHeight), MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    private View dragView() {
        View panel = panel();
        return panel instanceof ViewGroup && ((ViewGroup) panel).getChildCount() > 0 ? ((ViewGroup) panel).getChildAt(0) : null;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View main = getChildAt(0);
        if (main != null) {
            main.layout(0, 0, main.getMeasuredWidth(), main.getMeasuredHeight());
        }
        View panel = panel();
        if (panel != null) {
            int top = panelTop();
            panel.layout(0, top, panel.getMeasuredWidth(), top + panel.getMeasuredHeight());
        }
    }

    private int panelTop() {
        return getHeight() - mCollapsedHeight - Math.round(mSlideOffset * mRange);
    }

    private void setSlideOffset(float offset) {
        mSlideOffset = offset;
        View panel = panel();
        if (panel != null) {
            panel.offsetTopAndBottom(panelTop() - panel.getTop());
            invalidate();
            if (mListener != null) {
                mListener.onPanelSlide(panel, offset);
            }
        }
    }

    private void dispatchState() {
        View panel = panel();
        if (mListener == null || panel == null) {
            return;
        }
        if (mSlideOffset == 0) {
            mListener.onPanelCollapsed(panel);
        } else if (mSlideOffset == 1) {
            mListener.onPanelExpanded(panel);
        } else {
            mListener.onPanelAnchored(panel);
        }
    }

    private void smoothSlideTo(float offset) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(mSlideOffset, offset);
        mAnimator.setDuration(250);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setSlideOffset((Float) animation.getAnimatedValue());
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!canceled) {
                    dispatchState();
                }
            }
        });
        mAnimator.start();
    }

    private boolean inDragView(float x, float y) {
        View drag = dragView();
        View panel = panel();
        if (panel == null) {
            return false;
        }
        int top = panel.getTop() + (drag != null ? drag.getTop() : 0);
        int bottom = drag != null ? top + drag.getHeight() : panel.getBottom();
        return y >= top && y < bottom && x >= 0 && x < getWidth();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mSlidingEnabled || mRange <= 0) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDownOffset = mSlideOffset;
                mCanDrag = inDragView(ev.getX(), ev.getY());
                mDragging = false;
                return mCanDrag && !mDragViewTouchEvents;
            case MotionEvent.ACTION_MOVE:
                if (mCanDrag && Math.abs(ev.getY() - mDownY) > mTouchSlop) {
                    mDragging = true;
                }
                return mDragging;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mSlidingEnabled || mRange <= 0) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDownOffset = mSlideOffset;
                mCanDrag = inDragView(ev.getX(), ev.getY());
                return mCanDrag;
            case MotionEvent.ACTION_MOVE:
                if (mCanDrag) {
                    if (mAnimator != null) {
                        mAnimator.cancel();
                    }
                    float offset = mDownOffset + (mDownY - ev.getY()) / mRange;
                    setSlideOffset(Math.max(0f, Math.min(1f, offset)));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mCanDrag) {
                    float target = 0f;
                    for (float stop : new float[]{mAnchorPoint, 1f}) {
                        if (Math.abs(stop - mSlideOffset) < Math.abs(target - mSlideOffset)) {
                            target = stop;
                        }
                    }
                    smoothSlideTo(target);
                }
                mCanDrag = false;
                mDragging = false;
                return true;
            default:
                return true;
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean result = super.drawChild(canvas, child, drawingTime);
        if (child == getChildAt(0) && mSlideOffset > 0 && mFadePaint.getAlpha() > 0) {
            int alpha = mFadePaint.getAlpha();
            mFadePaint.setAlpha((int) (alpha * mSlideOffset));
            canvas.drawRect(0, 0, child.getWidth(), panel().getTop(), mFadePaint);
            mFadePaint.setAlpha(alpha);
        }
        return result;
    }
}
