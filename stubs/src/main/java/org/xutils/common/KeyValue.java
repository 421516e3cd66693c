// Shim for org.xutils.common.KeyValue, which the code imports but no served xutils has: the same
// key/value pair as xutils 3.5.0's org.xutils.common.util.KeyValue.
package org.xutils.common;

public class KeyValue extends org.xutils.common.util.KeyValue {

    public KeyValue(String key, Object value) {
        super(key, value);
    }
}
