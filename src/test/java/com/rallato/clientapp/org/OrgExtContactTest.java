/*
 * Runs the external-contact flows end to end under Robolectric against the test server. Each test
 * first runs the injection library's init, as app start would, then creates accounts and signs one
 * in. It builds screens one after another, feeding each the intent the previous one started and
 * handing results back through OrgTestSupport.answer. Saved contacts are checked on screen and by
 * posting to the server's searchByLoginUser endpoint. Other tests pin the form's field order, a
 * scanned card filling the form, the wait dialogs of the form and label list, and that a refused
 * SMS invite reaches showInviteFailed.
 */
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
import java.util.Map;

import static com.rallato.clientapp.org.OrgTestSupport.value;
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

    /**
     * Follows the address book row to the empty external list, then add, then search by phone,
     * then the found user's form. After saving, the list, once resumed, shows the buyer with their
     * company and hides its empty view.
     */
    @Test
    public void addsAUserFoundByPhoneAsAnExternalContact() throws Exception {
        new AutoInjectLibraryInit(RuntimeEnvironment.getApplication()).shoot(); // as the start does
        // Only this test also runs the router init, because its path runs through the address book
        // into the external list.
        new ModuleARouterInit(RuntimeEnvironment.getApplication()).shoot();
        Accounts.Account buyer = OrgTestSupport.newUser("外部采购", "c-ext-buyer", "外部买方公司");
        Accounts.Account owner = OrgTestSupport.newMaster("外部销售");
        OrgTestSupport.signIn(owner);

        AddressBookActivity book = Robolectric.buildActivity(AddressBookActivity.class).setup().get();
        RecyclerView rows = book.findViewById(R.id.rv_address_book);
        OrgTestSupport.until(() -> OrgTestSupport.indexOf(rows, "外部联系人") >= 0);
        OrgTestSupport.row(rows, OrgTestSupport.indexOf(rows, "外部联系人")).performClick();
        // The started intent is read from the application's shadow rather than the book's, so the
        // start is looked for on the application context.
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The controller is kept so that pause().resume() can later bring the list back to the
        // foreground after the save.
        ActivityController<OutContactActivity> listController = Robolectric.buildActivity(OutContactActivity.class, open).setup();
        OutContactActivity list = listController.get();
        View empty = list.findViewById(R.id.evEmptyOutContact);
        // The new master has no external contacts yet. The empty view shows only once the
        // asynchronous first load has answered, hence the wait.
        OrgTestSupport.until(() -> empty.getVisibility() == View.VISIBLE);

        ((TemplateTitleView) list.findViewById(R.id.out_top_title)).getMoreImageView().performClick();
        AddExtContactActivity add = Robolectric.buildActivity(AddExtContactActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        add.findViewById(R.id.ll_common_search).performClick();
        SearchExtPersonActivity search = Robolectric.buildActivity(SearchExtPersonActivity.class, shadowOf(add).getNextStartedActivity()).setup().get();
        EditText phone = ((SearchTitleView) search.findViewById(R.id.searchLayout)).getEditTextView();
        // Only the first ten characters of the buyer's phone are entered: a partial number, for
        // which the search tip stays hidden.
        phone.setText(buyer.phone.substring(0, 10));
        TextView tip = search.findViewById(R.id.tvSearchTip);
        assertEquals(View.GONE, tip.getVisibility()); // only a whole number is searched
        phone.setText(buyer.phone);
        assertEquals(View.VISIBLE, tip.getVisibility());
        // Tapping the tip runs the search. The found row carries both the user's name and their
        // company, which the next assertion checks.
        tip.performClick();
        RecyclerView found = search.findViewById(R.id.rcyContent);
        OrgTestSupport.until(() -> OrgTestSupport.indexOf(found, "外部采购") >= 0);
        assertTrue(OrgTestSupport.rows(found).contains("外部买方公司"));

        OrgTestSupport.row(found, OrgTestSupport.indexOf(found, "外部采购")).performClick();
        // Like the list before it, the form is started through the application context, so its
        // intent is read from the application's shadow.
        Intent form = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        AddOrUpdateExtContactActivity save = Robolectric.buildActivity(AddOrUpdateExtContactActivity.class, form).setup().get();
        save.findViewById(R.id.common_txt_more).performClick();
        // Saving goes to the server, so the form finishes only after the answer arrives, hence the
        // wait.
        OrgTestSupport.until(save::isFinishing);
        assertTrue(search.isFinishing()); // the form's save closes the search

        listController.pause().resume(); // back on the list, which the save asked to reload
        RecyclerView contacts = list.findViewById(R.id.out_contact_list);
        OrgTestSupport.until(() -> OrgTestSupport.indexOf(contacts, "外部采购") >= 0);
        List<String> shown = OrgTestSupport.rows(contacts);
        assertTrue(shown.toString(), shown.contains("外部买方公司"));
        // Once the reloaded list holds the contact, the empty view goes back to GONE.
        assertEquals(View.GONE, empty.getVisibility());
    }
    /**
     * Builds the found-user model by hand and opens the form directly. The first tag of the label
     * list's first group is chosen and confirmed, and once its result is handed back the form
     * shows 潜在客户. Saving toasts 添加成功, and the server's list of contacts holds the client together
     * with that label.
     */
    @Test
    public void aChosenLabelIsSavedWithTheContactAndTheSaveToastIsAMessage() throws Exception {
        new AutoInjectLibraryInit(RuntimeEnvironment.getApplication()).shoot();
        Accounts.Account client = OrgTestSupport.newUser("贴标签的客户", "c-ext-label", "标签客户公司");
        OrgTestSupport.signIn(OrgTestSupport.newMaster("贴标签的人"));
        // The model copies the client account's identifier, name, phone and company, so the saved
        // contact points at that existing user.
        com.rallato.clientapp.org.extcontact.bean.ExtUserSimpleInfoModel found = new com.rallato.clientapp.org.extcontact.bean.ExtUserSimpleInfoModel();
        found.setIdentifier(client.identifier);
        found.setName(client.username);
        found.setPhone(client.phone);
        found.setCompanyId(client.companyId);
        found.setCompanyName(client.companyName);
        // The form as a found user's row opens it; its 标签 opens the label list.
        AddOrUpdateExtContactActivity form = Robolectric.buildActivity(AddOrUpdateExtContactActivity.class,
                new Intent().putExtra("extUserSimpleInfoModelObj", found)).setup().get();
        form.findViewById(R.id.contact_label).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(form).getNextStartedActivityForResult();
        com.rallato.clientapp.org.extcontact.GetLabelListActivity labels = Robolectric.buildActivity(
                com.rallato.clientapp.org.extcontact.GetLabelListActivity.class, asked.intent).setup().get();
        RecyclerView groups = labels.findViewById(R.id.rv_label);
        // Before the first load the recycler may have no adapter yet, so the wait checks for null
        // before counting items.
        OrgTestSupport.until(() -> groups.getAdapter() != null && groups.getAdapter().getItemCount() > 0);
        android.widget.GridView stage = OrgTestSupport.row(groups, 0).findViewById(R.id.flow_tag);
        // The tag is chosen with performItemClick at position 0, using a view the grid's adapter
        // builds for that position rather than one of the grid's children.
        stage.performItemClick(stage.getAdapter().getView(0, null, stage), 0, 0); // 潜在客户
        ((TemplateTitleView) labels.findViewById(R.id.top_title)).getMoreTextView().performClick(); // 确定
        assertTrue(labels.isFinishing());
        OrgTestSupport.answer(form, asked.requestCode, shadowOf(labels).getResultCode(), shadowOf(labels).getResultIntent());
        assertTrue(OrgTestSupport.texts(form.findViewById(R.id.container_label)).contains("潜在客户"));

        form.findViewById(R.id.common_txt_more).performClick(); // save
        OrgTestSupport.until(form::isFinishing);
        assertEquals("添加成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // The server's answer comes back as text, so the check is a plain contains on both the
        // client's name and the label.
        String saved = value(com.rallato.clientapp.common.common.net.Api.api().postJson("/qzd-bff-app/qzd/v1/extperson/searchByLoginUser", Map.of(), ""));
        assertTrue(saved, saved.contains(client.username) && saved.contains("潜在客户"));
    }

    /**
     * newUser with the owner's company id and name places the colleague in the owner's company.
     * The form's shared-scope row must be fully visible once scrolled to. In the picker the
     * colleague is chosen through the structure page, and the form then names them. After saving,
     * the server's record lists the colleague's identifier under shareUsers.
     */
    @Test
    public void theSharedScopeChosenInThePickerIsSavedWithTheContact() throws Exception {
        new AutoInjectLibraryInit(RuntimeEnvironment.getApplication()).shoot();
        Accounts.Account owner = OrgTestSupport.newMaster("共享联系人的人");
        Accounts.Account colleague = OrgTestSupport.newUser("共享给的同事", owner.companyId, owner.companyName);
        OrgTestSupport.signIn(owner);
        com.rallato.clientapp.org.extcontact.bean.ExtUserSimpleInfoModel found = new com.rallato.clientapp.org.extcontact.bean.ExtUserSimpleInfoModel();
        found.setName("被共享的客户");
        found.setPhone("13611112222");
        // The form as a found user's row opens it, on the default 320x470 dp screen.
        AddOrUpdateExtContactActivity form = Robolectric.buildActivity(AddOrUpdateExtContactActivity.class,
                new Intent().putExtra("extUserSimpleInfoModelObj", found)).setup().get();
        View scope = form.findViewById(R.id.contact_shared_scope);
        // Asks the form to scroll the whole row into view and idles the looper, so the layout
        // settles before it is measured.
        scope.requestRectangleOnScreen(new android.graphics.Rect(0, 0, scope.getWidth(), scope.getHeight()), true); // scrolled to
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.graphics.Rect seen = new android.graphics.Rect();
        // A visible rect as tall as the view means the row is neither of zero height nor clipped
        // by the scroll area on the default screen.
        assertTrue(scope.getHeight() + " px high", scope.getHeight() > 0 && scope.getGlobalVisibleRect(seen) && seen.height() == scope.getHeight());
        scope.performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(form).getNextStartedActivityForResult();
        com.rallato.clientapp.org.groupSelect.GroupSelectMemberActivity picker = Robolectric.buildActivity(
                com.rallato.clientapp.org.groupSelect.GroupSelectMemberActivity.class, asked.intent).setup().get();
        // The company's structure, which no other page covers; in it the colleague is ticked.
        RecyclerView companies = picker.findViewById(R.id.rvOrg);
        OrgTestSupport.until(() -> companies.getAdapter().getItemCount() > 0);
        // The IM list stays hidden, so the 组织架构 row in rvOrg is the only way to reach the
        // colleague.
        assertEquals(View.GONE, picker.findViewById(R.id.rvOrgIm).getVisibility());
        OrgTestSupport.row(companies, OrgTestSupport.indexOf(companies, "组织架构")).performClick();
        RecyclerView members = picker.findViewById(R.id.rvOrgDeparment);
        OrgTestSupport.until(() -> OrgTestSupport.indexOf(members, colleague.username) >= 0);
        OrgTestSupport.row(members, OrgTestSupport.indexOf(members, colleague.username)).performClick();
        ((TemplateTitleView) picker.findViewById(R.id.top_title)).getMoreTextView().performClick(); // 完成(1)
        // Only the picker's result code is handed back, with a null intent. The assertion that
        // follows expects the form to name the colleague without any result data.
        OrgTestSupport.answer(form, asked.requestCode, shadowOf(picker).getResultCode(), null);
        assertEquals(colleague.username, ((TextView) form.findViewById(R.id.select_shared_scope)).getText().toString());

        form.findViewById(R.id.common_txt_more).performClick(); // save
        OrgTestSupport.until(form::isFinishing);
        String saved = value(com.rallato.clientapp.common.common.net.Api.api().postJson("/qzd-bff-app/qzd/v1/extperson/searchByLoginUser", Map.of(), ""));
        assertTrue(saved, saved.contains("shareUsers") && saved.contains(colleague.identifier));
    }

    /**
     * Walks the form's label and field pairs in the detail screen's order. Each label must share
     * its field's parent and have height, and each field must sit lower in the window than the one
     * before, starting below the title. The labels read together must spell 姓名电话公司职位地址邮箱备注.
     */
    @Test
    public void eachFieldOfTheFormHasItsLabelBesideItInTheDetailScreensOrder() throws Exception {
        new AutoInjectLibraryInit(RuntimeEnvironment.getApplication()).shoot();
        OrgTestSupport.signIn(OrgTestSupport.newMaster("填表的人"));
        com.rallato.clientapp.org.extcontact.bean.ExtUserSimpleInfoModel found = new com.rallato.clientapp.org.extcontact.bean.ExtUserSimpleInfoModel();
        found.setName("有标签的客户");
        found.setPhone("13622223333");
        // The form as a found user's row opens it: the title, then each row's word beside its field.
        AddOrUpdateExtContactActivity form = Robolectric.buildActivity(AddOrUpdateExtContactActivity.class,
                new Intent().putExtra("extUserSimpleInfoModelObj", found)).setup().get();
        int[][] rows = {{R.id.contact_name, R.id.edit_contact_name}, {R.id.contact_phone, R.id.edit_contact_phone},
                {R.id.contact_company, R.id.edit_contact_company}, {R.id.contact_job, R.id.edit_contact_job},
                {R.id.address_tip, R.id.select_address}, {R.id.contact_email, R.id.edit_contact_email}, {R.id.contact_note, R.id.edit_contact_note}};
        String words = "";
        int[] at = new int[2];
        form.findViewById(R.id.top_title).getLocationInWindow(at);
        // above starts at the title's y and is moved to each field's y in turn. The check is
        // strict, so two fields on one line, or any out of order, fail.
        int above = at[1];
        for (int[] row : rows) {
            TextView label = form.findViewById(row[0]);
            View field = form.findViewById(row[1]);
            // The words collect as the loop runs, so a failing assertion's message shows how far
            // the order held.
            words += label.getText();
            field.getLocationInWindow(at);
            assertTrue(words, label.getParent() == field.getParent() && label.getHeight() > 0 && at[1] > above);
            above = at[1];
        }
        assertEquals("姓名电话公司职位地址邮箱备注", words);
    }

    /**
     * Camera and storage permissions are granted up front. Choosing from the album in the capture
     * screen is answered with a PNG of a QR code made for the card account. The capture screen
     * then finishes and starts the contact form, filled with that account's name, company and
     * phone.
     */
    @Test
    public void aScannedCardOpensTheContactFormFilled() throws Exception {
        new AutoInjectLibraryInit(RuntimeEnvironment.getApplication()).shoot();
        Accounts.Account card = OrgTestSupport.newUser("名片上的人", "c-ext-card", "名片公司");
        OrgTestSupport.signIn(OrgTestSupport.newMaster("扫名片的人"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        AddExtContactActivity add = Robolectric.buildActivity(AddExtContactActivity.class).setup().get();
        add.findViewById(R.id.clScan).performClick(); // 扫一扫添加
        Intent scan = shadowOf(add).getNextStartedActivityForResult().intent;
        com.rallato.clientapp.widget.qrcode.android.CaptureActivity capture = Robolectric.buildActivity(
                com.rallato.clientapp.widget.qrcode.android.CaptureActivity.class, scan).setup().get();
        capture.findViewById(R.id.capture_album).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult album = shadowOf(capture).getNextStartedActivityForResult();
        // The album's picture: a person's card code (type 3).
        com.google.zxing.common.BitMatrix code = new com.google.zxing.qrcode.QRCodeWriter().encode(
                "https://qzd.example/card?type=3&codeId=" + card.identifier, com.google.zxing.BarcodeFormat.QR_CODE, 300, 300);
        // The code is drawn into a 300 by 300 RGB image, one pixel per matrix cell: black (0)
        // where the cell is set, white (0xffffff) elsewhere. It is written as a PNG in the cache
        // directory, and its file Uri is the album's RESULT_OK answer.
        java.io.File picture = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "card.png");
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(300, 300, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 300; y++) for (int x = 0; x < 300; x++) image.setRGB(x, y, code.get(x, y) ? 0 : 0xffffff);
        javax.imageio.ImageIO.write(image, "png", picture);
        OrgTestSupport.answer(capture, album.requestCode, android.app.Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(picture)));
        OrgTestSupport.until(capture::isFinishing);
        Intent form = shadowOf(capture).getNextStartedActivity();
        AddOrUpdateExtContactActivity filled = Robolectric.buildActivity(AddOrUpdateExtContactActivity.class, form).setup().get();
        assertEquals(card.username, ((TextView) filled.findViewById(R.id.edit_contact_name)).getText().toString());
        assertEquals("名片公司", ((TextView) filled.findViewById(R.id.edit_contact_company)).getText().toString());
        // Spaces are removed before comparing, so a phone shown in groups still matches the
        // account's phone.
        assertEquals(card.phone, ((TextView) filled.findViewById(R.id.edit_contact_phone)).getText().toString().replace(" ", ""));
    }

    /**
     * showLoading must show a ProgressDialog. hideLoading must dismiss it without finishing the
     * form or starting any other screen, so getNextStartedActivity stays null.
     */
    @Test
    public void theFormsLoadingShowsAWaitDialogAndOpensNoLogin() throws Exception {
        new AutoInjectLibraryInit(RuntimeEnvironment.getApplication()).shoot();
        OrgTestSupport.signIn(OrgTestSupport.newMaster("存联系人的人"));
        AddOrUpdateExtContactActivity form = Robolectric.buildActivity(AddOrUpdateExtContactActivity.class).setup().get();
        form.showLoading(); // as the presenter shows its wait while the contact is saved
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        form.hideLoading();
        assertTrue(!org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing() && !form.isFinishing());
        assertEquals(null, shadowOf(form).getNextStartedActivity());
    }

    /**
     * The label list gets the same check as the form: a showing ProgressDialog, then a dismissed
     * one, with the screen still open and nothing started.
     */
    @Test
    public void theLabelListsLoadingShowsAWaitDialogAndOpensNoLogin() throws Exception {
        new AutoInjectLibraryInit(RuntimeEnvironment.getApplication()).shoot();
        OrgTestSupport.signIn(OrgTestSupport.newMaster("选标签的人"));
        com.rallato.clientapp.org.extcontact.GetLabelListActivity labels = Robolectric.buildActivity(
                com.rallato.clientapp.org.extcontact.GetLabelListActivity.class).setup().get();
        labels.showLoading(); // as the presenter shows its wait while the labels load
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        labels.hideLoading();
        assertTrue(!org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing() && !labels.isFinishing());
        assertEquals(null, shadowOf(labels).getNextStartedActivity());
    }

    /**
     * An anonymous ExternalView records which callback fires. With the server's clock moved ahead
     * so the login has expired, sendPromotionSms must end in showInviteFailed alone, not in
     * success, showError or onLoginInvalid.
     */
    @Test
    public void anInviteTheServerRefusesIsNotTakenAsSent() throws Exception {
        new AutoInjectLibraryInit(RuntimeEnvironment.getApplication()).shoot();
        Accounts.Account owner = OrgTestSupport.newMaster("邀请的人");
        OrgTestSupport.signIn(owner);
        OutContactActivity list = Robolectric.buildActivity(OutContactActivity.class).setup().get();
        List<String> told = new java.util.ArrayList<>();
        com.rallato.clientapp.org.userdetail.presenter.ExternalView view = new com.rallato.clientapp.org.userdetail.presenter.ExternalView() {
            public void showInviteSuccess(String msg) { told.add("sent"); }
            public void showInviteFailed() { told.add("failed"); }
            public void showError(int code, String msg) { told.add("error"); }
            public void onLoginInvalid() { told.add("login"); }
        };
        // The list's invite of a contact by SMS once the login has expired: the server refuses it.
        com.rallato.stub.server.BackendServer server = OrgTestSupport.server();
        try {
            // The server's clock is moved eight days past now. setClock(-1) sits in the finally
            // block, so the shift is undone even when the wait times out.
            Accounts.of(server).setClock(System.currentTimeMillis() + java.util.concurrent.TimeUnit.DAYS.toMillis(8));
            new com.rallato.clientapp.org.userdetail.presenter.InvitePresenter(list, view, list.getCompositeDisposable())
                    .sendPromotionSms(List.of(owner.phone));
            OrgTestSupport.until(() -> !told.isEmpty());
        } finally {
            Accounts.of(server).setClock(-1);
        }
        // Comparing the whole list checks both that exactly one callback fired and that it was the
        // failure.
        assertEquals(List.of("failed"), told);
    }
}
