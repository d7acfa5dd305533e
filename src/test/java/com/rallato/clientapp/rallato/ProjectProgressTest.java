package com.rallato.clientapp.rallato;

import static com.rallato.clientapp.rallato.SearchTestSupport.showing;
import static com.rallato.clientapp.rallato.SearchTestSupport.started;
import static com.rallato.clientapp.rallato.SearchTestSupport.tap;
import static com.rallato.clientapp.rallato.SearchTestSupport.until;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.rallato.clientapp.container.search.CommonSearchActivity;
import com.rallato.clientapp.intellectuaproperty.ipoverview.IpOverViewActivity;
import com.rallato.clientapp.rallato.serviceprogress.project.detail.ProjectProgressDetailActivity;
import com.rallato.service.common.AppApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Policy-project and finance progress of the certified company: the IP overview's card of the channel lists by a
 * status row the cases in that status, and a case opens the project progress page (finance cases share it).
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
        View detail = progressOf("审批中", "贷款", "科技贷款"); // a finance row shows its kind of finance
        until(() -> showing(detail, "科技贷款2") != null);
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
        ((EditText) page.findViewById(R.id.cet_search_key)).setText(key); // the project list loads once a search asks
        page.findViewById(R.id.tv_search_tip).performClick();
        View list = page.getWindow().getDecorView();
        until(() -> showing(list, row) != null);
        tap(showing(list, row));
        return Robolectric.buildActivity(ProjectProgressDetailActivity.class, started(app, ProjectProgressDetailActivity.class))
                .setup().visible().get().getWindow().getDecorView();
    }
}
