/*
 * Generic one-way mapping from an input type to an output type.
 */
package com.lorlemex.data

interface ITypeConverter<InputType, OutputType> {
    fun convert(input: InputType): OutputType
}
