/*
 * Saves the tokens from a Venmo token-refresh response into VenmoUserData and reports
 * OPERATION_SUCCESS, or SERVER_UNAVAILABLE when reading the JSON throws JSONException.
 */
package com.lorlemex.data.service.api;

import android.content.Context;
import android.text.format.DateUtils;

import com.lorlemex.data.dto.MintResponseStatus;
import com.lorlemex.data.dto.ResponseDto;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.MLog;
import com.lorlemex.data.util.VenmoUserData;

import org.json.JSONException;
import org.json.JSONObject;

public class VenmoRefreshDataParser extends BaseParser {

    @Override
    public ResponseDto onSuccess(final JSONObject response) throws JSONException {
        ResponseDto dto = new ResponseDto();
        try {
            handleVenmoRefreshData(response, App.getInstance());
            dto.setStatus(MintResponseStatus.OPERATION_SUCCESS);
        } catch (JSONException e) {
            MLog.e("com.lorlemex.data", "Error parsing data or user has logged out", e);
            dto.setStatus(MintResponseStatus.SERVER_UNAVAILABLE);
        }
        return dto;
    }

    /**
     * Each field is optional and written on its own, so a response carrying only access_token
     * updates that entry and leaves the stored refresh token and expiry unchanged; the key names
     * match the ones fillFromJSON writes.
     */
    private static void handleVenmoRefreshData(final JSONObject jsonObject, final Context context)
            throws JSONException {
        if (jsonObject.has("access_token")) {
            VenmoUserData.putString("_venmoaccesstoken", jsonObject.getString("access_token"));
        }
        if (jsonObject.has("refresh_token")) {
            VenmoUserData.putString("_venmorefreshtoken", jsonObject.getString("refresh_token"));
        }
        if (jsonObject.has("expires_in")) {
            String expires = jsonObject.getString("expires_in");
            // expire five minutes early so the token is refreshed before it runs out
            final long expiresInSeconds = Long.parseLong(expires) - 300;
            // Example: expires_in "3600" gives 3300 seconds, so the stored time is now plus
            // 3,300,000 ms, which putLong keeps as decimal text.
            final long expiryTime = System.currentTimeMillis()
                    + (expiresInSeconds * DateUtils.SECOND_IN_MILLIS);
            VenmoUserData.putLong("venmoexpiresin", expiryTime);
        }
    }
}
