/*
 * Shows the details of one question: the id arrives as the "target_id" intent extra, init sends
 * the details request, and requestSuccess unpacks the matching response into data_list and hands
 * it to initView to fill the header, asker, target user, answer text and linked scene card.
 * data_list is shared state: it stays null until a response arrives, and onBtnClick reads it to
 * decide where each tap navigates. Taps therefore do nothing until the request has succeeded, and
 * a failed request leaves the layout's default contents on screen.
 */
package com.selvotra.saijar.ui.me;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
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
import com.selvotra.saijar.base.BaseViewAc;
import com.selvotra.saijar.net.scene.NetGetQuestionDetails;
import com.selvotra.saijar.pojo.QuestionDetailBean;
import com.selvotra.saijar.ui.scene.SceneDetailAc;
import com.selvotra.saijar.util.Tools;

import java.util.Date;

/**
 * 提问详情
 *
 */
@InjectLayer(parent = R.id.fl_content, value = R.layout.ac_question_detail)
public class QuestionDetailAc extends BaseViewAc {
    @InjectView(R.id.tv_q_title)
    TextView tvQTitle;
    @InjectView(R.id.tv_time_ago)
    TextView tvTimeAgo;
    @InjectView(R.id.tv_a_count)
    TextView tvACount;
    @InjectView(R.id.iv_icon)
    ImageView ivIcon;
    @InjectView(R.id.tv_name)
    TextView tvName;
    @InjectView(R.id.tv_nick_name)
    TextView tvNickName;
    @InjectView(R.id.tv_time_ago_2)
    TextView tvTimeAgo2;

    @InjectView(R.id.iv_scene_cover)
    ImageView ivSceneCover;
    @InjectView(R.id.tv_scene_title)
    TextView tvSceneTitle;
    @InjectView(R.id.tv_scene_style)
    TextView tvSceneStyle;
    @InjectView(R.id.tv_answer_num)
    TextView tvAnswerNum;
    @InjectView(R.id.tv_likes)
    TextView tvLikes;
    @InjectView(R.id.tv_a_content)
    TextView tvAContent;
    @InjectView(R.id.ll_scene)
    LinearLayout llScene;
    @InjectView(R.id.rl_hava_content)
    RelativeLayout rlHavaContent;
    @InjectView(R.id.v_line)
    View vLine;
    @InjectView(R.id.tv_come_who)
    TextView tvComeWho;

    /**
     * Avatar options: RGB_565 drops alpha to halve bitmap memory, EXACTLY scales to the view size,
     * and the 360 px corner radius rounds the avatar heavily; results are cached in memory and on
     * disk.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.EXACTLY)
            .displayer(new RoundedBitmapDisplayer(360))
            .cacheInMemory(true) //设置下载的图片是否缓存在内存中
            .build();
    /**
     * Same caching and decoding as options, but with a 9 px corner radius for the scene cover's
     * slightly rounded corners.
     */
    DisplayImageOptions options2 = new DisplayImageOptions.Builder()
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.EXACTLY)
            .displayer(new RoundedBitmapDisplayer(9))
            .cacheInMemory(true) //设置下载的图片是否缓存在内存中
            .build();

    private String target_id;
    /**
     * Stays null until requestSuccess parses a response; onBtnClick returns early while it is
     * null.
     */
    QuestionDetailBean.DataBean.DataListBean data_list = null;

    @InjectInit
    private void init() {
        // The question id must be present in the intent before the request is sent, because it is
        // passed straight into the request.
        whiteBar();
        target_id = getIntent().getStringExtra("target_id");
        NetGetQuestionDetails.getInstance().getData(handler_request, getToken(), target_id, 1, null);
    }

    /**
     * Fills every section from one parsed item, substituting blanks or defaults wherever a field
     * is empty so that no view shows "null".
     */
    private void initView(QuestionDetailBean.DataBean.DataListBean data_list) {
        QuestionDetailBean.DataBean.DataListBean.UserInfoBean user_info = data_list.getUser_info();
        if (user_info != null) {
            // tvName shows the asker (user_info); the target user's name goes to tvNickName below.
            tvName.setText(Tools.isEmpty(user_info.getNickname()) ? "" : user_info.getNickname());
        }
        tvQTitle.setText(Tools.isEmpty(data_list.getQuestion_title()) ? "" : data_list.getQuestion_title());
        // create_time is in seconds, so appending "000" turns it into milliseconds for Date; for
        // example 1500000000 becomes 1500000000000 before Tools.timeAgo formats it.
        tvTimeAgo.setText(Tools.isEmpty(data_list.getCreate_time() + "") ? "未知" : Tools.timeAgo(new Date(Long.parseLong(data_list.getCreate_time() + "000"))));
        tvACount.setText(Tools.isEmpty(data_list.getAnswer_number() + "") ? "0条回答" : data_list.getAnswer_number() + "条回答");
        QuestionDetailBean.DataBean.DataListBean.TargetUserInfoBean target_user_info = data_list.getTarget_user_info();
        if (target_user_info != null) {
            ImageLoader.getInstance()
                    .displayImage(target_user_info.getHead_portrait() == null ? null : target_user_info.getHead_portrait().getPortrait_url(), ivIcon, options);
            tvNickName.setText(Tools.isEmpty(target_user_info.getNickname()) ? "" : target_user_info.getNickname());
        }
        // With no content, a grey placeholder replaces the answer text and the answer block and
        // its divider are hidden; otherwise both are shown again.
        if (Tools.isEmpty(data_list.getQuestion_content())) {
            tvAContent.setText("up主尚未有任何回复...");
            tvAContent.setTextColor(Color.parseColor("#a1a1a1"));
            rlHavaContent.setVisibility(View.GONE);
            vLine.setVisibility(View.GONE);
        } else {
            rlHavaContent.setVisibility(View.VISIBLE);
            vLine.setVisibility(View.VISIBLE);
            tvAContent.setText(data_list.getQuestion_content());
        }
        QuestionDetailBean.DataBean.DataListBean.ShareHouseBean share_house = data_list.getShare_house();
        if (share_house != null) {
            tvSceneTitle.setText(Tools.isEmpty(share_house.getTitle()) ? "" : share_house.getTitle());
            // Joins the non-empty parts of layout, area and style with " · ", adding a separator
            // only after text already present; layout "A", empty area and style "C" give "A · C".
            StringBuffer buffer = new StringBuffer();
            if (!Tools.isEmpty(share_house.getHouse_layout())) {
                buffer.append(share_house.getHouse_layout());
            }
            if (!Tools.isEmpty(share_house.getUse_area())) {
                buffer.append((buffer.length() > 0 ? " · " : "") + share_house.getUse_area());
            }
            if (!Tools.isEmpty(share_house.getHouse_style())) {
                buffer.append((buffer.length() > 0 ? " · " : "") + share_house.getHouse_style());
            }
            tvSceneStyle.setText(buffer.toString());
            ImageLoader.getInstance()
                    .displayImage(share_house.getImage_url(), ivSceneCover, options2);
            // tvComeWho is filled only when both a scene and a target user exist.
            if (target_user_info != null) {
                tvComeWho.setText(target_user_info.getNickname());
            }
            tvAnswerNum.setText(data_list.getQuestion_number() + "条案例回答");
        }
    }

    @Override
    public void onBtnClick(View v) {
        super.onBtnClick(v);
        if (data_list == null) {
            return;
        }
        switch (v.getId()) {
            // The scene screen receives the question's target_id under the "sceneId" key.
            case R.id.ll_scene:
                Intent sceneDetailAction = new Intent(mContext, SceneDetailAc.class);
                sceneDetailAction.putExtra("sceneId", data_list.getTarget_id() + "");
                startAcMove(sceneDetailAction);
                break;
            case R.id.tv_answer_num:
                // Opens the answer list only when question_number parses to a positive count: "3"
                // opens it, while "0" or an empty value does nothing.
                if (!Tools.isEmpty(data_list.getQuestion_number()) && Integer.parseInt(data_list.getQuestion_number()) > 0) {
                    Intent qaAction = new Intent(mContext, QuestionAnswerAc.class);
                    qaAction.putExtra("sceneId", data_list.getTarget_id() + "");
                    qaAction.putExtra("source", data_list.getSource() + "");
                    startAcMove(qaAction);
                }
                break;
            case R.id.tv_come_who:
            // The credit line and the avatar both open the target user's home page; the intent is
            // started only if target user info exists.
            case R.id.iv_icon:
                Intent homePage = new Intent(mContext, HomePageAc.class);
                if (data_list.getTarget_user_info() != null) {
                    homePage.putExtra("account_id", data_list.getTarget_user_info().getAccount_id());
                    startAcMove(homePage);
                }
                break;
            // The asker's name opens the asker's home page instead.
            case R.id.tv_name:
                Intent homePage1 = new Intent(mContext, HomePageAc.class);
                if (data_list.getUser_info() != null) {
                    homePage1.putExtra("account_id", data_list.getUser_info().getAccount_id());
                    startAcMove(homePage1);
                }
                break;
        }
    }

    @Override
    protected void requestFail(String sign, Bundle bundle) {

    }

    @Override
    protected void requestSuccess(String sign, Bundle bundle) {
        // Only the question-details response is handled; each null level of the parsed bean stops
        // before initView, so a partial response leaves the screen unchanged.
        if ("v2/question/details?equipment-type=2".equals(sign)) {
            QuestionDetailBean detail = (QuestionDetailBean) bundle.getSerializable("r");
            if (detail != null) {
                QuestionDetailBean.DataBean data = detail.getData();
                if (data != null) {
                    data_list = data.getData_list();
                    if (data_list != null) {
                        initView(data_list);
                    }
                }
            }
        }
    }

    @Override
    protected int getAcIndex() {
        return 0;
    }

    @Override
    protected int getImageBtnSrc() {
        return 0;
    }

    @Override
    protected String getAppTitle() {
        // Title shown in the shared header supplied by BaseViewAc.
        return "案例问答列表";
    }

    @Override
    protected int getImageBtnLeft() {
        return 0;
    }

    @Override
    protected String getButton() {
        return null;
    }

    @Override
    protected void getButtonClick() {

    }

    @Override
    protected void getImageBtnClick() {

    }

    @Override
    protected void getImageBtnLeftClick() {

    }
}
