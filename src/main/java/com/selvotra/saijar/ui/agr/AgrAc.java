/*
 * Shows one of two agreement web pages in a WebView, with a title that matches it. The page is
 * chosen from the "agreementType" intent extra in the injected init method. Resume and pause are
 * reported to MobclickAgent, and the context is wrapped for Calligraphy fonts; the other
 * base-class hooks return empty or zero values.
 */
package com.selvotra.saijar.ui.agr;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectView;
import com.selvotra.saijar.R;
import com.selvotra.saijar.base.BaseViewAc;
import com.umeng.analytics.MobclickAgent;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

@InjectLayer(parent = R.id.fl_content, value = R.layout.ac_agr)
public class AgrAc extends BaseViewAc {
    @InjectView(R.id.webView)
    WebView webView;
    private String agreementType = "2"; //1 看房协议 ,2 用户协议

    @InjectInit
    private void init() {
        ibtn_left.setImageResource(R.mipmap.backout);
        // getStringExtra returns null when the extra is absent, and null fails the "1" check
        // below, so the user agreement is shown in that case.
        agreementType = getIntent().getStringExtra("agreementType");
        WebSettings setting = webView.getSettings();
        // LOAD_NO_CACHE makes each open fetch the page from the network, and wide viewport with
        // overview mode zooms out so the page fits the screen width.
        setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        setting.setUseWideViewPort(true);
        setting.setLoadWithOverviewMode(true);
        // Returning true after loadUrl keeps followed links inside this WebView instead of handing
        // them to another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        if ("1".equals(agreementType)) {
            tv_title.setText("看房协议");
            webView.loadUrl("http://app.agreements.example/agreement/houseagreement");

        } else {
            tv_title.setText("用户协议");
            webView.loadUrl("http://app.agreements.example/agreement/useragreement");
        }

    }

    // 点击事件
    @Override
    public void onBtnClick(View v) {
        super.onBtnClick(v);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its font settings to the views this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void getImageBtnLeftClick() {

    }

    @Override
    protected void getImageBtnClick() {

    }

    @Override
    protected int getImageBtnSrc() {
        return 0;
    }

    @Override
    protected int getImageBtnLeft() {
        return 0;
    }

    @Override
    protected void getButtonClick() {

    }

    @Override
    protected String getButton() {
        return null;
    }

    @Override
    protected void requestFail(String sign, Bundle r) {
        showToast(r.getString("m"));
    }

    @Override
    protected void requestSuccess(String sign, Bundle r) {


    }

    @Override
    public void onResume() {
        super.onResume();
        // Each onResume is paired with the onPause report below, so the analytics agent can
        // measure how long this page is in front.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected int getAcIndex() {
        return 0;
    }

    @Override
    protected String getAppTitle() {
        return getString(R.string.agr);
    }
}
