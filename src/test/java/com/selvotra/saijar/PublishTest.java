/*
 * Walks the publishing flows screen by screen: the publish dialog on the main screen, building a
 * show-home through the style, article, position and space editors, and picking locations with
 * search history. go() rebuilds each started activity from an intent copied through a Parcel, and
 * back() returns a finished child's result the same way. Helpers are used in order go(), drive the
 * child, then back(): go() takes the pending start intent off the parent, and back() requires the
 * child to be finishing before delivering its result. Picker images come from PNG files that
 * pictures() writes and whose folder it names in a system property.
 */
package com.selvotra.saijar;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.Message;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.selvotra.saijar.net.detail.NetGetSJDetail;
import com.selvotra.saijar.net.publish.NetPublishDraft;
import com.selvotra.saijar.pojo.ShaiJiaDetailBean;
import com.selvotra.saijar.pojo.SpaceImagesListBean;
import com.selvotra.saijar.ui.MainGroupActivity;
import com.selvotra.saijar.ui.house.PublishHouseAc;
import com.selvotra.saijar.ui.login.LoginAc;
import com.selvotra.saijar.ui.publish.CreateHomeStyleAc;
import com.selvotra.saijar.ui.publish.EditSpaceAc;
import com.selvotra.saijar.ui.publish.RefineArticleAc;
import com.selvotra.saijar.ui.publish.SearchePOIAc;
import com.selvotra.saijar.ui.real.RealImgAddTagAc;
import com.selvotra.saijar.widget.PublishDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test logs in with its own number except publishEntryNeedsLogin, which relies on nobody
 * being logged in.
 */
public class PublishTest extends AppCase {

    /** Like next(), but the intent crosses a Parcel as on a device, so screens share no objects. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T go(Activity from) {
        // Taking the next started intent removes it from the parent, so two go() calls on one
        // parent read two different starts.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity started", i != null);
        try {
            // setup() carries the new activity through create, start and resume before it is
            // returned.
            return (T) Robolectric.buildActivity((Class<T>) Class.forName(i.getComponent().getClassName()), parcel(i)).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Returns null for null, so back() passes no data when the child set none.
     */
    static Intent parcel(Intent i) {
        if (i == null) return null;
        Parcel p = Parcel.obtain();
        i.writeToParcel(p, 0);
        // The parcel has to be rewound to its start before it can be read back.
        p.setDataPosition(0);
        Intent c = Intent.CREATOR.createFromParcel(p);
        // Sets the loader used when the copied extras are unpacked, so the app's own Serializable
        // types in them can be resolved.
        c.setExtrasClassLoader(PublishTest.class.getClassLoader());
        return c;
    }

    /** Hands the finished child's result to the parent. */
    static void back(Activity parent, Activity child) {
        // A child still running has no final result, so this fails early instead.
        assertTrue(child.isFinishing());
        // The child's own intent stands in for the original request intent when the result is
        // delivered.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), parcel(shadowOf(child).getResultIntent()));
    }

    /** Confirms the open Tools picker with the values it shows. */
    static void pick() {
        // Inside the dialog's content view, the first child's first child holds the confirm
        // control at index 1.
        ViewGroup root = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) root.getChildAt(0)).getChildAt(1).performClick();
    }

    static void tap(ListView lv, int i) {
        // Builds the row view so the item click listener gets a real view, not null.
        lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
    }

    /** Puts n small PNGs in a fresh folder that the image picker lists. */
    static void pictures(int n) throws Exception {
        // nanoTime gives each call a new folder, so files from earlier calls are never listed.
        File dir = new File(System.getProperty("java.io.tmpdir"), "pick" + System.nanoTime());
        dir.mkdirs();
        for (int i = 0; i < n; i++)
            Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(new File(dir, i + ".png")));
        System.setProperty("picker.dir", dir.getPath());
    }

    /** Ticks the first n images in the picker the activity opened and confirms. */
    static void pickImages(Activity from, int n) {
        // The picker is the activity `from` has just started, so it must be called right after the
        // tap that opened it.
        Activity picker = go(from);
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        // The picker's list is child 0 of its root; items are ticked by position 0 to n-1.
        for (int i = 0; i < n; i++) ((ListView) root.getChildAt(0)).performItemClick(null, i, i);
        // Child 1 is the confirm control, after which the picker's result goes back to `from`.
        root.getChildAt(1).performClick();
        back(from, picker);
    }

    /**
     * Opens the text editor for row `row`, types the value and leaves; leaving through ibtn_left
     * is what hands the text back.
     */
    static void edit(Activity from, int row, String value) {
        from.findViewById(row).performClick();
        Activity e = go(from);
        ((EditText) e.findViewById(R.id.et_text)).setText(value);
        e.findViewById(R.id.ibtn_left).performClick();
        back(from, e);
    }

    /**
     * Depth-first search in child order for the first TextView whose text equals `text` exactly;
     * null if none matches.
     */
    static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    /**
     * Returns the main screen so callers can go() into whatever the dialog started.
     */
    static MainGroupActivity publishEntry() {
        MainGroupActivity main = start(MainGroupActivity.class);
        main.findViewById(R.id.iv_publish).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        // imageRight in the publish dialog leads to creating a show-home; imageLeft leads to the
        // image picker.
        d.findViewById(R.id.imageRight).performClick();
        // The dialog closes itself once a choice is made.
        assertTrue(!d.isShowing());
        return main;
    }

    @Test
    public void publishEntryNeedsLogin() {
        // With no login the dialog's choice opens the login screen instead.
        assertEquals(LoginAc.class, go(publishEntry()).getClass());
    }

    @Test
    public void publishPictureFromDialogOnEveryTab() throws Exception {
        login("13800000065");
        pictures(1);
        // The dialog must work the same from each of these tabs.
        for (int tab : new int[]{R.id.tv_scene, R.id.tv_real, R.id.tv_my}) {
            MainGroupActivity main = start(MainGroupActivity.class);
            main.findViewById(tab).performClick();
            // Runs pending main-thread work so the tab switch is done before publish is tapped.
            shadowOf(Looper.getMainLooper()).idle();
            main.findViewById(R.id.iv_publish).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.imageLeft).performClick();
            pickImages(main, 1);
            // After the picture is chosen the main screen goes straight to tagging it.
            assertEquals(RealImgAddTagAc.class, go(main).getClass());
            // Only that one screen is started per round.
            assertNull(shadowOf(main).getNextStartedActivity());
        }
    }

    @Test
    public void createShowHome() throws Exception {
        login("13800000061");
        CreateHomeStyleAc create = go(publishEntry());
        int[] rows = {R.id.rl_housing, R.id.rl_area, R.id.rl_style, R.id.rl_money};
        int[] checks = {R.string.housing_what, R.string.area_what, R.string.style_what, R.string.money_what};
        // Each pass presses next before its row is set, expecting the toast for that missing
        // field; the four rows are filled in order, so the toast moves on each time.
        for (int i = 0; i < 4; i++) {
            create.findViewById(R.id.btn_right).performClick();
            assertEquals(create.getString(checks[i]), toast());
            create.findViewById(rows[i]).performClick();
            // Confirms each picker with its shown values; the summary checked below comes from
            // these.
            pick();
        }
        // All four fields are now set, so next opens the article screen.
        create.findViewById(R.id.btn_right).performClick();
        RefineArticleAc refine = go(create);
        refine.findViewById(R.id.btn_right).performClick();
        assertEquals(refine.getString(R.string.title_hint), toast());
        pictures(1);
        refine.findViewById(R.id.iv_cover).performClick();
        pickImages(refine, 1);
        // Title and content are each set through their own text editor screen.
        edit(refine, R.id.rl_title, "My flat");
        edit(refine, R.id.rl_content, "Light and calm");
        refine.findViewById(R.id.rl_position).performClick();
        Activity pos = go(refine);
        ListView near = (ListView) pos.findViewById(R.id.lv_poi_result);
        await(() -> near.getAdapter().getCount() > 0);
        tap(near, 0);
        back(refine, pos);
        refine.findViewById(R.id.btn_right).performClick();
        // Publishing the article waits for a reply before starting the space editor.
        await(() -> shadowOf(refine).peekNextStartedActivity() != null);
        EditSpaceAc space = go(refine);
        assertEquals("My flat", text(space, R.id.tv_title_hint));
        assertEquals("上海市浦东新区世纪大道120号", text(space, R.id.tv_position_hint));
        // The four picked values are joined with " · ".
        assertEquals("一室 · 60㎡以下 · 现代 · 5万以下", text(space, R.id.tv_style_hint));
        ShaiJiaDetailBean.ShaiJiaDetail draft = ((ShaiJiaDetailBean) space.getIntent().getSerializableExtra("draft")).getData();
        assertEquals("世纪花园小区", draft.getCell_name());
        assertTrue(draft.getHouse_image().getImage_url().length() > 0);
    }

    @Test
    public void pickLocation() {
        login("13800000064");
        RefineArticleAc refine = start(RefineArticleAc.class);
        refine.findViewById(R.id.rl_position).performClick();
        Activity pos = go(refine);
        ListView near = (ListView) pos.findViewById(R.id.lv_poi_result);
        await(() -> near.getAdapter().getCount() > 0);
        // The first nearby place shown is the residential compound the backend returns.
        assertTrue(texts(near.getAdapter().getView(0, null, near)).startsWith("世纪花园小区"));
        pos.findViewById(R.id.tv_city_name).performClick();
        Activity city = go(pos);
        // Row 2 of the city list sets the city name shown on the position screen.
        tap((ListView) ((ViewGroup) city.findViewById(android.R.id.content)).getChildAt(0), 2);
        back(pos, city);
        assertEquals("上海", text(pos, R.id.tv_city_name));
        pos.findViewById(R.id.et_city_area).performClick();
        Activity search = go(pos);
        ((EditText) search.findViewById(R.id.et_search)).setText("东方");
        ListView found = (ListView) search.findViewById(R.id.lv_search);
        await(() -> found.getAdapter().getCount() > 0);
        // The search for this term returns exactly one place.
        assertEquals(1, found.getAdapter().getCount());
        tap(found, 0);
        back(pos, search);
        back(refine, pos);
        assertEquals("上海市浦东新区陆家嘴路88号", text(refine, R.id.tv_position_hint));
        // the search history keeps the last five picks
        Intent in = new Intent(search.getIntent());
        List<Object> picked = new java.util.ArrayList<>();
        for (int i = 0; i < 5; i++) {
            SearchePOIAc s = start(SearchePOIAc.class, in);
            ((EditText) s.findViewById(R.id.et_search)).setText("小区");
            ListView l = (ListView) s.findViewById(R.id.lv_search);
            await(() -> l.getAdapter().getCount() > 0);
            // Picks a different index each round: with three results, rounds 0, 1, 2 take rows 1,
            // 2, 0.
            int k = (i + 1) % l.getAdapter().getCount();
            picked.add(((com.baidu.mapapi.search.core.PoiInfo) l.getAdapter().getItem(k)).name);
            tap(l, k);
        }
        ListView history = (ListView) start(SearchePOIAc.class, in).findViewById(R.id.extraListView);
        List<Object> shown = new java.util.ArrayList<>();
        for (int i = 0; i < history.getAdapter().getCount(); i++) shown.add(history.getAdapter().getItem(i));
        // The history lists the five picks in the order they were made.
        assertEquals(picked, shown);
    }

    /** The living-room images the stand-in holds for the house. */
    static List<SpaceImagesListBean> saved(String houseId) {
        // Fetches the house detail straight from the backend with the current user's token.
        Message got = call(h -> NetGetSJDetail.getInstance().getData(h, config().getToken(), houseId));
        // Takes the first space in the detail's list.
        return ((ShaiJiaDetailBean) got.getData().getSerializable("r")).getData().getSpace_data_list().get(0).getSpace_images_list();
    }

    @Test
    public void editSpacesAndPublish() throws Exception {
        login("13800000062");
        Message m = call(h -> NetPublishDraft.getInstance().getData(h, config().getToken(), null, config().getUserId(), "0", "Flat",
                "121.5", "31.2", "addr", "intro", "一室", "60㎡以下", "现代", "5万以下", "0", "cell", "上海市"));
        ShaiJiaDetailBean draft = (ShaiJiaDetailBean) m.getData().getSerializable("r");
        EditSpaceAc space = start(EditSpaceAc.class, new Intent(RuntimeEnvironment.getApplication(), EditSpaceAc.class).putExtra("draft", draft));
        // Publishing with no images is refused with a toast about the minimum count.
        space.findViewById(R.id.btn_right).performClick();
        assertEquals("图片总数不能少于5张", toast());
        ListView rows = (ListView) space.findViewById(R.id.extraListView);
        // Row 1 of the spaces list opens that space's editor.
        rows.getAdapter().getView(1, null, rows).performClick();
        Activity detail = go(space);
        assertEquals("客厅", text(detail, R.id.tv_title));
        pictures(6);
        detail.findViewById(R.id.iv_add_space).performClick();
        // Six images are ticked so that one can be removed and still leave five.
        pickImages(detail, 6);
        Activity img = go(detail);
        // The image editor opens on the first of the six pictures.
        assertEquals("编辑图片(1/6)", text(img, R.id.tv_title));
        ViewGroup page = (ViewGroup) ((ViewGroup) img.findViewById(R.id.vp_img_page)).getChildAt(0);
        ((EditText) page.findViewById(R.id.et_text)).setText("sofa");
        // The tag screen's options arrive asynchronously, hence the await before the tap.
        img.findViewById(R.id.ll_add_tag).performClick();
        Activity tag = go(img);
        await(() -> find(tag.getWindow().getDecorView(), "现代") != null);
        find(tag.getWindow().getDecorView(), "现代").performClick();
        tag.findViewById(R.id.ibtn_left).performClick();
        back(img, tag);
        // Saving the image edits returns them to the space editor.
        img.findViewById(R.id.btn_right).performClick();
        back(detail, img);
        ListView images = (ListView) detail.findViewById(R.id.example_lv_list);
        // Removes the sixth image, leaving five in the list.
        images.getAdapter().getView(5, null, images).findViewById(R.id.id_remove).performClick();
        assertEquals("删除成功", toast());
        assertEquals(5, images.getAdapter().getCount());
        detail.findViewById(R.id.btn_right).performClick();
        back(space, detail);
        // Leaving the space editor saves through a dialog; the saved data is read only once it
        // closes.
        await(() -> !((Dialog) ShadowDialog.getLatestDialog()).isShowing());
        List<SpaceImagesListBean> saved = saved(draft.getData().getHouse_id());
        // The first saved image keeps the description and tag set earlier.
        assertEquals(5, saved.size());
        assertEquals("sofa", saved.get(0).getImage_describe());
        assertEquals("现代", saved.get(0).getImage_tags_list().get(0).getTag_name());
        rows.getAdapter().getView(1, null, rows).performClick();
        ListView again = (ListView) go(space).findViewById(R.id.example_lv_list);
        // In a space editor reopened on saved images, removing one shows up in the backend at
        // once, as the await on the count shows.
        again.getAdapter().getView(4, null, again).findViewById(R.id.id_remove).performClick();
        // Polls the backend until the count drops to four.
        await(() -> saved(draft.getData().getHouse_id()).size() == 4);
        space.findViewById(R.id.btn_right).performClick();
        // Publishing shows the success dialog once the reply comes back.
        await(() -> ShadowDialog.getLatestDialog() instanceof PublishDialog);
        Dialog ok = ShadowDialog.getLatestDialog();
        assertTrue(texts(ok.getWindow().getDecorView()).startsWith("发布成功"));
        ok.findViewById(R.id.submit).performClick();
        // Confirming the dialog moves on to publishing an open home for this house, passed as
        // "house_id".
        PublishHouseAc house = go(space);
        assertEquals(draft.getData().getHouse_id(), house.getIntent().getStringExtra("house_id"));
    }

    @Test
    public void leavingSpaceEditsAsks() throws Exception {
        login("13800000065");
        Message m = call(h -> NetPublishDraft.getInstance().getData(h, config().getToken(), null, config().getUserId(), "0", "Flat",
                null, null, null, null, "一室", "60㎡以下", "现代", "5万以下", "0", null, null));
        Intent in = new Intent(RuntimeEnvironment.getApplication(), EditSpaceAc.class).putExtra("draft", m.getData().getSerializable("r"));
        EditSpaceAc space = start(EditSpaceAc.class, in);
        ListView rows = (ListView) space.findViewById(R.id.extraListView);
        // Row 0 opens the first space's editor.
        rows.getAdapter().getView(0, null, rows).performClick();
        Activity detail = go(space);
        // With nothing changed, leaving closes the editor without asking.
        detail.findViewById(R.id.ibtn_left).performClick();
        assertTrue(detail.isFinishing());
        rows.getAdapter().getView(0, null, rows).performClick();
        Activity again = go(space);
        ((EditText) again.findViewById(R.id.et_text)).setText("big");
        // After typing, leaving asks before dropping the changes.
        again.findViewById(R.id.ibtn_left).performClick();
        MaterialDialog ask = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否放弃编辑?", ask.getContentView().getText().toString());
        ask.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(again.isFinishing());
        // Leaving the space list asks to confirm, noting that the edits were kept as a draft.
        space.findViewById(R.id.ibtn_left).performClick();
        ask = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("编辑的内容已保存到草稿箱，确定退出编辑么？", ask.getContentView().getText().toString());
    }
}
