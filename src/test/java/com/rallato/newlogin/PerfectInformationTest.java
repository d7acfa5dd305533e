/*
 * Drives the profile-completion screen against the login backend under Robolectric. The first test
 * gets a real register code: it sends an SMS, reads the backend's outbox and checks the code. It
 * then opens the screen through LoginRouter, picks a portrait through a chain of activity results
 * and fills in the name and password. Finally it polls the main looper until the session holds the
 * new phone, the name and an avatar whose download returns the picked bytes. The second test opens
 * the screen with a code the backend rejects and checks that the OK button follows the name field
 * and that a failed create ends with a toast and a closed spinner.
 */
package com.rallato.newlogin;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.gardelia.hcanyz.qzdlibrary.network.RetrofitProvider;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.rallato.clientapp.HomeActivityTest;
import com.rallato.clientapp.vendor.PasswordViewLayout;
import com.rallato.clientapp.widget.pictureselector.PictureSelectorActivity;
import com.rallato.library.views.CustomerProgressDialog;
import com.rallato.newlogin.api.bean.SmsModel;
import com.rallato.newlogin.api.common.IBaseHelperProvide;
import com.rallato.newlogin.helpers.LoginRouter;
import com.rallato.newlogin.netprovider.LoginNetProvideImpl;
import com.rallato.service.common.AppApplication;
import com.rallato.stub.server.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.disposables.CompositeDisposable;
import kotlin.Unit;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Complete the profile (PerfectInformationFragment) after the register code is checked: pick a head portrait
 * from the gallery (uploaded to the backend stand-in), give a name and a password, and the new account is
 * created and logged in with them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class, instrumentedPackages = "com.rallato.newlogin") // the app's own base Application (the service session opens its database through it); the test runs the start's module inits itself; a sandbox of the login tests' own (their session and app client stay there)
public class PerfectInformationTest {

    @Test
    public void profileWithPickedPortraitCreatesAndLogsInTheAccount() throws Exception {
        String base = LoginTest.backend();
        Application app = RuntimeEnvironment.getApplication();
        HomeActivityTest.startSession(app);
        LoginNetProvideImpl net = new LoginNetProvideImpl();
        CompositeDisposable disposable = new CompositeDisposable();
        // A fresh 11-digit number per run keeps the outbox and the session check apart from
        // earlier runs; for example, a nanoTime ending in 00042517 gives "13700042517".
        String phone = String.format("137%08d", System.nanoTime() % 100000000L);

        AtomicReference<Object> sent = new AtomicReference<>();
        // Both callbacks write into the same reference, so await returns either the answer or the
        // error, and the instanceof check tells them apart.
        net.smsValidate(disposable, phone, 0, it -> { sent.set(it); return Unit.INSTANCE; }, e -> { sent.set(e); return Unit.INSTANCE; });
        assertTrue(LoginTest.await(sent) instanceof SmsModel);
        // The outbox lists every code sent to this account, so the last entry is the one the
        // smsValidate call above produced.
        JsonArray box = JsonParser.parseString(LoginTest.get(base + "stub/sms/outbox?account=" + phone)).getAsJsonObject().getAsJsonArray("data");
        AtomicReference<Object> checked = new AtomicReference<>();
        // The codeId returned by a successful check is what the profile screen needs to create the
        // account.
        net.checkSmsCode(disposable, phone, 0, box.get(box.size() - 1).getAsJsonObject().get("code").getAsString(),
                it -> { checked.set(it); return Unit.INSTANCE; }, e -> { checked.set(e); return Unit.INSTANCE; });
        String codeId = ((SmsModel) LoginTest.await(checked)).getCodeId();

        // SmsValidateFragment's way in
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The router only starts an activity from the given one, so its intent is taken from the
        // plain host activity and replayed into LoginActivityKt.
        LoginRouter.Companion.navigateToPerfectInformation(from, codeId, phone, -1);
        Intent open = shadowOf(from).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(LoginActivityKt.class, open).setup().get();
        assertEquals(phone, ((TextView) screen.findViewById(R.id.account_tv)).getText().toString());

        // Tapping the portrait opens a menu dialog, and clickText taps its gallery entry by its
        // visible text.
        screen.findViewById(R.id.head_iv).performClick();
        View menu = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        clickText(menu, "手机相册选择");
        // The screen starts PictureSelectorActivity for a result, and that activity in turn asks
        // the system gallery with ACTION_GET_CONTENT.
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        Activity picker = Robolectric.buildActivity(PictureSelectorActivity.class, pick.intent).setup().get();
        ShadowActivity.IntentForResult gallery = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        // Four known bytes let the test recognise the uploaded file once it is downloaded again.
        File picked = File.createTempFile("head", ".png");
        Files.write(picked.toPath(), new byte[]{1, 2, 3, 4});
        shadowOf(picker).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // Forwarding the picker's own result code and intent passes the chosen image to the screen
        // just as a real return would.
        shadowOf(screen).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        ((TextView) screen.findViewById(R.id.tie_name)).setText("新同事");
        ((PasswordViewLayout) screen.findViewById(R.id.tie_password)).setText("abcd1234");
        AtomicReference<Object> loggedIn = new AtomicReference<>();
        // Each pass sleeps 20 ms and drains the main looper, so the loop gives up after roughly 6
        // seconds; OK is tapped once, on pass 50, about one second in.
        for (int i = 0; i < 300 && loggedIn.get() == null; i++) { // the portrait's upload answers first
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            if (i == 50) screen.findViewById(R.id.btn_ok).performClick();
            if (i > 50 && phone.equals(IBaseHelperProvide.getInstance().getPhone())) loggedIn.set(true); // (the sandbox may hold an earlier test's login)
        }
        assertNotNull("not logged in", loggedIn.get());
        IBaseHelperProvide session = IBaseHelperProvide.getInstance();
        assertEquals("新同事", session.getUserName());
        String portrait = session.getAvatar();
        // The avatar must be a file URL on the same backend, which is then fetched with a bare
        // client and must return exactly the picked bytes.
        assertTrue(portrait, portrait.startsWith(base + "stub/file?id="));
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(portrait).build()).execute()) {
            assertArrayEquals(new byte[]{1, 2, 3, 4}, r.body().bytes());
        }
    }

    @Test
    public void deletedNameDisablesOkAndAFailedCreateTakesTheSpinnerAway() throws Exception {
        LoginTest.backend();
        HomeActivityTest.startSession(RuntimeEnvironment.getApplication());
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Because the code is not valid on the backend, creating the account is expected to fail.
        LoginRouter.Companion.navigateToPerfectInformation(from, "used-code", "13712345678", -1); // its code was used already
        Activity screen = Robolectric.buildActivity(LoginActivityKt.class, shadowOf(from).getNextStartedActivity()).setup().get();
        TextView name = screen.findViewById(R.id.tie_name);
        View ok = screen.findViewById(R.id.btn_ok);
        name.setText("新同事");
        ((PasswordViewLayout) screen.findViewById(R.id.tie_password)).setText("abcd1234");
        // OK is enabled only while both the name and the password hold text; emptying the name
        // turns it off again.
        assertTrue(ok.isEnabled());
        name.setText("");
        assertFalse(ok.isEnabled());
        name.setText("新同事");
        ok.performClick();
        // Polls for up to about 6 seconds until the failure toast appears.
        for (int i = 0; i < 300 && !"信息校验失败，请重新获取验证码".equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("信息校验失败，请重新获取验证码", ShadowToast.getTextOfLatestToast());
        int spinners = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof CustomerProgressDialog) {
                spinners++;
                assertFalse("the spinner stays over the screen", d.isShowing());
            }
        }
        // Exactly one progress dialog must have been shown during the whole attempt, and it must
        // be closed by the time the failure toast appears.
        assertEquals(1, spinners);
    }

    /**
     * Walks the view tree depth first and clicks every TextView whose text matches; it does not
     * stop at the first match.
     */
    private static void clickText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            root.performClick();
        } else if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) clickText(g.getChildAt(i), text);
        }
    }
}
