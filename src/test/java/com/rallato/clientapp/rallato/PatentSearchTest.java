package com.rallato.clientapp.rallato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.rallato.clientapp.common.common.PagingDataHelper;
import com.rallato.clientapp.common.common.utils.SharePreferencesManager;
import com.rallato.clientapp.common.widget.filterview.FilterNavBean;
import com.rallato.clientapp.common.widget.filterview.FilterNavListBean;
import com.rallato.clientapp.common.widget.filterview.IFilterViewData;
import com.rallato.clientapp.rallato.patent.search.PatentSearchDataSourceImpl;
import com.rallato.clientapp.rallato.patent.search.bean.PatentInQueryBean;
import com.rallato.clientapp.rallato.patent.search.bean.PatentTypeBean;
import com.rallato.service.common.AppApplication;
import com.rallato.stub.server.BackendServer;
import com.gardelia.hcanyz.qzdlibrary.network.RetrofitProvider;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import kotlin.Unit;
import okhttp3.OkHttpClient;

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
        BackendServer server = new BackendServer().start(0);
        try {
            Application app = RuntimeEnvironment.getApplication();
            SharePreferencesManager.INSTANCE.init(app);
            OkHttpClient client = new OkHttpClient();
            RetrofitProvider.INSTANCE.init(server.baseUrl(), client, client, () -> Unit.INSTANCE);

            PatentSearchDataSourceImpl source = new PatentSearchDataSourceImpl(app, false, true, false, true);
            FilterNavListBean filter = await(source.reqFilterData());
            PagingDataHelper paging = new PagingDataHelper(null, 10, 0.5f, null, null, () -> Unit.INSTANCE);
            assertEquals(10, await(source.reqSearchData("", null, filter, paging)).size()); // "全部": a full page

            IFilterViewData typeTab = ((FilterNavBean) filter.getNavList().get(0)).getFilterViewList().get(0);
            List<? extends IFilterViewData.IFilterViewItemData> types = typeTab.getFilterGroupList().get(0).getFilterItemList();
            types.get(0).setCvhChecked(false);
            assertEquals("发明专利", ((PatentTypeBean) types.get(1)).getName());
            types.get(1).setCvhChecked(true);
            paging = new PagingDataHelper(null, 10, 0.5f, null, null, () -> Unit.INSTANCE);
            List<? extends PatentInQueryBean> inventions = await(source.reqSearchData("", null, filter, paging));
            assertEquals(4, inventions.size());
            for (PatentInQueryBean patent : inventions) assertEquals("发明", patent.getType());
        } finally {
            server.stop();
        }
    }

    /** The replies are delivered on the main thread: run its looper until one arrives. */
    private static <T> T await(Observable<T> source) throws Exception {
        AtomicReference<T> value = new AtomicReference<>();
        AtomicReference<Throwable> error = new AtomicReference<>();
        Disposable subscription = source.subscribe(value::set, error::set);
        for (int i = 0; i < 1000 && value.get() == null && error.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        subscription.dispose();
        if (error.get() != null) throw new AssertionError(error.get());
        return value.get();
    }
}
