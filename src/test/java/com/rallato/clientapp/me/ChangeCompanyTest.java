package com.rallato.clientapp.me;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.rallato.clientapp.me.setting.MeSettingChangeCompanyActivity;
import com.rallato.newlogin.api.common.IBaseHelperProvide;
import com.rallato.newlogin.bean.FirstLoginCompanyModel;
import com.rallato.service.common.AppApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Change company from the start: a user of two companies opens the me tab, its settings and there "change
 * company"; the companies are listed with the current one marked, and tapping the other switches the login to it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class, instrumentedPackages = "com.rallato.clientapp.me") // a sandbox of the me tests' own (their session and app client stay there)
public class ChangeCompanyTest {

    @Test
    public void meTabSettingsChangeCompanySwitchesTheLogin() throws Exception {
        FirstLoginCompanyModel model = MeTestSupport.demoUserLoggedIn();
        String other = model.getCompanys().get(1).getCompanyId();

        Activity settings = MeTestSupport.settingsFrom(MeTestSupport.meTab());
        settings.findViewById(R.id.ctv_me_setting_change_company).performClick();
        Activity screen = Robolectric.buildActivity(MeSettingChangeCompanyActivity.class,
                MeTestSupport.next(settings, MeSettingChangeCompanyActivity.class)).setup().get();

        RecyclerView list = screen.findViewById(R.id.rlv_change_company_content);
        MeTestSupport.await(() -> list.getAdapter().getItemCount() >= 2);
        assertEquals(String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), 2, list.getAdapter().getItemCount());
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920); // lays the rows out now (the test's looper runs no frame)
        View otherRow = null;
        for (int i = 0; i < 2; i++) {
            View row = list.getChildAt(i);
            boolean marked = row.findViewById(R.id.iv_change_company_checked).getVisibility() == View.VISIBLE;
            String name = ((TextView) row.findViewById(R.id.tv_change_company_name)).getText().toString();
            assertEquals(name.equals(IBaseHelperProvide.getInstance().getCompanyName()), marked);
            if (!marked) otherRow = row;
        }
        assertNotNull("no unmarked company", otherRow);
        otherRow.performClick();
        MeTestSupport.await(() -> other.equals(IBaseHelperProvide.getInstance().getCompanyId()));
        assertEquals(other, IBaseHelperProvide.getInstance().getCompanyId());
        assertTrue(screen.isFinishing());
    }
}
