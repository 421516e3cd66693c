// Stand-in for linphone's org.linphone.core.LinphoneCore: a SIP user agent whose "network" is this
// process. A committed proxy config registers its identity (sip:user@host) when the core holds an
// auth info for that user; chat messages and calls to a registered identity reach the core that
// registered it, anything else fails as unreachable. Events go to the listener at once, on the
// calling thread, so nothing has to pump iterate().
package org.linphone.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LinphoneCore {

    public enum RegistrationState {
        RegistrationNone, RegistrationProgress, RegistrationOk, RegistrationCleared, RegistrationFailed
    }

    public enum GlobalState {
        GlobalOff, GlobalOn, GlobalShutdown
    }

    public enum FirewallPolicy {
        NoFirewall, UseStun, UseIce, UseUpnp
    }

    /** Parameter types of LinphoneCoreListener events that never happen here. */
    public enum EcCalibratorStatus {
    }

    public enum RemoteProvisioningState {
    }

    public enum LogCollectionUploadState {
    }

    /** SIP ports per transport. */
    public static class Transports {
        public int udp;
        public int tcp;
        public int tls;

        Transports() {
            udp = 5060;
        }

        public Transports(Transports other) {
            udp = other.udp;
            tcp = other.tcp;
            tls = other.tls;
        }
    }

    private final LinphoneCoreListener listener;
    private final LpConfig config = new LpConfig();
    private final List<LinphoneAuthInfo> authInfos = new ArrayList<LinphoneAuthInfo>();
    private final List<LinphoneProxyConfig> proxyConfigs = new ArrayList<LinphoneProxyConfig>();
    private final List<LinphoneCall> calls = new ArrayList<LinphoneCall>();
    private final Map<String, LinphoneChatRoom> chatRooms = new HashMap<String, LinphoneChatRoom>();
    private LinphoneProxyConfig defaultProxyConfig;
    private Transports transports = new Transports();
    private volatile boolean micMuted;
    private volatile boolean speakerEnabled;
    private volatile boolean destroyed;

    LinphoneCore(LinphoneCoreListener listener) {
        this.listener = listener;
    }

    /** Events are delivered when they happen (see the class comment), so there is nothing to poll. */
    public void iterate() {
    }

    public LpConfig getConfig() {
        return config;
    }

    // ---- accounts ----

    public synchronized void addAuthInfo(LinphoneAuthInfo info) {
        authInfos.add(info);
    }

    public synchronized void clearAuthInfos() {
        authInfos.clear();
    }

    public LinphoneProxyConfig createProxyConfig(String identity, String proxy, String route,
                                                 boolean enableRegister) throws LinphoneCoreException {
        LinphoneAddress address = LinphoneAddress.parse(identity);
        if (address == null || address.getUserName() == null) {
            throw new LinphoneCoreException("Bad identity: " + identity);
        }
        return new LinphoneProxyConfig(identity, address, enableRegister);
    }

    /** A config whose done() was already called is applied at once; otherwise its done() applies it. */
    public void addProxyConfig(LinphoneProxyConfig cfg) {
        synchronized (this) {
            cfg.core = this;
            proxyConfigs.add(cfg);
        }
        if (cfg.committed) {
            applyProxyConfig(cfg);
        }
    }

    public void clearProxyConfigs() {
        List<LinphoneProxyConfig> old;
        synchronized (this) {
            old = new ArrayList<LinphoneProxyConfig>(proxyConfigs);
            proxyConfigs.clear();
            defaultProxyConfig = null;
        }
        for (LinphoneProxyConfig cfg : old) {
            cfg.core = null;
            if (cfg.registered) {
                unregister(cfg);
            }
        }
    }

    public synchronized void setDefaultProxyConfig(LinphoneProxyConfig cfg) {
        defaultProxyConfig = cfg;
    }

    public synchronized LinphoneProxyConfig getDefaultProxyConfig() {
        return defaultProxyConfig;
    }

    /** Registers or unregisters a committed config of this core and reports it to the listener. */
    void applyProxyConfig(LinphoneProxyConfig cfg) {
        if (destroyed) {
            return;
        }
        if (!cfg.registerEnabled) {
            if (cfg.registered) {
                unregister(cfg);
            }
            return;
        }
        listener.registrationState(this, cfg, RegistrationState.RegistrationProgress, "Registration in progress");
        String user = cfg.identityAddress.getUserName();
        String host = cfg.identityAddress.getHost();
        if (!hasAuthInfo(user)) {
            listener.authInfoRequested(this, host, user, host);
            listener.registrationState(this, cfg, RegistrationState.RegistrationFailed, "Unauthorized");
            return;
        }
        SipNetwork.register(cfg.identityAddress.routingKey(), this);
        cfg.registered = true;
        listener.registrationState(this, cfg, RegistrationState.RegistrationOk, "Registration successful");
    }

    private void unregister(LinphoneProxyConfig cfg) {
        SipNetwork.unregister(cfg.identityAddress.routingKey(), this);
        cfg.registered = false;
        listener.registrationState(this, cfg, RegistrationState.RegistrationCleared, "Unregistration done");
    }

    private synchronized boolean hasAuthInfo(String user) {
        for (LinphoneAuthInfo info : authInfos) {
            if (user.equals(info.username)) {
                return true;
            }
        }
        return false;
    }

    /** The identity this core is registered under, or null when its default account is not registered. */
    synchronized LinphoneAddress ownAddress() {
        if (defaultProxyConfig == null || !defaultProxyConfig.registered) {
            return null;
        }
        return LinphoneAddress.parse(defaultProxyConfig.identity);
    }

    /** Completes a bare user name with the default account's domain. */
    public LinphoneAddress interpretUrl(String destination) throws LinphoneCoreException {
        LinphoneAddress address = LinphoneAddress.parse(destination);
        if (address == null && destination != null && destination.indexOf('@') < 0) {
            LinphoneProxyConfig cfg = getDefaultProxyConfig();
            if (cfg != null) {
                address = LinphoneAddress.parse("sip:" + destination.trim() + "@" + cfg.identityAddress.getHost());
            }
        }
        if (address == null) {
            throw new LinphoneCoreException("Cannot interpret " + destination);
        }
        return address;
    }

    // ---- chat ----

    public synchronized LinphoneChatRoom getOrCreateChatRoom(String to) {
        LinphoneChatRoom room = chatRooms.get(to);
        if (room == null) {
            room = new LinphoneChatRoom(this, LinphoneAddress.parse(to));
            chatRooms.put(to, room);
        }
        return room;
    }

    /** Hands a message to the core registered under peer; it is lost when there is none. */
    void deliverMessage(LinphoneAddress peer, LinphoneChatMessage message) {
        LinphoneAddress from = ownAddress();
        LinphoneCore target = SipNetwork.lookup(peer);
        if (from == null || target == null || target.destroyed) {
            return;
        }
        LinphoneChatMessage received = new LinphoneChatMessage(message.text, from, message.time);
        received.headers.putAll(message.headers);
        LinphoneChatRoom room = target.getOrCreateChatRoom(from.asStringUriOnly());
        target.listener.messageReceived(target, room, received);
    }

    public boolean isNetworkReachable() {
        return true;
    }

    // ---- calls ----

    public LinphoneCallParams createDefaultCallParameters() {
        return new LinphoneCallParams();
    }

    /**
     * Rings the core registered under the address (IncomingReceived there, OutgoingRinging here).
     * With nobody registered there, the call fails at once with Error "Not Found".
     */
    public LinphoneCall inviteAddressWithParams(LinphoneAddress to, LinphoneCallParams params)
            throws LinphoneCoreException {
        if (destroyed) {
            throw new LinphoneCoreException("Core destroyed");
        }
        LinphoneCall call = new LinphoneCall(this, to);
        synchronized (this) {
            calls.add(call);
        }
        setState(call, LinphoneCall.State.OutgoingInit, "Starting outgoing call");
        setState(call, LinphoneCall.State.OutgoingProgress, "Call in progress");
        LinphoneAddress from = ownAddress();
        LinphoneCore callee = SipNetwork.lookup(to);
        if (from == null || callee == null || callee.destroyed) {
            synchronized (this) {
                calls.remove(call);
            }
            setState(call, LinphoneCall.State.Error, from == null ? "Unauthorized" : "Not Found");
            setState(call, LinphoneCall.State.CallReleased, "Call released");
            return call;
        }
        LinphoneCall incoming = new LinphoneCall(callee, from);
        incoming.remoteParams = new LinphoneCallParams(params);
        incoming.peer = call;
        call.remoteParams = new LinphoneCallParams();
        call.peer = incoming;
        synchronized (callee) {
            callee.calls.add(incoming);
        }
        incoming.state = LinphoneCall.State.IncomingReceived;
        callee.listener.callState(callee, incoming, LinphoneCall.State.IncomingReceived, "Incoming call");
        setState(call, LinphoneCall.State.OutgoingRinging, "Remote ringing");
        return call;
    }

    /** Answers a ringing incoming call: both sides go Connected, then StreamsRunning. */
    public void acceptCall(LinphoneCall call) throws LinphoneCoreException {
        LinphoneCall caller = call.peer;
        synchronized (this) {
            if (call.core != this || call.state != LinphoneCall.State.IncomingReceived
                    || caller == null || !calls.contains(call)) {
                throw new LinphoneCoreException("No incoming call to accept");
            }
        }
        setState(call, LinphoneCall.State.Connected, "Connected");
        caller.core.setState(caller, LinphoneCall.State.Connected, "Connected");
        setState(call, LinphoneCall.State.StreamsRunning, "Streams running");
        caller.core.setState(caller, LinphoneCall.State.StreamsRunning, "Streams running");
    }

    /** Ends the call on both sides (declining a ringing call ends it the same way). */
    public void terminateCall(LinphoneCall call) {
        if (call.core != this) {
            return;
        }
        end(call);
        if (call.peer != null) {
            call.peer.core.end(call.peer);
        }
    }

    public void terminateAllCalls() {
        for (LinphoneCall call : getCalls()) {
            terminateCall(call);
        }
    }

    private void end(LinphoneCall call) {
        synchronized (this) {
            if (!calls.remove(call)) {
                return;
            }
        }
        setState(call, LinphoneCall.State.CallEnd, "Call terminated");
        setState(call, LinphoneCall.State.CallReleased, "Call released");
    }

    private void setState(LinphoneCall call, LinphoneCall.State state, String message) {
        call.state = state;
        listener.callState(this, call, state, message);
    }

    public synchronized LinphoneCall[] getCalls() {
        return calls.toArray(new LinphoneCall[calls.size()]);
    }

    public synchronized int getCallsNb() {
        return calls.size();
    }

    /** The call in progress: any call of this core that is not still ringing in. */
    public synchronized LinphoneCall getCurrentCall() {
        for (LinphoneCall call : calls) {
            if (call.state != LinphoneCall.State.IncomingReceived) {
                return call;
            }
        }
        return null;
    }

    public void muteMic(boolean muted) {
        micMuted = muted;
    }

    public boolean isMicMuted() {
        return micMuted;
    }

    public void enableSpeaker(boolean enabled) {
        speakerEnabled = enabled;
    }

    public boolean isSpeakerEnabled() {
        return speakerEnabled;
    }

    /** Unregisters every account and ends every call; the core then stays silent. */
    public void destroy() {
        terminateAllCalls();
        List<LinphoneProxyConfig> configs;
        synchronized (this) {
            configs = new ArrayList<LinphoneProxyConfig>(proxyConfigs);
        }
        for (LinphoneProxyConfig cfg : configs) {
            if (cfg.registered) {
                SipNetwork.unregister(cfg.identityAddress.routingKey(), this);
                cfg.registered = false;
            }
        }
        destroyed = true;
    }

    // ---- transports ----

    public synchronized Transports getSignalingTransportPorts() {
        return new Transports(transports);
    }

    public synchronized void setSignalingTransportPorts(Transports ports) {
        transports = new Transports(ports);
    }

    // No media, sockets, NAT, tunnel or call log exist in this stand-in: the settings below only
    // tune those and have no effect; the tunnel is never available.

    public void setContext(Object context) {
    }

    public void enableIpv6(boolean enable) {
    }

    public void setZrtpSecretsCache(String path) {
    }

    public void setRing(String path) {
    }

    public void setRootCA(String path) {
    }

    public void setCpuCount(int count) {
    }

    public void setIncomingTimeout(int seconds) {
    }

    /** No codec is known (there is no media), so callers skip enabling one. */
    public PayloadType findPayloadType(String mime, int clockRate, int channels) {
        return null;
    }

    public void enablePayloadType(PayloadType pt, boolean enable) {
    }

    public void enableEchoCancellation(boolean enable) {
    }

    public void setStunServer(String server) {
    }

    public void setFirewallPolicy(FirewallPolicy policy) {
    }

    public void setUseRfc2833ForDtmfs(boolean use) {
    }

    public void setUseSipInfoForDtmfs(boolean use) {
    }

    public void setPrimaryContact(String displayName, String username) {
    }

    public void setUserAgent(String name, String version) {
    }

    public void clearCallLogs() {
    }

    public boolean isTunnelAvailable() {
        return false;
    }

    public void tunnelCleanServers() {
    }

    public void tunnelAddServerAndMirror(String host, int port, int udpMirrorPort, int roundTripDelay) {
    }

    public void tunnelEnable(boolean enable) {
    }

    public void tunnelAutoDetect() {
    }
}
