package com.rallato.clientapp.me.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.rallato.clientapp.HomeActivity;
import com.rallato.clientapp.HomeActivityTest;
import com.rallato.clientapp.common.common.utils.SharePreferencesManager;
import com.rallato.clientapp.me.MeSettingActivity;
import com.rallato.clientapp.me.R;
import com.rallato.clientapp.vendor.CommonItemTextView;
import com.rallato.clientapp.vendor.switchbuttom.SwitchButton;
import com.rallato.newlogin.LoginTest;
import com.rallato.service.common.AppApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Message settings from the start: me tab -> settings -> messages; the sound switch is saved where the IM
 * notification reads it (ImUtil: "notice_voice") and shows so when the screen opens again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class, instrumentedPackages = "com.rallato.clientapp.me.setting") // a sandbox of its own: its session stays here
public class MessageSettingsTest {

    @Test
    public void theSoundSwitchIsSavedForTheImNotification() throws Exception {
        LoginTest.backend();
        Application app = RuntimeEnvironment.getApplication();
        SharePreferencesManager.INSTANCE.init(app); // the services tab, shown first, reads the saved city
        HomeActivityTest.startSession(app);
        LoginTest.logInDemoUser(app, 0);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(com.rallato.clientapp.R.id.home_tab_me).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(com.rallato.service.me.R.id.iv_me_p_home_setting).performClick();
        Activity settings = Robolectric.buildActivity(MeSettingActivity.class, next(home)).setup().get();
        settings.findViewById(R.id.ctv_me_setting_message).performClick();
        Intent open = next(settings);
        assertEquals(MeSettingMessageActivity.class.getName(), open.getComponent().getClassName());

        Activity screen = Robolectric.buildActivity(MeSettingMessageActivity.class, open).setup().get();
        CommonItemTextView voice = screen.findViewById(R.id.ctv_me_message_open_voice);
        assertFalse(voice.getItemRightSwitchState());
        switchOf(voice).performClick();
        assertTrue(voice.getItemRightSwitchState());
        assertTrue(SharePreferencesManager.INSTANCE.getBooleanPreferences("notice_voice"));
        assertFalse(SharePreferencesManager.INSTANCE.getBooleanPreference("notice_vibration"));

        Activity again = Robolectric.buildActivity(MeSettingMessageActivity.class, open).setup().get();
        assertTrue(((CommonItemTextView) again.findViewById(R.id.ctv_me_message_open_voice)).getItemRightSwitchState());
    }

    private static View switchOf(ViewGroup item) {
        for (int i = 0; i < item.getChildCount(); i++) {
            if (item.getChildAt(i) instanceof SwitchButton) return item.getChildAt(i);
        }
        throw new AssertionError("no switch");
    }

    private static Intent next(Activity from) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing opened", intent);
        return intent;
    }
}
