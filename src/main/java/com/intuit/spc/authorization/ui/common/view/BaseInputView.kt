package com.intuit.spc.authorization.ui.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.intuit.spc.authorization.R
import com.intuit.spc.authorization.custom.widget.TypeFacedEditText
import com.intuit.spc.authorization.ui.BaseAuthorizationClientActivityFragment.EditTextFieldErrorDisplayState
import com.intuit.spc.authorization.ui.PhoneInputUtil

/**
 * An input view with one text field and an error row under it: the row shows a message and the
 * field an end icon that match the field's [EditTextFieldErrorDisplayState].
 */
abstract class BaseInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /** The text field of the view. */
    abstract fun getEditTextField(): TypeFacedEditText

    /** Shows [errorRow] under the field. */
    abstract fun addErrorRow(errorRow: LinearLayout?)

    /** The error row of the field. */
    abstract fun getEditTextFieldErrorRow(vararg rowAddress: Int?): View

    /** The icon the error message shows beside it. */
    @DrawableRes
    abstract fun errorIconResId(): Int

    /**
     * Puts the field and its error row in [state]: ERROR and WARNING show [messageResId] in the
     * row (ERROR only once the field lost focus); the other states hide the row.
     */
    fun setEditTextFieldErrorRowDisplayState(state: EditTextFieldErrorDisplayState, @StringRes messageResId: Int? = null) {
        val editTextField = getEditTextField()
        val errorRow = getEditTextFieldErrorRow()
        val showMessage = messageResId != null && (state == EditTextFieldErrorDisplayState.WARNING ||
            (state == EditTextFieldErrorDisplayState.ERROR && !editTextField.hasFocus()))
        if (showMessage) {
            findMessageView(errorRow)?.apply {
                setText(messageResId!!)
                setCompoundDrawablesWithIntrinsicBounds(errorIconResId(), 0, 0, 0)
            }
            addErrorRow(errorRow as? LinearLayout)
            errorRow.visibility = View.VISIBLE
        } else {
            errorRow.visibility = View.GONE
        }
        applyCheckMarkToNonPasswordField(
            editTextField, state,
            ContextCompat.getColor(context, R.color.input_color),
            ContextCompat.getColor(context, R.color.password_error)
        )
    }

    private fun findMessageView(view: View): TextView? = when (view) {
        is TextView -> view
        is android.view.ViewGroup -> (0 until view.childCount).asSequence()
            .mapNotNull { findMessageView(view.getChildAt(it)) }.firstOrNull()
        else -> null
    }

    companion object {
        /** Styles a field that is not a password field for [status]. */
        @JvmStatic
        fun applyCheckMarkToNonPasswordField(
            editTextField: TypeFacedEditText,
            status: EditTextFieldErrorDisplayState,
            inputTextColor: Int,
            errorTextColor: Int
        ) = PhoneInputUtil.applyCheckMarkToNonPasswordField(editTextField, status, inputTextColor, errorTextColor)
    }
}
