/*
 * Robolectric tests that start from the me module's settings activity as the logged-in demo user
 * and follow each tapped row into the activity it starts. Two helpers do the walking: settings()
 * logs in, initialises the IM SDK and builds the settings activity, and open() turns a row tap
 * into the next built activity. Each test therefore visits screens in the order a user would. The
 * checks cover labels, intent extras, toast and dialog text, saved preferences, and the hosts
 * HostUrls returns after the developer screen saves a choice.
 */
package com.rallato.clientapp.me.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.rallato.clientapp.common.common.url.HostUrls;
import com.rallato.clientapp.common.common.utils.SharePreferencesManager;
import com.rallato.clientapp.me.MeSettingActivity;
import com.rallato.clientapp.me.MeTestSupport;
import com.rallato.clientapp.me.R;
import com.rallato.clientapp.me.format.AddressFormatter;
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
 * privacy pages; its version check finds this version the latest; its logo's developer check opens the developer
 * settings, whose chosen environment becomes the app's hosts) and general (video autoplay, clearing the cache); their rows
 * read their labels.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class, instrumentedPackages = "com.rallato.clientapp.me.setting") // the settings tests' sandbox: their session stays here
public class SettingsScreensTest {

    /** The settings screen of the logged-in demo user. */
    private static Activity settings() throws Exception {
        // Every test calls this, so each one starts from a fresh demo login before any activity is
        // built.
        MeTestSupport.demoUserLoggedIn();
        new com.rallato.clientapp.im.ImSdkInit(RuntimeEnvironment.getApplication()).shoot(); // as the start (the developer settings read QimSdk's application)
        return Robolectric.buildActivity(MeSettingActivity.class).setup().get();
    }

    /** Taps [row] of [from] and builds the screen it opens, which must be [screen]. */
    private static <T extends Activity> T open(Activity from, int row, Class<T> screen) {
        // The click only records an intent. MeTestSupport.next takes the one recorded for screen,
        // and the activity is built and set up from that intent so it gets the same extras.
        from.findViewById(row).performClick();
        return Robolectric.buildActivity(screen, MeTestSupport.next(from, screen)).setup().get();
    }

    @Test
    public void aboutShowsTheVersionAndOpensTheAgreementAndThePrivacyPolicy() throws Exception {
        // The expected version text is built from the same format resource filled with "1.0.0",
        // not from a hard-coded sentence.
        MeSettingAboutActivity about = open(settings(), R.id.ctv_me_setting_about, MeSettingAboutActivity.class);
        assertEquals(String.format(about.getString(R.string.my_about_version_str), "1.0.0"),
                ((TextView) about.findViewById(R.id.tv_me_setting_about_version)).getText().toString());
        // The expected string lists the rows' labels in the order their ids are passed, so
        // reordering the ids changes it.
        assertEquals("[版本更新, 新功能介绍, 服务协议, 隐私政策]", MeTestSupport.labels(about, R.id.ctv_me_about_version_update,
                R.id.ctv_me_about_new_function, R.id.ctv_me_about_service_agreement, R.id.ctv_me_about_privacy_policy));

        about.findViewById(R.id.ctv_me_about_service_agreement).performClick();
        Intent agreement = MeTestSupport.next(about, BaseWebViewActivity.class);
        // Both the agreement and privacy rows open BaseWebViewActivity and differ only by the int
        // extra "type": 6 here and 7 below. The default 0 would mean the extra was missing.
        assertEquals(6, agreement.getIntExtra("type", 0));
        // the page's bridge call acts on the screen (run on the main looper, as the WebView hands it over)
        BaseWebViewActivity page = Robolectric.buildActivity(BaseWebViewActivity.class, agreement).setup().get();
        // The X5WebView hands back a platform WebView, whose Robolectric shadow keeps each
        // registered JavaScript interface under its name. "qzdApp" is the one called here with a
        // JSON title.
        android.webkit.WebView web = (android.webkit.WebView) ((com.rallato.clientapp.widget.webview.X5WebView) page.findViewById(com.rallato.clientapp.R.id.web_view)).getView();
        ((com.rallato.clientapp.widget.webview.BaseJsInterface<?, ?>) org.robolectric.Shadows.shadowOf(web).getJavascriptInterface("qzdApp"))
                .QZDAPP_setTitle("{\"title\":\"我的协议页\"}");
        // Idling runs the work the bridge call queued. Reading the title before this would miss
        // the new text.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("我的协议页", ((com.rallato.clientapp.common.TemplateTitle) page.findViewById(com.rallato.clientapp.R.id.top_title)).getTitleText());
        about.findViewById(R.id.ctv_me_about_privacy_policy).performClick();
        Intent privacy = MeTestSupport.next(about, BaseWebViewActivity.class);
        assertEquals(7, privacy.getIntExtra("type", 0));
        // The privacy page also gets its title as the "title" extra, read from the
        // setting_privacy_policy string.
        assertEquals(about.getString(R.string.setting_privacy_policy), privacy.getStringExtra("title"));
    }

    @Test
    public void aboutsVersionCheckSaysTheAppIsTheLatest() throws Exception {
        // The hook is set and started before the about screen exists, so the version check's toast
        // goes through it.
        com.gardelia.hcanyz.qzdlibrary.AppHooks.Companion.getInstance().setToastHook( // the screens' toast, as the start's ModuleCommonInit hands it on
                com.rallato.clientapp.common.ModuleCommonInit.LogMessageCallback.INSTANCE);
        com.gardelia.hcanyz.qzdlibrary.AppHooks.Companion.getInstance().start();
        MeSettingAboutActivity about = open(settings(), R.id.ctv_me_setting_about, MeSettingAboutActivity.class);
        about.findViewById(R.id.ctv_me_about_version_update).performClick(); // the stand-in's newest release is this one
        // The version check answers asynchronously, so the test polls until the latest toast reads
        // version_last; the assertion after it then reports both texts.
        MeTestSupport.await(() -> about.getString(R.string.version_last).equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals(about.getString(R.string.version_last), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void generalKeepsTheAutoplayChoiceAndClearsTheCache() throws Exception {
        Activity settings = settings();
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.bin");
        // A 3 MB file (3 × 1024 × 1024 = 3145728 bytes of zeros) gives the cache row a size that
        // cannot show as 0.0. It also lets the clear step be checked by the file disappearing.
        Files.write(cached.toPath(), new byte[3 * 1024 * 1024]);
        MeSettingGeneralActivity general = open(settings, R.id.ctv_me_setting_general, MeSettingGeneralActivity.class);
        assertEquals("[WiFi下自动下载新版本, 移动网络和WiFi下自动播放视频, 仅WiFi下自动播放视频, 不自动播放视频, 清除缓存]",
                MeTestSupport.labels(general, R.id.ctv_me_generl_auto_download, R.id.ctv_me_generl_select_all,
                        R.id.ctv_me_generl_select_wifi, R.id.ctv_me_generl_select_no, R.id.ctv_me_generl_clear_cache));
        CommonItemTextView cache = general.findViewById(R.id.ctv_me_generl_clear_cache);
        // The cache size appears after the screen opens, so the test waits for the right-hand text
        // before checking it.
        MeTestSupport.await(() -> !cache.getItemRightText().isEmpty());
        assertFalse(cache.getItemRightText().startsWith("0.0"));

        general.findViewById(R.id.ctv_me_generl_select_wifi).performClick();
        // Choosing WiFi-only autoplay must store 2 as the video autoplay setting.
        assertEquals(2, SharePreferencesManager.INSTANCE.getVideoAutoPlayerSetting());

        cache.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.login_out_btn).performClick(); // "clear"
        // After the confirm, the file written above must be gone and the row must read "0.0 MB".
        assertFalse(cached.exists());
        assertEquals("0.0 MB", cache.getItemRightText());
    }

    @Test
    public void theDeveloperSettingsPointTheAppAtTheChosenEnvironment() throws Exception {
        MeSettingAboutActivity about = open(settings(), R.id.ctv_me_setting_about, MeSettingAboutActivity.class);
        // The nine taps are made back to back without advancing time. After them, the about screen
        // must have started the developer check activity.
        for (int i = 0; i < 9; i++) about.findViewById(R.id.iv_me_setting_developer_click).performClick(); // quick taps on the logo
        Activity gate = Robolectric.buildActivity(MeSettingDeveloperCheckedActivity.class,
                MeTestSupport.next(about, MeSettingDeveloperCheckedActivity.class)).setup().get();
        EditText code = gate.findViewById(R.id.tiEdit_developer_input);
        code.setText("000000");
        gate.findViewById(R.id.btn_developer_checked).performClick();
        // A code of zeros must be refused, with the error text set on the input field.
        assertEquals("校验码错误", code.getError().toString());
        // The code from AddressFormatter.generateTimePassword is accepted, and the tap then starts
        // the developer activity.
        code.setText(AddressFormatter.Companion.generateTimePassword());
        gate.findViewById(R.id.btn_developer_checked).performClick();
        MeSettingDeveloperActivity developer = Robolectric.buildActivity(MeSettingDeveloperActivity.class,
                MeTestSupport.next(gate, MeSettingDeveloperActivity.class)).setup().get();
        developer.findViewById(R.id.tv_actionbar_title).performLongClick(); // shows the host controls in a non-release build
        assertEquals("[自定义环境, 接口BaseUrl, 版本名称, 版本号, 品牌, 手机型号, 上传IM日志]", MeTestSupport.labels(developer,
                R.id.ctv_developer_custom_base_url_open, R.id.ctv_developer_base_url, R.id.ctv_developer_version_name,
                R.id.ctv_developer_version_code, R.id.ctv_developer_phone_brand, R.id.ctv_developer_phone_model, R.id.ctv_developer_im_log_server));

        CommonItemTextView baseUrl = developer.findViewById(R.id.ctv_developer_base_url);
        assertEquals(SharePreferencesManager.INSTANCE.getCustomBaseUrl(), baseUrl.getItemRightText()); // the custom host in force
        // The unforced training host is the text the environment list shows for that row, and the
        // value the base-URL row must take after the tap.
        String training = HostUrls.getAppHost("training", false);
        RecyclerView environments = developer.findViewById(R.id.rlv_developer_change_url_base);
        // row() lays the list out first, because a RecyclerView has no child rows until it has
        // been measured and laid out.
        row(environments, training).performClick();
        // The row tap's update to the base-URL row is queued on the main looper, so the looper is
        // idled before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(training, baseUrl.getItemRightText());
        developer.findViewById(R.id.tv_actionbar_right).performClick(); // save

        // After saving, the custom-host switch is on.
        assertTrue(SharePreferencesManager.INSTANCE.getCustomBaseUrlOpen());
        assertEquals(training, HostUrls.getAppHost("release", true)); // what the app's requests now go to
        // The stored environment type must be "training".
        assertEquals("training", SharePreferencesManager.INSTANCE.getCustomBaseUrlType());
        // The H5 host follows the same choice: release with the custom flag gives the training H5
        // host.
        assertEquals(HostUrls.getApph5Host("training", false), HostUrls.getApph5Host("release", true));
        // Saving also opens a dialog asking whether to restart; its content view holds that text.
        assertEquals("参数已修改，是否重启应用？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
    }

    /**
     * Measures the list at exactly 1080 by 1920 and lays it out so it creates its visible rows,
     * then matches each row's name text. Only rows that fit on that first screen can be found;
     * otherwise it fails with the text it looked for.
     */
    private static View row(RecyclerView list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text.contentEquals(((TextView) list.getChildAt(i).findViewById(R.id.tv_holder_change_url_name)).getText())) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + text);
    }
}
