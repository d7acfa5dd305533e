/*
 * Runs one search per register type through searchAndOpen. That helper starts a backend, opens the
 * services tab, enters the named application (or the first image tile when the name is null),
 * searches a key, checks which rows are listed and taps the expected one. Each test then checks
 * the url and params extras of the knowledge-bureau intent the tap started: url is the register
 * path and params is the record id. Only the laws test builds the detail page, to confirm its
 * title and that the loaded address is the web host plus url and params joined by a slash.
 */
package com.rallato.clientapp.rallato;

import static com.rallato.clientapp.rallato.SearchTestSupport.showing;
import static com.rallato.clientapp.rallato.SearchTestSupport.started;
import static com.rallato.clientapp.rallato.SearchTestSupport.tap;
import static com.rallato.clientapp.rallato.SearchTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.tencent.smtt.sdk.WebView;

import com.rallato.clientapp.container.search.CommonSearchActivity;
import com.rallato.clientapp.rallato.nationalKledgeBureau.QzdNkBDetailWebActivity;
import com.rallato.service.common.AppApplication;
import com.rallato.stub.server.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The services tab's register searches (patents, trademarks, copyrights, laws, judgments, journals, standards, review
 * decisions, administrative penalties): the searched word lists the records that hold it, and a row opens that record's
 * page of the knowledge bureau (its title and the record's web page).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class, instrumentedPackages = "com.rallato.clientapp.rallato.copyright")
public class RegisterSearchTest {

    @Test
    public void patentsFindThePatent() throws Exception {
        Intent page = searchAndOpen("专利查询", "节能", "一种节能照明装置4", "一种智能传感器1");
        assertEquals("sipo/patent-query", page.getStringExtra("url"));
    }

    @Test
    public void trademarksFindTheMark() throws Exception {
        // "Cloud" occurs in "Rallato Cloud" but not in "RALLATO", so only the first should be
        // listed.
        Intent page = searchAndOpen("商标查询", "Cloud", "Rallato Cloud", "RALLATO");
        assertEquals("sipo/trademark-query", page.getStringExtra("url"));
        assertEquals("T2005", page.getStringExtra("params"));
    }

    @Test
    public void copyrightsFindTheRegisteredWork() throws Exception {
        Intent page = searchAndOpen("版权查询", "企业服务", "云栖企业服务软件 V1.0", "云栖图形作品 V2.0");
        assertEquals("sipo/copyright-query", page.getStringExtra("url"));
    }

    @Test
    public void lawsFindTheLaw() throws Exception {
        Intent page = searchAndOpen("法律法规", "专利", "中华人民共和国专利法", "中华人民共和国商标法");
        assertEquals("sipo/laws-regulations", page.getStringExtra("url"));
        assertEquals("L5001", page.getStringExtra("params"));
        // the knowledge bureau's page: its title, and the record's page of the web host
        QzdNkBDetailWebActivity detail = Robolectric.buildActivity(QzdNkBDetailWebActivity.class, page).setup().get();
        assertEquals(detail.getString(R.string.qykf_qzd_laws_detail_title_str), ((TextView) detail.findViewById(R.id.tv_actionbar_title)).getText().toString());
        WebView web = detail.findViewById(R.id.web_view);
        assertEquals("https://h5-crm.portal.example/sipo/laws-regulations/L5001", shadowOf((android.webkit.WebView) web.getView()).getLastLoadedUrl());
    }

    @Test
    public void judgmentsFindTheJudgment() throws Exception {
        Intent page = searchAndOpen("裁判文书", "商标", "商标侵权纠纷一审民事判决书", "专利权权属纠纷二审民事判决书");
        assertEquals("sipo/judicial-documents", page.getStringExtra("url"));
        assertEquals("J4001", page.getStringExtra("params"));
    }

    @Test
    public void journalsFindTheArticle() throws Exception {
        Intent page = searchAndOpen("期刊查询", "专利", "企业专利布局策略研究", "商标品牌价值评估方法");
        assertEquals("sipo/journal-query", page.getStringExtra("url"));
        assertEquals("Q6001", page.getStringExtra("params"));
    }

    @Test
    public void standardsFindTheStandard() throws Exception {
        Intent page = searchAndOpen("标准查询", "节能", "节能照明产品能效等级", "智能传感器通用技术条件");
        assertEquals("sipo/standard-query", page.getStringExtra("url"));
        assertEquals("B7002", page.getStringExtra("params"));
    }

    @Test
    public void reviewDecisionsFindTheDecision() throws Exception {
        Intent page = searchAndOpen("复审决定", "商标", "关于“云栖”商标的驳回复审决定", "关于“一种智能传感器”的复审决定");
        assertEquals("sipo/review-decision", page.getStringExtra("url"));
        assertEquals("R8003", page.getStringExtra("params"));
    }

    @Test
    public void penaltiesFindThePenalisedCompany() throws Exception {
        // A null application name makes searchAndOpen tap the tab's first image tile, which opens
        // the penalties search, instead of looking up an entry by its text.
        Intent page = searchAndOpen(null, "标识", "Rallato Demo Co., Ltd.", "Example Trading Co., Ltd.");
        assertEquals("sipo/administrative-penalty", page.getStringExtra("url"));
        assertEquals("A9002", page.getStringExtra("params"));
    }

    /**
     * Searches [key] from the tab's application [appName] (null: its first image tile, 行政处罚): [found] is listed,
     * [other] is not; the row's page.
     */
    private static Intent searchAndOpen(String appName, String key, String found, String other) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The backend starts before the tab is built, so the app's Retrofit already points at it
        // when the search is sent.
        BackendServer server = SearchTestSupport.startBackend(app);
        try {
            Fragment tab = SearchTestSupport.servicesTab(app);
            // The tile path waits until the tile list holds exactly two children before tapping
            // the given index.
            CommonSearchActivity search = appName == null ? SearchTestSupport.searchFromTile(app, tab, 0, key)
                    : SearchTestSupport.searchFromTab(app, tab, appName, key);
            View root = search.getWindow().getDecorView();
            until(() -> showing(root, found) != null);
            // This is checked only after the found row is shown, so the absence reflects the
            // finished result list rather than a page still loading.
            assertNull(showing(root, other));
            // The tap goes to the row's clickable ancestor after a second of main-looper time, so
            // the app's double-tap guard does not drop it.
            tap(showing(root, found));
            // Screens started on the way are skipped; if no detail screen was started, an
            // AssertionError is thrown.
            return started(app, QzdNkBDetailWebActivity.class);
        } finally {
            // The backend is stopped before the intent is returned, so callers only read extras or
            // build screens that need no further replies.
            server.stop();
        }
    }
}
