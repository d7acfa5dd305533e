/*
 * Checks that the business-inquiry data source narrows its companies by area and key, working
 * against a local backend that SearchTestSupport starts and that the finally block always stops.
 * The test calls one source three times. The province and city setters stay on that source between
 * searches, so the order of the calls decides which filter each search sees. Each search builds
 * its own paging helper and blocks on the result through SearchTestSupport.await.
 */
package com.rallato.clientapp.rallato;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.rallato.clientapp.common.common.PagingDataHelper;
import com.rallato.clientapp.rallato.businessinquiry.search.BISearchDataSourceImpl;
import com.rallato.clientapp.rallato.businessinquiry.search.bean.BIListItemBean;
import com.rallato.service.common.AppApplication;
import com.rallato.stub.server.BackendServer;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The business-inquiry search (BISearchFragment's data): "全部" (CN) searches every province, a province or city code narrows it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class, instrumentedPackages = "com.rallato.clientapp.rallato.businessinquiry")
public class BISearchTest {

    @Test
    public void theAreaFilterNarrowsTheCompanies() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer server = SearchTestSupport.startBackend(app);
        try {
            BISearchDataSourceImpl source = new BISearchDataSourceImpl(app);
            // No province or city has been set yet, so an empty key returns all four companies.
            assertEquals(4, search(source, "").size());
            source.setProvinceCode("33"); // 浙江省 in qcc_city.json
            assertEquals(List.of("K001", "K004"), keys(search(source, "")));
            // Setting province 31 replaces the earlier 33, and the city 3101 inside it narrows the
            // results further, together with the key.
            source.setProvinceCode("31");
            source.setCityCode("3101");
            assertEquals(List.of("K002"), keys(search(source, "Rallato")));
        } finally {
            server.stop();
        }
    }

    private static List<? extends BIListItemBean> search(BISearchDataSourceImpl source, String key) throws Exception {
        // A new helper for each call means no paging state carries over from an earlier search.
        // The trailing lambda returns Unit.INSTANCE because the Kotlin function type it fills must
        // return Unit.
        PagingDataHelper paging = new PagingDataHelper(null, 10, 0.5f, null, null, () -> Unit.INSTANCE);
        return SearchTestSupport.await(source.reqSearchData(key, null, paging));
    }

    private static List<String> keys(List<? extends BIListItemBean> companies) {
        List<String> out = new ArrayList<>();
        // Keys are collected in list order, so the assertions check the order of the results as
        // well as which companies are in them.
        for (BIListItemBean company : companies) out.add(company.getKeyNo());
        return out;
    }
}
