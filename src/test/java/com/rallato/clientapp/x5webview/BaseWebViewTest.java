package com.rallato.clientapp.x5webview;

import static com.rallato.clientapp.org.OrgTestSupport.showing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.lzy.okgo.OkGo;
import com.rallato.clientapp.HomeActivityTest;
import com.rallato.clientapp.R;
import com.rallato.clientapp.common.common.QzdRouterHelper;
import com.rallato.clientapp.common.common.http.HttpClientManager;
import com.rallato.clientapp.common.common.utils.SharePreferencesManager;
import com.rallato.clientapp.rallato.nationalKledgeBureau.QzdNkBDetailWebActivity;
import com.rallato.clientapp.vendor.utils.ClickUtils;
import com.rallato.clientapp.widget.webview.X5WebView;
import com.rallato.newlogin.LoginActivityKt;
import com.rallato.newlogin.LoginTest;
import com.rallato.newlogin.api.common.IBaseHelperProvide;
import com.rallato.newlogin.api.common.LoginState;
import com.rallato.service.common.AppApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's web screens: a page asked for by its type (as the certification, about and workbench screens ask) loads from
 * the host setting; the contract pages keep the user's draft for a page opened later; a judgment's original text is
 * shared from the web container's menu.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class, instrumentedPackages = "com.rallato.clientapp.x5webview") // a sandbox of its own: the session the start sets up stays here
public class BaseWebViewTest {

    @Test
    public void loadsTheServiceAgreementOfTheChosenHost() {
        Application app = startSession();
        Intent intent = new Intent(app, BaseWebViewActivity.class).putExtra("type", 6).putExtra("title", "服务协议");

        BaseWebViewActivity page = Robolectric.buildActivity(BaseWebViewActivity.class, intent).setup().get();

        assertEquals("https://h5-crm.portal.example/agreement/service", loadedUrl(page.findViewById(R.id.web_view)));
    }

    @Test
    public void contractApprovalOpensTheContractListWithTheSessionsToken() {
        Application app = startSession();
        Intent intent = new Intent(app, ContractApproveWebViewActivity.class).putExtra("type", 22); // as openContractApprove / launch put it

        ContractApproveWebViewActivity page = Robolectric.buildActivity(ContractApproveWebViewActivity.class, intent).setup().get();

        Uri loaded = Uri.parse(loadedUrl(page.findViewById(R.id.web_view)));
        assertEquals("h5-mc.portal.example", loaded.getHost());
        assertEquals("/list", loaded.getPath());
        assertTrue(loaded.getQueryParameterNames().contains("token"));
        assertTrue(loaded.getQueryParameterNames().contains("signature"));
    }

    @Test
    public void theContractPageKeepsTheUsersDraftForAPageOpenedLater() throws Exception {
        Application app = startSession();
        Intent intent = new Intent(app, ContractApproveWebViewActivity.class).putExtra("type", 22);
        ContractApproveWebViewActivity page = Robolectric.buildActivity(ContractApproveWebViewActivity.class, intent).setup().get();
        callPage(page, "QZDAPP_setContractApprove", "{\"contractName\":\"采购合同\",\"amount\":\"5000\"}");

        ContractApproveWebViewActivity later = Robolectric.buildActivity(ContractApproveWebViewActivity.class, intent).setup().get();
        callPage(later, "QZDAPP_getContractApproveValue", "contractName");
        assertEquals("javascript:RXD_H5data('{\"contractName\":\"" + URLEncoder.encode("采购合同", "UTF-8") + "\"}')",
                loadedUrl(later.findViewById(R.id.web_view)));
    }

    @Test
    public void aPhotoPickedFromTheContractPagesAlbumReachesTheMethodThePageNamed() throws Exception {
        Application app = startSession();
        LoginTest.backend(); // the upload goes to the backend stand-in
        ContractApproveWebViewActivity page = Robolectric.buildActivity(ContractApproveWebViewActivity.class,
                new Intent(app, ContractApproveWebViewActivity.class).putExtra("type", 22)).setup().get();
        callPage(page, "QZDAPP_openContractAlbum", "{\"methodName\":\"onAlbumPhoto\",\"num\":0}");

        java.io.File photo = new java.io.File(app.getCacheDir(), "contract.jpg");
        java.nio.file.Files.write(photo.toPath(), new byte[]{1, 2, 3});
        com.rallato.clientapp.widget.pictureselector.entity.LocalMedia picked = new com.rallato.clientapp.widget.pictureselector.entity.LocalMedia();
        picked.setCompressPath(photo.getPath());
        Intent result = new Intent().putExtra(com.rallato.clientapp.widget.pictureselector.PictureSelector.EXTRA_RESULT_SELECTION,
                new java.util.ArrayList<>(java.util.Collections.singletonList(picked)));
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivity(), android.app.Activity.RESULT_OK, result);
        until(() -> loadedUrl(page.findViewById(R.id.web_view)).startsWith("javascript:onAlbumPhoto('"));
    }

    @Test
    public void aGuestSharesAJudgmentsOriginalTextByMailAfterTheLoginItAsksFor() throws Exception {
        Field lastTap = ClickUtils.class.getDeclaredField("lastClickTime");
        lastTap.setAccessible(true);
        lastTap.setLong(null, 0L);
        Application app = startSession();
        String backend = LoginTest.backend();
        OkGo.getInstance().init(app).setOkHttpClient(HttpClientManager.getProgressClient()); // the file client, as the start's common init sets it
        // a judgment's page, as its search row opens it; the page names its original text, which the user opens (原文)
        QzdRouterHelper.Companion.openQzdNkBDetailWeb(app, "sipo/judicial-documents", 8113, "J4002",
                R.string.qzd_judgment_detail_title_str, R.string.original_text_str, 0, null, false, null);
        QzdNkBDetailWebActivity judgment = Robolectric.buildActivity(QzdNkBDetailWebActivity.class, started(app, QzdNkBDetailWebActivity.class))
                .setup().visible().get();
        callPage(judgment.findViewById(R.id.web_view), "QZDAPP_showDetailWithUrlString",
                "{\"title\":\"专利权权属纠纷二审民事判决书\",\"oriUrl\":\"" + backend + "sipo/judicial-documents/J4002.html\"}");
        showing(judgment.getWindow().getDecorView(), "原文").performClick();
        ActivityController<BaseWebViewActivity> original = Robolectric.buildActivity(BaseWebViewActivity.class, started(app, BaseWebViewActivity.class));
        BaseWebViewActivity web = original.setup().visible().get();

        // the guest's share tap asks for the login; the menu comes when the page shows again, logged in
        web.findViewById(R.id.img_more).performClick();
        started(app, LoginActivityKt.class);
        original.pause().stop();
        LoginTest.logInDemoUser(app, 0);
        IBaseHelperProvide.Companion.getInstance().setLoginState(LoginState.LOGIN_IN); // as the login screen tells the app
        original.restart().resume();
        shadowOf(Looper.getMainLooper()).idle(); // the menu's layout pass
        PopupWindow menu = shadowOf(app).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        View items = menu.getContentView();
        for (String word : new String[]{"邮箱", "其他", "取消"}) showing(items, word);

        View mail = showing(items, "邮箱");
        while (!mail.hasOnClickListeners()) mail = (View) mail.getParent(); // the item's row takes the tap
        mail.performClick();
        Dialog address = ShadowDialog.getLatestDialog();
        ((EditText) address.findViewById(R.id.auto_text_tv)).setText("judgments@mail.example");
        showing(address.getWindow().getDecorView(), "确定").performClick();
        until(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(menu.isShowing());
    }

    /** The next screen of class [screen] that was started (others on the way are passed over). */
    private static Intent started(Application app, Class<?> screen) {
        for (Intent next = shadowOf(app).getNextStartedActivity(); next != null; next = shadowOf(app).getNextStartedActivity()) {
            if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) return next;
        }
        throw new AssertionError(screen.getName() + " was not started");
    }

    /** Runs the main looper until [condition] holds, for at most 60 s. */
    private static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 3000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(condition.getAsBoolean());
    }

    /** A call of the contract page to its bridge (qzdApp), as the page's script makes it. */
    private static void callPage(ContractApproveWebViewActivity page, String method, String argument) throws Exception {
        callPage((X5WebView) page.findViewById(R.id.web_view), method, argument);
    }

    /** A call of a page to its bridge (qzdApp), as the page's script makes it. */
    private static void callPage(com.tencent.smtt.sdk.WebView webView, String method, String argument) throws Exception {
        Object bridge = shadowOf((android.webkit.WebView) webView.getView()).getJavascriptInterface("qzdApp");
        Method call = bridge.getClass().getMethod(method, String.class);
        call.setAccessible(true);
        call.invoke(bridge, argument);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Application startSession() {
        Application app = RuntimeEnvironment.getApplication();
        SharePreferencesManager.INSTANCE.init(app);
        HomeActivityTest.startSession(app);
        return app;
    }

    private static String loadedUrl(X5WebView web) {
        return shadowOf((android.webkit.WebView) web.getView()).getLastLoadedUrl();
    }
}
