package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Shared resources (resource/*): publishing a cloud link or an uploaded file with a price, lists by
 * owner, by type and near me, details, buying from the wallet, purchases, reports and complaints.
 * fileType 1 picture, 2 video, 3 music, 4 software, 5 document, 6 other; status 1 normal, 4 deleted.
 */
final class Resources extends Api {
    Resources(StubServer srv) {
        super(srv);
    }

    @Override
    void register(Map<String, Handler> r) {
        r.put("/resource/publishResource", this::publish);
        r.put("/resource/getResourcesInfo", this::details);
        r.put("/resource/buyResource", this::buy);
        r.put("/resource/getBuyListByResourceId", this::buyers);
        r.put("/resource/getBuyListByUserId", this::purchases);
        r.put("/resource/deleteBuyResource", this::deletePurchases);
        r.put("/resource/getResourcesListByUserId", this::byOwner);
        r.put("/resource/getResourceFactbookByUserId", this::factbook);
        r.put("/resource/deleteResource", this::delete);
        r.put("/resource/getResourceRecommend", this::recommend);
        r.put("/resource/getNearByResourceListByType", this::byType);
        r.put("/resource/addResourceComplaint", q -> srv.posts.complain(q, "resourceComplaint", q.p("resourceId"), q.p("orderId")));
        r.put("/resource/addResourceReport", q -> srv.posts.complain(q, "resourceReport", q.p("resourceId"), ""));
    }

    private Db.Resource resource(String id) {
        Db.Resource x = db.resources.get(id);
        if (x == null) {
            throw fail("5001", "资源不存在");
        }
        return x;
    }

    private Object publish(Req q) {
        Db.User u = need(q.me());
        String title = q.p("infoTitle").trim().isEmpty() ? q.p("title").trim() : q.p("infoTitle").trim();
        if (title.isEmpty()) {
            throw fail("5002", "请输入标题");
        }
        if (q.p("fileUrls").trim().isEmpty()) {
            throw fail("5003", "请选择资源文件");
        }
        String price = q.p("price").trim().isEmpty() ? "0" : q.p("price").trim();
        if (Db.fen(price) < 0) {
            throw fail("3003", "金额格式不正确");
        }
        Db.Resource x = new Db.Resource();
        x.resourceId = db.next();
        x.userId = u.userId;
        x.title = q.p("title");
        x.infoTitle = title;
        x.content = q.p("content");
        x.sourceType = q.p("sourceType").isEmpty() ? "1" : q.p("sourceType");
        x.fileType = q.p("fileType").isEmpty() ? "6" : q.p("fileType");
        x.price = price;
        x.password = q.p("password");
        x.fileUrls = q.p("fileUrls").trim();
        x.lat = q.p("lat");
        x.lng = q.p("lng");
        x.locationName = q.p("locationName");
        x.voiceTimes = q.p("voiceTimes").isEmpty() ? "0" : q.p("voiceTimes");
        x.created = System.currentTimeMillis();
        x.createTime = Db.now();
        for (String url : x.fileUrls.split(",")) {
            Db.FileItem f = srv.accounts.fileOf(url);
            x.files.add(m("fileUrl", url.trim(), "fileName", f != null ? f.name : x.title.isEmpty() ? url.trim() : x.title,
                    "size", f != null ? String.valueOf(f.bytes.length) : ""));
        }
        for (Req.Part f : q.files("imgFiles")) {
            String url = srv.accounts.store(f.fileName, f.bytes);
            x.files.add(0, m("cover", url));
        }
        db.resources.put(x.resourceId, x);
        return ok(q, m("infoId", x.resourceId, "userId", u.userId, "content", x.content, "createTime", x.createTime));
    }

    private String cover(Db.Resource x) {
        for (Map<String, Object> f : x.files) {
            if (f.containsKey("cover")) {
                return Req.text(f.get("cover"));
            }
        }
        return "";
    }

    private List<Object> fileList(Db.Resource x) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> f : x.files) {
            if (!f.containsKey("cover")) {
                out.add(f);
            }
        }
        return out;
    }

    private int buyCount(Db.Resource x) {
        int n = 0;
        for (Db.Order o : db.orders.values()) {
            if (o.resourceId.equals(x.resourceId)) {
                n++;
            }
        }
        return n;
    }

    private Db.Order orderOf(Db.Resource x, String buyer) {
        for (Db.Order o : db.orders.values()) {
            if (o.resourceId.equals(x.resourceId) && o.buyerId.equals(buyer)) {
                return o;
            }
        }
        return null;
    }

    private Map<String, Object> row(Db.Resource x, Db.Order o) {
        return m("resourceId", x.resourceId, "sourceName", x.infoTitle, "content", x.content, "fileType", x.fileType,
                "imgPath", cover(x), "price", x.price, "buyNum", String.valueOf(buyCount(x)), "sourceType", x.sourceType,
                "status", x.status, "orderId", o == null ? "" : o.orderId, "createTime", x.createTime);
    }

    /** The app keeps the password hidden until paid and shows this one right after buyResource answers. */
    private Object details(Req q) {
        Db.Resource x = resource(q.p("resourceId"));
        Db.User owner = need(x.userId);
        String me = q.me();
        boolean bought = orderOf(x, me) != null;
        return ok(q, m("resourceId", x.resourceId, "userId", x.userId, "userNickName", owner.nickName,
                "userHeadIcon", owner.headIcon, "userSex", owner.sex, "sourceName", x.infoTitle, "content", x.content,
                "createTime", x.createTime, "fileType", x.fileType, "sourceType", x.sourceType, "status", x.status,
                "price", x.price, "isBuy", bought ? "1" : "0", "buyNum", String.valueOf(buyCount(x)),
                "password", x.password, "imgPath", cover(x), "publishFileList", fileList(x)));
    }

    private Object buy(Req q) {
        Db.Resource x = resource(q.p("resourceId"));
        Db.User buyer = need(q.me());
        if (!"1".equals(x.status)) {
            throw fail("5004", "资源已失效");
        }
        if (buyer.userId.equals(x.userId) || orderOf(x, buyer.userId) != null) {
            return ok(q, null); // own or already bought: nothing to pay
        }
        long price = Db.fen(x.price);
        if (price > buyer.wallet) {
            throw fail("3004", "账户余额不足");
        }
        srv.money.move(buyer, need(x.userId), price, "购买资源" + x.infoTitle, "2");
        Db.Order o = new Db.Order();
        o.orderId = db.next();
        o.resourceId = x.resourceId;
        o.buyerId = buyer.userId;
        o.sellerId = x.userId;
        o.price = price;
        o.createTime = Db.now();
        db.orders.put(o.orderId, o);
        return ok(q, m("orderId", o.orderId));
    }

    private Object buyers(Req q) {
        Db.Resource x = resource(q.p("resourceId"));
        List<Object> rows = new ArrayList<>();
        for (Db.Order o : db.orders.values()) {
            if (o.resourceId.equals(x.resourceId)) {
                Db.User b = need(o.buyerId);
                rows.add(m("orderId", o.orderId, "resourceId", x.resourceId, "publishUserId", x.userId, "buyUserId", b.userId,
                        "buyNickName", b.nickName, "buyHeadIcon", b.headIcon, "buyUserSex", Integer.parseInt(b.sex),
                        "createTime", o.createTime));
            }
        }
        int page = pageNo(q), size = pageSize(q, 15);
        return ok(q, slice(rows, page, size), page(rows.size(), page, size));
    }

    /** Rows grouped by day ({showTime, data[...]}), newest day first. */
    private List<Object> byDay(List<Object[]> rows) {
        Map<String, List<Object>> days = new LinkedHashMap<>();
        for (Object[] r : rows) {
            String day = ((String) r[0]).substring(0, 10);
            if (!days.containsKey(day)) {
                days.put(day, new ArrayList<>());
            }
            days.get(day).add(r[1]);
        }
        List<Object> out = new ArrayList<>();
        for (Map.Entry<String, List<Object>> d : days.entrySet()) {
            out.add(m("showTime", d.getKey(), "data", d.getValue()));
        }
        return out;
    }

    private Object purchases(Req q) {
        String me = need(q.me()).userId;
        List<Object[]> rows = new ArrayList<>();
        for (Db.Order o : reversed(new ArrayList<>(db.orders.values()))) {
            if (o.buyerId.equals(me) && !o.hiddenForBuyer) {
                rows.add(new Object[]{o.createTime, row(resource(o.resourceId), o)});
            }
        }
        int page = pageNo(q), size = pageSize(q, 20);
        return ok(q, byDay(slice(rows, page, size)), page(rows.size(), page, size));
    }

    private Object deletePurchases(Req q) {
        String me = need(q.me()).userId;
        int n = 0;
        for (String id : q.p("orderId").split(",")) {
            Db.Order o = db.orders.get(id.trim());
            if (o != null && o.buyerId.equals(me)) {
                o.hiddenForBuyer = true;
                n++;
            }
        }
        if (n == 0) {
            throw fail("5005", "请选择要删除的资源");
        }
        return ok(q, null);
    }

    private Object byOwner(Req q) {
        String owner = q.p("userId").isEmpty() ? q.me() : q.p("userId");
        need(owner);
        boolean self = owner.equals(q.p("loginUserId"));
        List<Object[]> rows = new ArrayList<>();
        for (Db.Resource x : reversed(new ArrayList<>(db.resources.values()))) {
            if (x.userId.equals(owner) && (self || "1".equals(x.status))) {
                rows.add(new Object[]{x.createTime, row(x, null)});
            }
        }
        int page = pageNo(q), size = pageSize(q, 20);
        return ok(q, byDay(slice(rows, page, size)), page(rows.size(), page, size));
    }

    private Object factbook(Req q) {
        Db.User u = need(q.p("userId"));
        int all = 0, free = 0, bought = 0;
        long income = 0;
        for (Db.Resource x : db.resources.values()) {
            if (x.userId.equals(u.userId) && "1".equals(x.status)) {
                all++;
                free += Db.fen(x.price) == 0 ? 1 : 0;
            }
        }
        for (Db.Order o : db.orders.values()) {
            if (o.sellerId.equals(u.userId)) {
                income += o.price;
            }
            if (o.buyerId.equals(u.userId) && !o.hiddenForBuyer) {
                bought++; // the header's "my downloads", the purchases list's count
            }
        }
        return ok(q, m("nickName", u.nickName, "headIcon", u.headIcon, "sex", u.sex, "age", u.age,
                "allResourceNum", String.valueOf(all), "freeResourceNum", String.valueOf(free),
                "notFreeResourceNum", String.valueOf(all - free), "buyNum", String.valueOf(bought), "incomeAmount", Db.yuan(income)));
    }

    private Object delete(Req q) {
        Db.Resource x = resource(q.p("resourceId"));
        if (!x.userId.equals(q.me())) {
            throw fail("5006", "只能删除自己的资源");
        }
        x.status = "4";
        return ok(q, null);
    }

    private List<Object[]> near(Req q, String fileType) {
        List<Object[]> rows = new ArrayList<>();
        for (Db.Resource x : db.resources.values()) {
            if ("1".equals(x.status) && (fileType.isEmpty() || fileType.equals(x.fileType))) {
                long d = Db.distance(q.p("lat"), q.p("lng"), x.lat, x.lng);
                rows.add(new Object[]{d < 0 ? Long.MAX_VALUE : d, row(x, orderOf(x, q.me()))});
            }
        }
        Collections.sort(rows, (a, b) -> Long.compare((Long) a[0], (Long) b[0]));
        return rows;
    }

    private Object recommend(Req q) {
        String[] keys = {"imgList", "videoList", "musicList", "softwareList", "fileList", "otherList"};
        Map<String, Object> out = new LinkedHashMap<>();
        int size = pageSize(q, 10), total = 0;
        for (int t = 1; t <= 6; t++) {
            List<Object> list = new ArrayList<>();
            for (Object[] r : near(q, String.valueOf(t))) {
                list.add(r[1]);
            }
            total = Math.max(total, list.size());
            out.put(keys[t - 1], slice(list, pageNo(q), size));
        }
        return ok(q, out, page(total, pageNo(q), size));
    }

    private Object byType(Req q) {
        List<Object> list = new ArrayList<>();
        for (Object[] r : near(q, q.p("fileType"))) {
            list.add(r[1]);
        }
        int page = pageNo(q), size = pageSize(q, 10);
        return ok(q, slice(list, page, size), page(list.size(), page, size));
    }
}
