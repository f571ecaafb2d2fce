/*
 * Flattens a collection asset into one text asset. The values and accessibility strings of its
 * text entries are joined with newlines, and their modifiers are gathered into the result. Any
 * entry that is not text is not merged; it is reported as a tracking event instead.
 */
package com.intuit.beyond.library.mortgage.viewModels

import android.content.Context

import com.intuit.beyond.library.mortgage.objects.assets.CollectionAsset
import com.intuit.beyond.library.mortgage.objects.assets.Modifier
import com.intuit.beyond.library.mortgage.objects.assets.TextAsset
import com.intuit.beyond.library.tracking.EventConstants
import com.intuit.beyond.library.tracking.EventTracker
import com.intuit.beyond.library.tracking.TrackingEvent

class FooterViewModel(var asset: CollectionAsset?) {

    /**
     * Returns null for a null asset. Otherwise it starts from an empty TextAsset that keeps the
     * collection's id, then appends each entry's data to it in list order.
     */
    fun combineAssetIntoTextAsset(context: Context?): TextAsset? {
        return asset?.let { assetInput ->
            val returnAsset =
                TextAsset(assetInput.id, "text", "", "", emptyList())
            val indexOfLastValueAsset = asset?.values?.lastIndex

            asset?.values?.forEachIndexed { index, valueAsset ->
                when (val assetValue = valueAsset.asset) {
                    is TextAsset -> {
                        returnAsset.value += assetValue.value
                        returnAsset.accessibility += assetValue.accessibility

                        // A newline goes after every text entry except the one at the last index,
                        // so the texts "a" and "b" give "a\nb".
                        if (indexOfLastValueAsset == null || index != indexOfLastValueAsset) {
                            returnAsset.value += "\n"
                            returnAsset.accessibility += "\n"
                        }
                        val modifiers: List<Modifier>? = assetValue.modifiers
                        if (modifiers != null) {
                            // Entry modifiers are appended in entry order after the ones already
                            // collected.
                            returnAsset.modifiers = returnAsset.modifiers?.plus(modifiers)
                        }
                    }
                    else -> {
                        // A non-text entry adds nothing to the result. Its type and id are
                        // reported through EventTracker with the given context.
                        val event =
                            TrackingEvent(EventConstants.EventName.ASSET_CAST_ERROR_EVENT)
                        event.addProp(EventConstants.Prop.MESSAGE, "Expected asset of type text, but got asset of type ${assetValue.type} for asset ${assetValue.id}")
                        EventTracker.trackEvent(context, event)
                    }
                }
            }
            return returnAsset
        } ?: return null
    }
}
