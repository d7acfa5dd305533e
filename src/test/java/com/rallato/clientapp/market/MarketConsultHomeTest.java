package com.rallato.clientapp.market;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.rallato.clientapp.common.ModuleARouterInit;
import com.rallato.clientapp.common.common.utils.SharePreferencesManager;
import com.rallato.clientapp.market.consult.home.ConsultHomeWebActivity;
import com.rallato.clientapp.vendor.utils.PrefsUtils;
import com.rallato.service.autoinject.AutoInjectLibraryInit;
import com.rallato.service.common.AppApplication;
import com.rallato.service.login.common.LoginInitializer;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

/**
 * Consultation home: the screen, opened with the extras its route hands on (the title), loads the
 * consult H5 page of the host setting, and the title the page sends through its qzdApp bridge
 * replaces the screen's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class) // the login check reads the app context the app's base Application keeps
public class MarketConsultHomeTest {

    @Test
    public void theConsultHomeLoadsTheConsultPageAndShowsItsTitle() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SharePreferencesManager.INSTANCE.init(app);
        SharePreferencesManager.INSTANCE.saveCustomBaseUrlOpen(true);
        SharePreferencesManager.INSTANCE.saveCustomH5ConsultUrl("http://127.0.0.1:9/consult");
        PrefsUtils.init(app); // the start's module inits, as HostApplication runs them
        new AutoInjectLibraryInit(app).shoot();
        new ModuleARouterInit(app).shoot();
        new LoginInitializer(app).shoot();
        Intent intent = new Intent(app, ConsultHomeWebActivity.class).putExtra("titleRes", R.string.market_consult_title_str);
        ConsultHomeWebActivity screen = Robolectric.buildActivity(ConsultHomeWebActivity.class, intent).setup().get();

        TextView title = screen.findViewById(R.id.tv_actionbar_title);
        assertEquals(app.getString(R.string.market_consult_title_str), title.getText().toString());
        WebView web = screen.findViewById(R.id.web_view);
        ShadowWebView page = shadowOf((android.webkit.WebView) web.getView());
        assertEquals("http://127.0.0.1:9/consult", page.getLastLoadedUrl());

        Object bridge = page.getJavascriptInterface("qzdApp");
        bridge.getClass().getMethod("QZDAPP_setBaseData", String.class).invoke(bridge, "{\"title\":\"企业咨询\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("企业咨询", title.getText().toString());
    }
}
