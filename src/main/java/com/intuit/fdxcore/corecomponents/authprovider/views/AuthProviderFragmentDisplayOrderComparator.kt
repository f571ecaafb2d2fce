/*
 * Orders auth field mappings by ascending displayOrder, so a mapping with displayOrder 1 sorts
 * ahead of one with 3.
 */
package com.intuit.fdxcore.corecomponents.authprovider.views

import com.intuit.fdxcore.corecomponents.authprovider.models.AuthFieldMapping

import java.util.Comparator

import kotlin.comparisons.compareValues

internal class AuthProviderFragmentDisplayOrderComparator<T> : Comparator<AuthFieldMapping>
{
    override fun compare(o1: AuthFieldMapping, o2: AuthFieldMapping) = compareValues(o1.displayOrder, o2.displayOrder)
}
