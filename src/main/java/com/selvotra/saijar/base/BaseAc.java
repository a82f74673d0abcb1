/*
 * Serves as the abstract base for the app's activities. onCreate sets up shared helpers and styles
 * the status and navigation bars, and the class also offers dialogs, a progress display, login
 * checks and animated start and finish helpers. Request results reach a subclass through
 * handler_request: its callback closes the progress dialog, then calls requestSuccess or
 * requestFail. The private init method fills mActivity and mConfigUtil; showPD, initToken, isLogin
 * and getToken read those fields, so they depend on init having run first. Calligraphy wraps the
 * base context so that views are inflated through its wrapper.
 */
package com.selvotra.saijar.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.pc.ioc.inject.InjectInit;
import com.gyf.barlibrary.ImmersionBar;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.BallPulseView;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.selvotra.saijar.R;
import com.selvotra.saijar.SLSJApplication;
import com.selvotra.saijar.ui.login.LoginAc;
import com.selvotra.saijar.util.ConfigUtil;
import com.selvotra.saijar.util.SLSJSharedPreferences;
import com.selvotra.saijar.util.Tools;
import com.selvotra.saijar.widget.AddHomeDialog;
import com.selvotra.saijar.widget.PublishDialog;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public abstract class BaseAc extends Activity {
    protected Activity mActivity;
    protected String mUserID;

    public LayoutInflater mInflater;
    protected Context mContext;
    protected final int TOTAL_COUNTER = 20;
    protected ConfigUtil mConfigUtil;

    private String mToken;
    /**
     * True marks the current list request as a refresh; pageAfterFailure reads it and resets it to
     * false.
     */
    protected boolean isRefreshed = false;
    /**
     * Created lazily by the first showPD call and reused afterwards, so at most one progress
     * dialog exists per activity.
     */
    private ProgressDialog pd;
    protected SLSJApplication mApplication = null;

    /**
     * The Handler is built with no Looper argument, so it posts to the Looper of the thread that
     * constructs the activity. Messages must carry a non-null obj, because both branches call
     * toString on it.
     */
    public BaseAc() {
        handler_request = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // The dialog is closed before either callback runs, so a progress dialog opened
                // with showPD goes away on success and on failure alike.
                dismissPD();
                // Only what == 1 counts as success; any other value, such as 0 or 2, goes to
                // requestFail.
                if (msg.what == 1) {
                    requestSuccess(msg.obj.toString(), msg.getData());
                } else {
                    requestFail(msg.obj.toString(), msg.getData());
                }
                // Returning false lets the Handler's own handleMessage run after this callback.
                return false;
            }
        });
    }


    /**
     * The field has no initializer, so the value assigned in the constructor is kept.
     */
    protected Handler handler_request;
    /**
     * Holds the dialog most recently built by either showMaterialDialog overload.
     */
    protected MaterialDialog materialDialog = null;

    /**
     * The negative button of this overload does nothing except close the dialog.
     */
    protected void showMaterialDialog(String title, String content, String positiveText, String negativeText, MaterialDialog.SingleButtonCallback positiveCallback) {
        materialDialog = new MaterialDialog.Builder(this)
                .title(title)
                .content(content)
                .positiveText(positiveText)
                .positiveColor(Color.BLACK)
                .negativeText(negativeText)
                .negativeColor(Color.parseColor("#787878"))
                .onPositive(positiveCallback)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }


    /**
     * Unlike the overload above, the caller supplies the negative action.
     */
    protected void showMaterialDialog(String title, String content, String positiveText, String negativeText,
                                      MaterialDialog.SingleButtonCallback positiveCallback,
                                      MaterialDialog.SingleButtonCallback negativeCallback

    ) {
        materialDialog = new MaterialDialog.Builder(this)
                .title(title)
                .content(content)
                .positiveText(positiveText)
                .positiveColor(Color.BLACK)
                .negativeText(negativeText)
                .negativeColor(Color.parseColor("#787878"))
                .onPositive(positiveCallback)
                .onNegative(negativeCallback)
                .show();
    }

    /**
     * Inflates with a null parent, so the layout's root layout params are not applied. It needs
     * mInflater, which onCreate sets.
     */
    protected View initEmptyView(String tip) {
        View emptyView = mInflater.inflate(R.layout.empty_share_house, null);
        final ViewHolder emptyHolder = new ViewHolder(emptyView);
        emptyHolder.tvEmptyTip.setText(tip);
        return emptyView;
    }

    /**
     * The fields are filled by the generated BaseAc$ViewHolder$$ViewBinder when ButterKnife.bind
     * runs in the constructor.
     */
    static class ViewHolder {
        @Bind(R.id.tv_empty_tip)
        TextView tvEmptyTip;
        @Bind(R.id.iv_publish_share_house)
        ImageView ivPublishShareHouse;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * The texts come positive first, but the callbacks come negative first; swapping them wires
     * the wrong button.
     */
    protected void showSuccessMateriaDialog(String content, String positiveText, String negativeText,
                                            PublishDialog.DialogListener negativeCallback,
                                            PublishDialog.DialogListener positiveCallback

    ) {

        PublishDialog publishDialog = new PublishDialog(this);
        publishDialog.setCancelText(negativeText);
        publishDialog.setSubmitText(positiveText);
        publishDialog.setContent(content);
        publishDialog.setCancleListener(negativeCallback);
        publishDialog.setSubmitListener(positiveCallback);
        publishDialog.show();

    }

    /**
     * Same as the overload above, except that the background resource is set before the texts.
     */
    protected void showSuccessMateriaDialog(String content, String positiveText, String negativeText,
                                            PublishDialog.DialogListener negativeCallback,
                                            PublishDialog.DialogListener positiveCallback,
                                            int bgRes
    ) {

        PublishDialog publishDialog = new PublishDialog(this);
        publishDialog.setContentBg(bgRes);
        publishDialog.setCancelText(negativeText);
        publishDialog.setSubmitText(positiveText);
        publishDialog.setContent(content);
        publishDialog.setCancleListener(negativeCallback);
        publishDialog.setSubmitListener(positiveCallback);
        publishDialog.show();

    }


    /**
     * Like showSuccessMateriaDialog but with an AddHomeDialog and no content text; the negative
     * callback again comes before the positive one.
     */
    protected void showAddHomeMateriaDialog(
            String positiveText,
            String negativeText,
            AddHomeDialog.DialogListener negativeCallback,
            AddHomeDialog.DialogListener positiveCallback

    ) {

        AddHomeDialog publishDialog = new AddHomeDialog(this);
        publishDialog.setCancelText(negativeText);
        publishDialog.setSubmitText(positiveText);
        publishDialog.setCancleListener(negativeCallback);
        publishDialog.setSubmitListener(positiveCallback);
        publishDialog.show();

    }


    /**
     * Preferences are initialised first, then the application, inflater and context fields that
     * later helpers read.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SLSJSharedPreferences.getIntence().initPreferences(this);
        mApplication = (SLSJApplication) getApplication();
        mInflater = LayoutInflater.from(this);
        mContext = this;

        ImmersionBar immersionBar = ImmersionBar.with(this).barColor(R.color.transparent);
        // The system setting defaults to 0 when absent. With 0 the bar is not full screen and the
        // navigation bar is black; any other value gives full screen with a transparent navigation
        // bar.
        int navigation = Settings.System.getInt(getContentResolver(), "navigationbar_is_min", 0);
        if (navigation == 0) {
            immersionBar.fullScreen(false).navigationBarColor(R.color.black).init();
        } else {
            immersionBar.fullScreen(true).navigationBarColor(R.color.transparent).init();
        }

    }

    /**
     * Uses mContext, so it must be called after onCreate.
     */
    protected void initDefaultRefresh(TwinklingRefreshLayout mRefreshLayout) {

        ProgressLayout headerView = new ProgressLayout(mContext);
        headerView.setColorSchemeResources(R.color.colorAccent);
        mRefreshLayout.setHeaderView(headerView);

        BallPulseView pulseView = new BallPulseView(mContext);
        pulseView.setAnimatingColor(Color.parseColor("#ffe681"));
        mRefreshLayout.setBottomView(pulseView);
        mRefreshLayout.setFloatRefresh(true);
    }

    /**
     * Repeats the bar setup from onCreate, so the styling is applied again when the activity comes
     * back after being stopped.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        ImmersionBar immersionBar = ImmersionBar.with(this).barColor(R.color.transparent);
        int navigation = Settings.System.getInt(getContentResolver(), "navigationbar_is_min", 0);
        if (navigation == 0)
            immersionBar.fullScreen(false).navigationBarColor(R.color.black).init();
        else
            immersionBar.fullScreen(true).navigationBarColor(R.color.transparent).init();
    }

    /**
     * Releases the ImmersionBar state held for this activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    /**
     * For a list request that failed: a failed refresh clears isRefreshed and keeps its page, and a
     * failed later page gives back the page before it, so the same page is asked for again.
     */
    protected int pageAfterFailure(int page) {
        if (isRefreshed) {
            isRefreshed = false;
            return page;
        }
        // For example, page 3 gives 2, while page 1 or 0 is returned unchanged, so a result that
        // is already at most 1 is never lowered.
        return page > 1 ? page - 1 : page;
    }

    // 删除进度提示
    protected void dismissPD() {
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
    }

    // 不带动画的finish
    protected void finishAc() {
        finish();
        // Called after finish so the closing transition is replaced with none.
        overridePendingTransition(0, 0);
    }

    // 带滑动动画的finish
    protected void finishAcMove() {
        finish();
        overridePendingTransition(R.anim.scale_in,
                R.anim.push_right_out);

    }

    // 带抽出效果的finish
    protected void finishAcScale() {
        finish();
        overridePendingTransition(0, R.anim.scale_out);
    }

    // 隐藏软键盘
    protected void hideSoftInputMethod(View v) {
        // The keyboard is hidden using the window token of v; a null v makes the call a no-op.
        if (v != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        } else {
            return;
        }
    }

    // 初始化固定工具类
    @InjectInit
    private void init() {
        // Marked @InjectInit and not called from this class; it is the only place that sets
        // mActivity.
        mActivity = this;
        mConfigUtil = new ConfigUtil(mActivity);
        mUserID = mConfigUtil.getUserId();
        mToken = mConfigUtil.getToken();
    }

    /**
     * Reuses mActivity from init to rebuild mConfigUtil, then reloads the user id and token.
     */
    protected void initToken(){
        mConfigUtil = new ConfigUtil(mActivity);
        mUserID = mConfigUtil.getUserId();
        mToken = mConfigUtil.getToken();
    }

    /**
     * Reads the token from mConfigUtil each time rather than returning the mToken field.
     */
    protected String getToken(){
        return mConfigUtil.getToken();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    // 判断是否已经登陆，如果已经登陆返回true，否则跳转到登录页并返回false
    protected boolean isLogin(int flag) {
        mUserID = mConfigUtil.getUserId();
        if (TextUtils.isEmpty(mUserID)) {
            Intent intent = new Intent(this, LoginAc.class);
            // A flag of -1 means no flag_activity extra is added; for example, isLogin(3) starts
            // the login screen with flag_activity = 3.
            if (-1 != flag)
                intent.putExtra("flag_activity", flag);
            startAcMove(intent);
            return false;
        }
        return true;
    }

    /**
     * Same empty-user-id check as isLogin(int), but it returns false without opening the login
     * screen.
     */
    protected boolean isLogin() {
        mUserID = mConfigUtil.getUserId();
        if (TextUtils.isEmpty(mUserID))
            return false;
        else
            return true;
    }

    /**
     * Back always finishes with the slide animation instead of the default behaviour.
     */
    @Override
    public void onBackPressed() {
        finishAcMove();
    }

    /**
     * 抽象的按钮监听、可能会用到的
     *
     * @param v 按钮
     */
    public void onBtnClick(View v) {
    }

    /**
     * Called on the handler's thread with the text of msg.obj as protocol and the message's data
     * bundle.
     */
    protected abstract void requestSuccess(String protocol, Bundle bundle);

    protected abstract void requestFail(String protocol, Bundle bundle);

    /**
     * 增加activity到队列
     */
    public void addAc(Activity activity) {
        // Delegates to the application, whose mApplication field is set in onCreate.
        mApplication.addAc(activity);
    }

    /**
     * 删除并结束队列中所有的Activity
     */
    public void removeAllAc() {
        mApplication.removeAllAc();
    }

    /**
     * 返回首页
     */
    public void backHome() {
    }

    public void exit() {
        // Finishes without overriding the transition, unlike the finishAc variants.
        this.finish();
    }

    /**
     * 删除指定的Activity
     *
     * @param ac
     */
    public void removeAc(Activity ac) {
        mApplication.removeAc(ac);
    }

    protected void showPD() {
        showPD("正在加载数据...");
    }

    /**
     * A null content keeps the previous message. The dialog is shown only when hidden, so repeated
     * calls do not stack dialogs. It uses mActivity, which init sets.
     */
    protected void showPD(String content) {
        if (pd == null) {
            pd = new ProgressDialog(mActivity);
            pd.setCanceledOnTouchOutside(false);
        }
        if (null != content) {
            pd.setMessage(content);
        }
        if (!pd.isShowing())
            pd.show();
    }

    // 显示软键盘
    protected void showSoftInputMethod(View v) {
        if (v != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // Requests the keyboard for v itself; a null v is ignored.
            imm.showSoftInput(v, 0);
        }

    }

    protected void showToast(String content) {
        Tools.Toast(this, content);
    }

    protected void startAc(Intent intent) {
        // The transition is set to none, as in finishAc.
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    protected void startAcMove(Intent intent) {
        startActivity(intent);
        // New screen slides in while this one scales out; finishAcMove plays the reverse pair.
        overridePendingTransition(R.anim.push_right_in, R.anim.scale_out);

    }

    protected void startAcMove(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.push_right_in, R.anim.scale_out);

    }

    /**
     * Wrapping happens here, before any view is inflated, so Calligraphy sees every inflation in
     * the activity.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    protected void startAcScale(Intent intent) {
        startActivity(intent);
        overridePendingTransition(R.anim.scale_in, R.anim.alpha_out);
    }
}
