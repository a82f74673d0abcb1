/*
 * A full-screen dialog that hosts an OverLayCrossButton and dismisses itself when the button calls
 * closeDialog. The button is created and wired in the constructor. It is only added to the layout
 * and sized in onCreate, which runs when the dialog is first shown.
 */
package com.selvotra.saijar.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.selvotra.saijar.R;

public class OverlayCrossDialog extends Dialog implements
        OverLayCrossButton.OverLayDialogListener {

    private RelativeLayout linearLayout;

    private OverLayCrossButton myCrossButton;

    public OverlayCrossDialog(Context context) {
        super(context, R.style.OverlayDialog);
        // Built from the dialog's context, so its login and picker paths use that context. The
        // picker path needs it to be an Activity.
        myCrossButton = new OverLayCrossButton(context);
        setContentView(R.layout.dialog_mycross);
        linearLayout = (RelativeLayout) this
                .findViewById(R.id.dialog_mycross_linearLayout);
        myCrossButton.setOverLayDialogListener(this);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 点击Dialog外部消失.
        this.setCanceledOnTouchOutside(true);

        // 设置Dialog 具体属性.
        Window dialogWindow = this.getWindow();
        dialogWindow.setFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND,
                WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        // Width and height are set to the default display's size in pixels, so the dialog window
        // covers the whole screen.
        lp.width = dialogWindow.getWindowManager().getDefaultDisplay()
                .getWidth();
        lp.height = dialogWindow.getWindowManager().getDefaultDisplay()
                .getHeight();
        dialogWindow.setAttributes(lp);

        linearLayout.addView(myCrossButton);
        // The button fills the layout, and its own children sit at its bottom centre.
        final RelativeLayout.LayoutParams mHomeparams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mHomeparams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mHomeparams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        myCrossButton.setLayoutParams(mHomeparams);
    }

    @Override
    public void closeDialog() {
        // Marks the button expanded before dismissing, which matches the open() that runs on its
        // next measure.
        myCrossButton.setPress(true);
        this.dismiss();

    }

}
