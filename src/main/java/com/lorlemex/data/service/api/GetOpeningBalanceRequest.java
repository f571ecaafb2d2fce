package com.lorlemex.data.service.api;

/**
 * Encapsulates the JSON string to post to fetch the running balance of an account.
 */
public class GetOpeningBalanceRequest extends APIRequest {
    public GetOpeningBalanceRequest(Long id) {
        super("getRunningBalance");
        // A null endDate is left out by the default Gson used in toJSON.
        addParameter("endDate", null);
        addParameter("accountId", id);
    }
}
