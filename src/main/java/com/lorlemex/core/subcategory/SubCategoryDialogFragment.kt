/*
 * Base dialog fragment for the subcategory dialogs. It inflates the layout a subclass chooses and
 * removes the dialog title bar. Once the view exists, it reads the parent category id from the
 * arguments and fills the title through the subclass's getTitle. When the target fragment
 * implements SubCategoryListener, it becomes the receiver of the dialog's actions.
 */
package com.lorlemex.core.subcategory

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView

import com.lorlemex.core.R
import com.lorlemex.core.base.MintDialogFragment

abstract class SubCategoryDialogFragment : MintDialogFragment() {

    var subCategoryListener: SubCategoryListener? = null
    var parentCategoryId: Long? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        if (targetFragment is SubCategoryListener) {
            subCategoryListener = targetFragment as SubCategoryListener
        }

        return inflater.inflate(getLayoutId(), container, false)
    }

    /* children can override to inflate different layout */
    open fun getLayoutId() = R.layout.subcategory_dialog

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).also {
            it.requestWindowFeature(Window.FEATURE_NO_TITLE)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bundle.getLong returns 0 when the key is missing, so parentCategoryId is null only when
        // arguments itself is null.
        parentCategoryId = arguments?.getLong(SubCategory.KEY_PARENT_CATEGORY_ID)
        parentCategoryId?.let {
            requireView().findViewById<TextView>(R.id.titleLabel).apply {
                text = getTitle(it)
            }
        }

    }

    fun dismissSelf() {
        // A null activity passes both checks, so dismiss() still runs in that case.
        if(activity?.isFinishing != true && activity?.isDestroyed != true) {
            dismiss()
        }
    }

    abstract fun getTitle(parentCategoryId: Long): String?
}
