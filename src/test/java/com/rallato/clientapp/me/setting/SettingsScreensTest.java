package com.rallato.clientapp.me.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.rallato.clientapp.common.common.utils.SharePreferencesManager;
import com.rallato.clientapp.me.MeSettingActivity;
import com.rallato.clientapp.me.MeTestSupport;
import com.rallato.clientapp.me.R;
import com.rallato.clientapp.vendor.CommonItemTextView;
import com.rallato.clientapp.x5webview.BaseWebViewActivity;
import com.rallato.service.common.AppApplication;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Settings from the me tab's settings screen, as the logged-in demo user: about (the version, the agreement and
 * privacy pages; its version check finds this version the latest) and general (video autoplay, clearing the cache).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class, instrumentedPackages = "com.rallato.clientapp.me.setting") // the settings tests' sandbox: their session stays here
public class SettingsScreensTest {

    /** The settings screen of the logged-in demo user. */
    private static Activity settings() throws Exception {
        MeTestSupport.demoUserLoggedIn();
        return Robolectric.buildActivity(MeSettingActivity.class).setup().get();
    }

    /** Taps [row] of [from] and builds the screen it opens, which must be [screen]. */
    private static <T extends Activity> T open(Activity from, int row, Class<T> screen) {
        from.findViewById(row).performClick();
        return Robolectric.buildActivity(screen, MeTestSupport.next(from, screen)).setup().get();
    }

    @Test
    public void aboutShowsTheVersionAndOpensTheAgreementAndThePrivacyPolicy() throws Exception {
        MeSettingAboutActivity about = open(settings(), R.id.ctv_me_setting_about, MeSettingAboutActivity.class);
        assertEquals(String.format(about.getString(R.string.my_about_version_str), "1.0.0"),
                ((TextView) about.findViewById(R.id.tv_me_setting_about_version)).getText().toString());

        about.findViewById(R.id.ctv_me_about_service_agreement).performClick();
        assertEquals(6, MeTestSupport.next(about, BaseWebViewActivity.class).getIntExtra("type", 0));
        about.findViewById(R.id.ctv_me_about_privacy_policy).performClick();
        Intent privacy = MeTestSupport.next(about, BaseWebViewActivity.class);
        assertEquals(7, privacy.getIntExtra("type", 0));
        assertEquals(about.getString(R.string.setting_privacy_policy), privacy.getStringExtra("title"));
    }

    @Test
    public void aboutsVersionCheckSaysTheAppIsTheLatest() throws Exception {
        com.gardelia.hcanyz.qzdlibrary.AppHooks.Companion.getInstance().setToastHook( // the screens' toast, as the start's ModuleCommonInit hands it on
                com.rallato.clientapp.common.ModuleCommonInit.LogMessageCallback.INSTANCE);
        com.gardelia.hcanyz.qzdlibrary.AppHooks.Companion.getInstance().start();
        MeSettingAboutActivity about = open(settings(), R.id.ctv_me_setting_about, MeSettingAboutActivity.class);
        about.findViewById(R.id.ctv_me_about_version_update).performClick(); // the stand-in's newest release is this one
        MeTestSupport.await(() -> about.getString(R.string.version_last).equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals(about.getString(R.string.version_last), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void generalKeepsTheAutoplayChoiceAndClearsTheCache() throws Exception {
        Activity settings = settings();
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.bin");
        Files.write(cached.toPath(), new byte[3 * 1024 * 1024]);
        MeSettingGeneralActivity general = open(settings, R.id.ctv_me_setting_general, MeSettingGeneralActivity.class);
        CommonItemTextView cache = general.findViewById(R.id.ctv_me_generl_clear_cache);
        MeTestSupport.await(() -> !cache.getItemRightText().isEmpty());
        assertFalse(cache.getItemRightText().startsWith("0.0"));

        general.findViewById(R.id.ctv_me_generl_select_wifi).performClick();
        assertEquals(2, SharePreferencesManager.INSTANCE.getVideoAutoPlayerSetting());

        cache.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.login_out_btn).performClick(); // "clear"
        assertFalse(cached.exists());
        assertEquals("0.0 MB", cache.getItemRightText());
    }
}
