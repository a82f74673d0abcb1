/*
 * Shows the comments for a gallery (comment_type "1") or a house ("2"): a header of hot comments
 * above a paged list of all comments, plus an input bar for new comments and replies. init reads
 * the intent, sends a first get-list request and wires the adapters. requestSuccess treats the
 * first get-list reply as the hot header and then calls requestData, whose pages build up in
 * mData. Refresh and load-more change pageNum and lastRequstTime before calling requestData again.
 * Likes, replies and reports can be reached from either list, and a saved comment is inserted at
 * the top of the main list.
 */
package com.selvotra.saijar.ui.detail;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvotra.saijar.R;
import com.selvotra.saijar.adapter.ImgDetailAdapter;
import com.selvotra.saijar.adapter.ImgHotCommentAdapter;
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

@InjectLayer(value = R.layout.ac_more_comment, parent = R.id.fl_content)
public class MoreCommentAc extends BaseViewAc implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @InjectView(R.id.layout_refresh)
    SwipeRefreshLayout layoutRefresh;
    @InjectView(R.id.recyclerView)
    RecyclerView recyclerView;
    @InjectView(R.id.extra_hot_commtent)
    ExtraListView extraHotCommtent;
    @InjectView(R.id.ll_all_hot)
    LinearLayout llAllHot;
    @InjectView(R.id.ll_hot_comment)
    LinearLayout llHotComment;
    /**
     * Backing list for imgDetailAdapter. Each page reply is appended here and the whole list is
     * handed back through setNewData; refresh clears it.
     */
    private List<CommentBean.DataBean.Comment> mData = new ArrayList<>();
    private ImgDetailAdapter imgDetailAdapter = null;
    private String comment_type = null;
    private String house_id = null;
    private String gallery_id = null;
    /**
     * Page index for requestData, starting at 1. Load-more increments it only after a full page;
     * refresh resets it to 1.
     */
    private int pageNum = 1;
    /**
     * Cursor sent with page requests. It is null until the first page arrives, then set from the
     * reply's last_request_time as a string, so a value of 1234 becomes "1234". Refresh resets it
     * to null.
     */
    private String lastRequstTime = null;
    private ImgHotCommentAdapter imgHotCommentAdapter;
    /**
     * True until the first get-list reply arrives. That reply fills the hot header and clears this
     * flag, so every later get-list reply is treated as a page of the main list.
     */
    private boolean isHeader = true;
    /**
     * Read from the intent. When true, the comment input opens once, the first time the window
     * gains focus (guarded by isStart).
     */
    private boolean isShow = false;
    /**
     * Latest get-list reply, whether header or page. onLoadMoreRequested checks its list size to
     * decide whether another page exists.
     */
    private CommentBean commentBean;
    @InjectView(R.id.tv_popup_live_comment_edit)
    TextView popupLiveCommentEdit;
    @InjectView(R.id.popup_live_comment_send)
    TextView popupLiveCommentSend;
    private ViewHolder holder = null;
    /**
     * Id of the gallery or house being commented on. Page requests, new comments and the all-hot
     * screen all use it.
     */
    private String tagetId = null;
    /**
     * One-shot guard so the input opened by isShow appears only on the first focus gain.
     */
    boolean isStart = true;


    /**
     * Runs once the injected views are set. Reads the type and matching id from the intent and
     * sends the header request. Then builds the main list adapter with the header view, load-more
     * support and click listeners, and wires the input bar.
     */
    @InjectInit
    private void init() {
        comment_type = getIntent().getStringExtra("comment_type");
        isShow = getIntent().getBooleanExtra("isShow", false);

        // Only "1" and "2" lead to a request; for any other value nothing is sent here and tagetId
        // stays null.
        if (comment_type.equals("1")) {
            gallery_id = getIntent().getStringExtra("gallery_id");
            tagetId = gallery_id;

            // Differs from requestData only in its arguments: no "1" flag, page 0, no time cursor,
            // and "1" in the slot where requestData sends "0".
            NetGetComment.getInstance().getData(handler_request, getToken(), comment_type, null, 0, null, "1", gallery_id);
        } else if (comment_type.equals("2")) {
            house_id = getIntent().getStringExtra("house_id");
            tagetId = house_id;

            // This first get-list request fills the hot-comment header. requestSuccess then starts
            // the paged list, so each type starts loading here.
            NetGetComment.getInstance().getData(handler_request, getToken(), "2", null, 0, null, "1", house_id);

        }
        layoutRefresh.setColorSchemeResources(R.color.colorAccent);
        layoutRefresh.setOnRefreshListener(this);
        imgDetailAdapter = new ImgDetailAdapter(mData);

        // The header takes adapter position 0. This is why doLike notifies position + 1 for rows
        // of the main list.
        imgDetailAdapter.addHeaderView(initHeader());
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, R.drawable.divider_list_bg_3));
        recyclerView.setAdapter(imgDetailAdapter);

        // Load-more calls back into onLoadMoreRequested when the list is scrolled to its end;
        // LoadMoreView draws the footer.
        imgDetailAdapter.setOnLoadMoreListener(this, recyclerView);
        imgDetailAdapter.setLoadMoreView(new LoadMoreView());
        imgDetailAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Child views carry their Comment as a tag. Tapping the like count calls doLike
                // with the data position; tapping the avatar opens HomePageAc for that account_id.
                if (view.getId() == R.id.tv_likes) {
                    CommentBean.DataBean.Comment tag = (CommentBean.DataBean.Comment) view.getTag();
                    doLike(tag, position);
                } else if (view.getId() == R.id.iv_icon) {
                    Intent intent1 = new Intent(mContext, HomePageAc.class);
                    CommentBean.DataBean.Comment tag = (CommentBean.DataBean.Comment) view.getTag();
                    intent1.putExtra("account_id", tag.getAccount_id());
                    mContext.startActivity(intent1);
                }
            }
        });

        // Tapping the edit bar opens the comment input. The result is published with a null parent
        // id, so it becomes a top-level comment.
        popupLiveCommentEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommentUtil.liveCommentEdit(mActivity, popupLiveCommentEdit, new CommentUtil.liveCommentResult() {
                    @Override
                    public void onResult(boolean isSend, String input) {
                        // isSend is not checked; the returned text is published as it is.
                        publishComment(null, input);
                    }
                }, "评论");
            }
        });

        imgDetailAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes getData directly, and the header is not counted here.
                final CommentBean.DataBean.Comment mComment = (CommentBean.DataBean.Comment) adapter.getData().get(position);
                // The boolean tells the dialog whether the comment belongs to the current user.
                // The first listener opens a reply prefilled with the author's nickname and sends
                // the comment's id as the parent. The second opens ReportAc with target type "4".
                Tools.showCommentDialog(mContext, mComment.getAccount_id().equals(mUserID), new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        CommentUtil.liveCommentEdit(mActivity, popupLiveCommentEdit, new CommentUtil.liveCommentResult() {
                            @Override
                            public void onResult(boolean isSend, String input) {
                                publishComment(mComment.getComment_id(), input);
                            }
                        }, "回复 @" + mComment.getUser_info().getNickname());
                    }
                }, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        Intent intent = new Intent(mContext, ReportAc.class);
                        intent.putExtra("target_id", mComment.getComment_id());
                        intent.putExtra("target_type", "4");
                        startAcMove(intent);
                    }
                });
            }
        });

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Opens the input only on the first focus gain, and only when isShow is set. Every other
        // focus change, including later focus gains, hides the soft keyboard for the edit bar.
        if (hasFocus && isStart && isShow) {
            isStart = false;
            CommentUtil.liveCommentEdit(mActivity, popupLiveCommentEdit, new CommentUtil.liveCommentResult() {
                @Override
                public void onResult(boolean isSend, String input) {
                    publishComment(null, input);
                }
            }, "评论", false);
        } else {
            hideSoftInputMethod(popupLiveCommentEdit);
        }
    }

    /**
     * Saves text on tagetId. A null pCommentId makes a top-level comment; otherwise the comment is
     * a reply. The type argument is the constant "2". The reply returns through requestSuccess
     * under the save sign.
     */
    private void publishComment(String pCommentId, String cotent) {
        NetPublishComment.getInstance().getData(handler_request, getToken(), "2", tagetId, cotent, pCommentId);
    }

    /**
     * Inflates the header with no parent and binds it through ViewHolder. The hot list gets its
     * own adapter, which receives imgHotClick for likes. Tapping a hot item opens the same reply
     * and report dialog as the main list. The all-hot row opens HotCommentAc with tagetId and
     * comment_type.
     */
    private View initHeader() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.ac_more_comment_header, null);
        holder = new ViewHolder(view);
        imgHotCommentAdapter = new ImgHotCommentAdapter(mActivity, imgHotClick);
        holder.extraHotCommtent.setAdapter(imgHotCommentAdapter);
        holder.extraHotCommtent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final CommentBean.DataBean.Comment mComment = (CommentBean.DataBean.Comment) parent.getItemAtPosition(position);
                Tools.showCommentDialog(mContext, mComment.getAccount_id().equals(mUserID), new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        CommentUtil.liveCommentEdit(mActivity, popupLiveCommentEdit, new CommentUtil.liveCommentResult() {
                            @Override
                            public void onResult(boolean isSend, String input) {
                                publishComment(mComment.getComment_id(), input);
                            }
                        }, "回复 @" + mComment.getUser_info().getNickname());
                    }
                }, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        Intent intent = new Intent(mContext, ReportAc.class);
                        intent.putExtra("target_id", mComment.getComment_id());
                        intent.putExtra("target_type", "4");
                        startAcMove(intent);
                    }
                });
            }
        });

        holder.llAllHot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentAllHot = new Intent(mContext, HotCommentAc.class);
                intentAllHot.putExtra("tagetId", tagetId);
                intentAllHot.putExtra("comment_type", comment_type);
                startAcMove(intentAllHot);
            }
        });
        return view;
    }

    /**
     * Passes -1 as the position, so doLike refreshes only the hot list and leaves the main list
     * alone.
     */
    View.OnClickListener imgHotClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CommentBean.DataBean.Comment tag = (CommentBean.DataBean.Comment) v.getTag();
            doLike(tag, -1);
        }
    };

    /**
     * Sends a like toggle for the comment (target type "4") on its own Handler, so the reply
     * bypasses requestSuccess. On a deed reply it sets is_like to 1 when deed_type is "1" and to 0
     * otherwise, and copies target_count_number into the like count. It updates the Comment object
     * in place, then always refreshes the hot list and, for position p, main list row p + 1. For
     * example, position 3 refreshes adapter row 4.
     */
    private void doLike(final CommentBean.DataBean.Comment tag, final int position) {
        NetTogetherLike.getInstance().getData(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // The reply is identified by comparing msg.obj with the deed endpoint; other
                // messages are ignored.
                if ("v2/likes/deed?equipment-type=2".equals(msg.obj.toString())) {
                    DeedStatus deedStatus = (DeedStatus) msg.getData().getSerializable("r");
                    if (deedStatus != null && deedStatus.getData() != null) {
                        if (deedStatus.getData().getDeed_type().equals("1")) {
                            tag.setIs_like(1);
                        } else {
                            tag.setIs_like(0);
                        }
                        tag.setLikes_number(deedStatus.getData().getTarget_count_number());
                        imgHotCommentAdapter.notifyDataSetChanged();
                        if (position != -1) {
                            imgDetailAdapter.notifyItemChanged((position + 1));
                        }
                    }
                }
            }
        }, getToken(), "4", tag.getComment_id());
    }

    @Override
    protected void requestFail(String sign, Bundle msg) {
        // Shows the server message stored under "m" for any failed request.
        showToast(msg.getString("m"));
    }

    @Override
    protected void requestSuccess(String sign, Bundle msg) {
        // get-list replies either fill the header or extend the main list, depending on isHeader;
        // save replies insert the new comment.
        if ("v2/comment/get-list?equipment-type=2".equals(sign)) {
            commentBean = (CommentBean) msg.getSerializable("r");
            if (isHeader) {
                isHeader = false;
                if (commentBean.getData() != null && commentBean.getData().getData_list() != null && commentBean.getData().getData_list().size() > 0) {
                    imgHotCommentAdapter.setData(commentBean.getData().getData_list());
                } else {
                    // With no hot comments, the whole header is hidden. In both cases the first
                    // page of the main list is requested next.
                    holder.llHeaderRoot.setVisibility(View.GONE);
                }
                requestData();
            } else {
                if (commentBean.getData() != null) {
                    // Ends the load-more spinner, takes the reply's time cursor and appends the
                    // page to mData.
                    imgDetailAdapter.loadMoreComplete();
                    lastRequstTime = commentBean.getData().getLast_request_time() + "";
                    mData.addAll(commentBean.getData().getData_list());
                } else {
                    // When the reply has no data, the label above the main list is hidden.
                    holder.tvNewComment.setVisibility(View.GONE);
                }
                // setNewData hands the adapter the same mData list after each page.
                imgDetailAdapter.setNewData(mData);
            }
        } else if ("v2/comment/save?equipment-type=2".equals(sign)) {
            CommentContainerBean mComment = (CommentContainerBean) msg.getSerializable("r");
            // Inserts the saved comment as the first data row, just below the header. It then
            // broadcasts change_comment_count and scrolls to the top so the new comment is
            // visible.
            imgDetailAdapter.addData(0, mComment.getData());
            sendBroadcast(new Intent("change_comment_count"));
            recyclerView.scrollToPosition(0);
        }
    }

    /**
     * Fetches page pageNum of the regular list. lastRequstTime is null until the first page
     * arrives, and comment_type and tagetId are sent as they came.
     */
    private void requestData() {
        // The "1" and "0" arguments fill the slots where the header request passes null and "1".
        NetGetComment.getInstance().getData(handler_request, getToken(), comment_type, "1", pageNum, lastRequstTime, "0", tagetId);
    }


    /**
     * Holds the separately inflated header's views. These are bound with ButterKnife because the
     * header is not part of the injected activity layout.
     */
    class ViewHolder {
        @Bind(R.id.extra_hot_commtent)
        ExtraListView extraHotCommtent;
        @Bind(R.id.ll_all_hot)
        LinearLayout llAllHot;
        @Bind(R.id.ll_hot_comment)
        LinearLayout llHotComment;
        @Bind(R.id.ll_header_root)
        LinearLayout llHeaderRoot;
        @Bind(R.id.tv_new_comment)
        TextView tvNewComment;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * The toolbar hooks below do nothing and return 0 or null; only getAppTitle supplies a value.
     */
    @Override
    protected void getImageBtnLeftClick() {

    }

    @Override
    protected void getImageBtnClick() {

    }

    @Override
    protected void getButtonClick() {

    }

    @Override
    protected int getImageBtnLeft() {
        return 0;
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
    protected int getAcIndex() {
        return 0;
    }

    @Override
    protected String getAppTitle() {
        return getString(R.string.more_comment);
    }

    /**
     * Turns off load-more, then after 2000 ms resets pageNum to 1, clears the cursor and the list,
     * and requests the first page again. It then stops the spinner and turns load-more back on.
     * isHeader stays false, so the hot header is not fetched again.
     */
    @Override
    public void onRefresh() {
        imgDetailAdapter.setEnableLoadMore(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pageNum = 1;
                lastRequstTime = null;
                mData.clear();
                imgDetailAdapter.notifyDataSetChanged();
                requestData();
                layoutRefresh.setRefreshing(false);
                imgDetailAdapter.setEnableLoadMore(true);
            }
        }, 2000);
    }

    @Override
    public void onLoadMoreRequested() {
        // After 2000 ms, disables pull-to-refresh while it decides. If the last reply is missing
        // or held fewer than 20 items, load-more ends. For example, a last page of 20 items moves
        // pageNum from 1 to 2 and requests page 2, while 19 items end loading. Every branch turns
        // refresh back on.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                layoutRefresh.setEnabled(false);
                // Fewer than 20 items in the last page is taken to mean there are no further pages.
                if (commentBean == null || commentBean.getData() == null || commentBean.getData().getData_list() == null
                        || commentBean.getData().getData_list().size() < 20) {
                    //结束加载
                    imgDetailAdapter.loadMoreEnd();
                    layoutRefresh.setEnabled(true);
                } else {
                    // A page is requested only while the adapter still reports loading; otherwise
                    // nothing is requested and only refresh is turned back on.
                    if (imgDetailAdapter.isLoading()) {
                        imgDetailAdapter.loadMoreComplete();
                        layoutRefresh.setEnabled(true);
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
