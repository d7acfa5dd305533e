/*
 * An end-to-end test of joining a company by invite code, run against the backend that
 * LoginTest.backend() names. It first sets up the session and registers a new phone through the
 * SMS flow, then logs in without a company. It fetches the company through RequestPresenter with
 * type 4 and opens CompanyInfoActivity with the code and the bean. It taps join and polls until
 * the join state shows the waiting text.
 */
package com.rallato.clientapp;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.rallato.clientapp.bean.InviteCompanyBean;
import com.rallato.clientapp.presenter.RequestPresenter;
import com.rallato.clientapp.vendor.utils.EncryptUtils;
import com.rallato.library.view.ErrorView;
import com.rallato.newlogin.LoginTest;
import com.rallato.newlogin.api.bean.SmsModel;
import com.rallato.newlogin.bean.FirstLoginCompanyModel;
import com.rallato.newlogin.helpers.LoginCommonNetRequest;
import com.rallato.newlogin.netprovider.LoginNetProvideImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.ref.Reference;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.disposables.CompositeDisposable;
import kotlin.Unit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Company information from a company's invite code: a new user (in no company) scans the demo company's code;
 * the screen shows the company, and "join" sends the application, which then waits for the manager.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.rallato.newlogin") // the login tests' sandbox; the test runs the start's module inits itself
public class CompanyInfoTest {

    @Test
    public void scannedCompanyIsShownAndJoiningWaitsForTheManager() throws Exception {
        String base = LoginTest.backend();
        Application app = RuntimeEnvironment.getApplication();
        HomeActivityTest.startSession(app);
        // A fresh 11-digit phone per run, "136" plus 8 zero-padded digits: nanoTime 123456789012
        // gives 56789012, so the phone is 13656789012, and 42 would give 13600000042.
        logInNewUser(app, base, String.format("136%08d", System.nanoTime() % 100000000L));
        String codeId = "1000001"; // the demo company's invite code (its company id)

        // what the scan result handler does with an invite code (type 4): fetch the company, then show it
        AtomicReference<Object> info = new AtomicReference<>();
        // Success and failure both land in the same reference, so an error message makes the cast
        // to InviteCompanyBean below fail.
        ErrorView handler = new ErrorView() {
            @Override public <T> void onSuccess(T data, int requestId) { info.set(data); }
            @Override public void onError(int requestId, String errorMsg) { info.set(errorMsg); }
        };
        new RequestPresenter(app, handler, new CompositeDisposable()).loadInviteCompanyInfo(4, codeId);
        InviteCompanyBean bean = (InviteCompanyBean) LoginTest.await(info);
        Reference.reachabilityFence(handler); // the presenter holds its view weakly
        // The screen receives both the code, which the join request uses, and the fetched bean,
        // which it shows.
        Intent intent = new Intent(app, CompanyInfoActivity.class).putExtra("codeId", codeId).putExtra("CompanyInfoBean", bean);
        Activity screen = Robolectric.buildActivity(CompanyInfoActivity.class, intent).setup().get();
        assertEquals("演示科技有限公司", ((TextView) screen.findViewById(R.id.tv_company_name)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_tip).getVisibility());

        TextView state = screen.findViewById(R.id.tv_join_state);
        screen.findViewById(R.id.join_company_btn).performClick();
        // The loop polls up to 300 times at 20 ms each, about 6 seconds. Each round idles the main
        // looper so reply callbacks posted there run. It stops as soon as the text matches.
        for (int i = 0; i < 300 && !"等待管理员审核".contentEquals(state.getText()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("等待管理员审核", state.getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.wait_view).getVisibility());
    }

    /** Registers the phone by SMS code and logs it in without a company. */
    private static void logInNewUser(Application app, String base, String phone) throws InterruptedException {
        // One provider and one CompositeDisposable serve every step of the login flow below.
        LoginNetProvideImpl net = new LoginNetProvideImpl();
        CompositeDisposable disposable = new CompositeDisposable();
        AtomicReference<Object> sent = new AtomicReference<>();
        // Each callback stores either the result or the error, so the instanceof check separates a
        // sent code from a failure.
        net.smsValidate(disposable, phone, 0, it -> { sent.set(it); return Unit.INSTANCE; }, e -> { sent.set(e); return Unit.INSTANCE; });
        assertTrue(LoginTest.await(sent) instanceof SmsModel);
        // The outbox lists the codes sent to this phone, and the last entry is taken as the one
        // just sent; an empty list would fail on the index of -1.
        JsonArray box = JsonParser.parseString(LoginTest.get(base + "stub/sms/outbox?account=" + phone)).getAsJsonObject().getAsJsonArray("data");
        AtomicReference<Object> checked = new AtomicReference<>();
        net.checkSmsCode(disposable, phone, 0, box.get(box.size() - 1).getAsJsonObject().get("code").getAsString(),
                it -> { checked.set(it); return Unit.INSTANCE; }, e -> { checked.set(e); return Unit.INSTANCE; });
        // The codeId returned by the code check is what the account creation below needs.
        String codeId = ((SmsModel) LoginTest.await(checked)).getCodeId();
        AtomicReference<Object> created = new AtomicReference<>();
        // Creation passes a display name, the encrypted password and the codeId; the password is
        // encrypted the same way for the login below.
        net.create(disposable, "新同事", EncryptUtils.encrypt("abcd1234"), codeId, "", () -> { created.set(true); return Unit.INSTANCE; },
                e -> { created.set(e); return Unit.INSTANCE; });
        // The success callback stores true, so anything else here is a stored error.
        assertEquals(true, LoginTest.await(created));
        AtomicReference<Object> first = new AtomicReference<>();
        net.login(app, disposable, phone, EncryptUtils.encrypt("abcd1234"), true, it -> { first.set(it); return Unit.INSTANCE; },
                e -> { first.set(e); return Unit.INSTANCE; });
        // The new user's login is expected to reply with a FirstLoginCompanyModel, whose codeId is
        // passed on to checkCompany.
        FirstLoginCompanyModel model = (FirstLoginCompanyModel) LoginTest.await(first);
        AtomicReference<Object> user = new AtomicReference<>();
        LoginCommonNetRequest.Companion.checkCompany(app, disposable, "", model.getCodeId(),
                it -> { user.set(it); return Unit.INSTANCE; }, e -> { user.set(e); return Unit.INSTANCE; });
        // This waits for checkCompany to finish, but its result, success or error, is not checked.
        LoginTest.await(user);
    }
}
