/*
 * Registers the profile, feedback, company-invite, mail and H5 routes on the given server, reading
 * users, profiles, companies and SMS checks from the login part's State. Every route except the H5
 * page first resolves the caller with accounts.authorized and answers with
 * LoginEndpoints.notLoggedIn when that gives null. The feedback list, the outbox and the region
 * codes live in the server's shared store under "webme.*" keys, so other parts can read them.
 * Region codes are kept per identifier outside the Profile and merged back in by profile().
 * Feedback ids come from the list size plus one, taken under a lock on the list, which reads also
 * take.
 */
package com.rallato.stub.server.parts;

import com.google.gson.JsonObject;
import com.rallato.stub.server.BackendServer;
import com.rallato.stub.server.Responses;
import com.rallato.stub.server.parts.LoginEndpoints.State;
import com.rallato.stub.server.Accounts;
import com.rallato.stub.server.Accounts.Account;
import com.rallato.stub.server.parts.LoginEndpoints.Profile;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the backend's "me" services: the profile (read and change name, head portrait, gender,
 * region, phone, password), feedback (send, list, read with its reply), the company invitation, a small
 * H5 page for the web containers and the mails the backend sends (a shared web file, to the address
 * given). Users are the login part's ({@link LoginEndpoints#state}).
 */
public final class WebmeEndpoints implements BackendServer.Endpoints {
    private static final String MY = "/qzd-bff-app/qzd/v1/my/";

    /** The feedback sent, by user. */
    public static final class Feedback {
        public int feedbackId;
        public String identifier;
        public String feedbackContent;
        public String scenario;
        public String clientType;
        public String imgUrl;
        public int status;
        public String msg;
        public long createTime;
        public Long updateTime;
    }

    public static List<Feedback> feedbacks(BackendServer server) {
        return server.shared("webme.feedback", ArrayList::new);
    }

    /** The mails the backend has sent for the app (mailTo, subject, content, enclosure). */
    public static List<Map<String, String>> sentMails(BackendServer server) {
        return server.shared("webme.sentMails", java.util.concurrent.CopyOnWriteArrayList::new);
    }

    @Override
    public void register(BackendServer server) {
        State s = LoginEndpoints.state(server);
        Accounts accounts = s.accounts;
        List<Feedback> feedbacks = feedbacks(server);
        Map<String, Map<String, String>> regions = server.shared("webme.region", java.util.concurrent.ConcurrentHashMap::new);

        server.route(MY + "getUserInfo", req -> {
            Account u = accounts.authorized(req);
            if (u == null) return LoginEndpoints.notLoggedIn();
            Account who = req.param("identifier") == null ? u : accounts.byIdentifier(req.param("identifier"));
            if (who == null) return Responses.fail(1003, "用户不存在");
            return Responses.ok(profile(s, who, regions));
        });
        server.route(MY + "updateUserInfo", req -> {
            Account u = accounts.authorized(req);
            if (u == null) return LoginEndpoints.notLoggedIn();
            if (req.param("nickname") != null) {
                String nick = req.param("nickname").trim();
                if (nick.isEmpty()) return Responses.fail(1001, "昵称不能为空");
                u.username = nick;
            }
            if (req.param("headPortrait") != null) s.profile(u).headPortrait = req.param("headPortrait");
            if (req.param("gender") != null) s.profile(u).gender = Integer.parseInt(req.param("gender"));
            for (String k : new String[]{"provinceCode", "cityCode", "countyCode"}) {
                if (req.param(k) != null) regions.computeIfAbsent(u.identifier, x -> new LinkedHashMap<>()).put(k, req.param(k));
            }
            return Responses.ok("ok");
        });
        server.route(MY + "updatePhone", req -> {
            Account u = accounts.authorized(req);
            if (u == null) return LoginEndpoints.notLoggedIn();
            String phone = LoginEndpoints.trim(req.param("phone"));
            if (s.account(phone) != null) return Responses.fail(20001, "该手机号已注册");
            Map<String, Object> err = s.checkSms(phone, 4, req.param("code"));
            if (err != null) return err;
            s.profile(u).phone = phone;
            return Responses.ok("ok");
        });
        server.route(MY + "updatePassword", req -> {
            Account u = accounts.authorized(req);
            if (u == null) return LoginEndpoints.notLoggedIn();
            if (!s.passwordMatches(u, req.param("oldPassword"))) return Responses.fail(1001, "原密码错误"); // a message only: 20002 is an ended session to the app (ErrorCodeJustUtil)
            s.profile(u).passwordDigest = LoginEndpoints.trim(req.param("password"));
            return Responses.ok("ok");
        });

        server.route(MY + "feedback/save", req -> {
            Account u = accounts.authorized(req);
            if (u == null) return LoginEndpoints.notLoggedIn();
            JsonObject j = req.json();
            String content = j.has("feedbackContent") ? j.get("feedbackContent").getAsString().trim() : "";
            if (content.isEmpty()) return Responses.fail(1001, "请输入反馈内容");
            Feedback f = new Feedback();
            synchronized (feedbacks) {
                f.feedbackId = feedbacks.size() + 1;
                f.identifier = u.identifier;
                f.feedbackContent = content;
                f.scenario = j.has("scenario") && !j.get("scenario").isJsonNull() ? j.get("scenario").getAsString() : null;
                f.clientType = j.has("clientType") && !j.get("clientType").isJsonNull() ? j.get("clientType").getAsString() : null;
                f.imgUrl = j.has("imgUrl") ? j.get("imgUrl").getAsString() : "";
                f.createTime = System.currentTimeMillis();
                feedbacks.add(f);
            }
            Map<String, Object> out = Responses.ok("ok");
            out.put("msg", "感谢您的反馈");
            return out;
        });
        server.route(MY + "getHistoryFeedback", req -> {
            Account u = accounts.authorized(req);
            if (u == null) return LoginEndpoints.notLoggedIn();
            List<Map<String, Object>> records = new ArrayList<>();
            synchronized (feedbacks) {
                for (int i = feedbacks.size() - 1; i >= 0; i--) {
                    if (feedbacks.get(i).identifier.equals(u.identifier)) records.add(row(feedbacks.get(i)));
                }
            }
            return Responses.ok(LoginEndpoints.page(records));
        });
        server.route(MY + "getFeedbackDetail", req -> {
            Account u = accounts.authorized(req);
            if (u == null) return LoginEndpoints.notLoggedIn();
            int id = LoginEndpoints.intParam(req, "feedbackId");
            synchronized (feedbacks) {
                for (Feedback f : feedbacks) {
                    if (f.feedbackId == id && f.identifier.equals(u.identifier)) return Responses.ok(row(f));
                }
            }
            return Responses.fail(1004, "反馈不存在");
        });

        server.route("/qzd-bff-app/qzd/v1/qrcode/getCompanyInviteQRCodeUrl", req -> {
            Account u = accounts.authorized(req);
            if (u == null) return LoginEndpoints.notLoggedIn();
            LoginEndpoints.Company c = s.companies.get(LoginEndpoints.trim(req.param("companyId")));
            if (c == null || !s.profile(u).companyIds.contains(c.companyId)) return Responses.fail(20301, "您不是该企业成员");
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("companyName", c.companyName);
            m.put("companyLogo", c.companyLogo);
            m.put("username", u.username);
            m.put("brandWord", c.companyName);
            m.put("shortHtmlUrl", "qzd://invite/" + c.companyId);
            m.put("codeImageUrl", "");
            return Responses.ok(m);
        });

        // A mail that the backend sends for a signed-in user (a web file shared by 邮箱): kept in the outbox.
        List<Map<String, String>> outbox = sentMails(server);
        server.route("/qzd-bff-app/qzd/v1/mail/systemSendMailEnclosure", req -> {
            if (accounts.authorized(req) == null) return LoginEndpoints.notLoggedIn();
            String to = req.param("mailTo");
            if (to == null || !to.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return Responses.fail(1, "邮箱格式不正确");
            Map<String, String> mail = new LinkedHashMap<>();
            for (String k : new String[]{"mailTo", "subject", "content", "enclosure"}) mail.put(k, req.param(k));
            outbox.add(mail);
            return Responses.ok("发送成功");
        });

        // A page for the web containers: it names the bridge calls it makes.
        server.route("/h5/demo", req -> "<html><head><title>Rallato H5</title></head><body>"
                + "<h1>Rallato H5</h1><script>if(window.qzdApp){qzdApp.QZDAPP_setTitle('{\"title\":\"Rallato H5\"}');}</script>"
                + "</body></html>");
    }

    private static Map<String, Object> profile(State s, Account u, Map<String, Map<String, String>> regions) {
        Profile p = s.profile(u);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("identifier", u.identifier);
        m.put("nickname", u.username);
        m.put("phone", s.phone(u));
        m.put("headPortrait", p.headPortrait);
        m.put("gender", p.gender);
        Map<String, String> region = regions.getOrDefault(u.identifier, new LinkedHashMap<>());
        m.put("provinceCode", region.get("provinceCode"));
        m.put("cityCode", region.get("cityCode"));
        m.put("countyCode", region.get("countyCode"));
        return m;
    }

    private static Map<String, Object> row(Feedback f) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("feedbackId", f.feedbackId);
        m.put("feedbackContent", f.feedbackContent);
        m.put("scenario", f.scenario);
        m.put("clientType", f.clientType == null ? 0 : Integer.parseInt(f.clientType));
        m.put("status", f.status);
        m.put("msg", f.msg);
        m.put("createTime", f.createTime);
        m.put("updateTime", f.updateTime);
        return m;
    }
}
