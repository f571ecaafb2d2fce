/*
 * Parses a sign-in response body twice: first through the OAuth2CodeResponse constructor, then
 * here as UTF-8 JSON. It keeps an optional action string and a list of challenge options that Gson
 * decodes.
 */
package com.intuit.spc.authorization.handshake.internal.transactions.signinviaaccess;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.intuit.spc.authorization.handshake.internal.transactions.dataobjects.ChallengeOption;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OAuth2ClientSignInResponse extends OAuth2CodeResponse {
    private String action;
    private List<ChallengeOption> challengeOptions = new ArrayList<ChallengeOption>();

    public OAuth2ClientSignInResponse(byte[] responseBody) throws Exception {
        super(responseBody);

        String responseBodyText = new String(responseBody, "UTF8");
        // A body that is not valid JSON makes this constructor throw.
        JSONObject responseJson = new JSONObject(responseBodyText);

        // action stays null when the key is absent.
        if (responseJson.has("action")) {
            action = responseJson.getString("action");
        }

        // A missing or non-array "challenge" yields null, leaving challengeOptions empty.
        JSONArray challengeJson = responseJson.optJSONArray("challenge");

        if (challengeJson != null) {
            Gson gson = new GsonBuilder().create();

            for (int i = 0; i < challengeJson.length(); ++i) {
                // Each element is turned back into text so Gson can map it onto ChallengeOption; a
                // JSON null element parses to null and is skipped.
                String challengeString = challengeJson.get(i).toString();
                ChallengeOption optionToAdd = gson.fromJson(challengeString, ChallengeOption.class);

                if (optionToAdd != null) {
                    challengeOptions.add(optionToAdd);
                }
            }
        }
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    /**
     * Returns the live list, so changes by callers alter this response.
     */
    public List<ChallengeOption> getChallengeOptions() {
        return challengeOptions;
    }
}
