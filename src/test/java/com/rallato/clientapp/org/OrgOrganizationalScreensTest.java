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
        Accounts.Account me = OrgTestSupport.newMaster("架构的主人");
        WebDepartmentCreateModel d = new WebDepartmentCreateModel();
        d.setDepartmentName(department);
        d.setDepartmentParentId("0");
        WebUserCompanyInfoParams p = new WebUserCompanyInfoParams();
        p.setUsername(colleague.username);
        p.setPhone(colleague.phone);
        p.setDepartmentIds(value(new AddDepartmentDataSourceImpl().postCreateDepartment(d)));
        value(new AddMemberDataSourceImpl().addMember(p));
        new ModuleARouterInit(RuntimeEnvironment.getApplication()).shoot();
        OrgTestSupport.signIn(me);
        return me;
    }

    @Test
    public void showsAColleaguesProfile() throws Exception {
        Accounts.Account colleague = OrgTestSupport.newUser("资料同事", null, null);
        Accounts.Account me = companyWith(colleague, "资料部");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ContactProfileActivity.class).putExtra("identifier", colleague.identifier);
        ContactProfileActivity screen = Robolectric.buildActivity(ContactProfileActivity.class, open).setup().get();
        TextView name = screen.findViewById(R.id.contact_name_view);
        until(() -> "资料同事".contentEquals(name.getText()));
        assertEquals(me.companyName, ((TextView) screen.findViewById(R.id.contact_company_name)).getText().toString());
        RecyclerView items = screen.findViewById(R.id.contact_info_recyclerview);
        until(() -> indexOf(items, colleague.phone) >= 0);
    }
}
