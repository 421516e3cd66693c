/*
 * Wraps a string map in a Serializable object; serializing it succeeds only when the held map is
 * itself serializable, as HashMap is.
 */
package com.v1.newlinephone.im.utils;

import java.io.Serializable;
import java.util.Map;

/**
 * 让 Map 能放进 Bundle 传递。
 */
public class SerializableMap implements Serializable {

    private Map<String, String> map;

    public Map<String, String> getMap() {
        return map;
    }

    public void setMap(Map<String, String> map) {
        this.map = map;
    }
}
