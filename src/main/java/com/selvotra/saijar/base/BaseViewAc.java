/*
 * Activity base with a title bar, laid out from ac_base_view through InjectPLayer. Subclasses
 * provide the title text, right button text, icon resources and click handlers through the
 * abstract getters. After the views are injected, init fills the bar from those getters. The left
 * button appears only on first-level screens and falls back to closing the activity when no icon
 * is given.
 */
package com.selvotra.saijar.base;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectPLayer;
import com.android.pc.ioc.inject.InjectView;
import com.selvotra.saijar.R;
import com.selvotra.saijar.util.Tools;

/**
 * 带标题栏的activity基类
 */
@InjectPLayer(value = R.layout.ac_base_view)
public abstract class BaseViewAc extends BaseAc {
    @InjectView
    protected Button btn_right;
    @InjectView
    protected ImageButton ibtn_left, ibtn_right;
    @InjectView
    protected TextView tv_title;
    @InjectView
    protected RelativeLayout rl_parent;
    @InjectView
    private View ll_title;
    //ll_header_root可修改这个id的背景颜色来变换状态栏颜色
    @InjectView(R.id.ll_header_root)
    protected LinearLayout ll_header_root;
    /**
     * view_target is recoloured by whiteBar together with ll_header_root.
     */
    @InjectView(R.id.view_target)
    protected View view_target;
    protected abstract int getAcIndex();//第几层activity：0为第一层，依此类推

    protected abstract String getAppTitle();//title内容

    protected abstract String getButton();//顶部按钮文本

    protected abstract int getImageBtnSrc();//顶部按钮图标

    protected abstract int getImageBtnLeft();//顶部左侧按钮图标

    protected abstract void getImageBtnLeftClick();//顶部左侧按钮点击事件

    protected abstract void getButtonClick();//顶部按钮点击事件

    /**
     * Each click getter runs only when its button is shown and tapped; a getter for a hidden
     * button is never called.
     */
    protected abstract void getImageBtnClick();//顶部图标按钮点击事件
    /**
     * 隐藏标题栏
     */
    protected void hideTitleView() {
        ll_title.setVisibility(View.GONE);
    }

    /**
     * Runs once the injected views are bound, so every abstract getter must return usable values
     * by then, not after later setup.
     */
    @InjectInit
    private void init() {
        tv_title.setText(getAppTitle());
        // Only an index of 0 shows the left button; any other level hides it, so deeper screens
        // rely on the back key, which uses finishAcMove.
        if (getAcIndex() == 0) {
            setImageBtnLeft();
        } else {
            ibtn_left.setVisibility(View.GONE);
        }
        setButton();
        setImageBtn();
    }
    protected void whiteBar() {
        // White header background, with view_target tinted by a low-alpha black (alpha 0x10) ARGB
        // colour.
        ll_header_root.setBackgroundColor(Color.parseColor("#FFFFFF"));
        view_target.setBackgroundColor(Color.parseColor("#10000000"));
    }
    private void setButton() {
        // getButton is called twice here, so it must return the same text on each call. When
        // Tools.isNull treats the text as absent, the button is hidden and getButtonClick is never
        // wired.
        if (!Tools.isNull(getButton())) {
            btn_right.setVisibility(View.VISIBLE);
            btn_right.setText(getButton());
            btn_right.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    getButtonClick();
                }
            });
        } else {
            btn_right.setVisibility(View.GONE);
        }
    }

    private void setImageBtn() {
        // A resource id of 0 means no icon, which hides the right image button.
        if (getImageBtnSrc() != 0) {
            ibtn_right.setVisibility(View.VISIBLE);
            ibtn_right.setImageResource(getImageBtnSrc());
            ibtn_right.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    getImageBtnClick();
                }
            });
        } else {
            ibtn_right.setVisibility(View.GONE);
        }
    }

    private void setImageBtnLeft() {
        ibtn_left.setVisibility(View.VISIBLE);
        // With an icon id of 0, the layout's own drawable stays and a tap closes the screen with
        // finishAcMove; otherwise the subclass handler replaces that default.
        if (getImageBtnLeft() != 0) {
            ibtn_left.setImageResource(getImageBtnLeft());
            ibtn_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getImageBtnLeftClick();
                }
            });
        } else {
            ibtn_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishAcMove();
                }
            });
        }
    }
}
