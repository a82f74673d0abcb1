/*
 * Base activity for fragment screens. onCreate first runs init to load the stored user id and
 * token through ConfigUtil. It then sets up a transparent ImmersionBar whose full-screen mode and
 * navigation bar colour depend on the system setting "navigationbar_is_min", and onRestart repeats
 * that setup. Subclasses share helpers for confirm dialogs, one reused ProgressDialog, login
 * checks, the soft keyboard, and start/finish calls paired with fixed transition animations.
 * Request results reach handler_request, which closes the progress dialog and sends what == 1 to
 * requestSuccess and every other value to requestFail.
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
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.pc.ioc.inject.InjectInit;
import com.gyf.barlibrary.ImmersionBar;
import com.selvotra.saijar.R;
import com.selvotra.saijar.ui.login.LoginAc;
import com.selvotra.saijar.util.ConfigUtil;
import com.selvotra.saijar.util.Tools;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/***
 * 基类
 */
public abstract class BaseFmAc extends FragmentActivity {
    /**
     * Holds the dialog most recently built by showMaterialDialog; each call replaces the
     * reference.
     */
    protected MaterialDialog materialDialog = null;
    /**
     * Set in init and again in initToken; both isLogin overloads read it, so they must not run
     * before onCreate has called init.
     */
    protected ConfigUtil mConfigUtil;
    protected Activity mActivity;
    protected Context mContext;
    public LayoutInflater mInflater;
    /**
     * mUserID and mToken are snapshots taken by init or initToken and are not refreshed on their
     * own; call initToken after the stored login changes (isLogin refreshes only mUserID).
     */
    protected String mUserID;
    protected String mToken;
    /**
     * onCreate方法
     *
     * @param savedInstanceState
     * @see Activity#onCreate(Bundle)
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init runs before the bar setup, so the config, context and stored credentials are ready
        // before subclass onCreate code continues.
        init();
        mActivity = this;
        ImmersionBar immersionBar = ImmersionBar.with(this)
                .barColor(R.color.transparent);
        //虚拟导航栏是否隐藏
        if (Settings.System.getInt(this.getContentResolver(), "navigationbar_is_min", 0) == 0) {
            immersionBar.fullScreen(false)
                    .navigationBarColor(R.color.black)
                    .init();
        } else {
            immersionBar.fullScreen(true)
                    .navigationBarColor(R.color.transparent)
                    .init();
        }
        mInflater = LayoutInflater.from(this);
    }
    /**
     * onRestart方法
     *
     * @see Activity#onRestart()
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // The setting is read again on restart, so a change made while the activity was stopped
        // takes effect when the user returns.
        ImmersionBar immersionBar = ImmersionBar.with(this)
                .barColor(R.color.transparent);
        //虚拟导航栏是否隐藏
        if (Settings.System.getInt(this.getContentResolver(), "navigationbar_is_min", 0) == 0) {
            immersionBar.fullScreen(false)
                    .navigationBarColor(R.color.black)
                    .init();
        } else {
            immersionBar.fullScreen(true)
                    .navigationBarColor(R.color.transparent)
                    .init();
        }
    }
    /**
     * The positive button runs the caller's callback; the negative button only dismisses the
     * dialog. Both button colours are fixed here rather than taken from the theme.
     */
    protected void showMaterialDialog(String title, String content, String positiveText, String negativeText, MaterialDialog.SingleButtonCallback callback) {
        materialDialog = new MaterialDialog.Builder(this)
                .title(title)
                .content(content)
                .positiveText(positiveText)
                .positiveColor(Color.parseColor("#000000"))
                .negativeText(negativeText)
                .negativeColor(Color.parseColor("#787878"))
                .onPositive(callback)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
    /**
     * Created lazily by the first showPD call and reused afterwards; until then dismissPD does
     * nothing.
     */
    private ProgressDialog pd;
    @InjectInit
    private void init() {
        mActivity = this;
        mContext = mActivity;
        mConfigUtil = new ConfigUtil(mActivity);
        mUserID = mConfigUtil.getUserId();
        mToken = mConfigUtil.getToken();
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Re-reads the id and token, for example after a login finishes; unlike init, it leaves
     * mActivity, mContext and mInflater as they are.
     */
    protected void initToken() {
        mConfigUtil = new ConfigUtil(mActivity);
        mUserID = mConfigUtil.getUserId();
        mToken = mConfigUtil.getToken();
    }

    /**
     * Re-reads the stored id. If it is empty, opens LoginAc with the slide-in animation and
     * returns false. A flag of -1 adds no extra, and any other value is passed as "flag_activity";
     * for example, isLogin(3) with no user starts login carrying flag_activity = 3.
     */
    protected boolean isLogin(int flag) {
        mUserID = mConfigUtil.getUserId();
        if (TextUtils.isEmpty(mUserID)) {
            Intent intent = new Intent(BaseFmAc.this, LoginAc.class);
            if (-1 != flag) {
                intent.putExtra("flag_activity", flag);
            }
            startAcMove(intent);
            return false;
        } else {
            return true;
        }
    }
    /**
     * Same check as isLogin(int), but it never navigates and only reports whether an id is stored.
     */
    protected boolean isLogin() {
        mUserID = mConfigUtil.getUserId();
        if (TextUtils.isEmpty(mUserID)) {
            return false;
        } else {
            return true;
        }
    }
    /**
     * Created with the activity on the thread that builds it, so worker threads can post request
     * results here. msg.obj must be non-null because toString is called on it, and the progress
     * dialog is closed before either callback runs.
     */
    protected Handler handler_request = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            dismissPD();
            if (msg.what == 1) {
                requestSuccess(msg.obj.toString(), msg.getData());
            } else {
                requestFail(msg.obj.toString(), msg.getData());
            }
            return false;
        }
    });

    protected abstract void requestSuccess(String json, Bundle bundle);

    protected abstract void requestFail(String json, Bundle bundle);

    protected void dismissPD() {
        if (pd != null) {
            if (pd.isShowing()) {
                pd.dismiss();
            }
        }
    }

    protected void finishAc() {
        finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Paired with startAcMove: scale_in brings the previous screen back while push_right_out
     * slides this one away.
     */
    protected void finishAcMove() {
        finish();
        overridePendingTransition(R.anim.scale_in, R.anim.push_right_out);
    }


    protected void finishAcScale() {
        finish();
        overridePendingTransition(0, R.anim.scale_out);
    }

    /**
     * 隐藏虚拟键盘
     */
    protected void hideSoftInputMethod(View v) {
        // Null views are ignored; the keyboard is hidden for the window that v is attached to.
        if (null != v) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    @Override
    public void onBackPressed() {
        // Back always closes with the slide-out animation instead of the default transition.
        finishAcMove();
    }

    public void onBtnClick(View v) {
    }

    protected void showPD() {
        showPD("正在加载数据...");
    }

    /**
     * A null message keeps the previous text. Touches outside the dialog don't cancel it, and it
     * is shown only when it is not already visible, so repeated calls never stack dialogs.
     */
    protected void showPD(String content) {
        if (pd == null) {
            pd = new ProgressDialog(mActivity);
            pd.setCanceledOnTouchOutside(false);
        }
        if (content != null) {
            pd.setMessage(content);
        }
        if (!pd.isShowing()) {
            pd.show();
        }
    }

    /**
     * 显示虚拟键盘
     */
    protected void showSoftInputMethod(View v) {
        if (null != v) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(v, 0);
        }
    }

    protected void showToast(String content) {
        Tools.Toast(this, content);
    }

    /**
     * Starts the activity with both transition animations disabled.
     */
    protected void startAc(Intent intent) {
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    /**
     * Pairs push_right_in for the new screen with scale_out for this one; finishAcMove plays the
     * reverse.
     */
    protected void startAcMove(Intent intent) {
        startActivity(intent);
        overridePendingTransition(R.anim.push_right_in, R.anim.scale_out);
    }

    protected void startAcMove(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.push_right_in, R.anim.scale_out);
    }

    protected void startAcScale(Intent intent) {
        startActivity(intent);
        overridePendingTransition(R.anim.scale_in, R.anim.alpha_out);
    }
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its fonts to every view this activity
        // inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
