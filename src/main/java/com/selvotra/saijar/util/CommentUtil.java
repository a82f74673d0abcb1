/*
 * Shows a one-line comment box pinned to the bottom of an Activity and hands its trimmed text to a
 * caller's callback. Either liveCommentEdit overload builds or reuses the static view and popup,
 * wires the send tap and dismiss handling, shows the box, then asks for the keyboard after 200 ms.
 * A send tap with non-blank text calls the callback and dismisses the box. Every dismiss,
 * including a tap outside, hides the keyboard and calls release(), which clears the static state
 * so the next call rebuilds it. One box and one callback are held at a time, shared by both
 * overloads.
 */
package com.selvotra.saijar.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selvotra.saijar.R;

import java.util.Timer;
import java.util.TimerTask;

public class CommentUtil
{
    public  static  View commentView = null;
    public static PopupWindow commentPopup = null;
    public static  EditText popup_live_comment_edit;
    public static TextView popup_live_comment_send;
    /**
     * Holds the trimmed text of the latest send tap, even an empty one that was not delivered;
     * release() leaves it as it is.
     */
    public static  String  result = "";
    public static liveCommentResult liveCommentResult = null;
    /**
     * Returns without showing anything unless Tools.isLogin passes; the given callback replaces
     * any earlier one before the box is shown.
     */
    public static void liveCommentEdit(final Activity context, final View view, liveCommentResult commentResult, String sendHint)
    {
        if(!Tools.isLogin(context)){return;}
        liveCommentResult = commentResult;
        // The view and popup are built when none is live and released on dismiss, so each opening
        // uses the current Activity's inflater.
        if (commentView == null)
        {
            commentView = context.getLayoutInflater().inflate(R.layout.publish_comment_layout, null);
        }
        if (commentPopup == null)
        {
            // Width fills the row; height is 48 as converted by Tools.dip2px for this context.
            commentPopup = new PopupWindow(commentView, ViewGroup.LayoutParams.MATCH_PARENT,Tools.dip2px(context,48));
        }
        commentPopup.setFocusable(true);
        commentPopup.setOutsideTouchable(true);
        // An outside-touchable popup needs a background for outside touches to dismiss it on older
        // platform versions; an empty BitmapDrawable serves.
        commentPopup.setBackgroundDrawable(new BitmapDrawable());
        commentPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        // This call replaces the mode set just above, so adjust-resize is the one in effect.
        commentPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        commentPopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        // Views are looked up again on every call because release() nulls these fields on each
        // dismiss.
        popup_live_comment_edit = (EditText) commentView.findViewById(R.id.popup_live_comment_edit);
        popup_live_comment_edit.setHint(sendHint);
        popup_live_comment_send = (TextView) commentView.findViewById(R.id.popup_live_comment_send);
        popup_live_comment_send.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Whitespace-only input trims to empty, so nothing is sent and the box stays open.
                result = popup_live_comment_edit.getText().toString().trim();
                if (liveCommentResult != null && result.length()!=0)
                {
                    // The first argument is always true here; dismiss() then runs the dismiss
                    // listener below.
                    liveCommentResult.onResult(true,result);
                    commentPopup.dismiss();
                }
            }
        });
        commentPopup.setOnDismissListener(new PopupWindow.OnDismissListener()
        {
            @Override
            public void onDismiss()
            {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                // The edit field is used here before release() nulls it, so release() must stay
                // last.
                imm.hideSoftInputFromWindow(popup_live_comment_edit.getWindowToken(), 0);
                popup_live_comment_edit.setText("");
                release();
            }
        });
        // Captured in a local because release() may null the static field before the timer fires.
        final EditText edit = popup_live_comment_edit;
        final Timer timer = new Timer();
        // The keyboard is requested 200 ms after showing, from the Timer's background thread;
        // cancelling inside the task ends that Timer after its single run.
        timer.schedule(new TimerTask()
        {
            @Override
            public void run()
            {
                timer.cancel();
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(edit, 0);
            }
        }, 200);
    }
/**
 * Same as the first overload except that the login check runs only when isNeedLogin is true, so
 * false shows the box without it.
 */
public static void liveCommentEdit(final Activity context, final View view, liveCommentResult commentResult, String sendHint,boolean isNeedLogin)
    {
        if(isNeedLogin && !Tools.isLogin(context)){return;}
        liveCommentResult = commentResult;
        if (commentView == null)
        {
            commentView = context.getLayoutInflater().inflate(R.layout.publish_comment_layout, null);
        }
        if (commentPopup == null)
        {
            commentPopup = new PopupWindow(commentView, ViewGroup.LayoutParams.MATCH_PARENT,Tools.dip2px(context,48));
        }
        commentPopup.setFocusable(true);
        commentPopup.setOutsideTouchable(true);
        commentPopup.setBackgroundDrawable(new BitmapDrawable());
        commentPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        commentPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        commentPopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        popup_live_comment_edit = (EditText) commentView.findViewById(R.id.popup_live_comment_edit);
        popup_live_comment_edit.setHint(sendHint);
        popup_live_comment_send = (TextView) commentView.findViewById(R.id.popup_live_comment_send);
        popup_live_comment_send.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                result = popup_live_comment_edit.getText().toString().trim();
                if (liveCommentResult != null && result.length()!=0)
                {
                    liveCommentResult.onResult(true,result);
                    commentPopup.dismiss();
                }
            }
        });
        commentPopup.setOnDismissListener(new PopupWindow.OnDismissListener()
        {
            @Override
            public void onDismiss()
            {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(popup_live_comment_edit.getWindowToken(), 0);
                popup_live_comment_edit.setText("");
                release();
            }
        });
        final EditText edit = popup_live_comment_edit;
        final Timer timer = new Timer();
        timer.schedule(new TimerTask()
        {
            @Override
            public void run()
            {
                timer.cancel();
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(edit, 0);
            }
        }, 200);
    }
    /**
     * Drops the box and its callback on dismiss, so no Activity stays referenced.
     */
    private static void release()
    {
        commentView = null;
        commentPopup = null;
        popup_live_comment_edit = null;
        popup_live_comment_send = null;
        liveCommentResult = null;
    }
    /**
     * Implemented by callers; the shown code calls onResult only on a send, always with true and
     * non-empty trimmed text.
     */
    public interface liveCommentResult
    {
        void onResult(boolean cancel, String text);
    }
}
