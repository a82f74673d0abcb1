/*
 * Draws a centre publish button with two labelled side buttons that fly out from behind it and
 * fold back in. Clicks on the centre button and touches on the empty area switch between open()
 * and close(). isPress records whether the buttons are expanded. colseFlag decides whether a
 * finished close also asks the listener to close the enclosing dialog. Each side button first
 * sends closeDialog, then opens either the login screen, when no user id is stored, or its own
 * publish flow.
 */
package com.selvotra.saijar.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaiky.imagespickers.ImageConfig;
import com.jaiky.imagespickers.ImageSelector;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.selvotra.saijar.R;
import com.selvotra.saijar.ui.login.LoginAc;
import com.selvotra.saijar.ui.publish.CreateHomeStyleAc;
import com.selvotra.saijar.util.ConfigUtil;
import com.selvotra.saijar.util.Tools;
import com.selvotra.saijar.util.UILImageLoader;

/**
 * 类描述 发布按钮
 */
public class OverLayCrossButton extends FrameLayout {

    /**
     * The centre toggle button. It is added last, so it draws above both side buttons that share
     * its spot.
     */
    private ImageView imageView;
    private TextView leftView;
    private TextView rightView;
    private Bitmap button;
    private Bitmap leftButton;
    private Bitmap rightButton;
    private Context mContext = null;

    // 表示按钮是否是按下（时机）
    private boolean isPress = true;

    // 是否关闭弹窗
    private boolean colseFlag = true;

    // 假设按钮初始位置坐标
    float x = 0;

    /**
     * Starting translation for the side buttons. It is copied, together with x, from the centre
     * button in init.
     */
    float y = 0;

    /**
     * Called when a side button is tapped, or when a close started by a touch outside the buttons
     * finishes. It may be null.
     */
    private OverLayDialogListener dialogListener = null;

    /**
     * Only calls super. The child views are built in the two-argument constructor, so this
     * constructor on its own yields an empty layout.
     */
    public OverLayCrossButton(Context context, AttributeSet attrs,
                              int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public OverLayCrossButton(Context context) {
        this(context, null);

    }

    public OverLayCrossButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

        // The centre icon is decoded once here and set on the image view in init.
        this.button = BitmapFactory.decodeResource(getResources(),
                R.mipmap.more_expand);
        this.mContext = context;
        imageView = new ImageView(context);
        imageView.setId(R.id.imageHome);
        leftView = new TextView(context);
        leftView.setId(R.id.imageLeft);
        rightView = new TextView(context);
        rightView.setId(R.id.imageRight);
        // 点击中间按钮切换展开和收起
        imageView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // A centre click only toggles. colseFlag is cleared so the finished close
                // animation does not dismiss the dialog.
                colseFlag = false;
                // When isPress is true the buttons are expanded. A collapsed button opens and an
                // expanded one closes.
                if (!isPress) {
                    isPress = true;
                    open();
                } else {
                    isPress = false;
                    close();
                }
            }
        });
        rightView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dialogListener != null) {
                    dialogListener.closeDialog();
                }
                ConfigUtil config = new ConfigUtil(mContext);
                // With no stored user id, the login screen opens instead of the home-creation
                // screen.
                if(Tools.isEmpty(config.getUserId())){
                    mContext.startActivity(new Intent(mContext, LoginAc.class));
                }else {
                    mContext.startActivity(new Intent(mContext,CreateHomeStyleAc.class));
                }
            }
        });
        leftView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dialogListener != null) {
                    dialogListener.closeDialog();
                }
                ConfigUtil config = new ConfigUtil(mContext);
                if(Tools.isEmpty(config.getUserId())){
                    mContext.startActivity(new Intent(mContext, LoginAc.class));
                }else {
                    // Builds a single-image picker with a camera entry. Photos taken go under the
                    // given path, and the picked image is cropped with the given crop settings.
                    ImageConfig imageConfig
                            = new ImageConfig.Builder(
                            new UILImageLoader())
                                    // 单选
                            .singleSelect()
                                    // 显示拍照按钮
                            .showCamera()
                                    // 拍照后存放的图片路径
                            .filePath("/temp/picture")

                            .crop(1080,999,1920,1080)

                            .build();

                    // The context must be an Activity here, otherwise the cast throws
                    // ClassCastException.
                    ImageSelector.open((Activity) mContext, imageConfig);
                }
            }
        });

        // All three views are added before their layout params are read. FrameLayout gives each
        // one default FrameLayout.LayoutParams, which makes the casts below valid.
        this.addView(leftView);
        this.addView(rightView);
        this.addView(imageView);

        final FrameLayout.LayoutParams mHomeparams = (LayoutParams) imageView
                .getLayoutParams();
        mHomeparams.width = LayoutParams.WRAP_CONTENT;
        mHomeparams.height = LayoutParams.WRAP_CONTENT;
        // All three views share the same bottom-centre spot with a 27dp bottom margin, so the side
        // buttons rest exactly under the centre button.
        mHomeparams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        mHomeparams.setMargins(0, 0, 0, Tools.dip2px(context,27));

        final FrameLayout.LayoutParams mLeftparams = (LayoutParams) leftView
                .getLayoutParams();
        mLeftparams.width = LayoutParams.WRAP_CONTENT;
        mLeftparams.height = LayoutParams.WRAP_CONTENT;
        mLeftparams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        mLeftparams.setMargins(0, 0, 0, Tools.dip2px(context,27));

        final FrameLayout.LayoutParams mrightparams = (LayoutParams) rightView
                .getLayoutParams();
        mrightparams.width = LayoutParams.WRAP_CONTENT;
        mrightparams.height = LayoutParams.WRAP_CONTENT;
        mrightparams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        mrightparams.setMargins(0, 0, 0, Tools.dip2px(context,27));

        // Hidden until the first open(). After that, close() leaves them visible but scaled to
        // zero.
        rightView.setVisibility(View.INVISIBLE);
        leftView.setVisibility(View.INVISIBLE);
        init();

    }

    /**
     * Styles both side buttons as white 12sp labels with an icon above, and sets the centre icon.
     */
    private void init() {
        Drawable drawable1 = getResources().getDrawable(R.mipmap.publish_pic);
        drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1
                .getMinimumHeight());
        leftView.setCompoundDrawables(null, drawable1, null, null);
        leftView.setCompoundDrawablePadding(7);
        leftView.setText("发布图片");
        leftView.setGravity(Gravity.CENTER_HORIZONTAL);
        leftView.setTextSize(12);
        leftView.setTextColor(Color.rgb(255, 255, 255));

        Drawable drawable2 = getResources().getDrawable(R.mipmap.publish_home);
        drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2
                .getMinimumHeight());
        rightView.setCompoundDrawables(null, drawable2, null, null);
        rightView.setCompoundDrawablePadding(7);
        rightView.setText("发布晒家");
        rightView.setGravity(Gravity.CENTER_HORIZONTAL);
        rightView.setTextSize(12);
        rightView.setTextColor(Color.rgb(255, 255, 255));
        imageView.setImageBitmap(button);
        // This runs in the constructor before any layout, when a view's left edge and translation
        // are both 0. So x and y are 0, and the side buttons animate from their resting spot. For
        // example, the left button moves from translation 0 to -150 px.
        x = imageView.getX();
        y = imageView.getY();
    }

    /**
     * Every measure pass marks the button expanded and replays the open animation. So the side
     * buttons fly out as soon as the view is measured, for example when the dialog first shows it.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        isPress = true;
        open();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only touches that reach this view, and are not taken by a child, set colseFlag. A close
        // started here therefore also closes the dialog when its animation ends.
        colseFlag = true;
        // Only ACTION_DOWN toggles. Moves and releases fall through with no effect.
        switch (event.getAction()) {
            // 手指按下的时候
            case MotionEvent.ACTION_DOWN:
                if (!isPress) {
                    isPress = true;
                    open();
                } else {
                    isPress = false;
                    close();
                }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Turns the centre icon a quarter turn over 400 ms. Over 300 ms, both side buttons spin once,
     * grow from scale 0 to 1 and move 150 px up and 150 px outward.
     */
    private void open() {
        final RotateAnimation animation = new RotateAnimation(0, 90,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(400);
        // A view animation does not change the view's real properties, so fillAfter is what keeps
        // the icon at 90 degrees after the rotation ends.
        animation.setFillAfter(true);
        imageView.startAnimation(animation);
        // The listener is attached just after startAnimation. The animation only begins on a later
        // frame draw, so onAnimationStart still fires.
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                rightView.setVisibility(VISIBLE);
                leftView.setVisibility(VISIBLE);

                final AnimatorSet mAnimatorSet = new AnimatorSet();
                mAnimatorSet.playTogether(
                        ObjectAnimator.ofFloat(leftView, "rotation", 0, 360),
                        ObjectAnimator.ofFloat(leftView, "translationX", x, -150),
                        ObjectAnimator.ofFloat(leftView, "translationY", y, -150),
                        ObjectAnimator.ofFloat(leftView, "scaleX", 0.0f, 1.0f),
                        ObjectAnimator.ofFloat(leftView, "scaleY", 0.0f, 1.0f));
                mAnimatorSet.setDuration(300).start();

                final AnimatorSet mAnimatorSet_r = new AnimatorSet();
                // The right button mirrors the left one. It spins the other way and ends at +150
                // px across and -150 px up.
                mAnimatorSet_r.playTogether(
                        ObjectAnimator.ofFloat(rightView, "rotation", 0, -360),
                        ObjectAnimator.ofFloat(rightView, "translationX", x, 150),
                        ObjectAnimator.ofFloat(rightView, "translationY", y, -150),
                        ObjectAnimator.ofFloat(rightView, "scaleX", 0.0f, 1.0f),
                        ObjectAnimator.ofFloat(rightView, "scaleY", 0.0f, 1.0f));
                mAnimatorSet_r.setDuration(300).start();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }
        });

    }

    /**
     * The reverse of open(). The icon turns back from 90 to 0 degrees over 500 ms, while both side
     * buttons return to x,y and shrink to scale 0 over 300 ms.
     */
    private void close() {
        final RotateAnimation animation = new RotateAnimation(90, 0,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(500);
        animation.setFillAfter(true);
        imageView.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                final AnimatorSet mAnimatorSet = new AnimatorSet();
                mAnimatorSet.playTogether(
                        ObjectAnimator.ofFloat(leftView, "rotation", 360, 0),
                        ObjectAnimator.ofFloat(leftView, "translationX", -150, x),
                        ObjectAnimator.ofFloat(leftView, "translationY", -150, y),
                        ObjectAnimator.ofFloat(leftView, "scaleX", 1.0f, 0.0f),
                        ObjectAnimator.ofFloat(leftView, "scaleY", 1.0f, 0.0f));
                mAnimatorSet.setDuration(300).start();

                final AnimatorSet mAnimatorSet_r = new AnimatorSet();
                mAnimatorSet_r.playTogether(
                        ObjectAnimator.ofFloat(rightView, "rotation", -360, 0),
                        ObjectAnimator.ofFloat(rightView, "translationX", 150, x),
                        ObjectAnimator.ofFloat(rightView, "translationY", -150, y),
                        ObjectAnimator.ofFloat(rightView, "scaleX", 1.0f, 0.0f),
                        ObjectAnimator.ofFloat(rightView, "scaleY", 1.0f, 0.0f));
                mAnimatorSet_r.setDuration(300).start();

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Only closes started from onTouchEvent reach the listener, because a
                // centre-button close leaves colseFlag false. isPress is reset to true before the
                // listener runs.
                if (dialogListener != null && colseFlag) {
                    isPress = true;
                    dialogListener.closeDialog();
                }
            }
        });

    }

    /**
     * The listener may be null. Every use in this class checks for null first.
     */
    public void setOverLayDialogListener(
            OverLayDialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    /**
     * Sets the expanded flag without animating. The dialog does this when it closes.
     */
    public void setPress(boolean isPress) {
        this.isPress = isPress;
    }


    /**
     * Implemented by the dialog that hosts the button, so a tap or a finished close can dismiss
     * it.
     */
    public interface OverLayDialogListener {
        void closeDialog();
    }
}
