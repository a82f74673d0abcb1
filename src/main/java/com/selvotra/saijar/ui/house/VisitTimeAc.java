/*
 * Lets the user keep a list of time slots for each day of the week. The slots arrive in the
 * launching intent and are filtered down to the day of the selected tab. A slot is added with the
 * add icon, changed by tapping its row, or deleted from its row's swipe menu. room_time_list holds
 * every day's slots and currentTabTime holds only the shown day's, so each edit is applied to both
 * lists and then reported to the adapter. checkTime guards adds and changes against reversed or
 * overlapping ranges, and going back returns the full list to the caller as JSON.
 */
package com.selvotra.saijar.ui.house;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectView;
import com.google.gson.Gson;
import com.selvotra.saijar.R;
import com.selvotra.saijar.adapter.VisitTimeSwipeMenuAdapter;
import com.selvotra.saijar.base.BaseViewAc;
import com.selvotra.saijar.decoration.RecycleViewDivider;
import com.selvotra.saijar.pojo.HouseBean;
import com.selvotra.saijar.pojo.PickerThree;
import com.selvotra.saijar.pojo.RoomTimeListBean;
import com.selvotra.saijar.util.Tools;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 预约时间规则
 */
@InjectLayer(value = R.layout.ac_visit_time, parent = R.id.fl_content)
public class VisitTimeAc extends BaseViewAc {
    @InjectView(R.id.iv_add_visit_time)
    ImageView ivAddVisitTime;
    @InjectView(R.id.recycleview)
    SwipeMenuRecyclerView recycleview;
    @InjectView(R.id.tableLayout)
    TabLayout mStickyTabLayout;
    /**
     * Built once in init over currentTabTime; every later change to that list must be followed by
     * a notify call on this adapter.
     */
    private VisitTimeSwipeMenuAdapter menuAdapter = null;
    private HouseBean.DataBean data = null;
    /**
     * Replaced by the intent's list when one is passed; new, changed and removed slots all go
     * through this list, and it is what the back button returns.
     */
    private List<RoomTimeListBean> room_time_list = new ArrayList<>();//所有时间段
    private List<String> startTime = new ArrayList<>();//开始时间选择
    private List<String> endTime = new ArrayList<>();//结束时间选择
    private List<RoomTimeListBean> currentTabTime = new ArrayList<>();//当前tab时间段
    /**
     * Runs from 1 to 7 as tab position plus one, and is compared with each slot's week string, so
     * Monday is "1" and Sunday is "7".
     */
    private int currentWeek = 1;//当前周
    private int position = -1;

    @InjectInit
    private void init() {
        // Twelve one-hour choices filled in pairs, so starts run from 8:00 to 19:00 and ends from
        // 9:00 to 20:00.
        startTime.add("8:00");
        endTime.add("9:00");
        startTime.add("9:00");
        endTime.add("10:00");
        startTime.add("10:00");
        endTime.add("11:00");
        startTime.add("11:00");
        endTime.add("12:00");
        startTime.add("12:00");
        endTime.add("13:00");
        startTime.add("13:00");
        endTime.add("14:00");
        startTime.add("14:00");
        endTime.add("15:00");
        startTime.add("15:00");
        endTime.add("16:00");
        startTime.add("16:00");
        endTime.add("17:00");
        startTime.add("17:00");
        endTime.add("18:00");
        startTime.add("18:00");
        endTime.add("19:00");
        startTime.add("19:00");
        endTime.add("20:00");
        data = (HouseBean.DataBean) getIntent().getSerializableExtra("data");
        if (data != null) {
            room_time_list = data.getRoom_time_list();
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        recycleview.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, R.drawable.divider_list_bg_3));
        recycleview.setLayoutManager(layoutManager);
        // Fills currentTabTime with week 1 before the adapter is made over it; screenData only
        // clears and refills that list and never reassigns it, so the adapter keeps working on the
        // same object.
        screenData(currentWeek);
        menuAdapter = new VisitTimeSwipeMenuAdapter(currentTabTime);
        recycleview.setAdapter(menuAdapter);
        recycleview.setSwipeMenuCreator(swipeMenuCreator);
        recycleview.setSwipeMenuItemClickListener(menuItemClickListener);
        mStickyTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mStickyTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        mStickyTabLayout.setSelectedTabIndicatorColor(mContext.getResources().getColor(R.color.colorAccent));
        mStickyTabLayout.setSelectedTabIndicatorHeight(Tools.dip2px(mContext, 3));
        mStickyTabLayout.setTabTextColors(mContext.getResources().getColor(R.color.ca1a1a1), mContext.getResources().getColor(R.color.cf6b402));
        mStickyTabLayout.setBackgroundColor(0xffffffff);
        TabLayout.Tab tab = mStickyTabLayout.newTab().setText("周一");
        // The Monday tab is selected as it is added, before the listener below exists, so no tab
        // event fires for it and the week 1 data loaded above stays in place.
        mStickyTabLayout.addTab(tab, true);
        tab = mStickyTabLayout.newTab().setText("周二");
        mStickyTabLayout.addTab(tab);
        tab = mStickyTabLayout.newTab().setText("周三");
        mStickyTabLayout.addTab(tab);
        tab = mStickyTabLayout.newTab().setText("周四");
        mStickyTabLayout.addTab(tab);
        tab = mStickyTabLayout.newTab().setText("周五");
        mStickyTabLayout.addTab(tab);
        tab = mStickyTabLayout.newTab().setText("周六");
        mStickyTabLayout.addTab(tab);
        tab = mStickyTabLayout.newTab().setText("周日");
        mStickyTabLayout.addTab(tab);
        mStickyTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                currentWeek = tab.getPosition() + 1;
                // The removed range must use the old size, so it is reported before screenData
                // refills the list.
                menuAdapter.notifyItemRangeRemoved(0, currentTabTime.size());
                screenData(currentWeek);
                if (currentTabTime != null && currentTabTime.size() > 0) {
                    menuAdapter.notifyItemRangeInserted(0, currentTabTime.size());
                } else {
                    // An empty day has no range to insert, so a full refresh is used instead.
                    menuAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        menuAdapter.setOnItemClickListener(new VisitTimeSwipeMenuAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                // The adapter position indexes the shown day's list, not room_time_list.
                final RoomTimeListBean roomTimeListBean = currentTabTime.get(postion);//当前修改的那个
                //重新选择开始预约时间
                updateVisitTime(roomTimeListBean, postion);
            }
        });
    }

    @Override
    public void onBtnClick(View v) {
        super.onBtnClick(v);
        switch (v.getId()) {
            case R.id.iv_add_visit_time:
                //添加预约时间
                addVisitTime();
                break;
        }
    }

    //添加预约时间
    private void addVisitTime() {
        // Passing null, null opens the picker without preset times; the chosen pair comes back as
        // the clicked view's tag, with one as the start and two as the end.
        Tools.showTwoPicker(startTime, endTime, mContext, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PickerThree date = (PickerThree) v.getTag();
                RoomTimeListBean roomTimeListBean = new RoomTimeListBean();
                roomTimeListBean.setStart_time(date.getOne());
                roomTimeListBean.setEnd_time(date.getTwo());
                roomTimeListBean.setStatus("1");
                roomTimeListBean.setWeek(currentWeek + "");
                // Checked only against the shown day's slots, which is the same week set just
                // above. The new slot goes at the end of both lists, so the inserted index is the
                // last one.
                if (checkTime(roomTimeListBean)) {
                    currentTabTime.add(roomTimeListBean);
                    room_time_list.add(roomTimeListBean);
                    menuAdapter.notifyItemInserted(currentTabTime.size() - 1);
                }
            }
        }, null, null);
    }

    private void updateVisitTime(final RoomTimeListBean roomTimeListBean, final int position) {
        Tools.showTwoPicker(startTime, endTime, mContext, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PickerThree date = (PickerThree) v.getTag();
                String oldStart = roomTimeListBean.getStart_time();
                String oldEnd = roomTimeListBean.getEnd_time();
                // The slot is taken out of both lists before checking, because checkTime would
                // otherwise compare it with itself and always find an overlap. Its index in the
                // full list is read before its removal so it can go back to the same place.
                currentTabTime.remove(roomTimeListBean);
                final int fullPosition = room_time_list.indexOf(roomTimeListBean);
                room_time_list.remove(roomTimeListBean);
                roomTimeListBean.setStart_time(date.getOne());
                roomTimeListBean.setEnd_time(date.getTwo());
                if (!checkTime(roomTimeListBean)) {
                    //时间不合法时保留原来的时间段
                    roomTimeListBean.setStart_time(oldStart);
                    roomTimeListBean.setEnd_time(oldEnd);
                }
                // Reinserted at its old indices whether the new times were kept or rolled back, so
                // the order of both lists does not change.
                currentTabTime.add(position, roomTimeListBean);
                room_time_list.add(fullPosition, roomTimeListBean);
                menuAdapter.notifyDataSetChanged();
            }
        }, roomTimeListBean.getStart_time(), roomTimeListBean.getEnd_time());
    }

    @Override
    protected void requestSuccess(String sign, Bundle bundle) {

    }

    @Override
    protected void requestFail(String sign, Bundle bundle) {

    }

    // 创建菜单：
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            // 添加右侧的，如果不添加，则右侧不会出现菜单。
            swipeRightMenu.setOrientation(1);//垂直
            {
                // Only this one item is added, so menu position 0 in the click listener is the
                // delete item. A height of 0 with a weight of 1 lets the weight size the item
                // along the vertical menu.
                SwipeMenuItem deleteItem = new SwipeMenuItem(mContext)
                        .setBackgroundDrawable(R.color.cff8f8f)
                        .setImage(R.mipmap.silde_item)
                        .setTextColor(0xffffffff)
                        .setWidth(Tools.dip2px(mContext, 55))
                        .setHeight(0)
                        .setWeight(1);
                swipeRightMenu.addMenuItem(deleteItem);
            }
        }
    };

    //筛选当前所选日期的数据
    private void screenData(int week) {
        currentTabTime.clear();
        for (RoomTimeListBean roomTimeListBean : room_time_list) {
            // Week is stored as a string, so the int is turned into text before comparing; for
            // example, week 3 keeps only slots whose week is "3".
            if (roomTimeListBean.getWeek().equals("" + week)) {
                currentTabTime.add(roomTimeListBean);
            }
        }
    }

    // RecyclerView的Item的Menu点击监听。
    private OnSwipeMenuItemClickListener menuItemClickListener = new OnSwipeMenuItemClickListener() {
        @Override
        public void onItemClick(final Closeable closeable, final int adapterPosition, final int menuPosition, int direction) {
            // The swipe menu is closed first, so the row is back in place whatever the dialog's
            // outcome.
            closeable.smoothCloseMenu();
            showMaterialDialog("提示", "是否删除这条预约时间？", "确定", "取消", new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    if (menuPosition == 0) {
                        // The slot is looked up by position before it is removed from
                        // currentTabTime; in the other order the position would point at the next
                        // slot or past the end.
                        room_time_list.remove(currentTabTime.get(adapterPosition));
                        currentTabTime.remove(adapterPosition);
                        menuAdapter.notifyItemRemoved(adapterPosition);
                    }
                }
            });
        }
    };

    @Override
    protected String getAppTitle() {
        return getString(R.string.visit_time_rule);
    }

    @Override
    protected int getImageBtnLeft() {
        return R.mipmap.ibtn_back;
    }

    @Override
    protected int getImageBtnSrc() {
        return 0;
    }

    @Override
    protected void getImageBtnLeftClick() {
        Intent mIntent = new Intent();
        // An empty list adds no "result" extra, yet RESULT_OK is still sent, so the caller must
        // handle a missing extra.
        if (!Tools.isEmptyList(room_time_list)) {
            mIntent.putExtra("result", new Gson().toJson(room_time_list));
        }
        setResult(Activity.RESULT_OK, mIntent);
        finish();
    }

    @Override
    protected void getImageBtnClick() {
    }

    @Override
    protected String getButton() {
        return null;
    }

    @Override
    protected void getButtonClick() {
    }

    @Override
    protected int getAcIndex() {
        return 0;
    }

    private boolean checkTime(RoomTimeListBean roomTimeListBean) {
        // Times are compared as numbers by turning the colon into a dot, so "9:00" becomes 9.0 and
        // "10:00" becomes 10.0. An equal start and end, such as 10:00 to 10:00, is refused just
        // like a reversed pair.
        if (Double.parseDouble(roomTimeListBean.getStart_time().replace(":", ".")) >= Double.parseDouble(roomTimeListBean.getEnd_time().replace(":", "."))) {
            showToast("开始时间必须小于结束时间");
        } else {
            // A new slot is rejected when it overlaps an existing slot of the same day, where
            // touching ends do not count. For example, with 9:00–11:00 already present, a 10:00
            // start or an 8:00–12:00 slot is refused and an 11:00 start is accepted.
            // With no slots that day the loop is skipped and the slot is accepted.
            for (RoomTimeListBean timeListBean : currentTabTime) {
                if (Double.parseDouble(roomTimeListBean.getEnd_time().replace(":", ".")) > Double.parseDouble(timeListBean.getStart_time().replace(":", ".")) &&
                        Double.parseDouble(roomTimeListBean.getStart_time().replace(":", ".")) < Double.parseDouble(timeListBean.getEnd_time().replace(":", "."))) {
                    showToast("该时间段已有预约");
                    return false;
                }
            }
            return true;
        }
        // Reached only after the toast saying the start must come before the end.
        return false;
    }

}
