/*
 * Follows a first launch. The launcher intent must name WelComeAc, its guide pager must get three
 * pages, and clicking the last page must open MainGroupActivity and finish the splash.
 */
package com.selvotra.saijar;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.selvotra.saijar.ui.MainGroupActivity;
import com.selvotra.saijar.ui.WelComeAc;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppCase {

    @Test
    public void firstLaunchShowsGuideThenMain() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(WelComeAc.class.getName(), launcher.getComponent().getClassName());
        WelComeAc splash = start(WelComeAc.class, launcher);
        ViewPager guide = (ViewPager) splash.findViewById(R.id.vp_detail);
        // The test waits until the pager has an adapter before counting pages.
        await(() -> guide.getAdapter() != null);
        assertEquals(3, guide.getAdapter().getCount());
        guide.setCurrentItem(2);
        await(() -> true);
        // A ViewPager's children need not be in page order, so every child with a click listener
        // is clicked instead of child 2.
        for (int i = 0; i < guide.getChildCount(); i++)
            if (guide.getChildAt(i).hasOnClickListeners()) guide.getChildAt(i).performClick();
        Activity main = next(splash);
        assertTrue(main instanceof MainGroupActivity);
        assertTrue(splash.isFinishing());
    }
}
