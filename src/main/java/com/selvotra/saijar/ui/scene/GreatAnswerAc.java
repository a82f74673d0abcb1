/*
 * Shows one question's details: the asker's name, the title, how long ago it was posted, the
 * answer count, and the answering user's avatar, name and content. init reads question_id and
 * requests the details only when it is present. requestSuccess unwraps the response level by
 * level, stops at the first null, and passes data_list to initView, which fills the views.
 * requestFail does nothing, so on failure the views keep their layout defaults.
 */
package com.selvotra.saijar.ui.scene;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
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
import com.selvotra.saijar.util.Tools;

import java.util.Date;

@InjectLayer(value = R.layout.ac_great_answer, parent = R.id.fl_content)
public class GreatAnswerAc extends BaseViewAc {

    @InjectView(R.id.iv_icon)
    ImageView ivIcon;
    @InjectView(R.id.tv_nick_name)
    TextView tvNickName;
    @InjectView(R.id.tv_a_content)
    TextView tvAContent;
    @InjectView(R.id.tv_likes)
    TextView tvLikes;
    @InjectView(R.id.tv_name)
    TextView tvName;
    @InjectView(R.id.tv_time_ago_2)
    TextView tvTimeAgo2;
    @InjectView(R.id.tv_q_title)
    TextView tvQTitle;
    @InjectView(R.id.tv_time_ago)
    TextView tvTimeAgo;
    @InjectView(R.id.tv_a_count)
    TextView tvACount;
    @InjectView(R.id.rl_hava_content)
    RelativeLayout rl_hava_content;
    @InjectView(R.id.v_line)
    View v_line;

    /**
     * Avatars are cached on disk and in memory, decoded as RGB_565, scaled exactly, and drawn with
     * a 360 corner radius.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.EXACTLY)
            .displayer(new RoundedBitmapDisplayer(360))
            .cacheInMemory(true).build();

    private String question_id = null;

    @InjectInit
    private void init() {
        whiteBar();
        question_id = getIntent().getStringExtra("question_id");
        // Without a question_id no request is sent, and the screen keeps its layout defaults.
        if (question_id != null) {
            // Asks for page 1 with no last request time, since this screen shows a single
            // question.
            NetGetQuestionDetails.getInstance().getData(handler_request, getToken(), question_id, 1, null);
        }
    }


    private void initView(QuestionDetailBean.DataBean.DataListBean data_list) {
        QuestionDetailBean.DataBean.DataListBean.UserInfoBean user_info = data_list.getUser_info();
        if (user_info != null) {
            // tvName shows the asker (user_info); tvNickName below shows target_user_info; an
            // empty nickname shows as an empty string.
            tvName.setText(Tools.isEmpty(user_info.getNickname()) ? "" : user_info.getNickname());
        }
        tvQTitle.setText(Tools.isEmpty(data_list.getQuestion_title()) ? "" : data_list.getQuestion_title());
        // create_time is taken as seconds: appending "000" makes milliseconds, so 1500000000
        // becomes 1500000000000 before Tools.timeAgo formats it.
        tvTimeAgo.setText(Tools.isEmpty(data_list.getCreate_time() + "") ? "未知" : Tools.timeAgo(new Date(Long.parseLong(data_list.getCreate_time() + "000"))));
        // The count is followed by "条回答"; an empty count shows "0条回答".
        tvACount.setText(Tools.isEmpty(data_list.getAnswer_number() + "") ? "0条回答" : data_list.getAnswer_number() + "条回答");
        QuestionDetailBean.DataBean.DataListBean.TargetUserInfoBean target_user_info = data_list.getTarget_user_info();
        if (target_user_info != null) {
            // A null head_portrait passes a null url, which leaves the avatar empty.
            ImageLoader.getInstance().displayImage(target_user_info.getHead_portrait() == null ? null : target_user_info.getHead_portrait().getPortrait_url(), ivIcon, options);
            tvNickName.setText(Tools.isEmpty(target_user_info.getNickname()) ? "" : target_user_info.getNickname());
        }
        // With no content, a grey placeholder is shown, and the content block and its divider line
        // are hidden; otherwise both are made visible and the content is shown.
        if (Tools.isEmpty(data_list.getQuestion_content())) {
            tvAContent.setText("up主尚未有任何回复...");
            tvAContent.setTextColor(Color.parseColor("#a1a1a1"));
            rl_hava_content.setVisibility(View.GONE);
            v_line.setVisibility(View.GONE);
        } else {
            rl_hava_content.setVisibility(View.VISIBLE);
            v_line.setVisibility(View.VISIBLE);
            tvAContent.setText(data_list.getQuestion_content());
        }
    }

    @Override
    protected void getImageBtnClick() {

    }

    @Override
    protected String getAppTitle() {
        return "精彩回答";
    }

    @Override
    protected int getImageBtnLeft() {
        return 0;
    }

    @Override
    protected void getImageBtnLeftClick() {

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
    protected void getButtonClick() {

    }

    @Override
    protected void requestFail(String sign, Bundle bd) {

    }

    @Override
    protected void requestSuccess(String sign, Bundle bd) {
        // Only the details sign is handled; a null bean, data or data_list leaves the views
        // unchanged.
        if ("v2/question/details?equipment-type=2".equals(sign)) {
            QuestionDetailBean detail = (QuestionDetailBean) bd.getSerializable("r");
            if (detail != null) {
                QuestionDetailBean.DataBean data = detail.getData();
                if (data != null) {
                    QuestionDetailBean.DataBean.DataListBean data_list = data.getData_list();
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
}
