/*
 * Drives activities that the app starts by intent against the backend the app talks to, seeding
 * data through the app's own network classes before each screen opens. house() and room() create
 * show-homes and open homes for whoever is logged in. Each test then opens a screen, waits with
 * await() for asynchronous replies to fill its lists, and follows taps into the next activity with
 * next(). The small view helpers reach into DropDownMenu and RecyclerView trees by child position,
 * so they rely on those widgets' layouts. Each test logs in with its own phone number.
 */
package com.selvotra.saijar;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.baidu.mapapi.model.LatLng;
import com.baiiu.filter.DropDownMenu;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvotra.saijar.net.home.NetTogetherCollection;
import com.selvotra.saijar.net.house.NetSavePrototypeRoom;
import com.selvotra.saijar.net.me.NetGetDraft;
import com.selvotra.saijar.net.me.NetGetKaniJia;
import com.selvotra.saijar.net.publish.NetPublishDraft;
import com.selvotra.saijar.pojo.ContextBean;
import com.selvotra.saijar.pojo.ShaiJiaDetailBean;
import com.selvotra.saijar.pojo.UserBean;
import com.selvotra.saijar.ui.ReportAc;
import com.selvotra.saijar.ui.detail.MoreCommentAc;
import com.selvotra.saijar.ui.detail.ShaiJiaDetailAc;
import com.selvotra.saijar.ui.home.HomeSearchAc;
import com.selvotra.saijar.ui.home.real.RealLookAc;
import com.selvotra.saijar.ui.home.real.RealSearchAc;
import com.selvotra.saijar.ui.home.they.TheyPulishAc;
import com.selvotra.saijar.ui.house.MyPublicHouseAc;
import com.selvotra.saijar.ui.house.MyShareHouseAc;
import com.selvotra.saijar.ui.house.MyVisitHouseAc;
import com.selvotra.saijar.ui.house.PublicHouseDetail;
import com.selvotra.saijar.ui.login.LoginAc;
import com.selvotra.saijar.ui.login.SMSLoginAc;
import com.selvotra.saijar.ui.me.CollectionAc;
import com.selvotra.saijar.ui.me.HomePageAc1;
import com.selvotra.saijar.ui.me.KanJiaAc;
import com.selvotra.saijar.ui.me.QuestionAc;
import com.selvotra.saijar.ui.me.ShaiJiaAc;
import com.selvotra.saijar.ui.photo.PublishImgAc;
import com.selvotra.saijar.ui.publish.EditSpaceAc;
import com.selvotra.saijar.ui.publish.GetPostionAc;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screens no screen of the app opens (Android starts them by their intent), against the backend stand-in. */
public class OtherScreensTest extends AppCase {

    /** A show-home of the logged-in user (status "1" published, "0" draft), through the app's own upload call. */
    static String house(String title, String layout, String style, String status) {
        // A null first id asks the draft call for a new record, and the created house's id is read
        // back from the Serializable the reply carries under key "r"; the coordinates and area
        // text are the same for every house made here.
        return ((ShaiJiaDetailBean) call(h -> NetPublishDraft.getInstance().getData(h, config().getToken(), null, config().getUserId(), "0",
                title, "121.5455", "31.2310", "世纪大道120号", "简介" + title, layout, "60-90㎡", style, "5-10万", status, "世纪花园", "上海市"))
                .getData().getSerializable("r")).getData().getHouse_id();
    }

    /** An open home (看家) for a show-home, in the given city and place. */
    static void room(String houseId, String title, String city, String lat, String lon) {
        // The call takes lon before lat, the reverse of this method's own parameter order, so the
        // two are swapped on the way through.
        call(h -> NetSavePrototypeRoom.getInstance().getData(h, config().getToken(), houseId, null, "1", "50", null, title, lon, lat,
                city + "某路1号", "小区", "描述", null, null, city, "1", "101"));
    }

    /**
     * Opens tab `tab` of the menu and clicks list row `row` in the panel that drops down.
     */
    static void pick(DropDownMenu menu, int tab, int row) {
        ((ViewGroup) menu.getChildAt(0)).getChildAt(tab).performClick();
        // Child 0 of the menu is the tab strip and child 1 the panel container; the open list sits
        // in the container's last child, two first-child levels down.
        ListView list = (ListView) ((ViewGroup) ((ViewGroup) ((ViewGroup) menu.getChildAt(1)).getChildAt(((ViewGroup) menu.getChildAt(1)).getChildCount() - 1)).getChildAt(0)).getChildAt(0);
        // No item view is passed, only the position and id, which is enough for the list's item
        // click listener.
        list.performItemClick(null, row, row);
    }

    /**
     * Counts the adapter's data items, so header views added to a BaseQuickAdapter are not
     * included.
     */
    static int rows(RecyclerView rv) {
        return ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size();
    }

    /**
     * Throws if the list is empty, so callers first await() a nonzero row count.
     */
    static ContextBean.IContext first(RecyclerView rv) {
        return (ContextBean.IContext) ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().get(0);
    }

    @Test
    public void theyPublishFiltersShowHomes() {
        // Logged in before house() runs, because house() sends this user's token and id.
        login("13800000071");
        house("两室北欧", "二室", "北欧", "1");
        house("一室现代", "一室", "现代", "1");
        // The third record has status "0" and stays a draft, which is why the unfiltered list
        // below expects two rows, not three.
        house("草稿", "二室", "北欧", "0");
        TheyPulishAc ac = start(TheyPulishAc.class);
        RecyclerView rv = ac.findViewById(R.id.recycleview);
        await(() -> rows(rv) == 2);
        DropDownMenu menu = ac.findViewById(R.id.dropDownMenu);
        // Row 2 of the first tab keeps only the show-home whose layout is "二室", so one row
        // remains.
        pick(menu, 0, 2);
        await(() -> rows(rv) == 1);
        assertEquals("两室北欧", first(rv).getTitle());
        // The tab header takes the chosen label, so the menu's text starts with it.
        assertTrue(texts(menu).startsWith("二室"));
        // Row 4 of the second tab matches none of the remaining houses, which shows the
        // empty-result message instead of rows.
        pick(menu, 1, 4);
        await(() -> texts(ac.getWindow().getDecorView()).contains("没有找到相关结果，换个条件试试吧"));
        // Row 0 of the second tab brings back one row, so the first tab's choice still applies.
        pick(menu, 1, 0);
        await(() -> rows(rv) == 1);
    }

    @Test
    public void realLookFiltersRoomsAndOpensMap() {
        login("13800000072");
        // house() returns the new id, which room() attaches the open home to; the two rooms differ
        // in city and coordinates.
        room(house("上海的家", "二室", "北欧", "1"), "上海看家", "上海市", "31.2310", "121.5455");
        room(house("杭州的家", "一室", "现代", "1"), "杭州看家", "杭州市", "30.2740", "120.1400");
        RealLookAc ac = start(RealLookAc.class);
        RecyclerView rv = ac.findViewById(R.id.recycleview);
        await(() -> rows(rv) == 2);
        // Row 5 of the first tab narrows the list to the room in the second city.
        pick((DropDownMenu) ac.findViewById(R.id.dropDownMenu), 0, 5);
        await(() -> rows(rv) == 1);
        assertEquals("杭州看家", first(rv).getTitle());
        ac.findViewById(R.id.iv_map_search).performClick();
        Activity map = next(ac);
        assertTrue(map instanceof RealSearchAc);
        // The map screen counts both rooms, not only the one the list filter left.
        await(() -> ((TextView) map.findViewById(R.id.tv_house_count)).getText().toString().equals("2 户看房资源"));
        ListView list = map.findViewById(R.id.extraListView);
        assertEquals("上海看家", ((ContextBean.IContext) list.getAdapter().getItem(0)).getTitle());
        // Tapping the first entry opens the room detail, which receives that entry's room id as
        // "roomId".
        list.performItemClick(null, 0, 0);
        Activity detail = next(map);
        assertTrue(detail instanceof PublicHouseDetail);
        assertEquals(((ContextBean.IContext) list.getAdapter().getItem(0)).getRoom_id(), detail.getIntent().getStringExtra("roomId"));
        // The position screen is started for a result, so it is read from the pending for-result
        // intent.
        map.findViewById(R.id.tv_search).performClick();
        Intent place = shadowOf(map).getNextStartedActivityForResult().intent;
        assertEquals(GetPostionAc.class.getName(), place.getComponent().getClassName());
        // Feeding back a city and a LatLng makes the map screen search again around that point.
        shadowOf(map).receiveResult(place, Activity.RESULT_OK, new Intent().putExtra("city", "杭州市").putExtra("resultLatlng", new LatLng(30.2740, 120.1400)));
        // After the new search the room in the returned city leads the list.
        await(() -> list.getAdapter().getCount() > 0 && "杭州看家".equals(((ContextBean.IContext) list.getAdapter().getItem(0)).getTitle()));
    }

    static View row(RecyclerView rv, int i) {
        // A RecyclerView creates no view holders until it is measured and laid out; without this,
        // findViewHolderForAdapterPosition below would return null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        BaseQuickAdapter<?, ?> a = rv.getAdapter() instanceof BaseQuickAdapter ? (BaseQuickAdapter<?, ?>) rv.getAdapter() : null;
        // Headers come before data in adapter positions: with one header, data row 0 is adapter
        // position 1.
        return rv.findViewHolderForAdapterPosition(i + (a == null ? 0 : a.getHeaderLayoutCount())).itemView;
    }

    @Test
    public void homeSearchFindsShowHomesAndRooms() {
        login("13800000073");
        // The room is attached to this house, so the search term matches both one show-home and
        // one room, while the second house's title and style do not contain the term.
        String hid = house("北欧小窝", "二室", "北欧", "1");
        room(hid, "北欧看家", "上海市", "31.2310", "121.5455");
        house("中式大宅", "三室", "中式", "1");
        HomeSearchAc ac = start(HomeSearchAc.class);
        ((EditText) ac.findViewById(R.id.et_search)).setText("北欧");
        ac.findViewById(R.id.tv_search).performClick();
        // The search shows two fragments, the first listing show-homes and the second rooms.
        await(() -> ac.getSupportFragmentManager().getFragments().size() == 2);
        List<RecyclerView> lists = new ArrayList<>();
        // Fragment views exist only once they are attached, which is why the fragment count is
        // awaited first.
        for (Fragment f : ac.getSupportFragmentManager().getFragments()) lists.add((RecyclerView) f.getView().findViewById(R.id.recyclerview));
        await(() -> rows(lists.get(0)) == 1 && rows(lists.get(1)) == 1);
        // The term just searched is kept in the app's search history.
        assertEquals("[北欧]", config().getHomePageSearch().toString());
        assertEquals("北欧看家", first(lists.get(1)).getTitle());
        // Tapping the show-home row opens its detail with the house id as "houseId".
        row(lists.get(0), 0).performClick();
        Activity detail = next(ac);
        assertTrue(detail instanceof ShaiJiaDetailAc);
        assertEquals(hid, detail.getIntent().getStringExtra("houseId"));
    }

    @Test
    public void shaiJiaDetailLikesCollectsFollowsReportsAndComments() {
        // The owner creates the house, then logs out so the detail is first opened with no user.
        login("13800000074");
        String hid = house("阳光两居", "二室", "北欧", "1");
        config().loginOut();
        ShaiJiaDetailAc ac = start(ShaiJiaDetailAc.class, new Intent(RuntimeEnvironment.getApplication(), ShaiJiaDetailAc.class).putExtra("houseId", hid));
        TextView likes = ac.findViewById(R.id.tv_likes), collect = ac.findViewById(R.id.tv_collection);
        await(() -> texts(ac.getWindow().getDecorView()).contains("阳光两居"));
        // Commenting with no one logged in leads to the login screen.
        ac.findViewById(R.id.tv_comment).performClick();
        assertTrue(next(ac) instanceof LoginAc);
        // A second user logs in; the detail screen stays open and its later taps run under this
        // user.
        login("13800000075");
        likes.performClick();
        collect.performClick();
        ac.findViewById(R.id.tv_is_follow).performClick();
        // Likes and collections each start at zero, so one tap each brings both counts to "1".
        await(() -> "1".equals(likes.getText().toString()) && "1".equals(collect.getText().toString()));
        // Following sends a broadcast whose "status" extra is true.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "imgDetailFollowStatusChange".equals(i.getAction()) && i.getBooleanExtra("status", false)));
        ac.findViewById(R.id.tv_more).performClick();
        // board() is handed the label of the option to choose from the sheet tv_more opened.
        board("举报");
        Activity report = next(ac);
        assertTrue(report instanceof ReportAc);
        assertEquals(hid, report.getIntent().getStringExtra("target_id"));
        ac.findViewById(R.id.tv_comment).performClick();
        Activity more = next(ac);
        assertTrue(more instanceof MoreCommentAc);
        // The comment popup is looked up straight after the focus change, so that call is what
        // brings it up.
        more.onWindowFocusChanged(true);
        EditText edit = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popup_live_comment_edit);
        edit.setText("真漂亮");
        ((View) edit.getParent()).findViewById(R.id.popup_live_comment_send).performClick();
        RecyclerView list = more.findViewById(R.id.recyclerView);
        // the first page may come back before or after the save; the new comment leads either way
        await(() -> rows(list) > 0 && "真漂亮".equals(RealPhotoTest.comments(list).get(0)));
        // The detail screen still open underneath counts the new comment as well.
        await(() -> ((TextView) ac.findViewById(R.id.tv_comment_near_count)).getText().toString().equals("最新评论 (1)"));
    }

    @Test
    public void ownerEditsAndDeletesShaiJia() {
        login("13800000076");
        String hid = house("要删的家", "一室", "现代", "1");
        ShaiJiaDetailAc ac = start(ShaiJiaDetailAc.class, new Intent(RuntimeEnvironment.getApplication(), ShaiJiaDetailAc.class).putExtra("houseId", hid));
        await(() -> texts(ac.getWindow().getDecorView()).contains("要删的家"));
        // Opened by the owner, so the sheet offers edit and delete.
        ac.findViewById(R.id.tv_more).performClick();
        board("编辑");
        Activity edit = next(ac);
        assertTrue(edit instanceof EditSpaceAc);
        // Edit hands the whole detail bean to EditSpaceAc as "draft", keeping the house id.
        assertEquals(hid, ((ShaiJiaDetailBean) edit.getIntent().getSerializableExtra("draft")).getData().getHouse_id());
        ac.findViewById(R.id.tv_more).performClick();
        board("删除");
        // Delete asks first; only the positive button deletes.
        MaterialDialog d = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("真的要删除这篇文章吗?", d.getContentView().getText().toString());
        d.getActionButton(DialogAction.POSITIVE).performClick();
        // After the delete the screen closes with RESULT_OK.
        await(ac::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(ac).getResultCode());
    }

    /**
     * Returns the list in fragment `tab`, waiting first until both fragments exist; the view id
     * here is recycleview, not recyclerview.
     */
    static RecyclerView list(FragmentActivity ac, int tab) {
        await(() -> ac.getSupportFragmentManager().getFragments().size() == 2);
        return ac.getSupportFragmentManager().getFragments().get(tab).getView().findViewById(R.id.recycleview);
    }

    @Test
    public void homePageAc1ShowsTheirShowHomesAndFollows() {
        // The first user posts a show-home and the second user then views the first user's page by
        // account id.
        UserBean.User a = login("13800000077");
        house("TA的晒家一", "二室", "北欧", "1");
        login("13800000078");
        // The account id is numeric, so it is turned into a string for the extra.
        HomePageAc1 ac = start(HomePageAc1.class, new Intent(RuntimeEnvironment.getApplication(), HomePageAc1.class).putExtra("account_id", a.getAccount_id() + ""));
        RecyclerView rv = ac.findViewById(R.id.recyclerView);
        // tv_fans shows "0" from the layout; the account reply sets the name and the follow button's listener
        await(() -> rows(rv) == 1 && ac.findViewById(R.id.tv_nick_name) != null && "用户0077".equals(((TextView) ac.findViewById(R.id.tv_nick_name)).getText().toString()));
        assertEquals("0", ((TextView) ac.findViewById(R.id.tv_fans)).getText().toString());
        assertTrue(texts(ac.getWindow().getDecorView()).contains("TA的主页"));
        // Tapping the arrow follows this user, raising the fan count from "0" to "1".
        ac.findViewById(R.id.iv_arrow).performClick();
        await(() -> ((TextView) ac.findViewById(R.id.tv_fans)).getText().toString().equals("1"));
        row(rv, 0).performClick();
        assertTrue(next(ac) instanceof ShaiJiaDetailAc);
    }

    @Test
    public void kanJiaOpensMyHouseScreens() {
        login("13800000079");
        KanJiaAc ac = start(KanJiaAc.class);
        // ids and opens are paired by index: each click must start the class at the same position.
        int[] ids = {R.id.iv_open_housekeeping, R.id.tv_my_publish_housekeeping, R.id.tv_my_book_housekeeping};
        Class<?>[] opens = {MyShareHouseAc.class, MyPublicHouseAc.class, MyVisitHouseAc.class};
        for (int i = 0; i < ids.length; i++) {
            ac.findViewById(ids[i]).performClick();
            assertEquals(opens[i], next(ac).getClass());
        }
    }

    @Test
    public void shaiJiaListsMineAndDraftsDeletesAndEditsDraft() {
        login("13800000080");
        // One published house and two drafts, so the first tab expects one row and the second two.
        house("已发布的家", "二室", "北欧", "1");
        house("草稿一", "一室", "现代", "0");
        house("草稿二", "一室", "现代", "0");
        ShaiJiaAc ac = start(ShaiJiaAc.class);
        RecyclerView mine = list(ac, 0), drafts = list(ac, 1);
        // Drafts are counted with getItemCount() on the RecyclerView adapter, not through rows().
        await(() -> rows(mine) == 1 && drafts.getAdapter().getItemCount() == 2);
        ((ViewGroup) ((ViewGroup) row(drafts, 0)).getChildAt(2)).getChildAt(0).performClick();
        // Child 0 of the row's third child is the delete control, which asks before deleting.
        MaterialDialog d = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否删除这条草稿？", d.getContentView().getText().toString());
        d.getActionButton(DialogAction.POSITIVE).performClick();
        // After the positive answer one draft is left.
        await(() -> drafts.getAdapter().getItemCount() == 1);
        row(drafts, 0).performClick();
        // Opening the draft waits for a reply before starting the editor, hence the await.
        await(() -> shadowOf(ac).peekNextStartedActivity() != null);
        Activity edit = next(ac);
        assertTrue(edit instanceof EditSpaceAc);
        String left = ((ShaiJiaDetailBean) edit.getIntent().getSerializableExtra("draft")).getData().getTitle();
        // Page 1 of drafts fetched straight from the backend must hold the single remaining draft,
        // and its title must match the one handed to the editor.
        ContextBean drafted = (ContextBean) call(h -> NetGetDraft.getInstance().getData(h, config().getToken(), 1, null)).getData().getSerializable("r");
        assertEquals(1, drafted.getData().getData_list().size());
        assertEquals(drafted.getData().getData_list().get(0).getTitle(), left);
    }

    @Test
    public void collectionListsCollectedHomesAndRooms() {
        login("13800000081");
        String hid = house("收藏的家", "二室", "北欧", "1");
        room(hid, "收藏的看家", "上海市", "31.2310", "121.5455");
        login("13800000082");
        // The second user collects the first user's house; "2" and later "3" choose what kind of
        // item is collected.
        call(h -> NetTogetherCollection.getInstance().getData(h, config().getToken(), "2", hid));
        // The room id is taken from the first entry of the room list call, which holds only this
        // test's room.
        String rid = ((ContextBean.IContext) ((ContextBean) call(h -> NetGetKaniJia.getInstance().getData(h, null, "5", null, 1, null, false, false,
                null, null, null, null, null, null)).getData().getSerializable("r")).getData().getData_list().get(0)).getRoom_id();
        // The same collection call with "3" collects the room.
        call(h -> NetTogetherCollection.getInstance().getData(h, config().getToken(), "3", rid));
        CollectionAc ac = start(CollectionAc.class);
        RecyclerView homes = list(ac, 0), rooms = list(ac, 1);
        await(() -> rows(homes) == 1 && rows(rooms) == 1);
        // The room row opens a screen whose "roomId" is the collected room.
        row(rooms, 0).performClick();
        assertEquals(rid, next(ac).getIntent().getStringExtra("roomId"));
        row(homes, 0).performClick();
        Activity detail = next(ac);
        // The house detail shows one collection for the item just collected.
        await(() -> ((TextView) detail.findViewById(R.id.tv_collection)).getText().toString().equals("1"));
        detail.findViewById(R.id.tv_collection).performClick();
        // Tapping collection again removes it, and the collection list empties.
        await(() -> rows(homes) == 0);
    }

    @Test
    public void smsLoginQuestionPublishImgAndWeiboScreensStart() {
        SMSLoginAc sms = start(SMSLoginAc.class);
        // btn_right closes the SMS login screen.
        sms.findViewById(R.id.btn_right).performClick();
        assertTrue(sms.isFinishing());
        PublishImgAc img = start(PublishImgAc.class, new Intent(RuntimeEnvironment.getApplication(), PublishImgAc.class).putExtra("imageUrl", "/none.jpg"));
        img.findViewById(R.id.ibtn_left).performClick();
        // The image path points at no file, so leaving shows the missing-image toast.
        assertEquals("图片不存在", toast());
        start(QuestionAc.class);
        // These last two screens are only started; nothing is clicked on them.
        start(WBShareActivity.class);
    }
}
