/*
 * Converts a server JSON reply into a ResponseDto whose status says whether the user was moved to
 * IAM sign-in. A true "boolean" field yields USER_SUCCESSFULLY_REGISTERED_WITH_IAM and sets the
 * migrated flag in MintSharedPreferences, while a missing or false field yields
 * USER_NOT_REGISTERED.
 */
package com.lorlemex.data.service.api;

import android.content.Context;

import com.intuit.service.Log;
import com.lorlemex.data.dto.MintResponseStatus;
import com.lorlemex.data.dto.ResponseDto;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.MintSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdatePasswordParser extends BaseParser {
    @Override
    public ResponseDto onSuccess(JSONObject result) throws JSONException {
        ResponseDto dto = new ResponseDto();
        // Kept only when handleNewPassword throws, for example when "boolean" holds text other
        // than true or false, such as "yes".
        MintResponseStatus status = MintResponseStatus.SERVER_UNAVAILABLE;
        try {
            status = handleNewPassword(result, App.getInstance());
        } catch (JSONException e) {
            Log.e("com.lorlemex.data", "Error parsing data or user has logged out", e);
        }
        dto.setStatus(status);
        return dto;
    }

    private static MintResponseStatus handleNewPassword(JSONObject json, Context context) throws JSONException {
        MintResponseStatus status = MintResponseStatus.USER_NOT_REGISTERED;
        if (!json.has("boolean")) {
            return status;
        }

        boolean userReceivedPassword = json.getBoolean("boolean");
        if (!userReceivedPassword) {
            return status;
        }

        status = MintResponseStatus.USER_SUCCESSFULLY_REGISTERED_WITH_IAM;
        // Written only on the true path, so the flag stored here is always true.
        MintSharedPreferences.setUserMigratedToIAM(userReceivedPassword);
        return status;
    }
}
