package com.lorlemex.data.service.api;

import com.lorlemex.data.dto.MintResponseStatus;
import com.lorlemex.data.dto.ResponseDto;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class for parsing server response, getting the appropriate response and status out
 */
public class BatchParser extends BaseParser {

    /**
     * Returns the whole parsed response unchanged with RETURNING_UNPARSED_JSON. The caller does
     * any per-request work.
     */
    @Override
    public ResponseDto onSuccess(JSONObject jsonObject) throws JSONException {
        // Just return the unparsed JSON back to the calling method
        ResponseDto responseDto = new ResponseDto();
        responseDto.setStatus(MintResponseStatus.RETURNING_UNPARSED_JSON);
        responseDto.setUnparsedJSON(jsonObject);
        return responseDto;
    }

}
