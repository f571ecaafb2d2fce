/*
 * Extends the full-screen category dialog with a toolbar that holds a title, a search field and an
 * optional transaction-settings icon. setTargetFragment must run before onCreateView, because it
 * sets up the base dialog and fills the two flags that setUpSearchView later reads to decide
 * whether the icon shows. onCreateView calls init on the inflated view, which wires the picker,
 * replaces the app bar contents and sets up search. Typed text then flows through
 * setQueryOnTextChange into the picker. Async results from the base class trigger the
 * delete-subcategory toast, and screen views and icon taps are tracked through Segment.
 */
package com.lorlemex.core.subcategory

import android.os.Bundle
import android.view.ContextMenu
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.appdynamics.eumagent.runtime.InstrumentationCallbacks
import com.google.android.material.appbar.AppBarLayout
import com.lorlemex.core.R
import com.lorlemex.core.comp.CategoryPickerFullScreen
import com.lorlemex.core.comp.CategoryPickerFullScreenMercury
import com.lorlemex.core.util.MintUtils
import com.lorlemex.data.dto.MintResponseStatus
import com.lorlemex.data.dto.ResponseDto
import com.lorlemex.data.util.App
import com.lorlemex.data.util.AsyncAction
import com.lorlemex.navigation.Navigator
import com.lorlemex.reports.SegmentInOnePlace
import com.nordeLio.ApplicationContext

/*
 * Full-screen category picker with a search field, used to pick or edit
 * a category or subcategory.
 */
open class CategoryDialogFullScreenMercury : CategoryDialogFullScreen() {
    /**
     * Looked up in init; stays null until the view is created, or if the layout has no
     * category_picker.
     */
    var categoryPickerMercury: CategoryPickerFullScreenMercury? = null
    /**
     * Only read when isTransactionsSettingsEnabled is true, and false by default, so the caller
     * must opt in to hide the icon.
     */
    private var hideTxnSettings = false
    private var isTransactionsSettingsEnabled = false

    override fun getLayoutId(): Int {
        return R.layout.mint_category_dialog_full_screen_mercury
    }

    override fun getEditDialogFragment(): EditSubCategoryDialogFragmentMercury {
        return EditSubCategoryDialogFragmentMercury()
    }

    /**
     * Hands the fragment to the base init together with this dialog's layout and category title,
     * then reads the settings flags.
     */
    override fun setTargetFragment(fragment: Fragment?, requestCode: Int) {
        super.init(
            fragment,
            getLayoutId(),
            R.string.mint_mercury_txn_details_menu_category
        )
        // If the app context is not an ApplicationContext, the cast yields null and transaction
        // settings count as disabled.
        val applicationContext = App.getInstance().applicationContext as? ApplicationContext

        isTransactionsSettingsEnabled =
            applicationContext?.isTransactionRulesEnabled ?: false
        // The hide argument is read only when the feature is on. For example, feature on and
        // hideTransactionSettings true leaves the icon hidden.
        if (isTransactionsSettingsEnabled) {
            // Read from the target fragment's arguments, not this dialog's own.
            hideTxnSettings = fragment?.arguments?.getBoolean("hideTransactionSettings",
                false) ?: false
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Runs before the view is returned, so the picker and toolbar are wired before
        // onViewCreated tracks the screen.
        init(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        trackContentViewed()
    }

    open fun init(view: View?) {
        categoryPickerMercury = view?.findViewById(R.id.category_picker)
        categoryPickerMercury?.setParentFragment(this)
        // Registers the picker so that its long presses arrive in onCreateContextMenu.
        categoryPickerMercury?.let { registerForContextMenu(it) }
        val mAppBarLayout = view?.findViewById<AppBarLayout>(R.id.appBarLayout)
        // Clears whatever the base layout placed in the app bar before the category toolbar goes
        // in.
        mAppBarLayout?.removeAllViews()

        if (mAppBarLayout != null) {
            // Inflated with root only for layout params and attachToRoot false, then added to the
            // app bar by hand.
            val v = LayoutInflater.from(
                activity
            ).inflate(
                R.layout.mint_mercury_category_toolbar,
                view?.findViewById<View>(R.id.root) as? ViewGroup,
                false
            )
            mAppBarLayout.addView(v)
        }
        // Looked up from the whole view after insertion, so it finds the toolbar that was just
        // inflated.
        val toolbar: Toolbar? = view?.findViewById(R.id.toolbar)

        if (toolbar != null) {
            toolbar.navigationContentDescription =
                getString(R.string.mint_access_navigate_up_button)
            toolbar.title = getString(R.string.mint_mercury_txn_details_menu_category)
            toolbar.setNavigationOnClickListener {
                dismissSelf()
            }
        }

        setUpSearchView(toolbar)

        val dialog = dialog
        dialog?.let {
            MintUtils.setStatusBarColor(activity, it.window)
        }
        // Files this dialog's async actions under a key made of this class and id 0.
        setActionKey(AsyncAction.Key(CategoryDialogFullScreenMercury::class.java, 0L))
    }

    override fun getSegmentTrackingName(): String = "category_picker"

    override fun onCreateContextMenu(
        menu: ContextMenu,
        v: View,
        menuInfo: ContextMenu.ContextMenuInfo?
    ) {
        if (categoryPickerMercury != null &&
            menuInfo is CategoryPickerFullScreen.CategoryPickerContextMenuInfo
        ) {
            // An id of -1 means none. Only a long press on a subcategory, with both ids set, opens
            // the editor; a top-level category with subCategoryId -1 does nothing.
            if (menuInfo.parentCategoryId != -1L && menuInfo.subCategoryId != -1L) {
                editSubCategory(
                    menuInfo.parentCategoryId,
                    menuInfo.subCategoryId
                )
            }
        }
    }

    private fun setUpSearchView(toolbar: Toolbar?) {
        val titleToolbar = toolbar?.findViewById<TextView>(R.id.toolbarTitle)
        titleToolbar?.text = getString(R.string.mint_mercury_txn_details_menu_category)
        titleToolbar?.isVisible = true

        val dropdownImage = toolbar?.findViewById<ImageView>(R.id.dropdownImage)
        dropdownImage?.visibility = View.GONE

        val titleContainer = toolbar?.findViewById<ConstraintLayout>(R.id.titleContainer)
        titleContainer?.visibility = View.VISIBLE

        val txnSettings = toolbar?.findViewById<AppCompatImageView>(R.id.txn_settings)
        // The icon shows only when the feature is on and the caller did not ask to hide it.
        txnSettings?.isVisible = isTransactionsSettingsEnabled && !hideTxnSettings
        txnSettings?.setOnClickListener {
            trackContentEngaged()
            val bundle = Bundle().apply {
                // Passes this screen's tracking name as the settings screen's parent.
                putString("parent", segmentTrackingName)
            }
            Navigator.start(activity, "com.lorlemex.transactions.settings",
                bundle)
        }

        val searchView = toolbar?.findViewById<SearchView>(R.id.search_view)
        searchView?.visibility = View.VISIBLE
        // Reaches into appcompat SearchView's inner text field by its id to restyle the text, hint
        // colour and hint.
        val searchText = searchView?.findViewById<View>(
            androidx.appcompat.R.id.search_src_text
        ) as EditText
        searchText.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.light_black
            )
        )
        searchText.setHintTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.gray4
            )
        )
        searchText.hint = getString(R.string.mint_mercury_category_hint)

        val closeButton = searchView!!.findViewById<View>(
            R.id.search_close_btn
        ) as ImageView
        closeButton.setImageResource(R.drawable.ic_close_x_search)

        // Both callbacks return false, leaving SearchView's default handling in place; submit adds
        // nothing, and each text change goes to the picker.
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                setQueryOnTextChange(newText)
                return false
            }
        })

        // While the field has focus, the title and settings icon are hidden to make room. On blur
        // both return, the icon under the same rule as above, and the view collapses back to its
        // icon.
        searchView.setOnQueryTextFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                titleToolbar?.visibility = View.GONE
                txnSettings?.visibility = View.GONE
            } else {
                titleToolbar?.visibility = View.VISIBLE
                txnSettings?.isVisible = isTransactionsSettingsEnabled && !hideTxnSettings
                // Guard skips setting iconified when the view is already collapsed.
                if (!searchView.isIconified) {
                    searchView.isIconified = true
                }
            }
        }
    }

    /**
     * Open so a subclass can send the query somewhere other than the picker.
     */
    open fun setQueryOnTextChange(newText: String) {
        categoryPickerMercury?.querySearch(newText)
    }

    override fun onActionComplete(
        key: AsyncAction.Key?, actionCode: Int,
        response: ResponseDto?
    ) {
        super.onActionComplete(key, actionCode, response)
        // After the base handling, a success toast appears only for a successful
        // delete-subcategory action; other codes and statuses show nothing here.
        if (actionCode == ASYNC_ACTION_DELETE_SUBCATEGORY &&
            response?.status == MintResponseStatus.OPERATION_SUCCESS
        ) {
            showToast(R.string.mint_delete_subcategory_success_text)
        }
    }

    override fun showDeleteFailedToast() {
        // Uses the application instance rather than the fragment's context for the toast.
        val app = App.getInstance()
        Toast.makeText(app, R.string.mint_delete_subcategory_failed_text,
            Toast.LENGTH_LONG)
            .show()
    }

    private fun showToast(resid: Int) {
        val app = App.getInstance()
        Toast.makeText(app, resid, Toast.LENGTH_LONG).show()
    }

    private fun trackContentEngaged() {
        val parent = segmentTrackingName
        // Records a tap on the settings icon as an engagement with the transactions area,
        // navigating to transaction settings.
        SegmentInOnePlace.trackContentEngagedV3(
            context,
            "transactions",
            parent,
            "icon",
            "goto|transaction_settings"
        )
    }

    open fun trackContentViewed() {
        // Parent comes from this dialog's own arguments and may be null, which is passed through
        // as is.
        val parent = arguments?.getString("parent")
        SegmentInOnePlace.trackContentViewedV3(
            context,
            "transactions",
            segmentTrackingName, "screen", null,
            null, null, parent
        )
    }
}
