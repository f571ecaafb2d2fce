/*
 * Maps the "boolean" object of a reset-password response onto ResetPasswordData via Gson and
 * returns it as the DTO's data with OPERATION_SUCCESS.
 */
package com.lorlemex.data.service.api;

import com.google.gson.Gson;
import com.intuit.service.Log;
import com.lorlemex.data.dto.MintResponseStatus;
import com.lorlemex.data.dto.ResponseDto;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetPasswordParser extends BaseParser {

    @Override
    public ResponseDto onSuccess(JSONObject json) throws JSONException {

        ResponseDto responseDto = new ResponseDto();


        try {
            // getJSONObject needs "boolean" to hold an object; a missing key or a plain true/false
            // throws and is handled below.
            JSONObject values = json.getJSONObject("boolean");

            String valuesString = values.toString();

            responseDto.setStatus(MintResponseStatus.OPERATION_SUCCESS);

            Gson gson = new Gson();
            // Gson fills fields by name, here responseBoolean, and skips keys with no matching
            // field.
            responseDto.setData(gson.fromJson(valuesString, ResetPasswordData.class));
        } catch (JSONException e) {
            String errorMsg = "Parsing exception: LoginParser";
            Log.e("com.lorlemex.data", errorMsg);
            // A fresh DTO replaces the partly filled one, so the caller gets OPERATION_FAILED, a
            // fixed message and no data.
            responseDto = new ResponseDto();
            responseDto.setException("Parsing exception");
            responseDto.setMessage(errorMsg);
            responseDto.setStatus(MintResponseStatus.OPERATION_FAILED);
        }

        return responseDto;

    }

}
