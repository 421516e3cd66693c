// Part of the linphone stand-in (not a linphone class): the in-process "SIP network", a registry
// of registered accounts (user@host) to the core that registered them.
package org.linphone.core;

import java.util.HashMap;
import java.util.Map;

final class SipNetwork {

    private static final Map<String, LinphoneCore> registered = new HashMap<String, LinphoneCore>();

    private SipNetwork() {
    }

    static synchronized void register(String key, LinphoneCore core) {
        registered.put(key, core);
    }

    static synchronized void unregister(String key, LinphoneCore core) {
        if (registered.get(key) == core) {
            registered.remove(key);
        }
    }

    static synchronized LinphoneCore lookup(LinphoneAddress address) {
        String key = address == null ? null : address.routingKey();
        return key == null ? null : registered.get(key);
    }
}
