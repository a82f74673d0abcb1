/*
 * Feeds a drop-down filter menu, where each menu title gets a single-choice list built from the
 * option list at the same index. Picking an option records the menu position and the option name
 * in the shared FilterUrl instance. It then forwards the position, name and option id to the
 * listener given at construction. titles and data must line up by index, and data needs at least
 * one list per title.
 */
package com.selvotra.saijar.adapter;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.baiiu.filter.adapter.MenuAdapter;
import com.baiiu.filter.adapter.SimpleTextAdapter;
import com.baiiu.filter.interfaces.OnFilterDoneListener;
import com.baiiu.filter.interfaces.OnFilterItemClickListener;
import com.baiiu.filter.typeview.SingleListView;
import com.baiiu.filter.util.UIUtil;
import com.baiiu.filter.view.FilterCheckedTextView;
import com.selvotra.saijar.pojo.OptionsBean;
import com.selvotra.saijar.util.FilterUrl;

import java.util.List;

public class DropMenuAdapter implements MenuAdapter {
    private final Context mContext;
    private String[] titles;
    private OnFilterDoneListener onFilterDoneListener;


    /**
     * Holds one option list per menu, indexed the same way as titles.
     */
    private List<List<OptionsBean.Option>> mData;

    public DropMenuAdapter(Context context, String[] titles, List<List<OptionsBean.Option>> data,
                           OnFilterDoneListener onFilterDoneListener) {
        this.mContext = context;
        this.titles = titles;
        this.onFilterDoneListener = onFilterDoneListener;
        this.mData = data;
    }

    @Override
    public int getMenuCount() {
        return titles.length;
    }

    @Override
    public String getMenuTitle(int position) {
        return titles[position];
    }

    @Override
    public int getBottomMargin(int position) {
        // Menu index 3 gets no bottom margin, and every other menu leaves 140dp below its panel.
        if (position == 3) {
            return 0;
        }
        return UIUtil.dp(mContext, 140);
    }

    @Override
    public View getView(int position, FrameLayout parentContainer) {
        View view = null;
        view = createSingleListView(position);
        return view;
    }

    private View createSingleListView(final int position) {
        // The text adapter starts with no items, and setList below fills it.
        SingleListView<OptionsBean.Option> singleListView = new SingleListView<OptionsBean.Option>(mContext)
                .adapter(new SimpleTextAdapter<OptionsBean.Option>(null, mContext) {
                    @Override
                    public String provideText(OptionsBean.Option string) {
                        return string.getName();
                    }

                    @Override
                    protected void initCheckedTextView(FilterCheckedTextView checkedTextView) {
                        // Uses 15dp padding on the left, top and bottom, and none on the right.
                        int dp = UIUtil.dp(mContext, 15);
                        checkedTextView.setPadding(dp, dp, 0, dp);
                    }
                })
                .onItemClick(new OnFilterItemClickListener<OptionsBean.Option>() {
                    @Override
                    public void onItemClick(OptionsBean.Option item) {
                        // Shared state is updated before the listener runs, so the listener can
                        // already read the new position and title from FilterUrl.
                        FilterUrl.instance().position = position;
                        FilterUrl.instance().positionTitle = item.getName();
                        // The id is turned into a string by concatenation, so id 12 reaches the
                        // listener as "12".
                        onFilterDone(position, item.getName(), item.getId() + "");
                    }
                });
        // Loads this menu's options, so mData must hold a list at this position or get throws.
        singleListView.setList(mData.get(position), -1);

        return singleListView;
    }


    private void onFilterDone(int position, String positionTitle, String urlValue) {
        // With no listener, a selection only updates FilterUrl.
        if (onFilterDoneListener != null) {
            onFilterDoneListener.onFilterDone(position, positionTitle, urlValue);
        }
    }

}
