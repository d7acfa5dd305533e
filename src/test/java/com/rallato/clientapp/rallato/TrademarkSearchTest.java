/*
 * Drives the trademark search data source against a local backend and narrows its results step by
 * step. The "all" status tab gives every mark. A single status tab gives the registered ones. The
 * class filter's second level is loaded on demand and narrows the result further. Each step edits
 * the same filter object in place, and the next search reads whatever is checked at that moment.
 */
package com.rallato.clientapp.rallato;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.rallato.clientapp.common.common.PagingDataHelper;
import com.rallato.clientapp.common.widget.filterview.FilterNavBean;
import com.rallato.clientapp.common.widget.filterview.FilterNavListBean;
import com.rallato.clientapp.common.widget.filterview.IFilterViewData;
import com.rallato.clientapp.rallato.trademark.search.TrademarkSearchDataSourceImpl;
import com.rallato.clientapp.rallato.trademark.search.bean.TrademarkInQueryBean;
import com.rallato.clientapp.rallato.trademark.search.bean.TrademarkStatusBean;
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

/** The trademark search (TrademarkSearchFragment's data): the status tab and the class filter limit the backend's marks. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class, instrumentedPackages = "com.rallato.clientapp.rallato.trademark")
public class TrademarkSearchTest {

    @Test
    public void theStatusTabAndTheClassFilterLimitTheMarks() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer server = SearchTestSupport.startBackend(app);
        try {
            TrademarkSearchDataSourceImpl source = new TrademarkSearchDataSourceImpl(app, "1", false, true);
            FilterNavListBean filter = SearchTestSupport.await(source.reqFilterData());
            // With the filter as it arrives, index 0 ("全部") is checked, and the backend answers
            // all 6 marks.
            assertEquals(6, search(source, filter).size()); // "全部"

            List<IFilterViewData> statuses = ((FilterNavBean) filter.getNavList().get(0)).getFilterViewList();
            // Index 0 must be unchecked first; otherwise "all" would stay checked beside the
            // single status.
            statuses.get(0).setChecked(false);
            assertEquals("已注册", ((TrademarkStatusBean) statuses.get(2)).getStatus());
            statuses.get(2).setChecked(true);
            List<String> names = names(search(source, filter));
            // The order matters: the list must equal these names in the order the backend returns
            // them.
            assertEquals(List.of("云栖", "RALLATO", "Rallato Cloud"), names);

            // the class filter loads its 45 classes when opened; "第09类" leaves the registered 云栖 only
            IFilterViewData classes = ((FilterNavBean) filter.getNavList().get(1)).getFilterViewList().get(0);
            // The class items are loaded only by this request, and it must be awaited before they
            // are read.
            SearchTestSupport.await(source.reqSubFilterData(classes));
            List<? extends IFilterViewData.IFilterViewItemData> items = classes.getFilterGroupList().get(0).getFilterItemList();
            assertEquals(45, items.size());
            // Index 8 is the ninth of the 45 classes, 第09类. The status tab stays on 已注册, so both
            // filters apply together.
            items.get(8).setCvhChecked(true);
            assertEquals(List.of("云栖"), names(search(source, filter)));
        } finally {
            server.stop();
        }
    }

    /**
     * A fresh page helper of size 10 is built for each search, so every call asks for the first
     * page again.
     */
    private static List<? extends TrademarkInQueryBean.TrademarkVo> search(TrademarkSearchDataSourceImpl source, FilterNavListBean filter) throws Exception {
        PagingDataHelper paging = new PagingDataHelper(null, 10, 0.5f, null, null, () -> Unit.INSTANCE);
        return SearchTestSupport.await(source.reqSearchData("", null, filter, paging));
    }

    /**
     * The names are taken in list order, so the equality checks above also test the order of the
     * marks.
     */
    private static List<String> names(List<? extends TrademarkInQueryBean.TrademarkVo> marks) {
        List<String> out = new ArrayList<>();
        for (TrademarkInQueryBean.TrademarkVo mark : marks) out.add(mark.getName());
        return out;
    }
}
