/*
 * Renders a note asset as a tinted container holding an optional icon, a label and at most one
 * action button. The background follows the metaData role. The label text arrives through a
 * subscription, and after each layout its line count decides where the icon sits. Only the first
 * action is shown, and with no actions the button is hidden. A click routes a modal action to
 * launchModalClick and any other action to a beacon followed by run().
 */
package com.intuit.beyond.library.qlmortgage.common.views.fields

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.intuit.beyond.library.R
import com.intuit.beyond.library.qlmortgage.common.views.Modal
import com.intuit.nativeplayerassets.constants.AssetNames
import com.intuit.nativeplayerassets.models.NoteAsset
import com.intuit.player.android.AssetContext
import com.intuit.player.android.cg.assets.beacon.BeaconAction
import com.intuit.player.android.cg.assets.beacon.BeaconElement
import com.intuit.player.android.cg.assets.text.TextLike.Extensions.subscribe
import com.intuit.player.android.extensions.into
import kotlinx.android.synthetic.main.qlmortgage_note.view.*

class Note(assetContext: AssetContext): NoteAsset(assetContext) {
    override fun initView(): View {
        return View.inflate(context, R.layout.qlmortgage_note, null)
    }

    override fun View.hydrate() {
        val root = this

        root.label.let { labelText ->
            val textColor = ContextCompat.getColor(root.context, R.color.offers_lib_grey_5)
            root.purchase_conditional_view_container?.apply {
                // "warning" and "error" also darken the label to grey_5. Any other role, or no
                // metaData, keeps the layout's label color and uses the grey background. If the
                // container view is absent, none of this applies.
                when (this@Note.metaData?.role) {
                    "warning" -> {
                        labelText.setTextColor(textColor)
                        background = ContextCompat.getDrawable(
                            root.context, R.drawable.conditional_ui_warning_background
                        )
                    }
                    "error" -> {
                        labelText.setTextColor(textColor)
                        background = ContextCompat.getDrawable(
                            root.context, R.drawable.conditional_ui_error_background_v2
                        )
                    }
                    else -> {
                        background = ContextCompat.getDrawable(
                            root.context, R.drawable.conditional_ui_grey_background
                        )
                    }
                }
            }
        }

        image?.render().into(root.note_icon).also {
            root.label.apply {
                // Runs on each new label value, so the icon check below repeats whenever the text
                // changes.
                this@Note.label?.subscribe {
                    text = it
                    // post defers the check until after layout, when lineCount reflects the newly
                    // wrapped text. Read at once, it could still describe the old text.
                    post {
                        root.note_icon.apply {
                            // Pin the icon to the top once the label wraps onto several lines
                            val params = layoutParams as ConstraintLayout.LayoutParams
                            if (lineCount > 1) {
                                // A bias of 0 moves the icon to the top of its vertical
                                // constraints. A single-line label leaves the bias set by the
                                // layout.
                                params.verticalBias = 0f
                                layoutParams = params
                            }
                        }
                    }
                }
            }
            root.note_action.apply {
                // The button text comes from the action's own label. For a Modal without one, it
                // comes from its button's label.
                actions.firstOrNull()?.apply {
                    (label ?: (this as? Modal)?.button?.label)?.subscribe {
                        text = it
                    }

                    setOnClickListener {
                        // Inside this listener, this is the action. An action typed as modal opens
                        // through launchModalClick with its own button and sends no beacon here.
                        // If the cast to Modal fails, the click does nothing.
                        if (this.assetContext.type == AssetNames.modal.name) {
                            (this as? Modal)?.let { modal -> modal.launchModalClick(modal.button) }
                        } else {
                            (this).also { action ->
                                action.beacon(BeaconAction.clicked.name, BeaconElement.button.name)
                                // The clicked beacon is sent before run().
                                action.run()
                            }
                        }
                    }
                } ?: this?.apply {
                    // Reached only when there is no action, so the empty button takes no space.
                    visibility = View.GONE
                }
            }
        }
    }
}
