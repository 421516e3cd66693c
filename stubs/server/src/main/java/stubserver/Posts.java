/*
 * Rewards and paid sign-ups move money only between stub wallets through Money.move, and every
 * push goes out through srv.im.
 */
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The neighbourhood market: publishing (publish/*), lists and details (mutual/*, index/list),
 * likes, comments, sign-ups and their order flow, reports and complaints, and the web detail pages.
 * Post status: 0 open, 1 in service, 2 service done, 3 paid/finished, 9 closed. Sign-up status:
 * 0 applied, 1 accepted, 2 service done, 3 paid, 9 closed.
 */
final class Posts extends Api {
    private static final String[] TYPE_NAMES = {"", "求助", "", "动态", "", "转让", "技能", "活动", "房屋", "资源", "招聘", "出租"};

    Posts(StubServer srv) {
        super(srv);
    }

    @Override
    void register(Map<String, Handler> r) {
        for (String p : new String[]{"publishInfoNews", "publishInfoHelp", "publishInfoSkill", "publishInfoBook",
                "publishInfoRent", "publishInfoActivity"}) {
            r.put("/publish/" + p, this::publish);
        }
        r.put("/mutual/getUserPublishList", q -> userList(q, false));
        r.put("/mutual/getUserApplyList", q -> userList(q, true));
        r.put("/mutual/queryInfoMainListByInfoType", this::byType);
        r.put("/mutual/getInfoRecommendByInfoTypeAndSkillsId", this::recommend);
        r.put("/index/list", this::indexList);
        r.put("/mutual/getInfoById", q -> ok(q, info(post(q.p("infoId")), q.p("loginUserId"), q.p("lat"), q.p("lng"))));
        r.put("/mutual/praise", this::praise);
        r.put("/mutual/postComment", q -> comment(q, ""));
        r.put("/mutual/replyComment", q -> comment(q, q.p("parentUserId")));
        r.put("/mutual/queryInfoEvaluateItem", this::comments);
        r.put("/mutual/applyInfoMain", this::apply);
        r.put("/mutual/cancelApplyInfoMain", this::cancelApply);
        r.put("/mutual/passInfoMain", this::pass);
        r.put("/mutual/completeSevice", this::complete);
        r.put("/mutual/confirmPayment", this::confirmPayment);
        r.put("/mutual/applyUserConfirm", this::applyUserConfirm);
        r.put("/mutual/publisherConfirm", this::publisherConfirm);
        r.put("/mutual/closeInfo", this::close);
        r.put("/mutual/getApplyUsersByInfoId", this::applicants);
        r.put("/mutual/getPushUsersByInfoId", this::pushedTo);
        r.put("/mutual/reportOrderInfo", q -> complain(q, "reportOrder", q.p("infoId"), q.p("orderId")));
        r.put("/mutual/complainOrderInfo", q -> complain(q, "complainOrder", q.p("infoId"), q.p("evaluateId")));
        r.put("/rent/getRentDetail", this::page);
        r.put("/recruit/getRecruitDetail", this::page);
    }

    Db.Post post(String id) {
        Db.Post p = db.posts.get(id);
        if (p == null) {
            throw fail("3001", "信息不存在");
        }
        return p;
    }

    // ---------------------------------------------------------------- publishing

    private Object publish(Req q) {
        Db.User u = need(q.me());
        String type = q.p("infoType");
        if (type.isEmpty() || q.p("content").trim().isEmpty()) {
            throw fail("3002", "请输入内容");
        }
        if (!"3".equals(type) && "0".equals(u.sex)) {
            throw fail("20001", "请先完善个人资料");
        }
        long reward = Db.fen(q.p("rewardCash").isEmpty() ? "0" : q.p("rewardCash"));
        if (reward < 0) {
            throw fail("3003", "金额格式不正确");
        }
        if ("1".equals(type) && reward > u.wallet) {
            throw fail("3004", "账户余额不足");
        }
        Db.Post p = new Db.Post();
        p.infoId = db.next();
        p.userId = u.userId;
        p.infoType = type;
        p.infoTitle = q.p("infoTitle");
        p.content = q.p("content");
        p.lat = q.p("lat");
        p.lng = q.p("lng");
        p.addr = q.p("addrName");
        p.rewardCash = Db.yuan(reward); // in the two-decimal form the app reads ("0.00" is free)
        p.rewardSex = q.p("rewardSex").isEmpty() ? "0" : q.p("rewardSex");
        p.skillsId = q.p("skillsId");
        p.serviceType = q.p("serviceType");
        p.releaseType = q.p("releaseType");
        p.timeLength = q.p("rentTimeLength");
        p.unit = q.any("unit", "rentTimeUnit");
        p.startTime = q.p("startTime");
        p.endTime = q.p("endTime");
        p.activityAddr = q.p("activityAddr");
        p.lowNum = q.p("lowNum");
        p.topNum = q.p("topNum");
        p.telPhone = q.p("telPhone");
        p.voiceTimes = q.p("voiceTimes").isEmpty() ? "0" : q.p("voiceTimes");
        p.status = "0";
        p.created = System.currentTimeMillis();
        p.createTime = Db.now();
        int serial = 1;
        for (Req.Part f : q.files("imgFiles")) {
            String url = srv.accounts.store(f.fileName, f.bytes);
            int[] wh = Accounts.size(f.bytes);
            p.files.add(m("id", db.next(), "infoId", p.infoId, "fileType", 2, "filePath", url, "bigImgPath", url,
                    "serialNum", serial++, "createTime", p.createTime, "width", wh[0], "height", wh[1], "voiceTimes", 0));
        }
        for (Req.Part f : q.files("voiceFiles")) {
            p.files.add(m("id", db.next(), "infoId", p.infoId, "fileType", 1, "filePath", srv.accounts.store(f.fileName, f.bytes),
                    "bigImgPath", "", "serialNum", 1, "createTime", p.createTime, "width", 0, "height", 0,
                    "voiceTimes", Integer.parseInt(p.voiceTimes.replaceAll("\\D", "").isEmpty() ? "0" : p.voiceTimes.replaceAll("\\D", ""))));
        }
        db.posts.put(p.infoId, p);
        for (String id : interested(p)) {
            srv.im.sendPush(id, m("messageType", "push", "infoId", p.infoId, "infoType", p.infoType, "infoPublisher", u.userId,
                    "nickName", u.nickName, "sex", u.sex, "age", u.age, "headIcon", u.headIcon, "infoContent", p.content,
                    "title", p.infoTitle, "imgsList", images(p)));
        }
        return ok(q, info(p, u.userId, "", ""));
    }

    /** Who a post is pushed to: for help, users offering its skill; for offers, users wanting it. */
    private List<String> interested(Db.Post p) {
        List<String> out = new ArrayList<>();
        if (p.skillsId.isEmpty() || "3".equals(p.infoType)) {
            return out;
        }
        for (Db.User u : db.users.values()) {
            boolean match = "1".equals(p.infoType) ? u.skills.contains(p.skillsId) : u.needs.contains(p.skillsId);
            if (match && !u.userId.equals(p.userId)) {
                out.add(u.userId);
            }
        }
        return out;
    }

    private static List<Object> images(Db.Post p) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> f : p.files) {
            if (Integer.valueOf(2).equals(f.get("fileType"))) {
                out.add(f.get("filePath"));
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- views

    /** One post with every field the app's post beans read (HomeListBeanSecond, MyReleasedBean, HomeBean...). */
    Map<String, Object> info(Db.Post p, String viewer, String lat, String lng) {
        Db.User u = need(p.userId);
        Db.Apply mine = p.applies.get(viewer);
        long d = Db.distance(lat, lng, p.lat, p.lng);
        int comments = 0;
        for (Db.Comment c : db.comments) {
            if (c.infoId.equals(p.infoId)) {
                comments++;
            }
        }
        int type = Integer.parseInt(p.infoType.matches("\\d+") ? p.infoType : "0");
        String skillName = db.skillNames.get(p.skillsId);
        boolean book = "5".equals(p.infoType), rent = "8".equals(p.infoType);
        // appId is a fixed text and serviceTypeName is always empty here, so the app never gets a
        // real value for either.
        return m("infoId", p.infoId, "userId", p.userId, "appId", "YOUR_APP_ID", "nickName", u.nickName, "sex", u.sex,
                "age", u.age, "headIcon", u.headIcon, "infoType", p.infoType,
                "infoTypeName", type < TYPE_NAMES.length ? TYPE_NAMES[type] : "", "infoTitle", p.infoTitle,
                "content", p.content, "applyNum", String.valueOf(p.applies.size()), "commentNum", String.valueOf(comments),
                "latitude", p.lat, "longitude", p.lng, "distance", String.valueOf(Math.max(0, d)),
                "rewardCash", p.rewardCash, "rewardSex", p.rewardSex, "addr", p.addr, "status", p.status,
                "unit", p.unit, "createTime", p.createTime,
                "timeMinute", String.valueOf((System.currentTimeMillis() - p.created) / 60000),
                "applyStatus", mine == null ? "" : mine.status, "orderId", mine == null ? "" : mine.orderId,
                "bookReleaseType", book ? p.releaseType : "", "bookTimeLength", book ? p.timeLength : "",
                "rentReleaseType", rent ? p.releaseType : "", "rentTimeLength", rent ? p.timeLength : "",
                "activityAddr", p.activityAddr, "activityStartTime", p.startTime, "activityEndTime", p.endTime,
                "activityLowNum", p.lowNum, "activityTopNum", p.topNum, "activityTelPhone", p.telPhone, "topNum", p.topNum,
                "skillsId", p.skillsId, "skillsName", skillName, "serviceType", p.serviceType, "serviceTypeName", "",
                "isPraised", p.praisedBy.contains(viewer) ? "1" : "0", "praisedCount", String.valueOf(p.praisedBy.size()),
                "infoFiles", p.files);
    }

    private List<Db.Post> newestFirst() {
        return reversed(new ArrayList<>(db.posts.values()));
    }

    private Object userList(Req q, boolean applied) {
        String who = q.p("userId").isEmpty() ? q.me() : q.p("userId");
        need(who);
        List<Object> rows = new ArrayList<>();
        for (Db.Post p : newestFirst()) {
            boolean mine = applied ? p.applies.containsKey(who) : p.userId.equals(who);
            if (mine && (q.p("infoType").isEmpty() || q.p("infoType").equals(p.infoType))) {
                rows.add(info(p, q.p("loginUserId"), "", ""));
            }
        }
        int page = pageNo(q), size = pageSize(q, 20);
        return ok(q, slice(rows, page, size), page(rows.size(), page, size));
    }

    /** Open posts near (lat, lng) filtered by type, skill, sex and distance (km); sorted by searchType. */
    private List<Object[]> matching(Req q, String latKey, String lngKey) {
        String lat = q.p(latKey), lng = q.p(lngKey), type = q.p("infoType"), skill = q.p("skillsId"), sex = q.p("sex");
        double km = q.dbl("distance", 0);
        List<Object[]> out = new ArrayList<>();
        for (Db.Post p : db.posts.values()) {
            if (!p.listed(type, skill)) {
                continue;
            }
            if (!sex.isEmpty() && !"0".equals(sex) && !sex.equals(need(p.userId).sex)) {
                continue;
            }
            long d = Db.distance(lat, lng, p.lat, p.lng);
            if (km > 0 && d > km * 1000) {
                continue;
            }
            out.add(new Object[]{p, d < 0 ? Long.MAX_VALUE : d});
        }
        return out;
    }

    private void sort(List<Object[]> rows, String how) {
        Comparator<Object[]> newest = (a, b) -> Long.compare(((Db.Post) b[0]).created, ((Db.Post) a[0]).created);
        if ("3".equals(how) || "near".equals(how)) {
            Collections.sort(rows, (a, b) -> Long.compare((Long) a[1], (Long) b[1]));
        } else if ("2".equals(how) || "hot".equals(how)) {
            Collections.sort(rows, (a, b) -> {
                Db.Post x = (Db.Post) a[0], y = (Db.Post) b[0];
                int c = Integer.compare(y.praisedBy.size() + y.applies.size(), x.praisedBy.size() + x.applies.size());
                return c != 0 ? c : newest.compare(a, b);
            });
        } else {
            Collections.sort(rows, newest);
        }
    }

    private List<Object> views(List<Object[]> rows, Req q, String latKey, String lngKey) {
        List<Object> out = new ArrayList<>();
        for (Object[] r : rows) {
            out.add(info((Db.Post) r[0], q.me(), q.p(latKey), q.p(lngKey)));
        }
        return out;
    }

    private Object byType(Req q) {
        List<Object[]> rows = matching(q, "lat", "lng");
        sort(rows, q.p("searchType"));
        List<Object> all = views(rows, q, "lat", "lng");
        int page = pageNo(q), size = pageSize(q, 20);
        return ok(q, slice(all, page, size), page(all.size(), page, size));
    }

    private Object recommend(Req q) {
        List<Object[]> rows = matching(q, "lat", "lng");
        sort(rows, "2");
        return ok(q, slice(views(rows, q, "lat", "lng"), 1, 5));
    }

    /** index/list: orderType 1 newest, 2 nearest, 3 hottest. */
    private Object indexList(Req q) {
        List<Object[]> rows = matching(q, "latitude", "longitude");
        String order = q.p("orderType");
        sort(rows, "2".equals(order) ? "3" : "3".equals(order) ? "2" : "1");
        List<Object> all = views(rows, q, "latitude", "longitude");
        int page = pageNo(q), size = pageSize(q, 20);
        return ok(q, m("count", String.valueOf(all.size()), "list", slice(all, page, size)), page(all.size(), page, size));
    }

    private Object page(Req q) {
        Db.Post p = post(q.p("id"));
        String html = "<html><head><meta charset=\"utf-8\"></head><body><h3>" + esc(p.infoTitle) + "</h3><p>"
                + esc(p.content) + "</p><p>" + esc(p.addr) + " " + esc(p.rewardCash) + "元</p><p>" + p.createTime + "</p></body></html>";
        return new StubServer.Raw(200, "text/html;charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // ---------------------------------------------------------------- likes and comments

    private Object praise(Req q) {
        Db.Post p = post(q.p("infoId"));
        String me = need(q.p("userId")).userId;
        if ("1".equals(q.p("type"))) {
            if (!p.praisedBy.add(me)) {
                throw fail("3005", "已经赞过了");
            }
        } else if (!p.praisedBy.remove(me)) {
            throw fail("3006", "还没有赞过");
        }
        return ok(q, m("isPraised", p.praisedBy.contains(me) ? "1" : "0", "praisedCount", String.valueOf(p.praisedBy.size())));
    }

    private Map<String, Object> comment(Db.Comment c) {
        Db.User u = need(c.userId);
        Db.User parent = c.parentUserId.isEmpty() ? null : db.user(c.parentUserId);
        return m("evaluateId", c.evaluateId, "infoId", c.infoId, "userId", c.userId, "userNickName", u.nickName,
                "headIcon", u.headIcon, "sex", u.sex, "parentUserId", c.parentUserId,
                "parentUserNickName", parent == null ? "" : parent.nickName, "content", c.content, "createTime", c.createTime);
    }

    private Object comment(Req q, String parentUserId) {
        Db.Post p = post(q.p("infoId"));
        Db.User u = need(q.p("loginUserId"));
        if (q.p("content").trim().isEmpty()) {
            throw fail("3007", "请输入评论内容");
        }
        if (!parentUserId.isEmpty()) {
            need(parentUserId);
        }
        Db.Comment c = new Db.Comment();
        c.evaluateId = db.next();
        c.infoId = p.infoId;
        c.userId = u.userId;
        c.parentUserId = parentUserId;
        c.content = q.p("content").trim();
        c.createTime = Db.now();
        db.comments.add(c);
        for (String to : new java.util.LinkedHashSet<>(java.util.Arrays.asList(p.userId, parentUserId))) {
            if (!to.isEmpty() && !to.equals(u.userId)) {
                srv.im.sendPush(to, m("messageType", "evaluate", "infoId", p.infoId, "infoType", p.infoType,
                        "infoPublisher", p.userId, "nickName", u.nickName, "sex", u.sex, "age", u.age, "headIcon", u.headIcon,
                        "infoContent", p.content, "replyContent", c.content, "imgsList", images(p)));
            }
        }
        return ok(q, comment(c));
    }

    private Object comments(Req q) {
        String id = post(q.p("infoId")).infoId;
        List<Object> rows = new ArrayList<>();
        for (Db.Comment c : reversed(db.comments)) {
            if (c.infoId.equals(id)) {
                rows.add(comment(c));
            }
        }
        int page = pageNo(q), size = pageSize(q, 20);
        return ok(q, slice(rows, page, size), page(rows.size(), page, size));
    }

    // ---------------------------------------------------------------- sign-ups and orders

    private void orderPush(Db.Post p, String to, String smallType, Db.User about, String text, String status) {
        srv.im.sendPush(to, m("messageType", "order", "smallType", smallType, "infoId", p.infoId, "infoType", p.infoType,
                "infoPublisher", p.userId, "title", p.infoTitle.isEmpty() ? p.content : p.infoTitle, "message", text,
                "nickName", about.nickName, "headIcon", about.headIcon, "sex", about.sex, "status", status));
    }

    private Db.Apply applyOf(Db.Post p, String userId) {
        Db.Apply a = p.applies.get(userId);
        if (a == null) {
            throw fail("3008", "没有该报名");
        }
        return a;
    }

    private Object apply(Req q) {
        Db.Post p = post(q.p("infoId"));
        Db.User u = need(q.p("userId"));
        if (u.userId.equals(p.userId)) {
            throw fail("3009", "不能报名自己发布的信息");
        }
        if (!"0".equals(p.status)) {
            throw fail("3010", "9".equals(p.status) ? "信息已关闭" : "报名已结束");
        }
        if (p.applies.containsKey(u.userId)) {
            throw fail("3011", "你已经报名了");
        }
        if (!"0".equals(p.rewardSex) && !p.rewardSex.equals(u.sex)) {
            throw fail("3012", "1".equals(p.rewardSex) ? "限制男生" : "限制女生");
        }
        if (!p.topNum.isEmpty() && p.topNum.matches("\\d+") && p.applies.size() >= Integer.parseInt(p.topNum)) {
            throw fail("3013", "报名人数已满");
        }
        Db.Apply a = new Db.Apply();
        a.orderId = db.next();
        a.userId = u.userId;
        a.status = "0";
        a.lat = q.p("lat");
        a.lng = q.p("lng");
        a.addrName = q.p("addrName");
        a.telephone = q.p("telephone");
        a.type = q.p("type");
        a.createTime = Db.now();
        if ("2".equals(a.type)) { // paid sign-up: the price is held until the applicant confirms payment
            long price = Db.fen(p.rewardCash);
            if (price > u.wallet) {
                throw fail("3004", "账户余额不足");
            }
            srv.money.move(u, null, price, "报名支付", "2");
            a.paid = true;
        }
        p.applies.put(u.userId, a);
        orderPush(p, p.userId, "0", u, u.nickName + "报名了你发布的信息", a.status);
        return ok(q, m("orderId", a.orderId));
    }

    private Object cancelApply(Req q) {
        Db.Post p = post(q.p("infoId"));
        Db.Apply a = applyOf(p, q.p("userId"));
        if (!"0".equals(a.status)) {
            throw fail("3014", "报名已通过，不能取消");
        }
        refund(p, a);
        p.applies.remove(a.userId);
        return ok(q, null);
    }

    private void refund(Db.Post p, Db.Apply a) {
        if (a.paid) {
            srv.money.move(null, need(a.userId), Db.fen(p.rewardCash), "报名退款", "2");
            a.paid = false;
        }
    }

    private Object pass(Req q) {
        Db.Post p = post(q.p("infoId"));
        Db.Apply a = applyOf(p, q.p("userId"));
        if (!"0".equals(a.status)) {
            throw fail("3015", "该报名已处理");
        }
        if ("1".equals(p.infoType) && !"0".equals(p.status)) {
            throw fail("3016", "已有人在服务中");
        }
        a.status = "1";
        if ("1".equals(p.infoType)) {
            p.status = "1";
        }
        orderPush(p, a.userId, "1", need(p.userId), "你的报名已通过", a.status);
        return ok(q, null);
    }

    private Object complete(Req q) {
        Db.Post p = post(q.p("infoId"));
        Db.Apply a = applyOf(p, q.p("userId"));
        if (!"1".equals(a.status)) {
            throw fail("3017", "当前状态不能完成服务");
        }
        a.status = "2";
        if ("1".equals(p.infoType)) {
            p.status = "2";
        }
        String to = "1".equals(q.p("type")) ? p.userId : a.userId;
        orderPush(p, to, "1".equals(q.p("type")) ? "0" : "1", need(a.userId), "服务已完成，请确认付款", a.status);
        return ok(q, null);
    }

    /** type 1: the poster pays the reward to applicant userId; type 2: applicant userId releases his held payment. */
    private Object confirmPayment(Req q) {
        Db.Post p = post(q.p("infoId"));
        Db.Apply a = applyOf(p, q.p("userId"));
        if ("3".equals(a.status)) {
            throw fail("3018", "已付款");
        }
        if (!"1".equals(a.status) && !"2".equals(a.status)) {
            throw fail("3019", "服务尚未开始");
        }
        Db.User poster = need(p.userId), applicant = need(a.userId);
        long price = Db.fen(p.rewardCash);
        if ("2".equals(q.p("type"))) {
            if (a.paid) {
                srv.money.move(null, poster, price, "服务收入", "2");
                a.paid = false;
            } else {
                if (price > applicant.wallet) {
                    throw fail("3004", "账户余额不足");
                }
                srv.money.move(applicant, poster, price, "服务付款", "2");
            }
        } else {
            if (price > poster.wallet) {
                throw fail("3004", "账户余额不足");
            }
            srv.money.move(poster, applicant, price, "求助酬金", "2");
            p.status = "3";
        }
        a.status = "3";
        orderPush(p, "2".equals(q.p("type")) ? poster.userId : applicant.userId, "1", "2".equals(q.p("type")) ? applicant : poster,
                "已确认付款", a.status);
        return ok(q, null);
    }

    private Db.Apply byOrder(String orderId) {
        for (Db.Post p : db.posts.values()) {
            for (Db.Apply a : p.applies.values()) {
                if (a.orderId.equals(orderId)) {
                    return a;
                }
            }
        }
        throw fail("3020", "订单不存在");
    }

    private Object applyUserConfirm(Req q) {
        Db.Apply a = byOrder(q.p("orderId"));
        if (!a.userId.equals(q.p("loginUserId"))) {
            throw fail("3021", "无权操作该订单");
        }
        if (!"1".equals(a.status)) {
            throw fail("3017", "当前状态不能确认");
        }
        a.status = "2";
        return ok(q, null);
    }

    private Object publisherConfirm(Req q) {
        Db.Apply a = byOrder(q.p("orderId"));
        for (Db.Post p : db.posts.values()) {
            if (p.applies.get(a.userId) == a && !p.userId.equals(q.p("loginUserId"))) {
                throw fail("3021", "无权操作该订单");
            }
        }
        int score = q.num("score", 0);
        if (score < 1 || score > 5) {
            throw fail("3022", "请选择评分");
        }
        a.status = "3";
        return ok(q, null);
    }

    private Object close(Req q) {
        Db.Post p = post(q.p("infoId"));
        if (!p.userId.equals(q.p("loginUserId"))) {
            throw fail("3021", "只能关闭自己发布的信息");
        }
        if ("9".equals(p.status)) {
            throw fail("3023", "信息已关闭");
        }
        for (Db.Apply a : p.applies.values()) {
            if ("1".equals(a.status) || "2".equals(a.status)) {
                throw fail("3024", "服务进行中，不能关闭");
            }
        }
        p.status = "9";
        for (Db.Apply a : p.applies.values()) {
            if ("0".equals(a.status)) {
                refund(p, a);
                a.status = "9";
            }
        }
        return ok(q, null);
    }

    private Map<String, Object> applicant(Db.Post p, Db.User u, Db.Apply a) {
        long d = a == null ? -1 : Db.distance(a.lat, a.lng, p.lat, p.lng);
        // userLevel is fixed at "1" for every user in this stub.
        return m("userId", u.userId, "nickName", u.nickName, "headIcon", u.headIcon, "sex", u.sex,
                "addrName", a == null ? u.communityName : a.addrName, "distance", String.valueOf(Math.max(0, d)),
                "status", a == null ? "" : a.status, "createTime", a == null ? p.createTime : a.createTime, "userLevel", "1");
    }

    private Object applicants(Req q) {
        Db.Post p = post(q.p("infoId"));
        List<Object> rows = new ArrayList<>();
        for (Db.Apply a : p.applies.values()) {
            rows.add(applicant(p, need(a.userId), a));
        }
        return ok(q, rows);
    }

    private Object pushedTo(Req q) {
        Db.Post p = post(q.p("infoId"));
        List<Object> rows = new ArrayList<>();
        for (String id : interested(p)) {
            rows.add(applicant(p, need(id), p.applies.get(id)));
        }
        return ok(q, rows);
    }

    // ---------------------------------------------------------------- reports and complaints

    Object complain(Req q, String kind, String subjectId, String orderId) {
        String reporter = q.any("userId", "loginUserId");
        need(reporter);
        if (q.p("content").trim().isEmpty()) {
            throw fail("3025", "请填写内容");
        }
        if (subjectId.isEmpty()) {
            throw fail("3026", "举报对象不存在");
        }
        Db.Complaint c = new Db.Complaint();
        c.kind = kind;
        c.reporter = reporter;
        c.defendant = q.p("defendantUserId");
        c.subjectId = subjectId;
        c.orderId = orderId;
        c.content = q.p("content").trim();
        c.createTime = Db.now();
        db.complaints.add(c);
        return ok(q, null);
    }
}
