package com.rallato.clientapp.x5webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.rallato.clientapp.HomeActivityTest;
import com.rallato.clientapp.R;
import com.rallato.clientapp.common.common.utils.SharePreferencesManager;
import com.rallato.clientapp.widget.webview.X5WebView;
import com.rallato.service.common.AppApplication;

import java.lang.reflect.Method;
import java.net.URLEncoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The app's web screens: a page asked for by its type (as the certification, about and workbench screens ask) loads from
 * the host setting; the contract pages keep the user's draft for a page opened later.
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

    /** A call of the contract page to its bridge (qzdApp), as the page's script makes it. */
    private static void callPage(ContractApproveWebViewActivity page, String method, String argument) throws Exception {
        Object bridge = shadowOf((android.webkit.WebView) ((X5WebView) page.findViewById(R.id.web_view)).getView()).getJavascriptInterface("qzdApp");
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
