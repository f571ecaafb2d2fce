/*
 * Stores logo items in a Bundle as an int array of enum ordinals and reads them back by indexing
 * values(), so the stored order depends on the enum's declaration order.
 */
package com.intuit.spc.authorization.ui

import android.os.Bundle

import com.intuit.spc.authorization.ui.common.OneIntuitAccountLogoItem

object OneIntuitAccountUIHelper {
    fun getOneIntuitAccountLogoArgs(bundle: Bundle): Array<OneIntuitAccountLogoItem>? {
        val enumArray: Array<OneIntuitAccountLogoItem>? = bundle.getIntArray("ARG_ONE_INTUIT_ACCOUNT_LOGO_ITEMS")
            ?.map { OneIntuitAccountLogoItem.values()[it] }?.toTypedArray()

        // An absent or empty array both read back as null.
        if (enumArray.isNullOrEmpty()) return null

        return enumArray
    }

    fun putOneIntuitAccountLogoArgs(bundle: Bundle, logoItems: Array<OneIntuitAccountLogoItem>?) {
        logoItems?.let {
            if (it.isEmpty()) return

            val val1dList: IntArray = IntArray(it.size) { idx -> it[idx].ordinal }
            bundle.putIntArray("ARG_ONE_INTUIT_ACCOUNT_LOGO_ITEMS", val1dList)
        }
    }
}
