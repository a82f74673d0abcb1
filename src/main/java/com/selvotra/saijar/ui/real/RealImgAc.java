/*
 * Shows a paged, two-column staggered grid of live images under a header of tags, loaded through
 * NetGetRealImg and handled in requestSuccess and requestFail by matching the request sign. Each
 * reload (pull to refresh, the broadcast, the visibility checkbox, a city pick) sets pagerNum to 1
 * and isRefreshed to true before requestData, and setData then replaces the list; otherwise
 * replies are appended for load more. Row clicks open the author page, send a collection request
 * or open image details, saving the row in galleryList and action_position so a collection reply
 * can update that row. Top-bar clicks open search, city selection or an image picker, whose
 * results come back through onActivityResult.
 */
package com.selvotra.saijar.ui.real;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.pc.ioc.inject.InjectLayer;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaiky.imagespickers.ImageConfig;
import com.jaiky.imagespickers.ImageSelector;
import com.selvotra.saijar.R;
import com.selvotra.saijar.adapter.PhotoShowAdapter;
import com.selvotra.saijar.adapter.ShowPhotoTagAdapter;
import com.selvotra.saijar.base.BaseFm;
import com.selvotra.saijar.net.home.NetTogetherCollection;
import com.selvotra.saijar.net.photo.NetGetRealImg;
import com.selvotra.saijar.pojo.CityName;
import com.selvotra.saijar.pojo.DeedStatus;
import com.selvotra.saijar.pojo.ImageListBean;
import com.selvotra.saijar.pojo.ImageTagsListBean;
import com.selvotra.saijar.pojo.RealImg;
import com.selvotra.saijar.pojo.RealImgBean;
import com.selvotra.saijar.pojo.TagListBean;
import com.selvotra.saijar.refresh.LoadMoreView;
import com.selvotra.saijar.ui.detail.ImgDetailAc;
import com.selvotra.saijar.ui.me.HomePageAc;
import com.selvotra.saijar.util.Tools;
import com.selvotra.saijar.util.UILImageLoader;
import com.selvotra.saijar.widget.HorizontalListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 实况
 */
@InjectLayer(R.layout.ac_show_photo)
public class RealImgAc extends BaseFm implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @Bind(R.id.view_target)
    View viewTarget;
    @Bind(R.id.recyclerview)
    RecyclerView recyclerview;
    @Bind(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;
    @Bind(R.id.tv_city_name)
    TextView tvCityName;
    @Bind(R.id.tv_search)
    TextView tvSearch;
    @Bind(R.id.iv_real_public_img)
    ImageView ivRealPublicImg;
    @Bind(R.id.rl_parent)
    LinearLayout rlParent;
    @Bind(R.id.ll_header_root)
    LinearLayout llHeaderRoot;
    @Bind(R.id.ll_false_title)
    LinearLayout llFalseTitle;
    /**
     * Page to request next. It is reset to 1 on every reload, incremented only in
     * onLoadMoreRequested, and adjusted by pageAfterFailure when a list request fails.
     */
    private int pagerNum = 1;
    private String sort_type;
    /**
     * Stays null until a city is picked in onActivityResult; init resets it to null together with
     * the label.
     */
    private String city_name;
    private String tag_id;
    /**
     * Sent with every request, including reloads; setData overwrites it with each reply that
     * contains a data_list.
     */
    private String lastRequestTime = null;
    /**
     * Backing list shared with mAdapter. setData changes it in place and then hands the same list
     * back through setNewData.
     */
    private List<ImageListBean> mData = new ArrayList<>();
    private PhotoShowAdapter mAdapter;
    private ShowPhotoTagAdapter tagAdapter;


    /**
     * Data index of the row last clicked, -1 before any click; requestSuccess adds 1 to it to get
     * the adapter position below the header.
     */
    private int action_position = -1;
    private ViewHolder holder;
    /**
     * Request codes compared in onActivityResult; GET_REAL_CITY_CODE is the code passed when
     * opening the city picker.
     */
    private int GET_HOT_TAG_CODE = 0x01;
    private int GET_REAL_CITY_CODE = 0x02;
    /**
     * Row last clicked. A collection reply sets the is_collection flag on this row, so the field
     * must be set before the collection request is sent.
     */
    private ImageListBean galleryList;


    /**
     * Inflates and binds the views, loads the first page, then registers receiver for the
     * real_img_list_refresh action. onDestroyView unregisters it, so the register and unregister
     * calls must stay paired across the view lifecycle.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.ac_show_photo, container, false);
        ButterKnife.bind(this, rootView);
        // init uses the bound views, so ButterKnife.bind has to run first.
        init();
        // 注册广播用于解决刷新数据
        getActivity().registerReceiver(receiver, new IntentFilter("real_img_list_refresh"));

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Clears the city filter, shows the label 全国, builds the list, then requests page 1.
     */
    private void init() {
        city_name = null;
        tvCityName.setText("全国");
        initRecycler();
        requestData();
    }

    private void initRecycler() {
        swipeLayout.setColorSchemeResources(R.color.colorAccent);
        swipeLayout.setOnRefreshListener(this);
        // Two columns stacked vertically; items of uneven height fill whichever column is shorter.
        recyclerview.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mAdapter = new PhotoShowAdapter(mData);
        tagAdapter = new ShowPhotoTagAdapter(mActivity);
        mAdapter.setEmptyView(initEmptyView("暂无数据"));
        mAdapter.setLoadMoreView(new LoadMoreView());
        mAdapter.setOnLoadMoreListener(this, recyclerview);
        // The header takes adapter position 0, which is why data indexes and adapter positions
        // differ by one elsewhere.
        mAdapter.addHeaderView(initHeader());
        recyclerview.setAdapter(mAdapter);

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // adapter.getData() is indexed by data position, so this position does not count
                // the header row.
                galleryList = (ImageListBean) adapter.getData().get(position);
                action_position = position;
                // Only the avatar and collection views are handled; any other child click just
                // records the row.
                if (view.getId() == R.id.iv_icon) {
                    // 点击头像

                    Intent homePage = new Intent(mContext, HomePageAc.class);
                    homePage.putExtra("account_id", galleryList.getUser_info().getAccount_id());
                    startAcMove(homePage);

                } else if (view.getId() == R.id.tv_is_collection) {
                    // 点击收藏
                    NetTogetherCollection.getInstance().getData(handler_request,
                            getToken(), "1", galleryList.getGallery_id());

                }
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 进入图片详情
                galleryList = (ImageListBean) adapter.getData().get(position);
                action_position = position;

                Intent homePage = new Intent(mContext, ImgDetailAc.class);
                homePage.putExtra("gallery_id", galleryList.getGallery_id());
                homePage.putExtra("comment_type", "1"); // 实况详情
                startAcMove(homePage);
            }
        });
    }

    /**
     * Builds the tag header and holder: the hot/time radio group and the description are hidden,
     * and only the visibility checkbox is shown.
     */
    private View initHeader() {
        View headerView = mInflater.inflate(R.layout.header_photo_tags_descript, null);
        holder = new ViewHolder(headerView);
        // tagAdapter is created in initRecycler before initHeader runs, so the header uses the
        // same instance that setData fills later.
        holder.hlTags.setAdapter(tagAdapter);
        holder.rgGroup.setVisibility(View.GONE);
        holder.cbIsVisit.setVisibility(View.VISIBLE);
        holder.tvTagDescript.setVisibility(View.GONE);
        holder.hlTags.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Items come from tagAdapter as TagListBean; the tapped tag's id opens
                // RealImgDetailAc.
                TagListBean photoTag = (TagListBean) parent.getItemAtPosition(position);
                // 点击节点
                Intent ptd = new Intent(mContext, RealImgDetailAc.class);
                ptd.putExtra("tag_id", photoTag.getTag_id());
                startAcMove(ptd);
            }
        });
        // 切换 is_open 参数并从第一页重新请求
        holder.cbIsVisit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // Fires on every change of the checkbox; unlike onRefresh, the request goes out at
            // once, with no two-second delay.
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    is_open = "1";
                } else {
                    is_open = "0";
                }
                pagerNum = 1;
                isRefreshed = true;
                requestData();
            }
        });

        return headerView;
    }


    /**
     * Turns off load more, then after 2000 ms reloads page 1 and turns it back on. The spinner is
     * stopped right after requestData returns, not when the reply arrives.
     */
    @Override
    public void onRefresh() {
        mAdapter.setEnableLoadMore(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The view may be gone by the time the delayed task runs, because unbinding in
                // onDestroyView nulls the bound fields; returning here avoids touching them.
                if (swipeLayout == null) {
                    return;
                }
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
                if (swipeLayout == null) {
                    return;
                }
                swipeLayout.setEnabled(false);
                // Fewer than 20 rows in total counts as the end of the data. With 12 rows,
                // loadMoreEnd shows the end footer and nothing is requested. With 40 rows while
                // the adapter is still loading, pagerNum goes from 2 to 3 and the next page is
                // requested.
                if (mAdapter.getData().size() < 20) {
                    mAdapter.loadMoreEnd();
                    swipeLayout.setEnabled(true);
                } else {
                    swipeLayout.setEnabled(true);
                    // A new page is requested only while the adapter is in its loading state;
                    // loadMoreComplete resets the footer before the request goes out.
                    if (mAdapter.isLoading()) {
                        mAdapter.loadMoreComplete();
                        pagerNum++;
                        requestData();
                    }
                }
            }
        }, 2000);

    }


    /**
     * Reads every filter field at call time, so callers set pagerNum, is_open or city_name before
     * calling.
     */
    private void requestData() {
        // 请求数据
        NetGetRealImg.getInstance().getData(handler_request, getToken(), tag_id, city_name,
                is_open, sort_type, pagerNum, lastRequestTime);

    }

    /**
     * After this call, the delayed runnables from onRefresh and onLoadMoreRequested see
     * swipeLayout as null and return early.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().unregisterReceiver(receiver);
        ButterKnife.unbind(this);
    }

    @Override
    protected void requestFail(String sign, Bundle bundle) {
        // Only a failed list request changes the page number; a failed collection request only
        // shows the message.
        if ("v2/tags/scene-list?equipment-type=2".equals(sign)) {
            pagerNum = pageAfterFailure(pagerNum);
        }
        // The toast text is read from the bundle under key "m" for every failure.
        showToast(bundle.getString("m"));

    }

    @Override
    protected void requestSuccess(String sign, Bundle bundle) {
        // List replies go to setData; collection replies update the row saved in galleryList.
        if ("v2/tags/scene-list?equipment-type=2".equals(sign)) {
            RealImgBean photoTagBean = (RealImgBean) bundle.getSerializable("r");
            setData(photoTagBean);
        } else if ("v2/collection/deed?equipment-type=2".equals(sign)) {// 判断是否已收藏
            DeedStatus deed = (DeedStatus) bundle.getSerializable("r");
            // A deed type of "1" marks the image as collected; null data or any other type clears
            // the flag.
            if (deed.getData() != null && deed.getData().getDeed_type().equals("1")) {
                galleryList.setIs_collection(1);
            } else {
                galleryList.setIs_collection(0);
            }
            mAdapter.notifyItemChanged(action_position + 1); // 更新这一条数据（+1 跳过头部）
        }


    }


    /**
     * Nothing changes when data or data_list is null, so lastRequestTime and the current rows are
     * kept in that case.
     */
    private void setData(RealImgBean photoTagBean) {
        RealImgBean.DataBean imgDataBean = photoTagBean.getData();
        if (imgDataBean != null) {
            RealImg data_list = imgDataBean.getData_list();
            if (data_list != null) {
                List<ImageListBean> newItems = data_list.getImage_list();

                lastRequestTime = imgDataBean.getLast_request_time();
                // A reload empties the list even when the new page has no items, then resets
                // isRefreshed so that later replies are appended.
                if (isRefreshed) {
                    mData.clear();
                    if (!Tools.isEmptyList(newItems)) {
                        mData.addAll(newItems);
                    }
                    mAdapter.setNewData(mData, true);
                    isRefreshed = false;
                } else {
                    // On the append path, an empty page ends load more instead of adding rows.
                    if (!Tools.isEmptyList(newItems)) {
                        mData.addAll(newItems);
                        mAdapter.setNewData(mData);
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                    // 标签列表
                    List<TagListBean> tag_list = data_list.getTag_list();
                    // The tag header is filled only on this append path and only when the reply
                    // carries tags; an empty tag list leaves the previous tags showing.
                    if (!Tools.isEmptyList(tag_list)) {
                        tagAdapter.setData(tag_list);
                    }
                }
            }
        }
    }

    /**
     * Dispatches on the clicked view's id. The city picker is opened with GET_REAL_CITY_CODE so
     * that its answer reaches onActivityResult.
     */
    @OnClick({R.id.tv_search, R.id.tv_city_name, R.id.iv_real_public_img})
    public void onViewClicked(View viewTarget) {
        switch (viewTarget.getId()) {
            case R.id.tv_search: // 进入搜索
                startAcMove(new Intent(mContext, RealImgSearchAc.class));
                break;

            case R.id.tv_city_name: // 地域选择
                Intent mIntent = new Intent(mContext, RealImgCityAC.class);
                startAcMove(mIntent, GET_REAL_CITY_CODE);

                break;
            case R.id.iv_real_public_img: // 选择或拍摄图片
                // Configures the picker to select one image and to offer the camera.
                ImageConfig imageConfig = new ImageConfig.Builder(
                        new UILImageLoader())
                        .singleSelect()
                        .showCamera()
                        // 拍照后存放的图片路径
                        .filePath("/temp/picture").build();

                ImageSelector.open(this, imageConfig);
                break;

        }
    }

    /**
     * Holds the header views; created once in initHeader and kept in the holder field.
     */
    static class ViewHolder {
        @Bind(R.id.tv_tag_descript)
        TextView tvTagDescript;
        @Bind(R.id.hl_tags)
        HorizontalListView hlTags;
        @Bind(R.id.rb_hot)
        RadioButton rbHot;
        @Bind(R.id.rb_time)
        RadioButton rbTime;
        @Bind(R.id.cb_is_visit)
        CheckBox cbIsVisit;
        @Bind(R.id.rg_group)
        RadioGroup rgGroup;
        @Bind(R.id.rl_group)
        RelativeLayout rlGroup;

        /**
         * Binds the fields from the given view, so that view must be the inflated header layout.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

    /**
     * Handles three kinds of result, each only when resultCode is RESULT_OK and data is non-null.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == GET_HOT_TAG_CODE && resultCode == Activity.RESULT_OK && data != null) {

            // Only the first returned tag is used, and it opens the detail screen for that tag.
            ArrayList<ImageTagsListBean> tag = data.getParcelableArrayListExtra("hotTags");
            if (tag != null && tag.size() > 0) {

                ImageTagsListBean imageTagsListBean = tag.get(0);
                // 点击节点
                Intent ptd = new Intent(mContext, RealImgDetailAc.class);
                ptd.putExtra("tag_id", imageTagsListBean.getTag_id());
                startAcMove(ptd);
            }

        } else if (requestCode == 1002 && resultCode == Activity.RESULT_OK && data != null) {
            // 图片选择结果
            List<String> pathList = data.getStringArrayListExtra("select_result");
            // Only the first selected path is passed on, which matches the single-select picker
            // configuration.
            if (pathList != null && pathList.size() > 0) {

                Intent addTagIntent = new Intent(mContext, RealImgAddTagAc.class);
                addTagIntent.putExtra("imagePath", pathList.get(0));
                startAcMove(addTagIntent);

            }

        } else if (requestCode == GET_REAL_CITY_CODE && resultCode == Activity.RESULT_OK && data != null) {
            // 选择城市名称
            CityName cityName = (CityName) data.getSerializableExtra("resuleCity");
            // A picked city sets both the label and the filter, then reloads from page 1, so the
            // old rows are replaced rather than appended.
            if (cityName != null) {
                city_name = cityName.getCity_name();
                tvCityName.setText(city_name);
                pagerNum = 1;
                isRefreshed = true;
                requestData();
            }

        }
    }

    /**
     * Visibility flag sent with every request; it starts at "0" and is switched by the cbIsVisit
     * checkbox.
     */
    private String is_open = "0";

    /**
     * Any broadcast with the real_img_list_refresh action runs onRefresh, so the reload happens
     * 2000 ms later and load more stays paused until then.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onRefresh();
        }
    };
}
