/*
 * Shows the results of the spending flow. It reads a ResultsModel from the fragment arguments and
 * hands it to ResultsViewModel. It draws the essentials and wants totals as two overlapping bars,
 * and fills a title, subtitle and suggested-action cards for whichever category toggle is checked.
 * Tapping a bar clicks the matching toggle button, so the chart and the toggles share one
 * listener, and essentials is selected first. The options menu restarts the flow or opens a
 * feedback sheet, and back finishes the hosting activity.
 */
package com.lorlemex.transactions.spending.presentation.view.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.view.menu.MenuBuilder
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.google.android.material.button.MaterialButtonToggleGroup
import com.intuit.mint.designsystem.charts.barChart.MintOverlappedBarChart
import com.intuit.mint.designsystem.dialog.IDialogListener
import com.intuit.mint.designsystem.dialog.MintDialog
import com.intuit.mint.designsystem.mintFeedback.bottomSheet.FeedbackBottomSheet
import com.intuit.mint.designsystem.mintFeedback.interfaces.IUserFeedbackListener
import com.intuit.mint.designsystem.mintFeedback.model.InputTextDetails
import com.intuit.mint.designsystem.mintFeedback.model.UserFeedback
import com.intuit.mint.designsystem.mintFeedback.model.ViewConfiguration
import com.intuit.mint.designsystem.mintSnackbar.MintSnackbar
import com.intuit.mint.designsystem.R as designSystemR
import com.lorlemex.transactions.R
import com.lorlemex.transactions.databinding.FragmentResultsBinding
import com.lorlemex.transactions.databinding.SuggestedActionCardBinding
import com.lorlemex.transactions.spending.data.model.ResultsModel
import com.lorlemex.transactions.spending.data.model.SuggestedAction
import com.lorlemex.transactions.spending.presentation.view.activity.DiscretionarySpendingActivity
import com.lorlemex.transactions.spending.presentation.viewmodel.ResultsViewModel
import com.lorlemex.util.safeLet
import dagger.hilt.android.AndroidEntryPoint
import kotlin.math.roundToInt

/**
 * The binding is only usable from onCreateView onward, so all view setup waits for onViewCreated,
 * after the layout has been inflated.
 */
@AndroidEntryPoint
class ResultsFragment: Hilt_ResultsFragment()  {

    companion object {
        /**
         * Argument key for the Serializable ResultsModel. If the value is absent or of another
         * type, results stays null.
         */
        const val RESULTS = "results"
    }

    private val resultsViewModel: ResultsViewModel by viewModels()
    private lateinit var binding: FragmentResultsBinding
    /**
     * Set in onViewCreated and read by every title, subtitle and category lookup. While it is
     * null, those lookups receive null percentages.
     */
    private var results: ResultsModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call, the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // invoked.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_results, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val wrapperActivity = this.activity as? DiscretionarySpendingActivity
        // With any other host activity the as? cast yields null and the action bar call is
        // skipped.
        wrapperActivity?.showActionBar()

        // getSerializable returns null when the key is missing, and the as? cast also turns a
        // value of another type into null.
        results = this.arguments?.getSerializable(RESULTS) as? ResultsModel

        // All view setup below needs both the activity, used as a Context, and the parsed results,
        // so it is grouped under safeLet, which supplies them as act and mRes.
        safeLet(activity, results) { act, mRes ->
            resultsViewModel.saveDataInPrefs(mRes)
            setupOverlappingBarChart(act, mRes)

            binding.resultsSubtitleIcon.setOnClickListener { showDialog(act) }
            // The listener is attached before setupEssentialsAsDefault checks the essentials
            // button, so that first check can already reach it.
            binding.resultsCategoryToggleGroup.addOnButtonCheckedListener(setupToggleGroupListener(act))
            setupEssentialsAsDefault(act)
        }
        // The callback is tied to the fragment's view lifecycle rather than the activity's. Back
        // on this screen finishes the whole activity instead of popping to an earlier step.
        this.activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, handleCustomOnBackAction())
    }

    /**
     * MenuBuilder is a restricted AppCompat class, hence the lint suppression.
     * setOptionalIconsVisible makes the overflow items show their icons beside the text.
     */
    @SuppressLint("RestrictedApi")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.spending_options_menu, menu);
        if (menu is MenuBuilder) {
            menu.setOptionalIconsVisible(true);
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.restart_options -> {
                // The view model's saved data is cleared first. The back stack is then popped down
                // to the start fragment while keeping it, because inclusive is false.
                resultsViewModel.clearDataInPrefs()
                val navController = findNavController()
                // popBackStack returns false when spendingStartFragment is not on the back stack;
                // the explicit action then navigates there instead.
                if (!navController.popBackStack(R.id.spendingStartFragment, false)) {
                    navController.navigate(
                        R.id.action_spendingResultsFragment_to_spendingStartFragment
                    )
                }
                false
            }
            R.id.feedback_options -> {
                val userFeedbackSheet = FeedbackBottomSheet()
                userFeedbackSheet.userFeedbackListener = (object: IUserFeedbackListener {
                    // Shows a confirmation snackbar on this fragment's root, then closes the sheet
                    // by calling its own dismiss callback.
                    override fun submitFeedback(userFeedback: UserFeedback) {
                        // Show feedback submitted alert
                        MintSnackbar.make(
                            binding.root,
                            userFeedbackSheet.requireContext().getString(R.string.sp_flow_feedback_submitted_toast)
                        ).apply {
                            setIcon(designSystemR.drawable.ic_green_check_mds)
                            setDarkTheme()
                            show()
                        }

                        onFeedbackDismissed(true)
                    }

                    override fun onFeedbackDismissed(isFeedbackSubmitted: Boolean) {
                        // dismissAllowingStateLoss does not throw when the fragment state has
                        // already been saved, for example if the submit arrives while the screen
                        // is going to the background.
                        userFeedbackSheet.dismissAllowingStateLoss()
                    }

                })
                // Asks the sheet to include its free-text details field.
                val viewConfig = ViewConfiguration().apply {
                    inputTextDetails = (InputTextDetails().apply {
                        isOpenFeedBackDetailsRequired = true
                    })
                }
                userFeedbackSheet.setViewConfiguration(viewConfig)
                // show returns Unit, so let { true } turns it into true, telling the menu system
                // the item was handled. The class name serves as the fragment tag.
                return userFeedbackSheet.show(childFragmentManager, FeedbackBottomSheet::class.java.name).let { true }
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun setupOverlappingBarChart(context: Context, resultsModel: ResultsModel) {
        // Totals are rounded before charting: wants 123.6 and essentials 80.4 become 124f and 80f.
        // If either total is null, nothing is drawn.
        val wants = resultsModel.wantsTotal?.roundToInt()
        val essentials = resultsModel.essentialsTotal?.roundToInt()

        safeLet(
            wants?.toFloat(),
            essentials?.toFloat()
        ) { w, e ->
            binding.overlappingBarChart.renderGraph(
                MintOverlappedBarChart.OverlappedBarChartSettings(
                    data = MintOverlappedBarChart.OverlappedBarChartData(
                        leftBarValue = e,
                        rightBarValue = w
                    ),
                    leftLabelAppearance = MintOverlappedBarChart.LabelAppearance(
                        topLineText = context.getString(R.string.sp_results_essentials_label),
                        topLineTextColor = R.color.mercury_blue_04
                    ),
                    rightLabelAppearance = MintOverlappedBarChart.LabelAppearance(
                        topLineText = context.getString(R.string.sp_results_wants_label),
                        topLineTextColor = R.color.mercury_purple_04
                    ),
                    barAppearance = MintOverlappedBarChart.BarAppearanceSettings(
                        leftBarColor = R.color.mercury_blue_04,
                        rightBarColor = R.color.mercury_purple_04
                    ),
                    barClickInterface = object : MintOverlappedBarChart.IBarClick {
                        // Essentials is the left bar and wants the right. A bar tap clicks the
                        // matching toggle button, so the toggle listener updates the text and
                        // cards.
                        override fun onLeftBarClick(xValue: Float?) {
                            binding.resultsCategoryToggleEssentials.performClick()
                        }
                        override fun onRightBarClick(xValue: Float?) {
                            binding.resultsCategoryToggleWants.performClick()
                        }

                    }
                )
            )
        }
    }

    private fun setupEssentialsAsDefault(context: Context) {
        // If this check changes the selection, the listener fires too. The explicit calls below
        // still fill the screen when the button was already checked and no event fires.
        binding.resultsCategoryToggleGroup.check(R.id.results_category_toggle_essentials)
        setupTitleForEssentials(binding.resultsTitle)
        setupSubtitleForEssentials(binding.resultsSubtitle)
        // percentEssentials is mapped to a category, and that category picks the suggested actions
        // shown below.
        val essentialsCategory = resultsViewModel.getEssentialsCategory(results?.percentEssentials)
        val suggestedActions = resultsViewModel.getSuggestedActionsList(essentialsCategory)
        setupSuggestedActions(context, suggestedActions)
    }

    private fun setupTitleForWants(titleView: TextView) {
        titleView.text = resultsViewModel.getTitleForCategory(titleView.context, R.string.sp_results_title_wants, results?.percentWants)
    }
    private fun setupTitleForEssentials(titleView: TextView) {
        titleView.text = resultsViewModel.getTitleForCategory(titleView.context, R.string.sp_results_title_essentials, results?.percentEssentials)
    }
    private fun setupSubtitleForWants(subtitleView: TextView) {
        // When no string resource is returned, the subtitle keeps its previous text, for example
        // the other category's subtitle after switching.
        resultsViewModel.getSubtitleForWantsCategory(results?.percentWants).let {
            if (it != null) {
                subtitleView.text = subtitleView.context.getString(it)
            }
        }
    }
    private fun setupSubtitleForEssentials(subtitleView: TextView) {
        resultsViewModel.getSubtitleForEssentialsCategory(results?.percentEssentials).let {
            if (it != null) {
                subtitleView.text = subtitleView.context.getString(it)
            }
        }
    }

    private fun showDialog(context: Context) {
        val dialogTitle = context.getString(R.string.sp_results_info_dialog_title)
        val text = context.getString(R.string.sp_results_info_dialog_text)
        val positiveButtonMessage = context.getString(R.string.sp_results_info_dialog_action)

        // The dialog only offers a primary action. That action dismisses the dialog through the
        // DialogInterface listener below.
        val dialog = MintDialog(context, dialogTitle, text, positiveButtonMessage)

        val positiveClick = DialogInterface.OnClickListener { dialogInterface, _ ->
            dialogInterface.dismiss()
        }
        dialog.setActionListener(object : IDialogListener {
            override fun onPrimaryCtaAction() {
                // The dialog itself is passed as the DialogInterface, so the click handler
                // dismisses it.
                positiveClick.onClick(dialog, DialogInterface.BUTTON_NEUTRAL)
            }

            // Dismissal and the secondary action need no extra work.
            override fun onDismiss() {}

            override fun onSecondaryCtaAction() {}
        })
        dialog.show()
    }

    private fun setupToggleGroupListener(context: Context): MaterialButtonToggleGroup.OnButtonCheckedListener {
        return MaterialButtonToggleGroup.OnButtonCheckedListener { group, checkedId, isChecked ->
            if (isChecked) {
                if (checkedId == R.id.results_category_toggle_essentials) {
                    setupTitleForEssentials(binding.resultsTitle)
                    setupSubtitleForEssentials(binding.resultsSubtitle)
                    val essentialsCategory = resultsViewModel.getEssentialsCategory(results?.percentEssentials)
                    val suggestedActions = resultsViewModel.getSuggestedActionsList(essentialsCategory)
                    setupSuggestedActions(context, suggestedActions)
                } else if (checkedId == R.id.results_category_toggle_wants) {
                    setupTitleForWants(binding.resultsTitle)
                    setupSubtitleForWants(binding.resultsSubtitle)
                    val wantsCategory = resultsViewModel.getWantsCategory(results?.percentWants)
                    val suggestedActions = resultsViewModel.getSuggestedActionsList(wantsCategory)
                    setupSuggestedActions(context, suggestedActions)
                }
            }
        }
    }

    private fun setupSuggestedActions(context: Context, actionsList: List<SuggestedAction>?) {
        // INVISIBLE keeps the section's space in the layout. Returning here leaves the container
        // as it was, without removing earlier cards.
        if (actionsList.isNullOrEmpty()) {
            binding.resultsSuggestionsSection.visibility = View.INVISIBLE
            return
        }
        binding.resultsSuggestionsSection.visibility = View.VISIBLE

        val container = binding.resultsSuggestionsContainer
        val layoutInflater = LayoutInflater.from(context)
        // Remove all existing action cards
        container.removeAllViews()

        actionsList.forEach {
            // Inflated with attachToRoot false so the card gets the container's layout params,
            // then added explicitly with addView.
            val cardBinding: SuggestedActionCardBinding = DataBindingUtil.inflate(
                layoutInflater,
                R.layout.suggested_action_card,
                container,
                false
            )
            // Create and add new suggested action card
            with (cardBinding) {
                suggestedActionIcon.setImageResource(it.iconId)
                suggestedActionTitle.text = it.title
                // Each card is freshly inflated, so a missing subtitle is hidden only on that
                // card. INVISIBLE keeps the subtitle's space.
                if (it.subtitle != null) {
                    suggestedActionSubtitle.text = it.subtitle
                } else {
                    suggestedActionSubtitle.visibility = View.INVISIBLE
                }
            }
            container.addView(cardBinding.root)
        }
    }

    private fun handleCustomOnBackAction(): OnBackPressedCallback {
        // Created enabled. Because it is registered with viewLifecycleOwner, it stops intercepting
        // back presses once this view is destroyed.
        return object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // if back is pressed from this screen dismiss the activity
                activity?.finish()
            }
        }
    }
}
