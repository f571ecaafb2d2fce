package com.intuit.spc.authorization.handshake

/**
 * A method of signalling the end of an asynchronous process.
 */
interface CheckAuthComplianceCompletionHandler {

	/**
	 * Invoked when the check authentication compliance process has completed successfully, providing
	 * a result via [isCompliant].
	 *
	 * @param isCompliant TRUE if the consumer is compliant, false otherwise
	 */
	fun checkAuthComplianceCompleted(isCompliant: Boolean)

	/**
	 * Invoked when the check authentication compliance process has failed to complete successfully,
	 * providing a result via [ex].
	 *
	 * @param ex the Exception related
	 */
    fun checkAuthComplianceFailed(ex: Exception)

}
