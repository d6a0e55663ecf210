/*
 * Stands in for the app's backend server (every ServerCode url): a small working server on
 * 127.0.0.1 with its own in-memory store, speaking the app's request protocol.
 */
package server;

import com.android.pub.annotation.RequestConfig;
import com.android.pub.business.ServerCode;
import com.android.pub.net.helper.AuthorizationManager;
import com.android.pub.util.java.ZipUtil;
import com.android.pub.util.secret.DES3D;

import fi.iki.elonen.NanoHTTPD;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

/**
 * The backend stand-in.
 *
 * <p>Protocol (as com.android.pub.net.HttpClient speaks it): POST host + url with the form field
 * data, or GET host + url + "&data=" + raw JSON. data is HttpRequest {header, body}; body.param =
 * DES3D.encrypt(ZipUtil.compress(request VO JSON), AuthorizationManager.defaultKey). The reply is
 * {code, message, data}: code 1 with data = DES3D.encrypt(ZipUtil.compress(reply VO JSON), key),
 * or -1 (refused, message shown), -2 (logged in elsewhere), -3 (no valid login).
 *
 * <p>Handlers are registered per ServerCode key by the area classes in {@link #AREAS}.
 */
public class Backend {

    /** Every area of the backend; each registers the handlers of its keys. */
    static final List<Api> AREAS = Arrays.<Api>asList(
            new AccountApi(),
            new RecordApi(),
            new TreatmentApi(),
            new SportApi(),
            new SportPlanApi(),
            new DietApi(),
            new DoctorApi(),
            new OrderApi(),
            new MeApi(),
            new HomeApi(),
            new EduApi());

    public static final String CONFIG_FILE = "src/main/assets/appConfig.properties";

    /** Answers a url outside the ServerCode protocol (e.g. a file upload); returns the body. */
    public interface RawHandler {
        String serve(NanoHTTPD.IHTTPSession session, Backend backend) throws Exception;
    }

    private static final String STOP_PATH = "/__backend/stop";
    private static final String SECRET_PROPERTY = "backend.stand-in.secret";
    private static final String JSON = "application/json; charset=UTF-8";

    private static Backend running;

    private final int port;
    private final Store store = new Store();
    private final SmsOutbox sms = new SmsOutbox();
    private final ObjectMapper mapper = new ObjectMapper();
    private final ObjectMapper strictMapper = new ObjectMapper();
    private final Map<String, List<String>> keysByUrl = new LinkedHashMap<String, List<String>>();
    private final Map<String, Class<?>> responseByKey = new HashMap<String, Class<?>>();
    private final Map<String, Route> routes = new HashMap<String, Route>();
    private final Map<String, RawHandler> rawRoutes = new HashMap<String, RawHandler>();
    private final boolean verbose = Boolean.getBoolean("backend.verbose");
    private Catalogue catalogue;
    private Http http;

    private static final class Route {
        final Handler handler;
        final boolean needsLogin;

        Route(Handler handler, boolean needsLogin) {
            this.handler = handler;
            this.needsLogin = needsLogin;
        }
    }

    private final class Http extends NanoHTTPD {
        Http() {
            super("127.0.0.1", port);
        }

        @Override
        public Response serve(IHTTPSession session) {
            return Backend.this.serve(session);
        }
    }

    private final java.util.concurrent.atomic.AtomicLong served = new java.util.concurrent.atomic.AtomicLong();

    /** How many requests this server has taken. */
    public long served() {
        return served.get();
    }

    public Backend(int port) {
        this.port = port;
        strictMapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, true);
        readServerCodes();
        catalogue = loadCatalogue();
        for (Api api : AREAS) {
            api.register(this);
        }
        seed();
    }

    /**
     * Starts the server on the port of appConfig.properties, or returns the one already running
     * in this JVM.
     */
    public static synchronized Backend startDefault() {
        if (running != null && running.isAlive()) {
            return running;
        }
        Backend backend = new Backend(configuredPort());
        backend.start();
        running = backend;
        return backend;
    }

    /** The server started by {@link #startDefault()}, or null. */
    public static synchronized Backend running() {
        return running;
    }

    /** The port of the host the app is configured for (env and its *_host in appConfig). */
    public static int configuredPort() {
        String given = System.getProperty("backend.port");
        if (given != null) {
            return Integer.parseInt(given);
        }
        Properties properties = new Properties();
        try {
            InputStream in = new FileInputStream(new File(CONFIG_FILE));
            try {
                properties.load(in);
            } finally {
                in.close();
            }
            String env = properties.getProperty("env", "dev");
            String host = properties.getProperty(env + "_host", properties.getProperty("dev_host"));
            return new URL(host.trim()).getPort();
        } catch (IOException e) {
            throw new UncheckedIOException("cannot read the port from " + CONFIG_FILE, e);
        }
    }

    public synchronized void start() {
        if (isAlive()) {
            return;
        }
        try {
            http = new Http();
            try {
                http.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
            } catch (BindException e) {
                // The port may be held by a server of this JVM loaded by another class loader
                // (another Robolectric sandbox): ask it to stop, then try once more.
                askOtherToStop();
                http = new Http();
                http.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
            }
        } catch (IOException e) {
            http = null;
            throw new UncheckedIOException("backend cannot listen on 127.0.0.1:" + port, e);
        }
    }

    public void stop() {
        synchronized (this) {
            if (http != null) {
                http.stop();
                http = null;
            }
        }
        synchronized (Backend.class) {
            if (running == this) {
                running = null;
            }
        }
    }

    public synchronized boolean isAlive() {
        return http != null && http.isAlive();
    }

    /** Empties the store and the SMS outbox and reloads the catalogue (seed accounts too). */
    public void reset() {
        synchronized (store) {
            store.clear();
            sms.clear();
            catalogue = loadCatalogue();
            seed();
        }
    }

    private Catalogue loadCatalogue() {
        try {
            return Catalogue.load(port);
        } catch (IOException e) {
            throw new UncheckedIOException("cannot read " + Catalogue.DEFAULT_FILE, e);
        }
    }

    public int port() {
        return port;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port + "/";
    }

    public Store store() {
        return store;
    }

    public SmsOutbox sms() {
        return sms;
    }

    public Catalogue catalogue() {
        return catalogue;
    }

    /** The last SMS code sent to the phone, or null when none was sent. */
    public String lastSms(String phone) {
        SmsOutbox.Sms last = sms.last(phone);
        return last == null ? null : last.code;
    }

    /** Registers the handler of a key that needs a valid login (else -3, or -2 if replaced). */
    public void on(String key, Handler handler) {
        route(key, handler, true);
    }

    /** Registers the handler of a key that works without a login (sms, login, register ...). */
    public void onOpen(String key, Handler handler) {
        route(key, handler, false);
    }

    /** Registers a url served outside the protocol, e.g. "api/upload/file". */
    public void onPath(String url, RawHandler handler) {
        rawRoutes.put(url, handler);
    }

    /** The keys with a handler. */
    public List<String> handledKeys() {
        return new ArrayList<String>(routes.keySet());
    }

    private void route(String key, Handler handler, boolean needsLogin) {
        if (!responseByKey.containsKey(key)) {
            throw new IllegalArgumentException("not a ServerCode key: " + key);
        }
        routes.put(key, new Route(handler, needsLogin));
    }

    /** url -> keys and key -> response class, from each ServerCode field's @RequestConfig. */
    private void readServerCodes() {
        for (Field field : ServerCode.class.getDeclaredFields()) {
            RequestConfig config = field.getAnnotation(RequestConfig.class);
            if (config == null) {
                continue;
            }
            String key = field.getName();
            List<String> keys = keysByUrl.get(config.url());
            if (keys == null) {
                keys = new ArrayList<String>();
                keysByUrl.put(config.url(), keys);
            }
            keys.add(key);
            Class<?> response = null;
            try {
                response = config.response();
            } catch (RuntimeException e) {
                System.err.println("[backend] response class of " + key + " not found: " + e);
            }
            responseByKey.put(key, response);
        }
    }

    /** Accounts listed in the catalogue's "accounts" section exist from the start. */
    private void seed() {
        for (Map<String, Object> a : catalogue.list("accounts")) {
            Account account = store.createAccount(String.valueOf(a.get("phone")),
                    String.valueOf(a.get("password")));
            account.realname = text(a.get("realname"), "");
            account.nickname = text(a.get("nickname"), "");
            account.sex = Call.toInt(a.get("sex"), 0);
            account.age = Call.toInt(a.get("age"), 0);
            account.height = Float.parseFloat(text(a.get("height"), "0"));
            account.weight = Float.parseFloat(text(a.get("weight"), "0"));
            account.icf = text(a.get("icf"), "");
            account.patientType = Call.toInt(a.get("patientType"), Account.ROLE_PATIENT);
            account.diseaseType = Call.toInt(a.get("diseaseType"), 0);
        }
    }

    // ---- serving ----

    private NanoHTTPD.Response serve(NanoHTTPD.IHTTPSession session) {
        served.incrementAndGet();
        String uri = session.getUri();
        String data = null;
        try {
            if (NanoHTTPD.Method.POST.equals(session.getMethod())) {
                if (STOP_PATH.equals(uri)) {
                    return stopRequested(session);
                }
                session.parseBody(new HashMap<String, String>());
            }
            // GET: "url&data=<raw JSON>" with no '?'. NanoHTTPD URL-decodes the path, which turns
            // each '+' into ' '; the JSON holds no raw spaces (the request line would break), so
            // every space stands for a '+'.
            int at = uri.indexOf("&data=");
            if (at >= 0) {
                data = uri.substring(at + "&data=".length()).replace(' ', '+');
                uri = uri.substring(0, at);
            } else {
                data = session.getParms().get("data");
            }
        } catch (Exception e) {
            return envelope(ApiError.REFUSED, "请求无法读取: " + e.getMessage(), null);
        }
        String url = uri.startsWith("/") ? uri.substring(1) : uri;

        RawHandler raw = rawRoutes.get(url);
        if (raw != null) {
            try {
                synchronized (store) {
                    return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, JSON,
                            raw.serve(session, this));
                }
            } catch (Exception e) {
                e.printStackTrace();
                return envelope(ApiError.REFUSED, "服务器内部错误: " + e, null);
            }
        }
        return answer(url, data);
    }

    /** Handles one protocol request: url path and the data JSON. */
    @SuppressWarnings("unchecked")
    private NanoHTTPD.Response answer(String url, String data) {
        List<String> keys = keysByUrl.get(url);
        if (keys == null) {
            return envelope(ApiError.REFUSED, "未知接口: " + url, null);
        }
        if (data == null) {
            return envelope(ApiError.REFUSED, "请求缺少data参数: " + url, null);
        }
        Map<String, Object> request;
        try {
            request = mapper.readValue(data, LinkedHashMap.class);
        } catch (IOException e) {
            return envelope(ApiError.REFUSED, "请求数据格式错误: " + url, null);
        }
        Map<String, Object> header = request.get("header") instanceof Map
                ? (Map<String, Object>) request.get("header") : new LinkedHashMap<String, Object>();
        String serviceCode = Call.text(header.get("serviceCode"));
        String key;
        if (serviceCode != null && keys.contains(serviceCode)) {
            key = serviceCode;
        } else if (keys.size() == 1) {
            key = keys.get(0);
        } else {
            return envelope(ApiError.REFUSED, "接口" + url + "无法确定服务: " + serviceCode, null);
        }

        Map<String, Object> req = new LinkedHashMap<String, Object>();
        Object body = request.get("body");
        if (body instanceof Map && ((Map<String, Object>) body).get("param") != null) {
            String param = String.valueOf(((Map<String, Object>) body).get("param"));
            try {
                String json = ZipUtil.uncompress(DES3D.decrypt(param, AuthorizationManager.defaultKey));
                Object vo = mapper.readValue(json, Object.class);
                if (vo instanceof Map) {
                    req = (Map<String, Object>) vo;
                }
            } catch (Exception e) {
                return envelope(ApiError.REFUSED, "请求参数无法解密: " + key, null);
            }
        }

        Route route = routes.get(key);
        if (route == null) {
            return envelope(ApiError.REFUSED, "接口未实现: " + key + " (" + url + ")", null);
        }
        synchronized (store) {
            String token = Call.text(header.get("appToken"));
            Session session = store.session(token);
            try {
                if (route.needsLogin && (session == null || session.pending)) {
                    if (store.isReplaced(token)) {
                        throw ApiError.account("您的账号已在另一设备上登录");
                    }
                    throw ApiError.login("登录已失效，请重新登录");
                }
                Call call = new Call(this, key, url, header, req, session);
                Object reply = route.handler.handle(call);
                if (reply == null) {
                    reply = Reply.ok();
                }
                String json = mapper.writeValueAsString(reply);
                checkFit(key, reply);
                log(key, req, json);
                return envelope(1, "", DES3D.encrypt(ZipUtil.compress(json), replyKey(session)));
            } catch (ApiError e) {
                log(key, req, e.getCode() + " " + e.getMessage());
                return envelope(e.getCode(), e.getMessage(), null);
            } catch (Exception e) {
                e.printStackTrace();
                return envelope(ApiError.REFUSED, "服务器内部错误: " + key, null);
            }
        }
    }

    /**
     * The key the app decrypts replies with: its stored desKey, else the default key. No reply
     * hands out a desKey (the app never stores one), so it is always the default key.
     */
    private String replyKey(Session session) {
        return AuthorizationManager.defaultKey;
    }

    /** Warns when a reply has fields its response class lacks (the app could not read it). */
    private void checkFit(String key, Object reply) {
        Class<?> response = responseByKey.get(key);
        if (response == null) {
            return;
        }
        try {
            strictMapper.convertValue(reply, response);
        } catch (Throwable e) {
            System.err.println("[backend] reply of " + key + " does not fit "
                    + response.getSimpleName() + ": " + e.getMessage());
        }
    }

    private void log(String key, Map<String, Object> req, String reply) {
        if (verbose) {
            System.out.println("[backend] " + key + " " + req + " -> " + reply);
        }
    }

    private NanoHTTPD.Response envelope(int code, String message, String data) {
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        out.put("code", code);
        out.put("message", message);
        if (data != null) {
            out.put("data", data);
        }
        String text;
        try {
            text = mapper.writeValueAsString(out);
        } catch (IOException e) {
            text = "{\"code\":-1,\"message\":\"\"}";
        }
        return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, JSON, text);
    }

    // ---- one server per JVM, whichever class loader started it ----

    private static String secret() {
        synchronized (System.class) {
            String secret = System.getProperty(SECRET_PROPERTY);
            if (secret == null) {
                secret = UUID.randomUUID().toString();
                System.setProperty(SECRET_PROPERTY, secret);
            }
            return secret;
        }
    }

    private NanoHTTPD.Response stopRequested(NanoHTTPD.IHTTPSession session) {
        if (!secret().equals(session.getHeaders().get("x-backend-secret"))) {
            return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.FORBIDDEN, JSON, "{}");
        }
        // Stop after this answer has gone out (stopping closes open connections too).
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                stop();
            }
        }).start();
        return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, JSON, "{}");
    }

    private void askOtherToStop() throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(baseUrl() + STOP_PATH.substring(1))
                .openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("X-Backend-Secret", secret());
        c.setDoOutput(true);
        c.getOutputStream().close();
        int status = c.getResponseCode();
        c.disconnect();
        if (status != HttpURLConnection.HTTP_OK) {
            throw new BindException("port " + port + " is held by another program");
        }
        // Wait until the other server no longer accepts connections.
        for (int i = 0; i < 100; i++) {
            try {
                new Socket("127.0.0.1", port).close();
                Thread.sleep(50);
            } catch (IOException e) {
                return;
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    private static String text(Object v, String fallback) {
        return v == null ? fallback : String.valueOf(v);
    }

    /** Runs the backend until the process is ended. */
    public static void main(String[] args) throws Exception {
        Backend backend = startDefault();
        System.out.println("backend stand-in on " + backend.baseUrl());
        Object forever = new Object();
        synchronized (forever) {
            forever.wait();
        }
    }
}
