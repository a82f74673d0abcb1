/*
 * A screen over the shared refresh layout that, on init, applies the white status bar and builds a
 * QuestionAdapter over an empty list of OneAnswer rows. It sends no requests, handles no
 * responses, returns a null title and sets no buttons or click handlers, so mData stays empty.
 */
package com.selvotra.saijar.ui.me;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectView;
import com.selvotra.saijar.R;
import com.selvotra.saijar.adapter.QuestionAdapter;
import com.selvotra.saijar.base.BaseViewAc;
import com.selvotra.saijar.pojo.OneAnswer;

import java.util.ArrayList;
import java.util.List;

@InjectLayer(parent = R.id.fl_content, value = R.layout.base_refresh_layout)
public class QuestionAc extends BaseViewAc {

    @InjectView(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;
    @InjectView(R.id.recyclerview)
    RecyclerView recyclerview;

    private QuestionAdapter mAdapter = null;
    /**
     * The list handed to QuestionAdapter when it is built; nothing in this class adds to it.
     */
    private List<OneAnswer> mData = new ArrayList<>();

    @InjectInit
    private void init() {
        whiteBar();
        mAdapter = new QuestionAdapter(mData);


    }

    @Override
    protected void requestFail(String sign, Bundle update) {

    }

    @Override
    protected void requestSuccess(String sign, Bundle update) {

    }


    @Override
    protected int getAcIndex() {
        return 0;
    }

    @Override
    protected String getAppTitle() {
        // Returns null as the title, so whatever the base class does with a missing title applies.
        return null;
    }

    @Override
    protected String getButton() {
        return null;
    }

    @Override
    protected void getButtonClick() {

    }

    @Override
    protected int getImageBtnLeft() {
        return 0;
    }

    @Override
    protected void getImageBtnLeftClick() {

    }

    @Override
    protected int getImageBtnSrc() {
        return 0;
    }

    @Override
    protected void getImageBtnClick() {

    }

}
