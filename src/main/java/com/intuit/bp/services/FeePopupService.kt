/*
 * Singleton service that fetches the fee popup content as a FeePopup from one fixed absolute
 * address rather than from a sub-path.
 */
package com.intuit.bp.services

import android.content.Context
import android.net.Uri

import com.google.common.collect.Multimap
import com.intuit.bp.model.payments.FeePopup

class FeePopupService private constructor(context: Context) : BillPayService<FeePopup>(context) {

    /**
     * No sub-path is given because getUrl below is overridden to return the full address itself.
     */
    override fun getSubPath(): String? {
        return null
    }

    override fun getResourceClass(): Class<FeePopup> {
        return FeePopup::class.java
    }

    // The fee popup content is a static file; query parameters are ignored.
    override fun getUrl(queryParams: Multimap<String, Any>?): Uri {
        // buildUpon().build() only rebuilds the parsed Uri, so every call yields the same address.
        return Uri.parse("https://www.app.example/sites/default/files/feePopup.json").buildUpon().build()
    }

    companion object {
        private var instance: FeePopupService? = null

        /**
         * The first call stores an instance built from the application context; later calls reuse
         * it.
         */
        fun getInstance(context: Context): FeePopupService =
                instance ?: synchronized(ProfileService::class.java) {
                    instance ?: FeePopupService(context.applicationContext).also {
                        instance = it
                    }
                }
    }
}
