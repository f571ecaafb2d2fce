package com.intuit.appshellwidgetinterface.appshellerror

open class AppShellError {

    @JvmField
    var mErrorDomain: String
    @JvmField
    var mErrorCode: Int
    @JvmField
    var mMessage: String?
    @JvmField
    var mDetailMessage: String? = null
    @JvmField
    var mCausedBy: AppShellError? = null

    /**
     * mDetailMessage and mCausedBy start as null; mCausedBy is set only by assigning the public
     * field.
     */
    constructor(mErrorDomain: String, mErrorCode: Int, mMessage: String?) {
        this.mErrorDomain = mErrorDomain
        this.mErrorCode = mErrorCode
        this.mMessage = mMessage
    }

    /**
     * @param errorDomain domain the error is scoped in, to prevent collisions
     * @param errorCode code for this error to differentiate from other kinds of errors happening in the same domain
     * @param message a human-readable message, or `null`
     * @param detailedMessage a human-readable message, or `null`
     */
    constructor(errorDomain: String, errorCode: Int, message: String?, detailedMessage: String?) : this(
        errorDomain,
        errorCode,
        message
    ) {
        this.mDetailMessage = detailedMessage;
    }

    override fun toString(): String {
        var causedBy = ""
        if(mCausedBy != null) {
            // Nested causes print through their own toString, adding one "Caused by" line per
            // level.
            causedBy = "\nCaused by: " + mCausedBy
        }
        return "AppShellError {Error Domain: " + mErrorDomain + " Error Code: " + mErrorCode + " Error Message: " +
                (mMessage ?: "null") + " Error Detailed Message: " + (mDetailMessage ?: "null") + "}" + causedBy
    }

    fun toMap(): Map<String, String?> {
        var dict = mutableMapOf<String, String?>()
        dict[KEY_ERROR_DOMAIN] = mErrorDomain
        // The code is stored as text so every map value is a String, e.g. 404 becomes "404".
        dict[KEY_ERROR_CODE] = mErrorCode.toString()
        dict[KEY_ERROR_MESSAGE] = mMessage
        // With a null mDetailMessage the detailed key is left out, and the cause is then absent
        // from the map even when set.
        mDetailMessage?.let { mDetailMsg ->
            val tempCausedBy = if (mCausedBy == null) { "" } else { " Caused by: $mCausedBy" }
            dict[KEY_ERROR_DETAILED_MESSAGE] = mDetailMsg + tempCausedBy
        }
        return dict
    }

    companion object {
        private const val KEY_ERROR_DOMAIN = "errorDomain"
        private const val KEY_ERROR_CODE = "errorCode"
        const val KEY_ERROR_MESSAGE = "errorMessage"
        private const val KEY_ERROR_DETAILED_MESSAGE = "errorDetailedMessage"
    }
}
