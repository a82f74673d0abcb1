// Stand-in for com.baiiu.filter.DropDownMenu: a row of menu titles above the layout's own content;
// tapping a title opens that menu's view over the content (down to the menu's bottom margin),
// tapping it again, or the shade below, closes it.
package com.baiiu.filter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baiiu.filter.adapter.MenuAdapter;

public class DropDownMenu extends LinearLayout {
    private final LinearLayout tabs;
    private final FrameLayout body;
    private final FrameLayout shade;
    private final FrameLayout panel;
    private MenuAdapter menuAdapter;
    private View[] menuViews;
    private int current = -1;

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabs = new LinearLayout(context);
        body = new FrameLayout(context);
        shade = new FrameLayout(context);
        shade.setBackgroundColor(0x88000000);
        shade.setVisibility(GONE);
        shade.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        panel = new FrameLayout(context);
        panel.setBackgroundColor(0xffffffff);
        panel.setClickable(true);
        shade.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        body.addView(shade, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(tabs, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(body, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        while (getChildCount() > 2) {
            View child = getChildAt(2);
            removeViewAt(2);
            body.addView(child, body.getChildCount() - 1);
        }
    }

    public void setMenuAdapter(MenuAdapter adapter) {
        close();
        menuAdapter = adapter;
        tabs.removeAllViews();
        menuViews = new View[adapter.getMenuCount()];
        for (int i = 0; i < menuViews.length; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, 24, 0, 24);
            tab.setText(adapter.getMenuTitle(i));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (current == position) {
                        close();
                    } else {
                        open(position);
                    }
                }
            });
            tabs.addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    /**
     * Shows the menu at once; the library animates its menus open and closed.
     */
    private void open(int position) {
        if (menuViews[position] == null) {
            menuViews[position] = menuAdapter.getView(position, panel);
        }
        panel.removeAllViews();
        panel.addView(menuViews[position], new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((FrameLayout.LayoutParams) panel.getLayoutParams()).bottomMargin = menuAdapter.getBottomMargin(position);
        panel.requestLayout();
        shade.setVisibility(VISIBLE);
        current = position;
    }

    public void setPositionIndicatorText(int position, String text) {
        ((TextView) tabs.getChildAt(position)).setText(text);
    }

    public void close() {
        shade.setVisibility(GONE);
        current = -1;
    }
}
