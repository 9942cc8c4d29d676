/*
 * Stand-in for the app's server, which cannot be had: a small working replacement of
 * http://server.example/interface/index.php (every `ac` action), the pay scripts on
 * service.example/interface/ (payinfo.php, payinfo2.php, wx/pay.php, union/pay.php), WeChat's
 * OAuth HTTP API (/sns/oauth2/access_token, /sns/userinfo) and the image hosts
 * (…/img/photo/album/NAME, …/img/photo/avatar/NAME on any host).
 * A plain JDK HTTP server on 127.0.0.1; the app reaches it through the JVM proxy properties
 * http.proxyHost=127.0.0.1, http.proxyPort=port(). Data lives in memory (Site), pictures in a
 * temp directory that stop() removes. It starts with nothing but the default avatar.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {

    private static final String JSON_UTF8 = "application/json; charset=UTF-8";
    private static final String JSON_PLAIN = "application/json";

    // 最新版本名（与 manifest 的 versionName 比较）
    public String latestVersion = "1.0";
    // 新版本的下载地址
    public String apkUrl = "http://share.example/down/app.apk";

    private final int wanted;
    private HttpServer http;
    private ExecutorService pool;
    private Site site;

    public StubServer(int port) {
        wanted = port;
    }

    public void start() {
        // 关掉 Nagle：否则每个回复要多等约 40ms 的延迟确认
        if (System.getProperty("sun.net.httpserver.nodelay") == null) System.setProperty("sun.net.httpserver.nodelay", "true");
        try {
            site = new Site(this, Files.createTempDirectory("stubserver").toFile());
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", wanted), 0);
            http.createContext("/", this::handle);
            pool = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            });
            http.setExecutor(pool);
            http.start();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** 测试用: 收到的举报, JSON 数组 [{uid, type, con, ctime}], 先到的在前 */
    public String reports() {
        return site.reports();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        site.clear();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            int img = path.indexOf("/img/photo/");
            if (img >= 0) {
                image(ex, path.substring(img + 11));
                return;
            }
            Form f = Form.read(ex);
            switch (path) {
                case "/interface/index.php":
                    send(ex, 200, JSON_UTF8, site.action(f));
                    break;
                case "/interface/payinfo.php":
                    send(ex, 200, JSON_UTF8, site.prices(false));
                    break;
                case "/interface/payinfo2.php":
                    send(ex, 200, JSON_UTF8, site.prices(true));
                    break;
                case "/interface/wx/pay.php":
                    send(ex, 200, JSON_UTF8, site.pay(f, true));
                    break;
                case "/interface/union/pay.php":
                    send(ex, 200, JSON_UTF8, site.pay(f, false));
                    break;
                case "/sns/oauth2/access_token":
                    send(ex, 200, JSON_PLAIN, site.wxToken(f));
                    break;
                case "/sns/userinfo":
                    send(ex, 200, JSON_PLAIN, site.wxInfo(f));
                    break;
                default:
                    send(ex, 404, "text/plain", "not found");
                    break;
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 200, JSON_UTF8, "{\"rs\":0,\"eid\":\"999\"}");
        } finally {
            ex.close();
        }
    }

    // 图片：album/NAME 或 avatar/NAME
    private void image(HttpExchange ex, String rest) throws IOException {
        File file = site.file(rest);
        if (file == null) {
            send(ex, 404, "text/plain", "not found");
            return;
        }
        String name = file.getName();
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".gif") ? "image/gif" : "image/jpeg";
        send(ex, 200, type, Files.readAllBytes(file.toPath()));
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        send(ex, code, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
    }
}
