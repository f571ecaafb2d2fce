package com.lorlemex.data.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * One Gson shared by the app, built on first use.
 */
public class GsonFactory {
    private static Gson instance = null;

    public static synchronized Gson getInstance() {
        if (instance == null) {
            instance = new GsonBuilder().create();
        }
        return instance;
    }
}
