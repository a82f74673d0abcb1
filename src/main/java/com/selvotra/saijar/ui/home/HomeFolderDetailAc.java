/*
 * Shows the images of one home folder in a two-column staggered grid, with pull-to-refresh,
 * paging, and a tab strip of decoration tags that filters the images. init first requests the tag
 * list, and that response adds a selected "全部" tab followed by one tab per tag. Selecting a tab
 * resets paging and loads images. Each image response updates lastRequestTime and the folder's
 * open state switchCode, then either replaces or extends mData. Comparing account_id with mUserID
 * decides the mode: the owner gets a right button that opens or closes the folder, and a visitor
 * gets the design and booking buttons.
 */
package com.selvotra.saijar.ui.home;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvotra.saijar.R;
import com.selvotra.saijar.adapter.FolderImgShowAdapter;
import com.selvotra.saijar.base.BaseViewAc;
import com.selvotra.saijar.net.home.NetGetFolderImg;
import com.selvotra.saijar.net.home.NetGetFolderTag;
import com.selvotra.saijar.net.real.NetOpenFolder;
import com.selvotra.saijar.pojo.BaseBean;
import com.selvotra.saijar.pojo.FolderImgBean;
import com.selvotra.saijar.pojo.FolderTag;
import com.selvotra.saijar.pojo.ImageListBean;
import com.selvotra.saijar.refresh.LoadMoreView;
import com.selvotra.saijar.ui.detail.ImgDetailAc;
import com.selvotra.saijar.ui.scene.BespeakDesignAc;
import com.selvotra.saijar.util.Tools;
import com.selvotra.saijar.widget.PublishDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的家
 */
@InjectLayer(parent = R.id.fl_content, value = R.layout.ac_home_folder_tag)
public class HomeFolderDetailAc extends BaseViewAc implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    @InjectView(R.id.tl_folder_tag)
    TabLayout mTabLayout;
    @InjectView(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;
    @InjectView(R.id.recyclerview)
    RecyclerView recyclerview;
    @InjectView(R.id.ll_kanjiasheji)
    LinearLayout ll_kanjiasheji;
    @InjectView(R.id.iv_kanjia)
    ImageView iv_kanjia;
    @InjectView(R.id.iv_sheji)
    ImageView iv_sheji;

    private FolderImgShowAdapter mAdapter;

    /**
     * The page number is 1-based. A tab change or a refresh resets it to 1, and load-more
     * increments it.
     */
    private int pagerNum = 1;
    private List<ImageListBean> mData = new ArrayList<>();
    private String tag_id = null;
    private String folder_id = null;
    /**
     * Each image response sets this value, and the next image request sends it back.
     */
    private String lastRequestTime = null;
    private ImageListBean galleryList =null;
    private String account_id = null;
    Intent mIntent = null;
    /**
     * 装饰标签
     */
    List<FolderTag.DataBean> tagData = null;
    /**
     * Holds the folder's open state as reported by is_open, where 1 means open. It stays -1 until
     * the first image response arrives or an open-folder toggle succeeds.
     */
    private int switchCode = -1;

    @InjectInit
    private void init() {
        folder_id = getIntent().getStringExtra("folder_id");
        account_id = getIntent().getStringExtra("account_id");

        // A non-empty account_id that equals the signed-in user means the owner view. Any other
        // id, or an empty one, gets the visitor view without the right button.
        if (!Tools.isEmpty(account_id)){
            btn_right.setText("开启看家");
            if (account_id.equals(mUserID)){
                tv_title.setText("我的家");
                ll_kanjiasheji.setVisibility(View.GONE);
            }else {
                tv_title.setText("Ta的家");
                btn_right.setVisibility(View.GONE);
                ll_kanjiasheji.setVisibility(View.VISIBLE);
            }
        }else {
            tv_title.setText("Ta的家");
            btn_right.setVisibility(View.GONE);
            ll_kanjiasheji.setVisibility(View.VISIBLE);
        }
        whiteBar();
        // Tabs are only added once the tag response arrives in requestSuccess. Selecting "全部"
        // there fires the tab listener registered below, which loads the first image page.
        requestFolderTag();
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        mTabLayout.setSelectedTabIndicatorColor(mContext.getResources().getColor(R.color.colorAccent));
        mTabLayout.setSelectedTabIndicatorHeight(Tools.dip2px(mContext, 3));
        mTabLayout.setTabTextColors(mContext.getResources().getColor(R.color.c383838), mContext.getResources().getColor(R.color.cf6b402));

        initRecycler();
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab 0 is the "全部" tab, so tag tabs are offset by one. For example, tab 3 maps to
                // tagData.get(2). A null tag_id requests images for all tags.
                if (tab.getPosition() == 0) {
                    tag_id = null;
                } else {
                    tag_id = tagData.get(tab.getPosition() - 1).getTag_id();
                }
                // Resetting the page and setting isRefreshed makes setData replace the list
                // instead of appending to it.
                pagerNum = 1;
                isRefreshed = true;
                requestData();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    private void initRecycler() {
        swipeLayout.setColorSchemeResources(R.color.colorAccent);
        swipeLayout.setOnRefreshListener(this);
        recyclerview.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mAdapter = new FolderImgShowAdapter(mData);
        mAdapter.setEmptyView(initEmptyView("暂无数据"));
        mAdapter.setLoadMoreView(new LoadMoreView());
        mAdapter.setOnLoadMoreListener(this, recyclerview);
        recyclerview.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is read from the adapter's own data at the tapped position.
                galleryList = (ImageListBean) adapter.getData().get(position);
                Intent homePage = new Intent(mContext, ImgDetailAc.class);
                homePage.putExtra("gallery_id", galleryList.getGallery_id());
                homePage.putExtra("comment_type", "1");
                startAcMove(homePage);
            }
        });
    }

    @Override
    public void onBtnClick(View v) {
        super.onBtnClick(v);
        switch (v.getId()) {
            // Both buttons open BespeakDesignAc for this folder. They differ only in "source": "1"
            // for iv_sheji and "2" for iv_kanjia.
            case R.id.iv_sheji:
                mIntent = new Intent(mContext, BespeakDesignAc.class);
                mIntent.putExtra("source", "1");
                mIntent.putExtra("target_id", folder_id);
                mIntent.putExtra("detail_source", "7");
                startAcMove(mIntent);
                break;
            case R.id.iv_kanjia:
                mIntent = new Intent(mContext, BespeakDesignAc.class);
                mIntent.putExtra("source", "2");
                mIntent.putExtra("target_id", folder_id);
                mIntent.putExtra("detail_source", "7");
                startAcMove(mIntent);
                break;
            default:
                break;
        }
    }

    private void requestFolderTag() {
        NetGetFolderTag.getInstance().getData(handler_request);
    }

    private void requestData() {
        NetGetFolderImg.getInstance().getData(handler_request, tag_id, folder_id, pagerNum, lastRequestTime);
    }

    @Override
    protected void requestFail(String sign, Bundle b) {
        showToast(b.getString("m"));
        if ("v2/tags/gallery-list?equipment-type=2".equals(sign)) {
            // Only failures of the image list adjust the page number. Failures of the tag list or
            // of the open toggle just show the message.
            pagerNum = pageAfterFailure(pagerNum);
        }
    }

    @Override
    protected void requestSuccess(String sign, Bundle b) {
        if ("v2/tags/space-list?equipment-type=2".equals(sign)) {
            FolderTag realHomeBean = (FolderTag) b.getSerializable("r");
            tagData = realHomeBean.getData();
            // The "全部" tab is added first and selected, and each tag tab follows in the order the
            // list returns them.
            TabLayout.Tab tag = mTabLayout.newTab().setText("全部");
            mTabLayout.addTab(tag, true);
            for (int i = 0; i < tagData.size(); i++) {
                tag = mTabLayout.newTab().setText(tagData.get(i).getTag_name());
                mTabLayout.addTab(tag);
            }
        } else if ("v2/tags/gallery-list?equipment-type=2".equals(sign)) {
            FolderImgBean folderImgBean = (FolderImgBean) b.getSerializable("r");
            setData(folderImgBean);
        } else if ("v2/folder/open-folder?equipment-type=2".equals(sign)){
            BaseBean base = (BaseBean) b.getSerializable("r");
            // A successful toggle flips the state: a switchCode of 1 becomes -1, and any other
            // value becomes 1. For example, 0 becomes 1 and the button turns to "关闭看家".
            if (base.getCode().equals("0") && base.getMsg().equals("SUCCESS")){
                switchHome(switchCode ==1?-1:1);
            }
        }
    }

    private void setData(FolderImgBean photoTagBean) {
        FolderImgBean.DataBean imgDataBean = photoTagBean.getData();
        if (imgDataBean != null) {
            List<ImageListBean> newItems = imgDataBean.getData_list();
            // Concatenating with "" turns the returned value into a string for the next request.
            lastRequestTime = imgDataBean.getLast_request_time() + "";
            switchCode = imgDataBean.getIs_open();
            // For visitors, the open state picks the design image and decides whether the
            // iv_kanjia button shows. It shows only when switchCode is 1.
            if (!mUserID.equals(account_id)){
                if (switchCode == 1){
                    iv_sheji.setImageResource(R.mipmap.yuyuesheji_bg);
                    iv_kanjia.setVisibility(View.VISIBLE);
                }else{
                    iv_sheji.setImageResource(R.mipmap.yuyuesheji_bg_2);
                    iv_kanjia.setVisibility(View.GONE);
                }
            }
            // This changes the right button only in owner mode; for visitors it has no effect.
            switchHome(switchCode);
            // After a tab change or refresh, the list is replaced with this page. Otherwise a
            // non-empty page is appended, and an empty page ends load-more.
            if (isRefreshed) {
                mData.clear();
                mData.addAll(newItems);
                mAdapter.setNewData(mData, true);
                isRefreshed = false;
            } else if (!Tools.isEmptyList(newItems)) {
                mData.addAll(newItems);
                mAdapter.setNewData(mData);
            } else {
                mAdapter.loadMoreEnd();
            }

        }
    }

    /**
     * 切换看家状态
     * @param isOpen 1是开启
     */
    private void switchHome(int isOpen){
        // Owner mode, and also an empty account_id, updates the button and records the new state.
        // Any other account leaves both unchanged.
        if (Tools.isEmpty(account_id)||mUserID.equals(account_id)){
            btn_right.setTextSize(13);
            if (isOpen == 1){
                btn_right.setText("关闭看家");
                btn_right.setTextColor(Color.parseColor("#383838"));
            }else{
                btn_right.setText("开启看家");
                btn_right.setTextColor(Color.parseColor("#f6b402"));
            }
            switchCode = isOpen;
        }
    }

    @Override
    public void onRefresh() {

        // Load-more stays off while the refresh waits. After 2000 ms the first page is requested,
        // and the spinner stops as soon as the request is sent, not when it returns.
        mAdapter.setEnableLoadMore(false);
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
                // Pull-to-refresh is turned off during this check and turned back on in every
                // branch.
                swipeLayout.setEnabled(false);
                // Fewer than 20 loaded items counts as the last page. Otherwise, while the adapter
                // reports loading, the next page is fetched. For example, 20 items with pagerNum 1
                // requests page 2.
                if (mAdapter.getData().size() < 20) {
                    mAdapter.loadMoreEnd();
                    swipeLayout.setEnabled(true);
                } else {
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

    @Override
    protected int getAcIndex() {
        return 0;
    }

    @Override
    protected String getAppTitle() {
        return null;
    }

    @Override
    protected String getButton() {
        // This is the starting button text; init and switchHome replace it once the mode and the
        // open state are known.
        return "开启看家";
    }

    @Override
    protected void getButtonClick() {
        // The dialog is chosen from the state before the toggle. Any value other than 1 shows the
        // opened message, and 1 shows the closed message.
        if (switchCode != 1){
            showSuccessMateriaDialog("您已经开通看家服务\n有机会获得额外收益哟", null, "关闭",
                    new PublishDialog.DialogListener() {
                        @Override
                        public void onClick(Dialog dialog) {
                            dialog.dismiss();
                        }
                    },
                    null, R.mipmap.auth_success);
        }else{
            showSuccessMateriaDialog("您关闭了看家服务\n请不要放弃治疗啊", null, "关闭",
                    new PublishDialog.DialogListener() {
                        @Override
                        public void onClick(Dialog dialog) {
                            dialog.dismiss();
                        }
                    },
                    null, R.mipmap.auth_error);
        }
        // The toggle request is sent whichever dialog was shown. switchCode changes only when
        // requestSuccess sees code "0" and "SUCCESS".
        NetOpenFolder.getInstance().getData(handler_request,folder_id,getToken());
    }

    @Override
    protected int getImageBtnSrc() {
        return 0;
    }

    @Override
    protected void getImageBtnClick() {

    }

    @Override
    protected int getImageBtnLeft() {
        return 0;
    }

    @Override
    protected void getImageBtnLeftClick() {

    }
}
