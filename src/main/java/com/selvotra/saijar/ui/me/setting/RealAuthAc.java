/*
 * Shows the user's real-name verification state, and lets them submit a name and ID number when no
 * verification is on record or the last one was rejected. init reads the "centerInfo" extra, and
 * initAuthStatus switches the form, the status block and the save button according to the status
 * value. Saving validates the ID number, then the trimmed name, and sends both. A successful
 * response broadcasts a refresh and closes the screen.
 */
package com.selvotra.saijar.ui.me.setting;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectView;
import com.selvotra.saijar.R;
import com.selvotra.saijar.base.BaseViewAc;
import com.selvotra.saijar.net.me.NetAuth;
import com.selvotra.saijar.pojo.AuthenticationBean;
import com.selvotra.saijar.pojo.BaseBean;
import com.selvotra.saijar.pojo.CenterInfoBean;
import com.selvotra.saijar.util.IdcardValidator;
import com.selvotra.saijar.util.Tools;
import com.umeng.analytics.MobclickAgent;

/**
 * 实名认证
 */
@InjectLayer(value = R.layout.ac_real_auth, parent = R.id.fl_content)
public class RealAuthAc extends BaseViewAc {


    @InjectView(R.id.ll_no_auth)
    LinearLayout llNoAuth;
    @InjectView(R.id.ll_auth)
    LinearLayout llAuth;
    @InjectView(R.id.iv_auth_status)
    ImageView ivAuthStatus;
    @InjectView(R.id.tv_auth_status)
    TextView tvAuthStatus;
    @InjectView(R.id.tv_real_name)
    TextView tvRealName;
    @InjectView(R.id.ll_real_name)
    RelativeLayout ll_real_name;
    @InjectView(R.id.ll_real_id)
    RelativeLayout ll_real_id;
    @InjectView(R.id.tv_real_id)
    TextView tvRealId;
    @InjectView(R.id.et_name)
    EditText etName;
    @InjectView(R.id.et_real_id)
    EditText etRealId;
    @InjectView(R.id.tv_tip)
    TextView tvTip;

    //个人中心信息
    private CenterInfoBean centerInfo = null;

    int i = 0;


    @InjectInit
    private void init() {
        ll_header_root.setBackgroundColor(Color.parseColor("#FFFFFF"));
        view_target.setBackgroundColor(Color.parseColor("#10000000"));

        // initAuthStatus is called with no null check, so the screen expects this extra and its
        // data to be present.
        centerInfo = (CenterInfoBean) getIntent().getSerializableExtra("centerInfo");

        initAuthStatus();

    }

    /**
     * 初始化渲染界面
     */
    private void initAuthStatus() {
        AuthenticationBean
                authentication_data =
                centerInfo.getData().getAuthentication_data();

        if (authentication_data == null) {
            //未认证
            llAuth.setVisibility(View.GONE);
            llNoAuth.setVisibility(View.VISIBLE);
            btn_right.setVisibility(View.VISIBLE);
        } else {
            // The status is turned into a string, so numeric and text values compare alike: "-1"
            // means rejected, "0" pending and "1" approved. Any other value changes no views.
            String status = authentication_data.getStatus() + "";
            if (status.equals("-1")) {
                //认证失败
                llAuth.setVisibility(View.VISIBLE);
                llNoAuth.setVisibility(View.VISIBLE);
                tvAuthStatus.setText("审核未通过");
                ivAuthStatus.setImageResource(R.mipmap.auth_error);
                ll_real_id.setVisibility(View.GONE);
                ll_real_name.setVisibility(View.GONE);
            } else if (status.equals("0")) {
                //正在审核
                llAuth.setVisibility(View.VISIBLE);
                llNoAuth.setVisibility(View.GONE);
                tvAuthStatus.setText("审核中...");
                ll_real_id.setVisibility(View.GONE);
                ll_real_name.setVisibility(View.GONE);
                btn_right.setVisibility(View.GONE);

            } else if (status.equals("1")) {
                //认证通过
                llAuth.setVisibility(View.VISIBLE);
                llNoAuth.setVisibility(View.GONE);
                btn_right.setVisibility(View.GONE);

                // Once approved, the stored name and ID number are shown, as empty text when
                // missing.
                tvRealName.setText(Tools.isEmpty(authentication_data.getReal_name()) ? "" : authentication_data.getReal_name());
                tvRealId.setText(Tools.isEmpty(authentication_data.getIdentification_number()) ? "" : authentication_data.getIdentification_number());

            }
        }
    }

    @Override
    protected int getAcIndex() {
        return 0;
    }

    @Override
    protected String getAppTitle() {
        return getString(R.string.real_name_auth);
    }

    @Override
    protected String getButton() {
        return getString(R.string.save);
    }

    @Override
    protected void getButtonClick() {
        String realName = etName.getText().toString();
        String realId = etRealId.getText().toString();

        // The ID number is checked before the name, so when both are invalid only the ID message
        // shows.
        if (!IdcardValidator.isValidatedAllIdcard(realId)) {
            showToast("请输入有效身份证");
            return;
        }


        // The length is counted after trimming: "  Li  " counts as 2 and passes, while an
        // 11-character name fails.
        if (realName.trim().length() < 2 || realName.trim().length() > 10) {
            showToast("请取个正经点的名字");
            return;
        }

        // Sends the trimmed name but the ID text exactly as typed.
        NetAuth.getInstance().getData(handler_request, getToken(), "1", realName.trim(), realId);


    }

    @Override
    protected void getImageBtnClick() {

    }
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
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
    protected void requestFail(String sign, Bundle bundle) {
        // Any failed request, whatever its sign, shows the server message under key "m".
        showToast(bundle.getString("m"));
    }

    @Override
    protected void requestSuccess(String sign, Bundle bundle) {
        if("v2/account/authentication?equipment-type=2".equals(sign)){
            BaseBean baseBean = (BaseBean)bundle.getSerializable("r");
            // Only a non-null response body counts as success. The screen then toasts, broadcasts
            // a refresh and closes.
            if(baseBean!=null){
                showToast(getString(R.string.auth_success));
                sendBroadcast(new Intent("notifyUserinfo"));
                finishAc();
            }
        }
    }
}
