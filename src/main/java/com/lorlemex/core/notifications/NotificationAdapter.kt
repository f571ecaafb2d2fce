/*
 * Shows a notification list whose rows, row count and row types all come from
 * NotificationListViewModel. getItemViewType asks the view model for each row's type,
 * onCreateViewHolder turns that type into a holder and layout, and onBindViewHolder fetches the
 * item at the position and hands it to the matching holder. Bill rows are grouped between a header
 * and a footer: tapping a collapsed header makes the view model insert child rows, the footer's
 * collapseAll makes it remove them, and the adapter reports the exact ranges to RecyclerView. The
 * adapter passes itself to most holders as the AlertActionItemListener, so their dismiss actions
 * come back to onDismiss, which prunes dismissed alerts and reloads the data.
 */
package com.lorlemex.core.notifications

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.intuit.bpFlow.viewModel.bills.BillViewModel
import com.intuit.storieslib.model.StoryConfig
import com.lorlemex.config.models.PremiumFeature
import com.lorlemex.core.R
import com.lorlemex.core.base.MintDelegate
import com.lorlemex.core.brokenAccounts.ui.bottomSheet.viewholder.BaseViewHolder
import com.lorlemex.core.brokenAccounts.ui.model.BrokenAccountModel
import com.lorlemex.core.databinding.ItemBillNotificationBinding
import com.lorlemex.core.databinding.ItemBillsFooterNotificationBinding
import com.lorlemex.core.databinding.ItemBillsHeaderNotificationBinding
import com.lorlemex.core.databinding.ItemFiSuggestionsNotificationBinding
import com.lorlemex.core.databinding.ItemMintNotificationBinding
import com.lorlemex.core.databinding.ItemMintNotificationHeaderBinding
import com.lorlemex.core.databinding.ItemMintNotificationMonthlyInsightsBinding
import com.lorlemex.core.databinding.ItemMintNotificationSweepstakesBinding
import com.lorlemex.core.databinding.ItemMintNotificationYearinreviewBinding
import com.lorlemex.core.databinding.ItemPremiumNotificationGeneralBinding
import com.lorlemex.core.databinding.ItemRefundMomentNotificationBinding
import com.lorlemex.core.databinding.ItemRefundTrackerNotificationBinding
import com.lorlemex.core.notifications.models.BillsFooterNotification
import com.lorlemex.core.notifications.models.BillsHeaderNotification
import com.lorlemex.core.notifications.viewholders.AccountErrorViewHolder
import com.lorlemex.core.notifications.viewholders.AlertActionItemListener
import com.lorlemex.core.notifications.viewholders.BillsFooterViewHolder
import com.lorlemex.core.notifications.viewholders.BillsHeaderViewHolder
import com.lorlemex.core.notifications.viewholders.BillsNotificationViewHolder
import com.lorlemex.core.notifications.viewholders.ChannelMigrationErrorViewHolder
import com.lorlemex.core.notifications.viewholders.FiSuggestionsNotificationViewHolder
import com.lorlemex.core.notifications.viewholders.HeaderMintNotificationViewHolder
import com.lorlemex.core.notifications.viewholders.InsightNotificationViewHolder
import com.lorlemex.core.notifications.viewholders.MintNotificationViewHolder
import com.lorlemex.core.notifications.viewholders.MonthlyInsightsViewHolder
import com.lorlemex.core.notifications.viewholders.PremiumNotificationViewHolder
import com.lorlemex.core.notifications.viewholders.ProviderErrorViewHolder
import com.lorlemex.core.notifications.viewholders.RefundMomentNotificationViewHolder
import com.lorlemex.core.notifications.viewholders.RefundTrackerNotificationViewHolder
import com.lorlemex.core.notifications.viewholders.StoryNotificationViewHolder
import com.lorlemex.core.notifications.viewholders.SweepstakesViewHolder
import com.lorlemex.core.notifications.viewholders.WeeklyStoryNotificationViewHolder
import com.lorlemex.data.mm.dto.AlertDto
import com.lorlemex.fiSuggestions.viewmodels.FiSuggestionsViewModel
import com.lorlemex.insights.databinding.InsightsHeroViewBinding
import com.lorlemex.insights.ui.binding.HeroData
import com.lorlemex.refundTracker.utils.RefundTracker
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.stories.domain.beans.MonthlyInsightsAlert
import com.lorlemex.stories.domain.beans.StoriesAlert
import com.lorlemex.stories.monthlyInsights.viewmodels.MonthlyStoryViewModel
import com.lorlemex.stories.weekly.presentation.viewmodel.WeeklyStoriesViewModel
import com.lorlemex.stories.yir.viewmodel.YearInReviewViewModel

/**
 * Only viewModel drives the list contents. The other optional view models are handed to the
 * holders that need them: the year-in-review, weekly, monthly and FI-suggestion rows. activity and
 * fargment give holders their context, and activity is also used for reporting and the
 * refund-tracker check.
 */
class NotificationAdapter(
    val activity: Activity,
    private val fargment: Fragment,
    var viewModel: NotificationListViewModel?,
    var yirViewModel: YearInReviewViewModel?,
    var monthlyListViewModel: MonthlyStoryViewModel?,
    val fiSuggestionsViewModel: FiSuggestionsViewModel?,
    val weeklyStoriesViewModel: WeeklyStoriesViewModel?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), AlertActionItemListener {

    // Broken-account rows encode their detail type as viewType * multiplier + detail type
    private val BROKEN_TYPE_MULTIPLIER = 10

    /**
     * With a null view model the list is empty, so no other adapter method is called.
     */
    override fun getItemCount(): Int {
        return viewModel?.getItemCount() ?: 0
    }

    /**
     * Broken-account rows (model type 1) become two-digit types that onCreateViewHolder handles as
     * 11 to 13. If the view model returns 1 and the item is a BrokenAccountModel of type 2, the
     * result is 1 * 10 + 2 = 12, which creates a ChannelMigrationErrorViewHolder. If the item is
     * not a BrokenAccountModel, the type falls back to itself, giving 1 * 10 + 1 = 11. A null view
     * model yields 0, which falls to the default holder.
     */
    override fun getItemViewType(position: Int): Int {
        var itemViewType = viewModel?.getItemViewType(position)
        if (itemViewType != null && itemViewType == 1) {
            val brokenItemModel = viewModel?.getItemViewModel(position) as? BrokenAccountModel
            itemViewType =
                itemViewType * BROKEN_TYPE_MULTIPLIER + (brokenItemModel?.type ?: itemViewType)
        }
        return itemViewType ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A `when` on holder class takes the first branch that matches. Most branches look up the
        // item by position and bind it only when it has the class that holder expects, so a null
        // or mismatched item leaves the holder unbound.
        when (holder) {
            is InsightNotificationViewHolder -> {
                val data = viewModel?.getItemViewModel(position)
                if (data is HeroData) {
                    holder.bind(data)
                }
            }
            is StoryNotificationViewHolder -> {
                val data = viewModel?.getItemViewModel(position)
                if (data is StoryConfig) {
                    holder.bind(data)
                    // This event is reported on every bind, so a row that scrolls out of view and
                    // back in reports it again.
                    Reporter.getInstance(activity).reportEvent(Event("yearInReviewAlertShown"))
                }
            }
            is WeeklyStoryNotificationViewHolder -> {
                val data = viewModel?.getItemViewModel(position)
                if (data is StoriesAlert) {
                    holder.bind(data)
                    Reporter.getInstance(activity).reportEvent(Event("yearInReviewAlertShown"))
                }
            }
            is MintNotificationViewHolder -> {
                val data = viewModel?.getItemViewModel(position)
                if (data is AlertDto) {
                    holder.bind(data)
                }
            }
            is BillsNotificationViewHolder -> {
                val data = viewModel?.getItemViewModel(position)
                if (data is BillViewModel) {
                    // The second argument is true only when the view model says this bill is not
                    // grouped. A null view model gives false.
                    holder.bind(data, viewModel?.isGrouped(data) == false)
                }
            }
            is BillsHeaderViewHolder -> {
                // This reads holder.adapterPosition rather than position and uses a hard cast, so
                // the item there must be a BillsHeaderNotification. A different item or a null
                // view model throws.
                val headerNotificationModel =
                        viewModel?.getItemViewModel(holder.adapterPosition) as BillsHeaderNotification
                // The result is null when the bill type has no entry or the map is null. The click
                // handler treats null the same as expanded.
                val isCollapsed =
                        viewModel?.isCollapsedMap?.get(headerNotificationModel.billType)
                holder.bindData(headerNotificationModel, isCollapsed)
                // The listener captures isCollapsed as it was at bind time, so tapping an already
                // expanded header does nothing. notifyItemChanged rebinds the header and installs
                // a new listener with the updated state.
                holder.itemView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        if (isCollapsed == true) {
                            // If the header is at 4 and the view model adds 3 children, rows 5 to
                            // 7 are reported as inserted.
                            val count =
                                viewModel?.addBillChildViews(holder.adapterPosition) ?: 0
                            // Child rows are inserted starting just after the header's current
                            // position; a count of 0 notifies nothing.
                            this@NotificationAdapter.notifyItemRangeInserted(
                                holder.adapterPosition + 1,
                                count
                            )
                            // The header is bound again, so it shows and keeps its expanded state.
                            this@NotificationAdapter.notifyItemChanged(holder.adapterPosition)
                        }
                    }
                })
            }
            is BillsFooterViewHolder -> {
                // The listener sits on the footer's collapseAll view, not the whole row. The
                // footer model is read when the click happens, at the holder's position then, not
                // at bind time.
                holder.itemView.findViewById<TextView>(R.id.collapseAll).setOnClickListener(object :
                    View.OnClickListener {
                    override fun onClick(v: View) {
                        val footerNotificationModel =
                                viewModel?.getItemViewModel(holder.adapterPosition) as BillsFooterNotification
                        // The view model removes the group by bill type and returns how many rows
                        // it removed. The existing range arithmetic assumes those rows end at the
                        // footer, so the row just before them is the header.
                        val count =
                            viewModel?.removeBillChildViews(footerNotificationModel.billType)
                                ?: 0
                        // The removed children and the footer end at the footer: with the footer
                        // at 8 and count 3, positions 6 to 8 are removed and the header at 5 is
                        // bound again.
                        val footerPosition = holder.adapterPosition
                        this@NotificationAdapter.notifyItemRangeRemoved(
                            footerPosition - count + 1,
                            count
                        )
                        this@NotificationAdapter.notifyItemChanged(footerPosition - count)
                    }
                })
            }
            is HeaderMintNotificationViewHolder -> {
                val data = viewModel?.getItemViewModel(position)
                // A null or non-String item is shown as an empty header.
                holder.bindData(data as? String ?: "")
            }
            is RefundMomentNotificationViewHolder -> {
                val data = viewModel?.getItemViewModel(position)
                if (data is AlertDto) {
                    holder.bind(data)
                }
            }
            is RefundTrackerNotificationViewHolder -> {
                val data = viewModel?.getItemViewModel(position)
                if (data is AlertDto) {
                    // Refund info is fetched separately by position, alongside the alert itself.
                    val refundInfo = viewModel?.getRefundInfo(position)
                    holder.bind(data, refundInfo)
                }
            }
            is BaseViewHolder -> {
                // This branch binds any BaseViewHolder not matched by an earlier branch, and only
                // with a BrokenAccountModel item.
                val data = viewModel?.getItemViewModel(position)
                if (data is BrokenAccountModel) {
                    holder.bind(data)
                }
            }
            is MonthlyInsightsViewHolder -> {
                val data = viewModel?.getItemViewModel(position)
                if (data is MonthlyInsightsAlert) {
                    holder.bind(data)
                }
            }
            is FiSuggestionsNotificationViewHolder -> {
                val data = viewModel?.getItemViewModel(position)
                if (data is AlertDto) {
                    holder.bind(data)
                }
            }
            is SweepstakesViewHolder -> {
                // The sweepstakes row binds without any item from the view model.
                holder.bind()
            }
            is PremiumNotificationViewHolder -> {
                val data = viewModel?.getItemViewModel(position)
                if (data is PremiumFeature) {
                    holder.bind(data)
                }
            }
        }
    }

    /**
     * viewType is the value from getItemViewType. Types 11 to 13 are the composite broken-account
     * types, and all three inflate the same item_channel_migration_notification layout. Any type
     * not listed, including 0 and the uncombined 1, falls to MintNotificationViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            // The activity is passed as an AppCompatActivity only when it is one; otherwise the
            // holder gets null.
            11 -> ProviderErrorViewHolder(
                inflater.inflate(
                    R.layout.item_channel_migration_notification,
                    parent,
                    false
                ), activity as? AppCompatActivity
            )
            // The holder receives the boolean result of MintDelegate's supports check, evaluated
            // when the holder is created.
            12 -> ChannelMigrationErrorViewHolder(
                inflater.inflate(
                    R.layout.item_channel_migration_notification,
                    parent,
                    false
                ), MintDelegate.getInstance().supports(106)
            )
            13 -> AccountErrorViewHolder(
                inflater.inflate(
                    R.layout.item_channel_migration_notification,
                    parent,
                    false
                )
            )
            3 -> HeaderMintNotificationViewHolder(
                ItemMintNotificationHeaderBinding.inflate(
                    inflater,
                    parent,
                    false
                )
            )
            2 -> BillsNotificationViewHolder(
                activity,
                ItemBillNotificationBinding.inflate(inflater, parent, false),
                this
            )
            5 -> BillsHeaderViewHolder(
                ItemBillsHeaderNotificationBinding.inflate(inflater, parent, false)
            )
            6 -> BillsFooterViewHolder(
                ItemBillsFooterNotificationBinding.inflate(inflater, parent, false)
            )
            4 -> InsightNotificationViewHolder(
                fargment,
                InsightsHeroViewBinding.inflate(inflater, parent, false)
            )
            // The year-in-review and weekly story holders (type 17) inflate the same binding
            // layout and differ only in the view model they receive.
            7 -> StoryNotificationViewHolder(
                activity,
                ItemMintNotificationYearinreviewBinding.inflate(inflater, parent, false),
                this,
                yearInReviewViewModel = yirViewModel
            )
            17 -> WeeklyStoryNotificationViewHolder(
                activity,
                ItemMintNotificationYearinreviewBinding.inflate(inflater, parent, false),
                onAlertActionItemListener = this,
                weeklyStoriesViewModel = weeklyStoriesViewModel
            )
            8 -> RefundMomentNotificationViewHolder(
                activity,
                ItemRefundMomentNotificationBinding.inflate(inflater, parent, false),
                this
            )
            9 -> RefundTrackerNotificationViewHolder(
                activity,
                ItemRefundTrackerNotificationBinding.inflate(inflater, parent, false),
                this
            )
            10 -> MonthlyInsightsViewHolder(
                activity,
                ItemMintNotificationMonthlyInsightsBinding.inflate(inflater, parent, false),
                this,
                monthlyListViewModel
            )
            // Unlike the others, this holder receives the inflated root view rather than the
            // binding.
            14 -> SweepstakesViewHolder(
                activity,
                ItemMintNotificationSweepstakesBinding.inflate(
                    inflater,
                    parent,
                    false
                ).root, this
            )
            15 -> FiSuggestionsNotificationViewHolder(
                activity,
                ItemFiSuggestionsNotificationBinding.inflate(inflater, parent, false),
                this,
                fiSuggestionsViewModel = fiSuggestionsViewModel
            )

            16 -> PremiumNotificationViewHolder(
                activity,
                ItemPremiumNotificationGeneralBinding.inflate(inflater, parent, false),
                this
            )

            else -> MintNotificationViewHolder(
                activity,
                ItemMintNotificationBinding.inflate(inflater, parent, false),
                this
            )
        }
    }

    /**
     * Each check removes an alert only if its dismissed state has already been recorded elsewhere:
     * the refund-tracker rule, the monthly and year-in-review hook flags, or stored preferences.
     * The premium check is left to the view model.
     */
    override fun onDismiss() {
        if (!RefundTracker.shouldShowRefundTrackerNotification(activity)) {
            viewModel?.removeRefundTrackerNotification()
        }

        // Dismissing the monthly insights hook removes the notification through
        // removeMoveMintNotification.
        if (monthlyListViewModel?.isNotificationHookDismissed == true)
            viewModel?.removeMoveMintNotification()

        if (yirViewModel?.isNotificationHookDismissed == true) {
            viewModel?.removeYirNotification()
        }

        // The preference keys are the row view types as strings: "14" for sweepstakes and "15" for
        // FI suggestions, matching the types used in onCreateViewHolder.
        if (PreferenceUtils.isDismissed(14.toString())) {
            viewModel?.removeSweepstakesNotification()
        }

        if (PreferenceUtils.isDismissed(15.toString())) {
            viewModel?.removeFiSuggestionAlert()
        }

        viewModel?.checkAndRemovePremiumAlert()
        // initData runs last, after every removal, so the data is rebuilt from the pruned state.
        viewModel?.initData()
    }
}
