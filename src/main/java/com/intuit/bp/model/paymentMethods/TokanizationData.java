/*
 * Bean for tokenized card data: a token ID, card and CVV tokens, the last four digits and the card
 * BIN, all held as strings. Each getter returns exactly what its setter stored, with no validation
 * or formatting, so a null or malformed value passes through unchanged.
 */
package com.intuit.bp.model.paymentMethods;

public class TokanizationData {

    private String tokenId;
    private String cardToken;
    private String cvvToken;
    /**
     * Kept as a String, so leading zeros survive; nothing here checks that it holds four
     * characters.
     */
    private String last4Digits;
    private String cardBin;

    public String getCardBin() {
        return cardBin;
    }

    public void setCardBin(String cardBin) {
        this.cardBin = cardBin;
    }

    public String getCardToken() {
        return cardToken;
    }

    public void setCardToken(String cardToken) {
        this.cardToken = cardToken;
    }

    public String getCvvToken() {
        return cvvToken;
    }

    public void setCvvToken(String cvvToken) {
        this.cvvToken = cvvToken;
    }

    public String getLast4Digits() {
        return last4Digits;
    }

    public void setLast4Digits(String last4Digits) {
        this.last4Digits = last4Digits;
    }

    public String getTokenId() {
        return tokenId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

}
