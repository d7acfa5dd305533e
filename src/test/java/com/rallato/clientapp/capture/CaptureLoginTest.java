package com.rallato.clientapp.capture;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.rallato.clientapp.HomeActivityTest;
import com.rallato.clientapp.R;
import com.rallato.newlogin.LoginTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Scan to log in: a computer shows a login code (the backend stand-in holds it); the logged-in app user's scan
 * opens CaptureLoginActivity as the scan result handler does (type 5), which tells the backend it is scanned;
 * "log in" confirms it and the screen closes. The same code scanned again is refused as invalid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.rallato.newlogin") // the login tests' sandbox; the test runs the start's module inits itself
public class CaptureLoginTest {

    @Test
    public void scannedCodeIsConfirmedAndCannotBeUsedTwice() throws Exception {
        String base = LoginTest.backend();
        Application app = RuntimeEnvironment.getApplication();
        HomeActivityTest.startSession(app);
        LoginTest.logInDemoUser(app, 0);
        String codeId = data(LoginTest.get(base + "stub/qr/create"));

        Activity screen = open(codeId);
        assertEquals("scanned", waitForState(base, codeId, "scanned"));
        screen.findViewById(R.id.btnLogin).performClick();
        assertEquals("confirmed", waitForState(base, codeId, "confirmed"));
        for (int i = 0; i < 300 && !screen.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(screen.isFinishing());

        Activity again = open(codeId);
        TextView error = again.findViewById(R.id.tv_error);
        for (int i = 0; i < 300 && !error.isShown(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(app.getString(R.string.the_qr_code_is_invalid), error.getText().toString());
    }

    /** The scan result handler's call for a login code of a Mac client. */
    private static Activity open(String codeId) {
        Activity scanner = Robolectric.buildActivity(Activity.class).setup().get();
        CaptureLoginActivity.start(scanner, 5, codeId, "2");
        Intent intent = shadowOf(scanner).getNextStartedActivity();
        return Robolectric.buildActivity(CaptureLoginActivity.class, intent).setup().get();
    }

    private static String waitForState(String base, String codeId, String wanted) throws InterruptedException {
        String state = null;
        for (int i = 0; i < 300 && !wanted.equals(state); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            state = data(LoginTest.get(base + "stub/qr/state?codeId=" + codeId));
        }
        return state;
    }

    private static String data(String response) {
        return JsonParser.parseString(response).getAsJsonObject().get("data").getAsString();
    }
}
