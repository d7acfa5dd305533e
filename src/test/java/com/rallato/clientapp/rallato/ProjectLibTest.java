package com.rallato.clientapp.rallato;

import static com.rallato.clientapp.rallato.SearchTestSupport.showing;
import static com.rallato.clientapp.rallato.SearchTestSupport.started;
import static com.rallato.clientapp.rallato.SearchTestSupport.tap;
import static com.rallato.clientapp.rallato.SearchTestSupport.until;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.rallato.clientapp.rallato.project.lib.ProjectLibActivity;
import com.rallato.service.common.AppApplication;
import com.rallato.stub.server.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The project library: the services tab's common applications are image tiles without text, in the order the
 * backend gives them (行政处罚, 项目查询); the second opens the library, which lists the national policy projects (its
 * level filter starts on the first level, 国家级).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class, instrumentedPackages = "com.rallato.clientapp.rallato.project")
public class ProjectLibTest {

    @Test
    public void theLibraryListsTheProjects() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer server = SearchTestSupport.startBackend(app);
        try {
            Fragment tab = SearchTestSupport.servicesTab(app);
            RecyclerView[] tiles = new RecyclerView[1];
            until(() -> tab.getView() != null && (tiles[0] = tab.getView().findViewById(R.id.rvContent)) != null
                    && tiles[0].getChildCount() == 2);
            tap(tiles[0].getChildAt(1).findViewById(R.id.ivApp));
            Intent open = started(app, ProjectLibActivity.class);

            View root = Robolectric.buildActivity(ProjectLibActivity.class, open).setup().visible().get().getWindow().getDecorView();
            until(() -> showing(root, "高新技术企业认定") != null && showing(root, "科技型中小企业评价") != null);
        } finally {
            server.stop();
        }
    }
}
