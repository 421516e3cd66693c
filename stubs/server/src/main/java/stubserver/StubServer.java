package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * A small working replacement of the app's backend (portal, IM, VPhone SDK, file and payment
 * servers): plain HTTP on 127.0.0.1:80 and HTTPS on 127.0.0.1:443, state in memory, one handler per
 * endpoint the app calls. The app reaches it through -Djdk.net.hosts.file=stubs/server/hosts.
 * Routing is by path; every host name in the hosts file lands here.
 */
public final class StubServer {
    /** Receives what the server pushes to a user over SIP (friend requests, group messages...). */
    public interface Sink {
        void deliver(String userId, String sipUser, String message);
    }

    static final Object LOCK = new Object();
    /** The running server, in the system properties: a test JVM may load this class in several class loaders. */
    private static final String RUNNING = "stubserver.running";
    private static StubServer instance;

    final Db db = new Db();
    final Map<String, Api.Handler> routes = new HashMap<>();
    final Accounts accounts;
    final Im im;
    final Posts posts;
    final Money money;
    final List<Map<String, Object>> communities = new ArrayList<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, List<String>> outbox = new HashMap<>();
    private final List<String[]> pending = new ArrayList<>();
    private volatile Sink sink;
    private HttpServer http;
    private HttpsServer https;
    /** Set when this object only fronts a server started by another class loader. */
    private final Object peer;

    private StubServer(Object peer) {
        this.peer = peer;
        accounts = null;
        im = null;
        posts = null;
        money = null;
    }

    private StubServer() {
        peer = null;
        accounts = new Accounts(this);
        im = new Im(this);
        posts = new Posts(this);
        money = new Money(this);
        for (Api api : new Api[]{accounts, im, posts, money, new Resources(this), new Companies(this)}) {
            api.register(routes);
        }
    }

    /** Starts the server once per JVM (ports 80 and 443); later calls return the running one. */
    public static synchronized StubServer start() {
        if (instance != null) {
            return instance;
        }
        Object running = System.getProperties().get(RUNNING);
        if (running != null) {
            instance = new StubServer(running);
            return instance;
        }
        final StubServer s = new StubServer();
        final Exception[] failure = new Exception[1];
        // The listeners' dispatcher threads inherit daemon status from the thread that starts them.
        Thread starter = daemon(() -> {
            try {
                s.listen();
            } catch (Exception e) {
                failure[0] = e;
            }
        });
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            failure[0] = e;
        }
        if (failure[0] != null) {
            s.stopServers();
            throw new IllegalStateException("backend replacement could not start", failure[0]);
        }
        instance = s;
        System.getProperties().put(RUNNING, s);
        return s;
    }

    private void listen() throws Exception {
        http = HttpServer.create(new InetSocketAddress(System.getProperty("stubserver.address", "127.0.0.1"), Integer.getInteger("stubserver.httpPort", 80)), 50);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool(StubServer::daemon));
        http.start();
        String ks = System.getProperty("stubserver.keystore", "target/server.p12");
        char[] pw = System.getProperty("stubserver.keystorePassword", "changeit").toCharArray();
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(ks)) {
            store.load(in, pw);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(store, pw);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        https = HttpsServer.create(new InetSocketAddress(System.getProperty("stubserver.address", "127.0.0.1"), Integer.getInteger("stubserver.httpsPort", 443)), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/", this::serve);
        https.setExecutor(Executors.newCachedThreadPool(StubServer::daemon));
        https.start();
    }

    /** Threads that must not keep a finished test JVM alive. */
    private static Thread daemon(Runnable r) {
        Thread t = new Thread(r, "stubserver");
        t.setDaemon(true);
        return t;
    }

    /** Stops the listeners (manual runs); the JVM's state is dropped with them. */
    public static synchronized void stop() {
        if (instance != null) {
            if (instance.peer != null) {
                instance.fwd("stopServers");
            } else {
                instance.stopServers();
            }
            System.getProperties().remove(RUNNING);
            instance = null;
        }
    }

    /** Calls the same-named method of the server another class loader started. */
    private Object fwd(String name, Object... args) {
        try {
            for (java.lang.reflect.Method m : peer.getClass().getDeclaredMethods()) {
                if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                    m.setAccessible(true);
                    return m.invoke(peer, args);
                }
            }
        } catch (java.lang.reflect.InvocationTargetException e) {
            throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("no method " + name);
    }

    private void stopServers() {
        if (http != null) {
            http.stop(0);
        }
        if (https != null) {
            https.stop(0);
        }
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("backend replacement listening on 127.0.0.1:80 and :443; Ctrl-C stops it");
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- seeding API for tests

    /** Registers a user the way the app does (getPin, then goReg with the md5 password); returns the user id. */
    public String register(String phone, String password) {
        return register(phone, password, "");
    }

    /** The same, from the device whose id (macNo) user/isReg then knows. */
    public String register(String phone, String password, String macNo) {
        if (peer != null) {
            return (String) fwd("register", phone, password, macNo);
        }
        synchronized (LOCK) {
            String pin = accounts.getPin(phone, "1");
            return accounts.goReg(phone, Accounts.md5(password), pin, macNo, "", "", "").userId;
        }
    }

    /** Makes two registered users friends (a friend request, then its acceptance). */
    public void makeFriends(String userId, String otherUserId) {
        if (peer != null) {
            fwd("makeFriends", userId, otherUserId);
            return;
        }
        synchronized (LOCK) {
            im.addFriend(userId, otherUserId);
            im.accept(otherUserId, userId);
        }
        flush();
    }

    /** The review outcome of a real-name certification (what the back office does). */
    public void reviewAuth(String userId, boolean passed, String reason) {
        if (peer != null) {
            fwd("reviewAuth", userId, passed, reason);
            return;
        }
        synchronized (LOCK) {
            accounts.review(userId, passed, reason);
        }
    }

    /** Adds a release to the version table; the apk bytes are served at its downloadUrl. */
    public void publishAppVersion(int versionCode, String version, boolean force, String remark, byte[] apk) {
        if (peer != null) {
            fwd("publishAppVersion", versionCode, version, force, remark, apk);
            return;
        }
        synchronized (LOCK) {
            accounts.addVersion(versionCode, version, force, remark, apk);
        }
    }

    /** Adds a community and its property company (what the property's back office enters). */
    public void addCommunity(String community, String propertyCompany, String tel, double lat, double lng) {
        if (peer != null) {
            fwd("addCommunity", community, propertyCompany, tel, lat, lng);
            return;
        }
        synchronized (LOCK) {
            communities.add(Api.m("communityId", db.next(), "communityName", community, "companyName", propertyCompany,
                    "tel", tel, "chargeBank", "", "chargeAccount", "", "payeeName", propertyCompany,
                    "lat", String.valueOf(lat), "lng", String.valueOf(lng)));
        }
    }

    /** The user id registered for a phone number, or null. */
    public String userIdOf(String phone) {
        if (peer != null) {
            return (String) fwd("userIdOf", phone);
        }
        synchronized (LOCK) {
            Db.User u = db.byTel(phone);
            return u == null ? null : u.userId;
        }
    }

    /** The SMS code last sent to a phone (smsType "1" register, "2" reset), or null: what the user reads on the phone. */
    public String smsCodeOf(String phone, String smsType) {
        if (peer != null) {
            return (String) fwd("smsCodeOf", phone, smsType);
        }
        synchronized (LOCK) {
            return db.pins.get(phone + "|" + smsType);
        }
    }

    /** A user's profile as getUserDetailInfo answers it (nickName, sex, age, personalDesc, headIcon...), or null. */
    @SuppressWarnings("unchecked")
    public Map<String, Object> profileOf(String userId) {
        if (peer != null) {
            return (Map<String, Object>) fwd("profileOf", userId);
        }
        synchronized (LOCK) {
            Db.User u = db.user(userId);
            return u == null ? null : accounts.detail(u);
        }
    }

    /** The reports and complaints made against a user, oldest first, each as "kind by reporter: content". */
    @SuppressWarnings("unchecked")
    public List<String> complaintsAgainst(String userId) {
        if (peer != null) {
            return (List<String>) fwd("complaintsAgainst", userId);
        }
        synchronized (LOCK) {
            List<String> out = new ArrayList<>();
            for (Db.Complaint c : db.complaints) {
                if (c.defendant.equals(userId)) {
                    out.add(c.kind + " by " + c.reporter + ": " + c.content);
                }
            }
            return out;
        }
    }

    /** The SIP user name (as VPhoneLogin hands it out, decoded) of a user id. */
    public String sipUserOf(String userId) {
        return Im.sipUser(userId);
    }

    /** Where pushes go; also kept in {@link #deliveries(String)}. */
    public void setSink(final Sink sink) {
        if (peer != null) {
            try {
                ClassLoader other = peer.getClass().getClassLoader();
                Class<?> type = Class.forName(Sink.class.getName(), false, other);
                fwd("setSink", sink == null ? null : java.lang.reflect.Proxy.newProxyInstance(other, new Class<?>[]{type},
                        (proxy, m, a) -> {
                            if ("deliver".equals(m.getName())) {
                                sink.deliver((String) a[0], (String) a[1], (String) a[2]);
                                return null;
                            }
                            return "equals".equals(m.getName()) ? proxy == a[0] : "hashCode".equals(m.getName())
                                    ? System.identityHashCode(proxy) : "sink";
                        }));
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            return;
        }
        this.sink = sink;
    }

    /** Every SIP message the server has pushed to a user, oldest first. */
    @SuppressWarnings("unchecked")
    public List<String> deliveries(String userId) {
        if (peer != null) {
            return (List<String>) fwd("deliveries", userId);
        }
        synchronized (outbox) {
            List<String> l = outbox.get(userId);
            return l == null ? new ArrayList<String>() : new ArrayList<>(l);
        }
    }

    // ---------------------------------------------------------------- internals

    /** Queues a push; it reaches the sink once the current request has released the state lock. */
    void deliver(String userId, Map<String, Object> message) {
        String text = gson.toJson(message);
        synchronized (outbox) {
            List<String> l = outbox.get(userId);
            if (l == null) {
                l = new ArrayList<>();
                outbox.put(userId, l);
            }
            l.add(text);
            pending.add(new String[]{userId, text});
        }
    }

    private void flush() {
        List<String[]> out;
        synchronized (outbox) {
            out = new ArrayList<>(pending);
            pending.clear();
        }
        Sink s = sink;
        for (String[] p : out) {
            if (s != null) {
                s.deliver(p[0], Im.sipUser(p[0]), p[1]);
            }
        }
    }

    String toJson(Object o) {
        return gson.toJson(o);
    }

    /** Raw bytes answered as they are (files, web pages). */
    static final class Raw {
        final int status;
        final String type;
        final byte[] bytes;

        Raw(int status, String type, byte[] bytes) {
            this.status = status;
            this.type = type;
            this.bytes = bytes;
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        Object out;
        try {
            Req q = new Req(ex);
            String path = q.path.replaceAll("/+$", "");
            Api.Handler h = routes.get(path);
            if (h == null && path.startsWith("/files/")) {
                h = routes.get("/files");
            }
            if (h == null) {
                out = new Raw(404, "text/plain", ("no endpoint " + q.path).getBytes(StandardCharsets.UTF_8));
            } else {
                try {
                    synchronized (LOCK) {
                        out = h.handle(q);
                    }
                } catch (Api.Fail f) {
                    out = q.portal ? Api.portal(q, f.code, f.getMessage(), null, null)
                            : Api.m("status", f.code, "message", f.getMessage());
                }
                flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
            out = new Raw(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        Raw raw = out instanceof Raw ? (Raw) out
                : new Raw(200, "application/json;charset=utf-8", toJson(out).getBytes(StandardCharsets.UTF_8));
        ex.getResponseHeaders().set("Content-Type", raw.type);
        ex.sendResponseHeaders(raw.status, raw.bytes.length == 0 ? -1 : raw.bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(raw.bytes);
        }
    }
}
