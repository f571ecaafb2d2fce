package com.intuit.spc.authorization.handshake

/**
 *  Callbacks for the result of a transfer authorization request
 *
 */
interface RetrieveTransferAuthorizationCompletionHandler {

    /**
     * Method that indicates the success of transfer authorization generation
     * @param transferCode The generated transfer code
     */
    fun transferAuthorizationSuccess(transferCode: String)

    /**
     * Method that indicates the failure of transfer authorization generation
     */
    fun transferAuthorizationFailed(exception: Exception)

    /**
     * Method that indicates the transfer authorization could not be generated
     */
    fun transferAuthorizationIneligible()

}
