/*
 * Shows a modal built from a fixed layout with a title, optional subtitle, two action buttons and
 * a logo image. Texts come from the secondary constructor and optional styling from
 * setViewConfigurations. onCreate reads all of these once, fills the views, applies each
 * configuration through DesignSystemUtils and loads the logo through UIUtils. Button taps and
 * dismissal are forwarded to the inherited actionListener, which is null-checked at each call.
 */
package com.intuit.mint.designsystem.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import com.intuit.mint.designsystem.R
import com.intuit.mint.designsystem.utils.DesignSystemUtils
import com.intuit.mint.designsystem.utils.ImageConfiguration
import com.intuit.mint.designsystem.utils.UIUtils
import com.intuit.mint.designsystem.utils.ViewConfiguration

class ModalWithBackground constructor(
    context: Context
) : AbstractMintWideDialog(context) {

    private var titleText: String? = null
    private var subtitleText: String? = null
    private var primaryActionText: String? = null
    private var secondaryActionText: String? = null

    private var titleConfig: ViewConfiguration? = null
    private var subtitleConfig: ViewConfiguration? = null
    private var primaryCtaConfig: ViewConfiguration? = null
    private var secondaryCtaConfig: ViewConfiguration? = null
    private var imageConfiguration: ImageConfiguration? = null

    /**
     * Sets the texts that onCreate reads later. A dialog built with only a context keeps null
     * texts, so its title and button labels end up empty.
     */
    constructor(
        context: Context,
        title: String,
        subtitle: String? = null,
        primaryAction: String,
        secondaryAction: String? = null
    ) : this(context) {
        titleText = title
        subtitleText = subtitle
        primaryActionText = primaryAction
        secondaryActionText = secondaryAction
    }

    override fun getLayoutId(): Int = R.layout.modal_with_background

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        findViewById<TextView>(R.id.primaryAction).setOnClickListener {
            actionListener?.onPrimaryCtaAction()
        }
        findViewById<TextView>(R.id.secondaryAction).setOnClickListener {
            actionListener?.onSecondaryCtaAction()
        }

        // One variable is reused for every view lookup. It is typed as TextView, so the later
        // Button lookups still fit it.
        var view = findViewById<TextView>(R.id.title)
        view?.text = titleText
        titleConfig?.let { config ->
            view?.let {
                with(DesignSystemUtils) { it.applyViewConfiguration(config) }
            }
        }

        // A null subtitle hides the view with GONE instead of leaving an empty line. For example,
        // subtitle "Details" shows the view, while no subtitle removes it. The subtitle
        // configuration is applied in both cases.
        view = findViewById(R.id.subtitle)
        subtitleText?.let {
            view?.text = it
        } ?: view?.run { visibility = View.GONE }
        subtitleConfig?.let { config ->
            view?.let {
                with(DesignSystemUtils) { it.applyViewConfiguration(config) }
            }
        }

        view = findViewById<Button>(R.id.primaryAction)
        view?.text = primaryActionText
        primaryCtaConfig?.let { config ->
            view?.let {
                with(DesignSystemUtils) { it.applyViewConfiguration(config) }
            }
        }
        view?.setOnClickListener {
            actionListener?.onPrimaryCtaAction()
        }

        view = findViewById(R.id.secondaryAction)
        view?.text = secondaryActionText
        secondaryCtaConfig?.let { config ->
            view?.let {
                with(DesignSystemUtils) { it.applyViewConfiguration(config) }
            }
        }
        view?.setOnClickListener {
            actionListener?.onSecondaryCtaAction()
        }

        UIUtils.loadImageWithConfiguration(
            context,
            findViewById<AppCompatImageView>(R.id.logo),
            imageConfiguration,
            titleText
        )
        // Each dismissal, whatever its path, reaches the listener's onDismiss.
        setOnDismissListener {
            actionListener?.onDismiss()
        }
    }

    /**
     * These fields are read only in onCreate, so call this before the dialog is first shown. Each
     * call replaces all five values, and any argument left out resets to null.
     */
    fun setViewConfigurations(
        titleConfig: ViewConfiguration? = null,
        subtitleConfig: ViewConfiguration? = null,
        primaryCtaConfig: ViewConfiguration? = null,
        secondaryCtaConfig: ViewConfiguration? = null,
        imageConfiguration: ImageConfiguration? = null
    ) {
        this.titleConfig = titleConfig
        this.subtitleConfig = subtitleConfig
        this.primaryCtaConfig = primaryCtaConfig
        this.secondaryCtaConfig = secondaryCtaConfig
        this.imageConfiguration = imageConfiguration
    }
}
