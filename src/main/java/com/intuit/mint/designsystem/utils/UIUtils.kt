package com.intuit.mint.designsystem.utils

import android.content.Context
import android.net.Uri
import android.util.Log

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.intuit.mint.designsystem.R
import com.intuit.mint.designsystem.dialog.ModalWithBackground

object UIUtils {

    /**
     * This method loads an image from a web url or a drawable, or generates an avatar otherwise
     *
     * @param context application/Activity context
     * @param logoIv image view
     * @param imageConfiguration information such as imageType, title, url or drawable for avatar
     * @param fallBackAvatarTitle fallback string for displaying avatar title
     */
    fun loadImageWithConfiguration(
        context: Context,
        logoIv: AppCompatImageView,
        imageConfiguration: ImageConfiguration?,
        fallBackAvatarTitle: String?
    ) {
        // A null configuration yields a null type, so it falls through to the generated avatar.
        when (imageConfiguration?.imageType) {
            ImageType.WEB_URL -> {
                // A WEB_URL type with a null url loads nothing and leaves the view's current image
                // as is.
                imageConfiguration.url?.let { url ->
                    try {
                        //We need to pass default plum circle icon
                        //If user don't send valid url
                        val placeHolderDrawable = ContextCompat.getDrawable(context, R.drawable.ic_icon_circle_plum)
                        // The plum circle serves as placeholder, fallback and error image, so the
                        // view never stays blank while loading or after a failure.
                        Glide.with(context)
                            .load(
                                Uri.parse(url)
                            )
                            .fallback(placeHolderDrawable)
                            .placeholder(placeHolderDrawable)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .skipMemoryCache(true)
                            .error(
                                placeHolderDrawable
                            )
                            .dontTransform() //To prevent center crop
                            .into(logoIv)
                    } catch (illegalArgumentException: IllegalArgumentException) {
                        // Only IllegalArgumentException is caught; it is logged and the view keeps
                        // its current image.
                        Log.e(ModalWithBackground::class.java.simpleName, "Image load error: ${illegalArgumentException.message}")
                    }
                }
            }

            // A null drawable clears the image.
            ImageType.DRAWABLE -> logoIv.setImageDrawable(imageConfiguration.drawable)
            else -> logoIv.setImageDrawable(
                AvatarGenerator.avatarImageGenerate(
                    context,
                    context.resources.getDimensionPixelSize(R.dimen.base_16dp),
                    getAvatarTitle(imageConfiguration, fallBackAvatarTitle),
                    ContextCompat.getColor(context, R.color.mercury_plum_01),
                    ContextCompat.getColor(context, R.color.white),
                    R.font.roboto_bold
                )
            )
        }
    }


    /**
     * This method us for getting title for avatar
     *
     * @param imageConfiguration is class which holds imageType and title
     * @param fallbackText fallbackText for avatar image
     *
     * @return avatar title text give by user or fallBack text
     */
    private fun getAvatarTitle(imageConfiguration: ImageConfiguration?, fallbackText: String?): String {
        // Order: configured title, then fallback text, then empty text, so the result is never
        // null.
        return imageConfiguration?.titleForAvatar ?: fallbackText ?: ""
    }
}
