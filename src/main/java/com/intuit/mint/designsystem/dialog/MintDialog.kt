package com.intuit.mint.designsystem.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import com.intuit.mint.designsystem.R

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

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<TextView>(R.id.title).text = title
        showOrHide(findViewById(R.id.subtitle), message)
        findViewById<TextView>(R.id.primaryAction).apply {
            text = primaryCTA
            setOnClickListener { actionListener?.onPrimaryCtaAction() }
        }
        showOrHide(findViewById<TextView>(R.id.secondaryAction), secondaryCTA)
            .setOnClickListener { actionListener?.onSecondaryCtaAction() }
        setOnDismissListener { actionListener?.onDismiss() }
    }

    private fun showOrHide(view: TextView, text: String?): TextView {
        view.text = text
        view.visibility = if (text == null) View.GONE else View.VISIBLE
        return view
    }
}
