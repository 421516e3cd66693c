// Stand-in for linphone's org.linphone.core.LinphoneAddress: a parsed SIP address
// ("Name" <sip:user@host:port;params>).
package org.linphone.core;

/**
 * This is a class built only by the package-private parse here, unlike linphone, where
 * LinphoneAddress is an interface whose instances come from the core factory.
 */
public class LinphoneAddress {

    private String displayName;
    private final String uri;
    private final String userName;
    private final String host;

    private LinphoneAddress(String displayName, String uri, String userName, String host) {
        this.displayName = displayName;
        this.uri = uri;
        this.userName = userName;
        this.host = host;
    }

    /** Parses a SIP address; gives null when it is not one. */
    static LinphoneAddress parse(String text) {
        if (text == null) {
            return null;
        }
        String s = text.trim();
        String display = null;
        int lt = s.indexOf('<');
        int gt = s.lastIndexOf('>');
        if (lt >= 0 && gt > lt) {
            display = s.substring(0, lt).trim();
            if (display.length() >= 2 && display.startsWith("\"") && display.endsWith("\"")) {
                display = display.substring(1, display.length() - 1);
            }
            if (display.length() == 0) {
                display = null;
            }
            s = s.substring(lt + 1, gt).trim();
        }
        String lower = s.toLowerCase();
        String rest;
        if (lower.startsWith("sip:")) {
            rest = s.substring(4);
        } else if (lower.startsWith("sips:")) {
            rest = s.substring(5);
        } else {
            return null;
        }
        int cut = indexOfAny(rest, ";?");
        String userHost = cut >= 0 ? rest.substring(0, cut) : rest;
        String user = null;
        String hostPort = userHost;
        int at = userHost.lastIndexOf('@');
        if (at >= 0) {
            user = userHost.substring(0, at);
            hostPort = userHost.substring(at + 1);
        }
        String host = hostPort;
        int colon = hostPort.lastIndexOf(':');
        if (colon >= 0 && hostPort.indexOf(']') < colon) {
            host = hostPort.substring(0, colon);
        }
        if (host.length() == 0 || (user != null && user.length() == 0)) {
            return null;
        }
        return new LinphoneAddress(display, s, user, host.toLowerCase());
    }

    private static int indexOfAny(String s, String chars) {
        for (int i = 0; i < s.length(); i++) {
            if (chars.indexOf(s.charAt(i)) >= 0) {
                return i;
            }
        }
        return -1;
    }

    /** user@host, the key under which an account is reachable (port and parameters left out). */
    String routingKey() {
        return userName == null ? null : userName + "@" + host;
    }

    String getHost() {
        return host;
    }

    public String getUserName() {
        return userName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String name) {
        displayName = name;
    }

    public String asStringUriOnly() {
        return uri;
    }

    @Override
    public String toString() {
        return displayName == null ? uri : "\"" + displayName + "\" <" + uri + ">";
    }
}
