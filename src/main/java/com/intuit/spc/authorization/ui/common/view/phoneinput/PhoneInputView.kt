/*
 * Builds a phone-number field from a country spinner, a text field, an error row and an optional
 * verification switch, and keeps them consistent. Each edit passes through the text watcher. The
 * watcher reformats the text for the selected country, validates it with libphonenumber, refreshes
 * the error row and switch, and then reports to the delegate. Picking a country re-formats and
 * re-validates any text already present, and tapping the show-more entry swaps in the full country
 * list. Several flags decide the switch's checked state, its visibility and
 * isVerificationRequired, and a one-shot flag tells its listener whether a change came from code
 * or from the user.
 */
package com.intuit.spc.authorization.ui.common.view.phoneinput

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.EditText
import android.widget.LinearLayout

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.intuit.iip.common.util.CountryUtil
import com.intuit.iip.common.util.PhoneInputUtil
import com.intuit.spc.authorization.R
import com.intuit.spc.authorization.analytics.MetricsAttributeName
import com.intuit.spc.authorization.analytics.MetricsEventBroadcaster
import com.intuit.spc.authorization.custom.widget.TypeFacedEditText
import com.intuit.spc.authorization.databinding.PhoneLayoutBinding
import com.intuit.spc.authorization.handshake.internal.Logger
import com.intuit.spc.authorization.ui.BaseAuthorizationClientActivityFragment
import com.intuit.spc.authorization.ui.Country
import com.intuit.spc.authorization.ui.CountryAdapter
import com.intuit.spc.authorization.ui.common.view.BaseInputView

class PhoneInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseInputView(context, attrs, defStyleAttr) {

    /**
     * Receives phoneNumberChanged, onPhoneFocusOut and editor GO actions; while it is null, those
     * events are dropped.
     */
    private var delegate: PhoneInputDelegate? = null

    /**
     * Written by validate and by setPhoneValid. setPhoneValid does not refresh the error row, and
     * the next validate overwrites its value.
     */
    var isValid: Boolean = false
        private set

    /**
     * Resolved once in init. The label uses labelTextColor while the field is unfocused and
     * linkTextColor while it has focus.
     */
    private var labelTextColor: Int = 0
    private var linkTextColor: Int = 0

    /**
     * Null only until the first updateCountryAdapter in init picks an entry; later code
     * dereferences it with !!.
     */
    private var selectedCountry: Country? = null

    /**
     * Mirrors the switch through its checked-change listener. It is forced to true when
     * verification is forced and set to false when verification is disallowed or the chosen
     * country lacks SMS.
     */
    var isVerificationRequired = true
        private set

    private var isVerificationForced = false

    private var isVerificationAllowed = true
    /**
     * The last state the user gave the switch by hand. updateVerificationSwitchState re-checks the
     * switch only while this is true, and uncheckVerificationSwitch clears it.
     */
    private var isUserVerificationChoice = true
    /**
     * Set just before code flips the switch, so the listener skips the click metric and leaves
     * isUserVerificationChoice alone; the listener resets it after each change.
     */
    private var wasVerificationSwitchProgrammaticallyChanged = false

    /**
     * When true, an empty field is invalid and the error row uses the required-field message.
     */
    private var isPhoneNumberRequired = false

    /**
     * When set, replaces both built-in error messages in updateErrorRowDisplayState.
     */
    var customErrorMessageResId: Int? = null

    /**
     * Empty means the collapsed country list falls back to DEFAULT_COUNTRIES.
     */
    private var appDefinedAllowedCountryIso2Codes: List<String> = emptyList()
    /**
     * Backs the spinner adapter and is rebuilt on every updateCountryAdapter; in the collapsed
     * form its last entry is the show-more placeholder.
     */
    private var availableCountriesList: MutableList<Country> = mutableListOf()
    /**
     * Updated only when a real country is picked; false hides and unchecks the verification
     * switch.
     */
    private var isSmsSupported = true

    /**
     * Both ids are used only by broadcastVerificationSwitchClicked.
     */
    private var offeringId: String? = null
    private var screenId: String? = null

    /**
     * The caller's choice from setLabelShown; gaining focus re-applies it.
     */
    private var isLabelShown: Boolean = true

    /**
     * setLabelShown changes the label's visibility only while this is true; gaining focus sets it
     * to true.
     */
    private var shouldShowLabel: Boolean = true

    /**
     * The last text the watcher wrote back. Matching content ends the re-entrant callback, and
     * resetting this to empty forces the next callback to reformat.
     */
    private var previousEditTextContent: String = ""

    /**
     * Assigned in init; the non-null getter below throws if it is read before that.
     */
    private var _viewBinding: PhoneLayoutBinding? = null

    private val viewBinding: PhoneLayoutBinding
        get() = _viewBinding!!

    /**
     * Sits after all property initializers, which run in textual order. If it were moved above
     * them, those initializers would reset _viewBinding and the other state after init had set it.
     */
    init {
        init(context)
    }

    private fun init(context: Context) {
        // Inflated without attaching, so it can be added explicitly with addView.
        _viewBinding = PhoneLayoutBinding
            .inflate(
                LayoutInflater.from(context),
                this,
                false
            )
        addView(viewBinding.root)
        viewBinding.errorLayout.visibility = View.GONE
        labelTextColor = ContextCompat.getColor(
            context.applicationContext,
            R.color.label_color
        )
        linkTextColor = ContextCompat.getColor(
            context.applicationContext,
            R.color.link_color
        )
        // The country list is built first, so selectedCountry is set before the text and switch
        // code that read it are wired.
        configureCountrySpinner()
        configurePhoneTextFields()
        configureVerificationSwitch()
    }

    fun isVerificationForced(): Boolean = isVerificationForced

    /**
     * Does not call super, so only the text field and spinner change; the switch and this view's
     * own enabled flag stay as they are.
     */
    override fun setEnabled(isEnabled: Boolean) {
        viewBinding.phoneEditText.isEnabled = isEnabled
        viewBinding.phoneCountrySpinner.isEnabled = isEnabled
    }

    /**
     * The flag copies the current checked state. If the switch was on, the listener fires, skips
     * the metric and resets the flag. If it was already off, no event fires, so the flag must stay
     * false. Clearing isUserVerificationChoice stops later updates from re-checking the switch.
     */
    fun uncheckVerificationSwitch() {
        wasVerificationSwitchProgrammaticallyChanged = viewBinding.verifySwitch.isChecked
        viewBinding.verifySwitch.isChecked = false
        isUserVerificationChoice = false
    }

    /**
     * Re-runs configureVerificationSwitch so the new rule takes effect at once.
     */
    fun setVerificationAllowed(isAllowed: Boolean) {
        isVerificationAllowed = isAllowed
        configureVerificationSwitch()
    }

    fun setVerificationForced(forced: Boolean) {
        isVerificationForced = forced
        configureVerificationSwitch()
    }

    fun setDelegate(delegate: PhoneInputDelegate?) {
        this.delegate = delegate
    }

    /**
     * Takes effect on the next validate and error-row refresh; nothing is revalidated here.
     */
    fun setRequired(required: Boolean) {
        isPhoneNumberRequired = required
    }

    /**
     * Rebuilds the collapsed list, with null falling back to the defaults. The current selection
     * stays listed because updateCountryList adds its code.
     */
    fun setAppDefinedAllowedCountryIso2Codes(iso2Codes: List<String>?) {
        appDefinedAllowedCountryIso2Codes = iso2Codes ?: emptyList()
        updateCountryAdapter(isExpandedList = false)
    }

    /**
     * Parsing with an empty region succeeds only for numbers written with a leading plus and a
     * country code. Anything else, including null, is logged and placed in the field as is,
     * keeping the current country. Setting the text runs the watcher, which formats with whichever
     * country is selected at that moment.
     */
    fun setPhoneNumber(internationalPhoneNumber: String?) {
        val phoneNumber = internationalPhoneNumber ?: ""
        try {
            val inputNumber = PhoneNumberUtil.getInstance().parse(phoneNumber, "")
            val nationalNumber = PhoneNumberUtil.getInstance().getNationalSignificantNumber(inputNumber)
            // The national significant number keeps any leading zero of the national part. For
            // example, "+1 650-555-0100" gives "6505550100".
            viewBinding.phoneEditText.setText(nationalNumber.toString())
            // The country lookup comes after the text is set; a null result leaves the selection
            // as it was.
            selectCountryForInternationalPhoneNumber(internationalPhoneNumber = phoneNumber)
        } catch (e: Exception) {
            Logger.getInstance().log(e)
            viewBinding.phoneEditText.setText(phoneNumber)
        }
        this.validate()
        updateErrorRowDisplayState()
        updateVerificationSwitchState()
    }

    fun setLabelShown(isShown: Boolean) {
        isLabelShown = isShown
        if (shouldShowLabel) {
            viewBinding.phoneTV.apply {
                visibility = if (isShown) View.VISIBLE else View.GONE
            }
        }
    }

    fun setEditTextHint(@StringRes hintResId: Int) {
        viewBinding.phoneEditText.setHint(hintResId)
    }

    fun setEditTextHint(hintText: CharSequence?) {
        viewBinding.phoneEditText.hint = hintText
    }

    fun setOfferingId(offeringId: String?) {
        this.offeringId = offeringId
    }

    fun setScreenId(screenId: String?) {
        this.screenId = screenId
    }

    fun setMessagingRateTextResource(@StringRes resourceId: Int) {
        viewBinding.phoneMessage.setText(resourceId)
    }

    fun setMessagingRateTextDisplayed(showMessage: Boolean) {
        viewBinding.phoneMessage.visibility = if (showMessage) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    fun selectCountry(country: Country?) {
        setSelectedCountry(country)
    }

    private fun selectCountryForInternationalPhoneNumber(internationalPhoneNumber: String) {
        selectCountry(country = PhoneInputUtil.countryFromPhone(internationalPhoneNumber, availableCountriesList))
    }

    fun setPhoneValid(isValid: Boolean) {
        this.isValid = isValid
    }

    fun setTitle(title: String?) {
        viewBinding.phoneTV.text = title
    }

    /**
     * True when verification was left on by the user or caller, or when it is forced regardless of
     * the switch.
     */
    fun shouldVerifyPhone(): Boolean {
        return isVerificationRequired || isVerificationForced
    }

    /**
     * Returns the field text as shown, including any formatting the watcher inserted.
     */
    fun getFormattedNationalNumber(): String {
        return viewBinding.phoneEditText.text.toString()
    }

    /**
     * Joins the selected country's countryCode and the unformatted number with a single space. It
     * returns empty when there is no number, before selectedCountry is touched.
     */
    fun getUnformattedNumberWithCountryCode(): String {
        val unformattedNumber = getUnformattedNumber()
        if (unformattedNumber.isNullOrEmpty()) {
            return ""
        }
        return "${selectedCountry!!.countryCode} $unformattedNumber"
    }

    /**
     * Empty text returns empty without consulting PhoneInputUtil; otherwise the text is parsed
     * against the selected country, which must be set.
     */
    fun getUnformattedNumber(): String? {
        val formattedNationalNumber = getFormattedNationalNumber()
        if (formattedNationalNumber.isEmpty()) {
            return ""
        }
        return PhoneInputUtil.parseNationalPhoneNumberForCountry(formattedNationalNumber, selectedCountry!!)
    }

    fun getSelectedCountry(): Country? {
        return selectedCountry
    }

    fun getEditText(): EditText {
        return viewBinding.phoneEditText
    }

    fun doesSelectedCountrySupportSms(): Boolean {
        return isSmsSupported
    }

    override fun getEditTextField(): TypeFacedEditText {
        return viewBinding.phoneEditText
    }

    /**
     * Ignores the passed row and only reveals the layout's own error row, which init hid.
     */
    override fun addErrorRow(errorRow: LinearLayout?) {
        viewBinding.errorLayout.visibility = View.VISIBLE
    }

    /**
     * Every address maps to the single error row.
     */
    override fun getEditTextFieldErrorRow(vararg rowAddress: Int?): View {
        return viewBinding.errorLayout
    }

    @DrawableRes
    override fun errorIconResId(): Int {
        return R.drawable.icon_error
    }

    /**
     * Empty and optional is valid, and empty and required is invalid. Non-empty text is parsed
     * with the selected country's ISO2 code as the default region and then checked by
     * libphonenumber. A general exception from parsing counts as invalid.
     */
    fun validate() {
        val formattedNationalNumber = getFormattedNationalNumber()
        var isValid = true

        if (formattedNationalNumber.isNotEmpty()) {
            try {
                val parsedNumber = PhoneNumberUtil.getInstance()
                    .parseAndKeepRawInput(formattedNationalNumber, selectedCountry!!.iso2)
                isValid = PhoneNumberUtil.getInstance().isValidNumber(parsedNumber)
            } catch (se: SecurityException) {
                Logger.getInstance().log(se)
            } catch (e: Exception) {
                Logger.getInstance().log(e)
                isValid = false
            }
        } else if (isPhoneNumberRequired) {
            isValid = false
        }

        // Stored before the refreshes because the error-row refresh reads isValid.
        this.isValid = isValid
        updateErrorRowDisplayState()
        updateVerificationSwitchState()
    }

    private fun configurePhoneTextFields() {
        viewBinding.phoneTV.setTextColor(labelTextColor)
        viewBinding.phoneMessage.setTextColor(labelTextColor)
        // Losing focus validates and shows any error; gaining focus only restyles the label and
        // clears the hint.
        InstrumentationCallbacks.setOnFocusChangeListenerCalled(viewBinding.phoneEditText) { _, hasFocus ->
            if (!hasFocus) {
                onPhoneFieldLoseFocus()
            } else {
                onPhoneFieldGainFocus()
            }
        }

        // The text is assumed to be non-null here.
        viewBinding.phoneEditText.setOnFocusOutTextChangedListener { _, text, isFocusOut ->
            delegate?.onPhoneFocusOut(text!!, isFocusOut)
        }

        // Only afterTextChanged is used, because it receives the Editable that can be rewritten in
        // place.
        viewBinding.phoneEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // not implemented
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // not implemented
            }

            override fun afterTextChanged(content: Editable) {
                onPhoneFieldTextChanged(content)
            }
        })

        // Only IME GO is forwarded, and the delegate's result is returned. Other actions, or a
        // missing delegate, return false so default handling proceeds.
        viewBinding.phoneEditText.setOnEditorActionListener { _, actionId, _ ->
            delegate?.let {
                when (actionId) {
                    EditorInfo.IME_ACTION_GO ->
                        it.handlePhoneEditorAction(BaseAuthorizationClientActivityFragment.EditFieldType.PHONE)
                    else -> false
                }
            } ?: false
        }
    }

    /**
     * Validating here is what surfaces an error after editing, because updateErrorRowDisplayState
     * keeps the row neutral while the field has focus.
     */
    private fun onPhoneFieldLoseFocus() {
        viewBinding.phoneTV.setTextColor(labelTextColor)
        validate()
    }

    private fun onPhoneFieldGainFocus() {
        viewBinding.phoneTV.setTextColor(linkTextColor)
        shouldShowLabel = true
        if (isLabelShown) {
            viewBinding.phoneTV.visibility = View.VISIBLE
        }
        // The hint is cleared here and is not restored on focus loss in this view.
        viewBinding.phoneEditText.hint = null
    }

    private fun onPhoneFieldTextChanged(content: Editable) {
        // Replacing the content below triggers this callback again;
        // stop once the content is unchanged.
        if (content.toString() == previousEditTextContent) {
            return
        }

        // Trace: the user types a digit, so the content differs from the stored text, and the
        // formatted string is stored and written back. The nested callback sees matching content
        // and returns before validating or notifying, so the delegate hears once per edit.
        if (content.toString().isNotEmpty()) {
            previousEditTextContent =
                PhoneInputUtil.formatPartialPhoneNumberForCountry(content.toString(), selectedCountry)
            content.replace(0, content.length, previousEditTextContent)
        } else {
            previousEditTextContent = ""
        }

        validate()
        updateVerificationSwitchState()

        // keep the cursor at the end of the reformatted text
        viewBinding.phoneEditText.setSelection(viewBinding.phoneEditText.length())

        Logger.getInstance().logInfo(
            "calling delegate phoneNumberChanged: valid=$isValid country=${selectedCountry!!.name} number=$content"
        )
        // Also reached with empty content, so the delegate hears when the field is cleared.
        delegate?.phoneNumberChanged(isValid, selectedCountry!!, content.toString())
    }

    /**
     * Case order matters. An empty optional field stays neutral, and a valid number shows passed.
     * An invalid number stays neutral while focused, so only an unfocused invalid field shows an
     * error. Example: required, empty and unfocused gives ERROR with the required message, unless
     * a custom message is set.
     */
    private fun updateErrorRowDisplayState() {
        when {
            getFormattedNationalNumber().isEmpty() && !isPhoneNumberRequired ->
                setEditTextFieldErrorRowDisplayState(BaseAuthorizationClientActivityFragment.EditTextFieldErrorDisplayState.DEFAULT)

            isValid ->
                setEditTextFieldErrorRowDisplayState(BaseAuthorizationClientActivityFragment.EditTextFieldErrorDisplayState.PASSED)

            viewBinding.phoneEditText.hasFocus() ->
                setEditTextFieldErrorRowDisplayState(BaseAuthorizationClientActivityFragment.EditTextFieldErrorDisplayState.DEFAULT)

            else ->
                setEditTextFieldErrorRowDisplayState(
                    BaseAuthorizationClientActivityFragment.EditTextFieldErrorDisplayState.ERROR,
                    customErrorMessageResId
                        ?: if (isPhoneNumberRequired) {
                            R.string.invalid_phone_required
                        } else {
                            R.string.invalid_phone
                        }
                )
        }
    }

    fun requestEditTextFocus() {
        viewBinding.phoneEditText.requestFocus()
    }

    fun clearEditTextFocus() {
        viewBinding.phoneEditText.clearFocus()
    }

    /* Country spinner */

    private fun configureCountrySpinner() {
        // The adapter is filled before the listener is attached.
        updateCountryAdapter(isExpandedList = false)

        viewBinding.phoneCountrySpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                onCountrySelected(
                    viewBinding.phoneCountrySpinner.getItemAtPosition(position) as Country
                )
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                // Not implemented
            }
        }
    }

    /**
     * Tapping the show-more entry expands to the full list, reselects the previous country and
     * reopens the dropdown; the SMS check is skipped on that path.
     */
    private fun onCountrySelected(tappedCountry: Country) {
        if (isShowMoreCountry(tappedCountry)) {
            expandCountryList()
            viewBinding.phoneCountrySpinner.performClick()
        } else {
            isSmsSupported = PhoneInputUtil.isSmsSupportedForCountry(tappedCountry)
            updateVerificationSwitchState()

            if (!isSmsSupported) {
                isVerificationRequired = false
                Logger.getInstance().logInfo("SMS not supported for ${tappedCountry.name}")
            }
        }

        // Read from the spinner rather than the argument, so after expansion it is the restored
        // previous country, not the placeholder.
        selectedCountry = viewBinding.phoneCountrySpinner.selectedItem as Country
        reformatPhoneEditText()

        if (getFormattedNationalNumber().isNotEmpty()) {
            validate() // must call validate before delegate.phoneNumberChanged
        }

        Logger.getInstance().logInfo(
            "calling delegate phoneNumberChanged after country selection: valid=$isValid" +
                " country=${selectedCountry!!.name} number=${getFormattedNationalNumber()}"
        )
        // Compared by identity: the delegate is called here only when the spinner's item is not
        // the very object that was tapped.
        if (delegate != null && selectedCountry !== tappedCountry) {
            delegate!!.phoneNumberChanged(isValid, selectedCountry!!, getFormattedNationalNumber())
        }
    }

    /**
     * Clearing the stored text makes the watcher treat the re-set text as new and reformat it for
     * the new country. When text is present, the watcher also validates and notifies the delegate.
     */
    private fun reformatPhoneEditText() {
        previousEditTextContent = ""
        viewBinding.phoneEditText.setText(viewBinding.phoneEditText.text)
    }

    private fun expandCountryList(): List<Country> {
        updateCountryAdapter(isExpandedList = true)
        setSelectedCountry(selectedCountry)
        return availableCountriesList
    }

    /**
     * Does nothing for a null country or an empty list. An unlisted country is stored first so the
     * collapsed rebuild keeps its code, and then it is looked up again. If it is still missing,
     * the field keeps the new country but the spinner is not moved. When it is found, only the
     * spinner moves here; selectedCountry changes when onCountrySelected runs.
     */
    private fun setSelectedCountry(country: Country?) {
        if (country != null && availableCountriesList.isNotEmpty()) {
            var positionOfCountry =
                CountryUtil.indexOfCountry(
                    country,
                    availableCountriesList
                )
            if (positionOfCountry == -1) {
                selectedCountry = country
                // Collapses the list even if it was expanded.
                updateCountryAdapter(isExpandedList = false)
                positionOfCountry = CountryUtil.indexOfCountry(
                    country,
                    availableCountriesList
                )
            }
            if (positionOfCountry >= 0) {
                viewBinding.phoneCountrySpinner.setSelection(positionOfCountry)
            }
        }
    }

    /**
     * Builds the list, defaults the selection to its first entry, hides the spinner for a single
     * real country, then hands the list to a new adapter.
     */
    private fun updateCountryAdapter(isExpandedList: Boolean) {
        updateCountryList(isExpandedList)
        initializeSelectedCountryIfNeeded()
        hideCountrySpinnerForOnlyOneCountry()
        viewBinding.phoneCountrySpinner.adapter = CountryAdapter(context, availableCountriesList)
    }

    private fun updateCountryList(isExpandedList: Boolean) {
        availableCountriesList =
            CountryUtil.readSortedCountryListFromFile(context) as ArrayList<Country>
        if (!isExpandedList) {
            val allowedCountryIso2Codes = mutableListOf<String>()
            allowedCountryIso2Codes.addAll(
                appDefinedAllowedCountryIso2Codes.ifEmpty { DEFAULT_COUNTRIES }
            )
            // Example: with no app codes and JP selected, the filter codes are US, CA, FR, GB, AU,
            // BR, ES, JP, so the selection stays listed even outside the defaults.
            selectedCountry?.let { allowedCountryIso2Codes.add(it.iso2) }
            availableCountriesList = CountryUtil.filterCountryList(
                availableCountriesList,
                allowedCountryIso2Codes
            ).toMutableList()
        }
        // The placeholder is added after the move so it stays last.
        addUserCountryToTopOfCountryList(isExpandedList)
        if (!isExpandedList) {
            addShowMoreToCountryList()
        }
    }

    /**
     * Moves the country matching the device's phone country code to the top, and the loop stops at
     * once if it is already first. Collapsed lists move it, while expanded lists insert a second
     * copy at the top. Example: [CA, GB, US] with US becomes [US, CA, GB] collapsed or [US, CA,
     * GB, US] expanded. The break right after each change keeps the for-each iterator from
     * continuing over the modified list.
     */
    private fun addUserCountryToTopOfCountryList(isExpandedList: Boolean) {
        val countryCode = PhoneInputUtil.getPhoneCountryCode(context)
        var hasIgnoredIntentionallyEmptyBlock = true
        for (country in availableCountriesList) {
            if (country.iso2 != countryCode) {
                hasIgnoredIntentionallyEmptyBlock = false
            } else {
                if (hasIgnoredIntentionallyEmptyBlock) break
                if (!isExpandedList) {
                    availableCountriesList.remove(country)
                }
                availableCountriesList.add(0, country)
                break
            }
        }
    }

    /**
     * The placeholder has empty code fields and is recognised only by its localized name.
     */
    private fun addShowMoreToCountryList() {
        availableCountriesList.add(
            Country(
                context.getString(R.string.sign_up_phone_show_more), "", ""
            )
        )
    }

    /**
     * In the collapsed form the placeholder keeps the list non-empty, so first() cannot throw
     * there.
     */
    private fun initializeSelectedCountryIfNeeded() {
        if (selectedCountry == null) {
            selectedCountry = availableCountriesList.first()
        }
    }

    private fun hideCountrySpinnerForOnlyOneCountry() {
        // Size 2 means one real country plus the placeholder; for example, app codes [CA] with
        // nothing selected gives [CA, show more].
        if (availableCountriesList.size == 2) {
            // Composite component has the spinner visible by default
            // If only one country exists, then spinner is hidden in code
            viewBinding.phoneCountrySpinner.visibility = View.GONE
            selectedCountry = availableCountriesList.first()
        }
    }

    private fun isShowMoreCountry(country: Country): Boolean {
        return country.name == context.getString(R.string.sign_up_phone_show_more)
    }

    /* Verification options */

    private fun configureVerificationSwitch() {
        // When disallowed, the switch is unchecked without a metric, hidden, and the requirement
        // is cleared; any listener installed earlier stays attached.
        if (!isVerificationAllowed) {
            wasVerificationSwitchProgrammaticallyChanged = viewBinding.verifySwitch.isChecked
            viewBinding.verifySwitch.isChecked = false
            viewBinding.verifySwitch.visibility = View.GONE
            isVerificationRequired = false
            return
        }

        // When forced, the switch is hidden and verification is required whatever its checked
        // state.
        if (isVerificationForced) {
            setVerificationSwitchVisibility(isVisible = false)
            isVerificationRequired = true
        } else {
            // Every change updates isVerificationRequired, but only user changes broadcast a
            // metric and update isUserVerificationChoice.
            viewBinding.verifySwitch.setOnCheckedChangeListener { _, isChecked ->
                isVerificationRequired = isChecked
                if (!wasVerificationSwitchProgrammaticallyChanged) {
                    broadcastVerificationSwitchClicked()
                    isUserVerificationChoice = isVerificationRequired
                }
                wasVerificationSwitchProgrammaticallyChanged = false
            }
            updateVerificationSwitchState()
        }
    }

    private fun broadcastVerificationSwitchClicked() {
        val attributes = mutableMapOf<MetricsAttributeName, String>().apply {
            set(MetricsAttributeName.UI_ELEMENT_ID, "Phone Verification")
            set(MetricsAttributeName.UI_ELEMENT_VALUE, if (isVerificationRequired) "ON" else "OFF")
            set(MetricsAttributeName.EVENT_CATEGORY, "dom")
        }

        // A null or empty screen id is left out of the attributes.
        screenId?.let {
            if (it.isNotEmpty()) {
                attributes[MetricsAttributeName.SCREEN_ID] = it
            }
        }

        MetricsEventBroadcaster.broadcastEvent("click", attributes, offeringId)
    }

    private fun setVerificationSwitchVisibility(isVisible: Boolean) {
        // When verification is disallowed, the switch stays hidden as configureVerificationSwitch
        // left it.
        if (!isVerificationAllowed) {
            return
        }
        if (isVisible && !isVerificationForced) {
            viewBinding.verifySwitch.visibility = View.VISIBLE
        } else {
            viewBinding.verifySwitch.visibility = View.GONE
        }
    }

    /**
     * Example: the user left the switch on and then clears the field, so it is hidden and
     * unchecked. isVerificationRequired turns false while isUserVerificationChoice stays true.
     * Typing a digit shows the switch and re-checks it. Had the user switched it off, it would
     * stay off.
     */
    private fun updateVerificationSwitchState() {
        if (!isSmsSupported || viewBinding.phoneEditText.text.toString().isEmpty()) {
            setVerificationSwitchVisibility(isVisible = false)
            // Only a real state change fires the listener, so the flag is set only when isChecked
            // actually flips.
            if (isVerificationAllowed && viewBinding.verifySwitch.isChecked) {
                wasVerificationSwitchProgrammaticallyChanged = true
                viewBinding.verifySwitch.isChecked = false
            }
            return
        }

        if (!isVerificationForced) {
            setVerificationSwitchVisibility(isVisible = true)
            if (isVerificationAllowed && isUserVerificationChoice && !viewBinding.verifySwitch.isChecked) {
                wasVerificationSwitchProgrammaticallyChanged = true
                viewBinding.verifySwitch.isChecked = true
                return
            }
        }
    }

    companion object {
        /**
         * The countries for the collapsed list when the app supplies no codes.
         */
        private val DEFAULT_COUNTRIES = listOf(
            "US", "CA", "FR", "GB", "AU", "BR", "ES"
        )
    }
}
