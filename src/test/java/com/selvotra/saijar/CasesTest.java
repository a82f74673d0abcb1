/*
 * Exercises the app's show-home features: the case feed and its paging, the filter and search
 * screens, and the case detail with likes, collections, sharing and reports. It also covers the
 * goods list, design bookings, the picture detail and the question-and-answer screens. Test data
 * is made through the app's own Net classes, mostly via publishCase, which logs a user in and
 * publishes a case with two pictures. Each login switches the saved user, so the order of calls
 * decides who acts. Views are forced through lay before rows are read, and started drains pending
 * activity starts so each check sees the newest one.
 */
package com.selvotra.saijar;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.quarano.PictureTagLayout;
import com.selvotra.saijar.adapter.SceneDetailAdapter;
import com.selvotra.saijar.net.detail.NetSeeOneImg;
import com.selvotra.saijar.net.me.NetGetBespeakSheJi;
import com.selvotra.saijar.net.publish.NetPublishDraft;
import com.selvotra.saijar.net.publish.NetPublishSpaceImg;
import com.selvotra.saijar.net.question.NetGetQuestionSave;
import com.selvotra.saijar.pojo.SceneBean;
import com.selvotra.saijar.pojo.BespSheJiBean;
import com.selvotra.saijar.pojo.ImageTagsListBean;
import com.selvotra.saijar.pojo.SceneDetailBean;
import com.selvotra.saijar.pojo.ShaiJiaDetailBean;
import com.selvotra.saijar.pojo.SpaceDataListBean;
import com.selvotra.saijar.pojo.SpaceImageBean;
import com.selvotra.saijar.pojo.SpaceImagesListBean;
import com.selvotra.saijar.ui.MainGroupActivity;
import com.selvotra.saijar.ui.ReportAc;
import com.selvotra.saijar.ui.detail.EditImgAc;
import com.selvotra.saijar.ui.detail.SceneImgDetailAc;
import com.selvotra.saijar.ui.login.LoginAc;
import com.selvotra.saijar.ui.me.HomePageAc;
import com.selvotra.saijar.ui.me.MyQuestionAc;
import com.selvotra.saijar.ui.publish.HotSpaceStyleAc;
import com.selvotra.saijar.ui.scene.BespeakDesignAc;
import com.selvotra.saijar.ui.scene.BespeakServiceAc;
import com.selvotra.saijar.ui.scene.GoodListAc;
import com.selvotra.saijar.ui.scene.GreatAnswerAc;
import com.selvotra.saijar.ui.scene.QuestionInteractAc;
import com.selvotra.saijar.ui.scene.SceneAc;
import com.selvotra.saijar.ui.scene.SceneDetailAc;
import com.selvotra.saijar.ui.scene.SceneSearchAc;
import com.selvotra.saijar.util.CommentUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import stub.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CasesTest extends AppCase {

    /** A show-home published by a logged-in user through the app's own publish calls (two 客厅 pictures); returns its house_id. */
    static String publishCase(String mobile, String title, String layout, String style, String city) throws Exception {
        // login registers this mobile and makes it the saved user. The token and account id taken
        // here therefore belong to the publisher and stay current until the next login.
        String uid = login(mobile).getAccount_id(), tok = config().getToken();
        // A fresh temp directory per call holds a blank 40 by 30 PNG, so the draft and both space
        // pictures have a real image file to send.
        File png = new File(Files.createTempDirectory("case").toFile(), "a.png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
        Message m = call(h -> NetPublishDraft.getInstance().getData(h, tok, png.getPath(), uid, "0", title, "121.4", "31.2",
                "路1号", "简介" + title, layout, "60-90㎡", style, "5-10万", "1", "小区", city));
        // The draft reply's bean carries the house_id that the space upload uses and the caller
        // gets back.
        String hid = ((ShaiJiaDetailBean) m.getData().getSerializable("r")).getData().getHouse_id();
        SpaceImageBean si = new SpaceImageBean();
        si.setImage_url(png.getPath());
        SpaceImagesListBean img = new SpaceImagesListBean();
        img.setSpace_image(si);
        img.setImage_describe("沙发角");
        img.setImage_tags_list(Arrays.asList(new ImageTagsListBean("101", "客厅", "1")));
        SpaceDataListBean sp = new SpaceDataListBean();
        sp.setSpace_describe("明亮客厅");
        // The same picture bean, described and tagged 客厅, is listed twice, so the space is
        // published with two pictures.
        sp.setSpace_images_list(new ArrayList<>(Arrays.asList(img, img)));
        // A what of 1 is asserted as the success reply of the space upload.
        assertEquals(1, call(h -> NetPublishSpaceImg.getInstance().getData(h, tok, hid, "2", sp)).what);
        return hid;
    }

    /**
     * Looks through main's fragments for the case tab, whose view holds the feed; fails if the tab
     * is absent.
     */
    static SceneAc sceneTab(MainGroupActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof SceneAc) return (SceneAc) f;
        throw new AssertionError("no SceneAc");
    }

    /**
     * Measures and lays out at a fixed 1080 by 1920 so that lists create their row views before
     * getChildAt is read. Call it again after any data, scroll or reset change.
     */
    static void lay(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    /** The last activity started (earlier ones dropped), checked to be of the given class. */
    static Intent started(Class<?> cls) {
        // getNextStartedActivity removes each intent it returns, so this loop empties the queue.
        // Starts left over from earlier clicks therefore cannot be mistaken for the next one, and
        // only the last start is checked.
        Intent last = null;
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) last = i;
        assertNotNull("nothing started", last);
        assertEquals(cls.getName(), last.getComponent().getClassName());
        return last;
    }

    /**
     * Depth-first search for the first view of cls. With text null, any such view matches;
     * otherwise it must be a TextView whose text equals text exactly.
     */
    @SuppressWarnings("unchecked")
    static <T extends View> T find(View v, Class<T> cls, String text) {
        if (cls.isInstance(v) && (text == null || ((TextView) v).getText().toString().equals(text))) return (T) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            T t = find(((ViewGroup) v).getChildAt(i), cls, text);
            if (t != null) return t;
        }
        return null;
    }

    static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /**
     * The rows a BaseQuickAdapter holds, whether or not they have been laid out yet.
     */
    static List<?> data(RecyclerView rv) {
        return ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData();
    }

    static RecyclerView feed(MainGroupActivity main) {
        return (RecyclerView) sceneTab(main).getView().findViewById(R.id.recyclerview);
    }

    /**
     * Twenty drafts from one user fill the first page, then publishCase adds a newer case by
     * another user. The feed shows 20 at first, with row 0 as the banner header and the newest
     * case in row 1. publishCase leaves the publisher logged in, which is why the avatar click is
     * compared with config().getUserId().
     */
    @Test
    public void browseFeedAndOpenCase() throws Exception {
        login("13800000200");
        String tok = config().getToken(), uid = config().getUserId();
        for (int i = 0; i < 20; i++) {
            String t = "旧案例" + i;
            call(h -> NetPublishDraft.getInstance().getData(h, tok, null, uid, "0", t, "", "", "", "", "一室", "", "现代", "", "1"));
        }
        String hid = publishCase("13800000201", "北欧两居", "二室", "北欧", "上海");
        MainGroupActivity main = start(MainGroupActivity.class);
        RecyclerView rv = feed(main);
        await(() -> data(rv).size() == 20);
        lay(rv);
        assertTrue(texts(rv.getChildAt(1)).startsWith("北欧两居 | 用户0201 | 上海 | 小区"));
        ImageView banner = (ImageView) rv.getChildAt(0).findViewById(R.id.iv_header_cover);
        // The banner image loads asynchronously, so its drawable is awaited before the banner is
        // clicked.
        await(() -> banner.getDrawable() != null);
        rv.getChildAt(1).findViewById(R.id.iv_icon).performClick();
        assertEquals(config().getUserId(), started(HomePageAc.class).getStringExtra("account_id"));
        rv.getChildAt(1).performClick();
        assertEquals(hid, started(SceneDetailAc.class).getStringExtra("sceneId"));
        banner.performClick();
        started(BespeakServiceAc.class);
        // paging: 20 a page, the 21st comes with the next page once the end of the list shows
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        lay(rv);
        // idleFor moves the looper clock 2 seconds each round, so delayed load-more work runs
        // before the size is checked again.
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            return data(rv).size() == 21;
        });
    }

    /** Opens 筛选 from the case tab, its groups laid out. */
    static HotSpaceStyleAc filter(MainGroupActivity main) {
        main.findViewById(R.id.iv_scene_conditions).performClick();
        HotSpaceStyleAc f = (HotSpaceStyleAc) next(main);
        // The five groups are awaited before the screen is laid out, so their row views exist for
        // find.
        await(() -> ((ListView) f.findViewById(R.id.tag_extra_list)).getAdapter().getCount() == 5);
        lay(root(f));
        return f;
    }

    /**
     * Confirms the choice on f, then hands main and f to RealPhotoTest.back.
     */
    static void confirm(MainGroupActivity main, HotSpaceStyleAc f) {
        f.findViewById(R.id.iv_confirm).performClick();
        RealPhotoTest.back(main, f);
    }

    /**
     * The two cases differ in layout, style and city. Ticking 二室 then 三室 leaves only 三室 checked,
     * so one layout is chosen at a time. 中式 and 北京 match only the second case, which the feed then
     * shows alone.
     */
    @Test
    public void filterCases() throws Exception {
        publishCase("13800000202", "北欧两居", "二室", "北欧", "上海");
        publishCase("13800000203", "中式三居", "三室", "中式", "北京");
        MainGroupActivity main = start(MainGroupActivity.class);
        RecyclerView rv = feed(main);
        await(() -> data(rv).size() == 2);
        HotSpaceStyleAc f = filter(main);
        ListView groups = (ListView) f.findViewById(R.id.tag_extra_list);
        // Each group row shows its title first, then its options in order.
        assertEquals("户型 | 一室 | 二室 | 三室 | 四室及以上 | ", texts(groups.getChildAt(0)));
        find(groups, CheckBox.class, "二室").performClick();
        find(groups, CheckBox.class, "三室").performClick();
        find(groups, CheckBox.class, "中式").performClick();
        find(groups, CheckBox.class, "北京").performClick();
        assertFalse(find(groups, CheckBox.class, "二室").isChecked());
        assertTrue(find(groups, CheckBox.class, "三室").isChecked());
        assertTrue(find(groups, CheckBox.class, "中式").isChecked());
        confirm(main, f);
        await(() -> data(rv).size() == 1);
        lay(rv);
        assertTrue(texts(rv.getChildAt(1)).startsWith("中式三居"));
        // reopened with the choice kept, only its city ticked; one tap switches the city
        f = filter(main);
        ListView groups2 = (ListView) f.findViewById(R.id.tag_extra_list);
        // This ListView belongs to the newly started filter activity, not the earlier one.
        assertTrue(find(groups2, CheckBox.class, "三室").isChecked());
        assertTrue(find(groups2, CheckBox.class, "北京").isChecked());
        assertFalse(find(groups2, CheckBox.class, "上海").isChecked());
        find(groups2, CheckBox.class, "上海").performClick();
        assertTrue(find(groups2, CheckBox.class, "上海").isChecked());
        assertFalse(find(groups2, CheckBox.class, "北京").isChecked());
        // reset, then 上海 alone: the new selection replaces the old one
        f.findViewById(R.id.iv_reset).performClick();
        lay(root(f));
        // groups2 is read after reset and relayout, showing that the reset unticks earlier choices
        // on the open screen.
        assertFalse(find(groups2, CheckBox.class, "三室").isChecked());
        find(groups2, CheckBox.class, "上海").performClick();
        confirm(main, f);
        // With only 上海 ticked, the other case, 北欧两居, is the match, so the earlier layout and style
        // filters no longer apply.
        await(() -> data(rv).size() == 1 && ((SceneBean.DataBean.DataListBean) data(rv).get(0)).getTitle().equals("北欧两居"));
        // reset with nothing ticked clears the filters
        f = filter(main);
        f.findViewById(R.id.iv_reset).performClick();
        lay(root(f));
        assertFalse(find(f.findViewById(R.id.tag_extra_list), CheckBox.class, "三室").isChecked());
        confirm(main, f);
        await(() -> data(rv).size() == 2);
    }

    /**
     * Five hot-word chips load on open; tapping one fills the box and searches, and every search
     * is saved. After seven searches the history holds exactly a to e, so it keeps the five
     * newest, oldest first. The history list shows them in that order, with e in row 4.
     */
    @Test
    public void searchCases() throws Exception {
        publishCase("13800000204", "北欧两居", "二室", "北欧", "上海");
        publishCase("13800000205", "中式三居", "三室", "中式", "北京");
        MainGroupActivity main = start(MainGroupActivity.class);
        main.findViewById(R.id.iv_scene_search).performClick();
        SceneSearchAc s = (SceneSearchAc) next(main);
        EditText et = (EditText) s.findViewById(R.id.et_search);
        assertEquals("搜索你感兴趣的内容", et.getHint().toString());
        ViewGroup chips = (ViewGroup) s.findViewById(R.id.flow_layout);
        await(() -> chips.getChildCount() == 5);
        RecyclerView rv = (RecyclerView) s.findViewById(R.id.recyclerview);
        find(chips, TextView.class, "北欧").performClick();
        assertEquals("北欧", et.getText().toString());
        await(() -> data(rv).size() == 1);
        et.setText("中式");
        s.findViewById(R.id.tv_search).performClick();
        await(() -> ((SceneBean.DataBean.DataListBean) data(rv).get(0)).getTitle().equals("中式三居"));
        assertEquals(1, data(rv).size());
        assertEquals(Arrays.asList("北欧", "中式"), config().getSceneSearch());
        for (String k : new String[]{"a", "b", "c", "d", "e"}) {
            et.setText(k);
            s.findViewById(R.id.tv_search).performClick();
        }
        assertEquals(Arrays.asList("a", "b", "c", "d", "e"), config().getSceneSearch());
        s.finish();
        s = start(SceneSearchAc.class);
        ListView hist = (ListView) s.findViewById(R.id.extraListView);
        RecyclerView rv2 = (RecyclerView) s.findViewById(R.id.recyclerview);
        lay(root(s));
        assertEquals("e", texts(hist.getChildAt(4)).replace(" | ", ""));
        // The clear icon inside row 1 removes only that entry, b.
        hist.getChildAt(1).findViewById(R.id.iv_clear_hist_poi).performClick();
        assertEquals(Arrays.asList("a", "c", "d", "e"), config().getSceneSearch());
        // A search with an empty box returns both cases and adds no history entry, since the size
        // stays at 4.
        s.findViewById(R.id.tv_search).performClick();
        await(() -> data(rv2).size() == 2);
        assertEquals(4, config().getSceneSearch().size());
        // This clear icon, looked up on the activity instead of a row, empties the whole history.
        // getSceneSearch then returns null, not an empty list.
        s.findViewById(R.id.iv_clear_hist_poi).performClick();
        assertNull(config().getSceneSearch());
    }

    /**
     * Opens a case by id and waits for the space text that publishCase sent, which shows the
     * detail reply has arrived, then lays it out.
     */
    static SceneDetailAc openCase(String hid) {
        SceneDetailAc d = start(SceneDetailAc.class, new Intent(RuntimeEnvironment.getApplication(), SceneDetailAc.class).putExtra("sceneId", hid));
        await(() -> texts(root(d)).contains("明亮客厅"));
        lay(root(d));
        return d;
    }

    /**
     * A second user views another user's case. The detail shows the published fields plus a goods
     * row with prices that publishCase never sent. Likes toggle between 1 and 0, and the
     * collection count rises to 1. Following sends a notifyUserinfo broadcast, sharing from the
     * board ends in a success toast, and reporting opens ReportAc with target_type 2 for a case.
     */
    @Test
    public void viewCaseLikeCollectFollowReport() throws Exception {
        String hid = publishCase("13800000206", "北欧两居", "二室", "北欧", "上海");
        login("13800000207");
        SceneDetailAc d = openCase(hid);
        String t = texts(root(d));
        assertTrue(t, t.contains("案列详情 | 用户0206 | 上海 | 小区 | 北欧两居 | 二室 | 北欧 | 60-90㎡ | 预算：5-10万 | 简介北欧两居 |"));
        assertTrue(t, t.contains("还没有人提问") && t.contains("客厅 | 明亮客厅 | 布艺沙发 | ¥ 1999 | ¥ 2599 |"));
        TextView likes = (TextView) d.findViewById(R.id.tv_likes), coll = (TextView) d.findViewById(R.id.tv_collection);
        likes.performClick();
        await(() -> likes.getText().toString().equals("1"));
        likes.performClick();
        await(() -> likes.getText().toString().equals("0"));
        coll.performClick();
        await(() -> coll.getText().toString().equals("1"));
        d.findViewById(R.id.tv_is_follow).performClick();
        await(() -> !shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());
        assertEquals("notifyUserinfo", shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
        d.findViewById(R.id.tv_more).performClick();
        board("WEIXIN");
        await(() -> "WEIXIN分享成功".equals(toast()));
        d.findViewById(R.id.tv_more).performClick();
        board("举报");
        Intent rep = started(ReportAc.class);
        assertEquals(hid, rep.getStringExtra("target_id"));
        assertEquals("2", rep.getStringExtra("target_type"));
        // The first picture carousel opens the picture detail with a non-empty gallery id.
        find(root(d), PictureTagLayout.class, null).performClick();
        assertFalse(started(SceneImgDetailAc.class).getStringExtra("gallery_id").isEmpty());
    }

    /**
     * Logged out, the like, free-design and goods actions each start LoginAc instead of acting.
     * For the goods rows, the click goes to each label's grandparent, the row container.
     */
    @Test
    public void caseGatesAndMissingPicture() throws Exception {
        String hid = publishCase("13800000208", "北欧两居", "二室", "北欧", "上海");
        config().loginOut();
        SceneDetailAc d = openCase(hid);
        d.findViewById(R.id.tv_likes).performClick();
        started(LoginAc.class);
        d.findViewById(R.id.iv_free_design).performClick();
        started(LoginAc.class);
        ((View) find(root(d), TextView.class, "查看更多3件").getParent().getParent()).performClick();
        started(LoginAc.class);
        ((View) find(root(d), TextView.class, "布艺沙发").getParent().getParent()).performClick();
        started(LoginAc.class);
        // a space picture the server no longer has
        ListView spaces = (ListView) d.findViewById(R.id.space_extra);
        ((SceneDetailAdapter) spaces.getAdapter()).setData(Arrays.asList(new Gson().fromJson("{space_images_list:[{gallery_id:'0',is_diagram:'0',"
                + "space_image:{image_url:'http://api.photohouse.example/files/x.png'}}]}", SceneDetailBean.DataBean.SpaceDataListBean.class)));
        // setData replaces the rows with one parsed space whose only picture has gallery id 0, and
        // clicking that picture shows the not-found toast. Relayout is needed so the new row
        // exists before find runs.
        lay(root(d));
        find(spaces, PictureTagLayout.class, null).performClick();
        assertEquals("该图片不存在或已经被删除", toast());
        // a space with its floor plan only leaves the carousel empty
        ((SceneDetailAdapter) spaces.getAdapter()).setData(Arrays.asList(new Gson().fromJson("{space_images_list:[{gallery_id:'1',is_diagram:'1',"
                + "space_image:{image_url:'http://api.photohouse.example/files/x.png'}}]}", SceneDetailBean.DataBean.SpaceDataListBean.class)));
        // When the only picture is marked is_diagram 1, no carousel is built, so no
        // PictureTagLayout is found.
        lay(root(d));
        assertNull(find(spaces, PictureTagLayout.class, null));
    }

    /**
     * On a case, the free-design button passes source 1, the case id and detail_source 2. The
     * goods list opened from 查看更多 shows three goods and their totals. A goods row books with that
     * row's own target id, and the footer books with the list's target_id.
     */
    @Test
    public void goodsOfASpace() throws Exception {
        String hid = publishCase("13800000209", "北欧两居", "二室", "北欧", "上海");
        SceneDetailAc d = openCase(hid);
        d.findViewById(R.id.iv_free_design).performClick();
        Intent b = started(BespeakDesignAc.class);
        assertEquals(Arrays.asList("1", hid, "2"), Arrays.asList(b.getStringExtra("source"), b.getStringExtra("target_id"), b.getStringExtra("detail_source")));
        ((View) find(root(d), TextView.class, "查看更多3件").getParent().getParent()).performClick();
        GoodListAc g = (GoodListAc) next(d);
        String gid = g.getIntent().getStringExtra("target_id");
        RecyclerView rv = (RecyclerView) g.findViewById(R.id.recyclerview);
        await(() -> data(rv).size() == 3);
        lay(rv);
        assertEquals("布艺沙发 | ¥ 1999 | ¥ 2599 | ", texts(rv.getChildAt(0)));
        assertTrue(texts(root(g)).contains("商品清单") && texts(root(g)).contains("¥ 3197 | ¥ 4197"));
        rv.getChildAt(2).performClick();
        assertEquals("6203", started(BespeakDesignAc.class).getStringExtra("target_id"));
        g.findViewById(R.id.ll_foot_menu).performClick();
        assertEquals(gid, started(BespeakDesignAc.class).getStringExtra("target_id"));
    }

    @Test
    public void designServiceAndBooking() throws Exception {
        String hid = publishCase("13800000210", "北欧两居", "二室", "北欧", "上海");
        // The publisher's id is saved here, before the next login replaces the saved user.
        String owner = config().getUserId();
        login("13800000211");
        // The service page shows the case and links to it and to its owner. Its free-design button
        // sends source 1, target 0 and detail_source 1. The form is prefilled with the user's
        // mobile and checks the name before the phone. After a successful submit, the first
        // booking the server lists for this user has target 0.
        BespeakServiceAc sv = start(BespeakServiceAc.class);
        await(() -> texts(root(sv)).contains("北欧两居"));
        assertTrue(texts(root(sv)).contains("预约设计 | 用户0210 | 上海 | 小区 | 北欧两居"));
        sv.findViewById(R.id.ll_scene).performClick();
        assertEquals(hid, started(SceneDetailAc.class).getStringExtra("sceneId"));
        sv.findViewById(R.id.iv_icon).performClick();
        assertEquals(owner, started(HomePageAc.class).getStringExtra("account_id"));
        sv.findViewById(R.id.iv_free_design).performClick();
        BespeakDesignAc b = (BespeakDesignAc) next(sv);
        assertEquals(Arrays.asList("1", "0", "1"), Arrays.asList(b.getIntent().getStringExtra("source"),
                b.getIntent().getStringExtra("target_id"), b.getIntent().getStringExtra("detail_source")));
        EditText phone = (EditText) b.findViewById(R.id.et_phoneNum), name = (EditText) b.findViewById(R.id.et_name);
        assertEquals("13800000211", phone.getText().toString());
        b.findViewById(R.id.iv_design_kefu).performClick();
        // The support button starts a dial intent with the tel: scheme.
        assertEquals("tel:021-00000000", shadowOf(b).getNextStartedActivity().getDataString());
        b.findViewById(R.id.iv_design_submit).performClick();
        assertEquals("请输入姓名", toast());
        name.setText("王先生");
        phone.setText("");
        b.findViewById(R.id.iv_design_submit).performClick();
        assertEquals("请输入手机号", toast());
        phone.setText("13900000000");
        b.findViewById(R.id.iv_design_submit).performClick();
        await(() -> b.isFinishing());
        assertEquals("提交成功", toast());
        Message m = call(h -> NetGetBespeakSheJi.getInstance().getData(h, config().getToken(), 1, null));
        BespSheJiBean.DataBean.SheJi o = ((BespSheJiBean) m.getData().getSerializable("r")).getData().getData_list().get(0);
        assertEquals("0", o.getTarget_id());
        // opened without its extras
        BespeakDesignAc bare = start(BespeakDesignAc.class);
        bare.findViewById(R.id.iv_design_submit).performClick();
        assertEquals("缺少必要参数", toast());
    }

    /**
     * Clicks the case's first picture carousel, opens the detail it started and waits for the
     * picture description that publishCase sent.
     */
    static SceneImgDetailAc openPicture(SceneDetailAc d) {
        find(root(d), PictureTagLayout.class, null).performClick();
        SceneImgDetailAc p = (SceneImgDetailAc) next(d);
        await(() -> texts(root(p)).contains("沙发角"));
        return p;
    }

    /**
     * The publisher views their own picture, so the follow button is hidden and the menu offers
     * edit and delete. A question sent through NetGetQuestionSave with type 1 on the gallery id
     * appears on a reopened copy of the screen.
     */
    @Test
    public void viewRenderingPicture() throws Exception {
        String hid = publishCase("13800000212", "北欧两居", "二室", "北欧", "上海");
        SceneImgDetailAc p = openPicture(openCase(hid));
        String gid = p.getIntent().getStringExtra("gallery_id");
        assertTrue(texts(root(p)), texts(root(p)).contains("效果图详情 | 用户0212 | 刚刚 | 沙发角 | 客厅 | 北欧两居 | 二室 · 60-90㎡ · 北欧 |"));
        assertEquals(View.GONE, p.findViewById(R.id.tv_is_follow).getVisibility());
        p.findViewById(R.id.ll_scene).performClick();
        assertEquals(hid, started(SceneDetailAc.class).getStringExtra("sceneId"));
        p.findViewById(R.id.iv_tong_kuan).performClick();
        Intent b = started(BespeakDesignAc.class);
        assertEquals(Arrays.asList("1", gid, "3"), Arrays.asList(b.getStringExtra("source"), b.getStringExtra("target_id"), b.getStringExtra("detail_source")));
        call(h -> NetGetQuestionSave.getInstance().getData(h, config().getToken(), "1", gid, "这是哪款灯？", null));
        SceneImgDetailAc p2 = start(SceneImgDetailAc.class, p.getIntent());
        await(() -> texts(root(p2)).contains("问答（0） | 这是哪款灯？ | up主尚没有任何回复..."));
        p2.findViewById(R.id.tv_qa_count).performClick();
        // QuestionInteractAc gets the gallery id under sceneId, and source 1 marks it as a
        // picture.
        Intent qa = started(QuestionInteractAc.class);
        assertEquals(Arrays.asList(gid, "1"), Arrays.asList(qa.getStringExtra("sceneId"), qa.getStringExtra("source")));
        p.findViewById(R.id.tv_more).performClick();
        board("编辑");
        assertNotNull(started(EditImgAc.class).getSerializableExtra("bean"));
        p.findViewById(R.id.tv_more).performClick();
        board("删除");
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Calling call inside the condition makes a fresh lookup each round, until the deleted
        // picture's reply has a what of 0.
        await(() -> call(h -> NetSeeOneImg.getInstance().getData(h, "", gid, null)).what == 0);
        // another user: follow failing (logged out) is silent; like, collect, report; no edit
        String hid2 = publishCase("13800000213", "中式三居", "三室", "中式", "北京");
        config().loginOut();
        SceneImgDetailAc q = openPicture(openCase(hid2));
        q.findViewById(R.id.tv_is_follow).performClick();
        q.findViewById(R.id.tv_collection).performClick();
        await(() -> "请先登录".equals(toast()));
        // Looking up the deleted picture shows no toast either: over the whole test, the login
        // prompt from the collection tap is the only toast.
        call(h -> NetSeeOneImg.getInstance().getData(h, "", gid, null));
        assertEquals(1, ShadowToast.shownToastCount());
        // Logging in while q stays open lets the same screen act for the new user without
        // reopening it.
        login("13800000214");
        TextView likes = (TextView) q.findViewById(R.id.tv_likes), coll = (TextView) q.findViewById(R.id.tv_collection);
        likes.performClick();
        await(() -> likes.getText().toString().equals("1"));
        coll.performClick();
        await(() -> coll.getText().toString().equals("1"));
        q.findViewById(R.id.tv_more).performClick();
        // Collecting from the menu undoes the collection made with the button, so the count goes
        // back to 0.
        board("收藏");
        await(() -> coll.getText().toString().equals("0"));
        q.findViewById(R.id.tv_more).performClick();
        assertFalse(Arrays.asList(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()).contains("编辑"));
        board("举报");
        // A report from a picture carries target_type 1, whereas a case uses 2.
        assertEquals("1", started(ReportAc.class).getStringExtra("target_type"));
    }

    /**
     * Twenty-one questions with type 2 on the case make one full page of 20 plus one row. The
     * publisher asked all of them, so MyQuestionAc, started while that user is saved, lists them
     * as well.
     */
    @Test
    public void questionsPageByTwenty() throws Exception {
        String hid = publishCase("13800000217", "北欧两居", "二室", "北欧", "上海");
        for (int i = 0; i < 21; i++) {
            String title = "问" + i;
            assertEquals(1, call(h -> NetGetQuestionSave.getInstance().getData(h, config().getToken(), "2", hid, title, null)).what);
        }
        QuestionInteractAc qa = start(QuestionInteractAc.class, new Intent(RuntimeEnvironment.getApplication(), QuestionInteractAc.class).putExtra("sceneId", hid));
        loadsPageTwo((RecyclerView) qa.findViewById(R.id.recyclerView));
        // the asker's own list asks for page 2 as well, rather than page 1 again
        loadsPageTwo((RecyclerView) start(MyQuestionAc.class).findViewById(R.id.recyclerview));
    }

    /** Waits for a first page of 20 rows, scrolls to its end and waits for page 2's one row to join them. */
    static void loadsPageTwo(RecyclerView rv) {
        await(() -> data(rv).size() == 20);
        // The list is laid out before and after scrolling so the last row is actually created.
        // Each round then advances the clock 2 seconds and lays out again, so the load-more check
        // can see the end and its delayed work runs.
        lay(rv);
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        lay(rv);
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            lay(rv);
            return data(rv).size() == 21;
        });
    }

    /**
     * A logged-out tap on the input opens LoginAc; after login, the same tap shows CommentUtil's
     * static popup. Text made only of spaces is not sent and leaves the popup open. A real
     * question closes the popup and appears as the only row, with the asker's avatar leading to
     * their home page.
     */
    @Test
    public void askOwnerAndReadAnswer() throws Exception {
        String hid = publishCase("13800000215", "北欧两居", "二室", "北欧", "上海");
        config().loginOut();
        SceneDetailAc d = openCase(hid);
        d.findViewById(R.id.tv_qa_count).performClick();
        QuestionInteractAc qa = (QuestionInteractAc) next(d);
        assertEquals(hid, qa.getIntent().getStringExtra("sceneId"));
        TextView input = (TextView) qa.findViewById(R.id.tv_popup_live_comment_edit);
        assertEquals("问问up主图片里的故事", input.getHint().toString());
        input.performClick();
        started(LoginAc.class);
        String asker = login("13800000216").getAccount_id();
        input.performClick();
        PopupWindow popup = CommentUtil.commentPopup;
        assertTrue(popup.isShowing());
        CommentUtil.popup_live_comment_edit.setText("  ");
        CommentUtil.popup_live_comment_send.performClick();
        assertTrue(popup.isShowing());
        CommentUtil.popup_live_comment_edit.setText("沙发哪里买的？");
        CommentUtil.popup_live_comment_send.performClick();
        assertFalse(popup.isShowing());
        RecyclerView rv = (RecyclerView) qa.findViewById(R.id.recyclerView);
        await(() -> data(rv).size() == 1);
        lay(rv);
        assertEquals("用户0216 | 刚刚 | 沙发哪里买的？ | up主尚没有任何回复... | ", texts(rv.getChildAt(0)));
        rv.getChildAt(0).findViewById(R.id.iv_icon_2).performClick();
        assertEquals(asker, started(HomePageAc.class).getStringExtra("account_id"));
        rv.getChildAt(0).performClick();
        GreatAnswerAc ga = (GreatAnswerAc) next(qa);
        await(() -> texts(root(ga)).contains("沙发哪里买的？"));
        String t = texts(root(ga));
        assertTrue(t, t.startsWith("精彩回答 | 沙发哪里买的？ | 用户0216 | 刚刚 | 0条回答 | up主尚未有任何回复... | "));
        // once the owner has answered (back office), the answer shows here and in the case's Q&A preview
        BackendServer.answer(ga.getIntent().getStringExtra("question_id"), "宜家买的");
        GreatAnswerAc ga2 = start(GreatAnswerAc.class, ga.getIntent());
        await(() -> texts(root(ga2)).contains("宜家买的"));
        assertTrue(texts(root(ga2)), texts(root(ga2)).contains("1条回答 | 用户0215 | 0 | 宜家买的 |"));
        String c = texts(root(openCase(hid)));
        assertTrue(c, c.contains("问答（1） | 沙发哪里买的？ | 宜家买的 |"));
    }
}
