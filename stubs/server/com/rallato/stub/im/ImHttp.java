/*
 * Serves the IM HTTP API on the loopback address from a table of routes filled in the constructor,
 * each mapping a path prefix to a handler that reads or changes the shared ImState and returns the
 * envelope's content. serve turns each exchange into a Call (caller key from the headers, decoded
 * query, full body, the path segments after the route), picks the longest matching route, checks
 * the token through the supplied function and writes the JSON reply. Stored files under
 * im/filehub/file/ are answered as raw bytes before any header or token is read. Uploads, stored
 * files, custom faces and device tokens live in this object's own maps rather than in ImState.
 * start must run before baseUrl, upload or any handler that builds a URL, because they read the
 * bound port.
 */
package com.rallato.stub.im;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.function.BiFunction;

/**
 * Part of the IM server stand-in: the IM's HTTP API (the app's qim ImService, host from the IM server
 * setting). Every reply is {@code {errorCode, errorMsg, content}}; the caller is the user of the
 * userId/companyId headers whose token header the backend issued (a file's patch: the upload id that
 * genUploadId issued).
 */
public final class ImHttp {

    /**
     * serializeNulls keeps null members in the output, so a reply with no content still carries
     * "content": null, and map entries whose value is null are written rather than dropped.
     */
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    /**
     * Page size shared by message paging, group list paging and member list paging.
     */
    private static final int PAGE = 30;

    /**
     * Sessions, seats, messages, users and groups come from this shared state; uploads, files,
     * faces and device tokens are kept in the maps below instead.
     */
    private final ImState state;
    /**
     * Given the caller's userId header and token header; anything but Boolean.TRUE, false or null
     * alike, makes serve answer "login expired".
     */
    private final BiFunction<String, String, Boolean> tokens;
    /**
     * Open uploads by upload id, filled by patchUpload and taken out by complete, so a patch that
     * arrives after complete finds nothing.
     */
    private final Map<String, ByteArrayOutputStream> uploads = new ConcurrentHashMap<>();
    /**
     * File name per upload id, set by genUploadId and read by complete to build the URL; entries
     * are never removed.
     */
    private final Map<String, String> uploadNames = new ConcurrentHashMap<>();
    /**
     * Bytes served under im/filehub/file/<id>/, put here by complete, upload and addCustomFace.
     */
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, List<Map<String, Object>>> faces = new ConcurrentHashMap<>();
    /**
     * Per-caller counter raised on every face add, delete or reorder; reported as the face group's
     * version, 0 before any change.
     */
    private final Map<String, Integer> faceVersions = new ConcurrentHashMap<>();
    /**
     * Last device-token body per caller key, kept as JSON text.
     */
    private final Map<String, Object> deviceTokens = new ConcurrentHashMap<>();
    /**
     * Shared by upload and genUploadId under this object's lock, so ids up1, up2 and so on never
     * repeat between the two and stored files never overwrite each other.
     */
    private int nextUpload = 1;
    private HttpServer http;

    /** One call: the caller, the path's last segments, the query and the body. */
    private static final class Call {
        /**
         * Caller key "userId:companyId" built from the two headers; it reads "null:null" when both
         * are missing.
         */
        String user;
        String userId;
        String companyId;
        /**
         * Segments after the matched route, URL-decoded; a single empty string when there are
         * none, so path[0] never goes out of range.
         */
        String[] path;
        /**
         * Decoded query parameters; a repeated name keeps its last value.
         */
        Map<String, String> query = new HashMap<>();
        byte[] bytes;
        String contentType;

        /**
         * Re-parses the body on every call; a body that is not JSON, or is JSON but not an object
         * (an array, a bare value), gives an empty object, so field lookups then return null.
         */
        JsonObject json() {
            try {
                JsonElement e = JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8));
                return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            } catch (RuntimeException e) {
                return new JsonObject();
            }
        }

        /**
         * A query parameter wins over a body field of the same name; an object or array field
         * comes back as its JSON text, a missing or null one as null. Example: body {"flag":true}
         * gives "true".
         */
        String str(String name) {
            if (query.containsKey(name)) {
                return query.get(name);
            }
            JsonElement e = json().get(name);
            return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }
    }

    /**
     * What a handler returns becomes the envelope's content; any exception it throws becomes
     * errorCode 500 in serve.
     */
    private interface Handler {
        Object handle(Call c) throws Exception;
    }

    /**
     * Filled only by the constructor; serve picks the longest key that equals the path or prefixes
     * it followed by "/".
     */
    private final Map<String, Handler> routes = new LinkedHashMap<>();

    /**
     * The ext aliases copy a handler with routes.get on a key put earlier in the same group, so
     * each alias must stay after its original.
     */
    public ImHttp(ImState state, BiFunction<String, String, Boolean> tokens) {
        this.state = state;
        this.tokens = tokens;
        conversations();
        messages();
        groups();
        others();
    }

    /**
     * Binds only the loopback address; port 0 lets the system pick one, which baseUrl reads back.
     * Four worker threads can run handlers at once, so the maps they share are concurrent.
     */
    public synchronized ImHttp start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
        return this;
    }

    /**
     * stop(0) closes at once without waiting for open exchanges; a second stop does nothing since
     * http is cleared.
     */
    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    /** Keeps a file as another user's client uploads it (genUploadId, patchUpload, complete); returns its URL. */
    public String upload(String fileName, byte[] bytes) {
        // Takes an id from the same counter as genUploadId and stores the bytes directly, skipping
        // the uploads buffer; the file name only ends the URL, since serve finds files by the id
        // segment alone.
        String id;
        synchronized (this) {
            id = "up" + nextUpload++;
        }
        files.put(id, bytes);
        return baseUrl() + "im/filehub/file/" + id + "/" + fileName;
    }

    public String baseUrl() {
        // Only valid after start: http is null otherwise and this throws NullPointerException. The
        // trailing "/" lets callers append paths without a leading slash.
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    // ---- routes

    private void conversations() {
        routes.put("im/conversation/getList", c -> map("sessionList", sessionsJson(c.user)));
        // The session id is the first path segment. A non-member gets an empty list rather than an
        // error, and a member's seat is un-removed, so opening a removed conversation brings it
        // back.
        routes.put("im/conversation/detail", c -> {
            String sessionId = c.path[0];
            List<Object> list = new ArrayList<>();
            if (state.members(sessionId).contains(c.user)) {
                state.seat(c.user, sessionId).removed = false;
                list.add(sessionJson(c.user, sessionId));
            }
            return map("sessionList", list);
        });
        routes.put("im/conversation/remove", c -> {
            // Only flags the caller's seat, with no membership check; detail clears the flag
            // again.
            state.seat(c.user, c.path[0]).removed = true;
            return true;
        });
        routes.put("im/conversation/sessionTop", c -> {
            // Pinning stores the current time, so the latest pin carries the largest topNum; any
            // flag other than "true", a missing one included, unpins with 0.
            state.seat(c.user, c.str("sessionId")).topNum = "true".equals(c.str("flag")) ? System.currentTimeMillis() : 0;
            return true;
        });
        routes.put("im/conversation/muteNotify", c -> {
            // Only the text "true" mutes; any other or missing flag unmutes.
            state.seat(c.user, c.str("sessionId")).mute = "true".equals(c.str("flag"));
            return true;
        });
    }

    private void messages() {
        routes.put("im/message/getList", c -> {
            // messageId is "<sessionId>-<number>"; a missing messageId, dash or op makes parsing
            // throw, which serve answers with errorCode 500.
            String[] parts = splitMessageId(c.str("messageId"));
            String sessionId = parts[0];
            long anchor = Long.parseLong(parts[1]);
            int op = Integer.parseInt(c.str("op"));
            // Checked before any message is read, so a non-member gets an error, not a page.
            requireMember(c.user, sessionId);
            List<ImState.Msg> all = state.messages(sessionId);
            List<ImState.Msg> page = new ArrayList<>();
            if (op == 2) { // up to the anchor, the nearest first
                // With ids 1 to 100 stored in order and anchor 50, walking back skips 100..51 and
                // takes 50 down to 21; prepending keeps stored order, so the page is 21..50,
                // anchor included.
                for (int i = all.size() - 1; i >= 0 && page.size() < PAGE; i--) {
                    if (all.get(i).id <= anchor) {
                        page.add(0, all.get(i));
                    }
                }
            } else if (op == 3) { // from the anchor on
                // With the same ids and anchor 50 this gives 50..79; the loop still runs to the
                // end but adds nothing after 30.
                for (ImState.Msg m : all) {
                    if (m.id >= anchor && page.size() < PAGE) {
                        page.add(m);
                    }
                }
            } else { // the newest page, down to the anchor
                // Anchor 50 gives the newest 30, 71..100; anchor 90 gives only 90..100, and anchor
                // 0 the latest 30.
                for (int i = all.size() - 1; i >= 0 && page.size() < PAGE; i--) {
                    if (all.get(i).id >= anchor) {
                        page.add(0, all.get(i));
                    }
                }
            }
            List<Object> list = new ArrayList<>();
            for (ImState.Msg m : page) {
                list.add(msgJson(c.user, m));
            }
            return map("msgList", list);
        });
        // requireMsg both finds the message and checks the caller belongs to its session; the id
        // is the first path segment.
        routes.put("im/message/detail", c -> msgJson(c.user, requireMsg(c.user, c.path[0])));
        routes.put("im/message/repeal", c -> {
            // No check here: the id goes straight to state.repeal.
            state.repeal(c.user, c.path[0]);
            return true;
        });
        routes.put("im/message/reportRead", c -> {
            // Looked up before state.read, so unknown ids and non-members fail before anything is
            // marked; the reply echoes the message's id and send time.
            ImState.Msg m = requireMsg(c.user, c.path[0]);
            state.read(c.user, c.path[0]);
            return map("messageId", m.messageId(), "sendTime", m.sendTime);
        });
        routes.put("im/message/getMsgReadInfo", c -> {
            ImState.Msg m = requireMsg(c.user, c.path[0]);
            List<Object> read = new ArrayList<>();
            List<Object> unread = new ArrayList<>();
            // Every session member except the sender is listed once, as read when in readBy and
            // unread otherwise; the sender is matched by the same "userId:companyId" key the
            // member list uses.
            for (String member : state.members(m.sessionId)) {
                if (member.equals(m.sender + ":" + m.companyId)) {
                    continue;
                }
                (m.readBy.contains(member) ? read : unread).add(readerJson(member));
            }
            return map("readPersonCount", read.size(), "readedUserList", read, "unReadUserList", unread);
        });
        routes.put("im/message/transpond", c -> {
            // The body needs to, contentType and msgIdlist; a missing to or contentType throws
            // NullPointerException and comes back as errorCode 500.
            JsonObject j = c.json();
            String to = j.get("to").getAsString();
            String contentType = j.get("contentType").getAsString();
            List<Object> items = new ArrayList<>();
            for (JsonElement id : j.getAsJsonArray("msgIdlist")) {
                // Each source must be visible to the caller; one that is not aborts the whole
                // forward before anything is sent.
                ImState.Msg src = requireMsg(c.user, id.getAsString());
                items.add(map("content", src.content, "contentType", src.contentType, "customInfo", src.customInfo,
                        "fromUserId", src.sender, "fromMsgId", src.messageId(), "fromCompanyId", src.companyId));
            }
            // "text/transpond" carries only the first source, as {"message": ...}, and fails on an
            // empty msgIdlist; any other type wraps all sources as {"messageList": [...]}.
            String content = "text/transpond".equals(contentType) ? GSON.toJson(map("message", items.get(0)))
                    : GSON.toJson(map("messageList", items));
            // Sent as the caller with an empty customInfo.
            ImState.Msg m = state.send(c.user, to, contentType, content, "", str(j, "clientMsgId"));
            return map("messageId", m.messageId(), "sendTime", m.sendTime);
        });
        routes.put("im/message/searchChatRecords", c -> {
            JsonObject j = c.json();
            String keyword = str(j, "keyword");
            String only = str(j, "convId");
            List<String> types = new ArrayList<>(); // a search by kinds (a chat's files, images, videos) names them
            if (j.has("contentType")) {
                j.getAsJsonArray("contentType").forEach(t -> types.add(t.getAsString()));
            }
            List<Object> result = new ArrayList<>();
            // convId, when given, limits the search to that one session.
            for (String sessionId : state.sessionsOf(c.user)) {
                if (only != null && !only.equals(sessionId)) {
                    continue;
                }
                List<Object> hits = new ArrayList<>();
                for (ImState.Msg m : state.messages(sessionId)) {
                    // Without contentType only text/plain messages count; with it, only the listed
                    // kinds.
                    boolean kind = types.isEmpty() ? "text/plain".equals(m.contentType) : types.contains(m.contentType);
                    // Only user messages (msgType 1) with status 0 can be hits; a null keyword
                    // matches nothing, while an empty one matches every message of the chosen
                    // kinds.
                    if (m.msgType == 1 && m.status == 0 && kind && keyword != null && m.content.contains(keyword)) {
                        hits.add(msgJson(c.user, m));
                    }
                }
                // Sessions without hits are left out.
                if (!hits.isEmpty()) {
                    result.add(map("messages", hits, "convInfo", sessionJson(c.user, sessionId)));
                }
            }
            return result;
        });
    }

    private void groups() {
        routes.put("im/group/getList", c -> {
            List<ImState.Group> all = state.groupsOf(c.user);
            // anchor is 1-based: missing, 0 or 1 start at the first group, and 31 starts at the
            // 31st, giving groups 31..60. A non-numeric anchor throws.
            int from = Math.max(Integer.parseInt(c.str("anchor") == null ? "0" : c.str("anchor")), 1) - 1;
            List<Object> groups = new ArrayList<>();
            List<Object> members = new ArrayList<>();
            for (int i = from; i < all.size() && i < from + PAGE; i++) {
                groups.add(groupJson(all.get(i)));
                // Each group also gets its full member list, in the same order as groupList.
                members.add(map("groupId", all.get(i).id, "members", membersJson(all.get(i), null)));
            }
            return map("groupList", groups, "members", members);
        });
        // requireMember yields the group only for a member; anyone else gets an error.
        routes.put("im/group/detail", c -> groupJson(state.requireMember(c.user, c.path[0])));
        routes.put("im/group/memberList", c -> {
            ImState.Group g = state.requireMember(c.user, c.str("groupId"));
            List<Object> all = membersJson(g, null);
            // Same paging as the group list; an anchor past the end gives an empty list instead of
            // failing.
            int from = Math.max(Integer.parseInt(c.str("anchor") == null ? "0" : c.str("anchor")), 1) - 1;
            return map("groupId", g.id, "members", from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + PAGE)));
        });
        routes.put("im/group/getSpecifyMembers", c -> {
            JsonObject j = c.json();
            List<String> keys = new ArrayList<>();
            for (JsonElement e : j.getAsJsonArray("members")) {
                keys.add(e.getAsString());
            }
            // members must be an array of "userId:companyId" keys; without it the loop throws.
            String sessionId = str(j, "groupId");
            if (sessionId.contains("!")) { // a single chat: its two users are its members (the chat asks for a sender's name so)
                // Only keys that are one of the chat's two users are answered, each with role 1,
                // since a single chat has no owner.
                List<String> users = state.members(sessionId);
                if (!users.contains(c.user)) {
                    throw new IllegalArgumentException("not in chat " + sessionId);
                }
                List<Object> list = new ArrayList<>();
                for (String key : keys) {
                    if (users.contains(key)) {
                        Map<String, Object> m = userJson(state.user(key.split(":")[0], key.split(":")[1]));
                        m.put("groupId", sessionId);
                        m.put("role", 1);
                        m.put("statusInGroup", 0);
                        m.put("busiRoles", new ArrayList<>());
                        list.add(m);
                    }
                }
                return list;
            }
            // For a group, membersJson keeps only the asked keys, in the group's own member order.
            return membersJson(state.requireMember(c.user, sessionId), keys);
        });
        routes.put("im/group/create", c -> {
            JsonObject j = c.json();
            // memberKeys accepts the several member forms; the new group is owned by the caller
            // and takes the caller's company.
            return groupJson(state.createGroup(c.user, str(j, "name"), memberKeys(c, j.get("members")), c.companyId));
        });
        routes.put("im/ext/group/create", c -> {
            JsonObject j = c.json();
            ImState.Group g = state.createGroup(c.user, str(j, "name"), memberKeys(c, j.get("members")), c.companyId);
            // The ext variant differs only in setting internalFlag to 0 on the returned group.
            g.internalFlag = 0;
            return groupJson(g);
        });
        routes.put("im/group/addMembers", c -> {
            JsonObject j = c.json();
            state.addMembers(c.user, str(j, "groupId"), memberKeys(c, j.get("members")));
            // Replies with the group as state holds it after the addition.
            return groupJson(state.group(str(j, "groupId")));
        });
        // Shares the very same handler object, so both paths behave alike.
        routes.put("im/ext/group/addMembers", routes.get("im/group/addMembers"));
        routes.put("im/group/inviteInGroup", c -> {
            JsonObject j = c.json();
            // Invitees come under inviteMemberList instead of members, and the reply is just true.
            state.addMembers(c.user, str(j, "groupId"), memberKeys(c, j.get("inviteMemberList")));
            return true;
        });
        routes.put("im/group/kickOut", c -> {
            JsonObject j = c.json();
            state.removeMembers(c.user, str(j, "groupId"), memberKeys(c, j.get("members")), true);
            return "ok";
        });
        routes.put("im/ext/group/kickOut", routes.get("im/group/kickOut"));
        routes.put("im/group/member/visit", c -> {
            JsonObject j = c.json();
            // The visited member's key is built from separate userId and companyId fields, not
            // through memberKeys.
            state.visit(c.user, str(j, "groupId"), str(j, "userId") + ":" + str(j, "companyId"));
            return "ok";
        });
        routes.put("im/group/leave", c -> {
            state.leave(c.user, str(c.json(), "groupId"));
            return "ok";
        });
        routes.put("im/ext/group/leave", routes.get("im/group/leave"));
        routes.put("im/group/disbanded", c -> {
            state.disband(c.user, str(c.json(), "groupId"));
            return "ok";
        });
        routes.put("im/group/transfer", c -> {
            JsonObject j = c.json();
            // newOwer may be a key, an object or an array; only the first key is used, and an
            // empty one throws.
            List<String> owner = memberKeys(c, j.get("newOwer"));
            state.transfer(c.user, str(j, "groupId"), owner.get(0));
            return "ok";
        });
        routes.put("im/ext/group/transfer", routes.get("im/group/transfer"));
        routes.put("im/group/modify", c -> {
            JsonObject j = c.json();
            // A name or icon left out reaches state.modify as null.
            return groupJson(state.modify(c.user, str(j, "groupId"), str(j, "name"), str(j, "icon")));
        });
        routes.put("im/group/getGroupNotice", c -> {
            ImState.Group g = state.requireMember(c.user, c.path[0]);
            return map("groupId", g.id, "content", g.noticeContent, "publishTime", g.noticeTime,
                    "publisher", g.noticePublisher); // "userId:companyId", as the notice page splits it
        });
        routes.put("im/group/updateGroupNotice", c -> {
            JsonObject j = c.json();
            state.setNotice(c.user, str(j, "groupId"), str(j, "content"));
            return true;
        });
        routes.put("im/group/getGroupQrCode", c -> {
            ImState.Group g = state.requireMember(c.user, c.path[0]);
            // The code URL carries the group's codeId, which getGroupByCodeId resolves back; these
            // numbers go out as strings, while groupJson sends them as numbers.
            return map("codeUrl", "qzd://im/group/join?codeId=" + g.codeId, "companyId", g.companyId, "companyName", companyName(g.owner),
                    "conversation", String.valueOf(g.conversation), "createTime", String.valueOf(g.createTime), "groupId", g.id, "internalFlag", String.valueOf(g.internalFlag));
        });
        routes.put("im/group/getGroupByCodeId", c -> {
            // No membership check: anyone holding the code sees the group, with its owner's
            // company name and addType 0.
            ImState.Group g = state.groupByCode(c.path[0]);
            if (g == null) {
                throw new IllegalArgumentException("no group for this code");
            }
            Map<String, Object> m = groupJson(g);
            m.put("companyName", companyName(g.owner));
            m.put("addType", 0);
            return m;
        });
        routes.put("im/group/applyInGroup", c -> {
            String groupId = str(c.json(), "groupId");
            // An unknown group answers false, not an error; otherwise the caller joins at once,
            // added in the owner's name, and a caller already in the group is left as is.
            ImState.Group g = state.group(groupId);
            if (g == null) {
                return false;
            }
            if (!g.members.containsKey(c.user)) {
                state.addMembers(g.owner, groupId, java.util.Collections.singletonList(c.user));
            }
            return true;
        });
        // Approval and assistant search are accepted without effect: true and an empty list every
        // time.
        routes.put("im/group/approveInGroup", c -> true);
        routes.put("im/group/searchGroupAsst", c -> new ArrayList<>());
        routes.put("im/group/searchESGroups", c -> {
            String keyword = c.str("keyword");
            List<Object> result = new ArrayList<>();
            // Searches only the caller's own groups, matching the keyword against the group name
            // and each member's display name; a null keyword finds nothing.
            for (ImState.Group g : state.groupsOf(c.user)) {
                List<String> hitMembers = new ArrayList<>();
                for (String k : g.members.keySet()) {
                    if (keyword != null && state.displayName(k).contains(keyword)) {
                        hitMembers.add(k);
                    }
                }
                if (keyword != null && (g.name.contains(keyword) || !hitMembers.isEmpty())) {
                    // indexMemberList holds only the members whose names matched; a group found by
                    // name alone gets an empty list, since an empty filter in membersJson keeps
                    // nobody.
                    result.add(map("groupInfo", groupJson(g), "indexMemberList", membersJson(g, hitMembers)));
                }
            }
            return result;
        });
    }

    private void others() {
        routes.put("im/user/getUser", c -> {
            // userId and companyId come from the query or body, not from the caller's headers.
            ImState.User u = state.user(c.str("userId"), c.str("companyId"));
            return userJson(u);
        });
        routes.put("im/push/reportdevicetoken", c -> {
            // The whole body is kept as JSON text, replacing any earlier report by the same
            // caller.
            deviceTokens.put(c.user, c.json().toString());
            return true;
        });
        routes.put("im/push/reportdevicetype", c -> true);
        // True only when a token had been reported.
        routes.put("im/push/deldevicetoken", c -> deviceTokens.remove(c.user) != null);
        routes.put("im/filehub/genUploadId", c -> {
            String id;
            // Same counter as upload, so the id is new; the file name defaults to "file", and the
            // id itself is the reply's content.
            synchronized (this) {
                id = "up" + nextUpload++;
            }
            uploads.put(id, new ByteArrayOutputStream());
            uploadNames.put(id, c.str("fileName") == null ? "file" : c.str("fileName"));
            return id;
        });
        routes.put("im/filehub/patchUpload", c -> {
            // Unknown ids, and ids already completed, fail here.
            ByteArrayOutputStream out = uploads.get(c.str("uploadId"));
            if (out == null) {
                throw new IllegalArgumentException("unknown upload");
            }
            byte[] part = multipartFile(c);
            // Locking the buffer keeps two patches for one upload, on different worker threads,
            // from interleaving their bytes; parts are appended in the order their requests reach
            // this point.
            synchronized (out) {
                out.write(part);
            }
            // Replies with the number of bytes this part added.
            return part.length;
        });
        routes.put("im/filehub/complete", c -> {
            String id = c.str("uploadId");
            // Removing the buffer ends the upload: later patches for this id fail, and serve stops
            // letting them through without a token.
            ByteArrayOutputStream out = uploads.remove(id);
            if (out == null) {
                throw new IllegalArgumentException("unknown upload");
            }
            files.put(id, out.toByteArray());
            // The last segment is the name given to genUploadId; serve ignores it and finds the
            // file by id.
            return baseUrl() + "im/filehub/file/" + id + "/" + uploadNames.get(id);
        });
        routes.put("im/face/getGroupList", c -> {
            Map<String, Object> g = new LinkedHashMap<>();
            // One custom group per caller; its faceGroupId "2-<userId>" is the same string addFace
            // stamps on each face.
            g.put("faceGroupId", "2-" + c.userId);
            g.put("type", "custom");
            g.put("userId", c.userId);
            g.put("companyId", c.companyId);
            g.put("version", faceVersions.getOrDefault(c.user, 0));
            g.put("row", 2);
            g.put("column", 4);
            g.put("maxCount", 300);
            g.put("faceMaxSize", 102400);
            return java.util.Collections.singletonList(g);
        });
        // The caller's list, created empty on first request, in the order resetFaceSort last left
        // it.
        routes.put("im/face/getFaceList", c -> faces(c));
        routes.put("im/face/addCustomFace", c -> {
            // The picture is stored under its own "face"+nanoTime id and served from a URL ending
            // in "/face".
            String id = "face" + System.nanoTime();
            files.put(id, multipartFile(c));
            return addFace(c, baseUrl() + "im/filehub/file/" + id + "/face");
        });
        // The url is stored as given; the picture is not fetched or copied.
        routes.put("im/face/collectImgToFace", c -> addFace(c, c.str("url")));
        routes.put("im/face/delCustomFace", c -> {
            // The body is a bare JSON array of face ids, not an object; any other body throws.
            // Unknown ids are ignored, and the version is raised even when nothing was removed.
            JsonArray ids = JsonParser.parseString(new String(c.bytes, StandardCharsets.UTF_8)).getAsJsonArray();
            List<String> gone = new ArrayList<>();
            for (JsonElement e : ids) {
                gone.add(e.getAsString());
            }
            faces(c).removeIf(f -> gone.contains(f.get("faceId")));
            faceVersions.merge(c.user, 1, Integer::sum);
            return "ok";
        });
        routes.put("im/face/resetFaceSort", c -> {
            // faceSorts lists {faceId, sort}; unknown ids are skipped. The whole list is then
            // re-sorted ascending, so faces not named keep their old sort and place relative to
            // it.
            for (JsonElement e : c.json().getAsJsonArray("faceSorts")) {
                JsonObject s = e.getAsJsonObject();
                faces(c).stream().filter(f -> f.get("faceId").equals(s.get("faceId").getAsString()))
                        .forEach(f -> f.put("sort", s.get("sort").getAsDouble()));
            }
            faces(c).sort(java.util.Comparator.comparingDouble(f -> ((Number) f.get("sort")).doubleValue()));
            faceVersions.merge(c.user, 1, Integer::sum);
            return "ok";
        });
        routes.put("im/face/collectCustomFace", c -> { // the app collects a face of a message by its id: that face's picture
            // The face id is the second segment after the route; with fewer segments it is empty
            // and the lookup fails. It is searched in every user's faces, not only the caller's.
            String id = c.path.length > 1 ? c.path[1] : "";
            Map<String, Object> face = faces.values().stream().flatMap(List::stream).filter(f -> id.equals(f.get("faceId"))).findFirst()
                    .orElseThrow(() -> new IllegalArgumentException("no such face " + id));
            Map<String, Object> f = addFace(c, (String) face.get("url"));
            // addFace returned the stored map itself, so this changes the id of the face in the
            // caller's list: the copy keeps the source's faceId.
            f.put("faceId", id);
            return f;
        });
    }

    // ---- json

    private List<Object> sessionsJson(String user) {
        List<Object> list = new ArrayList<>();
        for (String sessionId : state.sessionsOf(user)) {
            list.add(sessionJson(user, sessionId));
        }
        return list;
    }

    /**
     * A session id containing "!" is a single chat of two "userId:companyId" keys joined by "!";
     * any other id is taken as a group id.
     */
    private Map<String, Object> sessionJson(String user, String sessionId) {
        ImState.Seat seat = state.seat(user, sessionId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("sessionId", sessionId);
        if (sessionId.contains("!")) {
            String other = null;
            // The other user is the key that is not the caller: for "u1:c1!u2:c2" seen by "u1:c1"
            // that is "u2:c2", whose company c2 is reported. A chat with oneself has no such key
            // and falls back to the caller.
            for (String k : sessionId.split("!")) {
                if (!k.equals(user)) {
                    other = k;
                }
            }
            other = other == null ? user : other;
            // An unknown user still gets a row, with an empty icon and a null company name.
            ImState.User u = state.findUser(other);
            m.put("sessionName", state.displayName(other));
            m.put("conversation", 1);
            m.put("icon", u == null ? "" : u.avatar);
            m.put("memCount", 2);
            m.put("companyId", other.split(":")[1]);
            m.put("companyName", u == null ? null : u.companyName);
        } else {
            ImState.Group g = state.group(sessionId);
            // A group state no longer knows still appears, named by its id, with no members.
            m.put("sessionName", g == null ? sessionId : g.name);
            m.put("conversation", 2);
            m.put("icon", g == null ? "" : g.icon);
            m.put("memCount", g == null ? 0 : g.members.size());
            m.put("companyId", g == null ? null : g.companyId);
        }
        // These come from the caller's own seat, so each member sees their own pin, mute and
        // unread count.
        m.put("topNum", seat.topNum);
        m.put("muteNotify", seat.mute);
        m.put("msgUnreadCounts", seat.unread);
        m.put("groupBusiType", "normal");
        return m;
    }

    private Map<String, Object> msgJson(String viewer, ImState.Msg msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("messageId", msg.messageId());
        m.put("clientMsgId", msg.clientMsgId);
        m.put("sender", msg.sender);
        // msgType 2 is reported as a system message, any other as a user message.
        m.put("sendType", msg.msgType == 2 ? "imsystem" : "user");
        m.put("msgType", msg.msgType);
        m.put("contentType", msg.contentType);
        m.put("content", msg.content);
        m.put("customInfo", msg.customInfo);
        m.put("sendTime", msg.sendTime);
        m.put("companyId", msg.companyId);
        m.put("status", msg.status);
        // Only the sender of a user message in a group sees readPersonCount, computed as the size
        // of readBy less one: four entries give 3.
        if (viewer.equals(msg.sender + ":" + msg.companyId) && !msg.sessionId.contains("!") && msg.msgType == 1) {
            m.put("readPersonCount", msg.readBy.size() - 1);
        }
        return m;
    }

    private Map<String, Object> readerJson(String key) {
        ImState.User u = state.findUser(key);
        // The key is split at ":", so one without a colon throws; the display name fills both
        // username and nickname.
        String[] p = key.split(":");
        return map("companyId", p[1], "icon", u == null ? "" : u.avatar, "nickname", state.displayName(key), "userId", p[0],
                "username", state.displayName(key));
    }

    private Map<String, Object> groupJson(ImState.Group g) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", g.id);
        m.put("name", g.name);
        m.put("conversation", g.conversation);
        // creator is only the owner's userId part, while owerId keeps the full key.
        m.put("creator", g.owner.split(":")[0]);
        m.put("createTime", g.createTime);
        m.put("modifyTime", g.modifyTime);
        m.put("icon", g.icon);
        m.put("owerId", g.owner); // "userId:companyId", as the group screens compare it
        m.put("memCount", g.members.size());
        m.put("memChgTime", g.memChgTime);
        m.put("companyId", g.companyId);
        m.put("internalFlag", g.internalFlag);
        m.put("busi", "normal");
        m.put("tags", new ArrayList<>());
        return m;
    }

    /**
     * only null keeps every member and an empty list keeps none; order follows the group's member
     * map, whose values are join times.
     */
    private List<Object> membersJson(ImState.Group g, List<String> only) {
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, Long> e : g.members.entrySet()) {
            if (only != null && !only.contains(e.getKey())) {
                continue;
            }
            ImState.User u = state.user(e.getKey().split(":")[0], e.getKey().split(":")[1]);
            Map<String, Object> m = userJson(u);
            m.put("groupId", g.id);
            m.put("joinTime", e.getValue());
            // Role 0 marks the owner, 1 everyone else.
            m.put("role", e.getKey().equals(g.owner) ? 0 : 1);
            m.put("statusInGroup", 0);
            m.put("busiRoles", new ArrayList<>());
            list.add(m);
        }
        return list;
    }

    private Map<String, Object> userJson(ImState.User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userId", u.userId);
        // The display name is reused for username, nickname and the company's username.
        m.put("username", state.displayName(u.key()));
        m.put("companyId", u.companyId);
        m.put("nickname", state.displayName(u.key()));
        m.put("headPortrait", u.avatar);
        m.put("company", map("companyId", u.companyId, "companyName", u.companyName, "companySimpleName", u.companyName,
                "username", state.displayName(u.key())));
        return m;
    }

    private String companyName(String userKey) {
        ImState.User u = state.findUser(userKey);
        return u == null ? null : u.companyName;
    }

    private List<Map<String, Object>> faces(Call c) {
        // The list is copy-on-write, so streams and removeIf over it do not throw when another
        // worker thread adds a face meanwhile.
        return faces.computeIfAbsent(c.user, k -> new java.util.concurrent.CopyOnWriteArrayList<>());
    }

    /** A new face goes last: its sort is one past the greatest (a move to the front gives sorts below the first). */
    private synchronized Map<String, Object> addFace(Call c, String url) {
        // Synchronized on this, so two adds for one caller cannot read the same maximum and get
        // the same sort. Example: sorts 0, 1 and 2.5 give 3.5; an empty list gives -1 + 1 = 0.
        Map<String, Object> f = new LinkedHashMap<>();
        f.put("faceId", "f" + System.nanoTime());
        f.put("url", url);
        f.put("faceGroupId", "2-" + c.userId);
        f.put("sort", faces(c).stream().mapToDouble(o -> ((Number) o.get("sort")).doubleValue()).max().orElse(-1) + 1);
        f.put("createTime", System.currentTimeMillis());
        f.put("updateTime", System.currentTimeMillis());
        faces(c).add(f);
        faceVersions.merge(c.user, 1, Integer::sum);
        return f;
    }

    // ---- helpers

    /** Members given as "userId:companyId", {userId, companyId} or a plain user id (of the caller's company). */
    private static List<String> memberKeys(Call c, JsonElement members) {
        // With a caller in company c1: "u2" gives "u2:c1", "u2:c9" stays as is, and
        // {"userId":"u2","companyId":"c9"} gives "u2:c9". A single value is wrapped as a one-item
        // array; null or JSON null gives no keys.
        List<String> keys = new ArrayList<>();
        if (members == null || members.isJsonNull()) {
            return keys;
        }
        JsonArray array = members.isJsonArray() ? members.getAsJsonArray() : new JsonArray();
        if (!members.isJsonArray()) {
            array.add(members);
        }
        for (JsonElement e : array) {
            if (e.isJsonObject()) {
                JsonObject o = e.getAsJsonObject();
                keys.add(o.get("userId").getAsString() + ":" + o.get("companyId").getAsString());
            } else {
                String s = e.getAsString();
                keys.add(s.contains(":") ? s : s + ":" + c.companyId);
            }
        }
        return keys;
    }

    private void requireMember(String user, String sessionId) {
        // The member list must hold the caller's exact "userId:companyId" key.
        if (!state.members(sessionId).contains(user)) {
            throw new IllegalArgumentException("not a member of " + sessionId);
        }
    }

    private ImState.Msg requireMsg(String user, String messageId) {
        // Unknown ids and messages in sessions the caller is not in both fail, which serve turns
        // into errorCode 500.
        ImState.Msg m = state.message(messageId);
        if (m == null) {
            throw new IllegalArgumentException("no such message " + messageId);
        }
        requireMember(user, m.sessionId);
        return m;
    }

    private static String[] splitMessageId(String messageId) {
        // Splits at the last dash so a session id may itself hold dashes: "a-b-42" gives "a-b" and
        // "42". Without any dash substring(0, -1) throws.
        int dash = messageId.lastIndexOf('-');
        return new String[]{messageId.substring(0, dash), messageId.substring(dash + 1)};
    }

    private static String str(JsonObject j, String name) {
        // The body-only twin of Call.str: missing or null gives null, objects and arrays their
        // JSON text.
        JsonElement e = j.get(name);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        // Arguments are key, value pairs; keys must be strings, an odd count throws, and the
        // LinkedHashMap keeps the fields in the given order in the JSON.
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /** The bytes of the multipart form's "file" part (or the whole body when it is not multipart). */
    private static byte[] multipartFile(Call c) {
        // Example: "multipart/form-data; boundary=xyz" gives the delimiter "--xyz"; "boundary=" is
        // nine characters, and quotes around the value are dropped.
        String type = c.contentType == null ? "" : c.contentType;
        int b = type.indexOf("boundary=");
        if (b < 0) {
            return c.bytes;
        }
        byte[] boundary = ("--" + type.substring(b + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = c.bytes;
        // Each part runs from its delimiter to the blank line ending its headers, then its content
        // up to the next delimiter.
        int start = indexOf(body, boundary, 0);
        while (start >= 0) {
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, boundary, headerEnd);
            // A part with no header end or no following delimiter ends the scan, giving an empty
            // array, as when no part is named file.
            if (headerEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.ISO_8859_1);
            if (headers.contains("name=\"file\"")) {
                // Content starts after the four bytes of "\r\n\r\n" and stops two bytes before the
                // next delimiter, leaving out the CRLF that precedes it.
                return Arrays.copyOfRange(body, headerEnd + 4, next - 2);
            }
            start = next;
        }
        return new byte[0];
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        // Plain byte-by-byte search; a negative start counts as 0, and a pattern longer than the
        // data gives -1.
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ---- serving

    private void serve(HttpExchange ex) throws IOException {
        // Leading slashes are stripped so paths compare with the route keys, which have none.
        String path = ex.getRequestURI().getPath().replaceAll("^/+", "");
        Object out;
        int status = 200;
        byte[] raw = null;
        try {
            // The id is the fourth segment; a bare "im/filehub/file/" has none, so the index fails
            // and the reply is errorCode 500.
            if (path.startsWith("im/filehub/file/")) {
                raw = files.get(path.split("/")[3]);
                if (raw == null) {
                    // An unknown id gets HTTP 404 with an empty octet-stream body.
                    status = 404;
                    raw = new byte[0];
                }
                out = null;
            } else {
                Call c = new Call();
                c.userId = ex.getRequestHeaders().getFirst("userId");
                c.companyId = ex.getRequestHeaders().getFirst("companyId");
                c.user = c.userId + ":" + c.companyId;
                c.contentType = ex.getRequestHeaders().getFirst("Content-Type");
                String query = ex.getRequestURI().getRawQuery();
                if (query != null) {
                    // Pairs without "=" or with an empty name are skipped; names and values are
                    // decoded after splitting, so an encoded "&" or "=" stays inside its value.
                    for (String pair : query.split("&")) {
                        int i = pair.indexOf('=');
                        if (i > 0) {
                            c.query.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                                    URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
                        }
                    }
                }
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                // Read in full before routing, since handlers and the upload exemption below may
                // need it.
                ex.getRequestBody().transferTo(body);
                c.bytes = body.toByteArray();
                Handler h = null;
                String rest = "";
                for (Map.Entry<String, Handler> e : routes.entrySet()) {
                    // A key matches the whole path or a prefix followed by "/", so
                    // "im/group/detail" does not match "im/group/detailX"; among matches the
                    // longest key wins.
                    if (path.equals(e.getKey()) || path.startsWith(e.getKey() + "/")) {
                        if (h == null || e.getKey().length() > rest.length()) {
                            h = e.getValue();
                            rest = e.getKey();
                        }
                    }
                }
                if (h == null) {
                    // Unknown endpoints get both HTTP 404 and errorCode 404.
                    status = 404;
                    out = reply(404, "no such endpoint: " + path, null);
                } else if (!Boolean.TRUE.equals(tokens.apply(c.userId, ex.getRequestHeaders().getFirst("token")))
                        // a patch is sent on the app's shared file client, without the IM headers: its upload id, issued to
                        // a signed-in user, names it
                        && !(rest.equals("im/filehub/patchUpload") && uploads.containsKey(String.valueOf(c.str("uploadId"))))) {
                    // A token the tokens function does not confirm gives errorCode 1001007 with
                    // HTTP 200. String.valueOf turns a missing uploadId into "null", because
                    // ConcurrentHashMap.containsKey throws on a null key.
                    out = reply(1001007, "login expired", null);
                } else {
                    // For "im/conversation/detail/s1" the key is "im/conversation/detail" and path
                    // becomes {"s1"}; segments are decoded after splitting, so an encoded "/"
                    // stays inside one segment.
                    String tail = path.length() > rest.length() ? path.substring(rest.length() + 1) : "";
                    c.path = tail.isEmpty() ? new String[]{""} : tail.split("/");
                    for (int i = 0; i < c.path.length; i++) {
                        c.path[i] = URLDecoder.decode(c.path[i], StandardCharsets.UTF_8);
                    }
                    if (c.userId != null) {
                        // The caller is looked up in state before the handler runs; the returned
                        // user is not used here.
                        state.user(c.userId, c.companyId);
                    }
                    out = reply(0, "", h.handle(c));
                }
            }
        } catch (Exception e) {
            // The status is still 200 here, so an exception comes back as HTTP 200 with errorCode
            // 500; a null exception message becomes "null".
            out = reply(500, String.valueOf(e.getMessage()), null);
        }
        // Raw bytes go out as octet-stream, every other reply as UTF-8 JSON; the length is known
        // up front and passed to sendResponseHeaders.
        byte[] bytes = raw != null ? raw : GSON.toJson(out).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", raw != null ? "application/octet-stream" : "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    /**
     * With serializeNulls, a null content still appears as "content": null.
     */
    private static Map<String, Object> reply(int code, String msg, Object content) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("errorCode", code);
        m.put("errorMsg", msg);
        m.put("content", content);
        return m;
    }
}
