/*
 * Holds one financial-institution login's state and display details, including its error text and
 * a numeric status that marks it as frozen, fully linked or needing credentials. Setters return
 * true only when the stored value actually changes, so a caller filling the object from fresh data
 * can tell whether anything differed. The status checks all read mintStatus and never status. The
 * error helpers parse errorMessage as JSON on each call and fall back to the raw string.
 */
package com.lorlemex.data.mm.dto;

import com.intuit.service.Log;
import com.lorlemex.data.mm.AbstractDto;

import org.json.JSONObject;

/**
 * Data Transfer Object (DTO) class for <code>FiLoginDto</code>. This class represents data
 *  for a financial institutuion (FI) login.
 */
public class FiLoginDto extends AbstractDto {
    /**
     * These status codes are compared against mintStatus. The six NOT_REFRESHING codes, 960 to
     * 965, form the contiguous range that isFrozenState tests; 951, 1903 and 5000 lie outside it.
     */
    public static final int FI_LOGIN_STATUS_CLOSED = 951;
    public static final int FI_NON_USER_ACTIONABLE_ERROR_STATE = 1903;
    public static final int FI_LOGIN_STATUS_NOT_REFRESHING = 960;
    public static final int FI_LOGIN_STATUS_NOT_REFRESHING_ALL_LINKED = 961;
    public static final int FI_LOGIN_STATUS_NOT_REFRESHING_NEEDS_LINKS = 962;
    public static final int FI_LOGIN_STATUS_NOT_REFRESHING_RECONNECTING = 963;
    public static final int FI_LOGIN_STATUS_NOT_REFRESHING_RECONNECT_FAILED = 964;
    public static final int FI_LOGIN_STATUS_NOT_REFRESHING_UNSUPPORTED = 965;
    public static final int FI_LOGIN_STATUS_CREDENTIALS_NEEDED = 5000;

    private long id;
    private String fiName;
    private int status;
    private int mintStatus;
    private String lastUpdated;
    private Long lastUpdateTime;
    private boolean provideCredentials;
    private String blobCredentials;
    private String phone;
    private String logo;
    private String url;
    private String csMessage;
    private String csMessageLink;
    private String errorMessage;
    /**
     * A new login starts as non-manual and terminal until setManual or setTerminal says otherwise.
     */
    private boolean isManual = false;
    private boolean isTerminal = true;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getFiName() {
        return fiName;
    }

    /**
     * Compares with the inherited equals helper and assigns only when the values differ, so the
     * returned flag tells whether the field changed. The other boolean-returning setters here
     * follow the same pattern.
     */
    public boolean setFiName(String value) {
        if (equals(this.fiName, value)) {
            return false;
        } else {
            this.fiName = value;
            return true;
        }
    }

    public int getStatus() {
        return status;
    }

    /**
     * Primitive fields are compared with == instead of the equals helper.
     */
    public boolean setStatus(int value) {
        if (this.status == value) {
            return false;
        } else {
            this.status = value;
            return true;
        }
    }

    public int getMintStatus() {
        return mintStatus;
    }

    public boolean setMintStatus(int value) {
        if (this.mintStatus == value) {
            return false;
        } else {
            this.mintStatus = value;
            return true;
        }
    }

    /**
     * True only for 961, which also lies in the frozen range, so an all-linked login is also
     * frozen.
     */
    public boolean isAllLinked() {
        return mintStatus == FI_LOGIN_STATUS_NOT_REFRESHING_ALL_LINKED;
    }

    public boolean isFrozenState() {
        return isFrozenState(mintStatus);
    }

    /**
     * Gives the same result as isFrozenState(); both delegate to the static range test on
     * mintStatus.
     */
    public boolean isFrozen() {
        return isFrozenState(mintStatus);
    }

    /**
     * 5000 lies outside the frozen range, so needing credentials alone makes neither isFrozen nor
     * hasIssues true.
     */
    public boolean isCredentialsNeeded() {
        return mintStatus == FI_LOGIN_STATUS_CREDENTIALS_NEEDED;
    }

    public String getLastUpdated() {
        return lastUpdated;
    }

    public boolean setLastUpdated(String value) {
        if (equals(this.lastUpdated, value)) {
            return false;
        } else {
            this.lastUpdated = value;
            return true;
        }
    }

    public Long getLastUpdatedTime() {
        return lastUpdateTime;
    }

    public boolean setLastUpdatedTime(Long value) {
        if (equals(this.lastUpdateTime, value)) {
            return false;
        } else {
            this.lastUpdateTime = value;
            return true;
        }
    }

    public boolean getProvideCredentials() {
        return provideCredentials;
    }

    public boolean setProvideCredentials(boolean value) {
        if (this.provideCredentials == value) {
            return false;
        } else {
            this.provideCredentials = value;
            return true;
        }
    }

    public String getBlobCredentials() {
        return blobCredentials;
    }

    public boolean setBlobCredentials(String value) {
        if (equals(this.blobCredentials, value)) {
            return false;
        } else {
            this.blobCredentials = value;
            return true;
        }
    }

    public String getPhone() {
        return phone;
    }

    public boolean setPhone(String value) {
        if (equals(this.phone, value)) {
            return false;
        } else {
            this.phone = value;
            return true;
        }
    }

    public String getLogo() {
        return logo;
    }

    /**
     * Reduces a CSS-style value to a bare file name before the change check. For
     * "background:url(img/logos/bank.png)", the text between the first '(' and the first ')' is
     * "img/logos/bank.png", and the part after its last '/' is "bank.png". A value that does not
     * start with "background:", or has no '(' before a ')', is stored unchanged, prefix included.
     */
    public boolean setLogo(String value) {
        if (value != null && value.startsWith("background:")) {
            int start = value.indexOf('(');
            int end = value.indexOf(')');
            if (start >= 0 && end > start) {
                value = value.substring(start + 1, end);
                // With no '/', the bracketed text is kept whole, so "background:url(bank.png)"
                // yields "bank.png".
                int pos = value.lastIndexOf('/');
                if (pos >= 0) {
                    value = value.substring(pos + 1);
                }
            }
        }

        // The reduced name is what gets compared, so setting the same style string twice returns
        // false the second time.
        if (equals(this.logo, value)) {
            return false;
        } else {
            this.logo = value;
            return true;
        }
    }

    public String getUrl() {
        return url;
    }

    public boolean setUrl(String value) {
        if (equals(this.url, value)) {
            return false;
        } else {
            this.url = value;
            return true;
        }
    }

    public String getCsMessage() {
        return csMessage;
    }

    public boolean setCsMessage(String value) {
        if (equals(this.csMessage, value)) {
            return false;
        } else {
            this.csMessage = value;
            return true;
        }
    }

    public String getCsMessageLink() {
        return csMessageLink;
    }

    public boolean setCsMessageLink(String value) {
        if (equals(this.csMessageLink, value)) {
            return false;
        } else {
            this.csMessageLink = value;
            return true;
        }
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public boolean setErrorMessage(String value) {
        if (equals(this.errorMessage, value)) {
            return false;
        } else {
            this.errorMessage = value;
            return true;
        }
    }

    /**
     * Returns null for null or blank text. Otherwise it parses errorMessage as a JSON object: a
     * "headline" key yields its trimmed value, or null if that value is blank. An object without
     * "headline" falls through and returns the raw errorMessage, and so does text that is not
     * JSON.
     */
    public String getErrorHeadline() {
        if (errorMessage == null || errorMessage.trim().length() == 0) {
            return null;
        }

        try {
            JSONObject json = new JSONObject(errorMessage);
            if (json.has("headline")) {
                return trimmedString(json.getString("headline"));
            }
        } catch (Exception e) {
            // The failure is logged and swallowed so that the caller still gets a usable string
            // below.
            Log.e("com.lorlemex.data", "error parsing error message:" + errorMessage);
        }

        // If there is any kind of parsing error then at least return the original string
        return errorMessage;
    }

    /**
     * Looks one level deeper than getErrorHeadline, at screens.subtext. If "screens" exists but is
     * not a JSON object, getJSONObject throws and the catch returns the raw errorMessage. A
     * missing "screens" or "subtext" key also returns the raw text.
     */
    public String getErrorSubtext() {
        if (errorMessage == null || errorMessage.trim().length() == 0) {
            return null;
        }

        try {
            JSONObject json = new JSONObject(errorMessage);
            if (json.has("screens")) {
                JSONObject screens = json.getJSONObject("screens");
                if (screens.has("subtext")) {
                    return trimmedString(screens.getString("subtext"));
                }
            }
        } catch (Exception e) {
            Log.e("com.lorlemex.data", "error parsing error message:" + errorMessage);
        }

        // If there is any kind of parsing error then at least return the original string
        return errorMessage;
    }

    /**
     * Maps null, empty and whitespace-only input to null, so a JSON field holding "  " is reported
     * as absent instead of as blank text.
     */
    private String trimmedString(String value) {
        if (value != null) {
            String copy = value.trim();
            if (copy.length() > 0) {
                return copy;
            }
        }
        return null;
    }

    /**
     * Evaluates as (non-empty errorMessage) || isFrozen(). Unlike the headline and subtext
     * helpers, it does not trim, so an errorMessage of only spaces still counts as an issue.
     */
    public boolean hasIssues() {
        return errorMessage != null && errorMessage.length() != 0 || isFrozen();
    }

    /**
     * The range is inclusive, so 963 is frozen while 959 and 966 are not.
     */
    public static boolean isFrozenState(int mintStatus) {
        return mintStatus >= FI_LOGIN_STATUS_NOT_REFRESHING &&
                mintStatus <= FI_LOGIN_STATUS_NOT_REFRESHING_UNSUPPORTED;
    }

    public boolean isManual() {
        return isManual;
    }

    public boolean setManual(boolean value) {
        if (this.isManual == value) {
            return false;
        } else {
            this.isManual = value;
            return true;
        }
    }

    public boolean isTerminal() {
        return isTerminal;
    }

    public boolean setTerminal(boolean value) {
        if (this.isTerminal == value) {
            return false;
        } else {
            this.isTerminal = value;
            return true;
        }
    }

    @Override
    public String toString() {
        // Prints only id and name, which keeps blobCredentials and the other fields out of any
        // string built from it.
        return "FiLoginDto [id=" + id + ", name=" + fiName + "]";
    }

}
