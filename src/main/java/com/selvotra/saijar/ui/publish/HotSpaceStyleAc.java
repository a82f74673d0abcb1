/*
 * Lets the user pick space tags from five groups fetched from the server, at most one per group,
 * and hands the picks back to the caller. init seeds the shared tags map from the incoming
 * "hotTag" list and starts the request. requestSuccess turns the reply into group beans for
 * HotTagAdapter, whose rows draw one check box per child and check those whose key is in tags.
 * Clicks in a row edit tags and that row's boxes. Reset clears tags and redraws, while confirm
 * copies tags back into a list and finishes with RESULT_OK.
 */
package com.selvotra.saijar.ui.publish;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectView;
import com.selvotra.saijar.R;
import com.selvotra.saijar.base.BaseListAd;
import com.selvotra.saijar.base.BaseViewAc;
import com.selvotra.saijar.net.scene.NetGetSpaceTag;
import com.selvotra.saijar.pojo.ImageTagsListBean;
import com.selvotra.saijar.pojo.SpaceTagBean;
import com.selvotra.saijar.ui.scene.SceneAc;
import com.selvotra.saijar.util.Tools;
import com.selvotra.saijar.widget.ExtraListView;
import com.selvotra.saijar.widget.FlowLayout;
import com.selvotra.saijar.widget.FlowRadioGroup;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 空间标签添加
 */
@InjectLayer(value = R.layout.ac_space_style_tag, parent = R.id.fl_content)
public class HotSpaceStyleAc extends BaseViewAc {

    @InjectView(R.id.tag_extra_list)
    ExtraListView tag_extra_list;
    @InjectView(R.id.iv_confirm)
    ImageView iv_confirm;
    @InjectView(R.id.iv_reset)
    ImageView iv_reset;

    private HotTagAdapter mAdapter = null;

    /**
     * backResult refills this same list to carry the result out, so it must be non-null by then,
     * which init ensures.
     */
    private List<ImageTagsListBean> hotTag = null;//传入的标签集合

    private Intent responeIntent = null;

    //用于最后返回
    private Map<String, ImageTagsListBean> tags = new HashMap<>();

    /** Ids repeat across groups (layout 3 and style 3), so a selected tag is keyed by its group type too. */
    private static String key(ImageTagsListBean tag) {
        // Example: a tag with type "2" and id "3" gives "2:3", which differs from "1:3".
        return tag.getType() + ":" + tag.getTag_id();
    }

    //是否是单选响应
    private boolean isSingle = false;

    //Activity之间的标识
    private int flag = 0;
    /**
     * Maps a group's label to the check boxes of that group's row as last built; each box also
     * carries this list under tag_first, so its click handler updates only its own row.
     */
    private Map<String,List<CheckBox>> mTagArray=new HashMap<>();
    @InjectInit
    private void init() {
        whiteBar();
        // The list shows no server groups until requestSuccess passes them to setData.
        mAdapter = new HotTagAdapter(mActivity);
        tag_extra_list.setAdapter(mAdapter);

        // An absent extra reads as null, which the check below turns into an empty list.
        hotTag = (List<ImageTagsListBean>) getIntent().getSerializableExtra("hotTag");
        isSingle = getIntent().getBooleanExtra("isSingle", false);
        flag = getIntent().getIntExtra("flag", 0);

        if (hotTag == null) {
            hotTag = new ArrayList<>();
        }

        // Seeds the selection keyed by group and tag id, so those boxes start checked. When keys
        // repeat, the first entry is kept.
        for (ImageTagsListBean imageTagsListBean : hotTag) {
            if (!tags.containsKey(key(imageTagsListBean))) {
                tags.put(key(imageTagsListBean), imageTagsListBean);
            }
        }

        // The reply comes back through handler_request to requestSuccess or requestFail, along
        // with the request's sign string.
        NetGetSpaceTag.getInstance().getData(handler_request);
    }

    @Override
    public void onBtnClick(View v) {
        super.onBtnClick(v);
        switch (v.getId()) {
            case R.id.iv_reset:
                // Every row is rebuilt after the notify, and fresh boxes take their checked state
                // only from tags, so all boxes come out unchecked and the screen stays open.
                tags.clear();
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.iv_confirm:
                // Control ends in finish, so the break after it is never reached.
                backResult();
            default:
                break;
        }
    }

    /**
     * Seeded entries stay in tags until a reset or a pick in the same group removes them, even
     * when no box shows them, so they are returned as well.
     */
    private void backResult() {
        responeIntent = new Intent(mContext, SceneAc.class);
        hotTag.clear();
        Iterator<Map.Entry<String, ImageTagsListBean>> iterator = tags.entrySet().iterator();
        while (iterator.hasNext()) {
            hotTag.add(iterator.next().getValue());
        }
        // Results leave under "hotTags" as a parcelable list, while input arrived as a
        // serializable extra named "hotTag". The result reaches whichever activity started this
        // one for a result; the SceneAc component does not route it.
        responeIntent.putParcelableArrayListExtra("hotTags", (ArrayList) hotTag);
        setResult(Activity.RESULT_OK, responeIntent);
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the start of an analytics session, paired with onPause below.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected int getAcIndex() {
        return 0;
    }

    @Override
    protected String getAppTitle() {
        return getString(R.string.add_tag);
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
    protected void getImageBtnLeftClick() {

    }

    @Override
    protected void getImageBtnClick() {

    }

    @Override
    protected int getImageBtnLeft() {
        return 0;
    }

    @Override
    protected void getButtonClick() {

    }

    @Override
    protected void requestFail(String sign, Bundle bundle) {
        // The sign is ignored, so a failure of any request shows the "m" message from its bundle.
        showToast(bundle.getString("m"));
    }

    @Override
    protected void requestSuccess(String sign, Bundle bundle) {


        // Only the house-data reply is handled; a reply with any other sign changes nothing.
        if ("v2/select/house-data?equipment-type=2".equals(sign)){
            // "r" holds the parsed reply. When it has no data, the list keeps whatever it showed
            // before.
            SpaceTagBean tag = (SpaceTagBean) bundle.getSerializable("r");
            SpaceTagBean.DataBean data = tag.getData();
            if (data!=null){
                // Groups are added in a fixed order (layout, style, area, cost, district), and a
                // group whose list is null is skipped, so positions shift. Example: a null
                // house_style puts area at position 1.
                List<ImageTagsListBean> mData = new ArrayList<>();
                List<SpaceTagBean.DataBean.DecorationCostBean> decoration_cost = data.getDecoration_cost();
                List<SpaceTagBean.DataBean.HouseLayoutBean> house_layout = data.getHouse_layout();
                List<SpaceTagBean.DataBean.HouseStyleBean> house_style = data.getHouse_style();
                List<SpaceTagBean.DataBean.UseAreaBean> use_area = data.getUse_area();
                List<String> district = data.getDistrict();
               if (house_layout!=null){
                   // A parent bean carries only a label and its children. Each child gets the
                   // server id as a string, the value as its display name, and a code from "1" to
                   // "5" that is different for each group. Example: house_layout_id 3 becomes "3".
                   ImageTagsListBean parent = new ImageTagsListBean();
                   parent.setTag_name("户型");
                   List<ImageTagsListBean> child = new ArrayList<>();
                   for (SpaceTagBean.DataBean.HouseLayoutBean decorationCostBean : house_layout) {
                       child.add(new ImageTagsListBean(decorationCostBean.getHouse_layout_id() + "", decorationCostBean.getValue(), "1"));
                   }
                   parent.setChildren_list(child);
                   mData.add(parent);
               }
                if (house_style!=null){
                    ImageTagsListBean parent = new ImageTagsListBean();
                    parent.setTag_name("风格");
                    List<ImageTagsListBean> child = new ArrayList<>();
                    for (SpaceTagBean.DataBean.HouseStyleBean decorationCostBean : house_style) {
                        child.add(new ImageTagsListBean(decorationCostBean.getHouse_style_id() + "", decorationCostBean.getValue(), "2"));
                    }
                    parent.setChildren_list(child);
                    mData.add(parent);
                }
                if (use_area!=null){
                    ImageTagsListBean parent = new ImageTagsListBean();
                    parent.setTag_name("面积");
                    List<ImageTagsListBean> child = new ArrayList<>();
                    for (SpaceTagBean.DataBean.UseAreaBean decorationCostBean : use_area) {
                        child.add(new ImageTagsListBean(decorationCostBean.getUse_area_id() + "",decorationCostBean.getValue(), "3"));
                    }
                    parent.setChildren_list(child);
                    mData.add(parent);
                }
                if (decoration_cost!=null){
                    ImageTagsListBean parent = new ImageTagsListBean();
                    parent.setTag_name("花费");
                    List<ImageTagsListBean> child = new ArrayList<>();
                    for (SpaceTagBean.DataBean.DecorationCostBean decorationCostBean : decoration_cost) {
                        child.add(new ImageTagsListBean(decorationCostBean.getDecoration_cost_id() + "", decorationCostBean.getValue(), "4"));
                    }
                    parent.setChildren_list(child);
                    mData.add(parent);
                }
                if (district!=null){
                    ImageTagsListBean parent = new ImageTagsListBean();
                    parent.setTag_name("地区");
                    List<ImageTagsListBean> child = new ArrayList<>();
                    for (String decorationCostBean : district) {
                        // A city's name is also its tag id, so each city is selected on its own.
                        child.add(new ImageTagsListBean(decorationCostBean, decorationCostBean, "5"));
                    }
                    parent.setChildren_list(child);
                    mData.add(parent);
                }
                // requestSuccess builds a new list on each reply, and setData keeps that list
                // itself.
                mAdapter.setData(mData);
            }
        }
    }

    /**
     * Shows one row per group, with the children as check boxes in a FlowRadioGroup. Its click
     * listeners read and write the activity's tags and mTagArray.
     */
    class HotTagAdapter extends BaseListAd<ImageTagsListBean> {

        public HotTagAdapter(Activity activity) {
            super(activity);
        }

        @Override
        protected View setConvertView(View convertView, int position) {
            // A new row is inflated on every call and convertView is not used. Checked state
            // therefore always comes from tags, but every box is rebuilt whenever a row is drawn
            // again.
            View view = mInflater.inflate(R.layout.item_hot_tag, null);
            ViewHolder bindHolder = new ViewHolder(view);

            ImageTagsListBean mItem = mDatas.get(position);

            addChildTo(mItem, bindHolder);
            return view;
        }

        private void addChildTo(final ImageTagsListBean tag, final ViewHolder bindHolder) {
            final List<ImageTagsListBean> data = tag.getChildren_list();
            bindHolder.tvTagName.setText(tag.getTag_name());
                    // Starts an empty box list for this group on each build, dropping boxes from
                    // earlier builds. Two groups with the same label would share one entry.
                    mTagArray.put(tag.getTag_name(), new ArrayList<CheckBox>());
            // When Tools.isEmptyList reports the children as empty, the row shows only its label.
            if (!Tools.isEmptyList(data)) {
                FlowRadioGroup rg = new FlowRadioGroup(mActivity);
                rg.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                for (int i = 0; i < data.size(); i++) {
                    final CheckBox rb = (CheckBox) mInflater.inflate(R.layout.flow_layout_cb, rg, false);
                    // The id is the child's index, unique only within its row. The click handler
                    // compares ids only among this row's boxes, so the same ids in other rows
                    // cause no clash.
                    rb.setId(i);
                    if (tags.containsKey(key(data.get(i)))) {
                        rb.setChecked(true);
                    }
                    rb.setText(data.get(i).getTag_name());

                    List<CheckBox> checkBoxes = mTagArray.get(tag.getTag_name());
                    checkBoxes.add(rb);
                    mTagArray.put(tag.getTag_name(),checkBoxes);
                    // The plain tag holds the child bean, tag_first holds the row's box list and
                    // tag_second holds the group's children. The listener reads all three back
                    // from the clicked view.
                    rb.setTag(data.get(i));
                    rb.setTag(R.id.tag_first, checkBoxes);
                    rb.setTag(R.id.tag_second, data);
                    rb.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CheckBox rb = (CheckBox) v;
                            ImageTagsListBean hotTag = (ImageTagsListBean) rb.getTag();
                            List<CheckBox> checkBoxes = (List<CheckBox>) rb.getTag(R.id.tag_first);
                            List<ImageTagsListBean> data= (List<ImageTagsListBean>) rb.getTag(R.id.tag_second);
                            // Whether the tag is picked is decided by tags, not by the box's own
                            // toggle, and the boxes are then set to match. Deselecting unchecks
                            // only the clicked box, so a group can end up with nothing picked.
                            if (tags.containsKey(key(hotTag))) {
                                //点击过了
                                tags.remove(key(hotTag));
                                for (CheckBox checkBox : checkBoxes) {
                                    if (checkBox.getId()==rb.getId()){
                                        checkBox.setChecked(false);
                                    }
                                }
                            } else {
                                    //同组只保留一个标签
                                    tags.put(key(hotTag), hotTag);
                                    // Removes every other child of this group from tags, so
                                    // at most one tag per group is kept.
                                    for (ImageTagsListBean imageTagsListBean : data) {
                                        // Compares ids only among this group's children and skips
                                        // the one just put. Example: clicking id 2 in a group with
                                        // ids 1, 2 and 3 removes the keys of 1 and 3.
                                        if (!imageTagsListBean.getTag_id().equals(hotTag.getTag_id())){
                                            tags.remove(key(imageTagsListBean));
                                        }
                                    }
                                    // Checks only the clicked box and unchecks every other box in
                                    // the row, matching the single entry now in tags.
                                    for (CheckBox checkBox : checkBoxes) {
                                        if (checkBox.getId()==rb.getId()){
                                            checkBox.setChecked(true);
                                        }else {
                                            checkBox.setChecked(false);
                                        }
                                    }
                            }
                        }
                    });
                    rg.addView(rb);
                }
                // The filled radio group becomes the row's only flow content, since the row was
                // freshly inflated.
                bindHolder.flowLayout.addView(rg);
            }

        }

        /**
         * Replaces the adapter's list with the one passed in and redraws every row from it.
         */
        public void setData(List<ImageTagsListBean> datas) {
            mDatas = datas;
            notifyDataSetChanged();
        }

        /**
         * Holds the row views that ButterKnife.bind fills through the ViewBinder. A new holder is
         * made for each row build.
         */
        class ViewHolder {
            @Bind(R.id.tv_tag_name)
            TextView tvTagName;
            @Bind(R.id.flow_layout)
            FlowLayout flowLayout;
            @Bind(R.id.rl_flow_layout)
            RelativeLayout rlFlowLayout;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

    }
}
