package com.rallato.clientapp.org;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.rallato.clientapp.common.ModuleARouterInit;
import com.rallato.clientapp.org.addressbook.AddressBookActivity;
import com.rallato.clientapp.org.extcontact.AddExtContactActivity;
import com.rallato.clientapp.org.extcontact.AddOrUpdateExtContactActivity;
import com.rallato.clientapp.org.extcontact.search.SearchExtPersonActivity;
import com.rallato.clientapp.org.extcontactActivity.OutContactActivity;
import com.rallato.clientapp.vendor.TemplateTitleView;
import com.rallato.library.views.SearchTitleView;
import com.rallato.service.autoinject.AutoInjectLibraryInit;
import com.rallato.stub.server.Accounts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * External contacts: the address book's "外部联系人" list starts empty; its add button searches a user by the whole
 * phone number, the found user's row opens the contact form, and once it is saved the list shows the new contact.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.rallato.clientapp.org.extcontact")
public class OrgExtContactTest {

    @Test
    public void addsAUserFoundByPhoneAsAnExternalContact() throws Exception {
        new AutoInjectLibraryInit(RuntimeEnvironment.getApplication()).shoot(); // as the start does
        new ModuleARouterInit(RuntimeEnvironment.getApplication()).shoot();
        Accounts.Account buyer = OrgTestSupport.newUser("外部采购", "c-ext-buyer", "外部买方公司");
        Accounts.Account owner = OrgTestSupport.newMaster("外部销售");
        OrgTestSupport.signIn(owner);

        AddressBookActivity book = Robolectric.buildActivity(AddressBookActivity.class).setup().get();
        RecyclerView rows = book.findViewById(R.id.rv_address_book);
        OrgTestSupport.until(() -> OrgTestSupport.indexOf(rows, "外部联系人") >= 0);
        OrgTestSupport.row(rows, OrgTestSupport.indexOf(rows, "外部联系人")).performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<OutContactActivity> listController = Robolectric.buildActivity(OutContactActivity.class, open).setup();
        OutContactActivity list = listController.get();
        View empty = list.findViewById(R.id.evEmptyOutContact);
        OrgTestSupport.until(() -> empty.getVisibility() == View.VISIBLE);

        ((TemplateTitleView) list.findViewById(R.id.out_top_title)).getMoreImageView().performClick();
        AddExtContactActivity add = Robolectric.buildActivity(AddExtContactActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        add.findViewById(R.id.ll_common_search).performClick();
        SearchExtPersonActivity search = Robolectric.buildActivity(SearchExtPersonActivity.class, shadowOf(add).getNextStartedActivity()).setup().get();
        EditText phone = ((SearchTitleView) search.findViewById(R.id.searchLayout)).getEditTextView();
        phone.setText(buyer.phone.substring(0, 10));
        TextView tip = search.findViewById(R.id.tvSearchTip);
        assertEquals(View.GONE, tip.getVisibility()); // only a whole number is searched
        phone.setText(buyer.phone);
        assertEquals(View.VISIBLE, tip.getVisibility());
        tip.performClick();
        RecyclerView found = search.findViewById(R.id.rcyContent);
        OrgTestSupport.until(() -> OrgTestSupport.indexOf(found, "外部采购") >= 0);
        assertTrue(OrgTestSupport.rows(found).contains("外部买方公司"));

        OrgTestSupport.row(found, OrgTestSupport.indexOf(found, "外部采购")).performClick();
        Intent form = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        AddOrUpdateExtContactActivity save = Robolectric.buildActivity(AddOrUpdateExtContactActivity.class, form).setup().get();
        save.findViewById(R.id.common_txt_more).performClick();
        OrgTestSupport.until(save::isFinishing);
        assertTrue(search.isFinishing()); // the form's save closes the search

        listController.pause().resume(); // back on the list, which the save asked to reload
        RecyclerView contacts = list.findViewById(R.id.out_contact_list);
        OrgTestSupport.until(() -> OrgTestSupport.indexOf(contacts, "外部采购") >= 0);
        List<String> shown = OrgTestSupport.rows(contacts);
        assertTrue(shown.toString(), shown.contains("外部买方公司"));
        assertEquals(View.GONE, empty.getVisibility());
    }
}
