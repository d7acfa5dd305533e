package com.rallato.clientapp.me.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.rallato.clientapp.common.common.utils.SharePreferencesManager;
import com.rallato.clientapp.me.MeTestSupport;
import com.rallato.clientapp.me.R;
import com.rallato.clientapp.vendor.CommonItemTextView;
import com.rallato.clientapp.vendor.switchbuttom.SwitchButton;
import com.rallato.service.common.AppApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Message settings from the start: me tab -> settings -> messages; a tap on a row (or its switch) turns its switch,
 * which is saved where the IM notification reads it (ImUtil: "notice_voice", "notice_vibration") and shows so when the
 * screen opens again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class, instrumentedPackages = "com.rallato.clientapp.me.setting") // a sandbox of its own: its session stays here
public class MessageSettingsTest {

    @Test
    public void aTappedRowTurnsItsSwitchWhichIsSavedForTheImNotification() throws Exception {
        MeTestSupport.demoUserLoggedIn();
        Activity settings = MeTestSupport.settingsFrom(MeTestSupport.meTab());
        settings.findViewById(R.id.ctv_me_setting_message).performClick();
        Intent open = MeTestSupport.next(settings, MeSettingMessageActivity.class);

        Activity screen = Robolectric.buildActivity(MeSettingMessageActivity.class, open).setup().get();
        CommonItemTextView voice = screen.findViewById(R.id.ctv_me_message_open_voice);
        CommonItemTextView shake = screen.findViewById(R.id.ctv_me_message_open_shake);
        assertEquals("声音", voice.getItemName());
        assertFalse(voice.getItemRightSwitchState());
        voice.performClick(); // a tap on the row
        assertTrue(voice.getItemRightSwitchState());
        assertTrue(SharePreferencesManager.INSTANCE.getBooleanPreferences("notice_voice"));
        assertFalse(SharePreferencesManager.INSTANCE.getBooleanPreference("notice_vibration"));
        shake.performClick();
        switchOf(shake).performClick(); // and one on its switch
        assertFalse(shake.getItemRightSwitchState());

        Activity again = Robolectric.buildActivity(MeSettingMessageActivity.class, open).setup().get();
        assertTrue(((CommonItemTextView) again.findViewById(R.id.ctv_me_message_open_voice)).getItemRightSwitchState());
        assertFalse(((CommonItemTextView) again.findViewById(R.id.ctv_me_message_open_shake)).getItemRightSwitchState());
    }

    private static View switchOf(ViewGroup item) {
        for (int i = 0; i < item.getChildCount(); i++) {
            if (item.getChildAt(i) instanceof SwitchButton) return item.getChildAt(i);
        }
        throw new AssertionError("no switch");
    }
}
