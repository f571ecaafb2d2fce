/*
 * Stores a Venmo login response by passing the whole JSON to VenmoUserData.fillFromJSON, which
 * writes the tokens, expiry and user profile in one commit.
 */
package com.lorlemex.data.service.api;

import android.content.Context;

import com.lorlemex.data.dto.MintResponseStatus;
import com.lorlemex.data.dto.ResponseDto;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.MLog;
import com.lorlemex.data.util.VenmoUserData;

import org.json.JSONException;
import org.json.JSONObject;

public class VenmoPrimaryDataParser extends BaseParser {

    @Override
    public ResponseDto onSuccess(final JSONObject response) throws JSONException {
        ResponseDto dto = new ResponseDto();
        try {
            // fillFromJSON requires a "user" object; a response without one throws JSONException,
            // nothing from it is committed, and the result becomes SERVER_UNAVAILABLE.
            handleVenmoPrimaryData(response, App.getInstance());
            dto.setStatus(MintResponseStatus.OPERATION_SUCCESS);
        } catch (JSONException e) {
            MLog.e("com.lorlemex.data", "Error parsing data or user has logged out", e);
            dto.setStatus(MintResponseStatus.SERVER_UNAVAILABLE);
        }
        return dto;
    }

    private static void handleVenmoPrimaryData(final JSONObject jsonObject, final Context context)
            throws JSONException {
        VenmoUserData.fillFromJSON(jsonObject);
    }
}
