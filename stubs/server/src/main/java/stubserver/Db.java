package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

/** The backend's state, in memory. Every handler runs under {@link StubServer#LOCK}. */
final class Db {
    static final class User {
        String userId, tel, pass, macNo = "", nickName, sex = "0", age = "", personalDesc = "";
        String headIcon = "", bigHeadIcon = "", createTime, lastLoginTime = "";
        String longitude = "", latitude = "", communityName = "", os = "0", userType = "0";
        long wallet; // in fen (1/100 yuan)
        boolean online;
        // real-name certification: 0 none, 1 in review, 2 passed, 3 failed
        int authState;
        String authName = "", authIdNum = "", authPicOne = "", authPicTwo = "", authFailedReason = "", authCardId = "";
        // IM (VPhone) account
        String sipPassword, clientToken;
        final Set<String> skills = new LinkedHashSet<>(); // "I can" (type 1)
        final Set<String> needs = new LinkedHashSet<>();  // "I want" (type 0)
    }

    /** One direction of a contact relation: what owner has done about other. */
    static final class Relation {
        boolean friend;      // owner added other (request sent or accepted)
        boolean blocked;     // owner blocked other
        String remark = "";
    }

    static final class Group {
        String groupId, name, headIcon = "", hostId, createTime;
        final Map<String, String> members = new LinkedHashMap<>(); // userId -> group nickname
    }

    /** A chat message kept for offline delivery (single) or group history. */
    static final class Msg {
        String mid, sender, target, gid, time, burn = "0";
        Map<String, Object> content; // type, text|url, extra, duration, size, ...
        final Set<String> readBy = new LinkedHashSet<>();
    }

    static final class FileItem {
        String id, name, contentType;
        byte[] bytes;
    }

    static final class Post {
        String infoId, userId, infoType, infoTitle = "", content = "", lat = "", lng = "", addr = "";
        String rewardCash = "0", rewardSex = "0", skillsId = "", serviceType = "", releaseType = "";
        String timeLength = "", unit = "", startTime = "", endTime = "", activityAddr = "";
        String lowNum = "", topNum = "", telPhone = "", voiceTimes = "0", status = "1", createTime;
        long created;
        final List<Map<String, Object>> files = new ArrayList<>();
        final Set<String> praisedBy = new LinkedHashSet<>();
        final Map<String, Apply> applies = new LinkedHashMap<>(); // userId -> apply

        /** Whether a feed of this type and skill ("" for any) lists the post: a closed one ("9") it leaves out. */
        boolean listed(String type, String skill) {
            return !"9".equals(status) && (type.isEmpty() || type.equals(infoType)) && (skill.isEmpty() || skill.equals(skillsId));
        }
    }

    static final class Apply {
        String orderId, userId, status = "1", lat = "", lng = "", addrName = "", telephone = "", type = "1", createTime;
        boolean paid;
    }

    static final class Comment {
        String evaluateId, infoId, userId, parentUserId = "", content, createTime;
    }

    static final class Complaint {
        String kind, reporter, defendant, subjectId, orderId, content, createTime;
    }

    static final class Resource {
        String resourceId, userId, title = "", infoTitle = "", content = "", sourceType = "1", fileType = "6";
        String price = "0", password = "", fileUrls = "", lat = "", lng = "", locationName = "", status = "1";
        String createTime, voiceTimes = "0";
        long created;
        final List<Map<String, Object>> files = new ArrayList<>();
    }

    static final class Order {
        String orderId, resourceId, buyerId, sellerId, createTime;
        long price;
        boolean hiddenForBuyer;
    }

    static final class Bill {
        String billId, userId, amount, tradingType, payType, businessType, status, tradingTime, tradingDesc, orderNum;
        long balance;
    }

    static final class BankCard {
        String bankCardId, userId, cardNum, bankId, bankName, phone, userName, userCardNum, province, city, createdBank, order;
    }

    static final class PayOrder {
        String orderId, userId, payType, businessType;
        long amount;
        boolean paid;
    }

    static final class Company {
        String companyId, name, address = "", pic = "", longitude = "", latitude = "", creatorId, createTime;
        final Map<String, String> members = new LinkedHashMap<>(); // userId -> relation ("1" member, "0" applied)
    }

    static final class Version {
        int versionCode;
        String version, forceUpgrade, remark, downloadUrl, qrCodeUrl;
    }

    final AtomicLong seq = new AtomicLong(1000);
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> pins = new HashMap<>();                      // tel|smsType -> code
    final Map<String, Map<String, Relation>> relations = new HashMap<>();  // owner -> other -> relation
    final Map<String, Group> groups = new LinkedHashMap<>();
    final List<Msg> messages = new ArrayList<>();                         // single chat, kept until read
    final List<Msg> groupMessages = new ArrayList<>();
    final Map<String, FileItem> files = new HashMap<>();
    final Map<String, Post> posts = new LinkedHashMap<>();
    final List<Comment> comments = new ArrayList<>();
    final List<Complaint> complaints = new ArrayList<>();
    final Map<String, Resource> resources = new LinkedHashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final List<Bill> bills = new ArrayList<>();
    final Map<String, BankCard> cards = new LinkedHashMap<>();
    final Map<String, PayOrder> payOrders = new LinkedHashMap<>();
    final Map<String, Company> companies = new LinkedHashMap<>();
    final List<Version> versions = new ArrayList<>();
    final Map<String, String[]> positions = new HashMap<>();             // userId -> {lat, lng}
    final Map<String, String> skillNames = new LinkedHashMap<>();         // skillsId -> name

    String next() {
        return String.valueOf(seq.incrementAndGet());
    }

    User user(String id) {
        return id == null ? null : users.get(id);
    }

    User byTel(String tel) {
        for (User u : users.values()) {
            if (u.tel.equals(tel)) {
                return u;
            }
        }
        return null;
    }

    Relation rel(String owner, String other) {
        Map<String, Relation> m = relations.get(owner);
        if (m == null) {
            m = new LinkedHashMap<>();
            relations.put(owner, m);
        }
        Relation r = m.get(other);
        if (r == null) {
            r = new Relation();
            m.put(other, r);
        }
        return r;
    }

    Relation peek(String owner, String other) {
        Map<String, Relation> m = relations.get(owner);
        Relation r = m == null ? null : m.get(other);
        return r == null ? new Relation() : r;
    }

    boolean friends(String a, String b) {
        return peek(a, b).friend && peek(b, a).friend;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Fen as yuan text, e.g. 1250 -> "12.50". */
    static String yuan(long fen) {
        return String.format("%s%d.%02d", fen < 0 ? "-" : "", Math.abs(fen) / 100, Math.abs(fen) % 100);
    }

    /** Yuan text as fen; -1 when it is not an amount. */
    static long fen(String yuan) {
        try {
            return Math.round(Double.parseDouble(yuan.trim()) * 100);
        } catch (RuntimeException e) {
            return -1;
        }
    }

    /** Metres between two points given as text; -1 when either is unknown. */
    static long distance(String lat1, String lng1, String lat2, String lng2) {
        try {
            double a1 = Math.toRadians(Double.parseDouble(lat1)), a2 = Math.toRadians(Double.parseDouble(lat2));
            double dl = Math.toRadians(Double.parseDouble(lng2) - Double.parseDouble(lng1));
            double h = Math.sin((a2 - a1) / 2) * Math.sin((a2 - a1) / 2)
                    + Math.cos(a1) * Math.cos(a2) * Math.sin(dl / 2) * Math.sin(dl / 2);
            return Math.round(6371000 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h)));
        } catch (RuntimeException e) {
            return -1;
        }
    }
}
