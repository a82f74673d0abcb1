// Stand-in for com.timeselector.TimeSelector: a dialog with year, month and day columns limited to
// the start..end range; confirming hands "yyyy-MM-dd HH:mm" (time 00:00) to the ResultHandler.
package com.timeselector;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.timeselector.view.PickerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class TimeSelector {
    /**
     * The library's MODE also has YMDHM, its default, which adds hour and minute columns; this
     * stub declares only YMD.
     */
    public enum MODE { YMD }

    public interface ResultHandler {
        void handle(String time);
    }

    private static final String FORMAT = "yyyy-MM-dd HH:mm";
    private final Context context;
    private final ResultHandler handler;
    private final Calendar start = Calendar.getInstance();
    private final Calendar end = Calendar.getInstance();
    private final Calendar chosen = Calendar.getInstance();
    private PickerView month;
    private PickerView day;

    public TimeSelector(Context context, ResultHandler resultHandler, String startDate, String endDate) {
        this.context = context;
        this.handler = resultHandler;
        SimpleDateFormat format = new SimpleDateFormat(FORMAT, Locale.CHINA);
        try {
            start.setTime(format.parse(startDate));
            end.setTime(format.parse(endDate));
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
        chosen.clear();
        chosen.set(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
    }

    public void setMode(MODE mode) {
        // YMD is the only mode: the dialog always has the year, month and day columns
    }

    public void setIsLoop(boolean isLoop) {
        // the columns never wrap around here
    }

    public void show() {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout columns = new LinearLayout(context);
        PickerView year = new PickerView(context);
        month = new PickerView(context);
        day = new PickerView(context);
        for (PickerView column : new PickerView[]{year, month, day}) {
            columns.addView(column, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        year.setData(range(start.get(Calendar.YEAR), end.get(Calendar.YEAR)));
        year.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                fill(Integer.parseInt(text), chosen.get(Calendar.MONTH) + 1, chosen.get(Calendar.DAY_OF_MONTH));
            }
        });
        month.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                fill(chosen.get(Calendar.YEAR), Integer.parseInt(text), chosen.get(Calendar.DAY_OF_MONTH));
            }
        });
        day.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                chosen.set(Calendar.DAY_OF_MONTH, Integer.parseInt(text));
            }
        });
        fill(chosen.get(Calendar.YEAR), chosen.get(Calendar.MONTH) + 1, chosen.get(Calendar.DAY_OF_MONTH));

        TextView cancel = button("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView confirm = button("确定");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.handle(new SimpleDateFormat(FORMAT, Locale.CHINA).format(chosen.getTime()));
                dialog.dismiss();
            }
        });
        LinearLayout buttons = new LinearLayout(context);
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(confirm, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(buttons);
        root.addView(columns);
        dialog.setContentView(root);
        dialog.show();
    }

    private TextView button(String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, 30, 0, 30);
        return view;
    }

    // Chooses year y, month m, day d, kept inside start..end, and refills the month and day columns.
    private void fill(int y, int m, int d) {
        boolean startYear = y == start.get(Calendar.YEAR);
        boolean endYear = y == end.get(Calendar.YEAR);
        int lowMonth = startYear ? start.get(Calendar.MONTH) + 1 : 1;
        int highMonth = endYear ? end.get(Calendar.MONTH) + 1 : 12;
        m = Math.max(lowMonth, Math.min(m, highMonth));
        chosen.set(y, m - 1, 1);
        int lowDay = startYear && m == lowMonth ? start.get(Calendar.DAY_OF_MONTH) : 1;
        int highDay = endYear && m == highMonth ? end.get(Calendar.DAY_OF_MONTH) : chosen.getActualMaximum(Calendar.DAY_OF_MONTH);
        d = Math.max(lowDay, Math.min(d, highDay));
        chosen.set(Calendar.DAY_OF_MONTH, d);
        month.setData(range(lowMonth, highMonth));
        month.setSelected(m - lowMonth);
        day.setData(range(lowDay, highDay));
        day.setSelected(d - lowDay);
    }

    private static List<String> range(int from, int to) {
        List<String> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(i < 10 ? "0" + i : String.valueOf(i));
        }
        return list;
    }
}
