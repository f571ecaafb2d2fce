package com.intuit.spc.authorization;

/**
 * Signals that an account has been temporarily locked out.
 */
public class AccountLockoutException extends AuthorizationException {
	private static final long serialVersionUID = 1L;

	/**
	 * Create a user-meaningful exception that represents that the account - that is being
	 * authenticated for the current OS user - has been temporarily locked out by the authentication
	 * service.
	 * 
	 * The message associated with this exception can be displayed directly to the current OS user.
	 */
	public static AccountLockoutException createAccountLockoutException(AuthorizationException innerException) {
		// If the server's lockout duration can't be parsed,
		// use a default duration of 24 hours
		long lockoutDurationInSeconds = 0L;
		long lockoutDurationInHours = 0L; 
		long lockoutDurationMinutes = 0L;
		if ( innerException.getServerErrorReasonDetail() != null &&
		     innerException.getServerErrorReasonDetail().length() > 0 ) {
			// Parse duration as string in seconds
			// into hours and minutes for display to end-users
			try {
				lockoutDurationInSeconds = Long.parseLong(innerException.getServerErrorReasonDetail());
			} catch (NumberFormatException ex) {
				Logger.getInstance().log(ex);
				// An unparsable detail counts as 86400 seconds, shown as "24 hours".
				lockoutDurationInSeconds = 60*60*24;
			}
			
			lockoutDurationInHours = lockoutDurationInSeconds/3600;
			// Example: a detail of "5430" gives 1 hour (5430/3600) and 30 minutes
			// ((5430%3600)/60), shown as "1 hour and 30 minutes". Leftover seconds below a minute
			// are dropped.
			lockoutDurationMinutes = (lockoutDurationInSeconds%3600)/60;
		}
		
		// Compose message for end users
		String lockoutDuration = "";
		if ( lockoutDurationInHours > 1 ) {
			lockoutDuration = lockoutDurationInHours + " hours";
		} else if ( lockoutDurationInHours == 1 ) {
			lockoutDuration = "1 hour";
		}
		
		// " and " is added only when both an hour part and a minute part will appear.
		if ( lockoutDurationInHours >= 1 && lockoutDurationMinutes > 0 ) {
			lockoutDuration += " and ";
		}
		
		if ( lockoutDurationMinutes > 1 ) {
			lockoutDuration += lockoutDurationMinutes + " minutes";
		} else if ( lockoutDurationMinutes == 1 ) {
			lockoutDuration += "1 minute";
		}
		
		// If no duration of time has been composed,
		// fall back to 1 minute
		if ( lockoutDuration == "" ) lockoutDuration = "1 minute";
		
		String message = "This account has been temporarily locked out. Please try again in " +
						 lockoutDuration + ".";
		
		AccountLockoutException accountLockoutException = new AccountLockoutException(message, innerException);
		// Carries the inner exception's status and server fields over, so callers can read them
		// from the lockout exception directly.
		accountLockoutException.setHttpStatusCode(innerException.getHttpStatusCode());
		accountLockoutException.setServerError(innerException.getServerError());
		accountLockoutException.setServerErrorDescription(innerException.getServerErrorDescription());
		accountLockoutException.setServerErrorUri(innerException.getServerErrorUri());
		accountLockoutException.setServerErrorReason(innerException.getServerErrorReason());
		accountLockoutException.setServerErrorReasonDetail(innerException.getServerErrorReasonDetail());
		// This stores the raw parsed seconds. It stays 0 when no detail was given, even though the
		// message then says 1 minute.
		accountLockoutException.setAccountLockoutDurationInSeconds(lockoutDurationInSeconds);
		
		return accountLockoutException;
	}
    
	private long mLockoutDurationInSeconds;
    
	/**
	 * Constructor Signature same as its super class
	 */
	public AccountLockoutException(String message, Exception exception) {
		super(message, exception);
	}

	/**
	 * Set the duration, in seconds, before the account can be unlocked.
	 */
	protected void setAccountLockoutDurationInSeconds(long accountLockoutDurationInSeconds) {
		mLockoutDurationInSeconds = accountLockoutDurationInSeconds;
	}

	/**
	 * Get the duration, in seconds, before the account can be unlocked.
	 */
	public long getAccountLockoutDurationInSeconds() {
		return mLockoutDurationInSeconds;
	}
}
