package com.intuit.spc.authorization.handshake.internal

/**
 * Every check throws IllegalArgumentException whose message is variableName.toString(), so the
 * message names the parameter rather than the reason it failed.
 */
object ParamValidator {

    /**
     * Checks if variable is not null and is not empty.
     * @param variable variable to be checked.
     * @param variableName name of or a string describing the variable to be checked.
     * @throws IllegalArgumentException if variable is not valid.
     */
    @JvmStatic
    @Throws(IllegalArgumentException::class)
    fun checkIsNotNullOrEmptyString(variable: String?, variableName: Any) {
        // A null fails here first. Null and "" then produce the same exception and message.
        checkIsNotNull(variable, variableName)
        if (variable.isNullOrEmpty()) {
            throw IllegalArgumentException(variableName.toString())
        }
    }

    /**
     * Checks if variable is not null and has characters other than whitespace.
     * @param variable variable to be checked.
     * @param variableName name of or a string describing the variable to be checked.
     * @throws IllegalArgumentException if variable is not valid.
     */
    @JvmStatic
    @Throws(IllegalArgumentException::class)
    fun checkIsNotNullOrWhitespaceOnlyString(variable: String?, variableName: Any) {
        checkIsNotNull(variable, variableName)
        return variable.let {
            // isBlank rejects both "" and whitespace-only values such as "  \t".
            if (it == null || it.isBlank()) {
                throw IllegalArgumentException(variableName.toString())
            } else Unit
        }
    }

    /**
     * Checks if the provided String input does not contain any clear-text whitespace.
     * @param variable variable to be checked.
     * @param variableName name of or a string describing the variable to be checked.
     * @throws IllegalArgumentException if variable is not valid.
     */
    @Throws(IllegalArgumentException::class)
    fun checkIsNotNullOrContainWhitespace(variable: String?, variableName: Any) {
        checkIsNotNull(variable, variableName)
        // Whitespace anywhere in the value rejects it, for example "a b". An empty value is also
        // rejected.
        return if (variable.isNullOrEmpty() || variable.toCharArray().any { it -> it.isWhitespace() }) {
            throw IllegalArgumentException(variableName.toString())
        } else {
            // do nothing
        }
    }

    /**
     * Checks if variable is not null.
     * @param variable variable to be checked.
     * @param variableName name of or a string describing the variable to be checked.
     * @throws IllegalArgumentException if variable is not valid.
     */
    @JvmStatic
    @Throws(IllegalArgumentException::class)
    fun checkIsNotNull(variable: Any?, variableName: Any) {
        variable ?: throw IllegalArgumentException(variableName.toString())
    }

    /**
     * Checks if actual is greater than [comparisonValue].
     * @param actual value to be checked.
     * @param comparisonValue value to be checked against.
     * @param variableName name of or a string describing the variable to be checked.
     * @throws IllegalArgumentException if variable is not valid.
     */
    @Throws(IllegalArgumentException::class)
    fun checkIsGreaterThan(actual: Long, comparisonValue: Long, variableName: Any) {
        // The comparison is strict: equal values fail, so 5 against 5 throws.
        if (actual <= comparisonValue) {
            throw IllegalArgumentException(variableName.toString())
        }
    }
}
