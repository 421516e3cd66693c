package com.v1.newlinephone.im.group;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** What another member's phone does on the IM server: the same endpoints the app calls, as a form POST. */
final class Im {
    private Im() {
    }

    /** POSTs the key/value pairs to http://api.example/&lt;path&gt;; answers the JSON text. */
    static String post(String path, String... kv) {
        try {
            StringBuilder form = new StringBuilder();
            for (int i = 0; i < kv.length; i += 2) {
                form.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
            }
            return send(path, "application/x-www-form-urlencoded", form.toString());
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A member's text message to the group, sent as the app's VICMessageUtil sends it. */
    static String sendText(String gid, String from, String name, String text) {
        String b64 = java.util.Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
        return send("groupMsgApi/send", "application/json", "{\"appId\":\"YOUR_APP_ID\",\"groupId\":\"" + gid
                + "\",\"memberId\":\"" + from + "\",\"mid\":\"" + System.nanoTime() + "\",\"time\":\"" + System.currentTimeMillis()
                + "\",\"body\":{\"type\":\"text\",\"content\":\"" + b64 + "\",\"burn\":false,\"extra\":\"{\\\"uid\\\":\\\"" + from
                + "\\\",\\\"name\\\":\\\"" + name + "\\\"}\"}}");
    }

    private static String send(String path, String type, String content) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://api.example/" + path).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", type);
            try (OutputStream out = c.getOutputStream()) {
                out.write(content.getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = c.getInputStream()) {
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    body.write(buf, 0, n);
                }
            }
            return body.toString("UTF-8");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Creates a group as its host would; answers the new group's id. */
    static String createGroup(String hostId, String name, String members) {
        String json = post("groupApi/create", "hostId", hostId, "name", name, "members", members + "," + hostId, "pic", " ");
        return json.replaceAll("(?s).*\"groupId\"\\s*:\\s*\"?([^\",}]+).*", "$1");
    }
}
