/*
 * Drives the master-manager transfer through the real screens on the stub server. checkedCode asks
 * the stub for an SMS code, checks it through the unite SMS endpoint and returns the codeId that
 * the add-master screen reads from its intent. submit types a phone on that screen and taps
 * confirm. The test first shows that a code checked for another purpose leaves the master in
 * place. It then walks the management hub, the update screen and the login module's SMS page,
 * feeding that page's result back into the update screen. The update screen's next activity
 * performs the handover.
 */
package com.rallato.clientapp.org;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rallato.clientapp.common.common.net.Api;
import com.rallato.clientapp.org.R;
import com.rallato.clientapp.org.addMember.AddMemberDataSourceImpl;
import com.rallato.clientapp.org.addMember.bean.WebUserCompanyInfoParams;
import com.rallato.clientapp.org.management.OrgManagementActivity;
import com.rallato.clientapp.org.management.mastermanager.AddMasterManagerActivity;
import com.rallato.clientapp.org.management.mastermanager.UpdateMasterMangerActivity;
import com.rallato.newlogin.LoginActivityKt;
import com.rallato.stub.server.Accounts;
import com.rallato.stub.server.parts.LoginEndpoints;
import com.rallato.stub.server.parts.OrgEndpoints;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Transfer of the master manager (company management screen): the master's phone is proven by SMS, then a member is named. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.rallato.clientapp.org")
public class OrgMasterTransferTest {

    /**
     * Sends a code of the given smsType to the master's phone on the stub, then posts account,
     * smsType and code to the check endpoint. It returns data.codeId from the JSON reply. If the
     * reply has no data object, getAsJsonObject returns null and the next line throws.
     */
    private static String checkedCode(Accounts.Account master, int smsType) throws Exception {
        String code = LoginEndpoints.state(OrgTestSupport.server()).sendSms(master.phone, smsType).code;
        Map<String, Object> check = new LinkedHashMap<>();
        check.put("account", master.phone);
        check.put("smsType", smsType);
        check.put("code", code);
        String reply = OrgTestSupport.value(Api.api().postJson("/qzd-bff-app/qzd/v1/unite/sms/checkSmsCode", check, ""));
        JsonObject data = JsonParser.parseString(reply).getAsJsonObject().getAsJsonObject("data");
        return data.get("codeId").getAsString();
    }

    private static AddMasterManagerActivity submit(Intent intent, String phone) throws Exception {
        // setup() takes the activity through create, start and resume, so its views exist before
        // the phone is typed.
        ActivityController<AddMasterManagerActivity> controller = Robolectric.buildActivity(AddMasterManagerActivity.class, intent).setup();
        AddMasterManagerActivity screen = controller.get();
        ((EditText) screen.findViewById(R.id.phone_et)).setText(phone);
        screen.findViewById(R.id.confirm_btn).performClick();
        // The 800 ms Rx timer is the only wait between the confirm tap and the caller's check of
        // the server. A slower reply would leave the caller reading the old master.
        OrgTestSupport.await(Observable.timer(800, TimeUnit.MILLISECONDS));
        return screen;
    }

    @Test
    public void masterHandsTheCompanyToAMemberAfterTheSmsCheck() throws Exception {
        OrgTestSupport.server();
        Accounts.Account next = OrgTestSupport.newUser("新主管", null, null);
        Accounts.Account master = OrgTestSupport.newMaster("老主管");
        OrgTestSupport.value(new AddMemberDataSourceImpl().addMember(member(next)));
        OrgEndpoints org = OrgEndpoints.of(OrgTestSupport.server());

        // A code of another purpose proves nothing.
        submit(new Intent().putExtra(AddMasterManagerActivity.KEY_CODE_ID, checkedCode(master, 2)), next.phone);
        // masterOf still returns the original master's identifier, so confirming with that codeId
        // did not transfer the company.
        assertEquals(master.identifier, org.masterOf(master.companyId));

        // From the company management screen: a code to the master's phone, checked on the SMS page, opens the naming.
        OrgTestSupport.signIn(master);
        // The hub is built after signIn so it sees the master's session. Tapping its master row
        // only records the next intent, which the test then builds into the update screen itself.
        OrgManagementActivity hub = Robolectric.buildActivity(OrgManagementActivity.class).setup().get();
        hub.findViewById(R.id.tv_org_master).performClick();
        UpdateMasterMangerActivity update = Robolectric.buildActivity(UpdateMasterMangerActivity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
        // The prompt is compared as exact text, with the master's phone between the two fixed
        // parts.
        assertEquals("将向主管理员手机" + master.phone + "发送验证码", ((TextView) update.findViewById(R.id.phone_tv)).getText().toString());
        update.findViewById(R.id.sms_btn).performClick();
        // The SMS button starts the check page for a result. The captured request code is needed
        // later to route that page's answer back to the update screen.
        ShadowActivity.IntentForResult asked = shadowOf(update).getNextStartedActivityForResult();
        Activity check = Robolectric.buildActivity(LoginActivityKt.class, asked.intent).setup().get();
        // Tapping resend sends the code to the stub's outbox. The poll below keeps only messages
        // of the transfer type, so the code sent earlier by checkedCode is ignored.
        check.findViewById(com.rallato.newlogin.R.id.resend_tv).performClick();
        // A one-element array lets the lambda store the found code, since captured locals must be
        // effectively final. If several messages match, the last one wins.
        String[] code = new String[1];
        LoginEndpoints.State sent = LoginEndpoints.state(OrgTestSupport.server());
        OrgTestSupport.until(() -> { // the master's phone receives the code
            sent.outbox.get(master.phone).forEach(sms -> {
                if (sms.smsType == OrgEndpoints.SMS_TRANSFER_MASTER) code[0] = sms.code;
            });
            return code[0] != null;
        });
        ((EditText) check.findViewById(com.rallato.newlogin.R.id.code_et)).setText(code[0]);
        check.findViewById(com.rallato.newlogin.R.id.submit_btn).performClick();
        // The check page finishes once the code is accepted. Its result code and intent are then
        // handed to the update screen through answer, as the system would do on return.
        OrgTestSupport.until(check::isFinishing);
        OrgTestSupport.answer(update, asked.requestCode, shadowOf(check).getResultCode(), shadowOf(check).getResultIntent());

        // The update screen's next intent opens the add-master screen carrying the checked codeId.
        // Submitting the member's phone there moves the master to the member and finishes the
        // screen.
        AddMasterManagerActivity screen = submit(shadowOf(update).getNextStartedActivity(), next.phone);
        assertEquals(next.identifier, org.masterOf(master.companyId));
        assertTrue(screen.isFinishing());
    }

    private static WebUserCompanyInfoParams member(Accounts.Account a) {
        WebUserCompanyInfoParams p = new WebUserCompanyInfoParams();
        p.setUsername(a.username);
        p.setPhone(a.phone);
        return p;
    }
}
