/*
 * Loads remote, local-file and SVG images into Android views through Glide, and adds small helpers
 * for resources, sizes, cards and text. loadImage sends a URL containing ".svg" to the SVG
 * pipeline and any other URL to the non-SVG loader. Both SVG pipelines share one Glide chain: the
 * Uri is opened as an InputStream, its raw bytes are written to the disk cache, and SvgDecoder
 * decodes it at the requested height and width. That chain ends either in a PictureDrawable shown
 * in an ImageView or in a Bitmap handed to a SimpleTarget, which decides where the bitmap goes.
 * The object keeps no mutable state, so its calls can be made in any order.
 */
package com.lorlemex.util.ui

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.graphics.drawable.PictureDrawable
import android.net.Uri
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.model.StreamEncoder
import com.bumptech.glide.load.resource.file.FileToStreamDecoder
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.SimpleTarget
import com.caverock.androidsvg.SVG
import com.google.android.material.chip.Chip
import com.intuit.mint.designsystem.utils.AvatarGenerator
import com.intuit.mint.designsystem.utils.DesignSystemUtils
import com.intuit.service.Log
import com.lorlemex.shared.R
import com.lorlemex.util.getTAG
import com.lorlemex.util.safeLet

import java.io.File
import java.io.InputStream
import java.lang.ref.WeakReference
import java.util.concurrent.ExecutionException

object UiUtils {

    /**
     * Resource type names for getIdentifier lookups through getResourceId; only DRAWABLE is used
     * inside this object.
     */
    const val RAW = "raw"
    const val DRAWABLE = "drawable"
    const val ANIM = "anim"
    const val LOTTIE = "lottie"
    const val ID = "id"
    const val ICON = "icon"

    @JvmStatic
    fun loadImage(
        context: Context?,
        url: String?,
        imageView: ImageView?,
        placeholderDrawable: Drawable? = null,
        fallbackDrawable: Drawable? = null,
        errorDrawable: Drawable? = null,
        height: Int? = null,
        width: Int? = null,
        requestListener: RequestListener<Uri, PictureDrawable> = SvgSoftwareLayerSetter()
    ) {
        // Set before branching, so a null URL also clears the description.
        imageView?.contentDescription = url
        if (url?.contains(".svg", true) == true) {
            loadSVG(
                context,
                url,
                imageView,
                placeholderDrawable,
                fallbackDrawable,
                errorDrawable,
                height,
                width,
                requestListener
            )
        } else {
            loadNonSVGImage(context, url, imageView, placeholderDrawable, fallbackDrawable, errorDrawable)
        }
    }

    /**
     * Reuses the single placeholder as the fallback and error drawable too, and keeps the default
     * SvgSoftwareLayerSetter listener.
     */
    @JvmStatic
    fun loadImage(
        context: Context?,
        url: String?,
        imageView: ImageView?,
        placeholderDrawable: Drawable? = null,
        height: Int? = null,
        width: Int? = null
    ) = loadImage(
        context = context,
        url = url,
        imageView = imageView,
        placeholderDrawable = placeholderDrawable,
        fallbackDrawable = placeholderDrawable,
        errorDrawable = placeholderDrawable,
        height = height,
        width = width
    )

    /**
     * Passes the drawables through in the same order to loadImageFromCache.
     */
    fun loadImageFromLocalStorage(
        context: Context,
        filePath: String,
        imageView: ImageView,
        fallbackDrawable: Drawable? = null,
        placeholderDrawable: Drawable? = null,
        errorDrawable: Drawable? = null
    ) = loadImageFromCache(context, filePath, imageView, fallbackDrawable, placeholderDrawable, errorDrawable)

    private fun loadImageFromCache(
        context: Context,
        filePath: String,
        imageView: ImageView,
        fallbackDrawable: Drawable?,
        placeholderDrawable: Drawable?,
        errorDrawable: Drawable?
    ) = context.safeLet(imageView) { _, image ->
        try {
            // Disk caching is off and the memory cache is skipped, so every call reads the file
            // again and a file rewritten at the same path shows its new content; dontTransform
            // leaves the image unscaled and uncropped by Glide.
            Glide.with(context)
                .load(Uri.fromFile(File(filePath)))
                .fallback(fallbackDrawable)
                .placeholder(placeholderDrawable)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .error(errorDrawable)
                .dontTransform()
                .into(image)
        } catch (e: IllegalArgumentException) {
            // The exception is only logged, so the caller gets no sign that the load did not
            // start.
            Log.e(this.getTAG(), "Image download error: ${e.message}")
        }
    }

    fun loadSVG(
        context: Context?,
        url: String?,
        imageView: ImageView?,
        placeholderDrawable: Drawable? = null,
        fallbackDrawable: Drawable? = null,
        errorDrawable: Drawable? = null,
        height: Int? = null,
        width: Int? = null,
        requestListener: RequestListener<Uri, PictureDrawable> = SvgSoftwareLayerSetter()
    ) {
        // Returns silently without touching the view, so a placeholder is not shown either.
        if (context == null || imageView == null) return
        val uri = Uri.parse(url)
        // Converts the decoded SVG into a PictureDrawable that an ImageView can display.
        val transcoder: ResourceTranscoder<SVG, PictureDrawable> = SvgDrawableTranscoder()

        // StreamEncoder stores the raw source stream, and FileToStreamDecoder reads that cached
        // file back through SvgDecoder. SOURCE is the strategy that makes the cache hold exactly
        // those source bytes.
        Glide.with(context)
            .using(Glide.buildStreamModelLoader(Uri::class.java, context), InputStream::class.java)
            .from(Uri::class.java)
            .`as`(SVG::class.java)
            .transcode(transcoder, PictureDrawable::class.java)
            .sourceEncoder(StreamEncoder())
            .cacheDecoder(FileToStreamDecoder(SvgDecoder(context, height, width)))
            .listener(requestListener)
            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
            .load(Uri.parse(url))
            .apply {
                // Inside apply the receiver is the builder, so the placeholders and the
                // into(imageView) call apply to the same request.
                diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .load(uri)
                    .fallback(fallbackDrawable)
                    .placeholder(placeholderDrawable)
                    .error(errorDrawable)
                    .into(imageView)
            }
    }

    /**
     * Function to load the svg as drawable into view's background.
     */
    fun loadSVGIntoViewBackground(
        context: Context,
        url: String?,
        view: View?,
        height: Int? = null,
        width: Int? = null
    ) = loadSVGIntoBitmap(context, url, height, width, SvgViewBackgroundTarget(context, view))

    /**
     * Function to load the svg as drawable into textview's start compound drawable
     */
    fun loadSVGIntoStartCompoundDrawable(
        context: Context,
        textView: TextView?,
        url: String?,
        height: Int? = null,
        width: Int? = null,
        isTvWrapContent: Boolean = false,
        gravity: Int = 1
    ) = loadSVGIntoBitmap(context, url, height, width, SvgStartCompoundDrawableTarget(context, textView, isTvWrapContent, gravity))

    /**
     * Function to load the svg as drawable into chip view icon.
     */
    fun loadSVGChipIcon(
        context: Context,
        url: String?,
        chip: Chip,
        isCheckedIcon: Boolean,
        imageHeight: Int? = null,
        imageWidth: Int? = null
    ) = loadSVGIntoBitmap(context, url, imageHeight, imageWidth, SvgChipIconTarget(context, isCheckedIcon, chip))

    /**
     * Function to load the svg into spannableString
     */
    fun loadSVGIntoSpannable(
        context: Context,
        textView: WeakReference<TextView>,
        url: String?,
        height: Int? = null,
        width: Int? = null,
        imageAtStart: Boolean = true,
        onClick: ((View) -> Unit)? = null
    ) = loadSVGIntoBitmap(context, url, height, width, SvgSpannableTarget(context, imageAtStart, textView, onClick))

    /**
     * Delivers the decoded bitmap through a callback instead of a view, using the same
     * SVG-to-Bitmap chain as the other SVG helpers.
     */
    fun getSVGBitmap(
        context: Context,
        url: String?,
        imageHeight: Int? = null,
        imageWidth: Int? = null,
        callback: (bitmap: Bitmap?) -> Unit
    ) = loadSVGIntoBitmap(
        context,
        url,
        imageHeight,
        imageWidth,
        object : SimpleTarget<Bitmap>() {
            // Only success is overridden, so the callback is not invoked when the load fails;
            // resource is nullable and is passed on unchanged.
            override fun onResourceReady(resource: Bitmap?, glideAnimation: GlideAnimation<in Bitmap>?) {
                callback.invoke(resource)
            }
        })

    /**
     * get() blocks the calling thread until the bitmap is ready. InterruptedException and
     * ExecutionException propagate to the caller, and only IllegalArgumentException is turned into
     * null.
     */
    @Throws(InterruptedException::class, ExecutionException::class)
    fun getNonSVGBitmap(context: Context?, url: String?, imageHeight: Int? = null, imageWidth: Int? = null): Bitmap? {
        return try {
            // A null context or URL returns null without starting a request.
            if (context != null && url != null) {
                // A missing size is passed as MATCH_PARENT; for example, imageWidth = 120 and
                // imageHeight = null give into(120, MATCH_PARENT).
                Glide.with(context)
                    .load(url)
                    .asBitmap()
                    .into(imageWidth ?: ViewGroup.LayoutParams.MATCH_PARENT, imageHeight ?: ViewGroup.LayoutParams.MATCH_PARENT)
                    .get()
            } else {
                null
            }
        } catch (e: IllegalArgumentException) {
            Log.e(this.getTAG(), "Image download error: ${e.message}")
            null
        }
    }

    /**
     * Shared by every SVG-to-Bitmap helper. It differs from loadSVG in transcoding to Bitmap,
     * using a fixed listener and leaving placeholders and display to the target.
     */
    private fun loadSVGIntoBitmap(
        context: Context,
        url: String?,
        imageHeight: Int?,
        imageWidth: Int?,
        target: SimpleTarget<Bitmap>
    ) {
        val transcoder: ResourceTranscoder<SVG, Bitmap> = SvgDrawableTranscoderBitmap()
        val listener: RequestListener<Uri, Bitmap> = SvgSoftwareLayerSetterBitmap()
        // A null URL becomes a null Uri here rather than being parsed.
        val uri = url?.let { Uri.parse(it) }

        Glide.with(context)
            .using(Glide.buildStreamModelLoader(Uri::class.java, context), InputStream::class.java)
            .from(Uri::class.java)
            .`as`(SVG::class.java)
            .transcode(transcoder, Bitmap::class.java)
            .sourceEncoder(StreamEncoder())
            .cacheDecoder(FileToStreamDecoder(SvgDecoder(context, imageHeight, imageWidth)))
            .listener(listener)
            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
            .load(uri)
            .into(target)
    }

    /**
     * Decodes any Glide-loadable URL as a Bitmap and hands it to ImageViewBackgroundTarget for the
     * given view.
     */
    fun loadIntoViewBackground(context: Context, url: String?, view: View?) =
        loadIntoBitmap(context, url, ImageViewBackgroundTarget(context, view))

    private fun loadIntoBitmap(
        context: Context,
        url: String?,
        target: SimpleTarget<Bitmap>
    ) {
        // Only exceptions thrown while building or starting the request are caught; their log
        // lines do not include the URL.
        try {
            Glide.with(context)
                .load(url)
                .asBitmap()
                .into(target)
        } catch (e: Resources.NotFoundException) {
            Log.d(this.getTAG(), "Resources.NotFoundException found when trying to fetch drawable with name:")
        } catch (e: Exception) {
            Log.d(this.getTAG(), "Exception found when trying to fetch drawable with name: ")
        }
    }

    /**
     * Loads a drawable given the name of the resource.
     * Returns null if drawable name isn't found
     */
    fun getDrawableByName(context: Context, name: String): Drawable? {
        // getResourceId returns 0 for an unknown name, and AppCompatResources then throws
        // Resources.NotFoundException, which the first catch turns into null.
        return try {
            AppCompatResources.getDrawable(
                context,
                getResourceId(context, name, DRAWABLE)
            )
        } catch (e: Resources.NotFoundException) {
            Log.d(this.getTAG(), "Resources.NotFoundException found when trying to fetch drawable with name: $name")
            null
        } catch (e: Exception) {
            Log.d(this.getTAG(), "Exception found when trying to fetch drawable with name: $name")
            null
        }
    }

    /**
     * Returns the ID of the resource for a given resID name.
     */
    fun getResourceId(context: Context, name: String, type: String): Int {
        // Looked up in the app's own package, so resources from other packages are not found.
        return context.resources.getIdentifier(name, type, context.packageName)
    }

    fun dpToPixels(context: Context, dp: Float): Float {
        // No rounding is done; for example, 16dp at density 2.75 gives 44.0 pixels.
        return dp * context.resources.displayMetrics.density
    }

    /**
     * Builds the NonSvgImageLoader up front and passes it with the image view to safeLet on the
     * context.
     */
    private fun loadNonSVGImage(
        context: Context?,
        url: String?,
        imageView: ImageView?,
        placeholderDrawable: Drawable?,
        fallbackDrawable: Drawable?,
        errorDrawable: Drawable?
    ) =
        context.safeLet(
            imageView,
            NonSvgImageLoader(
                url = url,
                fallbackDrawable = fallbackDrawable,
                placeholderDrawable = placeholderDrawable,
                errorDrawable = errorDrawable
            )
        )

    /**
     * The image view is passed both to safeLet and into RoundedCornerImageLoader itself.
     */
    fun loadNonSVGImageRoundedCorner(
        context: Context?,
        url: String?,
        imageView: ImageView?
    ) =
        context.safeLet(
            imageView,
            RoundedCornerImageLoader(
                url = url,
                imageView = imageView
            )
        )

    @JvmStatic
    fun setCardElevationStyle(card: CardView?, context: Context) {
        // Applied on every API level, whereas the shadow colours below are set only on API 28 (P)
        // and above, where those outline properties exist.
        card?.preventCornerOverlap = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            card?.outlineAmbientShadowColor = ContextCompat.getColor(context, R.color.mercury_elevation_gray)
            card?.outlineSpotShadowColor = ContextCompat.getColor(context, R.color.mercury_elevation_gray)
        }
    }

    /**
     * Method to set the floating card elevation style
     *
     * @param card Nullable[CardView], card to set elevation
     */
    @JvmStatic
    fun setFloatingCardElevationStyle(card: CardView?, context: Context) =
        DesignSystemUtils.setFloatingCardElevationStyle(card, context)

    /**
     * Reports truncation only when the last laid-out line has ellipsized characters.
     */
    fun isTruncated(textView: TextView?): Boolean {
        val layout = textView?.layout
        // Before the TextView has been laid out its layout is null, which gives 0 lines and a
        // false result.
        val lines = layout?.lineCount ?: 0
        // Elvis binds tighter than the comparison, so this reads as (count ?: -1) > 0; for
        // example, with 3 lines and 12 ellipsized characters on line index 2 it returns true.
        if (lines > 0 && layout?.getEllipsisCount(lines - 1) ?: -1 > 0) {
            android.util.Log.d("MainActivity", "Text is ellipsized")
            return true
        }
        return false
    }

    fun loadIconOrFirstLetterBitmapFromName(
        url: String?,
        textForIcon: String,
        @DimenRes dimension: Int,
        context: Context,
        view: ImageView
    ) {
        // The avatar is built from textForIcon at the pixel size of the dimension resource, with
        // fixed plum background, white text and bold font colours.
        val bitmap = AvatarGenerator.avatarImageGenerate(
            context = context,
            size = context.resources.getDimensionPixelSize(dimension),
            name = textForIcon,
            colorModel = ContextCompat.getColor(context, R.color.mercury_plum_03),
            textColor = ContextCompat.getColor(context, R.color.white),
            font = R.font.roboto_bold
        ).bitmap
        // The bitmap is wrapped as a circular drawable and shown at once, so the view has content
        // even when no URL is given or the network load fails.
        val drawable = RoundedBitmapDrawableFactory.create(context.resources, bitmap)
        drawable.isCircular = true
        view.setImageDrawable(drawable)

        // A null or empty URL keeps the generated avatar; otherwise the rounded-corner network
        // load is started for the same view.
        if (!url.isNullOrEmpty()) {
            loadNonSVGImageRoundedCorner(context, url, view)
        }
    }

    /**
     * As a member extension it is callable only where UiUtils is the receiver in scope. Inside the
     * body, setColorFilter(Int) resolves to ImageView's own member, which wins over extensions, so
     * the call does not recurse.
     */
    fun ImageView.setColorFilter(context: Context, @ColorRes colorResId: Int) =
        setColorFilter(ContextCompat.getColor(context, colorResId))
}
