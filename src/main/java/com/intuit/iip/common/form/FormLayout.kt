/*
 * Builds a vertical column with one view per field of a form view model, picking the view by field
 * type. Each view follows its field through LiveData observed with this layout as lifecycle owner.
 * Focus is turned into a scroll offset for the callback, and spinner choices go back to the field.
 */
package com.intuit.iip.common.form

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.AdapterView
import androidx.lifecycle.Observer
import com.intuit.iip.common.form.fields.combobox.ComboBoxViewModel
import com.intuit.iip.common.form.fields.text.ITextFieldViewModel
import com.intuit.iip.common.form.fields.text.basic.TextFieldLayout
import com.intuit.iip.common.form.fields.text.password.CreatePasswordFieldLayout
import com.intuit.iip.common.form.fields.text.password.CreatePasswordFieldViewModel
import com.intuit.spc.authorization.databinding.FormComboBoxBinding
import com.intuit.spc.authorization.ui.common.view.LifecycleAwareLinearLayout

/**
 * Shows the fields of a [FormViewModel] one below the other. When a field takes the focus, its top
 * position is passed to [scrollCallback] so that the screen can scroll it into view.
 */
@SuppressLint("ViewConstructor")
class FormLayout(
    context: Context,
    formViewModel: FormViewModel,
    private val scrollCallback: (Int) -> Unit
) : LifecycleAwareLinearLayout(context) {

    init {
        orientation = VERTICAL
        // The first matching branch wins; any other field type throws IllegalArgumentException, so
        // a new field type needs its own view here.
        formViewModel.fields.forEach { field ->
            val fieldView: View = when (field) {
                is CreatePasswordFieldViewModel -> CreatePasswordFieldLayout(field, context)
                is ITextFieldViewModel -> TextFieldLayout(field, context)
                is ComboBoxViewModel<*> -> comboBoxView(field)
                else -> throw IllegalArgumentException("No layout for " + field.javaClass.name)
            }
            addView(fieldView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
            // The offset is the layout's top plus the field's top within it, e.g. 200 + 150 gives
            // 350; only gaining focus scrolls.
            field.hasFocus.observe(this, Observer { focused ->
                if (focused == true) scrollCallback(top + fieldView.top)
            })
        }
    }

    private fun comboBoxView(field: ComboBoxViewModel<*>): View {
        val binding = FormComboBoxBinding.inflate(android.view.LayoutInflater.from(context), this, false)
        binding.labelTextView.setText(field.label)
        binding.spinner.adapter = field.buildAdapter(context)
        // The spinner shows the field's position, and the listener below reports the user's choice
        // back through positionChanged.
        field.position.observe(this, Observer { binding.spinner.setSelection(it) })
        // GONE, not INVISIBLE, so a hidden combo box takes no space in the column.
        field.visible.observe(this, Observer { binding.root.visibility = if (it) VISIBLE else GONE })
        binding.spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) =
                field.positionChanged(position)

            override fun onNothingSelected(parent: AdapterView<*>?) = Unit
        }
        return binding.root
    }
}
