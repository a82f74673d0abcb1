/*
 * Drives the Me tab and the account settings screens under Robolectric by clicking real views,
 * then checks the toasts, dialogs, next screens and what the stub backend holds afterwards. The
 * navigation helpers build on each other. meTab starts the main screen and switches to the WoAc
 * fragment, and settings opens the settings screen from that tab. open taps a view and returns the
 * screen it started, and submit presses the title's right button and reads the toast. Results of
 * screens started for a result are handed back by hand with returnResult. SocialTest calls meTab,
 * tap and open too, so their behaviour is shared, and each test here logs in with its own phone
 * number.
 */
package com.selvotra.saijar;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.selvotra.saijar.net.me.NetGetMyInfo;
import com.selvotra.saijar.net.user.NetLogin;
import com.selvotra.saijar.pojo.CenterInfoBean;
import com.selvotra.saijar.pojo.UserinfoBean;
import com.selvotra.saijar.ui.MainGroupActivity;
import com.selvotra.saijar.ui.login.LoginAc;
import com.selvotra.saijar.ui.me.SettingAc;
import com.selvotra.saijar.ui.me.WoAc;
import com.selvotra.saijar.ui.me.setting.EditInfoAc;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import stub.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends AppCase {

    /** The Me tab of the main screen, with the account loaded when logged in. */
    static View meTab() {
        MainGroupActivity main = start(MainGroupActivity.class);
        tap(main.getWindow().getDecorView(), R.id.tv_my);
        View wo = null;
        // Finds the Me tab's view by scanning the attached fragments for WoAc; if none is attached
        // the result stays null.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof WoAc) wo = f.getView();
        // The copy is needed because the lambda below can only capture an effectively final local,
        // and wo is reassigned in the loop.
        View v = wo;
        // With a stored token, waits until the nickname label no longer reads "点击登录", which the
        // method takes as the account having loaded; with an empty token it returns at once, as
        // the logged-out test below relies on.
        if (config().getToken().length() > 0)
            await(() -> !"点击登录".equals(((TextView) v.findViewById(R.id.tv_nick_name)).getText().toString()));
        return v;
    }

    /** A click as a user makes it: one at a time, each followed by the frame it posts (ButterKnife ignores the next click until then). */
    static void tap(View root, int id) {
        root.findViewById(id).performClick();
        await(() -> true);
    }

    /**
     * Taps the view with this id anywhere in the screen's window and returns the activity that tap
     * started, as given by next(from); callers check or cast its type.
     */
    static Activity open(Activity from, int id) {
        tap(from.getWindow().getDecorView(), id);
        return next(from);
    }

    /**
     * Goes through meTab, so each call starts MainGroupActivity again and opens the settings
     * screen from that new Me tab.
     */
    static Activity settings() {
        return open((Activity) meTab().getContext(), R.id.tv_my_setting);
    }

    /**
     * Presses the positive button of the most recently shown dialog; that dialog must be a
     * MaterialDialog, or the cast throws ClassCastException.
     */
    static void confirm() {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
    }

    /**
     * Tests compare the returned toast directly only for checks the screen makes before any
     * request; outcomes that come back from the backend arrive later, so for those the tests pair
     * submit with awaitToast.
     */
    static String submit(Activity a) {
        a.findViewById(R.id.btn_right).performClick();
        return toast();
    }

    /**
     * Reads a string resource so that expectations follow the app's resource text instead of
     * copying it.
     */
    static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Clicks the text view showing the given text under root. */
    static boolean click(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root.performClick();
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) if (click(((ViewGroup) root).getChildAt(i), text)) return true;
        return false;
    }

    /** Hands the result a finished screen set back to the screen that started it. */
    static void returnResult(Activity caller, Activity started) {
        // receiveResult pairs the started screen's own launch intent with the caller's pending
        // startActivityForResult request and calls the caller's onActivityResult with the code and
        // data the started screen set. The assertion first makes sure that screen called finish.
        assertTrue(started.isFinishing());
        shadowOf(caller).receiveResult(started.getIntent(), shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
    }

    /**
     * Unlike submit, this waits for a toast that only appears once a backend answer has come back.
     */
    static void awaitToast(String text) {
        await(() -> text.equals(toast()));
    }

    @Test
    public void settingsShowPhoneAndLogOut() {
        login("13800000001");
        Activity setting = settings();
        // The phone shows with its middle four digits masked, so 13800000001 becomes 138****0001.
        // Removing " | " joins the label's pieces so they compare as one string.
        assertEquals("已绑定 138****0001", texts(setting.findViewById(R.id.tv_bind)).replace(" | ", ""));
        setting.findViewById(R.id.iv_login_out).performClick();
        assertEquals("是否退出登录?", ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
        confirm();
        // Confirming the dialog empties the stored token.
        assertEquals("", config().getToken());
        assertTrue(next(setting) instanceof LoginAc);
        // A settings screen started with no token has the log-out button disabled.
        assertFalse(start(SettingAc.class).findViewById(R.id.iv_login_out).isEnabled());
    }

    @Test
    public void rebindPhoneAfterPasswordCheck() {
        login("13800000002");
        Activity bind = open(settings(), R.id.tv_rebind_phone);
        // An empty password is refused on the spot, before any request is made.
        assertEquals("请输入密码进行验证", submit(bind));
        type(bind, R.id.et_check_pwd, "ab");
        assertEquals(str(R.string.check_pwd), submit(bind));
        // "abc999" passes the local check but not the backend's, so its toast comes later;
        // "abc123" is the password the next step succeeds with.
        type(bind, R.id.et_check_pwd, "abc999");
        submit(bind);
        awaitToast("密码错误");
        type(bind, R.id.et_check_pwd, "abc123");
        submit(bind);
        // A correct password reveals the phone-change panel once the check comes back.
        await(() -> bind.findViewById(R.id.rl_change_phone).getVisibility() == View.VISIBLE);
        // Seven digits fail the phone check; the full eleven-digit number passes it, and the
        // missing SMS code is reported next.
        type(bind, R.id.et_phoneNum, "1390000");
        assertEquals(str(R.string.check_phone), submit(bind));
        type(bind, R.id.et_phoneNum, "13900000002");
        assertEquals(str(R.string.check_sms_code), submit(bind));
        // The code request goes to the stub backend; the test waits until BackendServer.lastCode
        // has a code for the new number, then types that code back.
        bind.findViewById(R.id.tv_get_code).performClick();
        await(() -> BackendServer.lastCode("13900000002") != null);
        type(bind, R.id.et_sms_code, BackendServer.lastCode("13900000002"));
        submit(bind);
        awaitToast(str(R.string.modify_success));
        assertTrue(bind.isFinishing());
        // Logging in with the new number and the unchanged password is expected to answer with
        // message code 1.
        assertEquals(1, call(h -> NetLogin.getInstance().getData(h, "1", "13900000002", "abc123")).what);
    }

    @Test
    public void changePasswordThenLogInWithIt() {
        login("13800000003");
        Activity pwd = open(settings(), R.id.tv_edit_pwd);
        type(pwd, R.id.et_old_pwd, "abc123");
        type(pwd, R.id.et_new_pwd, "new");
        // A three-letter new password is refused locally, while the seven-character one below
        // passes.
        assertEquals(str(R.string.check_pwd), submit(pwd));
        type(pwd, R.id.et_new_pwd, "newpwd7");
        submit(pwd);
        awaitToast(str(R.string.modify_success));
        assertTrue(pwd.isFinishing());
        // A fresh login screen given the new password must end with a stored token.
        LoginAc login = start(LoginAc.class);
        type(login, R.id.et_phoneNum, "13800000003");
        type(login, R.id.et_pwd, "newpwd7");
        login.findViewById(R.id.tv_login).performClick();
        await(() -> config().getToken().length() > 0);
    }

    @Test
    public void realNameAuthGoesUnderReview() {
        // The account id is kept so that BackendServer.review can later decide this account's
        // request.
        String uid = login("13800000004").getAccount_id();
        Activity setting = settings();
        Activity auth = open(setting, R.id.tv_authentication);
        assertEquals(View.VISIBLE, auth.findViewById(R.id.ll_no_auth).getVisibility());
        type(auth, R.id.et_name, "张三");
        type(auth, R.id.et_real_id, "110105194912310021");
        // This 18-digit number differs from the accepted one below only in its last character, so
        // the checksum is what fails.
        assertEquals("请输入有效身份证", submit(auth));
        type(auth, R.id.et_real_id, "11010519491231002X");
        // With the id now valid, the padded one-character name " 张 " is what the screen refuses.
        type(auth, R.id.et_name, " 张 ");
        assertEquals("请取个正经点的名字", submit(auth));
        type(auth, R.id.et_name, "张三丰");
        submit(auth);
        awaitToast(str(R.string.auth_success));
        assertTrue(auth.isFinishing());
        // Each poll opens a new authentication screen from the same settings screen until one
        // shows "审核中..."; the array keeps the latest one because the lambda cannot assign a local.
        Activity[] again = new Activity[1];
        await(() -> "审核中...".equals(((TextView) (again[0] = open(setting, R.id.tv_authentication)).findViewById(R.id.tv_auth_status)).getText().toString()));
        assertEquals(View.GONE, again[0].findViewById(R.id.ll_no_auth).getVisibility());
        // After review(uid, "1") a newly opened screen shows the real name; after review(uid,
        // "-1") it shows "审核未通过" and the form again.
        BackendServer.review(uid, "1");
        TextView name = (TextView) open(settings(), R.id.tv_authentication).findViewById(R.id.tv_real_name);
        await(() -> "张三丰".equals(name.getText().toString()));
        BackendServer.review(uid, "-1");
        Activity refused = open(settings(), R.id.tv_authentication);
        await(() -> "审核未通过".equals(((TextView) refused.findViewById(R.id.tv_auth_status)).getText().toString()));
        assertEquals(View.VISIBLE, refused.findViewById(R.id.ll_no_auth).getVisibility());
    }

    @Test
    public void editProfileWithNewPortraitAndSignature() throws Exception {
        login("13800000005");
        Activity info = open(settings(), R.id.tv_edit_info);
        type(info, R.id.et_nick_name, "新");
        // A one-character nickname is refused, and the next check to fail is the missing birthday.
        assertEquals("昵称长度为2-20位", submit(info));
        type(info, R.id.et_nick_name, "新名字");
        assertEquals("请选择你生日", submit(info));
        info.findViewById(R.id.tv_brithday).performClick();
        // Accepting the date picker as it opens gives 1970-01-01, asserted further down, which
        // falls in 摩羯座, the sign UtilTest gives both 12-22 and 01-19.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertEquals("摩羯座", ((TextView) info.findViewById(R.id.tv_constellation)).getText().toString());

        // An 8x8 PNG in a new temp folder, named by the picker.dir property, is the one image the
        // picker is expected to list, so item 0 below is that image.
        File dir = Files.createTempDirectory("pick").toFile();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", new File(dir, "me.png"));
        System.setProperty("picker.dir", dir.getPath());
        Activity picker = open(info, R.id.rl_icon);
        // The picker's views are reached by position: its first child holds the image list at
        // index 0 and the confirm view at index 1.
        ViewGroup board = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ((ListView) board.getChildAt(0)).performItemClick(null, 0, 0);
        board.getChildAt(1).performClick();
        returnResult(info, picker);

        Activity edit = open(info, R.id.tv_autograph);
        // Thirty-two characters are typed and thirty are kept, because the field caps the
        // signature's length.
        type(edit, R.id.et_text, "一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十多出");
        assertEquals(30, ((EditText) edit.findViewById(R.id.et_text)).getText().length());
        type(edit, R.id.et_text, "爱生活");
        // The left title button closes the editor with the signature as its result, which
        // returnResult then hands to the profile screen.
        edit.findViewById(R.id.ibtn_left).performClick();
        returnResult(info, edit);

        submit(info);
        awaitToast(str(R.string.modify_success));
        assertTrue(info.isFinishing());
        // Reads the saved profile back from the backend; the bean sits in the message data under
        // "r".
        Message m = call(h -> NetGetMyInfo.getInstance().getData(h, config().getToken()));
        UserinfoBean u = ((CenterInfoBean) m.getData().getSerializable("r")).getData().getUser_info();
        assertEquals("新名字", u.getNickname());
        assertEquals("爱生活", u.getIndividuality_signature());
        assertEquals("1970-01-01", u.getBirthday());
        assertTrue(u.getHead_portrait().getPortrait_url().endsWith(".png"));

        // opened before the profile came: with no portrait to fall back on, it is saved all the same
        ShadowToast.reset();
        // This EditInfoAc is started directly rather than from settings.
        Activity bare = start(EditInfoAc.class);
        type(bare, R.id.et_nick_name, "另一个名字");
        submit(bare);
        awaitToast(str(R.string.modify_success));
    }

    @Test
    public void cleanCacheCheckUpdateAboutAndContact() throws Exception {
        // No one is logged in, so meTab returns without waiting for a profile.
        View me = meTab();
        Activity main = (Activity) me.getContext();
        // Writing 300000 zero bytes to the cache directory gives the clean step a file to delete.
        Files.write(new File(main.getCacheDir(), "junk").toPath(), new byte[300000]);
        tap(me, R.id.rl_my_clean);
        assertEquals("是否清除缓存", ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
        confirm();
        assertFalse(new File(main.getCacheDir(), "junk").exists());
        // After clearing, the size label reads "0M".
        assertEquals("0M", ((TextView) me.findViewById(R.id.tv_my_clean_size)).getText().toString());

        tap(me, R.id.tv_my_check_update);
        awaitToast("当前已是最新版本");
        // Until setVersion raises the backend's version, the update check reports the app as
        // current.
        BackendServer.setVersion(2, 0);
        tap(me, R.id.tv_my_check_update);
        // The update answer arrives later, and the latest dialog before it is still the
        // clean-cache MaterialDialog, so the wait also matches on the title.
        await(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && "发现新版本".equals(((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString()));
        confirm();
        // The download view intent is read from the application's shadow, while the dial intent
        // below is read from the contact screen's shadow.
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());

        Activity about = open(main, R.id.tv_my_about);
        assertEquals("1.2", ((TextView) about.findViewById(R.id.tv_app_version)).getText().toString());
        // The user agreement screen is opened with agreementType "2".
        assertEquals("2", open(about, R.id.tv_user_agr).getIntent().getStringExtra("agreementType"));
        Activity contact = open(about, R.id.tv_about_we);
        contact.findViewById(R.id.tv_call_kf).performClick();
        Intent dial = shadowOf(contact).getNextStartedActivity();
        assertEquals("tel:000-55550100", dial.getData().toString());
    }
}
