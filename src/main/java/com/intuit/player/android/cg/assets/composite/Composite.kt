package com.intuit.player.android.cg.assets.composite

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.intuit.player.android.AssetContext
import com.intuit.player.android.cg.assets.R
import com.intuit.player.android.cg.assets.text.TextLike
import com.intuit.player.android.extensions.into
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map

/**
 * Combines the flows into a single flow that emits the latest values of every flow
 * that has emitted so far, without waiting for all of them to emit.
 */
private inline fun <T> List<Flow<T>>.instantCombine(): Flow<List<T>> = channelFlow {
    // Each slot pairs a "has emitted" flag with the latest value, so a flow that emitted null
    // still counts. Flows that have not emitted yet are left out of the list. Example: for flows
    // A, B and C, if B emits "x" first the result is ["x"], and a later "y" from A gives ["y",
    // "x"].
    val array = Array(size) { false to (null as T?) }
    forEachIndexed { index, flow ->
        launch {
            flow.collect { value ->
                array[index] = true to value
                // Every emission from any flow sends the whole current list, kept in input order.
                send(array.filter { it.first }.map { it.second as T })
            }
        }
    }
}

/**
 * Composite renderer.
 *
 * Concatenates the rendered strings of consecutive TextLike assets into single TextViews
 * and renders all other assets as their own views
 */
internal class Composite(assetContext: AssetContext) :
    CompositeAsset(assetContext),
    TextLike {

    /**
     * Holder for storing assets that are rendered into a view (e.g. a non-text like asset) and store text-like assets
     */
    private sealed class Wrapper {

        /**
         * Wrapper for holding a rendered asset (e.g. anything non-TextLike)
         */
        class ViewWrapper(val view: View) : Wrapper()

        /**
         * Wrapper for holding a TextLike record
         */
        class TextLikeWrapper() : Wrapper() {

            val processedValues = mutableListOf<Flow<SpannedString>>()

            constructor(values: Flow<SpannedString>) : this() {
                plus(values)
            }

            fun plus(values: Flow<SpannedString>): TextLikeWrapper = apply {
                processedValues.add(values)
            }

            /**
             * @param context Context used to construct the TextView
             * @return Built TextView with all of the string values applied
             */
            fun toTextView(context: Context): TextView {
                val textView = TextView(context).apply {
                    // The TextView stays empty until every collected flow in the group has updated
                    // it on the main thread. The flows are collected only while the TextView is
                    // attached to a window: from each attach until the next detach.
                    addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                        private var job: Job? = null

                        override fun onViewAttachedToWindow(view: View) {
                            job = GlobalScope.launch(Dispatchers.Main) {
                                processedValues
                                    .instantCombine()
                                    .map { buildSpannedString(it) }
                                    .collect {
                                        text = it
                                    }
                            }
                        }

                        override fun onViewDetachedFromWindow(view: View) {
                            job?.cancel()
                        }
                    })
                    // Lets clickable spans from any merged asset respond to taps.
                    movementMethod = LinkMovementMethod.getInstance()
                }
                return textView
            }
        }
    }

    /**
     * Takes TextLike's implementation explicitly.
     */
    override val processedValue: SpannedString
        get() = super<TextLike>.processedValue

    /**
     * Extract SpannedString from each TextLike asset and combine into a single string
     */
    override val processedValues: Flow<SpannedString>
        get() = values
            .filterIsInstance<TextLike>()
            .map { it.processedValues }
            .instantCombine()
            .map { buildSpannedString(it) }

    /**
     * With a root given, inflate attaches the layout to the new FrameLayout and returns that
     * FrameLayout.
     */
    override fun initView(): View =
        View.inflate(context, R.layout.composite, FrameLayout(context))

    override fun View.hydrate() {
        // Wrap each asset appropriately as compiled earlier in the renderable value
        values.fold(
            emptyList<Wrapper>()
        ) { accum, next ->
            when (next) {
                // Merge back-to-back TextLike assets into a single Wrapper.TextLikeWrapper to aid in merging
                // Wrapper.* into inline spans where possible
                is TextLike -> when (val lastWrapper = accum.lastOrNull()) {
                    // A new text group starts at the first asset or right after a view. Later
                    // consecutive TextLike assets are added to the last wrapper in place, so accum
                    // is returned unchanged.
                    null, is Wrapper.ViewWrapper -> accum + Wrapper.TextLikeWrapper(next.processedValues)
                    is Wrapper.TextLikeWrapper -> accum.apply {
                        // Mutation
                        lastWrapper.plus(next.processedValues)
                    }
                }
                else -> accum + Wrapper.ViewWrapper(next.render())
            }
        }
            .map {
                when (it) {
                    is Wrapper.TextLikeWrapper -> it.toTextView(context)
                    is Wrapper.ViewWrapper -> it.view
                }
            }
            .let {
                it.into(findViewById<LinearLayout>(R.id.composite))
            }
    }

    companion object {
        /**
         * An empty list yields an empty SpannedString. The spans from each part are kept, in list
         * order.
         */
        internal suspend fun buildSpannedString(values: List<SpannedString>): SpannedString {
            val spannableStringBuilder = SpannableStringBuilder()
            values.forEach {
                spannableStringBuilder.append(it)
            }
            return SpannedString(spannableStringBuilder)
        }
    }
}
