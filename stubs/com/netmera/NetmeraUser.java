/*
 * Stand-in for Netmera's user profile: the attributes that a subclass sets, by name.
 */
package com.netmera;

import java.util.HashMap;
import java.util.Map;

public class NetmeraUser {

    protected final Map<String, Object> attributes = new HashMap<>();

    public Map<String, Object> getAttributes() {
        return attributes;
    }
}
