/*
 * Tests the real-photo tab and its related screens under Robolectric: the feed and its filters,
 * the tag and search pages, picture detail with comments and likes, and editing, tagging and
 * deleting a picture. Each picture is posted through the app's own request class with a freshly
 * generated 40×30 PNG and one fixed price tag, and the screens are then started and driven by
 * clicks. Lists are read from the BaseQuickAdapter data, and row() forces a measure and layout
 * first so that view holders exist. Feed-ordered helpers such as galleries() return the newest
 * picture first, and index-based lookups in the tests depend on that order. The static helpers
 * here are also imported by RealPhotoPublishTest.
 */
package com.selvotra.saijar;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvotra.saijar.net.home.NetGetDrawn;
import com.selvotra.saijar.net.home.NetPublishComment;
import com.selvotra.saijar.net.home.NetTogetherLike;
import com.selvotra.saijar.net.photo.NetGetRealImg;
import com.selvotra.saijar.net.real.NetAddFolder;
import com.selvotra.saijar.net.real.NetAddRealImg;
import com.selvotra.saijar.net.real.NetOpenFolder;
import com.selvotra.saijar.pojo.CommentBean.DataBean.Comment;
import com.selvotra.saijar.pojo.CommentContainerBean;
import com.selvotra.saijar.pojo.FolderImgBean;
import com.selvotra.saijar.pojo.ImageListBean;
import com.selvotra.saijar.pojo.ImageTagsListBean;
import com.selvotra.saijar.pojo.RealHomeBean2;
import com.selvotra.saijar.pojo.RealImgBean;
import com.selvotra.saijar.pojo.TagLable;
import com.selvotra.saijar.pojo.UserBean;
import com.selvotra.saijar.ui.MainGroupActivity;
import com.selvotra.saijar.ui.detail.EditImgAc;
import com.selvotra.saijar.ui.detail.HotCommentAc;
import com.selvotra.saijar.ui.detail.ImgDetailAc;
import com.selvotra.saijar.ui.login.LoginAc;
import com.selvotra.saijar.ui.me.DrawnAc;
import com.selvotra.saijar.ui.publish.HotTagAc;
import com.selvotra.saijar.ui.real.RealImgAc;
import com.selvotra.saijar.ui.real.RealImgCityAC;
import com.selvotra.saijar.ui.real.RealImgDetailAc;
import com.selvotra.saijar.ui.real.RealImgSearchAc;
import com.selvotra.saijar.util.CommentUtil;
import com.selvotra.saijar.widget.FlowLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The real-photo tab; pictures are made through the app's own calls. */
public class RealPhotoTest extends AppCase {

    static File png() throws Exception {
        // A new temporary directory on every call keeps the file name fixed at a.png while giving
        // each picture its own file.
        File dir = Files.createTempDirectory("pick").toFile();
        File f = new File(dir, "a.png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", f);
        return f;
    }

    /**
     * Posts one picture with the given description, city, folder (null for none) and tag ids, and
     * fails unless the returned message's what is 1.
     */
    static void addPicture(String desc, String city, String folder, String... tags) throws Exception {
        String path = png().getPath();
        // Every picture carries the same single price tag with 2999 as its price, which is why
        // detail headers later show ¥2999.
        ArrayList<TagLable> price = new ArrayList<>(Arrays.asList(new TagLable(0, "木语家居", 2999, "401", null, 10, 10)));
        assertEquals(1, call(h -> NetAddRealImg.getInstance().getData(h, config().getToken(), desc, path,
                price, new ArrayList<>(Arrays.asList(tags)), city, folder)).what);
    }

    /**
     * Creates a folder, takes the id of the last entry in the returned folder list as the new one,
     * opens that folder and returns its id; browseFeed relies on pictures in an opened folder
     * surviving the visit-only filter.
     */
    static String openFolder(String title) {
        RealHomeBean2 b = (RealHomeBean2) call(h -> NetAddFolder.getInstance().getData(h, title, config().getToken())).getData().getSerializable("r");
        String id = b.getData().get(b.getData().size() - 1).getFolder_id();
        call(h -> NetOpenFolder.getInstance().getData(h, id, config().getToken()));
        return id;
    }

    static RealImgAc realTab() {
        MainGroupActivity main = start(MainGroupActivity.class);
        main.findViewById(R.id.tv_real).performClick();
        // Idles the main looper so the fragment transaction started by the tab click has committed
        // before the fragments are searched.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof RealImgAc) return (RealImgAc) f;
        // Reached only when no RealImgAc fragment is attached after the tab click.
        throw new AssertionError();
    }

    @SuppressWarnings("unchecked")
    static <T> List<T> data(RecyclerView rv) {
        // Unchecked cast: the caller picks T, so a wrong choice surfaces as a ClassCastException
        // only when an element is read.
        return (List<T>) ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData();
    }

    /**
     * Returns item descriptions in adapter data order, which the assertions compare against
     * expected lists.
     */
    static List<String> shown(RecyclerView rv) {
        List<String> l = new ArrayList<>();
        for (ImageListBean i : RealPhotoTest.<ImageListBean>data(rv)) l.add(i.getImage_describe());
        return l;
    }

    /** Hands the finished screen's result back to the one that started it for a result. */
    static void back(Activity from, Activity done) {
        assertTrue(done.isFinishing());
        // Delivers the finished screen's result code and intent to the starting screen, using the
        // intent of the next activity that screen started for a result; Robolectric removes that
        // entry when it is read, so this is called once per started screen.
        shadowOf(from).receiveResult(shadowOf(from).getNextStartedActivityForResult().intent,
                shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
    }

    /** The view showing exactly this text. */
    static View find(View root, String text) {
        ArrayList<View> out = new ArrayList<>();
        // findViewsWithText matches case-insensitively on contained text, so the loop below keeps
        // only the first view whose text is exactly equal.
        root.findViewsWithText(out, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : out) if (((TextView) v).getText().toString().equals(text)) return v;
        throw new AssertionError(text);
    }

    static View row(RecyclerView rv, int pos) {
        // Measures at exactly 1080×1920 and lays out so the RecyclerView binds holders; a position
        // that gets no holder makes itemView throw a NullPointerException, which is why
        // feedPagesByTwenty scrolls first.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** Gallery ids of the pictures, newest first, as the feed request returns them. */
    static List<String> galleries() {
        // Requests the first feed page with no filters and collects gallery ids in the order
        // returned, so index 0 is the most recently added picture.
        RealImgBean b = (RealImgBean) call(h -> NetGetRealImg.getInstance().getData(h, "", null, null, "0", "0", 1, null)).getData().getSerializable("r");
        List<String> l = new ArrayList<>();
        for (ImageListBean i : b.getData().getData_list().getImage_list()) l.add(i.getGallery_id());
        return l;
    }

    static void later() {
        // Advances the main looper clock by two seconds so delayed posts, such as refreshes and
        // page loads, get to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void browseFeed() throws Exception {
        login("13800000031");
        // Only this picture sits in an opened folder, so the visit-only filter below keeps just
        // it.
        addPicture("开放的家", "北京", openFolder("家一"), "101");
        addPicture("普通的一张", "上海", null, "202");
        RealImgAc real = realTab();
        View v = real.getView();
        RecyclerView rv = (RecyclerView) v.findViewById(R.id.recyclerview);
        await(() -> shown(rv).size() == 2);
        // The feed is laid out in two staggered columns.
        assertEquals(2, ((StaggeredGridLayoutManager) rv.getLayoutManager()).getSpanCount());
        assertTrue(texts(v).startsWith("全国 | 客厅 | 卧室"));

        ((TextView) row(rv, 0).findViewById(R.id.cb_is_visit)).performClick();
        await(() -> shown(rv).size() == 1);
        assertEquals("开放的家", shown(rv).get(0));

        addPicture("新来的", "北京", null, "101");
        ((TextView) row(rv, 0).findViewById(R.id.cb_is_visit)).performClick();
        await(() -> shown(rv).size() == 3);
        assertEquals("新来的", shown(rv).get(0));
        // the broadcast refreshes the list again: new items, still three
        Object before = data(rv).get(0);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("real_img_list_refresh"));
        await(() -> {
            later();
            // Compares identity rather than contents, since the reloaded list holds the same
            // pictures as new objects.
            return data(rv).get(0) != before;
        });
        assertEquals(3, shown(rv).size());

        AdapterView<?> tags = (AdapterView<?>) row(rv, 0).findViewById(R.id.hl_tags);
        // Position 1 of the header's tag strip opens the tag page for tag id 102.
        tags.performItemClick(null, 1, 1);
        Activity byTag = next(real.getActivity());
        assertTrue(byTag instanceof RealImgDetailAc);
        assertEquals("102", byTag.getIntent().getStringExtra("tag_id"));

        // Row 1 is the first picture, which is data index 0, so collecting it updates that item's
        // is_collection to 1.
        row(rv, 1).findViewById(R.id.tv_is_collection).performClick();
        await(() -> RealPhotoTest.<ImageListBean>data(rv).get(0).getIs_collection() == 1);
        row(rv, 1).performClick();
        Intent detail = shadowOf(real.getActivity()).getNextStartedActivity();
        assertEquals(ImgDetailAc.class.getName(), detail.getComponent().getClassName());
        // The detail screen is opened with comment_type "1" and the clicked picture's gallery id.
        assertEquals("1", detail.getStringExtra("comment_type"));
        assertEquals(RealPhotoTest.<ImageListBean>data(rv).get(0).getGallery_id(), detail.getStringExtra("gallery_id"));
    }

    @Test
    public void feedPagesByTwenty() throws Exception {
        login("13800000047");
        // Adds 21 pictures, one more than a page holds, so the first load shows 20 and one is left
        // for the next page.
        for (int i = 0; i < 21; i++) addPicture("第" + i, "北京", null, "101");
        RecyclerView rv = (RecyclerView) realTab().getView().findViewById(R.id.recyclerview);
        await(() -> shown(rv).size() == 20);
        rv.scrollToPosition(21);
        // Binding position 21 after scrolling reaches the end of the list and triggers the next
        // page load.
        row(rv, 21);
        later();
        await(() -> shown(rv).size() == 21);
        // The only picture on the second page is the oldest, 第0, now at index 20.
        assertEquals("第0", shown(rv).get(20));
    }

    @Test
    public void pickFeedCity() throws Exception {
        login("13800000032");
        addPicture("北京的", "北京", null, "101");
        // This picture's city is 上海市 while the other's is 北京; picking 上海 below still matches it.
        addPicture("上海的", "上海市", null, "101");
        RealImgAc real = realTab();
        RecyclerView rv = (RecyclerView) real.getView().findViewById(R.id.recyclerview);
        await(() -> shown(rv).size() == 2);
        real.getView().findViewById(R.id.tv_city_name).performClick();
        Activity city = next(real.getActivity());
        assertTrue(city instanceof RealImgCityAC);
        FlowLayout flow = (FlowLayout) city.findViewById(R.id.flow_layout);
        await(() -> flow.getChildCount() == 8);
        // The city page lists eight entries; entry 1 selects 上海, which the header then shows.
        flow.getChildAt(1).performClick();
        back(real.getActivity(), city);
        await(() -> shown(rv).size() == 1);
        assertEquals("上海的", shown(rv).get(0));
        assertEquals("上海", text(real.getActivity(), R.id.tv_city_name));
    }

    @Test
    public void photosByTagSorted() throws Exception {
        login("13800000033");
        addPicture("老客厅", "北京", null, "101");
        addPicture("新客厅", "北京", null, "101", "202");
        addPicture("卧室", "北京", null, "102");
        // Likes the oldest picture, 老客厅 at index 2 of the newest-first list, so it leads the tag
        // page's default order.
        call(h -> NetTogetherLike.getInstance().getData(h, config().getToken(), "6", galleries().get(2)));
        RealImgDetailAc ac = start(RealImgDetailAc.class, new Intent(RuntimeEnvironment.getApplication(), RealImgDetailAc.class).putExtra("tag_id", "101"));
        RecyclerView rv = (RecyclerView) ac.findViewById(R.id.recyclerview);
        await(() -> shown(rv).size() == 2);
        // Only the two pictures tagged 101 are listed, with the liked one first.
        assertEquals(Arrays.asList("老客厅", "新客厅"), shown(rv));
        String t = texts(ac.getWindow().getDecorView());
        // The tag page header has tag strips but no visit-only filter.
        assertTrue(t, t.contains("客厅 | 一家人") && t.contains("卧室 | 厨房") && !t.contains("只看可参观"));
        // The time-order button puts the newest picture, 新客厅, first while keeping both pictures.
        row(rv, 0).findViewById(R.id.rb_time).performClick();
        await(() -> shown(rv).get(0).equals("新客厅"));
        assertEquals(2, shown(rv).size());
        ((AdapterView<?>) row(rv, 0).findViewById(R.id.hl_tags)).performItemClick(null, 0, 0);
        assertEquals("102", next(ac).getIntent().getStringExtra("tag_id"));
        ac.findViewById(R.id.tv_search).performClick();
        assertTrue(next(ac) instanceof RealImgSearchAc);
    }

    @Test
    public void searchPhotos() throws Exception {
        login("13800000034");
        addPicture("阳光客厅", "北京", null, "101");
        addPicture("小卧室", "上海", null, "102");
        RealImgAc real = realTab();
        real.getView().findViewById(R.id.tv_search).performClick();
        RealImgSearchAc ac = (RealImgSearchAc) next(real.getActivity());
        EditText et = (EditText) ac.findViewById(R.id.et_search);
        assertEquals("搜索你喜欢的标签或品牌", et.getHint().toString());
        FlowLayout hot = (FlowLayout) ac.findViewById(R.id.flow_layout);
        // Five hot tags load while the results area is still hidden.
        await(() -> hot.getChildCount() == 5);
        assertEquals(View.GONE, ac.findViewById(R.id.rl_search_root).getVisibility());
        // Hot tag 2 fills the search box with 客厅 and shows only the matching picture.
        hot.getChildAt(2).performClick();
        RecyclerView rv = (RecyclerView) ac.findViewById(R.id.recyclerview);
        await(() -> shown(rv).size() == 1);
        assertEquals("客厅", et.getText().toString());
        assertEquals("阳光客厅", shown(rv).get(0));
        // Opens the 阳光客厅 result; its started intent is checked only after another hot-tag search,
        // and galleries() index 1 is 阳光客厅 because 小卧室 was added later.
        row(rv, 1).performClick();
        hot.getChildAt(4).performClick();
        await(() -> shown(rv).equals(Arrays.asList("小卧室")));
        Intent detail = shadowOf(ac).getNextStartedActivity();
        assertEquals(ImgDetailAc.class.getName(), detail.getComponent().getClassName());
        assertEquals(galleries().get(1), detail.getStringExtra("gallery_id"));

        // Six searches end with an empty query: only the five non-empty ones are kept in history,
        // and the empty query brings back both pictures.
        for (String k : new String[]{"a", "b", "c", "d", "e", ""}) {
            et.setText(k);
            ac.findViewById(R.id.tv_search).performClick();
        }
        assertEquals(Arrays.asList("a", "b", "c", "d", "e"), config().getRealSearch());
        await(() -> shown(rv).size() == 2);
        RealImgSearchAc again = start(RealImgSearchAc.class);
        ListView his = (ListView) again.findViewById(R.id.extraListView);
        assertEquals(5, his.getAdapter().getCount());
        // History entry 4 is "e", the last one searched, and clicking it fills the search box.
        his.performItemClick(his.getAdapter().getView(4, null, his), 4, 4);
        assertEquals("e", ((EditText) again.findViewById(R.id.et_search)).getText().toString());
    }

    static Comment comment(String gid, String text, String parent) {
        // Posts a comment of type "1" on the gallery, with parent null for a top-level comment,
        // and returns the created comment from the response bundle.
        return ((CommentContainerBean) call(h -> NetPublishComment.getInstance().getData(h, config().getToken(), "1", gid, text, parent))
                .getData().getSerializable("r")).getData();
    }

    static ImgDetailAc detail(String gid) {
        // Opens detail with the same extras a feed click sends.
        return start(ImgDetailAc.class, new Intent(RuntimeEnvironment.getApplication(), ImgDetailAc.class)
                .putExtra("gallery_id", gid).putExtra("comment_type", "1"));
    }

    static List<String> comments(RecyclerView rv) {
        List<String> l = new ArrayList<>();
        for (Comment c : RealPhotoTest.<Comment>data(rv)) l.add(c.getContent());
        return l;
    }

    /** Types into the app's comment box and sends it. */
    static void send(String text) {
        // The popup and its fields are static members of CommentUtil, so a click on the comment
        // box must already have opened the popup.
        assertTrue(CommentUtil.commentPopup.isShowing());
        CommentUtil.popup_live_comment_edit.setText(text);
        CommentUtil.popup_live_comment_send.performClick();
    }

    @Test
    public void viewPictureWithComments() throws Exception {
        UserBean.User author = login("13800000035");
        addPicture("木地板的客厅", "北京", openFolder("家"), "101", "201");
        String gid = galleries().get(0);
        comment(gid, "自己的图", null);
        login("13800000036");
        // Type "4" likes a comment; the second user likes their own 好看, making it the one hot
        // comment.
        call(h -> NetTogetherLike.getInstance().getData(h, config().getToken(), "4", comment(gid, "好看", null).getComment_id()));
        comment(gid, "喜欢", null);
        ImgDetailAc ac = detail(gid);
        RecyclerView rv = (RecyclerView) ac.findViewById(R.id.recyclerView);
        // The header occupies row 0, and the three comments follow it newest first.
        await(() -> comments(rv).size() == 3);
        View head = row(rv, 0);
        String t = texts(head);
        assertTrue(t, t.startsWith("用户0035 | ") && t.contains("沙发  ¥2999") && t.contains("木地板的客厅 | 客厅 · 现代 | 来自 用户0035 的客厅"));
        ListView hot = (ListView) head.findViewById(R.id.extra_hot_commtent);
        assertEquals(1, hot.getAdapter().getCount());
        hot.getAdapter().getView(0, null, hot).findViewById(R.id.tv_likes).performClick();
        // The viewer had already liked this hot comment, so clicking its like clears is_like to 0.
        await(() -> ((Comment) hot.getAdapter().getItem(0)).getIs_like() == 0);
        assertEquals(Arrays.asList("喜欢", "好看", "自己的图"), comments(rv));

        head.findViewById(R.id.tv_is_follow).performClick();
        // Following the author is confirmed through a broadcast with status true rather than
        // through the button's own state.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "homePageFollowStatusChange".equals(i.getAction()) && i.getBooleanExtra("status", false)));
        head.findViewById(R.id.ll_go_home).performClick();
        assertEquals(author.getAccount_id(), next(ac).getIntent().getStringExtra("target_id"));
        head.findViewById(R.id.iv_tong_kuan).performClick();
        assertEquals("4", next(ac).getIntent().getStringExtra("detail_source"));
        head.findViewById(R.id.ll_all_hot).performClick();
        // The all-hot link passes the gallery id under the key "tagetId", spelled as the screen
        // reads it.
        assertEquals(gid, next(ac).getIntent().getStringExtra("tagetId"));
    }

    static View sheet() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    @Test
    public void commentAndReply() throws Exception {
        login("13800000037");
        addPicture("一张图", "北京", null, "101");
        String gid = galleries().get(0);
        comment(gid, "自己的图", null);
        UserBean.User me = login("13800000038");
        config().loginOut();
        // Logged out, a click on the comment box starts the login screen instead of opening the
        // popup.
        ImgDetailAc guest = detail(gid);
        guest.findViewById(R.id.tv_popup_live_comment_edit).performClick();
        assertEquals(LoginAc.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        config().setUserInfo(me);
        ImgDetailAc ac = detail(gid);
        RecyclerView rv = (RecyclerView) ac.findViewById(R.id.recyclerView);
        await(() -> comments(rv).size() == 1);
        ac.findViewById(R.id.tv_popup_live_comment_edit).performClick();
        assertEquals("评论", CommentUtil.popup_live_comment_edit.getHint().toString());
        // A whitespace-only comment is not sent, and the popup stays open.
        send("   ");
        assertTrue(CommentUtil.commentPopup.isShowing());
        send("新评论");
        await(() -> comments(rv).get(0).equals("新评论"));

        // Row 2 is the picture owner's comment, since the new comment now sits at row 1; the sheet
        // for another user's comment offers reply, report and cancel.
        row(rv, 2).performClick();
        assertEquals("回复 | 举报 | 取消 | ", texts(sheet()));
        find(sheet(), "回复").performClick();
        assertEquals("回复 @用户0037", CommentUtil.popup_live_comment_edit.getHint().toString());
        send("谢谢");
        await(() -> comments(rv).size() == 3);
        Comment reply = RealPhotoTest.<Comment>data(rv).get(0);
        assertEquals("谢谢", reply.getContent());
        // The reply is listed first and carries the content of the comment it answers.
        assertEquals("自己的图", reply.getParent_content());

        row(rv, 1).performClick();
        // Row 1 is now the user's own reply, and its sheet has no report entry.
        assertEquals("回复 | 取消 | ", texts(sheet()));
        row(rv, 3).performClick();
        find(sheet(), "举报").performClick();
        Intent report = shadowOf(ac).getNextStartedActivity();
        assertEquals("4", report.getStringExtra("target_type"));
        // Reporting a comment sends target_type "4" with the comment's id; row 3 is data index 2.
        assertEquals(RealPhotoTest.<Comment>data(rv).get(2).getComment_id(), report.getStringExtra("target_id"));
    }

    @Test
    public void hotCommentsAndLikes() throws Exception {
        login("13800000039");
        addPicture("一张图", "北京", null, "101");
        String gid = galleries().get(0);
        comment(gid, "一般", null);
        login("13800000040");
        call(h -> NetTogetherLike.getInstance().getData(h, config().getToken(), "4", comment(gid, "好看", null).getComment_id()));
        HotCommentAc ac = start(HotCommentAc.class, new Intent(RuntimeEnvironment.getApplication(), HotCommentAc.class)
                .putExtra("tagetId", gid).putExtra("comment_type", "1"));
        RecyclerView rv = (RecyclerView) ac.findViewById(R.id.recyclerView);
        // Only the liked comment appears in the hot list, with one like.
        await(() -> comments(rv).size() == 1);
        assertEquals("好看", comments(rv).get(0));
        TextView likes = (TextView) row(rv, 0).findViewById(R.id.tv_likes);
        assertEquals("1", likes.getText().toString());
        likes.performClick();
        await(() -> "取消点赞".equals(toast()));
        assertEquals("0", ((TextView) row(rv, 0).findViewById(R.id.tv_likes)).getText().toString());
        row(rv, 0).findViewById(R.id.tv_likes).performClick();
        await(() -> "点赞成功".equals(toast()));

        ac.findViewById(R.id.tv_popup_live_comment_edit).performClick();
        send("再来");
        await(() -> "评论成功".equals(toast()));
        // On this screen a newly sent comment is appended after the existing hot comment rather
        // than placed first.
        assertEquals(Arrays.asList("好看", "再来"), comments(rv));
    }

    /** Picks an entry of the share board that the "more" icon opens; false when the board lacks it. */
    static boolean board(Activity ac, String label) {
        ac.findViewById(R.id.ibtn_right).performClick();
        // The share board is an AlertDialog list, and entries are compared through their toString
        // text.
        ListView lv = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            // Returns performItemClick's result, which is true only when an item click listener
            // handled the click.
            if (label.equals(lv.getAdapter().getItem(i).toString())) return lv.performItemClick(null, i, i);
        }
        return false;
    }

    static ImgDetailAc shownDetail(String gid) {
        ImgDetailAc ac = detail(gid);
        RecyclerView rv = (RecyclerView) ac.findViewById(R.id.recyclerView);
        // The detail is treated as loaded once the adapter has its single header.
        await(() -> ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getHeaderLayoutCount() == 1);
        return ac;
    }

    @Test
    public void editMyPicture() throws Exception {
        login("13800000043");
        addPicture("旧描述", "北京", null, "101", "201");
        String gid = galleries().get(0);
        ImgDetailAc ac = shownDetail(gid);
        board(ac, "编辑");
        EditImgAc edit = (EditImgAc) next(ac);
        assertEquals("旧描述", text(edit, R.id.et_text));
        // The counter shows the three characters of the old description out of 150.
        assertEquals("3/150", text(edit, R.id.tv_lenth));
        assertEquals("客厅 · 现代", text(edit, R.id.tv_tags));
        EditText et = (EditText) edit.findViewById(R.id.et_text);
        // Builds a 151-character string; the counter stops at 150/150, showing the input is capped
        // at 150.
        et.setText(new String(new char[151]).replace('\0', '长'));
        assertEquals("150/150", text(edit, R.id.tv_lenth));
        et.setText("新描述");
        // The left button saves the edit and finishes the screen, and both the open detail and a
        // freshly opened one then show the new text.
        edit.findViewById(R.id.ibtn_left).performClick();
        await(edit::isFinishing);
        View head = row((RecyclerView) ac.findViewById(R.id.recyclerView), 0);
        assertTrue(texts(head).contains("新描述 | 客厅 · 现代"));
        assertTrue(texts(row((RecyclerView) shownDetail(gid).findViewById(R.id.recyclerView), 0)).contains("新描述 | 客厅 · 现代"));

        EditImgAc none = start(EditImgAc.class);
        none.findViewById(R.id.ibtn_left).performClick();
        // Started with no picture id, saving reports that the picture does not exist.
        assertEquals("图片不存在", toast());
        login("13800000044");
        // For another user the board offers report and collect but not edit.
        assertTrue(board(shownDetail(gid), "举报"));
        assertFalse(board(shownDetail(gid), "编辑"));
        assertTrue(board(shownDetail(gid), "收藏"));
        // Polls the collections request until the collected picture appears, before opening the
        // collections screen.
        await(() -> ((FolderImgBean) call(h -> NetGetDrawn.getInstance().getData(h, config().getToken(), null, null, 1, null, "1"))
                .getData().getSerializable("r")).getData().getData_list().size() == 1);
        RecyclerView drawn = (RecyclerView) start(DrawnAc.class).findViewById(R.id.recyclerview);
        await(() -> shown(drawn).equals(Arrays.asList("新描述")));
    }

    @Test
    public void pickPictureTags() throws Exception {
        login("13800000045");
        addPicture("图", "北京", null, "101", "201");
        String gid = galleries().get(0);
        ImgDetailAc ac = shownDetail(gid);
        board(ac, "编辑");
        EditImgAc edit = (EditImgAc) next(ac);
        edit.findViewById(R.id.ll_add_tag).performClick();
        HotTagAc tags = (HotTagAc) next(edit);
        ListView groups = (ListView) tags.findViewById(R.id.tag_extra_list);
        await(() -> groups.getAdapter() != null && groups.getAdapter().getCount() == 3);
        View space = groups.getAdapter().getView(0, null, groups), style = groups.getAdapter().getView(1, null, groups),
                part = groups.getAdapter().getView(2, null, groups);
        assertTrue(texts(space).startsWith("空间 | 客厅 | 卧室"));
        // Initially 客厅 (the space radio) and 现代 (a style) are selected, two tags in all.
        assertTrue(((RadioButton) find(space, "客厅")).isChecked() && find(style, "现代").isSelected());
        // Choosing 卧室 replaces 客厅 in the radio group, so the count stays 2; four styles bring it
        // to 6 and four parts to 10.
        find(space, "卧室").performClick();
        for (String t : new String[]{"北欧", "中式", "美式", "日式"}) find(style, t).performClick();
        for (String t : new String[]{"收纳", "照片墙", "飘窗", "绿植"}) find(part, t).performClick();
        // An eleventh tag is refused with a toast and left unselected.
        find(part, "玄关").performClick();
        assertEquals("最多只能选择10个标签", toast());
        assertFalse(find(part, "玄关").isSelected());
        // Deselecting 现代 drops the count to 9, so 玄关 then fits as the tenth.
        find(style, "现代").performClick();
        find(part, "玄关").performClick();
        tags.findViewById(R.id.ibtn_left).performClick();
        ArrayList<ImageTagsListBean> back = shadowOf(tags).getResultIntent().getParcelableArrayListExtra("hotTags");
        // The result intent carries exactly the 10 selected tags under "hotTags".
        assertEquals(10, back.size());
        back(edit, tags);
        String shown = text(edit, R.id.tv_tags);
        assertTrue(shown, shown.contains("卧室") && shown.contains("玄关") && !shown.contains("客厅") && !shown.contains("现代"));
        edit.findViewById(R.id.ibtn_left).performClick();
        await(edit::isFinishing);
        String t = texts(row((RecyclerView) shownDetail(gid).findViewById(R.id.recyclerView), 0));
        assertTrue(t, t.contains("卧室") && t.contains("玄关") && !t.contains("现代"));
    }

    @Test
    public void deleteMyPicture() throws Exception {
        login("13800000046");
        addPicture("要删的", "北京", null, "101");
        ImgDetailAc ac = shownDetail(galleries().get(0));
        board(ac, "删除");
        MaterialDialog d = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Deleting asks for confirmation in a MaterialDialog before anything is removed.
        assertEquals("真的要删除这张图片吗?", d.getContentView().getText().toString());
        d.getActionButton(DialogAction.POSITIVE).performClick();
        await(ac::isFinishing);
        // After confirmation the detail screen finishes and the feed request returns no pictures.
        assertTrue(galleries().isEmpty());
    }
}
