/*
 * Serves organisation routes on the shared BackendServer, keeping companies, external contacts,
 * frequent contacts and SMS invitations in in-memory maps. register must run before any route is
 * called: it puts this instance under the "org" key that of() also asks for, and fetches the
 * Accounts store and the login part's state that the handlers use. Most handlers are synchronized
 * on this object and begin with member(), which makes the caller's Company on first use, picks its
 * master and enrols the company's accounts as root-department members. manager(), or the master
 * check in addAdmin and transferMaster, then limits who may change the company. Departments form a
 * chain of parent ids ending at "0", which isUnder, pathNames and companyOrg walk upward.
 */
package com.rallato.stub.server.parts;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rallato.stub.server.Accounts;
import com.rallato.stub.server.BackendServer;
import com.rallato.stub.server.Responses;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Organisation part of the backend stand-in (not the real service): companies with a department
 * tree, members (accounts of the shared store) and their departments, pending invitations of phones
 * that have no account yet, sub-administrators, VIP members within the company's limit, each user's
 * external contacts with labels of a fixed catalogue, the phone contacts' names in pinyin and the
 * invitations to the app by SMS. The
 * caller is the account of the request's access token; managing the company (departments, admins,
 * VIPs) needs its master or a sub-administrator.
 */
public final class OrgEndpoints implements BackendServer.Endpoints {
    /** The caller may not manage the company. */
    public static final int NO_PERMISSION = 403;
    /** Bad input (empty name, unknown department, not a member...). */
    public static final int BAD_REQUEST = 400;
    /** More VIP members than the company may have. */
    public static final int VIP_LIMIT = 40901;
    /** The company's VIP limit ("expansion" in the list reply). */
    public static final int VIP_MAX = 5;

    private static final String V1 = "/qzd-bff-app/qzd/v1";

    final Map<String, Company> companies = new ConcurrentHashMap<>();
    /** phone -> the names of those who invited it to the app by SMS. */
    private final Map<String, List<String>> invitedBySms = new ConcurrentHashMap<>();
    /** External contacts by the owner's identifier: contact identifier -> contact. */
    final Map<String, Map<String, Map<String, Object>>> extContacts = new ConcurrentHashMap<>();
    /** Frequent contacts by the owner's identifier. */
    final Map<String, java.util.Set<String>> frequentContacts = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong(100);
    /** SMS type of the check that proves the master's phone before a transfer. */
    public static final int SMS_TRANSFER_MASTER = 5;

    /** The permissions a sub-administrator may be given: application groups with their applications, and base functions. */
    static final List<Map<String, Object>> APPLICATION_GROUPS = List.of(
            map("name", "办公应用", "type", 1, "disable", 0, "applicationJsonModels", List.of(
                    map("applicationId", "app1", "applicationName", "考勤", "applicationCode", "attendance", "logo", ""),
                    map("applicationId", "app2", "applicationName", "审批", "applicationCode", "approve", "logo", ""))),
            map("name", "企业服务", "type", 2, "disable", 0, "applicationJsonModels", List.of(
                    map("applicationId", "app3", "applicationName", "知识产权", "applicationCode", "ip", "logo", ""))));
    /** The external contacts' label catalogue: groups of labels, each label's code unique across them. */
    static final List<Map<String, Object>> LABEL_GROUPS = List.of(
            map("parentId", 1, "parentCode", "stage", "parentName", "客户阶段", "labelVoList", List.of(
                    map("keyCode", "stage1", "keyName", "潜在客户"), map("keyCode", "stage2", "keyName", "成交客户"))),
            map("parentId", 2, "parentCode", "source", "parentName", "客户来源", "labelVoList", List.of(
                    map("keyCode", "source1", "keyName", "展会"), map("keyCode", "source2", "keyName", "转介绍"))));
    static final List<Map<String, Object>> BASE_FUNCTIONS = List.of(
            map("functionId", "f1", "functionName", "通讯录管理", "logo", ""),
            map("functionId", "f2", "functionName", "企业信息", "logo", ""));

    private Accounts accounts;
    private LoginEndpoints.State login;

    /** One company: the department tree (root "0"), members by identifier, invitations by phone. */
    static final class Company {
        final String id;
        final String name;
        String master;
        final Map<String, Map<String, Object>> departments = new LinkedHashMap<>();
        /** identifier -> member record (departmentIds ";"-separated, positionName, ...). */
        final Map<String, Map<String, Object>> members = new LinkedHashMap<>();
        final Map<String, Map<String, Object>> invitations = new LinkedHashMap<>();
        final List<Map<String, Object>> admins = new ArrayList<>();
        /** identifier -> position shown in the VIP list. */
        final Map<String, String> vips = new LinkedHashMap<>();
        /** Applications to join (status 0 waiting, 1 agreed, 2 refused) by inviteId, oldest first. */
        final Map<String, Map<String, Object>> applications = new LinkedHashMap<>();

        Company(String id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    public static OrgEndpoints of(BackendServer server) {
        return server.shared("org", () -> null);
    }

    @Override
    public void register(BackendServer server) {
        server.shared("org", () -> this);
        accounts = Accounts.of(server);
        login = LoginEndpoints.state(server);
        server.route(V1 + "/company/getCompanyOption", req -> {
            Company c = member(req);
            if (c == null) return denied();
            Map<String, Object> data = new LinkedHashMap<>();
            List<Map<String, Object>> options = new ArrayList<>();
            options.add(map("id", "opt1", "name", "工号", "value", ""));
            data.put("customData", options);
            return Responses.ok(data);
        });
        server.route(V1 + "/company/addMemberByApp", req -> addMember(req, req.json()));
        server.route(V1 + "/company/createCompany", req -> createCompany(req, req.json()));
        server.route(V1 + "/app/department/create", req -> createDepartment(req, req.json()));
        server.route(V1 + "/unite/virtual/org/getOneLevelDepartment", req -> oneLevel(req));
        server.route(V1 + "/unite/virtual/org/getUserDepartmentOrg", req -> userDepartmentOrg(req));
        // the member picker's form: the current company alone
        server.route(V1 + "/unite/org/getUserDepartmentOrg", req -> {
            Company c = member(req);
            return c == null ? denied() : Responses.ok(companyOrg(c, accounts.authorized(req).identifier));
        });
        server.route(V1 + "/app/admin/getCompanyAdmin", req -> {
            Company c = manager(req);
            return c == null ? denied() : Responses.ok(c.admins);
        });
        server.route(V1 + "/app/admin/addAdmin", req -> addAdmin(req, req.json()));
        server.route(V1 + "/app/admin/getNewCompanyPermission", req -> manager(req) == null ? denied()
                : Responses.ok(map("allApplicationModels", APPLICATION_GROUPS, "baseFunctionJsons", BASE_FUNCTIONS)));
        server.route(V1 + "/app/admin/transferMaster", req -> transferMaster(req, req.json()));
        server.route(V1 + "/app/company/addVipUser", req -> addVips(req, JsonParser.parseString(req.body).getAsJsonArray()));
        server.route(V1 + "/app/company/getCompanyVipUser", req -> vipPage(req));
        server.route(V1 + "/unite/org/search/searchUserByPhone", req -> searchByPhone(req));
        server.route(V1 + "/unite/org/search/searchUser", req -> searchUser(req, req.json()));
        server.route(V1 + "/extperson/addOrUpdate", req -> addExtContact(req, req.json()));
        server.route(V1 + "/extperson/getLabelList", req -> accounts.authorized(req) == null ? invalid()
                : Responses.ok(map("parentLabelVoList", LABEL_GROUPS)));
        server.route(V1 + "/company/invite/getInviteCompanyInfo", req -> inviteCompanyInfo(req));
        server.route(V1 + "/company/invite/inviteCompanyByQR", req -> applyToJoin(req));
        server.route(V1 + "/company/invite/getCompanyInviteUserList", req -> applications(req));
        server.route(V1 + "/company/invite/reviewInviteUser", req -> review(req, req.json()));
        server.route(V1 + "/tencent/getChatGroupMembers", req -> chatGroupMembers(req, req.json()));
        server.route(V1 + "/unite/userinfo/getAllUserDetail", req -> userDetail(req));
        server.route(V1 + "/unite/userinfo/getUserSimpleInfo", req -> userSimpleInfo(req));
        server.route(V1 + "/contacts/addContacts", req -> {
            Accounts.Account a = accounts.authorized(req);
            if (a == null) return invalid();
            if (accounts.byIdentifier(req.param("contactId")) == null) return Responses.fail(BAD_REQUEST, "用户不存在");
            frequent(a.identifier).add(req.param("contactId"));
            return Responses.ok("");
        });
        server.route(V1 + "/contacts/deleteContact", req -> {
            Accounts.Account a = accounts.authorized(req);
            if (a == null) return invalid();
            return frequent(a.identifier).remove(req.param("contactId")) ? Responses.ok("") : Responses.fail(BAD_REQUEST, "不是常用联系人");
        });
        server.route(V1 + "/extperson/searchByLoginUser", req -> extContactPage(req));
        server.route(V1 + "/qrcode/queryExtPersonModelByQRCode", req -> personByCard(req));
        server.route(V1 + "/unite/common/convertUsername", req -> accounts.authorized(req) == null ? invalid() : Responses.ok(pinyins(req.body)));
        server.route(V1 + "/basedata/sms/sendPromotionSms", req -> promotionSms(req, req.json()));
    }

    /** The identifier of the company's master manager, or null for a company not seen yet. */
    public synchronized String masterOf(String companyId) {
        Company c = companies.get(companyId);
        return c == null ? null : c.master;
    }

    /** The company of the demo and other accounts: made on first use with a root department. */
    public synchronized Company company(String companyId, String name) {
        return companies.computeIfAbsent(companyId, id -> {
            Company c = new Company(id, name);
            c.departments.put("0", map("departmentId", "0", "departmentName", name, "departmentParentId", "-1", "companyId", id));
            return c;
        });
    }

    private synchronized Company member(BackendServer.Request req) {
        Accounts.Account a = accounts.authorized(req);
        if (a == null || a.companyId == null) return null;
        Company c = company(a.companyId, a.companyName);
        if (c.master == null) {
            // The master the login part knows (it made the company), else the company's first member.
            LoginEndpoints.Company known = login.companies.get(c.id);
            c.master = known != null && !known.masterIdentifier.isEmpty() ? known.masterIdentifier : a.identifier;
        }
        c.members.computeIfAbsent(a.identifier, id -> memberRecord(a, "0", ""));
        // The company's accounts are its members, also those that have not signed in yet.
        for (Accounts.Account u : accounts.all()) {
            if (c.id.equals(u.companyId)) c.members.computeIfAbsent(u.identifier, id -> memberRecord(u, "0", ""));
        }
        return c;
    }

    /** The caller's company if the caller is its master or one of its sub-administrators. */
    private synchronized Company manager(BackendServer.Request req) {
        Company c = member(req);
        if (c == null) return null;
        String me = accounts.authorized(req).identifier;
        if (me.equals(c.master)) return c;
        for (Map<String, Object> admin : c.admins) {
            if (String.valueOf(admin.get("adminIds")).equals(me)) return c;
        }
        return null;
    }

    private Map<String, Object> memberRecord(Accounts.Account a, String departmentIds, String position) {
        return map("identifier", a.identifier, "username", a.username, "phone", a.phone,
                "departmentIds", departmentIds, "positionName", position == null ? "" : position, "headPortrait", "");
    }

    /** A new member has the company among their companies; a user of no company enters it. */
    private void joined(Company c, Accounts.Account a) {
        List<String> theirs = login.profile(a).companyIds;
        if (!theirs.contains(c.id)) theirs.add(c.id);
        if (a.companyId == null) {
            a.companyId = c.id;
            a.companyName = c.name;
        }
    }

    private synchronized Object addMember(BackendServer.Request req, JsonObject p) {
        Company c = manager(req);
        if (c == null) return denied();
        String phone = text(p, "phone");
        String name = text(p, "username");
        if (!phone.matches("1\\d{10}") || name.isEmpty()) return Responses.fail(BAD_REQUEST, "请填写姓名和正确的手机号");
        String departments = text(p, "departmentIds");
        if (departments.isEmpty()) departments = "0";
        for (String d : departments.split(";")) {
            if (!c.departments.containsKey(d)) return Responses.fail(BAD_REQUEST, "部门不存在");
        }
        Accounts.Account a = accounts.byPhone(phone);
        Map<String, Object> result = new LinkedHashMap<>();
        if (a != null) {
            if (c.members.containsKey(a.identifier)) return Responses.fail(BAD_REQUEST, "该成员已在企业中");
            c.members.put(a.identifier, memberRecord(a, departments, text(p, "positionName")));
            joined(c, a);
            result.put("isHasPersion", true);
        } else {
            c.invitations.put(phone, map("phone", phone, "username", name, "departmentIds", departments));
            result.put("isHasPersion", false);
            result.put("shortHtmlUrl", "http://127.0.0.1/invite/" + c.id + "/" + phone);
        }
        return Responses.ok(result);
    }

    private synchronized Object createCompany(BackendServer.Request req, JsonObject p) {
        Accounts.Account a = accounts.authorized(req);
        if (a == null) return invalid();
        String name = text(p, "companyName");
        if (name.isEmpty()) return Responses.fail(BAD_REQUEST, "请填写企业名称");
        for (Company c : companies.values()) {
            if (c.name.equals(name)) return Responses.fail(BAD_REQUEST, "该企业已存在");
        }
        LoginEndpoints.Company made = login.createCompany(name, a);
        login.enter(a, made);
        a.superAdmin = true; // its master, as a login into it makes the master (LoginEndpoints.loginUser)
        Company c = company(made.companyId, name);
        c.master = a.identifier;
        c.members.put(a.identifier, memberRecord(a, "0", ""));
        // The people added on the form: a phone with an account becomes a member, any other is invited.
        if (p.has("users") && p.get("users").isJsonArray()) {
            for (JsonElement e : p.getAsJsonArray("users")) {
                String phone = text(e.getAsJsonObject(), "account");
                Accounts.Account u = accounts.byPhone(phone);
                if (u == null) {
                    c.invitations.put(phone, map("phone", phone, "username", text(e.getAsJsonObject(), "username"), "departmentIds", "0"));
                } else if (u != a) {
                    c.members.putIfAbsent(u.identifier, memberRecord(u, "0", ""));
                    joined(c, u);
                }
            }
        }
        return Responses.ok(map("companyId", c.id, "companyName", c.name));
    }

    /** The members of the chosen departments (and those below them) of the caller's company, and the chosen users. */
    private synchronized Object chatGroupMembers(BackendServer.Request req, JsonObject p) {
        Company c = member(req);
        if (c == null) return denied();
        Map<String, Map<String, Object>> found = new LinkedHashMap<>();
        if (p.has("departments") && p.get("departments").isJsonArray()) {
            for (JsonElement e : p.getAsJsonArray("departments")) {
                String dep = text(e.getAsJsonObject(), "departmentId");
                for (Map<String, Object> m : c.members.values()) {
                    for (String d : String.valueOf(m.get("departmentIds")).split(";")) {
                        if (isUnder(c, d, dep)) found.put((String) m.get("identifier"), m);
                    }
                }
            }
        }
        if (p.has("userIds") && p.get("userIds").isJsonArray()) {
            for (JsonElement e : p.getAsJsonArray("userIds")) {
                Accounts.Account u = accounts.byIdentifier(text(e.getAsJsonObject(), "identifier"));
                if (u != null) found.putIfAbsent(u.identifier, memberRecord(u, "0", ""));
            }
        }
        return Responses.ok(map("userInfos", new ArrayList<>(found.values())));
    }

    /**
     * A user as the caller sees them: for each company both are members of (the asked one first), the
     * member's details there; else the caller's external contact record (details hidden when the user
     * is none of the caller's contacts).
     */
    private synchronized Object userDetail(BackendServer.Request req) {
        Accounts.Account me = accounts.authorized(req);
        if (me == null) return invalid();
        member(req);
        String id = req.param("identifier");
        Accounts.Account target = id == null ? null : accounts.byIdentifier(id);
        List<Company> shared = new ArrayList<>();
        for (Company c : companies.values()) {
            if (target != null && c.members.containsKey(me.identifier) && c.members.containsKey(target.identifier)) {
                if (c.id.equals(req.param("companyId"))) shared.add(0, c);
                else shared.add(c);
            }
        }
        boolean contact = frequent(me.identifier).contains(id);
        if (!shared.isEmpty()) {
            List<Map<String, Object>> details = new ArrayList<>();
            for (Company c : shared) {
                Map<String, Object> m = c.members.get(target.identifier);
                List<Map<String, Object>> departments = new ArrayList<>();
                for (String d : String.valueOf(m.get("departmentIds")).split(";")) {
                    if (c.departments.containsKey(d)) departments.add(map("departmentNames", String.join(";", pathNames(c, d))));
                }
                details.add(map("companyId", c.id, "companyName", c.name, "identifier", target.identifier,
                        "username", target.username, "nickname", "", "headPortrait", "", "phone", target.phone,
                        "positionName", m.get("positionName"), "departments", departments, "contact", contact,
                        "visible", true, "quitStatus", 0, "status", 0));
            }
            return Responses.ok(map("hasOrg", true, "userCompanyDetailModels", details));
        }
        Map<String, Object> ext = contactsOf(me.identifier).get(id);
        Map<String, Object> detail = ext == null ? new LinkedHashMap<>() : new LinkedHashMap<>(ext);
        if (target != null) {
            detail.putIfAbsent("name", target.username);
            detail.putIfAbsent("companyName", target.companyName);
            detail.put("extCompanyId", target.companyId);
        }
        detail.put("extIdentifier", id);
        detail.put("isHideDetailInfo", ext == null ? "1" : "0");
        detail.put("quitStatus", 0);
        detail.put("status", 0);
        return Responses.ok(map("hasOrg", false, "detailModel", detail));
    }

    /** A user as one outside their companies sees them: name, portrait, and the company named (if theirs), else their own. */
    private synchronized Object userSimpleInfo(BackendServer.Request req) {
        if (accounts.authorized(req) == null) return invalid();
        String id = req.param("identifier");
        Accounts.Account target = id == null ? null : accounts.byIdentifier(id);
        if (target == null) return Responses.fail(BAD_REQUEST, "用户不存在");
        Company c = companies.get(String.valueOf(req.param("companyId")));
        String companyName = c != null && c.members.containsKey(target.identifier) ? c.name : target.companyName;
        return Responses.ok(map("username", target.username, "headPortrait", "", "companyName", companyName));
    }

    /** The phone contacts' names (a JSON list of id and username) with their pinyin, lower case and without tones. */
    private static List<Map<String, Object>> pinyins(String body) {
        net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat format = new net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat();
        format.setToneType(net.sourceforge.pinyin4j.format.HanyuPinyinToneType.WITHOUT_TONE);
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonElement e : JsonParser.parseString(body).getAsJsonArray()) {
            String name = text(e.getAsJsonObject(), "username");
            StringBuilder pinyin = new StringBuilder();
            for (char ch : name.toCharArray()) {
                String[] readings = null;
                try {
                    readings = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(ch, format);
                } catch (net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination ignored) {
                    // the format above is a valid one
                }
                pinyin.append(readings != null && readings.length > 0 ? readings[0] : String.valueOf(ch).toLowerCase());
            }
            out.add(map("id", text(e.getAsJsonObject(), "id"), "username", name, "usernamePinyin", pinyin.toString()));
        }
        return out;
    }

    /** Invites the phones (a JSON list "phones") to the app by SMS: each phone's invitations, by the inviter's name. */
    private synchronized Object promotionSms(BackendServer.Request req, JsonObject p) {
        Accounts.Account me = accounts.authorized(req);
        if (me == null) return invalid();
        List<String> phones = new ArrayList<>();
        if (p.has("phones") && p.get("phones").isJsonArray()) {
            for (JsonElement e : p.getAsJsonArray("phones")) phones.add(e.getAsString());
        }
        if (phones.isEmpty() || !phones.stream().allMatch(phone -> phone.matches("1\\d{10}"))) return Responses.fail(BAD_REQUEST, "请填写正确的手机号");
        for (String phone : phones) invitedBySms.computeIfAbsent(phone, k -> new ArrayList<>()).add(me.username);
        return Responses.ok("");
    }

    /** The names of a department's path from below the root down to it. */
    private static List<String> pathNames(Company c, String dep) {
        List<String> names = new ArrayList<>();
        for (String d = dep; d != null && !d.equals("0") && c.departments.containsKey(d); d = (String) c.departments.get(d).get("departmentParentId")) {
            names.add(0, (String) c.departments.get(d).get("departmentName"));
        }
        if (names.isEmpty()) names.add(c.name);
        return names;
    }

    /** The caller's frequent contacts (identifiers). */
    private java.util.Set<String> frequent(String owner) {
        return frequentContacts.computeIfAbsent(owner, k -> new java.util.LinkedHashSet<>());
    }

    private synchronized Object createDepartment(BackendServer.Request req, JsonObject p) {
        Company c = manager(req);
        if (c == null) return denied();
        String name = text(p, "departmentName").trim();
        String parent = text(p, "departmentParentId");
        if (name.isEmpty()) return Responses.fail(BAD_REQUEST, "部门名称不能为空");
        if (!c.departments.containsKey(parent)) return Responses.fail(BAD_REQUEST, "上级部门不存在");
        for (Map<String, Object> d : c.departments.values()) {
            if (parent.equals(d.get("departmentParentId")) && name.equals(d.get("departmentName"))) {
                return Responses.fail(BAD_REQUEST, "同级部门名称重复");
            }
        }
        String id = "d" + ids.incrementAndGet();
        c.departments.put(id, map("departmentId", id, "departmentName", name, "departmentParentId", parent,
                "companyId", c.id, "hasGroup", "1".equals(text(p, "hasCreateGroup"))));
        return Responses.ok(id);
    }

    /** The sub-departments of one department (the root when none is given) and its own members. */
    private synchronized Object oneLevel(BackendServer.Request req) {
        Company c = member(req);
        if (c == null) return denied();
        String dep = req.param("departmentId");
        if (dep == null || dep.isEmpty()) dep = "0";
        if (!c.departments.containsKey(dep)) return Responses.fail(BAD_REQUEST, "部门不存在");
        List<Map<String, Object>> departments = new ArrayList<>();
        for (Map<String, Object> d : c.departments.values()) {
            if (dep.equals(d.get("departmentParentId"))) {
                Map<String, Object> copy = new LinkedHashMap<>(d);
                copy.put("members", String.valueOf(countIn(c, (String) d.get("departmentId"))));
                copy.put("hasChildren", c.departments.values().stream().anyMatch(x -> d.get("departmentId").equals(x.get("departmentParentId"))) ? 1 : 0);
                departments.add(copy);
            }
        }
        List<Map<String, Object>> users = new ArrayList<>();
        for (Map<String, Object> m : c.members.values()) {
            for (String d : String.valueOf(m.get("departmentIds")).split(";")) {
                if (d.equals(dep)) {
                    Map<String, Object> user = new LinkedHashMap<>(m);
                    user.put("companyId", c.id);
                    users.add(user);
                }
            }
        }
        return Responses.ok(map("departments", departments, "users", users));
    }

    /**
     * The caller's companies (the current one first), each with the caller's departments in it (ids and
     * names of the path from the root, the department last) and the colleagues of those departments.
     * A user in no company yet has none.
     */
    private synchronized Object userDepartmentOrg(BackendServer.Request req) {
        Accounts.Account a = accounts.authorized(req);
        if (a == null) return denied();
        if (a.companyId == null) return Responses.ok(new ArrayList<>());
        Company current = member(req);
        String me = a.identifier;
        List<Map<String, Object>> result = new ArrayList<>();
        result.add(companyOrg(current, me));
        for (Company c : companies.values()) {
            if (c != current && c.members.containsKey(me)) result.add(companyOrg(c, me));
        }
        return Responses.ok(result);
    }

    /** One company of the caller's, with the caller's departments in it and their colleagues. */
    private Map<String, Object> companyOrg(Company c, String me) {
        List<String> deps = List.of(String.valueOf(c.members.get(me).get("departmentIds")).split(";"));
        List<Map<String, Object>> departments = new ArrayList<>();
        for (String d : deps) {
            if (d.equals("0") || !c.departments.containsKey(d)) continue;
            List<String> path = new ArrayList<>();
            List<String> names = new ArrayList<>();
            for (String p = d; !p.equals("0"); p = (String) c.departments.get(p).get("departmentParentId")) {
                path.add(0, p);
                names.add(0, (String) c.departments.get(p).get("departmentName"));
            }
            path.add(0, "0");
            departments.add(map("departmentId", d, "companyId", c.id, "departmentParentIds", String.join(";", path),
                    "departmentNames", String.join(";", names), "groupId", ""));
        }
        List<Map<String, Object>> contacts = new ArrayList<>();
        for (Map<String, Object> m : c.members.values()) {
            if (me.equals(m.get("identifier"))) continue;
            for (String d : String.valueOf(m.get("departmentIds")).split(";")) {
                if (deps.contains(d)) {
                    contacts.add(m);
                    break;
                }
            }
        }
        return map("companyId", c.id, "companyName", c.name, "companyLogo", "", "groupId", "",
                "departments", departments, "contacts", contacts);
    }

    /** Members of a department and of all departments below it. */
    private int countIn(Company c, String dep) {
        int n = 0;
        for (Map<String, Object> m : c.members.values()) {
            for (String d : String.valueOf(m.get("departmentIds")).split(";")) {
                if (isUnder(c, d, dep)) {
                    n++;
                    break;
                }
            }
        }
        return n;
    }

    private boolean isUnder(Company c, String dep, String ancestor) {
        for (String d = dep; d != null && c.departments.containsKey(d); d = (String) c.departments.get(d).get("departmentParentId")) {
            if (d.equals(ancestor)) return true;
        }
        return false;
    }

    /** The company that an invitation code (the company's QR code names its id) leads to, or null. */
    private synchronized Company invited(String codeId) {
        if (codeId == null) return null;
        Company c = companies.get(codeId);
        LoginEndpoints.Company known = login.companies.get(codeId);
        if (c == null && known != null) c = company(codeId, known.companyName);
        for (Accounts.Account a : accounts.all()) {
            if (c == null && codeId.equals(a.companyId)) c = company(codeId, a.companyName);
        }
        return c;
    }

    /** The caller's latest application to the company, or null. */
    private static Map<String, Object> applicationOf(Company c, String identifier) {
        Map<String, Object> last = null;
        for (Map<String, Object> a : c.applications.values()) {
            if (identifier.equals(a.get("identifier"))) last = a;
        }
        return last;
    }

    /** The company a code names, as the one who scanned it sees it: joined already, and the state of their application (-1 none). */
    private synchronized Object inviteCompanyInfo(BackendServer.Request req) {
        Accounts.Account a = accounts.authorized(req);
        if (a == null) return invalid();
        Company c = invited(req.param("codeId"));
        if (c == null) return Responses.fail(BAD_REQUEST, "企业不存在");
        Map<String, Object> application = applicationOf(c, a.identifier);
        Accounts.Account master = c.master == null ? null : accounts.byIdentifier(c.master);
        return Responses.ok(map("companyId", c.id, "companyName", c.name, "companyLogo", "", "headPortrait", "",
                "username", master == null ? "" : master.username, "inviteTime", "",
                "isIntoCompany", c.members.containsKey(a.identifier) ? 1 : 0,
                "status", application == null ? -1 : application.get("status")));
    }

    /** The caller applies to join the company of the code; a waiting application is not made twice. */
    private synchronized Object applyToJoin(BackendServer.Request req) {
        Accounts.Account a = accounts.authorized(req);
        if (a == null) return invalid();
        Company c = invited(req.param("codeId"));
        if (c == null) return Responses.fail(BAD_REQUEST, "企业不存在");
        if (c.members.containsKey(a.identifier)) return Responses.fail(BAD_REQUEST, "你已加入该公司");
        Map<String, Object> last = applicationOf(c, a.identifier);
        if (last != null && Integer.valueOf(0).equals(last.get("status"))) return Responses.fail(BAD_REQUEST, "已申请，等待管理员审核");
        String id = "i" + ids.incrementAndGet();
        c.applications.put(id, map("inviteId", id, "identifier", a.identifier, "username", a.username, "phone", a.phone,
                "headPortrait", "", "workEmail", "", "positionName", "", "departmentNames", "", "inviteName", "",
                "inviteCase", "qrcode", "companyId", c.id, "reviewerType", "1", "status", 0));
        return Responses.ok(id);
    }

    /** The company's applications, newest first, for its master or a sub-administrator (optionally of one status). */
    private synchronized Object applications(BackendServer.Request req) {
        Company c = manager(req);
        if (c == null || !c.id.equals(req.param("companyId"))) return denied();
        String status = req.param("status");
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> a : c.applications.values()) {
            if (status == null || status.isEmpty() || status.equals(String.valueOf(a.get("status")))) all.add(0, a);
        }
        int page = Math.max(1, parseInt(req.param("currentPage"), 1));
        int size = Math.max(1, parseInt(req.param("pageSize"), 10));
        int from = Math.min(all.size(), (page - 1) * size);
        return Responses.ok(map("records", new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))),
                "total", all.size(), "current", page, "pages", Math.max(1, (all.size() + size - 1) / size)));
    }

    /** A waiting application is agreed (the applicant becomes a member of the root department) or refused with a reason. */
    private synchronized Object review(BackendServer.Request req, JsonObject p) {
        Company c = manager(req);
        if (c == null) return denied();
        Map<String, Object> application = c.applications.get(text(p, "inviteId"));
        if (application == null) return Responses.fail(BAD_REQUEST, "申请不存在");
        if (!Integer.valueOf(0).equals(application.get("status"))) return Responses.fail(20220, "该申请已处理");
        String status = text(p, "status");
        if (!status.equals("1") && !status.equals("2")) return Responses.fail(BAD_REQUEST, "审核结果无效");
        Accounts.Account reviewer = accounts.authorized(req);
        Accounts.Account applicant = accounts.byIdentifier((String) application.get("identifier"));
        if (status.equals("1")) {
            if (applicant == null) return Responses.fail(20007, "申请人不存在");
            c.members.putIfAbsent(applicant.identifier, memberRecord(applicant, "0", ""));
            joined(c, applicant);
        }
        application.put("status", Integer.parseInt(status));
        application.put("refuseMsg", status.equals("2") ? text(p, "refuseMsg") : "");
        application.put("reviewerId", reviewer.identifier);
        application.put("reviewerName", reviewer.username);
        return Responses.ok(status.equals("1") ? "已同意" : "已拒绝");
    }

    /** Only the master names sub-administrators, and only from the company's members. */
    private synchronized Object addAdmin(BackendServer.Request req, JsonObject p) {
        Company c = member(req);
        if (c == null || !accounts.authorized(req).identifier.equals(c.master)) return denied();
        String ids = text(p, "adminIds");
        if (ids.isEmpty()) return Responses.fail(BAD_REQUEST, "请选择管理员");
        for (String id : ids.split(";")) {
            if (!c.members.containsKey(id)) return Responses.fail(BAD_REQUEST, "管理员须是企业成员");
        }
        if (!known(text(p, "applicationIds"), "applicationId") || !known(text(p, "functionIds"), "functionId")) {
            return Responses.fail(BAD_REQUEST, "没有这项权限");
        }
        for (String id : ids.split(";")) {
            c.admins.removeIf(a -> id.equals(a.get("adminIds")));
            Map<String, Object> admin = map("adminId", "a" + this.ids.incrementAndGet(), "adminIds", id,
                    "adminNames", String.valueOf(c.members.get(id).get("username")),
                    "manageAll", parseInt(text(p, "manageAll"), 1), "manageScope", c.name,
                    "permissionAll", parseInt(text(p, "permissionAll"), 2),
                    "applicationIds", text(p, "applicationIds"), "functionIds", text(p, "functionIds"));
            c.admins.add(admin);
        }
        return Responses.ok(null);
    }

    /** The master hands the company to another member, after proving the master's phone by SMS. */
    private synchronized Object transferMaster(BackendServer.Request req, JsonObject p) {
        Company c = member(req);
        Accounts.Account me = accounts.authorized(req);
        if (c == null || !me.identifier.equals(c.master)) return denied();
        LoginEndpoints.SmsCode proof = login.checkedCodes.remove(text(p, "codeId"));
        if (proof == null || !proof.account.equals(me.phone) || proof.smsType != SMS_TRANSFER_MASTER || proof.expiresAt < login.now()) {
            return Responses.fail(BAD_REQUEST, "验证码已失效");
        }
        Accounts.Account next = accounts.byPhone(text(p, "phone"));
        if (next == null || next == me || !c.members.containsKey(next.identifier)) return Responses.fail(BAD_REQUEST, "新的主管理员须是企业成员");
        c.master = next.identifier;
        LoginEndpoints.Company known = login.companies.get(c.id);
        if (known != null) known.masterIdentifier = next.identifier;
        return Responses.ok(null);
    }

    private synchronized Object addVips(BackendServer.Request req, JsonArray list) {
        Company c = manager(req);
        if (c == null) return denied();
        Map<String, String> next = new LinkedHashMap<>(c.vips);
        for (JsonElement e : list) {
            JsonObject v = e.getAsJsonObject();
            String id = text(v, "identifier");
            if (!c.members.containsKey(id)) return Responses.fail(BAD_REQUEST, "会员须是企业成员");
            next.put(id, text(v, "positionName"));
        }
        if (next.size() > VIP_MAX) return Responses.fail(VIP_LIMIT, "会员人数已达上限" + VIP_MAX + "人");
        c.vips.clear();
        c.vips.putAll(next);
        for (String id : next.keySet()) {
            Accounts.Account a = accounts.byIdentifier(id);
            if (a != null) a.vip = true;
        }
        return Responses.ok("已保存" + list.size() + "位会员");
    }

    private synchronized Object vipPage(BackendServer.Request req) {
        Company c = member(req);
        if (c == null) return denied();
        int page = parseInt(req.param("currentPage"), 1);
        int size = parseInt(req.param("pageSize"), 10);
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map.Entry<String, String> v : c.vips.entrySet()) {
            Map<String, Object> m = new LinkedHashMap<>(c.members.get(v.getKey()));
            m.put("positionName", v.getValue());
            all.add(m);
        }
        int from = Math.min(all.size(), (page - 1) * size);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("records", all.subList(from, Math.min(all.size(), from + size)));
        data.put("total", all.size());
        data.put("current", page);
        data.put("pages", Math.max(1, (all.size() + size - 1) / size));
        data.put("expansion", String.valueOf(VIP_MAX));
        return Responses.ok(data);
    }

    /**
     * The caller's external contacts as a page (current, pageSize; all of them without): type "share" gives
     * those of the caller's colleagues in the company, "all" the caller's and theirs, else the caller's own.
     */
    private synchronized Object extContactPage(BackendServer.Request req) {
        Accounts.Account me = accounts.authorized(req);
        if (me == null) return invalid();
        String type = req.param("type");
        List<String> owners = new ArrayList<>();
        if (!"share".equals(type)) owners.add(me.identifier);
        Company c = "share".equals(type) || "all".equals(type) ? member(req) : null;
        if (c != null) {
            for (String id : c.members.keySet()) if (!id.equals(me.identifier)) owners.add(id);
        }
        List<Map<String, Object>> all = new ArrayList<>();
        for (String owner : owners) {
            for (Map<String, Object> contact : contactsOf(owner).values()) {
                Map<String, Object> row = new LinkedHashMap<>(contact);
                row.put("extIdentifier", contact.get("identifier"));
                row.put("extCompanyId", contact.get("companyId"));
                all.add(row);
            }
        }
        int page = parseInt(req.param("current"), 1);
        int size = parseInt(req.param("pageSize"), Math.max(1, all.size()));
        int from = Math.min(all.size(), (page - 1) * size);
        return Responses.ok(map("records", all.subList(from, Math.min(all.size(), from + size)), "total", all.size(),
                "current", page, "pages", Math.max(1, (all.size() + size - 1) / size)));
    }

    /**
     * The members of a company of the caller's (the given one, else the caller's own) whose name or phone
     * holds the key, a page at a time (current, pageSize).
     */
    private synchronized Object searchUser(BackendServer.Request req, JsonObject p) {
        Company c = member(req);
        if (c == null) return denied();
        Company asked = p.has("companyId") ? companies.get(text(p, "companyId")) : c;
        if (asked == null || !asked.members.containsKey(accounts.authorized(req).identifier)) return denied();
        String key = text(p, "searchKey");
        int page = p.has("current") ? p.get("current").getAsInt() : 1;
        int size = p.has("pageSize") ? p.get("pageSize").getAsInt() : 20;
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> m : asked.members.values()) {
            if (key.isEmpty() || String.valueOf(m.get("username")).contains(key) || String.valueOf(m.get("phone")).contains(key)) {
                Map<String, Object> user = new LinkedHashMap<>(m);
                user.put("companyId", asked.id);
                all.add(user);
            }
        }
        int from = Math.min(all.size(), (page - 1) * size);
        return Responses.ok(map("records", all.subList(from, Math.min(all.size(), from + size)), "total", all.size(),
                "current", page, "pages", Math.max(1, (all.size() + size - 1) / size)));
    }

    /** Users whose phone contains the keyword, marked as the caller's colleague or external contact. */
    private synchronized Object searchByPhone(BackendServer.Request req) {
        Accounts.Account me = accounts.authorized(req);
        if (me == null) return invalid();
        String key = req.param("keyword");
        List<Map<String, Object>> found = new ArrayList<>();
        if (key != null && key.length() >= 3) {
            for (Accounts.Account a : accounts.all()) {
                if (a == me || !a.phone.contains(key)) continue;
                boolean colleague = me.companyId != null && me.companyId.equals(a.companyId);
                found.add(map("identifier", a.identifier, "name", a.username, "phone", a.phone, "headPortrait", "",
                        "companyId", a.companyId, "companyName", a.companyName,
                        "hasColleague", colleague ? 1 : 0, "hasExt", contactsOf(me.identifier).containsKey(a.identifier) ? 1 : 0));
            }
        }
        return Responses.ok(found);
    }

    private synchronized Object addExtContact(BackendServer.Request req, JsonObject p) {
        Accounts.Account me = accounts.authorized(req);
        if (me == null) return invalid();
        String id = text(p, "identifier");
        String name = text(p, "name");
        if (id.isEmpty()) {
            String phone = text(p, "phone");
            if (name.isEmpty() || !phone.matches("1\\d{10}")) return Responses.fail(BAD_REQUEST, "请填写姓名和正确的手机号");
            Accounts.Account a = accounts.byPhone(phone);
            id = a != null ? a.identifier : "ext" + phone;
        }
        if (id.equals(me.identifier)) return Responses.fail(BAD_REQUEST, "不能添加自己");
        Map<String, Object> contact = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : p.entrySet()) {
            contact.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : BackendServer.GSON.fromJson(e.getValue(), Object.class));
        }
        contact.put("identifier", id);
        labelNames(contact);
        Map<String, Object> before = contactsOf(me.identifier).get(id);
        contact.put("extPersonId", before != null ? before.get("extPersonId") : ids.incrementAndGet());
        contactsOf(me.identifier).put(id, contact);
        return Responses.ok(before != null ? "保存成功" : "添加成功"); // the message the form shows
    }

    /**
     * The person a scanned card code (type 3) names: its codeId is the user's identifier. Status 0 (may be added) with
     * the user's name, phone and company; 3 when the caller has added them already (the caller follows them); 4 for a
     * code that names no user (expired).
     */
    private synchronized Object personByCard(BackendServer.Request req) {
        Accounts.Account me = accounts.authorized(req);
        if (me == null) return invalid();
        String codeId = req.param("codeId");
        Accounts.Account a = codeId == null ? null : accounts.byIdentifier(codeId);
        if (a == null) return Responses.ok(map("status", 4));
        if (contactsOf(me.identifier).containsKey(a.identifier)) {
            return Responses.ok(map("status", 3, "identifier", a.identifier, "follower", map("username", me.username, "identifier", me.identifier)));
        }
        return Responses.ok(map("status", 0, "identifier", a.identifier, "companyId", a.companyId, "name", a.username,
                "phone", a.phone, "companyName", a.companyName));
    }

    /** The contact's labels (its "labelCodes", ","-separated) with their names and their groups' order from 1, as the detail shows them. */
    @SuppressWarnings("unchecked")
    private static void labelNames(Map<String, Object> contact) {
        List<String> codes = new ArrayList<>(), names = new ArrayList<>(), orders = new ArrayList<>();
        for (String code : String.valueOf(contact.getOrDefault("labelCodes", "")).split(",")) {
            for (int g = 0; g < LABEL_GROUPS.size(); g++) {
                for (Map<String, Object> label : (List<Map<String, Object>>) LABEL_GROUPS.get(g).get("labelVoList")) {
                    if (label.get("keyCode").equals(code)) {
                        codes.add(code);
                        names.add((String) label.get("keyName"));
                        orders.add(String.valueOf(g + 1));
                    }
                }
            }
        }
        contact.put("labelCodes", String.join(",", codes));
        contact.put("labelNames", String.join(",", names));
        contact.put("codeOrders", String.join(",", orders));
    }

    /** Whether every ";"-separated id is an application (applicationId) or a base function (functionId) of the catalogue. */
    @SuppressWarnings("unchecked")
    private static boolean known(String ids, String key) {
        List<String> all = new ArrayList<>();
        if (key.equals("functionId")) {
            for (Map<String, Object> f : BASE_FUNCTIONS) all.add((String) f.get(key));
        } else {
            for (Map<String, Object> g : APPLICATION_GROUPS) {
                for (Map<String, Object> a : (List<Map<String, Object>>) g.get("applicationJsonModels")) all.add((String) a.get(key));
            }
        }
        for (String id : ids.split(";")) {
            if (!id.isEmpty() && !all.contains(id)) return false;
        }
        return true;
    }

    private Map<String, Map<String, Object>> contactsOf(String owner) {
        return extContacts.computeIfAbsent(owner, k -> new LinkedHashMap<>());
    }

    private static Map<String, Object> denied() {
        return Responses.fail(NO_PERMISSION, "没有权限");
    }

    private static Map<String, Object> invalid() {
        return Responses.fail(Accounts.TOKEN_INVALID, "登录已失效");
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int parseInt(String s, int fallback) {
        try {
            return Integer.parseInt(s);
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }
}
