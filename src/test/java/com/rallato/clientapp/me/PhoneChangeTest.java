package com.rallato.clientapp.me;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.rallato.clientapp.me.info.MeInfoUpdatePhoneActivity;
import com.rallato.clientapp.me.setting.MeSettingSafeActivity;
import com.rallato.clientapp.me.setting.MeSettingShowPhoneActivity;
import com.rallato.clientapp.vendor.CommonItemTextView;
import com.rallato.greendao.login.LoginUserModel;
import com.rallato.newlogin.LoginTest;
import com.rallato.service.common.AppApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Change the bound phone from the settings: account and security shows the login phone, its page opens the
 * change form, a code sent to the new number proves it (a wrong one shows the server's message), both pages show the
 * new number when the user comes back to them, and the next login with the new number shows it there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class, instrumentedPackages = "com.rallato.clientapp.me") // a sandbox of the me tests' own (their session and app client stay there)
public class PhoneChangeTest {

    @Test
    public void settingsPhoneRowChangesTheBoundPhoneWithTheCodeSentToTheNewNumber() throws Exception {
        String phone = MeTestSupport.newUserLoggedIn("old111").getAccount();
        String base = LoginTest.backend();
        Application app = RuntimeEnvironment.getApplication();

        Activity settings = Robolectric.buildActivity(MeSettingActivity.class).setup().get();
        settings.findViewById(R.id.ctv_me_setting_account).performClick();
        ActivityController<MeSettingSafeActivity> safety = Robolectric.buildActivity(MeSettingSafeActivity.class, next(settings)).setup();
        assertEquals(phone, ((CommonItemTextView) safety.get().findViewById(R.id.ctv_me_safe_update_phone)).getItemRightText());
        safety.get().findViewById(R.id.ctv_me_safe_update_phone).performClick();
        ActivityController<MeSettingShowPhoneActivity> shown = Robolectric.buildActivity(MeSettingShowPhoneActivity.class, next(safety.get())).setup();
        safety.pause().stop(); // under the new page, as the system leaves it
        assertEquals(phone, ((TextView) shown.get().findViewById(R.id.tv_me_setting_phone_show)).getText().toString());
        shown.get().findViewById(R.id.btn_me_setting_phone_goto).performClick();
        Intent change = next(shown.get());
        assertEquals(MeInfoUpdatePhoneActivity.class.getName(), change.getComponent().getClassName());
        ActivityController<MeInfoUpdatePhoneActivity> formPage = Robolectric.buildActivity(MeInfoUpdatePhoneActivity.class, change).setup();
        shown.pause().stop();
        Activity form = formPage.get();

        String newPhone = String.format("137%08d", System.nanoTime() % 100000000L);
        ((EditText) form.findViewById(R.id.edt_me_update_phone_new)).setText(newPhone);
        form.findViewById(R.id.tv_me_update_phone_send_code).performClick();
        String code = null;
        for (int i = 0; i < 300 && code == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            JsonArray box = new JsonParser().parse(LoginTest.get(base + "stub/sms/outbox?account=" + newPhone)).getAsJsonObject().getAsJsonArray("data");
            if (box.size() > 0) code = box.get(box.size() - 1).getAsJsonObject().get("code").getAsString();
        }
        assertNotNull("no code sent to the new number", code);
        // a wrong code: the server's message shows, the form stays
        ((EditText) form.findViewById(R.id.edt_me_update_phone_code)).setText((code.charAt(0) == '1' ? "2" : "1") + code.substring(1));
        int toasts = ShadowToast.shownToastCount();
        form.findViewById(R.id.btn_me_update_phone_save).performClick();
        MeTestSupport.await(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        ((EditText) form.findViewById(R.id.edt_me_update_phone_code)).setText(code);
        form.findViewById(R.id.btn_me_update_phone_save).performClick();
        for (int i = 0; i < 300 && !form.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("the form stayed open (" + ShadowToast.getTextOfLatestToast() + ")", form.isFinishing());
        assertEquals(toasts + 1, ShadowToast.shownToastCount()); // the change itself shows nothing
        // back on the pages below, as the system brings them back: the session holds the new number, both show it
        formPage.pause().stop().destroy();
        assertEquals(newPhone, ((TextView) shown.restart().resume().get().findViewById(R.id.tv_me_setting_phone_show)).getText().toString());
        shown.get().onBackPressed();
        shown.pause().stop().destroy();
        assertEquals(newPhone, ((CommonItemTextView) safety.restart().resume().get().findViewById(R.id.ctv_me_safe_update_phone)).getItemRightText());

        assertTrue(MeTestSupport.login(app, newPhone, "old111") instanceof LoginUserModel);
        Activity again = Robolectric.buildActivity(MeSettingSafeActivity.class).setup().get();
        assertEquals(newPhone, ((CommonItemTextView) again.findViewById(R.id.ctv_me_safe_update_phone)).getItemRightText());
    }

    private static Intent next(Activity from) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing opened", intent);
        return intent;
    }
}
