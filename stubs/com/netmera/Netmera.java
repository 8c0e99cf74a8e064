/*
 * Stand-in for the Netmera SDK: keeps the user updates it is given, in order, instead of sending
 * them to Netmera.
 */
package com.netmera;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Netmera {

    private static final List<NetmeraUser> updatedUsers = Collections.synchronizedList(new ArrayList<>());

    private Netmera() {
    }

    public static void updateUser(NetmeraUser user) {
        updatedUsers.add(user);
    }

    public static List<NetmeraUser> getUpdatedUsers() {
        return new ArrayList<>(updatedUsers);
    }
}
