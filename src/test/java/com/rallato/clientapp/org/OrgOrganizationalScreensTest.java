/*
 * Tests the organizational screens against a company that companyWith builds. companyWith creates
 * a department, adds the colleague to it, runs the router init and signs the master in. Screens
 * are built with Robolectric and fill their lists asynchronously, so checks poll with until and
 * indexOf. Started activities are read from the activity's shadow, polling where the router may
 * start them later. The other-teams test needs no server reply, because it passes its rows
 * straight to the presenter's onSuccess.
 */
package com.rallato.clientapp.org;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.rallato.clientapp.bean.ContactFragmentItemBean;
import com.rallato.clientapp.common.ModuleARouterInit;
import com.rallato.clientapp.org.addMember.AddMemberDataSourceImpl;
import com.rallato.clientapp.org.addMember.bean.WebUserCompanyInfoParams;
import com.rallato.clientapp.org.extcontactActivity.OutContactActivity;
import com.rallato.clientapp.org.management.addDepartment.AddDepartmentDataSourceImpl;
import com.rallato.clientapp.org.management.addDepartment.bean.WebDepartmentCreateModel;
import com.rallato.clientapp.org.orgnazition.OrgStructureActivity;
import com.rallato.clientapp.organizational.ContactProfileActivity;
import com.rallato.clientapp.organizational.OrganizationStructureActivity;
import com.rallato.clientapp.organizational.OtherCompanyActivity;
import com.rallato.clientapp.presenter.OrgStructurePresenter;
import com.rallato.library.bean.BaseBean;
import com.rallato.stub.server.Accounts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.rallato.clientapp.org.OrgTestSupport.indexOf;
import static com.rallato.clientapp.org.OrgTestSupport.row;
import static com.rallato.clientapp.org.OrgTestSupport.rows;
import static com.rallato.clientapp.org.OrgTestSupport.until;
import static com.rallato.clientapp.org.OrgTestSupport.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The organizational package's screens: browsing the structure by departments and their labels
 * (OrganizationStructureActivity), a colleague's profile (ContactProfileActivity), and the other
 * teams' list (OtherCompanyActivity), whose rows open a team's structure or its external contacts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.rallato.clientapp.org")
public class OrgOrganizationalScreensTest {

    /** A new company (its master signed in) with [colleague] in a department of the given name. */
    private static Accounts.Account companyWith(Accounts.Account colleague, String department) throws Exception {
        // The master is created first. The id returned by the department create call becomes the
        // colleague's department string, so the colleague lands inside that department rather than
        // at the top level.
        Accounts.Account me = OrgTestSupport.newMaster("架构的主人");
        WebDepartmentCreateModel d = new WebDepartmentCreateModel();
        d.setDepartmentName(department);
        d.setDepartmentParentId("0");
        WebUserCompanyInfoParams p = new WebUserCompanyInfoParams();
        p.setUsername(colleague.username);
        p.setPhone(colleague.phone);
        p.setDepartmentIds(value(new AddDepartmentDataSourceImpl().postCreateDepartment(d)));
        value(new AddMemberDataSourceImpl().addMember(p));
        // The router is initialised before signIn and before any screen is built, because row
        // clicks start their screens through it.
        new ModuleARouterInit(RuntimeEnvironment.getApplication()).shoot();
        OrgTestSupport.signIn(me);
        return me;
    }

    @Test
    public void browsesIntoADepartmentBackByItsLabelAndOpensAMember() throws Exception {
        Accounts.Account colleague = OrgTestSupport.newUser("产品同事", null, null);
        Accounts.Account me = companyWith(colleague, "产品部");
        // The structure screen takes the company id and name as extras. At the first level it
        // lists the department but not the colleague, who sits inside it.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), OrganizationStructureActivity.class).putExtra("companyId", me.companyId).putExtra("companyName", me.companyName);
        OrganizationStructureActivity screen = Robolectric.buildActivity(OrganizationStructureActivity.class, open).setup().get();
        RecyclerView list = screen.findViewById(R.id.company_structure_rv);
        RecyclerView labels = screen.findViewById(R.id.action_lables_rv);
        until(() -> indexOf(list, "产品部") >= 0);
        assertFalse(rows(list).contains("产品同事"));

        // Opening the department replaces the list with its members and adds a second label, so
        // the label bar holds the company and the department.
        row(list, indexOf(list, "产品部")).performClick();
        until(() -> indexOf(list, "产品同事") >= 0);
        assertFalse(rows(list).contains("产品部"));
        assertEquals(2, labels.getAdapter().getItemCount());

        row(labels, 0).findViewById(R.id.item_tv).performClick(); // the company's label: back to its first level
        until(() -> indexOf(list, "产品部") >= 0);
        // Going back by the company label trims the label bar to one entry.
        assertEquals(1, labels.getAdapter().getItemCount());

        row(list, indexOf(list, "产品部")).performClick();
        until(() -> indexOf(list, "产品同事") >= 0);
        row(list, indexOf(list, "产品同事")).performClick();
        // A one-element array lets the polling lambda keep the intent it found.
        Intent[] detail = new Intent[1];
        until(() -> (detail[0] = shadowOf(screen).getNextStartedActivity()) != null); // the router may start it on the main looper
        // The profile screen is started with the colleague's identifier in its identifier extra.
        assertEquals(colleague.identifier, detail[0].getStringExtra("identifier"));
    }

    @Test
    public void showsAColleaguesProfile() throws Exception {
        Accounts.Account colleague = OrgTestSupport.newUser("资料同事", null, null);
        Accounts.Account me = companyWith(colleague, "资料部");
        // The profile loads by its identifier extra. The name and the phone row arrive
        // asynchronously, so both are polled, and the company name is read once the name is shown.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ContactProfileActivity.class).putExtra("identifier", colleague.identifier);
        ContactProfileActivity screen = Robolectric.buildActivity(ContactProfileActivity.class, open).setup().get();
        TextView name = screen.findViewById(R.id.contact_name_view);
        until(() -> "资料同事".contentEquals(name.getText()));
        assertEquals(me.companyName, ((TextView) screen.findViewById(R.id.contact_company_name)).getText().toString());
        RecyclerView items = screen.findViewById(R.id.contact_info_recyclerview);
        until(() -> indexOf(items, colleague.phone) >= 0);
    }

    @Test
    public void callingBeforeAProfileHasLoadedSaysTheNumberIsMissing() {
        // No identifier, so no profile loads: as a tap on the call button before the profile arrives.
        ContactProfileActivity screen = Robolectric.buildActivity(ContactProfileActivity.class).setup().get();
        // Tapping the call button shows a toast whose text is compared exactly, and ShadowToast
        // reads the latest one.
        screen.findViewById(R.id.profile_call_btn).performClick();
        assertEquals("手机号为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anOtherTeamsRowsOpenItsStructureAndItsExternalContacts() throws Exception {
        // companyWith signs a master in and initialises the router, which the row clicks below
        // need, while the rows themselves come from the test.
        companyWith(OrgTestSupport.newUser("别队同事", null, null), "别队部门");
        OtherCompanyActivity screen = Robolectric.buildActivity(OtherCompanyActivity.class).setup().get();
        List<BaseBean> teams = new ArrayList<>();
        // Both rows share the company id c-other and differ in click type, 513 and 516. The
        // assertions below show each type opening a different screen.
        teams.add(team("c-other", "别的团队", 513));
        teams.add(team("c-other", "别的团队的外部联系人", 516));
        // The rows come as the screen's presenter hands on its forwarder's result (request 5).
        ((OrgStructurePresenter) screen.presenter).onSuccess(5, teams);
        RecyclerView list = screen.findViewById(R.id.other_company_recyclerview);
        // Polling for the second row's title makes sure the adapter has bound both rows before
        // anything is clicked.
        until(() -> indexOf(list, "别的团队的外部联系人") >= 0);

        // The structure row opens OrgStructureActivity with the team's name. It also passes a
        // resultPagePath parcelable whose string holds companyId=c-other.
        row(list, indexOf(list, "别的团队")).performClick();
        Intent[] started = new Intent[1];
        until(() -> (started[0] = shadowOf(screen).getNextStartedActivity()) != null); // the router may start it on the main looper
        Intent structure = started[0];
        assertEquals(OrgStructureActivity.class.getName(), structure.getComponent().getClassName());
        assertEquals("别的团队", structure.getStringExtra("companyName"));
        assertTrue(structure.getParcelableExtra("resultPagePath").toString().contains("companyId=c-other"));

        row(list, indexOf(list, "别的团队的外部联系人")).performClick();
        // The external contacts row's intent is read at once, without polling. It asks the
        // contacts screen to hide its add button.
        Intent contacts = shadowOf(screen).getNextStartedActivity();
        assertEquals(OutContactActivity.class.getName(), contacts.getComponent().getClassName());
        assertTrue(contacts.getBooleanExtra("hideAddBtn", false));
    }

    /**
     * Builds a row bean whose title and company name are both the given name, with the click type
     * passed in.
     */
    private static ContactFragmentItemBean team(String companyId, String name, int clickType) {
        ContactFragmentItemBean bean = new ContactFragmentItemBean();
        bean.companyId = companyId;
        bean.companyName = name;
        bean.titleTxt = name;
        bean.setClickType(clickType);
        return bean;
    }
}
