/*
 * Shows a paged, pull-to-refresh list of comments for the target named by the "comment_type" and
 * "tagetId" extras. The user can post, reply to, like and report comments. Every list request goes
 * through requestData with pageNum and last_request_time, and replies reach requestSuccess, which
 * appends to mData, the same list the adapter displays. Refresh resets both paging values and
 * clears mData; load-more advances pageNum only once at least 20 items are shown. Posting and
 * replying share publishComment, while likes use their own handler that updates one row in place.
 */
package com.selvotra.saijar.ui.detail;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvotra.saijar.R;
import com.selvotra.saijar.adapter.ImgDetailAdapter;
import com.selvotra.saijar.base.BaseViewAc;
import com.selvotra.saijar.decoration.RecycleViewDivider;
import com.selvotra.saijar.dialog.ActionSheetDialog;
import com.selvotra.saijar.net.detail.NetGetComment;
import com.selvotra.saijar.net.home.NetPublishComment;
import com.selvotra.saijar.net.home.NetTogetherLike;
import com.selvotra.saijar.pojo.CommentBean;
import com.selvotra.saijar.pojo.CommentContainerBean;
import com.selvotra.saijar.pojo.DeedStatus;
import com.selvotra.saijar.refresh.LoadMoreView;
import com.selvotra.saijar.ui.ReportAc;
import com.selvotra.saijar.ui.me.HomePageAc;
import com.selvotra.saijar.util.CommentUtil;
import com.selvotra.saijar.util.Tools;
import com.selvotra.saijar.widget.ExtraListView;

import java.util.ArrayList;
import java.util.List;

@InjectLayer(parent = R.id.fl_content, value = R.layout.ac_more_comment)
public class HotCommentAc extends BaseViewAc implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    //----------------------------------评论相关----------------------------------------
    @InjectView(R.id.extra_hot_commtent)
    ExtraListView extraHotCommtent;
    @InjectView(R.id.ll_hot_comment)
    LinearLayout llHotComment;
    @InjectView(R.id.layout_refresh)
    SwipeRefreshLayout layoutRefresh;
    @InjectView(R.id.ll_all_hot)
    LinearLayout llAllHot;
    @InjectView(R.id.recyclerView)
    RecyclerView recyclerView;
    @InjectView(R.id.tv_popup_live_comment_edit)
    TextView popupLiveCommentEdit;
    @InjectView(R.id.popup_live_comment_send)
    TextView popupLiveCommentSend;
    //最新评论
    private List<CommentBean.DataBean.Comment> mData = new ArrayList<>();
    //适配器
    private ImgDetailAdapter imgDetailAdapter = null;
    //评论类型
    private String comment_type = null;
    //当前回复的第几页
    private int pageNum = 1;
    //上次请求时间 首次请求可以不填写 非首次使用上次的值
    private String last_request_time = null;
    //目标id
    private String tagetId = null;

    @InjectInit
    private void init() {
        // Both extras are read once here and reused by every list and post request on this screen.
        comment_type = getIntent().getStringExtra("comment_type");
        tagetId = getIntent().getStringExtra("tagetId");
        //请求评论
        requestData();
        //刷新
        layoutRefresh.setColorSchemeResources(R.color.colorAccent);
        layoutRefresh.setOnRefreshListener(this);
        //适配器
        imgDetailAdapter = new ImgDetailAdapter(mData);
        // The adapter was built on mData itself, so appends to mData and calls on the adapter work
        // on one shared list.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        //分割线
        recyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, R.drawable.divider_list_bg_3));
        recyclerView.setAdapter(imgDetailAdapter);
        //加载更多
        imgDetailAdapter.setOnLoadMoreListener(this, recyclerView);
        imgDetailAdapter.setLoadMoreView(new LoadMoreView());
        //给子view增加点击事件
        imgDetailAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Each clickable child view carries its comment as its tag, so the like and avatar
                // branches read the comment from the view.
                if (view.getId() == R.id.tv_likes) { //点赞
                    //赞 和 取消赞
                    CommentBean.DataBean.Comment mCommentBean = (CommentBean.DataBean.Comment) view.getTag();
                    // The row position is passed on so the like reply can refresh just that row.
                    doLike(mCommentBean, position);
                } else if (view.getId() == R.id.iv_icon) { //头像
                    Intent intent = new Intent(mContext, HomePageAc.class);
                    CommentBean.DataBean.Comment commentBean = (CommentBean.DataBean.Comment) view.getTag();
                    // Opens the commenter's profile using the comment's account id.
                    intent.putExtra("account_id", commentBean.getAccount_id());
                    mContext.startActivity(intent);
                }
            }
        });
        //编辑评论
        popupLiveCommentEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommentUtil.liveCommentEdit(mActivity, popupLiveCommentEdit, new CommentUtil.liveCommentResult() {
                    @Override
                    public void onResult(boolean isClick, String Edittext) {
                        // A null comment_id posts a top-level comment rather than a reply.
                        publishComment(null, Edittext);
                    }
                }, "评论");
            }
        });

        imgDetailAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 评论回复
                final CommentBean.DataBean.Comment mComment = (CommentBean.DataBean.Comment) adapter.getData().get(position);
                // The boolean tells the dialog whether the tapped comment belongs to the current
                // user. The first listener starts a reply, and the second opens the report screen.
                Tools.showCommentDialog(mContext, mComment.getAccount_id().equals(mUserID), new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        //回复评论
                        CommentUtil.liveCommentEdit(mActivity, popupLiveCommentEdit, new CommentUtil.liveCommentResult() {
                            @Override
                            public void onResult(boolean isClick, String Edittext) {
                                // The tapped comment's id becomes the parent of the reply, and the
                                // input prompt reads "reply @nickname".
                                publishComment(mComment.getComment_id(), Edittext);
                            }
                        }, "回复 @" + mComment.getUser_info().getNickname());

                    }
                }, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        //举报
                        Intent intent = new Intent(mContext, ReportAc.class);
                        intent.putExtra("target_id", mComment.getComment_id());
                        intent.putExtra("target_type", "4");//4 评论
                        startAcMove(intent);

                    }
                });


            }
        });
    }


    // 发表评论
    private void publishComment(String comment_id, String content) {
        // Posts under the same comment_type and tagetId as the list; the reply arrives in
        // requestSuccess under the save path.
        NetPublishComment.getInstance().getData(handler_request, getToken(), comment_type, tagetId, content, comment_id);
    }

    /**
     * 点赞 取消点赞
     */
    private void doLike(final CommentBean.DataBean.Comment mCommentBean, final int pos) {
        // Uses its own handler instead of handler_request, so the reply can reach the comment
        // object and row position captured here.
        NetTogetherLike.getInstance().getData(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if ("v2/likes/deed?equipment-type=2".equals(msg.obj.toString())) {
                    DeedStatus deedStatus = (DeedStatus) msg.getData().getSerializable("r");
                    if (deedStatus != null) {
                        if (deedStatus.getData() != null) {
                            // Deed type "1" means the comment is now liked, and any other value
                            // means it was unliked. The count shown is always the server's number,
                            // not a local plus or minus one.
                            if (deedStatus.getData().getDeed_type().equals("1")) {//1点赞
                                mCommentBean.setIs_like(1);
                                showToast("点赞成功");
                            } else {
                                mCommentBean.setIs_like(0);
                                showToast("取消点赞");
                            }
                            mCommentBean.setLikes_number(deedStatus.getData().getTarget_count_number());

                            // A position of -1 names no row, so no refresh is requested for it.
                            if (pos != -1) {
                                imgDetailAdapter.notifyItemChanged(pos);
                            }

                        }
                    }
                }
            }
        }, getToken(), "4", mCommentBean.getComment_id()); // 4 评论
    }

    /**
     * 网络请求返回失败
     *
     * @param code
     * @param r
     */
    @Override
    protected void requestFail(String code, Bundle r) {
        // Shows the server message stored under "m" in the reply bundle.
        showToast(r.getString("m"));
    }

    /**
     * 网络请求返回成功
     *
     * @param type
     * @param r
     */
    @Override
    protected void requestSuccess(String type, Bundle r) {
        if ("v2/comment/get-list?equipment-type=2".equals(type)) {
            CommentBean commentBean = (CommentBean) r.getSerializable("r");
            // A reply without data leaves mData unchanged, but setNewData still rebinds the
            // adapter to it.
            if (commentBean.getData() != null) {
                //成功加载
                imgDetailAdapter.loadMoreComplete();
                // Kept for the next page request; refresh sets it back to null.
                last_request_time = commentBean.getData().getLast_request_time() + "";
                mData.addAll(commentBean.getData().getData_list());
            }
            imgDetailAdapter.setNewData(mData);
            // An empty page marks the end of the list, so the adapter stops asking for more.
            if (commentBean.getData() != null && commentBean.getData().getData_list().isEmpty()) {
                //没有分页了
                imgDetailAdapter.loadMoreEnd();
            }
        } else if ("v2/comment/save?equipment-type=2".equals(type)) {
            showToast("评论成功");
            CommentContainerBean mComment = (CommentContainerBean) r.getSerializable("r");
            // The new comment is added to the adapter without a reload, and the broadcast lets
            // other screens update their comment counts.
            imgDetailAdapter.addData(mComment.getData());
            //发送广播 通知刷新评论数量
            Intent intent = new Intent("change_comment_count");
            sendBroadcast(intent);
        }
    }

    /**
     * 获取评论信息
     */
    private void requestData() {
        //page_num 分页加载的页数  last_request_time 上次请求的时间
        NetGetComment.getInstance().getData(handler_request, getToken(), comment_type, "1", pageNum, last_request_time, "1", tagetId);
    }

    /**
     * 左侧图片按钮点击事件监听
     */
    @Override
    protected void getImageBtnLeftClick() {

    }

    @Override
    protected void getImageBtnClick() {

    }

    @Override
    protected int getImageBtnSrc() {
        return 0;
    }

    @Override
    protected int getImageBtnLeft() {
        return 0;
    }

    @Override
    protected void getButtonClick() {

    }

    @Override
    protected String getButton() {
        return null;
    }

    @Override
    protected int getAcIndex() {
        return 0;
    }

    @Override
    protected String getAppTitle() {
        return getString(R.string.hot_comment);
    }


    // ----------------------------视图变更--------------------------------------------
    @Override
    public void onRefresh() {
        imgDetailAdapter.setEnableLoadMore(false); //这里的作用是防止下拉刷新的时候还可以上拉加载
        // After a 2000 ms delay, paging restarts at page 1 with no last request time. mData is
        // cleared and the adapter notified before the request, so old rows are gone while page 1
        // loads.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //设置为第一页
                pageNum = 1;
                last_request_time = null;
                mData.clear();
                imgDetailAdapter.notifyDataSetChanged();
                requestData();
                // The spinner stops and load-more is re-enabled right after the request is sent,
                // not when its reply arrives.
                layoutRefresh.setRefreshing(false);
                imgDetailAdapter.setEnableLoadMore(true); //数据加载完毕，打开加载更多
            }
        }, 2000);
    }

    @Override
    public void onLoadMoreRequested() {
        // After a 2000 ms delay, swipe refresh is turned off while the page decision is made, and
        // each branch turns it back on.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                layoutRefresh.setEnabled(false);
                // Fewer than 20 shown items counts as the last page. With 12 comments the list
                // ends here; with 20, the next branch asks for page 2.
                if (imgDetailAdapter.getData().size() < 20) {
                    //没有分页了
                    imgDetailAdapter.loadMoreEnd();
                    layoutRefresh.setEnabled(true);
                } else {
                    // Only while the adapter is still in its loading state does it finish that
                    // state, advance pageNum and request the next page; otherwise nothing is
                    // requested.
                    if (imgDetailAdapter.isLoading()) {
                        //加载更多完毕
                        imgDetailAdapter.loadMoreComplete();
                        layoutRefresh.setEnabled(true);
                        //分页需要变化
                        pageNum++;
                        requestData();
                    } else {
                        layoutRefresh.setEnabled(true);
                    }
                }
            }
        }, 2000);
    }
}
