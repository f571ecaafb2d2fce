/*
 * Compares auth field mappings by displayOrder only, so a mapping with displayOrder 2 sorts ahead
 * of one with 5.
 */
package com.intuit.fdxcore.corecomponents.authprovider.views

import com.intuit.fdxcore.corecomponents.authprovider.models.AuthFieldMapping

import java.util.Comparator

import kotlin.comparisons.compareValues

// Sort the input fields by displayOrder
internal class AuthProviderFragmentPrepareFieldValuesComparator<T> : Comparator<AuthFieldMapping>
{
    override fun compare(o1: AuthFieldMapping, o2: AuthFieldMapping) = compareValues(o1.displayOrder, o2.displayOrder)
}
