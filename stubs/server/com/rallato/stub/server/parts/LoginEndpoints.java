package com.rallato.stub.server.parts;

import com.rallato.stub.server.Accounts;
import com.rallato.stub.server.Accounts.Account;
import com.rallato.stub.server.BackendServer;
import com.rallato.stub.server.BackendServer.Request;
import com.rallato.stub.server.Responses;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the backend's account services (login part), over the shared accounts ({@link Accounts}):
 * passwords, the SMS codes it issues and checks, registration, password reset, the companies a user belongs
 * to and the switch between them, QR-code login, enterprise certification and the one-time notices. All state
 * is in memory ({@link State}, shared as "login"). A sent SMS "arrives" in the outbox that
 * {@code /stub/sms/outbox?account=} lists, as a phone would show it.
 */
public final class LoginEndpoints implements BackendServer.Endpoints {
    private static final String APP = "/qzd-bff-app/qzd/v1/";
    private static final String MERCHANT = "/qzd-bff-merchant/qzd/v1/merchant/";
    /** How long an SMS code stays valid. */
    public static final long SMS_TTL_MS = 5 * 60 * 1000;

    /** What the login part keeps of a user beside the shared account. */
    public static final class Profile {
        /** The password as the app sends it (EncryptUtils.encrypt); null: the digest of the account's password. */
        public String passwordDigest;
        public String headPortrait = "";
        public Integer gender = 0;
        /** The phone after a change (the shared account keeps the one it was created with). */
        public String phone;
        public final List<String> companyIds = new ArrayList<>();
        public boolean betaNoticeSeen;
        public boolean companyInfoNoticeSeen;
    }

    /** A company and its certification. */
    public static final class Company {
        public final String companyId;
        public String companyName;
        public String companyLogo = "";
        public String masterIdentifier = "";
        /** 0 none (refused when certInfo holds a refuseMsg), 1 in review, 2 certified. */
        public int authStatus;
        public Integer authType;
        public Integer authLevel;
        public final Map<String, Object> certInfo = new LinkedHashMap<>();
        public final Map<String, Object> extendInfo = new LinkedHashMap<>();

        Company(String companyId, String companyName) {
            this.companyId = companyId;
            this.companyName = companyName;
        }
    }

    /** One SMS code sent to an account for one purpose (smsType). */
    public static final class SmsCode {
        public final String account;
        public final int smsType;
        public final String code;
        public final long expiresAt;

        SmsCode(String account, int smsType, String code, long expiresAt) {
            this.account = account;
            this.smsType = smsType;
            this.code = code;
            this.expiresAt = expiresAt;
        }
    }

    /** The login part's state. */
    public static final class State {
        public final Accounts accounts;
        public final Map<String, Profile> profiles = new ConcurrentHashMap<>();
        public final Map<String, Company> companies = new ConcurrentHashMap<>();
        public final Map<String, SmsCode> smsCodes = new ConcurrentHashMap<>();
        public final Map<String, List<SmsCode>> outbox = new ConcurrentHashMap<>();
        /** codeId -> the checked code it proves (single use). */
        public final Map<String, SmsCode> checkedCodes = new ConcurrentHashMap<>();
        /** login codeId (account proven, company not chosen yet) -> identifier. */
        public final Map<String, String> loginCodes = new ConcurrentHashMap<>();
        /** QR login codeId -> "waiting", "scanned", "confirmed", "cancelled". */
        public final Map<String, String> qrLogins = new ConcurrentHashMap<>();
        /** Uploaded files by id: their name and bytes. */
        public final Map<String, Map.Entry<String, byte[]>> files = new ConcurrentHashMap<>();
        /** Business-registry entries that company searches find. */
        public final List<Map<String, String>> registry = new ArrayList<>();
        /** Added to the clock, so a test can let codes expire. */
        public volatile long clockOffsetMs;
        private final SecureRandom random = new SecureRandom();
        private int nextCompany = 100;

        State(Accounts accounts) {
            this.accounts = accounts;
        }

        public long now() {
            return System.currentTimeMillis() + clockOffsetMs;
        }

        public Profile profile(Account a) {
            Profile p = profiles.computeIfAbsent(a.identifier, k -> new Profile());
            if (a.companyId != null && !p.companyIds.contains(a.companyId)) {
                company(a.companyId, a.companyName);
                p.companyIds.add(0, a.companyId);
            }
            return p;
        }

        /** The account of a phone (its current one, after a change). */
        public Account account(String phone) {
            if (phone == null) return null;
            String ph = phone.trim();
            for (Map.Entry<String, Profile> e : profiles.entrySet()) {
                if (ph.equals(e.getValue().phone)) return accounts.byIdentifier(e.getKey());
            }
            Account a = accounts.byPhone(ph);
            return a != null && profiles.containsKey(a.identifier) && profiles.get(a.identifier).phone != null ? null : a;
        }

        public String phone(Account a) {
            Profile p = profile(a);
            return p.phone != null ? p.phone : a.phone;
        }

        public Account register(String phone, String passwordDigest, String username) {
            Account a = accounts.add(phone, "", username, null, null);
            profile(a).passwordDigest = passwordDigest;
            return a;
        }

        public boolean passwordMatches(Account a, String sent) {
            Profile p = profile(a);
            String digest = p.passwordDigest != null ? p.passwordDigest : encrypt(a.password);
            return sent != null && !digest.isEmpty() && digest.equals(sent);
        }

        public Company company(String id, String name) {
            return companies.computeIfAbsent(id, k -> new Company(k, name));
        }

        public synchronized Company createCompany(String name, Account master) {
            Company c = company(String.valueOf(1000000 + nextCompany++), name);
            if (master != null) {
                c.masterIdentifier = master.identifier;
                profile(master).companyIds.add(c.companyId);
            }
            return c;
        }

        /** Makes the company the user's current one (the shared account carries it). */
        public void enter(Account a, Company c) {
            a.companyId = c == null ? null : c.companyId;
            a.companyName = c == null ? null : c.companyName;
        }

        public Company currentCompany(Account a) {
            return a == null || a.companyId == null ? null : companies.get(a.companyId);
        }

        public SmsCode sendSms(String account, int smsType) {
            String code = String.format("%06d", random.nextInt(1000000));
            SmsCode sms = new SmsCode(account, smsType, code, now() + SMS_TTL_MS);
            smsCodes.put(account + "#" + smsType, sms);
            outbox.computeIfAbsent(account, k -> new ArrayList<>()).add(sms);
            return sms;
        }

        /** Checks and uses up the code; null when right, else the error reply. */
        public Map<String, Object> checkSms(String account, int smsType, String code) {
            String key = account + "#" + smsType;
            SmsCode sms = smsCodes.get(key);
            if (sms == null || code == null || !sms.code.equals(code.trim())) {
                return Responses.fail(20006, "验证码错误");
            }
            smsCodes.remove(key);
            if (now() > sms.expiresAt) {
                return Responses.fail(20007, "验证码已过期，请重新获取");
            }
            return null;
        }
    }

    /** The digest that stands for the app's password encryption (EncryptUtils.encrypt): hex SHA-256. */
    public static String encrypt(String plain) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(plain.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static State state(BackendServer server) {
        return server.shared("login", () -> seed(Accounts.of(server)));
    }

    /** The demo account gets a second company, and the business registry a few entries. */
    private static State seed(Accounts accounts) {
        State s = new State(accounts);
        Account demo = accounts.byPhone(CoreEndpoints.DEMO_PHONE);
        if (demo != null) {
            Company first = s.company(demo.companyId, demo.companyName);
            first.masterIdentifier = demo.identifier;
            first.authStatus = 2;
            first.authType = 1;
            first.authLevel = 1;
            s.createCompany("演示第二有限公司", demo);
        }
        String[][] reg = {{"K001", "演示科技有限公司", "91330000MA0000001X", "杭州", "李雷"},
                {"K002", "瑞拉托科技有限公司", "91330000MA0000002X", "上海", "韩梅梅"},
                {"K003", "示例贸易有限公司", "91330000MA0000003X", "北京", "王五"}};
        for (String[] r : reg) {
            Map<String, String> m = new LinkedHashMap<>();
            m.put("keyNo", r[0]);
            m.put("companyName", r[1]);
            m.put("unifiedCreditCode", r[2]);
            m.put("registAddr", r[3]);
            m.put("operName", r[4]);
            s.registry.add(m);
        }
        return s;
    }

    @Override
    public void register(BackendServer server) {
        State s = state(server);
        Accounts accounts = s.accounts;

        server.route("/stub/sms/outbox", req -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (SmsCode c : s.outbox.getOrDefault(req.param("account"), new ArrayList<>())) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("account", c.account);
                m.put("smsType", c.smsType);
                m.put("code", c.code);
                out.add(m);
            }
            return Responses.ok(out);
        });

        // SMS codes: 0 register, 1 and 3 log in, 2 reset the password, 4 and 5 prove a phone to the screen that asks.
        BackendServer.Handler send = req -> {
            String account = trim(req.param("account"));
            int type = intParam(req, "smsType");
            if (account.isEmpty()) return Responses.fail(20010, "请输入手机号");
            Account a = s.account(account);
            if (type == 0 && a != null) return Responses.fail(20001, "该手机号已注册");
            if (type == 2 && a == null) return Responses.fail(20003, "该账号未注册");
            s.sendSms(account, type);
            return Responses.ok(sms(account, null, a != null));
        };
        BackendServer.Handler check = req -> {
            String account = trim(req.param("account"));
            int type = intParam(req, "smsType");
            Map<String, Object> err = s.checkSms(account, type, req.param("code"));
            if (err != null) return err;
            String codeId = UUID.randomUUID().toString();
            s.checkedCodes.put(codeId, new SmsCode(account, type, "", s.now() + SMS_TTL_MS));
            return Responses.ok(sms(account, codeId, s.account(account) != null));
        };
        for (String base : new String[]{APP + "unite/sms/", MERCHANT + "sms/"}) {
            server.route(base + "sendSmsCode", send);
            server.route(base + "sendSmsInLogin", send);
            server.route(base + "checkSmsCode", check);
            server.route(base + "checkSmsCodeInLogin", check);
        }

        // Login: the account is proven, then a company is chosen (checkCompany).
        server.route(APP + "unite/user/login", req -> {
            Account a = s.account(req.param("account"));
            if (a == null) return Responses.fail(20003, "该账号未注册");
            if (!s.passwordMatches(a, req.param("password"))) return Responses.fail(20002, "账号或密码错误");
            return Responses.ok(firstLogin(s, a));
        });
        server.route(APP + "unite/user/loginBySms", req -> {
            String phone = trim(req.param("account"));
            String code = req.param("smsCode");
            boolean sent3 = s.smsCodes.containsKey(phone + "#3");
            Map<String, Object> err = s.checkSms(phone, sent3 ? 3 : 1, code);
            if (err != null) return err;
            Account a = s.account(phone);
            if (a == null) a = s.register(phone, "", phone);
            return Responses.ok(firstLogin(s, a));
        });
        server.route(APP + "unite/user/checkCompany", req -> {
            String identifier = s.loginCodes.remove(trim(req.param("codeId")));
            Account a = identifier == null ? null : accounts.byIdentifier(identifier);
            if (a == null) return Responses.fail(20105, "信息校验失败，请重新获取验证码");
            String companyId = trim(req.param("companyId"));
            if (!companyId.isEmpty() && !s.profile(a).companyIds.contains(companyId)) {
                return Responses.fail(20301, "您不是该企业成员");
            }
            s.enter(a, companyId.isEmpty() ? null : s.companies.get(companyId));
            return Responses.ok(loginUser(s, a));
        });
        server.route(APP + "unite/user/create", req -> {
            SmsCode proof = s.checkedCodes.remove(trim(req.param("codeId")));
            if (proof == null || proof.smsType != 0) return Responses.fail(20105, "信息校验失败，请重新获取验证码");
            if (s.account(proof.account) != null) return Responses.fail(20001, "该手机号已注册");
            Account a = s.register(proof.account, trim(req.param("password")), trim(req.param("username")));
            s.profile(a).headPortrait = trim(req.param("headPortrait"));
            return Responses.ok(a.identifier);
        });
        server.route(APP + "unite/user/updatePasswordBySms", req -> {
            SmsCode proof = s.checkedCodes.remove(trim(req.param("codeId")));
            Account a = proof == null ? null : s.account(proof.account);
            if (a == null || proof.smsType != 2) return Responses.fail(20105, "信息校验失败，请重新获取验证码");
            s.profile(a).passwordDigest = trim(req.param("password"));
            return Responses.ok("ok");
        });

        // The logged-in user
        server.route(APP + "unite/user/getUserCompanyList", req -> {
            Account a = accounts.authorized(req);
            return a == null ? notLoggedIn() : Responses.ok(companies(s, a));
        });
        server.route(APP + "unite/user/switchUserLoginCompany", req -> {
            Account a = accounts.authorized(req);
            if (a == null) return notLoggedIn();
            Company c = s.companies.get(trim(req.param("companyId")));
            if (c == null || !s.profile(a).companyIds.contains(c.companyId)) return Responses.fail(20301, "您不是该企业成员");
            s.enter(a, c);
            accounts.revoke(req.header("accessToken"));
            return Responses.ok(loginUser(s, a));
        });
        // File upload (multipart, part "file"): the file is kept and its download location answered.
        server.route(APP + "file/upload", req -> {
            Map.Entry<String, byte[]> file = multipartFile(req);
            if (file == null) return Responses.fail(20401, "请选择文件");
            String id = UUID.randomUUID().toString().replace("-", "");
            s.files.put(id, file);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("globalUuid", id);
            m.put("name", file.getKey());
            m.put("fileName", file.getKey());
            m.put("size", file.getValue().length);
            int dot = file.getKey().lastIndexOf('.');
            m.put("extension", dot < 0 ? "" : file.getKey().substring(dot + 1));
            m.put("downloadLocation", "http://" + req.header("Host") + "/stub/file?id=" + id);
            return Responses.ok(m);
        });
        server.route("/stub/file", req -> {
            Map.Entry<String, byte[]> file = s.files.get(trim(req.param("id")));
            return file == null ? Responses.fail(404, "no such file") : file.getValue();
        });
        server.route(APP + "unite/user/logout", req -> {
            accounts.revoke(req.header("accessToken"));
            return Responses.ok("ok");
        });

        // Companies: the business registry and creating one's own
        server.route(APP + "company/qcc/companyList", req -> {
            String key = trim(req.param("content"));
            List<Map<String, Object>> records = new ArrayList<>();
            for (Map<String, String> r : s.registry) {
                if (!key.isEmpty() && r.get("companyName").contains(key)) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("keyNo", r.get("keyNo"));
                    m.put("name", r.get("companyName"));
                    m.put("stName", r.get("companyName"));
                    records.add(m);
                }
            }
            return Responses.ok(page(records));
        });
        server.route(APP + "company/qcc/companyDetail", req -> {
            for (Map<String, String> r : s.registry) if (r.get("keyNo").equals(req.param("keyNo"))) return Responses.ok(r);
            return Responses.fail(20404, "未找到该企业");
        });
        // Signed without a token (signatureKey 1), as the login's steps are: the phone is proven by its checked
        // SMS code; the answer carries a login code with which checkCompany ends the login in the new company.
        server.route(APP + "unite/user/createCompany", req -> {
            String name = trim(req.param("companyName"));
            if (name.isEmpty()) return Responses.fail(20011, "请输入企业名称");
            SmsCode proof = s.checkedCodes.get(trim(req.param("codeId")));
            Account a = proof == null ? null : s.account(proof.account);
            if (a == null) return Responses.fail(20105, "信息校验失败，请重新获取验证码");
            s.checkedCodes.remove(trim(req.param("codeId")));
            Company c = s.createCompany(name, a);
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("companyId", c.companyId);
            out.put("companyName", c.companyName);
            out.put("codeId", firstLogin(s, a).get("codeId"));
            return Responses.ok(out);
        });

        // Enterprise certification: the app sends the documents (the company is then in review, 1); the
        // reviewer's answer (/stub/cert/review, pass or not) makes it certified (2) or refused (back to 0, with the reason).
        server.route(APP + "company/getCompanyAuth", req -> {
            String id = trim(req.param("companyId"));
            Account caller = id.isEmpty() ? accounts.authorized(req) : null; // without an id: the caller's company
            Company c = s.companies.get(caller != null && caller.companyId != null ? caller.companyId : id);
            if (c == null) return Responses.fail(20404, "企业不存在");
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("hasAuthentication", c.authStatus);
            m.put("authType", c.authType);
            m.put("hasAuthLevel", c.authLevel);
            m.put("authError", c.certInfo.containsKey("refuseMsg"));
            return Responses.ok(m);
        });
        server.route(APP + "company/getAuthCompanyInfo", req -> {
            Company c = s.companies.get(trim(req.param("companyId")));
            if (c == null) return Responses.fail(20404, "企业不存在");
            Map<String, Object> m = new LinkedHashMap<>(c.certInfo);
            m.put("companyId", c.companyId);
            m.put("companyAuthName", c.companyName);
            m.put("authType", c.authType);
            m.put("authLevel", c.authLevel);
            m.put("hasAuthentication", c.authStatus);
            m.put("status", c.certInfo.containsKey("refuseMsg") ? 2 : c.authStatus == 2 ? 1 : 0); // the review's answer: 1 passed, 2 refused
            return Responses.ok(m);
        });
        server.route(APP + "company/addOrUpdateAuthInfo", req -> {
            Account a = accounts.authorized(req);
            if (a == null) return notLoggedIn();
            Company c = s.companies.get(trim(req.param("companyId")));
            if (c == null || !s.profile(a).companyIds.contains(c.companyId)) return Responses.fail(20301, "您不是该企业成员");
            if (trim(req.param("companyName")).isEmpty()) return Responses.fail(20011, "请输入企业名称");
            for (Map.Entry<String, com.google.gson.JsonElement> e : req.json().entrySet()) {
                if (!e.getValue().isJsonNull()) c.certInfo.put(e.getKey(), e.getValue().getAsString());
            }
            c.authType = intParam(req, "authType");
            c.authLevel = intParam(req, "authLevel");
            c.authStatus = 1;
            c.certInfo.remove("refuseMsg");
            return Responses.ok("ok");
        });
        server.route("/stub/cert/review", req -> {
            Company c = s.companies.get(trim(req.param("companyId")));
            if (c == null || c.authStatus != 1) return Responses.fail(20405, "没有待审核的认证");
            boolean pass = "true".equals(req.param("pass"));
            c.authStatus = pass ? 2 : 0;
            if (!pass) c.certInfo.put("refuseMsg", trim(req.param("refuseMsg")));
            return Responses.ok(c.authStatus);
        });

        // Company information and its extended information (what the company does, where it is).
        server.route(APP + "company/getCompanyInfo", req -> {
            Company c = s.companies.get(trim(req.param("companyId")));
            return c == null ? Responses.fail(20404, "企业不存在") : Responses.ok(companyInfo(c));
        });
        server.route(APP + "company/getCompanyExtendInfo", req -> {
            Company c = s.companies.get(trim(req.param("companyId")));
            return c == null ? Responses.fail(20404, "企业不存在") : Responses.ok(c.extendInfo);
        });
        server.route(APP + "company/updateCompanyExtendInfo", req -> {
            Account a = accounts.authorized(req);
            if (a == null) return notLoggedIn();
            Company c = s.companies.get(trim(req.param("companyId")));
            if (c == null || !s.profile(a).companyIds.contains(c.companyId)) return Responses.fail(20301, "您不是该企业成员");
            for (Map.Entry<String, com.google.gson.JsonElement> e : req.json().entrySet()) {
                if (!e.getValue().isJsonNull() && !"companyId".equals(e.getKey())) c.extendInfo.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            }
            return Responses.ok("ok");
        });
        server.route(APP + "company/getCompanyAndExtendInfo", req -> {
            Company c = s.companies.get(trim(req.param("companyId")));
            if (c == null) return Responses.fail(20404, "企业不存在");
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("companyInfo", companyInfo(c));
            m.put("companyExtend", c.extendInfo);
            m.put("percent", ServicesEndpoints.percentAnswered(c.extendInfo));
            return Responses.ok(m);
        });

        // QR-code login: a computer shows a code (/stub/qr/create stands for that page); the app scans it
        // (scan/login/start), then confirms or cancels (scan/login/complete, action 1 or 2); the OA page
        // confirms in one step (account/login_by_qr). The computer reads the outcome (/stub/qr/state).
        server.route("/stub/qr/create", req -> {
            String codeId = UUID.randomUUID().toString();
            s.qrLogins.put(codeId, "waiting");
            return Responses.ok(codeId);
        });
        server.route("/stub/qr/state", req -> {
            String st = s.qrLogins.get(trim(req.param("codeId")));
            return st == null ? Responses.fail(20214, "二维码已失效") : Responses.ok(st);
        });
        server.route(APP + "scan/login/start", req -> qrStep(s, req, "waiting", "scanned"));
        server.route(APP + "scan/login/complete", req -> qrStep(s, req, "scanned", "2".equals(trim(req.param("action"))) ? "cancelled" : "confirmed"));
        server.route(APP + "account/login_by_qr", req -> qrStep(s, req, null, "confirmed"));

        // One-time notices
        server.route(APP + "remind/betaRemind", req -> {
            Account a = accounts.authorized(req);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("isRemind", a != null && !s.profile(a).betaNoticeSeen);
            m.put("content", "当前为公测版本，感谢您的体验。");
            return Responses.ok(m);
        });
        server.route(APP + "remind/betaRemindUpdate", req -> {
            Account a = accounts.authorized(req);
            if (a == null) return notLoggedIn();
            s.profile(a).betaNoticeSeen = true;
            return Responses.ok("ok");
        });
        server.route(APP + "remind/enterpriseInfoRemind", req -> {
            Account a = accounts.authorized(req);
            Company c = s.currentCompany(a);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("isRemind", a != null && c != null && c.authStatus == 0 && !s.profile(a).companyInfoNoticeSeen);
            return Responses.ok(m);
        });
        server.route(APP + "remind/enterpriseInfoRemindUpdate", req -> {
            Account a = accounts.authorized(req);
            if (a == null) return notLoggedIn();
            s.profile(a).companyInfoNoticeSeen = true;
            return Responses.ok("ok");
        });
    }

    private static Map<String, Object> qrStep(State s, Request req, String from, String to) {
        if (s.accounts.authorized(req) == null) return notLoggedIn();
        String codeId = trim(req.param("codeId"));
        String st = s.qrLogins.get(codeId);
        if (st == null || "confirmed".equals(st) || "cancelled".equals(st)) return Responses.fail(20214, "二维码已失效");
        if (from != null && !from.equals(st)) return Responses.fail(20215, "请重新扫码");
        s.qrLogins.put(codeId, to);
        return Responses.ok(to);
    }

    public static Map<String, Object> notLoggedIn() {
        return Responses.fail(Accounts.TOKEN_INVALID, "登录已失效，请重新登录");
    }

    static Map<String, Object> page(List<?> records) {
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("records", records);
        page.put("total", records.size());
        page.put("current", 1);
        page.put("pages", 1);
        return page;
    }

    private static Map<String, Object> sms(String account, String codeId, boolean exists) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("account", account);
        m.put("codeId", codeId);
        m.put("existUser", exists ? "1" : "0");
        return m;
    }

    private static Map<String, Object> firstLogin(State s, Account a) {
        String codeId = UUID.randomUUID().toString();
        s.loginCodes.put(codeId, a.identifier);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("codeId", codeId);
        m.put("account", s.phone(a));
        m.put("companys", companies(s, a));
        return m;
    }

    private static List<Map<String, Object>> companies(State s, Account a) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String id : s.profile(a).companyIds) {
            Company c = s.companies.get(id);
            if (c == null) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("companyId", c.companyId);
            m.put("companyName", c.companyName);
            m.put("companySimpleName", c.companyName);
            m.put("companyLogo", c.companyLogo);
            m.put("hasDefault", id.equals(a.companyId) ? 1 : 0);
            out.add(m);
        }
        return out;
    }

    /** The logged-in user as the app stores it (greenDAO's LoginUserModel), with a new token. */
    public static Map<String, Object> loginUser(State s, Account a) {
        Company c = s.currentCompany(a);
        Profile p = s.profile(a);
        boolean master = c != null && c.masterIdentifier.equals(a.identifier);
        a.superAdmin = master;
        Map<String, Object> m = s.accounts.loginUser(a, s.accounts.issueToken(a));
        m.put("account", s.phone(a));
        m.put("phone", s.phone(a));
        m.put("qzdAccount", s.phone(a));
        m.put("paramSig", UUID.randomUUID().toString().replace("-", ""));
        m.put("headPortrait", p.headPortrait);
        m.put("gender", p.gender);
        m.put("companyLogo", c == null ? "" : c.companyLogo);
        m.put("hasAuthentication", c == null ? 0 : c.authStatus);
        m.put("positionName", master ? "管理员" : "");
        return m;
    }

    private static Map<String, Object> companyInfo(Company c) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("companyId", c.companyId);
        m.put("companyName", c.companyName);
        m.put("companyLogo", c.companyLogo);
        m.put("hasAuthentication", c.authStatus);
        m.putAll(c.certInfo);
        return m;
    }

    /** The first part of a multipart/form-data body that carries a file name: that name and its bytes. */
    static Map.Entry<String, byte[]> multipartFile(Request req) {
        String type = req.header("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) return null;
        String b = "--" + type.substring(at + 9).replace("\"", "").trim();
        String text = new String(req.bytes, StandardCharsets.ISO_8859_1);
        for (int start = text.indexOf(b); start >= 0; ) {
            int next = text.indexOf(b, start + b.length());
            if (next < 0) break;
            String part = text.substring(start + b.length(), next);
            int headEnd = part.indexOf("\r\n\r\n");
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(headEnd < 0 ? "" : part.substring(0, headEnd));
            if (name.find()) {
                String content = part.substring(headEnd + 4, part.length() - 2);
                String fileName = new String(name.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                return Map.entry(fileName, content.getBytes(StandardCharsets.ISO_8859_1));
            }
            start = next;
        }
        return null;
    }

    static String trim(String v) {
        return v == null ? "" : v.trim();
    }

    static int intParam(Request req, String name) {
        try {
            return Integer.parseInt(trim(req.param(name)));
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
