/*
 * Points the list adapter library's footer at the view_load_more layout and names which child view
 * it shows while loading, after a failure and at the end.
 */
package com.selvotra.saijar.refresh;

import com.selvotra.saijar.R;

/**
 * 列表底部的加载更多视图
 */
public class LoadMoreView extends com.chad.library.adapter.base.loadmore.LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
