/*
 * Covers adding members and departments through their data sources, reading the phone's contacts,
 * and inviting a contact from the contacts screen. Member and department calls go to the stub
 * server and are unwrapped with value or compared by errorCode. The contact tests instead install
 * OrgTestSupport.PhoneContacts as the provider for the contacts authority. That provider is fed
 * from the shared PHONE list, which phoneContacts fills.
 */
package com.rallato.clientapp.org;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.rallato.clientapp.org.addMember.AddMemberDataSourceImpl;
import com.rallato.clientapp.org.addMember.bean.AppAddMemberModel;
import com.rallato.clientapp.org.addMember.bean.WebUserCompanyInfoParams;
import com.rallato.clientapp.org.management.addDepartment.AddDepartmentDataSourceImpl;
import com.rallato.clientapp.org.management.addDepartment.bean.WebDepartmentCreateModel;
import com.rallato.clientapp.org.phone.helper.PhoneContactsLoader;
import com.rallato.greendao.contact.ContactInfo;
import com.rallato.clientapp.org.phone.PhoneContactActivity;
import com.rallato.stub.server.Accounts;
import com.rallato.stub.server.parts.OrgEndpoints;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import static com.rallato.clientapp.org.OrgTestSupport.errorCode;
import static com.rallato.clientapp.org.OrgTestSupport.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Members and departments: add a member by hand or from the phone's contacts, add a department; the phone contacts list invites a contact. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.rallato.clientapp.org")
public class OrgMembersTest {

    /**
     * Builds an add-member request. departments is a department id string; the tests pass "0", the
     * id also given as the root parent when departments are created, or an id that was never
     * created.
     */
    private static WebUserCompanyInfoParams member(String name, String phone, String departments) {
        WebUserCompanyInfoParams p = new WebUserCompanyInfoParams();
        p.setUsername(name);
        p.setPhone(phone);
        p.setDepartmentIds(departments);
        return p;
    }

    @Test
    public void addMemberJoinsAnAccountAndInvitesAnUnknownPhone() throws Exception {
        OrgTestSupport.server();
        Accounts.Account colleague = OrgTestSupport.newUser("李四", null, null);
        Accounts.Account master = OrgTestSupport.newMaster("张三");
        AddMemberDataSourceImpl source = new AddMemberDataSourceImpl();
        // The company options reply carries custom fields, and only the first one's name is
        // checked. The stub's first custom field must therefore stay first.
        assertEquals("工号", value(source.getCompanyOption(master.companyId)).getData().getCustomData().get(0).getName());

        // An existing account's phone joins that account, so hasPersion is true. An unknown phone
        // gives false and an invitation whose short URL contains that phone.
        AppAddMemberModel joined = value(source.addMember(member("李四", colleague.phone, "0"))).getData();
        assertTrue(joined.isHasPersion());
        AppAddMemberModel invited = value(source.addMember(member("王五", "13599990001", "0"))).getData();
        assertFalse(invited.isHasPersion());
        assertTrue(invited.getShortHtmlUrl().contains("13599990001"));
        // Rules: the same member once, a real mobile number, an existing department.
        assertEquals(OrgEndpoints.BAD_REQUEST, errorCode(source.addMember(member("李四", colleague.phone, "0"))));
        // The five-digit number fails the mobile number check.
        assertEquals(OrgEndpoints.BAD_REQUEST, errorCode(source.addMember(member("赵六", "12345", "0"))));
        // The department id was never created, so an otherwise valid member is refused.
        assertEquals(OrgEndpoints.BAD_REQUEST, errorCode(source.addMember(member("赵六", "13599990002", "d-none"))));
        // A plain member may not add others.
        OrgTestSupport.actAs(Accounts.of(OrgTestSupport.server()).byPhone(colleague.phone));
        // After actAs switches to the plain member, the call is refused with NO_PERMISSION, even
        // though the phone and department are valid.
        assertEquals(OrgEndpoints.NO_PERMISSION, errorCode(source.addMember(member("钱七", "13599990003", "0"))));
    }

    @Test
    public void departmentIsAddedUnderItsParentOnce() throws Exception {
        OrgTestSupport.newMaster("部门管理员");
        AddDepartmentDataSourceImpl source = new AddDepartmentDataSourceImpl();
        WebDepartmentCreateModel sales = new WebDepartmentCreateModel();
        sales.setDepartmentName("销售部");
        sales.setDepartmentParentId("0");
        // The create call returns the new department's id, which becomes the parent of the second
        // department. The child's id is only checked to start with "d".
        String salesId = value(source.postCreateDepartment(sales));
        WebDepartmentCreateModel east = new WebDepartmentCreateModel();
        east.setDepartmentName("华东组");
        east.setDepartmentParentId(salesId);
        assertTrue(value(source.postCreateDepartment(east)).startsWith("d"));
        // The same name twice under one parent, or an unknown parent, is refused.
        assertEquals(OrgEndpoints.BAD_REQUEST, errorCode(source.postCreateDepartment(sales)));
        // The east model is reused with a parent that was never created, and it is refused even
        // though its name is new.
        east.setDepartmentParentId("d-none");
        assertEquals(OrgEndpoints.BAD_REQUEST, errorCode(source.postCreateDepartment(east)));
    }

    @Test
    public void phoneContactsAreReadWithDigitsOnlyNumbers() {
        phoneContacts();
        // loadContacts reads the installed provider and keeps only the digits of each number. For
        // example, "139-1234-5678" becomes 13912345678, and "+86 137 0000 1111" loses its plus and
        // spaces to become 8613700001111.
        List<ContactInfo> contacts = PhoneContactsLoader.loadContacts(RuntimeEnvironment.getApplication(), true);
        assertEquals(2, contacts.size());
        assertEquals("13912345678", contacts.get(0).getPhone());
        assertEquals("8613700001111", contacts.get(1).getPhone());
        // Only the second contact's item view type is pinned, to 291.
        assertEquals(291, contacts.get(1).getItemViewType());
    }

    @Test
    public void thePhoneContactsListInvitesAContactWithoutAnAccountBySms() throws Exception {
        phoneContacts();
        OrgTestSupport.signIn(OrgTestSupport.newMaster("邀请通讯录的人"));
        // As the other teams' "手机通讯录" row opens it: the phone's contacts, each with its add button.
        android.content.Intent open = new android.content.Intent(RuntimeEnvironment.getApplication(), PhoneContactActivity.class).putExtra("isNewStore", false);
        PhoneContactActivity screen = Robolectric.buildActivity(PhoneContactActivity.class, open).setup().get();
        android.support.v7.widget.RecyclerView list = screen.findViewById(R.id.phone_contact_rView);
        // The screen fills its list asynchronously, so the test polls until the contact's row is
        // bound before reading its add button.
        OrgTestSupport.until(() -> OrgTestSupport.indexOf(list, "王五") >= 0);
        android.widget.TextView add = OrgTestSupport.row(list, OrgTestSupport.indexOf(list, "王五")).findViewById(R.id.contact_add);
        assertEquals("添加", add.getText().toString());

        add.performClick(); // 王五 has no account: an invitation by SMS
        // The row is looked up again on every poll, and the label is compared until it shows the
        // text for a sent invitation.
        OrgTestSupport.until(() -> "再次添加".contentEquals(((android.widget.TextView) OrgTestSupport.row(list, OrgTestSupport.indexOf(list, "王五")).findViewById(R.id.contact_add)).getText()));
    }

    /** The phone's contacts, as the contacts app's provider serves them. */
    private static void phoneContacts() {
        // PHONE is a static list shared by the contact tests, so it is cleared before the two rows
        // are added.
        OrgTestSupport.PHONE.clear();
        OrgTestSupport.PHONE.add(new String[]{"王五", "139-1234-5678"});
        OrgTestSupport.PHONE.add(new String[]{"赵六", "+86 137 0000 1111"});
        // Registers PhoneContacts under ContactsContract.AUTHORITY, so contact queries made by the
        // code under test reach the rows above.
        Robolectric.setupContentProvider(OrgTestSupport.PhoneContacts.class, ContactsContract.AUTHORITY);
    }
}
