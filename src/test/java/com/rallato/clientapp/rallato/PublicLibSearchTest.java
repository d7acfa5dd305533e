package com.rallato.clientapp.rallato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.rallato.clientapp.HomeActivity;
import com.rallato.clientapp.common.ModuleARouterInit;
import com.rallato.clientapp.container.search.CommonSearchActivity;
import com.rallato.clientapp.rallato.businessinquiry.publiclib.detail.BIPubliclibDetailActivity;
import com.rallato.clientapp.vendor.utils.PrefsUtils;
import com.rallato.service.autoinject.AutoInjectLibraryInit;
import com.rallato.service.common.AppApplication;
import com.rallato.service.login.common.LoginInitializer;
import com.rallato.stub.server.BackendServer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The publicity library: the services tab's "公示库" opens the common search with PublicLibSearchFragment; a searched
 * word lists the companies whose publicity holds it (the company page is the first), and a row opens its detail.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class, instrumentedPackages = "com.rallato.clientapp.rallato.publiclib")
public class PublicLibSearchTest {

    @Test
    public void theTabsPublicityLibraryFindsACompanyAndOpensItsDetail() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer server = SearchTestSupport.startBackend(app);
        try {
            PrefsUtils.init(app); // the start's module inits, as HostApplication runs them
            new AutoInjectLibraryInit(app).shoot();
            new ModuleARouterInit(app).shoot();
            new LoginInitializer(app).shoot();
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            Fragment tab = home.getSupportFragmentManager().findFragmentByTag("home_tab_" + HomeActivity.TAB_SERVICES);
            View[] entry = new View[1];
            until(() -> (entry[0] = showing(tab.getView(), "公示库")) != null);
            clickable(entry[0]).performClick();

            Intent open = shadowOf(app).getNextStartedActivity();
            assertEquals(CommonSearchActivity.class.getName(), open.getComponent().getClassName());
            CommonSearchActivity search = Robolectric.buildActivity(CommonSearchActivity.class, open).setup().visible().get();
            View root = search.getWindow().getDecorView();
            ((EditText) search.findViewById(R.id.cet_search_key)).setText("科技型");
            search.findViewById(R.id.tv_search_tip).performClick();
            until(() -> showing(root, "Rallato Technology Co., Ltd.") != null);
            assertNull(showing(root, "Rallato Demo Co., Ltd.")); // the other company's publicity lacks the word

            clickable(showing(root, "Rallato Technology Co., Ltd.")).performClick();
            Intent detail = shadowOf(app).getNextStartedActivity();
            assertEquals(BIPubliclibDetailActivity.class.getName(), detail.getComponent().getClassName());
            assertEquals("Rallato Technology Co., Ltd.", detail.getStringExtra("mPublicityName"));
            assertEquals(5, detail.getIntExtra("mLibType", 0));
        } finally {
            server.stop();
        }
    }

    private static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // frames lay the lists out
        }
        assertEquals(true, condition.getAsBoolean());
    }

    /** The shown text view that reads [text], if any. */
    private static View showing(View view, String text) {
        if (view == null || view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = showing(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The nearest view from [view] up that takes a click (a list row). */
    private static View clickable(View view) {
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
        return view;
    }
}
