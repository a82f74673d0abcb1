/*
 * Shows a screen where the user edits a block of text and then returns it to the launching screen.
 * Setup reads the maximum length, starting count, title, hint and initial text from the launching
 * Intent, limits input to that length and keeps a "count/max" label updated while the user types.
 * The left back button puts the typed text into the result under "result", sets RESULT_OK and
 * closes the screen.
 */
package com.selvotra.saijar.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectView;
import com.gyf.barlibrary.ImmersionBar;
import com.selvotra.saijar.R;
import com.selvotra.saijar.base.BaseViewAc;
import com.selvotra.saijar.listener.EditChangeWatcher;
import com.selvotra.saijar.util.Tools;
import com.umeng.analytics.MobclickAgent;

/**
 * 编辑文字界面
 */

@InjectLayer(R.layout.ac_edit_text)
public class EditTextAc extends BaseViewAc {

    @InjectView(R.id.rl_parent)
    RelativeLayout rlParent;
    @InjectView(R.id.btn_right)
    Button btnRight;
    @InjectView(R.id.ibtn_right)
    ImageButton ibtnRight;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.ibtn_left)
    ImageButton ibtnLeft;
    @InjectView(R.id.v_split_line)
    View vSplitLine;
    @InjectView(R.id.tv_lenth)
    TextView tvLenth;
    @InjectView(R.id.et_text)
    EditText etText;

    /**
     * These defaults apply only if getIntent returns null; otherwise init replaces them from the
     * Intent extras.
     */
    private int defaultMaxTextSize = 500; // 默认文本阈值
    /**
     * Starts from the caller's currentTextIndex extra, not from the length of the initial text,
     * and is reset to the real length on the first edit.
     */
    private int currentTextIndex = 0; // 当前输入框的下标数
    private String defaultTitle = "编辑文字"; // 默认界面标题
    private String defaultHint = "请输入文字"; // 默认输入框的提示文字
    private String lastText = ""; // 上一级文字

    private Intent mIntent = null;
    private Intent resultIntent = null;

    private Snackbar snackBar = null;

    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            return false;
        }
    });

    /**
     * 初始化
     */
    @InjectInit
    private void init() {

        mIntent = getIntent(); // 获取窗体传递的数据

        // 设置沉浸式布局
        ImmersionBar immersionBar = ImmersionBar.with(this).barColor(R.color.trans10);

        // 判断是否启用全面屏模式
        if (Settings.System.getInt(getContentResolver(), "navigationbar_is_min", 0) == 0) {
            //非全面屏模式
            immersionBar.fullScreen(false)
                    .navigationBarColor(R.color.black).init();
        } else {
            //全面屏模式
            immersionBar.fullScreen(true)
                    .navigationBarColor(R.color.transparent).init();
        }

        /** 初始化默认数据 */
        if (mIntent != null) {

            resultIntent = new Intent(); // 结果数据

            defaultMaxTextSize = mIntent.getIntExtra("maxTextSize", 500);
            currentTextIndex = mIntent.getIntExtra("currentTextIndex", 0);
            defaultTitle = mIntent.getStringExtra("title");
            defaultHint = mIntent.getStringExtra("hint");
            lastText = mIntent.getStringExtra("text");

            tv_title.setText(defaultTitle);
            etText.setHint(defaultHint);
            // When Tools.isEmpty reports the initial text as empty, the field is set to an empty
            // string instead.
            etText.setText(Tools.isEmpty(lastText) ? "" : lastText);
            // Moves the cursor to the end of the prefilled text so typing appends to it.
            etText.setSelection(etText.getText().toString().length());

            // With no count or maximum extras this reads 0/500. The count comes from the extra, so
            // it can differ from the prefilled text's length until the user edits.
            tvLenth.setText(currentTextIndex + "/" + defaultMaxTextSize); // 显示当前输入的字数

            // The length filter rejects characters past the maximum, so with a maximum of 500 the
            // field never holds more than 500 characters and the counter tops out at 500/500.
            etText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(defaultMaxTextSize)}); // 设置输入框的管控参数

            etText.addTextChangedListener(new EditChangeWatcher(new EditChangeWatcher.TextChangeListener() { // 输入变化时更新字数
                @Override
                public void change(String text) {
                    // Recounts from the whole text on each change, so typing "abc" into an empty
                    // field shows 3/500 with the default maximum.
                    currentTextIndex = text.length();
                    tvLenth.setText(currentTextIndex + "/" + defaultMaxTextSize);
                }
            }));
        }
    }

    @Override
    protected int getAcIndex() {
        return 0;
    }

    /**
     * 请求成功
     *
     * @param sign 请求标志
     */
    @Override
    protected void requestSuccess(String sign, Bundle bundle) {

    }

    /**
     * 请求失败
     *
     * @param sign 请求标志
     */
    @Override
    protected void requestFail(String sign, Bundle bundle) {

    }

    @Override
    protected String getAppTitle() {
        return null;
    }

    @Override
    protected int getImageBtnSrc() {
        return 0;
    }

    @Override
    protected String getButton() {
        return null;
    }


    @Override
    protected void getButtonClick() {

    }

    /**
     * 返回按钮图标
     */
    @Override
    protected int getImageBtnLeft() {
        return R.mipmap.ibtn_back;
    }

    /**
     * 返回按钮点击事件，带回输入的文字
     */
    @Override
    protected void getImageBtnLeftClick() {

        String result = etText.getText().toString();

        // An empty field adds no extra, so the caller gets RESULT_OK with no "result" key and must
        // treat that as empty text.
        if (!Tools.isEmpty(result)) {
            resultIntent.putExtra("result", result);
        }

        setResult(RESULT_OK, resultIntent);

        finish();

    }

    @Override
    protected void getImageBtnClick() {

    }

    /**
     * 生命周期onResume
     */
    @Override
    public void onResume() {
        super.onResume();
        // Paired with the onPause call below so the analytics agent can track time spent on this
        // screen.
        MobclickAgent.onResume(this);
    }

    /**
     * 生命周期onPause
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);

    }
}
