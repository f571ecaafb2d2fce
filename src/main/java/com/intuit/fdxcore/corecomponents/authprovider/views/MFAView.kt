package com.intuit.fdxcore.corecomponents.authprovider.views

import android.content.Context
import android.graphics.BitmapFactory
import android.util.AttributeSet
import android.util.Base64
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.intuit.fdxcore.R
import com.intuit.fdxcore.corecomponents.authprovider.models.AuthFieldnMapping
import com.intuit.fdxcore.corecomponents.authprovider.models.MFAType
import com.intuit.fdxcore.corecomponents.utils.AppManager
import com.intuit.uicomponents.IDSLink
import com.intuit.uicomponents.IDSRadioButton
import com.intuit.uicomponents.IDSTextField
import com.intuit.uicomponents.IDSTextInputBase

/**
 * This class defines view for MFA authentication process. Extends framelayout and you can try addming view by using `inflateViewAndBindData` function.
 */
class MFAView: FrameLayout {

    /**
     * Constructor for MFA view
     * @param context : app context.
     */
    constructor(context: Context) : super(context)

    /**
     * Constructor for MFA view
     * @param context : app context.
     * @param attributes : attributes used for view.
     */
    constructor(context: Context, attributes: AttributeSet) : super(context, attributes)

    /**
     * A view id missing from the inflated layout gives null here, and every safe call on that
     * field then does nothing.
     */
    private var otpTV2: TextView? = null

    private var otpTextField: IDSTextField? = null
    private var getNewCodeLink: IDSLink? = null
    private var singleOTPParent: View? = null

    private var choiceQues: TextView? = null
    private var radioGroup: RadioGroup? = null

    private var mfaImageTextField : IDSTextField? = null
    private var mfaImageView : ImageView? = null

    private var mfaTextView: IDSTextField? = null

    /**
     * Set only when the bound mapping has a non-null type; setMultiChoiceClickListener reads it,
     * so that call needs a prior bind with a type or it throws.
     */
    private lateinit var mfaType: MFAType

    /*
    Inflates the given layout and binds the data for the MFA type of `authFieldMapping` ( only 1 MFA type is handled at a time ).
    Request Context: `resourceId` is the layout to inflate, `authFieldMapping` holds the MFA data.
    Response Context: All the components are being intialised and MFA being handled.
    */
    fun inflateViewAndBindData(resourceId: Int, authFieldMapping: AuthFieldnMapping) {

        // Clears the previous layout so a second bind does not stack two layouts; the fields are
        // then looked up again in the new one.
        removeAllViews()
        inflate(context, resourceId, this)
        initViews()
        authFieldMapping.mfaType?.let {
            mfaType = it
        }
        // A null or unlisted type binds nothing and leaves the inflated layout as it is.
        when (authFieldMapping.mfaType) {
            MFAType.SINGLE_OTP -> {
                bindOtpData()

            }
            MFAType.MULTI_CHOICE_OTP -> {
                bindMultiMFAOtp(authFieldMapping)
            }
            MFAType.IMAGE -> {
                bindImageCaptchaData(authFieldMapping)
            }
            MFAType.TEXT_CHOICE -> {
                showMultiChoice(authFieldMapping)
            }
            MFAType.TEXT -> {
                bindMFATextdata(authFieldMapping)
            }
            else -> {
            }
        }
    }

    /*
    From the inflated view initialise all the components.
    Request Context: Using findViewById to find the components in the inflated layout.
    Response Context: stores the components found in the fields of this object.
    */
    private fun initViews() {
        otpTV2 = findViewById(R.id.idx_otp_tv_2)
        otpTextField = findViewById(R.id.idx_otp_text_field)
        getNewCodeLink = findViewById(R.id.idx_get_new_code_tv)
        singleOTPParent = findViewById(R.id.idx_single_otp)
        choiceQues = findViewById(R.id.idx_mfa_text_choice_que)
        radioGroup = findViewById(R.id.idx_rg_mfa_multi_choice)
        mfaImageTextField = findViewById(R.id.idx_mfa_image_text_field)
        mfaImageView = findViewById(R.id.idx_mfa_image)
        mfaTextView = findViewById(R.id.idx_mfaText_text_field)
    }

    private fun bindOtpData() {
        // Clears any code left from an earlier bind.
        otpTextField?.setInputText("")
        singleOTPParent?.visibility = View.VISIBLE
        radioGroup?.visibility = View.GONE
        otpTV2?.visibility = View.GONE
    }

    /*
    Fills the given one-time-pass into the OTP text field of the inflated view.
    Request Context: the otp to fill in.
    Response Context: Auto-fills the inflated views `otpTextFiled`.
    */
    internal fun autofillOTP(otp: String) = otpTextField?.setInputText(otp)

    /*
    Calculates if the text content entered in the textfield is 0 or not and invokes the passed callback with the flag whether text content of the field is 0 or not.
    Request Context: TextFields text content.
    Response Context: returns the flag which determines if the textfield has content or not.
    */
    fun setOTPTextCallback(callBack: (Boolean) -> Unit) {
        otpTextField?.addIDSTextWatcher(object : IDSTextInputBase.IDSTextWatcher {
            override fun onTextChanged(text: String?) {
                mfaAnswer = text
                // A null text still clears the stored answer but does not invoke the callback.
                text?.let {
                    val result = it.isNotEmpty()
                    callBack.invoke(result)
                }
            }
        })
    }


    private fun bindMultiMFAOtp(mfaProps: AuthFieldnMapping?) {
        mfaProps?.apply {
            showMultiChoice(this)
        }
        // The choices are shown with this prompt, while the single-code input is hidden.
        otpTV2?.text = context.getString(R.string.idx_send_one_time_code)
        otpTV2?.visibility = View.VISIBLE
        singleOTPParent?.visibility = View.GONE

    }

    /*
    Invokes the passed callback when the get-new-code link of the inflated view is clicked.
    */
    fun setGetNewCodeClickListener(callBack: () -> Unit) {
        getNewCodeLink?.setOnClickListener {
            callBack.invoke()
        }
    }

    /*
    Handles the radio group selection for the MULTI_CHOICE_OTP MFA type; other types are ignored.
    Request Context: MFA Type of the data, MFATypes pass via `AuthFieldnMapping`.
    Response Context: invokes the callback with false first and with true once an option is selected, storing the selected text as the answer.
    */
    fun setMultiChoiceClickListener(callBack: (Boolean) -> Unit) {
        when (mfaType) {
            MFAType.MULTI_CHOICE_OTP -> {
                // Reports false before any choice so the caller starts with nothing selected.
                callBack.invoke(false)
                // RadioGroup holds one listener, so this replaces any set by
                // setSelectedOptionListener, and the other way round.
                radioGroup?.setOnCheckedChangeListener { group, _ ->
                    callBack.invoke(true)
                    // The lookup works from this view because the radio group is a descendant and
                    // every button has a generated unique id.
                    val checkedRadioButton = findViewById<RadioButton>(group.checkedRadioButtonId)
                    mfaAnswer = checkedRadioButton.text.toString()
                }
            }
            else -> {
            }
        }
    }

    private fun showMultiChoice(mfaProps: AuthFieldnMapping?) {

        // getDimension returns pixels as a float; toInt drops the fraction.
        val paddingLR = context.resources.getDimension(R.dimen.margin_16).toInt()
        val paddingTB = context.resources.getDimension(R.dimen.margin_8).toInt()
        val elevationValue = context.resources.getDimension(R.dimen.margin_4)
        val layoutParams = LinearLayoutCompat.LayoutParams(
            LinearLayoutCompat.LayoutParams.MATCH_PARENT,
            LinearLayoutCompat.LayoutParams.WRAP_CONTENT
        ).apply {
            setMargins(paddingLR, paddingTB, paddingLR, paddingTB)
        }

        choiceQues?.text = mfaProps?.authenticationText


        // A null choice list adds no buttons; the group is empty after each re-inflate, so buttons
        // are not duplicated.
        mfaProps?.choiceText?.forEach { choiceText ->

            val choiceButton = IDSRadioButton(context).apply {
                // RadioGroup tracks the checked button by id, so each button needs a distinct id
                // for single selection and for checkedRadioButtonId lookups.
                id = View.generateViewId()

                // Throws if AppManager has no instance yet.
                typeface = ResourcesCompat.getFont(context, AppManager.instance!!.font)
                isChecked = false
                text = choiceText
                setTextColor(ContextCompat.getColor(context, R.color.idxTextColor))
                // Hides the radio circle; the background drawable marks the choice instead.
                buttonDrawable = null
                this.layoutParams = layoutParams
                background = ContextCompat.getDrawable(
                    context,
                    R.drawable.idx_mfa_text_choice_background
                )
                elevation = elevationValue
                // Clips the elevated button to its background outline.
                clipToOutline = true
            }
            radioGroup?.addView(choiceButton)
            // Vertical padding is 1.5 times the horizontal one, e.g. 32 px left and right gives 48
            // px top and bottom.
            choiceButton.setPadding(paddingLR, (paddingLR * 1.5).toInt(), paddingLR, (paddingLR * 1.5).toInt())

        }
    }

    /*
    Handles the multi-choice radio group components.
    Request Context: selected radio group which is present in the inflated view.
    Response Context: calls a callback to which the selected option has been set.
    */
    fun setSelectedOptionListener(callBack: () -> Unit) {
        radioGroup?.setOnCheckedChangeListener { group, _ ->
            val checkedRadioButton = findViewById<IDSRadioButton>(group.checkedRadioButtonId)
            mfaAnswer = checkedRadioButton.text.toString()
            callBack.invoke()
        }
    }

    private fun bindImageCaptchaData(mfaProps: AuthFieldnMapping?) {
        mfaImageTextField?.visibility = View.VISIBLE
        mfaImageView?.visibility = View.VISIBLE

        // The captcha image arrives as a Base64 encoded string
        val img = mfaProps?.captchaImage
        // Base64.decode throws IllegalArgumentException on malformed input.
        val decodedString = Base64.decode(img, Base64.DEFAULT)
        // decodeByteArray returns null for bytes that are not an image, which leaves the image
        // view empty.
        val imageBitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size)

        mfaImageView?.setImageBitmap(imageBitmap)

        val imageCaption = mfaProps?.authenticationText
        imageCaption?.let {
            mfaImageTextField?.labelText = it
            // The tag carries the field id so the answer can be matched to its field.
            mfaImageTextField?.tag = mfaProps?.id
        }
        mfaProps?.mfaType.let {
            it?.let {
                mfaType = it
            }
        }
    }


    /*
    Calls a callBack to inform if the captcha answer field has text inside it or not using calculation of the text content present.
    Request Context: captcha answer text field present in the inflated view.
    Response Context: Callback calls using the boolean flag as input
    */
    fun setImageCaptchaAnsCallback(callBack: (Boolean) -> Unit)    {
        mfaImageTextField?.addIDSTextWatcher(object : IDSTextInputBase.IDSTextWatcher {
            override fun onTextChanged(text: String?) {
                mfaAnswer = text
                // Both null and empty text report false.
                callBack.invoke(!mfaAnswer.isNullOrEmpty())
            }
        })
    }

    private fun bindMFATextdata(mfaProps: AuthFieldnMapping?){
        mfaProps?.authenticationText?.let {
            val hint = context.getString(R.string.idx_mfa_text_field_hint)
            // The hint string is a format pattern that takes the authentication text as its
            // argument; with no text the label is left unchanged.
            mfaTextView?.labelText = String.format(hint,it)

        }
    }

    /*
    Calls a callback to inform whether the textfield has contents or not using its text content present.
    Request Context: Textfield's text content.
    Response Context: invokes the callback with true if the textfield has text and false if it is empty.
    */
    fun setMFATextAndCallback(callBack: (Boolean) -> Unit) {
        mfaTextView?.addIDSTextWatcher(object : IDSTextInputBase.IDSTextWatcher {
            override fun onTextChanged(text: String?) {
                mfaAnswer = text
                callBack.invoke(!mfaAnswer.isNullOrEmpty())
            }
        })
    }

    /*
    Stores the answer from MFA. Acts like an object's member variable.
    */
    internal var mfaAnswer: String? = null


}
