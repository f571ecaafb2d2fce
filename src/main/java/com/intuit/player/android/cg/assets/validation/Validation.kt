/*
 * Turns an asset's "validation" object into an inflated Android view. from() reads severity,
 * message and an optional dismiss function from the asset, along with the player, and returns null
 * when the asset has no such object. viewBySeverity() then themes the layout with the severity's
 * style and shows the severity icon before the italic message. The dismiss control appears only
 * when a dismiss function exists.
 */
package com.intuit.player.android.cg.assets.validation

import android.content.Context
import android.text.method.LinkMovementMethod
import android.text.style.ImageSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import androidx.core.text.italic
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.intuit.player.android.AndroidPlayer
import com.intuit.player.android.AssetContext
import com.intuit.player.android.cg.assets.R
import com.intuit.player.jvm.core.bridge.Invokable
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class Validation(
    @Transient val player: AndroidPlayer? = null,
    val severity: ValidationSeverity,
    val message: String,
    val dismiss: Invokable<Unit>? = null,
) {

    fun viewBySeverity(context: Context): View {
        val view = View.inflate(ContextThemeWrapper(context, severity.style), R.layout.validation, null)

        view.findViewById<TextView>(R.id.message_text).apply {
            // Severity icon followed by the message, all in italics
            val builder = buildSpannedString {
                italic {
                    // The ImageSpan draws the icon in place of the single space it wraps, and the
                    // leading space of the message keeps the icon apart from the text.
                    inSpans(ImageSpan(context, severity.icon)) {
                        append(" ")
                    }
                    append(" $message")
                }
            }
            text = builder
        }

        // Without a dismiss function the control is set gone, so it takes no layout space.
        if (dismiss != null) {
            view.findViewById<TextView>(R.id.dismiss_text).isVisible = true
            view.findViewById<TextView>(R.id.dismiss_text).apply {
                movementMethod = LinkMovementMethod.getInstance()
            }
            view.findViewById<TextView>(R.id.dismiss_text).setOnClickListener {
                // The pending transaction is committed before dismiss runs. When player is null,
                // only dismiss is invoked.
                player?.commitPendingTransaction()
                dismiss.invoke()
            }
        } else {
            view.findViewById<TextView>(R.id.dismiss_text).isGone = true
        }

        return view
    }

    companion object {
        fun from(context: AssetContext): Validation? {
            return context.asset.getObject("validation")?.let { validation ->
                Validation(
                    player = context.player,
                    severity = ValidationSeverity.valueOf(validation.getString("severity").orEmpty()),
                    message = validation.getString("message").orEmpty(),
                    dismiss = validation.getFunction("dismiss")
                )
            }
        }
    }
}
