/*
 * Robolectric tests of the me tab and each screen it leads to, run against the in-process
 * BackendServer. world() seeds shared data through the app's own network classes, first as user B
 * and then as me, and stores the returned ids in the fields; tests that call it read those fields
 * afterwards. Helpers start the main activity on the me tab, click and let the main looper run,
 * start whichever activity a click launched, and find and lay out the first RecyclerView under a
 * view until it shows a text. config().setUserInfo switches the current user between steps of one
 * test.
 */
package com.selvotra.saijar;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.selvotra.saijar.frag.KanJiaFragment;
import com.selvotra.saijar.net.NetOrderSave;
import com.selvotra.saijar.net.home.NetTogetherCollection;
import com.selvotra.saijar.net.home.NetTogetherFollow;
import com.selvotra.saijar.net.me.NetGetGallery;
import com.selvotra.saijar.net.publish.NetPublishDraft;
import com.selvotra.saijar.net.question.NetGetMyQuestion;
import com.selvotra.saijar.net.question.NetGetQuestionSave;
import com.selvotra.saijar.net.real.NetAddFolder;
import com.selvotra.saijar.net.real.NetAddRealImg;
import com.selvotra.saijar.pojo.FollowBean;
import com.selvotra.saijar.pojo.GalleryBean;
import com.selvotra.saijar.pojo.ImageListBean;
import com.selvotra.saijar.pojo.MyQuestionBean;
import com.selvotra.saijar.pojo.RealHomeBean2;
import com.selvotra.saijar.pojo.ShaiJiaDetailBean;
import com.selvotra.saijar.pojo.UserBean;
import com.selvotra.saijar.ui.MainGroupActivity;
import com.selvotra.saijar.ui.detail.ImgDetailAc;
import com.selvotra.saijar.ui.detail.SceneImgDetailAc;
import com.selvotra.saijar.ui.home.HomeFolderAc;
import com.selvotra.saijar.ui.home.HomeFolderDetailAc;
import com.selvotra.saijar.ui.login.LoginAc;
import com.selvotra.saijar.ui.me.AboutAc;
import com.selvotra.saijar.ui.me.BespeakAc;
import com.selvotra.saijar.ui.me.CollectionSceneAc;
import com.selvotra.saijar.ui.me.DrawnAc;
import com.selvotra.saijar.ui.me.FansAc;
import com.selvotra.saijar.ui.me.FollowAc;
import com.selvotra.saijar.ui.me.GalleryAc;
import com.selvotra.saijar.ui.me.HomePageAc;
import com.selvotra.saijar.ui.me.MyQuestionAc;
import com.selvotra.saijar.ui.me.QuestionAnswerAc;
import com.selvotra.saijar.ui.me.QuestionDetailAc;
import com.selvotra.saijar.ui.me.SettingAc;
import com.selvotra.saijar.ui.me.WoAc;
import com.selvotra.saijar.ui.scene.SceneDetailAc;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import stub.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MeTest extends AppCase {
    /**
     * Filled only by world(): b owns the home, photos and case, and me follows, collects and books
     * them.
     */
    UserBean.User b, me;
    /**
     * Server ids of B's home folder, B's published case and the first photo in B's gallery.
     */
    String folder, house, photo;

    /** Another user B: a home "阳光小屋" with 6 living-room photos and a released case; then "me" follows B,
     *  collects the case and a photo, asks about the case and books a design (case and photo) and a visit. */
    void world() {
        b = login("13800000002");
        // B's token is copied into a local because the lambdas below need an effectively final
        // value.
        String tk = b.getToken();
        // Creating the folder answers with a list; the new folder's id is taken from its first
        // element, read from the message's serializable "r".
        folder = ((RealHomeBean2) call(h -> NetAddFolder.getInstance().getData(h, "阳光小屋", tk)).getData().getSerializable("r"))
                .getData().get(0).getFolder_id();
        // Six photos go into that folder, each uploaded from its own new temp file; the gallery
        // count and strip size asserted later depend on this six.
        for (int i = 0; i < 6; i++)
            call(h -> NetAddRealImg.getInstance().getData(h, tk, "沙发", png(), new ArrayList<>(), new ArrayList<>(Collections.singletonList("101")), "上海", folder));
        // The first entry of page 1 of B's gallery becomes the photo that me collects and books.
        photo = ((GalleryBean) call(h -> NetGetGallery.getInstance().getData(h, tk, 1, b.getAccount_id())).getData().getSerializable("r"))
                .getData().getData_list().get(0).getGallery_id();
        // Publishes B's case; its title and room details reappear in the question detail and
        // bookings assertions.
        house = ((ShaiJiaDetailBean) call(h -> NetPublishDraft.getInstance().getData(h, tk, png(), b.getAccount_id(), "0", "北欧小家",
                "121.4", "31.2", "上海", "简介", "二室", "60-90㎡", "北欧", "5-10万", "1")).getData().getSerializable("r")).getData().getHouse_id();
        me = login("13800000001");
        // Every call from here on carries me's token.
        String t = me.getToken();
        call(h -> NetTogetherFollow.getInstance().getData(h, t, b.getAccount_id()));
        // Collection type "2" targets the case and "1" the photo.
        call(h -> NetTogetherCollection.getInstance().getData(h, t, "2", house));
        call(h -> NetTogetherCollection.getInstance().getData(h, t, "1", photo));
        call(h -> NetGetQuestionSave.getInstance().getData(h, t, "2", house, "用的什么地板?", null));
        // Three bookings: the design bookings use source "1" with detail "2" for the case and "4"
        // for the photo, and the visit uses source "2", detail "7" and the folder id.
        call(h -> NetOrderSave.getInstance().getData(h, t, "小王", "13800000001", "1", "2", house));
        call(h -> NetOrderSave.getInstance().getData(h, t, "小王", "13800000001", "1", "4", photo));
        call(h -> NetOrderSave.getInstance().getData(h, t, "小王", "13800000001", "2", "7", folder));
    }

    /**
     * Writes only the four PNG signature bytes into a new temp file on each call and returns its
     * path; any IO failure becomes an AssertionError so callers need no throws clause.
     */
    static String png() {
        try {
            File f = File.createTempFile("pic", ".png");
            try (FileOutputStream o = new FileOutputStream(f)) {
                o.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
            }
            return f.getPath();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Starts the main activity, taps the me tab and returns the view of the first attached WoAc
     * fragment, failing the test if none is attached.
     */
    static View meTab() {
        MainGroupActivity main = start(MainGroupActivity.class);
        click(main.findViewById(R.id.tv_my));
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof WoAc) return f.getView();
        throw new AssertionError("no me tab");
    }

    static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** Clicks and lets the main looper run (ButterKnife's click debounce is re-enabled by a posted task). */
    static void click(View v) {
        v.performClick();
        await(() -> true);
    }

    /** Clicks the view and starts the activity it opened. */
    static Activity open(View v) {
        click(v);
        // The clicked view's context is cast to Activity, so the view must belong to an activity
        // window for next() to follow what it started.
        return next((Activity) v.getContext());
    }

    static Activity open(View in, int id) {
        return open(in.findViewById(id));
    }

    static Activity open(Activity in, int id) {
        return open(in.findViewById(id));
    }

    static String started(Activity a) {
        // Reads the next intent Robolectric recorded for this activity, or null if none, reduced
        // to its full class name for comparison with Class.getName().
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    static RecyclerView list(View v) {
        // Depth-first in child order: the view itself if it is a list, otherwise the first list
        // found among its descendants, or null when there is none.
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView r = list(((ViewGroup) v).getChildAt(i));
            if (r != null) return r;
        }
        return null;
    }

    /** The list's text once laid out, waiting until it contains the given text. */
    static RecyclerView shows(View root, String text) {
        // The root must hold a list; with none, rv is null and the first poll throws.
        RecyclerView rv = list(root);
        await(() -> {
            // Each poll measures and lays the list out at 1080 by 1920 so newly loaded rows are
            // created and bound before their text is read.
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 1920);
            return texts(rv).contains(text);
        });
        return rv;
    }

    @Test
    public void loggedOutSummaryGatesEntriesToLogin() {
        // With no stored user the summary shows the login prompt and zero counts, and each of the
        // nine entries starts LoginAc instead of its own screen; only About opens directly.
        View wo = meTab();
        Activity main = (Activity) wo.getContext();
        assertTrue(texts(wo).contains("点击登录 | 这个人很懒,什么都没有留下 | 0 | 关注 | 0 | 粉丝 | 0 | 相册"));
        for (int id : new int[]{R.id.rl_edit_info, R.id.linear_follow, R.id.linear_fans, R.id.ll_pics, R.id.tv_my_linganji,
                R.id.tv_my_collection, R.id.tv_my_question, R.id.tv_my_yuyue, R.id.tv_my_setting}) {
            click(wo.findViewById(id));
            assertEquals(LoginAc.class.getName(), started(main));
        }
        click(wo.findViewById(R.id.tv_my_about));
        assertEquals(AboutAc.class.getName(), started(main));
    }

    @Test
    public void loggedInSummaryOpensEachScreen() {
        world();
        View wo = meTab();
        Activity main = (Activity) wo.getContext();
        // After world() me follows one user, so once the name has loaded the summary reads 1
        // followed, 0 fans and 0 photos.
        await(() -> texts(wo).contains("用户0001"));
        assertTrue(texts(wo).contains("1 | 关注 | 0 | 粉丝 | 0 | 相册"));
        // opens and ids are parallel arrays: clicking ids[i] must start opens[i], so both keep the
        // same order and length.
        Class<?>[] opens = {FollowAc.class, FansAc.class, HomeFolderAc.class, DrawnAc.class, CollectionSceneAc.class,
                MyQuestionAc.class, BespeakAc.class, SettingAc.class, AboutAc.class};
        int[] ids = {R.id.linear_follow, R.id.linear_fans, R.id.ll_pics, R.id.tv_my_linganji, R.id.tv_my_collection,
                R.id.tv_my_question, R.id.tv_my_yuyue, R.id.tv_my_setting, R.id.tv_my_about};
        for (int i = 0; i < ids.length; i++) {
            click(wo.findViewById(ids[i]));
            assertEquals(opens[i].getName(), started(main));
        }
        // The profile header opens me's own page, which hides the follow arrow.
        Activity page = open(wo, R.id.rl_edit_info);
        assertTrue(page instanceof HomePageAc);
        assertTrue(texts(root(page)).startsWith("个人主页 | 用户0001"));
        assertEquals(View.GONE, page.findViewById(R.id.iv_arrow).getVisibility());
    }

    @Test
    public void staleTokenShowsLoggedOutSummaryYetOwnPageOpensById() {
        // A real account id paired with a token the server refuses: the summary falls back to the
        // logged-out view, while the own page still loads the profile from the account id alone.
        String id = login("13800000001").getAccount_id();
        // Gson parses this unquoted JSON leniently.
        config().setUserInfo(new Gson().fromJson("{account_id:" + id + ",token:expired}", UserBean.User.class));
        View wo = meTab();
        assertTrue(texts(wo).contains("点击登录"));
        Activity page = open(wo, R.id.rl_edit_info);
        await(() -> texts(root(page)).contains("用户0001"));
        assertTrue(texts(root(page)).startsWith("个人主页"));
    }

    @Test
    public void otherHomePageFollowsAndShowsDesignerCaseAndAnswer() {
        world();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomePageAc.class).putExtra("account_id", b.getAccount_id());
        Activity page = start(HomePageAc.class, intent);
        // Visiting B as me: the fans count starts at 1 from world(), and each tap on the arrow
        // toggles the follow, taking it to 0 and back to 1.
        await(() -> text(page, R.id.tv_fans).equals("1"));
        assertTrue(texts(root(page)).startsWith("TA的主页 | 用户0002"));
        // The case block stays hidden until B's account type is set to "2" further down.
        assertEquals(View.GONE, page.findViewById(R.id.ll_scene).getVisibility());
        click(page.findViewById(R.id.iv_arrow));
        await(() -> text(page, R.id.tv_fans).equals("0"));
        click(page.findViewById(R.id.iv_arrow));
        await(() -> text(page, R.id.tv_fans).equals("1"));
        Activity fans = open(page, R.id.linear_fans);
        // In B's fans list the follow marker on me's own row is invisible.
        assertEquals(View.INVISIBLE, shows(root(fans), "用户0001").getChildAt(0).findViewById(R.id.tv_is_follow).getVisibility());
        Activity cases = open(page, R.id.rl_ta_scene);
        assertEquals("TA的案例", text(cases, R.id.tv_title));
        shows(root(cases), "北欧小家");
        AdapterView<?> folders = page.findViewById(R.id.hlv_folder);
        // Tapping the first home in B's folder strip opens that folder's detail with its id.
        folders.performItemClick(null, 0, 0);
        assertEquals(folder, next(page).getIntent().getStringExtra("folder_id"));

        // The question is fetched as me to get its id, answered on the server, and B's type is set
        // to "2"; a fresh HomePageAc then shows B's case, that question and its answer.
        MyQuestionBean.DataBean asked = ((MyQuestionBean) call(h -> NetGetMyQuestion.getInstance().getData(h, me.getToken(), 1))
                .getData().getSerializable("r")).getData();
        BackendServer.answer(asked.getData_list().get(0).getQuestion_id(), "实木地板");
        BackendServer.setAccountType(b.getAccount_id(), "2");
        Activity designer = start(HomePageAc.class, intent);
        await(() -> "北欧小家".equals(text(designer, R.id.tv_title_2)));
        assertEquals(View.VISIBLE, designer.findViewById(R.id.ll_scene).getVisibility());
        assertEquals("用的什么地板?", text(designer, R.id.tv_q));
        assertEquals("实木地板", text(designer, R.id.tv_a));
        assertEquals(house, open(designer, R.id.ll_scene).getIntent().getStringExtra("sceneId"));
    }

    @Test
    public void homesOpenAndCloseVisitsAndOffersBookings() {
        world();
        // Acting as B, the owner of the folder.
        config().setUserInfo(b);
        Activity homes = open(meTab(), R.id.ll_pics);
        assertEquals("我的家", text(homes, R.id.tv_title));
        AdapterView<?> grid = homes.findViewById(R.id.gl_home_folder);
        // B has exactly the one folder made in world().
        await(() -> grid.getAdapter().getCount() == 1);
        grid.performItemClick(null, 0, 0);
        Activity mine = next(homes);
        shows(root(mine), "沙发");
        TabLayout tabs = mine.findViewById(R.id.tl_folder_tag);
        // Tab index 2 has no photos; the six uploaded ones sit under another tab.
        tabs.getTabAt(2).select();
        shows(root(mine), "暂无数据");
        TextView toggle = mine.findViewById(R.id.btn_right);
        assertEquals("开启看家", toggle.getText().toString());
        // As owner, the right button opens visits, and its text flips only once the server
        // accepts.
        click(toggle);
        await(() -> toggle.getText().toString().equals("关闭看家"));

        // As me, the same folder opened with B's account id is a visit to someone else's home,
        // with the booking button shown while visits are open.
        config().setUserInfo(me);
        Intent visit = new Intent(RuntimeEnvironment.getApplication(), HomeFolderDetailAc.class)
                .putExtra("folder_id", folder).putExtra("account_id", b.getAccount_id());
        Activity theirs = start(HomeFolderDetailAc.class, visit);
        shows(root(theirs), "沙发");
        assertEquals("Ta的家", text(theirs, R.id.tv_title));
        assertEquals(View.VISIBLE, theirs.findViewById(R.id.iv_kanjia).getVisibility());
        Activity book = open(theirs, R.id.iv_kanjia);
        Intent extras = book.getIntent();
        // The visit booking carries source "2", detail "7" and the folder id as extras.
        assertEquals("2 7 " + folder, extras.getStringExtra("source") + " " + extras.getStringExtra("detail_source") + " " + extras.getStringExtra("target_id"));
        ((TextView) book.findViewById(R.id.et_name)).setText("小王");
        // Submitting with a name finishes the booking screen and shows a success toast.
        click(book.findViewById(R.id.iv_design_submit));
        await(() -> book.isFinishing());
        assertEquals("提交成功", toast());
        // The design button opens the booking with source "1".
        assertEquals("1", open(theirs, R.id.iv_sheji).getIntent().getStringExtra("source"));

        // The user is switched back to B before tapping B's still-open toggle, so the close goes
        // out under the owner's account; a new visit as me then hides the booking button.
        config().setUserInfo(b);
        click(toggle);
        await(() -> toggle.getText().toString().equals("开启看家"));
        config().setUserInfo(me);
        Activity closed = start(HomeFolderDetailAc.class, visit);
        shows(root(closed), "沙发");
        assertEquals(View.GONE, closed.findViewById(R.id.iv_kanjia).getVisibility());
    }

    @Test
    public void followingsLeadToProfilesPhotosAndGallery() {
        world();
        Activity follows = open(meTab(), R.id.linear_follow);
        // B is the only followed user, so B's row is child 0.
        RecyclerView rv = shows(root(follows), "用户0002");
        View row = rv.getChildAt(0);
        assertEquals(b.getAccount_id(), open(row, R.id.iv_my_icon).getIntent().getStringExtra("account_id"));
        AdapterView<?> strip = row.findViewById(R.id.hlv_pic);
        // B's six photos give eight items in the row's strip; position 1 opens a photo, and the
        // last, position 7, opens B's gallery, which reports six shared images.
        assertEquals(8, strip.getCount());
        strip.performItemClick(null, 1, 1);
        assertTrue(next(follows) instanceof ImgDetailAc);
        strip.performItemClick(null, 7, 7);
        Activity gallery = next(follows);
        assertTrue(gallery instanceof GalleryAc);
        await(() -> text(gallery, R.id.tv_share_size).equals("已分享6张图片"));
        assertEquals("TA的图片", text(gallery, R.id.tv_title));
        // Tapping the row's follow button unfollows B, seen as is_follow 0 on the adapter's first
        // item.
        click(row.findViewById(R.id.tv_is_follow));
        await(() -> ((FollowBean.Follow) ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().get(0)).getIs_follow() == 0);
    }

    @Test
    public void emptyFollowAndFansListsSpeakToYouOrThem() {
        // Two fresh accounts with no follows: me's own lists speak in the second person, and with
        // author_account_id set to the other account they speak of that account.
        String other = login("13800000002").getAccount_id();
        login("13800000001");
        View wo = meTab();
        shows(root(open(wo, R.id.linear_follow)), "你还没有关注任何人");
        shows(root(open(wo, R.id.linear_fans)), "还没有人关注你");
        Intent to = new Intent().putExtra("author_account_id", other);
        // One intent is reused, with setClass switching the target screen each time.
        shows(root(start(FollowAc.class, to.setClass(RuntimeEnvironment.getApplication(), FollowAc.class))), "TA还没有关注任何人");
        shows(root(start(FansAc.class, to.setClass(RuntimeEnvironment.getApplication(), FansAc.class))), "还没有人关注TA");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("homePageFollowStatusChange").putExtra("status", true));
        shadowOf(Looper.getMainLooper()).idle(); // no row was tapped: the lists stay as they are
    }

    @Test
    public void inspirationListsCollectedPhotosBySpaceAndUncollects() {
        world();
        Activity drawn = open(meTab(), R.id.tv_my_linganji);
        // The collected photo appears under the first tab, while tab 2 shows the empty text.
        RecyclerView rv = shows(root(drawn), "沙发");
        TabLayout tabs = drawn.findViewById(R.id.tl_folder_tag);
        tabs.getTabAt(2).select();
        shows(root(drawn), "暂无数据");
        tabs.getTabAt(1).select();
        // Child 1 is the row for adapter item 0, as the check below reads item 0; tapping its
        // collection icon uncollects the photo.
        click(shows(root(drawn), "沙发").getChildAt(1).findViewById(R.id.tv_is_collection));
        await(() -> ((ImageListBean) ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().get(0)).getIs_collection() == 0);
        // After uncollecting, the same row still opens the photo detail with its gallery id.
        click(rv.getChildAt(1));
        assertEquals(photo, next(drawn).getIntent().getStringExtra("gallery_id"));
    }

    @Test
    public void collectedCasesOpenTheCase() {
        world();
        Activity mine = open(meTab(), R.id.tv_my_collection);
        assertEquals("我的收藏", text(mine, R.id.tv_title));
        // The single collected case is child 0, and tapping it opens SceneDetailAc with the case
        // id.
        click(shows(root(mine), "北欧小家").getChildAt(0));
        Activity scene = next(mine);
        assertTrue(scene instanceof SceneDetailAc);
        assertEquals(house, scene.getIntent().getStringExtra("sceneId"));
    }

    @Test
    public void myQuestionOpensDetailAndTheCaseQuestions() {
        world();
        Activity mine = open(meTab(), R.id.tv_my_question);
        // The question asked in world() is the only row.
        click(shows(root(mine), "用的什么地板?").getChildAt(0));
        Activity detail = next(mine);
        assertTrue(detail instanceof QuestionDetailAc);
        // The detail waits for the case's answer count of 1, while the question itself shows 0
        // answers and no reply yet, followed by the case summary and its author.
        await(() -> text(detail, R.id.tv_answer_num).equals("1条案例回答"));
        assertTrue(texts(root(detail)).contains("用的什么地板? | 刚刚 | 0条回答 | up主尚未有任何回复... | 北欧小家 | 二室 · 60-90㎡ · 北欧 | 用户0002"));
        // The answer count opens the case's question list, where me appears as the asker.
        Activity answers = open(detail, R.id.tv_answer_num);
        assertTrue(answers instanceof QuestionAnswerAc);
        shows(root(answers), "用户0001");
        assertEquals(house, open(detail, R.id.ll_scene).getIntent().getStringExtra("sceneId"));
    }

    @Test
    public void bookingsListDesignsAndVisitsAndOpenTheirTargets() {
        world();
        FragmentActivity bookings = (FragmentActivity) open(meTab(), R.id.tv_my_yuyue);
        assertTrue(texts(root(bookings)).startsWith("我的预约 | 我预约的设计 | 我预约的看家"));
        // Design bookings list both targets: child 0 opens an image detail and child 1 the case,
        // so the photo booking row comes first.
        RecyclerView designs = shows(root(bookings), "来自案例 | 北欧小家");
        assertTrue(texts(designs).contains("来自图片 | 沙发"));
        click(designs.getChildAt(0));
        assertTrue(next(bookings) instanceof SceneImgDetailAc);
        click(designs.getChildAt(1));
        assertEquals(house, next(bookings).getIntent().getStringExtra("sceneId"));
        View visits = null;
        // The visit list lives in a KanJiaFragment, found by type among the attached fragments.
        for (Fragment f : bookings.getSupportFragmentManager().getFragments()) if (f instanceof KanJiaFragment) visits = f.getView();
        click(shows(visits, "用户0002的家").getChildAt(0));
        Activity home = next(bookings);
        assertTrue(home instanceof HomeFolderDetailAc);
        assertEquals(folder + " " + b.getAccount_id(), home.getIntent().getStringExtra("folder_id") + " " + home.getIntent().getStringExtra("account_id"));
        // Opened by me, the home shows no owner's visit toggle.
        assertFalse(texts(root(home)).contains("开启看家"));
    }
}
