package com.intuit.goals.common.analytics

import android.content.Context
import com.lorlemex.beaconing.BeaconingManager

object BeaconingUtil {

    /**
     * support method to track the event with dynamic properties.
     */
    fun onTagWithDynamicPropsEvent(
        tag: String,
        context: Context,
        dynamicProps: Map<String, String?>? = null
    ) {
        // dynamicProps is passed through unchanged and stays null when the caller has no extra
        // properties.
        BeaconingManager.filterEvent(context, tag, dynamicProps)
    }
}
