/*
 * Lists the user's homes so one can be picked and returned to the caller, lets a home's open state
 * be toggled, and adds a new home by name. init attaches the adapter with adapterClick and loads
 * the list, and replies arrive in requestSuccess or requestFail keyed by request path. Open
 * requests are queued in pendingOpen in send order, so each reply flips the home it answers.
 * Saving a new home clears mData and reloads the whole list, and picking a row returns it with
 * RESULT_OK under the "realHome" extra and finishes.
 */
package com.selvotra.saijar.ui.real;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectView;
import com.selvotra.saijar.R;
import com.selvotra.saijar.adapter.RealImgHomeAd;
import com.selvotra.saijar.base.BaseViewAc;
import com.selvotra.saijar.net.real.NetAddFolder;
import com.selvotra.saijar.net.real.NetGetRealHome;
import com.selvotra.saijar.net.real.NetOpenFolder;
import com.selvotra.saijar.pojo.BaseBean;
import com.selvotra.saijar.pojo.RealHome;
import com.selvotra.saijar.pojo.RealHomeBean;
import com.selvotra.saijar.widget.AddHomeDialog;
import com.selvotra.saijar.widget.PublishDialog;

import java.util.ArrayList;
import java.util.List;

@InjectLayer(value = R.layout.ac_real_home_add, parent = R.id.fl_content)
public class RealImgHomeAc extends BaseViewAc {
    @Override
    protected int getAcIndex() {
        return 0;
    }

    @Override
    protected String getAppTitle() {
        return "选择一个家";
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
        return R.mipmap.icon_real_home_add;
    }

    @Override
    protected String getButton() {
        return null;
    }

    @Override
    protected void getButtonClick() {
    }

    @InjectView(R.id.listview)
    ListView listview;

    private RealImgHomeAd mAdapter = null;
    private List<RealHome> mData = new ArrayList<>();
    private RealHome realHome = null;
    /**
     * Homes with an open request still outstanding, oldest first. Success and failure each remove
     * the head, keeping the queue aligned with replies. Tapping home A then B gives [A, B], and
     * the first reply flips A and leaves [B].
     */
    private List<RealHome> pendingOpen = new ArrayList<>();

    /**
     * Each row view carries its list position as its tag, and that position indexes mData.
     */
    View.OnClickListener adapterClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int position = (int) view.getTag();
            realHome = mData.get(position);
            switch (view.getId()) {
                case R.id.iv_home_status:
                    // The message depends on is_open before the toggle: "0" shows the success-icon
                    // text and any other value the error-icon text. It appears as soon as the tap
                    // happens, before the server replies.
                    if (realHome.getIs_open().equals("0")) {
                        showSuccessMateriaDialog("您已经开通看家服务\n有机会获得额外收益哟", null, "关闭",
                                new PublishDialog.DialogListener() {
                                    @Override
                                    public void onClick(Dialog dialog) {
                                        dialog.dismiss();
                                    }
                                }, null, R.mipmap.auth_success);
                    } else {
                        showSuccessMateriaDialog("您关闭了看家服务\n请不要放弃治疗啊", null, "关闭",
                                new PublishDialog.DialogListener() {
                                    @Override
                                    public void onClick(Dialog dialog) {
                                        dialog.dismiss();
                                    }
                                }, null, R.mipmap.auth_error);
                    }
                    // Queued before sending so the reply handler finds this home at the head.
                    pendingOpen.add(realHome);
                    NetOpenFolder.getInstance().getData(handler_request, realHome.getFolder_id(), getToken());
                    break;
                default:
                    // Any other clicked view returns the home. The intent names
                    // RealTagImgPublishAc but only serves as result data, since setResult does not
                    // start it.
                    Intent intent = new Intent(mContext, RealTagImgPublishAc.class);
                    intent.putExtra("realHome", realHome);
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
            }
        }
    };

    @InjectInit
    private void init() {
        whiteBar();
        ibtn_left.setImageResource(R.mipmap.backout);
        mAdapter = new RealImgHomeAd(mActivity, adapterClick);
        listview.setAdapter(mAdapter);
        requestData();
    }

    /**
     * The reply is appended to mData, so a reload must clear mData first, as the save branch does.
     */
    private void requestData() {
        NetGetRealHome.getInstance().getData(handler_request, mUserID);
    }

    @Override
    protected void requestFail(String sign, Bundle bundle) {
        if ("v2/folder/open-folder?equipment-type=2".equals(sign) && !pendingOpen.isEmpty()) {
            pendingOpen.remove(0);
        }
        showToast(bundle.getString("m"));
    }

    @Override
    protected void requestSuccess(String sign, Bundle bundle) {
        if ("v2/folder/my-list?equipment-type=2".equals(sign)) {
            RealHomeBean realHomeBean = (RealHomeBean) bundle.getSerializable("r");
            if (realHomeBean != null && realHomeBean.getData() != null && realHomeBean.getData().getData_list()
                    != null) {
                mData.addAll(realHomeBean.getData().getData_list());
                mAdapter.setData(mData);
            }
        } else if ("v2/folder/open-folder?equipment-type=2".equals(sign)) {
            BaseBean base = (BaseBean) bundle.getSerializable("r");
            // With an empty queue the reply falls back to realHome, the home last tapped.
            RealHome home = pendingOpen.isEmpty() ? realHome : pendingOpen.remove(0);
            // Both code "0" and msg "SUCCESS" are required. Otherwise the home is left as it is,
            // though it has already been removed from the queue.
            if (base.getCode().equals("0") && base.getMsg().equals("SUCCESS")) {
                // Toggles the home this reply answers, matched in send order: "1" becomes "0",
                // any other value becomes "1".
                String isOpen = home.getIs_open().equals("1") ? "0" : "1";
                home.setIs_open(isOpen);
                mAdapter.notifyDataSetChanged();
            }
        } else if ("v2/folder/save?equipment-type=2".equals(sign)) {
            // After a save the keyboard is hidden and the list is cleared and fetched again, so
            // the new home appears.
            hideSoftInputMethod(listview);
            mData.clear();
            requestData();
        }
    }

    /**
     * The first listener cancels by only dismissing. The second dismisses, casts the dialog to
     * AddHomeDialog to read the typed name, and sends it as the new home's name.
     */
    @Override
    protected void getImageBtnClick() {
        showAddHomeMateriaDialog("保存", "取消", new AddHomeDialog.DialogListener() {
                    @Override
                    public void onClick(Dialog dialog) {
                        dialog.dismiss();
                    }
                }, new AddHomeDialog.DialogListener() {
                    @Override
                    public void onClick(Dialog dialog) {
                        dialog.dismiss();
                        AddHomeDialog homeDialog = (AddHomeDialog) dialog;
                        final String editText = homeDialog.getEditText();
                        NetAddFolder.getInstance().getData(handler_request, editText, getToken());
                    }
                }
        );
    }
}
