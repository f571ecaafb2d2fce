package com.intuit.datarepository.utils

/** Interface for response converters.
 */
interface ResponseConverter<InputType, OutputType> {
    /**
     * May return null, so callers must handle an unconvertible input.
     */
    fun convertResponse(input: InputType): OutputType?
}
