/*
 * Shows a filter's label and its current value, and opens a FilterMenuFragment picker when the row
 * is tapped. The picker reports the user's choice back through onFilterInteraction, which updates
 * the view model and collapses the picker. The view model's label and currentFilter drive both the
 * text and the layout: after each layout pass, the value is placed beside the label or below it,
 * depending on the measured widths. The view is built by inflating first, then binding the view
 * model, then storing the fragment manager and tag.
 */
package com.intuit.beyond.library.prequal.views.field

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.FragmentManager

import com.intuit.beyond.library.R
import com.intuit.beyond.library.offersTab.FilterMenuFragment
import com.intuit.beyond.library.offersTab.OnFilterInteractionListener
import com.intuit.beyond.library.prequal.LoggingUtil
import com.intuit.beyond.library.prequal.viewmodel.field.PreQualFilterFieldViewModel
import com.intuit.beyond.library.util.safeLet

class CustomizationFilterField
@JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : RelativeLayout(context, attrs, defStyleAttr), OnFilterInteractionListener {

    constructor(context: Context, fieldViewModel: PreQualFilterFieldViewModel,
                fragmentManager: FragmentManager, fragmentTag: String)
            : this(context, null, 0) {
        // initViews must run before setViewModel, because setViewModel writes into the lateinit
        // text views. Storing fragmentManager and fragmentTag afterwards still works, since the
        // click listener reads them only when the row is tapped.
        initViews(context)
        setViewModel(fieldViewModel)
        this.fragmentManager = fragmentManager
        this.fragmentTag = fragmentTag
    }

    private lateinit var filterMenu: RelativeLayout
    private lateinit var filterLabelTV: TextView
    private lateinit var filterValueTV: TextView
    private lateinit var expandIconIV: ImageView

    private var viewModel: PreQualFilterFieldViewModel? = null

    // Kept so that onFilterInteraction can collapse the picker it opened.
    private var filterFragment: FilterMenuFragment? = null

    private var fragmentManager: FragmentManager? = null

    private var fragmentTag: String? = null

    fun initViews(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.customization_filter_field, this)

        filterMenu = findViewById(R.id.filter_container)
        filterLabelTV = findViewById(R.id.filter_label)
        filterValueTV = findViewById(R.id.filter_value)
        expandIconIV = findViewById(R.id.filter_expand_icon)
    }

    // Relocation runs after super.onLayout, so it uses the widths measured in this pass.
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        relocateFilterValue()
    }

    fun setViewModel(fieldViewModel: PreQualFilterFieldViewModel) {
        viewModel = fieldViewModel

        viewModel?.apply {
            filterLabelTV.text = label
            // The tap-to-open menu and the default value are wired only when the view model has
            // options.
            options?.apply {
                setUpMenuFragment()
            }
        }
    }

    fun setUpMenuFragment() {
        val filterTitles = viewModel?.getFilterTitlesFromOptions(viewModel?.options)
        // The first option's key becomes the default value, shown and stored in the view model
        // before any user input.
        val firstOption = viewModel?.options?.firstOrNull()?.key

        safeLet(filterTitles, firstOption) { ft, fo ->
            filterValueTV.text = fo
            viewModel?.updateChosenValue(fo)
            viewModel?.setSelectedOptionIndex(fo)

            filterMenu.setOnClickListener {
                fragmentManager?.apply {
                    // Falls back to the first option's key while the view model has no current
                    // filter.
                    val currentFilter = viewModel?.currentFilter ?: fo
                    val title = viewModel?.label

                    filterFragment = FilterMenuFragment.newInstance(currentFilter, title, ft, this@CustomizationFilterField)
                    filterFragment?.show(this, fragmentTag)
                }
            }
        }
    }

    override fun onFilterInteraction(filter: String) {
        viewModel?.apply {
            // Only a valid value changes the shown text and logs the input event; the view model
            // is updated with the value either way.
            if (isValidChosenValue(filter)) {
                filterValueTV.text = filter
                LoggingUtil.trackInputActionEvent(context, "${workflowName}_personalize_loan", "prequal_user_inputs", workflowName, "Click", "Screen", "input", type, null, null)
            }
            updateChosenValue(filter)
            setSelectedOptionIndex(filter)
        }

        filterFragment?.collapse()
    }

    // Puts the value beside the label when both fit on one line, otherwise below it
    private fun relocateFilterValue() {
        safeLet(viewModel?.label, viewModel?.currentFilter) { label, currentFilter ->
            val labelTextWidth = filterLabelTV.paint.measureText(label)
            val valueTextWidth = filterValueTV.paint.measureText(currentFilter)
            val textWidth = labelTextWidth + valueTextWidth

            val paddings = filterLabelTV.paddingStart + filterLabelTV.paddingEnd + filterValueTV.paddingStart + filterValueTV.paddingEnd + filterMenu.paddingStart + filterMenu.paddingEnd

            val layoutParams = filterValueTV.layoutParams as LayoutParams

            // Example: a 400 px menu, a 48 px icon and 32 px of combined padding leave 320 px. A
            // 200 px label plus a 100 px value (300) goes beside the label; with a 150 px value
            // (350), it goes below.
            if (filterMenu.measuredWidth - expandIconIV.measuredWidth - paddings > textWidth) {
                layoutParams.apply {
                    // Each branch removes the other branch's rules, because RelativeLayout rules
                    // persist on the params. A leftover BELOW together with END_OF would mix both
                    // placements.
                    addRule(END_OF, filterLabelTV.id)
                    addRule(ALIGN_BASELINE, filterLabelTV.id)
                    removeRule(BELOW)
                    removeRule(ALIGN_START)
                }
            } else {
                layoutParams.apply {
                    addRule(BELOW, filterLabelTV.id)
                    addRule(ALIGN_START, filterLabelTV.id)
                    removeRule(END_OF)
                    removeRule(ALIGN_BASELINE)
                }
            }

            // Reassigning the params makes the new rules take effect through a fresh layout
            // request.
            filterValueTV.layoutParams = layoutParams
        }
    }
}
