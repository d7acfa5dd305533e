/*
 * Saves a company's extended answers straight to the backend and checks that the company detail
 * page shows them. Demo user 0 logs in first, and the login helper provides the company id. The
 * answers are posted as JSON over OkHttp before the page opens, so the page's load reads them. The
 * router starts the detail page, and the activity is built from the intent that started() finds.
 * The test then polls until the completeness percentage and the answer titles show.
 */
package com.rallato.clientapp.rallato;

import static com.rallato.clientapp.rallato.SearchTestSupport.showing;
import static com.rallato.clientapp.rallato.SearchTestSupport.started;
import static com.rallato.clientapp.rallato.SearchTestSupport.until;

import android.app.Application;
import android.view.View;

import com.rallato.clientapp.common.common.QzdRouterHelper;
import com.rallato.clientapp.intellectuaproperty.policysupport.CompanyDetailActivity;
import com.rallato.newlogin.LoginTest;
import com.rallato.newlogin.api.IQzdLoginHelperProvider;
import com.rallato.service.common.AppApplication;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The company detail (policy support): the company's other information, as the match information saved it, shows
 * by its answers' titles, with how complete it is (four of the eight questions answered: 50%).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class, instrumentedPackages = "com.rallato.clientapp.intellectuaproperty.policysupport")
public class CompanyDetailTest {

    @Test
    public void theCompanysOtherInformationShows() throws Exception {
        Application app = SearchTestSupport.demoUser(0);
        String company = IQzdLoginHelperProvider.Companion.getLoginHelperProvider().getCompanyId();
        // Each field holds a numeric code, and the page must render each code as one of the titles
        // awaited below. The two codes in possessTrademarkList show as one joined title.
        String answers = "{\"companyId\":\"" + company + "\",\"establishYear\":3,\"saleValue\":0,\"possessTrademarkList\":[1,4],"
                + "\"otherConditionList\":[5],\"innovateInput\":2}";
        // The response is closed without reading its status, so a save that did not take shows up
        // only as a timeout in the waits below.
        new OkHttpClient().newCall(new Request.Builder().url(LoginTest.backend() + "qzd-bff-app/qzd/v1/company/updateCompanyExtendInfo")
                .post(RequestBody.create(MediaType.parse("application/json"), answers)).build()).execute().close();

        // The router only starts an intent, and started() picks up that intent to build the
        // activity.
        QzdRouterHelper.Companion.openCompanyDetail(app);
        View page = Robolectric.buildActivity(CompanyDetailActivity.class, started(app, CompanyDetailActivity.class))
                .setup().visible().get().getWindow().getDecorView();
        // The percentage is awaited on its own first, before the four answer titles are checked
        // together.
        until(() -> showing(page, "50%") != null);
        until(() -> showing(page, "3-5年") != null && showing(page, "100万-500万") != null
                && showing(page, "发明专利、注册商标") != null && showing(page, "以上都没有") != null);
    }
}
