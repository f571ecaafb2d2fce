package com.intuit.mint.designsystem.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.RawRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.airbnb.lottie.LottieDrawable
import com.intuit.mint.designsystem.databinding.LottieLoadingDialogBinding

/**
 * Full-screen loader: the Lottie animation resourceId loops over backgroundResourceId, on a window
 * of backgroundColorResId, with title under it unless it is empty. The user cannot cancel it; the
 * caller dismisses it.
 */
class LottieDialogFragment(
    @RawRes private val resourceId: Int,
    @DrawableRes private val backgroundResourceId: Int,
    @ColorRes private val backgroundColorResId: Int,
    private val title: String? = null
) : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = false
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = LottieLoadingDialogBinding.inflate(inflater, container, false)
        dialog?.window?.decorView?.setBackgroundColor(ContextCompat.getColor(requireContext(), backgroundColorResId))
        binding.getRoot().setBackgroundResource(backgroundResourceId)
        binding.lottieView.setAnimation(resourceId)
        binding.lottieView.repeatCount = LottieDrawable.INFINITE
        binding.lottieView.playAnimation()
        binding.loadingText.text = title
        binding.loadingText.visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
        return binding.getRoot()
    }
}
