/*
 * Edits a house's visit price. init prefills the field from the "visit_price" extra and shows the
 * "price" extra as a reference hint; the back button returns the edited text to the caller under
 * "result" with RESULT_OK and finishes.
 */
package com.selvotra.saijar.ui.house;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.EditText;
import android.widget.TextView;

import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectView;
import com.selvotra.saijar.R;
import com.selvotra.saijar.base.BaseViewAc;
import com.selvotra.saijar.util.Tools;

/**
 * 参考价格
 */
@InjectLayer(
        parent = R.id.fl_content,
        value = R.layout.ac_house_price)
public class HousePriceAc extends BaseViewAc {
    @InjectView(R.id.et_house_visit_price)
    EditText etHouseVisitPrice;
    @InjectView(R.id.tv_price_hint)
    TextView tvPriceHint;

    private String reference_price = null;
    private String visit_price = null;
    /**
     * Created in init and filled only when the back button is pressed.
     */
    private Intent resultIntent = null;


    @InjectInit
    private void init() {
        resultIntent = new Intent();
        reference_price = getIntent().getStringExtra("price");
        visit_price = getIntent().getStringExtra("visit_price");
        // An empty or absent visit price is shown as "0.00".
        etHouseVisitPrice.setText(Tools.isEmpty(visit_price) ? "0.00" : visit_price);
        // Puts the cursor after the prefilled text.
        etHouseVisitPrice.setSelection(etHouseVisitPrice.getText().toString().length());
        // Builds two colored spans: the hint text, then "¥  " followed by the reference price.
        tvPriceHint.setText(Html.fromHtml("<font color=\"#383838\" size=\"36px\">" + getString(
                R.string.visit_house_price_hint) + "</font><font " +
                " color=\"#ff7171\" size=\"36px\""
                + ">¥  " + reference_price + "</font>"));
    }

    @Override
    protected void requestFail(String sign, Bundle bundle) {

    }

    @Override
    protected void requestSuccess(String sign, Bundle bundle) {

    }

    @Override
    protected String getButton() {
        return null;
    }

    @Override
    protected void getButtonClick() {

    }

    @Override
    protected int getImageBtnLeft() {
        return R.mipmap.ibtn_back;
    }

    @Override
    protected int getImageBtnSrc() {
        return 0;
    }

    @Override
    protected void getImageBtnLeftClick() {
        String result = etHouseVisitPrice.getText().toString();
        // Empty text adds no "result" extra, so the caller gets RESULT_OK with nothing to read.
        if (!Tools.isEmpty(result)) {
            resultIntent.putExtra("result", result);
        }
        // -1 is Activity.RESULT_OK.
        setResult(-1, resultIntent);
        finish();
    }

    @Override
    protected void getImageBtnClick() {

    }

    @Override
    protected String getAppTitle() {
        return getString(R.string.house_price);
    }

    @Override
    protected int getAcIndex() {
        return 0;
    }
}
