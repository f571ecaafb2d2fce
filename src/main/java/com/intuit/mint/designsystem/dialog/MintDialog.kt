package com.intuit.mint.designsystem.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import com.intuit.mint.designsystem.R
import com.intuit.mint.designsystem.utils.DesignSystemUtils
import com.intuit.mint.designsystem.utils.ViewConfiguration

/**
 * A title, a message and one or two buttons. A null message or secondary label hides its view.
 */
class MintDialog(
    context: Context,
    private val title: String?,
    private val message: String?,
    private val primaryCTA: String?,
    private val secondaryCTA: String? = null
) : AbstractMintWideDialog(context) {

    private var configs: List<ViewConfiguration?> = emptyList()
    private var titleLeadingDrawable: Pair<Int, Int>? = null

    constructor(
        context: Context,
        @StringRes mTitle: Int,
        @StringRes mSubTitle: Int,
        @StringRes mButtonTitle: Int,
        @StringRes mSecondaryButtonTitle: Int? = null
    ) : this(
        context,
        context.getString(mTitle),
        context.getString(mSubTitle),
        context.getString(mButtonTitle),
        mSecondaryButtonTitle?.let { context.getString(it) }
    )

    override fun getLayoutId(): Int = R.layout.mint_dialog

    /** Read in onCreate: title, message, primary and secondary action, in that order. */
    fun setViewConfigurations(
        dialogTitleConfig: ViewConfiguration? = null,
        dialogMessageConfig: ViewConfiguration? = null,
        primaryActionConfig: ViewConfiguration? = null,
        secondaryActionConfig: ViewConfiguration? = null
    ) {
        configs = listOf(dialogTitleConfig, dialogMessageConfig, primaryActionConfig, secondaryActionConfig)
    }

    /** Read in onCreate: an icon drawn before the title, tinted with the given colour. */
    fun setTitleLeadingDrawable(@DrawableRes drawableRes: Int, @ColorRes tintRes: Int) {
        titleLeadingDrawable = drawableRes to tintRes
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<TextView>(R.id.title).text = title
        titleLeadingDrawable?.let { (drawableRes, tintRes) ->
            findViewById<TextView>(R.id.title).apply {
                setCompoundDrawablesRelativeWithIntrinsicBounds(drawableRes, 0, 0, 0)
                TextViewCompat.setCompoundDrawableTintList(this, ContextCompat.getColorStateList(context, tintRes))
            }
        }
        showOrHide(findViewById(R.id.subtitle), message)
        findViewById<TextView>(R.id.primaryAction).apply {
            text = primaryCTA
            setOnClickListener { actionListener?.onPrimaryCtaAction() }
        }
        showOrHide(findViewById<TextView>(R.id.secondaryAction), secondaryCTA)
            .setOnClickListener { actionListener?.onSecondaryCtaAction() }
        setOnDismissListener { actionListener?.onDismiss() }
        listOf(R.id.title, R.id.subtitle, R.id.primaryAction, R.id.secondaryAction).zip(configs)
            .forEach { (id, config) ->
                config?.let { with(DesignSystemUtils) { findViewById<TextView>(id).applyViewConfiguration(it) } }
            }
    }

    private fun showOrHide(view: TextView, text: String?): TextView {
        view.text = text
        view.visibility = if (text == null) View.GONE else View.VISIBLE
        return view
    }
}
