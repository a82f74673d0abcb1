/*
 * Lists question-and-answer pairs, binding each OneAnswer's title and content into the
 * item_question row.
 */
package com.selvotra.saijar.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvotra.saijar.R;
import com.selvotra.saijar.pojo.OneAnswer;

import java.util.List;

public class QuestionAdapter extends BaseQuickAdapter<OneAnswer, BaseViewHolder> {

    public QuestionAdapter(List<OneAnswer> data) {
        super(R.layout.item_question, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OneAnswer item) {
        helper.setText(R.id.tv_q, item.getTitle());
        helper.setText(R.id.tv_a, item.getContent());
    }

}
