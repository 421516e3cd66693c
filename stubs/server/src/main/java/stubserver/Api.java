package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What every group of endpoints shares: the state, the two answer envelopes the app's beans read
 * (portal BaseInfo {header, body{resultCode, resultDesc, data, page}} with success "1000"; IM
 * BaseSdkInfo {status, message, data} with success "2000") and paging.
 */
abstract class Api {
    /** A refusal: the code and the text the app shows. */
    static final class Fail extends RuntimeException {
        final String code;

        Fail(String code, String desc) {
            super(desc);
            this.code = code;
        }
    }

    interface Handler {
        Object handle(Req q) throws Exception;
    }

    final StubServer srv;
    final Db db;

    Api(StubServer srv) {
        this.srv = srv;
        this.db = srv.db;
    }

    abstract void register(Map<String, Handler> routes);

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            out.put((String) kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
        }
        return out;
    }

    static Map<String, Object> portal(Req q, String code, String desc, Object data, Object page) {
        Map<String, Object> header = new LinkedHashMap<>(q == null ? new LinkedHashMap<String, Object>() : q.header);
        Map<String, Object> body = m("resultCode", code, "resultDesc", desc);
        if (data != null) {
            body.put("data", data);
        }
        if (page != null) {
            body.put("page", page);
        }
        return m("header", header, "body", body);
    }

    static Map<String, Object> ok(Req q, Object data) {
        return portal(q, "1000", "成功", data, null);
    }

    static Map<String, Object> ok(Req q, Object data, Object page) {
        return portal(q, "1000", "成功", data, page);
    }

    static Map<String, Object> sdk(Object data) {
        Map<String, Object> out = m("status", "2000", "message", "成功");
        if (data != null) {
            out.put("data", data);
        }
        return out;
    }

    static Fail fail(String code, String desc) {
        return new Fail(code, desc);
    }

    Db.User need(String userId) {
        Db.User u = db.user(userId);
        if (u == null) {
            throw fail("1010", "用户不存在");
        }
        return u;
    }

    /** 1-based page from currPage/currentPage; size from pageSize (or size), else def. */
    static int pageNo(Req q) {
        int p = q.has("currPage") ? q.num("currPage", 1) : q.num("currentPage", 1);
        return Math.max(1, p);
    }

    static int pageSize(Req q, int def) {
        int s = q.has("pageSize") ? q.num("pageSize", def) : q.num("size", def);
        return s <= 0 ? def : s;
    }

    static <T> List<T> slice(List<T> all, int page, int size) {
        int from = (page - 1) * size;
        if (from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static Map<String, Object> page(int total, int page, int size) {
        int pages = (total + size - 1) / size;
        return m("totalCount", total, "totalPage", pages, "currPage", page, "pageSize", size);
    }

    static <T> List<T> reversed(List<T> in) {
        List<T> out = new ArrayList<>(in);
        Collections.reverse(out);
        return out;
    }
}
