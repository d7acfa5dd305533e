/*
 * Brings up the app's session and IM layer, logs the demo user into a company, and waits until the
 * IM server reports that user online. It then opens a raw socket to the same IM port and speaks
 * the link protocol by hand as a second client. First comes an auth frame with an RSA-sealed AES
 * key, then an AES-encrypted bind request carrying the same user, company and token. The test
 * passes when the first client reacts by starting ForcedLogoffActivity with the reason text.
 */
package com.rallato.newlogin;

import static com.rallato.clientapp.qim.ImTestSupport.im;
import static com.rallato.clientapp.qim.ImTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.gardelia.hcanyz.qzdlibrary.network.RetrofitProvider;
import com.rallato.clientapp.HomeActivityTest;
import com.rallato.clientapp.common.common.http.HttpClientManager;
import com.rallato.clientapp.common.common.utils.SharePreferencesManager;
import com.rallato.clientapp.im.ImSdkInit;
import com.rallato.clientapp.im.ModuleImInit;
import com.rallato.clientapp.qim.ImTestSupport;
import com.rallato.clientapp.qim.helper.CryptoUtils;
import com.rallato.clientapp.qim.proto.BindAccountResult;
import com.rallato.clientapp.qim.proto.RequestHeader;
import com.rallato.clientapp.qim.proto.SignalRequest;
import com.rallato.newlogin.api.common.IBaseHelperProvide;
import com.rallato.newlogin.api.common.LoginState;
import com.rallato.service.common.AppApplication;
import com.rallato.stub.server.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.Socket;
import java.nio.ByteBuffer;

import kotlin.Unit;

/**
 * Forced log-off: the demo user's app is signed in to the IM server (the start's IM set-up, as ImLoginTest); the same
 * account signs in from a second device, and the first device gets the account-offline push and shows
 * ForcedLogoffActivity with the server's reason.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class, instrumentedPackages = "com.rallato.newlogin.ForcedLogoffActivity") // a sandbox of its own
public class ForcedLogoffByImTest {

    @Test
    public void aSecondDeviceOfTheAccountLogsTheFirstOff() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer server = ImTestSupport.server();
        HomeActivityTest.startSession(app);
        ImTestSupport.prepareQim();
        new ImSdkInit(app).shoot();
        new ModuleImInit(app).shoot();
        // Points the app's Retrofit at this backend; the lambda is the init's callback and does
        // nothing here.
        RetrofitProvider.INSTANCE.init(server.baseUrl(), HttpClientManager.getClient(), HttpClientManager.getProgressClient(), () -> Unit.INSTANCE);
        SharePreferencesManager.INSTANCE.init(app);
        // The custom-host preference gets the same URL, so HttpClientManager's own Retrofit
        // reaches the same server.
        SharePreferencesManager.INSTANCE.saveCustomBaseUrlOpen(true);
        SharePreferencesManager.INSTANCE.saveCustomBaseUrl(server.baseUrl());
        // Index 1 enters the demo user's second company.
        LoginTest.logInDemoUser(app, 1);
        IBaseHelperProvide session = IBaseHelperProvide.getInstance();
        session.setLoginState(LoginState.LOGIN_IN); // as the login page does with its result
        // The key the IM server's online table is checked with: user id and company id joined by a
        // colon, so user 42 in company 7 gives "42:7".
        String userKey = session.getUserId() + ":" + session.getCompanyId();
        // until polls the condition; the checked exception that online() may throw is rethrown
        // unchecked because the lambda cannot declare it.
        until(() -> {
            try {
                return im().link().online(userKey);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });

        // Connects to the IM server's own port on the loopback address, so the server sees a
        // second live link for the same account.
        try (Socket secondDevice = new Socket("127.0.0.1", im().link().port())) {
            bind(secondDevice, session.getUserId(), session.getCompanyId(), session.getToken());
            Intent opened = null;
            // Polls up to 300 times with 20 ms sleeps (about 6 s), idling the main looper so
            // anything the push handling posted there runs, and stops at the first started
            // activity.
            for (int i = 0; i < 300 && opened == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
                opened = shadowOf(app).getNextStartedActivity();
            }
            assertEquals(ForcedLogoffActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals("您的账号已在其他设备登录", opened.getStringExtra("reason"));
        }
    }

    /** The second device's IM client: the long link's auth (a session key for the server's key pair), then the bind of the account. */
    private static void bind(Socket link, String identifier, String companyId, String token) throws Exception {
        DataOutputStream out = new DataOutputStream(link.getOutputStream());
        DataInputStream in = new DataInputStream(link.getInputStream());
        byte[] key = "second-device-16".getBytes("UTF-8");
        // The 16-byte session key, encrypted with CryptoUtils.rsaEncrypt; the plain key is kept to
        // AES-encrypt the bind request below.
        byte[] sealed = CryptoUtils.rsaEncrypt(key);
        // Auth frame (cmdId 1): a zero long in the link-id place, a zero byte, then the sealed
        // key. The first 8 bytes of the answer are read as the link id that the bind frame then
        // carries.
        long lcid = ByteBuffer.wrap(frame(out, in, 1, ByteBuffer.allocate(9 + sealed.length).putLong(0).put((byte) 0).put(sealed).array()), 0, 8).getLong();
        // The bind: a SignalRequest whose header carries the account's identifier, company and
        // token with cmd 1, and whose body is a serialized BindAccountResult of type 1.
        byte[] request = SignalRequest.newBuilder()
                .setHeader(RequestHeader.newBuilder().setIdentifier(identifier).setCompanyId(companyId).setToken(token).setCmd(1).build())
                .setBody(BindAccountResult.newBuilder().setType(1).build().toByteString()).build().toByteArray();
        byte[] payload = CryptoUtils.aesEncrypt(request, key);
        // Bind frame (cmdId 2): the link id, a byte 2, then the AES-encrypted request; its answer
        // is read so the exchange completes, then dropped.
        frame(out, in, 2, ByteBuffer.allocate(9 + payload.length).putLong(lcid).put((byte) 2).put(payload).array());
    }

    /** One request on the link ({@code int length, int cmdId, int seq, body}); the body of its answer. */
    private static byte[] frame(DataOutputStream out, DataInputStream in, int cmdId, byte[] body) throws Exception {
        // The length counts the two following ints plus the body, so a 100-byte body is sent with
        // length 108.
        out.writeInt(body.length + 8);
        out.writeInt(cmdId);
        // The cmdId is written a second time, in the sequence-number place.
        out.writeInt(cmdId);
        out.write(body);
        out.flush();
        // The answer's length also includes its own cmdId and seq ints, so 8 is taken off before
        // the body is read; those two ints are read and discarded.
        byte[] answer = new byte[in.readInt() - 8];
        in.readInt();
        in.readInt();
        // readFully blocks until the whole body has arrived, or throws if the link closes first.
        in.readFully(answer);
        return answer;
    }
}
