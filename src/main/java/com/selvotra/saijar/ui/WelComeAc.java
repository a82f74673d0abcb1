/*
 * Launch screen that asks the server about the installed version code and waits for the answer
 * before navigating. A mandatory upgrade shows a dialog whose two buttons both end the process.
 * Otherwise, a first launch shows a three-page guide. Later launches instead play a two-second
 * grow-and-fade-in animation on the loading image and then open MainGroupActivity. If a token is
 * stored, it is checked after that navigation, and a token reported as unverified logs the user
 * out and opens LoginAc.
 */
package com.selvotra.saijar.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.selvotra.saijar.R;
import com.selvotra.saijar.SLSJApplication;
import com.selvotra.saijar.base.BaseAc;
import com.selvotra.saijar.net.me.NetGetVersion;
import com.selvotra.saijar.net.util.AjaxCallBack;
import com.selvotra.saijar.net.util.FastHttp;
import com.selvotra.saijar.net.util.ResponseEntity;
import com.selvotra.saijar.pojo.TokenBean;
import com.selvotra.saijar.pojo.VersionBean;
import com.selvotra.saijar.ui.login.LoginAc;
import com.selvotra.saijar.util.Tools;

@InjectLayer(R.layout.ac_wel_come)
public class WelComeAc extends BaseAc {

    @InjectView(R.id.vp_detail)
    ViewPager vpDetail;
    @InjectView(R.id.iv_loading)
    ImageView ivLoading;
    @InjectView(R.id.fl_loading)
    FrameLayout flLoading;


    /**
     * Guide pages in display order; the page for the last entry is the one that ends the guide
     * when tapped.
     */
    int guideImg[] = {R.mipmap.guide_1, R.mipmap.guide_2, R.mipmap.guide_3};

    @InjectInit
    private void init() {
        // The version request is the only step started here. All navigation waits for its reply in
        // requestSuccess, so a failed request leaves this screen showing with the error toast.
        NetGetVersion.getInstance().getData(handler_request, "" + Tools.getVersionCode(this));
    }

    /**
     * The check runs asynchronously and its callback may fire after this activity has finished. It
     * therefore starts LoginAc from the application context with FLAG_ACTIVITY_NEW_TASK, which
     * Android requires when starting an activity outside an activity context.
     */
    private void checkToken(final String mToken) {
        FastHttp.ajax("https://api.app.example/v2/open/verify-account-token?equipment-type=2&access-token=" + mToken,
                new AjaxCallBack() {
                    @Override
                    public void callBack(ResponseEntity status) {
                        // Only a status of 0 is parsed; any other status is ignored and the
                        // session is kept.
                        if (status.getStatus() == 0) {
                            //获取网络返回的字符串
                            String context = status.getContentAsString();
                            Tools.Log("context2 ======" + context);
                            try {
                                TokenBean tokenBean = new Gson().fromJson(context, new TypeToken<TokenBean>() {
                                }.getType());
                                // Logs out only when the reply parses, has code 0, carries data
                                // and has verify_status 0; any other reply keeps the session.
                                if (tokenBean!=null && tokenBean.getCode().equals("0") && tokenBean.getData()!=null && tokenBean.getData().getVerify_status()==0){
                                    Context ctx = SLSJApplication.instance.getApplicationContext();
                                    mConfigUtil.loginOut();
                                    Intent intent = new Intent(ctx, LoginAc.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    ctx.startActivity(intent);
                                }

                            }catch (Exception e){
                                // A parse failure, or a null code that throws on equals, is
                                // printed and swallowed, leaving the session as it is.
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public boolean stop() {
                        return false;
                    }
                });

    }


    @Override
    protected void requestFail(String sign, Bundle bundle) {
        // No navigation follows a failure, so the user stays on this screen after the toast.
        showToast(bundle.getString("m"));
    }

    @Override
    protected void requestSuccess(String sign, Bundle bundle) {
        if ("v2/open/client-version?equipment-type=2".equals(sign)) {
            final VersionBean versionBean = (VersionBean) bundle.getSerializable("r");
            // A missing bean or missing data skips every branch below, so nothing navigates.
            VersionBean.Version version = versionBean != null ? versionBean.getData() : null;
            if (versionBean != null && version != null) {
                // A value of 1 blocks the app: both the confirm and the cancel button end the
                // process.
                if (version.getIs_mandatory_upgrade() == 1) {
                    showMaterialDialog("提示", "当前版本过低,为了不影响您的正常使用,请至应用商店进行更新", "确认", "取消", new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            System.exit(0);
                        }
                    }, new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            System.exit(0);
                        }
                    });
                } else {
                    // The first-launch flag is cleared only when the last guide page is tapped, so
                    // leaving earlier shows the guide again next launch.
                    if (mConfigUtil.isFirstLuncher()) {
                        vpDetail.setVisibility(View.VISIBLE);
                        flLoading.setVisibility(View.GONE);
                        vpDetail.setAdapter(new GuidePagerAdapter());
                    } else {
                        vpDetail.setVisibility(View.GONE);
                        flLoading.setVisibility(View.VISIBLE);
                        AnimatorSet animatorSet = new AnimatorSet();
                        ObjectAnimator scaleXAnim, scaleYAnim, alphaAnim;
                        // Over 2000 ms the image grows from 1 to 1.2 times its size while its
                        // alpha rises from 0 to 1, all three together.
                        scaleXAnim = ObjectAnimator.ofFloat(ivLoading, "scaleX", 1, 1.2f);
                        scaleYAnim = ObjectAnimator.ofFloat(ivLoading, "scaleY", 1, 1.2f);
                        alphaAnim = ObjectAnimator.ofFloat(ivLoading, "alpha", 0, 1f);
                        animatorSet.playTogether(scaleXAnim, scaleYAnim, alphaAnim);
                        animatorSet.setDuration(2000)
                                .start();


                        animatorSet.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animator) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animator) {
                                // A zero delay posts the work to the main thread's queue, so it
                                // runs after this callback returns instead of inside it.
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        // The main screen starts before the token check, so an
                                        // unverified token opens LoginAc on top of it; finish
                                        // removes this screen from the back stack.
                                        startAcMove(new Intent(mContext, MainGroupActivity.class));
                                        if (!Tools.isEmpty(getToken())){
                                            checkToken(getToken());
                                        }
                                        finish();
                                    }
                                }, 0);
                            }

                            @Override
                            public void onAnimationCancel(Animator animator) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animator) {

                            }
                        });

                    }
                }
            }
        }

    }


    /**
     * Creates one full-size ImageView per guide image when the pager asks for a page, and removes
     * it when the page is discarded. The view itself is the page key, which is why
     * isViewFromObject compares by identity.
     */
    class GuidePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return guideImg.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView img = new ImageView(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            img.setLayoutParams(params);

            img.setScaleType(ImageView.ScaleType.CENTER_CROP);

            img.setBackgroundResource(guideImg[position]);
            // With three images only index 2 ends the guide. Tapping it clears the first-launch
            // flag so later launches show the animation, then opens the main screen.
            if (position == guideImg.length - 1) {
                img.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        mConfigUtil.setIsFirstLuncher(false);
                        startAcMove(new Intent(mContext, MainGroupActivity.class));
                        finish();
                    }
                });
            }

            // The view must be added to the container before it is returned; the pager then passes
            // it back to isViewFromObject and destroyItem.
            container.addView(img);
            return img;
        }

    }


}
