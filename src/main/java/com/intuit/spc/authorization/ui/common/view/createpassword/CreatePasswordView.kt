package com.intuit.spc.authorization.ui.common.view.createpassword

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks
import com.google.android.material.textfield.TextInputLayout.END_ICON_NONE
import com.google.android.material.textfield.TextInputLayout.END_ICON_PASSWORD_TOGGLE
import com.intuit.spc.authorization.R
import com.intuit.spc.authorization.analytics.MetricsEventBroadcaster
import com.intuit.spc.authorization.custom.widget.TypeFacedEditText
import com.intuit.spc.authorization.custom.widget.TypeFacedTextView
import com.intuit.spc.authorization.databinding.CreatePasswordViewBinding
import com.intuit.spc.authorization.handshake.internal.Logger
import com.intuit.spc.authorization.handshake.internal.validators.PasswordValidator
import com.intuit.spc.authorization.handshake.internal.validators.rules.BaseValidationRule
import com.intuit.spc.authorization.ui.BaseAuthorizationClientActivityFragment.EditTextFieldErrorDisplayState
import com.intuit.spc.authorization.ui.common.view.BaseInputView

class CreatePasswordView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Self managed instance of [CreatePasswordViewBinding]. It gets instantiated in [init]. It is
     * nullable, so inside this class it is accessed through the non-null [viewBinding] getter.
     */
    private var _viewBinding: CreatePasswordViewBinding? = null
    /**
     * Throws if read before init; init runs from the constructor, so it is always set afterwards.
     */
    private val viewBinding get() = _viewBinding!!

    /**
     * Listener for handling events associated to this view
     */
    private var delegate: CreatePasswordDelegate? = null

    /**
     * Used to get the correct styling for the valid confirm password.
     */
    private var validConfirmPassword = false

    /**
     * Used to get the correct styling for the valid password.
     */
    private var validPassword = false

    private var offeringId: String? = null

    private var screenId: String? = null

    fun setCreatePasswordDelegate(delegate: CreatePasswordDelegate) {
        this.delegate = delegate
    }

    fun setOfferingId(offeringId: String) {
        this.offeringId = offeringId
    }

    fun setScreenId(screenId: String) {
        this.screenId = screenId
    }

    /**
     * Text label representation for the password field
     */
    private var passwordLabel: String? = null

    /**
     * Text label representation for the confirm password field
     */
    private var confirmPasswordLabel: String? = null

    /**
     * Text color which is applied to an input field in case of an error.
     */
    @ColorInt
    private var errorTextColor: Int = 0

    /**
     * Text color which is applied to an input field when we get in with the input.
     */
    @ColorInt
    private var inputTextColor: Int = 0

    /**
     * Text color which is applied to a field's label while the field has focus.
     */
    @ColorInt
    private var linkTextColor: Int = 0

    /**
     * Text color which is applied to a text field representing a label
     */
    @ColorInt
    private var labelTextColor: Int = 0

    /**
     * Text size which is used for password rules.
     */
    private var helperTextSize: Int = 0

    /**
     * The padding in pixels added after the error x or valid check mark for password rules.
     */
    private val drawablePadding = 30

    /**
     * The padding in pixels added after the inactive x for password rules.
     */
    private val drawablePaddingWide = 42

    /**
     * This map will hold all the [LinearLayout] rows that should get displayed when we have
     * a validation error when editing a [TypeFacedEditText] field.
     */
    private val editTextFieldErrorRows = HashMap<TypeFacedEditText, LinearLayout>()

    /**
     * The initial password validator instance which is used to validate the password according to
     * some predefined rules.
     */
    private var passwordValidator: PasswordValidator = PasswordValidator(context)

    /**
     * Flag which specifies whether we should display only the create password field or if we also
     * need confirm password.
     */
    private var isHiddenConfirmPassword = false

    init {
        // Any failure reading the attributes leaves the labels null, and the XML defaults stay.
        // The array is recycled either way.
        context.theme.obtainStyledAttributes(attrs, R.styleable.CreatePasswordView, 0, 0).apply {
            try {
                passwordLabel = getString(R.styleable.CreatePasswordView_password_label)
                confirmPasswordLabel =
                    getString(R.styleable.CreatePasswordView_confirm_password_label)
            } catch (e: Exception) {
            } finally {
                recycle()
            }
        }

        // Must run after the labels are read, because init applies them.
        init(context)
    }

    /**
     * Returns null unless isValid() holds, so callers only ever get a password that passed the
     * rules and, when the confirm field is shown, the match check.
     */
    fun getPassword(): String? = if (isValid())
        viewBinding.passwordEditText.text.toString()
    else
        null

    /**
     * With the confirm field hidden, only the password rules decide validity.
     */
    fun isValid(): Boolean =
        if (isHiddenConfirmPassword) validPassword else validPassword && validConfirmPassword

    /**
     * Re-validates the current content of the password field.
     */
    fun validate() {
        validatePassword(viewBinding.passwordEditText.text.toString())
    }

    private fun init(context: Context) {
        // Inflated without attaching so that addView below is the only place the root joins this
        // view.
        _viewBinding = CreatePasswordViewBinding.inflate(LayoutInflater.from(context), this, false)
        addView(viewBinding.root)

        errorTextColor = ContextCompat.getColor(context, R.color.password_error)
        inputTextColor = ContextCompat.getColor(context, R.color.input_color)
        linkTextColor = ContextCompat.getColor(context, R.color.link_color)
        labelTextColor = ContextCompat.getColor(context, R.color.label_color)
        val helperTextColor = ContextCompat.getColor(context, R.color.helper_color)

        viewBinding.passwordTV.setTextColor(labelTextColor)
        viewBinding.passwordEditText.setTextColor(inputTextColor)
        viewBinding.passwordEditText.setHintTextColor(helperTextColor)
        viewBinding.confirmPasswordTV.setTextColor(labelTextColor)
        viewBinding.confirmPasswordEditText.setTextColor(inputTextColor)
        viewBinding.confirmPasswordEditText.setHintTextColor(helperTextColor)

        // Add the labels if they are passed via XML
        if (!passwordLabel.isNullOrEmpty()) viewBinding.passwordTV.text = passwordLabel
        if (!confirmPasswordLabel.isNullOrEmpty()) viewBinding.confirmPasswordTV.text =
            confirmPasswordLabel

        initPasswordRulesLayout()
        configurePasswordEditText()
        configureConfirmPasswordEditText()
    }

    fun setHiddenConfirmPassword(isHidden: Boolean) {
        this.isHiddenConfirmPassword = isHidden

        // The visibility toggle is offered only in single-field mode.
        viewBinding.passwordEditLayout.endIconMode =
            if (isHiddenConfirmPassword) END_ICON_PASSWORD_TOGGLE else END_ICON_NONE

        // In the case we have hidden confirm password section, we need to have a listener
        // on the password field which will handle the IME action callback in order to proceed.
        if (isHiddenConfirmPassword) {
            // Installed only when hiding. Calling this again with false does not remove a listener
            // set earlier.
            viewBinding.passwordEditText.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_GO && isValid()) {
                    delegate?.handleCreatePasswordEditorAction()
                    // Consumes the action only when a delegate handled it. Otherwise the default
                    // IME handling goes on.
                    delegate != null
                } else {
                    false
                }
            }
        }
    }

    /**
     * This will initialize all the rules for password validation
     */
    private fun initPasswordRulesLayout() {
        viewBinding.passwordEditText
            .setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.lock_inactive, 0)

        // Only Basic rules are listed up front. Extended rules appear later, and only while they
        // fail.
        for (passwordRule: BaseValidationRule in passwordValidator.getValidationRules()) {
            if (passwordRule.ruleType == BaseValidationRule.ValidationRuleType.Basic) {
                val rule = TextView(context)
                rule.text = (passwordRule.ruleMessage)
                rule.setTextSize(helperTextSize.toFloat())
                toInactiveStyleForPasswordRule(rule)
                viewBinding.passwordRulesTVLayout.addView(rule)
            }
        }
    }

    /**
     * Calls [refreshPasswordStatus] on each focus change of the password field, shows the label
     * and the associated password rules on focus and checks the confirm password on blur. On each
     * text change the password gets validated again.
     */
    private fun configurePasswordEditText() {

        InstrumentationCallbacks.setOnFocusChangeListenerCalled(
            viewBinding.passwordEditText,
            View.OnFocusChangeListener { _, hasFocus ->
                refreshPasswordStatus(viewBinding.passwordEditText.text.toString())

                if (hasFocus) {
                    viewBinding.passwordTV.setTextColor(linkTextColor)
                    viewBinding.passwordEditText.hint = null
                    viewBinding.passwordTV.visibility = View.VISIBLE
                    viewBinding.passwordRulesLayout.visibility = View.VISIBLE
                } else {
                    viewBinding.passwordTV.setTextColor(labelTextColor)
                    viewBinding.passwordRulesLayout.visibility = View.GONE
                    // On blur the confirm text is checked against the possibly changed password.
                    validateConfirmPassword(viewBinding.confirmPasswordEditText.text.toString())
                    // In case confirm password is left empty, do not show invalid_confirm_password error
                    if (viewBinding.confirmPasswordEditText.hasText() && !validConfirmPassword) {
                        setEditTextFieldErrorRowDisplayState(
                            viewBinding.confirmPasswordEditText,
                            EditTextFieldErrorDisplayState.ERROR,
                            R.string.invalid_confirm_password
                        )
                    }
                }
            })

        // Throws if setScreenId was never called before this listener fires.
        viewBinding.passwordEditText.setOnFocusOutTextChangedListener { _, _, _ ->
            MetricsEventBroadcaster.broadcastMetricsFieldEvent(
                    screenId!!, "Password", "", "dom", "focusout", offeringId);
        }

        viewBinding.passwordEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(editable: Editable) {
                validatePassword(editable.toString())
            }
        })
    }

    /**
     * Shows the label on focus and calls [onConfirmPasswordFocusOut] when focus is off the
     * field. Each time we modify the password from the confirmPasswordField we check the password
     * status from the confirmPassword view.
     */
    private fun configureConfirmPasswordEditText() {

        InstrumentationCallbacks.setOnFocusChangeListenerCalled(
            viewBinding.confirmPasswordEditText,
            View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    viewBinding.confirmPasswordTV.setTextColor(linkTextColor)
                    viewBinding.confirmPasswordEditText.hint = null
                    viewBinding.confirmPasswordTV.visibility = View.VISIBLE
                } else {
                    viewBinding.confirmPasswordTV.setTextColor(labelTextColor)
                    onConfirmPasswordFocusOut()
                }
            })

        // Throws if setScreenId was never called before this listener fires.
        viewBinding.confirmPasswordEditText.setOnFocusOutTextChangedListener { _, _, _ ->
            MetricsEventBroadcaster.broadcastMetricsFieldEvent(
                    screenId!!, "Confirm Password", "", "dom", "focusout", offeringId);
        }

        viewBinding.confirmPasswordEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(editable: Editable) {
                refreshConfirmPasswordStatus(editable.toString())
            }
        })

        viewBinding.confirmPasswordEditText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_GO && isValid()) {
                delegate?.handleCreatePasswordEditorAction()
                // Same rule as the single-field listener: consumed only when a delegate is
                // present.
                delegate != null
            } else {
                false
            }
        }
    }

    private fun validatePassword(passwordText: String) {
        validPassword = if (passwordText.isEmpty()) {
            false
        } else {
            // Without a delegate there is no user id to validate against, so the password counts
            // as invalid.
            delegate?.let {
                val validationContext = PasswordValidator.ValidationContext(
                    passwordText,
                    it.getUserId(),
                    it.getUserId(),
                    it.isEmailUserId()
                )

                passwordValidator.isValid(validationContext)
            } ?: false
        }

        // The confirm password section is only handled when it is not hidden
        if (!isHiddenConfirmPassword) {
            // The confirm section appears only once the password itself is valid, and is hidden
            // again as soon as it is not.
            if (validPassword) {
                viewBinding.confirmPasswordLayout.visibility = View.VISIBLE
                // The password to match has changed, so an already typed confirm password
                // needs to be validated again
                val confirmPasswordString = viewBinding.confirmPasswordEditText.text.toString()
                if (viewBinding.confirmPasswordEditText.hasText()) {
                    validateConfirmPassword(confirmPasswordString)
                }
            } else {
                viewBinding.confirmPasswordLayout.visibility = View.GONE
            }
            // A null argument makes refreshConfirmPasswordStatus read the confirm field's current
            // text. This re-checks the match against the new password.
            refreshConfirmPasswordStatus(null)
        }
        refreshPasswordStatus(passwordText)
        // Checks only the password validation status in case we do not need confirm password, otherwise
        // goes depending on both passwordStatus
        delegate!!.onPasswordChanged(isValid())
    }

    /**
     * Performs validateConfirmPassword and handle confirm password errors if present
     *
     * @param confirmPasswordText text to be used as input for confirm password
     */
    private fun refreshConfirmPasswordStatus(confirmPasswordText: String?) {
        // A null or blank argument falls back to the field text, trimmed. A non-blank argument is
        // used as given, untrimmed. If both are empty, nothing is validated or styled.
        val confirmPasswordString = if (confirmPasswordText.isNullOrBlank())
            viewBinding.confirmPasswordEditText.text.toString().trim()
        else
            confirmPasswordText

        if (confirmPasswordString.isNotEmpty()) {
            validateConfirmPassword(confirmPasswordString)
            if (validConfirmPassword) {
                applyCheckmarkToTextField(
                    viewBinding.confirmPasswordEditText, EditTextFieldErrorDisplayState.PASSED
                )
            } else {
                applyCheckmarkToTextField(
                    viewBinding.confirmPasswordEditText, EditTextFieldErrorDisplayState.ERROR
                )

                setEditTextFieldErrorRowDisplayState(
                    viewBinding.confirmPasswordEditText,
                    EditTextFieldErrorDisplayState.ERROR,
                    R.string.invalid_confirm_password
                )
            }
        }
    }

    /**
     * Checks that the confirm password matches the non-empty password and notifies the delegate
     *
     * @param confirmPasswordText text to be used as input for confirm password
     */
    private fun validateConfirmPassword(confirmPasswordText: String) {
        val passwordString = viewBinding.passwordEditText.text.toString()

        // Both conditions are required, so an empty password never matches, not even an empty
        // confirm password. On a mismatch no error row is set here; callers decide whether to show
        // one.
        validConfirmPassword = if (TextUtils.equals(passwordString, confirmPasswordText) && passwordString.isNotEmpty()) {
            setEditTextFieldErrorRowDisplayState(
                viewBinding.confirmPasswordEditText,
                EditTextFieldErrorDisplayState.PASSED
            )
            true
        } else {
            false
        }

        // The delegate hears the combined validity after every confirm check, including the ones
        // triggered from validatePassword.
        delegate!!.onPasswordChanged(isValid())
    }

    /**
     * Called when the confirmPassword field loses focus. It validates the confirm password and
     * shows either the check mark or the error row for the field.
     */
    private fun onConfirmPasswordFocusOut() {
        if (viewBinding.confirmPasswordEditText.text != null) {
            validateConfirmPassword(viewBinding.confirmPasswordEditText.text.toString())
        }

        // An empty confirm field fails validateConfirmPassword, so leaving it empty on blur shows
        // the error row.
        if (validConfirmPassword) {
            applyCheckmarkToTextField(
                viewBinding.confirmPasswordEditText, EditTextFieldErrorDisplayState.PASSED
            )
        } else {
            setEditTextFieldErrorRowDisplayState(
                viewBinding.confirmPasswordEditText,
                EditTextFieldErrorDisplayState.ERROR,
                R.string.invalid_confirm_password
            )
        }
    }

    private fun setEditTextFieldErrorRowDisplayState(
        editTextField: TypeFacedEditText,
        displayState: EditTextFieldErrorDisplayState,
        @StringRes vararg errorMessageStringId: Int
    ) {
        val containingLayout = getEditTextFieldErrorRow(editTextField)
        val errorTextView =
            containingLayout.findViewById<View>(R.id.edit_text_error_layout_text_view) as TypeFacedTextView
        when (displayState) {
            EditTextFieldErrorDisplayState.ERROR -> {
                applyCheckmarkToTextField(editTextField, EditTextFieldErrorDisplayState.ERROR)
                // ERROR and WARNING read the first message id, so callers must pass at least one.
                // DEFAULT and PASSED ignore it.
                errorTextView.setText(errorMessageStringId[0])
                errorTextView.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.edit_text_error_layout_background_color
                    )
                )
                // The error row stays hidden while the user is typing in the field and appears
                // once focus leaves it.
                if (!editTextField.hasFocus()) {
                    containingLayout.visibility = View.VISIBLE
                } else {
                    containingLayout.visibility = View.GONE
                }
            }
            EditTextFieldErrorDisplayState.DEFAULT -> {
                containingLayout.visibility = View.GONE
                applyCheckmarkToTextField(editTextField, EditTextFieldErrorDisplayState.DEFAULT)
            }
            EditTextFieldErrorDisplayState.PASSED -> {
                containingLayout.visibility = View.GONE
                applyCheckmarkToTextField(editTextField, EditTextFieldErrorDisplayState.PASSED)
            }
            EditTextFieldErrorDisplayState.WARNING -> {
                applyCheckmarkToTextField(editTextField, EditTextFieldErrorDisplayState.WARNING)
                errorTextView.setText(errorMessageStringId[0])
                errorTextView.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.edit_text_warning_layout_background_color
                    )
                )
                if (!editTextField.hasFocus()) {
                    containingLayout.visibility = View.VISIBLE
                } else {
                    containingLayout.visibility = View.GONE
                }
            }
            else -> {
            }
        }
    }

    /**
     * Used to get or create a new instance of [LinearLayout] which is placed after the given field
     * inside its closest [LinearLayout] ancestor. Defaults to the
     * [R.layout.edit_text_error_layout] resource unless a layout res id is passed.
     *
     * @param editTextField [TypeFacedEditText] which will be linked to that [LinearLayout]
     * @param ids           optional layout res ids, the first one is inflated instead of the default
     */
    private fun getEditTextFieldErrorRow(
        editTextField: TypeFacedEditText?, @LayoutRes vararg ids: Int
    ): LinearLayout {
        var linearLayout = editTextFieldErrorRows[editTextField]
        // A cached row is reused only when no layout ids are passed. Passing ids always inflates a
        // fresh row and replaces the map entry for that field.
        if (linearLayout == null || ids.isNotEmpty()) {
            if (ids.isNotEmpty()) {
                linearLayout = inflate(context, ids.first(), null) as LinearLayout
            } else {
                linearLayout = inflate(context, R.layout.edit_text_error_layout, null) as LinearLayout
            }
            // Throws if the field is null at the point a row has to be created. A cached row is
            // returned even for a null key.
            editTextFieldErrorRows[editTextField!!] = linearLayout

            var parentForField = editTextField.parent
            // Starts at 1 so the row lands after the field rather than before it.
            var fieldIndexInParent = 1

            // Climbs to the nearest LinearLayout ancestor, counting each level climbed in
            // fieldIndexInParent. If the field's direct parent is already a LinearLayout the loop
            // does not run, and the row is inserted at the field's index + 1. For example, a field
            // at index 2 gets its row at index 3.
            while (parentForField !is LinearLayout) {
                parentForField = parentForField.parent
                fieldIndexInParent++
            }
            parentForField.addView(linearLayout, parentForField.indexOfChild(editTextField) + fieldIndexInParent)

            // New rows start hidden. Callers decide visibility through
            // setEditTextFieldErrorRowDisplayState.
            linearLayout.visibility = View.GONE
        }

        return linearLayout
    }

    /**
     * Refresh password rules and set them to a valid state (success, error, warning, etc.).
     *
     * @param password the value to be used for validation
     */
    private fun refreshPasswordStatus(password: String) {
        // The rule list is rebuilt from scratch on every call. It shows every Basic rule in
        // validator order, followed only by the Extended rules that currently fail.
        if (viewBinding.passwordRulesTVLayout.childCount > 0) {
            viewBinding.passwordRulesTVLayout.removeAllViews()
        }

        // Loaded on the first refresh and cached from then on. Rule views created in
        // initPasswordRulesLayout before that use the unloaded value.
        if (helperTextSize == 0) helperTextSize = resources.getInteger(R.integer.helper_text_size)

        for (passwordRule in passwordValidator.getValidationRules()) {
            if (passwordRule.ruleType == BaseValidationRule.ValidationRuleType.Basic) {
                val rule = TextView(context).apply {
                    text = passwordRule.ruleMessage
                    setTextSize(helperTextSize.toFloat())
                }

                // Requires a delegate. This runs from the password focus listener, so the delegate
                // must be set before the field can gain focus.
                val validationContext = PasswordValidator.ValidationContext(
                    password,
                    delegate!!.getUserId(),
                    delegate!!.getUserId(),
                    delegate!!.isEmailUserId()
                )

                if (passwordRule.isValid(validationContext)) {
                    toSuccessStyleForPasswordRule(rule)
                } else {
                    // This method can only clear validPassword, never set it. A password rejected
                    // by validatePassword therefore cannot become valid here, and a single failing
                    // Basic rule is enough to invalidate it.
                    validPassword = false
                    toInactiveStyleForPasswordRule(rule)
                }

                viewBinding.passwordRulesTVLayout.addView(rule)
            }
        }

        for (passwordRule in passwordValidator.getValidationRules()) {
            if (passwordRule.ruleType == BaseValidationRule.ValidationRuleType.Extended) {
                val validationContext = PasswordValidator.ValidationContext(
                    password,
                    delegate!!.getUserId(),
                    delegate!!.getUserId(),
                    delegate!!.isEmailUserId()
                )

                if (!passwordRule.isValid(validationContext)) {
                    validPassword = false
                    val rule = TextView(context).apply {
                        text = passwordRule.ruleMessage
                        setTextSize(helperTextSize.toFloat())
                    }

                    toErrorStyleForPasswordRule(rule)
                    viewBinding.passwordRulesTVLayout.addView(rule)
                }
            }
        }

        if (validPassword) {
            applyCheckmarkToTextField(
                viewBinding.passwordEditText, EditTextFieldErrorDisplayState.PASSED
            )
        } else {
            applyCheckmarkToTextField(
                viewBinding.passwordEditText, EditTextFieldErrorDisplayState.ERROR
            )
        }
    }

    /**
     * Applies check mark to the corresponding [TypeFacedEditText] which needs it.
     *
     * @param editTextField The current field which is being checked
     * @param status        The status which we need to add the icon
     */
    private fun applyCheckmarkToTextField(
        editTextField: TypeFacedEditText?, status: EditTextFieldErrorDisplayState
    ) {
        // Logged before throwing so the failure also shows up in the library's log.
        if (editTextField == null) {
            Logger.getInstance().logError("editTextField must not be null")
            throw IllegalArgumentException(
                "editTextField must not be null"
            )
        }

        // Only the password field gets lock drawables. Every other field, and the DEFAULT/WARNING
        // states of the password, go to BaseInputView.
        if (editTextField == viewBinding.passwordEditText) {
            when (status) {
                EditTextFieldErrorDisplayState.PASSED -> {
                    viewBinding.passwordEditText
                        .setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.lock_success, 0)
                    viewBinding.passwordEditText.setTextColor(inputTextColor)
                }
                EditTextFieldErrorDisplayState.ERROR -> {
                    // Lock states: an empty field shows inactive, a focused field with text shows
                    // progress in normal color, and an unfocused invalid field shows error in the
                    // error color.
                    if (TextUtils.equals(viewBinding.passwordEditText.text.toString(), "")) {
                        viewBinding.passwordEditText
                            .setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.lock_inactive, 0)
                    } else if (viewBinding.passwordEditText.isFocused) {
                        viewBinding.passwordEditText
                            .setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.lock_progress, 0)
                        viewBinding.passwordEditText.setTextColor(inputTextColor)
                    } else {
                        viewBinding.passwordEditText
                            .setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.lock_error, 0)
                        viewBinding.passwordEditText.setTextColor(errorTextColor)
                    }
                }
                else -> BaseInputView.applyCheckMarkToNonPasswordField(
                    editTextField, status, inputTextColor, errorTextColor
                )
            }
        } else BaseInputView.applyCheckMarkToNonPasswordField(
            editTextField, status, inputTextColor, errorTextColor
        )
    }

    /**
     * Does all the changes needed and applies to a success state
     *
     * @param passwordRuleTV The [TextView] which should be styled accordingly
     */
    private fun toSuccessStyleForPasswordRule(passwordRuleTV: TextView) {
        passwordRuleTV.setCompoundDrawablesWithIntrinsicBounds(R.drawable.check_success, 0, 0, 0)
        passwordRuleTV.compoundDrawablePadding = drawablePadding
        // The tag records which drawable is shown, so a rule's state can be read back from the
        // view.
        passwordRuleTV.tag = R.drawable.check_success
        passwordRuleTV.setTextColor(ContextCompat.getColor(context, R.color.password_success))
    }

    /**
     * Does all the changes needed and applies to an error state
     *
     * @param passwordRuleTV The [TextView] which should be styled accordingly
     */
    private fun toErrorStyleForPasswordRule(passwordRuleTV: TextView) {
        passwordRuleTV.setCompoundDrawablesWithIntrinsicBounds(R.drawable.x_error, 0, 0, 0)
        passwordRuleTV.compoundDrawablePadding = drawablePadding
        passwordRuleTV.tag = R.drawable.x_error
        passwordRuleTV.setTextColor(ContextCompat.getColor(context, R.color.password_error))
    }

    /**
     * Does all the changes needed and applies to an inactive state
     *
     * @param passwordRuleTV The [TextView] which should be styled accordingly
     */
    private fun toInactiveStyleForPasswordRule(passwordRuleTV: TextView) {
        passwordRuleTV.setCompoundDrawablesWithIntrinsicBounds(R.drawable.x_inactive, 0, 0, 0)
        // The inactive icon uses the wider padding, unlike the success and error icons.
        passwordRuleTV.compoundDrawablePadding = drawablePaddingWide
        passwordRuleTV.tag = R.drawable.x_inactive
        passwordRuleTV.setTextColor(ContextCompat.getColor(context, R.color.password_inactive))
    }
}
