/*
 * Runs the login module's account flows in one Robolectric sandbox against a local BackendServer,
 * at two levels. Static helpers call LoginNetProvideImpl and LoginCommonNetRequest directly, while
 * UI tests build LoginActivityKt and its follow-on screens and click through them. Each
 * callback-style request is turned into a value by storing its success or its ApiException in an
 * AtomicReference that await polls while idling the main looper. The backend's address lives in
 * static state, since the app's Retrofit keeps the first host it is given, and setUp makes sure a
 * server answers there before each test. Valid SMS codes are read from the backend's outbox
 * endpoint, and one test shifts the backend's code clock to make a code expire.
 */
package com.rallato.newlogin;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.os.Looper;

import com.gardelia.hcanyz.qzdlibrary.api.ext.ApiException;
import com.gardelia.hcanyz.qzdlibrary.network.RetrofitProvider;
import com.rallato.clientapp.HomeActivityTest;
import com.rallato.clientapp.common.common.QzdRouterHelper;
import com.rallato.clientapp.common.common.http.HttpClientManager;
import com.rallato.clientapp.common.common.url.LoginHelper;
import com.rallato.clientapp.common.common.utils.SharePreferencesManager;
import com.rallato.clientapp.vendor.utils.EncryptUtils;
import com.rallato.greendao.login.LoginUserModel;
import com.rallato.newlogin.activitydialog.PublicBetaAnnouncementActivity;
import com.rallato.newlogin.api.LoginRouterHelper;
import com.rallato.newlogin.api.bean.SmsModel;
import com.rallato.newlogin.api.common.IBaseHelperProvide;
import com.rallato.newlogin.bean.FirstLoginCompanyModel;
import com.rallato.newlogin.company.LoginCompanyCommonActivity;
import com.rallato.newlogin.company.LoginCreateOrgActivity;
import com.rallato.newlogin.helpers.LoginCommonNetRequest;
import com.rallato.newlogin.helpers.LoginRouter;
import com.rallato.newlogin.netprovider.LoginNetProvideImpl;
import com.rallato.service.common.AppApplication;
import com.rallato.stub.server.BackendServer;
import com.rallato.stub.server.parts.CoreEndpoints;
import com.rallato.stub.server.parts.LoginEndpoints;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.disposables.CompositeDisposable;
import kotlin.Unit;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account jobs through the login module's requests (LoginNetProvideImpl, LoginCommonNetRequest) against
 * the backend stand-in, with the session the start sets up (route tables, LoginInitializer): log in with a
 * password and choose one of two companies, log in by SMS code, register, and reset the password.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class, instrumentedPackages = "com.rallato.newlogin") // the app's own base Application (the service session opens its database through it); the test runs the start's module inits itself; a sandbox of the login tests' own (their session and app client stay there)
public class LoginTest {
    /** The backend's address: the app's Retrofit is built once per sandbox, on the first host it is given. */
    private static String base;
    /** The backend stand-in this sandbox started last (its state: the codes' clock). */
    private static BackendServer server;
    /**
     * One CompositeDisposable and one provider instance serve all the static helpers and tests of
     * the class; logInDemoUser makes its own of both.
     */
    private static final CompositeDisposable disposable = new CompositeDisposable();
    private static final LoginNetProvideImpl net = new LoginNetProvideImpl();
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Locked on the class because base is static and shared by every test in the sandbox; only
        // the first setUp calls backend(), later ones reuse the stored address.
        synchronized (LoginTest.class) {
            if (base == null) {
                base = backend();
            }
        }
        app = RuntimeEnvironment.getApplication();
        // Each test starts from the session built by HomeActivityTest.startSession.
        HomeActivityTest.startSession(app);
    }

    /** The backend the app's Retrofit points at (started again on its address when an earlier test stopped it), else a new one. */
    public static String backend() throws Exception {
        String url;
        // getRetrofit throwing means RetrofitProvider has not been initialized yet; that case
        // starts a new server on a free port (0) and initializes Retrofit with its address.
        try {
            url = RetrofitProvider.INSTANCE.getRetrofit().baseUrl().toString();
        } catch (Throwable notBuiltYet) {
            server = new BackendServer().start(0);
            RetrofitProvider.INSTANCE.init(server.baseUrl(), HttpClientManager.getClient(), HttpClientManager.getProgressClient(), () -> Unit.INSTANCE);
            url = server.baseUrl();
        }
        // Probes the outbox endpoint with an empty account. get returns null only on an
        // IOException, meaning nothing listens at the address, so a new BackendServer is started
        // on the same port (for example 41234 again) because the built Retrofit keeps that host.
        if (get(url + "stub/sms/outbox?account=") == null) {
            server = new BackendServer().start(HttpUrl.get(url).port());
        }
        // the developer setting "custom host", which HttpClientManager's own Retrofit reads
        SharePreferencesManager.INSTANCE.init(RuntimeEnvironment.getApplication());
        // The same URL goes into the custom-host preference, so the app's two Retrofit clients
        // reach one server.
        SharePreferencesManager.INSTANCE.saveCustomBaseUrlOpen(true);
        SharePreferencesManager.INSTANCE.saveCustomBaseUrl(url);
        // base is set here as well, so a call from outside setUp also leaves it filled.
        base = url;
        return url;
    }

    /**
     * A blocking GET with a fresh OkHttpClient, apart from the app's clients. It returns the body
     * as text, or null when the call fails with an IOException; a non-2xx answer still returns its
     * body.
     */
    public static String get(String url) {
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return response.body().string();
        } catch (IOException e) {
            return null;
        }
    }

    /** Waits for the callback of a request, running the main looper meanwhile; a failure comes back as the ApiException. */
    public static Object await(AtomicReference<Object> result) throws InterruptedException {
        // Up to 1000 rounds of 20 ms (about 20 s). The sleep gives the request's background work
        // time, and the idle runs whatever it has posted to the main thread, such as its callback.
        for (int i = 0; i < 1000 && result.get() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The helpers set the reference from both the success and the error lambda, so null means
        // neither ran in time and the test fails with "no answer"; an error arrives as its
        // exception object, which callers cast or type-check.
        assertNotNull("no answer", result.get());
        return result.get();
    }

    /** The demo user (a member of two companies) logs in with the password and enters the company at [index]. */
    public static FirstLoginCompanyModel logInDemoUser(Application app, int index) throws InterruptedException {
        CompositeDisposable disposable = new CompositeDisposable();
        AtomicReference<Object> first = new AtomicReference<>();
        // The password goes through EncryptUtils.encrypt, as the login helper below also sends it;
        // true selects password login rather than an SMS code.
        new LoginNetProvideImpl().login(app, disposable, CoreEndpoints.DEMO_PHONE, EncryptUtils.encrypt(CoreEndpoints.DEMO_PASSWORD), true,
                it -> { first.set(it); return Unit.INSTANCE; }, e -> { first.set(e); return Unit.INSTANCE; });
        // The first step's model carries the user's companies and the codeId that checkCompany is
        // called with.
        FirstLoginCompanyModel model = (FirstLoginCompanyModel) await(first);
        AtomicReference<Object> user = new AtomicReference<>();
        LoginCommonNetRequest.Companion.checkCompany(app, disposable, model.getCompanys().get(index).getCompanyId(), model.getCodeId(),
                it -> { user.set(it); return Unit.INSTANCE; }, e -> { user.set(e); return Unit.INSTANCE; });
        // The company step must answer with a LoginUserModel; an ApiException fails this
        // assertion.
        assertTrue(await(user) instanceof LoginUserModel);
        // Returns the first step's model, so a caller can read the company list the choice was
        // made from.
        return model;
    }

    /**
     * byPassword true sends secret as an encrypted password, and false sends it as an SMS code, as
     * smsCodeLogsIn passes the plain code.
     */
    private static Object login(String account, String secret, boolean byPassword) throws InterruptedException {
        AtomicReference<Object> result = new AtomicReference<>();
        net.login(RuntimeEnvironment.getApplication(), disposable, account, secret, byPassword, it -> { result.set(it); return Unit.INSTANCE; },
                e -> { result.set(e); return Unit.INSTANCE; });
        return await(result);
    }

    private LoginUserModel enter(String companyId, String codeId) throws InterruptedException {
        AtomicReference<Object> result = new AtomicReference<>();
        LoginCommonNetRequest.Companion.checkCompany(app, disposable, companyId, codeId,
                it -> { result.set(it); return Unit.INSTANCE; }, e -> { result.set(e); return Unit.INSTANCE; });
        return (LoginUserModel) await(result);
    }

    /**
     * smsValidate asks the backend to send a code; the test takes the code from the backend's
     * outbox, not from the request's answer.
     */
    private static String sendAndReadCode(String phone, int smsType) throws InterruptedException {
        AtomicReference<Object> result = new AtomicReference<>();
        net.smsValidate(disposable, phone, smsType, it -> { result.set(it); return Unit.INSTANCE; },
                e -> { result.set(e); return Unit.INSTANCE; });
        assertTrue(await(result) instanceof SmsModel);
        JsonArray box = new JsonParser().parse(get(base + "stub/sms/outbox?account=" + phone)).getAsJsonObject().getAsJsonArray("data");
        // The last entry of the account's outbox is taken as the newest code; after two sends for
        // one phone, say type 0 then type 1, the type-1 code is returned.
        return box.get(box.size() - 1).getAsJsonObject().get("code").getAsString();
    }

    private static String checkCode(String phone, int smsType, String code) throws InterruptedException {
        AtomicReference<Object> result = new AtomicReference<>();
        net.checkSmsCode(disposable, phone, smsType, code, it -> { result.set(it); return Unit.INSTANCE; },
                e -> { result.set(e); return Unit.INSTANCE; });
        // Checking a code yields a codeId that later steps (create, updatePassword, the company
        // register screen) take as proof of the phone.
        return ((SmsModel) await(result)).getCodeId();
    }

    /** A new account, registered as the register screen does it (SMS code, then name and password); its phone. */
    public static String newAccount(String password) throws InterruptedException {
        // A fresh phone per call: 139 followed by the low 8 decimal digits of System.nanoTime(),
        // zero-padded. A nanoTime of 5000000123456 leaves 123456, giving "13900123456".
        String phone = String.format("139%08d", System.nanoTime() % 100000000L);
        // Type 0 is the SMS type this register flow uses; the tests below use 1 with SMS login and
        // 2 with the password reset.
        String codeId = checkCode(phone, 0, sendAndReadCode(phone, 0));
        AtomicReference<Object> created = new AtomicReference<>();
        // create's success callback carries no value, so true is stored to tell it apart from an
        // error.
        net.create(disposable, "新用户", EncryptUtils.encrypt(password), codeId, "", () -> { created.set(true); return Unit.INSTANCE; },
                e -> { created.set(e); return Unit.INSTANCE; });
        assertEquals(true, await(created));
        return phone;
    }

    @Test
    public void loginScreenShowsAWrongPasswordsErrorThenWithTwoCompaniesEntersTheTappedOneAndSignsInTheSessionTheStartSelected() throws Exception {
        // resultPagePath picks which page LoginActivityKt shows; the other login screens in these
        // tests are opened the same way with other paths.
        Intent open = new Intent(app, LoginActivityKt.class).putExtra("resultPagePath", "/login/LoginUnAccountFragment");
        Activity screen = Robolectric.buildActivity(LoginActivityKt.class, open).setup().get();
        ((EditText) screen.findViewById(R.id.account_et)).setText(CoreEndpoints.DEMO_PHONE);
        ((EditText) screen.findViewById(R.id.password_et)).setText("wrong1");
        screen.findViewById(R.id.login_btn).performClick();
        TextView error = screen.findViewById(R.id.error_tip_tv);
        // The error tip shows only after the server's answer, so the loop waits up to 300 rounds
        // of 20 ms for it to become visible.
        for (int i = 0; i < 300 && error.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("账号或密码错误", error.getText().toString()); // the server's message, on the screen
        ((EditText) screen.findViewById(R.id.password_et)).setText(CoreEndpoints.DEMO_PASSWORD);
        screen.findViewById(R.id.login_btn).performClick();
        Intent next = null;
        // The company list is started from the login screen, so it is read from that activity's
        // shadow.
        for (int i = 0; i < 300 && next == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(screen).getNextStartedActivity();
        }
        assertNotNull("the company list did not open", next);
        // The started intent is replayed into a real LoginCompanyCommonActivity so its rows can be
        // clicked.
        Activity list = Robolectric.buildActivity(LoginCompanyCommonActivity.class, next).setup().get();
        RecyclerView rows = list.findViewById(R.id.common_list_rv);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920); // lays the rows out now (the test's looper runs no frame)
        assertEquals(3, rows.getChildCount()); // the tip, then the user's two companies
        // Child 2 is the second company, since child 0 is the tip.
        rows.getChildAt(2).performClick();
        IBaseHelperProvide session = IBaseHelperProvide.getInstance();
        // Waits until the session names the second company and the common login provider reports
        // the login with the session's token; String.valueOf lets the comparison run even while
        // the token is still null.
        for (int i = 0; i < 300 && !("演示第二有限公司".equals(session.getCompanyName()) && LoginHelper.Companion.isLoggedIn()
                && String.valueOf(session.getToken()).equals(QzdRouterHelper.Companion.getCommonToLoginProvide().getAccessToken())); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("演示第二有限公司", session.getCompanyName());
        // the common login provider that the start selects (s_login's) holds the same login as the login screens' session
        assertTrue(LoginHelper.Companion.isLoggedIn());
        assertEquals(session.getToken(), QzdRouterHelper.Companion.getCommonToLoginProvide().getAccessToken());
        // the login's end closes the login screens (their close event), with no stray error toast
        for (int i = 0; i < 300 && !(list.isFinishing() && screen.isFinishing()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(list.isFinishing() && screen.isFinishing());
        // Only the generic unknown-error text is ruled out as the latest toast.
        assertFalse("未知错误".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void firstLoginShowsThePublicBetaNoticeAndClosingItMarksItRead() throws Exception {
        // A new account, so this login is its first.
        String phone = newAccount("first1");
        Intent open = new Intent(app, LoginActivityKt.class).putExtra("resultPagePath", "/login/LoginUnAccountFragment");
        Activity screen = Robolectric.buildActivity(LoginActivityKt.class, open).setup().get();
        ((EditText) screen.findViewById(R.id.account_et)).setText(phone);
        ((EditText) screen.findViewById(R.id.password_et)).setText("first1");
        screen.findViewById(R.id.login_btn).performClick();
        Intent notice = null;
        // Other activities may start before the notice, so every started intent is taken from the
        // application's shadow and only the PublicBetaAnnouncementActivity one is kept.
        for (int i = 0; i < 300 && notice == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && PublicBetaAnnouncementActivity.class.getName().equals(next.getComponent().getClassName())) notice = next;
        }
        assertNotNull("no public-beta notice after the first login", notice);
        Activity shown = Robolectric.buildActivity(PublicBetaAnnouncementActivity.class, notice).setup().get();
        shown.findViewById(R.id.tvKnown).performClick();
        // The click finishes the notice at once, before the server has been told.
        assertTrue(shown.isFinishing());
        Object remind = "true";
        // remind starts as the string "true" so the loop runs. Each round advances the looper's
        // clock 250 ms, past the 200 ms delay, then asks the backend again, for up to 20 rounds.
        // An error is stored as the throwable itself, never equals "false", and so lets the loop
        // go on.
        for (int i = 0; i < 20 && !"false".equals(remind); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(250)); // the close is told 200 ms later
            AtomicReference<Object> answer = new AtomicReference<>();
            // The answer's isRemind is kept as a string so it compares with "false"; the
            // subscription joins the shared disposable.
            disposable.add(LoginRouterHelper.Companion.getActivityDialogProvide().requestBetaMessage()
                    .subscribe(m -> answer.set(String.valueOf(m.isRemind())), answer::set));
            remind = await(answer);
        }
        assertEquals("false", remind); // the server holds it as read: the next login shows no notice
    }

    @Test
    public void createCompanyScreenTakesTheRegisteredNameCreatesTheCompanyAndEntersIt() throws Exception {
        String phone = newAccount("first1");
        String proof = checkCode(phone, 1, sendAndReadCode(phone, 1)); // the phone proven by an SMS code
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The router starts the screen from a bare host activity; its intent is replayed below
        // into LoginCreateOrgActivity.
        LoginRouter.Companion.navigateToCompanyRegister(from, proof, phone, true, -1);
        Activity screen = Robolectric.buildActivity(LoginCreateOrgActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        EditText name = screen.findViewById(R.id.search_ev);
        name.setText("瑞拉托");
        RecyclerView rows = screen.findViewById(R.id.common_list_rv);
        // The list fills asynchronously after the name is typed, so the loop waits until the
        // adapter has rows.
        for (int i = 0; i < 300 && rows.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Measured and laid out by hand at 1080×1920 so the rows exist as children that can be
        // clicked.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        rows.getChildAt(0).performClick(); // the registry's entry: its detail gives the registered name
        // The registered name replaces the typed one once the entry's detail has arrived.
        for (int i = 0; i < 300 && !"瑞拉托科技有限公司".equals(name.getText().toString()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The action-bar button creates the company; the next screen opens on its answer, and by
        // then the session holds the new company.
        screen.findViewById(R.id.tv_actionbar_right).performClick();
        Intent next = nextStarted(screen);
        assertEquals(0, next.getIntExtra("viewType", -1)); // the company list's add-member menu
        assertEquals("瑞拉托科技有限公司", IBaseHelperProvide.getInstance().getCompanyName());
        assertTrue(screen.isFinishing());
    }

    /** The intent the screen started next, waiting for its request's answer. */
    private static Intent nextStarted(Activity screen) throws InterruptedException {
        // The same 300 × 20 ms polling as the tests; on timeout the assertion message carries the
        // latest toast, which shows any error the screen toasted.
        Intent next = null;
        for (int i = 0; i < 300 && next == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(screen).getNextStartedActivity();
        }
        assertNotNull("no next screen (last toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + ")", next);
        return next;
    }

    @Test
    public void registerScreenSendsTheCodeAndTheRightCodeOpensTheProfileStep() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // 136 plus 8 nanoTime digits gives a number this test registers itself, apart from
        // newAccount's 139 numbers.
        String phone = String.format("136%08d", System.nanoTime() % 100000000L);
        LoginRouter.Companion.navigateToRegister(from, phone, -1);
        Activity register = Robolectric.buildActivity(LoginActivityKt.class, shadowOf(from).getNextStartedActivity()).setup().get();
        ((EditText) register.findViewById(R.id.username)).setText(phone);
        View send = register.findViewById(R.id.btn_getSms);
        assertFalse(send.isEnabled()); // the terms are not agreed yet
        register.findViewById(R.id.check_layout).performClick();
        assertTrue(send.isEnabled());
        send.performClick();
        // Sending opens a new LoginActivityKt page for the code, built here from the started
        // intent.
        Activity check = Robolectric.buildActivity(LoginActivityKt.class, nextStarted(register)).setup().get();
        ((EditText) check.findViewById(R.id.code_et)).setText("000000");
        check.findViewById(R.id.submit_btn).performClick();
        TextView error = check.findViewById(R.id.error_tip_tv);
        for (int i = 0; i < 300 && error.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("验证码错误", error.getText().toString());
        // The right code is the last outbox entry for this phone.
        JsonArray box = new JsonParser().parse(get(base + "stub/sms/outbox?account=" + phone)).getAsJsonObject().getAsJsonArray("data");
        ((EditText) check.findViewById(R.id.code_et)).setText(box.get(box.size() - 1).getAsJsonObject().get("code").getAsString());
        check.findViewById(R.id.submit_btn).performClick();
        Intent profile = nextStarted(check);
        // The right code moves on to the profile page for the same account.
        assertEquals("/login/PerfectInformationFragment", profile.getStringExtra("resultPagePath"));
        assertEquals(phone, profile.getStringExtra("account"));
    }

    @Test
    public void loginScreenSmsLinkSendsTheCodeAnExpiredCodeIsRefusedAndANewOneLogsIn() throws Exception {
        String phone = newAccount("first1");
        Intent open = new Intent(app, LoginActivityKt.class).putExtra("resultPagePath", "/login/LoginUnAccountFragment");
        Activity screen = Robolectric.buildActivity(LoginActivityKt.class, open).setup().get();
        ((EditText) screen.findViewById(R.id.account_et)).setText(phone);
        screen.findViewById(R.id.sms_login_tv).performClick();
        // The SMS link starts its page without a request, so the intent is read without waiting.
        Intent toSms = shadowOf(screen).getNextStartedActivity();
        assertEquals("/login/SmsNoAccountLoginFragment", toSms.getStringExtra("resultPagePath"));
        Activity sms = Robolectric.buildActivity(LoginActivityKt.class, toSms).setup().get();
        EditText phoneEt = sms.findViewById(R.id.phone_et);
        // The phone typed on the login screen is handed over to the SMS page.
        assertEquals(phone, phoneEt.getText().toString());
        sms.findViewById(R.id.send_sms_btn).performClick();
        Activity check = Robolectric.buildActivity(LoginActivityKt.class, nextStarted(sms)).setup().get();
        JsonArray box = new JsonParser().parse(get(base + "stub/sms/outbox?account=" + phone)).getAsJsonObject().getAsJsonArray("data");
        ((EditText) check.findViewById(R.id.code_et)).setText(box.get(box.size() - 1).getAsJsonObject().get("code").getAsString());
        // The backend's code state for the server this class last started; clockOffsetMs shifts
        // the time the backend checks codes against.
        LoginEndpoints.State codes = LoginEndpoints.state(server);
        codes.clockOffsetMs = LoginEndpoints.SMS_TTL_MS + 1000; // the code is read too late
        TextView error = check.findViewById(R.id.error_tip_tv);
        // The offset is reset in finally, so later requests in this sandbox see valid codes again
        // even when the wait throws.
        try {
            check.findViewById(R.id.submit_btn).performClick();
            for (int i = 0; i < 300 && error.getVisibility() != View.VISIBLE; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            codes.clockOffsetMs = 0;
        }
        assertEquals("验证码已过期，请重新获取", error.getText().toString());
        check.findViewById(R.id.resend_tv).performClick();
        // box still holds the list read before the resend, so its size is the count to wait past;
        // the loop re-reads the outbox until a new entry appears.
        int sent = box.size();
        for (int i = 0; i < 300 && box.size() == sent; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            box = new JsonParser().parse(get(base + "stub/sms/outbox?account=" + phone)).getAsJsonObject().getAsJsonArray("data");
        }
        ((EditText) check.findViewById(R.id.code_et)).setText(box.get(box.size() - 1).getAsJsonObject().get("code").getAsString());
        check.findViewById(R.id.submit_btn).performClick();
        IBaseHelperProvide session = IBaseHelperProvide.getInstance();
        // Waits until the session holds this phone and reports a login.
        for (int i = 0; i < 300 && !(phone.equals(session.getPhone()) && session.isLoggedIn()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(phone, session.getPhone());
        assertTrue(session.isLoggedIn());
        assertEquals(phone, session.getAccount());
    }

    @Test
    public void forcedLogOffEndsTheSessionAndOnlyItsButtonLeavesForTheLoginScreen() throws Exception {
        logInDemoUser(app, 0);
        QzdRouterHelper.Companion.openForcedLogoff(app, 1001, "您的账号已在其他设备登录", null); // as the IM client does when the account is taken offline
        // openForcedLogoff starts the screen from the application context, so its intent is read
        // from the application's shadow.
        Activity screen = Robolectric.buildActivity(ForcedLogoffActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals("您的账号已在其他设备登录", ((TextView) screen.findViewById(R.id.dialog_content)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_title).getVisibility());
        // Opening the screen has already ended the login.
        assertFalse(IBaseHelperProvide.getInstance().isLoggedIn());
        // Back does not finish the screen; the right button below does.
        screen.onBackPressed();
        assertFalse(screen.isFinishing());
        screen.findViewById(R.id.right_btn).performClick();
        Intent login = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginActivityKt.class.getName(), login.getComponent().getClassName());
        assertEquals("/login/LoginFragment", login.getStringExtra("resultPagePath")); // the account is known: its password page
        assertTrue(screen.isFinishing());
    }

    @Test
    public void resetPasswordScreensReplaceTheOldPasswordAndTheSuccessPageLogsInWithTheNew() throws Exception {
        String phone = newAccount("first1");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        LoginRouter.Companion.navigateToForgetPassword(from, phone, true, -1);
        Activity reset = Robolectric.buildActivity(LoginActivityKt.class, shadowOf(from).getNextStartedActivity()).setup().get();
        reset.findViewById(R.id.send_sms_btn).performClick();
        String code = null;
        // The reset page sends the code itself, so the loop reads the outbox until an entry of
        // type 2 appears; when several match, the last one wins.
        for (int i = 0; i < 300 && code == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            for (com.google.gson.JsonElement sms : new JsonParser().parse(get(base + "stub/sms/outbox?account=" + phone)).getAsJsonObject().getAsJsonArray("data")) {
                if (sms.getAsJsonObject().get("smsType").getAsInt() == 2) code = sms.getAsJsonObject().get("code").getAsString();
            }
        }
        ((EditText) reset.findViewById(R.id.code_et)).setText(code);
        ((EditText) reset.findViewById(R.id.password_et)).setText("short");
        reset.findViewById(R.id.submit_btn).performClick();
        // Checked without idling the looper: the length rule is applied on the screen before any
        // request, so the tip is visible right after the click.
        assertEquals(View.VISIBLE, reset.findViewById(R.id.error_tip_tv).getVisibility()); // 8 to 16 characters
        ((EditText) reset.findViewById(R.id.password_et)).setText("second22");
        reset.findViewById(R.id.submit_btn).performClick();
        Activity success = Robolectric.buildActivity(LoginActivityKt.class, nextStarted(reset)).setup().get();
        // The success page's button logs in with the new password.
        success.findViewById(R.id.submit_btn).performClick();
        for (int i = 0; i < 300 && !(phone.equals(IBaseHelperProvide.getInstance().getPhone()) && IBaseHelperProvide.getInstance().isLoggedIn()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(phone, IBaseHelperProvide.getInstance().getPhone());
        // After the reset the backend refuses the old password with the wrong-password message.
        assertEquals("账号或密码错误", ((ApiException) login(phone, EncryptUtils.encrypt("first1"), true)).getMsg());
    }

    @Test
    public void passwordLoginEntersTheChosenCompany() throws Exception {
        // The ApiException comes back through the error lambda, carrying the server's message.
        Object wrong = login(CoreEndpoints.DEMO_PHONE, EncryptUtils.encrypt("wrong"), true);
        assertEquals("账号或密码错误", ((ApiException) wrong).getMsg());

        FirstLoginCompanyModel first = (FirstLoginCompanyModel) login(CoreEndpoints.DEMO_PHONE, EncryptUtils.encrypt(CoreEndpoints.DEMO_PASSWORD), true);
        assertEquals(2, first.getCompanys().size());
        // Index 1, the second of the demo user's companies.
        String second = first.getCompanys().get(1).getCompanyId();
        LoginUserModel user = enter(second, first.getCodeId());

        assertEquals(second, user.getCompanyId());
        IBaseHelperProvide session = IBaseHelperProvide.getInstance();
        assertTrue(session.isLoggedIn());
        assertEquals("演示第二有限公司", session.getCompanyName());
    }

    @Test
    public void smsCodeLogsIn() throws Exception {
        // A type-1 code; the plain code goes to login with byPassword false.
        String code = sendAndReadCode(CoreEndpoints.DEMO_PHONE, 1);
        FirstLoginCompanyModel first = (FirstLoginCompanyModel) login(CoreEndpoints.DEMO_PHONE, code, false);
        // Index 0, the first company.
        LoginUserModel user = enter(first.getCompanys().get(0).getCompanyId(), first.getCodeId());
        assertEquals(CoreEndpoints.DEMO_PHONE, user.getPhone());
    }

    @Test
    public void registeredAccountLogsInAndResetPasswordReplacesTheOld() throws Exception {
        String phone = newAccount("first1");
        assertTrue(login(phone, EncryptUtils.encrypt("first1"), true) instanceof FirstLoginCompanyModel);

        // A type-2 code, checked to the codeId that updatePassword takes as proof.
        String resetId = checkCode(phone, 2, sendAndReadCode(phone, 2));
        AtomicReference<Object> updated = new AtomicReference<>();
        net.updatePassword(disposable, EncryptUtils.encrypt("second2"), resetId, () -> { updated.set(true); return Unit.INSTANCE; },
                e -> { updated.set(e); return Unit.INSTANCE; });
        assertEquals(true, await(updated));
        assertTrue(login(phone, EncryptUtils.encrypt("first1"), true) instanceof ApiException);
        FirstLoginCompanyModel first = (FirstLoginCompanyModel) login(phone, EncryptUtils.encrypt("second2"), true);
        // The company step is called with an empty company id; the user's name comes back as
        // create set it.
        assertEquals("新用户", enter("", first.getCodeId()).getUsername());
    }
}
