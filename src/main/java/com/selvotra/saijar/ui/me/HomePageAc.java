/*
 * Shows a user's profile page, filled either from a CenterInfoBean passed in the launch intent or,
 * when none is passed, from a request for the account in the "account_id" extra.
 * notifyUserInfoChanged binds that profile to the header, the folder strip and the scene and
 * question cards. Replies come back through requestSuccess and requestFail, keyed by request sign:
 * the profile reply rebinds the page, and the follow reply updates the follow icon and the fans
 * count. Two receivers registered in init and unregistered in onDestroy refetch the profile or
 * mirror follow changes from other screens. account_id drives all navigation and is overwritten
 * with the loaded user's id each time data binds.
 */
package com.selvotra.saijar.ui.me;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.selvotra.saijar.R;
import com.selvotra.saijar.adapter.HomePageFolderAd;
import com.selvotra.saijar.base.BaseViewAc;
import com.selvotra.saijar.net.home.NetTogetherFollow;
import com.selvotra.saijar.net.me.NetGetMyInfo;
import com.selvotra.saijar.pojo.CenterInfo;
import com.selvotra.saijar.pojo.CenterInfoBean;
import com.selvotra.saijar.pojo.DeedStatus;
import com.selvotra.saijar.pojo.OneAnswer;
import com.selvotra.saijar.pojo.OneExample;
import com.selvotra.saijar.pojo.UserinfoBean;
import com.selvotra.saijar.ui.home.HomeFolderAc;
import com.selvotra.saijar.ui.home.HomeFolderDetailAc;
import com.selvotra.saijar.ui.me.setting.EditInfoAc;
import com.selvotra.saijar.ui.scene.SceneDetailAc;
import com.selvotra.saijar.util.Tools;
import com.selvotra.saijar.widget.HorizontalListView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

/**
 * 个人主页
 */
@InjectLayer(parent = R.id.fl_content, value = R.layout.home_page_header)
public class HomePageAc extends BaseViewAc {

    @InjectView(R.id.rl_icon)
    FrameLayout rlIcon;//用户头像

    @InjectView(R.id.iv_default_icon)
    ImageView ivDefaultIcon;//男孩,女孩头像

    @InjectView(R.id.tv_nick_name)
    TextView tvNickName;//昵称

    @InjectView(R.id.linear_fans)
    LinearLayout linearFans;//粉丝数布局

    @InjectView(R.id.tv_follow)
    TextView tvFollow;//关注数

    @InjectView(R.id.linear_follow)
    LinearLayout linearFollow;//关注数布局

    @InjectView(R.id.iv_arrow)
    ImageView ivArrow;//关注箭头

    @InjectView(R.id.tv_fans)
    TextView tvFans;//粉丝数

    @InjectView(R.id.tv_pics)
    TextView tvPics;//照片数

    @InjectView(R.id.tv_autograph)
    TextView tvAutograph;//个性签名

    @InjectView(R.id.tv_user_style)
    TextView tvUserStyle;//出生年月 · 星座 · 城市

    @InjectView(R.id.hlv_folder)
    HorizontalListView hlvFolder;//相册列表

    @InjectView(R.id.ll_question)
    LinearLayout llQuestion;//提问

    @InjectView(R.id.ll_scene)
    LinearLayout llScene;//现场

    @InjectView(R.id.ll_pics)
    LinearLayout llPics;//精选相册

    @InjectView(R.id.iv_my_icon)
    ImageView ivMyIcon;//主页用户的头像

    @InjectView(R.id.tv_home_page_type)
    TextView tvHomePageType;//TA/我的家

    @InjectView(R.id.rl_home)
    RelativeLayout rlHome;//进入TA的家

    @InjectView(R.id.iv_icon)
    ImageView ivIcon;//提问的人的头像

    @InjectView(R.id.tv_nick_name_2)
    TextView tvNickName2;//提问的人的昵称

    @InjectView(R.id.tv_folder_count_hint)
    TextView tvFolderCountHint;

    @InjectView(R.id.tv_title_2)
    TextView tvTitle2;//提问标题

    @InjectView(R.id.tv_position_hint)
    TextView tvPositionHint;//城市名字

    @InjectView(R.id.tv_village)
    TextView tvVillage;//小区名字

    @InjectView(R.id.iv_cover)
    ImageView ivCover;//封面图

    @InjectView(R.id.iv_q)
    ImageView ivQ;//提问图片

    @InjectView(R.id.iv_a)
    ImageView ivA;//回答图片

    @InjectView(R.id.tv_q)
    TextView tvQ;//提问内容

    @InjectView(R.id.tv_a)
    TextView tvA;//回答内容

    @InjectView(R.id.ll_user_circle_dynamic)
    LinearLayout llUserCircleDynamic;//用户的圈子动态

    /**
     * The last loaded profile; the share board's edit entry forwards it unchanged to EditInfoAc.
     */
    private CenterInfoBean centerInfo = null;
    private HomePageFolderAd homePageFolderAd = null;
    /**
     * Held as a string because it is compared with mUserID through equals and parsed with
     * Integer.parseInt for profile requests, so it must hold a decimal number whenever a request
     * is sent.
     */
    private String account_id = null;
    /**
     * Round, disk- and memory-cached images in RGB_565, which uses two bytes per pixel.
     * notifyUserInfoChanged reads this field only for the scene author's head, because the owner's
     * head uses a local options that shadows it.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder().cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.EXACTLY)
            .displayer(new RoundedBitmapDisplayer(360)).cacheInMemory(true).build();

    /**
     * Reads the launch extras, then either binds the passed profile at once or requests it. Both
     * receivers are registered on every path, so the unregister calls in onDestroy always match.
     */
    @InjectInit
    private void init() {
        ll_header_root.setBackgroundColor(Color.parseColor("#FFFFFF"));
        view_target.setBackgroundColor(Color.parseColor("#10000000"));
        Intent mExtraIntent = getIntent();
        centerInfo = (CenterInfoBean) mExtraIntent.getSerializableExtra("centerInfo");
        account_id = mExtraIntent.getStringExtra("account_id");
        if (null != centerInfo){
            notifyUserInfoChanged(centerInfo);
        }else {
            // Without a centerInfo extra, account_id is required: parseInt throws
            // NumberFormatException on null or non-numeric text.
            NetGetMyInfo.getInstance().getData(handler_request,getToken(),Integer.parseInt(account_id));
            // The "TA" titles are set only on this path; when a profile object is passed in, the
            // titles from getAppTitle and the layout stay.
            if (!account_id.equals(mUserID)){
                tv_title.setText("TA的主页");
                tvHomePageType.setText("TA的家");
                tvFolderCountHint.setText("TA的家");
            }
        }
        registerReceiver(notifyUserinfo,new IntentFilter("notifyHomePageUserinfo"));
        registerReceiver(imgDetailFollowStatusChange,new IntentFilter("imgDetailFollowStatusChange"));
    }

    //编辑资料/分享Ta的主页
    @Override
    protected void getImageBtnClick() {
        // The last argument is true when the page belongs to the logged-in user, that is, when
        // account_id equals mUserID.
        Tools.goHomePageShare(mContext, new ShareBoardlistener() {
            @Override
            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                // With a null platform the click is matched by the entry keyword, and only
                // "shaile_edit" acts. It opens EditInfoAc with centerInfo, which is still null if
                // the profile request has not returned yet.
                if (share_media == null){
                    if (snsPlatform.mKeyword.equals("shaile_edit")){
                        Intent reportIntent = new Intent(mContext, EditInfoAc.class);
                        reportIntent.putExtra("centerInfo",centerInfo);
                        startAcMove(reportIntent);
                    }
                }else {
                    // Every real platform shares the same fixed web link, with the launcher icon
                    // as thumbnail and fixed title and description, not data from this user.
                    UMImage image = new UMImage(mContext, R.mipmap.ic_launcher);
                    UMWeb web = new UMWeb("http://app.share.example/share/default");
                    web.setTitle("晒乐");//标题
                    web.setThumb(image);  //缩略图
                    web.setDescription("看晒家 再装修 共享生活空间");//描述
                    new ShareAction((Activity) mContext).setPlatform(share_media)
                            .withMedia(web)
                            .share();
                }
            }
        }, account_id.equals(mUserID));
    }

    //返回
    @Override
    protected int getImageBtnLeft() {
        return 0;
    }

    @Override
    protected void getImageBtnLeftClick() {

    }

    @Override
    protected int getAcIndex() {
        return 0;
    }

    @Override
    protected String getAppTitle() {
        return getString(R.string.home_page);
    }

    /**
     * Each target screen receives account_id under the key it reads: "account_id", "target_id" or
     * "author_account_id". rl_home and ll_pics open the same folder screen.
     */
    @Override
    public void onBtnClick(View v) {
        super.onBtnClick(v);
        switch (v.getId()) {
            case R.id.rl_ta_scene://TA的现场
                Intent intent = new Intent(mContext, CollectionSceneAc.class);
                intent.putExtra("account_id",account_id);
                startAcMove(intent);
                break;
            case R.id.ll_scene://设计师的现场
                Intent sceneDetailIntent = new Intent(mContext, SceneDetailAc.class);
                // one_example is set only by notifyUserInfoChanged for account type "2", and
                // llScene is visible only when it is non-null, so this case runs after a bind.
                sceneDetailIntent.putExtra("sceneId", one_example.getHouse_id());
                startAcMove(sceneDetailIntent);
                break;
            case R.id.iv_icon://提问的用户信息
                Intent homePage = new Intent(mContext, HomePageAc.class);
                homePage.putExtra("account_id",account_id);
                startAcMove(homePage);
                break;
            case R.id.rl_home://TA的家
            case R.id.ll_pics://看精选相册
                Intent folderIntent = new Intent(mContext, HomeFolderAc.class);
                folderIntent.putExtra("target_id",account_id);
                startAcMove(folderIntent);
                break;
            case R.id.linear_fans://粉丝数布局
                Intent fansIntent = new Intent(mContext, FansAc.class);
                fansIntent.putExtra("author_account_id",account_id);
                startAcMove(fansIntent);
                break;
            case R.id.linear_follow: //关注数布局
                Intent followIntent = new Intent(mContext, FollowAc.class);
                followIntent.putExtra("author_account_id",account_id);
                startAcMove(followIntent);
                break;
        }
    }

    //监听个人信息编辑状态改变
    BroadcastReceiver notifyUserinfo = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            NetGetMyInfo.getInstance().getData(handler_request,getToken(),Integer.parseInt(account_id));
        }
    };

    //关注状态改变的通知
    BroadcastReceiver imgDetailFollowStatusChange = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without the extra is handled as an unfollow.
            boolean status = intent.getBooleanExtra("status",false);
            int taFans = parseFans();
            if (status){
                ivArrow.setBackgroundResource(R.mipmap.icon_add_follow_h);
                tvFans.setText(""+(taFans+1));
            }else {
                ivArrow.setBackgroundResource(R.mipmap.icon_add_follow);
                tvFans.setText(""+(taFans-1));
            }
        }
    };

    @Override
    protected String getButton() {
        return null;
    }

    @Override
    protected void getButtonClick() {

    }

    @Override
    protected int getImageBtnSrc() {
        return R.mipmap.icon_more;
    }

    @Override
    protected void requestFail(String sign, Bundle b) {
        // For the follow request, a failure whose message is "SUCCESS" is not toasted; every other
        // failure shows the server message.
        if ("v2/follow/deed?equipment-type=2".equals(sign)){
            if (!b.getString("m").equals("SUCCESS")){//关注创建失败
                showToast(b.getString("m"));
            }
        }else {
            showToast(b.getString("m"));
        }
    }

    @Override
    protected void requestSuccess(String sign, Bundle b) {
        // The profile reply rebinds the page and broadcasts "notifyUserinfo" to other listeners.
        // The follow reply goes to notifyFollowStatus, and replies with any other sign are
        // ignored.
        if ("v2/my/account?equipment-type=2".equals(sign)){
            centerInfo = (CenterInfoBean) b.getSerializable("r");
            notifyUserInfoChanged(centerInfo);
            sendBroadcast(new Intent("notifyUserinfo"));
        }else if ("v2/follow/deed?equipment-type=2".equals(sign)){//关注创建成功
            DeedStatus deedStatus = (DeedStatus) b.getSerializable("r");
            notifyFollowStatus(deedStatus);
        }
    }

    /**
     * The fans count is read back from tvFans, so the label text is the only fans state. Empty
     * text counts as 0, so a follow on an empty label shows "1"; non-numeric text makes parseInt
     * throw.
     */
    private int parseFans() {
        String fans = tvFans.getText().toString();
        return Tools.isEmpty(fans) ? 0 : Integer.parseInt(fans);
    }

    /**
     * Deed type "1" is handled as followed, and any other non-null type as unfollowed. Only the
     * follow case puts "status" true, so the unfollow broadcast has no extra. Nothing happens when
     * data or deed type is null.
     */
    private void notifyFollowStatus(DeedStatus deedStatus) {
        int taFans = parseFans();
        if (deedStatus.getData() != null && deedStatus.getData().getDeed_type() != null){
            Intent homePageFollowStatusChange = new Intent("homePageFollowStatusChange");
            if (deedStatus.getData().getDeed_type().equals("1")){//关注的
                ivArrow.setBackgroundResource(R.mipmap.icon_add_follow_h);
                tvFans.setText(""+(taFans+1));
                homePageFollowStatusChange.putExtra("status",true);
            }else {
                ivArrow.setBackgroundResource(R.mipmap.icon_add_follow);
                tvFans.setText(""+(taFans-1));
            }
            sendBroadcast(homePageFollowStatusChange);
            // Asks other listeners to refresh after a follow change; this page itself does not
            // refetch here.
            sendBroadcast(new Intent("notifyUserinfo"));
        }
    }

    /**
     * Kept as fields because onBtnClick reads one_example after binding, when llScene is tapped.
     */
    OneExample one_example = null;
    OneAnswer one_answer = null;
    /**
     * Does nothing when getData is null. Every user field needs user_info, and the scene and
     * question cards also need it, because the account-type check tests data for null first.
     */
    private void notifyUserInfoChanged(CenterInfoBean base) {
        CenterInfo centerInfo = base.getData();
        if (null != centerInfo){
            final UserinfoBean data = centerInfo.getUser_info();
            if (null != data){
                // Replaces account_id with the server's id, so later requests, receivers and
                // navigation use the loaded user.
                account_id = ""+data.getAccount_id();
                // A new adapter per bind replaces the old list. The item listener looks up the
                // tapped folder by position in this bind's folder_list.
                homePageFolderAd = new HomePageFolderAd(this);
                hlvFolder.setAdapter(homePageFolderAd);
                homePageFolderAd.setData(centerInfo.getFolder_list());
                hlvFolder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent folderIntent = new Intent(mContext, HomeFolderDetailAc.class);
                        folderIntent.putExtra("account_id",account_id);
                        folderIntent.putExtra("folder_id", centerInfo.getFolder_list().get(position).getFolder_id());
                        startAcMove(folderIntent);
                    }
                });
                // On the viewer's own page the follow icon is hidden. On other pages the icon
                // reflects is_follow == 1, and a tap sends a follow request whose reply arrives in
                // requestSuccess under the follow sign.
                if ((""+data.getAccount_id()).equals(mUserID)){
                    ivArrow.setVisibility(View.GONE);//自己的主页不显示添加关注
                }else {//TA的主页
                    if (data.getIs_follow() == 1){
                        ivArrow.setBackgroundResource(R.mipmap.icon_add_follow_h);
                    }else {
                        ivArrow.setBackgroundResource(R.mipmap.icon_add_follow);
                    }
                    ivArrow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NetTogetherFollow.getInstance().getData(handler_request,getToken(),""+data.getAccount_id());
                        }
                    });
                }
                tvNickName.setText(Tools.isEmpty(data.getNickname()) ? "" : data.getNickname());
                String imgIcon;
                int defaultIcon;
                // A missing portrait or an empty URL falls back to a drawable
                // URI chosen by sex.
                if (data.getHead_portrait() == null || Tools.isEmpty(data.getHead_portrait().getPortrait_url())){
                    // Any sex value other than "1", null included, picks the woman icon, because
                    // ""+null gives "null".
                    if ("1".equals(""+data.getSex())){//男
                        imgIcon = "drawable://" + R.mipmap.default_man_icon;
                    }else {
                        imgIcon = "drawable://" + R.mipmap.default_woman_icon;
                    }
                }else {
                    imgIcon = data.getHead_portrait().getPortrait_url();
                }
                // The fallback icon behind the head is chosen by sex alone, whether or not a
                // portrait URL exists.
                if ("1".equals(""+data.getSex())){//男
                    defaultIcon = R.mipmap.default_man_icon;
                }else {
                    defaultIcon = R.mipmap.default_woman_icon;
                }
                // Shadows the field: this setup turns disk caching off and adds a border of 4 to
                // the round displayer for the owner's head only.
                DisplayImageOptions options = new DisplayImageOptions.Builder().cacheOnDisk(false)
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .imageScaleType(ImageScaleType.EXACTLY)
                        .displayer(new RoundedBitmapDisplayer(360, 4)).cacheInMemory(true).build();
                ImageLoader.getInstance().displayImage(imgIcon,ivMyIcon,options);
                ivDefaultIcon.setBackgroundResource(defaultIcon);

                //关注数,粉丝数,图片数
                tvFollow.setText(Tools.isEmpty(data.getFollow_count_number().getMe_follow_number()) ? "" : data.getFollow_count_number().getMe_follow_number());
                // Counts arrive as strings, and empty values show a blank label.
                // getFollow_count_number is dereferenced without a null check, so the profile must
                // include it.
                tvFans.setText(Tools.isEmpty(data.getFollow_count_number().getFollow_me_number()) ? "" : data.getFollow_count_number().getFollow_me_number());
                // The pictures label shows the number of entries in folder_list.
                tvPics.setText(""+centerInfo.getFolder_list().size());
                tvAutograph.setText(Tools.isEmpty(data.getIndividuality_signature()) ? "这个家伙很懒,什么也没有留下" : data.getIndividuality_signature());
                // Joins the present parts with " · ". Example: with the birthday empty but
                // constellation and city present, the text starts with the separator.
                StringBuffer userStyleBuffer = new StringBuffer();
                if (!Tools.isEmpty(data.getBirthday_years()))
                    userStyleBuffer.append(data.getBirthday_years());//出生年月
                if (!Tools.isEmpty(data.getConstellation_name()))
                    userStyleBuffer.append(" · " + data.getConstellation_name());//星座
                if (!Tools.isEmpty(data.getCity_name()))
                    userStyleBuffer.append(" · " + data.getCity_name());//城市
                tvUserStyle.setText(userStyleBuffer.toString());
            }

            // The scene and question cards are filled only for account type "2"; otherwise both
            // are hidden. getAccount_type must be non-null here.
            if (null != data && data.getAccount_type().equals("2")){//账户类型
                one_answer = centerInfo.getOne_answer();//提问
                one_example = centerInfo.getOne_example();//现场
                if (null == one_example){
                    llScene.setVisibility(View.GONE);
                }else {
                    llScene.setVisibility(View.VISIBLE);
                    OneExample.UserInfoBean user_info = one_example.getUser_info();
                    if (null != user_info){
                        OneExample.UserInfoBean.HeadPortraitBean head_portrait = user_info.getHead_portrait();
                        // Without a portrait the author head view is not updated and keeps
                        // whatever it showed before.
                        if (null != head_portrait)
                            ImageLoader.getInstance().displayImage(head_portrait.getPortrait_url(),ivIcon,options);
                        tvNickName2.setText(Tools.isEmpty(user_info.getNickname()) ? "" : user_info.getNickname());
                    }
                    tvPositionHint.setText(Tools.isEmpty(one_example.getCity_name()) ? "" : one_example.getCity_name());
                    tvVillage.setText(Tools.isEmpty(one_example.getCell_name()) ? "" : one_example.getCell_name());
                    tvTitle2.setText(Tools.isEmpty(one_example.getTitle()) ? "" : one_example.getTitle());
                    ImageLoader.getInstance().displayImage(one_example.getImage_url(),ivCover, Tools.getDefaultImageOption());

                }

                // The question card shows the title and the answer content; each empty value
                // becomes a blank label.
                if (one_answer == null){
                    llQuestion.setVisibility(View.GONE);
                }else {
                    llQuestion.setVisibility(View.VISIBLE);
                    tvQ.setText(Tools.isEmpty(one_answer.getTitle()) ? "" : one_answer.getTitle());
                    tvA.setText(Tools.isEmpty(one_answer.getContent()) ? "" : one_answer.getContent());
                }
            }else {
                llScene.setVisibility(View.GONE);
                llQuestion.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause below so analytics timing covers only the time this
        // page is in the foreground.
        MobclickAgent.onResume(HomePageAc.this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(HomePageAc.this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the two registerReceiver calls in init.
        unregisterReceiver(notifyUserinfo);
        unregisterReceiver(imgDetailFollowStatusChange);
    }
}
