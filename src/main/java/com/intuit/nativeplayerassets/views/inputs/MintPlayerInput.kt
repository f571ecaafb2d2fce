/*
 * Renders a player input-field asset as an Android view and keeps its text in step with the
 * player's data. initView inflates the layout and makes the Done key drop focus, while hydration
 * fills in label, note and validation views and sets up the edit text's length limit, keyboard
 * type and live formatting. Edits flow back through focus: gaining focus registers a pending
 * transaction, and losing focus commits it, which calls set with the text at that moment. set
 * pushes the value to the asset and records the binding in the plugin's modified fields, and
 * prevTextLength is shared between hydration and the formatter.
 */
package com.intuit.nativeplayerassets.views.inputs

import android.text.InputFilter
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.appdynamics.eumagent.runtime.InstrumentationCallbacks
import com.intuit.nativeplayerassets.NativePlayerAssetsPlayerPlugin
import com.intuit.nativeplayerassets.R
import com.intuit.nativeplayerassets.models.fuego.ScreenSchema
import com.intuit.nativeplayerassets.utils.DataMappingHelper
import com.intuit.nativeplayerassets.utils.JsonMappingParser
import com.intuit.nativeplayerassets.utils.PlayerUtils
import com.intuit.nativeplayerassets.views.viewutils.LayoutUtils
import com.intuit.player.android.AndroidPlayer
import com.intuit.player.android.AssetContext
import com.intuit.player.android.cg.assets.input.Field
import com.intuit.player.android.cg.assets.validation.Validation
import com.intuit.player.android.extensions.into
import com.intuit.player.jvm.core.bridge.Node
import com.intuit.player.jvm.core.player.state.InProgressState
import com.intuit.player.jvm.core.player.state.ReleasedState
import com.intuit.player.jvm.core.plugins.findPlugin
import com.lorlemex.util.ui.PixelUtils

/**
 * [View] asset for input fields
 */
open class MintPlayerInput(assetContext: AssetContext) : Field(assetContext) {
    @Suppress("UNCHECKED_CAST")
    inner class MetaData(node: Node) : com.intuit.player.jvm.core.asset.MetaData(node) {
        val trim: Boolean? get() = node.get("trim") as? Boolean?
        val maxLength: Number? get() = node.get("maxLength") as? Number
        /**
         * True only when the node holds the string "true"; a boolean true or a missing entry gives
         * false.
         */
        val sensitive: Boolean get() = (node["sensitive"] as? String) == "true"
        val spacing: String? get() = node.get("spacing") as? String?
        val keyboardInput: String? get() = node.get("keyboardInput") as? String?
    }

    /**
     * Length of the text at the last formatter pass, used to tell typing (growing text) from
     * deleting.
     */
    var prevTextLength = 0

    val value: String?
        get() = asset["value"] as? String?

    fun set(value: String?) {
        // Skips writes after the player is released, and skips unchanged values so a field is not
        // marked modified without an edit.
        if (player.state is ReleasedState || this.value == value) return
        asset.getFunction<Unit>("set")?.invoke(value)
        asset.getString("binding")?.let { key ->
            player.findPlugin<NativePlayerAssetsPlayerPlugin>()
                ?.apply {
                    // The binding is recorded only when both a binding and the plugin are present.
                    modifiedFields?.add(key)
                }
        }
    }

    /**
     * Null when the asset has no format function; the formatter then keeps the raw text.
     */
    open fun format(value: String?): String? =
        asset.getFunction<String>("format")?.invoke(value)

    val validation: Validation?
        get() = Validation.from(assetContext)

    /**
     * Null when the asset has no metaData object; otherwise a fresh wrapper is built on each
     * access.
     */
    override val metaData: MetaData?
        get() = (asset.getObject("metaData"))?.let { node ->
            MetaData(node)
        }

    override fun initView(): View = View.inflate(context, R.layout.mortgage_input, null).apply {
        findViewById<ValidatedEditText>(R.id.input_field).setOnEditorActionListener(
            object : TextView.OnEditorActionListener {
                override fun onEditorAction(textView: TextView?, actionId: Int, event: KeyEvent?) : Boolean {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        // Clearing focus on the root drops focus from the field, which fires the
                        // focus listener and commits the pending transaction.
                        this@apply.clearFocus()
                    }
                    // Returning false leaves the action to the default editor handling as well.
                    return false
                }
            }
        )
    }

    override fun View.hydrate() {
        hydrateBaseView()
    }

    protected fun View.hydrateBaseView() {
        val labelView = label?.render(R.style.offers_lib_PurchaseCollectionFieldLabelText)
        val labelContainer = findViewById<FrameLayout>(R.id.input_label_container)
        labelView into labelContainer

        findViewById<ValidatedEditText>(R.id.input_field).apply {
            validation = this@MintPlayerInput.validation
            context = this@MintPlayerInput.assetContext
            this@MintPlayerInput.metaData?.maxLength?.toInt()?.also {
                // The length limit is appended to the existing filters rather than replacing them.
                filters = filters + InputFilter.LengthFilter(it)
            }

            hint = this@MintPlayerInput.placeholder
            // The text is reset only when it differs, so rehydration does not move the cursor of
            // matching text; after a reset the cursor goes to the end and prevTextLength matches
            // the new length.
            if (checkTextEquivalence(this@MintPlayerInput.value)) {
                setText(this@MintPlayerInput.value.orEmpty())
                setSelection(text?.length ?: 0)
                prevTextLength =  this@MintPlayerInput.value?.length ?: 0
            }

            // Builds the screen schema from the current flow when none is loaded yet
            if (DataMappingHelper.screenSchema == null) {
                (assetContext.player.state as? InProgressState)?.flow?.schema?.toString()?.let {
                    val root = JsonMappingParser(it)
                    ScreenSchema(root.data)
                }
            }

            val schema = DataMappingHelper.getSchemaNodeFromPath(asset.getString("binding"))

            // Schema types listed here get a numeric keyboard; StringType does so only when its
            // format type is ISOdate.
            when(schema?.get("type")) {
                "IntegerPosType",
                "USAmountType",
                "DateType",
                "ZipCodeType",
                "PhoneType" -> {
                    PlayerUtils.switchToNumberInput(this)
                }
                "StringType" -> {
                    val format = schema?.get("format") as? Map<String, Any?>
                    if ((format?.get("type") as? String) == "ISOdate") {
                        PlayerUtils.switchToNumberInput(this)
                    }
                }
            }

            // Metadata can force the numeric keyboard whatever the schema type says.
            if (this@MintPlayerInput.metaData?.keyboardInput == "number") {
                PlayerUtils.switchToNumberInput(this)
            }

            registerFormatter {
                it?.apply {
                    val text = toString()
                    val formattedText = format(text) ?: text
                    // Formatting applies only with a collapsed cursor at the end and text no
                    // shorter than before: with prevTextLength 3, typing a fourth character is
                    // reformatted, but deleting down to 2 is left alone so formatting does not
                    // undo a backspace.
                    val hasSelection = selectionStart == selectionEnd && selectionEnd == length && text.count() >= prevTextLength
                    if (text != formattedText && hasSelection) {
                        pauseFormatter {
                            clear()
                            replace(0, length, formattedText)
                        }
                    }
                    prevTextLength = length
                }
            }
            setUpFocusListener()
            InstrumentationCallbacks.setOnClickListenerCalled(this) {
                findViewById<ValidatedEditText>(R.id.input_field).requestFocusFromTouch()
            }
        }

        val noteView = note?.render(R.style.InputNote)
        val noteContainer = findViewById<FrameLayout>(R.id.input_note_container)
        noteView into noteContainer
        // Emptying the container first keeps repeated hydration from stacking validation views.
        findViewById<FrameLayout>(R.id.input_validation_container).removeAllViews()
        val validationView = LayoutUtils.getValidationView(this.context, validation)
        val valContainer = findViewById<FrameLayout>(R.id.input_validation_container)
        validationView into valContainer
        if (metaData?.spacing == "medium") {
            findViewById<ConstraintLayout>(R.id.input_holder).apply {
                // Medium spacing sets the bottom padding to 16dp converted to pixels and keeps the
                // other three sides.
                setPadding(paddingLeft, paddingTop, paddingRight, PixelUtils.dpToPixels(this@hydrateBaseView.context, 16f).toInt())
            }
        }
    }

    // Returns true when the field's text differs from the bound value.
    open fun ValidatedEditText.checkTextEquivalence(toCheck: String?) : Boolean {
        return (value != text.toString())
    }

    // While focused, a pending transaction writes the text back to the asset; losing focus commits it.
    open fun ValidatedEditText.setUpFocusListener() {
        InstrumentationCallbacks.setOnFocusChangeListenerCalled(this) { _, hasFocus ->
            if (!hasFocus) {
                player.commitPendingTransaction()
            } else {
                // The lambda reads the text only when committed, so it writes the latest text
                // rather than the text at focus time.
                player.registerPendingTransaction(PendingTransaction { set(text.toString()) })
            }
        }
    }
}

/**
 * Wraps a lambda as a player pending transaction whose commit runs the handler.
 */
fun PendingTransaction(handler: () -> Unit): AndroidPlayer.PendingTransaction =
    object : AndroidPlayer.PendingTransaction {
        override fun commit() {
            handler()
        }
    }
