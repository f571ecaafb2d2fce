package com.lorlemex.data.service.api;

/**
 * The "successfulLogin" values of a login response, read by Gson: the session token, the user's guid
 * and user id (a number sent as text).
 */
public class LoginData {
    private String token;
    private String guid;
    private String userID;

    public String getToken() {
        return token;
    }

    public String getGuid() {
        return guid;
    }

    public String getUserID() {
        return userID;
    }
}
