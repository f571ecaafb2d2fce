/*
 * Serializes a user update into a JSON body. The body has a "user" object holding whichever of
 * username, email and recovery phone are set, plus a top-level "currentPassword" when one is
 * given. Null fields are left out rather than sent as JSON null.
 */
package com.intuit.spc.authorization.handshake.internal.transactions.updateuser;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class UpdateUserRequest {

    public String username;
    public String emailAddress;
    public String recoveryPhoneNumber;
    public String currentPassword;

    /**
     * For example, with only username "a" and recoveryPhoneNumber "5" set, the body is
     * {"user":{"username":"a","phone":[{"primary":"true","type":"RECOVERY","phoneNumber":"5"}]}}.
     * Key order in the text is not fixed because the maps are HashMaps.
     */
    public byte[] toData() {
        String result = "";
        HashMap<String, Object> request = new HashMap<String, Object>() {{
            put("user", userParameters());
        }};
        if (currentPassword != null) {
            request.put("currentPassword", currentPassword);
        }
        try {
            result = new JSONObject(request).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result.getBytes();
    }

    private HashMap<String, Object> userParameters() {
        HashMap<String, Object> user = new HashMap<String, Object>();

        if (username != null) {
            user.put("username", username);
        }
        if (emailAddress != null) {
            user.put("email", emailParams());
        }
        if (recoveryPhoneNumber != null) {
            user.put("phone", phoneParams());
        }

        return user;
    }


    private ArrayList<HashMap<String, String>> phoneParams() {
        HashMap<String, String> phone = new HashMap<String, String>();
        // "primary" is the string "true", not a JSON boolean, and the email entry does the same.
        phone.put("primary", "true");
        phone.put("type", "RECOVERY");
        phone.put("phoneNumber", recoveryPhoneNumber);

        // The phone goes into a one-element list, while the email is a single object.
        ArrayList<HashMap<String, String>> phones = new ArrayList<HashMap<String, String>>();
        phones.add(phone);

        return phones;
    }

    private HashMap<String, String> emailParams() {
        HashMap<String, String> email = new HashMap<String, String>();
        email.put("primary", "true");
        email.put("address", emailAddress);

        return email;
    }
}
