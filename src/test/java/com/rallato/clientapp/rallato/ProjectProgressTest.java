package com.rallato.clientapp.rallato;

import static com.rallato.clientapp.rallato.SearchTestSupport.showing;
import static com.rallato.clientapp.rallato.SearchTestSupport.started;
import static com.rallato.clientapp.rallato.SearchTestSupport.tap;
import static com.rallato.clientapp.rallato.SearchTestSupport.until;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallato.clientapp.container.search.CommonSearchActivity;
import com.rallato.clientapp.intellectuaproperty.ipoverview.IpOverViewActivity;
import com.rallato.clientapp.rallato.project.lib.ProjectLibActivity;
import com.rallato.clientapp.rallato.serviceprogress.home.policysupport.ProgressPolicySupportHomeActivity;
import com.rallato.clientapp.rallato.serviceprogress.project.detail.ProjectProgressDetailActivity;
import com.rallato.clientapp.rallato.serviceprogress.trademark.detail.TrademarkDetailActivity;
import com.rallato.service.common.AppApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Policy-project and finance progress of the certified company: the IP overview's card of the channel lists by a
 * status row the cases in that status, and a case opens the project progress page (finance cases share it); the
 * policy-support home lists a status's cases at once, and the projects that suit the company (a tap shows all of a project's
 * conditions); a trademark case's detail shows its fields, steps and notices.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class, instrumentedPackages = {"com.rallato.clientapp.rallato.serviceprogress.project",
        "com.rallato.clientapp.rallato.serviceprogress.finance"})
public class ProjectProgressTest {

    @Test
    public void aProjectCaseOpensItsProgress() throws Exception {
        View detail = progressOf("已申报", "认定", "高新技术企业认定2"); // a project row shows the case's name
        until(() -> showing(detail, "高新技术企业认定2") != null);
    }

    @Test
    public void aFinanceCaseOpensItsProgress() throws Exception {
        View detail = progressOf("审批中", "贷款", "服务起始时间: 2020-03"); // a finance row shows the case and its service start
        until(() -> showing(detail, "科技贷款2") != null);
    }

    @Test
    public void thePolicySupportHomeListsTheDeclaredCases() throws Exception {
        Application app = SearchTestSupport.demoUser(0);
        ProgressPolicySupportHomeActivity.Companion.start(app, "A113", "governmentSupport"); // the services tab's 政策扶持
        RecyclerView states = Robolectric.buildActivity(ProgressPolicySupportHomeActivity.class, started(app, ProgressPolicySupportHomeActivity.class))
                .setup().visible().get().findViewById(R.id.state_rv);
        until(() -> tall(states) && showing(states, "已申报") != null);
        tap(showing(states, "已申报"));
        View list = Robolectric.buildActivity(CommonSearchActivity.class, started(app, CommonSearchActivity.class))
                .setup().visible().get().getWindow().getDecorView();
        until(() -> showing(list, "高新技术企业认定2") != null); // no search asked for
    }

    @Test
    public void aProjectOnThePolicySupportHomeShowsItsConditionsAndAllOnATap() throws Exception {
        Application app = SearchTestSupport.demoUser(0);
        ProgressPolicySupportHomeActivity.Companion.start(app, "A113", "governmentSupport");
        RecyclerView projects = Robolectric.buildActivity(ProgressPolicySupportHomeActivity.class, started(app, ProgressPolicySupportHomeActivity.class))
                .setup().visible().get().findViewById(R.id.recommend_recyclerview);
        until(() -> tall(projects) && showing(projects, "成立时间 >1年") != null); // the first of the project's conditions
        View arrow = ((View) showing(projects, "成立时间 >1年").getParent()).findViewById(R.id.right_icon);
        assertTrue(arrow.isShown() && arrow.getHeight() > 0);
        assertFalse(((View) showing(projects, "职工总数不超过500人").getParent()).findViewById(R.id.right_icon).isShown()); // its only one
        tap(showing(projects, "成立时间 >1年"));
        until(() -> tall(projects) && showing(projects, "成立时间 >1年\n销售收入 200万元-20000万元\n拥有核心自主知识产权") != null);
    }

    @Test
    public void thePolicySupportHomeShowsItsCasesTotalAndTheProjectLibraryIconThatOpensTheLibrary() throws Exception {
        Application app = SearchTestSupport.demoUser(0);
        ProgressPolicySupportHomeActivity.Companion.start(app, "A113", "governmentSupport");
        ProgressPolicySupportHomeActivity home = Robolectric.buildActivity(ProgressPolicySupportHomeActivity.class,
                started(app, ProgressPolicySupportHomeActivity.class)).setup().visible().get();
        View total = home.findViewById(R.id.left_layout); // the card's corner: the count of all the company's cases
        ImageView library = home.findViewById(R.id.turn_to_lib_layout);
        until(() -> total.isShown() && total.getHeight() > 0
                && ((TextView) home.findViewById(R.id.ip_view)).getText().toString().matches("[1-9]\\d*"));
        assertTrue(library.getDrawable() != null && library.getHeight() > 0);
        tap(library);
        started(app, ProjectLibActivity.class);
    }

    @Test
    public void aTrademarkCaseShowsItsFieldsStepsAndNotices() throws Exception {
        Application app = SearchTestSupport.demoUser(0);
        Intent intent = new Intent(app, IpOverViewActivity.class).putExtra("hasPermission", true);
        View overview = Robolectric.buildActivity(IpOverViewActivity.class, intent).setup().visible().get().getWindow().getDecorView();
        until(() -> showing(overview, "已注册") != null);
        tap(showing(overview, "已注册"));
        View list = Robolectric.buildActivity(CommonSearchActivity.class, started(app, CommonSearchActivity.class))
                .setup().visible().get().getWindow().getDecorView();
        until(() -> showing(list, "云栖3") != null);
        tap(showing(list, "云栖3"));
        TrademarkDetailActivity detail = Robolectric.buildActivity(TrademarkDetailActivity.class, started(app, TrademarkDetailActivity.class))
                .setup().visible().get();
        RecyclerView rows = detail.findViewById(R.id.content_ll);
        until(() -> tall(rows) && showing(rows, "APTR-103") != null && showing(rows, "审查中") != null // a field, a step
                && showing(rows, "通知书名称") != null && showing(rows, "受理通知书") != null); // the notices' table
    }

    /** The IP overview (as the workbench opens it) -> the status [status] -> a search [key] -> the row [row] -> its progress page. */
    private static View progressOf(String status, String key, String row) throws Exception {
        Application app = SearchTestSupport.demoUser(0);
        Intent intent = new Intent(app, IpOverViewActivity.class).putExtra("hasPermission", true);
        View overview = Robolectric.buildActivity(IpOverViewActivity.class, intent).setup().visible().get().getWindow().getDecorView();
        until(() -> showing(overview, status) != null);
        tap(showing(overview, status));

        CommonSearchActivity page = Robolectric.buildActivity(CommonSearchActivity.class, started(app, CommonSearchActivity.class))
                .setup().visible().get();
        ((EditText) page.findViewById(R.id.cet_search_key)).setText(key); // a search narrows the list
        page.findViewById(R.id.tv_search_tip).performClick();
        View list = page.getWindow().getDecorView();
        until(() -> showing(list, row) != null);
        tap(showing(list, row));
        return Robolectric.buildActivity(ProjectProgressDetailActivity.class, started(app, ProjectProgressDetailActivity.class))
                .setup().visible().get().getWindow().getDecorView();
    }

    /** Lays [rows] out tall enough for all its rows (below the screen's fold they are not made). */
    private static boolean tall(RecyclerView rows) {
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 8000);
        return true;
    }
}
