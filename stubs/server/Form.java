/*
 * Part of the stand-in server (see StubServer): one request's parameters and uploaded files.
 * Parameters come from the query string, an urlencoded body and multipart text parts, merged
 * like PHP's $_REQUEST (later ones win); file parts are kept in arrival order under any name.
 */
package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Form {

    // 上传的一个文件段
    static final class Part {
        String name, filename, type;
        byte[] data;
    }

    final Map<String, String> params = new HashMap<>();
    final List<Part> files = new ArrayList<>();

    static Form read(HttpExchange ex) throws IOException {
        Form f = new Form();
        f.decode(ex.getRequestURI().getRawQuery(), "UTF-8");
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type == null) type = "";
        if (type.toLowerCase(Locale.ROOT).startsWith("multipart/form-data")) {
            f.multipart(body, attr(type, "boundary"));
        } else if (body.length > 0) {
            String charset = attr(type, "charset");
            f.decode(new String(body, StandardCharsets.ISO_8859_1), charset == null ? "UTF-8" : charset);
        }
        return f;
    }

    /** 参数值，没有时为 "" */
    String get(String key) {
        String v = params.get(key);
        return v == null ? "" : v;
    }

    /** 同 get，但把客户端发来的 "null" 也当作空 */
    String opt(String key) {
        String v = get(key).trim();
        return "null".equals(v) ? "" : v;
    }

    private void decode(String s, String charset) throws UnsupportedEncodingException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            // Parameter names keep their dots and spaces, unlike PHP, which turns them into
            // underscores. A name ending in [] is not gathered into an array, so a repeated name
            // just keeps its last value. A malformed %-escape makes URLDecoder throw
            // IllegalArgumentException, whereas PHP's urldecode leaves it as it stands.
            params.put(URLDecoder.decode(k, charset), URLDecoder.decode(v, charset));
        }
    }

    private void multipart(byte[] body, String boundary) {
        if (boundary == null) return;
        byte[] first = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] next = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] gap = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, first, 0);
        while (pos >= 0) {
            int start = pos + first.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int head = indexOf(body, gap, start);
            if (head < 0) break;
            int end = indexOf(body, next, head + 4);
            if (end < 0) break;
            part(new String(body, start, head - start, StandardCharsets.UTF_8), Arrays.copyOfRange(body, head + 4, end));
            pos = end + 2;
        }
    }

    private void part(String headers, byte[] data) {
        Part p = new Part();
        for (String line : headers.split("\r\n")) {
            String lower = line.toLowerCase(Locale.ROOT);
            if (lower.startsWith("content-disposition:")) {
                p.name = attr(line, "name");
                p.filename = attr(line, "filename");
            } else if (lower.startsWith("content-type:")) {
                p.type = line.substring(13).trim();
            }
        }
        p.data = data;
        if (p.filename != null) files.add(p);
        else if (p.name != null) params.put(p.name, new String(data, StandardCharsets.UTF_8));
    }

    /** 头里 key=value 或 key="value" 的值 */
    private static String attr(String header, String key) {
        Matcher m = Pattern.compile("(?i)(?:^|[;\\s])" + key + "\\s*=\\s*(?:\"([^\"]*)\"|([^;\\s]*))").matcher(header);
        if (!m.find()) return null;
        return m.group(1) != null ? m.group(1) : m.group(2);
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
