/*
 * Builds the create-password input: it inflates the password field, adds one hidden helper
 * TextView per password rule, and restyles those rows whenever the view model publishes new rule
 * states. The view model's allRules fixes both which rows exist and their top-to-bottom order. The
 * ruleStates map decides which rows are visible and which style each gets. A separate showRules
 * stream shows or hides the whole checklist container. Both streams are observed with this layout
 * as the lifecycle owner.
 */
package com.intuit.iip.common.form.fields.text.password

import android.annotation.SuppressLint
import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.intuit.iip.common.form.fields.text.BaseTextFieldLayout
import com.intuit.iip.common.form.fields.text.password.CreatePasswordFieldViewModel.RuleState
import com.intuit.iip.common.util.CommonUtil
import com.intuit.iip.common.validators.password.MaxLengthRule
import com.intuit.iip.common.validators.password.MinLengthRule
import com.intuit.iip.common.validators.password.NoSpaceRule
import com.intuit.iip.common.validators.password.NumberRule
import com.intuit.iip.common.validators.password.PasswordInUserIdRule
import com.intuit.iip.common.validators.password.SpecialCharRule
import com.intuit.iip.common.validators.password.UpperAndLowerCaseRule
import com.intuit.iip.common.validators.password.UserIdInPasswordRule
import com.intuit.iip.common.validators.password.ValidCharactersRule
import com.intuit.iip.common.validators.password.ValidationRule
import com.intuit.spc.authorization.R
import com.intuit.spc.authorization.databinding.FormCreatePasswordInputBinding

@SuppressLint("ViewConstructor")
class CreatePasswordFieldLayout(
        fieldViewModel: CreatePasswordFieldViewModel,
        context: Context) :
        BaseTextFieldLayout(fieldViewModel, context) {

    /**
     * Inflating with this as the root attaches the layout's views to this view, so the binding
     * finds its children here.
     */
    private val binding = FormCreatePasswordInputBinding.bind(
            LinearLayout.inflate(context, R.layout.form_create_password_input, this))

    init {
        FormCreatePasswordInputBinding.bind(this)
        configureBaseView()

        // The password visibility toggle is only added when the view model asks for it; otherwise
        // the end icon mode is left unchanged.
        if (fieldViewModel.passwordToggleEnabled)
            binding.passwordTextInputLayout.endIconMode = END_ICON_PASSWORD_TOGGLE

        // Each row is added to the rules list in allRules order and starts out GONE, so nothing
        // shows until the first ruleStates value arrives; the resulting map lets the observer find
        // a rule's row.
        val passwordRuleViews = fieldViewModel.allRules
                .map { rule ->
                    TextView(context)
                            .apply {
                                text = rule.getMessage(fieldViewModel.isEmailUsedForUsername)
                                // getDimension already returns pixels, so the size is applied as
                                // PX to avoid scaling it a second time.
                                setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.field_helper_text_size))
                                visibility = View.GONE
                            }
                            .also { textView -> binding.passwordRulesListLayout.addView(textView) }
                            .let { textView -> rule to textView }
                }
                .toMap()

        fieldViewModel.ruleStates.observe(this, Observer { ruleStates ->
            val ruleStates = ruleStates ?: mapOf() // Just to convert to a null-safe value
            // Only the first visible row gets a zero top margin, so the list starts flush. For
            // example, if rules A, B and C exist and only B and C have states, B gets 0 and C gets
            // 5dp.
            var isFirstActiveRule = true
            fieldViewModel.allRules.forEach { rule ->
                val textView = passwordRuleViews.getValue(rule)
                // A rule missing from the map is hidden. The view model leaves out extended rules
                // that pass, so only their failures appear.
                val ruleState = ruleStates[rule]
                if (ruleState != null) {
                    textView.visibility = View.VISIBLE
                    val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

                    if (isFirstActiveRule) {
                        params.topMargin = 0
                        isFirstActiveRule = false
                    } else
                        params.topMargin = CommonUtil.dp2px(context, 5.0f)

                    textView.layoutParams = params
                    when (ruleState) {
                        RuleState.Inactive -> textView.toInactiveStyleForPasswordRule()
                        RuleState.Success -> textView.toSuccessStyleForPasswordRule()
                        RuleState.Error -> textView.toErrorStyleForPasswordRule()
                    }
                } else
                    textView.visibility = View.GONE
            }
        })

        fieldViewModel.showRules.observe(this, Observer { show ->
            binding.passwordRulesLayout.visibility = if (show) View.VISIBLE else View.GONE
        })
    }

    override val editText: EditText
        get() = binding.passwordEditText

    override val labelTextView: TextView
        get() = binding.labelTextView

    override val errorTextView: TextView?
        get() = null
    override val errorView: View?
        get() = null

    /**
     * The tag records which drawable is currently shown on the row, alongside the icon and colour.
     */
    private fun TextView.toSuccessStyleForPasswordRule() {
        setCompoundDrawablesWithIntrinsicBounds(R.drawable.check_success, 0, 0, 0)
        compoundDrawablePadding = 25
        tag = R.drawable.check_success
        setTextColor(ContextCompat.getColor(context, R.color.password_success))
    }

    private fun TextView.toErrorStyleForPasswordRule() {
        setCompoundDrawablesWithIntrinsicBounds(R.drawable.x_error, 0, 0, 0)
        compoundDrawablePadding = 42
        tag = R.drawable.x_error
        setTextColor(ContextCompat.getColor(context, R.color.password_error))
    }

    private fun TextView.toInactiveStyleForPasswordRule() {
        setCompoundDrawablesWithIntrinsicBounds(R.drawable.x_inactive, 0, 0, 0)
        compoundDrawablePadding = 42
        tag = R.drawable.x_inactive
        setTextColor(ContextCompat.getColor(context, R.color.password_inactive))
    }

    /**
     * This is used as an expression with no else branch, so every ValidationRule subtype needs a
     * case here. The length messages are format strings filled with the rule's limit, and the two
     * username rules pick email or user ID wording.
     */
    private fun ValidationRule.getMessage(emailUsedForUsername: Boolean): String {
        return when (this) {
            is MaxLengthRule ->
                context.getString(R.string.sign_up_passcode_max_length)
                        .format(this.maxLength)
            is MinLengthRule ->
                context.getString(R.string.sign_up_passcode_min_length)
                        .format(this.minLength)
            is NoSpaceRule -> context.getString(R.string.sign_up_passcode_no_space)
            is NumberRule -> context.getString(R.string.sign_up_passcode_number)
            is SpecialCharRule -> context.getString(R.string.sign_up_passcode_char)
            is UpperAndLowerCaseRule -> context.getString(R.string.sign_up_passcode_upper_lower)
            is ValidCharactersRule -> context.getString(R.string.sign_up_passcode_latin)
            is PasswordInUserIdRule -> context.getString(if (emailUsedForUsername) R.string.sign_up_email_contains_passcode else R.string.sign_up_id_contains_passcode)
            is UserIdInPasswordRule -> context.getString(if (emailUsedForUsername) R.string.sign_up_passcode_contains_email else R.string.sign_up_passcode_contains_id)
        }
    }

    companion object {
        // Matches TextInputLayout's password toggle end icon mode
        private const val END_ICON_PASSWORD_TOGGLE = 1
    }

}
