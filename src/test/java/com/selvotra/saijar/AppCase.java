package com.selvotra.saijar;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.selvotra.saijar.net.NetGetSMSCode;
import com.selvotra.saijar.net.user.NetRegister;
import com.selvotra.saijar.pojo.UserBean;
import com.selvotra.saijar.util.ConfigUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Consumer;

import stub.backend.BackendServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Base of the app's tests: the backend stand-in on this machine, activities started as Android starts them. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {

    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    @Before
    public void resetBackend() {
        BackendServer.reset();
    }

    /** Lets pending main-thread work run, such as ButterKnife enabling clicks again for the next test. */
    @After
    public void idleMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds: requests come back from other threads. */
    public static void await(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) return;
                assertTrue("timed out", System.currentTimeMillis() < end);
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    public static <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The activity that the given one started next, started for real. */
    public static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue("no activity started", intent != null);
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Picks the entry with this label on the list dialog shown last (a share board, a menu). */
    public static void board(String label) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        List<CharSequence> items = Arrays.asList(shadowOf(d).getItems());
        assertTrue(label + " not in " + items, items.contains(label));
        shadowOf(d).clickOnItem(items.indexOf(label));
    }

    /** All the text a screen shows, for reading what it reached. */
    public static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) sb.append(((TextView) v).getText()).append(" | ");
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
    }

    /** Sends a request through one of the app's Net classes and waits for the Handler's message. */
    public static Message call(Consumer<Handler> request) {
        Message[] got = new Message[1];
        request.accept(new Handler(Looper.getMainLooper(), m -> {
            got[0] = Message.obtain(m);
            return true;
        }));
        await(() -> got[0] != null);
        return got[0];
    }

    /** A user registered with the stand-in (password abc123) and logged in on this device, through the app's own calls. */
    public static UserBean.User login(String mobile) {
        call(h -> NetGetSMSCode.getInstance().getData(h, "1", mobile));
        Message m = call(h -> NetRegister.getInstance().getData(h, mobile, BackendServer.lastCode(mobile), "abc123"));
        UserBean.User user = ((UserBean) m.getData().getSerializable("r")).getData();
        config().setUserInfo(user);
        return user;
    }

    public static ConfigUtil config() {
        return new ConfigUtil(RuntimeEnvironment.getApplication());
    }
}
