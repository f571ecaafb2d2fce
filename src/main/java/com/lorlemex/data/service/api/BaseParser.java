package com.lorlemex.data.service.api;

import com.intuit.service.Log;
import com.lorlemex.data.dto.MintResponseStatus;
import com.lorlemex.data.dto.ResponseDto;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base class for parsing the whole response to the HTTP request, to be extended by any
 * parser that needs it
 */
public class BaseParser {

    /**
     * Holds the last parsed body for getJSON. It is set before the error check, so error bodies
     * are kept too.
     */
    JSONObject jsonObject;

    /**
     * Parse the entire JSON HTTP response
     *
     * @param json The response body
     * @param mResponse The HTTP response code
     * @return A DTO holding the parsed result or the error
     */
    public final ResponseDto parseJSONResponse(String json, int mResponse) {

        ResponseDto responseDto;

        try {
            // A body that is not a JSON object, or an "error" object lacking "exception" or
            // "message", lands in the parsing-exception branch.
            jsonObject = new JSONObject(json);

            if (jsonObject.has("error")) {
                // It appears that there was an error message... Now have to parse it
                responseDto = new ResponseDto();
                JSONObject errorJSON = jsonObject.getJSONObject("error");
                responseDto.setException(errorJSON.getString("exception"));
                responseDto.setMessage(errorJSON.getString("message"));
                responseDto.setStatus(MintResponseStatus.OPERATION_FAILED);

                String errorMsg = "Unknown response type [" + responseDto.getException() + "]- server may be down";
                Log.w("com.lorlemex.data", errorMsg);
            } else {
                // A JSONException thrown by onSuccess is caught below and reported as a parsing
                // failure. The HTTP code is not used here.
                return onSuccess(jsonObject);
            }
        } catch (JSONException e) {
            String errorMsg = "Parsing exception: " + json;
            Log.e("com.lorlemex.data", errorMsg);
            responseDto = new ResponseDto();
            responseDto.setException("Parsing exception");
            responseDto.setMessage(errorMsg);
            responseDto.setStatus(MintResponseStatus.OPERATION_FAILED);
        }

        return responseDto;
    }

    /**
     * Get the JSON object that was formed from response
     */
    public JSONObject getJSON() {
        return jsonObject;
    }

    /**
     * Subclasses override this. The default returns null, so parseJSONResponse returns null on
     * success.
     */
    public ResponseDto onSuccess(JSONObject jsonObject) throws JSONException {
        return null;
    }
}
