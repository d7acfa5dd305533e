/*
 * Drives the knowledge-product search screen under Robolectric against a local stub backend. The
 * modules and the server are started before the screen is built. The test starts the screen with a
 * key that has a space in it and a library type, checks the search button's text, taps it, and
 * then reads the screen's result from its shadow. The server is stopped in finally, so a failed
 * assertion does not leave it running.
 */
package com.rallato.clientapp.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.rallato.clientapp.R;
import com.rallato.clientapp.common.common.url.AppConstants;
import com.rallato.clientapp.search.KnowledgeProductSearchActivity;
import com.rallato.service.common.AppApplication;
import com.rallato.stub.server.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * Knowledge-product search: opened from trademark trading with the typed key (as QzdRouterHelper.openKnowledgeProductSearch
 * hands it on), the search button names the key, and searching hands the key back to the trading screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class, instrumentedPackages = "com.rallato.clientapp.search") // a sandbox of its own
public class MarketKnowledgeSearchTest {

    @Test
    public void searchingHandsTheKeyBackToTheTradingScreen() throws Exception {
        MarketTestSupport.startModules();
        BackendServer server = MarketTestSupport.startServer();
        try {
            // The key carries a space ("云 栖"), but the checks below expect "云栖", both on the
            // button and in the returned extra.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), KnowledgeProductSearchActivity.class)
                    .putExtra("searchKey", "云 栖").putExtra("lib_type", 14);
            KnowledgeProductSearchActivity screen = Robolectric.buildActivity(KnowledgeProductSearchActivity.class, intent).setup().get();
            TextView search = screen.findViewById(R.id.search_btn);
            // The button's text is passed as the failure message, so a failed check shows what the
            // button actually said.
            assertTrue(search.getText().toString(), search.getText().toString().contains("云栖"));

            search.performClick();
            // No caller started this screen for a result, so the result code and intent that it
            // set are read back through its Robolectric shadow.
            ShadowActivity shadow = shadowOf(screen);
            assertEquals(2, shadow.getResultCode());
            assertEquals("云栖", shadow.getResultIntent().getStringExtra(AppConstants.SEARCH_KEY_NAME));
            assertTrue(screen.isFinishing());
        } finally {
            MarketTestSupport.stop(server);
        }
    }
}
