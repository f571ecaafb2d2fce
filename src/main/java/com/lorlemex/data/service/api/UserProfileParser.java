/*
 * Stores the country code and state from a user profile JSON reply in MintSharedPreferences, then
 * reports OPERATION_SUCCESS and starts an IXP getByAuthId call. A JSONException while reading the
 * profile gives OPERATION_FAILED and skips the IXP call.
 */
package com.lorlemex.data.service.api;

import android.content.Context;

import com.intuit.service.Log;
import com.lorlemex.data.dto.MintResponseStatus;
import com.lorlemex.data.dto.ResponseDto;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.MintSharedPreferences;
import com.lorlemex.ixp.IXP;

import org.json.JSONException;
import org.json.JSONObject;

public class UserProfileParser extends BaseParser {
    @Override
    public ResponseDto onSuccess(JSONObject result) throws JSONException {
        ResponseDto dto = new ResponseDto();
        try {
        	handUserProfile(result, App.getInstance());
            dto.setStatus(MintResponseStatus.OPERATION_SUCCESS);
            IXP ixpClient = new IXP(App.getInstance());
            ixpClient.getByAuthId(true, null);
            
        } catch (JSONException e) {
            Log.e("com.lorlemex.data", "Error parsing data or user has logged out", e);
            dto.setStatus(MintResponseStatus.OPERATION_FAILED);
        }
        return dto;
    }

    private static void handUserProfile(JSONObject json, Context context) throws JSONException{
        // Expects userProfile.country.iso2 and userProfile.city.state, and getJSONObject and
        // getString throw JSONException if any of them is absent.
        JSONObject userProfile = json.getJSONObject("userProfile");
        JSONObject country = userProfile.getJSONObject("country");
        // Saved before the city is read, so a reply with a country but no city keeps the new
        // country code yet reports OPERATION_FAILED.
        MintSharedPreferences.setCountryCode(country.getString("iso2"));
        JSONObject userCity = userProfile.getJSONObject("city");
        MintSharedPreferences.setUserState(userCity.getString("state"));
    }
}
