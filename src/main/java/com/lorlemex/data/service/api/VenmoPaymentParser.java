/*
 * Turns a Venmo payment response into a ResponseDto: handleVenmoPayment walks the optional "data"
 * and "payment" objects, and onSuccess reports OPERATION_SUCCESS unless that walk throws
 * JSONException.
 */
package com.lorlemex.data.service.api;

import android.content.Context;

import com.lorlemex.data.dto.MintResponseStatus;
import com.lorlemex.data.dto.ResponseDto;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.MLog;

import org.json.JSONException;
import org.json.JSONObject;

public class VenmoPaymentParser extends BaseParser {

    @Override
    public ResponseDto onSuccess(final JSONObject response) throws JSONException {
        ResponseDto dto = new ResponseDto();
        try {
            // getJSONObject throws JSONException when "data" or "payment" is present but is not an
            // object, and the catch below turns that into SERVER_UNAVAILABLE instead of letting it
            // leave onSuccess.
            handleVenmoPayment(response, App.getInstance());
            dto.setStatus(MintResponseStatus.OPERATION_SUCCESS);
        } catch (JSONException e) {
            MLog.e("com.lorlemex.data", "Error parsing data or user has logged out", e);
            dto.setStatus(MintResponseStatus.SERVER_UNAVAILABLE);
        }
        return dto;
    }

    private static void handleVenmoPayment(final JSONObject jsonObject, final Context context)
            throws JSONException {
        if (jsonObject.has("data")) {
            JSONObject dataObj = jsonObject.getJSONObject("data");
            if (dataObj.has("balance")) {
            }
        }
        if (jsonObject.has("payment")) {
            JSONObject paymentObj = jsonObject.getJSONObject("payment");
            if (paymentObj.has("status")) {

            }
        }

    }
}
