/*
 * Restyles the add-subcategory dialog with its own layout and theme, swaps the app bar content for
 * a freshly inflated toolbar whose navigation button dismisses the dialog, and tints the status
 * bar. Its onViewCreated runs the parent's version first, so the parent's save handler and text
 * watcher are already attached. This class then sets a different hint, starts with saving disabled
 * and adds a second watcher. Both watchers fire on each edit, and the parent's watcher still hides
 * the duplicate error.
 */
package com.lorlemex.core.subcategory

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.google.android.material.appbar.AppBarLayout
import com.lorlemex.core.R
import com.lorlemex.core.util.MintUtils

class CreateSubCategoryDialogFragmentMercury : CreateSubCategoryDialogFragment() {

    override fun getLayoutId(): Int {
        return R.layout.mint_subcategory_dialog_mercury
    }

    /**
     * init must run on the inflated view before it is returned, since it looks up the app bar and
     * toolbar inside it; with a null view those steps are skipped.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        init(view)
        return view
    }

    private fun init(view: View?) {
        val appBarLayout = view?.findViewById<AppBarLayout>(R.id.appBarLayout)
        // Clearing the app bar first leaves the new toolbar as its only child.
        appBarLayout?.removeAllViews()

        appBarLayout?.also {
            val layoutInflater = LayoutInflater.from(activity)
            val toolbarView = layoutInflater.inflate(com.lorlemex.shared.R.layout.mint_toolbar_v4,
                    view?.findViewById<View>(R.id.root) as? ViewGroup, false)
            it.addView(toolbarView)
        }
        // Looked up after the inflation above, so this finds the toolbar that was just added to
        // the app bar.
        val toolbar = view?.findViewById<Toolbar>(R.id.toolbar)
        toolbar?.setNavigationContentDescription(R.string.mint_access_navigate_up_button)
        toolbar?.setNavigationOnClickListener { dismissSelf() }
        toolbar?.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.green_600))
        // Skipped when the fragment has no dialog.
        dialog?.let {
            MintUtils.setStatusBarColor(activity, it.window)
        }
    }

    override fun getTheme(): Int {
        return R.style.ThemeCategoryDialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val saveButton = view.findViewById<TextView>(R.id.saveButton)
        val subCategory = view.findViewById<EditText>(R.id.subCategory)

        // Replaces the hint set by the parent's onViewCreated, which has already run.
        subCategory.setHint(R.string.mint_mercury_add_category_label)
        // Starts disabled so an empty field cannot be saved before any typing.
        saveButton.isEnabled = false
        subCategory?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?,
                                           start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence?,
                                       start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(subcategoryText: Editable?) {
                // A null editable leaves the button state unchanged here.
                subcategoryText?.trim()?.apply {
                    saveButton.isEnabled = isNotEmpty()
                }
            }
        })
    }
}
