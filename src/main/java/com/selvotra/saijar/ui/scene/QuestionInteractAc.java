/*
 * Lists the questions attached to a target given by the "sceneId" extra and a source, lets the
 * user post a new question through a comment box, and opens GreatAnswerAc for a tapped row or
 * HomePageAc for a tapped avatar. init reads the extras, with source defaulting to "2", sends the
 * first page request, and builds the list. Responses from NetGetQuestionSource and
 * NetGetQuestionSave both arrive in requestSuccess and requestFail, told apart by sign. pagerNum
 * and last_request_time are shared by requests, responses, refresh and load-more; a successful
 * save resets pagerNum to 1 and fetches the list again.
 */
package com.selvotra.saijar.ui.scene;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvotra.saijar.R;
import com.selvotra.saijar.adapter.QuestionResouceAdapter;
import com.selvotra.saijar.base.BaseViewAc;
import com.selvotra.saijar.decoration.RecycleViewDivider;
import com.selvotra.saijar.net.question.NetGetQuestionSave;
import com.selvotra.saijar.net.scene.NetGetQuestionSource;
import com.selvotra.saijar.pojo.QuestionSaveBean;
import com.selvotra.saijar.pojo.QuestionSouceBean;
import com.selvotra.saijar.refresh.LoadMoreView;
import com.selvotra.saijar.ui.me.HomePageAc;
import com.selvotra.saijar.util.CommentUtil;
import com.selvotra.saijar.util.Tools;

/**
 * Description : 回答互动
 */
@InjectLayer(parent = R.id.fl_content, value = R.layout.ac_more_comment)
public class QuestionInteractAc extends BaseViewAc implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @InjectView(R.id.recyclerView)
    RecyclerView recyclerview;
    @InjectView(R.id.layout_refresh)
    SwipeRefreshLayout swipeLayout;

    @InjectView(R.id.tv_popup_live_comment_edit)
    TextView tvPopupLiveCommentEdit;
    @InjectView(R.id.popup_live_comment_send)
    TextView popupLiveCommentSend;

    /**
     * The scene id from the "sceneId" extra; sent as the target of both list and save requests.
     */
    private String target = null;
    /**
     * The "source" extra, or "2" when it is empty; sent with both list and save requests.
     */
    private String source = null;
    /**
     * One-based page; page 1 responses replace the rows and later pages append to them.
     */
    private int pagerNum = 1;
    /**
     * Null until the first list response; after that it is sent with every list request.
     */
    private String last_request_time = null;

    private QuestionResouceAdapter mAdapter = null;

    @InjectInit
    private void init() {
        // The scene id arrives under the "sceneId" key, not under "target_id".
        target = getIntent().getStringExtra("sceneId");
        source = getIntent().getStringExtra("source");
        if (Tools.isEmpty(source)) {
            source = "2";
        }
        // The hint here matches the one passed to CommentUtil.liveCommentEdit below.
        tvPopupLiveCommentEdit.setHint("问问up主图片里的故事");
        whiteBar();
        // The first list request goes out here, and initRecycler then creates mAdapter, which
        // requestSuccess fills.
        requestData();
        initRecycler();
    }

    private void initRecycler() {
        swipeLayout.setColorSchemeResources(R.color.colorAccent);
        swipeLayout.setOnRefreshListener(this);

        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerview.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, R.drawable.divider_list_bg));
        mAdapter = new QuestionResouceAdapter(R.layout.item_question_interact);
        mAdapter.setEmptyView(initEmptyView("暂无数据"));
        mAdapter.setLoadMoreView(new LoadMoreView());
        // Reaching the end of recyclerview calls onLoadMoreRequested.
        mAdapter.setOnLoadMoreListener(this, recyclerview);
        recyclerview.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                QuestionSouceBean.DataBean.DataListBean.QuestionListBean questionListBean = (QuestionSouceBean.DataBean.DataListBean.QuestionListBean) adapter.getData().get(position);
                //进入精彩回答
                Intent mIntent = new Intent(mContext, GreatAnswerAc.class);
                // GreatAnswerAc reads this "question_id" extra and requests the details only when
                // it is present.
                mIntent.putExtra("question_id", questionListBean.getQuestion_id());
                startAcMove(mIntent);
            }
        });

        // Only taps on iv_icon_2 are handled; they open the poster's home page using user_info's
        // account_id.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                QuestionSouceBean.DataBean.DataListBean.QuestionListBean questionListBean = (QuestionSouceBean.DataBean.DataListBean.QuestionListBean) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.iv_icon_2:
                        Intent mIntent = new Intent(mContext, HomePageAc.class);
                        mIntent.putExtra("account_id", questionListBean.getUser_info().getAccount_id());//发布人id
                        startAcMove(mIntent);
                        break;
                }
            }
        });

        tvPopupLiveCommentEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the comment editor; its callback posts the returned text whatever istrue
                // holds.
                CommentUtil.liveCommentEdit(mActivity, tvPopupLiveCommentEdit, new CommentUtil.liveCommentResult() {
                    @Override
                    public void onResult(boolean istrue, String comment) {
                        publishComment(comment);
                    }
                }, "问问up主图片里的故事");
            }
        });


    }

    /**
     * 获取列表数据
     */
    private void requestData() {
        // Sends source, target, the current page and last_request_time; the reply arrives with the
        // source-list sign.
        NetGetQuestionSource.getInstance().getData(handler_request, getToken(), source, target, pagerNum, last_request_time);
    }

    /**
     * 发布评论
     */
    private void publishComment(String title) {
        // Saves the text as a question on the same source and target; the last argument is null.
        NetGetQuestionSave.getInstance().getData(handler_request, getToken(), source, target, title, null);
    }

    @Override
    protected void getImageBtnClick() {

    }

    @Override
    protected String getAppTitle() {
        return "回答互动";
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
    protected String getButton() {
        return null;
    }

    @Override
    protected void getButtonClick() {

    }

    @Override
    protected void requestFail(String sign, Bundle bd) {
        // The failure message is read from the bundle's "m" key.
        showToast(bd.getString("m"));
        // A failed page is undone, so the next load-more asks for the same page again.
        if ("v2/question/source-list?equipment-type=2".equals(sign) && pagerNum > 1) {
            pagerNum--;
        }
    }

    @Override
    protected void requestSuccess(String sign, Bundle bd) {
        if ("v2/question/source-list?equipment-type=2".equals(sign)) {
            QuestionSouceBean sceneBean = (QuestionSouceBean) bd.getSerializable("r");
            if (sceneBean != null) {
                QuestionSouceBean.DataBean data = sceneBean.getData();
                if (data != null) {
                    QuestionSouceBean.DataBean.DataListBean data_list = data.getData_list();
                    if (data_list != null && data_list.getQuestion_list() != null) {
                        // Page 1 replaces the adapter's rows; later pages are appended. A null
                        // list leaves the current rows.
                        if (pagerNum == 1) {
                            mAdapter.setNewData(data_list.getQuestion_list());
                        } else {
                            mAdapter.addData(data_list.getQuestion_list());
                        }
                    }
                    // Updated even when the question list is null, so the next request carries the
                    // newest time.
                    last_request_time = "" + data.getLast_request_time();
                }
            }
        } else if ("v2/question/save?equipment-type=2".equals(sign)) {
            //提交评论
            QuestionSaveBean questionSaveBean = (QuestionSaveBean) bd.getSerializable("r");
            // A successful save resets pagerNum and fetches page 1, so the list is replaced with
            // fresh rows.
            if (questionSaveBean != null) {
                //刷新列表
                pagerNum = 1;
                requestData();
            }
        }
    }

    @Override
    protected int getAcIndex() {
        return 0;
    }


    @Override
    public void onRefresh() {
        // Load-more is off during the refresh delay, so it can't raise pagerNum before refresh
        // resets it.
        mAdapter.setEnableLoadMore(false);
        // After 2000 ms page 1 is requested, and the spinner stops once the request is sent, not
        // when its response arrives.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pagerNum = 1;
                isRefreshed = true;
                requestData();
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
                // Pull-to-refresh is disabled while load-more decides; each branch below turns it
                // back on.
                swipeLayout.setEnabled(false);
                // A list shorter than 20 rows a loaded page ends at its last page, so no request is
                // sent. For example, 12 rows on page 1 calls loadMoreEnd.
                if (mAdapter.getData().size() < pagerNum * 20) {
                    mAdapter.loadMoreEnd();
                    swipeLayout.setEnabled(true);
                } else {
                    // The page advances only while the adapter is loading. With 40 rows on page 2,
                    // pagerNum becomes 3 and page 3 is requested.
                    if (mAdapter.isLoading()) {
                        mAdapter.loadMoreComplete();
                        swipeLayout.setEnabled(true);
                        pagerNum++;
                        requestData();
                    } else {
                        swipeLayout.setEnabled(true);
                    }
                }
            }
        }, 2000);
    }


    /**
     * Set to false after the first focus gain that opens the editor, so it opens at most once.
     */
    boolean isStart = true;
    private boolean isShow = false;

    @Override
    public void onWindowFocusChanged(boolean isChanged) {
        super.onWindowFocusChanged(isChanged);
        // The editor opens only on a focus gain while both isStart and isShow are true; its
        // callback ignores the result, and any other focus change hides the soft keyboard for the
        // comment view.
        if (isChanged && isStart && isShow) {
            isStart = false;
            CommentUtil.liveCommentEdit(mActivity, tvPopupLiveCommentEdit, new CommentUtil.liveCommentResult() {
                @Override
                public void onResult(boolean istrue, String comment) {
                }
            }, "评论", false);
        } else {
            hideSoftInputMethod(tvPopupLiveCommentEdit);
        }
    }


}
