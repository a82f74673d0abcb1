/*
 * An Android screen for editing a home showcase draft and publishing it. The draft holds a title,
 * an introduction, a position, a cover image, housing details and images for each space type. init
 * reads a serialized draft from the launching intent, wires the space-type list and the sliding
 * panel, then copies the draft into string fields and into mContainer, which is keyed by space
 * type. Each edit opens a child screen with a request code, and onActivityResult stores what comes
 * back. A space's images are uploaded as soon as its detail screen returns; requestSuccess writes
 * the returned image ids and urls into mContainer and resubmits until no failures remain. The
 * publish button needs at least five images across all spaces before it sends the draft.
 */
package com.selvotra.saijar.ui.publish;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectView;
import com.baidu.mapapi.model.LatLng;
import com.jaiky.imagespickers.ImageConfig;
import com.jaiky.imagespickers.ImageSelector;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.selvotra.saijar.R;
import com.selvotra.saijar.adapter.SpaceTypeAd;
import com.selvotra.saijar.adapter.SpaceTypeImgAd;
import com.selvotra.saijar.base.BaseViewAc;
import com.selvotra.saijar.net.publish.NetPublishDraft;
import com.selvotra.saijar.net.publish.NetPublishSpaceImg;
import com.selvotra.saijar.pojo.PublishSpaceImg;
import com.selvotra.saijar.pojo.ShaiJiaDetailBean;
import com.selvotra.saijar.pojo.SpaceDataListBean;
import com.selvotra.saijar.pojo.SpaceImageBean;
import com.selvotra.saijar.pojo.SpaceImagesListBean;
import com.selvotra.saijar.pojo.SpaceImgSuc;
import com.selvotra.saijar.ui.EditTextAc;
import com.selvotra.saijar.ui.house.PublishHouseAc;
import com.selvotra.saijar.util.Tools;
import com.selvotra.saijar.util.UILImageLoader;
import com.selvotra.saijar.widget.HorizontalListView;
import com.selvotra.saijar.widget.PublishDialog;
import com.selvotra.saijar.widget.SlidingUpPanelLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

@InjectLayer(value = R.layout.ac_edit_space, parent = R.id.fl_content)
public class EditSpaceAc extends BaseViewAc {

    @InjectView(R.id.ll_root)
    LinearLayout llRoot;
    @InjectView(R.id.tv_gate)
    TextView tvGate;
    @InjectView(R.id.rl_title)
    RelativeLayout rlTitle;
    @InjectView(R.id.tv_title_hint)
    TextView tvTitleHint;
    @InjectView(R.id.rl_content)
    RelativeLayout rlContent;
    @InjectView(R.id.tv_content_hint)
    TextView tvContentHint;
    @InjectView(R.id.rl_position)
    RelativeLayout rlPosition;
    @InjectView(R.id.tv_position_hint)
    TextView tvPositionHint;
    @InjectView(R.id.extraListView)
    ListView extraListView;
    @InjectView(R.id.sliding_layout)
    SlidingUpPanelLayout slidingLayout;
    @InjectView(R.id.iv_cover)
    ImageView ivCover;
    @InjectView(R.id.iv_icon)
    ImageView ivIcon;
    @InjectView(R.id.tv_style_hint)
    TextView tvStyleHint;


    /**
     * Space type names read from R.array.space_type; the same list is passed to the adapter on
     * every refresh so the rows stay in resource order.
     */
    private List<String> convert;
    private Map<String, List<String>> spaceImg = new HashMap<>();
    /**
     * Set by the space row click handler and read again in onActivityResult and requestSuccess to
     * pick the map entry to update, so it must still name the edited space when the upload
     * response arrives.
     */
    private String currentKey = null;//当前空间的key
    /**
     * The horizontal image strip of the clicked row; its adapter is refreshed in place after the
     * detail screen returns.
     */
    private HorizontalListView currentTarget = null;//组件对象
    private SpaceTypeAd spaceTypeAd = null;
    /**
     * Per-space data keyed by space type string: filled from the draft, given an empty entry when
     * a space is first opened, and replaced by the detail screen's result.
     */
    private Map<String, SpaceDataListBean> mContainer = new HashMap<>();
    /**
     * Request codes that route child results in onActivityResult; EDITSPACESTYLE equals the
     * literal 5 tested there.
     */
    private final int EDITTITLE = 1;
    private final int EDITCONTENT = 2;
    private final int EDITPOSITION = 3;
    private int REQUEST_EDIT_SPACE_DETAIL = 4;
    private final int EDITSPACESTYLE = 5;
    /**
     * One intent shared by the title and content editors, so extras from one launch stay on it for
     * the next unless removed.
     */
    private Intent mIntent = null;

    /**
     * Supplies the house id sent with the space detail launch, every image upload and the publish
     * request.
     */
    ShaiJiaDetailBean.ShaiJiaDetail draft;

    private ShaiJiaDetailBean draftBean;

    // 创建晒家所填信息用于保存发布到草稿箱
    private String strTitle = null;
    private String strContent = null;
    private String strCover = null;
    private String strPosition = null;
    private String strHousing = null;
    private String strArea = null;
    private String strStyle = null;
    private String strCellName = null;
    private String strCityName = null;
    private String strMoney = null;
    /**
     * Coordinates kept as strings because they are sent as request parameters.
     */
    private String longitude = null;
    private String latitude = null;

    /**
     * Images are cached in memory only, decoded as RGB_565 (two bytes per pixel instead of four
     * for ARGB_8888) and scaled exactly to the view.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheOnDisk(false).bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.EXACTLY).cacheInMemory(true)
            .build();
    private Intent lastInent;

    /**
     * mIntent must exist before any click reaches onBtnClick. The draft is read before
     * initListener and initData, and initListener hands mContainer to the adapter before initData
     * fills it.
     */
    @InjectInit
    private void init() {
        mIntent = new Intent(mContext, EditTextAc.class);
        addAc(this);
        draftBean = (ShaiJiaDetailBean) getIntent().getSerializableExtra("draft");
        initListener();
        initData();
    }

    private void initData() {
        if (draftBean != null) {
            draft = draftBean.getData();
            if (draft != null) {
                // These config coordinates are overwritten a few lines below by the draft's
                // values, which become "" when the draft has none.
                longitude = mConfigUtil.getLongitude();
                latitude = mConfigUtil.getLatitude();
                // Each text field falls back to "" when the draft value is empty, so the
                // concatenations and requests below get "" rather than null for these fields.
                strTitle = Tools.isEmpty(draft.getTitle()) ? "" : draft.getTitle();
                longitude = Tools.isEmpty(draft.getLongitude()) ? "" : draft.getLongitude();
                latitude = Tools.isEmpty(draft.getLatitude()) ? "" : draft.getLatitude();
                strPosition = Tools.isEmpty(draft.getAddress()) ? "" : draft.getAddress();
                strContent = Tools.isEmpty(draft.getBrief_introduction()) ? "" : draft.getBrief_introduction();
                strCellName = Tools.isEmpty(draft.getCell_name()) ? "" : draft.getCell_name();
                strCityName = Tools.isEmpty(draft.getCity_name()) ? "" : draft.getCity_name();

                strHousing = Tools.isEmpty(draft.getHouse_layout()) ? "" : draft.getHouse_layout();
                strArea = Tools.isEmpty(draft.getUse_area()) ? "" : draft.getUse_area();
                strStyle = Tools.isEmpty(draft.getHouse_style()) ? "" : draft.getHouse_style();
                strMoney = Tools.isEmpty(draft.getDecoration_cost()) ? "" : draft.getDecoration_cost();

                // An empty field shows its hint resource instead of blank text.
                tvPositionHint.setText(Tools.isEmpty(strPosition) ? getString(R.string.house_position_hint) : strPosition);
                tvTitleHint.setText(Tools.isEmpty(strTitle) ? getString(R.string.title_hint) : strTitle);
                tvContentHint.setText(Tools.isEmpty(strContent) ? getString(R.string.content_hint) : strContent);
                // Joins the four housing values with " · "; for example "2", "90", "a", "b" gives
                // "2 · 90 · a · b", and an empty value leaves two separators side by side.
                tvStyleHint.setText(strHousing + " · " + strArea + " · " + strStyle + " · " + strMoney);

                // For a draft cover the remote url is displayed, but strCover keeps the image id.
                // Picking a new cover later stores a local path in the same field.
                if (draft.getHouse_image() != null && !Tools.isEmpty(draft.getHouse_image().getImage_url())) {
                    ImageLoader.getInstance().displayImage(draft.getHouse_image().getImage_url(), ivCover, options, null);
                    strCover = draft.getHouse_image().getImage_id();
                }
                // When several entries share a space type, only the first is kept.
                if (!Tools.isEmptyList(draft.getSpace_data_list())) {
                    for (SpaceDataListBean spaceDataListBean : draft.getSpace_data_list()) {
                        if (!mContainer.containsKey(spaceDataListBean.getSpace_type())) {
                            mContainer.put(spaceDataListBean.getSpace_type(), spaceDataListBean);
                        }
                    }
                }
            }
        }
    }

    /**
     * 空间类型的绑定监听器
     */
    private void initListener() {
        convert = convert();
        spaceTypeAd = new SpaceTypeAd(this);
        // Records which row was tapped and makes sure the map has an entry for it, so the detail
        // screen always receives a bean to edit. It also passes the key and the house id as a
        // string.
        spaceTypeAd.setAdapterOnClickListener(new SpaceTypeAd.AdapterOnClickListener() {
            @Override
            public void onClick(SpaceTypeAd.SpaceTypeHolder holder) {
                currentKey = holder.key;
                currentTarget = holder.target;
                Intent esdIntent = new Intent(mContext, EditSpaceDetailAc.class);
                if (mContainer.get(currentKey) == null) {
                    mContainer.put(currentKey, new SpaceDataListBean());
                }
                esdIntent.putExtra("mContainerValue", mContainer.get(currentKey));
                esdIntent.putExtra("mContainerKey", currentKey);
                esdIntent.putExtra("house_id", draft.getHouse_id() + "");
                startAcMove(esdIntent, REQUEST_EDIT_SPACE_DETAIL);
            }
        });
        extraListView.setAdapter(spaceTypeAd);
        spaceTypeAd.setData(convert, mContainer);
        slidingLayout.setEnableDragViewTouchEvents(true);
        // Only the collapsed and expanded states change the label that tells the user which way to
        // drag.
        slidingLayout.setPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {

            }

            @Override
            public void onPanelCollapsed(View panel) {
                //折叠状态
                tvGate.setText("下拉编辑标题和前言");
            }

            @Override
            public void onPanelExpanded(View panel) {
                //展开状态
                tvGate.setText("上拉编辑空间信息");
            }

            @Override
            public void onPanelAnchored(View panel) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A space detail result replaces the entry, refreshes the counts in the type list and the
        // tapped row's preview, then uploads the images at once.
        if (requestCode == REQUEST_EDIT_SPACE_DETAIL && resultCode == RESULT_OK && data != null) {
            SpaceDataListBean value = (SpaceDataListBean) data.getSerializableExtra("mContainerValue");
            if (value != null) {
                // 更新数据计数.
                mContainer.put(currentKey, value);
                spaceTypeAd.setData(convert, mContainer);
                // 局部刷新预览的图片
                if (currentTarget != null) {
                    ((SpaceTypeImgAd) currentTarget.getAdapter()).setData(mContainer.get(currentKey).getSpace_images_list());
                }
                // 上传图片
                showPD("数据保存中...");
                // The response comes back through requestSuccess under the save-space-images sign.
                NetPublishSpaceImg.getInstance().getData(handler_request, getToken(), draft.getHouse_id() + "", currentKey, value);
            }
        } else if (requestCode == 1002 && resultCode == RESULT_OK && data != null) {
            List<String> pathList = data.getStringArrayListExtra("select_result");
            if (pathList != null && pathList.size() > 0) {
                strCover = pathList.get(0);
                ImageLoader.getInstance().displayImage("file://" + strCover, ivCover, options, null);
            }
        } else if (requestCode == 5 && resultCode == RESULT_OK && data != null) {
            strHousing = data.getStringExtra("strHousing");
            strArea = data.getStringExtra("strArea");
            strStyle = data.getStringExtra("strStyle");
            strMoney = data.getStringExtra("strMoney");
            tvStyleHint.setText(strHousing + " · " + strArea + " · " + strStyle + " · " + strMoney);
        } else if (resultCode == RESULT_OK && data != null) {
            String result = data.getStringExtra("result");
            switch (requestCode) {
                case EDITTITLE:
                    strTitle = result;
                    tvTitleHint.setText(Tools.isEmpty(strTitle) ? getString(R.string.title_hint) : strTitle);
                    break;
                case EDITCONTENT:
                    strContent = result;
                    tvContentHint.setText(Tools.isEmpty(strContent) ? getString(R.string.content_hint) : strContent);
                    break;
                case EDITPOSITION:
                    strPosition = result;
                    tvPositionHint.setText(Tools.isEmpty(strPosition) ? getString(R.string.house_position_hint) : strPosition);
                    // Coordinates change only when the position screen returns a LatLng; otherwise
                    // the earlier ones are kept while the address text is still replaced.
                    LatLng resultLatLng = (LatLng) data.getParcelableExtra("resultLatlng");
                    if (resultLatLng != null) {
                        longitude = resultLatLng.longitude + "";
                        latitude = resultLatLng.latitude + "";
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * 将字符串数组对象转换为字符串集合
     */
    private List<String> convert() {
        List<String> spaceType = new ArrayList<>();
        String[] stringArray = getResources().getStringArray(R.array.space_type);
        for (int i = 0; i < stringArray.length; i++) {
            spaceType.add(stringArray[i]);
        }
        return spaceType;
    }

    @Override
    public void onBtnClick(View v) {
        super.onBtnClick(v);
        switch (v.getId()) {
            case R.id.iv_cover:
                // Single choice with camera allowed, cropped to a 2:1 ratio at 1920×960 pixels,
                // which matches that ratio.
                ImageConfig imageConfig = new ImageConfig.Builder(new UILImageLoader()).singleSelect().showCamera()
                        .filePath("/temp/picture")
                        .crop(2, 1, 1920, 960)
                        .build();
                ImageSelector.open(EditSpaceAc.this, imageConfig);
                break;
            case R.id.rl_title:
                // The title is limited to 10 characters and opens with the current title.
                mIntent.putExtra("maxTextSize", 10);
                mIntent.putExtra("title", getString(R.string.title_edit));
                mIntent.putExtra("hint", getString(R.string.title_hint));
                mIntent.putExtra("text", strTitle);
                startAcMove(mIntent, EDITTITLE);
                break;
            case R.id.rl_content:
                mIntent.putExtra("title", getString(R.string.content));
                mIntent.putExtra("hint", getString(R.string.content_hint));
                // Both extras may remain from a title launch on the shared intent; without
                // removing them the content editor would get the 10-character limit and the title
                // text.
                mIntent.removeExtra("maxTextSize");
                mIntent.removeExtra("text");
                // The hint string is kept out of the editor so it does not appear as typed
                // text.
                if (strContent != null && !strContent.equals(getString(R.string.content_hint))) {
                    mIntent.putExtra("text", strContent);
                }
                startAcMove(mIntent, EDITCONTENT);
                break;
            case R.id.rl_position:
                // The position screen is not given the current address or coordinates.
                Intent getPosition = new Intent(mContext, GetPostionAc.class);
                startAcMove(getPosition, EDITPOSITION);
                break;
            case R.id.rl_housing_info:
                Intent getStyle = new Intent(mContext, CreateHomeStyleAc.class);
                getStyle.putExtra("strHousing", strHousing);
                getStyle.putExtra("strArea", strArea);
                getStyle.putExtra("strStyle", strStyle);
                getStyle.putExtra("strMoney", strMoney);
                // Flag for CreateHomeStyleAc, sent with the current values so they show as the
                // starting point.
                getStyle.putExtra("spaceTarget", true);
                startAcMove(getStyle, EDITSPACESTYLE);
                break;
        }
    }

    @Override
    protected void requestFail(String sign, Bundle bundle) {
        dismissPD();
        showToast(bundle.getString("m"));
    }

    @Override
    protected void requestSuccess(String sign, Bundle bundle) {
        dismissPD();
        // The sign string tells which request finished; both handlers expect the response bean
        // under "r".
        if ("v2/house/save-space-images?equipment-type=2".equals(sign)) {
            PublishSpaceImg bean = (PublishSpaceImg) bundle.getSerializable("r");
            if ("0".equals(bean.getCode())) {
                // 获取全部成功的图片.
                List<SpaceImgSuc> success_img = bean.getData().getSuccess_img();
                // 取出临时容器的值.
                List<SpaceImagesListBean> spaceDetail = mContainer.get(currentKey).getSpace_images_list();
                // 把图片的id和路径set到临时容器.
                for (SpaceImgSuc spaceImgSuc : success_img) {
                    // The server's sort_order is used as the index into this space's image list;
                    // for example "2" updates the third image. A non-numeric value makes
                    // Integer.parseInt throw.
                    SpaceImagesListBean spaceImgPojo = spaceDetail.get(Integer.parseInt(spaceImgSuc.getSort_order()));
                    if (spaceImgPojo != null) {
                        SpaceImageBean spaceimageBean = spaceImgPojo.getSpace_image();
                        spaceimageBean.setImage_id(spaceImgSuc.getImage_id());
                        spaceImgPojo.setSort_order(spaceImgSuc.getSort_order());
                        spaceimageBean.setImage_url(spaceImgSuc.getImage_url());
                        spaceDetail.set(Integer.parseInt(spaceImgSuc.getSort_order()), spaceImgPojo);
                    }
                }
                // 发送数据 - 直到成功
                if (!"0".equals(bean.getData().getFail_img_number())) {
                    NetPublishSpaceImg.getInstance().getData(handler_request, getToken(), draft.getHouse_id() + "", currentKey, mContainer.get(currentKey));
                    showPD("您有" + bean.getData().getFail_img_number() + "张图片保存失败,自动提交中...");
                }
            }
        } else if ("v2/house/save-draft?equipment-type=2".equals(sign)) {
            // On code "0" a success dialog opens. The first listener closes every tracked activity
            // and leaves; the second opens PublishHouseAc with the house id returned by the
            // server.
            final ShaiJiaDetailBean bean = (ShaiJiaDetailBean) bundle.getSerializable("r");
            if ("0".equals(bean.getCode())) {
                showSuccessMateriaDialog("发布成功", "开启看家服务", "暂不设置", new PublishDialog.DialogListener() {
                    @Override
                    public void onClick(Dialog dialog) {
                        dialog.dismiss();
                        removeAllAc();
                        onBackPressed();
                    }
                }, new PublishDialog.DialogListener() {
                    @Override
                    public void onClick(Dialog dialog) {
                        dialog.dismiss();
                        if(bean.getData()!=null){
                            Intent publishIntent = new Intent(mContext, PublishHouseAc.class);
                            publishIntent.putExtra("house_id",bean.getData().getHouse_id());
                            startAcMove(publishIntent);
                        }
                    }
                });
            }
            // These broadcasts go out after every save-draft response, whatever its code, so other
            // screens can refresh.
            sendBroadcast(new Intent("resetSJDetail"));
            sendBroadcast(new Intent("cgChangeBroad"));
            sendBroadcast(new Intent("itemChangeBroad"));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with addAc in init, so the tracked activity list drops this screen once it is
        // destroyed.
        removeAc(this);
    }

    @Override
    protected int getAcIndex() {
        return 0;
    }

    @Override
    protected String getAppTitle() {
        return getResources().getString(R.string.create_home_shaijia);
    }

    @Override
    protected String getButton() {
        return getString(R.string.publish);
    }

    @Override
    protected void getButtonClick() {
        // Counts images over all spaces, treating null entries and null lists as zero; for example
        // spaces with 2 and 3 images give 5, which passes, while 4 shows the toast.
        int imgSize = 0;
        Set<Map.Entry<String, SpaceDataListBean>> entries = mContainer.entrySet();
        Iterator<Map.Entry<String, SpaceDataListBean>> iterator = entries.iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, SpaceDataListBean> next = iterator.next();
            SpaceDataListBean value = next.getValue();
            if (value != null) {
                List<SpaceImagesListBean> pathArrayList = value.getSpace_images_list();
                if (pathArrayList != null) {
                    imgSize = imgSize + pathArrayList.size();
                }
            }
        }
        if (imgSize < 5) {
            showToast("图片总数不能少于5张");
        } else {
            showPD("保存中...");
            // strCover may hold either a server image id or a local file path, depending on how
            // the cover was last set.
            NetPublishDraft.getInstance().getData(handler_request, getToken(), strCover, mUserID, draft.getHouse_id() + "", strTitle, longitude, latitude, strPosition, strContent, strHousing, strArea, strStyle, strMoney, "1", strCellName, strCityName);
        }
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
        return R.mipmap.ibtn_back;
    }

    @Override
    protected void getImageBtnLeftClick() {
        // Positive closes every tracked activity and goes back; negative only closes the dialog
        // and editing continues.
        new MaterialDialog.Builder(this).title("提示").content("编辑的内容已保存到草稿箱，确定退出编辑么？").positiveText("确定").positiveColor(Color.BLACK).negativeText("取消").negativeColor(Color.parseColor("#787878")).onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                dialog.dismiss();
                removeAllAc();
                onBackPressed();
            }
        }).onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                dialog.dismiss();
            }
        }).show();
    }
}
