/*
 * Part of the backend stand-in (stubs/backend), which stands in for the app's server.
 */
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One request as a handler sees it: the ServerCode key, the header, the decrypted request VO as
 * a map, and the login it carries (account and session are null when the appToken is unknown,
 * which only happens for keys registered with {@link Backend#onOpen}).
 */
public class Call {

    private final Backend backend;
    private final String key;
    private final String url;
    private final Map<String, Object> header;
    private final Map<String, Object> req;
    private final Session session;

    Call(Backend backend, String key, String url, Map<String, Object> header,
            Map<String, Object> req, Session session) {
        this.backend = backend;
        this.key = key;
        this.url = url;
        this.header = header;
        this.req = req;
        this.session = session;
    }

    public Backend backend() {
        return backend;
    }

    public Store store() {
        return backend.store();
    }

    public Catalogue catalogue() {
        return backend.catalogue();
    }

    public SmsOutbox sms() {
        return backend.sms();
    }

    public String key() {
        return key;
    }

    public String url() {
        return url;
    }

    public Map<String, Object> header() {
        return header;
    }

    /** The request VO the app sent (body.param decrypted), never null. */
    public Map<String, Object> req() {
        return req;
    }

    public Session session() {
        return session;
    }

    public Account account() {
        return session == null ? null : session.account;
    }

    /** The logged-in account; -3 when there is none. */
    public Account requireAccount() {
        if (session == null || session.pending) {
            throw ApiError.login("登录已失效，请重新登录");
        }
        return session.account;
    }

    public String token() {
        return text(header.get("appToken"));
    }

    public String deviceId() {
        return text(header.get("deviceId"));
    }

    public int appVersion() {
        return toInt(header.get("appVersion"), 0);
    }

    public boolean has(String field) {
        Object v = req.get(field);
        return v != null && !"".equals(v);
    }

    /** A request field as text, trimmed; null when absent. */
    public String str(String field) {
        String s = text(req.get(field));
        return s == null ? null : s.trim();
    }

    /** A request field as text, "" when absent. */
    public String str(String field, String fallback) {
        String s = str(field);
        return s == null ? fallback : s;
    }

    public int integer(String field) {
        return toInt(req.get(field), 0);
    }

    public int integer(String field, int fallback) {
        return toInt(req.get(field), fallback);
    }

    public long number(String field) {
        Object v = req.get(field);
        if (v instanceof Number) {
            return ((Number) v).longValue();
        }
        try {
            return v == null ? 0L : Long.parseLong(String.valueOf(v).trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public double decimal(String field) {
        Object v = req.get(field);
        if (v instanceof Number) {
            return ((Number) v).doubleValue();
        }
        try {
            return v == null ? 0d : Double.parseDouble(String.valueOf(v).trim());
        } catch (NumberFormatException e) {
            return 0d;
        }
    }

    @SuppressWarnings("unchecked")
    public List<Object> list(String field) {
        Object v = req.get(field);
        return v instanceof List ? (List<Object>) v : new ArrayList<Object>();
    }

    @SuppressWarnings("unchecked")
    public Map<String, Object> map(String field) {
        Object v = req.get(field);
        return v instanceof Map ? (Map<String, Object>) v : new LinkedHashMap<String, Object>();
    }

    static String text(Object v) {
        return v == null ? null : String.valueOf(v);
    }

    static int toInt(Object v, int fallback) {
        if (v instanceof Number) {
            return ((Number) v).intValue();
        }
        if (v == null) {
            return fallback;
        }
        try {
            return Integer.parseInt(String.valueOf(v).trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
