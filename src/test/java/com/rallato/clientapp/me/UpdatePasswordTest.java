/*
 * Walks settings, then account and security, then change password, and next checks the class of
 * each started screen. Before the first save it re-initialises RetrofitProvider with a callback
 * that counts calls, so a session end during the wrong-password attempt shows in sessionEnded. A
 * wrong current password must give the server's message toast, leave the form open and count no
 * session end. The right password must close the form. Two fresh logins then show that only the
 * new password is accepted.
 */
package com.rallato.clientapp.me;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.gardelia.hcanyz.qzdlibrary.api.ext.ApiException;
import com.rallato.clientapp.me.setting.MeSettingSafeActivity;
import com.rallato.clientapp.me.setting.MeSettingUpdatePasswordActivity;
import com.rallato.greendao.login.LoginUserModel;
import com.rallato.service.common.AppApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Update the password from the settings: a logged-in user opens settings, account and security, and there
 * "change password"; a wrong current password is refused with a message (the session goes on), the right one
 * replaces it, and the next login takes only the new one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class, instrumentedPackages = "com.rallato.clientapp.me") // a sandbox of the me tests' own (their session and app client stay there)
public class UpdatePasswordTest {

    @Test
    public void settingsAccountUpdatePasswordReplacesTheLoginPassword() throws Exception {
        String phone = MeTestSupport.newUserLoggedIn("old111").getAccount();
        Application app = RuntimeEnvironment.getApplication();

        Activity settings = Robolectric.buildActivity(MeSettingActivity.class).setup().get();
        settings.findViewById(R.id.ctv_me_setting_account).performClick();
        Activity safety = Robolectric.buildActivity(MeSettingSafeActivity.class, next(settings, MeSettingSafeActivity.class)).setup().get();
        safety.findViewById(R.id.ctv_me_safe_update_password).performClick();
        Activity form = Robolectric.buildActivity(MeSettingUpdatePasswordActivity.class, next(safety, MeSettingUpdatePasswordActivity.class)).setup().get();

        // A one-element array, because the lambda below can only capture effectively final locals
        // but still needs to increment the count.
        int[] sessionEnded = {0}; // the start's re-login hook (ModuleCommonInit's), counted here
        // This must run before the first save tap, so that a session-end signal raised by that
        // request reaches the counter and not the earlier hook.
        com.gardelia.hcanyz.qzdlibrary.network.RetrofitProvider.INSTANCE.init(com.rallato.newlogin.LoginTest.backend(),
                com.rallato.clientapp.common.common.http.HttpClientManager.getClient(),
                com.rallato.clientapp.common.common.http.HttpClientManager.getProgressClient(), () -> { sessionEnded[0]++; return kotlin.Unit.INSTANCE; });
        ((EditText) form.findViewById(R.id.edt_me_update_password_old)).setText("wrong1");
        ((EditText) form.findViewById(R.id.edt_me_update_password_new)).setText("new222");
        form.findViewById(R.id.btn_me_update_password_save).performClick();
        // Waits until any toast appears; no toast has been shown yet in this test, so null means
        // the server's answer has not arrived.
        for (int i = 0; i < 300 && org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("原密码错误", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(!form.isFinishing());
        assertEquals("a wrong old password is a message, not an ended session", 0, sessionEnded[0]);

        ((EditText) form.findViewById(R.id.edt_me_update_password_old)).setText("old111");
        form.findViewById(R.id.btn_me_update_password_save).performClick();
        // The same 300 × 20 ms wait, ending once the successful save finishes the form.
        for (int i = 0; i < 300 && !form.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("the form stayed open", form.isFinishing());
        // login returns whatever arrives first, so a refused old password comes back as the
        // ApiException from the failure callback.
        assertTrue(MeTestSupport.login(app, phone, "old111") instanceof ApiException);
        assertTrue(MeTestSupport.login(app, phone, "new222") instanceof LoginUserModel);
    }

    /**
     * Idling first lets a start that the click posted be recorded; the returned intent is then
     * used to build the next screen.
     */
    private static Intent next(Activity from, Class<?> screen) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing opened", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
