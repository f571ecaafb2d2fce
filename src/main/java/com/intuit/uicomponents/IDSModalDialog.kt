/*
 * Builds and shows a full-width modal dialog whose header, content text and call-to-action buttons
 * all live on one IDSModalDialogView held in a static field of the builder's companion.
 * Constructing a Builder makes a new view and stores it there. Every builder setter then writes
 * straight into that view's header, content or CTA section, so the builder itself keeps no state.
 * The dialog has no view of its own either: its getters, listener setters, show and onCreate all
 * read whatever view the companion holds at the moment of the call. The usual order is Builder
 * construction, setters, then create or show.
 */
package com.intuit.uicomponents

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatDialog
import com.intuit.uicomponents.interfaces.IDSModalDialogInterface

/**
 * Every instance reads its content and controls from the shared Builder.mdv, so each one reflects
 * the view most recently stored there.
 */
open class IDSModalDialog(context: Context) : AppCompatDialog(context) {

    /**
     * Each setter returns this so calls chain, and each one forwards to the shared view at once
     * instead of recording arguments for create.
     */
    open class Builder(context: Context) {

        init {
            // Replaces the shared view for every existing builder and dialog; for example,
            // constructing builder A, then builder B, then calling A.show() displays the view that
            // B created and configured.
            mdv = IDSModalDialogView(context)
        }

        /**
         * Read from the shared view, so once another Builder has been constructed this returns
         * that builder's context, not the one passed here.
         */
        val context: Context
            get() = mdv.context

        /**
         * Text and listener go to the CTA section; the listener may be null, and the CTA view
         * decides what a null listener means.
         */
        fun setPrimaryButton(
            text: CharSequence, listener: IDSModalDialogInterface.OnClickListener?): Builder {
            mdv.ctaView.setPrimaryButton(text, listener)
            return this
        }

        fun setSecondaryButton(
            text: CharSequence, listener: IDSModalDialogInterface.OnClickListener?): Builder {
            mdv.ctaView.setSecondaryButton(text, listener)
            return this
        }

        fun setDismissiveButton(text: CharSequence, listener: IDSModalDialogInterface.OnClickListener?): Builder {
            mdv.ctaView.setDismissiveButton(text, listener)
            return this
        }

        /**
         * Resource-id overloads resolve the string with getText when called, which keeps any
         * styling, and then forward it like the CharSequence overloads.
         */
        fun setPrimaryButton(
            @StringRes textId: Int, listener: IDSModalDialogInterface.OnClickListener?): Builder {
            mdv.ctaView.setPrimaryButton(mdv.context.getText(textId), listener)
            return this
        }

        fun setSecondaryButton(
            @StringRes textId: Int, listener: IDSModalDialogInterface.OnClickListener?): Builder {
            mdv.ctaView.setSecondaryButton(mdv.context.getText(textId), listener)
            return this
        }

        fun setDismissiveButton(@StringRes textId: Int, listener: IDSModalDialogInterface.OnClickListener?): Builder {
            mdv.ctaView.setDismissiveButton(mdv.context.getText(textId), listener)
            return this
        }

        /**
         * The IDSButton overloads hand a ready-made button to the CTA section in place of text and
         * a listener.
         */
        fun setPrimaryButton(primaryButton: IDSButton): Builder {
            mdv.ctaView.setPrimaryButton(primaryButton)
            return this
        }

        fun setSecondaryButton(secondaryButton: IDSButton): Builder {
            mdv.ctaView.setSecondaryButton(secondaryButton)
            return this
        }

        fun setDismissiveButton(dismissiveButton: IDSButton): Builder {
            mdv.ctaView.setDismissiveButton(dismissiveButton)
            return this
        }

        fun setHeaderText(headerText: CharSequence): Builder {
            mdv.headerView.setHeaderTitle(headerText)
            return this
        }

        /**
         * Unlike the button overloads, the header and content resource-id overloads pass the id
         * itself down to the section views.
         */
        fun setHeaderText(@StringRes headerTextId: Int): Builder {
            mdv.headerView.setHeaderTitle(headerTextId)
            return this
        }

        fun setHeaderSubtitle(headerText: CharSequence): Builder {
            mdv.headerView.setHeaderSubtitle(headerText)
            return this
        }

        fun setHeaderSubtitle(@StringRes headerTextId: Int): Builder {
            mdv.headerView.setHeaderSubtitle(headerTextId)
            return this
        }

        fun setHeaderImage(headerImageUri: Uri?): Builder {
            mdv.headerView.setHeaderImage(headerImageUri)
            return this
        }

        fun setHeaderImage(@DrawableRes headerImageId: Int): Builder {
            mdv.headerView.setHeaderImage(headerImageId)
            return this
        }

        fun setHeaderImage(drawable: Drawable): Builder {
            mdv.headerView.setHeaderImage(drawable)
            return this
        }

        fun setHeaderImageContentDescription(@StringRes contentDescriptionId: Int): Builder{
            mdv.headerView.setHeaderImageContentDescription(contentDescriptionId)
            return this
        }

        fun setHeaderImageSize(imageSize: IDSModalDialogInterface.HeaderImageSize): Builder{
            mdv.headerView.setHeaderImageSize(imageSize)
            return this
        }

        fun setHeaderAlignment(alignment: IDSModalDialogInterface.HeaderAlignment): Builder {
            mdv.headerView.setHeaderAlignment(alignment)
            return this
        }

        fun showHeaderBackgroundColor(show: Boolean): Builder {
            mdv.headerView.showHeaderBackgroundColor(show)
            return this
        }

        fun showCloseButton(enabled: Boolean): Builder {
            mdv.headerView.showCloseButton(enabled)
            return this
        }

        fun setCloseButtonIcon(closeButtonIconUri: Uri): Builder {
            mdv.headerView.setCloseButtonIcon(closeButtonIconUri)
            return this
        }

        fun setContentText(contentText: CharSequence?): Builder {
            mdv.contentView.setContentText(contentText)
            return this
        }

        fun setContentText(@StringRes contentTextId: Int): Builder {
            mdv.contentView.setContentText(contentTextId)
            return this
        }

        fun setContentTextAlignment(alignment: IDSModalDialogInterface.ContentTextAlignment): Builder {
            mdv.contentView.setContentTextAlignment(alignment)
            return this
        }

        fun setContentCustomView(@LayoutRes layoutResID: Int): Builder {
            mdv.contentView.setContentCustomView(layoutResID)
            return this
        }

        fun setButtonOrientation(orientation: IDSModalDialogInterface.CTAButtonOrientation): Builder {
            mdv.ctaView.setButtonOrientation(orientation)
            return this
        }

        fun setShowDivider(show: Boolean): Builder {
            mdv.ctaView.setShowDivider(show)
            return this
        }

        /**
         * Creates a [IDSModalDialog] with the arguments supplied to this builder.
         */
        fun create(): IDSModalDialog {
            // Only a context is passed here; the configuration reaches the dialog because its
            // onCreate and show read the same shared view the setters wrote to.
            return IDSModalDialog(context)
        }

        fun show(): IDSModalDialog {
            val dialog = create()
            // Must come before dialog.show(), because the first show runs onCreate and its
            // setContentView, after which a window feature can no longer be requested.
            dialog.supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.show()
            return dialog
        }

        companion object {
            /**
             * Being lateinit, reading it before any Builder has been constructed throws
             * UninitializedPropertyAccessException; for example, IDSModalDialog(context).show()
             * alone fails this way.
             */
            @SuppressLint("StaticFieldLeak")
            internal lateinit var mdv: IDSModalDialogView
        }
    }

    /**
     * Returns the shared view, which may belong to a later Builder than the one that created this
     * dialog.
     */
    fun getDialogView(): IDSModalDialogView {
        return Builder.mdv
    }

    /**
     * Replaces the shared view for all dialogs and builders. To display it in this dialog, call
     * this before the first show, since onCreate installs whatever view is stored at that point.
     */
    fun setDialogView(dialogView: IDSModalDialogView){
        Builder.mdv = dialogView
    }

    /**
     * The CTA view returns null when it holds no button of the requested type.
     */
    fun getButton(whichButton: IDSModalDialogInterface.CTAButtonType): IDSButton?{
        return Builder.mdv.ctaView.getButton(whichButton)
    }

    /**
     * Set a listener to be invoked when the primary CTA is pressed.
     *
     */
    fun setPrimaryButtonOnClickListener(listener: IDSModalDialogInterface.OnClickListener?)
    {
        Builder.mdv.ctaView.setPrimaryButtonOnClickListener(listener)
    }

    /**
     * Set a listener to be invoked when the secondary CTA is pressed.
     *
     */
    fun setSecondaryButtonOnClickListener(listener: IDSModalDialogInterface.OnClickListener?)
    {
        Builder.mdv.ctaView.setSecondaryButtonOnClickListener(listener)
    }

    /**
     * Set a listener to be invoked when the dismissive CTA is pressed.
     *
     */
    fun setDismissiveButtonOnClickListener(listener: IDSModalDialogInterface.OnClickListener?)
    {
        Builder.mdv.ctaView.setDismissiveButtonOnClickListener(listener)
    }

    /**
     * Set the Header with custom view.
     *
     * @param headerView The custom view to be set in the Header view
     */
    fun setHeaderView(headerView: IDSModalDialogHeaderView) {
        Builder.mdv.setHeaderView(headerView)
    }

    /**
     * Set the Content with custom view.
     *
     * @param contentView The custom view to be set in the Content view
     */
    fun setContentView(contentView: IDSModalDialogContentView) {
        Builder.mdv.setContentView(contentView)
    }

    /**
     * Set the CTA with custom view.
     *
     * @param ctaView The custom view to be set in the CTA view
     */
    fun setCtaView(ctaView: IDSModalDialogCTAView) {
        Builder.mdv.setCtaView(ctaView)
    }

    /**
     * When the dialog is already visible, this only calls the base show and skips apply; otherwise
     * it first passes this dialog to the shared view's apply and then displays it.
     */
    override fun show() {
        if (isShowing) {
            super.show()
            return
        }
        Builder.mdv.apply(this)
        super.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after the base onCreate, once per creation of the dialog's window.
        init()
    }

    private fun init(){
        setContentView(Builder.mdv)
        // Back presses and outside touches do not close the dialog; it goes away only when
        // dismissed or hidden from code.
        this.setCancelable(false)
        val window = window
        if (window != null) {
            val lp = window.attributes
            // Enter and exit use the library's window animation style.
            lp.windowAnimations = R.style.IDSModalDialogWindowAnimations
            // Sets the dim level for content behind the dialog on the 0-to-1 scale, where 0 is no
            // dimming and 1 is fully dark.
            lp.dimAmount = 0.4f

            // The window stretches to the full width while its height follows the content.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        }
    }
}
