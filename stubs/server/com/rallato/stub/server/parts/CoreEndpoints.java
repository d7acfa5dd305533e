package com.rallato.stub.server.parts;

import com.google.gson.JsonObject;
import com.rallato.stub.server.Accounts;
import com.rallato.stub.server.BackendServer;
import com.rallato.stub.server.Responses;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in, core: app versions and the version check, token refresh, user and
 * company info of the token's user. Holds a demo account (see README) and the published releases.
 */
public final class CoreEndpoints implements BackendServer.Endpoints {
    public static final String DEMO_PHONE = "13800000000";
    public static final String DEMO_PASSWORD = "123456";

    /** A published app version. */
    public static final class Release {
        public final int versionCode;
        public final String version;
        public final String popUp;
        public final boolean force;

        public Release(int versionCode, String version, String popUp, boolean force) {
            this.versionCode = versionCode;
            this.version = version;
            this.popUp = popUp;
            this.force = force;
        }
    }

    /** The releases the server holds, oldest first. */
    public static List<Release> releases(BackendServer server) {
        return server.shared("releases", ArrayList::new);
    }

    @Override
    public void register(BackendServer server) {
        Accounts accounts = Accounts.of(server);
        if (accounts.byPhone(DEMO_PHONE) == null) {
            accounts.add(DEMO_PHONE, DEMO_PASSWORD, "演示用户", "1000001", "演示科技有限公司");
        }
        List<Release> releases = releases(server);
        synchronized (releases) {
            if (releases.isEmpty()) {
                releases.add(new Release(1, "1.0.0", "", false));
            }
        }

        server.route("/qzd-bff-app/qzd/v1/version/getAppLatestVersion", req -> latest(server, req));
        server.route("/stub/release", req -> {
            JsonObject j = req.json();
            Release r = new Release(j.get("versionCode").getAsInt(), j.get("version").getAsString(),
                    j.has("popUp") ? j.get("popUp").getAsString() : "", j.has("force") && j.get("force").getAsBoolean());
            synchronized (releases) {
                releases.add(r);
            }
            return Responses.ok(r.versionCode);
        });
        server.route("/qzd-bff-app/qzd/v1/unite/user/refreshAccessToken", req -> refresh(accounts, req));
        server.route("/qzd-bff-merchant/qzd/v1/merchant/user/refreshAccessToken", req -> refresh(accounts, req));
        server.route("/qzd-bff-app/qzd/v1/userinfo/getUserInfo", req -> {
            Accounts.Account a = accounts.authorized(req);
            if (a == null) return invalid();
            // A contact's profile (organizational.ContactProfileActivity) names the user; else the caller's own data.
            Accounts.Account who = req.param("identifier") == null ? a : accounts.byIdentifier(req.param("identifier"));
            if (who == null) return Responses.fail(400, "用户不存在");
            Map<String, Object> m = accounts.userInfo(who);
            m.put("companyName", who.companyName);
            return Responses.ok(m);
        });
        server.route("/qzd-bff-app/qzd/v1/account/getUserCompanyInfo", req -> {
            Accounts.Account a = accounts.authorized(req);
            return a == null ? invalid() : Responses.ok(accounts.company(a));
        });
    }

    /** The newest release, with the link to download its APK from this server. */
    private static Object latest(BackendServer server, BackendServer.Request req) {
        List<Release> releases = releases(server);
        Release newest;
        synchronized (releases) {
            newest = releases.get(0);
            for (Release r : releases) {
                if (r.versionCode > newest.versionCode) {
                    newest = r;
                }
            }
        }
        String compare = req.param("compareVersion");
        Map<String, Object> v = new LinkedHashMap<>();
        v.put("version", newest.version);
        v.put("versionCode", newest.versionCode);
        v.put("popUp", newest.popUp);
        v.put("fouce", newest.force);
        v.put("none", compare != null && Integer.parseInt(compare) >= newest.versionCode);
        v.put("downloadUrl", server.baseUrl() + "stub/apk/" + newest.version + ".apk");
        server.route("/stub/apk/" + newest.version + ".apk", r -> ("APK " + r.path).getBytes());
        return Responses.ok(v);
    }

    /** A valid token is exchanged for a new one (the old one stops working); any other gets the re-login code. */
    private static Object refresh(Accounts accounts, BackendServer.Request req) {
        String old = req.header("accessToken");
        Accounts.Account a = accounts.byToken(old);
        if (a == null) {
            return invalid();
        }
        accounts.revoke(old);
        return Responses.ok(accounts.loginUser(a, accounts.issueToken(a)));
    }

    private static Object invalid() {
        return Responses.fail(Accounts.TOKEN_INVALID, "登录已失效，请重新登录");
    }
}
