package com.quarano;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.selvotra.saijar.pojo.TagLable;
import com.selvotra.saijar.ui.real.RealImgTagEdit;

import java.util.ArrayList;
import java.util.List;

/**
 * Picture (set as background) carrying price tags ({@link QuaraNo}) placed at pixel positions.
 * Editable mode: tap the empty picture to add a tag there, tap a tag to toggle its delete button,
 * long-press a tag to edit it, drag a tag to move it. The tag editor answers the hosting
 * activity's onActivityResult with request code {@link #REQUEST_TAG_EDIT}.
 */
public class PictureTagLayout extends RelativeLayout {

    public static final int REQUEST_TAG_EDIT = 1;

    private final List<TagLable> mTags = new ArrayList<>();
    private final GestureDetector mGesture;
    private boolean onlyShow = false;
    private int startX, startY;
    private int startLeft, startTop;
    private QuaraNo touchView;
    private QuaraNo editView;
    private boolean moving;

    public PictureTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                startX = (int) e.getX();
                startY = (int) e.getY();
                touchView = findTag(startX, startY);
                moving = false;
                if (touchView != null) {
                    startLeft = touchView.getLeft();
                    startTop = touchView.getTop();
                }
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (touchView != null) {
                    touchView.setStatus(QuaraNo.Status.Edit);
                } else {
                    openEditor(new Intent(getContext(), RealImgTagEdit.class));
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (touchView != null) {
                    editView = touchView;
                    Intent intent = new Intent(getContext(), RealImgTagEdit.class);
                    intent.putExtra("price", editView.getmPrice());
                    intent.putExtra("tagName", editView.getmTagName());
                    intent.putExtra("isEdit", true);
                    openEditor(intent);
                }
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (touchView != null) {
                    if (!moving) {
                        moving = true;
                        touchView.setStatus(QuaraNo.Status.Move);
                    }
                    moveTo(touchView, startLeft + (int) (e2.getX() - startX), startTop + (int) (e2.getY() - startY));
                }
                return true;
            }
        });
    }

    private void openEditor(Intent intent) {
        ((Activity) getContext()).startActivityForResult(intent, REQUEST_TAG_EDIT);
    }

    private QuaraNo findTag(int x, int y) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child instanceof QuaraNo && x >= child.getLeft() && x < child.getRight()
                    && y >= child.getTop() && y < child.getBottom()) {
                return (QuaraNo) child;
            }
        }
        return null;
    }

    private void moveTo(QuaraNo view, int left, int top) {
        left = Math.max(0, Math.min(left, getWidth() - view.getWidth()));
        top = Math.max(0, Math.min(top, getHeight() - view.getHeight()));
        LayoutParams lp = (LayoutParams) view.getLayoutParams();
        lp.leftMargin = left;
        lp.topMargin = top;
        view.setLayoutParams(lp);
        view.getTagLable().setPosition_x(left);
        view.getTagLable().setPosition_y(top);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (onlyShow) {
            return super.onTouchEvent(event);
        }
        mGesture.onTouchEvent(event);
        return true;
    }

    /**
     * True shows the tags read-only: touches act as a plain click on the layout.
     */
    public void onlyShow(boolean onlyShow) {
        this.onlyShow = onlyShow;
    }

    /**
     * Adds a tag with its top-left corner at (x, y) px; data carries "price", "tagName", "tagId", "brand".
     */
    public void addItem(float x, float y, Intent data) {
        String price = data.getStringExtra("price");
        String tagName = data.getStringExtra("tagName");
        TagLable lable = new TagLable(mTags.size(), data.getStringExtra("brand"), toPrice(price),
                data.getStringExtra("tagId"), tagName, (int) x, (int) y);
        QuaraNo view = new QuaraNo(getContext(), QuaraNo.Direction.Left, price, tagName);
        view.setTagLable(lable);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.leftMargin = (int) x;
        lp.topMargin = (int) y;
        addView(view, lp);
        mTags.add(lable);
    }

    /**
     * Gives the last long-pressed tag a new price and name.
     */
    public void updateItem(String price, String tagName) {
        if (editView != null) {
            editView.setData(price, tagName);
            editView.getTagLable().setPrice(toPrice(price));
            editView.getTagLable().setOther_tag(tagName);
        }
    }

    public void removeItem(TagLable lable, QuaraNo view) {
        removeView(view);
        mTags.remove(lable);
        if (view == editView) {
            editView = null;
        }
    }

    @Override
    public void removeAllViews() {
        super.removeAllViews();
        mTags.clear();
        editView = null;
    }

    public List<TagLable> getmTags() {
        return mTags;
    }

    public int getStartX() {
        return startX;
    }

    public int getStartY() {
        return startY;
    }

    private static int toPrice(String price) {
        try {
            return (int) Double.parseDouble(price);
        } catch (Exception e) {
            return 0;
        }
    }
}
