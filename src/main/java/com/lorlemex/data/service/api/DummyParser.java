/*
 * Passes a successful response back unparsed, the same way BatchParser does, for callers that read
 * the JSON themselves.
 */
package com.lorlemex.data.service.api;

import com.lorlemex.data.dto.MintResponseStatus;
import com.lorlemex.data.dto.ResponseDto;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Placeholder
 */
public class DummyParser extends BaseParser {
    @Override
    public ResponseDto onSuccess(JSONObject jsonObject) throws JSONException {
        // Just return the unparsed JSON back to the calling method
        ResponseDto responseDto = new ResponseDto();
        // Callers check for RETURNING_UNPARSED_JSON and read the object from the DTO; error
        // responses never get here because BaseParser handles them first.
        responseDto.setStatus(MintResponseStatus.RETURNING_UNPARSED_JSON);
        responseDto.setUnparsedJSON(jsonObject);
        return responseDto;
    }
}
