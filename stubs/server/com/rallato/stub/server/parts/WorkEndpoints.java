/*
 * Registers HTTP handlers on a BackendServer for an office workbench: app lists and each user's
 * app order, requests to admins, mail reminders and company mailboxes, application records,
 * attendance punches with their monthly counts, and each user's schedules. All state is kept in
 * in-memory collections fetched by key through server.shared, so other code that reads the same
 * keys sees the same data. Nearly every handler first resolves the caller with Accounts.authorized
 * and fails with TOKEN_INVALID when that gives null. A punch's result is computed by punchResult
 * from the company's shift, which defaultGroup creates the first time the company needs one.
 * Posted schedules are trimmed by scheduleFields and validated by check before they are stored.
 */
package com.rallato.stub.server.parts;

import com.google.gson.JsonObject;
import com.rallato.stub.server.Accounts;
import com.rallato.stub.server.Accounts.Account;
import com.rallato.stub.server.BackendServer;
import com.rallato.stub.server.Responses;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.YearMonth;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the backend's office services (part 4, work): the workbench's office apps of a company,
 * the pending-approval count and the schedules of each user (create, update, detail, delete, the days of a
 * month that hold them). Users come from core's {@link Accounts} store; all state is in memory.
 */
public final class WorkEndpoints implements BackendServer.Endpoints {
    private static final String OA = "/qzd-bff-app/qzd/v1/oa/";
    private static final ZoneId ZONE = ZoneId.systemDefault();

    /** One schedule as the app sends it (times are epoch milliseconds as text). */
    public static final class Schedule {
        public String scheduleId;
        public String owner;
        public JsonObject body;

        long start() {
            return Long.parseLong(body.get("startTime").getAsString().trim());
        }

        long end() {
            return Long.parseLong(body.get("endTime").getAsString().trim());
        }
    }

    /** The schedules, by id. */
    public static Map<String, Schedule> schedules(BackendServer server) {
        return server.shared("work.schedules", ConcurrentHashMap::new);
    }

    /** The office apps of each company (application code -> name), in workbench order. */
    public static Map<String, Map<String, String>> companyApps(BackendServer server) {
        return server.shared("work.apps", ConcurrentHashMap::new);
    }

    /** Apps a user who is no company admin may use ("companyId:identifier" -> application codes). */
    public static Map<String, java.util.Set<String>> grantedApps(BackendServer server) {
        return server.shared("work.granted", ConcurrentHashMap::new);
    }

    /** What users asked the company's managers for: app permissions ("identifier:code") and notices (the text). */
    public static List<String> adminRequests(BackendServer server) {
        return server.shared("work.adminRequests", java.util.concurrent.CopyOnWriteArrayList::new);
    }

    /** One application (leave, overtime, business trip, a missed punch...) as the record lists show it. */
    public static final class ApplyRecord {
        public String applyId;
        public String companyId;
        public Account applier;
        /** Identifier of the user who approves it. */
        public String approver;
        public String processCode;
        public String processName;
        public String applyTitle;
        public String leaveType;
        /** 1 waiting; 2 passed; 3 rejected; 4 revoked; 5 rescinded (the states the app's filter sends). */
        public int state = 1;
        public long applyTime;
        public long dateFrom;
        public long dateTo;

        Map<String, Object> row() {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("applyId", applyId);
            m.put("companyId", companyId);
            m.put("applier", applier.username);
            m.put("username", applier.username);
            m.put("processCode", processCode);
            m.put("processName", processName);
            m.put("applyTitle", applyTitle);
            m.put("leaveType", leaveType);
            m.put("state", state);
            m.put("applyTime", String.valueOf(applyTime));
            m.put("dateFrom", String.valueOf(dateFrom));
            m.put("dateTo", String.valueOf(dateTo));
            return m;
        }
    }

    /** The applications of all companies, oldest first. */
    public static List<ApplyRecord> applyRecords(BackendServer server) {
        return server.shared("work.applyRecords", java.util.concurrent.CopyOnWriteArrayList::new);
    }

    /** The new-mail reminders the mail refresh has sent (its JSON bodies), oldest first. */
    public static List<JsonObject> mailReminders(BackendServer server) {
        return server.shared("email.reminders", java.util.concurrent.CopyOnWriteArrayList::new);
    }

    /** The company mailboxes the backend has created (address -> the md5 of its password). */
    public static Map<String, String> companyMailboxes(BackendServer server) {
        return server.shared("email.mailboxes", ConcurrentHashMap::new);
    }

    /** Approvals waiting for each user (identifier -> count). */
    public static Map<String, Integer> pendingApprovals(BackendServer server) {
        return server.shared("work.pending", ConcurrentHashMap::new);
    }

    @Override
    public void register(BackendServer server) {
        Accounts accounts = Accounts.of(server);
        Map<String, Schedule> schedules = schedules(server);
        Map<String, Map<String, String>> apps = companyApps(server);
        Map<String, Integer> pending = pendingApprovals(server);
        AtomicLong ids = server.shared("work.ids", () -> new AtomicLong(1000));
        Map<String, java.util.Set<String>> granted = grantedApps(server);
        List<String> requests = adminRequests(server);

        registerAttendance(server, accounts);

        Map<String, List<String>> ownApps = server.shared("work.ownApps", ConcurrentHashMap::new);
        // the workbench: the user's own apps in the user's order, then the "all" entry (it opens the app manager);
        // the attendance app's extMsg is the user's attendance group (none for a user whom no group holds);
        // a guest (no token: the workbench asks for a guest too) and a user yet in no company have no apps
        server.route("/qzd-bff-app/qzd/v1/app/application/getQzdOaApplicationList", req -> {
            Account u = accounts.authorized(req);
            String token = req.header("accessToken");
            if (u == null && (token == null || token.isEmpty())) return Responses.ok(new ArrayList<>());
            if (u == null) return Responses.fail(Accounts.TOKEN_INVALID, "登录已失效");
            if (u.companyId == null) return Responses.ok(new ArrayList<>());
            List<Map<String, Object>> list = new ArrayList<>();
            Map<String, String> company = apps.getOrDefault(u.companyId, defaultApps());
            for (String code : ownApps.getOrDefault(u.companyId + ":" + u.identifier, new ArrayList<>(company.keySet()))) {
                if (!company.containsKey(code)) continue;
                boolean may = u.superAdmin
                        || granted.getOrDefault(u.companyId + ":" + u.identifier, java.util.Set.of()).contains(code);
                Map<String, Object> app = appEntry(u.companyId, code, company.get(code), 1);
                app.put("hasPermission", may ? 1 : 0);
                if ("attendance".equals(code) && !ungroupedUsers(server).contains(u.companyId + ":" + u.identifier)) {
                    app.put("extMsg", attendanceGroups(server).computeIfAbsent(u.companyId, WorkEndpoints::defaultGroup).get("groupId"));
                }
                list.add(app);
            }
            list.add(appEntry(u.companyId, "all", "全部", 2));
            return Responses.ok(list);
        });
        // the app manager: the user's own apps (group type "100", in the user's order) and the company's apps
        // (myApp 1 when the user has it); saving takes the user's own apps as an ordered array of application ids
        BackendServer.Handler allApps = req -> {
            Account u = accounts.authorized(req);
            if (u == null) return Responses.fail(Accounts.TOKEN_INVALID, "登录已失效");
            Map<String, String> company = apps.getOrDefault(u.companyId, defaultApps());
            List<String> mine = ownApps.getOrDefault(u.companyId + ":" + u.identifier, new ArrayList<>(company.keySet()));
            List<Map<String, Object>> own = new ArrayList<>();
            for (String code : mine) {
                if (company.containsKey(code)) own.add(appEntry(u.companyId, code, company.get(code), 1));
            }
            List<Map<String, Object>> all = new ArrayList<>();
            for (Map.Entry<String, String> e : company.entrySet()) {
                all.add(appEntry(u.companyId, e.getKey(), e.getValue(), mine.contains(e.getKey()) ? 1 : 0));
            }
            List<Map<String, Object>> groups = new ArrayList<>();
            groups.add(new LinkedHashMap<>(Map.of("type", "100", "name", "我的应用", "applicationJsonModels", own)));
            groups.add(new LinkedHashMap<>(Map.of("type", "1", "name", "办公应用", "applicationJsonModels", all)));
            return Responses.ok(groups);
        };
        server.route("/qzd-bff-app/qzd/v1/app/application/getAllApplicationList", allApps);
        server.route("/qzd-bff-app/qzd/v1/app/application/getQzdAllApplicationList", allApps);
        server.route("/qzd-bff-app/qzd/v1/app/application/addOrUpdateUserApplication", req -> {
            Account u = accounts.authorized(req);
            if (u == null) return Responses.fail(Accounts.TOKEN_INVALID, "登录已失效");
            Map<String, String> company = apps.getOrDefault(u.companyId, defaultApps());
            List<String> codes = new ArrayList<>();
            for (com.google.gson.JsonElement id : com.google.gson.JsonParser.parseString(req.body).getAsJsonArray()) {
                String prefix = u.companyId + "-";
                String code = id.getAsString().startsWith(prefix) ? id.getAsString().substring(prefix.length()) : "";
                if (!company.containsKey(code)) return Responses.fail(1001, "应用不存在");
                codes.add(code);
            }
            ownApps.put(u.companyId + ":" + u.identifier, codes);
            return Responses.ok("");
        });
        server.route("/qzd-bff-app/qzd/v1/tencent/sendAddIpsPermissionsReminder", req -> {
            Account u = accounts.authorized(req);
            if (u == null) return Responses.fail(Accounts.TOKEN_INVALID, "登录已失效");
            String code = req.param("applicationCode");
            if (code == null || !apps.getOrDefault(u.companyId, defaultApps()).containsKey(code)) {
                return Responses.fail(1001, "应用不存在");
            }
            requests.add(u.identifier + ":" + code);
            return Responses.ok("已通知管理员");
        });
        server.route("/qzd-bff-app/qzd/v1/tencent/sendMsgToAdmin", req -> {
            Account u = accounts.authorized(req);
            if (u == null) return Responses.fail(Accounts.TOKEN_INVALID, "登录已失效");
            String msg = req.param("msg");
            if (msg == null || msg.trim().isEmpty()) return Responses.fail(1001, "消息不能为空");
            requests.add(msg);
            return Responses.ok("已通知管理员");
        });
        server.route(OA + "record/getApplyRecordTotal", req -> {
            Account u = accounts.authorized(req);
            if (u == null) return Responses.fail(Accounts.TOKEN_INVALID, "登录已失效");
            return Responses.ok(String.valueOf(pending.getOrDefault(u.identifier, 0)));
        });

        // mail: the background refresh tells the server of a new mail (the server would push a reminder to the user)
        server.route("/qzd-bff-app/qzd/v1/tencent/sendNewEmailReminder", req -> {
            Account u = accounts.authorized(req);
            if (u == null) return Responses.fail(Accounts.TOKEN_INVALID, "登录已失效");
            mailReminders(server).add(req.json());
            return Responses.ok("");
        });

        // company mailboxes: a free name is checked, then created with its password, whose password may be reset
        Map<String, String> mailboxes = companyMailboxes(server);
        server.route("/qzd-bff-app/qzd/v1/mail/validAccount", req -> {
            if (accounts.authorized(req) == null) return Responses.fail(Accounts.TOKEN_INVALID, "登录已失效");
            String name = String.valueOf(req.param("qzdAccount"));
            if (!name.matches("[A-Za-z0-9._-]{3,30}")) return Responses.fail(1, "邮箱名称只能由3-30位字母、数字、点、下划线组成");
            String address = name.toLowerCase() + "@corpmail.example";
            return mailboxes.containsKey(address) ? Responses.fail(1, "该邮箱名称已被占用") : Responses.ok(address);
        });
        server.route("/qzd-bff-app/qzd/v1/mail/createAccount", req -> {
            if (accounts.authorized(req) == null) return Responses.fail(Accounts.TOKEN_INVALID, "登录已失效");
            String address = String.valueOf(req.param("qzdAccount")).toLowerCase() + "@corpmail.example";
            String password = req.param("md5Password");
            if (password == null || password.isEmpty()) return Responses.fail(1, "请设置密码");
            return mailboxes.putIfAbsent(address, password) == null ? Responses.ok(address) : Responses.fail(1, "该邮箱名称已被占用");
        });
        server.route("/qzd-bff-app/qzd/v1/mail/updatePassword", req -> {
            if (accounts.authorized(req) == null) return Responses.fail(Accounts.TOKEN_INVALID, "登录已失效");
            String address = String.valueOf(req.param("qzdAccount")).toLowerCase() + "@corpmail.example";
            String password = req.param("md5Password");
            if (req.param("codeId") == null || password == null || password.isEmpty()) return Responses.fail(1, "参数错误");
            return mailboxes.replace(address, password) != null ? Responses.ok(address) : Responses.fail(1, "邮箱不存在");
        });

        // the application types (processes) a user may apply for, in groups
        server.route(OA + "process/getUserProcessList", req -> {
            Account u = accounts.authorized(req);
            if (u == null) return Responses.fail(Accounts.TOKEN_INVALID, "登录已失效");
            return Responses.ok(processGroups());
        });
        List<ApplyRecord> records = applyRecords(server);
        // operateType "3": waiting for the user's approval, "1": approved (handled) by the user, "2": the user's own
        server.route(OA + "record/getUserApplyRecordList", req -> {
            Account u = accounts.authorized(req);
            if (u == null) return Responses.fail(Accounts.TOKEN_INVALID, "登录已失效");
            String type = String.valueOf(req.param("operateType"));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (int i = records.size() - 1; i >= 0; i--) {
                ApplyRecord r = records.get(i);
                boolean mine = "2".equals(type) ? r.applier.identifier.equals(u.identifier)
                        : u.identifier.equals(r.approver) && ("3".equals(type) ? r.state == 1 : "1".equals(type) && r.state > 1);
                if (mine) rows.add(r.row());
            }
            return ServicesEndpoints.page(rows, req);
        });
        // the user's own applications, of the given process codes and states (an empty filter takes all)
        server.route(OA + "record/getUserApplyAttendanceRecordList", req -> {
            Account u = accounts.authorized(req);
            if (u == null) return Responses.fail(Accounts.TOKEN_INVALID, "登录已失效");
            JsonObject body = req.json();
            List<String> codes = strings(body, "processCodes");
            List<String> states = strings(body, "states");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (int i = records.size() - 1; i >= 0; i--) {
                ApplyRecord r = records.get(i);
                if (r.applier.identifier.equals(u.identifier) && (codes.isEmpty() || codes.contains(r.processCode))
                        && (states.isEmpty() || states.contains(String.valueOf(r.state)))) {
                    rows.add(r.row());
                }
            }
            return ServicesEndpoints.page(rows, req);
        });

        server.route(OA + "schedule/createSchedule", req -> {
            Account u = accounts.authorized(req);
            if (u == null) return Responses.fail(Accounts.TOKEN_INVALID, "登录已失效");
            JsonObject body = scheduleFields(req.json());
            String error = check(body);
            if (error != null) return Responses.fail(1001, error);
            Schedule s = new Schedule();
            s.scheduleId = String.valueOf(ids.incrementAndGet());
            s.owner = u.identifier;
            body.addProperty("scheduleId", s.scheduleId);
            s.body = body;
            schedules.put(s.scheduleId, s);
            return Responses.ok(s.scheduleId);
        });
        server.route(OA + "schedule/updateSchedule", req -> {
            Account u = accounts.authorized(req);
            if (u == null) return Responses.fail(Accounts.TOKEN_INVALID, "登录已失效");
            JsonObject body = scheduleFields(req.json());
            Schedule s = body.has("scheduleId") ? schedules.get(body.get("scheduleId").getAsString()) : null;
            if (s == null || !s.owner.equals(u.identifier)) return Responses.fail(1002, "日程不存在");
            String error = check(body);
            if (error != null) return Responses.fail(1001, error);
            s.body = body;
            return Responses.ok(s.scheduleId);
        });
        server.route(OA + "schedule/scheduleDetail", req -> {
            Account u = accounts.authorized(req);
            if (u == null) return Responses.fail(Accounts.TOKEN_INVALID, "登录已失效");
            Schedule s = schedules.get(String.valueOf(req.param("scheduleId")));
            if (s == null || !s.owner.equals(u.identifier)) return Responses.fail(1002, "日程不存在");
            return Responses.ok(s.body);
        });
        server.route(OA + "schedule/deleteSchedule", req -> {
            Account u = accounts.authorized(req);
            if (u == null) return Responses.fail(Accounts.TOKEN_INVALID, "登录已失效");
            Schedule s = schedules.get(String.valueOf(req.param("scheduleId")));
            if (s == null || !s.owner.equals(u.identifier)) return Responses.fail(1002, "日程不存在");
            schedules.remove(s.scheduleId);
            return Responses.ok(s.scheduleId);
        });
        // "date" is a month ("yyyy-MM"): each day of it on which one of the user's schedules runs
        server.route(OA + "schedule/scheduleList", req -> {
            Account u = accounts.authorized(req);
            if (u == null) return Responses.fail(Accounts.TOKEN_INVALID, "登录已失效");
            YearMonth month = YearMonth.parse(req.param("date").trim().substring(0, 7));
            List<Map<String, Object>> days = new ArrayList<>();
            for (int d = 1; d <= month.lengthOfMonth(); d++) {
                LocalDate day = month.atDay(d);
                long from = day.atStartOfDay(ZONE).toInstant().toEpochMilli();
                long to = day.plusDays(1).atStartOfDay(ZONE).toInstant().toEpochMilli();
                List<JsonObject> on = new ArrayList<>();
                for (Schedule s : schedules.values()) {
                    if (s.owner.equals(u.identifier) && s.start() < to && s.end() >= from) {
                        JsonObject one = s.body.deepCopy();
                        one.addProperty("date", day.toString());
                        on.add(one);
                    }
                }
                if (!on.isEmpty()) {
                    on.sort((a, b) -> Long.compare(a.get("startTime").getAsLong(), b.get("startTime").getAsLong()));
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("date", day.toString());
                    item.put("scheduleList", on);
                    days.add(item);
                }
            }
            return Responses.ok(days);
        });
    }

    /** The application types of every company: attendance ones (leave, overtime, trip, business, a missed punch). */
    static List<Map<String, Object>> processGroups() {
        String[][] attendance = {{"leave", "请假"}, {"overTime", "加班"}, {"trip", "出差"}, {"business", "外出"},
                {"addAttendCard", "补卡"}};
        List<Map<String, Object>> items = new ArrayList<>();
        for (String[] p : attendance) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("processId", p[0]);
            item.put("processCode", p[0]);
            item.put("processName", p[1]);
            items.add(item);
        }
        Map<String, Object> group = new LinkedHashMap<>();
        group.put("groupId", "attendance");
        group.put("groupCode", "attendance");
        group.put("groupName", "假勤");
        group.put("sortNum", 1);
        group.put("processList", items);
        List<Map<String, Object>> groups = new ArrayList<>();
        groups.add(group);
        return groups;
    }

    /** One punch: a user's on-duty (type 0) or off-duty (type 1) record of a day, with the result the rules gave. */
    public static final class Punch {
        public String identifier;
        public String companyId;
        public String date;
        public int type;
        public LocalTime time;
        public int result;
        public int minutes;
        public Map<String, Object> request;
    }

    /** The attendance group of each company (its addresses, range, Wi-Fi and shift, as the app reads them). */
    public static Map<String, Map<String, Object>> attendanceGroups(BackendServer server) {
        return server.shared("work.attendanceGroups", ConcurrentHashMap::new);
    }

    /** Users whom no attendance group of their company holds ("companyId:identifier"). */
    public static java.util.Set<String> ungroupedUsers(BackendServer server) {
        return server.shared("work.ungrouped", ConcurrentHashMap::newKeySet);
    }

    /** The punches of all users, oldest first. */
    public static List<Punch> punches(BackendServer server) {
        return server.shared("work.punches", java.util.concurrent.CopyOnWriteArrayList::new);
    }

    /** A company's group: one office address in a 300 m range, the 09:00-18:00 shift, 5 minutes' grace. */
    public static Map<String, Object> defaultGroup(String companyId) {
        Map<String, Object> address = new LinkedHashMap<>();
        address.put("id", "1");
        address.put("addressName", "公司");
        address.put("address", "公司");
        address.put("latitude", "39.9087");
        address.put("longitude", "116.3975");
        Map<String, Object> shift = new LinkedHashMap<>();
        shift.put("shiftId", companyId + "-shift");
        shift.put("name", "默认班次");
        shift.put("firstStart", "09:00");
        shift.put("firstEnd", "18:00");
        shift.put("allowLate", 1);
        shift.put("allowLateTime", 5);
        shift.put("seriousLate", 1);
        shift.put("seriousLateTime", 30);
        shift.put("absentLate", 1);
        shift.put("absentLateTime", 120);
        Map<String, Object> group = new LinkedHashMap<>();
        group.put("groupId", companyId + "-group");
        group.put("companyId", companyId);
        group.put("name", "默认考勤组");
        group.put("range", "300");
        group.put("outsidePunchCard", 1);
        group.put("address", new ArrayList<>(List.of(address)));
        group.put("wifi", new ArrayList<>());
        group.put("shift", shift);
        return group;
    }

    /**
     * The result of a punch at a time: on duty after the shift start is late (2) past the grace, seriously late (3)
     * from seriousLateTime and absent (4) from absentLateTime minutes; off duty before the shift end is early (5);
     * else normal (1).
     */
    static int punchResult(Map<String, Object> shift, int type, LocalTime at) {
        if (type == 1) return at.isBefore(LocalTime.parse(String.valueOf(shift.get("firstEnd")))) ? 5 : 1;
        long late = java.time.Duration.between(LocalTime.parse(String.valueOf(shift.get("firstStart"))), at).toMinutes();
        if (late <= 0 || on(shift, "allowLate") && late <= number(shift, "allowLateTime")) return 1;
        if (on(shift, "absentLate") && late >= number(shift, "absentLateTime")) return 4;
        return on(shift, "seriousLate") && late >= number(shift, "seriousLateTime") ? 3 : 2;
    }

    private static boolean on(Map<String, Object> shift, String key) {
        return number(shift, key) == 1;
    }

    private static long number(Map<String, Object> shift, String key) {
        Object v = shift.get(key);
        return v == null ? 0 : ((Number) v).longValue();
    }

    private static void registerAttendance(BackendServer server, Accounts accounts) {
        Map<String, Map<String, Object>> groups = attendanceGroups(server);
        List<Punch> punches = punches(server);
        server.route(OA + "attendance/getUserAttendanceGroup", req -> {
            Account u = accounts.authorized(req);
            if (u == null) return Responses.fail(Accounts.TOKEN_INVALID, "登录已失效");
            String date = req.param("date");
            List<Map<String, Object>> records = new ArrayList<>();
            for (Punch p : punches) {
                if (p.identifier.equals(u.identifier) && p.companyId.equals(u.companyId) && p.date.equals(date)) records.add(record(p));
            }
            Map<String, Object> summary = new LinkedHashMap<>();
            if (ungroupedUsers(server).contains(u.companyId + ":" + u.identifier)) {
                summary.put("noGroup", 1);
                return Responses.ok(summary);
            }
            summary.put("noGroup", 0);
            summary.put("currDayShift", 1);
            summary.put("groupInfo", groups.computeIfAbsent(u.companyId, WorkEndpoints::defaultGroup));
            summary.put("punchCardVO", records);
            return Responses.ok(summary);
        });
        server.route(OA + "attendance/punchCard", req -> {
            Account u = accounts.authorized(req);
            if (u == null) return Responses.fail(Accounts.TOKEN_INVALID, "登录已失效");
            JsonObject body = req.json();
            if (!body.has("punchCardDate") || !body.has("punchCardType")) return Responses.fail(1, "参数错误");
            Map<String, Object> group = groups.computeIfAbsent(u.companyId, WorkEndpoints::defaultGroup);
            @SuppressWarnings("unchecked") Map<String, Object> shift = (Map<String, Object>) group.get("shift");
            Punch p = new Punch();
            p.identifier = u.identifier;
            p.companyId = u.companyId;
            p.date = body.get("punchCardDate").getAsString();
            p.type = body.get("punchCardType").getAsInt();
            p.time = LocalTime.now(ZONE).withSecond(0).withNano(0);
            p.result = punchResult(shift, p.type, p.time);
            LocalTime bound = LocalTime.parse(String.valueOf(shift.get(p.type == 0 ? "firstStart" : "firstEnd")));
            p.minutes = (int) Math.abs(java.time.Duration.between(bound, p.time).toMinutes());
            p.request = BackendServer.GSON.fromJson(body, Map.class);
            punches.removeIf(o -> o.identifier.equals(p.identifier) && o.date.equals(p.date) && o.type == p.type);
            punches.add(p);
            return Responses.ok(record(p));
        });
        // the days of a month with punches: 0 all normal, 1 something abnormal
        server.route(OA + "attendance/attendanceMonthCount", req -> {
            Account u = accounts.authorized(req);
            if (u == null) return Responses.fail(Accounts.TOKEN_INVALID, "登录已失效");
            Map<String, Integer> days = new java.util.TreeMap<>();
            for (Punch p : monthOf(punches, u, req.param("month"))) days.merge(p.date, p.result == 1 ? 0 : 1, Math::max);
            List<Map<String, Object>> out = new ArrayList<>();
            days.forEach((d, st) -> out.add(new LinkedHashMap<>(Map.of("date", d, "status", st))));
            return Responses.ok(out);
        });
        server.route(OA + "attendance/monthCount", req -> {
            Account u = accounts.authorized(req);
            if (u == null) return Responses.fail(Accounts.TOKEN_INVALID, "登录已失效");
            List<Punch> month = monthOf(punches, u, req.param("month"));
            Map<String, Object> count = new LinkedHashMap<>();
            count.put("attendanceGroupName", groups.computeIfAbsent(u.companyId, WorkEndpoints::defaultGroup).get("name"));
            List<Map<String, Object>> late = new ArrayList<>();
            List<Map<String, Object>> early = new ArrayList<>();
            List<Map<String, Object>> absent = new ArrayList<>();
            int lateTime = 0;
            Map<String, LocalTime[]> worked = new java.util.TreeMap<>();
            for (Punch p : month) {
                worked.computeIfAbsent(p.date, d -> new LocalTime[2])[p.type] = p.time;
                if (p.result == 2 || p.result == 3) {
                    late.add(dayItem(p, 1));
                    lateTime += p.minutes;
                } else if (p.result == 4) {
                    absent.add(dayItem(p, 4));
                } else if (p.result == 5) {
                    early.add(dayItem(p, 2));
                }
            }
            int workedDays = 0;
            long workedMinutes = 0;
            for (LocalTime[] t : worked.values()) {
                if (t[0] != null && t[1] != null) {
                    workedDays++;
                    workedMinutes += java.time.Duration.between(t[0], t[1]).toMinutes();
                }
            }
            count.put("attendanceDays", worked.size());
            count.put("averageWorkTime", workedDays == 0 ? 0 : (int) (workedMinutes / workedDays));
            count.put("lateCount", late.size());
            count.put("lateTime", lateTime);
            count.put("lateInfos", late);
            count.put("leaveEarlyDays", early.size());
            count.put("leaveEarlyInfos", early);
            count.put("absentCount", absent.size());
            count.put("absentInfos", absent);
            count.put("lackCount", 0);
            count.put("askLeaveCount", 0);
            count.put("workExtraCount", 0);
            count.put("restDays", 0);
            return Responses.ok(count);
        });
    }

    private static List<Punch> monthOf(List<Punch> punches, Account u, String month) {
        List<Punch> out = new ArrayList<>();
        for (Punch p : punches) {
            if (p.identifier.equals(u.identifier) && p.companyId.equals(u.companyId) && month != null && p.date.startsWith(month)) out.add(p);
        }
        return out;
    }

    private static Map<String, Object> record(Punch p) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("punchCardType", p.type);
        r.put("punchCardTime", p.time.toString());
        r.put("result", p.result);
        r.put("address", p.request.get("address"));
        r.put("wifiName", p.request.get("wifiName"));
        Object validate = p.request.get("validateType");
        r.put("validateType", validate == null ? 0 : ((Number) validate).intValue());
        Object outside = p.request.get("outside");
        r.put("outside", outside == null ? 0 : ((Number) outside).intValue());
        return r;
    }

    private static Map<String, Object> dayItem(Punch p, int dataType) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("attendanceDate", p.date);
        d.put("dataType", dataType);
        d.put("minutes", p.minutes);
        d.put("punchCardType", p.type);
        d.put("signTime", p.time.toString());
        d.put("week", LocalDate.parse(p.date).getDayOfWeek().getValue());
        return d;
    }

    /** The workbench apps a company starts with. */
    private static Map<String, Object> appEntry(String companyId, String code, String name, int myApp) {
        Map<String, Object> app = new LinkedHashMap<>();
        app.put("applicationId", companyId + "-" + code);
        app.put("applicationCode", code);
        app.put("applicationName", name);
        app.put("companyId", companyId);
        app.put("hasPermission", 1);
        app.put("myApp", myApp);
        return app;
    }

    static Map<String, String> defaultApps() {
        Map<String, String> apps = new LinkedHashMap<>();
        apps.put("attendance", "考勤打卡");
        apps.put("approve", "审批");
        apps.put("scheduleManagement", "日程");
        apps.put("contractApproval", "合同审批");
        apps.put("serviceApplication", "服务申请");
        return apps;
    }

    private static List<String> strings(JsonObject body, String key) {
        List<String> out = new ArrayList<>();
        if (body != null && body.has(key) && body.get(key).isJsonArray()) {
            body.getAsJsonArray(key).forEach(e -> out.add(e.getAsString()));
        }
        return out;
    }

    /** The schedule's own fields of a posted schedule (the app posts its display caches too, which it can't read back). */
    private static JsonObject scheduleFields(JsonObject posted) {
        JsonObject kept = new JsonObject();
        for (String key : new String[]{"scheduleId", "title", "startTime", "endTime", "allDay", "date", "urgency", "remark",
                "locationModel", "remindTimeList", "personList"}) {
            if (posted.has(key)) kept.add(key, posted.get(key));
        }
        return kept;
    }

    private static String check(JsonObject body) {
        if (!body.has("title") || body.get("title").isJsonNull() || body.get("title").getAsString().trim().isEmpty()) {
            return "请输入日程标题";
        }
        try {
            long start = Long.parseLong(body.get("startTime").getAsString().trim());
            long end = Long.parseLong(body.get("endTime").getAsString().trim());
            if (end < start) return "结束时间不能早于开始时间";
            Instant.ofEpochMilli(start);
        } catch (RuntimeException e) {
            return "日程时间有误";
        }
        return null;
    }
}
