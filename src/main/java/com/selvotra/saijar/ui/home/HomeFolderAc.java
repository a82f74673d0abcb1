/*
 * Shows a grid of home folders that belong either to the signed-in user or to an account passed in
 * by the launching intent, and opens the folder detail screen when one is tapped. init picks the
 * account id, sets the title, wires the adapter and click listener, then asks for the folder list
 * once. The response comes back through requestSuccess or requestFail, matched by request sign.
 * setData appends the folders to mData, which is the list the click handler indexes by grid
 * position.
 */
package com.selvotra.saijar.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectView;
import com.selvotra.saijar.R;
import com.selvotra.saijar.adapter.HomeFolderAdapter;
import com.selvotra.saijar.base.BaseViewAc;
import com.selvotra.saijar.net.real.NetGetRealHome;
import com.selvotra.saijar.pojo.RealHome;
import com.selvotra.saijar.pojo.RealHomeBean;
import com.selvotra.saijar.util.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * 家
 */
@InjectLayer(parent = R.id.fl_content, value = R.layout.ac_home_folder)
public class HomeFolderAc extends BaseViewAc {

    @InjectView(R.id.gl_home_folder)
    GridView gl_home_folder;

    private List<RealHome> mData = new ArrayList<>();
    private HomeFolderAdapter mAdapter = null;

    private int pagerNum = 1;
    private String target_id = null;

    @InjectInit
    private void init() {
        whiteBar();
        target_id = getIntent().getStringExtra("target_id");
        // With no usable "target_id" extra, the screen falls back to the signed-in user's id and
        // titles itself as the user's own home.
        if (Tools.isEmpty(target_id)){
            target_id = mUserID;
            tv_title.setText("我的家");
        }else {
            tv_title.setText("TA的家");
        }
        mAdapter = new HomeFolderAdapter(this);
        gl_home_folder.setAdapter(mAdapter);
        gl_home_folder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid position indexes mData directly, because setData hands this same list
                // to the adapter.
                RealHome realHome = mData.get(position);
                Intent intent = new Intent(mContext,HomeFolderDetailAc.class);
                intent.putExtra("folder_id",realHome.getFolder_id());
                // The detail screen compares this id with the user id to decide whether to show
                // owner or visitor controls.
                intent.putExtra("account_id",target_id);
                startAcMove(intent);
            }
        });
        requestData();
    }

    private void requestData(){
        NetGetRealHome.getInstance().getData(handler_request,target_id);
    }

    @Override
    protected int getAcIndex() {
        return 0;
    }

    @Override
    protected String getAppTitle() {
        return "我的家";
    }

    @Override
    protected String getButton() {
        return null;
    }

    @Override
    protected void getButtonClick() {

    }

    @Override
    protected int getImageBtnSrc() {
        return 0;
    }

    @Override
    protected void getImageBtnClick() {

    }

    @Override
    protected int getImageBtnLeft() {
        return 0;
    }

    @Override
    protected void getImageBtnLeftClick() {

    }

    @Override
    protected void requestFail(String sign, Bundle b) {
        showToast(b.getString("m"));
    }

    @Override
    protected void requestSuccess(String sign, Bundle b) {
        // Only the folder-list response is handled, and the sign must match this exact path
        // including its query.
        if ("v2/folder/my-list?equipment-type=2".equals(sign)) {
            RealHomeBean realHomeBean = (RealHomeBean) b.getSerializable("r");
            if (realHomeBean != null && realHomeBean.getData() != null && realHomeBean.getData().getData_list() != null) {
                setData(realHomeBean);
            }
        }
    }

    private void setData(RealHomeBean sceneBean) {
        RealHomeBean.DataBean data = sceneBean.getData();
        if (data != null) {
            List<RealHome> newItems = data.getData_list();
            // New folders are appended to what is already held, so each successful response grows
            // the list rather than replacing it.
            mData.addAll(newItems);
            mAdapter.setData(mData);
        }
    }

}
