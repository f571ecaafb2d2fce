/*
 * Holds the token ID returned by a tokenization request.
 */
package com.intuit.bpFlow.tokenization;

public class TokenizationResult {
    String tokenID;

    public String getTokenID() {
        return tokenID;
    }

    public void setTokenID(String tokenID) {
        this.tokenID = tokenID;
    }
}
