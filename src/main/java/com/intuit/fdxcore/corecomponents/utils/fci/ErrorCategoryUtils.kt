package com.intuit.fdxcore.corecomponents.utils.fci

/**
 * The default 0 looks up the key "0". With no instance or mapping, the result is SYSTEM_ERROR.
 */
fun getErrorCategory(errorCode: Int = 0): ErrorCategory {
    return ErrorCategoryUtils.getInstance()?.errorMapping?.let { mapping ->
        mapping[errorCode.toString()]
    } ?: ErrorCategory.SYSTEM_ERROR
}

fun getErrorCategory(errorCode: String = "0"): ErrorCategory {
    return if (errorCode.isNotEmpty()) {
        // Removes these tags anywhere in the string, e.g. "FDP-1234" becomes "1234".
        val modifiedErrorCode = errorCode.replace("FDP-", "").replace("CAF-", "")
            .replace("TTL-", "")
        ErrorCategoryUtils.getInstance()?.errorMapping?.let { mapping ->
            mapping[modifiedErrorCode]
        } ?: ErrorCategory.SYSTEM_ERROR
    } else {
        // An empty code skips the lookup entirely.
        ErrorCategory.UNKNOWN_ERROR
    }
}
