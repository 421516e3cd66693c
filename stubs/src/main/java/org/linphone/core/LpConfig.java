// Stand-in for linphone's org.linphone.core.LpConfig: the core's settings, kept in memory.
package org.linphone.core;

import java.util.HashMap;
import java.util.Map;

public class LpConfig {

    private final Map<String, Integer> values = new HashMap<String, Integer>();

    LpConfig() {
    }

    public synchronized void setInt(String section, String key, int value) {
        values.put(section + "/" + key, value);
    }
}
