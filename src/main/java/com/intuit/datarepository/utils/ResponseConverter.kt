package com.intuit.datarepository.utils

/** Interface for response converters.
 */
interface ResponseConverter<InputType, OutputType> {
    /**
     * Converts the response into the repository's data type.
     */
    fun convertResponse(input: InputType): OutputType
}
