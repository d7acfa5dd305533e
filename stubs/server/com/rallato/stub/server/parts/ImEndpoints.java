package com.rallato.stub.server.parts;

import com.rallato.stub.im.ImHttp;
import com.rallato.stub.im.ImLink;
import com.rallato.stub.im.ImState;
import com.rallato.stub.server.Accounts;
import com.rallato.stub.server.BackendServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiFunction;

/**
 * The IM server stand-in, started with the backend stand-in: its HTTP API and its long link, both on
 * loopback (ports from the settings {@code im.http.port} / {@code im.link.port}, 0 for any free one). A user
 * is who the backend's accounts say the token belongs to. {@link #serverConfig()} is the IM server setting
 * the app's qim reads (host, link_host, link_ports).
 */
public final class ImEndpoints implements BackendServer.Endpoints {

    private ImState state;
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
    }

    public ImState state() {
        return state;
    }

    public ImLink link() {
        return link;
    }

    /** The setting that points the app's qim at this server (QimUtils.saveServerConfig). */
    public Map<String, String> serverConfig() {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("host", http.baseUrl());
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
