/*
 * Checks that AppPermissionJudgeActivity follows its authStatus extra. With "0" it shows the
 * not-certified tip and hides the bottom button; with "1" it shows the in-review tip, and its
 * bottom button closes the screen.
 */
package com.rallato.service.oa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.rallato.clientapp.common.ModuleARouterInit;
import com.rallato.service.oa.R;
import com.rallato.service.oa.permission.AppPermissionJudgeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The app permission check: a company not yet certified is told so; one in review is told to wait and may go back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppPermissionJudgeTest {

    /**
     * Builds the screen with only the status extra set, so each state gets its own activity
     * instance.
     */
    private static AppPermissionJudgeActivity open(String authStatus) {
        return Robolectric.buildActivity(AppPermissionJudgeActivity.class,
                new Intent().putExtra("authStatus", authStatus)).setup().get();
    }

    @Test
    public void theScreenFollowsTheCertificationState() {
        // The module's router setup runs before any screen is built.
        new ModuleARouterInit(RuntimeEnvironment.getApplication()).shoot();
        AppPermissionJudgeActivity none = open("0");
        assertEquals(none.getString(R.string.s_oa_no_auth_tip_str), ((TextView) none.findViewById(R.id.tip_tv_1)).getText().toString());
        // A company that is not yet certified gets no way back through the bottom button.
        assertEquals(View.GONE, none.findViewById(R.id.bottom_btn).getVisibility());

        AppPermissionJudgeActivity inReview = open("1");
        assertEquals(inReview.getString(R.string.s_oa_in_auth_tip_str), ((TextView) inReview.findViewById(R.id.tip_tv_1)).getText().toString());
        inReview.findViewById(R.id.bottom_btn).performClick();
        // The bottom button finishes the in-review screen.
        assertTrue(inReview.isFinishing());
    }
}
