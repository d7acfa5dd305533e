/*
 * Opens the IP overview screen for three kinds of logged-in user and checks where each one ends
 * up. Every test starts the login backend, then the shared preferences, then the app session,
 * before logging in and building the activity with the permission extra. The open helper does this
 * for the demo user at a chosen company index. Responses reach the screen through the main looper,
 * so waitFor alternates short sleeps with looper idles. A certified company fills the count
 * widgets; an uncertified company, or no company at all, makes the activity finish and start a
 * different screen, whose empty view is then checked.
 */
package com.rallato.clientapp.intellectuaproperty.ipoverview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.rallato.clientapp.HomeActivityTest;
import com.rallato.clientapp.common.common.utils.SharePreferencesManager;
import com.rallato.clientapp.common.widget.statecardview.ProgressStateViewBean;
import com.rallato.newlogin.LoginTest;
import com.rallato.service.common.AppApplication;

import com.rallato.clientapp.vendor.utils.EncryptUtils;
import com.rallato.greendao.login.LoginUserModel;
import com.rallato.newlogin.bean.FirstLoginCompanyModel;
import com.rallato.newlogin.helpers.LoginCommonNetRequest;
import com.rallato.newlogin.netprovider.LoginNetProvideImpl;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The IP overview (the workbench's entry, opened with the permission): the certified company's admin sees its
 * case counts per channel and status; the admin of a company that is not certified is sent to certification.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class, instrumentedPackages = "com.rallato.clientapp.intellectuaproperty") // a sandbox of its own (session, backend)
public class IpOverViewTest {

    @Test
    public void certifiedCompanyShowsItsCaseCounts() throws Exception {
        // Waits until the patent widget holds data; its rows are then read straight from the
        // activity's fields instead of from views.
        IpOverViewActivity screen = open(0).get(); // the demo company, certified
        waitFor(() -> screen.mPatentIp.getData() != null);
        assertEquals("演示科技有限公司", screen.mCompanyName.getText().toString());
        List<ProgressStateViewBean.StateItemBean> patent = screen.mPatentIp.getData().getProgressStateBeans();
        assertEquals(4, patent.size()); // the title row, then one row per status
        assertEquals(100, (int) patent.get(0).getCaseStatus());
        // The first status row, the one after the title row, counts a single case.
        assertEquals("1", patent.get(1).getCount());
        List<ProgressStateViewBean.StateItemBean> top = screen.mTopStateIp.getData().getProgressStateBeans();
        assertEquals("3", top.get(0).getCount()); // the company's patents
    }

    @Test
    public void uncertifiedCompanyAdminIsSentToCertify() throws Exception {
        ActivityController<IpOverViewActivity> screen = open(1); // the demo user's second company, not certified
        // Here the screen finishes itself instead of showing counts, and the redirect is read from
        // the intents it started.
        waitFor(() -> screen.get().isFinishing());
        Intent next = shadowOf(screen.get()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(NotAuthActivity.class.getName(), next.getComponent().getClassName());
        NotAuthActivity notAuth = Robolectric.buildActivity(NotAuthActivity.class, next).setup().get();
        // The certification screen, built from the received intent, shows its empty view.
        assertTrue(notAuth.emptyView.isShown());
    }

    @Test
    public void aUserWithoutACompanyIsAskedToCreateOne() throws Exception {
        LoginTest.backend();
        Application app = RuntimeEnvironment.getApplication();
        SharePreferencesManager.INSTANCE.init(app);
        HomeActivityTest.startSession(app);
        String phone = LoginTest.newAccount("none11"); // a new account belongs to no company
        CompositeDisposable disposable = new CompositeDisposable();
        AtomicReference<Object> first = new AtomicReference<>();
        // Logs the new account in with its encrypted password. Both callbacks store into the same
        // reference, so if the login fails, the cast on the next call fails with an error object
        // in place of the company model.
        new LoginNetProvideImpl().login(app, disposable, phone, EncryptUtils.encrypt("none11"), true,
                it -> { first.set(it); return Unit.INSTANCE; }, e -> { first.set(e); return Unit.INSTANCE; });
        AtomicReference<Object> user = new AtomicReference<>();
        // Completes the login with the code id from the first step and an empty first argument. A
        // success yields a logged-in user model, and the assertion checks that this is what came
        // back rather than an error.
        LoginCommonNetRequest.Companion.checkCompany(app, disposable, "", ((FirstLoginCompanyModel) LoginTest.await(first)).getCodeId(),
                it -> { user.set(it); return Unit.INSTANCE; }, e -> { user.set(e); return Unit.INSTANCE; });
        assertTrue(LoginTest.await(user) instanceof LoginUserModel);

        Intent intent = new Intent(app, IpOverViewActivity.class).putExtra("hasPermission", true); // as WorkBenchFragment opens it
        ActivityController<IpOverViewActivity> screen = Robolectric.buildActivity(IpOverViewActivity.class, intent).setup();
        // With no company the screen also finishes, but it starts the not-in-company screen
        // instead of the certification one.
        waitFor(() -> screen.get().isFinishing());
        Intent next = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(NotInCompanyActivity.class.getName(), next.getComponent().getClassName());
        NotInCompanyActivity notIn = Robolectric.buildActivity(NotInCompanyActivity.class, next).setup().get();
        assertTrue(notIn.emptyView.isShown());
    }

    /**
     * Runs the same startup as the no-company test, then logs the demo user into the company at
     * the given index before building the screen with the permission extra.
     */
    private static ActivityController<IpOverViewActivity> open(int company) throws Exception {
        LoginTest.backend();
        Application app = RuntimeEnvironment.getApplication();
        SharePreferencesManager.INSTANCE.init(app);
        HomeActivityTest.startSession(app);
        LoginTest.logInDemoUser(app, company);
        Intent intent = new Intent(app, IpOverViewActivity.class).putExtra("hasPermission", true); // as WorkBenchFragment opens it
        return Robolectric.buildActivity(IpOverViewActivity.class, intent).setup();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 300 rounds of a 20 ms sleep followed by running the main looper's queued work,
        // about 6 s in all. The final assertion reports the timeout if the condition still does
        // not hold.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("not reached in time", condition.getAsBoolean());
    }
}
