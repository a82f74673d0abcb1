/*
 * Shows the signed-in user's profile summary and a menu of account actions, falling back to a
 * logged-out placeholder when there is no token or the profile request fails. onCreateView binds
 * the layout, fills the placeholder, requests the profile if a token exists, shows the cache size
 * and registers a receiver that asks again; onDestroyView undoes the binding and registration.
 * Replies reach requestSuccess and requestFail, which tell requests apart by their sign string,
 * and the last profile is kept in base for screens opened from the menu. onViewClicked handles
 * every bound click, routing users without a login to LoginAc.
 */
package com.selvotra.saijar.ui.me;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.pc.ioc.inject.InjectLayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.selvotra.saijar.R;
import com.selvotra.saijar.base.BaseFm;
import com.selvotra.saijar.net.me.NetGetMyInfo;
import com.selvotra.saijar.net.me.NetGetVersion;
import com.selvotra.saijar.pojo.CenterInfoBean;
import com.selvotra.saijar.pojo.UserinfoBean;
import com.selvotra.saijar.pojo.VersionBean;
import com.selvotra.saijar.ui.home.HomeFolderAc;
import com.selvotra.saijar.ui.login.LoginAc;
import com.selvotra.saijar.util.CacheUtil;
import com.selvotra.saijar.util.Tools;
import com.selvotra.saijar.util.UpdateApkUtil;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 我的
 */
@InjectLayer(R.layout.ac_wo)
public class WoAc extends BaseFm implements UMShareListener{


    /**
     * WoAc$$ViewBinder fills these fields during ButterKnife.bind and nulls them in unbind from
     * onDestroyView, so they hold views only between onCreateView and onDestroyView.
     */
    @Bind(R.id.tv_title)
    TextView tvTitle;

    @Bind(R.id.rl_parent)
    RelativeLayout rlParent;

    @Bind(R.id.iv_my_icon)
    ImageView ivMyIcon;

    @Bind(R.id.iv_default_icon)
    ImageView ivDefaultIcon;

    @Bind(R.id.rl_icon)
    FrameLayout rlIcon;

    @Bind(R.id.tv_nick_name)
    TextView tvNickName;

    @Bind(R.id.tv_user_style)
    TextView tvUserStyle;

    @Bind(R.id.rl_edit_info)
    RelativeLayout rlEditInfo;

    @Bind(R.id.tv_autograph)
    TextView tvAutograph;

    @Bind(R.id.tv_follow)
    TextView tvFollow;

    @Bind(R.id.tv_fans)
    TextView tvFans;

    @Bind(R.id.tv_pics)
    TextView tvPics;

    @Bind(R.id.ll_pics)
    LinearLayout llPics;

    @Bind(R.id.ll_user_circle_dynamic)
    LinearLayout llUserCircleDynamic;

    @Bind(R.id.tv_my_collection)
    TextView tvMyCollection;

    @Bind(R.id.tv_my_setting)
    TextView tvMySetting;

    /**
     * Shows the string from CacheUtil.getCacheSize, or "0M" when reading the size throws.
     */
    @Bind(R.id.tv_my_clean_size)
    TextView tvMyCleanSize;

    @Bind(R.id.tv_my_clean)
    TextView tvMyClean;

    @Bind(R.id.rl_my_clean)
    RelativeLayout rlMyClean;

    @Bind(R.id.tv_my_share)
    TextView tvMyShare;

    @Bind(R.id.tv_my_check_update)
    TextView tvMyCheckUpdate;

    @Bind(R.id.tv_my_about)
    TextView tvMyAbout;

    @Bind(R.id.linear_follow)
    LinearLayout linear_follow;
    @Bind(R.id.linear_fans)
    LinearLayout linear_fans;
    @Bind(R.id.tv_my_yuyue)
    TextView tv_my_yuyue;


    /**
     * These options apply to both avatar loads. Images are cached in memory only and decoded as
     * RGB_565, which takes 2 bytes per pixel instead of the 4 of ARGB_8888. Each one is scaled
     * exactly to the view and drawn by RoundedBitmapDisplayer with corner radius 360 and a 4-pixel
     * margin.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheOnDisk(false)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.EXACTLY)
            .displayer(new RoundedBitmapDisplayer(360, 4))
            .cacheInMemory(true).build();

    @Override
    public void onStart() {
        super.onStart();
        // In the fragment lifecycle onCreateView runs before onStart, so for a new instance the
        // getToken read in initData happens before this call has run.
        initToken();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false leaves attaching to the container, so the returned view is the inflated
        // root rather than the container.
        View rootView = inflater.inflate(R.layout.ac_wo, container, false);
        // Binding must come before init, because notifyEmptyView and initView write to the bound
        // fields.
        ButterKnife.bind(this, rootView);
        init();
        // Paired with unregisterReceiver in onDestroyView, so each new view registers once after
        // the previous one has unregistered.
        mContext.registerReceiver(notifyUserinfo, new IntentFilter("notifyUserinfo"));
        return rootView;
    }

    private void init() {
        // The placeholder goes in first, so the screen shows logged-out values until a profile
        // reply reaches requestSuccess and replaces them.
        notifyEmptyView();
        initData();
        initView();
    }

    private void initView() {
        try {
            tvMyCleanSize.setText(CacheUtil.getCacheSize(mContext));
        } catch (Exception e) {
            tvMyCleanSize.setText("0M");
        }
    }

    private void initData() {
        // With an empty token no request is sent, and the placeholder from notifyEmptyView stays.
        if (!Tools.isEmpty(getToken())) {
            NetGetMyInfo.getInstance().getData(handler_request, getToken());
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets UMShareAPI save its own state in the same bundle as the fragment's.
        UMShareAPI.get(mContext).onSaveInstanceState(outState);
    }

    private void goShare() {
        // Passes this fragment, which implements UMShareListener, as the listener argument.
        Tools.goShare(mContext, this);
    }

    private void clean() {
        // The callback dismisses the dialog, clears the cache and then re-reads the size, so the
        // label shows what remains. If that read throws, the label shows "0M".
        showMaterialDialog("提示", "是否清除缓存", "确定", "取消", new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                dialog.dismiss();
                CacheUtil.clearCache(mContext);
                try {
                    tvMyCleanSize.setText(CacheUtil.getCacheSize(mContext));
                } catch (Exception e) {
                    tvMyCleanSize.setText("0M");
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands activity results to UMShareAPI, which uses them to complete share flows started
        // from this fragment.
        UMShareAPI.get(mContext).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void requestFail(String sign, Bundle bundle) {
        // A failed profile request resets the screen to the logged-out placeholder without a
        // toast. Any other failure, such as the version check, shows the message stored under "m".
        if ("v2/my/account?equipment-type=2".equals(sign)) {
            notifyEmptyView();
        } else {
            showToast(bundle.getString("m"));
        }
    }

    /**
     * Holds the last profile received, or null before any success. The edit-info and settings
     * screens receive it as the "centerInfo" extra.
     */
    private CenterInfoBean base = null;

    @Override
    protected void requestSuccess(String sign, Bundle bundle) {
        if ("v2/my/account?equipment-type=2".equals(sign)) {
            // The profile is stored even when it is null; notifyUserInfoChanged then returns early
            // and the views keep their earlier values.
            base = (CenterInfoBean) bundle.getSerializable("r");
            notifyUserInfoChanged(base);
        }
        else if ("v2/open/client-version?equipment-type=2".equals(sign)) {
            // This local base shadows the field, so the stored profile is left untouched by a
            // version reply.
            VersionBean base = (VersionBean) bundle.getSerializable("r");
            VersionBean.Version data = base != null ? base.getData() : null;
            if (base != null && data != null) {
                // new_version must be a decimal integer string: "12" gives 12, while "1.2" makes
                // Integer.parseInt throw NumberFormatException out of this method.
                UpdateApkUtil.getInstance().checkUpdateInfo(mContext, Integer.parseInt(data.getNew_version()), 0, data.getDownload_link());
            }
        }
    }

    private void notifyUserInfoChanged(CenterInfoBean base) {
        // Without data or user info there is nothing to show, so the view is left as it was.
        if (base == null || base.getData() == null || base.getData().getUser_info() == null) {
            return;
        }
        UserinfoBean data = base.getData().getUser_info();
        tvNickName.setText(Tools.isEmpty(data.getNickname()) ? "" : data.getNickname());
        if (data.getHead_portrait() != null) {
            String s = "";
            if (data.getHead_portrait() == null || Tools.isEmpty(data.getHead_portrait().getPortrait_url())) {
                // Prefixing with "" turns any sex value into text, so 1 and "1" both pick the man
                // icon. Anything else picks the woman icon, including null, which becomes "null".
                if ("1".equals("" + data.getSex())) {
                    s = "drawable://" + R.mipmap.default_man_icon;
                } else {
                    s = "drawable://" + R.mipmap.default_woman_icon;
                }
            } else {
                s = data.getHead_portrait().getPortrait_url();
            }
            ImageLoader.getInstance().displayImage(s, ivMyIcon, options);
        }
        // ivDefaultIcon gets its background whether or not a portrait exists, using the same sex
        // rule as above.
        int defaultIcon = 0;
        if ("1".equals("" + data.getSex())) {
            defaultIcon = R.mipmap.default_man_icon;
        } else {
            defaultIcon = R.mipmap.default_woman_icon;
        }
        ivDefaultIcon.setBackgroundResource(defaultIcon);
        // If follow_count_number is null, both counts keep their earlier text. An empty count
        // becomes empty text, not "0".
        if (data.getFollow_count_number() != null) {
            tvFollow.setText(Tools.isEmpty(data.getFollow_count_number().getMe_follow_number()) ? "" : data.getFollow_count_number().getMe_follow_number());
            tvFans.setText(Tools.isEmpty(data.getFollow_count_number().getFollow_me_number()) ? "" : data.getFollow_count_number().getFollow_me_number());
        }
        if (base.getData() != null && base.getData().getFolder_list() != null) {
            // Shows the folder count, so a list of 3 folders gives "3". A null list leaves the
            // earlier value.
            tvPics.setText("" + base.getData().getFolder_list().size());
        }
        tvAutograph.setText(Tools.isEmpty(data.getIndividuality_signature()) ? "这个人很懒,什么都没有留下" : data.getIndividuality_signature());
        // Joins the non-empty parts with " · ": "1990s", "Leo" and "Sichuan" give "1990s · Leo ·
        // Sichuan". An empty birthday with the other two present gives " · Leo · Sichuan".
        StringBuffer userStyleBuffer = new StringBuffer();
        if (!Tools.isEmpty(data.getBirthday_years())) {
            userStyleBuffer.append(data.getBirthday_years());
        }
        if (!Tools.isEmpty(data.getConstellation_name())) {
            userStyleBuffer.append(" · " + data.getConstellation_name());
        }
        if (!Tools.isEmpty(data.getProvince_name())) {
            userStyleBuffer.append(" · " + data.getProvince_name());
        }
        tvUserStyle.setText(userStyleBuffer.toString());
    }

    /**
     * 未登录界面
     */
    private void notifyEmptyView() {
        // The placeholder always uses the man icon and shows "0" for every count, whatever the
        // last user's sex was.
        tvNickName.setText("点击登录");
        ImageLoader.getInstance().displayImage("drawable://" + R.mipmap.default_man_icon, ivMyIcon, options);
        ivDefaultIcon.setBackgroundResource(R.mipmap.default_man_icon);
        tvFollow.setText(0 + "");
        tvFans.setText(0 + "");
        tvPics.setText(0 + "");
        tvAutograph.setText("这个人很懒,什么都没有留下");
        tvUserStyle.setText("");
    }


    @OnClick({R.id.rl_edit_info, R.id.linear_follow, R.id.linear_fans, R.id.ll_pics,
            R.id.tv_my_linganji,R.id.tv_my_collection, R.id.tv_my_question,R.id.tv_my_yuyue, R.id.tv_my_setting, R.id.rl_my_clean, R.id.tv_my_share, R.id.tv_my_check_update, R.id.tv_my_about,
            R.id.tv_title, R.id.rl_parent, R.id.iv_my_icon, R.id.iv_default_icon, R.id.rl_icon, R.id.tv_nick_name, R.id.tv_user_style,
            R.id.tv_autograph, R.id.tv_follow, R.id.tv_fans, R.id.tv_pics, R.id.ll_user_circle_dynamic, R.id.tv_my_clean, R.id.tv_my_clean_size})
    public void onViewClicked(View view) {
        // Bound views with no case here, such as tv_title, rl_parent, the icons, the nick name and
        // the counts, do nothing when clicked.
        switch (view.getId()) {
            case R.id.rl_edit_info:
                // This branch tests the token directly, while the others use isLogin(). Both
                // checks send users without a login to LoginAc.
                if (!Tools.isEmpty(getToken())) {
                    Intent indentHomePage = new Intent(mContext, HomePageAc.class);
                    // base may still be null here; HomePageAc then loads the profile by account_id.
                    indentHomePage.putExtra("centerInfo", base);
                    indentHomePage.putExtra("account_id", mUserID);
                    startAcMove(indentHomePage);
                } else {
                    startAcMove(new Intent(mContext, LoginAc.class));
                }
                break;
            case R.id.linear_follow: // 我的  关注
                if (isLogin()) {
                    startAcMove(new Intent(mContext, FollowAc.class));
                } else {
                    startAcMove(new Intent(mContext, LoginAc.class));
                }
                break;
            case R.id.linear_fans: //粉丝
                if (isLogin()) {
                    startAcMove(new Intent(mContext, FansAc.class));
                } else {
                    startAcMove(new Intent(mContext, LoginAc.class));
                }
                break;
            case R.id.ll_pics:
                if (isLogin()) {
                    startAcMove(new Intent(mContext, HomeFolderAc.class));
                } else {
                    startAcMove(new Intent(mContext, LoginAc.class));
                }
                break;
            case R.id.tv_my_linganji:
                if (isLogin()) {
                    Intent intent =new Intent(mContext, DrawnAc.class);
                    intent.putExtra("account_id",mUserID);
                    startAcMove(intent);
                } else {
                    startAcMove(new Intent(mContext, LoginAc.class));
                }
                break;
            case R.id.tv_my_collection:
                if (isLogin()) {
                    startAcMove(new Intent(mContext, CollectionSceneAc.class));
                } else {
                    startAcMove(new Intent(mContext, LoginAc.class));
                }
                break;
            case R.id.tv_my_question:
                if (isLogin()) {
                    startAcMove(new Intent(mContext, MyQuestionAc.class));
                } else {
                    startAcMove(new Intent(mContext, LoginAc.class));
                }
                break;
            case R.id.tv_my_yuyue: // 我的预约
                if (isLogin()) {
                    startAcMove(new Intent(mContext, BespeakAc.class));
                } else {
                    startAcMove(new Intent(mContext, LoginAc.class));
                }
                break;
            case R.id.tv_my_setting:
                if (isLogin()) {
                    Intent indentSetting = new Intent(mContext, SettingAc.class);
                    // base may still be null here if no profile reply has arrived yet.
                    indentSetting.putExtra("centerInfo", base);
                    startAcMove(indentSetting);
                } else {
                    startAcMove(new Intent(mContext, LoginAc.class));
                }
                break;
            // Clearing the cache, sharing, the update check and the about screen need no login.
            case R.id.rl_my_clean:
                clean();
                break;
            case R.id.tv_my_share:
                goShare();
                break;
            case R.id.tv_my_check_update:
                // Sends the installed version code as text. requestSuccess handles the reply under
                // the client-version sign.
                NetGetVersion.getInstance().getData(handler_request, "" + Tools.getVersionCode(getActivity()));
                break;
            case R.id.tv_my_about:
                startAcMove(new Intent(mContext, AboutAc.class));
                break;
        }
    }


    /**
     * This onStart(SHARE_MEDIA) is the share callback, not the lifecycle onStart(). Nothing
     * happens when a share begins.
     */
    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        // The toast text is the platform enum's string form followed by a fixed message.
        showToast(share_media + "分享成功");
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        showToast(share_media + "分享失败");
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        showToast(share_media + "分享取消");
    }

    // Reloads the user info when a "notifyUserinfo" broadcast arrives
    BroadcastReceiver notifyUserinfo = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Unlike initData, this sends the request without checking for an empty token.
            NetGetMyInfo.getInstance().getData(handler_request, getToken());
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Pairs with registerReceiver in onCreateView. Unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        mContext.unregisterReceiver(notifyUserinfo);
    }

}
