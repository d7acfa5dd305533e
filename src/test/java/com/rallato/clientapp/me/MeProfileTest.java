package com.rallato.clientapp.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.rallato.clientapp.HomeActivity;
import com.rallato.clientapp.me.info.MeInfoUpdateNickActivity;
import com.rallato.clientapp.vendor.CommonItemTextView;
import com.rallato.service.common.AppApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Edit the profile from the me tab's header (its rows read their labels): the nickname changed on the profile screen is saved on the server, shown
 * when the screen reloads, and on the me tab's header when the user comes back to it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class, instrumentedPackages = "com.rallato.clientapp.me") // a sandbox of the me tests' own (their session and app client stay there)
public class MeProfileTest {

    @Test
    public void theSavedNicknameShowsOnTheProfileAndTheMeTab() throws Exception {
        MeTestSupport.newUserLoggedIn("nick11");
        com.rallato.clientapp.common.common.utils.SharePreferencesManager.INSTANCE.init(org.robolectric.RuntimeEnvironment.getApplication());
        HomeActivity home = MeTestSupport.meTab();
        home.findViewById(com.rallato.service.me.R.id.include_me_p_home_info).performClick();

        Activity profile = Robolectric.buildActivity(MeInfoActivity.class, MeTestSupport.next(home, MeInfoActivity.class)).setup().get();
        CommonItemTextView nickRow = profile.findViewById(R.id.ctv_me_info_nick);
        waitFor(() -> !nickRow.getItemRightText().isEmpty());
        String before = nickRow.getItemRightText();
        assertEquals("[姓名, 手机号, 性别, 地区, 我的二维码]", MeTestSupport.labels(profile, R.id.ctv_me_info_nick, R.id.ctv_me_info_phone,
                R.id.ctv_me_info_sex, R.id.ctv_me_info_location, R.id.ctv_me_info_qrcode)); // each row reads its label

        nickRow.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent edit = shadowOf(profile).getNextStartedActivity();
        assertNotNull("nothing opened", edit);
        assertEquals(MeInfoUpdateNickActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(before, edit.getStringExtra("INTENT_KEY_NICK"));
        Activity form = Robolectric.buildActivity(MeInfoUpdateNickActivity.class, edit).setup().get();
        ((EditText) form.findViewById(R.id.edt_me_info_nick)).setText("  新昵称 ");
        form.findViewById(R.id.btn_me_info_nick_save).performClick();
        waitFor(form::isFinishing);

        waitFor(() -> "新昵称".equals(nickRow.getItemRightText()));
        assertEquals("新昵称", nickRow.getItemRightText());
        android.app.Instrumentation back = new android.app.Instrumentation(); // the user returns to the home screen
        back.callActivityOnPause(home);
        back.callActivityOnResume(home);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("新昵称", ((android.widget.TextView) home.findViewById(com.rallato.service.me.R.id.tv_me_p_home_info_name)).getText().toString());
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
