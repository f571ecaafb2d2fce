package com.intuit.iip.common.form.fields.text.phone

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.intuit.iip.common.AllCountries
import com.intuit.iip.common.LiveEvent
import com.intuit.iip.common.form.fields.text.AutofillHint
import com.intuit.iip.common.form.fields.text.BaseTextFieldViewModel
import com.intuit.iip.common.form.fields.text.ContentType
import com.intuit.iip.common.util.PhoneInputUtil
import com.intuit.spc.authorization.handshake.internal.Logger
import com.intuit.spc.authorization.ui.Country

class PhoneFieldViewModel(
    @StringRes label: Int,
    @StringRes hint: Int?,
    @StringRes validationErrorMessage: Int,
    @StringRes val message: Int?,
    isRequired: Boolean,
    private val showVerificationSwitch: Boolean,
    private val defaultCountryIso2Codes: List<String>
) : BaseTextFieldViewModel(
    label = label,
    hint = hint,
    validationErrorMessage = validationErrorMessage,
    contentType = ContentType.Text,
    autofillHint = AutofillHint.PhoneNumber,
    isRequired = isRequired
) {
    val showCountryPicker: Boolean

    private var defaultCountry: Country
    private var countryList: List<Country>
    private val defaultCountries: List<Country>

    private val _countryListLiveData: MutableLiveData<List<Country>>
    val countryListLiveData: LiveData<List<Country>>

    private val _selectedCountryIndex: MutableLiveData<Int>
    val selectedCountryIndex: LiveData<Int>

    private val _country: MutableLiveData<Country>
    val country: LiveData<Country>

    private val _verificationShown: MutableLiveData<Boolean>
    val verificationShown: LiveData<Boolean>

    private val _verificationOn: MutableLiveData<Boolean>
    val verificationOn: LiveData<Boolean>

    private val _openCountryPicker = LiveEvent<Unit>()
    val openCountryPicker: LiveData<Unit> = _openCountryPicker

    private var countriesAreExpanded = false
    private var showMoreText = ""

    init {
        // Load default country list.
        defaultCountries = defaultCountryIso2Codes.mapNotNull { AllCountries.forCountryCode(it) }
            // Fall back to a fixed set of countries if none of the given codes are known.
            .ifEmpty {
                // If neither the given codes nor these resolve, defaultCountries is empty and
                // first() below throws.
                listOf("US", "CA", "FR", "GB", "AU", "BR", "ES")
                    .mapNotNull { AllCountries.forCountryCode(it) }
            }

        // Show the country spinner only if there are multiple default countries.
        showCountryPicker = defaultCountries.size > 1

        // The first default country is the initial default.
        defaultCountry = defaultCountries.first()

        // Initialize the country picker with the default countries.
        countryList = defaultCountries
        _countryListLiveData = MutableLiveData(countryList)
        countryListLiveData = _countryListLiveData
        _selectedCountryIndex = MutableLiveData(0)
        selectedCountryIndex = _selectedCountryIndex
        _country = MutableLiveData(defaultCountry)
        country = _country

        // Set up the verification state.
        _verificationShown = MutableLiveData(false)
        verificationShown = _verificationShown
        _verificationOn = MutableLiveData(true)
        verificationOn = _verificationOn

        // Update shown state if the valid state or text changes.
        if (showVerificationSwitch) {
            // These observers are registered only when the switch is enabled, so otherwise
            // verificationShown stays false.
            _valid.observeForever { updateVerificationShown() }
            _text.observeForever { updateVerificationShown() }
        }
    }

    /**
     * Returns null while text or country is unset. fromRawInput throws if the text cannot be
     * parsed for the country.
     */
    val phoneNumber: PhoneNumber? get() {
        return PhoneNumber.fromRawInput(
            rawInput = _text.value ?: return null,
            country = _country.value ?: return null
        )
    }

    private fun updateVerificationShown() {
        _verificationShown.value = _valid.value == true && !_text.value.isNullOrEmpty()
    }

    fun setShowMoreText(text: String) {
        showMoreText = text
        updateCountryList()
    }

    fun setDefaultCountry(country: Country) {
        if (country != defaultCountry) {
            // Save the previous default country so we can stop using it if it was selected.
            val previousDefaultCountry = defaultCountry

            // Update the default country.
            defaultCountry = country

            // Regenerate the country list.
            updateCountryList()

            // If the previous default country was selected, select the new one instead.
            if (_country.value == previousDefaultCountry) {
                // The selection followed the old default, so it moves to the new one.
                countryChanged(country)
            }
        }
    }

    /** @return If the relevant country was actually changed. */
    fun countryChanged(country: Country): Boolean {
        return if (_country.value != country) {
            _country.value = country
            // The list is rebuilt first so a non-default country gets an entry and the selected
            // index matches it.
            updateCountryList()
            // Force a partial reformat in case the user had already started typing a phone number.
            val newText = formatText(_text.value ?: "")
            if (_text.value != newText) {
                _text.value = newText
            }
            validate()
            true
        } else {
            false
        }
    }

    fun countryIndexChanged(index: Int) {
        // While collapsed, the last entry is the "show more" placeholder, so picking it expands
        // the list and opens the picker instead of changing the country.
        if (!countriesAreExpanded && index == countryList.lastIndex) {
            countriesAreExpanded = true
            updateCountryList()
            _openCountryPicker.value = Unit
        } else {
            if (countryChanged(countryList[index])) {
                // Focus is requested only when the selection actually moved to another country.
                focusIn()
            }
        }
    }

    private fun updateCountryList() {
        countryList = if (countriesAreExpanded) {
            AllCountries.countries.toMutableList().apply {
                // In the expanded list the default country always comes first, ahead of the full
                // list.
                add(0, defaultCountry)
            }
        } else {
            defaultCountries.toMutableList().apply {
                // Don't include the default country twice in the list.
                remove(defaultCountry)
                add(0, defaultCountry)

                // If the current country is not a default country then show it so that the value
                // matches.
                _country.value?.let { country ->
                    if (!contains(country)) {
                        // Compared against the rebuilt list, so a selection not already shown
                        // is appended before the placeholder.
                        add(country)
                    }
                }

                // Placeholder entry that carries only the "show more" label. It stays last, so
                // countryIndexChanged can detect it by lastIndex.
                add(Country(showMoreText, "", ""))
            }
        }
        _countryListLiveData.value = countryList
        // The selection index follows the current country in the rebuilt list. indexOf returns the
        // first match, so a selected default country maps to position 0, and an absent country
        // gives -1.
        _selectedCountryIndex.value = countryList.indexOf(_country.value)
    }

    fun verificationSwitchChanged(on: Boolean) {
        if (showVerificationSwitch) {
            // Ignored when the switch is hidden, so verificationOn stays true.
            _verificationOn.value = on
        }
    }

    override fun formatText(text: String): String {
        return PhoneInputUtil.formatPartialPhoneNumberForCountry(text, country.value)
    }

    override fun performValidation(): Boolean {
        return validatePhoneNumber(data.value ?: "", country.value!!)
    }

    private fun validatePhoneNumber(phoneNumber: String, country: Country): Boolean {
        return try {
            with(PhoneNumberUtil.getInstance()) {
                isValidNumber(
                    parseAndKeepRawInput(phoneNumber, country.iso2)
                )
            }
        } catch (securityException: SecurityException) {
            Logger.getInstance().log(securityException)
            true // Treat the number as valid.
        } catch (e: Exception) {
            Logger.getInstance().log(e)
            false
        }
    }
}
