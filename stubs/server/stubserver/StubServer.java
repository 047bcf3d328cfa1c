// Stand-in for the app's remote servers: gateway, plain HTTP endpoints and web pages on loopback.
package stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executors;

/**
 * Start: {@code java -cp <classes>:<gson> stubserver.StubServer [port]} from the project root.
 * The address comes from the setting "server" (system property, else the app's settings file).
 */
public final class StubServer {
    /** The app's settings file, relative to the project root (the working directory). */
    public static final String SETTINGS = "src/main/assets/properties/config.properties";

    private static StubServer running;

    final String base;
    final State state = new State();
    final Gateway gateway = new Gateway();
    private HttpServer http;

    StubServer(String base) {
        this.base = base;
        LoginApis.register(gateway);
        ItemApis.register(gateway);
        CartApis.register(gateway);
        OrderApis.register(gateway);
        ETicketApis.register(gateway);
        InstallmentApis.register(gateway);
        StatsApis.register(gateway);
    }

    public static void main(String[] args) throws Exception {
        String base = server();
        if (args.length > 0) {
            URI u = URI.create(base);
            base = u.getScheme() + "://" + u.getHost() + ":" + Integer.parseInt(args[0]);
        }
        StubServer s = new StubServer(base);
        s.start();
        synchronized (StubServer.class) {
            running = s;
        }
        System.out.println("stub server on " + base);
    }

    /**
     * Starts the server in this JVM once and returns its base URL. When the port already answers,
     * another instance is taken to serve it and nothing is started.
     */
    public static synchronized String ensureStarted() {
        String base = server();
        if (running != null) {
            return running.base;
        }
        URI u = URI.create(base);
        if (answers(u.getHost(), port(u))) {
            return base;
        }
        StubServer s = new StubServer(base);
        try {
            s.start();
        } catch (Exception e) {
            throw new IllegalStateException("cannot start the stub server on " + base, e);
        }
        running = s;
        return base;
    }

    /** Puts the state back to the seed: here when this class started it, else through POST /__reset. */
    public static synchronized void reset() {
        if (running != null) {
            running.state.reset();
            return;
        }
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server() + "/__reset").openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.getOutputStream().close();
            if (c.getResponseCode() != 200) {
                throw new IllegalStateException("reset answered " + c.getResponseCode());
            }
            c.disconnect();
        } catch (Exception e) {
            throw new IllegalStateException("cannot reset the stub server at " + server(), e);
        }
    }

    /**
     * The text of a check code, for tests (the app's user reads it from the picture): here when this
     * class started the server, else through GET /__checkcode?id=.
     */
    public static synchronized String checkCode(String checkCodeId) {
        if (running != null) {
            synchronized (running.state) {
                return running.state.checkCodes.get(checkCodeId);
            }
        }
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server() + "/__checkcode?id=" + checkCodeId).openConnection();
            String text = c.getResponseCode() == 200 ? new String(readAll(c.getInputStream()), StandardCharsets.UTF_8) : null;
            c.disconnect();
            return text;
        } catch (Exception e) {
            throw new IllegalStateException("cannot ask the stub server at " + server(), e);
        }
    }

    /** The base URL of the setting "server", without a trailing slash. */
    public static String server() {
        String s = setting("server");
        if (s == null || s.trim().isEmpty()) {
            throw new IllegalStateException("no setting \"server\" in " + new File(SETTINGS).getAbsolutePath());
        }
        s = s.trim();
        return s.endsWith("/") ? s.substring(0, s.length() - 1) : s;
    }

    /** A setting: the system property of that name, else the key of the app's settings file. */
    public static String setting(String key) {
        String p = System.getProperty(key);
        if (p != null && !p.isEmpty()) {
            return p;
        }
        File f = new File(SETTINGS);
        if (!f.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(f)) {
            Properties props = new Properties();
            props.load(new InputStreamReader(in, StandardCharsets.UTF_8));
            return props.getProperty(key);
        } catch (Exception e) {
            return null;
        }
    }

    private static int port(URI u) {
        return u.getPort() > 0 ? u.getPort() : 80;
    }

    private static boolean answers(String host, int port) {
        try (Socket s = new Socket()) {
            s.connect(new InetSocketAddress(host, port), 500);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    void start() throws Exception {
        URI u = URI.create(base);
        http = HttpServer.create(new InetSocketAddress(u.getHost(), port(u)), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    private void serve(HttpExchange ex) {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            String contentType = ex.getRequestHeaders().getFirst("Content-Type");
            Map<String, String> params = new HashMap<String, String>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            }
            Pages.Out out;
            synchronized (state) {
                if (path.startsWith("/gw/")) {
                    String[] parts = path.substring(4).split("/");
                    JsonObject reply = gateway.handle(parts[0], parts.length > 1 ? parts[1] : "", params, state, base);
                    out = Pages.Out.json(reply);
                } else if (path.equals("/__reset") && "POST".equals(method)) {
                    state.reset();
                    JsonObject ok = new JsonObject();
                    ok.addProperty("reset", true);
                    out = Pages.Out.json(ok);
                } else if (path.equals("/__checkcode") && state.checkCodes.containsKey(params.get("id"))) {
                    out = new Pages.Out(200, "text/plain; charset=UTF-8",
                            state.checkCodes.get(params.get("id")).getBytes(StandardCharsets.UTF_8));
                } else if (path.equals("/")) {
                    out = Pages.Out.html(200, "stub server", "<p>APIs:</p><pre>" + String.join("\n", gateway.names()) + "</pre>");
                } else {
                    out = Pages.handle(state, base, method, path, params, contentType, body);
                }
            }
            if (out == null) {
                out = Pages.Out.html(404, "页面不存在", "<p>" + Pages.esc(path) + "</p>");
            }
            ex.getResponseHeaders().set("Content-Type", out.type);
            ex.sendResponseHeaders(out.status, out.body.length == 0 ? -1 : out.body.length);
            OutputStream os = ex.getResponseBody();
            os.write(out.body);
            os.close();
        } catch (Exception e) {
            e.printStackTrace();
            try {
                ex.sendResponseHeaders(500, -1);
            } catch (Exception ignored) {
                // the answer was already under way
            }
        } finally {
            ex.close();
        }
    }

    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (Exception e) {
                into.put(k, v);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            bos.write(buf, 0, n);
        }
        return bos.toByteArray();
    }
}
