/*
 * Base dialog whose window background is a bitmap snapshot of the launching activity's whole
 * window. onCreate inflates getLayoutId without a title bar, binds it as T, sets it as content and
 * calls initialize. dismissOverlayAction records a cool-off timestamp, closes the dialog and runs
 * callback. openMintLiveFlow and loadFAQ start MintLiveActivity with overview extras; only the
 * first one closes the dialog.
 */
package com.lorlemex.core.mintlive.base.ui

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.view.Window
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.lorlemex.core.R
import com.lorlemex.core.mintlive.base.MintLive
import com.lorlemex.data.util.App
import com.lorlemex.shared.cache.MintUserPreference

/**
 * T is the data-binding class for getLayoutId(). callback runs only after dismissOverlayAction, not
 * after other dismissals.
 */
abstract class BaseOverlayDialog<T>(activity: Activity, themeResId: Int, var callback: Runnable) : Dialog(activity, themeResId) {
    /**
     * Null until onCreate binds the inflated view.
     */
    protected var dataBinding: T? = null

    @LayoutRes
    abstract fun getLayoutId(): Int
    abstract fun initialize()

    /**
     * The dialog backdrop is a snapshot of the activity's root view. Before the first layout its
     * width is 0, so the snapshot waits for layout. The listener removes itself after the first
     * layout, so the snapshot is taken once.
     */
    init {
        // rootView climbs to the window's top view, so the snapshot covers the whole window, not
        // just the content area.
        val content = activity.findViewById<View>(android.R.id.content).rootView
        if (content.width > 0) window?.setBackgroundDrawable(
                BitmapDrawable(activity.resources, getBackgroundImage(content)))
        else {
            content.viewTreeObserver.addOnGlobalLayoutListener(
                    object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            content.viewTreeObserver.removeOnGlobalLayoutListener(this)
                            window?.setBackgroundDrawable(
                                    BitmapDrawable(activity.resources, getBackgroundImage(content)))
                        }
                    })
        }
    }

    /**
     * createBitmap throws on a zero width or height, which is why init waits for layout. ARGB_8888
     * takes 4 bytes per pixel, so a 1080 by 2340 window needs about 10 MB.
     */
    private fun getBackgroundImage(v: View): Bitmap? {
        val returnedBitmap = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(returnedBitmap)
        v.draw(canvas)
        return returnedBitmap
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window features must be requested before setContentView, which would otherwise throw.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val view = layoutInflater.inflate(getLayoutId(), null, false)
        dataBinding = DataBindingUtil.bind<ViewDataBinding>(view) as T?
        setContentView(view)
        initialize()
    }

    fun dismissOverlayAction() {
        // The time is stored in milliseconds before callback runs, so anything the callback reads
        // already sees the new value.
        MintUserPreference.getInstance(App.Delegate.getApp())
                .put("mint.live.placement.modal.coolOff", System.currentTimeMillis())
        dismiss()
        callback.run()
    }

    fun openMintLiveFlow(activity: Activity, recipeType: String) {
        // The activity title is recorded as the flow's source before launch.
        MintLive.instance.source = activity.title.toString()
        val intent = Intent(activity, MintLiveActivity::class.java)
        intent.putExtra("pageExperience", recipeType)
        intent.putExtra("parent", "overview")
        intent.putExtra("scope_area", "overview")
        activity.startActivity(intent)
        dismiss()
    }

    fun loadFAQ(activity: Activity, content: String?) {
        val intent = Intent()
        intent.putExtra("pageExperience", "tellMeMore")
        intent.putExtra("parent", "overview")
        intent.putExtra("scope_area", "overview")
        intent.putExtra("content", content)
        intent.putExtra("title", activity.getString(R.string.ml_learn_more))
        // Unlike openMintLiveFlow, this leaves the dialog open behind the started activity.
        intent.setClass(context, MintLiveActivity::class.java)
        activity.startActivity(intent)
    }
}
