/*
 * Groups static helpers: string, list and phone checks, unit and count formatting, date parsing
 * and relative times, bitmap scaling, login gating, version lookup, Umeng share panels and bottom
 * picker dialogs. The share-panel methods all start from shareBoard, which needs an Activity, and
 * the three public pickers all delegate to showPicker, which reports the choice through the
 * clicked view's tag.
 */
package com.selvotra.saijar.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.selvotra.saijar.R;
import com.selvotra.saijar.dialog.ActionSheetDialog;
import com.selvotra.saijar.net.base.NetField;
import com.selvotra.saijar.pojo.PickerThree;
import com.selvotra.saijar.ui.login.LoginAc;
import com.timeselector.view.PickerView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 公共工具方法
 */
public class Tools {

    private static final String TAG = "SLSJ";

    /**
     * Whitespace-only input and the literal text "null" also count as empty, so "  " and "null"
     * both return true.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0 || "null".equals(str);
    }

    /**
     * Applies isEmpty to toString(), so any object whose text is blank or "null" is treated as
     * null too.
     */
    public static boolean isNull(Object obj) {
        return obj == null || isEmpty(obj.toString());
    }

    public static boolean isEmptyList(List<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * Writes only when NetField.OUT_LOG is set; String.valueOf turns a null message into "null"
     * instead of failing.
     */
    public static void Log(String msg) {
        if (NetField.OUT_LOG) {
            android.util.Log.i(TAG, String.valueOf(msg));
        }
    }

    public static void Toast(Context context, String content) {
        android.widget.Toast.makeText(context, content, android.widget.Toast.LENGTH_SHORT).show();
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel, e.g. 15 dp at density 1.5 is
        // 22.5 + 0.5 = 23 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 带边界的图片，可直接用于 setCompoundDrawables
     */
    public static Drawable getDrawable(Context context, int resId) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        // Bounds are set to the intrinsic size because setCompoundDrawables draws nothing for a
        // drawable without bounds.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }

    /**
     * 12345 -> 1.2万
     */
    public static String formatCount(int count) {
        // Values below 10000, including negatives, are returned as plain digits.
        if (count < 10000) {
            return count + "";
        }
        // %.1f rounds, so 99999 becomes "10.0万" rather than "9.9万".
        return String.format(Locale.CHINA, "%.1f万", count / 10000f);
    }

    public static DisplayImageOptions getDefaultImageOption() {
        // RGB_565 uses 2 bytes per pixel instead of 4 and drops alpha.
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    /**
     * 密码为6-16位字母或数字，合法时返回"YES"，否则返回提示语
     */
    public static String isPassNO(String pwd) {
        // Callers compare the result with "YES"; anything else is the message to show. "abc12"
        // fails, "abc123" passes.
        if (pwd != null && pwd.matches("^[A-Za-z0-9]{6,16}$")) {
            return "YES";
        }
        return "密码为6-16位字母或数字";
    }

    /**
     * 11位手机号，1开头，第二位3-9
     */
    public static boolean isPhone(String phone) {
        // Requires exactly 11 digits, a leading 1 and a second digit from 3 to 9, e.g. 13812345678
        // passes and 12812345678 fails.
        return phone != null && phone.matches("^1[3-9]\\d{9}$");
    }

    public static String timeAgo(Date date) {
        // Elapsed seconds, truncated; a date in the future gives a negative value and so falls
        // into the first branch.
        long diff = (System.currentTimeMillis() - date.getTime()) / 1000;
        if (diff < 60) {
            return "刚刚";
        } else if (diff < 3600) {
            return diff / 60 + "分钟前";
        } else if (diff < 86400) {
            // Each step divides by its unit and truncates, e.g. 7300 seconds gives 2 in the hour
            // branch; from 30 days on, the plain date is returned.
            return diff / 3600 + "小时前";
        } else if (diff < 30 * 86400) {
            return diff / 86400 + "天前";
        }
        return datePattern(date, "yyyy-MM-dd");
    }

    public static String datePattern(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * 时间字符串（yyyy-MM-dd HH:mm 或 yyyy-MM-dd）转为指定格式
     */
    public static String datePattern(String time, String pattern) {
        // The date-only pattern would also accept text with a time and drop the time, so the
        // longer pattern is tried first and the shorter one only on failure.
        Date date = strToDate(time, "yyyy-MM-dd HH:mm");
        if (date == null) {
            date = strToDate(time, "yyyy-MM-dd");
        }
        return date == null ? time : datePattern(date, pattern);
    }

    public static Date strToDate(String time, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    public static String getConstellation(Date date) {
        String[] names = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座",
                "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
        // edges[m] is the first day of month m that belongs to the next sign; names has 13 entries
        // so late-December days can take names[12], which repeats names[0].
        int[] edges = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int month = calendar.get(Calendar.MONTH);
        // For month index 2 and day 25: 25 is not below edges[2] = 21, so names[3] is returned; on
        // day 20 it would be names[2].
        return calendar.get(Calendar.DAY_OF_MONTH) < edges[month] ? names[month] : names[month + 1];
    }

    public static int getWindowWidth(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * 按屏幕宽度等比缩放图片
     */
    public static Bitmap zoomImg(Activity activity, Bitmap bitmap) {
        int width = getWindowWidth(activity);
        // Cast to long before multiplying so height times screen width cannot overflow int; e.g. a
        // 1000×500 bitmap on a 1080-pixel screen gets height 540.
        int height = (int) ((long) bitmap.getHeight() * width / bitmap.getWidth());
        // Math.max keeps the height at least 1 pixel, since Bitmap.createScaledBitmap rejects a
        // zero size.
        return Bitmap.createScaledBitmap(bitmap, width, Math.max(height, 1), true);
    }

    public static void callPhone(String phone, Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    /**
     * 13812345678 -> 138****5678
     */
    public static String replacePhoneCenter(String phone) {
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        // Keeps the first 3 characters and everything from index 7, so longer strings keep their
        // whole tail; null or shorter input comes back unchanged.
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    public static String encryptionphoneNum(String phone) {
        return replacePhoneCenter(phone);
    }

    /**
     * 未登录时跳转到登录页并返回false
     */
    public static boolean isLogin(Context context) {
        // Login is judged only by a non-empty user id from ConfigUtil; on false the login screen
        // has already been started as a side effect.
        if (isEmpty(new ConfigUtil(context).getUserId())) {
            context.startActivity(new Intent(context, LoginAc.class));
            return false;
        }
        return true;
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    // ---------------- 分享 ----------------

    private static ShareAction shareBoard(Context context) {
        // The cast requires context to be an Activity; any other Context throws
        // ClassCastException. Every panel built here lists the same four platforms before any
        // custom buttons.
        return new ShareAction((Activity) context)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.SINA);
    }

    /**
     * 分享应用，结果回调给 listener
     */
    public static void goShare(Context context, UMShareListener listener) {
        UMWeb web = new UMWeb("http://app.example/share/default");
        web.setTitle("晒乐");
        web.setThumb(new UMImage(context, R.mipmap.ic_launcher));
        web.setDescription("看晒家 再装修 共享生活空间");
        shareBoard(context).withMedia(web).setCallback(listener).open();
    }

    public static void goReportShare(Context context, ShareBoardlistener listener) {
        // Custom buttons are told apart in the listener by their keyword, here "shaile_report";
        // the two icon arguments are drawable names.
        shareBoard(context).addButton("举报", "shaile_report", "ic_launcher", "ic_launcher")
                .setShareboardclickCallback(listener).open();
    }

    public static void goReportShare(Context context, ShareBoardlistener listener, boolean isMine,
                                     boolean isCollection, boolean hideDelete) {
        goReportShare(context, listener, isMine, isCollection, hideDelete, false);
    }

    /**
     * 分享面板：平台 + 举报、收藏，本人的内容再加编辑、删除
     */
    public static void goReportShare(Context context, ShareBoardlistener listener, boolean isMine,
                                     boolean isCollection, boolean hideDelete, boolean hideCollection) {
        ShareAction action = shareBoard(context).addButton("举报", "shaile_report", "ic_launcher", "ic_launcher");
        if (!hideCollection) {
            // Label and icon follow the current state, so the same "shaile_collection" keyword
            // means collect or uncollect depending on isCollection.
            action.addButton(isCollection ? "取消收藏" : "收藏", "shaile_collection",
                    isCollection ? "icon_collection_h" : "icon_collection", "icon_collection");
        }
        // Edit is offered only when isMine is true; delete additionally requires hideDelete to be
        // false.
        if (isMine) {
            action.addButton("编辑", "shaile_edit", "ic_launcher", "ic_launcher");
            if (!hideDelete) {
                action.addButton("删除", "shaile_delete", "ic_launcher", "ic_launcher");
            }
        }
        action.setShareboardclickCallback(listener).open();
    }

    public static void goHomePageShare(Context context, ShareBoardlistener listener, boolean isMine) {
        ShareAction action = shareBoard(context);
        if (isMine) {
            action.addButton("编辑资料", "shaile_edit", "ic_launcher", "ic_launcher");
        }
        action.setShareboardclickCallback(listener).open();
    }

    // ---------------- 弹窗 ----------------

    /**
     * 评论操作：回复；不是自己的评论时可举报
     */
    public static void showCommentDialog(Context context, boolean isMine,
                                         ActionSheetDialog.OnSheetItemClickListener replyListener,
                                         ActionSheetDialog.OnSheetItemClickListener reportListener) {
        ActionSheetDialog dialog = new ActionSheetDialog(context).builder()
                .addSheetItem("回复", Color.parseColor("#383838"), replyListener);
        if (!isMine) {
            dialog.addSheetItem("举报", Color.parseColor("#FD4A2E"), reportListener);
        }
        dialog.show();
    }

    /**
     * 单列选择，确定时 view 的 tag 为选中的 String
     */
    public static void showSinglePicker(List<String> data, Context context, View.OnClickListener listener) {
        // The one-element defaults array holds null, so nothing is preselected and the confirmed
        // tag is a String.
        showPicker(context, listener, new String[1], data);
    }

    /**
     * 两列选择，确定时 view 的 tag 为 PickerThree(one, two)
     */
    public static void showTwoPicker(List<String> one, List<String> two, Context context,
                                     View.OnClickListener listener, String defaultOne, String defaultTwo) {
        // Two lists give a PickerThree tag with only one and two set.
        showPicker(context, listener, new String[]{defaultOne, defaultTwo}, one, two);
    }

    public static void showThreePicker(List<String> one, List<String> two, List<String> three, Context context,
                                       View.OnClickListener listener, String defaultOne, String defaultTwo,
                                       String defaultThree) {
        // Each default must equal an entry of its list exactly, because showPicker finds it with
        // indexOf.
        showPicker(context, listener, new String[]{defaultOne, defaultTwo, defaultThree}, one, two, three);
    }

    @SafeVarargs
    private static void showPicker(Context context, final View.OnClickListener listener, String[] defaults,
                                   List<String>... data) {
        // Each call builds a fresh dialog entirely in code; FEATURE_NO_TITLE must be requested
        // before setContentView.
        final Dialog dialog = new Dialog(context, R.style.city_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = dip2px(context, 12);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        TextView cancel = new TextView(context);
        cancel.setText("取消");
        cancel.setPadding(pad, pad, pad, pad);
        TextView confirm = new TextView(context);
        confirm.setText("确定");
        confirm.setTextColor(Color.parseColor("#F6B402"));
        confirm.setPadding(pad, pad, pad, pad);
        // The cancel label takes all spare width with weight 1, pushing the confirm label to the
        // right end of the bar.
        bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirm);
        root.addView(bar);
        LinearLayout columns = new LinearLayout(context);
        root.addView(columns, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip2px(context, 200)));

        // picked is shared with the select and confirm listeners, one slot per column; defaults
        // must have at least as many entries as data.
        final String[] picked = new String[data.length];
        for (int i = 0; i < data.length; i++) {
            final int index = i;
            PickerView picker = new PickerView(context);
            picker.setData(data[i]);
            picker.setCanScroll(data[i].size() > 1);
            if (!isEmpty(defaults[i])) {
                picker.setSelected(data[i].indexOf(defaults[i]));
            }
            // Seeded from the picker so confirming without scrolling still reports the shown
            // value; onSelect overwrites the slot on each change.
            picked[i] = picker.getDefaultValue();
            picker.setOnSelectListener(new PickerView.onSelectListener() {
                @Override
                public void onSelect(String text) {
                    picked[index] = text;
                }
            });
            columns.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A single column puts the String itself in the tag; two or three columns put a
                // PickerThree, with three left unset for two columns.
                if (picked.length == 1) {
                    v.setTag(picked[0]);
                } else {
                    PickerThree pickerThree = new PickerThree();
                    pickerThree.setOne(picked[0]);
                    pickerThree.setTwo(picked[1]);
                    if (picked.length > 2) {
                        pickerThree.setThree(picked[2]);
                    }
                    v.setTag(pickerThree);
                }
                // The tag is set before the listener runs, so the listener reads the choice with
                // v.getTag(), where v is the confirm label.
                dialog.dismiss();
                listener.onClick(v);
            }
        });
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }
}
