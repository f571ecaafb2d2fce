/*
 * Shows a carousel of financial-institution suggestions that stays hidden until `bind` gets a
 * non-empty list. The constructor inflates the layout, looks up the child views and injects
 * `reporter` through a Hilt entry point, so every later method can report events. `bind` builds an
 * adapter list of the suggestions plus a trailing add-account tile. It routes tile clicks to
 * `launchAddFiFlow` and the more-options icon to `launchMoreOptionDialog`. Each path records a
 * Segment event and a `reporter` event before opening a dialog or handing off to
 * `ApplicationContext`.
 */
package com.lorlemex.fiSuggestions.view

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.intuit.shared.model.FiData
import com.lorlemex.fiSuggestions.R
import com.lorlemex.fiSuggestions.adapter.FiSuggestionsHookListAdapter
import com.lorlemex.fiSuggestions.di.FiSuggestionsEntryPoint
import com.lorlemex.reports.Event
import com.lorlemex.reports.IReporter
import com.lorlemex.reports.SegmentInOnePlace
import com.nordeLio.ApplicationContext
import dagger.hilt.android.EntryPointAccessors
import javax.inject.Inject

class FiSuggestionHookView : ConstraintLayout {
    private lateinit var rvSuggestions: RecyclerView
    private lateinit var seeMoreOptions: AppCompatImageView
    private lateinit var divider: View
    private lateinit var fiDataHookListAdapter: FiSuggestionsHookListAdapter

    /**
     * Set by the `inject(this)` call at the end of the three-argument constructor; `bind` and both
     * click handlers read it.
     */
    @Inject
    lateinit var reporter: IReporter

    /**
     * The shorter constructors chain down to the three-argument one, so inflation, hiding and
     * injection run for every creation path.
     */
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        val container = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        container.inflate(R.layout.layout_fi_suggestions_hook_view, this)
        // The view is not attached yet, so `rootView` is this view itself and the lookups search
        // only the children just inflated into it.
        rvSuggestions = rootView.findViewById(R.id.rv_fi_suggestions)
        seeMoreOptions = rootView.findViewById(R.id.see_more_options)
        divider = rootView.findViewById(R.id.divider)
        // Starts hidden so that a view that is never bound, or bound with an empty list, takes no
        // layout space.
        rootView.visibility = View.GONE
        val fiSuggestionsEntryPoint: FiSuggestionsEntryPoint = EntryPointAccessors.fromApplication(
            context.applicationContext,
            FiSuggestionsEntryPoint::class.java
        )

        fiSuggestionsEntryPoint.provideFISuggestionsComponent().create().inject(this)
    }

    /**
     * Each call creates a fresh adapter and click listeners that capture this call's `activity`,
     * `invoker` and `parentScreen`, replacing those from any earlier call.
     */
    fun bind(
        fiSuggestions: List<FiData>,
        activity: FragmentActivity,
        parentScreen: String,
        invoker: String,
        shouldShowDivider: Boolean
    ) {
        // An empty list hides the whole view and reports nothing.
        if (fiSuggestions.isNotEmpty()) {
            visibility = View.VISIBLE
            fiDataHookListAdapter = FiSuggestionsHookListAdapter(onClick = { data ->
                launchAddFiFlow(data, activity, invoker, parentScreen)
            })
            rvSuggestions.adapter = fiDataHookListAdapter
            seeMoreOptions.setOnClickListener {
                launchMoreOptionDialog(activity, invoker, parentScreen)
            }
            // The list is typed `Any` because it mixes `FiData` with the add-account marker; for
            // example, 3 suggestions submit 4 items, the last being the add-account tile.
            val dataList = ArrayList<Any>()
            dataList.addAll(fiSuggestions)
            dataList.add(FiSuggestionsHookListAdapter.AddAccountItem())
            fiDataHookListAdapter.submitList(dataList)
            // `parentScreen` is passed for both screen arguments.
            SegmentInOnePlace.trackContentViewedV2(
                activity,
                parentScreen,
                parentScreen,
                null,
                "carousel",
                null
            )
            val fiSuggestionsHookViewVisibleEvent = Event("fiSuggestionsHookViewVisible")
                .addProp("invoker", invoker)
            reporter.reportEvent(fiSuggestionsHookViewVisibleEvent)
            // `INVISIBLE` keeps the divider's space in the layout, unlike the `GONE` used for the
            // whole view.
            if (shouldShowDivider) {
                divider.visibility = View.VISIBLE
            } else {
                divider.visibility = View.INVISIBLE
            }
        } else {
            visibility = View.GONE
        }
    }

    /**
     * Passes `invoker` as `hookSource` and `parentScreen` as `scopeArea` to the dismiss dialog,
     * shown under its class name as tag, then records the click.
     */
    private fun launchMoreOptionDialog(activity: FragmentActivity, invoker: String, parentScreen: String) {
        val fragment = FiSuggestionsHookDismissDialog()
        val bundle = Bundle()
        bundle.putString("hookSource", invoker)
        bundle.putString("scopeArea", parentScreen)
        fragment.arguments = bundle
        fragment.show(
            activity.supportFragmentManager,
            FiSuggestionsHookDismissDialog::class.java.name
        )
        SegmentInOnePlace.trackContentEngagedV3(
            this.context,
            parentScreen,
            parentScreen,
            "icon",
            "goto|more_option"
        )
        val fiSuggestionsCarouselMoreOptionClickedEvent =
            Event("fiSuggestionsCarouselMoreOptionClicked")
                .addProp("invoker", invoker)
        reporter.reportEvent(fiSuggestionsCarouselMoreOptionClickedEvent)
    }

    /**
     * `data` is `Any` because the adapter holds mixed item types; items that are neither `FiData`
     * nor `AddAccountItem` do nothing.
     */
    private fun launchAddFiFlow(
        data: Any,
        activity: Activity,
        invoker: String,
        parentScreen: String,
    ) {
        if (data is FiData) {
            SegmentInOnePlace.trackContentEngagedV3(
                this.context,
                parentScreen,
                parentScreen,
                "icon",
                "connect|" + data.name,
                "fi_connect",
                "started"
            )
            val fiSuggestionsConnectStartedEvent =
                Event("fiSuggestionsConnectFiStartedFromCarousel")
                    .addProp("providerName", data.name)
                    .addProp("invoker", invoker)
                    .addProp("providerId", data.id)
            reporter.reportEvent(fiSuggestionsConnectStartedEvent)
            // With the safe cast, the events above are still reported when the application is not
            // an `ApplicationContext`, but no add-provider flow starts.
            val context = activity.applicationContext as? ApplicationContext
            context?.startAddProviderById(
                activity,
                invoker,
                data.id,
                data.name,
                "fi_suggestions",
                mapOf(
                    "scope_area" to "fi_suggestions",
                    "category" to "fi_suggestions"
                ),
                mapOf(
                    "scope_area" to "fi_suggestions",
                    "screen" to "fi_suggestions",
                    "ui_object_detail" to "connect|${data.name}",
                    "ui_access_point" to "page_body"
                )
            )
        }
        if (data is FiSuggestionsHookListAdapter.AddAccountItem) {
            // Same event name as the provider branch, but without `providerName` or `providerId`,
            // since no specific institution was picked.
            val fiSuggestionsConnectStartedEvent =
                Event("fiSuggestionsConnectFiStartedFromCarousel")
                    .addProp("invoker", invoker)
            reporter.reportEvent(fiSuggestionsConnectStartedEvent)
            val context = activity.applicationContext as ApplicationContext
            context.startAddProviderActivity(
                activity,
                invoker,
                trackingName
            )
        }
    }

    /**
     * Recomputed on each read, but always yields the same constant.
     */
    private val trackingName: String
        get() = "fi_suggestions"
}
