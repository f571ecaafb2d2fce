/*
 * Shows a full-screen category picker dialog that also lets the user create, rename and delete
 * subcategories through a server call followed by a category refresh. A long press on the picker
 * opens a context menu whose Edit and Delete items lead to an edit dialog or to a confirmation
 * prompt that calls the delete method directly. Each mutation stores the affected name or id in a
 * field and launches an AsyncAction under one shared key. On success it then launches a category
 * fetch, and onActionComplete uses the stored field to decide what that fetch completion means. A
 * finished fetch or a failed mutation clears that state, hides the spinner and closes the dialog.
 */
package com.lorlemex.core.subcategory

import android.app.AlertDialog
import android.os.Bundle
import android.view.ContextMenu
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.google.android.material.appbar.AppBarLayout
import com.intuit.service.IntuitService
import com.lorlemex.core.R
import com.lorlemex.core.comp.CategoryPickerFullScreen
import com.lorlemex.core.comp.CategoryPickerListener
import com.lorlemex.core.txn.CategoryDialog
import com.lorlemex.core.util.MintUtils
import com.lorlemex.data.ApplicationContext
import com.lorlemex.data.dto.MintResponseStatus
import com.lorlemex.data.dto.ResponseDto
import com.lorlemex.data.mm.dao.CategoryDao
import com.lorlemex.data.service.api.APIHttpService
import com.lorlemex.data.service.rest.SubCategoryService
import com.lorlemex.data.util.App
import com.lorlemex.data.util.AsyncAction
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.reports.SegmentInOnePlace
import com.lorlemex.util.MintConstants

open class CategoryDialogFullScreen : CategoryDialog(), CategoryPickerListener,
    SubCategoryListener,
    AsyncAction.Listener {

    /**
     * Item ids for the two context-menu entries, matched in the click listener below.
     */
    private val EDIT = 1
    private val DELETE = 2
    /**
     * Action codes must stay distinct because all four launches share one action key, so
     * onActionComplete can tell them apart only by this code.
     */
    internal val ASYNC_ACTION_CREATE_SUBCATEGORY = 501
    internal val ASYNC_ACTION_DELETE_SUBCATEGORY = 502
    internal val ASYNC_ACTION_UPDATE_SUBCATEGORY = 503
    protected val ASYNC_ACTION_FETCH_CATEGORIES = 504

    companion object {
        const val DIALOG_TAG = "dialog"
    }

    /**
     * Set only in init from the inflated view; it stays null if the layout has no category_picker,
     * and then no context menu is registered.
     */
    private var categoryPicker: CategoryPickerFullScreen? = null
    /**
     * Pending-operation markers written just before a launch and read when the follow-up fetch
     * completes; at most one is expected to be non-null at a time, since the fetch branch checks
     * them in the order create, edit, delete.
     */
    private var newSubCategoryName: String? = null
    private var deletedSubcategoryId: Long? = null
    private var editedSubcategoryId: Long? = null

    override fun getTheme(): Int {
        return R.style.ThemeMintFullScreenDialog
    }

    /**
     * requestCode is ignored here; the layout passed to the base comes from getLayoutId, so a
     * subclass can swap the layout by overriding that method.
     */
    override fun setTargetFragment(fragment: Fragment?, requestCode: Int) {
        // this method overridden to initialize base class properties
        super.init(fragment, getLayoutId(), R.string.mint_txndetails_menu_category)
    }

    open fun getLayoutId(): Int {
        return R.layout.mint_category_dialog_full_screen
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Wiring runs on the view the base class returns, so init sees the already inflated
        // layout.
        val thisView = super.onCreateView(inflater, container, savedInstanceState)
        init(thisView)
        return thisView
    }

    private fun init(view: View?) {
        categoryPicker = view?.findViewById(R.id.category_picker)
        categoryPicker?.setParentFragment(this)
        categoryPicker?.let {
            registerForContextMenu(it)
        }
        val isApplyMercuryTheme = applyMercuryTheme()
        val isApplyV4Theme = applyV4Theme()
        // With either theme flag set, the existing app bar content is replaced by the shared
        // toolbar layout; root is passed only to supply layout params, and attachToRoot is false
        // because addView attaches it.
        if (isApplyMercuryTheme || isApplyV4Theme) {
            val layout = view?.findViewById<AppBarLayout>(R.id.appBarLayout)

            layout?.removeAllViews()

            layout?.addView(
                LayoutInflater.from(activity)
                    .inflate(
                        com.lorlemex.shared.R.layout.mint_toolbar_v4,
                        view?.findViewById<View>(R.id.root) as? ViewGroup,
                        false
                    )
            )
        }

        // set title on toolbar
        view?.findViewById<Toolbar>(R.id.toolbar)?.let { toolbar ->
            toolbar.setNavigationContentDescription(R.string.mint_access_navigate_up_button)
            toolbar.setTitle(getString(R.string.mint_txndetails_menu_category))
            toolbar.setNavigationOnClickListener { dismissSelf() }
        }
        // set status bar color
        dialog?.let { dialog ->
            MintUtils.setStatusBarColor(activity, dialog.window)
        }

        // Index 0 under this class identifies the launches in this dialog; each launch below uses
        // this key.
        setActionKey(
            AsyncAction.Key(
                CategoryDialogFullScreen::class.java,
                0
            )
        )

    }

    override fun onCreateContextMenu(
        menu: ContextMenu,
        v: View,
        menuInfo: ContextMenu.ContextMenuInfo?,
    ) {
        // The menu is built only for a long press on an actual subcategory row; a parent id or
        // subcategory id of -1 means no subcategory was hit, and then nothing is added.
        if ((this.categoryPicker != null) &&
            (menuInfo is CategoryPickerFullScreen.CategoryPickerContextMenuInfo) &&
            (menuInfo.parentCategoryId != -1L) &&
            (menuInfo.subCategoryId != -1L)
        ) {
            super.onCreateContextMenu(menu, v, menuInfo)
            menu.add(0, EDIT, 0, "Edit subcategory")
            menu.add(0, DELETE, 0, "Delete subcategory")
            val count = menu.size()

            // The listener is set on every item, including any the base class added, and returns
            // true for each, so a click on a base item is consumed without any action here.
            for (i in 0 until count) {
                val menuItem = menu.getItem(i)
                menuItem.setOnMenuItemClickListener { item ->
                    when (item.itemId) {
                        EDIT -> {
                            editSubCategory(menuInfo.parentCategoryId, menuInfo.subCategoryId)
                        }

                        DELETE -> {
                            deleteSubCategory(menuInfo.parentCategoryId, menuInfo.subCategoryId)
                        }
                    }
                    true
                }
            }
        }
    }

    /**
     * Two-step delete: this overload only asks for confirmation, and the single-argument override
     * does the network work once Delete is tapped. The message is built from the parent category's
     * name, not the subcategory's.
     */
    private fun deleteSubCategory(parentId: Long, subCategoryId: Long) {
        val alertBuilder = AlertDialog.Builder(activity)
        val subcategoryDeleteConfirmationMessage =
            resources.getString(
                R.string.subcategory_delete_confirmation,
                CategoryDao.getInstance().getCategoryNameForId(parentId)
            )
        val contentMessage = String.format(subcategoryDeleteConfirmationMessage)
        alertBuilder.setMessage(contentMessage)
        alertBuilder.setCancelable(true)
        alertBuilder.setPositiveButton(
            R.string.delete
        ) { _, _ ->
            deleteSubCategory(subCategoryId)

            SegmentInOnePlace.trackEvent(App.getInstance(), mutableMapOf(
                "scope_area" to "transaction",
                "screen" to "transaction_detail",
                "action" to "engaged",
                "object" to "content",
                "ui_action" to "engaged",
                "ui_object" to "button",
                "ui_object_detail" to "delete|Delete subcategory",
                "screen_object_state" to getCategoryNameById(subCategoryId),
                "task_name" to "subcategory_delete",
                "task_status" to "completed"
            ))

            Reporter.getInstance(App.getInstance())
                .reportEvent(Event("deleteSubcategorySubmitted"))
        }
        alertBuilder.setNegativeButton(
            R.string.mint_menu_cancel
        ) { dialog, _ -> dialog.cancel() }
        alertBuilder.create()
        alertBuilder.show()
        // Reported when the prompt is shown; the submitted event fires only on the positive
        // button, so a cancel leaves a started event with no submit.
        Reporter.getInstance(App.getInstance())
            .reportEvent(Event("deleteSubcategoryStarted"))
    }

    /**
     * Opens the rename dialog with both ids in its arguments under the keys parentCategoryId and
     * subcategoryId. If there is no fragment manager or transaction, nothing is shown and no
     * started event is reported.
     */
    fun editSubCategory(parentId: Long, subCategoryId: Long) {
        val editDialogFragment = getEditDialogFragment()
        val bundle = Bundle()
        bundle.putLong("parentCategoryId", parentId)
        bundle.putLong("subcategoryId", subCategoryId)
        editDialogFragment.arguments = bundle
        editDialogFragment.setTargetFragment(this, 0)
        val fragmentManager = fragmentManager
        if (fragmentManager != null) {
            val transaction = fragmentManager.beginTransaction()
            if (transaction != null) {
                editDialogFragment.show(transaction, DIALOG_TAG)
                Reporter.getInstance(App.getInstance())
                    .reportEvent(Event("editSubcategoryStarted"))
            }
        }
    }

    /**
     * Open so a subclass can supply its own edit dialog type.
     */
    open fun getEditDialogFragment(): EditSubCategoryDialogFragment {
        return EditSubCategoryDialogFragment()
    }

    /**
     * Only the last category returned for the name decides. For example, if two categories share
     * the name and the last one is deleted, the result is false even if an earlier one is active.
     */
    override fun isDuplicateSubCategory(subCategoryName: String): Boolean {
        var isDuplicateSubCategory = false
        val categoriesByName = CategoryDao.getInstance().getCategoriesByName(subCategoryName)
        if (categoriesByName.isNotEmpty()) {
            isDuplicateSubCategory = !categoriesByName.last().isDeleted
        }
        return isDuplicateSubCategory
    }

    /**
     * Without connectivity only a toast is shown, the spinner is not started and no state is
     * stored. The name is kept so the fetch completion can find the new category by name and
     * select it.
     */
    override fun createSubCategory(parentId: Long, subCategoryName: String) {
        if (IntuitService.hasNetworkConnectivity(App.getInstance())) {
            showProgressSpinner(true)
            newSubCategoryName = subCategoryName
            AsyncAction.launch(
                actionKey,
                ASYNC_ACTION_CREATE_SUBCATEGORY,
                AsyncAction.Action { SubCategoryService().createSubCategory(parentId, subCategoryName) })
        } else {
            showNoConnectionToast()
        }
    }

    /**
     * The id is stored because the fetch completion uses it to refresh budget names and notify the
     * transaction listener.
     */
    override fun editSubCategory(parentId: Long, subCategoryId: Long, newSubCategoryName: String) {
        if (IntuitService.hasNetworkConnectivity(App.getInstance())) {
            showProgressSpinner(true)
            editedSubcategoryId = subCategoryId
            AsyncAction.launch(
                actionKey,
                ASYNC_ACTION_UPDATE_SUBCATEGORY,
                AsyncAction.Action {
                    SubCategoryService().updateSubCategory(
                        parentId,
                        subCategoryId,
                        newSubCategoryName
                    )
                })
        } else {
            showNoConnectionToast()
        }
    }

    /**
     * The stored id tells the fetch completion to report a deletion to the transaction listener.
     */
    override fun deleteSubCategory(subCategoryId: Long) {
        if (IntuitService.hasNetworkConnectivity(App.getInstance())) {
            showProgressSpinner(true)
            deletedSubcategoryId = subCategoryId
            AsyncAction.launch(
                actionKey,
                ASYNC_ACTION_DELETE_SUBCATEGORY,
                AsyncAction.Action { SubCategoryService().deleteSubCategory(subCategoryId) })
        } else {
            showNoConnectionToast()
        }
    }

    override fun getCategoryNameById(categoryId: Long): String? {
        return CategoryDao.getInstance().getCategoryNameForId(categoryId)
    }

    /**
     * A successful create, delete or update does not close the dialog; it launches a category
     * fetch instead, and the dialog closes when that fetch completes.
     */
    override fun onActionComplete(key: AsyncAction.Key?, actionCode: Int, response: ResponseDto?) {
        if (actionCode == ASYNC_ACTION_CREATE_SUBCATEGORY) {
            if (response?.status === MintResponseStatus.OPERATION_SUCCESS) {
                fetchCategories(MintConstants.CategoryFlow.CREATE_SUBCATEGORY)
            } else {
                newSubCategoryName = null
                showErrorToast()
                MintUtils.initiateRefresh()
                Reporter.getInstance(App.getInstance())
                    .reportEvent(
                        Event("createSubcategoryFailed")
                            .addProp("error_description", response?.status?.name)
                    )
                showProgressSpinner(false)
                dismissSelf()
            }
        } else if (actionCode == ASYNC_ACTION_FETCH_CATEGORIES) {
            // Only this status counts as a usable refresh. Any other status shows an error, but
            // the shared cleanup below still runs.
            if (response?.status === MintResponseStatus.DOWNLOADED_COMPLETE_SECONDARY_SUCCESS) {
                if (!newSubCategoryName.isNullOrEmpty()) {
                    val categoriesByName =
                        CategoryDao.getInstance().getCategoriesByName(newSubCategoryName)
                    if (categoriesByName.isNotEmpty()) {
                        // If several categories share the name, the last one returned is selected
                        // as the newly created subcategory.
                        categorySelected(categoriesByName.last())
                        Reporter.getInstance(App.getInstance())
                            .reportEvent(Event("createSubcategoryCompleted"))
                    } else {
                        showErrorToast()
                        MintUtils.initiateRefresh()
                        Reporter.getInstance(App.getInstance())
                            .reportEvent(
                                Event("createSubcategoryFailed")
                                    .addProp("error_description", "categoryNotFound")
                                    .addProp("categoryName", newSubCategoryName)
                            )
                    }
                } else if (editedSubcategoryId != null) {
                    val selectedCategoryId = editedSubcategoryId!!
                    // If the application context is not an ApplicationContext, the budget name
                    // refresh is skipped while the listener is still notified.
                    val appContext = App.getInstance().applicationContext as? ApplicationContext
                    appContext?.refreshBudgetCategoryName(editedSubcategoryId!!.toLong())
                    onTxnChangedListener?.onSubCategoryEdited(selectedCategoryId)
                    showRefreshingTransactionsToast()
                } else if (deletedSubcategoryId != null) {
                    onTxnChangedListener?.onSubCategoryDeleted(deletedSubcategoryId!!)
                    showRefreshingTransactionsToast()
                }
            } else {
                showErrorToast()
                MintUtils.initiateRefresh()
            }
            // Runs for any fetch outcome, so the markers never carry over to a later operation.
            newSubCategoryName = null
            deletedSubcategoryId = null
            editedSubcategoryId = null
            showProgressSpinner(false)
            dismissSelf()
        } else if (actionCode == ASYNC_ACTION_DELETE_SUBCATEGORY) {
            // Unlike create, delete and update trigger this refresh before the status is checked,
            // so it runs on success and on failure.
            MintUtils.initiateRefresh()
            if (response?.status === MintResponseStatus.OPERATION_SUCCESS) {
                Reporter.getInstance(App.getInstance())
                    .reportEvent(Event("deleteSubcategoryCompleted"))
                fetchCategories(MintConstants.CategoryFlow.DELETE_SUBCATEGORY)
            } else {
                showDeleteFailedToast()
                Reporter.getInstance(App.getInstance())
                    .reportEvent(
                        Event("deleteSubcategoryFailed")
                            .addProp("error_description", response?.status?.name)
                    )
                deletedSubcategoryId = null
                showProgressSpinner(false)
                dismissSelf()
            }
        } else if (actionCode == ASYNC_ACTION_UPDATE_SUBCATEGORY) {
            MintUtils.initiateRefresh()
            if (response?.status === MintResponseStatus.OPERATION_SUCCESS) {
                fetchCategories(MintConstants.CategoryFlow.EDIT_SUBCATEGORY)
                // Reported right after the fetch is launched, before the refreshed categories
                // arrive.
                Reporter.getInstance(App.getInstance())
                    .reportEvent(
                        Event("editSubcategoryCompleted")
                            .addProp("isEditResponseSuccess", response?.status)
                    )
            } else {
                editedSubcategoryId = null
                showErrorToast()
                Reporter.getInstance(App.getInstance())
                    .reportEvent(
                        Event("editSubcategoryFailed")
                            .addProp("error_description", response?.status?.name)
                    )
                showProgressSpinner(false)
                dismissSelf()
            }
        }
    }

    /**
     * The flow name tells the categories request which operation caused it; the result returns to
     * onActionComplete under ASYNC_ACTION_FETCH_CATEGORIES.
     */
    private fun fetchCategories(flowName: MintConstants.CategoryFlow) {
        AsyncAction.launch(
            actionKey,
            ASYNC_ACTION_FETCH_CATEGORIES,
            AsyncAction.Action { APIHttpService.getCategories(flowName) })
    }

    /**
     * Uses the application context so the toast still shows after the dialog has been dismissed.
     */
    private fun showErrorToast() {
        Toast.makeText(App.getInstance(), R.string.something_went_wrong, Toast.LENGTH_LONG).show()
    }

    private fun showNoConnectionToast() {
        Toast.makeText(App.getInstance(), R.string.mint_no_connection, Toast.LENGTH_SHORT).show()
    }

    private fun showRefreshingTransactionsToast() {
        Toast.makeText(App.getInstance(), R.string.refreshing_transactions, Toast.LENGTH_LONG)
            .show()
    }

    /**
     * Open so a subclass can show its own delete-failure message; here it matches the generic
     * error toast.
     */
    open fun showDeleteFailedToast() {
        Toast.makeText(App.getInstance(), R.string.something_went_wrong, Toast.LENGTH_LONG).show()
    }

    /**
     * Skips dismiss while the host activity is finishing or destroyed. With no activity attached,
     * both checks compare null with true, so dismiss is still called.
     */
    fun dismissSelf() {
        if (activity?.isFinishing != true && activity?.isDestroyed != true) {
            dismiss()
        }
    }
}
