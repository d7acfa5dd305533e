package com.rallato.clientapp.org;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rallato.clientapp.common.common.net.Api;
import com.rallato.clientapp.org.R;
import com.rallato.clientapp.org.addMember.AddMemberDataSourceImpl;
import com.rallato.clientapp.org.addMember.bean.WebUserCompanyInfoParams;
import com.rallato.clientapp.org.management.mastermanager.AddMasterManagerActivity;
import com.rallato.stub.server.Accounts;
import com.rallato.stub.server.parts.LoginEndpoints;
import com.rallato.stub.server.parts.OrgEndpoints;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Transfer of the master manager: the master's phone is proven by SMS, then a member is named. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.rallato.clientapp.org")
public class OrgMasterTransferTest {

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

    private static AddMasterManagerActivity submit(String codeId, String phone) throws Exception {
        Intent intent = new Intent().putExtra(AddMasterManagerActivity.KEY_CODE_ID, codeId);
        ActivityController<AddMasterManagerActivity> controller = Robolectric.buildActivity(AddMasterManagerActivity.class, intent).setup();
        AddMasterManagerActivity screen = controller.get();
        ((EditText) screen.findViewById(R.id.phone_et)).setText(phone);
        screen.findViewById(R.id.confirm_btn).performClick();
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
        submit(checkedCode(master, 2), next.phone);
        assertEquals(master.identifier, org.masterOf(master.companyId));

        AddMasterManagerActivity screen = submit(checkedCode(master, OrgEndpoints.SMS_TRANSFER_MASTER), next.phone);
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
