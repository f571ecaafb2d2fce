/*
 * Opens a dialog for renaming an existing subcategory. The id comes from the fragment arguments,
 * the current name is fetched through subCategoryListener and shown in the field, and saving calls
 * editSubCategory with the parent id, subcategory id and new name. The stored original name drives
 * both the text watcher and the click handler, which treat a name that matches it regardless of
 * case as unchanged. A successful save edits the subcategory, logs two analytics events and
 * dismisses the dialog. If the current name is missing, the code instead starts a refresh and
 * closes the dialog at once.
 */
package com.lorlemex.core.subcategory

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.lorlemex.core.R
import com.lorlemex.core.util.MintUtils
import com.lorlemex.data.util.App
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.reports.SegmentInOnePlace

open class EditSubCategoryDialogFragment : SubCategoryDialogFragment() {

    /**
     * Both are filled in onViewCreated and read later by the click handler and the watcher.
     */
    var subcategoryIdToEdit: Long?= null
    var subcategoryNameToEdit: String?= null

    /**
     * Same title pattern as creation, using the edit title string with the parent category name.
     */
    override fun getTitle(parentCategoryId: Long): String {
        return String.format(
                resources.getString(R.string.edit_subcategory_title),
                subCategoryListener?.getCategoryNameById(parentCategoryId)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val saveButton = view.findViewById<TextView>(R.id.saveButton)
        val subCategory = view.findViewById<EditText>(R.id.subCategory)
        val errorSection = view.findViewById<LinearLayout>(R.id.errorSection)
        subcategoryIdToEdit = arguments?.getLong("subcategoryId")

        // The name is looked up with the subcategory's own id. An empty or null result means there
        // is nothing to edit, so a refresh is started and the dialog closes.
        subcategoryIdToEdit?.let {
            subcategoryNameToEdit = subCategoryListener?.getCategoryNameById(it)
            if (subcategoryNameToEdit.isNullOrEmpty()) {
                MintUtils.initiateRefresh()
                dismissSelf()
            } else {
                subCategory?.setText(subcategoryNameToEdit)
            }
        }
        // Starts disabled; setText above runs before this class's watcher is attached, so only the
        // user's own edits can enable saving.
        saveButton?.isEnabled = false

        saveButton?.setOnClickListener {
            val newSubCategoryName = subCategory.text.trim()
                .toString()
                .lowercase()
            // When the new name matches the original regardless of case, the duplicate check is
            // skipped, so the subcategory's own name is not reported as a duplicate. The check
            // itself receives the trimmed text with its case kept.
            if (newSubCategoryName != subcategoryNameToEdit?.lowercase()) {
                // If the two subcategory names match, then it is not a duplicate.
                // If the two subcategory names do not match, then we check for duplicates.
                if (subCategoryListener?.isDuplicateSubCategory(
                        subCategory.text.trim().toString()
                    ) == true
                ) {
                    errorSection.visibility = View.VISIBLE
                    saveButton.isEnabled = false
                    return@setOnClickListener
                }
            }
            // Reached only when no duplicate was found, so any earlier error is cleared.
            errorSection.visibility = View.GONE

            val editSubcategoryName = subCategory.text.trim().toString()

            // A blank name gets past the steps above but is never saved.
            if (editSubcategoryName.isNotEmpty()) {
                // Both ids must be set; otherwise the click does nothing and the dialog stays
                // open.
                parentCategoryId?.let { parentId ->
                    subcategoryIdToEdit?.let { id ->
                        subCategoryListener?.editSubCategory(parentId, id, editSubcategoryName)
                        // Records the old and new names together, e.g. "Coffee|Cafe".
                        val screenObjectState = "$subcategoryNameToEdit|$editSubcategoryName"
                        SegmentInOnePlace.trackEvent(App.getInstance(), mutableMapOf(
                                "scope_area" to "transaction",
                                "screen" to "transaction_detail",
                                "action" to "engaged",
                                "object" to "content",
                                "ui_action" to "engaged",
                                "ui_object" to "button",
                                "ui_object_detail" to "edit|${saveButton.text}",
                                "screen_object_state" to screenObjectState,
                                "task_name" to "subcategory_edit",
                                "task_status" to "completed"))
                        Reporter.getInstance(context).reportEvent(Event("editSubcategorySubmitted"))
                        dismissSelf()
                    }
                }
            }
        }

        subCategory?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?,
                                           start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence?,
                                       start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(editable: Editable?) {
                editable?.trim()?.toString()?.apply {
                    // Saving is allowed only for non-blank text that differs from the original
                    // regardless of case. With an original of "Coffee", typing " coffee " trims to
                    // "coffee" and keeps the button disabled, while "Cafe" enables it.
                    saveButton?.isEnabled = isNotEmpty() && !equals(subcategoryNameToEdit, ignoreCase = true)
                    errorSection.visibility = View.GONE
                }
            }
        })
    }
}
