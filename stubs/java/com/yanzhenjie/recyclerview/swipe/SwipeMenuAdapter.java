// Stand-in for com.yanzhenjie.recyclerview.swipe (1.0 API): adapter whose rows are the subclass's
// content view with, inside a SwipeMenuRecyclerView, the creator's left and right menus beside it.
package com.yanzhenjie.recyclerview.swipe;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public abstract class SwipeMenuAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public abstract View onCreateContentView(ViewGroup parent, int viewType);

    public abstract VH onCompatCreateViewHolder(View realContentView, int viewType);

    @Override
    public final VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View content = onCreateContentView(parent, viewType);
        if (!(parent instanceof SwipeMenuRecyclerView) || ((SwipeMenuRecyclerView) parent).menuCreator == null) {
            return onCompatCreateViewHolder(content, viewType);
        }
        SwipeMenuRecyclerView recyclerView = (SwipeMenuRecyclerView) parent;
        SwipeMenu left = new SwipeMenu();
        SwipeMenu right = new SwipeMenu();
        recyclerView.menuCreator.onCreateMenu(left, right, viewType);
        // Both menus are laid out beside the content and stay visible. The library instead keeps
        // them hidden in a swipe layout until the row is dragged sideways.
        Row row = new Row(parent, content);
        row.addView(row.menu(recyclerView, left, 1), 0);
        row.addView(row.menu(recyclerView, right, -1));
        VH holder = onCompatCreateViewHolder(row, viewType);
        row.holder = holder;
        return holder;
    }

    private static class Row extends LinearLayout implements Closeable {
        RecyclerView.ViewHolder holder;

        Row(ViewGroup parent, View content) {
            super(parent.getContext());
            ViewGroup.LayoutParams lp = content.getLayoutParams();
            int height = lp == null ? ViewGroup.LayoutParams.WRAP_CONTENT : lp.height;
            setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            addView(content, new LinearLayout.LayoutParams(0, height, 1));
        }

        LinearLayout menu(final SwipeMenuRecyclerView recyclerView, SwipeMenu menu, final int direction) {
            LinearLayout layout = new LinearLayout(getContext());
            layout.setOrientation(menu.orientation);
            layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            for (int i = 0; i < menu.items.size(); i++) {
                final int menuPosition = i;
                View item = menu.items.get(i).createView();
                item.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (recyclerView.menuItemClickListener != null) {
                            recyclerView.menuItemClickListener.onItemClick(Row.this, holder.getAdapterPosition(), menuPosition, direction);
                        }
                    }
                });
                layout.addView(item);
            }
            return layout;
        }

        @Override
        public void smoothCloseMenu() {
            // the menu is never slid open here, so there is nothing to close
        }
    }
}
