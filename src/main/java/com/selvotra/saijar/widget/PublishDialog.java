/*
 * Shows a message dialog that cannot be closed by back or outside taps, with a submit and a cancel
 * button, configured by chained setters that each return the dialog. An empty message or label
 * hides its view. Clicks are forwarded to a DialogListener together with the dialog itself.
 */
package com.selvotra.saijar.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.selvotra.saijar.R;
import com.selvotra.saijar.util.Tools;

public class PublishDialog  extends Dialog {
    private TextView contentTxt;
    private TextView submitTxt;
    private TextView cancelTxt;
    private Context mContext;
    private String title;

    /**
     * Neither back presses nor outside taps close it, so a listener given the dialog has to call
     * dismiss.
     */
    public PublishDialog(Context context) {
        super(context, R.style.dialog);
        this.mContext = context;
        setContentView(R.layout.publish_success_dialog_view);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // initView runs after setContentView because its lookups search that layout.
        initView();
    }

    public PublishDialog setContentBg(int resId){
        Drawable drawable = mContext.getResources().getDrawable(resId);
        // setCompoundDrawables uses the drawable's existing bounds, so they are set to its
        // intrinsic size first. The image goes above the message.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        contentTxt.setCompoundDrawables(null, drawable, null, null);
        return this;
    }

    public PublishDialog setTitle(String title){
        this.title = title;
        return this;
    }

    public PublishDialog setSubmitListener(final DialogListener submitListener){
        submitTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {submitListener.onClick(PublishDialog.this);}
        });
        return this;
    }

    public PublishDialog setCancleListener(final DialogListener cancelListener){
        cancelTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelListener.onClick(PublishDialog.this);
            }
        });
        return this;
    }

    public PublishDialog setContent(String content){
        // Empty content hides the message view. A later non-empty call only sets the text and
        // leaves the view hidden.
        if(Tools.isEmpty(content))
            contentTxt.setVisibility(View.GONE);
        else contentTxt.setText(content);
        return this;
    }

    public PublishDialog setSubmitText(String positiveName){
        // An empty label hides the submit button, which leaves a one-button dialog if the cancel
        // label is set.
        if(Tools.isEmpty(positiveName)) {
            submitTxt.setVisibility(View.GONE);
        } else submitTxt.setText(positiveName);
        return this;
    }

    public PublishDialog setCancelText(String negativeName){
        if(Tools.isEmpty(negativeName)) {
            cancelTxt.setVisibility(View.GONE);
        } else cancelTxt.setText(negativeName);
        return this;
    }

    private void initView(){
        contentTxt = (TextView) findViewById(R.id.content);
        submitTxt = (TextView) findViewById(R.id.submit);
        cancelTxt = (TextView) findViewById(R.id.cancel);
    }

    /**
     * The handler is passed the dialog itself, so it can dismiss it.
     */
    public interface DialogListener {
        void onClick(Dialog dialog);
    }
}
