/*
 * Static helpers for Android views: they set margins, padding and height in pixels, build styled
 * chip text, turn a color resource into a hex string, pass image loading on, show text with
 * optional formatting modifiers, and handle unsupported links. The margin and height setters
 * change the existing layout params and then assign them back. Chip text goes from
 * setFilterChipString to one of two span builders, which add bold, medium-style and gray spans to
 * a SpannableStringBuilder. An unsupported link can be reported with a dialog shown at once, or
 * with a local broadcast that carries the message.
 */
package com.intuit.beyond.library.common.views.viewutils

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.annotation.StyleRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.BindingAdapter
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.android.material.chip.Chip
import com.intuit.beyond.library.R
import com.intuit.beyond.library.common.models.assets.Modifier
import com.intuit.beyond.library.common.models.assets.TextAsset
import com.intuit.beyond.library.common.utils.FormattedTextUtils
import com.intuit.mint.designsystem.dialog.IDialogListener
import com.intuit.mint.designsystem.dialog.MintDialog
import com.lorlemex.util.safeLet
import com.lorlemex.util.ui.FormattedTextView

import kotlin.math.roundToInt

class UiUtils {
    companion object {
        /**
         * @param marginEndPx new end margin in px
         */
        @JvmStatic
        fun setEndMargin(view: View?, marginEndPx: Float) {
            (view?.layoutParams as? ViewGroup.MarginLayoutParams)?.marginEnd = marginEndPx.roundToInt()
            // Assigning the params back to the view makes it request a layout, so the changed
            // margin takes effect; the other margin setters use the same step.
            view?.layoutParams = (view?.layoutParams as? ViewGroup.MarginLayoutParams)
        }

        /**
         * @param marginStartPx new start margin in px
         */
        @JvmStatic
        fun setStartMargin(view: View?, marginStartPx: Float) {
            (view?.layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart = marginStartPx.roundToInt()
            view?.layoutParams = (view?.layoutParams as? ViewGroup.MarginLayoutParams)
        }

        /**
         * @param marginBottomPx new bottom margin in px
         */
        @JvmStatic
        fun setBottomMargin(view: View?, marginBottomPx: Float) {
            (view?.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin = marginBottomPx.roundToInt()
            view?.layoutParams = (view?.layoutParams as? ViewGroup.MarginLayoutParams)
        }

        /**
         * @param marginTopPx new top margin in px
         */
        @JvmStatic
        fun setTopMargin(view: View?, marginTopPx: Float) {
            (view?.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin = marginTopPx.roundToInt()
            view?.layoutParams = (view?.layoutParams as? ViewGroup.MarginLayoutParams)
        }

        /**
         * @param paddingTopPx new padding from top in px
         */
        @JvmStatic
        fun setTopPadding(view: View, paddingTopPx: Float) {
            // Only the top value changes and the other three sides keep their current padding; the
            // Float is rounded, so 2.6f becomes 3.
            view.setPadding(view.paddingLeft,
                paddingTopPx.roundToInt(),
                view.paddingRight,
                view.paddingBottom)
        }

        /**
         * @param paddingBottomPx new padding from bottom in px
         */
        @JvmStatic
        fun setBottomPadding(view: View, paddingBottomPx: Float) {
            // toInt truncates toward zero, so 2.6f gives 2 here, while setTopPadding rounds the
            // same value to 3.
            view.setPadding(view.paddingLeft,
                view.paddingTop,
                view.paddingRight,
                paddingBottomPx.toInt())
        }

        /**
         * @param paddingLeftPx new padding from left in px
         */
        @JvmStatic
        fun setLeftPadding(view: View, paddingLeftPx: Float) {
            view.setPadding(paddingLeftPx.toInt(),
                view.paddingTop,
                view.paddingRight,
                view.paddingBottom)
        }

        /**
         * @param paddingRightPx new padding from right in px
         */
        @JvmStatic
        fun setRightPadding(view: View, paddingRightPx: Float) {
            view.setPadding(view.paddingLeft,
                view.paddingTop,
                paddingRightPx.toInt(),
                view.paddingBottom)
        }

        @JvmStatic
        fun getColorString(@ColorRes colorRes: Int, context: Context): String {
            // The mask drops the alpha byte, so 0x80FF8800 becomes 0x00FF8800, which formats as
            // "#FF8800"; values are zero-padded to six uppercase hex digits.
            val color = ContextCompat.getColor(context, colorRes) and 0x00ffffff
            return String.format("#%06X", color)
        }

        /**
         * @param height new height in px
         */
        @JvmStatic
        fun setViewHeight(height: Int, view: View?) {
            // Height is in raw pixels; a null view or null params leaves nothing changed, and
            // assigning the params back makes the view request a layout.
            view?.layoutParams?.height = height
            view?.layoutParams = view?.layoutParams
        }

        /**
         * In layouts the "textToBold" attribute binds to the textToFormat parameter.
         */
        @BindingAdapter("mainText", "textToBold")
        @JvmStatic
        fun setFilterChipString(chip: Chip, mainText: String?, textToFormat: String?) {
            // When both strings reach the safeLet block, only the matched part is bolded.
            // Otherwise, if mainText is present, all of it is bolded; with no mainText the chip
            // keeps its current text.
            safeLet(mainText, textToFormat) { main, formatted ->
                chip.text = getSortChipSpannable(chip, main, formatted)
            } ?: run {
                mainText?.let {
                    chip.text = getMediumFontSpannable(chip, it)
                }
            }
        }

        internal fun getSortChipSpannable(
            v: View,
            text: String,
            name: String
        ): SpannableStringBuilder {
            val str = SpannableStringBuilder(text)
            // start is the first occurrence of name. Bold covers name, and gray and medium cover
            // only the text before it; for "Sort by: Date" with "Date", start is 9, bold spans 9
            // to 13, and gray and medium span 0 to 9.
            val start = text.indexOf(name)
            str.setSpan(StyleSpan(Typeface.BOLD),
                start,
                start + name.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            setGrayText(v.context, str, start)
            setMediumText(v.context, str, start)
            return str
        }

        private fun getMediumFontSpannable(
            v: View,
            text: String
        ): SpannableStringBuilder {
            val str = SpannableStringBuilder(text)
            // The bold span covers the whole string, and the medium span below covers the same
            // range.
            str.setSpan(StyleSpan(Typeface.BOLD),
                0,
                text.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            setMediumText(v.context, str, text.length)
            return str
        }

        private fun setMediumText(
            context: Context,
            str: SpannableStringBuilder,
            endIndex: Int
        ) {
            // The StyleSpan gets only the font's style flags, not its typeface; if getFont gives
            // null, no span is added.
            ResourcesCompat.getFont(context, R.font.roboto_medium)?.let {
                val mediumSpan = StyleSpan(it.style)
                str.setSpan(mediumSpan,
                    0,
                    endIndex,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }
        }

        private fun setGrayText(
            context: Context,
            str: SpannableStringBuilder,
            endIndex: Int
        ) {
            // The gray comes from a color resource and is resolved against the given context, so
            // it follows that context's resources.
            val grayColorSpan =  ForegroundColorSpan(ContextCompat.getColor(context, R.color.offers_lib_disabled_arrow))
            str.setSpan(grayColorSpan,
                0,
                endIndex,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }

        @JvmStatic
        fun loadImage(
            context: Context?,
            url: String?,
            imageView: ImageView?,
            height: Int? = null,
            width: Int? = null
        ) {
            // The package-qualified name is needed because this class is also named UiUtils; the
            // null-tolerant arguments are passed on unchanged.
            com.lorlemex.util.ui.UiUtils.loadImage(context,
                url,
                imageView,
                height = height,
                width = width)
        }

        fun applyModifiers(formattedTextView: FormattedTextView?, normalText: String?, formattedText: String?, modifiers: List<Modifier>?, id: String) {
            if(formattedText.isNullOrEmpty()){
                if(normalText.isNullOrEmpty()){
                    formattedTextView?.visibility = View.GONE
                    return
                }
                formattedTextView?.text = normalText
                formattedTextView?.visibility = View.VISIBLE
                return
            }
           // The asset bundles the id, both texts and the modifiers for applyAssetFormatting,
           // which runs as an extension inside with(FormattedTextUtils).
           val textAsset = TextAsset(id, "text", normalText, formattedText, modifiers)
            formattedTextView?.let { with(FormattedTextUtils) { it.applyAssetFormatting(textAsset) } }
            formattedTextView?.visibility = View.VISIBLE
        }

        @JvmStatic
        fun TextView?.safeSetTextAppearance(context: Context?, @StyleRes style: Int) {
            // A null receiver skips the call.
            this?.setTextAppearance(style)
        }

        @JvmStatic
        fun showUnsupportedLinkDialog(context: Context, message: String? = null) {
            val title = context.getString(R.string.offers_internal_link_unsupported_dialog_title)
            // A null message falls back to the default unsupported-link text from resources.
            val messageText = message ?: context.getString(R.string.offers_internal_link_unsupported_dialog_message)
            val okButtonText = context.getString(R.string.offers_lib_popup_ok)
            val dialog = MintDialog(context, title, messageText, okButtonText)
            // Only the primary button does something, and it dismisses the dialog; the secondary
            // action and dismiss callbacks are empty.
            dialog.setActionListener(object : IDialogListener {
                override fun onPrimaryCtaAction() {
                    dialog.dismiss()
                }
                override fun onSecondaryCtaAction() { /* No action */ }
                override fun onDismiss() { /* No action */ }
            })
            dialog.show()
        }

        @JvmStatic
        fun sendUnsupportedLinkDialogBroadcast(context: Context, message: String? = null) {
            // The action string and the "message" extra key must match whatever registers for this
            // broadcast; the message may be null.
            val intent = Intent("internalLinkDialogBroadcast")
            intent.putExtra("message", message)
            // LocalBroadcastManager delivers the intent only to receivers registered within this
            // app's process.
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
        }
    }
}
