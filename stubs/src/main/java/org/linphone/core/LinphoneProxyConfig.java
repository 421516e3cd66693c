// Stand-in for linphone's org.linphone.core.LinphoneProxyConfig: one SIP account of a core.
// Committing it with done() (once it has been added to a core) registers or unregisters it.
package org.linphone.core;

public class LinphoneProxyConfig {

    final String identity;
    final LinphoneAddress identityAddress;
    boolean registerEnabled;
    /** done() was called at least once. */
    boolean committed;
    /** Registered in the in-process SIP network. */
    boolean registered;
    /** The core this config was added to, or null. */
    LinphoneCore core;

    LinphoneProxyConfig(String identity, LinphoneAddress identityAddress, boolean registerEnabled) {
        this.identity = identity;
        this.identityAddress = identityAddress;
        this.registerEnabled = registerEnabled;
    }

    public LinphoneProxyConfig edit() {
        return this;
    }

    public void done() {
        committed = true;
        if (core != null) {
            core.applyProxyConfig(this);
        }
    }

    public void enableRegister(boolean enabled) {
        registerEnabled = enabled;
    }

    public String getIdentity() {
        return identity;
    }

    // Dialing rules, expiry, push contact parameters and the route only shape real SIP traffic;
    // the in-process network has none, so they have no effect here.

    public void setDialPrefix(String prefix) {
    }

    public void setDialEscapePlus(boolean value) {
    }

    public void setExpires(int seconds) {
    }

    public void setContactParameters(String params) {
    }

    public void setRoute(String route) {
    }
}
