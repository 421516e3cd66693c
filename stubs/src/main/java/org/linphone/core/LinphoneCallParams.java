// Stand-in for linphone's org.linphone.core.LinphoneCallParams: the custom SIP headers of a call
// travel to the other side. There is no media, so video and bandwidth choices have no effect.
package org.linphone.core;

import java.util.HashMap;
import java.util.Map;

public class LinphoneCallParams {

    private final Map<String, String> headers = new HashMap<String, String>();

    LinphoneCallParams() {
    }

    /** The copy the callee sees as the remote params. */
    LinphoneCallParams(LinphoneCallParams other) {
        headers.putAll(other.headers);
    }

    public void addCustomHeader(String name, String value) {
        headers.put(name, value);
    }

    public String getCustomHeader(String name) {
        return headers.get(name);
    }

    public void setVideoEnabled(boolean enabled) {
    }

    public void enableLowBandwidth(boolean enabled) {
    }
}
