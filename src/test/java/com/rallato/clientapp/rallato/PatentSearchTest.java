/*
 * Runs the patent search data source against a local backend. The first test loads the filter bar
 * and reruns the search on that same filter object after changing its checked type. The result
 * shows that the source reads the checks from the filter at the time of each request. The second
 * test stops the backend before asking for a second page, then checks that the paging helper goes
 * back to the last page it loaded.
 */
package com.rallato.clientapp.rallato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.rallato.clientapp.common.common.PagingDataHelper;
import com.rallato.clientapp.common.widget.filterview.FilterNavBean;
import com.rallato.clientapp.common.widget.filterview.FilterNavListBean;
import com.rallato.clientapp.common.widget.filterview.IFilterViewData;
import com.rallato.clientapp.rallato.patent.search.PatentSearchDataSourceImpl;
import com.rallato.clientapp.rallato.patent.search.bean.PatentInQueryBean;
import com.rallato.clientapp.rallato.patent.search.bean.PatentTypeBean;
import com.rallato.service.common.AppApplication;
import com.rallato.stub.server.BackendServer;

import java.util.List;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The patent search (PatentSearchFragment's data): the business-type filter limits the backend's patents to that type. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class, instrumentedPackages = "com.rallato.clientapp.rallato.patent")
public class PatentSearchTest {

    @Test
    public void theTypeFilterLimitsThePatents() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer server = SearchTestSupport.startBackend(app);
        try {
            PatentSearchDataSourceImpl source = new PatentSearchDataSourceImpl(app, false, true, false, true);
            FilterNavListBean filter = SearchTestSupport.await(source.reqFilterData());
            PagingDataHelper paging = new PagingDataHelper(null, 10, 0.5f, null, null, () -> Unit.INSTANCE);
            assertEquals(10, SearchTestSupport.await(source.reqSearchData("", null, filter, paging)).size()); // "全部": a full page

            // The path leads to the first tab's first filter view and its first group. Item 0 of
            // that group is the "全部" option.
            IFilterViewData typeTab = ((FilterNavBean) filter.getNavList().get(0)).getFilterViewList().get(0);
            List<? extends IFilterViewData.IFilterViewItemData> types = typeTab.getFilterGroupList().get(0).getFilterItemList();
            // Unchecking "全部" first leaves only the invention type checked.
            types.get(0).setCvhChecked(false);
            assertEquals("发明专利", ((PatentTypeBean) types.get(1)).getName());
            types.get(1).setCvhChecked(true);
            // A new helper makes the filtered search start again from its first page.
            paging = new PagingDataHelper(null, 10, 0.5f, null, null, () -> Unit.INSTANCE);
            List<? extends PatentInQueryBean> inventions = SearchTestSupport.await(source.reqSearchData("", null, filter, paging));
            assertEquals(4, inventions.size());
            // Every returned patent is checked, not just the count.
            for (PatentInQueryBean patent : inventions) assertEquals("发明", patent.getType());
        } finally {
            server.stop();
        }
    }

    @Test
    public void aNextPageThatFailsIsAskedForAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer server = SearchTestSupport.startBackend(app);
        // No try/finally is needed here, because the server is stopped before the request that
        // should fail.
        PatentSearchDataSourceImpl source = new PatentSearchDataSourceImpl(app, false, true, false, true);
        FilterNavListBean filter = SearchTestSupport.await(source.reqFilterData());
        server.stop(); // the network is gone when the list's scroll asks for page 2
        PagingDataHelper paging = new PagingDataHelper(null, 10, 0.5f, null, null, () -> Unit.INSTANCE);
        // These three setters put the helper in the state of a scroll asking for more: page 1 has
        // been loaded and page 2 is requested.
        paging.setLoadingMore(true);
        paging.setSavedPage(1);
        paging.setCurrentPage(2);
        // With the backend gone the request fails, and await reports the failure as an
        // AssertionError.
        assertThrows(AssertionError.class, () -> SearchTestSupport.await(source.reqSearchData("", null, filter, paging)));
        assertFalse(paging.isLoadingMore()); // the next scroll asks for the page again
        // The current page goes back to the saved page 1, so the next request asks for page 2
        // again.
        assertEquals(1, paging.getCurrentPage());
    }
}
