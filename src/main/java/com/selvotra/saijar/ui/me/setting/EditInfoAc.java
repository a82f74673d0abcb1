/*
 * Lets the user edit their profile (nickname, sex, birthday, region, signature and portrait) and
 * sends it in two network steps. init reads a CenterInfoBean from the "centerInfo" intent extra
 * and fills the views. The region picker, date picker, signature editor and image picker then
 * update the shared fields province, city, district, autograph and coverPath. The submit button
 * first uploads coverPath, and either outcome of that upload leads to goPerfect, which sends the
 * profile with the resulting portrait_image_id. A successful profile response stores the user
 * data, broadcasts refresh actions and closes the screen.
 */
package com.selvotra.saijar.ui.me.setting;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectView;
import com.zalvotec.widget.CityPicker;
import com.jaiky.imagespickers.ImageConfig;
import com.jaiky.imagespickers.ImageSelector;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.selvotra.saijar.R;
import com.selvotra.saijar.base.BaseViewAc;
import com.selvotra.saijar.net.me.NetUploadSingleImage;
import com.selvotra.saijar.net.user.NetModifyUserInfo;
import com.selvotra.saijar.pojo.CenterInfoBean;
import com.selvotra.saijar.pojo.SingleImageBean;
import com.selvotra.saijar.pojo.UserBean;
import com.selvotra.saijar.pojo.UserinfoBean;
import com.selvotra.saijar.ui.EditTextAc;
import com.selvotra.saijar.util.Tools;
import com.selvotra.saijar.util.UILImageLoader;
import com.timeselector.TimeSelector;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;
import java.util.List;

@InjectLayer(value = R.layout.ac_edit_info, parent = R.id.fl_content)
public class EditInfoAc extends BaseViewAc {

    @InjectView(R.id.rl_icon)
    RelativeLayout rlIcon;
    @InjectView(R.id.iv_my_icon)
    ImageView ivMyIcon;
    @InjectView(R.id.iv_default_icon)
    ImageView ivDefaultIcon;
    @InjectView(R.id.et_nick_name)
    EditText etNickName;
    @InjectView(R.id.rb_sex_man)
    RadioButton rbSexMan;
    @InjectView(R.id.rb_sex_woman)
    RadioButton rbSexWoman;
    @InjectView(R.id.rg_sex)
    RadioGroup rgSex;
    @InjectView(R.id.iv_sex_bg)
    ImageView ivSexBg;
    @InjectView(R.id.rl_sex_group)
    RelativeLayout rlSexGroup;
    @InjectView(R.id.tv_position)
    TextView tvPosition;
    @InjectView(R.id.tv_autograph)
    TextView tvAutograph;
    @InjectView(R.id.tv_brithday)
    TextView tvBrithday;
    @InjectView(R.id.tv_constellation)
    TextView tvConstellation;
    /**
     * Set once in init from the intent extra. When it is null every view keeps its layout default,
     * and the upload-failure fallback's lookup throws inside its catch, so the portrait id stays
     * unchanged.
     */
    private CenterInfoBean centerInfo = null;
    private UserinfoBean centerInfoData;

    private Intent mIntent = null;

    /**
     * Region parts sent by goPerfect. getPosition fills them from the stored profile and the city
     * picker replaces them.
     */
    private String province = null;
    private String city = null;
    private String district = null;

    /**
     * Signature sent on submit. It starts as the stored value, and an empty editor result sets it
     * to "" rather than null.
     */
    private String autograph = null;

    private String constellation = null;
    /**
     * Local path of the picked and cropped image. It is null until the picker returns, and it is
     * passed as it is to the upload on submit.
     */
    private String coverPath = null;

    //头像id
    private String portrait_image_id = null;

    /**
     * Request code for the signature editor, matched against the request code in onActivityResult.
     */
    private int EDITAUTOGRAPHCODE = 1;

    /**
     * Portrait options: decoded as RGB_565, scaled exactly to the view, cached in memory but not
     * on disk, and drawn with a 360 corner radius for a rounded image.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheOnDisk(false)
            .bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码类型
            .imageScaleType(ImageScaleType.EXACTLY)
            .displayer(new RoundedBitmapDisplayer(360, 0)) //设置成圆角图片
            .cacheInMemory(true)// 设置下载的图片是否缓存在内存中
            .build();

    @InjectInit
    private void init() {
        ll_header_root.setBackgroundColor(Color.parseColor("#FFFFFF"));
        view_target.setBackgroundColor(Color.parseColor("#10000000"));
        // initView runs only when the extra is present, because every value it reads hangs off
        // centerInfo.
        centerInfo = (CenterInfoBean) getIntent().getSerializableExtra("centerInfo");
        if (centerInfo != null) {
            initView();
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

    private void initView() {

        //获取个人信息
        centerInfoData = centerInfo.getData().getUser_info();

        // A null user_info skips all filling, so the views keep their layout defaults.
        if (centerInfoData != null) {

            etNickName.setText(Tools.isEmpty(centerInfoData.getNickname()) ? "" : centerInfoData.getNickname());
            // A missing birthday or constellation falls back to its placeholder string. The submit
            // checks later compare the birthday text against a fixed placeholder text.
            tvBrithday.setText(Tools.isEmpty(centerInfoData.getBirthday())
                    ? getString(R.string.brithday) : centerInfoData.getBirthday());


            tvConstellation.setText(Tools.isEmpty(centerInfoData.getConstellation_name())
                    ? getString(R.string.constellation) : centerInfoData.getConstellation_name());

            // getPosition also fills the province, city and district fields, so a user who never
            // opens the picker still submits the stored region.
            tvPosition.setText(getPosition());


            tvAutograph.setText(Tools.isEmpty(centerInfoData.getIndividuality_signature())
                    ? getString(R.string.title_autograph_hint) : centerInfoData.getIndividuality_signature());

            // A sex of "1" checks the man button and any other value checks the woman button. The
            // submit maps the buttons back to "1" and "2".
            if (centerInfoData.getSex().equals("1")) {
                rbSexMan.setChecked(true);
            } else {
                rbSexWoman.setChecked(true);
            }


            // The URL is empty when head_portrait or its URL is missing. An empty URL is then
            // swapped for the bundled man or woman drawable by the same sex rule, so the loader
            // always gets a URI.
            String imgIcon = centerInfoData.getHead_portrait() == null || Tools.isEmpty(centerInfoData.getHead_portrait().getPortrait_url()) ? ""
                    : centerInfoData.getHead_portrait().getPortrait_url();


            // 没有头像时按性别显示默认头像
            String defaultIcon =  "1".equals("" + centerInfoData.getSex()) ?
                    "drawable://" + R.mipmap.default_man_icon : "drawable://" + R.mipmap.default_woman_icon;
            imgIcon = Tools.isEmpty(imgIcon) ? defaultIcon : imgIcon;

            ImageLoader.getInstance().displayImage(imgIcon, ivDefaultIcon, options, null);

            // Keeps the stored signature so that a signature the user never edits is resent
            // unchanged.
            autograph = centerInfoData.getIndividuality_signature();

        }
    }

    /**
     * 拼装位置
     */
    private String getPosition() {
        // Joins the non-empty parts with single spaces. Province "P", city "C" and an empty
        // district give "P C". An empty province with city "C" gives " C", with a leading space.
        StringBuffer buffer = new StringBuffer();

        province = centerInfoData.getProvince_name();
        if (!Tools.isEmpty(province)) {
            buffer.append(province);
        }

        city = centerInfoData.getCity_name();
        if (!Tools.isEmpty(city)) {
            buffer.append(" " + city);

        }

        district = centerInfoData.getDistrict_name();
        if (!Tools.isEmpty(district)) {
            buffer.append(" " + district);
        }

        return buffer.toString();
    }

    /**
     * 选择地区弹框
     */
    private void alertPositionDialog() {
        // The province wheel loops and the city and district wheels do not. Five rows are visible,
        // and districts are shown as well as provinces and cities.
        CityPicker cityPicker = new CityPicker.Builder(mContext)
                .title("").titleBackgroundColor("#FFFFFF")
                .titleTextColor("#000000")
                .confirTextColor("#000000")
                .cancelTextColor("#787878")
                .textColor(Color.parseColor("#000000"))
                .provinceCyclic(true)
                .cityCyclic(false)
                .districtCyclic(false)
                .visibleItemsCount(5)
                .itemPadding(10)
                .onlyShowProvinceAndCity(false)
                .build();
        cityPicker.show();
        //监听确定选择按钮
        cityPicker.setOnCityItemClickListener(new CityPicker.OnCityItemClickListener() {

            @Override
            public void onSelected(String... citySelected) {

                //省份
                province = citySelected[0];
                //城市
                city = citySelected[1];
                //区县
                district = citySelected[2];

                StringBuffer buffer = new StringBuffer();
                buffer.append(province);
                buffer.append(" " + city);
                buffer.append(" " + district);
                tvPosition.setText(buffer.toString());

            }

            @Override
            public void onCancel() {
                cityPicker.hide();
            }

        });
    }

    /**
     * 弹出生日框
     */
    private void alertTimeDialog() {
        // The selectable range runs from 1970-1-1 to the current minute. A picked time is shown as
        // yyyy-MM-dd in dark grey (56, 56, 56), and the constellation label is derived from the
        // same date.
        TimeSelector timeSelector = new TimeSelector(this, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                tvBrithday.setText(Tools.datePattern(time, "yyyy-MM-dd"));
                tvBrithday.setTextColor(Color.rgb(56, 56, 56));

                constellation = Tools.getConstellation(Tools.strToDate(time, "yyyy-MM-dd"));
                tvConstellation.setText(constellation);

            }
        }, "1970-1-1 00:00", Tools.datePattern(Calendar.getInstance().getTime(), "yyyy-MM-dd HH:mm"));
        // The date picker runs in YMD mode and its wheels do not loop.
        timeSelector.setMode(TimeSelector.MODE.YMD);
        timeSelector.setIsLoop(false);
        timeSelector.show();
    }

    @Override
    public void onBtnClick(View v) {
        super.onBtnClick(v);

        switch (v.getId()) {
            case R.id.rl_icon:
                // Picks a single image, with the camera offered, and crops it 1:1 to 1080×1080.
                // The chosen path comes back through onActivityResult.
                ImageConfig imageConfig
                        = new ImageConfig.Builder(new UILImageLoader())
                        .singleSelect()//单选
                        .showCamera()//显示照相机
                        .crop(1, 1, 1080, 1080)//裁剪
                        .build();
                ImageSelector.open(this, imageConfig);
                break;

            case R.id.tv_position:
                alertPositionDialog();
                break;
            case R.id.tv_autograph:
                mIntent = new Intent(mContext, EditTextAc.class);
                mIntent.putExtra("maxTextSize", 30);
                mIntent.putExtra("title", getString(R.string.title_autograph));
                mIntent.putExtra("hint", getString(R.string.title_autograph_hint));

                // The current text is passed as the starting text only when it is a real
                // signature, not the hint string.
                if (!tvAutograph.getText().toString().equals(
                        getString(R.string.title_autograph_hint))) {

                    mIntent.putExtra("text", tvAutograph.getText().toString());
                }
                startAcMove(mIntent, EDITAUTOGRAPHCODE);
                break;
            case R.id.tv_brithday:
                alertTimeDialog();
                break;
            default:
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == EDITAUTOGRAPHCODE && resultCode == RESULT_OK && data != null) {
            String result = data.getStringExtra("result");
            // A non-empty result becomes the new signature. An empty one clears the signature to
            // "" and shows the hint again.
            if (!Tools.isEmpty(result)) {
                autograph = result;
                tvAutograph.setText(autograph);
            } else {
                autograph = "";
                tvAutograph.setText(getString(R.string.title_autograph_hint));
            }
        }else if (requestCode == 1002 && resultCode == RESULT_OK && data != null) {
            // 图片选择器返回的结果
            List<String> pathList = data.getStringArrayListExtra("select_result");
            if (pathList != null && pathList.size() > 0) {
                coverPath = pathList.get(0);
                ImageLoader.getInstance().displayImage("file://" + pathList.get(0), ivDefaultIcon, options, null);
            }

        }
    }

    @Override
    protected String getAppTitle() {
        return getString(R.string.edit_user_info);
    }


    @Override
    protected String getButton() {
        return getString(R.string.submit);
    }

    @Override
    protected void getButtonClick() {

        String nickName = etNickName.getText().toString();
        String brithday = tvBrithday.getText().toString();
        String position = tvPosition.getText().toString();


        if (nickName != null) {
            // The nickname must be 2 to 20 characters inclusive: "a" (1 character) is rejected,
            // "ab" passes, and a 21-character name is rejected.
            if (nickName.length() < 2 || nickName.length() > 20) {
                showToast("昵称长度为2-20位");
                return;

            }
        }

        if (brithday.equals("你的生日")) {
            showToast("请选择你生日");
            return;
        }

        if (position.equals("定位中...")) {
            showToast("请选择你的位置");
            return;
        }

        // The validation is done before the upload starts. goPerfect repeats the same checks
        // because it runs later, from the network callback.
        showPD();
        // The upload always runs first, even when coverPath is null. Its success or failure
        // callback then triggers the profile submit.
        NetUploadSingleImage.getInstance().getData(handler_request, getToken(), coverPath);

    }


    @Override
    protected int getImageBtnSrc() {
        return 0;
    }

    @Override
    protected void getImageBtnClick() {

    }

    @Override
    protected int getAcIndex() {
        return 0;
    }

    @Override
    protected void getImageBtnLeftClick() {

    }

    @Override
    protected int getImageBtnLeft() {
        return 0;
    }


    @Override
    protected void requestFail(String sign, Bundle bundle) {
        // A profile failure shows the server message under key "m". An upload failure does not
        // stop the flow and still leads to the submit.
        if ("v2/account/profile?equipment-type=2".equals(sign)) {
            showToast(bundle.getString("m"));
        }else if ("v2/upload/single-image?equipment-type=2".equals(sign)) {
            // 上传失败时沿用原头像
            try {
                // An upload failure reuses the existing portrait id. Without a profile or a
                // portrait the id stays as it was, and the profile is submitted either way.
                portrait_image_id = centerInfo.getData().getUser_info().getHead_portrait().getPortrait_image_id();
            } catch (Exception e) {

            }
            goPerfect();
        }

    }

    @Override
    protected void requestSuccess(String sign, Bundle bundle) {
        if ("v2/account/profile?equipment-type=2".equals(sign)) {

            UserBean user = (UserBean)

                    bundle.getSerializable("r");

            // The toast, the broadcasts and finishAc run only when the response holds a user and
            // storing it succeeds. Otherwise the screen stays open.
            if (user != null && mConfigUtil.setUserInfo(user.getData())) {
                showToast(getString(R.string.modify_success));
                sendBroadcast(new Intent("notifyUserinfo"));
                sendBroadcast(new Intent("notifyHomePageUserinfo"));
                finishAc();
            }
        }else if ("v2/upload/single-image?equipment-type=2".equals(sign)) {
            SingleImageBean bean =
                    (SingleImageBean)
                            bundle.getSerializable("r");
            // A null bean leaves the profile unsent. Otherwise the image id, turned into a string
            // by concatenation, replaces the portrait id.
            if (bean != null) {
                portrait_image_id = bean.getData().getImage_id() + "";
                goPerfect();
            }
        }

    }

    /**
     * 提交信息
     */
    private void goPerfect() {
        String nickName = etNickName.getText().toString();
        String sex;
        // The sex comes from the radio buttons: man gives "1", anything else gives "2".
        if (rbSexMan.isChecked()) {
            sex = "1";
        } else {
            sex = "2";
        }
        String brithday = tvBrithday.getText().toString();
        String position = tvPosition.getText().toString();


        if (nickName != null) {
            if (nickName.length() < 2 || nickName.length() > 20) {
                showToast("昵称长度为2-20位");
                return;

            }
        }

        if (brithday.equals("你的生日")) {
            showToast("请选择你生日");
            return;
        }

        if (position.equals("定位中...")) {
            showToast("请选择你的位置");
            return;
        }
        // The region comes from the fields, which hold either the stored values or the last picker
        // choice. autograph and portrait_image_id may be null here.
        NetModifyUserInfo.getInstance().getData(handler_request, nickName, brithday, sex, province, city, district, autograph, portrait_image_id, getToken());
    }
}
