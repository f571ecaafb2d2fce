/*
 * Turns a successful login response into LoginData. onSuccess takes the "successfulLogin" object,
 * re-serializes it to a string and lets Gson map that onto LoginData, which becomes the DTO's
 * data.
 */
package com.lorlemex.data.service.api;

import com.google.gson.Gson;
import com.intuit.service.Log;
import com.lorlemex.data.dto.MintResponseStatus;
import com.lorlemex.data.dto.ResponseDto;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginParser extends BaseParser {

    @Override
    public ResponseDto onSuccess(JSONObject json) {

        ResponseDto responseDto = new ResponseDto();

        try {

            // A missing or non-object "successfulLogin" throws here and is handled below, not by
            // BaseParser.
            JSONObject values = json.getJSONObject("successfulLogin");

            String valuesString = values.toString();

            // The status is set before Gson runs, and only JSONException is caught below.
            responseDto.setStatus(MintResponseStatus.OPERATION_SUCCESS);

            Gson gson = new Gson();
            responseDto.setData(gson.fromJson(valuesString, LoginData.class));
        } catch (JSONException e) {
            String errorMsg = "Parsing exception: LoginParser";
            Log.e("com.lorlemex.data", errorMsg);
            // A fresh DTO replaces the partly filled one, so a failure carries no data, only
            // OPERATION_FAILED and a fixed message.
            responseDto = new ResponseDto();
            responseDto.setException("Parsing exception");
            responseDto.setMessage(errorMsg);
            responseDto.setStatus(MintResponseStatus.OPERATION_FAILED);
        }

        return responseDto;

    }

}
