/*
 * Builds the add-subcategory dialog on top of the parent dialog fragment. The title names the
 * parent category, and the save button creates a subcategory under parentCategoryId through
 * subCategoryListener. A text watcher keeps the save button enabled only for non-blank input and
 * hides the duplicate-name error on every edit, so the user can recover after a duplicate has
 * disabled the button. A successful save creates the subcategory, logs two analytics events and
 * then dismisses the dialog, in that order.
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
import com.lorlemex.data.util.App
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.reports.SegmentInOnePlace

open class CreateSubCategoryDialogFragment : SubCategoryDialogFragment() {

    /**
     * Fills the format placeholder in the title string with the parent category's name; if the
     * listener is absent, the name argument is null.
     */
    override fun getTitle(parentCategoryId: Long): String {
        return String.format(
                resources.getString(R.string.add_subcategory_title),
                subCategoryListener?.getCategoryNameById(parentCategoryId)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val saveButton = view.findViewById<TextView>(R.id.saveButton)
        val subCategory = view.findViewById<EditText>(R.id.subCategory)
        val errorSection = view.findViewById<LinearLayout>(R.id.errorSection)

        saveButton.setOnClickListener {
            // Surrounding whitespace is dropped first, so "  Coffee " is saved as "Coffee" and a
            // blank entry does nothing at all.
            val subCategoryName = subCategory?.text
                    ?.trim()?.toString()
            if (!subCategoryName.isNullOrEmpty()) {
                // A duplicate shows the error and disables saving; the text watcher below
                // re-enables the button and hides the error once the user edits the name.
                if (subCategoryListener?.isDuplicateSubCategory(subCategoryName) == true) {
                    errorSection.visibility = View.VISIBLE
                    saveButton.isEnabled = false
                    return@setOnClickListener
                } else {
                    errorSection.visibility = View.GONE
                }
                // Without a parent category id the click is ignored and the dialog stays open.
                parentCategoryId?.let {
                    subCategoryListener?.createSubCategory(it, subCategoryName)
                    SegmentInOnePlace.trackEvent(App.getInstance(), mutableMapOf(
                            "scope_area" to "transaction",
                            "screen" to "transaction_detail",
                            "action" to "engaged",
                            "object" to "content",
                            "ui_action" to "engaged",
                            "ui_object" to "button",
                            "ui_object_detail" to "confirm|${saveButton.text}",
                            "screen_object_state" to subCategoryName,
                            "task_name" to "subcategory_add",
                            "task_status" to "completed"))
                    Reporter.getInstance(context).reportEvent(Event("createSubcategorySubmitted"))
                    dismissSelf()
                }
            }
        }
        subCategory.setHint(R.string.add_subcategory_hint)
        subCategory?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?,
                                           start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence?,
                                       start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(editable: Editable?) {
                // Enabled only when the trimmed text has at least one character; a null editable
                // disables it.
                saveButton.isEnabled = editable?.trim()?.isNotEmpty() == true
                errorSection.visibility = View.GONE
            }
        })
    }
}
