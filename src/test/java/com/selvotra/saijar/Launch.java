/*
 * Starts the app the way a user does, from the package's launcher intent, and prints the text of
 * each screen it reaches. The splash either fills a guide pager, which is paged to its end and its
 * clickable pages tapped, or hides it and is left to move on after the looper's clock advances
 * three seconds. Either way, the activity the splash starts is built next and its text printed.
 * The whole launch is done twice in one run.
 */
package com.selvotra.saijar;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start command (see README): the app launched from its manifest's launcher intent, as a user
 * starts it, against the backend stand-in, printing each screen it reaches. Not part of the tests.
 */
public class Launch extends AppCase {

    @Test
    public void launch() throws Exception {
        // The second pass starts from whatever state the first launch left behind, so it can take
        // the other branch below.
        for (int run = 1; run <= 2; run++) {
            Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            Activity splash = show(launcher);
            ViewPager guide = (ViewPager) splash.findViewById(R.id.vp_detail);
            // Polls until the splash has decided: an adapter on the pager means the guide is
            // shown, a gone pager means only the logo.
            await(() -> guide.getAdapter() != null || guide.getVisibility() == View.GONE);
            if (guide.getAdapter() != null) {
                System.out.println("[launch " + run + "] guide pages: " + guide.getAdapter().getCount());
                guide.setCurrentItem(guide.getAdapter().getCount() - 1);
                ShadowLooper.idleMainLooper();
                for (int i = 0; i < guide.getChildCount(); i++)
                    if (guide.getChildAt(i).hasOnClickListeners()) guide.getChildAt(i).performClick();
            } else {
                System.out.println("[launch " + run + "] logo shown");
                // Advancing the main looper's clock lets tasks the splash posted with a delay run,
                // so it can start the next screen.
                ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
            }
            Activity main = next(splash);
            await(() -> true);
            System.out.println("[launch " + run + "] " + main.getClass().getSimpleName() + ": " + texts(main.getWindow().getDecorView()));
        }
    }

    /**
     * Loads the launcher component's class by name, drives it through Robolectric's full setup and
     * prints its first texts.
     */
    private Activity show(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity a = Robolectric.buildActivity(cls, intent).setup().get();
        System.out.println(a.getClass().getSimpleName() + ": " + texts(a.getWindow().getDecorView()));
        return a;
    }
}
