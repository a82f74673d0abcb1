/*
 * Shows the user's drafts as a paged list in a swipe-menu RecyclerView: tapping a row fetches that
 * draft's detail and opens EditSpaceAc with it, and the single right-swipe item deletes the draft
 * after a confirm dialog. Every request goes through a network singleton with handler_request, and
 * its result comes back in requestSuccess or requestFail, told apart by the request path string.
 * Pull-to-refresh, the "cgChangeBroad" broadcast and scrolling to the bottom all share pagerNum
 * and lastRequestTime. isRefreshed decides whether the next page replaces mData or is appended to
 * it, and position carries the row chosen for deletion from the dialog to the delete-success
 * callback.
 */
package com.selvotra.saijar.frag;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.selvotra.saijar.R;
import com.selvotra.saijar.adapter.ShaiJiaSwipeMenuAdapter;
import com.selvotra.saijar.base.BaseFm;
import com.selvotra.saijar.decoration.RecycleViewDivider;
import com.selvotra.saijar.net.detail.NetGetSJDetail;
import com.selvotra.saijar.net.me.NetDelDraft;
import com.selvotra.saijar.net.me.NetGetDraft;
import com.selvotra.saijar.pojo.ContextBean;
import com.selvotra.saijar.pojo.ShaiJiaDetailBean;
import com.selvotra.saijar.ui.publish.EditSpaceAc;
import com.selvotra.saijar.util.Tools;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class CaoGaoFragment extends BaseFm {
    private SwipeMenuRecyclerView recycleview;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    //适配器
    private ShaiJiaSwipeMenuAdapter delSwipeMenuAdapter = null;


    /**
     * One-based page index: refresh and the broadcast reset it to 1, and each scroll to the bottom
     * advances it by one before requesting.
     */
    private int pagerNum = 1;
    private List<ContextBean.IContext> mData = new ArrayList<ContextBean.IContext>();

    /**
     * Copied from every draft-list response in setItems and sent back with the next draft-list
     * request.
     */
    private String lastRequestTime = null;

    /**
     * Set before a load-more request and cleared only when a draft-list response succeeds or
     * fails, so scrolling meanwhile sends no duplicate request.
     */
    private boolean isLoadingMore = false;

    /**
     * Reloads from page 1 with isRefreshed set, so the reply replaces the whole list instead of
     * being appended.
     */
    BroadcastReceiver cgChangeBroad = new BroadcastReceiver() {
        @Override
        public void onReceive(Context mContext, Intent intent) {
            isRefreshed = true;
            pagerNum = 1;
            requestData();
        }
    };

    /**
     * 创建一个实例
     */
    private static CaoGaoFragment pageFragment;

    /**
     * Besides returning the new instance, this overwrites the static pageFragment, so that field
     * always holds the most recently created instance.
     */
    @SuppressWarnings("unused")
    public static CaoGaoFragment newInstance(int page, String title) {
        Bundle args = new Bundle();
        args.putInt("PAGE", page);
        args.putString("TITLE", title);
        pageFragment = new CaoGaoFragment();
        pageFragment.setArguments(args);
        return pageFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.simple_swipe_recycl_list, container, false);
        initView(rootView);
        initListener();
        // Registered each time the view is created and unregistered in onDestroyView, which keeps
        // the register and unregister calls paired per view.
        mContext.registerReceiver(cgChangeBroad, new IntentFilter("cgChangeBroad"));

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mContext.unregisterReceiver(cgChangeBroad);
    }

    private void initView(View root) {
        recycleview = (SwipeMenuRecyclerView) root.findViewById(R.id.recycleview);
        mSwipeRefreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.swipe_layout);
        delSwipeMenuAdapter = new ShaiJiaSwipeMenuAdapter(mData); // 创建Adapter。
        recycleview.setAdapter(delSwipeMenuAdapter);
        delSwipeMenuAdapter.setOnItemClickListener(new ShaiJiaSwipeMenuAdapter.OnSwipelItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                // This local mContext hides the fragment's mContext field inside this callback.
                ContextBean.IContext mContext = mData.get(postion);
                // The reply comes back to requestSuccess under the details path, which starts
                // EditSpaceAc with the bean as "draft".
                NetGetSJDetail.getInstance().getData(handler_request, getToken(), mContext.getHouse_id());
            }
        });
        showPD();
        // The first page is requested straight away, with pagerNum 1 and no lastRequestTime.
        requestData();
    }


    @Override
    protected void requestFail(String sign, Bundle b) {
        // Only a failed draft-list request touches the paging state; failed delete or detail
        // requests just show the message.
        if ("v2/house/get-draft-list?equipment-type=2".equals(sign)) {
            isLoadingMore = false;
            // pagerNum is replaced by what pageAfterFailure returns for it, and isLoadingMore is
            // cleared so a later scroll can request again.
            pagerNum = pageAfterFailure(pagerNum);
        }
        showToast(b.getString("m"));
    }

    @Override
    protected void requestSuccess(String sign, Bundle b) {
        if ("v2/house/get-draft-list?equipment-type=2".equals(sign)) {
            ContextBean mll = (ContextBean) b.getSerializable("r");
            isLoadingMore = false;
            setItems(mll);
        } else if ("v2/house/delete-draft?equipment-type=2".equals(sign)) {
            // The delete reply carries no list, so the row saved in position from the confirm
            // dialog is removed locally.
            delDraft();
        } else if ("v2/share-house/details?equipment-type=2".equals(sign)) {
            ShaiJiaDetailBean mBean = (ShaiJiaDetailBean) b.getSerializable("r");
            Intent mIntent = new Intent(mContext, EditSpaceAc.class);
            mIntent.putExtra("draft", mBean);
            startAcMove(mIntent);
        }
    }

    public void setItems(ContextBean mll) {
        if (mll == null) {
            return;
        }

        lastRequestTime = mll.getLast_request_time();
        List<ContextBean.IContext> mData1 = mll.getData().getData_list();

        // After a refresh the list is replaced even when the new page is empty; otherwise only a
        // non-empty page is appended.
        if (isRefreshed) {
            mData.clear();
            isRefreshed = false;
            mData.addAll(mData1);
           delSwipeMenuAdapter.notifyDataSetChanged();
        } else {
            if (!Tools.isEmptyList(mData1)) {
                mData.addAll(mData1);
               delSwipeMenuAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 初始化监听器
     */
    private void initListener() {
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setSmoothScrollbarEnabled(true);
        manager.setAutoMeasureEnabled(true);
        mSwipeRefreshLayout.setOnRefreshListener(mOnRefreshListener);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        recycleview.setSwipeMenuCreator(swipeMenuCreator);
        recycleview.setSwipeMenuItemClickListener(menuItemClickListener);
        recycleview.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, R.drawable.divider_list_bg));
        // The layout manager is set after the swipe menu, divider and listeners are attached.
        recycleview.setLayoutManager(manager);
        recycleview.addOnScrollListener(mOnScrollListener);
    }


    private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // The spinner is stopped after 500 ms and then the first page is requested again, with
            // isRefreshed set so it replaces the list.
            recycleview.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mSwipeRefreshLayout.setRefreshing(false);
                    pagerNum = 1;
                    isRefreshed = true;
                    requestData();
                }
            }, 500);
        }
    };

    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // canScrollVertically(1) is false once the list is at its bottom. An onScrolled
            // callback there advances pagerNum by one and issues a request, unless one is pending.
            if (!recyclerView.canScrollVertically(1)) {// 手指不能向上滑动了
                // 这里有个注意的地方，如果你刚进来时没有数据，但是设置了适配器，这个时候就会触发加载更多，需要开发者判断下是否有数据，如果有数据才去加载更多。
                if (delSwipeMenuAdapter.getItemCount() > 0 && !isLoadingMore) {
                    isLoadingMore = true;
                    // With two pages already shown, pagerNum goes from 2 to 3 and page 3 is
                    // requested.
                    pagerNum++;
                    requestData();
                }
            }
        }
    };
    /*
   * 纵向
   * */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            swipeRightMenu.setOrientation(LinearLayoutManager.VERTICAL);
            // In the vertical menu, height 0 with weight 1 makes the item fill the row's height,
            // while its width is 100dp converted to pixels.
            SwipeMenuItem deleteItem = new SwipeMenuItem(mContext).setBackgroundDrawable(R.color.cff8f8f)
                    .setImage(R.mipmap.silde_item)
                    .setTextColor(Color.WHITE).setWidth(Tools.dip2px(mContext, 100)).setHeight(0)
                    .setWeight(1);
            swipeRightMenu.addMenuItem(deleteItem);// 添加菜单到右侧。
        }
    };
    /**
     * 菜单点击监听。
     */
    private OnSwipeMenuItemClickListener menuItemClickListener = new OnSwipeMenuItemClickListener() {
        @Override
        public void onItemClick(Closeable closeable, final int adapterPosition, final int menuPosition, int direction) {
            closeable.smoothCloseMenu();
            showMaterialDialog("提示", "是否删除这条草稿？", "确定", "取消", new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    // The right menu gets only one item, so index 0 is the delete item.
                    if (menuPosition == 0) {
                        // Saved for delDraft, which runs only after the server confirms the
                        // delete.
                        position = adapterPosition;
                        NetDelDraft.getInstance().getData(handler_request, getToken(), mData.get(adapterPosition).getHouse_id());
                    }
                }
            });
        }
    };

    /**
     * Index of the row awaiting deletion; -1 until a delete is confirmed in the dialog.
     */
    private int position = -1;

    private void requestData() {
        NetGetDraft.getInstance().getData(handler_request, getToken(), pagerNum, lastRequestTime);
    }

    private void delDraft() {
        // Relies on mData being unchanged since the dialog, because position was captured against
        // the list as it was then.
        mData.remove(position);
        delSwipeMenuAdapter.notifyItemRemoved(position);
    }
}
