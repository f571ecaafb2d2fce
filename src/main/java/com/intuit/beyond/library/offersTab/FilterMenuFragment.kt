/*
 * Shows a bottom sheet that lists filter strings, marks the current one as checked and passes taps
 * to a listener. newInstance fills the fields and copies all of them except the listener into the
 * arguments. onCreate reads them back only when the fields are unset, as in a sheet the system
 * re-created. onCreateView then builds a FilterAdapter from these fields, while the show listener
 * set in onCreateDialog captures the sheet behavior that collapse relies on.
 */
package com.intuit.beyond.library.offersTab

import android.app.Dialog
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.intuit.beyond.library.R

/**
 * Bottom sheet that lists filter strings and marks the current one as checked. Its state comes
 * only from the fields set in newInstance, which also keeps them in the arguments for a re-created
 * sheet.
 */
class FilterMenuFragment : BottomSheetDialogFragment() {
    /**
     * The string shown as checked; it is matched against filterList by exact equality.
     */
    private var filter: String = ""
    private var filterTitle: String? = null
    /**
     * Set either by newInstance or in onCreate from the arguments; whether it is initialized is
     * how onCreate tells a fresh instance from a re-created one.
     */
    private lateinit var filterList: List<String>
    private lateinit var filterAdapter: FilterAdapter
    private var listener: OnFilterInteractionListener? = null
    private var isCentered: Boolean = false
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<View>

    companion object {
        private const val FILTER_KEY = "FILTER_KEY"
        private const val FILTER_TITLE_KEY = "FILTER_TITLE_KEY"
        private const val FILTER_LIST_KEY = "FILTER_LIST_KEY"
        private const val IS_CENTERED_KEY = "IS_CENTERED_KEY"

        @JvmStatic
        fun newInstance(filter: String, filterTitle: String?, filterList: List<String>, listener: OnFilterInteractionListener?, isCentered: Boolean = false) =
            FilterMenuFragment().apply {
                this.filter = filter
                this.filterList = filterList
                this.listener = listener
                this.filterTitle = filterTitle
                this.isCentered = isCentered
                // A new fragment has no arguments, so a Bundle is created here. The list is copied
                // into an ArrayList because putStringArrayList takes that type.
                arguments = (arguments ?: Bundle()).apply {
                    putString(FILTER_KEY, filter)
                    putString(FILTER_TITLE_KEY, filterTitle)
                    putStringArrayList(FILTER_LIST_KEY, ArrayList(filterList))
                    putBoolean(IS_CENTERED_KEY, isCentered)
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A re-created sheet reads its inputs back; the listener, which a Bundle cannot hold,
        // falls back to the host that shows the sheet.
        if (!::filterList.isInitialized) arguments?.let {
            filter = it.getString(FILTER_KEY, "")
            filterTitle = it.getString(FILTER_TITLE_KEY)
            // orEmpty turns a missing list into an empty one, so filterList is always initialized
            // after this step and the sheet simply shows no rows.
            filterList = it.getStringArrayList(FILTER_LIST_KEY).orEmpty()
            isCentered = it.getBoolean(IS_CENTERED_KEY)
        }
        // Lookup order is an explicitly passed listener, then the parent fragment, then the
        // activity; if none of them implements the interface, taps on rows do nothing.
        listener = listener ?: parentFragment as? OnFilterInteractionListener ?: activity as? OnFilterInteractionListener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            // Expanding on show opens the sheet at full height instead of its collapsed peek
            // height.
            setOnShowListener {
                (it as? BottomSheetDialog)?.findViewById<View>(R.id.design_bottom_sheet)?.let { view ->
                    bottomSheetBehavior = BottomSheetBehavior.from(view)
                    bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_filter_menu, container, false)
        val recyclerView: RecyclerView? = view.findViewById(R.id.filter_menu_recycler_view)

        // The adapter is built here, after onCreate, so it receives the listener resolved there.
        filterAdapter = FilterAdapter(filterList, listener, isCentered)

        recyclerView?.apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = filterAdapter
        }

        // For filterList Rewards, Travel and filter Travel, index is 1, so row 1 is checked and
        // redrawn; a filter that is not in the list gives -1 and no row is checked.
        val index = filterAdapter.getPositionForFilter(filter)
        filterAdapter.setLastCheckedPosition(index)
        filterAdapter.notifyItemChanged(index)

        view.findViewById<TextView>(R.id.filterHeader)?.let {
            it.text = filterTitle
        }

        // Centered mode sizes the option container to its content, hides the divider and centers a
        // larger header with a bottom gap.
        if (isCentered) {
            view.findViewById<View>(R.id.filter_option_container)?.layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
            view.findViewById<View>(R.id.filter_divider)?.visibility = View.GONE
            view.findViewById<TextView>(R.id.filterHeader)?.also {
                it.setPadding(0, it.paddingTop, 0, it.context.resources.getDimension(R.dimen.gap).toInt())
                it.layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
                it.gravity = Gravity.CENTER_HORIZONTAL
                it.setTextColor(ContextCompat.getColor(view.context, R.color.grey_5))
                it.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            }
        }

        return view
    }

    /**
     * Works only after the sheet has been shown and its view found, because bottomSheetBehavior is
     * lateinit and reading it earlier throws.
     */
    fun collapse() {
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
    }

}
