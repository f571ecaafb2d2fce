/*
 * Sends a tagging event to BeaconingManager.filterEvent, passing the caller's context, the tag and
 * the optional property map.
 */
package com.intuit.goals.common.domain.analytics

import android.content.Context
import com.lorlemex.beaconing.BeaconingManager

object BeaconingUtil {

    /**
     * call this method to report tagging event through [BeaconingManager].
     */
    fun onTagWithDynamicPropsEvent(
        tag: String,
        context: Context,
        dynamicProps: Map<String, String?>? = null
    ) {
        // A null or omitted dynamicProps is passed on unchanged.
        BeaconingManager.filterEvent(
            context,
            tag,
            dynamicProps
        )
    }
}
