/*
 * Holds static helpers in the UiUtils companion: density-based unit conversions, edits to a view's
 * margins, padding and RelativeLayout rules, span-built bold and clickable text, and Glide image
 * loading. Layout helpers read the view's current layoutParams, change them in place and assign
 * them back. Reassigning is what makes the view request a new layout. Image loading picks a
 * pipeline by URL: anything containing ".svg" goes through an SVG decode-and-transcode chain,
 * everything else through a plain Glide load. Load failures from that plain load are reported
 * through EventTracker.
 */
package com.intuit.beyond.library.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.PictureDrawable
import android.net.Uri
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.annotation.IdRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.databinding.BindingAdapter

import com.bumptech.glide.GenericRequestBuilder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.model.StreamEncoder
import com.bumptech.glide.load.resource.file.FileToStreamDecoder
import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.SimpleTarget
import com.caverock.androidsvg.SVG
import com.google.android.material.chip.Chip
import com.intuit.beyond.library.R
import com.intuit.beyond.library.prequal.SvgDecoder
import com.intuit.beyond.library.prequal.SvgDrawableTranscoder
import com.intuit.beyond.library.prequal.SvgDrawableTranscoderBitmap
import com.intuit.beyond.library.prequal.SvgSoftwareLayerSetter
import com.intuit.beyond.library.prequal.SvgSoftwareLayerSetterBitmap
import com.intuit.beyond.library.tracking.EventConstants
import com.intuit.beyond.library.tracking.EventTracker
import com.intuit.beyond.library.tracking.TrackingEvent

import java.io.InputStream

import kotlin.math.roundToInt

class UiUtils {
    companion object {
        @JvmStatic
        fun dpToPixels(context: Context?, dp: Float): Float {
            // A null context gives density 0, so the result is 0 rather than an exception. For
            // example, 8dp at density 2.0 returns 16f.
            val density = context?.resources?.displayMetrics?.density ?: 0f
            return dp * density
        }

        @JvmStatic
        fun pixelsToDp(context: Context?, px: Int): Int {
            // densityDpi / 160 is the scale against the baseline density, so 48px at 480 dpi gives
            // 48 / 3 = 16dp. A null context or null metrics returns 0.
            return context?.resources?.displayMetrics?.let {
                (px.toFloat() / (it.densityDpi / 160f)).roundToInt()
            } ?: 0
        }

        @JvmStatic
        fun pixelsToSp(context: Context?, px: Int?): Float {
            var value = 0f
            // value stays 0 unless this block runs with both arguments; for example, 30px at
            // scaledDensity 1.5 yields 20f.
            safeLet(context, px) { ctx, i ->
                value = i / ctx.resources.displayMetrics.scaledDensity
            }

            return value
        }

        @JvmStatic
        fun setEndMargin(view: View, marginEndPx: Float) {
            // The cast throws if the params are null or not MarginLayoutParams. The value is
            // rounded, so 12.5f becomes 13px. The other three margin setters follow the same cast,
            // round and reassign steps.
            with(view.layoutParams as ViewGroup.MarginLayoutParams) {
                marginEnd = marginEndPx.roundToInt()
                view.layoutParams = this
            }
        }

        @JvmStatic
        fun setStartMargin(view: View, marginStartPx: Float) {
            with(view.layoutParams as ViewGroup.MarginLayoutParams) {
                marginStart = marginStartPx.roundToInt()
                view.layoutParams = this
            }
        }

        @JvmStatic
        fun setBottomMargin(view: View, marginBottomPx: Float) {
            with(view.layoutParams as ViewGroup.MarginLayoutParams) {
                bottomMargin = marginBottomPx.roundToInt()
                view.layoutParams = this
            }
        }

        @JvmStatic
        fun setTopMargin(view: View, marginTopPx: Float) {
            with(view.layoutParams as ViewGroup.MarginLayoutParams) {
                topMargin = marginTopPx.roundToInt()
                view.layoutParams = this
            }
        }

        @JvmStatic
        fun setTopPadding(view: View, paddingTopPx: Float) {
            // Only the top value changes; the other three sides are read back from the view so
            // they keep their current padding.
            view.setPadding(
                view.paddingLeft,
                paddingTopPx.roundToInt(),
                view.paddingRight,
                view.paddingBottom
            )
        }

        @JvmStatic
        fun setBottomPadding(view: View, paddingBottomPx: Float) {
            // The value is truncated rather than rounded here, so 7.9f gives 7px, while
            // setTopPadding would give 8px.
            view.setPadding(
                view.paddingLeft,
                view.paddingTop,
                view.paddingRight,
                paddingBottomPx.toInt()
            )
        }

        @JvmStatic
        fun setDrawableColor(
            drawable: Drawable,
            @ColorRes
            color: Int,
            context: Context
        ) {
            // The colour resource is resolved to an ARGB int and applied to the wrapped drawable;
            // nothing is returned, so the caller keeps its own reference.
            val drawable = DrawableCompat.wrap(drawable)
            DrawableCompat.setTint(
                drawable,
                ContextCompat.getColor(context, color)
            )
        }

        @JvmStatic
        fun getColorString(
            @ColorRes
            color: Int,
            context: Context
        ): String {
            val colorInt = ContextCompat.getColor(context, color)
            // The mask drops the alpha byte, so 0x80FF0000 formats as "#FF0000". The output is
            // always six upper-case hex digits.
            return String.format("#%06X", 0xFFFFFF and colorInt)
        }

        @JvmStatic
        fun setViewHeight(height: Int, view: View?) {
            // Note: the assignment here is a bit strange because it's entirely possible that view.layoutParams returns null,
            // so if you're not careful and directly assign the layout params property
            // like so: view.layoutParams.height = height then things may fail [layoutParams will be null]
            // whereas if you do as we do here, things will work [layoutParams is set but the height is not]
            val layoutParams = view?.layoutParams
            // height is in pixels, or one of the LayoutParams constants such as MATCH_PARENT.
            layoutParams?.height = height
            view?.layoutParams = layoutParams
        }

        @JvmStatic
        fun setAlignParentBottom(view: View?, alignParentBottom: Boolean) {
            // as? yields null when the view's parent params are not RelativeLayout params, and
            // then no rule is touched.
            var layoutParams =
                view?.layoutParams as? RelativeLayout.LayoutParams

            if (alignParentBottom) {
                layoutParams?.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            } else {
                layoutParams?.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            }
            view?.layoutParams = layoutParams
        }

        @JvmStatic
        fun setAlignParentEnd(view: View?, alignParentBottom: Boolean) {
            var layoutParams =
                view?.layoutParams as? RelativeLayout.LayoutParams

            if (alignParentBottom) {
                layoutParams?.addRule(RelativeLayout.ALIGN_PARENT_END)
            } else {
                layoutParams?.removeRule(RelativeLayout.ALIGN_PARENT_END)
            }
            view?.layoutParams = layoutParams
        }

        @JvmStatic
        fun setLayoutBottomOf(view: View?, @IdRes id: Int) {
            var layoutParams =
                view?.layoutParams as? RelativeLayout.LayoutParams

            // BELOW anchors to the sibling with this id inside the same RelativeLayout; an
            // existing BELOW anchor is replaced.
            layoutParams?.addRule(RelativeLayout.BELOW, id)
            view?.layoutParams = layoutParams
        }

        @JvmStatic
        fun removeLayoutEndOf(view: View?) {
            var layoutParams =
                view?.layoutParams as? RelativeLayout.LayoutParams

            // END_OF is cleared whatever anchor it held; the other rules stay.
            layoutParams?.removeRule(RelativeLayout.END_OF)
            view?.layoutParams = layoutParams
        }

        fun getBoldText(text: String, textToBold: String): SpannableStringBuilder {
            val builder = SpannableStringBuilder(text)
            // Only the first occurrence is bolded. A missing or empty textToBold leaves the
            // text without a bold span.
            val startIndexOfBold = text.indexOf(textToBold)
            if (startIndexOfBold >= 0 && textToBold.isNotEmpty()) {
                builder.setSpan(
                    StyleSpan(Typeface.BOLD),
                    startIndexOfBold,
                    startIndexOfBold + textToBold.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            return builder
        }

        @BindingAdapter("mainText", "textToBold")
        @JvmStatic
        fun setBoldString(chip: Chip, mainText: String?, textToFormat: String?) {
            // This is bound by data binding to the chip's mainText and textToBold attributes; the
            // text is set only when both are non-null.
            safeLet(mainText, textToFormat) { main, formatted ->
                chip.text = getBoldText(main, formatted)
            }
        }

        @JvmStatic
        fun loadImage(
            context: Context?,
            url: String?,
            imageView: ImageView?,
            height: Int? = null
        ) {
            // The match is case-insensitive and can be anywhere in the URL, so "a.SVG?v=1" takes
            // the SVG path, and so does a query holding ".svg".
            if (url?.contains(".svg", true) == true) {
                loadSVG(context, url, imageView, height)
            } else {
                loadNonSVGImage(context, url, imageView)
            }
        }

        private fun loadSVG(
            context: Context?,
            url: String?,
            imageView: ImageView?,
            height: Int?
        ) {
            // Unlike the non-SVG path, a null context or target stops here before Glide is
            // touched.
            if (context == null || imageView == null) return
            val uri: Uri = Uri.parse(url)
            // URI bytes are fetched as an InputStream, decoded to SVG by SvgDecoder using the
            // given height, and transcoded to a PictureDrawable. DiskCacheStrategy.SOURCE keeps
            // the raw downloaded bytes, so a cache hit goes through the cacheDecoder and is
            // decoded again.
            Glide.with(context)
                .using(Glide.buildStreamModelLoader(Uri::class.java, context), InputStream::class.java)
                .from(Uri::class.java)
                .`as`(SVG::class.java)
                .transcode(SvgDrawableTranscoder(), PictureDrawable::class.java)
                .sourceEncoder(StreamEncoder())
                .cacheDecoder(FileToStreamDecoder(SvgDecoder(context, height)))
                .listener(SvgSoftwareLayerSetter())
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .load(uri)
                .into(imageView)
        }

        fun loadSVGChipIcon(
            context: Context,
            url: String?,
            chip: Chip,
            isCheckedIcon: Boolean,
            imageHeight: Int? = null
        ) {
            // isCheckedIcon picks the slot: false fills chipIcon, true fills checkedIcon. The
            // other icon is left alone.
            setupLoadSVGRequestBuilder(context, url, imageHeight)
                .into(object : SimpleTarget<Bitmap?>() {
                    override fun onResourceReady(resource: Bitmap?, glideAnimation: GlideAnimation<in Bitmap?>?) {
                        // resource is nullable; the drawable is built from whatever bitmap Glide
                        // delivers.
                        val drawable = BitmapDrawable(context.resources, resource)
                        if (!isCheckedIcon) {
                            chip.chipIcon = drawable
                        } else {
                            chip.checkedIcon = drawable
                        }
                    }
                })
        }

        fun loadSVGIntoStartCompoundDrawable(
            context: Context,
            textView: TextView?,
            url: String?,
            height: Int? = null
        ) {
            setupLoadSVGRequestBuilder(context, url, height)
                .into(object : SimpleTarget<Bitmap?>() {
                    override fun onResourceReady(resource: Bitmap?, glideAnimation: GlideAnimation<in Bitmap?>?) {
                        val drawable = BitmapDrawable(context.resources, resource)
                        // The bitmap goes into the left slot with its intrinsic size, and top,
                        // right and bottom drawables are cleared to null.
                        textView?.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
                    }
                })
        }

        private fun setupLoadSVGRequestBuilder(
            context: Context,
            url: String?,
            height: Int?
        ): GenericRequestBuilder<Uri, InputStream, SVG, Bitmap> {
            // A null url stays null and is passed to load as is.
            val uri = url?.let { Uri.parse(it) }
            // This is the same chain as loadSVG, but transcoded to a Bitmap. It is returned
            // without a target so each caller attaches its own SimpleTarget.
            return Glide.with(context)
                .using(Glide.buildStreamModelLoader(Uri::class.java, context), InputStream::class.java)
                .from(Uri::class.java)
                .`as`(SVG::class.java)
                .transcode(SvgDrawableTranscoderBitmap(), Bitmap::class.java)
                .sourceEncoder(StreamEncoder())
                .cacheDecoder(FileToStreamDecoder(SvgDecoder(context, height)))
                .listener(SvgSoftwareLayerSetterBitmap())
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .load(uri)
        }

        private fun loadNonSVGImage(
            context: Context?,
            url: String?,
            imageView: ImageView?
        ) {
            // Only IllegalArgumentException is caught and reported; other exceptions propagate to
            // the caller.
            try {
                Glide.with(context)
                    .load(url)
                    .dontTransform()
                    .into(imageView)
            } catch (exception: IllegalArgumentException) {
                // The event needs a context to be sent, so a failure with a null context goes
                // unrecorded.
                context?.let {
                    val event = TrackingEvent(EventConstants.EventName.IMAGE_DOWNLOAD_ERROR)
                    event.addProp(EventConstants.Prop.EXCEPTION_MESSAGE, exception.message)
                    event.addProp(EventConstants.Prop.IMAGE_URL, url)
                    EventTracker.trackEvent(it, event)
                }
            }
        }

        /**
         * Wraps a lambda as a ClickableSpan. When drawClickableStyles is false, the paint is left
         * untouched, so the span adds no link colour or underline of its own.
         */
        class ClickHandler(private val handler: () -> Unit, private val drawClickableStyles: Boolean) : ClickableSpan() {
            override fun onClick(widget: View?) {
                handler()
            }

            override fun updateDrawState(ds: TextPaint?) {
                if (drawClickableStyles && ds != null) {
                    super.updateDrawState(ds)
                }
            }
        }

        @JvmStatic
        @BindingAdapter("mainText", "disclosureTooltip")
        fun addAdvertiserDisclosureLink(tv: TextView, mainText: String?, disclosureTooltip: String?) {
            // Builds "main disclaimer" and styles the disclaimer range. Because indexOf finds the
            // first match, the span lands inside main if main already contains the disclaimer
            // text. For example, main "Great card" plus a 13-character disclaimer spans 11 to 24.
            safeLet(mainText, disclosureTooltip) { main, tooltipText ->
                val disclaimerString = tv.context.getString(R.string.ad_disclosure)
                val text = "$main $disclaimerString"
                val builder = SpannableStringBuilder(text)
                val startIndexOfBold = text.indexOf(disclaimerString)
                // Applying blue color
                builder.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            tv.context,
                            R.color.blue_2
                        )
                    ),
                    startIndexOfBold,
                    startIndexOfBold + disclaimerString.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // Applying bold font
                builder.setSpan(
                    StyleSpan(Typeface.BOLD),
                    startIndexOfBold,
                    startIndexOfBold + disclaimerString.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // Applying clickable span
                builder.setSpan(
                    ClickHandler({
                        // The tooltip text becomes the dialog message, and the disclaimer text is
                        // passed as disclosureLinkText.
                        OfferUtils.showAdvertiserDisclosureDialog(
                            tv.context,
                            message = tooltipText,
                            disclosureLinkText = disclaimerString
                        )
                    },
                    false
                ),
                startIndexOfBold,
                startIndexOfBold + disclaimerString.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // Without LinkMovementMethod, taps never reach ClickableSpan.onClick, so the
            // disclaimer would look styled but do nothing.
            tv.movementMethod = LinkMovementMethod.getInstance()
            tv.setText(builder)
            }
        }
    }
}
