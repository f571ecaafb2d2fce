/*
 * Shows a full-screen dialog that collects free-text feedback, styled by an optional
 * ViewConfiguration and reporting user actions to a FeedbackCollectionListener. The configuration
 * and listener are stored on the fragment before it is shown, and they are applied only in
 * onViewCreated, once the layout is inflated and its views are looked up. The submit button, the
 * keyboard's send action and the close icon all report through the listener. Focus on the input
 * switches the elevation of its container.
 */
package com.intuit.mint.designsystem.mintFeedback.fullScreen

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment

import com.intuit.mint.designsystem.R

class MintFeedbackCollectionFragment : DialogFragment() {

    /**
     * This is read only in onViewCreated, so a configuration set after the view exists is not
     * applied until the view is created again.
     */
    private var viewConfiguration: ViewConfiguration? = null
    private var headerTextView: TextView? = null
    private var inputEditText: EditText? = null
    private var feedbackSubmitButton: Button? = null
    private var rootView: View? = null
    private var listener: FeedbackCollectionListener? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Kept in a field so that updateViewData and handleViewActions can look up views that are
        // not cached in other fields.
        rootView = inflater.inflate(R.layout.feedback_colletion_layout, container, false)
        return rootView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is set in onCreate, before the dialog is built, so the style takes effect.
        setStyle(STYLE_NORMAL, R.style.MintFeedbackCollectionDialogStyle)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        headerTextView = view.findViewById(R.id.feedback_header)
        inputEditText =  view.findViewById(R.id.feedback_comments_text)
        // Turning off horizontal scrolling lets long comments wrap, and the next line caps the
        // visible height at six lines.
        inputEditText?.setHorizontallyScrolling(false)
        inputEditText?.setMaxLines(6)
        feedbackSubmitButton =  view.findViewById(R.id.feedbackSubmitButton)
        // Views must be looked up before they are styled and wired, and the listener is told that
        // the view is shown only after both steps.
        updateViewData(viewConfiguration)
        handleViewActions()
        listener?.feedbackViewListener()
    }

    internal fun setFeedbackActionListener(feedbackCollectionListener: FeedbackCollectionListener) {
        listener = feedbackCollectionListener
    }

    internal fun setViewConfiguration(model: ViewConfiguration) {
        this.viewConfiguration = model
    }

    /**
     * Every field is optional, and a null keeps the layout's default. Colors and drawables are
     * resource IDs resolved through the view's context, and sizes become Float sp values, so a
     * headerTextSize of 18 gives 18f sp.
     */
    private fun updateViewData(viewConfiguration: ViewConfiguration?) {
        viewConfiguration?.headerViewDetails?.apply details@{
            headerTextView?.apply {
                this@details.headerText?.let { text = it }
                this@details.headerTextColor?.let { setTextColor(ContextCompat.getColor(context, it)) }
                this@details.headerTextSize?.let { textSize = it.toFloat() }
            }
            val headerLayout = rootView?.findViewById<ConstraintLayout>(R.id.feedbackHeaderLayout)
            headerLayout?.apply {
                this@details.headerBackGroundColor?.let { setBackgroundColor(ContextCompat.getColor(context, it)) }
                // When both a background color and a drawable are given, the drawable is applied
                // second and replaces the color.
                this@details.headerBackgroundDrawable?.let { background = ContextCompat.getDrawable(context, it) }
            }
        }

        viewConfiguration?.inputTextDetails?.apply details@{
            inputEditText?.apply {
                this@details.hintText?.let { hint = it }
                this@details.textColor?.let { setTextColor(ContextCompat.getColor(context, it)) }
                this@details.textSize?.let { textSize = it.toFloat() }
            }
        }

        viewConfiguration?.buttonDetails?.apply details@{
            feedbackSubmitButton?.apply {
                this@details.buttonText?.let { text = it }
                this@details.textColor?.let { setTextColor(ContextCompat.getColor(context, it)) }
                this@details.textSize?.let { textSize = it.toFloat() }
                // Applied as a tint, so the button's existing background is tinted rather than
                // replaced.
                this@details.buttonBackgroundColor?.let { backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, it)) }
            }
        }
    }
    private fun handleViewActions() {
        feedbackSubmitButton?.apply {
            setOnClickListener {
                // Hands the current input text to the listener, and with no listener set the click
                // does nothing.
                listener?.buttonClickListener(inputEditText?.text.toString())
            }
        }

        rootView?.apply {
            findViewById<AppCompatImageView>(R.id.dismissButton)?.apply {
                setOnClickListener {
                    // This only notifies the listener and does not close the dialog, so the
                    // listener or MintFeedbackCollection.dismiss must do that.
                    listener?.feedbackDismissListener()
                }
            }
        }

        inputEditText?.apply {
            setOnEditorActionListener(object : TextView.OnEditorActionListener {
                override fun onEditorAction(textView: TextView?, actionId: Int, keyEvent: KeyEvent?): Boolean {
                    when (actionId) {
                        EditorInfo.IME_ACTION_SEND -> {
                            // The send action reuses the button's click path, so both submit in
                            // the same way.
                            feedbackSubmitButton?.performClick()

                        }

                    }
                    // Returning false leaves the action unconsumed, so the default keyboard
                    // handling still runs.
                    return false
                }

            })
            setOnFocusChangeListener { _, hasFocus ->
                rootView?.apply {
                    findViewById<FrameLayout>(R.id.comments_text_container)?.apply {
                        // A focused input drops the container's elevation to 0, and when unfocused
                        // the container gets base_24dp converted to pixels.
                        elevation = if(hasFocus){
                            0f
                        }else{
                            this@MintFeedbackCollectionFragment.resources.getDimension(R.dimen.base_24dp)
                        }
                    }
                }
            }
        }
    }
}
