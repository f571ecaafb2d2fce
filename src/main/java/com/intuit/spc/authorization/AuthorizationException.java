package com.intuit.spc.authorization;

import com.intuit.spc.authorization.handshake.internal.exception.AuthorizationServerError;

/**
 * Thrown if an issue occurs during authorization.
 * 
 */
public class AuthorizationException extends Exception {
	/**
	 * Carries optional HTTP and server error details with the message. Every detail field may be
	 * null.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Integer rather than int, so that "no status code" can be null.
	 */
	private Integer mHttpStatusCode;
	private AuthorizationServerError mServerError;
	private String mServerErrorText;
	private String mServerErrorDescription;
	private String mServerErrorUri;
	private String mServerErrorReason;
	private String mServerErrorReasonDetail;

	/**
	 * Constructor Signature same as its super class
	 */
	public AuthorizationException(String message, Exception exception) {
		// The constructors that take no server details leave every detail field null.
		super(message, exception);
	}

	/**
	 * Constructor Signature same as its super class
	 */
	public AuthorizationException(String message) {
		super(message);
	}

	/**
	 * Constructor Signature same its super class with added context of 
	 * http errors
	 * @param httpStatusCode
	 **/

	public AuthorizationException(String message, Integer httpStatusCode, String serverError, AuthorizationServerError error,
			String description, String reason, String detail) {

		// This constructor sets no cause and leaves mServerErrorUri null.
		super(message);

		this.mHttpStatusCode = httpStatusCode;
		this.mServerErrorText = serverError;
		this.mServerError = error;
		this.mServerErrorDescription = description;
		this.mServerErrorReason = reason;
		this.mServerErrorReasonDetail = detail;
	}

	/**
	 * Get the HTTP status code, if any, returned by the server.
	 */
	public Integer getHttpStatusCode() {
		return mHttpStatusCode;
	}

	/**
	 * The setters are protected so that subclasses, such as AccountLockoutException, can copy
	 * details into a new instance.
	 */
	protected void setHttpStatusCode(Integer httpStatusCode) {
		mHttpStatusCode = httpStatusCode;
	}

	/**
	 * Get the error returned by the server, if any.
	 */
	public AuthorizationServerError getServerError() {
		return mServerError;
	} 

	protected void setServerError(AuthorizationServerError serverError) {
		this.mServerError = serverError;
	}

	public String getServerErrorDescription() {
		return mServerErrorDescription;
	}

	protected void setServerErrorDescription(String description) {
		this.mServerErrorDescription = description;
	}

	/**
	 * A URL with more detail about the error
	 */
	public String getServerErrorUri() {
		return mServerErrorUri;
	}

	protected void setServerErrorUri(String uri) {
		this.mServerErrorUri = uri;
	}

	/**
	 * The reason for the server error, if any.
	 */
	public String getServerErrorReason() {
		return mServerErrorReason;
	}

	protected void setServerErrorReason(String reason) {
		this.mServerErrorReason = reason;
	}

	/**
	 * Detailed information about the server error reason.
	 */
	public String getServerErrorReasonDetail() {
		return mServerErrorReasonDetail;
	}

	protected void setServerErrorReasonDetail(String detail) {
		this.mServerErrorReasonDetail = detail;
	}
}
