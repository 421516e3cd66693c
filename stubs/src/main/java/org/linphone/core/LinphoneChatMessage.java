// Stand-in for linphone's org.linphone.core.LinphoneChatMessage: a SIP MESSAGE with its text,
// custom headers, sender and time (epoch ms).
package org.linphone.core;

import java.util.HashMap;
import java.util.Map;

public class LinphoneChatMessage {

    final String text;
    final long time;
    final Map<String, String> headers = new HashMap<String, String>();
    private final LinphoneAddress from;

    LinphoneChatMessage(String text, LinphoneAddress from, long time) {
        this.text = text;
        this.from = from;
        this.time = time;
    }

    public String getText() {
        return text;
    }

    public long getTime() {
        return time;
    }

    public LinphoneAddress getFrom() {
        return from;
    }

    public void addCustomHeader(String name, String value) {
        headers.put(name, value);
    }

    public String getCustomHeader(String name) {
        return headers.get(name);
    }
}
