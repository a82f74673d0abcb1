/*
 * Edits one space of a house listing: its description, its image list and, for space key "1", a
 * room/hall/bathroom count. init reads the bean, the key and the house id from the intent, then
 * binds the swipe list and its adapter to the image list and sets up the description counter. New
 * images go first through the image selector (result 1002) and then to EditSpaceImgAc, whose
 * returned bean replaces mContainerValue and space_images_list. Swiping a row away removes the
 * image locally and, when it has an id, on the server, whose reply lands in requestSuccess or
 * requestFail. The complete button writes the images and description into the bean and returns it
 * with RESULT_OK.
 */
package com.selvotra.saijar.ui.publish;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectView;
import com.fortysevendeg.android.swipelistview.BaseSwipeListViewListener;
import com.fortysevendeg.android.swipelistview.SwipeListView;
import com.jaiky.imagespickers.ImageConfig;
import com.jaiky.imagespickers.ImageSelector;
import com.selvotra.saijar.R;
import com.selvotra.saijar.adapter.SpaceImageAdapter;
import com.selvotra.saijar.adapter.SpaceTypeAd;
import com.selvotra.saijar.base.BaseViewAc;
import com.selvotra.saijar.listener.EditChangeWatcher;
import com.selvotra.saijar.net.publish.NetDelSpaceImg;
import com.selvotra.saijar.pojo.BaseBean;
import com.selvotra.saijar.pojo.PickerThree;
import com.selvotra.saijar.pojo.SpaceDataListBean;
import com.selvotra.saijar.pojo.SpaceImageBean;
import com.selvotra.saijar.pojo.SpaceImagesListBean;
import com.selvotra.saijar.util.Tools;
import com.selvotra.saijar.util.UILImageLoader;
import com.selvotra.saijar.util.Utils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@InjectLayer(parent = R.id.fl_content, value = R.layout.ac_edit_space_detail)
public class EditSpaceDetailAc extends BaseViewAc
{
    /**
     * Count text such as "3室2厅1卫", built by initHint or by the picker; when non-empty it makes the
     * back button ask before leaving for key "1".
     */
    private String tvHousingDetail = null;
    private SpaceTypeAd.SpaceTypeHolder mHolder = null;
    /**
     * Holds the incoming intent in init and is later reused as the result intent in
     * getButtonClick.
     */
    private Intent responesIntent = null;
    private Intent requestIntent = null;
    /**
     * The bean being edited; it may be null after init, but the picker, the selector result and
     * getButtonClick all dereference it.
     */
    private SpaceDataListBean mContainerValue = null;
    /**
     * Space key as a numeric string: "1" shows the housing detail row, and the value minus one
     * indexes the space_type array.
     */
    private String mContainerKey = null;

    @InjectView(R.id.example_lv_list)
    SwipeListView lv_edit;
    @InjectView(R.id.v_split_line)
    View vSplitLine;
    @InjectView(R.id.et_text)
    EditText etText;
    @InjectView(R.id.iv_add_space)
    ImageView ivAddSpace;
    @InjectView(R.id.rl_housing_detail)
    RelativeLayout rlHousingDetail;
    @InjectView(R.id.tv_housing_detail_hint)
    TextView tvHousingDetailHint;
    @InjectView(R.id.tv_lenth)
    TextView tvLenth;


    private SpaceImageAdapter imageAdapter = null;

    /**
     * Request code for EditSpaceImgAc; onActivityResult tells it apart from the selector's code
     * 1002.
     */
    private int REQUEST_EDIT_SPACE_IMG_CODE = 1;

    // 选择框数据集
    private List<String> room = new ArrayList();
    /**
     * office feeds the picker's middle column (hall count) and toilet the third (bathroom count).
     */
    private List<String> office = new ArrayList();
    private List<String> toilet = new ArrayList();

    private String house_id = null;

    /**
     * The same list object is handed to the adapter, so removals here show after
     * notifyDataSetChanged; it is replaced after EditSpaceImgAc returns.
     */
    private List<SpaceImagesListBean> space_images_list = null;
    /**
     * Scratch list rebuilt on each selector result: the newly picked images first, then the
     * existing ones.
     */
    private List<SpaceImagesListBean> imageContainer = new ArrayList<>();


    @InjectInit
    private void init() {
        // mContainerKey must be present, since equals and parseInt below would throw on null;
        // mContainerValue may be absent.
        responesIntent = getIntent();

        mContainerValue = (SpaceDataListBean) responesIntent.getSerializableExtra("mContainerValue");
        mContainerKey = responesIntent.getStringExtra("mContainerKey");
        house_id = responesIntent.getStringExtra("house_id");

        if (!mContainerKey.equals("1")) {
            rlHousingDetail.setVisibility(View.GONE);
        } else {
            if (mContainerValue != null) {
                initHint();
            }
        }

        // 设置标题
        String[] stringArray = getResources().getStringArray(R.array.space_type);
        // Key "3" gives index 2 of space_type for both the title and the description hint; a
        // non-numeric key throws NumberFormatException.
        tv_title.setText(stringArray[Integer.parseInt(mContainerKey) - 1]);
        etText.setHint("向大家介绍下你家的" + stringArray[Integer.parseInt(mContainerKey) - 1] + "吧");

        // The swipe offset is the screen width minus 70dp, converted to pixels by dip2px.
        lv_edit.setOffsetLeft(Utils.getScreenWidth(this) - Tools.dip2px(this, 70));
        // 加载数据
        space_images_list = mContainerValue != null ? mContainerValue.getSpace_images_list() : null;
        if (space_images_list == null) {
            space_images_list = new ArrayList<>();
        }
        imageAdapter = new SpaceImageAdapter(this, space_images_list, lv_edit, tv_title.getText().toString());
        if (mContainerValue != null) {
            imageAdapter.setData(space_images_list);
        }
        lv_edit.dismissSelected();
        lv_edit.setSwipeListViewListener(new BaseSwipeListViewListener() {
            @Override
            public void onOpened(int position, boolean toRight) {
            }

            @Override
            public void onClosed(int position, boolean fromRight) {
            }

            @Override
            public void onListChanged() {
            }

            @Override
            public void onMove(int position, float x) {
            }

            @Override
            public void onStartOpen(int position, int action, boolean right) {
                Tools.Log("swipe" + String.format("onStartOpen %d - action %d", position, action));
            }

            @Override
            public void onStartClose(int position, boolean right) {
                Tools.Log("swipe" + String.format("onStartClose %d", position));
            }

            @Override
            public void onClickFrontView(int position) {
                // Opens the image editor at the tapped index with the whole bean; its result is
                // read in onActivityResult.
                requestIntent = new Intent(mContext, EditSpaceImgAc.class);
                requestIntent.putExtra("mContainerValue", mContainerValue);
                requestIntent.putExtra("currentPage", position);
                startAcMove(requestIntent, REQUEST_EDIT_SPACE_IMG_CODE);
            }

            @Override
            public void onClickBackView(int position) {
                Tools.Log("swipe" + String.format("onClickBackView %d", position));
            }

            @Override
            public void onDismiss(int[] reverseSortedPositions) {
                // Positions arrive in reverse sorted order, so removing by index from the highest
                // first keeps the lower ones valid, e.g. [3, 1] removes 3 and then 1. An image
                // with an id is also deleted on the server, and the toast waits for
                // requestSuccess; an image without one shows the toast at once.
                for (int position : reverseSortedPositions) {
                    String imgID = space_images_list.get(position).getSpace_image().getImage_id();
                    if (!Tools.isEmpty(imgID)) {
                        NetDelSpaceImg.getInstance()
                                .getData(handler_request, getToken(), house_id, mContainerKey, imgID);
                    } else {
                        showToast("删除成功");
                    }
                    space_images_list.remove(position);
                    imageAdapter.notifyDataSetChanged();
                    // 通知列表更新界面
                    sendBroadcast(new Intent("resetSJDetail"));
                }
            }
        });
        lv_edit.setAdapter(imageAdapter);

        // 初始化描述文字
        etText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(500)});
        if (mContainerValue != null && !Tools.isEmpty(mContainerValue.getSpace_describe())) {
            etText.setText(mContainerValue.getSpace_describe());
            tvLenth.setText(mContainerValue.getSpace_describe().length() + "/500");
        }
        // 监听编辑描述
        etText.addTextChangedListener(new EditChangeWatcher(new EditChangeWatcher.TextChangeListener() {
            @Override
            public void change(String s) {
                tvLenth.setText(s.length() + "/500");
            }
        }));


        // 初始化选择框数据
        initPickerData();

    }

    private void showDialog(List<String> data1, List<String> data2, List<String> data3, View.OnClickListener listener,
                            String defaultOne, String defaultTwo, String defaultThree) {
        Tools.showThreePicker(data1, data2, data3, mContext, listener, defaultOne, defaultTwo, defaultThree);
    }

    /**
     * 初始化拾取器数据
     */
    private void initPickerData() {
        // Fills 0 to 10 (eleven entries) in each list, then drops "0" from room, so rooms range
        // from 1 to 10 while halls and bathrooms range from 0 to 10.
        for (int i = 0; i <= 10; i++) {
            room.add(i, (i + ""));
            office.add(i, (i + ""));
            toilet.add(i, (i + ""));
        }
        room.remove(0);
    }

    /**
     * Joins only the non-empty counts, e.g. room "3", hall "2", bathroom "1" gives "3室2厅1卫"; room
     * empty and hall "1" gives "1厅". The hint is set only when the text is non-empty, but
     * tvHousingDetail is stored even when empty.
     */
    private void initHint() {
        StringBuffer buffer = new StringBuffer();
        if (!Tools.isEmpty(mContainerValue.getRoom_number())) {
            buffer.append(mContainerValue.getRoom_number() + "室");
        }
        if (!Tools.isEmpty(mContainerValue.getHall_number())) {
            buffer.append(mContainerValue.getHall_number() + "厅");
        }
        if (!Tools.isEmpty(mContainerValue.getBathroom_number())) {
            buffer.append(mContainerValue.getBathroom_number() + "卫");
        }
        if (!Tools.isEmpty(buffer.toString())) {
            tvHousingDetailHint.setText(buffer.toString());
        }
        tvHousingDetail = buffer.toString();
    }

    @Override
    public void onBtnClick(View v) {
        super.onBtnClick(v);
        switch (v.getId()) {
            case R.id.rl_housing_detail:
                // The picker starts at the bean's current counts; the chosen PickerThree arrives
                // as the view tag, and its one, two and three values become the room, hall and
                // bathroom counts.
                showDialog(room, office, toilet, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PickerThree data = (PickerThree) v.getTag();
                        tvHousingDetail = data.getOne() + "室" + data.getTwo() + "厅" + data.getThree() + "卫";
                        tvHousingDetailHint.setText(tvHousingDetail);
                        mContainerValue.setHall_number(data.getTwo());
                        mContainerValue.setRoom_number(data.getOne());
                        mContainerValue.setBathroom_number(data.getThree());
                    }
                }, mContainerValue.getRoom_number(), mContainerValue.getHall_number(), mContainerValue.getBathroom_number());
                break;
            case R.id.iv_add_space:
                toSelect();
                break;
            default:
                break;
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

    private void toSelect() {

        // The selector's path list gets one empty string per current image.
        ArrayList<String> data = new ArrayList<>();
        List<String> images_list = new ArrayList<>();
        for (SpaceImagesListBean item: space_images_list) {
            images_list.add("");
        }
        data.addAll(images_list);
        // Allows up to nine images, shows a camera button and crops each pick with the given
        // sizes.
        ImageConfig imageConfig
                = new ImageConfig.Builder(
                new UILImageLoader())
                // 多选，最多9张
                .mutiSelect().mutiSelect().mutiSelectMaxSize(9)
                // 显示拍照按钮
                .showCamera()
                .pathList(data)
                .filePath("/temp/picture")
                // 裁剪图片
                .crop(2, 1, 1920, 960)
                .build();
        ImageSelector.open(mActivity, imageConfig);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1002 is the selector's result, read from "select_result". Paths whose file is missing
        // are skipped; two picks plus three existing images give five, picks first. Only the
        // bean's list is replaced here, and space_images_list changes once EditSpaceImgAc returns.
        if (requestCode == 1002 && resultCode == RESULT_OK && data != null) {
            ArrayList<String> pathList = data.getStringArrayListExtra("select_result");
            if (pathList != null && pathList.size() > 0) {
                imageContainer.clear();
                for (String s: pathList) {
                    SpaceImagesListBean newSpaceImages = new SpaceImagesListBean();
                    SpaceImageBean spaceImageBean = new SpaceImageBean();
                    // 判断文件是否存在
                    if (new File(s).exists()) {
                        spaceImageBean.setImage_url(s);
                        newSpaceImages.setSpace_image(spaceImageBean);

                        imageContainer.add(newSpaceImages);
                    }
                }
                imageContainer.addAll(space_images_list);
                mContainerValue.setSpace_images_list(imageContainer);
                requestIntent = new Intent(mContext, EditSpaceImgAc.class);
                requestIntent.putExtra("mContainerValue", mContainerValue);
                startAcMove(requestIntent, REQUEST_EDIT_SPACE_IMG_CODE);
            }
        } else if(requestCode == REQUEST_EDIT_SPACE_IMG_CODE && resultCode == RESULT_OK && data != null) {
            // Replaces the whole container with the edited copy. A null image list is treated as
            // an empty one.
            mContainerValue = (SpaceDataListBean) data.getSerializableExtra("mContainerValue");
            // The adapter gets the new list object, so later swipe removals act on the edited
            // images.
            space_images_list = mContainerValue.getSpace_images_list();
            // 加载数据
            if (space_images_list == null) {
                space_images_list = new ArrayList<>();
            }
            imageAdapter.setData(space_images_list);
        }
    }

    @Override
    protected int getAcIndex() {
        // Returns 0 as this screen's index to the base class.
        return 0;
    }

    @Override
    protected String getAppTitle() {
        return null;
    }

    @Override
    protected String getButton() {
        // Label of the top-right button, whose click runs getButtonClick.
        return getString(R.string.complet);
    }

    @Override
    protected void getButtonClick() {
        // Writes back the current image list and the typed description, then returns the bean to
        // the caller with RESULT_OK.
        mContainerValue.setSpace_images_list(space_images_list);
        mContainerValue.setSpace_describe(etText.getText().toString());
        responesIntent = new Intent(mContext, EditSpaceAc.class);
        responesIntent.putExtra("mContainerValue", mContainerValue);
        setResult(RESULT_OK , responesIntent);
        finish();
    }

    @Override
    protected void getImageBtnClick() {
    }

    @Override
    protected int getImageBtnLeft() {
        return R.mipmap.ibtn_back;
    }

    @Override
    protected void getImageBtnLeftClick() {
        // Leaves without asking only when neither a description nor an image exists. For key "1",
        // a housing detail text also makes it ask.
        boolean returnFlag = false;
        // 描述和图片都没编辑
        if (Tools.isEmpty(etText.getText().toString())
                && (space_images_list == null || space_images_list.size() < 1)) {
            returnFlag = true;
        }
        if (mContainerKey.equals("1")) {
            if (!Tools.isEmpty(tvHousingDetail)) {
                returnFlag = false;
            }
        }

        if (returnFlag) {
            onBackPressed();
        } else {
            new MaterialDialog.Builder(this)
                    .title("提示")
                    .content("是否放弃编辑?")
                    .positiveText("确定")
                    .positiveColor(Color.BLACK)
                    .negativeText("取消")
                    .negativeColor(Color.parseColor("#787878"))
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // The image list is cleared after onBackPressed has been called, on
                            // the same list object the adapter holds.
                            dialog.dismiss();
                            onBackPressed();
                            space_images_list.clear();
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        }
    }

    @Override
    protected int getImageBtnSrc() {
        return 0;
    }

    @Override
    protected void requestFail(String sign, Bundle bundle) {
        // The error text arrives under key "m" of the bundle.
        showToast(bundle.getString("m"));
    }

    @Override
    protected void requestSuccess(String sign, Bundle bundle) {
        // Only the delete-image reply is handled: a "0" code in the "r" bean shows the success
        // toast, and other codes and other signs do nothing.
        if ("v2/house/delete-space-image?equipment-type=2".equals(sign)) {
            BaseBean bb = (BaseBean) bundle.getSerializable("r");
            if ("0".equals(bb.getCode())) {
                showToast("删除成功");
            }
        }
    }
}
