/*
 * Base view holder for one spotlight chart card in a RecyclerView. bind fills the shared chrome
 * first: it attaches the subclass's chartView, sets the title and formatted subtitle, and wires
 * the options button and info icon. It then passes the chart data and graph interactions to the
 * subclass. The options button opens a popup feedback menu, and a chosen item opens a bottom sheet
 * whose submission goes to the view model and ends with a snackbar. The info icon is hidden on
 * every bind, and subclasses may reveal it through setVisibleInfoIconAndDialog, which also wires
 * its dialog.
 */
package com.intuit.moneyspotlights.presentation.view.viewholder

import android.annotation.SuppressLint
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.PopupMenu
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.intuit.mint.designsystem.R as DesignSystemR
import com.intuit.mint.designsystem.dialog.IDialogListener
import com.intuit.mint.designsystem.dialog.MintDialog
import com.intuit.mint.designsystem.mintFeedback.bottomSheet.FeedbackTextBottomSheet
import com.intuit.mint.designsystem.mintFeedback.interfaces.IUserFeedbackListener
import com.intuit.mint.designsystem.mintFeedback.model.InputTextDetails
import com.intuit.mint.designsystem.mintFeedback.model.ThumbsUpDown
import com.intuit.mint.designsystem.mintFeedback.model.TitleViewDetails
import com.intuit.mint.designsystem.mintFeedback.model.UserFeedback
import com.intuit.mint.designsystem.mintFeedback.model.ViewConfiguration as FeedbackViewConfiguration
import com.intuit.mint.designsystem.mintSnackbar.MintSnackbar
import com.intuit.mint.designsystem.utils.IChartData
import com.intuit.mint.designsystem.utils.ViewConfiguration
import com.intuit.moneyspotlights.R
import com.intuit.moneyspotlights.data.model.ChartUIData
import com.intuit.moneyspotlights.di.ChartViewHolderEntryPoint
import com.intuit.moneyspotlights.presentation.viewmodel.MoneySpotlightsViewModel
import com.intuit.nativeplayerassets.views.text.PlayerFormattedTextView
import dagger.hilt.EntryPoints

/**
 * fragmentManager is kept only to host the feedback bottom sheet; subclasses supply chartView,
 * chart data handling, graph interactions and the info icon decision.
 */
abstract class BaseMoneySpotlightsViewHolder(
    itemView: View,
    private val fragmentManager: FragmentManager
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Resolved once per holder from the application context, so every subclass shares one entry
     * point lookup for its dependencies.
     */
    protected val viewHolderEntryPoint =
        EntryPoints.get(
            itemView.context.applicationContext,
            ChartViewHolderEntryPoint::class.java
        )

    /**
     * Null until the first bind assigns it, so showOptionsMenu does nothing on a holder that has
     * never been bound.
     */
    private var optionsButton: ImageButton? = null

    /**
     * A null uiData skips everything, so a recycled holder keeps showing whatever the previous
     * bind left in its views.
     */
    fun bind(uiData: ChartUIData?, vm: MoneySpotlightsViewModel) {
        // Order matters: the chart view is attached in configureChartUI before subclasses fill it
        // and add interactions.
        uiData?.run {
            configureChartUI(this.spotlight.title, this.spotlight.formattedSubtitle,vm)
            setupChartData(this.chartData)
            setUpGraphInteractions(vm)
        }
    }

    private fun configureChartUI(title: String?, subtitle: String?,vm : MoneySpotlightsViewModel) {
        // chartView goes in at index 0, ahead of the holder's other children. A rebind finds it
        // already attached, so it is detached first; addView throws for a view with a parent.
        (chartView.parent as? ViewGroup)?.removeView(chartView)
        itemView.findViewById<LinearLayout>(R.id.chart_holder)
            .addView(chartView, 0, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        itemView.findViewById<TextView>(R.id.chart_title).text = title

        // The subtitle is rendered with modifiers from the view model's CAAS data rather than set
        // as plain text.
        itemView.findViewById<PlayerFormattedTextView>(R.id.chart_subtitle_player)
            .setTextWithModifiers(itemView.context, subtitle, vm.getCaasData().modifiers)

        optionsButton = itemView.findViewById<ImageButton>(R.id.chart_options_menu)
        optionsButton?.let { button ->
            button.setOnClickListener {
                // The title is captured at bind time, so feedback is tagged with the chart this
                // holder showed when the button was set up.
                showOptionsMenu(title, vm)
            }
        }
        // Hiding first clears the previous chart's icon on a recycled holder; setupInfoIcon then
        // decides whether to show it again.
        setInfoIconVisibility(View.GONE)
        setupInfoIcon(vm)
    }

    /**
     * The suppression covers the use of MenuBuilder, which appcompat marks as restricted.
     */
    @SuppressLint("RestrictedApi")
    protected fun showOptionsMenu(chartTitle: String?, viewModel: MoneySpotlightsViewModel) {
        optionsButton?.let { button ->
            val context = ContextThemeWrapper(itemView.context, R.style.CustomPopupMenuStyle)
            PopupMenu(context, button).apply {
                // Inflate the menu resource file.
                menuInflater.inflate(R.menu.feedback_menu, this.menu)

                // Menu icons are only turned on when the menu is a MenuBuilder; otherwise the
                // items show without icons.
                if (menu is MenuBuilder) {
                    (menu as MenuBuilder).setOptionalIconsVisible(true)
                }

                // Set a listener for menu item clicks
                setupFeedbackOptionsListener(this, chartTitle, viewModel)
                show()
            }
        }
    }

    private fun setupFeedbackOptionsListener(
        menu: PopupMenu,
        chartTitle: String?,
        viewModel: MoneySpotlightsViewModel
    ) {
        // These values are captured by the click listener and overwritten on each click.
        var titleViewDetails: TitleViewDetails? = null
        var inputTextDetails: InputTextDetails? = null
        var rating: ThumbsUpDown? = null
        val caasData = viewModel.getCaasData()
        // Any item other than thumbs up is treated as negative feedback.
        menu.setOnMenuItemClickListener { item ->
            if (item.itemId == R.id.feedback_thumbs_up) {
                titleViewDetails =
                    TitleViewDetails(caasData.feedbackPositiveTitle)
                inputTextDetails =
                    InputTextDetails(hintTextDefault = caasData.feedbackPositiveHint)
                rating = ThumbsUpDown.UP
            } else {
                titleViewDetails =
                    TitleViewDetails(caasData.feedbackNegativeTitle)
                inputTextDetails =
                    InputTextDetails(hintTextDefault = caasData.feedbackNegativeHint)
                rating = ThumbsUpDown.DOWN
            }

            // rating is set in both branches above, so the non-null assertion cannot fail here.
            val sheet = FeedbackTextBottomSheet(rating!!)
            sheet.setViewConfiguration(FeedbackViewConfiguration(
                titleViewDetails,
                inputTextDetails = inputTextDetails
            ))
            sheet.userFeedbackListener = (object : IUserFeedbackListener {
                override fun submitFeedback(userFeedback: UserFeedback) {
                    // If the sheet reports no rating, DOWN's name is sent.
                    viewModel.sendFeedback(
                        itemView.context, userFeedback.thumbsUpDown?.name ?: ThumbsUpDown.DOWN.name,
                        userFeedback.feedback, chartTitle
                    )
                    val snackbar = MintSnackbar.make(
                        itemView, caasData.feedbackToastText
                    )
                    snackbar.setIcon(DesignSystemR.drawable.ic_green_check_mds)
                    snackbar.setDarkTheme()
                    snackbar.show()
                }

                // Dismissing the sheet without submitting has no effect here.
                override fun onFeedbackDismissed(isFeedbackSubmitted: Boolean) {

                }
            })
            sheet.show(fragmentManager, BaseMoneySpotlightsViewHolder::class.java.name)
            // Returning true marks the menu click as handled.
            true
        }
    }

    /**
     * Intended for subclasses' setupInfoIcon, undoing the GONE set during configureChartUI.
     */
    protected fun setVisibleInfoIconAndDialog(title: String, message: String) {
        setInfoIconVisibility(View.VISIBLE)
        setupDialog(title, message)
    }

    private fun setupDialog(title: String, message: String) {
        // Each call replaces the click listener, so the most recent title and message are the ones
        // the dialog shows.
        itemView.findViewById<ImageView>(R.id.chart_info).setOnClickListener {
            MintDialog(
                itemView.context, title, message,
                itemView.context.resources.getString(R.string.ms_info_icon_dialog_cta)
                ).apply {
                // Only the primary action closes the dialog; the secondary and dismiss callbacks
                // do nothing.
                setActionListener(object : IDialogListener {
                    override fun onPrimaryCtaAction() {
                        dismiss()
                    }

                    override fun onSecondaryCtaAction() {

                    }

                    override fun onDismiss() {

                    }

                })
                // Each configuration pairs a text size resource with a color resource for one part
                // of the dialog.
                setViewConfigurations(
                    ViewConfiguration(
                        R.dimen.text_size_14sp,
                        R.color.mercury_plum_02
                    ), ViewConfiguration(R.dimen.text_size_14sp, R.color.mercury_gray_02),
                    ViewConfiguration(R.dimen.text_size_16sp, R.color.mercury_green_01)
                )
                setTitleLeadingDrawable(R.drawable.ic_premium_diamond, R.color.mercury_plum_02)
                show()
            }
        }
    }

    private fun setInfoIconVisibility(visibility: Int) {
        itemView.findViewById<ImageView>(R.id.chart_info).visibility = visibility
    }

    abstract fun setupChartData(data: IChartData)
    abstract fun setUpGraphInteractions(vm: MoneySpotlightsViewModel)
    /**
     * Must be ready before bind, because configureChartUI detaches it from any old parent and
     * inserts it at index 0 of chart_holder.
     */
    abstract var chartView: View
    abstract fun setupInfoIcon(vm: MoneySpotlightsViewModel)
}
