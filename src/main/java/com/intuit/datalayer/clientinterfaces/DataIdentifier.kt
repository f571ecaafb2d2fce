/*
 * Gives data objects a string key that identifies them uniquely.
 */
package com.intuit.datalayer.clientinterfaces

interface DataIdentifier<DataType>
{
    val uniqueIdentifier: String
}
