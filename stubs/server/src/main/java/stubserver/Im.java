package stubserver;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The IM server: friends and blacklist (friend/*), groups (groupApi/*), group messages
 * (groupMsgApi/*), offline single-chat messages (api/saveMsg, api/readMsg, api/deleteMsg) and the
 * assistant robot (robot/q). Requests are raw JSON; answers are {status "2000", message, data}.
 * What a real IM server would push over SIP (friend requests, group notices, group messages) goes
 * to {@link StubServer#deliver}.
 */
final class Im extends Api {
    static final String ROBOT = "robot01";

    Im(StubServer srv) {
        super(srv);
    }

    @Override
    void register(Map<String, Handler> r) {
        r.put("/friend/list", q -> sdk(friendList(need(q.p("userId")).userId)));
        r.put("/friend/blacklist", this::blacklist);
        r.put("/friend/add", q -> {
            addFriend(q.p("fromUserId"), q.p("toUserId"));
            return sdk(null);
        });
        r.put("/friend/acceptOrDeny", q -> {
            if ("1".equals(q.p("isAccept"))) {
                accept(q.p("fromUserId"), q.p("toUserId"));
            } else {
                deny(q.p("fromUserId"), q.p("toUserId"));
            }
            return sdk(null);
        });
        r.put("/friend/delete", this::deleteFriend);
        r.put("/friend/addBlacklist", q -> block(q, true));
        r.put("/friend/removeBlacklist", q -> block(q, false));
        r.put("/friend/updateFriendName", this::remark);
        r.put("/friend/invite", this::invite);
        r.put("/groupApi/create", this::createGroup);
        r.put("/groupApi/addMember", this::addMember);
        r.put("/groupApi/removeMember", this::removeMember);
        r.put("/groupApi/getGroupListByUserId", this::groupList);
        r.put("/groupApi/getGroupDetailByGroupId", this::groupDetail);
        r.put("/groupApi/getGroupMemberByGroupId", q -> sdk(members(group(q.p("groupId")))));
        r.put("/groupApi/updateGroup", this::updateGroup);
        r.put("/groupApi/updateNickName", this::updateNickName);
        r.put("/groupApi/exit", this::exit);
        r.put("/groupMsgApi/send", this::sendGroupMsg);
        r.put("/groupMsgApi/getGroupMsg", this::groupHistory);
        r.put("/groupMsgApi/report", this::groupReport);
        r.put("/api/saveMsg", this::saveMsg);
        r.put("/api/readMsg", this::readMsg);
        r.put("/api/deleteMsg", this::deleteMsg);
        r.put("/robot/q", q -> robot(q.p("content")));
    }

    /** The SIP account name a user id gets from VPhoneLogin. */
    static String sipUser(String userId) {
        return userId;
    }

    static String ms() {
        return String.valueOf(System.currentTimeMillis());
    }

    private Map<String, Object> contact(Db.User u, String viewer) {
        String remark = viewer == null ? "" : db.peek(viewer, u.userId).remark;
        return m("userId", u.userId, "nickName", remark.isEmpty() ? u.nickName : remark, "realNickName", u.nickName,
                "name", u.nickName, "headIcon", u.headIcon, "sex", u.sex, "netstate", u.online ? "1" : "0", "type", "1");
    }

    /** My friends (both sides agreed), plus the assistant robot, which cannot join groups (type -1). */
    List<Object> friendList(String userId) {
        List<Object> out = new ArrayList<>();
        for (Db.User u : db.users.values()) {
            if (!u.userId.equals(userId) && db.friends(userId, u.userId)) {
                out.add(contact(u, userId));
            }
        }
        out.add(m("userId", ROBOT, "nickName", "邻里小助手", "realNickName", "邻里小助手", "name", "邻里小助手",
                "headIcon", "", "sex", "0", "netstate", "1", "type", "-1"));
        return out;
    }

    private Object blacklist(Req q) {
        String me = need(q.p("userId")).userId;
        List<Object> out = new ArrayList<>();
        for (Db.User u : db.users.values()) {
            if (db.peek(me, u.userId).blocked) {
                out.add(contact(u, me));
            }
        }
        return sdk(out);
    }

    private Map<String, Object> push(String type, Db.User from, String message) {
        return m("messageType", type, "message", message, "fromUserId", from.userId, "fromUserName", from.nickName,
                "fromUserSex", from.sex, "fromUserPic", from.headIcon);
    }

    void sendPush(String userId, Map<String, Object> body) {
        srv.deliver(userId, m("etype", "push", "mid", db.next(), "time", ms(), "body", body));
    }

    /** A friend request from -> to; when to had already asked, they become friends. */
    void addFriend(String fromId, String toId) {
        Db.User from = need(fromId), to = db.user(toId);
        if (to == null) {
            throw fail("2004", "用户不存在");
        }
        if (fromId.equals(toId)) {
            throw fail("2005", "不能添加自己为好友");
        }
        if (db.friends(fromId, toId)) {
            throw fail("2006", "你们已经是好友了");
        }
        if (db.peek(toId, fromId).blocked) {
            throw fail("2007", "对方拒绝接收你的好友请求");
        }
        db.rel(fromId, toId).friend = true;
        if (db.peek(toId, fromId).friend) {
            sendPush(toId, push("friendAdded", from, from.nickName + "同意了你的好友请求"));
            sendPush(fromId, push("friendAdded", to, to.nickName + "同意了你的好友请求"));
        } else {
            sendPush(toId, push("applyAddFriend", from, "请求添加你为好友"));
        }
    }

    /** acceptor takes the pending request of requester. */
    void accept(String acceptorId, String requesterId) {
        Db.User acceptor = need(acceptorId);
        need(requesterId);
        if (!db.peek(requesterId, acceptorId).friend) {
            throw fail("2008", "好友请求不存在");
        }
        db.rel(acceptorId, requesterId).friend = true;
        db.rel(acceptorId, requesterId).blocked = false;
        sendPush(requesterId, push("friendAdded", acceptor, acceptor.nickName + "同意了你的好友请求"));
    }

    private void deny(String acceptorId, String requesterId) {
        need(acceptorId);
        if (!db.peek(requesterId, acceptorId).friend || db.friends(acceptorId, requesterId)) {
            throw fail("2008", "好友请求不存在");
        }
        db.rel(requesterId, acceptorId).friend = false;
    }

    private Object deleteFriend(Req q) {
        String me = need(q.p("userId")).userId, other = q.p("friendId");
        if (!db.friends(me, other)) {
            throw fail("2009", "你们还不是好友");
        }
        db.rel(me, other).friend = false;
        db.rel(me, other).remark = "";
        db.rel(other, me).friend = false;
        return sdk(null);
    }

    private Object block(Req q, boolean on) {
        String me = need(q.p("userId")).userId, other = q.p("frdId");
        need(other);
        if (me.equals(other)) {
            throw fail("2005", "不能把自己加入黑名单");
        }
        if (db.peek(me, other).blocked == on) {
            throw fail("2010", on ? "对方已在黑名单中" : "对方不在黑名单中");
        }
        db.rel(me, other).blocked = on;
        return sdk(null);
    }

    private Object remark(Req q) {
        String me = need(q.p("userId")).userId, other = q.p("friendId");
        if (!db.friends(me, other)) {
            throw fail("2009", "你们还不是好友");
        }
        db.rel(me, other).remark = q.p("friendNoteName").trim();
        return sdk(null);
    }

    /** Matches an address book ("n:phone:name,...") against registered users. */
    private Object invite(Req q) {
        String me = need(q.p("userId")).userId;
        List<Object> out = new ArrayList<>();
        for (String entry : q.p("phones").split(",")) {
            String[] f = entry.split(":", 3);
            if (f.length < 2) {
                continue;
            }
            String phone = f[1].trim(), name = f.length > 2 ? f[2] : phone;
            Db.User u = db.byTel(phone);
            Map<String, Object> row = m("name", name, "userPhone", phone, "userId", "", "userType", 0);
            if (u != null) {
                Db.Relation mine = db.peek(me, u.userId), his = db.peek(u.userId, me);
                row.putAll(m("userId", u.userId, "nickName", u.nickName, "userName", u.nickName, "headIcon", u.headIcon,
                        "bigHeadIcon", u.bigHeadIcon, "sex", u.sex, "age", u.age, "personalDesc", u.personalDesc,
                        "userType", 1, "relationStatus", (mine.friend ? "1" : "0") + (his.friend ? "1" : "0"),
                        "blackRel", (mine.blocked ? "1" : "0") + (his.blocked ? "1" : "0")));
            }
            out.add(row);
        }
        return sdk(out);
    }

    // ---------------------------------------------------------------- groups

    Db.Group group(String id) {
        Db.Group g = db.groups.get(id);
        if (g == null) {
            throw fail("2011", "群组不存在");
        }
        return g;
    }

    private String nick(Db.Group g, String userId) {
        String n = g.members.get(userId);
        return n == null || n.trim().isEmpty() ? need(userId).nickName : n;
    }

    private void notifyGroup(Db.Group g, Iterable<String> to, String text) {
        for (String id : to) {
            sendPush(id, m("messageType", "group", "notification", text, "gId", g.groupId, "gName", g.name,
                    "headIcon", g.headIcon));
        }
    }

    private static List<String> ids(String csv) {
        List<String> out = new ArrayList<>();
        for (String s : csv.split(",")) {
            if (!s.trim().isEmpty() && !out.contains(s.trim())) {
                out.add(s.trim());
            }
        }
        return out;
    }

    private Map<String, Object> groupData(Db.Group g) {
        return m("groupId", g.groupId, "name", g.name, "headIcon", g.headIcon, "createUserId", g.hostId,
                "createUserJid", sipUser(g.hostId) + "@" + Accounts.SIP_DOMAIN, "createTime", g.createTime,
                "memberCount", g.members.size(), "allowInvite", 1, "isClosed", 0, "status", 1, "type", 1, "upLimit", 500);
    }

    private Object createGroup(Req q) {
        Db.User host = need(q.p("hostId"));
        String name = q.p("name").trim();
        if (name.isEmpty()) {
            throw fail("2012", "请输入群名称");
        }
        List<String> members = ids(q.p("members"));
        members.remove(host.userId);
        if (members.isEmpty()) {
            throw fail("2013", "请至少选择一位好友");
        }
        for (String id : members) {
            need(id);
        }
        Db.Group g = new Db.Group();
        g.groupId = db.next();
        g.name = name;
        g.headIcon = q.p("pic").trim();
        g.hostId = host.userId;
        g.createTime = Db.now();
        g.members.put(host.userId, "");
        for (String id : members) {
            g.members.put(id, "");
        }
        db.groups.put(g.groupId, g);
        notifyGroup(g, members, host.nickName + "邀请你加入了群聊" + g.name);
        return sdk(groupData(g));
    }

    private Object addMember(Req q) {
        Db.Group g = group(q.p("groupId"));
        String inviter = q.p("inviterId");
        if (!g.members.containsKey(inviter)) {
            throw fail("2014", "你不在该群中");
        }
        List<String> added = new ArrayList<>();
        for (String id : ids(q.p("members"))) {
            need(id);
            if (!g.members.containsKey(id)) {
                g.members.put(id, "");
                added.add(id);
            }
        }
        if (added.isEmpty()) {
            throw fail("2015", "所选成员已在群中");
        }
        notifyGroup(g, added, nick(g, inviter) + "邀请你加入了群聊" + g.name);
        return sdk(null);
    }

    private Object removeMember(Req q) {
        Db.Group g = group(q.p("groupId"));
        if (!g.hostId.equals(q.p("hostId"))) {
            throw fail("2016", "只有群主可以移除成员");
        }
        List<String> removed = new ArrayList<>();
        for (String id : ids(q.p("members"))) {
            if (!id.equals(g.hostId) && g.members.remove(id) != null) {
                removed.add(id);
            }
        }
        if (removed.isEmpty()) {
            throw fail("2017", "所选成员不在群中");
        }
        notifyGroup(g, removed, "你已被移出群聊" + g.name);
        return sdk(null);
    }

    private Object groupList(Req q) {
        String me = need(q.p("userId")).userId;
        List<Object> out = new ArrayList<>();
        for (Db.Group g : db.groups.values()) {
            if (g.members.containsKey(me)) {
                out.add(groupData(g));
            }
        }
        return sdk(out);
    }

    private static int num(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private Object groupDetail(Req q) {
        Db.Group g = group(q.p("groupId"));
        String me = q.p("userId");
        if (!g.members.containsKey(me)) {
            throw fail("2014", "你不在该群中");
        }
        Db.User u = need(me), host = need(g.hostId);
        List<Object> list = new ArrayList<>();
        for (String id : g.members.keySet()) {
            Db.User mu = need(id);
            list.add(m("userId", id, "sex", num(mu.sex), "nickName", nick(g, id), "headIcon", mu.headIcon));
        }
        Map<String, Object> info = groupData(g);
        info.put("id", num(g.groupId));
        return sdk(m("groupInfo", info,
                "currMember", m("userId", me, "sex", num(u.sex), "age", u.age, "nickName", u.nickName, "headIcon", u.headIcon,
                        "realNickName", u.nickName, "isHost", me.equals(g.hostId) ? 1 : 0, "userNickName", nick(g, me)),
                "hostInfo", m("isHost", "1", "memberJid", sipUser(host.userId) + "@" + Accounts.SIP_DOMAIN,
                        "headIcon", host.headIcon, "groupId", num(g.groupId), "nickName", nick(g, host.userId), "memberId", host.userId),
                "groupMembers", list));
    }

    /** The members other than the host: the app shows the host apart (member list header) and adds it itself. */
    private List<Object> members(Db.Group g) {
        List<Object> out = new ArrayList<>();
        for (String id : g.members.keySet()) {
            if (id.equals(g.hostId)) {
                continue;
            }
            Db.User u = need(id);
            Map<String, Object> c = contact(u, null);
            c.put("nickName", nick(g, id));
            c.put("type", "1");
            out.add(c);
        }
        return out;
    }

    private Object updateGroup(Req q) {
        Db.Group g = group(q.p("groupId"));
        if (!g.hostId.equals(q.p("hostId"))) {
            throw fail("2016", "只有群主可以修改群资料");
        }
        if (q.has("name")) {
            if (q.p("name").trim().isEmpty()) {
                throw fail("2012", "请输入群名称");
            }
            g.name = q.p("name").trim();
            Set<String> others = new LinkedHashSet<>(g.members.keySet());
            others.remove(g.hostId);
            notifyGroup(g, others, "群名称已修改为" + g.name);
        }
        if (q.has("pic")) {
            g.headIcon = q.p("pic").trim();
        }
        return m("status", "2000", "message", "修改成功");
    }

    private Object updateNickName(Req q) {
        Db.Group g = group(q.p("groupId"));
        String me = q.p("memberId");
        if (!g.members.containsKey(me)) {
            throw fail("2014", "你不在该群中");
        }
        g.members.put(me, q.p("name").trim());
        return m("status", "2000", "message", "修改成功");
    }

    /** A member leaves; when the host leaves, the group is dissolved. */
    private Object exit(Req q) {
        Db.Group g = group(q.p("groupId"));
        String me = q.p("exitUserId");
        if (!g.members.containsKey(me)) {
            throw fail("2014", "你不在该群中");
        }
        if (me.equals(g.hostId)) {
            db.groups.remove(g.groupId);
            Set<String> others = new LinkedHashSet<>(g.members.keySet());
            others.remove(me);
            notifyGroup(g, others, "群聊" + g.name + "已解散");
            return m("status", "2000", "message", "群已解散");
        }
        String name = nick(g, me);
        g.members.remove(me);
        notifyGroup(g, Arrays.asList(g.hostId), name + "退出了群聊" + g.name);
        return m("status", "2000", "message", "已退出群聊");
    }

    // ---------------------------------------------------------------- messages

    private static String b64(String s) {
        return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    private static String unb64(String s) {
        try {
            return new String(Base64.getDecoder().decode(s.trim()), StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** The SDK's stored form: {mid, source, status, sender, time, target, burn, content: Base64(JSON)}. */
    private Map<String, Object> stored(Db.Msg x, String source) {
        return m("mid", x.mid, "source", source, "status", "2", "sender", x.sender, "time", x.time,
                "target", x.gid != null ? x.gid : x.target, "burn", x.burn, "content", b64(srv.toJson(x.content)));
    }

    /** saveMsg: {appId, appKey, burn, message{...}} from the SDK, or the bare message from the robot chat. */
    private Object saveMsg(Req q) {
        Map<String, Object> msg = q.has("message") ? Req.map(q.json.get("message")) : q.json;
        String mid = Req.text(msg.get("mid")), target = Req.text(msg.get("target"));
        if (mid.isEmpty() || target.isEmpty()) {
            throw fail("2018", "消息不完整");
        }
        Db.Msg x = new Db.Msg();
        x.mid = mid;
        x.sender = Req.text(msg.get("sender")).isEmpty() ? q.p("appKey") : Req.text(msg.get("sender"));
        x.target = target;
        x.time = Req.text(msg.get("time")).isEmpty() ? ms() : Req.text(msg.get("time"));
        x.burn = "1".equals(q.p("burn")) || "true".equals(Req.text(msg.get("burn"))) ? "1" : "0";
        x.content = Req.parseJson(unb64(Req.text(msg.get("content"))));
        if ("true".equals(Req.text(x.content.get("burn")))) {
            x.burn = "1";
        }
        for (Db.Msg old : db.messages) {
            if (old.mid.equals(mid)) {
                return sdk(null);
            }
        }
        db.messages.add(x);
        return sdk(null);
    }

    /** readMsg: acknowledges mids, answers the target's messages not yet acknowledged, oldest first. */
    private Object readMsg(Req q) {
        String target = q.any("target", "userId", "appKey");
        Set<String> acked = new LinkedHashSet<>(ids(q.p("mids")));
        List<Object> out = new ArrayList<>();
        List<Db.Msg> keep = new ArrayList<>();
        for (Db.Msg x : db.messages) {
            if (x.target.equals(target) && acked.contains(x.mid)) {
                continue;
            }
            keep.add(x);
            if (x.target.equals(target)) {
                out.add(stored(x, "chat"));
            }
        }
        db.messages.clear();
        db.messages.addAll(keep);
        return sdk(out);
    }

    /** deleteMsg (burn after reading / undo): drops the stored message, if the server still keeps it. */
    private Object deleteMsg(Req q) {
        String mid = q.p("mid");
        if (mid.isEmpty()) {
            throw fail("2019", "消息不存在");
        }
        for (Db.Msg x : new ArrayList<>(db.messages)) {
            if (x.mid.equals(mid)) {
                db.messages.remove(x);
            }
        }
        return sdk(null);
    }

    /**
     * groupMsgApi/send: {groupId|gid, message} where message is the SIP group JSON
     * {mid, uid, time, body{type, content, url, duration, extra, burn, ...}}, or that JSON itself.
     * Stores it for history and pushes it to the other members.
     */
    private Object sendGroupMsg(Req q) {
        Map<String, Object> msg = q.has("message") ? Req.map(q.json.get("message")) : q.json;
        String gid = q.any("groupId", "gid");
        if (gid.isEmpty()) {
            gid = Req.text(msg.get("gid"));
        }
        Db.Group g = group(gid);
        String sender = Req.text(msg.get("uid"));
        if (sender.isEmpty()) {
            sender = q.any("memberId", "userId", "senderId");
        }
        if (!g.members.containsKey(sender)) {
            throw fail("2014", "你不在该群中");
        }
        Map<String, Object> body = Req.map(msg.get("body"));
        if (Req.text(body.get("type")).isEmpty()) {
            throw fail("2018", "消息不完整");
        }
        Db.Msg x = new Db.Msg();
        x.mid = Req.text(msg.get("mid")).isEmpty() ? db.next() : Req.text(msg.get("mid"));
        x.sender = sender;
        x.gid = g.groupId;
        x.time = Req.text(msg.get("time")).isEmpty() ? ms() : Req.text(msg.get("time"));
        x.content = new java.util.LinkedHashMap<>();
        String type = Req.text(body.get("type")), content = Req.text(body.get("content"));
        boolean encoded = Arrays.asList("text", "contact", "location", "system").contains(type);
        for (Map.Entry<String, Object> e : body.entrySet()) {
            x.content.put(e.getKey(), Req.text(e.getValue()));
        }
        x.content.remove("content");
        if (!content.isEmpty()) {
            x.content.put(encoded ? "text" : "content", encoded ? unb64(content) : content);
        }
        x.burn = "true".equals(Req.text(body.get("burn"))) ? "1" : "0";
        x.readBy.add(sender);
        db.groupMessages.add(x);
        for (String id : g.members.keySet()) {
            if (!id.equals(sender)) {
                srv.deliver(id, sipGroup(x));
            }
        }
        return sdk(m("mid", x.mid, "time", x.time));
    }

    /** A stored group message as the SIP group JSON the app parses. */
    private Map<String, Object> sipGroup(Db.Msg x) {
        return m("etype", "group", "mid", x.mid, "uid", x.sender, "gid", x.gid, "time", x.time, "body", groupBody(x));
    }

    private Map<String, Object> groupBody(Db.Msg x) {
        Map<String, Object> body = new java.util.LinkedHashMap<>(x.content);
        String type = Req.text(x.content.get("type"));
        body.remove("text");
        if (x.content.containsKey("text")) {
            body.put("content", b64(Req.text(x.content.get("text"))));
        } else if (!"image".equals(type)) {
            body.put("content", "");
        }
        body.put("burn", "1".equals(x.burn));
        return body;
    }

    /** getGroupMsg: up to size messages older than mid (latest when mid is empty), newest first. */
    private Object groupHistory(Req q) {
        Db.Group g = group(q.p("groupId"));
        if (!g.members.containsKey(q.p("memberId"))) {
            throw fail("2014", "你不在该群中");
        }
        int size = pageSize(q, 15);
        String before = q.p("mid");
        List<Object> out = new ArrayList<>();
        boolean older = before.isEmpty();
        List<Db.Msg> all = reversed(db.groupMessages);
        for (Db.Msg x : all) {
            if (!x.gid.equals(g.groupId)) {
                continue;
            }
            if (!older) {
                older = x.mid.equals(before);
                continue;
            }
            if (out.size() >= size) {
                break;
            }
            Map<String, Object> body = groupBody(x);
            body.remove("burn");
            out.add(m("mid", x.mid, "gid", x.gid, "time", x.time, "body", body));
        }
        return sdk(out);
    }

    /** report: acknowledges mids, answers unread messages of the user's groups in the SDK's stored form. */
    private Object groupReport(Req q) {
        String me = q.p("userId");
        Set<String> acked = new LinkedHashSet<>(ids(q.p("mids")));
        List<Object> out = new ArrayList<>();
        for (Db.Msg x : db.groupMessages) {
            Db.Group g = db.groups.get(x.gid);
            if (g == null || !g.members.containsKey(me) || x.readBy.contains(me)) {
                continue;
            }
            if (acked.contains(x.mid)) {
                x.readBy.add(me);
            } else {
                out.add(stored(x, "group"));
            }
        }
        return sdk(out);
    }

    // ---------------------------------------------------------------- robot

    private static final Pattern SUM = Pattern.compile("(-?\\d+(?:\\.\\d+)?)\\s*([+\\-*/×÷])\\s*(-?\\d+(?:\\.\\d+)?)");

    private Object robot(String question) {
        String qn = question.trim();
        String text;
        Matcher sum = SUM.matcher(qn);
        if (qn.isEmpty()) {
            return m("code", "40002", "text", "请输入内容");
        } else if (sum.find()) {
            double a = Double.parseDouble(sum.group(1)), b = Double.parseDouble(sum.group(3));
            String op = sum.group(2);
            if (("/".equals(op) || "÷".equals(op)) && b == 0) {
                text = "除数不能为0";
            } else {
                double r = "+".equals(op) ? a + b : "-".equals(op) ? a - b : "/".equals(op) || "÷".equals(op) ? a / b : a * b;
                text = sum.group(0) + " = " + (r == Math.rint(r) ? String.valueOf((long) r) : String.valueOf(r));
            }
        } else if (qn.contains("几点") || qn.contains("时间")) {
            text = "现在是" + new SimpleDateFormat("HH:mm").format(new Date());
        } else if (qn.contains("日期") || qn.contains("几号") || qn.contains("今天")) {
            text = "今天是" + new SimpleDateFormat("yyyy年M月d日").format(new Date());
        } else if (qn.contains("动态") || qn.contains("附近")) {
            text = "邻里现在有" + db.posts.size() + "条动态，" + db.users.size() + "位邻居";
        } else {
            text = "我还不会回答“" + qn + "”。你可以问我时间、日期、算式（如 3+4），或者附近有多少动态。";
        }
        return m("code", "100000", "text", text, "url", "");
    }
}
