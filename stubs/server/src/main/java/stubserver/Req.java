package stubserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One request as the app sends it: portal calls (form or multipart fields json_param/token carrying
 * {header, body}), IM calls (a raw JSON body or query parameters) and uploads (multipart files).
 * {@link #p(String)} looks a parameter up in that order: portal body, JSON body, form fields, query.
 */
final class Req {
    static final class Part {
        final String field;
        final String fileName;
        final byte[] bytes;

        Part(String field, String fileName, byte[] bytes) {
            this.field = field;
            this.fileName = fileName;
            this.bytes = bytes;
        }
    }

    final String method;
    final String host;
    final String path;
    final Map<String, String> query = new LinkedHashMap<>();
    final Map<String, String> form = new LinkedHashMap<>();
    final List<Part> files = new ArrayList<>();
    Map<String, Object> header = new LinkedHashMap<>();
    Map<String, Object> body = new LinkedHashMap<>();
    Map<String, Object> json = new LinkedHashMap<>();
    final boolean portal;

    Req(HttpExchange ex) throws IOException {
        method = ex.getRequestMethod();
        String h = ex.getRequestHeaders().getFirst("Host");
        host = h == null ? "" : h.replaceAll(":\\d+$", "").toLowerCase();
        String raw = ex.getRequestURI().getRawPath();
        path = decode(raw == null ? "/" : raw).trim();
        parseUrlEncoded(ex.getRequestURI().getRawQuery(), query);
        byte[] data = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type;
        if (type.toLowerCase().startsWith("multipart/")) {
            parseMultipart(data, type);
        } else {
            String text = new String(data, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                json = parseJson(text);
            } else if (!text.isEmpty()) {
                parseUrlEncoded(text, form);
            }
        }
        String jp = form.get("json_param");
        portal = jp != null;
        if (portal) {
            Map<String, Object> all = parseJson(jp);
            header = map(all.get("header"));
            body = map(all.get("body"));
        }
    }

    /** A parameter as text ("" when absent); whole numbers lose the ".0" Gson gives them. */
    String p(String key) {
        Object v = body.containsKey(key) ? body.get(key) : json.containsKey(key) ? json.get(key)
                : form.containsKey(key) ? form.get(key) : query.get(key);
        return text(v);
    }

    boolean has(String key) {
        return body.containsKey(key) || json.containsKey(key) || form.containsKey(key) || query.containsKey(key);
    }

    /** The first non-empty of several parameter names (the app spells one value several ways). */
    String any(String... keys) {
        for (String k : keys) {
            String v = p(k);
            if (!v.isEmpty()) {
                return v;
            }
        }
        return "";
    }

    /** The calling user: loginUserId or userId from the body, else the header's userId. */
    String me() {
        String v = any("loginUserId", "userId");
        return v.isEmpty() ? text(header.get("userId")) : v;
    }

    int num(String key, int def) {
        try {
            return (int) Double.parseDouble(p(key).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    double dbl(String key, double def) {
        try {
            return Double.parseDouble(p(key).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    List<Part> files(String field) {
        List<Part> out = new ArrayList<>();
        for (Part f : files) {
            if (field == null || field.equals(f.field)) {
                out.add(f);
            }
        }
        return out;
    }

    static String text(Object v) {
        if (v == null) {
            return "";
        }
        if (v instanceof Double) {
            double d = (Double) v;
            if (d == Math.rint(d) && !Double.isInfinite(d) && Math.abs(d) < 1e15) {
                return String.valueOf((long) d);
            }
        }
        if (v instanceof Map || v instanceof List) {
            return new Gson().toJson(v);
        }
        return String.valueOf(v);
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(Object o) {
        if (o instanceof Map) {
            return (Map<String, Object>) o;
        }
        if (o instanceof String && ((String) o).trim().startsWith("{")) {
            return parseJson((String) o);
        }
        return new LinkedHashMap<>();
    }

    static Map<String, Object> parseJson(String s) {
        try {
            Map<String, Object> m = new Gson().fromJson(s, new TypeToken<LinkedHashMap<String, Object>>() {
            }.getType());
            return m == null ? new LinkedHashMap<String, Object>() : m;
        } catch (RuntimeException e) {
            return new LinkedHashMap<>();
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s.replace("+", "%2B"), "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static void parseUrlEncoded(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            try {
                into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (Exception e) {
                into.put(k, v);
            }
        }
    }

    private void parseMultipart(byte[] data, String type) {
        String boundary = null;
        for (String part : type.split(";")) {
            part = part.trim();
            if (part.toLowerCase().startsWith("boundary=")) {
                boundary = part.substring(9).replace("\"", "");
            }
        }
        if (boundary == null) {
            return;
        }
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(data, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < data.length && data[start] == '-' && data[start + 1] == '-') {
                break;
            }
            int headEnd = indexOf(data, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0) {
                break;
            }
            String heads = new String(data, start, headEnd - start, StandardCharsets.UTF_8);
            int next = indexOf(data, delim, headEnd + 4);
            if (next < 0) {
                break;
            }
            int end = next - 2; // the CRLF before the delimiter
            byte[] content = new byte[Math.max(0, end - (headEnd + 4))];
            System.arraycopy(data, headEnd + 4, content, 0, content.length);
            String name = attr(heads, "name");
            String fileName = attr(heads, "filename");
            if (fileName != null) {
                files.add(new Part(name, fileName, content));
            } else if (name != null) {
                form.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    /** name="x" or filename="y" in a Content-Disposition line (the SDK upload writes ";filename=" without a space). */
    private static String attr(String heads, String key) {
        for (String line : heads.split("\r\n")) {
            if (!line.toLowerCase().startsWith("content-disposition")) {
                continue;
            }
            for (String item : line.split(";")) {
                item = item.trim();
                if (item.startsWith(key + "=")) {
                    return item.substring(key.length() + 1).replace("\"", "");
                }
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pat, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) {
                if (data[i + j] != pat[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
