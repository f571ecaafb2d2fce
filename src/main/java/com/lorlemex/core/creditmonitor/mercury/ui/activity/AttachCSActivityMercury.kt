/*
 * Mercury-styled credit score registration form built on CmRegActivity: each override hands the
 * base class a layout, inflated radio button and checkbox views, survey resource IDs or message
 * IDs. On creation it attaches a StateAdapter to the state AutoCompleteTextView, so the dropdown
 * always shows the whole state list. Field validity comes from the base setupListenerForField,
 * which this class extends to show or hide the field's error, and onFieldsUpdated enables the
 * continue button once every field passes.
 */
package com.lorlemex.core.creditmonitor.mercury.ui.activity

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import com.google.android.material.textfield.TextInputLayout
import com.lorlemex.core.R
import com.lorlemex.core.creditmonitor.CmRegActivity
import com.lorlemex.core.creditmonitor.mercury.ui.adapter.StateAdapter

class AttachCSActivityMercury : CmRegActivity() {
    override fun getLayoutId(): Int {
        return R.layout.mint_cm_reg_activity_mercury
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val context: Context = activity
        val states = resources.getStringArray(R.array.states)
        // StateAdapter's filter never narrows the list, so every entry of R.array.states stays in
        // the dropdown whatever the user types.
        val adapter = StateAdapter(context, android.R.layout.simple_spinner_item, states)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        (findViewById<View>(R.id.state) as AutoCompleteTextView).setAdapter(
            adapter
        )

        actionBar?.setHomeAsUpIndicator(R.drawable.ic_arrow_black)
    }

    override fun getRadioButton(): RadioButton {
        // Inflated with a null parent, so the root's XML layout params are not applied and the
        // caller must add the view to a group itself.
        return layoutInflater.inflate(R.layout.mercury_radio_button, null) as RadioButton
    }

    override fun getSurveyQuestionCheckBox(survey: String?): CheckBox {
        val checkBox = layoutInflater.inflate(R.layout.mercury_checkbox, null) as CheckBox
        // A null survey keeps whatever text the inflated layout already has.
        survey?.let {
            checkBox.text = it
        }
        return checkBox
    }

    override fun getQuestionLayout(): Int {
        return R.layout.mercury_mint_cm_question_grp
    }

    override fun getSurveyQuestionArray(): Int {
        return R.array.mercury_cs_survey_questions
    }

    override fun getAppBarTitle(): Int {
        return R.string.mercury_mint_credit_score_title
    }

    override fun setupListenerForField(
        errorLayout: TextInputLayout?,
        field: EditText?,
        errorMessage: Int,
        lengthConstraint: Int,
        fieldIsValid: Boolean
    ): Boolean {
        // The base class decides validity; the result then switches the error display off for a
        // valid field and on for an invalid one, so fixing a field clears an earlier error.
        val validField =
            super.setupListenerForField(errorLayout, field, errorMessage, lengthConstraint, fieldIsValid)
        errorLayout?.isErrorEnabled = !validField
        return validField
    }

    override fun invalidSSNMessageResource(): Int {
        return R.string.mercury_exact_length_constraint_message
    }

    override fun invalidZipCodeResource(): Int {
        return R.string.mercury_zip_code_error_message
    }

    override fun onFieldsUpdated(allFieldsValidated: Boolean) {
        // The cast throws if continue_button is missing or is not a Button in the current layout.
        val continueButton = findViewById<View>(R.id.continue_button) as Button
        continueButton.isEnabled = allFieldsValidated
    }

    /**
     * Returning false opts this screen out of the base class's divider.
     */
    override fun enableDivider(): Boolean {
        return false
    }

    /**
     * Returning false keeps the survey questions in resource order.
     */
    override fun enableShuffle(): Boolean {
        return false
    }

    override fun getPerformanceScreenName(): String {
        return "mercury-csRegistrationL2"
    }
}
