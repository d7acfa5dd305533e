package com.rallato.stub.im;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;

/**
 * Part of the IM server stand-in: what it holds in memory. Users (userId and companyId, as the backend's
 * accounts know them), sessions (single chats "a:ca!b:cb" and groups), each session's messages numbered
 * 1, 2, 3... and, per user, the session list with unread counts, read position, top and no-disturbing.
 * What one user sends is stored once and every other member is told through {@link #pusher}.
 */
public final class ImState {

    /** Push commands (the app's ClientBootstrap.observePush). */
    public static final int CMD_NEW_MSG = 516, CMD_REPEAL = 514, CMD_SINGLE_READ = 519, CMD_READ_COUNT = 528,
            CMD_GROUP_CHANGE = 257, CMD_MEMBER_CHANGE = 258, CMD_DISBAND = 259, CMD_TRANSFER = 260, CMD_MULTI_SYNC = 261;

    /** Names of users the IM server has not seen yet, from the backend's accounts (user id -> name). */
    public volatile java.util.function.Function<String, String> names = userId -> null;

    /** Who to push what to: (user key "userId:companyId", push). */
    public volatile BiConsumer<String, Push> pusher = (user, push) -> { };

    /** One push: its cmd and the fields of its signal. */
    public static final class Push {
        public final int cmd;
        public final Map<String, Object> fields = new LinkedHashMap<>();

        Push(int cmd) {
            this.cmd = cmd;
        }

        Push with(String k, Object v) {
            fields.put(k, v);
            return this;
        }
    }

    public static final class User {
        public final String userId;
        public final String companyId;
        public String username;
        public String companyName;
        public String avatar = "";

        User(String userId, String companyId) {
            this.userId = userId;
            this.companyId = companyId;
        }

        public String key() {
            return userId + ":" + companyId;
        }
    }

    public static final class Msg {
        public String sessionId;
        public long id;
        public String sender;
        public String companyId;
        public String contentType;
        public String content;
        public String customInfo = "";
        public String clientMsgId;
        public int msgType = 1;
        public long sendTime;
        public int status;
        public final Set<String> readBy = new LinkedHashSet<>();

        public String messageId() {
            return sessionId + "-" + id;
        }
    }

    public static final class Group {
        public String id;
        public String name;
        public int conversation = 2;
        /** 1: a company's own group (im/group/create), 0: an external one (im/ext/group/create). */
        public int internalFlag = 1;
        public String owner;
        public String companyId;
        public long createTime;
        public long modifyTime;
        public long memChgTime;
        public String icon = "";
        public String noticeContent;
        public String noticePublisher;
        public long noticeTime;
        public String codeId;
        public final Map<String, Long> members = new LinkedHashMap<>();
        public final Map<String, Integer> visits = new HashMap<>();
    }

    /** A user's view of one session. */
    public static final class Seat {
        public int unread;
        public long readUntil;
        public long topNum;
        public boolean mute;
        public boolean removed = true;
        public long touched;
    }

    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, Group> groups = new LinkedHashMap<>();
    private final Map<String, List<Msg>> messages = new HashMap<>();
    private final Map<String, Map<String, Seat>> seats = new HashMap<>();
    private int nextGroup = 100001;
    private long clock;

    public synchronized User user(String userId, String companyId) {
        String key = userId + ":" + companyId;
        return users.computeIfAbsent(key, k -> new User(userId, companyId));
    }

    public synchronized User findUser(String key) {
        return users.get(key);
    }

    public synchronized List<User> users() {
        return new ArrayList<>(users.values());
    }

    private long now() {
        clock = Math.max(clock + 1, System.currentTimeMillis());
        return clock;
    }

    // ---- sessions

    public static String singleSessionId(String a, String b) {
        return a.compareTo(b) < 0 ? a + "!" + b : b + "!" + a;
    }

    /** The members of a session (user keys). */
    public synchronized List<String> members(String sessionId) {
        if (sessionId.contains("!")) {
            String[] ids = sessionId.split("!");
            List<String> m = new ArrayList<>();
            Collections.addAll(m, ids);
            return m;
        }
        Group g = groups.get(sessionId);
        return g == null ? new ArrayList<>() : new ArrayList<>(g.members.keySet());
    }

    public synchronized Seat seat(String userKey, String sessionId) {
        return seats.computeIfAbsent(userKey, k -> new LinkedHashMap<>()).computeIfAbsent(sessionId, k -> new Seat());
    }

    /** The sessions the user has, newest activity first (pinned ones first). */
    public synchronized List<String> sessionsOf(String userKey) {
        List<Map.Entry<String, Seat>> list = new ArrayList<>(seats.getOrDefault(userKey, new HashMap<>()).entrySet());
        list.removeIf(e -> e.getValue().removed);
        list.sort((a, b) -> {
            int top = Long.compare(b.getValue().topNum, a.getValue().topNum);
            return top != 0 ? top : Long.compare(b.getValue().touched, a.getValue().touched);
        });
        List<String> ids = new ArrayList<>();
        for (Map.Entry<String, Seat> e : list) {
            ids.add(e.getKey());
        }
        return ids;
    }

    public synchronized Group group(String id) {
        return groups.get(id);
    }

    public synchronized List<Group> groupsOf(String userKey) {
        List<Group> list = new ArrayList<>();
        for (Group g : groups.values()) {
            if (g.members.containsKey(userKey)) {
                list.add(g);
            }
        }
        return list;
    }

    public synchronized List<Group> allGroups() {
        return new ArrayList<>(groups.values());
    }

    // ---- messages

    public synchronized List<Msg> messages(String sessionId) {
        return new ArrayList<>(messages.getOrDefault(sessionId, new ArrayList<>()));
    }

    public synchronized Msg message(String messageId) {
        int dash = messageId.lastIndexOf('-');
        String sessionId = messageId.substring(0, dash);
        long id = Long.parseLong(messageId.substring(dash + 1));
        for (Msg m : messages.getOrDefault(sessionId, new ArrayList<>())) {
            if (m.id == id) {
                return m;
            }
        }
        return null;
    }

    /**
     * Stores what the sender sent to the session and tells the other members (their unread counts grow);
     * a message with a known idempotent id is not stored twice. Fails when the sender is not a member.
     */
    public synchronized Msg send(String senderKey, String sessionId, String contentType, String content, String customInfo,
                                 String clientMsgId) {
        List<String> members = members(sessionId);
        if (!members.contains(senderKey)) {
            throw new IllegalArgumentException("not a member of " + sessionId);
        }
        String[] sender = senderKey.split(":");
        List<Msg> list = messages.computeIfAbsent(sessionId, k -> new ArrayList<>());
        Msg m = new Msg();
        m.sessionId = sessionId;
        m.id = list.size() + 1;
        m.sender = sender[0];
        m.companyId = sender[1];
        m.contentType = contentType;
        m.content = content;
        m.customInfo = customInfo == null ? "" : customInfo;
        m.clientMsgId = clientMsgId;
        m.sendTime = now();
        m.readBy.add(senderKey);
        list.add(m);
        for (String member : members) {
            Seat seat = seat(member, sessionId);
            seat.removed = false;
            seat.touched = m.sendTime;
            if (member.equals(senderKey)) {
                seat.readUntil = m.id;
            } else {
                seat.unread++;
                pusher.accept(member, new Push(CMD_NEW_MSG).with("messageId", m.messageId()));
            }
        }
        return m;
    }

    /** A system line in a group (joins, leaves, renames...). */
    synchronized void notice(Group g, String text) {
        List<Msg> list = messages.computeIfAbsent(g.id, k -> new ArrayList<>());
        Msg m = new Msg();
        m.sessionId = g.id;
        m.id = list.size() + 1;
        m.sender = "imsystem";
        m.companyId = g.companyId;
        m.contentType = "text/plain";
        m.content = "{\"type\":\"notice\",\"msg\":" + quote(text) + "}";
        m.msgType = 2;
        m.sendTime = now();
        list.add(m);
        for (String member : g.members.keySet()) {
            Seat seat = seat(member, g.id);
            seat.removed = false;
            seat.touched = m.sendTime;
            pusher.accept(member, new Push(CMD_NEW_MSG).with("messageId", m.messageId()));
        }
    }

    private static String quote(String s) {
        return new com.google.gson.Gson().toJson(s);
    }

    /** The sender takes a message back within two minutes of sending it. */
    public synchronized void repeal(String userKey, String messageId) {
        Msg m = message(messageId);
        if (m == null || !(m.sender + ":" + m.companyId).equals(userKey)) {
            throw new IllegalArgumentException("no such message of yours: " + messageId);
        }
        if (now() - m.sendTime > 2 * 60 * 1000) {
            throw new IllegalStateException("too late to recall");
        }
        m.status = 1;
        for (String member : members(m.sessionId)) {
            if (!member.equals(userKey)) {
                pusher.accept(member, new Push(CMD_REPEAL).with("messageId", messageId));
            }
        }
    }

    /** The user read the session up to the message; the sender(s) learn it. */
    public synchronized void read(String userKey, String messageId) {
        Msg upTo = message(messageId);
        if (upTo == null) {
            return;
        }
        Seat seat = seat(userKey, upTo.sessionId);
        seat.readUntil = Math.max(seat.readUntil, upTo.id);
        seat.unread = 0; // what others sent after the read position stays unread
        for (Msg m : messages.getOrDefault(upTo.sessionId, new ArrayList<>())) {
            if (m.id > seat.readUntil && m.msgType != 2 && !userKey.equals(m.sender + ":" + m.companyId)) {
                seat.unread++;
            }
            if (m.id <= upTo.id && m.readBy.add(userKey)) {
                String sender = m.sender + ":" + m.companyId;
                if (upTo.sessionId.contains("!")) {
                    pusher.accept(sender, new Push(CMD_SINGLE_READ).with("messageId", upTo.messageId()));
                } else if (users.containsKey(sender)) {
                    pusher.accept(sender, new Push(CMD_READ_COUNT).with("name", m.messageId()).with("count", m.readBy.size() - 1));
                }
            }
        }
    }

    // ---- groups

    public synchronized Group createGroup(String ownerKey, String name, List<String> memberKeys, String companyId) {
        Group g = new Group();
        g.id = "G" + nextGroup++;
        g.owner = ownerKey;
        g.companyId = companyId;
        g.createTime = g.modifyTime = g.memChgTime = now();
        g.codeId = "QR" + g.id;
        g.members.put(ownerKey, g.createTime);
        for (String k : memberKeys) {
            g.members.putIfAbsent(k, g.createTime);
        }
        g.name = name == null || name.isEmpty() ? defaultName(g) : name;
        groups.put(g.id, g);
        notice(g, displayName(ownerKey) + " 创建了群聊");
        return g;
    }

    private String defaultName(Group g) {
        List<String> names = new ArrayList<>();
        for (String k : g.members.keySet()) {
            if (names.size() < 3) {
                names.add(displayName(k));
            }
        }
        return String.join("、", names);
    }

    public synchronized String displayName(String userKey) {
        User u = users.get(userKey);
        String name = u != null && u.username != null ? u.username : names.apply(userKey.split(":")[0]);
        return name != null ? name : userKey.split(":")[0];
    }

    public synchronized void addMembers(String byKey, String groupId, List<String> memberKeys) {
        Group g = requireMember(byKey, groupId);
        List<String> added = new ArrayList<>();
        for (String k : memberKeys) {
            if (!g.members.containsKey(k)) {
                g.members.put(k, now());
                added.add(k);
            }
        }
        if (added.isEmpty()) {
            return;
        }
        g.memChgTime = now();
        for (String member : g.members.keySet()) {
            pusher.accept(member, new Push(CMD_MEMBER_CHANGE).with("groupId", g.id).with("enters", added));
        }
        notice(g, displayName(byKey) + " 邀请 " + names(added) + " 加入了群聊");
    }

    public synchronized void removeMembers(String byKey, String groupId, List<String> memberKeys, boolean kick) {
        Group g = requireMember(byKey, groupId);
        if (kick && !g.owner.equals(byKey)) {
            throw new IllegalStateException("only the owner removes members");
        }
        List<String> gone = new ArrayList<>();
        for (String k : memberKeys) {
            if (!k.equals(g.owner) && g.members.remove(k) != null) {
                gone.add(k);
            }
        }
        if (gone.isEmpty()) {
            return;
        }
        g.memChgTime = now();
        List<String> told = new ArrayList<>(g.members.keySet());
        told.addAll(gone);
        for (String member : told) {
            pusher.accept(member, new Push(CMD_MEMBER_CHANGE).with("groupId", g.id).with(kick ? "kickouts" : "leaves", gone));
        }
        for (String k : gone) {
            seat(k, g.id).removed = true;
        }
        notice(g, kick ? displayName(byKey) + " 将 " + names(gone) + " 移出了群聊" : names(gone) + " 退出了群聊");
    }

    /** A member opened the profile of another member of the group: counted per visited member. */
    public synchronized void visit(String byKey, String groupId, String visitedKey) {
        Group g = requireMember(byKey, groupId);
        if (!g.members.containsKey(visitedKey)) {
            throw new IllegalStateException("no such member");
        }
        g.visits.merge(visitedKey, 1, Integer::sum);
    }

    /** The owner leaves by transferring first; a member just leaves. */
    public synchronized void leave(String userKey, String groupId) {
        Group g = requireMember(userKey, groupId);
        if (g.owner.equals(userKey)) {
            throw new IllegalStateException("the owner transfers the group before leaving");
        }
        removeMembers(userKey, groupId, Collections.singletonList(userKey), false);
    }

    public synchronized void transfer(String byKey, String groupId, String newOwnerKey) {
        Group g = requireMember(byKey, groupId);
        if (!g.owner.equals(byKey) || !g.members.containsKey(newOwnerKey)) {
            throw new IllegalStateException("only the owner transfers, to a member");
        }
        g.owner = newOwnerKey;
        g.modifyTime = now();
        for (String member : g.members.keySet()) {
            pusher.accept(member, new Push(CMD_TRANSFER).with("groupId", g.id).with("ownerId", newOwnerKey));
        }
        notice(g, displayName(newOwnerKey) + " 成为新群主");
    }

    public synchronized void disband(String byKey, String groupId) {
        Group g = requireMember(byKey, groupId);
        if (!g.owner.equals(byKey)) {
            throw new IllegalStateException("only the owner disbands");
        }
        groups.remove(groupId);
        for (String member : g.members.keySet()) {
            seat(member, groupId).removed = true;
            pusher.accept(member, new Push(CMD_DISBAND).with("groupId", groupId));
        }
    }

    public synchronized Group modify(String byKey, String groupId, String name, String icon) {
        Group g = requireMember(byKey, groupId);
        if (name != null && !name.isEmpty()) {
            g.name = name;
            notice(g, displayName(byKey) + " 将群名称修改为“" + name + "”");
        }
        if (icon != null && !icon.isEmpty()) {
            g.icon = icon;
        }
        g.modifyTime = now();
        for (String member : g.members.keySet()) {
            pusher.accept(member, new Push(CMD_GROUP_CHANGE).with("groupIds", Collections.singletonList(g.id)));
        }
        return g;
    }

    public synchronized void setNotice(String byKey, String groupId, String content) {
        Group g = requireMember(byKey, groupId);
        g.noticeContent = content;
        g.noticePublisher = byKey;
        g.noticeTime = now();
        notice(g, displayName(byKey) + " 更新了群公告");
    }

    public synchronized Group groupByCode(String codeId) {
        for (Group g : groups.values()) {
            if (g.codeId.equals(codeId)) {
                return g;
            }
        }
        return null;
    }

    public synchronized Group requireMember(String userKey, String groupId) {
        Group g = groups.get(groupId);
        if (g == null || !g.members.containsKey(userKey)) {
            throw new IllegalArgumentException("not a member of group " + groupId);
        }
        return g;
    }

    private String names(List<String> keys) {
        List<String> n = new ArrayList<>();
        for (String k : keys) {
            n.add(displayName(k));
        }
        return String.join("、", n);
    }
}
