/*
 * Holds the result for one item of a bulk update, with its id and status and an optional
 * explanation or errors.
 */
package com.lorlemex.core.bulkUpdate.data.model

import com.google.gson.annotations.SerializedName

data class Response(
    @SerializedName("id")
    val id :String,
    @SerializedName("status")
    val status : String,
    @SerializedName("explanation")
    val explanation : String? = null,
    @SerializedName("errors")
    val errors : Errors? = null

) {
    /**
     * Builds a result that has only an explanation and leaves errors null.
     */
    constructor(id: String, status: String, explanation: String?) : this(id, status, explanation, null)

    /**
     * Builds a result that has only errors and leaves explanation null.
     */
    constructor(id: String, status: String, errors: Errors?) : this(id, status, null, errors)
}
