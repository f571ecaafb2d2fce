/*
 * Parses a sign-in server reply that extends the OAuth2 code response with an action, risk level,
 * password-reset flag, challenge options and an optional nested code response. The parent
 * constructor receives the same bytes, then this constructor parses them again as JSON. A missing
 * key leaves its field at null, false or an empty list. A JSON or encoding error is logged and not
 * thrown, so fields read before the failure keep their values and the rest keep their defaults.
 */
package com.intuit.spc.authorization.handshake.internal.transactions;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.intuit.spc.authorization.handshake.internal.Logger;
import com.intuit.spc.authorization.handshake.internal.transactions.dataobjects.ChallengeOption;
import com.intuit.spc.authorization.handshake.internal.transactions.signinviaaccess.OAuth2CodeResponse;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OAuth2ClientResponseV2 extends OAuth2CodeResponse {
    private final String KEY_OAUTH2CODE_RESPONSE = "oauth2CodeResponse";
    private final String KEY_ACTION = "action";
    private final String KEY_RISK_LEVEL = "riskLevel";
    private final String KEY_CHALLENGE_OPTIONS = "challenge";
    private final String KEY_UPDATE_PASSWORD_REQUIRED = "passwordResetRequired";

    private OAuth2CodeResponse oAuth2CodeResponse;
    private List<ChallengeOption> challengeOptions = new ArrayList<>();
    private String action;
    private boolean updatePasswordRequired;
    private String riskLevel;

    /**
     * Parsing stops at the first JSONException, such as a present key whose value is not a string
     * or object. Fields set up to that point are kept.
     */
    public OAuth2ClientResponseV2(byte[] binaryData) {
        super(binaryData);
        try {
            String responseData = new String(binaryData, "UTF8");
            JSONObject jsonObject = new JSONObject(responseData);
            if (jsonObject.has(KEY_ACTION)) {
                action = jsonObject.getString(KEY_ACTION);
            }
            if (jsonObject.has(KEY_UPDATE_PASSWORD_REQUIRED)) {
                // optBoolean yields false when the value is neither a boolean nor a string reading
                // true.
                updatePasswordRequired = jsonObject.optBoolean(KEY_UPDATE_PASSWORD_REQUIRED);
            }
            if (jsonObject.has(KEY_RISK_LEVEL)) {
                riskLevel = jsonObject.getString(KEY_RISK_LEVEL);
            }
            if (jsonObject.has(KEY_OAUTH2CODE_RESPONSE)) {
                // The nested object becomes its own OAuth2CodeResponse, separate from the fields
                // this object inherits.
                oAuth2CodeResponse = new OAuth2CodeResponse(jsonObject.getJSONObject(KEY_OAUTH2CODE_RESPONSE));
            }
            // Null when the key is absent or its value is not an array, leaving the list empty.
            JSONArray problems = jsonObject.optJSONArray(KEY_CHALLENGE_OPTIONS);
            if (problems != null) {
                Gson gson = new GsonBuilder().create();
                for (int i = 0; i < problems.length(); i++) {
                    // Each element is turned back into JSON text and bound with Gson. For [{...},
                    // null], the second element prints as "null", Gson returns null for it, and it
                    // is skipped, so the list holds one option.
                    ChallengeOption problem = gson.fromJson(problems.get(i).toString(), ChallengeOption.class);
                    if (problem != null) {
                        challengeOptions.add(problem);
                    }
                }
            }
        } catch (JSONException | UnsupportedEncodingException e) {
            Logger.getInstance().logError(getClass().getSimpleName() + ": Failed to parse server response! Exception:" + e.toString());
        }
    }

    public OAuth2CodeResponse getoAuth2CodeResponse() {
        return oAuth2CodeResponse;
    }

    public String getAction(){
        return action;
    }

    public String getRiskLevel(){
        return riskLevel;
    }

    /**
     * Returns the internal list itself, so callers' changes affect this object.
     */
    public List<ChallengeOption> getChallengeOptions(){
        return challengeOptions;
    }

    public boolean isUpdatePasswordRequired(){
        return updatePasswordRequired;
    }
}
