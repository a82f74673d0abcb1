/*
 * Robolectric tests that drive the house screens against a stub backend. Helpers seed data by
 * calling the network singletons through call(), reading each result from the "r" extra of the
 * returned Message. Screens are then started with intent extras and polled with await until they
 * show loaded data. The tests walk the validation toasts in the order the screens check them and
 * follow navigation with go and back. Some also read saved state back from the backend. room()
 * leaves the owner logged in and stores that user in owner, so visitor tests log in again
 * afterwards.
 */
package com.selvotra.saijar;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.selvotra.saijar.net.house.NetGetShareHouse;
import com.selvotra.saijar.net.house.NetSavePrototypeRoom;
import com.selvotra.saijar.net.me.NetGetKaniJia;
import com.selvotra.saijar.net.publish.NetPublishDraft;
import com.selvotra.saijar.pojo.ContextBean;
import com.selvotra.saijar.pojo.HouseBean;
import com.selvotra.saijar.pojo.ShaiJiaDetailBean;
import com.selvotra.saijar.ui.ReportAc;
import com.selvotra.saijar.ui.house.AppointmentAc;
import com.selvotra.saijar.ui.house.MyPublicHouseAc;
import com.selvotra.saijar.ui.house.MyShareHouseAc;
import com.selvotra.saijar.ui.house.MyVisitHouseAc;
import com.selvotra.saijar.ui.house.PublicHouseDetail;
import com.selvotra.saijar.ui.house.PublishHouseAc;
import com.selvotra.saijar.ui.login.LoginAc;
import com.selvotra.saijar.ui.photo.PhotoAc;
import com.selvotra.saijar.ui.publish.CreateHomeStyleAc;
import com.selvotra.saijar.widget.PublishDialog;
import com.suke.widget.SwitchButton;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Calendar;

import stub.backend.BackendServer;

import static com.selvotra.saijar.CasesTest.data;
import static com.selvotra.saijar.CasesTest.lay;
import static com.selvotra.saijar.CasesTest.loadsPageTwo;
import static com.selvotra.saijar.PublishTest.back;
import static com.selvotra.saijar.PublishTest.edit;
import static com.selvotra.saijar.PublishTest.go;
import static com.selvotra.saijar.PublishTest.pick;
import static com.selvotra.saijar.PublishTest.tap;
import static com.selvotra.saijar.PublishTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HouseTest extends AppCase {

    /**
     * One weekly slot as the JSON the room API takes. viewHouse shows week "1" rendered as the
     * Monday slot 9:00-10:00, and bookingNeedsLoginAndASlot shows week "7" landing on
     * Calendar.SUNDAY.
     */
    static final String MONDAY = "[{\"week\":\"1\",\"start_time\":\"9:00\",\"end_time\":\"10:00\",\"status\":\"1\"}]";

    /** A published show-home of the logged-in user; returns its house id. */
    static String house(String title, String intro, String address, String cell) {
        // Publishes as whichever user is logged in, using their token and user id. The fixed
        // coordinates, room type, size, style, budget and city are the same for every house, and
        // the house id comes from the returned ShaiJiaDetailBean.
        Message m = call(h -> NetPublishDraft.getInstance().getData(h, config().getToken(), null, config().getUserId(), "0", title,
                "121.5455", "31.231", address, intro, "一室", "60㎡以下", "现代", "5万以下", "1", cell, "上海市"));
        return ((ShaiJiaDetailBean) m.getData().getSerializable("r")).getData().getHouse_id();
    }

    /** A visitable house of the given owner with the given weekly slots (JSON); returns its room id. */
    static com.selvotra.saijar.pojo.UserBean.User owner;

    /**
     * Logs in as the given mobile, stores that user in owner and keeps that session. It then
     * publishes a house and saves a visitable room on it with the given slots JSON at price 80.
     * The result is the room id from the owner's room list.
     */
    static String room(String mobile, String times) {
        owner = login(mobile);
        String hid = house("Visit me", "intro", "上海市浦东新区世纪大道120号", "世纪花园小区");
        call(h -> NetSavePrototypeRoom.getInstance().getData(h, config().getToken(), hid, null, "1", "80", null, "Visit me",
                "121.5455", "31.231", "上海市浦东新区世纪大道120号", "世纪花园小区", "Bright rooms", "no shoes", times, "上海市", "1", "3-101"));
        // Asks for page 1 of the logged-in owner's rooms and takes entry 0. A caller that has just
        // seeded one room gets that room's id.
        Message m = call(h -> NetGetKaniJia.getInstance().getData(h, config().getToken(), "1", null, 1, null, false, false, null, null, null, null, null, null));
        return ((ContextBean) m.getData().getSerializable("r")).getData().getData_list().get(0).getRoom_id();
    }

    static PublicHouseDetail detail(String roomId) {
        PublicHouseDetail d = start(PublicHouseDetail.class, new Intent(RuntimeEnvironment.getApplication(), PublicHouseDetail.class).putExtra("roomId", roomId));
        // The activity fills its description only after loading the room, so polling for non-empty
        // text keeps callers from reading an empty screen.
        await(() -> text(d, R.id.tv_describe).length() > 0);
        return d;
    }

    static PublishHouseAc publishHouse(String houseId) {
        PublishHouseAc ac = start(PublishHouseAc.class, new Intent(RuntimeEnvironment.getApplication(), PublishHouseAc.class).putExtra("house_id", houseId));
        // The house title hint fills only after the house with this id has loaded.
        await(() -> text(ac, R.id.tv_house_title_hint).length() > 0);
        return ac;
    }

    /**
     * Tapping publish with a missing field gives a toast, and the return value is that toast's
     * text. A successful publish shows a dialog instead, so tests click the button directly for
     * that case.
     */
    static String publish(Activity ac) {
        ac.findViewById(R.id.btn_right).performClick();
        return toast();
    }

    /** Drags a picker column up by the given number of rows. */
    static void drag(View picker, int rows) {
        // Negative y moves the finger up. With density 2 and rows 3 the move is -40*2*3 = -240
        // pixels.
        float y = -40 * picker.getResources().getDisplayMetrics().density * rows;
        // Down, move and up all use event time 0 and x 0, so the column sees only a vertical swipe
        // from y 0 to y.
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, y, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, y, 0));
    }

    static CharSequence[] boardItems(Activity a) {
        // Each call taps the right title button again and so opens a new menu dialog. Indices into
        // the result refer to this latest dialog, which clickOnItem also targets.
        a.findViewById(R.id.ibtn_right).performClick();
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems();
    }

    static View row(RecyclerView rv, int i) {
        // RecyclerView creates child views only during layout, so the list is measured and laid
        // out at a fixed 1080x1920 before a row is read. Without this, getChildAt would return
        // null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.getChildAt(i);
    }

    @Test
    public void publishHouseForVisits() {
        login("13800000063");
        String id = house("Sunny flat", "intro", "上海市浦东新区世纪大道120号", "世纪花园小区");
        PublishHouseAc ac = publishHouse(id);
        assertEquals("世纪花园小区", text(ac, R.id.tv_house_cell_name_hint));
        // The house was seeded with title, intro, address and cell, so the first failing check is
        // the house number.
        assertEquals("请填写房源门牌号", publish(ac));
        edit(ac, R.id.rl_house_num, "12-301");
        assertEquals("请填写看房价格", publish(ac));
        ac.findViewById(R.id.rl_house_visit_price).performClick();
        Activity price = go(ac);
        ((EditText) price.findViewById(R.id.et_house_visit_price)).setText("50");
        price.findViewById(R.id.ibtn_left).performClick();
        // Leaving the price screen hands the entered value back, and the hint then shows it with
        // the "¥ " prefix.
        back(ac, price);
        assertEquals("¥ 50", text(ac, R.id.tv_house_visit_price_hint));
        assertEquals("请编辑您方便招待的参观时间", publish(ac));
        ac.findViewById(R.id.rl_house_visit_time).performClick();
        Activity times = go(ac);
        times.findViewById(R.id.iv_add_visit_time).performClick();
        // Reaches a column of the time picker dialog's content, three ViewGroups deep, and drags
        // it up three rows. Confirming that choice is rejected because start is no longer before
        // end.
        drag(((ViewGroup) ((ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1)).getChildAt(0), 3);
        pick();
        assertEquals("开始时间必须小于结束时间", toast());
        times.findViewById(R.id.iv_add_visit_time).performClick();
        // The dialog's default choice is accepted. The next add with the same default hits the
        // duplicate-slot toast, so only one slot remains.
        pick();
        times.findViewById(R.id.iv_add_visit_time).performClick();
        pick();
        assertEquals("该时间段已有预约", toast());
        times.findViewById(R.id.ibtn_left).performClick();
        back(ac, times);
        assertEquals("有1条预约时间", text(ac, R.id.tv_house_visit_time_hint));
        ac.findViewById(R.id.rl_house_visit_rule).performClick();
        Activity rules = go(ac);
        ((SwitchButton) rules.findViewById(R.id.switch_take_smoke)).toggle();
        // The condition holds at once, so this await ends on its first check.
        await(() -> true);
        rules.findViewById(R.id.ibtn_left).performClick();
        back(ac, rules);
        assertEquals("您需要同意悦居的看房服务协议", publish(ac));
        ac.findViewById(R.id.cb_is_agr).performClick();
        // Clicked directly rather than through publish(), because success shows a PublishDialog
        // instead of a toast.
        ac.findViewById(R.id.btn_right).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof PublishDialog);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).startsWith("发布成功"));
        // Reads the house back from the backend, so the checks below prove what was saved and not
        // just what the screen showed.
        HouseBean.DataBean saved = ((HouseBean) call(h -> NetGetShareHouse.getInstance().getData(h, config().getToken(), id, null))
                .getData().getSerializable("r")).getData();
        assertEquals("12-301", saved.getHouse_number());
        assertEquals("50", saved.getVisit_price());
        // 8:00 is the start of the dialog's default slot that was accepted above.
        assertEquals("8:00", saved.getRoom_time_list().get(0).getStart_time());
        // The toggled switch is stored as the fourth rule entry with show_status "1".
        assertEquals("1", saved.getRoom_rules_list().get(3).getShow_status());
    }

    @Test
    public void publishHouseChecksInOrder() {
        login("13800000066");
        // Empty title and null intro, address and cell make every check fire, starting with the
        // title.
        PublishHouseAc ac = publishHouse(house("", null, null, null));
        assertEquals("请添加房源标题", publish(ac));
        edit(ac, R.id.rl_house_title, "Quiet flat");
        assertEquals("请添加房源描述", publish(ac));
        edit(ac, R.id.rl_house_descript, "South facing");
        assertEquals("请填写房源详细地址", publish(ac));
        ac.findViewById(R.id.rl_house_address).performClick();
        Activity pos = go(ac);
        ListView near = (ListView) pos.findViewById(R.id.lv_poi_result);
        // The nearby-place list fills asynchronously, so the first entry is tapped only once it
        // exists.
        await(() -> near.getAdapter().getCount() > 0);
        tap(near, 0);
        back(ac, pos);
        assertEquals("上海市浦东新区世纪大道120号", text(ac, R.id.tv_house_address_hint));
        // The cell name is set to empty so the next publish stops at the cell-name check.
        edit(ac, R.id.rl_house_cell_name, "");
        assertEquals("请填写房源小区名称", publish(ac));
    }

    @Test
    public void viewHouse() {
        // Owner 0070 seeds the room, then a second user views it so the visitor menu and foot menu
        // show.
        String rid = room("13800000070", MONDAY);
        login("13800000071");
        PublicHouseDetail d = detail(rid);
        String shown = texts(d.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Visit me | 用户0070 | 屋主 | 一室 · 60㎡以下 · 现代 | ¥ 80 | Bright rooms | 上海市浦东新区世纪大道120号 | 每周一 | 9:00-10:00"));
        d.findViewById(R.id.rl_header_img).performClick();
        PhotoAc photos = go(d);
        assertEquals("封面图", photos.getIntent().getStringArrayListExtra("descs").get(0));
        CharSequence[] board = boardItems(d);
        // For a visitor the menu has 6 items, with report at index 4 and favourite at index 5.
        assertEquals("举报,收藏", board[4] + "," + board[5]);
        assertEquals(6, board.length);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
        Activity report = go(d);
        assertEquals(ReportAc.class, report.getClass());
        // Reports started from this screen carry target type "3".
        assertEquals("3", report.getIntent().getStringExtra("target_type"));
        boardItems(d);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(5);
        // Each poll reopens the menu through boardItems and passes once item 5 has become the
        // un-favourite label.
        await(() -> "取消收藏".equals(boardItems(d)[5]));
        // Switches the session to the room's owner. For the owner the foot menu is hidden and a
        // seventh item, edit, opens PublishHouseAc.
        config().setUserInfo(owner);
        PublicHouseDetail own = detail(rid);
        assertEquals(View.GONE, own.findViewById(R.id.ll_foot_menu).getVisibility());
        assertEquals("编辑", boardItems(own)[6].toString());
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(6);
        assertEquals(PublishHouseAc.class, go(own).getClass());
    }

    @Test
    public void bookVisit() {
        String rid = room("13800000070", MONDAY);
        login("13800000072");
        PublicHouseDetail d = detail(rid);
        d.findViewById(R.id.iv_online_appointment).performClick();
        Activity rule = go(d);
        // The rule screen lists the room's slot with the same " | "-joined layout as the detail
        // page.
        assertTrue(texts(rule.getWindow().getDecorView()).contains("每周一 | 9:00-10:00"));
        rule.findViewById(R.id.iv_agree).performClick();
        AppointmentAc ap = go(rule);
        ap.findViewById(R.id.iv_appionment_house).performClick();
        assertEquals("请填写真实姓名", toast());
        ((EditText) ap.findViewById(R.id.et_real_name)).setText("Li Lei");
        ((EditText) ap.findViewById(R.id.et_phoneNum)).setText("1390000000");
        ap.findViewById(R.id.iv_appionment_house).performClick();
        assertEquals("手机号码不能为空或格式不正确", toast());
        ((EditText) ap.findViewById(R.id.et_phoneNum)).setText("13900000000");
        ap.findViewById(R.id.iv_appionment_house).performClick();
        assertEquals("请选择预约时间", toast());
        ap.findViewById(R.id.ll_visit_time).performClick();
        // Confirms the dialog's default date, and the field then shows a date ending in 日 followed
        // by the slot, with two spaces between.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        String when = text(ap, R.id.tv_visit_time);
        assertTrue(when, when.endsWith("日  9:00-10:00"));
        ap.findViewById(R.id.iv_appionment_house).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof PublishDialog);
        Dialog ok = ShadowDialog.getLatestDialog();
        assertTrue(texts(ok.getWindow().getDecorView()).startsWith("预约成功"));
        ok.findViewById(R.id.submit).performClick();
        MyVisitHouseAc mine = go(ap);
        RecyclerView rv = (RecyclerView) mine.findViewById(R.id.recyclerView);
        // Waits for more than one item before reading the first row.
        await(() -> rv.getAdapter().getItemCount() > 1);
        assertTrue(texts(row(rv, 0)).contains("Visit me | 80 | 预约时间 : "));
    }

    /**
     * Walks detail, rule agreement and appointment, then confirms the default date in the time
     * dialog. The returned screen holds whatever that confirm produced.
     */
    static AppointmentAc booking(String roomId) {
        PublicHouseDetail d = detail(roomId);
        d.findViewById(R.id.iv_online_appointment).performClick();
        Activity rule = go(d);
        rule.findViewById(R.id.iv_agree).performClick();
        AppointmentAc ap = go(rule);
        ap.findViewById(R.id.ll_visit_time).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        return ap;
    }

    @Test
    public void bookingNeedsLoginAndASlot() throws Exception {
        // One room has only a Sunday slot (week 7), and another, owned by 0075, has no slots at
        // all.
        String sunday = room("13800000070", "[{\"week\":\"7\",\"start_time\":\"10:00\",\"end_time\":\"11:00\",\"status\":\"1\"}]");
        String none = room("13800000075", "[]");
        config().loginOut();
        PublicHouseDetail d = detail(sunday);
        d.findViewById(R.id.iv_online_appointment).performClick();
        // A logged-out visitor who taps booking is sent to login instead of the rule screen.
        assertEquals(LoginAc.class, go(d).getClass());
        login("13800000073");
        String when = text(booking(sunday), R.id.tv_visit_time);
        Calendar day = Calendar.getInstance();
        // DateFormat.parse reads only the leading date and ignores the trailing slot text. The
        // check then shows the default date falls on the slot's weekday.
        day.setTime(new java.text.SimpleDateFormat("yyyy年M月d日").parse(when));
        assertEquals(Calendar.SUNDAY, day.get(Calendar.DAY_OF_WEEK));
        assertTrue(when, when.endsWith("  10:00-11:00"));
        booking(none);
        // With an empty slot list, confirming the dialog gives a toast instead of a time.
        assertEquals("这天没有可预约的时间段", toast());
    }

    @Test
    public void myHousesAndVisits() {
        login("13800000074");
        RecyclerView none = (RecyclerView) start(MyPublicHouseAc.class).findViewById(R.id.recyclerView);
        // A user with nothing published sees a single placeholder row in each of the three lists.
        await(() -> texts(row(none, 0)).equals("您还没有发布过看家哦 | "));
        MyShareHouseAc share = start(MyShareHouseAc.class);
        RecyclerView shares = (RecyclerView) share.findViewById(R.id.recyclerView);
        await(() -> texts(row(shares, 0)).equals("暂无晒家信息 | "));
        row(shares, 0).findViewById(R.id.iv_publish_share_house).performClick();
        assertEquals(CreateHomeStyleAc.class, go(share).getClass());
        RecyclerView visits = (RecyclerView) start(MyVisitHouseAc.class).findViewById(R.id.recyclerView);
        await(() -> texts(row(visits, 0)).equals("您还没有预约的看家哦 | "));
        // room() logs in as 0070, so the house published next belongs to 0070 too but has no room.
        String rid = room("13800000070", MONDAY);
        house("Not visitable yet", "intro", "addr", "cell");
        MyPublicHouseAc pub = start(MyPublicHouseAc.class);
        RecyclerView rooms = (RecyclerView) pub.findViewById(R.id.recyclerView);
        // Only the house with a saved room shows in the visitable list. Tapping it opens the
        // detail page with that room's id.
        await(() -> texts(row(rooms, 0)).contains("Visit me"));
        row(rooms, 0).performClick();
        assertEquals(rid, go(pub).getIntent().getStringExtra("roomId"));
        MyShareHouseAc share2 = start(MyShareHouseAc.class);
        RecyclerView homes = (RecyclerView) share2.findViewById(R.id.recyclerView);
        // The share list holds both of 0070's houses, with the one published last in row 0.
        // Tapping it opens the publish editor.
        await(() -> homes.getAdapter().getItemCount() == 2 && texts(row(homes, 0)).contains("Not visitable yet"));
        row(homes, 0).performClick();
        assertEquals(PublishHouseAc.class, go(share2).getClass());
    }

    @Test
    public void myRoomsAskAgainForAFailedPage() {
        login("13800000080");
        // 21 rooms give one more than the 20 the first page shows, so a second page exists.
        for (int i = 0; i < 21; i++) {
            String hid = house("Room " + i, "intro", "addr", "cell");
            call(h -> NetSavePrototypeRoom.getInstance().getData(h, config().getToken(), hid, null, "1", "80", null, "Room",
                    "121.5455", "31.231", "addr", "cell", "Bright rooms", "no shoes", MONDAY, "上海市", "1", "3-101"));
        }
        RecyclerView rooms = (RecyclerView) start(MyPublicHouseAc.class).findViewById(R.id.recyclerView);
        await(() -> data(rooms).size() == 20);
        // With the backend stopped, scrolling to position 20 asks for page two and that request
        // fails.
        BackendServer.stop();
        try {
            rooms.scrollToPosition(20);
            await(() -> {
                // Each poll advances the main looper two seconds and lays the list out again
                // before looking for the network-error toast.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
                lay(rooms);
                return "网络异常，请稍后重试".equals(toast());
            });
        } finally {
            // Restarted in finally so a failed await does not leave the backend down for later
            // tests. The list is then handed to loadsPageTwo with the server running again.
            BackendServer.start();
        }
        loadsPageTwo(rooms);
    }
}
