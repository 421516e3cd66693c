package stubserver;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

/**
 * Accounts and profile (user/*), the VPhone SDK login (api/VPhoneLogin, api/GetVPhoneAppInfo),
 * files (common/uploadFile, the file server's /upload, GET /files/...), the version table
 * (common/getAppVersionInfo), positions and people nearby, real-name certification and skills.
 */
final class Accounts extends Api {
    static final String SIP_DOMAIN = "sip.service.example";
    static final String FILE_HOST = "http://files.service.example";
    private final Random random = new SecureRandom();

    Accounts(StubServer srv) {
        super(srv);
        addVersion(5, "1.0.5", false, "", null); // the release the app is built as (versionCode 5)
        String[][] skills = {{"10001", "出租"}, {"10002", "招聘"}, {"10003", "拼车"}, {"10004", "求助"},
                {"10005", "家政"}, {"10006", "维修"}, {"10007", "家教"}, {"10008", "跑腿"},
                {"10009", "宠物"}, {"10010", "摄影"}}; // at least ten: the home feed's first skill page shows ten
        for (String[] s : skills) {
            db.skillNames.put(s[0], s[1]);
        }
    }

    @Override
    void register(Map<String, Handler> r) {
        r.put("/user/isReg", q -> ok(q, m("isRegister", isRegistered(q.p("macNo")) ? "1" : "0")));
        r.put("/user/getPin", q -> ok(q, m("code", getPin(q.p("tel"), q.has("smsType") ? q.p("smsType") : "1"))));
        r.put("/user/goReg", q -> ok(q, userInfo(goReg(q.p("tel"), q.p("pass"), q.p("pin"), q.p("macNo"),
                q.p("longitude"), q.p("latitude"), q.p("communityName")))));
        r.put("/user/resetPwd", this::resetPwd);
        r.put("/user/goLogin", this::goLogin);
        r.put("/user/goLogout", q -> {
            need(q.me()).online = false;
            return ok(q, null);
        });
        r.put("/user/updatePwd", this::updatePwd);
        r.put("/user/getUserBaseInfo", this::getUserBaseInfo);
        r.put("/user/getUserDetailInfo", q -> ok(q, detail(need(q.me()))));
        r.put("/user/updateUser", this::updateUser);
        r.put("/user/updateHeadIcon", this::updateHeadIcon);
        r.put("/user/searchUserByKey", this::searchUserByKey);
        r.put("/user/getNearByUserList", this::nearByUsers);
        r.put("/user/isAuth", this::isAuth);
        r.put("/user/goAuth", q -> goAuth(q, false));
        r.put("/user/reGoAuth", q -> goAuth(q, true));
        r.put("/common/uploadFile", this::uploadFile);
        r.put("/upload", this::fsUpload);
        r.put("/files", this::download);
        r.put("/common/getAppVersionInfo", this::versionInfo);
        r.put("/common/uploadUserPosition", this::uploadPosition);
        r.put("/api/VPhoneLogin", this::vphoneLogin);
        r.put("/api/GetVPhoneAppInfo", this::vphoneAppInfo);
        r.put("/skills/list", q -> ok(q, skillList()));
        r.put("/skills/homeList", q -> ok(q, skillList()));
        r.put("/skills/myList", this::mySkills);
        r.put("/skills/updateMyList", this::updateMySkills);
        r.put("/static/help/use_protocol.html", q -> new StubServer.Raw(200, "text/html;charset=utf-8",
                ("<html><head><meta charset=\"utf-8\"></head><body><h3>用户协议</h3><p>注册用户共 "
                        + db.users.size() + " 位。使用本服务即表示同意本协议。</p></body></html>").getBytes(StandardCharsets.UTF_8)));
    }

    // ---------------------------------------------------------------- registration and login

    boolean isRegistered(String macNo) {
        if (macNo.isEmpty()) {
            return false;
        }
        for (Db.User u : db.users.values()) {
            if (macNo.equals(u.macNo)) {
                return true;
            }
        }
        return false;
    }

    /** Makes a 4-digit code for tel (smsType 1 register, 2 reset) and answers it, as the app expects. */
    String getPin(String tel, String smsType) {
        if (!tel.matches("1\\d{10}")) {
            throw fail("1001", "请输入正确的手机号");
        }
        boolean known = db.byTel(tel) != null;
        if ("2".equals(smsType) && !known) {
            throw fail("1002", "该手机号未注册");
        }
        if (!"2".equals(smsType) && known) {
            throw fail("1003", "该手机号已注册");
        }
        String code = String.valueOf(1000 + random.nextInt(9000)); // no leading zero: the app re-reads it as a number
        db.pins.put(tel + "|" + ("2".equals(smsType) ? "2" : "1"), code);
        return code;
    }

    private void checkPin(String tel, String smsType, String pin) {
        String code = db.pins.get(tel + "|" + smsType);
        if (code == null || !code.equals(pin)) {
            throw fail("1004", "验证码错误");
        }
        db.pins.remove(tel + "|" + smsType);
    }

    Db.User goReg(String tel, String pass, String pin, String macNo, String lng, String lat, String community) {
        if (db.byTel(tel) != null) {
            throw fail("1003", "该手机号已注册");
        }
        checkPin(tel, "1", pin);
        if (pass.isEmpty()) {
            throw fail("1005", "请输入密码");
        }
        Db.User u = new Db.User();
        u.userId = db.next();
        u.tel = tel;
        u.pass = pass;
        u.macNo = macNo;
        u.nickName = tel.substring(0, 3) + "****" + tel.substring(7);
        u.createTime = Db.now();
        u.longitude = lng;
        u.latitude = lat;
        u.communityName = community;
        u.online = true;
        u.lastLoginTime = u.createTime;
        db.users.put(u.userId, u);
        return u;
    }

    private Object resetPwd(Req q) {
        Db.User u = db.byTel(q.p("tel"));
        if (u == null) {
            throw fail("1002", "该手机号未注册");
        }
        checkPin(u.tel, "2", q.p("pin"));
        if (q.p("pwdNew").isEmpty()) {
            throw fail("1005", "请输入密码");
        }
        u.pass = q.p("pwdNew");
        return ok(q, null);
    }

    private Object goLogin(Req q) {
        Db.User u = db.byTel(q.p("tel"));
        if (u == null) {
            throw fail("1002", "该手机号未注册");
        }
        if (q.p("pass").isEmpty() || !u.pass.equalsIgnoreCase(q.p("pass"))) {
            throw fail("1006", "密码错误");
        }
        u.online = true;
        u.lastLoginTime = Db.now();
        if (!q.p("macNo").isEmpty()) {
            if (u.sipPassword != null && !u.macNo.isEmpty() && !u.macNo.equals(q.p("macNo"))) {
                // signed in on another device: the IM server tells the old one, its SIP password as the token
                srv.deliver(u.userId, m("etype", "system", "time", Im.ms(), "body", m("type", "logout", "token", u.sipPassword)));
            }
            u.macNo = q.p("macNo");
        }
        if (!q.p("longitude").isEmpty()) {
            u.longitude = q.p("longitude");
            u.latitude = q.p("latitude");
        }
        if (!q.p("communityName").isEmpty()) {
            u.communityName = q.p("communityName");
        }
        return ok(q, userInfo(u));
    }

    private Object updatePwd(Req q) {
        Db.User u = db.byTel(q.p("tel"));
        if (u == null) {
            throw fail("1002", "该手机号未注册");
        }
        if (!u.pass.equalsIgnoreCase(q.p("oldPwd"))) {
            throw fail("1007", "原密码错误");
        }
        if (q.p("pwdNew").isEmpty()) {
            throw fail("1005", "请输入密码");
        }
        u.pass = q.p("pwdNew");
        return ok(q, null);
    }

    // ---------------------------------------------------------------- profile

    /** UserInfoData as login and registration answer it. */
    Map<String, Object> userInfo(Db.User u) {
        int office = 0;
        for (Db.Company c : db.companies.values()) {
            if ("1".equals(c.members.get(u.userId))) {
                office++;
            }
        }
        return m("userId", u.userId, "appId", "YOUR_APP_ID", "tel", u.tel, "os", u.os, "sex", u.sex, "age", u.age,
                "nickName", u.nickName, "headIcon", u.headIcon, "personalDesc", u.personalDesc,
                "certFlag", u.authState == 2 ? "1" : "0", "userType", u.userType, "userLevel", "1", "lockFlag", "0",
                "loginFlag", u.online ? "1" : "0", "delFlag", "0", "macNo", u.macNo, "createTime", u.createTime,
                "modifyTime", u.createTime, "lastLoginTime", u.lastLoginTime, "lastLoginIp", "127.0.0.1",
                "longitude", u.longitude, "latitude", u.latitude, "communityName", u.communityName,
                "postMoney", "0", "postCoin", "0", "walletAmount", Db.yuan(u.wallet), "office", office);
    }

    /** MineDetailBean (getUserDetailInfo). */
    Map<String, Object> detail(Db.User u) {
        double lat = 0;
        try {
            lat = Double.parseDouble(u.latitude);
        } catch (RuntimeException ignored) {
            // unknown position
        }
        return m("userId", u.userId, "tel", u.tel, "sex", u.sex, "age", u.age, "nickName", u.nickName,
                "personalDesc", u.personalDesc, "userType", u.userType, "loginFlag", u.online ? "1" : "0",
                "userLevel", "1", "lockFlag", "0", "headIcon", u.headIcon, "bigHeadIcon", u.bigHeadIcon,
                "communityName", u.communityName, "longitude", u.longitude, "latitude", lat,
                "idCertFlag", u.authState == 2 ? "1" : "0", "merchantCertFlag", "0", "walletAmount", Db.yuan(u.wallet));
    }

    private Object getUserBaseInfo(Req q) {
        Db.User u = need(q.p("userId"));
        String me = q.p("loginUserId");
        Db.Relation mine = db.peek(me, u.userId), his = db.peek(u.userId, me);
        return ok(q, m("userId", u.userId, "nickName", u.nickName, "headIcon", u.headIcon,
                "bigHeadIcon", u.bigHeadIcon.isEmpty() ? u.headIcon : u.bigHeadIcon, "sex", u.sex, "age", u.age,
                "personalDesc", u.personalDesc, "friendRemarkName", mine.remark,
                "friendRel", (mine.friend ? "1" : "0") + (his.friend ? "1" : "0"),
                "blackRel", (mine.blocked ? "1" : "0") + (his.blocked ? "1" : "0"), "merchantName", ""));
    }

    /** updateUser: empty fields stay as they are; isJump "1" skips the profile step. */
    private Object updateUser(Req q) {
        Db.User u = need(q.me());
        if (!"1".equals(q.p("isJump"))) {
            if (!q.p("sex").isEmpty()) {
                u.sex = q.p("sex");
            }
            if (!q.p("nickName").trim().isEmpty()) {
                u.nickName = q.p("nickName").trim();
            }
            if (!q.p("age").isEmpty()) {
                u.age = q.p("age");
            }
            if (q.has("personalDesc") && !q.p("personalDesc").isEmpty()) {
                u.personalDesc = q.p("personalDesc");
            }
        }
        return ok(q, null);
    }

    private Object updateHeadIcon(Req q) {
        Db.User u = need(q.me());
        List<Req.Part> files = q.files(null);
        if (files.isEmpty()) {
            throw fail("1008", "请选择头像");
        }
        u.bigHeadIcon = store(files.get(0).fileName, files.get(0).bytes);
        u.headIcon = u.bigHeadIcon;
        return ok(q, m("userId", u.userId, "headIcon", u.headIcon, "bigHeadIcon", u.bigHeadIcon));
    }

    private Object searchUserByKey(Req q) {
        String key = q.p("key").trim(), me = q.p("loginUserId");
        if (key.isEmpty()) {
            throw fail("1009", "请输入搜索内容");
        }
        List<Object> out = new ArrayList<>();
        for (Db.User u : db.users.values()) {
            if (u.userId.equals(me)) {
                continue;
            }
            boolean hit = u.tel.contains(key) || u.nickName.contains(key);
            for (Db.Company c : db.companies.values()) {
                hit |= "1".equals(c.members.get(u.userId)) && c.name.contains(key);
            }
            if (hit) {
                Db.Relation mine = db.peek(me, u.userId), his = db.peek(u.userId, me);
                out.add(m("userId", u.userId, "tel", u.tel, "age", u.age, "sex", u.sex, "nickName", u.nickName,
                        "personalDesc", u.personalDesc, "userType", u.userType, "loginFlag", u.online ? "1" : "0",
                        "userLevel", "1", "headIcon", u.headIcon, "bigHeadIcon", u.bigHeadIcon,
                        "friendRel", (mine.friend ? "1" : "0") + (his.friend ? "1" : "0"),
                        "blackRel", (mine.blocked ? "1" : "0") + (his.blocked ? "1" : "0"), "friendRemarkName", mine.remark));
            }
        }
        return ok(q, out);
    }

    // ---------------------------------------------------------------- positions

    private Object uploadPosition(Req q) {
        Db.User u = need(q.me());
        if (q.p("lat").isEmpty() || q.p("lng").isEmpty()) {
            throw fail("1011", "位置无效");
        }
        db.positions.put(u.userId, new String[]{q.p("lat"), q.p("lng")});
        u.latitude = q.p("lat");
        u.longitude = q.p("lng");
        return ok(q, null);
    }

    private Object nearByUsers(Req q) {
        final String lat = q.p("lat"), lng = q.p("lng"), me = q.me();
        List<Object[]> found = new ArrayList<>();
        for (Db.User u : db.users.values()) {
            if (u.userId.equals(me)) {
                continue;
            }
            String[] pos = db.positions.get(u.userId);
            long d = pos == null ? Db.distance(lat, lng, u.latitude, u.longitude) : Db.distance(lat, lng, pos[0], pos[1]);
            if (d >= 0) {
                found.add(new Object[]{d, u});
            }
        }
        Collections.sort(found, (a, b) -> Long.compare((Long) a[0], (Long) b[0]));
        List<Object> rows = new ArrayList<>();
        for (Object[] f : found) {
            Db.User u = (Db.User) f[1];
            rows.add(m("userId", u.userId, "nickName", u.nickName, "headIcon", u.headIcon, "sex", u.sex,
                    "age", u.age, "distance", String.valueOf(f[0])));
        }
        int page = pageNo(q), size = pageSize(q, 20);
        return ok(q, slice(rows, page, size), page(rows.size(), page, size));
    }

    // ---------------------------------------------------------------- real-name certification

    private Object isAuth(Req q) {
        Db.User u = need(q.me());
        if (u.authState == 0) {
            return ok(q, null);
        }
        return ok(q, m("state", u.authState, "name", u.authName, "idNum", u.authIdNum, "picOne", u.authPicOne,
                "picTwo", u.authPicTwo, "failedReason", u.authFailedReason, "userIDCardId", u.authCardId));
    }

    private Object goAuth(Req q, boolean again) {
        Db.User u = need(q.me());
        if (q.p("name").isEmpty() || q.p("idNum").isEmpty() || q.p("picOne").isEmpty() || q.p("picTwo").isEmpty()) {
            throw fail("1012", "信息未完善");
        }
        if (!q.p("idNum").matches("\\d{17}[\\dXx]|\\d{15}")) {
            throw fail("1013", "身份证号码格式不正确");
        }
        if (again ? u.authState != 3 || !u.authCardId.equals(q.p("userCardId")) : u.authState != 0) {
            throw fail("1014", u.authState == 2 ? "已认证" : u.authState == 1 ? "认证审核中" : "认证信息不存在");
        }
        u.authState = 1;
        u.authName = q.p("name");
        u.authIdNum = q.p("idNum");
        u.authPicOne = q.p("picOne");
        u.authPicTwo = q.p("picTwo");
        u.authFailedReason = "";
        u.authCardId = db.next();
        return ok(q, null);
    }

    void review(String userId, boolean passed, String reason) {
        Db.User u = need(userId);
        if (u.authState != 1) {
            throw fail("1014", "没有待审核的认证");
        }
        u.authState = passed ? 2 : 3;
        u.authFailedReason = passed ? "" : reason;
    }

    // ---------------------------------------------------------------- files

    /** Stores bytes and answers the URL the server serves them back at. */
    String store(String name, byte[] bytes) {
        Db.FileItem f = new Db.FileItem();
        f.id = db.next();
        String safe = name == null ? "file" : name.replaceAll("[^A-Za-z0-9._-]", "_");
        f.name = safe.isEmpty() ? "file" : safe;
        f.bytes = bytes;
        String lower = f.name.toLowerCase();
        f.contentType = lower.endsWith(".jpg") || lower.endsWith(".jpeg") ? "image/jpeg" : lower.endsWith(".png") ? "image/png"
                : lower.endsWith(".amr") ? "audio/amr" : lower.endsWith(".mp3") ? "audio/mpeg"
                : lower.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
        db.files.put(f.id, f);
        return FILE_HOST + "/files/" + f.id + "/" + f.name;
    }

    Db.FileItem fileOf(String url) {
        int i = url == null ? -1 : url.indexOf("/files/");
        if (i < 0) {
            return null;
        }
        String rest = url.substring(i + 7);
        return db.files.get(rest.contains("/") ? rest.substring(0, rest.indexOf('/')) : rest);
    }

    /** {width, height} of a stored image, or {0, 0}. */
    static int[] size(byte[] bytes) {
        try {
            BufferedImage img = ImageIO.read(new ByteArrayInputStream(bytes));
            if (img != null) {
                return new int[]{img.getWidth(), img.getHeight()};
            }
        } catch (Exception ignored) {
            // not an image the JDK reads
        }
        return new int[]{0, 0};
    }

    private Object uploadFile(Req q) {
        need(q.me());
        List<Req.Part> files = q.files(null);
        if (files.isEmpty()) {
            throw fail("1015", "请选择文件");
        }
        List<Object> out = new ArrayList<>();
        for (Req.Part p : files) {
            out.add(m("fileName", p.fileName, "path", store(p.fileName, p.bytes), "size", p.bytes.length));
        }
        return ok(q, out);
    }

    /** The chat file server: multipart field file1, answers {status, fileList[{url}]}. */
    private Object fsUpload(Req q) {
        List<Req.Part> files = q.files(null);
        if (files.isEmpty()) {
            return m("status", "2001", "message", "没有文件");
        }
        List<Object> list = new ArrayList<>();
        for (Req.Part p : files) {
            list.add(m("url", store(p.fileName, p.bytes), "size", p.bytes.length));
        }
        return m("status", "2000", "message", "成功", "fileList", list);
    }

    private Object download(Req q) {
        Db.FileItem f = fileOf(q.path);
        if (f == null) {
            return new StubServer.Raw(404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
        }
        return new StubServer.Raw(200, f.contentType, f.bytes);
    }

    // ---------------------------------------------------------------- versions

    void addVersion(int code, String name, boolean force, String remark, byte[] apk) {
        Db.Version v = new Db.Version();
        v.versionCode = code;
        v.version = name;
        v.forceUpgrade = force ? "0" : "1"; // as the app reads it: "0" forced, "1" optional
        v.remark = remark == null ? "" : remark;
        v.downloadUrl = apk == null ? "" : store("app-" + code + ".apk", apk);
        v.qrCodeUrl = v.downloadUrl;
        db.versions.add(v);
    }

    private Map<String, Object> version(Db.Version v) {
        return m("versionCode", String.valueOf(v.versionCode), "version", v.version, "forceUpgrade", v.forceUpgrade,
                "remark", v.remark, "downloadUrl", v.downloadUrl, "qrCodeUrl", v.qrCodeUrl, "os", "0", "lang", "zh-CN");
    }

    private Object versionInfo(Req q) {
        int asked = q.num("versionCode", 0);
        Db.Version last = null, now = null;
        for (Db.Version v : db.versions) {
            if (last == null || v.versionCode > last.versionCode) {
                last = v;
            }
            if (v.versionCode == asked) {
                now = v;
            }
        }
        if (now == null) {
            now = new Db.Version();
            now.versionCode = asked;
            now.version = String.valueOf(asked);
            now.forceUpgrade = "1";
            now.remark = "";
            now.downloadUrl = "";
            now.qrCodeUrl = "";
        }
        return ok(q, m("lastVersion", version(last), "nowVersion", version(now)));
    }

    // ---------------------------------------------------------------- VPhone SDK login

    /** The app puts the user id in appKey; the dead ServerInterface path puts it in appId. */
    private Db.User sdkUser(Req q) {
        Db.User u = db.user(q.p("appKey"));
        return u != null ? u : db.user(q.p("appId"));
    }

    private Object vphoneLogin(Req q) {
        Db.User u = sdkUser(q);
        if (u == null) {
            return m("status", "2001", "message", "用户不存在");
        }
        if (u.sipPassword == null) {
            u.sipPassword = token(12);
            u.clientToken = token(16);
        }
        Map<String, Object> out = sipAccount(u.userId);
        out.put("password", u.sipPassword);
        out.put("clientToken", u.clientToken);
        out.put("message", "成功");
        out.put("serverAddress", m("chatFsAddr", FILE_HOST + "/", "netstatAddr", "http://api.service.example/",
                "clubFsAddr", FILE_HOST + "/", "clubSipAddr", SIP_DOMAIN, "bbsFsAddr", FILE_HOST + "/"));
        return out;
    }

    private Object vphoneAppInfo(Req q) {
        Db.User u = sdkUser(q);
        if (Im.ROBOT.equals(q.p("appKey"))) {
            return sipAccount(Im.ROBOT); // the assistant robot, in every friend list, is an IM user too
        }
        return u == null ? m("status", "2001", "message", "用户不存在") : sipAccount(u.userId);
    }

    /** userid and sipDomain go out Base64 encoded, as the SDK decodes them. */
    private Map<String, Object> sipAccount(String userId) {
        Base64.Encoder b64 = Base64.getEncoder();
        return m("status", "2000", "userid", b64.encodeToString(Im.sipUser(userId).getBytes(StandardCharsets.UTF_8)),
                "sipDomain", b64.encodeToString(SIP_DOMAIN.getBytes(StandardCharsets.UTF_8)), "port", "443");
    }

    private String token(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02x", x));
        }
        return s.toString();
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder out = new StringBuilder();
            for (byte b : d) {
                out.append(String.format("%02x", b));
            }
            return out.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- skills

    private List<Object> skillList() {
        List<Object> out = new ArrayList<>();
        int weight = db.skillNames.size();
        for (Map.Entry<String, String> s : db.skillNames.entrySet()) {
            int offers = 0;
            // what the skill's own feed (HomeSkillActivity) lists: its posts of type 1 for 10004 and 6 for the rest
            String type = "10004".equals(s.getKey()) ? "1" : "6";
            for (Db.Post p : db.posts.values()) {
                if (p.listed(type, s.getKey())) {
                    offers++;
                }
            }
            out.add(m("skillsId", s.getKey(), "name", s.getValue(), "descript", offers + "条信息", "price", "",
                    "serviceType", "10001".equals(s.getKey()) ? "5" : "10002".equals(s.getKey()) ? "6" : "1",
                    "url", "", "jumpUrl", "", "androidWeight", String.valueOf(weight--)));
        }
        return out;
    }

    private Object mySkills(Req q) {
        Db.User u = need(q.me());
        List<String> ids = new ArrayList<>("0".equals(q.p("type")) ? u.needs : u.skills), names = new ArrayList<>();
        for (String id : ids) {
            names.add(db.skillNames.get(id));
        }
        return ok(q, m("ids", String.join(",", ids), "names", String.join(",", names)));
    }

    private Object updateMySkills(Req q) {
        Db.User u = need(q.me());
        List<String> ids = q.p("ids").isEmpty() ? new ArrayList<String>() : Arrays.asList(q.p("ids").split(","));
        for (String id : ids) {
            if (!db.skillNames.containsKey(id.trim())) {
                throw fail("1016", "技能不存在");
            }
        }
        java.util.Set<String> into = "0".equals(q.p("type")) ? u.needs : u.skills;
        into.clear();
        for (String id : ids) {
            into.add(id.trim());
        }
        return ok(q, null);
    }
}
