/*
 * Runs the first-start guide under Robolectric and checks how it hands off to home. The preference
 * store first reports a first start. The guide's pager is then moved to the last of its three
 * pages and the enter button is clicked. Afterwards the first-start flag is cleared, HomeActivity
 * is the next started activity and the guide is finishing.
 */
package com.rallato.clientapp.container.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.rallato.clientapp.HomeActivity;
import com.rallato.clientapp.R;
import com.rallato.clientapp.common.common.utils.SharePreferencesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The first-start guide: its last page's button records that the guide was seen and enters home. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FirstGuideActivityTest {

    @Test
    public void lastPageEntersHome() {
        // init comes before isFirst so that the singleton reads the preferences of this test's
        // application.
        SharePreferencesManager.INSTANCE.init(RuntimeEnvironment.getApplication());
        assertTrue(SharePreferencesManager.INSTANCE.isFirst());
        FirstGuideActivity guide = Robolectric.buildActivity(FirstGuideActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.guide_pager);
        assertEquals(3, pager.getAdapter().getCount());
        // Index 2 is the last of the three pages, and false skips the scroll animation; idling the
        // main looper lets the page change settle before the button is clicked.
        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();

        guide.findViewById(R.id.guide_enter_btn).performClick();
        assertFalse(SharePreferencesManager.INSTANCE.isFirst());
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }
}
