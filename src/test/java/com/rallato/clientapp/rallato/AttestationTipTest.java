/*
 * Drives the attestation tip page as a demo user and checks that its button sends the reminder.
 * The page is opened through the router the way the policy support entries do it, and its activity
 * is built from the Intent that call started. After the tap, the test waits until the local
 * store's record for the logged-in user and company holds a perfect-information time, then checks
 * the latest toast.
 */
package com.rallato.clientapp.rallato;

import static com.rallato.clientapp.rallato.SearchTestSupport.showing;
import static com.rallato.clientapp.rallato.SearchTestSupport.started;
import static com.rallato.clientapp.rallato.SearchTestSupport.tap;
import static com.rallato.clientapp.rallato.SearchTestSupport.until;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import com.rallato.clientapp.common.common.QzdRouterHelper;
import com.rallato.clientapp.intellectuaproperty.matchinfo.AttestationTipActivity;
import com.rallato.greendao.curd.UserAndCompanyBeanDaoCRUD;
import com.rallato.greendao.UserAndCompanyBean;
import com.rallato.newlogin.api.IQzdLoginHelperProvider;
import com.rallato.service.common.AppApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The attestation tip (policy support without the permission to fill in the company's information): its button
 * asks the company's administrators to complete the information; the server's answer records when it was asked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class, instrumentedPackages = "com.rallato.clientapp.intellectuaproperty.matchinfo")
public class AttestationTipTest {

    @Test
    public void theButtonRemindsTheAdministrators() throws Exception {
        // The demo user's login supplies the user and company ids that asked reads back below.
        Application app = SearchTestSupport.demoUser(0);
        QzdRouterHelper.Companion.openAttestationTip(app, false); // as the policy support entries open it
        // The activity is built from the Intent the router call started, so the page gets the same
        // extras a real entry gives it.
        View tip = Robolectric.buildActivity(AttestationTipActivity.class, started(app, AttestationTipActivity.class))
                .setup().visible().get().getWindow().getDecorView();
        String remind = app.getString(R.string.push_to_admin);
        until(() -> showing(tip, remind) != null);
        tap(showing(tip, remind));
        IQzdLoginHelperProvider login = IQzdLoginHelperProvider.Companion.getLoginHelperProvider();
        UserAndCompanyBeanDaoCRUD saved = UserAndCompanyBeanDaoCRUD.getInstance(app);
        // The toast is checked only after the answer has been written locally; checking earlier
        // could read an older toast or none.
        until(() -> asked(saved, login) != null);
        assertEquals(app.getString(R.string.push_successful), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Gives null both when no record exists for the pair and when its time is unset, so the wait
     * keeps going in either case; any stored time ends it.
     */
    private static Long asked(UserAndCompanyBeanDaoCRUD saved, IQzdLoginHelperProvider login) {
        UserAndCompanyBean bean = saved.getUserAndCompanyById(login.getUserId(), login.getCompanyId());
        return bean == null ? null : bean.getPerfectInformationTime();
    }
}
