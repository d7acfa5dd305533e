/*
 * Checks the patent progress result screen and the search entry used by the patent trading list,
 * both against the demo backend. The first test logs the demo user into its first company, opens
 * the result screen with its view and tab extras, and reads the list's adapter directly: position
 * 0 holds the total and the positions after it hold cases. Clicking the second child of the tab
 * strip refills that same adapter, so the test waits on its item count. The second test skips the
 * login and only checks that the search button closes the page.
 */
package com.rallato.clientapp.intellectuaproperty.patent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.rallato.clientapp.HomeActivityTest;
import com.rallato.clientapp.R;
import com.rallato.clientapp.bean.policysupport.patent.CaseListItemInfoModel;
import com.rallato.clientapp.bean.search.SearchTotalBean;
import com.rallato.clientapp.common.common.utils.SharePreferencesManager;
import com.rallato.clientapp.intellectuaproperty.policysupport.DetailAdapter;
import com.rallato.clientapp.intellectuaproperty.policysupport.SearchProjectActivity;
import com.rallato.newlogin.LoginTest;
import com.rallato.service.common.AppApplication;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The patent progress search (SearchProjectActivity's patent result screen): the "all" tab lists the company's
 * cases grouped by status under their total; the granted tab pages only the granted cases.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class, instrumentedPackages = "com.rallato.clientapp.intellectuaproperty") // the IP screens' sandbox (session, backend)
public class SearchPatentTest {

    @Test
    public void allTabGroupsTheCasesAndTheGrantedTabPagesOneStatus() throws Exception {
        LoginTest.backend();
        Application app = RuntimeEnvironment.getApplication();
        SharePreferencesManager.INSTANCE.init(app);
        HomeActivityTest.startSession(app);
        LoginTest.logInDemoUser(app, 0);
        Intent intent = new Intent(app, SearchPatentActivity.class).putExtra("viewType", 1).putExtra("tabType", 1); // as SearchProjectActivity opens it
        SearchPatentActivity screen = Robolectric.buildActivity(SearchPatentActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.project_lib_recycler_view);
        // The adapter is kept and polled rather than looked up again, because the tab switch
        // refills this same instance.
        DetailAdapter<?> rows = (DetailAdapter<?>) list.getAdapter();
        waitFor(() -> rows.getItemCount() > 0);
        assertEquals(3, ((SearchTotalBean) rows.getItem(0)).getSearchCount()); // one case in each of the three statuses

        ((ViewGroup) screen.findViewById(R.id.cp_search_tab)).getChildAt(1).performClick(); // the granted tab
        // Two items are expected: the total header and the one granted case, which the next two
        // assertions check.
        waitFor(() -> rows.getItemCount() == 2);
        assertEquals(1, ((SearchTotalBean) rows.getItem(0)).getSearchCount());
        assertEquals("一种智能传感器3", ((CaseListItemInfoModel) rows.getItem(1)).getCaseName());
    }

    @Test
    public void thePatentTradingListsSearchClosesItsPage() throws Exception {
        LoginTest.backend();
        Application app = RuntimeEnvironment.getApplication();
        SharePreferencesManager.INSTANCE.init(app);
        HomeActivityTest.startSession(app);
        Intent intent = new Intent(app, SearchProjectActivity.class).putExtra("searchType", 13).putExtra("key", "传感器"); // as PatentTradingActivity opens it
        SearchProjectActivity screen = Robolectric.buildActivity(SearchProjectActivity.class, intent).setup().get();
        screen.findViewById(R.id.search_btn).performClick(); // type 13 has no result screen here
        assertTrue(screen.isFinishing());
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Allows about 6 s at most: up to 300 rounds of sleeping 20 ms and then running whatever
        // the main looper has queued.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("not reached in time", condition.getAsBoolean());
    }
}
