// Stand-in for the share SDK's ShareAction (com.umeng.socialize.ShareAction): open() shows a plain list board of the
// platforms and custom buttons; a share to a platform is reported to the UMShareListener as done, or as the
// outcome named by the system property umeng.share ("error" or "cancel").
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.List;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMWeb media;
    private UMShareListener callback;
    private ShareBoardlistener boardListener;
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private final List<SnsPlatform> buttons = new ArrayList<>();

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb media) {
        this.media = media;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        displayList = list;
        return this;
    }

    /**
     * The icon and grayIcon arguments are ignored here. The share SDK's board shows those
     * drawables beside each label, while this board lists only the text.
     */
    public ShareAction addButton(String showWord, String keyword, String icon, String grayIcon) {
        buttons.add(new SnsPlatform(showWord, keyword));
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        boardListener = listener;
        return this;
    }

    public void open() {
        final int n = displayList.length;
        String[] labels = new String[n + buttons.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = i < n ? displayList[i].name() : buttons.get(i - n).mShowWord;
        }
        new AlertDialog.Builder(activity).setItems(labels, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which >= n) {
                    if (boardListener != null) boardListener.onclick(buttons.get(which - n), null);
                } else if (boardListener != null) {
                    boardListener.onclick(new SnsPlatform(displayList[which].name(), displayList[which].name()),
                            displayList[which]);
                } else {
                    setPlatform(displayList[which]).share();
                }
            }
        }).show();
    }

    /**
     * No platform app is opened here and the media given to withMedia is never read. Only the
     * listener is told an outcome, unlike the share SDK, which sends the media to the chosen
     * platform.
     */
    public void share() {
        if (callback == null || platform == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String outcome = System.getProperty("umeng.share", "");
                callback.onStart(platform);
                if ("error".equals(outcome)) callback.onError(platform, new Exception(outcome));
                else if ("cancel".equals(outcome)) callback.onCancel(platform);
                else callback.onResult(platform);
            }
        });
    }
}
