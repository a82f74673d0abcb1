/*
 * Shows the signed-in user's own questions as a paged list with pull-to-refresh and load-more, and
 * opens a question's detail screen on tap. init wires up the list and sends the first page
 * request. Responses come back through requestSuccess or requestFail, keyed by endpoint path.
 * setData then replaces or appends rows in mData, the list the adapter shows. pagerNum and the
 * base-class flag isRefreshed are shared by the refresh callback, the load-more callback and
 * setData, which reads the flag to choose between replacing and appending.
 */
package com.selvotra.saijar.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvotra.saijar.R;
import com.selvotra.saijar.adapter.MyQuestionAdapter;
import com.selvotra.saijar.base.BaseViewAc;
import com.selvotra.saijar.decoration.RecycleViewDivider;
import com.selvotra.saijar.net.question.NetGetMyQuestion;
import com.selvotra.saijar.pojo.MyQuestionBean;
import com.selvotra.saijar.pojo.Question;
import com.selvotra.saijar.refresh.LoadMoreView;
import com.selvotra.saijar.util.Tools;

import java.util.ArrayList;
import java.util.List;

@InjectLayer(parent = R.id.fl_content, value = R.layout.base_refresh_layout)
public class MyQuestionAc extends BaseViewAc implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @InjectView(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;
    @InjectView(R.id.recyclerview)
    RecyclerView recyclerview;

    /**
     * The page requested next. It starts at 1, refresh resets it to 1 and load-more raises it.
     */
    private int pagerNum = 1;

    private MyQuestionAdapter mAdapter = null;
    /**
     * The backing list given to the adapter; setData changes it in place and passes the same
     * instance back through setNewData.
     */
    private List<Question> mData = new ArrayList<>();
    /**
     * Holds the server's last_request_time from the latest response that had a data block, as a
     * string.
     */
    private String lastRequestTime = null;

    @InjectInit
    private void init() {
        whiteBar();
        initRecycler();

        requestData();
    }

    /**
     * 初始化列表
     */
    private void initRecycler() {

        swipeLayout.setColorSchemeResources(R.color.colorAccent);
        swipeLayout.setOnRefreshListener(this);    //设置监听
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));  //添加布局管理
        recyclerview.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, R.drawable.divider_list_bg));

        mAdapter = new MyQuestionAdapter(mData);
        mAdapter.setEmptyView(initEmptyView("暂无数据"));
        mAdapter.setLoadMoreView(new LoadMoreView());
        mAdapter.setOnLoadMoreListener(this, recyclerview);
        recyclerview.setAdapter(mAdapter);


        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row is read from the adapter's own data, so position is treated as an index
                // into that list.
                Question question = (Question) adapter.getData().get(position);
                Intent questionAction = new Intent(mContext, QuestionDetailAc.class);
                // The detail screen receives the question id under the "target_id" key.
                questionAction.putExtra("target_id", question.getQuestion_id());
                startAcMove(questionAction);
            }
        });

    }


    @Override
    protected void requestFail(String sign, Bundle update) {
        showToast(update.getString("m"));
        pagerNum = pageAfterFailure(pagerNum);
    }

    @Override
    protected void requestSuccess(String sign, Bundle update) {

        // Only the my-question endpoint is handled here; responses for any other sign are ignored.
        if ("v2/question/my-question?equipment-type=2".equals(sign)) {
            MyQuestionBean sceneBean = (MyQuestionBean) update.getSerializable("r");
            setData(sceneBean);
        }
    }

    private void setData(MyQuestionBean sceneBean) {
        MyQuestionBean.DataBean imgDataBean = sceneBean.getData();
        // A response without a data block changes nothing, not even lastRequestTime.
        if (imgDataBean != null) {
            List<Question> newItems = imgDataBean.getData_list();
            lastRequestTime = "" + imgDataBean.getLast_request_time();
            // After a refresh the old rows are dropped and replaced, even by an empty page, so the
            // empty view can show. The flag is then cleared so that later pages append.
            if (isRefreshed) {
                mData.clear();
                if (!Tools.isEmptyList(newItems)) {
                    mData.addAll(newItems);
                }
                mAdapter.setNewData(mData);
                isRefreshed = false;
            } else {
                // During load-more an empty page marks the end of the list; otherwise the new rows
                // are appended and the adapter is handed the grown list.
                if (Tools.isEmptyList(newItems)) {
                    mAdapter.loadMoreEnd();
                } else {
                    mData.addAll(newItems);
                    mAdapter.setNewData(mData);
                }
            }
        }
    }

    private void requestData() {
        // Sends pagerNum with the user token; the result arrives through handler_request as
        // requestSuccess or requestFail.
        NetGetMyQuestion.getInstance().getData(handler_request, getToken(), pagerNum);
    }


    @Override
    protected int getAcIndex() {
        return 0;
    }

    @Override
    protected String getAppTitle() {
        return "我的提问";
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

    @Override
    public void onRefresh() {
        // Load-more stays off while a refresh is pending, so the two cannot change pagerNum at the
        // same time.
        mAdapter.setEnableLoadMore(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pagerNum = 1;
                isRefreshed = true;
                requestData();
                // The spinner stops as soon as the request is sent, before its response arrives.
                swipeLayout.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
            }
        }, 2000);
    }

    @Override
    public void onLoadMoreRequested() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeLayout.setEnabled(false);
                // The limit is a fixed 20 rows and does not grow with the page number. With 15
                // rows load-more ends; with 25 rows the next page is requested.
                if (mAdapter.getData().size() < 20) {
                    mAdapter.loadMoreEnd();
                    swipeLayout.setEnabled(true);
                } else {
                    // Only a load-more still in progress advances the page; the refresh gesture is
                    // re-enabled on every path.
                    if (mAdapter.isLoading()) {
                        mAdapter.loadMoreComplete();
                        swipeLayout.setEnabled(true);
                        pagerNum++;
                        requestData();
                    }
                    swipeLayout.setEnabled(true);
                }
            }
        }, 2000);
    }
}
