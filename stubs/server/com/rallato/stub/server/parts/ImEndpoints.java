package com.rallato.stub.server.parts;

import com.rallato.stub.im.ImHttp;
import com.rallato.stub.im.ImLink;
import com.rallato.stub.im.ImState;
import com.rallato.stub.server.Accounts;
import com.rallato.stub.server.BackendServer;
import com.rallato.stub.server.Responses;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiFunction;

/**
 * The IM server stand-in, started with the backend stand-in: its HTTP API and its long link, both on
 * loopback (ports from the settings {@code im.http.port} / {@code im.link.port}, 0 for any free one). A user
 * is who the backend's accounts say the token belongs to. {@link #serverConfig()} is the IM server setting
 * the app's qim reads (host, link_host, link_ports).
 */
public final class ImEndpoints implements BackendServer.Endpoints {

    private static final String DIRECTOR = "/qzd-bff-merchant/qzd/v1/director/";

    private ImState state;
    /** Whom each service manager serves: companies (by id) and experts (identifier -> certification). */
    private final Map<String, Set<String>> servedCompanies = new LinkedHashMap<>();
    private final Map<String, Map<String, String>> servedExperts = new LinkedHashMap<>();
    private ImHttp http;
    private ImLink link;

    public static ImEndpoints of(BackendServer server) {
        return server.shared("im", () -> {
            throw new IllegalStateException("IM endpoints not registered");
        });
    }

    @Override
    public void register(BackendServer server) {
        Accounts accounts = Accounts.of(server);
        state = new ImState();
        state.names = userId -> {
            Accounts.Account a = accounts.byIdentifier(userId);
            return a == null ? null : a.username;
        };
        BiFunction<String, String, Boolean> tokens = (identifier, token) -> {
            Accounts.Account a = accounts.byToken(token);
            if (a == null || !a.identifier.equals(identifier)) {
                return false;
            }
            ImState.User u = state.user(a.identifier, a.companyId);
            u.username = a.username;
            u.companyName = a.companyName;
            return true;
        };
        try {
            http = new ImHttp(state, tokens).start(port("im.http.port", "IM_HTTP_PORT"));
            link = new ImLink(state, tokens).start(port("im.link.port", "IM_LINK_PORT"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.shared("im", () -> this);
        // The service manager's clients: each served company with its VIP members, and the served experts;
        // every person comes with the single chat that the manager opens with them.
        server.route(DIRECTOR + "findCompanyLendPage", req -> {
            Accounts.Account me = accounts.authorized(req);
            if (me == null) return LoginEndpoints.notLoggedIn();
            List<Map<String, Object>> records = new ArrayList<>();
            for (String companyId : served(servedCompanies, me).toArray(new String[0])) {
                Map<String, Object> company = new LinkedHashMap<>();
                List<Map<String, Object>> vips = new ArrayList<>();
                for (Accounts.Account a : accounts.all()) {
                    if (!companyId.equals(a.companyId)) continue;
                    company.put("companyName", a.companyName);
                    if (a.vip) vips.add(person(me, a, a.username, "positionName", ""));
                }
                company.put("companyLogo", "");
                company.put("vipUserSimpleInfoList", vips);
                records.add(company);
            }
            return Responses.ok(page(records));
        });
        server.route(DIRECTOR + "findExpertLendPage", req -> {
            Accounts.Account me = accounts.authorized(req);
            if (me == null) return LoginEndpoints.notLoggedIn();
            List<Map<String, Object>> records = new ArrayList<>();
            synchronized (this) {
                for (Map.Entry<String, String> e : servedExperts.getOrDefault(me.identifier, Map.of()).entrySet()) {
                    Accounts.Account a = accounts.byIdentifier(e.getKey());
                    if (a == null) continue;
                    Map<String, Object> expert = person(me, a, null, "expertAuthMsg", e.getValue());
                    expert.put("expertName", a.username);
                    expert.put("expertId", a.identifier);
                    expert.put("expertHeadPortrait", "");
                    records.add(expert);
                }
            }
            return Responses.ok(page(records));
        });
    }

    /** The service manager {@code director} now serves company {@code companyId}. */
    public synchronized void serveCompany(String director, String companyId) {
        servedCompanies.computeIfAbsent(director, k -> new LinkedHashSet<>()).add(companyId);
    }

    /** The service manager {@code director} now serves the expert, certified as {@code authMsg}. */
    public synchronized void serveExpert(String director, String expert, String authMsg) {
        servedExperts.computeIfAbsent(director, k -> new LinkedHashMap<>()).put(expert, authMsg);
    }

    private synchronized Set<String> served(Map<String, Set<String>> by, Accounts.Account me) {
        return new LinkedHashSet<>(by.getOrDefault(me.identifier, Set.of()));
    }

    private static Map<String, Object> person(Accounts.Account me, Accounts.Account a, String username, String noteKey, String note) {
        Map<String, Object> m = new LinkedHashMap<>();
        if (username != null) {
            m.put("username", username);
            m.put("headPortrait", "");
        }
        m.put(noteKey, note);
        m.put("sessionId", ImState.singleSessionId(me.identifier + ":" + me.companyId, a.identifier + ":" + a.companyId));
        return m;
    }

    private static Map<String, Object> page(List<Map<String, Object>> records) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("current", 1);
        m.put("pages", 1);
        m.put("total", records.size());
        m.put("records", records);
        return m;
    }

    public ImState state() {
        return state;
    }

    public ImLink link() {
        return link;
    }

    /** A file another user's client has uploaded, for the messages it sends; returns its URL. */
    public String upload(String fileName, byte[] bytes) {
        return http.upload(fileName, bytes);
    }

    /**
     * The setting that points the app's qim at this server (QimUtils.saveServerConfig). The host has no
     * trailing slash, as qim's own default: its file upload appends "/im/filehub/..." to it.
     */
    public Map<String, String> serverConfig() {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("host", http.baseUrl().replaceAll("/$", ""));
        m.put("link_host", "127.0.0.1");
        m.put("link_ports", String.valueOf(link.port()));
        return m;
    }

    public void stop() {
        http.stop();
        link.stop();
    }

    private static int port(String property, String env) {
        String p = System.getProperty(property, System.getenv(env));
        return p == null || p.isEmpty() ? 0 : Integer.parseInt(p);
    }
}
