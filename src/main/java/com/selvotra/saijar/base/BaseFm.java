/*
 * Serves as the abstract base for the app's fragments and mirrors the activity base class.
 * onCreate takes the host activity as mActivity and mContext, builds mConfigUtil and the inflater,
 * and reads the user id and token. Helpers for dialogs, progress, login checks and animated
 * navigation then use those fields. Request results arrive through handler_request, whose callback
 * closes the progress dialog and calls requestSuccess or requestFail.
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
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.BallPulseView;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.selvotra.saijar.R;
import com.selvotra.saijar.util.ConfigUtil;
import com.selvotra.saijar.util.Tools;

public abstract class BaseFm extends Fragment {
    protected Activity mActivity;
    private ProgressDialog pd;
    protected String mUserID;
    protected Context mContext;

    public LayoutInflater mInflater;

    protected final int TOTAL_COUNTER = 20;
    protected ConfigUtil mConfigUtil;
    private String mToken;

    /**
     * True marks the current list request as a refresh; pageAfterFailure reads it and clears it.
     */
    protected boolean isRefreshed = false;

    /**
     * Built without a Looper argument, so the Handler posts to the thread that constructs the
     * fragment. Every message needs a non-null obj, because both branches call toString on it.
     */
    public BaseFm() {
        handler_request = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Closed first, so any progress dialog ends whether the request succeeded or
                // failed.
                dismissPD();
                // Only what == 1 is success; every other value is passed to requestFail.
                if (msg.what == 1) {
                    requestSuccess(msg.obj.toString(), msg.getData());
                } else {
                    requestFail(msg.obj.toString(), msg.getData());
                }
                return false;
            }
        });
    }

    protected Handler handler_request;
    protected MaterialDialog materialDialog = null;

    protected void showMaterialDialog(String title, String content, String positiveText, String negativeText, MaterialDialog.SingleButtonCallback positiveCallback) {
        // Uses getContext, so the fragment must be attached when this is called.
        materialDialog = new MaterialDialog.Builder(getContext())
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
     * The fields are filled by the generated BaseFm$ViewHolder$$ViewBinder.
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
     * Depends on mInflater from onCreate; inflating with a null parent drops the root's layout
     * params.
     */
    protected View initEmptyView(String tip) {
        View emptyView = mInflater.inflate(R.layout.empty_share_house, null);
        final ViewHolder emptyHolder = new ViewHolder(emptyView);
        emptyHolder.tvEmptyTip.setText(tip);
        return emptyView;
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
     * By the Fragment lifecycle, onCreate runs after attachment, so getActivity returns the host
     * here and every later helper can rely on mActivity.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mActivity = getActivity();
        mContext = mActivity;
        mConfigUtil = new ConfigUtil(mActivity);

        mInflater = LayoutInflater.from(mContext);

        mUserID = mConfigUtil.getUserId();
        mToken = mConfigUtil.getToken();
    }

    /**
     * Reuses the mConfigUtil built in onCreate to reload the user id and token.
     */
    protected void initToken() {
        mUserID = mConfigUtil.getUserId();
        mToken = mConfigUtil.getToken();
    }

    protected String getToken() {
        return mConfigUtil.getToken();
    }

    /**
     * Goes through the host activity so that the transition applies to it.
     */
    protected void startAcMove(Intent intent) {
        mActivity.startActivity(intent);
        mActivity.overridePendingTransition(R.anim.push_right_in, R.anim.scale_out);

    }

    /**
     * Started from the activity, so the result is delivered to the host activity's
     * onActivityResult.
     */
    protected void startAcMove(Intent intent, int requestCode) {
        mActivity.startActivityForResult(intent, requestCode);
        mActivity.overridePendingTransition(R.anim.push_right_in, R.anim.scale_out);

    }


    /**
     * Finishes the whole host activity, not just this fragment.
     */
    protected void finishAcMove() {
        mActivity.finish();
        mActivity.overridePendingTransition(R.anim.scale_in, R.anim.push_right_out);
    }

    protected boolean isLogin() {
        mUserID = mConfigUtil.getUserId();
        if (TextUtils.isEmpty(mUserID))
            return false;
        else
            return true;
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
        // For example, page 4 gives 3, while page 1 or 0 stays as it is.
        return page > 1 ? page - 1 : page;
    }

    // 删除进度提示
    protected void dismissPD() {
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
    }

    protected abstract void requestSuccess(String protocol, Bundle bundle);

    protected abstract void requestFail(String protocol, Bundle bundle);

    /**
     * 抽象的按钮监听、可能会用到的
     *
     * @param v 按钮
     */
    public void onBtnClick(View v) {

    }

    protected void showPD() {
        showPD("正在加载数据...");
    }

    /**
     * Creates the dialog once on mActivity. A null content keeps the old message, and show is
     * skipped while the dialog is already visible.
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

    protected void showToast(String content) {
        // Uses mContext, the host activity set in onCreate.
        Tools.Toast(mContext, content);
    }
}
