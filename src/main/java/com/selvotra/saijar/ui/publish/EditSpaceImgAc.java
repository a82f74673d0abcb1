/*
 * Lets the user edit the description and tags of each image in a space, one image per pager page,
 * and then hands the edited space back to the caller. init reads the serialized space and the
 * starting page index from the launching intent. The inner pager adapter binds every page to that
 * same image list, so text typed on a page is written straight into the shared image beans. The
 * tag row opens a tag picker for the image on the current page, and the picker's result replaces
 * that image's tag list and rebuilds the pages. Saving puts the whole space object into a result
 * intent, while the back button asks for confirmation before calling onBackPressed.
 */
package com.selvotra.saijar.ui.publish;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.selvotra.saijar.R;
import com.selvotra.saijar.base.BaseViewAc;
import com.selvotra.saijar.pojo.ImageTagsListBean;
import com.selvotra.saijar.pojo.SpaceDataListBean;
import com.selvotra.saijar.pojo.SpaceImagesListBean;
import com.selvotra.saijar.util.Tools;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@InjectLayer(parent = R.id.fl_content, value = R.layout.ac_edit_space_img)
public class EditSpaceImgAc extends BaseViewAc {
    @InjectView(R.id.vp_img_page)
    ViewPager vpImgPage;
    @InjectView(R.id.tv_lenth)
    TextView tvLenth;
    @InjectView(R.id.et_text)
    EditText etText;
    @InjectView(R.id.v_split_line)
    View vSplitLine;
    @InjectView(R.id.tv_tags)
    TextView tvTags;
    @InjectView(R.id.ll_add_tag)
    LinearLayout llAddTag;

    /**
     * responesIntent holds the launching intent, and requestIntent is rebuilt for each tag picker
     * launch.
     */
    private Intent responesIntent = null;
    private Intent requestIntent = null;
    private SpaceImgPagerAdapter pagerAdapter = null;
    /**
     * This is the same list object as the adapter's path and as the space's image list, so edits
     * made through it reach mContainerValue with no copy-back step.
     */
    private List<SpaceImagesListBean> spaceImgDetail = null;
    /**
     * Index of the page on screen, kept current by onPageSelected; the tag picker launch and its
     * result both use it to choose the image.
     */
    private int currentPageIndex = 0;
    private SpaceDataListBean mContainerValue = null;
    /**
     * Request code 1 for the tag picker, matched in onActivityResult.
     */
    private int GET_HOT_TAG_CODE = 0X001;

    @InjectInit
    private void init() {
        responesIntent = getIntent();
        // The extra must be present, because a missing one leaves this null and the next line
        // throws.
        mContainerValue = (SpaceDataListBean) responesIntent.getSerializableExtra("mContainerValue");
        currentPageIndex = responesIntent.getIntExtra("currentPage", 0);
        spaceImgDetail = mContainerValue.getSpace_images_list();
        // A space with no images gets an empty list attached, so the pager and the saved result
        // share one non-null list.
        if (spaceImgDetail == null){
            spaceImgDetail = new ArrayList<SpaceImagesListBean>();
            mContainerValue.setSpace_images_list(spaceImgDetail);
        }
        // Keeps every page alive off screen, so the text watchers of all pages stay attached while
        // the user swipes.
        vpImgPage.setOffscreenPageLimit(spaceImgDetail.size());
        pagerAdapter = new SpaceImgPagerAdapter(this, spaceImgDetail);
        vpImgPage.setAdapter(pagerAdapter);
        // Opens on the page the caller asked for, which defaults to the first page.
        vpImgPage.setCurrentItem(currentPageIndex);
        vpImgPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // position is zero-based and the title shows it one-based, so page 0 of 3 reads
                // 1/3.
                currentPageIndex = position;
                setTitleText(position + 1);
                // Closes the keyboard that the previous page's text field may have opened.
                hideSoftInputMethod(vpImgPage);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The title is set here only when there is at least one image, since an empty list would
        // show 1/0.
        if (spaceImgDetail != null && spaceImgDetail.size() > 0) {
            setTitleText(currentPageIndex + 1);
        }
    }

    /**
     * Takes the one-based page number and shows it together with the total image count.
     */
    private void setTitleText(int position) {
        tv_title.setText("编辑图片(" + position + "/" + spaceImgDetail.size() + ")");
    }

    @Override
    public void onBtnClick(View v) {
        super.onBtnClick(v);
        switch (v.getId()) {
            case R.id.ll_add_tag:
                requestIntent = new Intent(mContext, HotTagAc.class);
                // Hands the current image's tag list to the picker, and the cast needs that list
                // to be an ArrayList; instantiateItem ensures this for images that had no tags.
                requestIntent.putParcelableArrayListExtra("hotTag", (ArrayList<? extends Parcelable>) spaceImgDetail.get(currentPageIndex).getImage_tags_list());
                startAcMove(requestIntent, GET_HOT_TAG_CODE);
                break;
        }
    }

    @Override
    protected void requestFail(String sign, Bundle bundle) {

    }

    @Override
    protected void requestSuccess(String sign, Bundle bundle) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the tag picker that carries data is handled, so cancelling
        // leaves the tags as they were.
        if (requestCode == GET_HOT_TAG_CODE && resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<ImageTagsListBean> tag = data.getParcelableArrayListExtra("hotTags");
            if (tag != null) {
                // Replaces the tags of the image on the current page; notifyDataSetChanged then
                // rebuilds the pages so the new tag text shows.
                spaceImgDetail.get(currentPageIndex).setImage_tags_list(tag);
                pagerAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports resume and pause of this screen to the analytics agent, paired with onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected String getAppTitle() {
        // No fixed title, because init and onPageSelected set the title text themselves.
        return null;
    }

    @Override
    protected int getImageBtnLeft() {
        return R.mipmap.ibtn_back;
    }

    @Override
    protected int getImageBtnSrc() {
        return 0;
    }

    @Override
    protected int getAcIndex() {
        return 0;
    }

    @Override
    protected void getImageBtnLeftClick() {
        // Only the positive button leaves the screen, through onBackPressed; the negative button
        // just closes the dialog.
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
                        dialog.dismiss();
                        onBackPressed();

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

    @Override
    protected void getImageBtnClick() {

    }

    @Override
    protected String getButton() {
        return getString(R.string.save);
    }

    @Override
    protected void getButtonClick() {
        // Returns the edited space under the same extra key it arrived with, carrying every
        // description and tag change made through the shared image list.
        Intent resultIntent = new Intent(mContext, EditSpaceDetailAc.class);
        resultIntent.putExtra("mContainerValue", mContainerValue);
        setResult(Activity.RESULT_OK, resultIntent);
        finish();
    }

    /**
     * Builds one page per image: the picture, a description field capped at 150 characters with a
     * live counter, and the tag names joined into one line.
     */
    public class SpaceImgPagerAdapter extends PagerAdapter {
        private Activity activity;
        private List<SpaceImagesListBean> path;
        private SpaceImagesListBean spaceImgPojo = null;
        private String imgDescribe = null;
        private List<ImageTagsListBean> imgTag = null;
        private Map<String, String> tagMap = null;
        /**
         * Images are cached in memory only, decoded as RGB_565 and scaled exactly to the view.
         */
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheOnDisk(false)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY).cacheInMemory(true).build();

        public SpaceImgPagerAdapter(Activity activity, List<SpaceImagesListBean> path) {
            this.activity = activity;
            this.path = path;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_space_img_pager, null);
            ImageView img = (ImageView) view.findViewById(R.id.iv_img);
            EditText editText = (EditText) view.findViewById(R.id.et_text);
            final TextView tv_lenth = (TextView) view.findViewById(R.id.tv_lenth);
            final TextView tv_tags = (TextView) view.findViewById(R.id.tv_tags);
            SpaceImagesListBean imgPath = path.get(position);
            try {
                spaceImgPojo = spaceImgDetail.get(position);
            } catch (Exception e) {
                spaceImgPojo = null;
            }
            // A null entry at this position is replaced by a new empty bean stored back into the
            // list, so later edits have an object to write into.
            if (spaceImgPojo == null) {
                spaceImgPojo = new SpaceImagesListBean();
                spaceImgDetail.set(position, spaceImgPojo);
                imgPath = path.get(position);
            }
            imgDescribe = spaceImgPojo.getImage_describe();
            // The counter is written here only when a description exists; otherwise it keeps the
            // layout's text until the user types.
            if (!Tools.isEmpty(imgDescribe)) {
                editText.setText(imgDescribe);
                tv_lenth.setText(editText.getText().toString().length() + "/150");
            }
            imgTag = spaceImgPojo.getImage_tags_list();
            // Attaches an empty tag list to an image that has none, so the tag picker always
            // receives a list for it.
            if (imgTag == null) {
                imgTag = new ArrayList<ImageTagsListBean>();
                spaceImgPojo.setImage_tags_list(imgTag);
            }
            StringBuffer buffer = new StringBuffer();
            // Puts " · " between names but not after the last one, so tags A, B, C give "A · B ·
            // C".
            for (int i = 0; i < imgTag.size(); i++) {
                String tagValue = imgTag.get(i).getTag_name();
                if (i == imgTag.size() - 1) {
                    buffer.append(tagValue);
                } else {
                    buffer.append(tagValue + " · ");
                }
            }
            // With no tags the buffer is empty, so the placeholder label is shown instead.
            if (Tools.isEmpty(buffer.toString())) {
                tv_tags.setText("添加标签");
            } else {
                tv_tags.setText(buffer.toString());
            }
            // Caps input at 150 characters, the same limit the counter shows.
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(150)});
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Each edit goes into the bean at the position captured when this page was
                    // built, and getButtonClick later returns it through mContainerValue.
                    spaceImgDetail.get(position).setImage_describe(s.toString());
                    tv_lenth.setText(s.length() + "/150");
                }
            });
            if (imgPath.getSpace_image() != null) {
                if (new File(imgPath.getSpace_image().getImage_url()).exists()) {
                    ImageLoader.getInstance().displayImage("file://" + imgPath.getSpace_image().getImage_url(), img, options);
                } else {
                    ImageLoader.getInstance().displayImage(imgPath.getSpace_image().getImage_url(), img, options);
                }
            }
            view.setTag(position);
            container.addView(view);
            return view;
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the pager destroy and rebuild every page on
            // notifyDataSetChanged, which is how changed tags reach the screen.
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            return path.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }
}
