package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Test-only work on the backend replacement that no screen of this area does: another user's portal
 * call (publishing a resource), storing an uploaded file, the payment provider's notice that a
 * top-up order was paid (billing itself stays unpaid), and the complaints the back office reads.
 */
public final class Seed {
    private Seed() {
    }

    /** A portal call as the app sends it (json_param {header, body}); returns the answer's body. */
    public static JsonObject portal(String path, String... kv) {
        Map<String, String> body = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            body.put(kv[i], kv[i + 1]);
        }
        Map<String, Object> all = new LinkedHashMap<>();
        all.put("header", new LinkedHashMap<String, Object>());
        all.put("body", body);
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://portal.example/" + path).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream os = c.getOutputStream()) {
                os.write(("json_param=" + URLEncoder.encode(new Gson().toJson(all), "UTF-8")).getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                return new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), JsonObject.class)
                        .getAsJsonObject("body");
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Publishes a resource of a user (sourceType 1 cloud link, 2 uploaded file); returns its id. */
    public static String resource(String userId, String title, String price, String sourceType, String fileType,
                                  String fileUrl, String password) {
        return portal("resource/publishResource", "loginUserId", userId, "title", title, "content", title + " 的说明",
                "price", price, "sourceType", sourceType, "fileType", fileType, "fileUrls", fileUrl,
                "password", password, "lat", "22.54", "lng", "114.05")
                .getAsJsonObject("data").get("infoId").getAsString();
    }



    /** The complaints and reports the server holds, each "kind reporter defendant subject order: content". */
    public static java.util.List<String> complaints() {
        java.util.List<String> out = new java.util.ArrayList<>();
        synchronized (StubServer.LOCK) {
            for (Db.Complaint c : StubServer.start().db.complaints) {
                out.add(c.kind + " " + c.reporter + " " + c.defendant + " " + c.subjectId + " " + c.orderId + ": " + c.content);
            }
        }
        return out;
    }
}
