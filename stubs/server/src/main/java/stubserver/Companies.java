package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Companies (company/*): certify (create) a company, companies near a place, my companies,
 * colleagues, joining and leaving; and the property companies of communities
 * (common/getCommunityInfoList).
 */
final class Companies extends Api {
    Companies(StubServer srv) {
        super(srv);
    }

    @Override
    void register(Map<String, Handler> r) {
        r.put("/company/create", this::create);
        r.put("/company/list", this::near);
        r.put("/company/mylist", this::mine);
        r.put("/company/colleague", this::colleagues);
        r.put("/company/apply", this::join);
        r.put("/company/exit", this::leave);
        r.put("/common/getCommunityInfoList", this::communities);
    }

    private Db.Company company(String id) {
        Db.Company c = db.companies.get(id);
        if (c == null) {
            throw fail("6001", "公司不存在");
        }
        return c;
    }

    private int members(Db.Company c) {
        int n = 0;
        for (String rel : c.members.values()) {
            n += "1".equals(rel) ? 1 : 0;
        }
        return n;
    }

    private Object create(Req q) {
        Db.User u = need(q.me());
        String name = q.p("name").trim();
        if (name.isEmpty() || q.p("address").trim().isEmpty()) {
            throw fail("6002", "请填写公司名称和地址");
        }
        if (q.p("pic").trim().isEmpty()) {
            throw fail("6003", "请上传工牌照片");
        }
        for (Db.Company c : db.companies.values()) {
            if (c.name.equals(name)) {
                throw fail("6004", "该公司已存在");
            }
        }
        Db.Company c = new Db.Company();
        c.companyId = db.next();
        c.name = name;
        c.address = q.p("address").trim();
        c.pic = q.p("pic").trim();
        c.longitude = q.p("longitude");
        c.latitude = q.p("latitude");
        c.creatorId = u.userId;
        c.createTime = Db.now();
        c.members.put(u.userId, "1");
        db.companies.put(c.companyId, c);
        srv.im.sendPush(u.userId, m("messageType", "auth", "authDetail", "你创建的公司“" + name + "”已通过认证"));
        return ok(q, m("companyId", c.companyId, "name", c.name));
    }

    private Object near(Req q) {
        List<Object[]> rows = new ArrayList<>();
        for (Db.Company c : db.companies.values()) {
            long d = Db.distance(q.p("latitude"), q.p("longitude"), c.latitude, c.longitude);
            rows.add(new Object[]{d < 0 ? Long.MAX_VALUE : d, c});
        }
        Collections.sort(rows, (a, b) -> Long.compare((Long) a[0], (Long) b[0]));
        List<Object> list = new ArrayList<>();
        for (Object[] r : rows) {
            Db.Company c = (Db.Company) r[1];
            list.add(m("companyId", c.companyId, "name", c.name, "count", String.valueOf(members(c))));
        }
        int page = pageNo(q), size = pageSize(q, 20);
        return ok(q, m("count", String.valueOf(list.size()), "companys", slice(list, page, size)), page(list.size(), page, size));
    }

    private Object mine(Req q) {
        String me = need(q.me()).userId;
        List<Object> list = new ArrayList<>();
        for (Db.Company c : db.companies.values()) {
            if ("1".equals(c.members.get(me))) {
                list.add(m("companyId", c.companyId, "name", c.name, "count", String.valueOf(members(c))));
            }
        }
        int page = pageNo(q), size = pageSize(q, 10);
        return ok(q, m("count", list.size(), "companys", slice(list, page, size)), page(list.size(), page, size));
    }

    private Object colleagues(Req q) {
        Db.Company c = company(q.p("companyId"));
        String me = q.p("loginUserId");
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, String> e : c.members.entrySet()) {
            if (!"1".equals(e.getValue())) {
                continue;
            }
            Db.User u = need(e.getKey());
            Db.Relation mine = db.peek(me, u.userId), his = db.peek(u.userId, me);
            list.add(m("userId", u.userId, "nickName", u.nickName, "headIcon", u.headIcon, "sex", u.sex, "age", u.age,
                    "isCreate", u.userId.equals(c.creatorId) ? "1" : "0",
                    "relation", (mine.friend ? "1" : "0") + (his.friend ? "1" : "0")));
        }
        int page = pageNo(q), size = pageSize(q, 10);
        return ok(q, m("count", list.size(), "isIn", "1".equals(c.members.get(me)) ? 1 : 0,
                "colleague", slice(list, page, size)), page(list.size(), page, size));
    }

    private Object join(Req q) {
        Db.Company c = company(q.p("companyId"));
        String me = need(q.me()).userId;
        if ("1".equals(c.members.get(me))) {
            throw fail("6005", "你已经是该公司成员");
        }
        c.members.put(me, "1");
        return ok(q, null);
    }

    private Object leave(Req q) {
        Db.Company c = company(q.p("companyId"));
        String me = need(q.me()).userId;
        if (!"1".equals(c.members.get(me))) {
            throw fail("6006", "你不是该公司成员");
        }
        if (me.equals(c.creatorId)) {
            throw fail("6007", "创建者不能退出公司");
        }
        c.members.remove(me);
        return ok(q, null);
    }

    /** Property companies of the communities around (lat, lng), nearest first. */
    @SuppressWarnings("unchecked")
    private Object communities(Req q) {
        List<Object[]> rows = new ArrayList<>();
        for (Map<String, Object> c : srv.communities) {
            long d = Db.distance(q.p("lat"), q.p("lng"), Req.text(c.get("lat")), Req.text(c.get("lng")));
            rows.add(new Object[]{d < 0 ? Long.MAX_VALUE : d, c});
        }
        Collections.sort(rows, (a, b) -> Long.compare((Long) a[0], (Long) b[0]));
        List<Object> list = new ArrayList<>();
        for (Object[] r : rows) {
            Map<String, Object> c = m();
            c.putAll((Map<String, Object>) r[1]);
            c.remove("lat");
            c.remove("lng");
            list.add(c);
        }
        int page = pageNo(q), size = pageSize(q, 10);
        return ok(q, slice(list, page, size), page(list.size(), page, size));
    }
}
