package com.rallato.stub.server.parts;

import com.google.gson.JsonObject;
import com.rallato.stub.server.Accounts;
import com.rallato.stub.server.Accounts.Account;
import com.rallato.stub.server.BackendServer;
import com.rallato.stub.server.Responses;

import java.time.Instant;
import java.time.LocalDate;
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
        /** 0, 1 waiting; 2 passed; 3 rejected; 4 revoked; 5 rescinded. */
        public int state;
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

        server.route("/qzd-bff-app/qzd/v1/app/application/getQzdOaApplicationList", req -> {
            Account u = accounts.authorized(req);
            if (u == null) return Responses.fail(Accounts.TOKEN_INVALID, "登录已失效");
            List<Map<String, Object>> list = new ArrayList<>();
            Map<String, String> own = apps.getOrDefault(u.companyId, defaultApps());
            for (Map.Entry<String, String> e : own.entrySet()) {
                Map<String, Object> app = new LinkedHashMap<>();
                app.put("applicationId", u.companyId + "-" + e.getKey());
                app.put("applicationCode", e.getKey());
                app.put("applicationName", e.getValue());
                app.put("companyId", u.companyId);
                boolean may = u.superAdmin
                        || granted.getOrDefault(u.companyId + ":" + u.identifier, java.util.Set.of()).contains(e.getKey());
                app.put("hasPermission", may ? 1 : 0);
                app.put("myApp", 1);
                list.add(app);
            }
            return Responses.ok(list);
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
            String address = String.valueOf(req.param("qzdAccount")).toLowerCase();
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
                        : u.identifier.equals(r.approver) && ("3".equals(type) ? r.state <= 1 : "1".equals(type) && r.state > 1);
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
            JsonObject body = req.json();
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
            JsonObject body = req.json();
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

    /** The workbench apps a company starts with. */
    static Map<String, String> defaultApps() {
        Map<String, String> apps = new LinkedHashMap<>();
        apps.put("attendance", "考勤打卡");
        apps.put("approve", "审批");
        apps.put("scheduleManagement", "日程");
        apps.put("contractApproval", "合同审批");
        return apps;
    }

    private static List<String> strings(JsonObject body, String key) {
        List<String> out = new ArrayList<>();
        if (body != null && body.has(key) && body.get(key).isJsonArray()) {
            body.getAsJsonArray(key).forEach(e -> out.add(e.getAsString()));
        }
        return out;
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
