package com.v1.newlinephone.im.chat;

import org.json.JSONObject;
import org.linphone.core.LinphoneAddress;
import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneChatMessage;
import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneCoreFactory;
import org.linphone.core.LinphoneCoreListener;
import org.linphone.core.LinphoneProxyConfig;

import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.UUID;

/** The other user's phone: a second SIP core in this process, registered as that user, that keeps what it receives. */
public final class Peer {
    static final String DOMAIN = "sip.service.example";
    final String userId;
    final LinphoneCore core;
    final List<String> received = new ArrayList<>();
    final List<LinphoneCall.State> callStates = new ArrayList<>();
    volatile LinphoneCall call;

    public Peer(String userId, String sipUser) throws Exception {
        this.userId = userId;
        core = LinphoneCoreFactory.instance().createLinphoneCore((LinphoneCoreListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{LinphoneCoreListener.class}, (p, m, a) -> {
                    if ("messageReceived".equals(m.getName())) {
                        synchronized (received) {
                            received.add(((LinphoneChatMessage) a[2]).getText());
                        }
                    } else if ("callState".equals(m.getName())) {
                        call = (LinphoneCall) a[1];
                        synchronized (callStates) {
                            callStates.add((LinphoneCall.State) a[2]);
                        }
                    }
                    return null;
                }), null, null, null, null);
        core.addAuthInfo(LinphoneCoreFactory.instance().createAuthInfo(sipUser, "pwd", null, DOMAIN));
        LinphoneProxyConfig cfg = core.createProxyConfig("sip:" + sipUser + "@" + DOMAIN, "sip:" + DOMAIN, null, true);
        core.addProxyConfig(cfg);
        core.setDefaultProxyConfig(cfg);
        cfg.done();
    }

    /**
     * The app has finished its background login: its SIP account is registered and its message database is open
     * (reading it fails until the login callback has opened it), so messages reach it and are kept.
     */
    public static boolean appOnline() {
        LinphoneCore lc = com.meldator.vphone.LinphoneManager.getLcIfManagerNotDestroyedOrNull();
        return lc != null && lc.getDefaultProxyConfig() != null
                && com.v1.newlinephone.im.database.DatabaseDAO.queryByColumns("recent", null, null, null, null,
                com.v1.newlinephone.im.database.Recent.class) != null;
    }

    /** The bodies of the chat messages received so far, as JSON (content decoded for text-like types). */
    List<JSONObject> chats() throws Exception {
        List<JSONObject> out = new ArrayList<>();
        synchronized (received) {
            for (String s : received) {
                JSONObject o = new JSONObject(s);
                if ("chat".equals(o.optString("etype"))) {
                    out.add(o);
                }
            }
        }
        return out;
    }

    static String text(JSONObject chat) throws Exception {
        JSONObject body = chat.getJSONObject("body");
        return new String(Base64.getDecoder().decode(body.getString("content")), StandardCharsets.UTF_8);
    }

    /** Sends a chat message to the user as the app's SDK builds it; returns its mid. */
    public String sendText(String toSip, String text, boolean burn, String name) throws Exception {
        JSONObject body = new JSONObject();
        body.put("content", Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8)));
        body.put("type", "text");
        body.put("extra", new JSONObject().put("uid", userId).put("name", name).put("url", "").put("sex", "1").toString());
        body.put("burn", burn);
        String mid = UUID.randomUUID().toString();
        JSONObject msg = new JSONObject().put("etype", "chat").put("mid", mid).put("uid", userId)
                .put("time", System.currentTimeMillis()).put("body", body);
        send(toSip, msg.toString());
        return mid;
    }

    void send(String toSip, String json) {
        core.getOrCreateChatRoom("sip:" + toSip + "@" + DOMAIN).sendChatMessage(
                core.getOrCreateChatRoom("sip:" + toSip + "@" + DOMAIN).createLinphoneChatMessage(json));
    }

    /** Calls the user with the headers the app's caller side adds (who calls, and their profile). */
    LinphoneCall dial(String toSip, String name) throws Exception {
        LinphoneAddress to = core.interpretUrl("sip:" + toSip + "@" + DOMAIN);
        org.linphone.core.LinphoneCallParams params = core.createDefaultCallParameters();
        Base64.Encoder b64 = Base64.getEncoder();
        params.addCustomHeader("userid", b64.encodeToString(userId.getBytes(StandardCharsets.UTF_8)));
        params.addCustomHeader("userinfo", b64.encodeToString(new JSONObject().put("uid", userId).put("name", name)
                .put("url", "").put("sex", "1").toString().getBytes(StandardCharsets.UTF_8)));
        return core.inviteAddressWithParams(to, params);
    }

    boolean hadCallState(LinphoneCall.State state) {
        synchronized (callStates) {
            return callStates.contains(state);
        }
    }

    void destroy() {
        core.destroy();
    }
}
