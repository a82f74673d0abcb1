/*
 * Lets the user choose hot tags from groups sent by the server and hands them back to the caller.
 * init seeds the tags map, keyed by tag id alone, from the "hotTag" extra and requests the tag
 * list, and requestSuccess feeds the reply's groups to HotTagAdapter. The group whose id is "1" is
 * drawn as radio buttons, where a pick replaces any earlier pick from that group. Every other
 * group is drawn as selectable text items, limited to 10 entries in tags. The left button returns
 * the selection, and when "isSingle" is set any pick returns at once.
 */
package com.selvotra.saijar.ui.publish;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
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
import com.selvotra.saijar.net.publish.NetGetHotTag;
import com.selvotra.saijar.pojo.HotTag;
import com.selvotra.saijar.pojo.ImageTagsListBean;
import com.selvotra.saijar.ui.real.RealImgAc;
import com.selvotra.saijar.ui.real.RealTagImgPublishAc;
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
 * 热门标签
 */
@InjectLayer(value = R.layout.ac_hot_tag, parent = R.id.fl_content)
public class HotTagAc extends BaseViewAc {

    @InjectView(R.id.tag_extra_list)
    ExtraListView tag_extra_list;

    private HotTagAdapter mAdapter = null;

    private List<ImageTagsListBean> hotTag = null;//传入的标签集合

    private Intent responeIntent = null;


    //用于最后返回
    private Map<String, ImageTagsListBean> tags = new HashMap<>();

    //是否是单选响应
    private boolean isSingle = false;

    //Activity之间的标识
    private int flag = 0;

    @InjectInit
    private void init() {
        mAdapter = new HotTagAdapter(mActivity);
        tag_extra_list.setAdapter(mAdapter);

        hotTag = (List<ImageTagsListBean>) getIntent().getSerializableExtra("hotTag");
        isSingle = getIntent().getBooleanExtra("isSingle", false);
        flag = getIntent().getIntExtra("flag", 0);

        if (hotTag == null) {
            hotTag = new ArrayList<>();
        }

        // Keeps the first of duplicate ids. Equal ids in different groups share one entry, so all
        // of them show as picked.
        for (ImageTagsListBean imageTagsListBean : hotTag) {
            if (!tags.containsKey(imageTagsListBean.getTag_id())) {
                tags.put(imageTagsListBean.getTag_id(), imageTagsListBean);
            }
        }

        // The reply comes back through handler_request to requestSuccess or requestFail.
        NetGetHotTag.getInstance().getData(handler_request);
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
    protected int getImageBtnLeft() {
        // The left button shows the back icon, and getImageBtnLeftClick below builds and returns
        // the result.
        return R.mipmap.ibtn_back;
    }

    @Override
    protected void getImageBtnLeftClick() {

        // The flag check comes last, so it wins. Example: with isSingle true and flag 3 the intent
        // names RealTagImgPublishAc. The result still goes to the activity that started this one
        // for a result.
        responeIntent = new Intent(mContext, EditSpaceDetailAc.class);

        if (isSingle) {
            responeIntent = new Intent(mContext, RealImgAc.class);
        }

        if (flag ==3){
            responeIntent = new Intent(mContext, RealTagImgPublishAc.class);
        }
        // Refills the incoming list from the map's values in HashMap order, so the returned order
        // need not match the order of picking.
        hotTag.clear();
        Iterator<Map.Entry<String, ImageTagsListBean>> iterator = tags.entrySet().iterator();
        while (iterator.hasNext()){
            hotTag.add(iterator.next().getValue());
        }
        // Returned under "hotTags", while the input was read from "hotTag".
        responeIntent.putParcelableArrayListExtra("hotTags", (ArrayList) hotTag);
        setResult(Activity.RESULT_OK, responeIntent);
        finish();

    }

    @Override
    protected void getImageBtnClick() {

    }

    @Override
    protected void getButtonClick() {

    }

    @Override
    protected void requestFail(String sign, Bundle bundle) {
        // Any failed request shows the "m" message from its bundle, whatever its sign.
        showToast(bundle.getString("m"));
    }

    @Override
    protected void requestSuccess(String sign, Bundle bundle) {


        // Only the tag-list reply is handled. When "r" is null the list is left as it was.
        if ("v2/tags/tags-list?equipment-type=2".equals(sign)) {
            HotTag tag = (HotTag) bundle.getSerializable("r");
            if (tag!=null){
                mAdapter.setData(tag.getData());
            }
        }
    }

    /**
     * Shows one row per group. The listeners read and write the activity's tags and can finish the
     * screen when isSingle is set.
     */
    class HotTagAdapter extends BaseListAd<ImageTagsListBean> {

        public HotTagAdapter(Activity activity) {
            super(activity);
        }

        @Override
        protected View setConvertView(View convertView, int position) {
            // A new row is inflated on every call, so the selected state is always rebuilt from
            // tags.
            View view = mInflater.inflate(R.layout.item_hot_tag, null);
            ViewHolder bindHolder = new ViewHolder(view);

            ImageTagsListBean mItem = mDatas.get(position);

            addChildTo(mItem, bindHolder);
            return view;
        }

        private void addChildTo(final ImageTagsListBean tag, final ViewHolder bindHolder) {
            final List<ImageTagsListBean> data = tag.getChildren_list();
            bindHolder.tvTagName.setText(tag.getTag_name());

            // Only the group with id "1" uses radio buttons; every other group uses free-toggling
            // text items.
            if (tag.getTag_id().equals("1")) {
                if (!Tools.isEmptyList(data)) {
                    FlowRadioGroup rg = new FlowRadioGroup(mActivity);
                    rg.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    for (int i = 0; i < data.size(); i++) {

                        // The button is added to the group before its checked state is set from
                        // tags.
                        final RadioButton rb = (RadioButton) mInflater.inflate(R.layout.flow_layout_rb, rg, false);
                        rg.addView(rb);
                        if (tags.containsKey(data.get(i).getTag_id())) {
                            rb.setChecked(true);
                        }
                        rb.setText(data.get(i).getTag_name());
                        rb.setTag(data.get(i));
                        // tag_first carries the group's children so the listener can clear that
                        // group's earlier pick.
                        rb.setTag(R.id.tag_first, data);
                        rb.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                RadioButton rb = (RadioButton) v;
                                ImageTagsListBean hotTag = (ImageTagsListBean) v.getTag();
                                List<ImageTagsListBean> spaceData = (List<ImageTagsListBean>) v.getTag(R.id.tag_first);
                                //空间详情标签只能选一次
                                if (rb.isChecked()) {
                                    // Runs only when the button ends checked. It removes every id
                                    // of this group, then puts the clicked one. Example: with 4
                                    // picked in a group of 4 and 5, clicking 5 removes both and
                                    // puts 5 back.
                                    for (ImageTagsListBean imageTagsListBean : spaceData) {
                                        tags.remove(imageTagsListBean.getTag_id());  //先移除已选的旧标签
                                    }
                                    tags.put(hotTag.getTag_id(), hotTag);
                                }
                                // With isSingle set, one tap returns the selection and finishes
                                // the screen.
                                if (isSingle) {
                                    getImageBtnLeftClick();
                                }

                            }
                        });
                    }
                    bindHolder.flowLayout.addView(rg);
                }
            } else {
                if (!Tools.isEmptyList(data)) {
                    for (int i = 0; i < data.size(); i++) {
                        // Text items go straight into the row's flowLayout, with no radio group
                        // around them.
                        TextView tv = (TextView) mInflater.inflate(R.layout.flow_layout_text, bindHolder.flowLayout, false);
                        if (tags.containsKey(data.get(i).getTag_id())) {
                            // The view's selected state stands for a picked tag.
                            tv.setSelected(true);
                        }
                        tv.setText(data.get(i).getTag_name());
                        tv.setTag(data.get(i));
                        bindHolder.flowLayout.addView(tv);

                        tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The limit counts every entry in tags, including the radio pick
                                // and seeded tags. Example: with 10 entries, tapping an unselected
                                // item only shows the toast, while tapping a selected one still
                                // removes it.
                                if (!v.isSelected() && tags.size() >= 10) {
                                    //标签最多选10个
                                    showToast("最多只能选择10个标签");
                                } else {

                                    ImageTagsListBean hotTag = (ImageTagsListBean) v.getTag();
                                    // Keeps the view's selected state and the map in step on every
                                    // allowed tap.
                                    if (v.isSelected()) {
                                        v.setSelected(false);
                                        tags.remove(hotTag.getTag_id());
                                    } else {
                                        v.setSelected(true);
                                        tags.put(hotTag.getTag_id(), hotTag);
                                    }

                                    // Returns at once after any allowed tap, including one that
                                    // deselects.
                                    if (isSingle) {
                                        getImageBtnLeftClick();
                                    }
                                }
                            }
                        });
                    }

                }
            }
        }

        /**
         * Replaces the adapter's list with the one passed in and redraws all rows.
         */
        public void setData(List<ImageTagsListBean> datas) {
            mDatas = datas;
            notifyDataSetChanged();
        }

        /**
         * Holds the row views that ButterKnife.bind fills. A new holder is made each time a row is
         * inflated.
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
