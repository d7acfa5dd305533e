package com.rallato.clientapp.market;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.rallato.clientapp.market.search.bean.MarketServiceProjectBean;
import com.rallato.clientapp.market.search.presenter2.SearchEnterprisePresenter;
import com.rallato.clientapp.market.search.view.RecommendView;
import com.rallato.library.bean.BaseBean;
import com.rallato.library.bean.ListBaseBean;
import com.rallato.library.bean.ListTitleBean;
import com.rallato.stub.server.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Market search: the key the search screen sends (through its presenter, as requestSearch does) lists the matching
 * products under their kind's title, from the backend's market search.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MarketSearchTest {

    @Test
    public void aKeyListsTheMatchingProductsUnderTheirKind() throws Exception {
        BackendServer server = MarketTestSupport.startServer();
        try {
            List<List<BaseBean>> shown = new ArrayList<>();
            SearchEnterprisePresenter presenter = new SearchEnterprisePresenter(RuntimeEnvironment.getApplication(), new RecommendView() {
                public void showList(List<BaseBean> list) { shown.add(list); }
                public void showBaseList(ListBaseBean<BaseBean> bean) { }
                public void showError(int code, String msg) { throw new AssertionError(code + " " + msg); }
                public void onLoginInvalid() { throw new AssertionError("login"); }
            }, new CompositeDisposable());

            presenter.searchEnterprises(2, "商标注册", 1, 3);
            MarketTestSupport.await(() -> shown.size() == 1);

            List<BaseBean> rows = shown.get(0);
            assertEquals("商标服务", ((ListTitleBean) rows.get(0)).getTitleName());
            assertEquals("商标注册", ((MarketServiceProjectBean) rows.get(1)).getProductName());
            assertEquals(2, rows.size());
        } finally {
            MarketTestSupport.stop(server);
        }
    }
}
