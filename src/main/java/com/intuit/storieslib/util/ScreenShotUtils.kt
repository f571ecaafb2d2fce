/*
 * Renders a view, an optional background drawable and an optional centred brand icon into an
 * offscreen bitmap of a requested size, writes it as PNG into a subdirectory of the app cache, and
 * reports either the file path or an error message in a SnapShot. createFileFromPath builds the
 * target file, and if that file already exists the render is skipped and its path returned. For
 * layouts that contain GL surfaces, each surface is read back asynchronously with PixelCopy on the
 * main looper and pasted onto the composed bitmap at its position. The file is saved only once
 * every copy has arrived.
 */
package com.intuit.storieslib.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.opengl.GLSurfaceView
import android.os.Handler
import android.os.Looper
import android.view.PixelCopy
import android.view.SurfaceView
import android.view.View
import com.intuit.storieslib.data.SnapShot
import java.io.File
import java.io.FileOutputStream
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

object ScreenShotUtils {

    val SCREEN_SHOT_FILE__JPG = "jpg"
    val SCREEN_SHOT_FILE_EXTENTION_PNG = "png"
    /**
     * Encodes the bitmap as PNG into the given file whatever extension its name carries, so the
     * quality value has no effect.
     */
    private val saveBitmapToInternalCache = { context: Context, bitmap: Bitmap, file: File ->
        val outputStream = FileOutputStream(file)
        bitmap.compress(Bitmap.CompressFormat.PNG, 80 /*ignored for PNG*/, outputStream)
        outputStream.close()
    }

    private fun createBitmapFromView(
        view: View?,
        background: Drawable?,
        brandIcon: Drawable?,
        desiredWidth: Int,
        desiredHeigh: Int,
    ): Bitmap {
        // Layers are painted in the order background, brand icon, then view, so the view's content
        // covers the other two where they overlap.
        val bitmap = Bitmap.createBitmap(desiredWidth, desiredHeigh, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        // Draw background if available
        background?.let { drawable ->
            val bgBitmap = drawableToBitmap(drawable, desiredWidth, desiredHeigh)
            bgBitmap?.let {
                canvas.drawBitmap(it, 0f, 0f, null)
                // The temporary background bitmap is freed as soon as its pixels have been drawn
                // onto the result.
                it.recycle()
            }
        }

        // Draw brand icon if available
        drawBrandIconToCanvas(canvas, brandIcon, bitmap)

        // Draw the view itself if available
        view?.draw(canvas)

        return bitmap
    }

    private fun drawableToBitmap(
        drawable: Drawable,
        desiredWidth: Int,
        desiredHeigh: Int,
        resizeDrawable: Boolean = false
    ): Bitmap? {
        return when {
           // A BitmapDrawable's own bitmap is returned at its native size only when resizeDrawable
           // is true; every other case draws the drawable stretched to desiredWidth by
           // desiredHeigh in a fresh bitmap.
           resizeDrawable  && drawable is BitmapDrawable -> {
               drawable.bitmap
           }
            else -> {
                val bitmap = Bitmap.createBitmap(
                    desiredWidth,
                    desiredHeigh,
                    Bitmap.Config.ARGB_8888
                )
                val canvas = Canvas(bitmap)
                drawable.setBounds(0, 0, desiredWidth, desiredHeigh)
                drawable.draw(canvas)
                bitmap
            }
        }
    }

    // 🔹 Helper: Draw brand icon to canvas
    private fun drawBrandIconToCanvas(canvas: Canvas, brandIcon: Drawable?, sourceBitmap: Bitmap) {
        val iconBitmap = brandIcon?.let {
            // The icon is rasterized at its intrinsic size; a drawable without one reports -1,
            // which Bitmap.createBitmap rejects by throwing, and that exception reaches the
            // callers' catch blocks.
            drawableToBitmap(it, brandIcon.intrinsicWidth, brandIcon.intrinsicHeight)
        }
        iconBitmap?.let {
            // Centres the icon horizontally and places it one twenty-fifth of the target width
            // from the top: for a 1080-wide target and a 200-wide icon, leftX is 440 and topY is
            // 43.
            val leftX = (sourceBitmap.width - it.width) / 2
            val topY = sourceBitmap.width/25
            canvas.drawBitmap(it, leftX.toFloat(), topY.toFloat(), null)
            it.recycle()
        }
    }

     suspend fun createStoryBitmapFromView(
        context: Context,
        view: View?,
        imgDirectory: String,
        fileName: String,
        background: Drawable?,
        brandIcon: Drawable? = null,
        extention: String = SCREEN_SHOT_FILE_EXTENTION_PNG,
        desiredWidth: Int,
        desiredHeigh: Int,
    ): SnapShot {
        // All work runs synchronously inside the block, and the coroutine resumes once, with the
        // path on success or with a null path and the exception message on failure.
        return suspendCancellableCoroutine { cont ->
            var bitmap: Bitmap? = null
            try {
                val file = createFileFromPath(context, imgDirectory, fileName, extention)
                // An existing file is reused without rendering, so a screenshot with the same
                // directory, name and extension is not redrawn here; bitmap then stays null and
                // the recycle below does nothing.
                if (file.exists()) {
                } else {
                    bitmap = createBitmapFromView(view, background, brandIcon,desiredWidth, desiredHeigh)
                    saveBitmapToInternalCache(context, bitmap, file)
                }
                // The bitmap is only needed until it has been written, so it is freed before
                // resuming.
                bitmap?.recycle()
                cont.resume(SnapShot(file.absolutePath, null))
            } catch (ex: Exception) {
                bitmap?.recycle()
                ex.printStackTrace()
                cont.resume(SnapShot(null, ex.message))
            }
        }

    }

    /*
     * used to capture a bitmap of a surface view (which contains a glview) via PixelCopy;
     * the callback receives null when the copy can't be made
     */


    private fun getBitMapFromSurfaceView(videoView : SurfaceView, callback : (Bitmap?) -> Unit){
        // Declared outside the try so the catch block can free a bitmap that was created before
        // PixelCopy.request threw; createBitmap itself throws when the view has zero width or
        // height.
        var bitmap : Bitmap? = null
        try {
            bitmap = Bitmap.createBitmap(videoView.width, videoView.height, Bitmap.Config.ARGB_8888)
            // The copy completes asynchronously and the listener runs on the main thread; on
            // success the callback takes ownership of the bitmap, otherwise the bitmap is freed
            // and null is passed.
            PixelCopy.request(videoView, bitmap,
                PixelCopy.OnPixelCopyFinishedListener { copyResult ->
                    if(copyResult == PixelCopy.SUCCESS){
                        callback(bitmap)
                    } else {
                        bitmap?.recycle()
                        callback(null)
                    }
                },
                Handler(Looper.getMainLooper())
                )
        }catch (exec:Exception){
            bitmap?.recycle()
            callback(null)
        }
    }




    /*
    * used to capture snapshot of spedified glview in surfaceview
    * 1. used to take snapshot of view
    * 2. take snapshot of each gl-view
    * 3. merge multiple glview bitmap into mother background screenshot
    * 4. recycle the bitmap after merging them
    */

    suspend fun createBitmapOfViewHavingGlSurfaceView(
        context: Context,
        view: View,
        imgDirectory: String,
        fileName: String,
        background: Drawable?,
        brandIcon: Drawable? = null,
        extention: String = SCREEN_SHOT_FILE_EXTENTION_PNG,
        desiredWidth: Int,
        desiredHeigh: Int,
        glSufaceViewId : List<Int>
    ) : SnapShot {
        // This coroutine resumes from PixelCopy callbacks, so the suspension lasts until every
        // listed surface has reported back or one copy has failed.
        return suspendCancellableCoroutine { cont ->
            var bitmap: Bitmap? = null
            try {
                // The file name here always takes the png extension, regardless of the extention
                // argument.
                val file = createFileFromPath(context, imgDirectory, fileName, SCREEN_SHOT_FILE_EXTENTION_PNG)
                if (file.exists()) {
                    cont.resume(SnapShot(file.absolutePath, null))
                } else {
                    bitmap = createBitmapFromView(view, background, brandIcon, desiredWidth,
                        desiredHeigh)
                    val canvas = Canvas(bitmap)
                    // With no GL surface ids the composed bitmap is saved at once, and the loop
                    // below then has nothing to iterate.
                    if (glSufaceViewId.isEmpty()) {
                        saveBitmapToInternalCache(context, bitmap, file)
                        bitmap.recycle()
                        cont.resume(SnapShot(file.absolutePath, null))
                    }
                    // pending counts surfaces whose copy has not yet arrived, and failed stops
                    // later callbacks from drawing once one copy has failed; both are changed only
                    // inside listener callbacks posted to the main looper, so every update happens
                    // on one thread.
                    var pending = glSufaceViewId.size
                    var failed = false
                    glSufaceViewId.forEach { viewId ->
                        val surfaceView = view.findViewById<GLSurfaceView>(viewId)
                        getBitMapFromSurfaceView(surfaceView) { glBitMap ->
                            pending--
                            if (failed) {
                                glBitMap?.recycle()
                                return@getBitMapFromSurfaceView
                            }
                            glBitMap?.let {
                                // Each GL frame is pasted at the surface's left and top offsets
                                // within its parent view.
                                val leftMargin =surfaceView.left
                                val topMargin = surfaceView.top
                                canvas.drawBitmap(it, leftMargin.toFloat(), topMargin.toFloat(), null)
                                it.recycle()
                                // Saving happens only after all GL pixels are drawn, so the file
                                // includes them.
                                if (pending == 0) {
                                    try {
                                        saveBitmapToInternalCache(context,bitmap,file)
                                        bitmap.recycle()
                                        cont.resume(SnapShot(file.absolutePath, null))
                                    } catch (saveEx: Exception) {
                                        saveEx.printStackTrace()
                                        bitmap.recycle()
                                        cont.resume(SnapShot(null, saveEx.message))
                                    }
                                }

                            } ?: kotlin.run {
                                // The first failed copy marks the snapshot as failed, frees the
                                // shared bitmap and resumes with an error; callbacks that arrive
                                // afterwards only free their own copies.
                                failed = true
                                bitmap.recycle()
                                cont.resume(SnapShot(null, "unable to take bitmap of Glsurface view"))

                            }
                        }
                    }
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
                bitmap?.recycle()
                cont.resume(SnapShot(null, ex.message))
            }
        }
    }


    /**
     * Builds cacheDir/imgDirectory/fileName.extention and creates the missing directories first so
     * that FileOutputStream can open the file; for example, directory stories and name a1 with png
     * give cache/stories/a1.png.
     */
    private fun createFileFromPath(
        context: Context,
        imgDirectory: String,
        fileName: String,
        extention : String)  : File {
        //create internal cache directory if not created and return file
        val cacheDir = File(context.cacheDir, imgDirectory)
        if (!cacheDir.exists()) {
            cacheDir.mkdirs()
        }
        return File("$cacheDir/$fileName.${extention}")

    }

}
