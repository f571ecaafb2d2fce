/*
 * Holds the state of a new-password field and checks the typed password against every rule of a
 * PasswordValidator. Each check publishes a rule-to-state map that the layout draws as a
 * checklist. Inherited text, error and focus LiveData are observed so that each change recomputes
 * whether the checklist is shown and which lock icon appears. When the username comes from another
 * field, edits there trigger revalidation, so rules about the username in the password stay
 * current.
 */
package com.intuit.iip.common.form.fields.text.password

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.intuit.iip.common.form.fields.IFieldViewModel
import com.intuit.iip.common.form.fields.text.AutofillHint
import com.intuit.iip.common.form.fields.text.BaseTextFieldViewModel
import com.intuit.iip.common.form.fields.text.ContentType
import com.intuit.iip.common.validators.password.PasswordValidator
import com.intuit.iip.common.validators.password.ValidationRule
import com.intuit.spc.authorization.R

/**
 * Field for creating a new password
 *
 * @property passwordToggleEnabled when true, toggles a visible/hidden password within the field
 * @property usernameSource base username from which the password can't be derived. Password can't contain this base username in any way. Can be null if not needed.
 */
open class CreatePasswordFieldViewModel(
        @StringRes label: Int,
        @StringRes hint: Int?,
        isRequired: Boolean,
        val passwordToggleEnabled: Boolean,
        private val usernameSource: UsernameSource?) :
        BaseTextFieldViewModel(
                label = label,
                hint = hint,
                validationErrorMessage = null,
                contentType = ContentType.Password,
                autofillHint = AutofillHint.Password,
                isRequired = isRequired) {

    private val passwordValidator = PasswordValidator()

    /**
     * This exposes the validator's own list, so the layout's rows and the validation results share
     * one rule order.
     */
    val allRules = passwordValidator.validationRules

    private val _ruleStates = MutableLiveData<Map<ValidationRule, RuleState>>()

    val ruleStates: LiveData<Map<ValidationRule, RuleState>> = _ruleStates

    private val _showRules = MutableLiveData<Boolean>(false)
    val showRules: LiveData<Boolean> = _showRules

    /**
     * Null or empty text counts as not yet started, which drives the inactive styles and icons.
     */
    private val isInactive: Boolean
        get() = _text.value.isNullOrEmpty()

    /**
     * Only a Field source can mark the username as an email; Constant or null always gives false.
     */
    val isEmailUsedForUsername: Boolean = usernameSource is UsernameSource.Field && usernameSource.isEmailUsedForUsername

    override val visible: MutableLiveData<Boolean> = _visible

    init {
        // The three observers all call updateShowRules, so the checklist visibility and the icon
        // are recomputed after any change to error, text or focus.
        _error.observeForever(object : Observer<Int?> {
            override fun onChanged(t: Int?) {
                updateShowRules()
            }
        })
        _text.observeForever(object : Observer<String> {
            override fun onChanged(t: String?) {
                updateShowRules()
            }
        })
        _hasFocus.observeForever(object : Observer<Boolean> {
            override fun onChanged(t: Boolean?) {
                updateShowRules()
            }
        })
        when (usernameSource) {
            is UsernameSource.Field -> {
                // Changing the username field revalidates the password, because the username rules
                // depend on it.
                usernameSource.field.data.observeForever { validate() }
            }
            is UsernameSource.Constant, null -> {
                // NOP
            }
        }
    }

    private fun updateShowRules() {
        // The checklist shows while the field is focused, or after focus is lost if an error
        // exists and text is not empty. For example, unfocused with text "ab" and an error gives
        // true, while unfocused with empty text gives false.
        _showRules.value = (hasFocus.value == true) or (_error.value != null && _text.value?.isNotEmpty() == true)
        _icon.value = endIcon()
    }

    /**
     * The checks run in order: valid and non-empty text gives success, then empty text gives
     * inactive, then focus gives in-progress, and anything else gives error. For example, invalid
     * "abc" while focused shows lock_progress.
     */
    override fun endIcon(): Int {
        return if (valid.value == true && _text.value?.isNotEmpty() == true)
            R.drawable.lock_success
        else if (isInactive)
            R.drawable.lock_inactive
        else
            if (_hasFocus.value == true) R.drawable.lock_progress
            else R.drawable.lock_error
    }

    override fun performValidation(): Boolean {

        // A missing username becomes an empty string, so username rules are checked against "".
        val username = when (usernameSource) {
            is UsernameSource.Field -> usernameSource.field.data.value ?: ""
            is UsernameSource.Constant -> usernameSource.username
            null -> ""
        }

        // The same value is passed as both username and email.
        val context = PasswordValidator.ValidationContext(password = data.value ?: "", username = username, email = username)

        var allValid = true

        val ruleStates = passwordValidator.validationRules.map { rule ->
            val isValid = rule.isValid(context)
            // isValid is computed before this line, so every rule is evaluated even after an
            // earlier one fails.
            allValid = allValid && isValid
            // Basic rules always get an entry (Success, Inactive when empty, otherwise Error).
            // Extended rules get an entry only when they fail, and the null ones are filtered out
            // next.
            val ruleState = when (rule.ruleType) {
                ValidationRule.ValidationRuleType.Basic -> {
                    if (isValid) RuleState.Success else if (isInactive) RuleState.Inactive else RuleState.Error
                }
                ValidationRule.ValidationRuleType.Extended -> if (isValid) null else RuleState.Error
            }
            rule to ruleState
        }
                .mapNotNull { (rule, ruleState) -> if (ruleState != null) rule to ruleState else null }
                .toMap()

        // Publishing the map triggers the layout's observer, which restyles the rows.
        _ruleStates.value = ruleStates
        return allValid
    }


    enum class RuleState {
        Inactive,
        Success,
        Error
    }

    /**
     * Additional username by which the password is not allowed to be derived from
     */
    sealed class UsernameSource {
        /**
         * Field follows a live username from another field, while Constant uses a fixed string.
         */
        class Field(val field: IFieldViewModel<String>, val isEmailUsedForUsername: Boolean) : UsernameSource()
        class Constant(val username: String) : UsernameSource()
    }
}
