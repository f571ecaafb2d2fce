/*
 * Shows a callback request form, prefilled from the data bridge's user info, and reports screen
 * and tap events through the event callback. On confirm, the four field values are copied into the
 * bridge and then checked by validateFields. confirmButtonTapped is sent only when every check
 * passes. Server-side rejections arrive through the bridge's errorResponse LiveData, and
 * setErrorText shows them on the matching field. Bridge and callback are plain nullable
 * properties, so they must be set before the fragment attaches, or those steps are skipped.
 */
package com.intuit.widget.oneintuitcontactuswidget.fragments

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.browser.customtabs.CustomTabsIntent
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import com.appdynamics.eumagent.runtime.InstrumentationCallbacks
import com.intuit.appshellwidgetinterface.sandbox.IContextDelegate
import com.intuit.uicomponents.IDSButton
import com.intuit.uicomponents.IDSLink
import com.intuit.uicomponents.IDSTextField
import com.intuit.widget.oneintuitcontactuswidget.constants.InternalConstants
import com.intuit.widget.oneintuitcontactuswidget.oneintuitcontactuswidget.R
import com.intuit.widget.oneintuitcontactuswidget.utils.Validator

class CreateCallbackFragment : Fragment() {

    /**
     * Supplies prefill data and the terms URL, and receives the entered values. When null, the
     * fields start empty and submitted values go nowhere.
     */
    var createCallbackFragmentDataBridge: CreateCallbackFragmentDataBridge? = null
    /**
     * Every call site uses a safe call, so a null value silently drops the event.
     */
    var createCallbackFragmentEventCallback: CreateCallbackFragmentEventCallback? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Sent each time the view is created, so it repeats whenever the view is rebuilt.
        createCallbackFragmentEventCallback?.endCustomerInteractionForCallbackFormShown()

        val rootView = inflater.inflate(R.layout.oicuw_create_callback_fragment_layout, container, false)
        val callBackButton = rootView.findViewById<IDSButton>(R.id.callBackButton)
        val firstNameTextField = rootView.findViewById<IDSTextField>(R.id.firstNameTextField)
        val lastNameTextField = rootView.findViewById<IDSTextField>(R.id.lastNameTextField)
        val emailTextField = rootView.findViewById<IDSTextField>(R.id.emailTextField)
        val phoneTextField = rootView.findViewById<IDSTextField>(R.id.phoneTextField)
        val tosLink = rootView.findViewById<IDSLink>(R.id.tosButton)



        val userInfo: IContextDelegate.UserInfo? = createCallbackFragmentDataBridge?.userInfo
        val errorLiveData: MutableLiveData<InternalConstants.CFOSpecialErrorCode>? = createCallbackFragmentDataBridge?.errorResponse

        // Prefill the form from the signed-in user's profile, if any
        firstNameTextField.setInputText(userInfo?.firstName ?: "")
        lastNameTextField.setInputText(userInfo?.lastName ?: "")
        emailTextField.setInputText(userInfo?.email ?: "")
        // Only the first phone on the profile is used; a null or empty list leaves the field
        // blank.
        phoneTextField.setInputText(userInfo?.phones?.firstOrNull()?.phoneNumber?: "")

        var tos_url = createCallbackFragmentDataBridge?.termsOfServiceUrl

        // Tied to the view lifecycle, so the observer ends when the view is destroyed. LiveData
        // also replays the last stored code to a new observer, so a pending error shows again on a
        // rebuilt view.
        errorLiveData?.observe(viewLifecycleOwner) { errorCode ->
            setErrorText(errorCode)
        }



        // Values are written to the bridge before validation, so the bridge holds the untrimmed
        // input even when a check fails and confirmButtonTapped is not sent.
        InstrumentationCallbacks.setOnClickListenerCalled(callBackButton, View.OnClickListener {
            createCallbackFragmentDataBridge?.run {
                firstName = firstNameTextField.inputText.toString()
                lastName = lastNameTextField.inputText.toString()
                email = emailTextField.inputText.toString()
                phoneNumber = phoneTextField.inputText.toString()
            }
            if (validateFields().isEmpty()) {
                createCallbackFragmentEventCallback?.confirmButtonTapped()
            }



        })

        firstNameTextField.editText.setOnEditorActionListener { textView, actionId, event ->
           firstNameTextField.clearFocus()
            // Returning false leaves the editor action unconsumed, so the default action still
            // runs after focus is cleared.
            false
        }
        lastNameTextField.editText.setOnEditorActionListener { textView, actionId, event ->
            lastNameTextField.clearFocus()
            false
        }
        emailTextField.editText.setOnEditorActionListener { textView, actionId, event ->
            emailTextField.clearFocus()
            false
        }
        // Last field: dismiss the keyboard
        phoneTextField.editText.setOnEditorActionListener{ textView, actionId, event ->
            val inputMethodManager = context?.getSystemService(
                Context.INPUT_METHOD_SERVICE
            ) as? InputMethodManager
            // When the fragment has no context, the lookup yields null and the keyboard stays
            // open.
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(
                    rootView.windowToken, 0
                )
            }
            false
        }


        // The link's whole text becomes one clickable span. A tap reports the event first, then
        // opens the terms URL that was read when the view was created.
        tosLink.addLink(tosLink.getText().toString(), object : ClickableSpan() {
            override fun onClick(widget: View) {
                createCallbackFragmentEventCallback?.termsOfServiceLinkTapped()
                openTosUrl(tos_url.toString())
            }
        })

        return rootView
    }

    /**
     * Opens the URL in a Custom Tab; if the fragment has no activity, nothing is launched.
     */
    private fun openTosUrl(url: String) {
        val builder = CustomTabsIntent.Builder()
        val customTabsIntent = builder.build()
        activity?.let {
            customTabsIntent.launchUrl(it, Uri.parse(url))
        }

    }

    /**
     * Runs before onCreateView, so the viewed event precedes the form-shown event.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        createCallbackFragmentEventCallback?.createCallbackScreenViewed()
    }

    /**
     * Clears all four messages first so that stale local or server errors vanish. It then checks
     * every trimmed field without stopping at the first failure, so each invalid field shows its
     * message. The messages are joined with "|" in email, first name, last name, phone order: a
     * bad email and phone give "<email error>|<phone error>", and an empty string means all checks
     * passed. Needs a live view, since requireView throws otherwise.
     */
    fun validateFields(): String {
        val errors: MutableList<String> = mutableListOf()
        requireView().findViewById<IDSTextField>(R.id.emailTextField).errorText = ""
        requireView().findViewById<IDSTextField>(R.id.firstNameTextField).errorText = ""
        requireView().findViewById<IDSTextField>(R.id.lastNameTextField).errorText = ""
        requireView().findViewById<IDSTextField>(R.id.phoneTextField).errorText = ""

        val email = requireView().findViewById<IDSTextField>(R.id.emailTextField).inputText.trim().toString()
        val firstName = requireView().findViewById<IDSTextField>(R.id.firstNameTextField).inputText.trim().toString()
        val lastName = requireView().findViewById<IDSTextField>(R.id.lastNameTextField).inputText.trim().toString()
        val phoneNumber = requireView().findViewById<IDSTextField>(R.id.phoneTextField).inputText.trim().toString()

        if (!Validator.validateEmailAddress(email)) {
            requireView().findViewById<IDSTextField>(R.id.emailTextField).errorText = getString(R.string.oicuw_createScheduleFragment_emailAddress_error_text)
            errors.add(requireView().findViewById<IDSTextField>(R.id.emailTextField).errorText)
        }
        if (!Validator.validateFirstName(firstName)) {
            requireView().findViewById<IDSTextField>(R.id.firstNameTextField).errorText = getString(R.string.oicuw_createScheduleFragment_firstName_error_text)
            errors.add(requireView().findViewById<IDSTextField>(R.id.firstNameTextField).errorText)
        }
        if (!Validator.validateLastName(lastName)) {
            requireView().findViewById<IDSTextField>(R.id.lastNameTextField).errorText = getString(R.string.oicuw_createScheduleFragment_lastName_error_text)
            errors.add(requireView().findViewById<IDSTextField>(R.id.lastNameTextField).errorText)
        }
        if (!Validator.validatePhoneNumber(phoneNumber)) {
            requireView().findViewById<IDSTextField>(R.id.phoneTextField).errorText = getString(R.string.oicuw_createScheduleFragment_phoneNumber_error_text)
            errors.add(requireView().findViewById<IDSTextField>(R.id.phoneTextField).errorText)
        }
        return errors.joinToString("|")
    }

    /**
     * Maps a server error code onto the phone or email field, reusing the local validation
     * messages. Any other code changes nothing. Needs a live view.
     */
    fun setErrorText(error : InternalConstants.CFOSpecialErrorCode) {
        when(error) {
            InternalConstants.CFOSpecialErrorCode.invalidPhoneNumber -> {
                requireView().findViewById<IDSTextField>(R.id.phoneTextField).errorText = getString(R.string.oicuw_createScheduleFragment_phoneNumber_error_text)
            }
            InternalConstants.CFOSpecialErrorCode.invalidEmail -> {
                requireView().findViewById<IDSTextField>(R.id.emailTextField).errorText = getString(R.string.oicuw_createScheduleFragment_emailAddress_error_text)
            }
            else -> {

            }
        }
    }
}
