/*
 * Builds a Bundle from a URI's "type" query parameter, storing the premium feature it resolves to
 * under "premiumFeature". The Bundle stays empty when the URI, the parameter or the lookup result
 * is null.
 */
package com.intuit.beyond.library.noAds.utils

import android.net.Uri
import android.os.Bundle
import com.lorlemex.premium.utils.PremiumUtils
import java.io.Serializable

object NoAdsUtils {

    @JvmStatic
    fun createBundleFromUri(uri: Uri?) = Bundle().also {
        PremiumUtils.getPremiumFeature(uri?.getQueryParameter("type"))?.apply {
            it.putSerializable("premiumFeature", this as Serializable)
        }
    }

}
