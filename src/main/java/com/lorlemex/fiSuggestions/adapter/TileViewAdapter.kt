/*
 * Shows suggested financial providers as a list of cards and starts a connect or dismiss flow from
 * each card. ListAdapter diffs each submitted FiData list with DiffItemCallback, and
 * onCreateViewHolder inflates one FiTileViewBinding per holder. onBindViewHolder hands the item
 * and the adapter's invoker to TileViewHolder.bind. bind fills the title, subtitle and icon, then
 * attaches click listeners that capture that item's id and name. A tap reports analytics, then
 * opens either the add-provider flow or the dismiss feedback sheet on the activity's fragment
 * manager.
 */
package com.lorlemex.fiSuggestions.adapter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.intuit.shared.model.FiData
import com.lorlemex.fiSuggestions.R
import com.lorlemex.fiSuggestions.databinding.FiTileViewBinding
import com.lorlemex.fiSuggestions.view.FiSuggestionsBottomSheetFeedback
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.reports.SegmentInOnePlace
import com.lorlemex.util.ui.UiUtils
import com.nordeLio.ApplicationContext

import java.text.MessageFormat

class TileViewAdapter(
    val activity: FragmentActivity,
    val invoker: String) :
    ListAdapter<FiData, TileViewAdapter.TileViewHolder>(DiffItemCallback())
{
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TileViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself; every holder gets
        // the same activity for strings, analytics and fragment transactions.
        val binding = FiTileViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TileViewHolder(activity, binding)
    }

    override fun onBindViewHolder(holder: TileViewHolder, position: Int) {
        // invoker is the same for every row and is carried through to the connect event and the
        // add-provider call.
        holder.bind(getItem(position), invoker)
    }

    class TileViewHolder(
        private val activity: FragmentActivity,
        private val tileViewBinding: FiTileViewBinding) :
        RecyclerView.ViewHolder(tileViewBinding.root)
    {
        /**
         * Holders are reused, so the subtitle's visibility and text are set on both branches and
         * the listeners are replaced on every bind; otherwise a recycled row would keep the
         * previous provider's subtitle or open the previous provider.
         */
        fun bind(fiData: FiData, invoker: String)
        {
            tileViewBinding.run {
                title.text = fiData.name

                // Show the provider domain (dataSource) when it is present
                if (!fiData.dataSource.isNullOrEmpty()) {
                    subtitle.visibility = View.VISIBLE
                    // tile_subtitle is a MessageFormat pattern whose {0} takes the domain, so a
                    // pattern of "via {0}" with "bank.com" gives "via bank.com"; a single quote in
                    // that string must be doubled or it starts a quoted section.
                    subtitle.text = MessageFormat.format(
                        activity.getString(R.string.tile_subtitle),
                        fiData.dataSource
                    )
                } else {
                    subtitle.visibility = View.GONE
                    subtitle.text = null
                }

                UiUtils.loadIconOrFirstLetterBitmapFromName(fiData.logoUrl, fiData.name, R.dimen.base_48dp, activity, tileIcon)

                linkAccount.setOnClickListener(onClickLinkAccount(fiData.id, fiData.name, invoker))
                // Both the whole card and the link button start the same connect flow; each gets
                // its own listener instance built from the same id, name and invoker.
                cardView.setOnClickListener(onClickLinkAccount(fiData.id, fiData.name, invoker))
                expandOptions.setOnClickListener(onClickDismiss(fiData.logoUrl, fiData.name, fiData.id))
            }
        }

        private fun onClickLinkAccount(providerId: String, providerName: String, invoker: String) =
            object : View.OnClickListener {
                // Tracks the engagement, then reports the started event, and only then hands off
                // to the add-provider flow with maps that tag the connection as coming from the
                // suggestions page body. The application object must be an ApplicationContext, or
                // the cast throws on tap.
                override fun onClick(v: View?) {
                    SegmentInOnePlace.trackContentEngagedV3(
                        activity,
                        "fi_suggestions",
                        "fi_suggestions",
                        "tile",
                        "connect|$providerName",
                        "fi_connect",
                        "started"
                    )

                    Reporter.getInstance(activity).reportEvent(
                        Event("fiSuggestionsConnectFiStarted")
                            .addProp("providerName", providerName)
                            .addProp("providerId", providerId)
                            .addProp("screenName", "fiSuggestionsHomePageList")
                            .addProp("invoker", invoker)
                    )

                    (activity.applicationContext as ApplicationContext).startAddProviderById(
                        activity, invoker, providerId, providerName, "fi_suggestions",
                        mapOf(
                            "scope_area" to "fi_suggestions",
                            "category" to "fi_suggestions"
                        ),
                        mapOf(
                            "scope_area" to "fi_suggestions",
                            "screen" to "fi_suggestions",
                            "ui_object_detail" to "connect|$providerName",
                            "ui_access_point" to "page_body"
                        ))
                }
            }

        /**
         * iconUrl may be null; it is then stored as a null string in the sheet's arguments.
         */
        private fun onClickDismiss(iconUrl: String?, providerName: String, providerId: String) =
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    SegmentInOnePlace.trackContentEngagedV3(
                        activity,
                        "fi_suggestions",
                        "fi_suggestions",
                        "icon",
                        "dismiss|$providerName",
                        "dismiss_suggestion",
                        "started"
                    )

                    Reporter.getInstance(activity).reportEvent(
                        Event("fiSuggestionsDismissFlowStarted")
                            .addProp("providerName", providerName)
                            .addProp("providerId", providerId))

                    // The values travel as fragment arguments rather than constructor parameters,
                    // because the fragment manager keeps arguments when it recreates the sheet.
                    val bundle = Bundle()
                    bundle.putString("providerId", providerId)
                    bundle.putString("providerName", providerName)
                    bundle.putString("providerIconUrl", iconUrl)

                    val bottomSheetFeedback = FiSuggestionsBottomSheetFeedback()
                    bottomSheetFeedback.arguments = bundle

                    bottomSheetFeedback.show(
                        activity.supportFragmentManager,
                        "fiSuggestionsLandingPage"
                    )
                }
            }
    }

    /**
     * Rows match by id, so a provider whose name or logo changes keeps its row and is only
     * rebound; areContentsTheSame relies on FiData's equals to detect that change.
     */
    class DiffItemCallback : DiffUtil.ItemCallback<FiData>() {
        override fun areItemsTheSame(oldItem: FiData, newItem: FiData) =
            oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: FiData, newItem: FiData) =
            oldItem == newItem
    }
}
