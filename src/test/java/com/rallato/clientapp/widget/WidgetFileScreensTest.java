/*
 * Opens the widget route group's screens the way the app does, through QzdRouterHelper, from the
 * plain activity that start() prepares. Robolectric only records started intents, so next() takes
 * each one off and the test builds the target screen from it. start() initialises preferences, a
 * logged-in session and OkGo. until() and the inline loops sleep and idle the main looper while
 * downloads, dialogs and network replies arrive. Files come from the backend at
 * LoginTest.backend(). One test runs the login and company pick in between, then brings the file
 * screen back and expects the share to go on.
 */
package com.rallato.clientapp.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.rallato.clientapp.HomeActivityTest;
import com.rallato.clientapp.common.common.QzdRouterHelper;
import com.rallato.clientapp.common.common.utils.SharePreferencesManager;
import com.rallato.clientapp.org.OrgTestSupport;
import com.rallato.clientapp.vendor.utils.ClickUtils;
import com.rallato.clientapp.vendor.utils.StorageUtils;
import com.rallato.clientapp.widget.dialog.MenuDialog;
import com.rallato.clientapp.widget.filepdfpreview.PreviewPdfFileActivity;
import com.rallato.clientapp.widget.filepreview.UnknowFileActivity;
import com.rallato.clientapp.widget.readfile.WidgetReadFileActivity;
import com.rallato.clientapp.widget.webview.PureWebViewActivity;
import com.rallato.clientapp.widget.webview.X5WebView;
import com.rallato.newlogin.LoginActivityKt;
import com.rallato.newlogin.LoginTest;
import com.rallato.newlogin.company.LoginCompanyCommonActivity;
import com.rallato.service.common.AppApplication;
import com.rallato.stub.server.parts.CoreEndpoints;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/** The file and page screens of the widget route group, opened through the routes the app's helpers use. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class, instrumentedPackages = "com.rallato.clientapp.widget") // a sandbox of its own: the session the start sets up stays here
public class WidgetFileScreensTest {

    /** Reading a file from a link: it is downloaded, and as no reader opens its kind, its name and size show. */
    @Test
    public void readFileDownloadsTheFileAndShowsWhatNoReaderOpens() throws Exception {
        // The body served at this page is the file. Its UTF-8 length sets the expected size shown
        // below.
        String page = LoginTest.backend() + "h5/demo";
        Activity from = start();
        QzdRouterHelper.Companion.openFile(from, page, "demo.zip", true, "Demo");
        // The reader screen is built from the intent that opening the file recorded, since
        // Robolectric does not launch it.
        Activity screen = Robolectric.buildActivity(WidgetReadFileActivity.class, next(from, WidgetReadFileActivity.class)).setup().get();

        View unknown = screen.findViewById(R.id.unknown_file_view);
        // Allows up to 300 rounds of 20 ms for the download to end and the panel to show.
        for (int i = 0; i < 300 && unknown.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, unknown.getVisibility());
        assertEquals("demo.zip", ((TextView) screen.findViewById(R.id.fileName)).getText().toString());
        // Fetches the same page again to learn its length in bytes.
        long size = LoginTest.get(page).getBytes(StandardCharsets.UTF_8).length;
        // Compared against formatFileSize's own output for that byte count, so the test checks the
        // size without fixing a unit in the test.
        assertEquals(StorageUtils.formatFileSize(size, screen, 1L, 1024L * 1024L * 1024L * 1024L, 1),
                ((TextView) screen.findViewById(R.id.fileSize)).getText().toString());
    }

    /** A document's file (an article's pdf, as the knowledge bureau's detail page opens it) goes to the reader, and its share icon shows; the unknown file's panel (name, size, 用其他应用打开) does not. */
    @Test
    public void aPdfShowsTheShareIcon() throws Exception {
        Activity from = start();
        // The share icon is passed as the right button's image; the screen is expected to show it
        // once the file is read.
        QzdRouterHelper.Companion.openFileWithRightButton(from, LoginTest.backend() + "h5/demo", "Journal", "Journal",
                "paper.pdf", "paper.pdf", true, 0, R.mipmap.common_action_bar_share, true, null);
        Activity screen = Robolectric.buildActivity(WidgetReadFileActivity.class, next(from, WidgetReadFileActivity.class)).setup().get();

        ImageView share = screen.findViewById(R.id.iv_actionbar_right);
        // The icon appears only after loading, so the test waits for both its drawable and its
        // visibility.
        until(() -> share.getDrawable() != null && share.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.unknown_file_view).getVisibility());
        assertFalse(screen.findViewById(R.id.fileName).isShown() || screen.findViewById(R.id.fileOpen).isShown()); // the panel's rows go with it
    }

    /** A file that cannot be fetched: 重新加载 fetches it again (and fails again), 退出 leaves the file screen. */
    @Test
    public void aFileThatFailsReloadsOrLeaves() throws Exception {
        Activity from = start();
        // Nothing is served at this path, so loading is expected to fail and raise the failure
        // dialog.
        QzdRouterHelper.Companion.openFile(from, LoginTest.backend() + "files/gone/report.pdf", "report.pdf", true, "Report");
        Activity screen = Robolectric.buildActivity(WidgetReadFileActivity.class, next(from, WidgetReadFileActivity.class)).setup().get();
        // Requires the ok button, so a shown dialog that lacks it does not end the wait.
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.ok) != null);
        Dialog failed = ShadowDialog.getLatestDialog();
        assertEquals("文件加载失败", ((TextView) failed.findViewById(R.id.dialog_title)).getText().toString());

        failed.findViewById(R.id.ok).performClick(); // 重新加载
        // The reload fails again and raises a new dialog, so the wait ends only on one that is not
        // failed.
        until(() -> ShadowDialog.getLatestDialog() != failed && ShadowDialog.getLatestDialog().findViewById(R.id.ok) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick(); // 退出
        assertTrue(screen.isFinishing());
    }

    /** A guest's share opens the login page; logged in there, the user is back on the file and the share chooser opens. */
    @Test
    public void aGuestsShareOpensTheLoginAndThenTheChooser() throws Exception {
        // ClickUtils keeps its last tap time in a static field. Resetting it to 0 keeps the share
        // tap from being dropped as a repeat of a tap from another test.
        Field lastTap = ClickUtils.class.getDeclaredField("lastClickTime");
        lastTap.setAccessible(true);
        lastTap.setLong(null, 0L);
        Activity from = start();
        QzdRouterHelper.Companion.openFileWithRightButton(from, LoginTest.backend() + "h5/demo", "Journal", "Journal",
                "notes.docx", "notes.docx", true, 0, R.mipmap.common_action_bar_share, true, null);
        // The controller is kept so the file screen can be paused and later restarted, as when
        // returning from the login.
        ActivityController<WidgetReadFileActivity> file = Robolectric.buildActivity(WidgetReadFileActivity.class, next(from, WidgetReadFileActivity.class)).setup();
        ImageView share = file.get().findViewById(R.id.iv_actionbar_right);
        until(() -> share.getDrawable() != null && share.getVisibility() == View.VISIBLE);

        share.performClick();
        // Robolectric records started activities in one shared place, so from's shadow also sees
        // the login started by the file screen.
        Intent login = next(from, LoginActivityKt.class);
        // The file screen goes to the stopped state, as it would with the login screen on top.
        file.pause().stop();
        ActivityController<LoginActivityKt> page = Robolectric.buildActivity(LoginActivityKt.class, login).setup();
        ((EditText) page.get().findViewById(R.id.account_et)).setText(CoreEndpoints.DEMO_PHONE);
        ((EditText) page.get().findViewById(R.id.password_et)).setText(CoreEndpoints.DEMO_PASSWORD);
        page.get().findViewById(R.id.login_btn).performClick();
        // Waits for the login's reply to start the company list.
        until(() -> shadowOf(from).peekNextStartedActivity() != null);
        Activity list = Robolectric.buildActivity(LoginCompanyCommonActivity.class, next(from, LoginCompanyCommonActivity.class)).setup().get();
        RecyclerView rows = list.findViewById(R.id.common_list_rv);
        // The list has no child rows to click until it is measured and laid out, here at a fixed
        // 1080 by 1920.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        rows.getChildAt(1).performClick(); // the first company
        // Picking a company is expected to finish both the login screen and the company list.
        until(() -> page.get().isFinishing() && list.isFinishing());

        // The share is expected to resume on return, with no second tap, and open the MenuDialog.
        file.restart().resume(); // back on the file
        until(() -> ShadowDialog.getLatestDialog() instanceof MenuDialog && ShadowDialog.getLatestDialog().isShowing());
        // OrgTestSupport.showing is handed the dialog window's decor view and the label to look
        // for.
        OrgTestSupport.showing(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "云享");
    }

    /** The group's other routes: an IM PDF, a file no screen shows, a plain web page. */
    @Test
    public void theWidgetRoutesOpenTheirScreens() {
        Activity from = start();
        QzdRouterHelper.Companion.openImPdfFile(from, "http://127.0.0.1:1/a.pdf", "a.pdf", true, false, 0, "m1");
        // Only the started intent is checked here, with its messageId extra carrying m1; the PDF
        // screen is not built.
        assertEquals("m1", next(from, PreviewPdfFileActivity.class).getStringExtra("messageId"));

        QzdRouterHelper.Companion.openUnknownFile(from, "/sdcard/a.bin", "a.bin", "12B");
        Activity unknown = Robolectric.buildActivity(UnknowFileActivity.class, next(from, UnknowFileActivity.class)).setup().get();
        assertEquals("a.bin", ((TextView) unknown.findViewById(R.id.fileName)).getText().toString());
        // The size text passed to the route is expected on screen as given.
        assertEquals("12B", ((TextView) unknown.findViewById(R.id.fileSize)).getText().toString());

        QzdRouterHelper.Companion.openPureWebView(from, "http://127.0.0.1:1/h5/demo");
        Activity pure = Robolectric.buildActivity(PureWebViewActivity.class, next(from, PureWebViewActivity.class)).setup().get();
        X5WebView web = pure.findViewById(R.id.web_view);
        // X5WebView hands out its platform WebView through getView, whose shadow reports the last
        // URL loaded.
        assertEquals("http://127.0.0.1:1/h5/demo", shadowOf((android.webkit.WebView) web.getView()).getLastLoadedUrl());
    }

    private static Activity start() {
        Application app = RuntimeEnvironment.getApplication();
        SharePreferencesManager.INSTANCE.init(app);
        HomeActivityTest.startSession(app);
        OkGo.getInstance().init(app); // the downloads' store, as the start's ModuleCommonInit sets it up
        // A bare Activity acts as the launcher: routes start from it, and the tests read its
        // recorded intents.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Runs the main looper until [done] holds (at most 60 s). */
    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            // Sleeping before each idle lets background threads post their results first; the
            // assertTrue after the loop fails the test on timeout.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static Intent next(Activity from, Class<?> screen) {
        // Idles first, so a start posted to the main looper is recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the intent it returns, so each start is consumed once and
        // the next call sees the following one.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing opened", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
