/*
 * Gives the subcategory edit dialog a Mercury layout and theme, and adds a delete action that asks
 * for confirmation in a second dialog. The base class inflates the layout this class chooses, and
 * init then wires the toolbar and the delete icon before onViewCreated relabels the save button
 * and the title. Tapping delete closes this dialog. Only when both the subcategory id and the
 * parent id are set does it build a plain Dialog asking for confirmation. Confirming passes the id
 * to subCategoryListener and sends tracking and reporter events.
 */
package com.lorlemex.core.subcategory

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

import com.google.android.material.appbar.AppBarLayout
import com.lorlemex.core.R
import com.lorlemex.core.util.MintUtils
import com.lorlemex.data.mm.dao.CategoryDao
import com.lorlemex.data.util.App
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.reports.SegmentInOnePlace
import com.nordeLio.ApplicationContext

class EditSubCategoryDialogFragmentMercury:EditSubCategoryDialogFragment() {
    /**
     * The base onCreateView inflates whatever this returns, so every id looked up in this class
     * must exist in this layout.
     */
    override fun getLayoutId()= R.layout.mint_subcategory_dialog_mercury

    override fun getTheme(): Int {
        return R.style.ThemeCategoryDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // init runs on the freshly inflated view, before the base onViewCreated has read
        // parentCategoryId from the arguments, so that id is only read later, inside the delete
        // click.
        return super.onCreateView(inflater, container, savedInstanceState).also { view ->
            init(view)

        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Puts the Mercury save and edit wording on the labels of the shared layout.
        requireView().findViewById<TextView>(R.id.saveButton).text =
            getString(R.string.mint_mercury_save_category_label)
        view.findViewById<TextView>(R.id.title_cat_main).text =
            getString(R.string.mint_mercury_edit_category_label)

    }

    private fun init(view: View? ) {
        view?.findViewById<AppBarLayout>(R.id.appBarLayout)?.apply {
            // Every existing child of the app bar is removed so only the Mercury toolbar is left;
            // attachToRoot is false because addView attaches it, and the root only supplies layout
            // params.
            removeAllViews()
            addView(LayoutInflater.from(activity).inflate(R.layout.mint_mercury_category_toolbar, view?.findViewById<View>(R.id.root) as? ViewGroup, false))
        }

        val toolbar = view?.findViewById<Toolbar>(R.id.toolbar)?.apply {
            setNavigationContentDescription(R.string.mint_access_navigate_up_button)
            // dismissSelf skips dismissing while the activity is finishing or destroyed.
            setNavigationOnClickListener { dismissSelf() }
        }
        toolbar?.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.green_600))
        (toolbar?.findViewById<ImageView>(R.id.delete_category) as ImageView).apply {
            visibility = View.VISIBLE
            setOnClickListener {
                // The edit dialog closes first; if either id is null, the tap does nothing more.
                dismiss()
                subcategoryIdToEdit?.let { subCategoryId ->
                    parentCategoryId?.let { parentCategoryId ->
                        deleteSubCategory(parentCategoryId, subCategoryId)
                    }
                }

            }
        }

        dialog?.apply {
            // Runs only when the fragment has a dialog, and sets the status bar colour on that
            // dialog's window.
            MintUtils.setStatusBarColor(activity, window)
        }
    }

    private fun deleteSubCategory(parentCategoryId: Long, subCategoryId: Long){
        Dialog(requireContext()).apply {

            // Android requires window features to be requested before setContentView, or it
            // throws.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
            // Passing the same flag as value and mask sets FLAG_ALT_FOCUSABLE_IM and leaves the
            // window's other flags unchanged.
            window?.setFlags(
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
            )
            setCancelable(true)
            setContentView(R.layout.mint_mercury_delete_category)
            (findViewById<View>(R.id.title_cat_title) as TextView).apply {
                text =
                    resources.getString(R.string.mint_mercury_delete_category_title, subcategoryNameToEdit)
            }
            (findViewById<View>(R.id.delete_cat_desc) as TextView).apply {
                // With transaction rules on, the text names the parent category, or the fallback
                // string when no name is found for that id; otherwise it names the subcategory
                // being edited.
                if ((App.getInstance().applicationContext as? ApplicationContext)?.isTransactionRulesEnabled() == true) {
                    val categoryName: String =
                        CategoryDao.getInstance()?.getCategoryNameForId(parentCategoryId)
                                ?: resources.getString(R.string.mint_mercury_delete_category_fallback_text)
                    text =
                        resources.getString(
                            R.string.mint_mercury_delete_category_desc_with_rules,
                            categoryName
                        )
                } else {
                    text =
                        resources.getString(R.string.mint_mercury_delete_category_desc, subcategoryNameToEdit)
                }
            }
            val cancelButton = findViewById<View>(R.id.action_cat_cancel) as TextView
            cancelButton.setOnClickListener { dismiss() }

            (findViewById<View>(R.id.action_cat_delete) as TextView).apply {
                setOnClickListener {
                    // The listener does the actual deletion; with no listener attached, the tap
                    // still tracks, reports and closes.
                    subCategoryListener?.deleteSubCategory(subCategoryId)
                    SegmentInOnePlace.trackEvent(
                        App.getInstance(),
                        mutableMapOf(
                            "scope_area" to SubCategory.TRANSACTION,
                            "screen" to SubCategory.TRANSACTION_DETAIL,
                            "action" to "engaged",
                            "object" to "content",
                            "ui_action" to "engaged",
                            "ui_object" to "button",
                            "ui_object_detail" to "delete|Delete subcategory",
                            "screen_object_state" to CategoryDao.getInstance()
                                .getCategoryNameForId(subCategoryId),
                            "task_name" to SubCategory.SUBCATEGORY_DELETE,
                            "task_status" to SubCategory.COMPLETED
                        )
                    )

                    val reporter = Reporter.getInstance(App.getInstance())
                    // This event fires only on confirmation, while the started event fires every
                    // time the confirmation is shown.
                    reporter.reportEvent(Event("deleteSubcategorySubmitted"))
                    cancel()
                }
            }

            cancelButton.setOnClickListener { cancel() }
        }.show()
        // Reported as soon as the confirmation is shown, whether or not the user goes on to
        // delete.
        val reporter = Reporter.getInstance(App.getInstance())
        reporter.reportEvent(Event("deleteSubcategoryStarted"))
    }


}
