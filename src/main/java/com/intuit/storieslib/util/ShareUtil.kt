/*
 * Shares an image through the Android share chooser. The image is first written to one fixed PNG
 * in the app cache's "images" folder, either by rendering a View (optionally with an icon drawn on
 * top) or by copying a raw resource. That file is then exposed through a FileProvider content URI
 * in an ACTION_SEND intent. The write must finish before the intent is built, because the
 * receiving app reads that same path, and each share overwrites the previous file. The public
 * shareImage overload skips the cache and shares any path the provider covers.
 */
package com.intuit.storieslib.util

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.intuit.storieslib.R
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

class ShareUtil {
    companion object {

        /**
         * Writes the bitmap as PNG, which is lossless, so the quality argument of 100 has no
         * effect. mkdirs creates the folder on first use and does nothing once it exists.
         * IOExceptions are printed and swallowed, so the caller goes on to share regardless.
         */
        private val saveBitmapToInternalCache: (Context, Bitmap) -> Unit = { context, bitmap ->
            try {
                val cachePath = File(context.cacheDir, "images")
                cachePath.mkdirs()
                val stream =
                    FileOutputStream("$cachePath/MINT_STORY.png")
                bitmap.compress(
                    Bitmap.CompressFormat.PNG,
                    100,
                    stream
                )
                stream.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        /**
         * Writes to the same target file as saveBitmapToInternalCache, copying bytes straight from
         * the stream. It does not close the input stream; the share overloads close it through
         * use.
         */
        val saveFileToInternalCache: (InputStream, Context) -> Unit = { inputStream, context ->
            try {
                val cachePath = File(context.cacheDir, "images")
                cachePath.mkdirs()
                val stream = FileOutputStream("$cachePath/MINT_STORY.png")
                inputStream.copyTo(stream)
                stream.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        /**
         * Renders the view, overwrites the cached file with it, then shares it with the default
         * message and subject.
         */
        fun share(view: View, brandIcon: Drawable?) {
            saveBitmapToInternalCache(
                view.context, createBitmapFromView(
                    view,
                    brandIcon
                )
            )
            shareImage(view.context)
        }

        fun share(context: Context, rawId: Int) {
            // use closes the raw resource stream after the copy, even if the copy throws.
            context.resources.openRawResource(rawId).use { saveFileToInternalCache(it, context) }
            shareImage(context)
        }

        /**
         * Works like share(context, rawId) but sends the caller's text and no subject.
         */
        fun share(context: Context, rawId: Int, text: String) {
            context.resources.openRawResource(rawId).use { saveFileToInternalCache(it, context) }
            val imagePath = File(context.cacheDir, "images")
            val newFile = File(imagePath, "MINT_STORY.png")
            // The authority must match a provider declared in the manifest whose paths cover
            // cache/images; otherwise getUriForFile throws IllegalArgumentException.
            val contentUri = FileProvider.getUriForFile(
                context,
                "com.lorlemex.app.MintApp.fileprovider",
                newFile
            )
            if (contentUri != null) {
                val shareIntent = Intent()
                shareIntent.action = Intent.ACTION_SEND
                // Lets whichever app the user picks read the content URI temporarily, without any
                // storage permission.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                // For this file the MIME type comes from the provider, which derives it from the
                // .png extension.
                shareIntent.setDataAndType(contentUri, context.contentResolver?.getType(contentUri))
                shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri)
                shareIntent.putExtra(Intent.EXTRA_TEXT, text)
                // The chooser asks the user for a target on every share; the null title leaves the
                // system default.
                ContextCompat.startActivity(context, Intent.createChooser(shareIntent, null), null)
            }
        }

        /**
         * Shares the cached file that a share overload has just written.
         */
        private fun shareImage(context: Context) {
            val imagePath = File(context.cacheDir, "images")
            val newFile = File(imagePath, "MINT_STORY.png")
            val contentUri = FileProvider.getUriForFile(
                context,
                "com.lorlemex.app.MintApp.fileprovider",
                newFile
            )
            if (contentUri != null) {
                val shareIntent: Intent = Intent()
                shareIntent.action = Intent.ACTION_SEND
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                shareIntent.setDataAndType(contentUri, context.contentResolver?.getType(contentUri))
                shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri)
                shareIntent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_message))
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.share_subject))
                ContextCompat.startActivity(context, Intent.createChooser(shareIntent, null), null)
            }
        }

        /**
         * The file must sit under a directory the provider exposes. A null shareText or
         * shareSubject falls back to the string resources.
         */
        fun shareImage(
            context: Context,
            filePath: String,
            shareText: String? = null,
            shareSubject: String? = null
        ) {
            val contentUri =
                FileProvider.getUriForFile(
                    context,
                    "com.lorlemex.app.MintApp.fileprovider",
                    File(filePath)
                )
            if (contentUri != null) {
                val shareIntent: Intent = Intent()
                shareIntent.action = Intent.ACTION_SEND
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                shareIntent.setDataAndType(contentUri, context.contentResolver?.getType(contentUri))
                shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri)
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareText ?: context.getString(R.string.share_message))
                shareIntent.putExtra(
                    Intent.EXTRA_SUBJECT,
                    shareSubject ?: context.getString(R.string.share_subject)
                )
                ContextCompat.startActivity(context, Intent.createChooser(shareIntent, null), null)
            }
        }

        private fun createBitmapFromView(view: View, brandIcon: Drawable?): Bitmap {
            //Define a bitmap with the same size as the view
            //Bind a canvas to it
            //Get the view's background

            //has background drawable, then draw it on the canvas
            //draw the view on the canvas
            //return the bitmap
            view.layout(
                0, 0, view.measuredWidth,
                view.measuredHeight
            )
            val bitmap = Bitmap.createBitmap(
                view.measuredWidth,
                view.measuredHeight,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            val bgDrawable: Drawable? = view.background
            if (bgDrawable != null) {
                bgDrawable.draw(canvas)
            }
            view.draw(canvas)

            // The icon is drawn at its own pixel size with its top-left corner at one twenty-fifth
            // of each dimension, using integer division. For example, a 1080x1920 view places it
            // at (43, 76).
            val brandIconBitmap = brandIcon?.let { drawableToBitmap(brandIcon) }
            brandIconBitmap?.let {
                canvas.drawBitmap(
                    it,
                    (view.measuredWidth / 25).toFloat(),
                    (view.measuredHeight / 25).toFloat(),
                    null
                )
            }
            return bitmap
        }

        private fun drawableToBitmap(drawable: Drawable): Bitmap? {
            if (drawable is BitmapDrawable) {
                // Returns the drawable's own backing bitmap rather than a copy.
                return drawable.bitmap
            }
            // Other drawables are rasterized at their intrinsic size. A drawable with no intrinsic
            // size reports -1, which createBitmap rejects.
            val bitmap: Bitmap = Bitmap.createBitmap(
                drawable.intrinsicWidth,
                drawable.intrinsicHeight,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
            return bitmap
        }
    }
}
