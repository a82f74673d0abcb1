/*
 * Drives the app's account screens under Robolectric against BackendServer: the splash and main
 * tabs, password login, third-party login with phone binding, registration, the profile screen
 * that follows it, password reset and the agreement pages. Each test starts activities through
 * AppCase, types into fields and clicks. It then runs the main looper until the expected toast,
 * started activity or saved setting appears. Users come from AppCase.login, which registers
 * through the app's own network calls. SMS codes are read back with BackendServer.lastCode, and
 * config() shows what the app saved on the device.
 */
package com.selvotra.saijar;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.selvotra.saijar.ui.MainGroupActivity;
import com.selvotra.saijar.ui.WelComeAc;
import com.selvotra.saijar.ui.login.BindAc;
import com.selvotra.saijar.ui.login.FindPwdAc;
import com.selvotra.saijar.ui.login.LoginAc;
import com.selvotra.saijar.ui.login.PerfectInfoAc;
import com.selvotra.saijar.ui.login.RegisterAc;
import com.selvotra.saijar.ui.me.AboutAc;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;

import stub.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends AppCase {

    /**
     * Clicks, then runs pending main-thread work, so any handlers the click posted to the looper
     * have finished before the next assertion.
     */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Expected messages are resolved from the app's own resources, so they match what the screens
     * show.
     */
    private static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * Waits, up to the ten seconds of AppCase.await, until the latest toast equals the expected
     * text. A null toast simply keeps it waiting.
     */
    private static void clickFor(Activity a, int id, String toast) {
        click(a, id);
        await(() -> toast.equals(toast()));
    }

    /**
     * Peeks at the next start without removing it, unlike next, so the same start can still be
     * consumed afterwards.
     */
    private static Intent peekStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    /**
     * The code seen before the click is kept, so an older code, such as the one AppCase.login used
     * for this number, does not end the wait. Only a new code produced by the get-code click does.
     */
    private static String askCode(Activity a, String mobile) {
        String before = BackendServer.lastCode(mobile);
        type(a, R.id.et_phoneNum, mobile);
        click(a, R.id.tv_get_code);
        await(() -> BackendServer.lastCode(mobile) != null && !BackendServer.lastCode(mobile).equals(before));
        return BackendServer.lastCode(mobile);
    }

    /**
     * Depth-first search for a TextView with exactly this text. A match counts only if
     * performClick reports that a click listener ran; otherwise the search continues.
     */
    private static boolean clickText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v.performClick();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
            if (clickText(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    /**
     * Presses the confirm-labelled button of the latest dialog and fails if no such button is
     * found.
     */
    private static void confirmDialog() {
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
    }

    /**
     * Login saves a user and the first launch is marked done. The server is then reset, so the
     * saved token predates the server's current records. The splash hides its guide pager and
     * keeps the loading view, then moves to the main tabs after 3 seconds of looper time. The main
     * screen then starts LoginAc and clears the token.
     */
    @Test
    public void laterLaunchShowsLogoThenMainTabsAndStaleTokenLogsOut() {
        login("13800000010");
        config().setIsFirstLuncher(false);
        BackendServer.reset();
        WelComeAc splash = start(WelComeAc.class);
        // the layout shows both views; the version reply hides the guide
        await(() -> splash.findViewById(R.id.vp_detail).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.fl_loading).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        MainGroupActivity main = (MainGroupActivity) next(splash);
        assertTrue(splash.isFinishing());
        await(() -> peekStarted() != null);
        assertEquals(LoginAc.class.getName(), peekStarted().getComponent().getClassName());
        assertEquals("", config().getToken());

        // Each tab click selects its page and disables the clicked tab; the other tabs are enabled
        // again.
        ViewPager pager = (ViewPager) main.findViewById(R.id.main_container);
        assertEquals(0, pager.getCurrentItem());
        click(main, R.id.tv_real);
        assertEquals(1, pager.getCurrentItem());
        assertFalse(main.findViewById(R.id.tv_real).isEnabled());
        click(main, R.id.tv_my);
        assertEquals(2, pager.getCurrentItem());
        click(main, R.id.tv_scene);
        assertEquals(0, pager.getCurrentItem());
        assertTrue(main.findViewById(R.id.tv_my).isEnabled());

        // A single back press only shows a warning toast; the activity stays open.
        main.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", toast());
        assertFalse(main.isFinishing());
    }

    /**
     * The version reply set here makes the splash show a MaterialDialog with the low-version text.
     * With the server stopped, the splash shows a toast, gives its pager no adapter and starts
     * nothing. The finally block restarts the server, because AppCase starts it only once per
     * class.
     */
    @Test
    public void mandatoryUpgradeShowsDialogAndStoppedServerLeavesSplashWithToast() {
        BackendServer.setVersion(99, 1);
        start(WelComeAc.class);
        await(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("当前版本过低"));

        BackendServer.stop();
        try {
            // Old toasts are cleared so that the wait below ends only on a toast from this splash.
            ShadowToast.reset();
            WelComeAc splash = start(WelComeAc.class);
            await(() -> toast() != null);
            assertNull(((ViewPager) splash.findViewById(R.id.vp_detail)).getAdapter());
            assertFalse(splash.isFinishing());
            assertNull(peekStarted());
        } finally {
            BackendServer.start();
        }
    }

    /**
     * Starting LoginAc clears the saved token, as the first assertion shows. A correct phone and
     * password then save the mobile and a new token and close the screen.
     */
    @Test
    public void logInWithPhoneAndPassword() {
        login("13800000011");
        LoginAc ac = start(LoginAc.class);
        assertEquals("", config().getToken());
        type(ac, R.id.et_phoneNum, "13800000011");
        type(ac, R.id.et_pwd, "abc123");
        clickFor(ac, R.id.tv_login, str(R.string.login_success));
        assertEquals("13800000011", config().getMobile());
        assertTrue(config().getToken().length() > 0);
        assertTrue(ac.isFinishing());
    }

    /**
     * The login button stays disabled until both fields have text. The checks run in order: a
     * number starting with 2 fails the phone check, then abc12 fails the password check. abc999
     * passes both local checks, so the server's wrong-password message appears and nothing is
     * saved.
     */
    @Test
    public void loginChecksPhoneThenPasswordAndShowsServerMessage() {
        login("13800000012");
        LoginAc ac = start(LoginAc.class);
        View btn = ac.findViewById(R.id.tv_login);
        assertFalse(btn.isEnabled());
        type(ac, R.id.et_pwd, "abc12");
        assertFalse(btn.isEnabled());
        type(ac, R.id.et_phoneNum, "23800000012");
        clickFor(ac, R.id.tv_login, str(R.string.check_phone));
        type(ac, R.id.et_phoneNum, "13800000012");
        clickFor(ac, R.id.tv_login, str(R.string.check_pwd));
        type(ac, R.id.et_pwd, "abc999");
        assertTrue(btn.isEnabled());
        clickFor(ac, R.id.tv_login, "密码错误");
        assertFalse(ac.isFinishing());
        assertEquals("", config().getToken());
    }

    /**
     * The system properties set first act as the third-party login result: the uid comes back as
     * the bindId extra and weixin as bindType. Binding with an SMS code and a password finishes
     * both screens and saves the mobile. A later login with the same properties skips binding, and
     * LoginAc closes without starting anything. The finally block clears the properties so other
     * tests do not see them.
     */
    @Test
    public void thirdPartyLoginBindsPhoneThenLogsInOnceBound() {
        System.setProperty("umeng.uid", "wx-open-1");
        System.setProperty("umeng.access_token", "wx-token");
        System.setProperty("umeng.name", "微信用户");
        System.setProperty("umeng.iconurl", "http://api.photohouse.example/files/x.png");
        try {
            LoginAc login = start(LoginAc.class);
            click(login, R.id.iv_weixin_login);
            await(() -> peekStarted() != null);
            BindAc bind = (BindAc) next(login);
            assertEquals("wx-open-1", bind.getIntent().getStringExtra("bindId"));
            assertEquals("weixin", bind.getIntent().getStringExtra("bindType"));
            String code = askCode(bind, "13800000013");
            TextView getCode = (TextView) bind.findViewById(R.id.tv_get_code);
            // Once a code has been sent, the button counts down and stays disabled.
            await(() -> getCode.getText().toString().endsWith("秒后重新获取"));
            assertFalse(getCode.isEnabled());
            type(bind, R.id.et_sms_code, code);
            type(bind, R.id.et_pwd, "abc123");
            click(bind, R.id.tv_login);
            await(bind::isFinishing);
            assertTrue(login.isFinishing());
            assertEquals("13800000013", config().getMobile());

            LoginAc again = start(LoginAc.class);
            // A new LoginAc clears the saved mobile as well, so the final check shows that the
            // quick login saved it again.
            assertEquals("", config().getMobile());
            click(again, R.id.iv_qq_login);
            await(again::isFinishing);
            assertEquals("13800000013", config().getMobile());
            assertNull(peekStarted());
        } finally {
            for (String k : new String[]{"uid", "access_token", "name", "iconurl"}) System.clearProperty("umeng." + k);
        }
    }

    /**
     * Each code screen runs the same checks. The get-code button needs 11 digits; ten digits leave
     * it disabled. Submitting then reports phone, SMS code and password problems in that order,
     * one at a time.
     */
    @Test
    public void codeScreensCheckPhoneThenCodeThenPassword() {
        for (Class<? extends Activity> cls : Arrays.asList(BindAc.class, RegisterAc.class, FindPwdAc.class)) {
            Activity a = start(cls);
            View getCode = a.findViewById(R.id.tv_get_code);
            assertFalse(getCode.isEnabled());
            type(a, R.id.et_phoneNum, "1380000001");
            assertFalse(getCode.isEnabled());
            clickFor(a, R.id.tv_login, str(R.string.check_phone));
            type(a, R.id.et_phoneNum, "13800000017");
            assertTrue(getCode.isEnabled());
            clickFor(a, R.id.tv_login, str(R.string.check_sms_code));
            type(a, R.id.et_sms_code, "123456");
            clickFor(a, R.id.tv_login, str(R.string.check_pwd));
        }
    }

    /**
     * The server refuses a wrong code; the right one registers, saves the mobile and opens
     * PerfectInfoAc. Asking for a code for the same number again gives the already-registered
     * toast. The get-code button then comes back enabled with its original label instead of
     * counting down.
     */
    @Test
    public void registerWithSmsCodeOpensPerfectInfo() {
        LoginAc login = start(LoginAc.class);
        click(login, R.id.tv_register);
        RegisterAc reg = (RegisterAc) next(login);
        String code = askCode(reg, "13800000014");
        type(reg, R.id.et_sms_code, "0000000");
        type(reg, R.id.et_pwd, "abc123");
        clickFor(reg, R.id.tv_login, "验证码错误");
        type(reg, R.id.et_sms_code, code);
        click(reg, R.id.tv_login);
        await(reg::isFinishing);
        assertEquals("13800000014", config().getMobile());
        assertTrue(next(reg) instanceof PerfectInfoAc);

        RegisterAc again = start(RegisterAc.class);
        type(again, R.id.et_phoneNum, "13800000014");
        click(again, R.id.tv_get_code);
        await(() -> "该手机号已注册".equals(toast()));
        await(() -> again.findViewById(R.id.tv_get_code).isEnabled());
        assertEquals(str(R.string.get_check_code), ((TextView) again.findViewById(R.id.tv_get_code)).getText().toString());
    }

    /**
     * Blanking ADDRESS keeps the place field from being filled in advance. Nickname, birthday and
     * place are checked in that order. Each picker dialog is confirmed unchanged, which gives
     * 1970-01-01 and the first place shown. Saving closes the screen and stores the nickname under
     * USERNAME.
     */
    @Test
    public void perfectInfoChecksNicknameBirthdayPlaceThenSaves() {
        login("13800000015");
        config().getEditor().putString("ADDRESS", "").commit(); // a device whose place is not known yet
        PerfectInfoAc p = start(PerfectInfoAc.class);
        type(p, R.id.et_nick_name, "a");
        clickFor(p, R.id.tv_login, "昵称长度为2-20位");
        type(p, R.id.et_nick_name, "小明同学");
        clickFor(p, R.id.tv_login, "请选择你生日");
        click(p, R.id.et_brithday);
        confirmDialog();
        assertEquals("1970-01-01", ((TextView) p.findViewById(R.id.et_brithday)).getText().toString());
        clickFor(p, R.id.tv_login, "请选择你的位置");
        click(p, R.id.et_position);
        confirmDialog();
        assertEquals("北京市北京市东城区", ((TextView) p.findViewById(R.id.et_position)).getText().toString());
        click(p, R.id.rb_sex_woman);
        click(p, R.id.tv_login);
        await(p::isFinishing);
        assertEquals("小明同学", config().sp.getString("USERNAME", ""));
    }

    /**
     * The server refuses a wrong code, the password is then reset with the right one, and a fresh
     * LoginAc accepts the new password.
     */
    @Test
    public void resetForgottenPasswordThenLogInWithIt() {
        login("13800000016");
        LoginAc login = start(LoginAc.class);
        click(login, R.id.tv_forget_pwd);
        FindPwdAc find = (FindPwdAc) next(login);
        String code = askCode(find, "13800000016");
        type(find, R.id.et_sms_code, "0000000");
        type(find, R.id.et_pwd, "xyz789");
        clickFor(find, R.id.tv_login, "验证码错误");
        type(find, R.id.et_sms_code, code);
        clickFor(find, R.id.tv_login, str(R.string.modify_success));
        assertTrue(find.isFinishing());

        LoginAc again = start(LoginAc.class);
        type(again, R.id.et_phoneNum, "13800000016");
        type(again, R.id.et_pwd, "xyz789");
        clickFor(again, R.id.tv_login, str(R.string.login_success));
    }

    /** The page the WebView was pointed at, as the server answers it. */
    static String page(Activity a) throws Exception {
        // Fetches the address the WebView last loaded with java.net.URL, straight from the server,
        // and decodes it as UTF-8. Try-with-resources closes the stream.
        try (InputStream in = new URL(shadowOf((WebView) a.findViewById(R.id.webView)).getLastLoadedUrl()).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Each agreement link opens a WebView screen titled for that agreement and loading its own
     * address. The page served there contains the title followed by a colon.
     */
    @Test
    public void agreementsLoadTheirPages() throws Exception {
        LoginAc login = start(LoginAc.class);
        click(login, R.id.tv_user_arg_2);
        Activity user = next(login);
        assertEquals("http://app.agreements.example/agreement/useragreement",
                shadowOf((WebView) user.findViewById(R.id.webView)).getLastLoadedUrl());
        assertTrue(texts(user.getWindow().getDecorView()).contains("用户协议"));
        assertTrue(page(user).contains("用户协议："));

        AboutAc about = start(AboutAc.class);
        click(about, R.id.tv_server_agr);
        Activity house = next(about);
        assertEquals("http://app.agreements.example/agreement/houseagreement",
                shadowOf((WebView) house.findViewById(R.id.webView)).getLastLoadedUrl());
        assertTrue(texts(house.getWindow().getDecorView()).contains("看房协议"));
        assertTrue(page(house).contains("看房协议："));
    }
}
