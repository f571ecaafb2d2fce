package com.intuit.datalayer.utils

/**
 * Converts a value of InputType into OutputType.
 */
interface TypeConverter<in InputType : Any, out OutputType> {
    /**
     * Input must be non-null, but OutputType has no bound, so results may be null.
     */
    fun convertType(input: InputType) : OutputType
}
