/*
 * Runs the budgets screen: it inflates a layout holding hero, income and expense child fragments,
 * observes an activity-scoped BudgetsViewModel, and switches between the data view and an error
 * view as budget results arrive. Each successful result replaces budgetMap, which then serves as
 * the local source for category lookups and for the budget-range checks that editing dialogs call
 * back into through BudgetListener. Adding or editing a budget opens one of several dialogs or
 * flows. Which one depends on network availability, whether any budgets exist, the first-time-use
 * flag and an injected experiment flag. Completed updates, deletes and manual transactions all end
 * in refreshBudgets, and onResume asks the view model for budgets again, so the observers redraw
 * the screen.
 */
package com.lorlemex.budgets.v2.presentation.ui.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import com.intuit.mint.designsystem.mintFeedback.bottomSheet.FeedbackBottomSheet
import com.intuit.mint.designsystem.mintFeedback.interfaces.IUserFeedbackListener
import com.intuit.mint.designsystem.mintFeedback.model.UserFeedback
import com.intuit.mint.designsystem.mintSnackbar.MintSnackbar
import com.intuit.service.Log
import com.lorlemex.budgets.R
import com.lorlemex.budgets.data.local.BudgetCatDto
import com.lorlemex.budgets.databinding.FragmentBudgetsBinding
import com.lorlemex.budgets.ftu.data.model.OperationResult
import com.lorlemex.budgets.ftu.data.model.RegularBudget
import com.lorlemex.budgets.ui.base.listener.BudgetListener
import com.lorlemex.budgets.ui.component.dialog.BudgetCategoryDialogV2
import com.lorlemex.budgets.ui.component.dialog.BudgetEditorDialog
import com.lorlemex.budgets.ui.component.fragment.BudgetViewerFragment
import com.lorlemex.budgets.ui.component.fragment.mercury.HeroFragmentV2
import com.lorlemex.budgets.v2.di.BudgetsEntryPoint
import com.lorlemex.budgets.v2.presentation.ui.helper.BudgetsCudExperimentManagerQualifier
import com.lorlemex.budgets.v2.presentation.ui.helper.BudgetsSegmentHelper
import com.lorlemex.budgets.v2.presentation.viewModel.BudgetsFeedbackViewModel
import com.lorlemex.budgets.v2.presentation.viewModel.BudgetsViewModel
import com.lorlemex.core.txn.manual.MtDialog
import com.lorlemex.core.util.MintConstants
import com.lorlemex.core.util.MintUtils
import com.lorlemex.data.dto.MintResponseStatus
import com.lorlemex.data.dto.ResponseDto
import com.lorlemex.data.mm.dao.CategoryDao
import com.lorlemex.data.mm.dto.CategoryDto
import com.lorlemex.data.mm.dto.TxnDto
import com.lorlemex.data.util.FilterSpec
import com.lorlemex.data.util.GsonFactory
import com.lorlemex.data.util.Mixpanel
import com.lorlemex.ixp.IBooleanExperimentManager
import com.lorlemex.mercury.MercuryHeroFragment
import com.lorlemex.reports.Event
import com.lorlemex.shared.appshell.ext.PerformanceLogger
import com.nordeLio.ApplicationContext
import dagger.hilt.android.EntryPointAccessors
import java.text.MessageFormat
import javax.inject.Inject

class BudgetsFragment : BudgetsBaseFragment(),
    IUserFeedbackListener,
    BudgetListener,
    MtDialog.MTDialogListener {

    /**
     * Injected in onAttach and read when choosing between the newer category and editing fragments
     * and the older dialogs, so it must be set before any add or edit is triggered.
     */
    @Inject
    @BudgetsCudExperimentManagerQualifier
    lateinit var experimentManager: IBooleanExperimentManager

    /**
     * Budgets keyed by category id from the latest all-budgets result. The map is replaced whole
     * on success or error and never edited in place. It backs the range checks, the category-name
     * lookups and the older category dialog.
     */
    var budgetMap: Map<Long, BudgetCatDto> = LinkedHashMap()
    /**
     * Regular budgets keyed by id from the latest regular-budgets result; here it is used only to
     * build the screen-viewed analytics state.
     */
    var regularBudgetMap: Map<Long, RegularBudget> = LinkedHashMap()
    /**
     * Stays true until the first successful budgets result is handled, so an empty budget list
     * opens the add-budget dialog automatically only once per fragment instance.
     */
    private var firstTimeActivityLaunch = true

    /**
     * Scoped to the host activity, so other fragments obtaining it the same way share the same
     * budget data and progress state.
     */
    private val allBudgetsViewModel: BudgetsViewModel by activityViewModels { viewModelFactory }

    private val budgetsFeedbackViewModel: BudgetsFeedbackViewModel by activityViewModels { viewModelFactory }

    lateinit var binding: FragmentBudgetsBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_budgets,
            container,
            false
        )

        return binding.root
    }

    override fun onAttach(context: Context) {
        // Dependencies are injected before super.onAttach, so experimentManager is populated
        // before any later lifecycle callback can read it.
        EntryPointAccessors.fromApplication(
            context.applicationContext,
            BudgetsEntryPoint::class.java
        )
            .provideBudgetsComponent()
            .create().inject(this)

        super.onAttach(context)
    }

    private fun initAllBudgetsViewModel() {
        // Every observer here is tied to viewLifecycleOwner, so they are dropped when the view is
        // destroyed and registered again when onViewCreated runs.
        initProgressLiveDataObserver()
        allBudgetsViewModel.allRegularBudgetsLiveData.observe(
            viewLifecycleOwner,
            { result ->
                when (result.status) {
                    OperationResult.Status.SUCCESS -> {
                        // A success that carries no data is treated as an empty map.
                        regularBudgetMap = result.data ?: LinkedHashMap()
                        val screenObjectStateForBudgetsL2 =
                            BudgetsSegmentHelper.getScreenObjectStateForBudgetsL2(regularBudgetMap)
                        val screenObjectStateWithOverflowForBudgetsL2 =
                            BudgetsSegmentHelper.getScreenObjectStateWithOverflowForL2(
                                regularBudgetMap
                            )

                        // The parent extra on the launching intent records where the screen was
                        // opened from and is passed through to the viewed event.
                        val parentArgument: String? = activity?.intent?.getStringExtra("parent")

                        BudgetsSegmentHelper.sendBudgetsViewedEvent(
                            screenObjectStateForBudgetsL2,
                            screenObjectStateWithOverflowForBudgetsL2,
                            parentArgument
                        )
                    }
                    else -> {
                    }
                }
            }
        )
        allBudgetsViewModel.allBudgetsMapLiveData.observe(
            viewLifecycleOwner
        ) { result ->
            when (result.status) {
                OperationResult.Status.LOADING -> {
                    Log.d("BudgetsFeature", "all budgets map LOADING")
                }
                OperationResult.Status.ERROR -> {
                    // Clearing the map on error means the range checks and name lookups see no
                    // budgets until a later success.
                    budgetMap = LinkedHashMap()

                    val errorMessage = result.errorMessage
                    Log.d("BudgetsFeature", "all budgets map LOADING ERROR: $errorMessage")

                    showErrorView()
                    allBudgetsViewModel.reporter.reportEvent(Event("budgetsRevampErrorStateShown"))
                }
                OperationResult.Status.SUCCESS -> {
                    Log.d("BudgetsFeature", "all budgets map updated")
                    budgetMap = result.data ?: LinkedHashMap()

                    // This is an explicit request from the launching intent to open the add
                    // dialog. The extra is removed so that a later success or a recreated view
                    // does not open the dialog again.
                    activity?.intent?.let { activityIntent ->
                        if (activityIntent.getBooleanExtra(
                                "launchAddDialog",
                                false
                            )
                        ) {
                            activityIntent.removeExtra("launchAddDialog")
                            showBudgetCategoryDialog()
                            // Set to false here so the empty-list check just below does not open a
                            // second dialog in the same pass.
                            firstTimeActivityLaunch = false
                        }
                    }

                    //show add budget dialog if there are no budgets yet
                    if (firstTimeActivityLaunch && result.data.isNullOrEmpty()) {
                        showBudgetCategoryDialog()
                    }
                    // Called on every success, including an empty one, so an error view left by an
                    // earlier failure is hidden again.
                    showDataView()
                    firstTimeActivityLaunch = false

                    // Reported on each success, not only the first, with the parent extra attached
                    // as a property.
                    allBudgetsViewModel.reporter.reportEvent(
                        Event("budgetsRevampShown")
                            .addProp("parent", activity?.intent?.getStringExtra("parent"))
                    )
                }
                else -> {
                }
            }
        }
    }

    /**
     * Ends the timer named for this screen. It is called from onResume, so it runs on every
     * resume, and it does nothing while detached because context is null then.
     */
    private fun trackPerformanceLoggerEnd() {
        context?.let {
            PerformanceLogger.end(
                it,
                "mercury-budgetsL2Revamp"
            )
        }
    }

    /**
     * Hides the null-state container and shows the three child containers, the exact inverse of
     * the visibility changes in showErrorView.
     */
    private fun showDataView() {
        binding.nullStateContainer.nullStateRoot.visibility = View.GONE
        binding.incomeBudgetsFragment.visibility = View.VISIBLE
        binding.expenseBudgetsFragment.visibility = View.VISIBLE
        binding.heroContainerFragment.visibility = View.VISIBLE
    }

    private fun showErrorView() {
        binding.nullStateContainer.nullStateRoot.visibility = View.VISIBLE

        binding.heroContainerFragment.visibility = View.GONE
        binding.incomeBudgetsFragment.visibility = View.GONE
        binding.expenseBudgetsFragment.visibility = View.GONE

        // The hero fragment, if one is attached, also receives the error state with no data.
        getHeroFragment()?.updateData(null, MercuryHeroFragment.Companion.State.ERROR)

        // The listener is set each time the error view is shown; setOnClickListener replaces the
        // previous one, so repeated errors do not stack handlers.
        binding.nullStateContainer.refreshButton.setOnClickListener {
            refreshBudgets()
            allBudgetsViewModel.reporter.reportEvent(Event("budgetsRevampErrorStateTryAgainClicked"))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observers need viewLifecycleOwner, which is only available from onViewCreated on.
        initAllBudgetsViewModel()

        // Only child fragments already attached at this point, such as those declared in the
        // layout, receive this fragment as their BudgetListener; children added later are not
        // reached by this loop.
        childFragmentManager.fragments.forEach {
            (it as? BudgetsBaseFragment)?.setBudgetListener(this)
        }
    }

    private fun initProgressLiveDataObserver() {
        // Each emitted Boolean shows or hides the progress spinner.
        allBudgetsViewModel.progressLiveData.observe(
            viewLifecycleOwner,
            { b ->
                showProgressSpinner(b)
            }
        )
    }

    /**
     * Returns null when no fragment with that id is attached or when it is not a HeroFragmentV2.
     */
    private fun getHeroFragment(): HeroFragmentV2? {
        val frm =
            childFragmentManager.findFragmentById(R.id.heroNullFragment) as? HeroFragmentV2
        return frm
    }

    override fun refreshBudgets() {
        Log.d("BudgetsFeature", "BudgetsFragment, refreshBudgets()")
        // Starts the app-wide refresh and then asks the view model for fresh network data; results
        // come back through the observers set up in initAllBudgetsViewModel.
        MintUtils.initiateRefresh()
        allBudgetsViewModel.fetchBudgetsFromNetwork()
    }

    override fun showBudgetCategoryDialog() {
        // Every branch below runs only when checkNetworkForFeature returns true.
        if (MintUtils.checkNetworkForFeature(activity)) {
            val packageName = activity?.packageName
            // Reads the view model's current value rather than budgetMap, so before the first
            // result arrives this is null and counts as empty.
            val existingBudgets = allBudgetsViewModel.allBudgetsMapLiveData.value?.data

            // With no budgets and first-time use enabled, the setup flow is started by an implicit
            // intent limited to this app's package. A null or empty package name falls through to
            // the dialogs below.
            if (existingBudgets.isNullOrEmpty() && isFtuEnabled()) {
                packageName?.takeIf { it.isNotEmpty() }?.let {
                    val intent = Intent("com.lorlemex.budgets.ftu.START_FLOW")
                    intent.setPackage(packageName)
                    startActivity(intent)
                    return
                }
            }

            context?.let {
                // When the experiment is on, the newer category fragment is shown and the older
                // dialog is skipped. Without a context this check is skipped and the older dialog
                // is used.
                if (experimentManager.isEnabled(it)) {
                    val categoryFragment = BudgetCategoryFragment()
                    categoryFragment.setTargetFragment(this, 0)
                    categoryFragment.show(parentFragmentManager, "BudgetCategoryDialogV2")
                    return
                }
            }

            // The older dialog is built from budgetMap as it stands at this moment.
            val categoryDialog = BudgetCategoryDialogV2(budgetMap)
            // Setting this fragment as target gives the dialog a reference back to it.
            categoryDialog.setTargetFragment(this, 0)
            categoryDialog.show(parentFragmentManager, "BudgetCategoryDialogV2")
        }
    }

    private fun isFtuEnabled() = ftuFeature.isEnabled()

    private fun showMtDialog() {
        //Dialog is already showing
        if (parentFragmentManager.findFragmentByTag("mt_dialog") != null) {
            // The tag check stops a second tap from stacking another transaction dialog.
            return
        }

        Mixpanel.trackEvent("transaction add/start", "add button")

        // Create and show the dialog.
        val txnDialog = MtDialog()
        // This fragment is the listener, so onManualTransactionCreated runs here and refreshes
        // budgets.
        txnDialog.setMtDialogListener(this)

        // Both the parent and scope_area arguments mark the budgets screen as the origin.
        val args = Bundle()
        args.putString("parent", "budgets")
        args.putString(
            "scope_area",
            "budgets"
        )
        txnDialog.arguments = args

        val transaction = parentFragmentManager.beginTransaction()
        // Showing through a transaction can throw IllegalStateException, for example after the
        // activity state has been saved. The exception is caught and the dialog is simply not
        // shown.
        try {
            txnDialog.show(transaction, "mt_dialog")
        } catch (ise: IllegalStateException) {
            // ignored
        }
    }

    /**
     * This is the add path, and a null category does nothing. Inside editBudget the category
     * becomes a new BudgetCatDto, and analytics record an add start.
     */
    override fun editBudget(categoryDto: CategoryDto?) {
        categoryDto?.let {
            editBudget(null, it)
            // The view model is asked for a regular budget matching a BudgetCatDto built from the
            // category; the add event is sent only when one is found.
            allBudgetsViewModel.getRegularBudget(BudgetCatDto(it))?.let {
                BudgetsSegmentHelper.sendAddBudgetSegmentEvent(
                    BudgetsSegmentHelper.getScreenObjectStateForEditBudget(it),
                    ""
                )
            }
            trackBudgetEvent("budget add/start", "add button", null)
        }
    }

    /**
     * This is the edit path for an existing budget. It opens the editor and sends an edit event
     * when the view model finds a matching regular budget. It also records an edit start with the
     * category name.
     */
    override fun editBudget(budgetDto: BudgetCatDto) {
        editBudget(budgetDto, null)
        allBudgetsViewModel.getRegularBudget(budgetDto)?.let {
            BudgetsSegmentHelper.sendEditBudgetSegmentEvent(
                BudgetsSegmentHelper.getScreenObjectStateForEditBudget(it),
                BudgetsSegmentHelper.getScreenObjectStateWithOverflowForEdit(budgetDto)
            )
        }
        trackBudgetEvent("budget edit/start", null, budgetDto.categoryName)
    }

    /**
     * Edits an existing [BudgetCatDto] or adds a new one to an existing [CategoryDto].
     */
    private fun editBudget(budgetDto: BudgetCatDto?, categoryDto: CategoryDto?) {
        if (MintUtils.checkNetworkForFeature(activity)) {
            val budget: BudgetCatDto
            val usesEditExistingBudgetView: Boolean

            // budgetDto wins when both are given. With neither, the method throws, so callers must
            // pass at least one.
            when {
                budgetDto != null -> {
                    budget = budgetDto
                    usesEditExistingBudgetView = true
                }
                categoryDto != null -> {
                    budget = BudgetCatDto(categoryDto)
                    usesEditExistingBudgetView = false
                }
                else -> {
                    throw RuntimeException("No category to edit budget")
                }
            }

            activity?.let {
                // With the experiment on, the budget and whether it is an update or a create are
                // pushed into the shared view model before the fragment is shown, since the
                // fragment is given no budget argument here.
                if (experimentManager.isEnabled(it)) {
                    allBudgetsViewModel.changeBudget(budget,
                        if (usesEditExistingBudgetView) BudgetsViewModel.State.Update else BudgetsViewModel.State.Create)
                    val cudFragment = CudBudgetFragment()
                    cudFragment.setTargetFragment(this, 0)
                    cudFragment.show(parentFragmentManager, "CudBudgetFragment")
                    return
                }
            }

            // The older editor receives whichever of the two inputs was given, matching the choice
            // made in the when block above.
            val editorDialog = BudgetEditorDialog()
            editorDialog.setListenerFragment(this)
            if (budgetDto != null) {
                editorDialog.setCategory(budgetDto)
            } else if (categoryDto != null) {
                editorDialog.setCategory(categoryDto)
            }
            editorDialog.setTargetFragment(this, 0)
            editorDialog.show(parentFragmentManager, "BudgetEditorDialog")
        }
    }

    private fun trackBudgetEvent(event: String, source: String?, categoryName: String?) {
        val propMap: MutableMap<String, Any> = HashMap()
        // A missing source is recorded as budget list, and the category name is added only when
        // known. For example, (budget edit/start, null, Food) gives source budget list and
        // category name Food.
        propMap["source"] = source ?: "budget list"
        if (categoryName != null) {
            propMap["category name"] = categoryName
        }
        Mixpanel.createPropsAndTrack(propMap, event)
    }

    /**
     * Opens the transaction list filtered to this budget's category; nothing happens while the
     * fragment is detached.
     */
    override fun showBudgetTxns(budgetDto: BudgetCatDto) {
        activity?.let {
            val categoryId = budgetDto.categoryId
            val spec = FilterSpec.createBudgetFilterSpec(categoryId)
            val catName = allBudgetsViewModel.getCategoryName(categoryId, budgetMap)
            val intent = Intent()
            // The filter spec is passed as JSON text and the category name as breadcrumbs; the
            // remaining extras mark the budgets screen as the caller.
            intent.putExtra("filter_spec", GsonFactory.getInstance().toJson(spec))
            intent.putExtra("breadCrumbs", catName.toString())
            intent.putExtra("source", "budgets")
            intent.putExtra("parent", "budgets")
            intent.putExtra("caller_screen", BudgetViewerFragment::class.java.name)
            intent.setClassName(it, MintConstants.getTransactionListActivity())
            startActivity(intent)

            // The analytics event is sent after startActivity, and only when a matching regular
            // budget exists.
            allBudgetsViewModel.getRegularBudget(budgetDto)?.let {
                BudgetsSegmentHelper.sendGoToTransactionsSegmentEvent(
                    BudgetsSegmentHelper.getScreenObjectStateForEditBudget(it),
                    BudgetsSegmentHelper.getScreenObjectStateWithOverflowForEdit(budgetDto)
                )
            }
        }
    }

    override fun onUpdateComplete(budgetDto: BudgetCatDto, response: ResponseDto) {
        // The spinner is hidden before the detached check, so it is cleared even when there is no
        // activity to report to.
        showProgressSpinner(false)

        val activity: Activity = getActivity() ?: return
        // The status is compared by identity. Success triggers a full refresh; any other status
        // shows a short centered toast and leaves the list as it was.
        if (response.status === MintResponseStatus.OPERATION_SUCCESS) {
            refreshBudgets()
        } else {
            val message = activity.getString(R.string.mint_error_budget)
            val toast = Toast.makeText(activity, message, Toast.LENGTH_SHORT)
            toast.setGravity(Gravity.CENTER, 0, 0)
            toast.show()
        }
    }

    override fun onDeleteComplete(budgetDto: BudgetCatDto?, response: ResponseDto?) {
        showProgressSpinner(false)

        val activity: Activity = getActivity() ?: return
        // A null response counts as failure and shows the same toast.
        if (response?.status === MintResponseStatus.OPERATION_SUCCESS) {
            refreshBudgets()
        } else {
            val message = activity.getString(R.string.mint_error_budget)
            val toast = Toast.makeText(activity, message, Toast.LENGTH_SHORT)
            toast.setGravity(Gravity.CENTER, 0, 0)
            toast.show()
        }
    }

    /**
     * Returns a min and max budget limit for a category and any ancestors or descendants.
     * @param categoryId ID to calculate min and max values for
     * *
     * @param range      An array of size 2 into which a minimum
     * *                   and maximum values are placed.  These values have been set
     * *                   to null if respectively there is no minimum or maximum budget
     * *                   value specified.
     * *
     * @param errors     An array of size 2. The errors related to the min and max
     * *                   values are stored in corresponding positions.
     * *
     * @return True if all limits are valid. False otherwise.
     */
    override fun getAllowedBudgetRange(
        categoryId: Long,
        range: Array<Double?>?,
        errors: Array<String?>?
    ): Boolean {
        // Both arrays must exist and have exactly two slots; anything else throws.
        if (range == null || errors == null || range.size != 2 || errors.size != 2) {
            throw IllegalArgumentException("No arrays for budget range and error text")
        }

        // All slots are cleared first, so a caller that gets true with nulls knows there is no
        // lower or upper limit.
        range[0] = null
        range[1] = null
        errors[0] = null
        errors[1] = null

        // Category id 0 is accepted with no limits.
        if (categoryId == 0L) {
            return true
        }

        var catBudget: BudgetCatDto? = budgetMap[categoryId]
        //no limits are checked for accrual or one time budgets
        if (catBudget != null && (catBudget.isAccrual || catBudget.isOneTime)) {
            return true
        }

        // A category without a budget is checked as a new one with amount 0. needsAdd records
        // this, so the lower-bound check below cannot reject it.
        val needsAdd = catBudget == null
        if (catBudget == null) {
            catBudget = BudgetCatDto()
            catBudget.categoryId = categoryId
        }
        val amount = if (catBudget.budgetAmount == null) 0L else catBudget.budgetAmount!!.toLong()

        val activity = activity
        var category = CategoryDao.getInstance().getDto(categoryId)

        // check children of categoryId
        var node = category.categoryNode
        // This is the lower bound: the budget must cover what its children already need. For
        // example, child budgets of 100 and 60 give a total of 160, so an existing budget of 150
        // fails; otherwise range[0] becomes 160 with a too-small message.
        if (node.childCount > 0) {
            val total = getDescendantBudgetTotal(category, null)

            // Existing budget not enough to cover its children
            if (!needsAdd && total > amount) {
                return false
            }
            if (total > 0) {
                range[0] = total.toDouble()
                errors[0] = MessageFormat.format(
                    activity!!.getString(R.string.mint_budget_too_small),
                    category.categoryName, total)
            }
        }

        // This is a root category and is allowed any budget value
        if (node.depth() <= 1) {
            return true
        }

        // Now check ancestors
        var maxCategory: CategoryDto? = null
        // This is the upper bound. Each budgeted ancestor up to the root is visited, and
        // maxCategoryLimit keeps the smallest room any of them leaves. It starts at
        // Long.MAX_VALUE, so the first budgeted ancestor always sets it.
        var maxCategoryLimit = Long.MAX_VALUE
        // catClone is the budget on the path below the current ancestor. It is skipped in that
        // ancestor's child total and its own amount is added instead, so it is never counted
        // twice.
        var catClone: BudgetCatDto = catBudget
        var maxCatlimit: Long = 0
        val catDao = CategoryDao.getInstance()
        // The loop climbs parentId links until it reaches a parent id of 0.
        while (category.parentId!! != 0L) {
            val parentId = category.parentId!!
            category = catDao.getDto(parentId)

            // Ancestor category has budget
            val budget = budgetMap[parentId]
            // Ancestors with no budget, or with an accrual or one-time budget, are passed over and
            // leave catClone unchanged.
            if (budget != null && !budget.isAccrual && !budget.isOneTime) {
                val currentLimit: Long = budget.budgetAmount!!.toLong()

                // max budget does not cover all children
                val childTot = getDescendantBudgetTotal(category, catClone)
                val cloneAmount = catClone.budgetAmount?.toLong() ?: 0L
                // For example, a parent limit of 500 with sibling budgets of 120 and 80 gives
                // childTot 200. An edited amount of 250 passes because 450 is not above 500, while
                // 350 would return false.
                if (childTot + cloneAmount > currentLimit) {
                    return false
                }

                // See if this ancestor gives max budget value
                val difference = Math.max(0L, currentLimit - childTot)
                // Continuing that example, the room is 500 - 200 = 300. It replaces the current
                // maximum only if it is smaller, and the ancestor's own limit is kept for the
                // message.
                if (difference < maxCategoryLimit) {
                    maxCategory = category
                    maxCategoryLimit = difference
                    maxCatlimit = currentLimit
                }
                // The ancestor's budget becomes the one to skip at the next budgeted ancestor
                // further up.
                catClone = budget
            }
        }

        // range[1] is set only if some budgeted ancestor was found. The message gets that
        // ancestor's limit, its name and the remaining room.
        if (maxCategory != null) {
            range[1] = maxCategoryLimit.toDouble()
            errors[1] = MessageFormat.format(
                activity!!.getString(R.string.mint_budget_too_big),
                maxCatlimit, maxCategory.categoryName, maxCategoryLimit
            )
        }

        return true
    }

    /**
     * Find the total of child budget amounts with the same parent.
     * @param category Category for which immediate children budgets are to be found
     * *
     * @return Sum of all immediate children budgets
     */
    private fun getDescendantBudgetTotal(
        category: CategoryDto,
        // Ignore total contribution from given budget
        skipBudget: BudgetCatDto?
    ): Long {
        // Each budgeted child counts as the larger of its own amount and its children's total,
        // found recursively. For example, a child budget of 100 whose children hold 150 counts
        // 150, and a second child of 50 counts 50, giving 200. Unbudgeted children, accrual or
        // one-time budgets and the skipped budget (compared by identity) add nothing, and their
        // subtrees are not visited.
        var childTotal: Long = 0
        val node = category.categoryNode
        val children = node.children
        if (children != null && children.size != 0) {
            for (childNode in children) {
                val budget = budgetMap[childNode.categoryId]
                if (budget != null && budget !== skipBudget && !budget.isAccrual && !budget.isOneTime) {
                    val amount: Long = budget.budgetAmount!!.toLong()
                    val subTotal = if (childNode.childCount > 0) {
                        getDescendantBudgetTotal(childNode.category, null)
                    } else {
                        0L
                    }
                    childTotal += Math.max(amount, subTotal)
                }
            }
        }

        return childTotal
    }

    /**
     * Both lookups read the latest budgetMap and return null for a category without a budget,
     * including after an error has cleared the map.
     */
    override fun getBudgetCatDto(categoryId: Long): BudgetCatDto? {
        return budgetMap[categoryId]
    }

    override fun getCategoryName(categoryId: Long): String? {
        val dto = budgetMap[categoryId]
        return dto?.categoryName
    }

    /**
     * Handles the add-budget, add-transaction and feedback items, each of which also sends
     * analytics; any other item goes to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId
        if (itemId == R.id.mint_menu_add_budget) {
            showBudgetCategoryDialog()
            // The screen state comes from the view model's regularBudgetsMap, not from this
            // fragment's regularBudgetMap field.
            BudgetsSegmentHelper.sendAddBudgetSegmentEvent(
                "icon",
                "add|add_budget",
                BudgetsSegmentHelper.getScreenObjectStateForBudgetsL2(allBudgetsViewModel.regularBudgetsMap)
            )
            return true
        } else if (itemId == R.id.plus) {
            showMtDialog()
            BudgetsSegmentHelper.sendAddTransactionSegmentEvent(
                "icon",
                "add|add_transaction",
                BudgetsSegmentHelper.getScreenObjectStateForBudgetsL2(allBudgetsViewModel.regularBudgetsMap)
            )
            return true
        } else if (itemId == R.id.feedback) {
            // The sheet is shown in the child fragment manager with this fragment as its listener,
            // so submitFeedback and onFeedbackDismissed are called here.
            val frg = FeedbackBottomSheet()
            frg.userFeedbackListener = this
            frg.show(
                childFragmentManager,
                FeedbackBottomSheet::class.java.simpleName
            )
            BudgetsSegmentHelper.sendFeedbackClickedEvent()
            BudgetsSegmentHelper.sendFeedbackViewedEvent()
            allBudgetsViewModel.reporter.reportEvent(Event("budgetsRevampFeedbackIconClicked"))
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onUpdateStart(budgetDto: BudgetCatDto?) {
        //TODO not used for now, but let's keep this
    }

    override fun onDeleteStart(budgetDto: BudgetCatDto?) {
        //TODO not used for now, but let's keep this
    }

    override fun onManualTransactionCreated(txn: TxnDto?) {
        // After a manual transaction is created, budgets are refreshed from the network.
        refreshBudgets()
    }

    override fun onResume() {
        super.onResume()
        Log.d("BudgetsFeature", "BudgetsFragment onResume, calling getBudgets()")
        // Budgets are requested on every resume, not only the first, so returning to this screen
        // reloads them and the observers redraw it.
        allBudgetsViewModel.getBudgets()
        trackPerformanceLoggerEnd()
    }

    override fun submitFeedback(userFeedback: UserFeedback) {
        // Feedback is sent only when the application context is an ApplicationContext and a thumbs
        // rating is present. Feedback without a rating gets no snackbar and no events.
        val applicationContext = context?.applicationContext
        (applicationContext as? ApplicationContext)?.let {
            if (userFeedback.thumbsUpDown != null) {
                budgetsFeedbackViewModel.sendFeedback(it, userFeedback)
                showFeedbackAcknowledgmentSnackBar()
                Log.d("BudgetsFeature", "Feedback submitted, feedback: ${userFeedback.feedback}, thumbsDown: ${userFeedback.thumbsUpDown?.toString()}")
                BudgetsSegmentHelper.sendFeedbackSubmittedEvent(userFeedback)
                allBudgetsViewModel.reporter.reportEvent(
                    Event("budgetsRevampFeedbackSubmitted")
                        .addProp("thumbs_up_down", userFeedback.thumbsUpDown?.toString())
                )
            }
        }
    }

    private fun showFeedbackAcknowledgmentSnackBar() {
        // Anchored to the fragment's root view, with a check icon and the dark theme.
        MintSnackbar.make(
            binding.root,
            getString(R.string.budgets_feedback_thank_you)
        ).run {
            setIcon(com.intuit.mint.designsystem.R.drawable.ic_green_check_mds)
            setDarkTheme()
            show()
        }
    }

    override fun onFeedbackDismissed(isFeedbackSubmitted: Boolean) {
        //can be ignored
    }
}
