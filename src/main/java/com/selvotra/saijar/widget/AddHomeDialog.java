/*
 * Shows a dialog that cannot be closed by back or outside taps, with a message, a submit button, a
 * cancel button and a text field for a home name. Each setter changes one view and returns the
 * dialog, so calls chain before show(). The submit handler can read the typed name through
 * getEditText.
 */
package com.selvotra.saijar.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selvotra.saijar.R;
import com.selvotra.saijar.util.Tools;

public class AddHomeDialog  extends Dialog {
    private TextView contentTxt;
    private TextView submitTxt;
    private TextView cancelTxt;
    private EditText et_home_name;
    private Context mContext;
    private String title;

    /**
     * The dialog stays open until a listener, which is handed this dialog, dismisses it.
     */
    public AddHomeDialog(Context context) {
        super(context, R.style.dialog);
        this.mContext = context;
        setContentView(R.layout.add_home_dialog_view);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // The lookups in initView search the layout that setContentView has just set, so the order
        // matters.
        initView();
    }

    public AddHomeDialog setContentBg(int resId){
        Drawable drawable = mContext.getResources().getDrawable(resId);
        // setCompoundDrawables draws with the drawable's existing bounds, so they are set to its
        // intrinsic size first. The image then sits above the message text.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        contentTxt.setCompoundDrawables(null, drawable, null, null);
        return this;
    }

    public AddHomeDialog setTitle(String title){
        this.title = title;
        return this;
    }

    public AddHomeDialog setSubmitListener(final DialogListener submitListener){
        submitTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {submitListener.onClick(AddHomeDialog.this);}
        });
        return this;
    }

    public AddHomeDialog setCancleListener(final DialogListener cancelListener){
        cancelTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelListener.onClick(AddHomeDialog.this);
            }
        });
        return this;
    }

    public AddHomeDialog setContent(String content){
        // An empty message hides the message view. A later non-empty call sets the text but leaves
        // the visibility unchanged.
        if(Tools.isEmpty(content))
            contentTxt.setVisibility(View.GONE);
        else contentTxt.setText(content);
        return this;
    }

    public AddHomeDialog setSubmitText(String positiveName){
        // An empty label hides that button, which leaves a one-button dialog.
        if(Tools.isEmpty(positiveName)) {
            submitTxt.setVisibility(View.GONE);
        } else submitTxt.setText(positiveName);
        return this;
    }

    public AddHomeDialog setCancelText(String negativeName){
        if(Tools.isEmpty(negativeName)) {
            cancelTxt.setVisibility(View.GONE);
        } else cancelTxt.setText(negativeName);
        return this;
    }

    /**
     * Returns the field's contents at call time, for example from inside the submit listener. The
     * text is not trimmed.
     */
    public String getEditText(){
        return et_home_name.getText().toString();
    }

    private void initView(){
        contentTxt = (TextView) findViewById(R.id.content);
        submitTxt = (TextView) findViewById(R.id.submit);
        cancelTxt = (TextView) findViewById(R.id.cancel);
        et_home_name = (EditText)findViewById(R.id.et_home_name);
    }

    public interface DialogListener {
        void onClick(Dialog dialog);
    }
}
