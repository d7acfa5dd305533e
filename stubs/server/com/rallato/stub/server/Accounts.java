package com.rallato.stub.server;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Part of the backend stand-in: the accounts it holds (user, password, company) and the access tokens
 * handed out at login. Every part reaches the one store through {@link #of(BackendServer)}.
 */
public final class Accounts {
    /** The reply code for a missing, unknown or expired token (one the app answers with a new login). */
    public static final int TOKEN_INVALID = 20001;
    /** Days a token stays valid (the login reply's appTokenExpm). */
    public static final int TOKEN_DAYS = 7;

    /** One user of the backend, in the company it works for. */
    public static final class Account {
        public final String identifier;
        public final String phone;
        public String password;
        public String username;
        public String companyId;
        public String companyName;
        public boolean superAdmin = true;
        public boolean vip;

        Account(String identifier, String phone, String password, String username) {
            this.identifier = identifier;
            this.phone = phone;
            this.password = password;
            this.username = username;
        }
    }

    private static final class Token {
        final String identifier;
        final long expiresAt;

        Token(String identifier, long expiresAt) {
            this.identifier = identifier;
            this.expiresAt = expiresAt;
        }
    }

    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Token> tokens = new LinkedHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextId = 1;
    private long now = -1;

    public static Accounts of(BackendServer server) {
        return server.shared("accounts", Accounts::new);
    }

    /** Adds a user; its identifier is new. */
    public synchronized Account add(String phone, String password, String username, String companyId, String companyName) {
        if (byPhone(phone) != null) {
            throw new IllegalArgumentException("phone already registered: " + phone);
        }
        Account account = new Account(String.format("u%06d", nextId++), phone, password, username);
        account.companyId = companyId;
        account.companyName = companyName;
        accounts.put(account.identifier, account);
        return account;
    }

    public synchronized Account byPhone(String phone) {
        for (Account account : accounts.values()) {
            if (account.phone.equals(phone)) {
                return account;
            }
        }
        return null;
    }

    public synchronized Account byIdentifier(String identifier) {
        return accounts.get(identifier);
    }

    public synchronized List<Account> all() {
        return new ArrayList<>(accounts.values());
    }

    /** The account whose phone and password these are, or null. */
    public synchronized Account check(String phone, String password) {
        Account account = byPhone(phone);
        return account != null && account.password.equals(password) ? account : null;
    }

    /** A new token for the account, valid for {@link #TOKEN_DAYS} days. */
    public synchronized String issueToken(Account account) {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) {
            token.append(String.format("%02x", b));
        }
        tokens.put(token.toString(), new Token(account.identifier, clock() + TimeUnit.DAYS.toMillis(TOKEN_DAYS)));
        return token.toString();
    }

    /** The account the token was issued to, or null when it is unknown, revoked or expired. */
    public synchronized Account byToken(String token) {
        Token t = token == null ? null : tokens.get(token);
        if (t == null) {
            return null;
        }
        if (t.expiresAt <= clock()) {
            tokens.remove(token);
            return null;
        }
        return accounts.get(t.identifier);
    }

    public synchronized void revoke(String token) {
        tokens.remove(token);
    }

    /** The account of the request's accessToken header, or null. */
    public Account authorized(BackendServer.Request request) {
        return byToken(request.header("accessToken"));
    }

    /** Sets the time the store reads (for expiry); a negative value goes back to the system clock. */
    public synchronized void setClock(long millis) {
        now = millis;
    }

    /** The store's time: the system clock, or the one set (a demand is stamped with it too). */
    public synchronized long clock() {
        return now < 0 ? System.currentTimeMillis() : now;
    }

    /** The logged-in user as the app stores it (LoginUserModel), with the token just issued. */
    public synchronized Map<String, Object> loginUser(Account account, String token) {
        Map<String, Object> m = userInfo(account);
        m.put("accessToken", token);
        m.put("account", account.phone); // the login account: the phone the user signs in with (the settings' phone rows show it)
        m.put("appTokenExpm", TOKEN_DAYS);
        m.put("qzdAccount", account.phone);
        m.putAll(company(account));
        return m;
    }

    /** The user's own data. */
    public synchronized Map<String, Object> userInfo(Account account) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("identifier", account.identifier);
        m.put("phone", account.phone);
        m.put("username", account.username);
        m.put("nickname", account.username);
        return m;
    }

    /** The user's company and what the user may do in it (LoginCompanyModel). */
    public synchronized Map<String, Object> company(Account account) {
        Map<String, Object> m = new LinkedHashMap<>();
        boolean hasCompany = account.companyId != null;
        m.put("identifier", account.identifier);
        m.put("hasCompany", hasCompany);
        m.put("companyId", account.companyId);
        m.put("companyName", account.companyName);
        m.put("companySimpleName", account.companyName);
        m.put("username", account.username);
        m.put("vipLevel", account.vip);
        Map<String, Object> permission = new LinkedHashMap<>();
        permission.put("identifier", account.identifier);
        permission.put("superAdmin", hasCompany && account.superAdmin);
        permission.put("applicationJsons", new ArrayList<String>());
        permission.put("functionJsons", new ArrayList<String>());
        m.put("userPermissionModel", permission);
        m.put("roles", new ArrayList<Object>());
        return m;
    }
}
