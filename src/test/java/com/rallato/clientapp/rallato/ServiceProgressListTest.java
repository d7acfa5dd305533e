/*
 * Checks that the patent progress data source first offers a status filter with its "all" entry
 * checked, and answers that filter with rows grouped by status. After the checked status is
 * switched on the same filter object, it answers one page of that status's cases. A local backend
 * is started first, and the app's network and module inits run before any request is made. The
 * second search reads the status that is checked on the shared filter at that moment. The backend
 * is stopped in the finally block, whatever assertion fails.
 */
package com.rallato.clientapp.rallato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.rallato.clientapp.common.ModuleARouterInit;
import com.rallato.clientapp.common.common.PagingDataHelper;
import com.rallato.clientapp.common.common.utils.SharePreferencesManager;
import com.rallato.clientapp.common.widget.filterview.FilterNavListBean;
import com.rallato.clientapp.common.widget.filterview.IFilterViewData;
import com.rallato.clientapp.rallato.common.bean.CommonTitleHolderBean;
import com.rallato.clientapp.rallato.serviceprogress.patent.list.PatentProgressDataSourceImpl;
import com.rallato.clientapp.rallato.serviceprogress.patent.list.bean.PatentProgressQureyBean;
import com.rallato.clientapp.rallato.trademark.search.bean.TrademarkStatusBean;
import com.rallato.clientapp.vendor.utils.PrefsUtils;
import com.rallato.clientapp.widget.viewholder.CommonTipTitleViewHolder;
import com.rallato.service.autoinject.AutoInjectLibraryInit;
import com.rallato.service.common.AppApplication;
import com.rallato.service.login.common.LoginInitializer;
import com.rallato.stub.server.BackendServer;
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean;
import com.gardelia.hcanyz.qzdlibrary.network.RetrofitProvider;

import java.util.List;


import kotlin.Unit;
import okhttp3.OkHttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The patent service-progress list: the status filter opens on "all" (100), which answers the backend's cases
 * grouped by status under a count header; a single status pages that status's cases.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class, instrumentedPackages = "com.rallato.clientapp.rallato.serviceprogress") // a sandbox of its own: the network set-up is per sandbox
public class ServiceProgressListTest {

    @Test
    public void allStatusesAreGroupedAndOneStatusIsPaged() throws Exception {
        // The backend starts on port 0, and its baseUrl() is what the Retrofit layer is pointed at
        // below.
        BackendServer server = new BackendServer().start(0);
        try {
            Application app = RuntimeEnvironment.getApplication();
            SharePreferencesManager.INSTANCE.init(app);
            OkHttpClient client = new OkHttpClient();
            // Retrofit must know this backend's address before the data source builds its
            // requests; the same client is passed for both client slots.
            RetrofitProvider.INSTANCE.init(server.baseUrl(), client, client, () -> Unit.INSTANCE);
            PrefsUtils.init(app);
            new AutoInjectLibraryInit(app).shoot();
            new ModuleARouterInit(app).shoot();
            new LoginInitializer(app).shoot();

            // The second argument is the status that opens checked; the class comment names 100 as
            // "all".
            PatentProgressDataSourceImpl source = new PatentProgressDataSourceImpl(app, 100);
            // await blocks until the asynchronous filter result arrives, so the list below is
            // already filled.
            FilterNavListBean filter = SearchTestSupport.await(source.reqFilterData());
            // The first nav entry of the filter holds the status options, with "all" at index 0.
            List<IFilterViewData> statuses = filter.getNavList().get(0).getFilterViewList();
            assertEquals(4, statuses.size()); // "all" first, then the backend's three statuses
            TrademarkStatusBean all = (TrademarkStatusBean) statuses.get(0);
            assertEquals("100", all.getStatus());
            assertTrue(all.getChecked());
            assertFalse(statuses.get(1).getChecked());

            // A page size of 10; the one page requested below holds every row that the backend
            // sends here.
            PagingDataHelper paging = new PagingDataHelper(null, 10, 0.5f, null, null, () -> Unit.INSTANCE);
            List<? extends HolderBean> rows = SearchTestSupport.await(source.reqSearchData("", null, filter, paging));
            // The count is 1 header + 3 statuses × (title, case, spacer) = 10, so each status
            // title sits at rows 1, 4 and 7.
            assertEquals(10, rows.size()); // header + (title, case, spacer) per status
            assertTrue(((CommonTipTitleViewHolder.CommonTipTitleData) rows.get(0)).getTitleStr().toString().contains("3"));
            assertEquals("已受理", ((CommonTitleHolderBean) rows.get(1)).getTitle());
            assertEquals("一种智能传感器1", ((PatentProgressQureyBean) rows.get(2)).getCaseName()); // a case bean, not a raw map
            assertEquals("审查中", ((CommonTitleHolderBean) rows.get(4)).getTitle());

            // The same filter object is edited in place, so the next request reads index 2, the
            // backend's second status, as the only checked one.
            all.setChecked(false);
            ((TrademarkStatusBean) statuses.get(2)).setChecked(true);
            // The paging helper is reused, and the narrowed filter turns the grouped answer into a
            // flat page of case beans.
            List<? extends HolderBean> page = SearchTestSupport.await(source.reqSearchData("", null, filter, paging));
            assertEquals(1, page.size());
            assertEquals("一种智能传感器2", ((PatentProgressQureyBean) page.get(0)).getCaseName());
        } finally {
            // The backend is stopped even when an assertion fails, so its port is freed.
            server.stop();
        }
    }
}
