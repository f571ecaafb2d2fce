/*
 * Checked exception that carries the server's error details alongside the message. Each
 * constructor fills a different subset of those details, and fields it does not touch stay null.
 * The seven-argument form takes an already-parsed server error plus reason fields. The
 * six-argument form parses the error text itself and records URI and state. Protected setters let
 * subclasses copy fields after construction, while error text and state can only be set by a
 * constructor.
 */
package com.intuit.spc.authorization.handshake.internal.exception;

/**
 * This is an exception class for the Authorization SDK
 */
public class AuthorizationException extends Exception {
    private static final long serialVersionUID = 1L;

    //region Member Variables
    private AuthorizationServerError mServerError;
    /**
     * Raw error string from the server. mServerError is derived from it only by the six-argument
     * constructor.
     */
    private String mServerErrorText;
    private String mServerErrorDescription;
    private String mServerErrorUri;
    private String mServerErrorReason;
    private String mServerErrorReasonDetail;
    /**
     * Boxed so a missing status code is null rather than 0.
     */
    private Integer mHttpStatusCode;
    /**
     * Set only by the six-argument constructor. The message helper compares it with "LOCKED_OUT".
     */
    private String mState;
    //endregion

    //region Member Methods

    //region Constructors
    public AuthorizationException(String errorMessage) {
        super(errorMessage);
    }

    public AuthorizationException(String errorMessage, Exception inner) {
        super(errorMessage, inner);
    }

    public AuthorizationException(String errorMessage, Exception inner, Integer httpStatusCode) {
        super(errorMessage, inner);
        mHttpStatusCode = httpStatusCode;
    }

    /**
     * Stores the given enum as-is without parsing the text. URI and state stay null here.
     */
    public AuthorizationException(String errorMessage, Integer httpStatusCode, String serverErrorText, AuthorizationServerError identityServerError,
                                  String serverErrorDescription, String serverErrorReason, String serverErrorReasonDetail) {
        super(errorMessage);
        mHttpStatusCode = httpStatusCode;
        mServerErrorText = serverErrorText;
        mServerError = identityServerError;
        mServerErrorDescription = serverErrorDescription;
        mServerErrorReason = serverErrorReason;
        mServerErrorReasonDetail = serverErrorReasonDetail;
    }

    /**
     * Derives the enum with AuthorizationServerError.parse. Reason and reason detail stay null
     * here.
     */
    public AuthorizationException(String errorMessage, Integer httpStatusCode, String serverErrorText, String serverErrorDescription,
                                  String serverErrorUri,String state) {
        super(errorMessage);
        mHttpStatusCode = httpStatusCode;

        mServerErrorText = serverErrorText;
        mServerError = AuthorizationServerError.parse(serverErrorText);
        mServerErrorDescription = serverErrorDescription;
        mServerErrorUri = serverErrorUri;
        mState = state;
    }
    //endregion

    public Integer getHttpStatusCode() {
        return mHttpStatusCode;
    }

    /**
     * Setters are protected so subclasses, such as the lockout factory, can copy fields from
     * another exception.
     */
    protected void setHttpStatusCode(Integer httpStatusCode) {
        mHttpStatusCode = httpStatusCode;
    }

    public AuthorizationServerError getServerError() {
        return mServerError;
    }
    protected void setServerError(AuthorizationServerError value) {
        mServerError = value;
    }

    public String getServerErrorText() {
        return mServerErrorText;
    }

    public String getServerErrorDescription() {
        return mServerErrorDescription;
    }
    protected void setServerErrorDescription(String value) {
        mServerErrorDescription = value;
    }

    public String getServerErrorUri() {
        return mServerErrorUri;
    }
    protected void setServerErrorUri(String value) {
        mServerErrorUri = value;
    }

    public String getServerErrorReason() {
        return mServerErrorReason;
    }
    protected void setServerErrorReason(String value) {
        mServerErrorReason = value;
    }

    public String getServerErrorReasonDetail() {
        return mServerErrorReasonDetail;
    }
    protected void setServerErrorReasonDetail(String value) {
        mServerErrorReasonDetail = value;
    }

    public String getState() {
        return mState;
    }
    //endregion
}
