package com.selvotra.saijar.listener;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 输入框内容变化后，把当前文字交给 TextChangeListener
 */
public class EditChangeWatcher implements TextWatcher {

    private TextChangeListener listener;

    public EditChangeWatcher(TextChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        listener.change(s.toString());
    }

    public interface TextChangeListener {
        void change(String s);
    }
}
