/*
 * Robolectric tests of the org module's address book, linked companies and structure screens, run
 * against the backend server from OrgTestSupport. Each test first creates accounts, departments
 * and memberships through the module's own data sources, then signs in as one account and builds
 * the activities. Data-source results are read with OrgTestSupport.value. Screens load
 * asynchronously, so the tests wait with await or until before reading RecyclerView rows. Taps
 * only record intents, which the tests read from the activity's shadow and, where the test goes
 * on, build the next activity from.
 */
package com.rallato.clientapp.org;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.rallato.clientapp.org.R;
import com.rallato.clientapp.org.addMember.AddMemberDataSourceImpl;
import com.rallato.clientapp.org.addMember.bean.WebUserCompanyInfoParams;
import com.rallato.clientapp.org.addressbook.AddressBookActivity;
import com.rallato.clientapp.org.addressbook.LinkCompanysActivity;
import com.rallato.clientapp.org.orgnazition.OrgStructureActivity;
import com.rallato.clientapp.org.management.addDepartment.AddDepartmentDataSourceImpl;
import com.rallato.clientapp.org.management.addDepartment.bean.WebDepartmentCreateModel;
import com.rallato.library.LibraryApplication;
import com.rallato.stub.server.Accounts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;

import static com.rallato.clientapp.org.OrgTestSupport.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The address book: the user's company unfolds its structure, the user's departments and the external contacts; then the
 * colleagues. Its linked companies list each company with its structure, which a tap opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.rallato.clientapp.org")
public class OrgAddressBookTest {

    @Test
    public void showsTheCompanyWithTheDepartmentsAndColleagues() throws Exception {
        Accounts.Account me = OrgTestSupport.newUser("我自己", null, null);
        Accounts.Account colleague = OrgTestSupport.newUser("同事甲", null, null);
        // The department and memberships created next land in this account's company, whose name
        // the list must show.
        Accounts.Account master = OrgTestSupport.newMaster("通讯录主人");
        WebDepartmentCreateModel sales = new WebDepartmentCreateModel();
        sales.setDepartmentName("销售部");
        sales.setDepartmentParentId("0");
        // The new department's id is read from the create call's result and given to both
        // memberships below.
        String salesId = value(new AddDepartmentDataSourceImpl().postCreateDepartment(sales));
        for (Accounts.Account a : new Accounts.Account[]{me, colleague}) {
            WebUserCompanyInfoParams p = new WebUserCompanyInfoParams();
            p.setUsername(a.username);
            p.setPhone(a.phone);
            p.setDepartmentIds(salesId);
            value(new AddMemberDataSourceImpl().addMember(p));
        }
        // I am a member of a second company too.
        Accounts.Account other = OrgTestSupport.newMaster("另一家主人");
        WebUserCompanyInfoParams again = new WebUserCompanyInfoParams();
        again.setUsername(me.username);
        again.setPhone(me.phone);
        // No department ids are set this time. This membership is in the second company, which the
        // linked-companies check looks for.
        value(new AddMemberDataSourceImpl().addMember(again));
        // The session then switches to me, looked up by phone in the server's accounts, so the
        // screen loads my view.
        OrgTestSupport.actAs(Accounts.of(OrgTestSupport.server()).byPhone(me.phone));

        LibraryApplication.app = RuntimeEnvironment.getApplication(); // as HostApplication does
        new com.rallato.clientapp.common.ModuleARouterInit(RuntimeEnvironment.getApplication()).shoot(); // and its route tables
        AddressBookActivity screen = Robolectric.buildActivity(AddressBookActivity.class).setup().get();
        // A 500 ms timer is awaited so the screen's loads can finish before the rows are read.
        OrgTestSupport.await(Observable.timer(500, TimeUnit.MILLISECONDS));
        RecyclerView list = screen.findViewById(R.id.rv_address_book);
        List<String> texts = OrgTestSupport.rows(list);
        // containsAll leaves the row order open. The row list is the assertion message so a
        // failure shows what was there.
        assertTrue(texts.toString(), texts.containsAll(List.of(master.companyName, "组织架构", "销售部", "外部联系人", "关联企业", "同事甲")));

        // A tap on the company folds its rows away.
        OrgTestSupport.row(list, 1).performClick();
        // After the fold, the department row is gone but the colleague row is still listed.
        texts = OrgTestSupport.rows(list);
        assertFalse(texts.toString(), texts.contains("销售部"));
        assertTrue(texts.contains("同事甲"));

        // The linked companies: each with its whole structure.
        OrgTestSupport.row(list, 3).performClick();
        // The linked-companies tap starts LinkCompanysActivity, which is built from the recorded
        // intent.
        Intent next = shadowOf(screen).getNextStartedActivity();
        LinkCompanysActivity linked = Robolectric.buildActivity(LinkCompanysActivity.class, next).setup().get();
        List<String> companies = OrgTestSupport.rows(linked.findViewById(R.id.rvList));
        assertTrue(companies.toString(), companies.containsAll(List.of(master.companyName, other.companyName, "组织架构")));
        // The second company's structure entry (under its row, unfolded) opens that company's structure.
        RecyclerView linkedRows = linked.findViewById(R.id.rvList);
        int company = OrgTestSupport.indexOf(linkedRows, other.companyName);
        // A company's rows may be folded, so the row after it is checked for the structure entry
        // first. The company is tapped to unfold only when the entry is missing, since a tap on an
        // unfolded company folds it, as the first fold above shows.
        if (!OrgTestSupport.texts(OrgTestSupport.row(linkedRows, company + 1)).contains("组织架构")) {
            OrgTestSupport.row(linkedRows, company).performClick();
        }
        OrgTestSupport.row(linkedRows, company + 1).performClick();
        Intent[] structure = new Intent[1];
        OrgTestSupport.until(() -> (structure[0] = shadowOf(linked).getNextStartedActivity()) != null); // the router may start it on the main looper
        // The structure intent must target OrgStructureActivity.
        assertEquals(OrgStructureActivity.class.getName(), structure[0].getComponent().getClassName());
        // It must carry the company name as an extra.
        assertEquals(other.companyName, structure[0].getStringExtra("companyName"));
        // The parcelable result page path must hold the company id as "companyId=...".
        assertTrue(structure[0].getParcelableExtra("resultPagePath").toString().contains("companyId=" + other.companyId));
    }
    @Test
    public void theStructureListsTheDepartmentsAndMembersAndOpensAMember() throws Exception {
        Accounts.Account colleague = OrgTestSupport.newUser("结构里的同事", null, null);
        Accounts.Account master = OrgTestSupport.newMaster("看结构的人");
        WebDepartmentCreateModel lab = new WebDepartmentCreateModel();
        lab.setDepartmentName("研发中心");
        lab.setDepartmentParentId("0");
        value(new AddDepartmentDataSourceImpl().postCreateDepartment(lab));
        WebUserCompanyInfoParams joined = new WebUserCompanyInfoParams();
        joined.setUsername(colleague.username);
        joined.setPhone(colleague.phone);
        value(new AddMemberDataSourceImpl().addMember(joined));
        // The colleague and the department were created under the master's company, and the test
        // now signs in as the master.
        OrgTestSupport.signIn(master);

        AddressBookActivity book = Robolectric.buildActivity(AddressBookActivity.class).setup().get();
        RecyclerView rows = book.findViewById(R.id.rv_address_book);
        // The structure entry appears only after the list loads, so its index is polled before the
        // row at that index is tapped.
        OrgTestSupport.until(() -> OrgTestSupport.indexOf(rows, "组织架构") >= 0);
        OrgTestSupport.row(rows, OrgTestSupport.indexOf(rows, "组织架构")).performClick();
        Intent[] open = new Intent[1];
        OrgTestSupport.until(() -> (open[0] = shadowOf(book).getNextStartedActivity()) != null);
        OrgStructureActivity structure = Robolectric.buildActivity(OrgStructureActivity.class, open[0]).setup().get();
        RecyclerView result = structure.findViewById(R.id.result_rv);
        // The wait needs both an adapter and the colleague's row, since the adapter may be set
        // before the members arrive.
        OrgTestSupport.until(() -> result.getAdapter() != null && OrgTestSupport.indexOf(result, colleague.username) >= 0);
        // A department row shows its name with a member count in brackets. Here it is 0, because
        // no member was given this department's id.
        assertTrue(OrgTestSupport.rows(result).toString(), OrgTestSupport.rows(result).containsAll(List.of("研发中心(0)", master.username)));

        OrgTestSupport.row(result, OrgTestSupport.indexOf(result, colleague.username)).performClick();
        Intent[] detail = new Intent[1];
        OrgTestSupport.until(() -> (detail[0] = shadowOf(structure).getNextStartedActivity()) != null);
        assertEquals(com.rallato.clientapp.org.userdetail.UserDetailActivity.class.getName(), detail[0].getComponent().getClassName());
    }

    @Test
    public void aUserInNoCompanyYetSeesTheEmptyStateWithNoError() throws Exception {
        OrgTestSupport.signIn(OrgTestSupport.newUser("还没有企业的人", null, null)); // as the app registers a user
        AddressBookActivity book = Robolectric.buildActivity(AddressBookActivity.class).setup().get();
        // The empty-state text is polled among all texts in the window's decor view, then looked
        // up with showing.
        OrgTestSupport.until(() -> OrgTestSupport.texts(book.getWindow().getDecorView()).contains("暂无数据"));
        OrgTestSupport.showing(book.getWindow().getDecorView(), "暂无数据");
        // A null latest toast means no toast, and so no error toast, was shown while the empty
        // result loaded.
        assertEquals(null, org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
