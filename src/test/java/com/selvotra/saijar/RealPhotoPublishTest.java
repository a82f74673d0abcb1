/*
 * Drives the real-photo publishing screens under Robolectric. The first test picks a generated
 * image through a file picker and places a price tag on it, then edits that tag. It then fills the
 * publish screen's fields one at a time and checks that the new picture reaches the feed. The
 * second test creates homes through a dialog, toggles a home's watch status and returns a chosen
 * home as a result. Screens are chained by taking the next activity started from the current one,
 * and back() then delivers the finished screen's result, so each screen must already be finishing
 * when back() is called.
 */
package com.selvotra.saijar;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.quarano.PictureTagLayout;
import com.selvotra.saijar.net.real.NetAddFolder;
import com.selvotra.saijar.pojo.RealHome;
import com.selvotra.saijar.ui.publish.HotTagAc;
import com.selvotra.saijar.ui.real.RealImgAc;
import com.selvotra.saijar.ui.real.RealImgAddTagAc;
import com.selvotra.saijar.ui.real.RealImgBrandSearchAc;
import com.selvotra.saijar.ui.real.RealImgHomeAc;
import com.selvotra.saijar.ui.real.RealImgTagEdit;
import com.selvotra.saijar.ui.real.RealTagImgPublishAc;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static com.selvotra.saijar.RealPhotoTest.back;
import static com.selvotra.saijar.RealPhotoTest.find;
import static com.selvotra.saijar.RealPhotoTest.later;
import static com.selvotra.saijar.RealPhotoTest.png;
import static com.selvotra.saijar.RealPhotoTest.realTab;
import static com.selvotra.saijar.RealPhotoTest.row;
import static com.selvotra.saijar.RealPhotoTest.shown;
import static com.selvotra.saijar.RealPhotoTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Publishing a real photo with price tags, and choosing or creating a home. */
public class RealPhotoPublishTest extends AppCase {

    /**
     * Sends a down/up pair at the same point, both stamped from the current uptime, with the up 50
     * ms after the down; x and y are in the view's own coordinates.
     */
    static void tap(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Clicks the right-hand title button and asserts the resulting toast, so each call checks
     * which required field the screen asks for next.
     */
    static void publish(Activity ac, String chk) {
        ac.findViewById(R.id.btn_right).performClick();
        assertEquals(chk, toast());
    }

    @Test
    public void publishPhotoWithPriceTags() throws Exception {
        login("13800000051");
        config().getEditor().putString("CITY", "").commit(); // a device whose city is not known yet
        // Creates a home up front so the home picker later lists exactly one entry to choose.
        call(h -> NetAddFolder.getInstance().getData(h, "我的小家", config().getToken()));
        // Points the picker property at the temporary directory holding the generated a.png, so
        // the first entry in the picker's list is that file, as the imagePath check below
        // confirms.
        System.setProperty("picker.dir", png().getParent());
        try {
            publishFlow();
        } finally {
            // Cleared in finally so the property does not outlive this test in the same JVM.
            System.clearProperty("picker.dir");
        }
    }

    private void publishFlow() throws Exception {
        RealImgAc real = realTab();
        Activity main = real.getActivity();
        RecyclerView feed = (RecyclerView) real.getView().findViewById(R.id.recyclerview);
        real.getView().findViewById(R.id.iv_real_public_img).performClick();
        Activity picker = next(main);
        // The file list is reached as the first child of the first child of the content view, so
        // this lookup depends on the picker's view nesting.
        ListView files = (ListView) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        files.performItemClick(null, 0, 0);
        find(picker.getWindow().getDecorView(), picker.getString(android.R.string.ok)).performClick();
        // Needs the picker already finishing after the OK click, because back() asserts it.
        back(main, picker);

        RealImgAddTagAc addTag = (RealImgAddTagAc) next(main);
        assertTrue(addTag.getIntent().getStringExtra("imagePath").endsWith("a.png"));
        // With no tag placed yet, publishing is refused.
        publish(addTag, "请添加一组图片标签");
        PictureTagLayout picture = (PictureTagLayout) addTag.findViewById(R.id.layoutContent);
        tap(picture, 30, 40);
        RealImgTagEdit edit = (RealImgTagEdit) next(addTag);
        // Confirming a tag with no category chosen is refused with a toast.
        edit.findViewById(R.id.ibtn_right).performClick();
        assertEquals("请选择分类标签", toast());

        edit.findViewById(R.id.tv_text).performClick();
        RealImgBrandSearchAc brands = (RealImgBrandSearchAc) next(edit);
        RecyclerView list = (RecyclerView) brands.findViewById(R.id.recyclerview);
        // Waits for the unfiltered brand list of six rows first, so the count checked after the
        // search reflects the search and not the initial load.
        await(() -> list.getAdapter().getItemCount() == 6);
        ((EditText) brands.findViewById(R.id.et_search)).setText("北岸");
        brands.findViewById(R.id.tv_search).performClick();
        await(() -> list.getAdapter().getItemCount() == 1 && texts(RealPhotoTest.row(list, 0)).contains("北岸灯饰"));
        // The entry offered above the single result is the typed query itself, which becomes the
        // category when clicked.
        assertEquals("点击添加：北岸", text(brands, R.id.tv_text));
        brands.findViewById(R.id.tv_text).performClick();
        back(edit, brands);
        assertEquals("北岸", text(edit, R.id.tv_text));
        edit.findViewById(R.id.ibtn_right).performClick();
        assertEquals("请添加商品价格", toast());

        // Opens the search again and picks the first row of the unfiltered list; the tag text
        // checked below shows that row's category rather than the typed query.
        edit.findViewById(R.id.tv_text).performClick();
        brands = (RealImgBrandSearchAc) next(edit);
        RecyclerView list2 = (RecyclerView) brands.findViewById(R.id.recyclerview);
        await(() -> list2.getAdapter().getItemCount() == 6);
        row(list2, 0).performClick();
        back(edit, brands);
        ((EditText) edit.findViewById(R.id.tv_price)).setText("2999");
        ((EditText) edit.findViewById(R.id.tv_brand)).setText("木语家居");
        edit.findViewById(R.id.ibtn_right).performClick();
        back(addTag, edit);
        // The tag label is the category, two spaces, then the price with a yuan sign.
        assertTrue(texts(picture).contains("沙发  ¥2999"));
        // Lets pending main-looper work run so the tag view has its position before its left and
        // top are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View tag = picture.getChildAt(0);
        long t = SystemClock.uptimeMillis();
        // Sends only a down event, 5 px inside the tag's top-left corner; after the one-second
        // idle the editor for that existing tag is open without any up event.
        picture.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, tag.getLeft() + 5, tag.getTop() + 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RealImgTagEdit again = (RealImgTagEdit) next(addTag);
        // The editor comes back prefilled with the stored price, which is then changed from 2999
        // to 1999.
        assertEquals("2999", text(again, R.id.tv_price));
        ((EditText) again.findViewById(R.id.tv_price)).setText("1999");
        again.findViewById(R.id.ibtn_right).performClick();
        back(addTag, again);
        assertTrue(texts(picture).contains("沙发  ¥1999"));
        addTag.findViewById(R.id.btn_right).performClick();
        RealTagImgPublishAc pub = (RealTagImgPublishAc) next(addTag);
        // Publishing from the tag screen finishes it while starting the publish screen, so no
        // back() is made to it.
        assertTrue(addTag.isFinishing());

        assertEquals("发布图片", text(pub, R.id.tv_title));
        publish(pub, "请添加图片描述");
        ((EditText) pub.findViewById(R.id.et_descript)).setText("沙发很舒服");
        // The counter shows the description's five characters out of the 150 allowed.
        assertEquals("5/150", text(pub, R.id.tv_lenth));
        publish(pub, "请添加图片标签");
        pub.findViewById(R.id.tv_img_tag).performClick();
        HotTagAc tags = (HotTagAc) next(pub);
        ListView groups = (ListView) tags.findViewById(R.id.tag_extra_list);
        // Waits for both an adapter and its three tag groups, since the adapter may still be null
        // right after the screen starts.
        await(() -> groups.getAdapter() != null && groups.getAdapter().getCount() == 3);
        find(groups.getAdapter().getView(0, null, groups), "客厅").performClick();
        tags.findViewById(R.id.ibtn_left).performClick();
        back(pub, tags);
        assertEquals("客厅", text(pub, R.id.tv_img_tag));
        publish(pub, "请选择城市");
        pub.findViewById(R.id.tv_img_position).performClick();
        // Confirming the city dialog without changing anything fills the field with 北京市.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        assertEquals("北京市", text(pub, R.id.tv_img_position));
        publish(pub, "请选择一个家");
        pub.findViewById(R.id.ll_ta_house).performClick();
        RealImgHomeAc homes = (RealImgHomeAc) next(pub);
        ListView hl = (ListView) homes.findViewById(R.id.listview);
        await(() -> hl.getAdapter().getCount() == 1);
        hl.getAdapter().getView(0, null, hl).performClick();
        back(pub, homes);
        assertEquals("我的小家", text(pub, R.id.tv_ta_house));

        pub.findViewById(R.id.btn_right).performClick();
        // Publishing succeeds once every field is filled, and the screen finishes on its own.
        await(pub::isFinishing);
        // Gives the feed two seconds of main-looper time to refresh before polling it.
        later();
        await(() -> shown(feed).size() == 1);
        assertEquals("沙发很舒服", shown(feed).get(0));
        // The picture's row sits at adapter position 1, because position 0 of the feed holds the
        // header.
        assertTrue(texts(row(feed, 1)).contains("沙发  ¥1999"));
    }

    @Test
    public void chooseOrCreateHome() throws Exception {
        login("13800000052");
        RealImgHomeAc ac = start(RealImgHomeAc.class);
        assertEquals("选择一个家", text(ac, R.id.tv_title));
        ListView list = (ListView) ac.findViewById(R.id.listview);
        // The right title button opens the add-home dialog.
        ac.findViewById(R.id.ibtn_right).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.et_home_name)).setText("海边的家");
        add.findViewById(R.id.submit).performClick();
        await(() -> list.getAdapter().getCount() == 1);
        ac.findViewById(R.id.ibtn_right).performClick();
        // Submits with the name left empty; the list checks below show that this still adds a
        // home, titled 我的家 and placed after the first one.
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        await(() -> list.getAdapter().getCount() == 2);
        assertEquals("海边的家 | ", texts(list.getAdapter().getView(0, null, list)));
        assertEquals("我的家 | ", texts(list.getAdapter().getView(1, null, list)));

        // The status icon toggles the home's is_open field; each toggle shows a dialog, and the
        // test waits for the adapter item to change from "0" to "1" and back again.
        list.getAdapter().getView(0, null, list).findViewById(R.id.iv_home_status).performClick();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).startsWith("您已经开通看家服务"));
        await(() -> ((RealHome) list.getAdapter().getItem(0)).getIs_open().equals("1"));
        list.getAdapter().getView(0, null, list).findViewById(R.id.iv_home_status).performClick();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).startsWith("您关闭了看家服务"));
        await(() -> ((RealHome) list.getAdapter().getItem(0)).getIs_open().equals("0"));

        list.getAdapter().getView(1, null, list).performClick();
        assertTrue(ac.isFinishing());
        // Tapping a row finishes the screen with the chosen home serialized under "realHome".
        assertEquals("我的家", ((RealHome) shadowOf(ac).getResultIntent().getSerializableExtra("realHome")).getTitle());
    }
}
