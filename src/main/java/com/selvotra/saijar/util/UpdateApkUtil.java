package com.selvotra.saijar.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * 检查版本：有新版本时提示，确认后交给系统打开下载链接
 */
public class UpdateApkUtil {

    private static UpdateApkUtil instance;

    public static UpdateApkUtil getInstance() {
        if (instance == null) {
            instance = new UpdateApkUtil();
        }
        return instance;
    }

    /**
     * @param isMandatory 1 为强制更新，不能取消
     */
    public void checkUpdateInfo(final Context context, int newVersion, int isMandatory, final String downloadLink) {
        if (newVersion <= Tools.getVersionCode(context)) {
            Tools.Toast(context, "当前已是最新版本");
            return;
        }
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
                .title("发现新版本")
                .content("检测到新版本，是否立即更新?")
                .positiveText("立即更新")
                .cancelable(isMandatory != 1)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(downloadLink));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                });
        if (isMandatory != 1) {
            builder.negativeText("以后再说");
        }
        builder.show();
    }
}
