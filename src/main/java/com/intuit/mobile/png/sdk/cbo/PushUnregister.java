package com.intuit.mobile.png.sdk.cbo;

import java.util.ArrayList;
import java.util.List;

/**
 * The users whose devices are to be unregistered from push notifications.
 */
public class PushUnregister {

    private final List<String> users = new ArrayList<>();

    public void addUser(String userId) {
        users.add(userId);
    }

    public List<String> getUsers() {
        return users;
    }
}
