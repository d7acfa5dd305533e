/*
 * Drives a contract download against a local BackendServer that serves fixed bytes.
 * ContractUtils.toContarct gets the JSON a page would send, the screen it starts for result is
 * built from the captured intent, and the test polls until the download state reaches 2. It then
 * reads the saved file from the contract folder. One test checks the buttons a finished file
 * shows; the other checks that opening the file hands a FileProvider content URI to another app.
 */
package com.rallato.work.contract;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.rallato.clientapp.vendor.utils.StorageUtils;
import com.rallato.stub.server.BackendServer;
import com.rallato.work.R;
import com.rallato.work.WorkTestSupport;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The contract page hands a contract file to the download screen (ContractUtils.toContarct, as its JS bridge does,
 * through the /oa/contract route); the screen fetches it into the contract folder under the given name with the
 * URL's extension, then offers to open it and to create the contract.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.rallato.work.contract")
public class ContractDownloadTest {

    @Test
    public void theContractFileIsDownloadedUnderItsNameWithTheUrlsExtension() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        byte[] contract = "%PDF-1.4 采购合同".getBytes("UTF-8");
        BackendServer server = new BackendServer().start(0);
        server.route("/contract/template.pdf", req -> contract);
        // OkGo has to be initialised with the application before the screen can issue its
        // download.
        OkGo.getInstance().init(app);
        WorkTestSupport.initRoutes();
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();

        // The name ends in .doc but the URL ends in .pdf. The file is expected as 采购合同.pdf, so the
        // URL's extension replaces the name's.
        ContractUtils.Companion.toContarct(page, "{\"fileUrl\":\"" + server.baseUrl() + "contract/template.pdf\","
                + "\"fileName\":\"采购合同.doc\",\"data\":\"c-1\"}", 400);
        // Robolectric records this start instead of performing it; the recorded intent is used to
        // build the download screen.
        Intent open = shadowOf(page).getNextStartedActivityForResult().intent;
        ContractDownLoadActivity screen = Robolectric.buildActivity(ContractDownLoadActivity.class, open).setup().get();

        // The file and buttons are checked only once getCurrentDownState returns 2, the same value
        // both tests wait on.
        assertTrue(WorkTestSupport.await(() -> screen.getCurrentDownState() == 2));
        assertArrayEquals(contract, Files.readAllBytes(new File(StorageUtils.getContractDir(app), "采购合同.pdf").toPath()));
        assertEquals(screen.getString(R.string.file_use_other_app_str), ((TextView) screen.findViewById(R.id.tvFileState)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tvCreateContract).getVisibility());
        server.stop();
    }

    @Test
    public void openingTheFinishedContractHandsTheDownloadedFileToTheSystem() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        byte[] contract = "%PDF-1.4 租赁合同".getBytes("UTF-8");
        BackendServer server = new BackendServer().start(0);
        server.route("/contract/lease.pdf", req -> contract);
        OkGo.getInstance().init(app);
        WorkTestSupport.initRoutes();
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // Here fileName has no extension at all, and the saved file still gets .pdf from the URL.
        ContractUtils.Companion.toContarct(page, "{\"fileUrl\":\"" + server.baseUrl() + "contract/lease.pdf\","
                + "\"fileName\":\"租赁合同\",\"data\":\"c-2\"}", 400);
        ContractDownLoadActivity screen = Robolectric.buildActivity(ContractDownLoadActivity.class,
                shadowOf(page).getNextStartedActivityForResult().intent).setup().get();
        assertTrue(WorkTestSupport.await(() -> screen.getCurrentDownState() == 2));

        screen.findViewById(R.id.tvFileState).performClick(); // 用其他应用打开
        Intent view = shadowOf(screen).getNextStartedActivity();
        File saved = new File(StorageUtils.getContractDir(app), "租赁合同.pdf");
        assertArrayEquals(contract, Files.readAllBytes(saved.toPath()));
        // The viewer intent must carry a content URI for the saved file from the app's
        // .fileprovider authority, not a plain file path.
        assertEquals(android.support.v4.content.FileProvider.getUriForFile(app, app.getPackageName() + ".fileprovider", saved), view.getData());
        server.stop();
    }
}
