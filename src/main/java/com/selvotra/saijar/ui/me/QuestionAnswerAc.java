/*
 * Shows the questions asked about one shared case, with a header describing the case and its
 * owner, lets the user post a new question, and pages through the questions with pull-to-refresh
 * and load-more. init reads the target id and source from the Intent, requests the first page and
 * sets up the list. requestSuccess builds the header once from the first usable response, then
 * replaces or appends rows depending on pagerNum. Saving a new question resets to page 1 and
 * reloads. pagerNum, last_request_time and data_list are shared across these callbacks.
 */
package com.selvotra.saijar.ui.me;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.selvotra.saijar.R;
import com.selvotra.saijar.adapter.QuestionResouceAdapter;
import com.selvotra.saijar.base.BaseViewAc;
import com.selvotra.saijar.decoration.RecycleViewDivider;
import com.selvotra.saijar.net.question.NetGetQuestionSave;
import com.selvotra.saijar.net.scene.NetGetQuestionSource;
import com.selvotra.saijar.pojo.QuestionSaveBean;
import com.selvotra.saijar.pojo.QuestionSouceBean;
import com.selvotra.saijar.refresh.LoadMoreView;
import com.selvotra.saijar.ui.scene.GreatAnswerAc;
import com.selvotra.saijar.ui.scene.SceneDetailAc;
import com.selvotra.saijar.util.CommentUtil;
import com.selvotra.saijar.util.Tools;

@InjectLayer(parent = R.id.fl_content, value = R.layout.ac_more_comment)
public class QuestionAnswerAc extends BaseViewAc implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {


    @InjectView(R.id.layout_refresh)
    SwipeRefreshLayout swipeLayout;
    @InjectView(R.id.recyclerView)
    RecyclerView recyclerview;
    @InjectView(R.id.tv_popup_live_comment_edit)
    TextView tvPopupLiveCommentEdit;
    @InjectView(R.id.popup_live_comment_send)
    TextView popupLiveCommentSend;

    /**
     * The id of the case being asked about, read from the "sceneId" extra and sent with every list
     * and save request.
     */
    private String target = null;
    /**
     * The source type sent with each request; it defaults to "2" when the extra is missing or
     * empty.
     */
    private String source = null;
    private int pagerNum = 1;
    /**
     * The server's last_request_time from the latest list response, sent back with the next list
     * request; null until the first response.
     */
    private String last_request_time = null;

    private QuestionResouceAdapter mAdapter = null;


    /**
     * True until the header has been added; it keeps later pages or refreshes from adding a second
     * header.
     */
    private boolean flag = true;
    /**
     * Options for the header cover: cached in memory and on disk, decoded as RGB_565, scaled
     * exactly to the view and drawn with corners rounded by 9.
     */
    DisplayImageOptions options2 = new DisplayImageOptions.Builder()
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.EXACTLY)
            .displayer(new RoundedBitmapDisplayer(9))
            .cacheInMemory(true)
            .build();
    /**
     * The latest data_list from a source-list response. initHeader and onBtnClick read the target
     * user from it, so it must be non-null before either runs.
     */
    QuestionSouceBean.DataBean.DataListBean data_list;
    ViewHolder holder = null;
    /**
     * Lets onWindowFocusChanged open the comment editor at most once.
     */
    boolean isStart = true;

    @InjectInit
    private void init() {
        target = getIntent().getStringExtra("sceneId");
        source = getIntent().getStringExtra("source");
        if (Tools.isEmpty(source)) {
            source = "2";
        }

        tvPopupLiveCommentEdit.setHint("问问up主图片里的故事");

        whiteBar();
        requestData();
        initRecycler();
    }

    /**
     * 初始化列表
     */
    private void initRecycler() {

        swipeLayout.setColorSchemeResources(R.color.colorAccent);
        swipeLayout.setOnRefreshListener(this);    //设置监听
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));  //添加布局管理
        recyclerview.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, R.drawable.divider_list_bg));

        // The adapter is not attached to recyclerview here; requestSuccess attaches it after
        // adding the header.
        mAdapter = new QuestionResouceAdapter(R.layout.item_question_interact);
        mAdapter.setEmptyView(initEmptyView("暂无数据"));
        mAdapter.setLoadMoreView(new LoadMoreView());
        // With this set, the header stays visible even when the list is empty and the empty view
        // shows.
        mAdapter.setHeaderAndEmpty(true);
        mAdapter.setOnLoadMoreListener(this, recyclerview);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows come from the adapter's data list, so position is taken as an index into
                // it.
                QuestionSouceBean.DataBean.DataListBean.QuestionListBean questionListBean = (QuestionSouceBean.DataBean.DataListBean.QuestionListBean) adapter.getData().get(position);

                Intent mIntent = new Intent(mContext, GreatAnswerAc.class);
                // Tapping a row opens GreatAnswerAc for that row's question_id.
                mIntent.putExtra("question_id", questionListBean.getQuestion_id());
                startAcMove(mIntent);
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                QuestionSouceBean.DataBean.DataListBean.QuestionListBean questionListBean = (QuestionSouceBean.DataBean.DataListBean.QuestionListBean) adapter.getData().get(position);
                switch (view.getId()) {
                    // Only the iv_icon_2 child is handled; it opens the home page of the row's
                    // user by account id.
                    case R.id.iv_icon_2: {
                        Intent mIntent = new Intent(mContext, HomePageAc.class);
                        mIntent.putExtra("account_id", questionListBean.getUser_info().getAccount_id());
                        startAcMove(mIntent);
                        break;
                    }
                }
            }
        });

        tvPopupLiveCommentEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text returned by the editor is sent through publishComment as a new question on
                // this target.
                CommentUtil.liveCommentEdit(mActivity, tvPopupLiveCommentEdit, new CommentUtil.liveCommentResult() {
                    @Override
                    public void onResult(boolean confirmed, String comment) {
                        publishComment(comment);
                    }
                }, "问问up主图片里的故事");
            }
        });
    }


    private View initHeader(QuestionSouceBean.DataBean.DataListBean.ShareHouseBean share_house) {

        View inflate = mInflater.inflate(R.layout.header_qa, null);
        // Each call replaces the holder field with one bound to this newly inflated header.
        holder = new ViewHolder(inflate);

        // A missing title shows as an empty string.
        holder.tvSceneTitle.setText(Tools.isEmpty(share_house.getTitle()) ? "" : share_house.getTitle());

        // Joins layout, usable area and style with " · ", skipping empty parts so that no
        // separator leads. For example, layout "A", an empty area and style "C" give "A · C".
        StringBuffer buffer = new StringBuffer();
        if (!Tools.isEmpty(share_house.getHouse_layout())) {
            buffer.append(share_house.getHouse_layout());
        }
        if (!Tools.isEmpty(share_house.getUse_area())) {
            buffer.append((buffer.length() > 0 ? " · " : "")
                    + share_house.getUse_area());
        }
        if (!Tools.isEmpty(share_house.getHouse_style())) {
            buffer.append((buffer.length() > 0 ? " · " : "")
                    + share_house.getHouse_style());
        }

        holder.tvSceneStyle.setText(buffer.toString());

        ImageLoader.getInstance().displayImage(share_house.getImage_url(), holder.ivSceneCover, options2);

        // Relies on data_list being set first, which requestSuccess does just before calling this
        // method.
        holder.tvComeWho.setText(data_list.getTarget_user_info().getNickname());
        // Shows the question count followed by a fixed suffix; for example, 5 gives "5条案例回答".
        holder.tvAnswerNum.setText(data_list.getQuestion_number() + "条案例回答");

        return inflate;
    }

    /**
     * Holder for the header views; ButterKnife fills its fields from the header view in the
     * constructor.
     */
    static class ViewHolder {
        @Bind(R.id.tv_scene_title)
        TextView tvSceneTitle;
        @Bind(R.id.tv_scene_style)
        TextView tvSceneStyle;
        @Bind(R.id.iv_scene_cover)
        ImageView ivSceneCover;
        @Bind(R.id.ll_scene)
        LinearLayout llScene;
        @Bind(R.id.tv_come_who)
        TextView tvComeWho;
        @Bind(R.id.tv_answer_num)
        TextView tvAnswerNum;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private void requestData() {
        // Sends the page number and the last request time; the reply comes back through
        // handler_request as requestSuccess or requestFail, keyed by endpoint path.
        NetGetQuestionSource.getInstance().getData(handler_request, getToken(), source, target, pagerNum, last_request_time);
    }

    private void publishComment(String title) {
        // Posts title as a new question on target, passing null as the last argument.
        NetGetQuestionSave.getInstance().getData(handler_request, getToken(), source, target, title, null);
    }

    @Override
    protected void requestFail(String sign, Bundle update) {

        showToast(update.getString("m"));
        // A failed page is undone, so the next load-more asks for the same page again.
        if ("v2/question/source-list?equipment-type=2".equals(sign) && pagerNum > 1) {
            pagerNum--;
        }
    }

    @Override
    protected void requestSuccess(String sign, Bundle update) {

        if ("v2/question/source-list?equipment-type=2".equals(sign)) {
            QuestionSouceBean sceneBean = (QuestionSouceBean) update.getSerializable("r");

            // A missing body or data block leaves the list, the header and last_request_time
            // unchanged.
            if (sceneBean == null) {
                return;
            }

            QuestionSouceBean.DataBean data = sceneBean.getData();
            if (data == null) {
                return;
            }

            data_list = data.getData_list();
            if (flag && data_list != null) {
                // The header needs data_list, which is assigned just above, and the adapter is
                // attached to the list only after the header is added.
                mAdapter.addHeaderView(initHeader(data_list.getShare_house()));
                recyclerview.setAdapter(mAdapter);
                // Flips true to false, so this block runs only for the first response that has a
                // data_list.
                flag = flag ? false : true;
            }

            if (data_list != null && data_list.getQuestion_list() != null) {
                // Page 1 replaces the adapter's rows with this response's question_list; later
                // pages are appended to them.
                if (pagerNum > 1) {
                    mAdapter.addData(data_list.getQuestion_list());
                } else {
                    mAdapter.setNewData(data_list.getQuestion_list());
                }
            }

            // Stored even when data_list is null, so the next page request carries the newest
            // time.
            last_request_time = data.getLast_request_time() + "";
        } else if ("v2/question/save?equipment-type=2".equals(sign)) {
            QuestionSaveBean questionSaveBean = (QuestionSaveBean) update.getSerializable("r");
            if (questionSaveBean != null) {
                // After a question is saved the list restarts at page 1, so requestSuccess
                // replaces the rows through setNewData.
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
    protected String getAppTitle() {
        return "案例问答列表";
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

    /**
     * Runs after the base class's own click handling; ids other than the cases below do nothing
     * here.
     */
    @Override
    public void onBtnClick(View v) {
        super.onBtnClick(v);

        switch (v.getId()) {
            case R.id.ll_scene: {
                Intent sceneDetailAction = new Intent(mContext, SceneDetailAc.class);
                // The case detail screen opens for the same id this screen was started with.
                sceneDetailAction.putExtra("sceneId", target);
                startAcMove(sceneDetailAction);
                break;
            }
            case R.id.iv_icon:
            case R.id.tv_come_who: {
                Intent homePage = new Intent(mContext, HomePageAc.class);
                // Reads the target user from the last list response, so data_list must already be
                // set.
                homePage.putExtra("account_id", data_list.getTarget_user_info().getAccount_id());
                startAcMove(homePage);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Load-more stays off during the two-second wait, so a refresh and a page load do not
        // overlap.
        mAdapter.setEnableLoadMore(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pagerNum = 1;
                // isRefreshed is set for the base class; this class chooses between replacing and
                // appending by pagerNum instead.
                isRefreshed = true;
                requestData();
                // The spinner stops once the request is sent, not when its response arrives.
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
                // Fewer than 20 rows a loaded page means no further page. For example, 12 rows on
                // page 1 ends load-more without a request.
                if (mAdapter.getData().size() < pagerNum * 20) {
                    mAdapter.loadMoreEnd();
                    swipeLayout.setEnabled(true);
                } else {
                    // Only a load-more still in progress advances the page, and the page is
                    // counted up before the request so requestSuccess appends it. For example, 40
                    // rows with pagerNum 2 is not below 40, so page 3 is requested.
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
     * Must be true, together with isStart, for gaining focus to open the editor.
     */
    private boolean isShow = false;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The editor opens at most once, on the first focus gain with both flags set; every other
        // focus change hides the keyboard for the comment field.
        if (hasFocus && isStart && isShow) {
            isStart = false;
            // This editor opens with a "评论" hint and an extra false argument, and its callback
            // ignores the result.
            CommentUtil.liveCommentEdit(mActivity, tvPopupLiveCommentEdit, new CommentUtil.liveCommentResult() {
                @Override
                public void onResult(boolean confirmed, String comment) {

                }
            }, "评论", false);
        } else {
            hideSoftInputMethod(tvPopupLiveCommentEdit);
        }
    }
}
